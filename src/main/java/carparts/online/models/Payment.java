/*
 * Holds one payment's record as Gson reads it from JSON: the id, the PaymentMethod, bank and card
 * details, and the installment terms. Each @Expose field is bound to the JSON key named in its
 * @SerializedName. Every field is a boxed type, so a key missing from the payload leaves its field
 * null. Implementing Serializable lets the object go through Java serialization, which also needs
 * a non-null PaymentMethod to be serializable.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Payment implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("paymentMethod")
    private PaymentMethod paymentMethod;
    @Expose
    @SerializedName("bankName")
    private String bankName;
    @Expose
    @SerializedName("bankId")
    private String bankId;
    @Expose
    @SerializedName("cardFamilyName")
    private String cardFamilyName;
    /**
     * maskedNumber is stored exactly as received; nothing here masks or unmasks it.
     */
    @Expose
    @SerializedName("maskedNumber")
    private String maskedNumber;
    /**
     * installmentApplied is a Boolean, so an if statement that tests it unboxes it and throws a
     * NullPointerException when the key was absent; comparing with Boolean.TRUE avoids that.
     */
    @Expose
    @SerializedName("installmentApplied")
    private Boolean installmentApplied;
    /**
     * installmentCount, installmentCost and installmentRate are only filled from the payload;
     * nothing here derives one from another or checks them against installmentApplied.
     */
    @Expose
    @SerializedName("installmentCount")
    private Integer installmentCount;
    @Expose
    @SerializedName("installmentCost")
    private Double installmentCost;
    @Expose
    @SerializedName("installmentRate")
    private Double installmentRate;

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getCardFamilyName() {
        return cardFamilyName;
    }

    public void setCardFamilyName(String cardFamilyName) {
        this.cardFamilyName = cardFamilyName;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }

    public Boolean getInstallmentApplied() {
        return installmentApplied;
    }

    public void setInstallmentApplied(Boolean installmentApplied) {
        this.installmentApplied = installmentApplied;
    }

    public Integer getInstallmentCount() {
        return installmentCount;
    }

    public void setInstallmentCount(Integer installmentCount) {
        this.installmentCount = installmentCount;
    }

    public Double getInstallmentCost() {
        return installmentCost;
    }

    public void setInstallmentCost(Double installmentCost) {
        this.installmentCost = installmentCost;
    }

    public Double getInstallmentRate() {
        return installmentRate;
    }

    public void setInstallmentRate(Double installmentRate) {
        this.installmentRate = installmentRate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
