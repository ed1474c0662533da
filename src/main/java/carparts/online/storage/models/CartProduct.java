package carparts.online.storage.models;

import carparts.online.models.viewModels.ProductModel;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A line of the cart: a product, how many of it, and the id of the cart item. Gson fills it as an
 * element of Cart.getItems(); the app builds one from a product before adding it to the cart.
 * Two instances are equal only when they are the same object.
 */
public class CartProduct implements ViewModel {

    @Expose
    @SerializedName("product")
    public ProductModel product;
    /**
     * Primitive, so a missing key reads as 0.
     */
    @Expose
    @SerializedName("quantity")
    public int productCount;
    /**
     * The id of the cart item, which the update and remove calls take; 0 until the server gives
     * one.
     */
    @Expose
    @SerializedName("id")
    public int cartItemId;

    /**
     * No args constructor for use in serialization
     */
    public CartProduct() {
    }

    public CartProduct(ProductModel product) {
        this.product = product;
    }
}
