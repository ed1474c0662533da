/*
 * Holds one card type's installment terms as Gson reads them: key, name, minimum order price,
 * whether installments apply, an image, and a list of ProductInstallmentOption. It also has two
 * unannotated fields, installmentCount and installmentFinalPrice. These are set only through the
 * single constructor or their setters.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstallmentCardType {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("minimumOrderPrice")
    @Expose
    private Double minimumOrderPrice;
    @SerializedName("installmentsApplicable")
    @Expose
    private Boolean installmentsApplicable;
    @SerializedName("image")
    @Expose
    private Image image;
    /**
     * Starts null and becomes non-null only when Gson reads an "installmentOptions" array or
     * setInstallmentOptions is called.
     */
    @SerializedName("installmentOptions")
    @Expose
    private ArrayList<ProductInstallmentOption> installmentOptions = null;
    /**
     * These two fields have no annotations. They hold values supplied through the constructor or
     * setters, not values parsed from the JSON keys above.
     */
    private Integer installmentCount;
    private Double installmentFinalPrice;

    /**
     * This is the only constructor, and there is no no-argument one. Gson therefore creates parsed
     * instances without running any constructor, which leaves installmentCount and
     * installmentFinalPrice null on those objects.
     */
    public InstallmentCardType(Integer installmentCount, Double installmentFinalPrice) {
        this.installmentCount = installmentCount;
        this.installmentFinalPrice = installmentFinalPrice;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getMinimumOrderPrice() {
        return minimumOrderPrice;
    }

    public void setMinimumOrderPrice(Double minimumOrderPrice) {
        this.minimumOrderPrice = minimumOrderPrice;
    }

    public Boolean getInstallmentsApplicable() {
        return installmentsApplicable;
    }

    public void setInstallmentsApplicable(Boolean installmentsApplicable) {
        this.installmentsApplicable = installmentsApplicable;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public ArrayList<ProductInstallmentOption> getInstallmentOptions() {
        return installmentOptions;
    }

    public void setInstallmentOptions(ArrayList<ProductInstallmentOption> installmentOptions) {
        this.installmentOptions = installmentOptions;
    }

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

}
