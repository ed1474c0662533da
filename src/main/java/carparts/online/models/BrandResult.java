package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of SearchResponse.brandResults, wrapping the brand found.
 */
public class BrandResult {

    @SerializedName("brandModel")
    @Expose
    private BrandModel brandModel;

    /**
     * No args constructor for use in serialization
     */
    public BrandResult() {
    }

    public BrandModel getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(BrandModel brandModel) {
        this.brandModel = brandModel;
    }
}
