/*
 * Request payload for a bank card to save, with the expiry month and year kept as strings.
 */
package carparts.online.models.requestModels;

public class CreateBankCardBody {
    private String cardAlias;
    private String ownerName;
    private String cardNumber;
    private String cardExpireMonth;
    private String cardExpireYear;


    /**
     * The parameter order puts the owner name before the alias, unlike the field order, so callers
     * must follow this signature and not the declarations.
     */
    public CreateBankCardBody(String ownerName, String cardAlias, String cardNumber, String cardExpireMonth, String cardExpireYear) {
        this.ownerName = ownerName;
        this.cardNumber = cardNumber;
        this.cardExpireMonth = cardExpireMonth;
        this.cardExpireYear = cardExpireYear;
        this.cardAlias = cardAlias;
    }
}
