package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a saved address. The keys match those of AddAddressBody, except that invoiceType
 * comes back as the type name ("Individual" or "Corporate") rather than its index. Serializable,
 * since it is passed in a Bundle.
 */
public class AddressModel extends BaseModel implements Serializable {

    /**
     * The user's title for this address.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("invoiceType")
    @Expose
    private String invoiceType;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * The province name.
     */
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * The district name.
     */
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The street address line.
     */
    @SerializedName("neighborhood")
    @Expose
    private String neighborhood;
    @SerializedName("idNumber")
    @Expose
    private String idNumber;
    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("isEInvoiceUser")
    @Expose
    private boolean isEInvoiceUser;
    @SerializedName("taxOffice")
    @Expose
    private String taxOffice;

    /**
     * Selection state with no Gson annotations.
     */
    public boolean isSelected = false;

    /**
     * No args constructor for use in serialization
     */
    public AddressModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public boolean getEInvoiceUser() {
        return isEInvoiceUser;
    }

    public void setEInvoiceUser(boolean eInvoiceUser) {
        isEInvoiceUser = eInvoiceUser;
    }

    public String getTaxOffice() {
        return taxOffice;
    }

    public void setTaxOffice(String taxOffice) {
        this.taxOffice = taxOffice;
    }
}
