/*
 * Pairs a FilteredBrandSub read from the JSON "brand" key with its itemCount. isSelected has no
 * Gson annotations and holds local selection state, starting false.
 */
package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilteredBrand extends BaseModel {

    @SerializedName("brand")
    @Expose
    private FilteredBrandSub brand;
    @SerializedName("itemCount")
    @Expose
    private Integer itemCount;

    public boolean isSelected = false;

    public FilteredBrandSub getBrand() {
        return brand;
    }

    public void setBrand(FilteredBrandSub brand) {
        this.brand = brand;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

}
