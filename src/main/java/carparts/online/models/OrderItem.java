package carparts.online.models;

import carparts.online.models.bases.BaseModel;
import carparts.online.models.viewModels.ProductModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of an Order: a product and its quantity. Serializable because Order is.
 */
public class OrderItem extends BaseModel implements Serializable {

    /**
     * May be null, for example when the product was removed from the shop.
     */
    @SerializedName("product")
    @Expose
    private ProductModel product;
    /**
     * Boxed, so null when the key is missing; unboxing it then throws NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    /**
     * Selection state with no Gson annotations.
     */
    public boolean isSelected = false;

    /**
     * No args constructor for use in serialization
     */
    public OrderItem() {
    }

    public ProductModel getProduct() {
        return product;
    }

    public void setProduct(ProductModel product) {
        this.product = product;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
