package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a coupon of the user.
 */
public class Coupon {

    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Gson maps the type string to a constant by name; an unrecognized value yields null.
     */
    @SerializedName("discountType")
    @Expose
    private DiscountType discountType;
    /**
     * A percentage or a money amount, as discountType says.
     */
    @SerializedName("discountAmount")
    @Expose
    private Double discountAmount;
    /**
     * Formatted yyyy-MM-dd'T'HH:mm:ss.
     */
    @SerializedName("validUntil")
    @Expose
    private String validUntil;

    /**
     * No args constructor for use in serialization
     */
    public Coupon() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DiscountType getDiscountType() {
        return discountType;
    }

    public void setDiscountType(DiscountType discountType) {
        this.discountType = discountType;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    /**
     * Percentage takes discountAmount as a percent; Amount as money off.
     */
    public enum DiscountType {
        Percentage,
        Amount
    }
}
