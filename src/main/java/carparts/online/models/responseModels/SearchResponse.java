/*
 * Holds the result of a search as Gson reads it: the keyword searched and three separate result
 * lists for brands, categories and products. Each list starts as null, so a response that omits
 * one key leaves that list null while the others are filled, and callers must check each list on
 * its own.
 */
package carparts.online.models.responseModels;

import carparts.online.models.BrandResult;
import carparts.online.models.CategoryResult;
import carparts.online.models.ProductResult;
import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse extends BaseModel {

    @SerializedName("searchKeyword")
    @Expose
    private String searchKeyword;
    @SerializedName("brandResults")
    @Expose
    private ArrayList<BrandResult> brandResults = null;
    @SerializedName("categoryResults")
    @Expose
    private ArrayList<CategoryResult> categoryResults = null;
    /**
     * A JSON null or a missing key leaves this null; an empty array gives an empty list.
     */
    @SerializedName("productResults")
    @Expose
    private ArrayList<ProductResult> productResults = null;

    /**
    * No args constructor for use in serialization
    *
    */
    public SearchResponse() {
    }


    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public ArrayList<BrandResult> getBrandResults() {
        return brandResults;
    }

    public void setBrandResults(ArrayList<BrandResult> brandResults) {
        this.brandResults = brandResults;
    }

    public ArrayList<CategoryResult> getCategoryResults() {
        return categoryResults;
    }

    public void setCategoryResults(ArrayList<CategoryResult> categoryResults) {
        this.categoryResults = categoryResults;
    }

    public ArrayList<ProductResult> getProductResults() {
        return productResults;
    }

    public void setProductResults(ArrayList<ProductResult> productResults) {
        this.productResults = productResults;
    }

}
