package carparts.online.models.responseModels;

import carparts.online.models.bases.BaseModel;

/**
 * Reply to a back-in-stock request. Nothing reads its content, so it declares no fields.
 */
public class NotifyStockResponse extends BaseModel {

    /**
     * No args constructor for use in serialization
     *
     */
    public NotifyStockResponse() {
    }
}
