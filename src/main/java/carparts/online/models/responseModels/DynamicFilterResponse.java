/*
 * Holds the result of a dynamic filter request as Gson maps it from JSON: the matching products
 * and the brands offered for filtering. Both lists start as null and stay null unless the JSON
 * carries the key or a setter is called.
 */
package carparts.online.models.responseModels;

import carparts.online.models.FilteredBrand;
import carparts.online.models.bases.BaseModel;
import carparts.online.models.viewModels.ProductModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DynamicFilterResponse extends BaseModel {

    @SerializedName("products")
    @Expose
    private ArrayList<ProductModel> products = null;
    @SerializedName("brands")
    @Expose
    private ArrayList<FilteredBrand> brands = null;

    /**
    * No args constructor for use in serialization
    *
    */
    public DynamicFilterResponse() {
    }


    public ArrayList<ProductModel> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductModel> products) {
        this.products = products;
    }

    public ArrayList<FilteredBrand> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<FilteredBrand> brands) {
        this.brands = brands;
    }

}
