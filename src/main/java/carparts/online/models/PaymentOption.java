/*
 * Describes one selectable payment option sent by the server, with its display name, image,
 * Enums.PaymentType, detail texts, sort order, installment capabilities, code, default flag and
 * card provider. Gson fills each @Expose field from the key in its @SerializedName. The public
 * isSelected flag has no annotations and is a local flag that callers toggle directly.
 */
package carparts.online.models;

import carparts.online.constants.Enums;
import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentOption extends BaseModel implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private Image image;
    @Expose
    @SerializedName("paymentType")
    private Enums.PaymentType paymentType;
    @Expose
    @SerializedName("detail")
    private String detail;
    @Expose
    @SerializedName("subDetail")
    private String subDetail;
    /**
     * order is a boxed Integer, so a comparator that unboxes it throws a NullPointerException on
     * any option whose payload lacks the key.
     */
    @Expose
    @SerializedName("order")
    private Integer order;
    public boolean isSelected = false;
    /**
     * providesInstallments is a primitive, so a missing key reads as false, whereas
     * providesExtraInstallments and extraInstallmentCount below are boxed and stay null.
     */
    @Expose
    @SerializedName("providesInstallments")
    private boolean providesInstallments;
    @Expose
    @SerializedName("providesExtraInstallments")
    private Boolean providesExtraInstallments;
    @Expose
    @SerializedName("extraInstallmentCount")
    private Integer extraInstallmentCount;
    @Expose
    @SerializedName("code")
    private String code;
    /**
     * The JSON key isDefault is stored in a boxed field whose accessors are getDefault and
     * setDefault, so code looking for an isDefault() getter will not find one.
     */
    @Expose
    @SerializedName("isDefault")
    private Boolean isDefault;
    @Expose
    @SerializedName("creditCardPaymentProvider")
    private String creditCardPaymentProvider;

    public PaymentOption() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Enums.PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Enums.PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSubDetail() {
        return subDetail;
    }

    public void setSubDetail(String subDetail) {
        this.subDetail = subDetail;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public boolean isProvidesInstallments() {
        return providesInstallments;
    }

    public void setProvidesInstallments(boolean providesInstallments) {
        this.providesInstallments = providesInstallments;
    }

    public Boolean getProvidesExtraInstallments() {
        return providesExtraInstallments;
    }

    public void setProvidesExtraInstallments(Boolean providesExtraInstallments) {
        this.providesExtraInstallments = providesExtraInstallments;
    }

    public Integer getExtraInstallmentCount() {
        return extraInstallmentCount;
    }

    public void setExtraInstallmentCount(Integer extraInstallmentCount) {
        this.extraInstallmentCount = extraInstallmentCount;
    }

    /*
    <summary>
        Returns the special code for selected payment type.
     </summary>
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /*
      <summary>
       Returns the payment provider code.
      </summary>
     */
    public String getCreditCardPaymentProvider() {
        return creditCardPaymentProvider;
    }

    public void setCreditCardPaymentProvider(String creditCardPaymentProvider) {
        this.creditCardPaymentProvider = creditCardPaymentProvider;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }
}
