package carparts.online.models.responseModels;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an order cancel request.
 */
public class OrderCancelResponse extends BaseModel {

    /**
     * Text for the user about the request.
     */
    @SerializedName("explanation")
    @Expose
    private String explanation;

    /**
     * No args constructor for use in serialization
     *
     */
    public OrderCancelResponse() {
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}
