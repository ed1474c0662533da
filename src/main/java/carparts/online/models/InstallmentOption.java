/*
 * One installment choice from JSON: the number of installments and the totalCost for that count.
 * isSelected has no annotation and serves as local state.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallmentOption {

    @SerializedName("installmentCount")
    @Expose
    private Integer installmentCount;
    @SerializedName("totalCost")
    @Expose
    private Double totalCost;

    /**
     * Starts false; nothing in this class changes it.
     */
    public boolean isSelected;

    public Integer getInstallmentCount() {
        return installmentCount;
    }

    public void setInstallmentCount(Integer installmentCount) {
        this.installmentCount = installmentCount;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

}
