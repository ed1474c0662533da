/*
 * Wraps one Media object together with the JSON "isCover" flag and a display order. The flag's
 * accessors are named getCover and setCover, while @SerializedName ties the field to the JSON key.
 */
package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaHolderModel extends BaseModel {

    @SerializedName("media")
    @Expose
    private Media media;
    @SerializedName("isCover")
    @Expose
    private boolean isCover;
    @SerializedName("order")
    @Expose
    private Integer order;

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * Reads false when the JSON has no "isCover" key, because the field is a primitive boolean.
     */
    public boolean getCover() {
        return isCover;
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
