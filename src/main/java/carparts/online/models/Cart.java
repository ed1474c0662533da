package carparts.online.models;

import carparts.online.storage.models.CartProduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the active cart. The totals are public fields and boxed, so null when a key is
 * missing; unboxing one then throws NullPointerException.
 */
public class Cart {

    @Expose
    @SerializedName("totalPrice")
    public Double totalPrice;
    @Expose
    @SerializedName("totalDiscountedPrice")
    public Double totalDiscountedPrice;
    /**
     * Null when no bank-transfer discount applies.
     */
    @Expose
    @SerializedName("bankTransferDiscountedPrice")
    public Double bankTransferDiscountedPrice;
    @Expose
    @SerializedName("bankTransferDiscountPercentage")
    public Double bankTransferDiscountPercentage;
    @SerializedName("couponDiscount")
    @Expose
    private Double couponDiscount;
    /**
     * Empty, not null, when the key is missing.
     */
    @SerializedName("items")
    @Expose
    private ArrayList<CartProduct> items = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public Cart() {
    }

    public Double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(Double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<CartProduct> getItems() {
        return items;
    }

    public void setItems(ArrayList<CartProduct> items) {
        this.items = items;
    }
}
