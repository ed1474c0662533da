/*
 * Carries the result of an installment lookup for a card as Gson reads it: the bin number asked
 * about, the card type, whether installments and 3D Secure apply, and the list of offered
 * installment options. Every field is a boxed type or a list, so a key missing from the JSON
 * leaves that field null rather than false or empty, and callers must check for null before
 * unboxing.
 */
package carparts.online.models.responseModels;

import carparts.online.models.InstallmentOption;
import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstallmentOptionsResponse extends BaseModel{

    @SerializedName("binNumber")
    @Expose
    private String binNumber;
    @SerializedName("cardType")
    @Expose
    private String cardType;
    /**
     * Boolean, not boolean: unboxing a null from a response without this key throws
     * NullPointerException.
     */
    @SerializedName("supportsInstallment")
    @Expose
    private Boolean supportsInstallment;
    @SerializedName("is3DSecureMandatory")
    @Expose
    private Boolean is3DSecureMandatory;
    /**
     * Null until it is set or present in the JSON; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("installmentOptions")
    @Expose
    private ArrayList<InstallmentOption> installmentOptions = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public InstallmentOptionsResponse() {
    }


    public String getBinNumber() {
        return binNumber;
    }

    public void setBinNumber(String binNumber) {
        this.binNumber = binNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Boolean getSupportsInstallment() {
        return supportsInstallment;
    }

    public void setSupportsInstallment(Boolean supportsInstallment) {
        this.supportsInstallment = supportsInstallment;
    }

    public ArrayList<InstallmentOption> getInstallmentOptions() {
        return installmentOptions;
    }

    public void setInstallmentOptions(ArrayList<InstallmentOption> installmentOptions) {
        this.installmentOptions = installmentOptions;
    }

    public Boolean getIs3DSecureMandatory() {
        return is3DSecureMandatory;
    }

    public void setIs3DSecureMandatory(Boolean is3DSecureMandatory) {
        this.is3DSecureMandatory = is3DSecureMandatory;
    }

}
