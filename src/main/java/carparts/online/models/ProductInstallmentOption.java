/*
 * Holds one installment plan for a product as Gson reads it: the number of installments, the final
 * price over the plan, whether no interest is applied, and the monthly payment. All four values
 * come straight from the payload as boxed types, so each is null when its key is missing. Nothing
 * here computes the monthly payment from the final price and count.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductInstallmentOption {
    @Expose
    @SerializedName("installmentCount")
    private Integer installmentCount;
    @Expose
    @SerializedName("installmentFinalPrice")
    private Double installmentFinalPrice;
    @Expose
    @SerializedName("noInterestRateApplied")
    private Boolean noInterestRateApplied;
    @Expose
    @SerializedName("monthlyPayment")
    private Double monthlyPayment;

    public Integer getInstallmentCount() {
        return installmentCount;
    }

    public void setInstallmentCount(Integer installmentCount) {
        this.installmentCount = installmentCount;
    }

    public Double getInstallmentFinalPrice() {
        return installmentFinalPrice;
    }

    public void setInstallmentFinalPrice(Double installmentFinalPrice) {
        this.installmentFinalPrice = installmentFinalPrice;
    }

    public Boolean getNoInterestRateApplied() {
        return noInterestRateApplied;
    }

    public void setNoInterestRateApplied(Boolean noInterestRateApplied) {
        this.noInterestRateApplied = noInterestRateApplied;
    }

    public Double getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(Double monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }
}
