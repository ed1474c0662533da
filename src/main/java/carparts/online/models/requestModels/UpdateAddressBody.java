/*
 * Request payload for updating an existing address. It has the add-address body's fields plus the
 * id of the address being changed, which comes first in the constructor.
 */
package carparts.online.models.requestModels;

public class UpdateAddressBody {
    private int id;
    private String name;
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
    private boolean isEInvoiceUser;
    private String taxOffice;

    public UpdateAddressBody(int id, String name, int invoiceType, int addressType, String firstName, String lastName, String phoneNumber, String state, String city, String district, String neighborhood, String idNumber, boolean isEInvoiceUser, String taxOffice) {
        // The id is a primitive int, so it is always sent; a caller passing 0 sends 0 instead of
        // the key being omitted.
        this.id = id;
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
        // As in the add-address body, the key follows the field name isEInvoiceUser.
        this.isEInvoiceUser = isEInvoiceUser;
        this.taxOffice = taxOffice;
    }
}
