package carparts.online.models;

import carparts.online.models.viewModels.ProductModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of SearchResponse.productResults, wrapping the product found.
 */
public class ProductResult {

    @SerializedName("productModel")
    @Expose
    private ProductModel productModel;

    /**
     * No args constructor for use in serialization
     */
    public ProductResult() {
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
    }
}
