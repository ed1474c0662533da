/*
 * Request payload for creating an address, with contact, location, identity and tax details. It
 * has no annotations or getters, so under Gson's default naming each private field name becomes
 * its JSON key.
 */
package carparts.online.models.requestModels;

public class AddAddressBody {
    private String name;
    /**
     * Both type fields are plain ints, so they are always written; 0 is sent rather than the key
     * being left out.
     */
    private int invoiceType;
    private int addressType;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String state;
    private String city;
    private String district;
    private String neighborhood;
    private String idNumber;
    /**
     * The key follows the field name, isEInvoiceUser, and not a getter-style name.
     */
    private boolean isEInvoiceUser;
    private String taxOffice;

    public AddAddressBody(String name, int invoiceType, int addressType, String firstName, String lastName, String phoneNumber, String state, String city, String district, String neighborhood, String idNumber, boolean isEInvoiceUser, String taxOffice) {
        this.name = name;
        this.invoiceType = invoiceType;
        this.addressType = addressType;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.state = state;
        this.city = city;
        this.district = district;
        this.neighborhood = neighborhood;
        this.idNumber = idNumber;
        this.isEInvoiceUser = isEInvoiceUser;
        this.taxOffice = taxOffice;
    }
}
