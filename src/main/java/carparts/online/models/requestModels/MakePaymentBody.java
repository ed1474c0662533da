/*
 * Payment request for an existing order: payment method, shipment provider, installment count, a
 * note and a fast-shipment window. Card data goes either in a nested CreditCard or as a saved
 * cardId plus savedCardCvv; the constructor takes both and checks neither. All fields are public,
 * boxed and exposed under camel-case keys, so Gson's default settings drop any left null. The 3-D
 * Secure flag is not a constructor argument and is set to true for every instance built through
 * the constructor.
 */
package carparts.online.models.requestModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MakePaymentBody {

    @Expose
    @SerializedName("orderId")
    public Integer orderId;

    @Expose
    @SerializedName("paymentMethodId")
    public Integer paymentMethodId;

    @Expose
    @SerializedName("shipmentProviderId")
    public Integer shipmentProviderId;

    @Expose
    @SerializedName("creditCard")
    public CreditCard creditCard;


    @Expose
    @SerializedName("savedCardCvv")
    public String savedCardCvv;

    @Expose
    @SerializedName("cardId")
    public String cardId;

    @Expose
    @SerializedName("installment")
    public Integer installment;

    @Expose
    @SerializedName("fastShipmentWindow")
    public String fastShipmentWindow;

    @Expose
    @SerializedName("userNote")
    public String userNote;

    @Expose
    @SerializedName("make3dSecurePayment")
    public Boolean make3dSecurePayment;

    /**
     * userNote comes before fastShipmentWindow here, the reverse of the field order, so passing
     * them swapped silently exchanges the two strings.
     */
    public MakePaymentBody(Integer orderId, Integer paymentMethodId, Integer shipmentProviderId, CreditCard creditCard, String savedCardCvv, String cardId, Integer installment, String userNote, String fastShipmentWindow) {
        this.orderId = orderId;
        this.paymentMethodId = paymentMethodId;
        this.shipmentProviderId = shipmentProviderId;
        this.creditCard = creditCard;
        this.savedCardCvv = savedCardCvv;
        this.cardId = cardId;
        this.installment = installment;
        this.fastShipmentWindow = fastShipmentWindow;
        this.userNote = userNote;
        // Assigned unconditionally; a caller who needs a different value must overwrite the public
        // field after construction.
        this.make3dSecurePayment = true;
    }

    /**
     * Details of a new card, with the expiry month and year as strings. The no-argument
     * constructor leaves every field null, for callers that fill the public fields one at a time.
     */
    public static class CreditCard {
        @Expose
        @SerializedName("cardNumber")
        public String cardNumber;
        @Expose
        @SerializedName("cardExpireMonth")
        public String cardExpireMonth;
        @Expose
        @SerializedName("cardExpireYear")
        public String cardExpireYear;
        @Expose
        @SerializedName("cardCvv")
        public String cardCvv;
     @Expose
        @SerializedName("ownerName")
        public String ownerName;

      public CreditCard() {
      }

      public CreditCard(String cardNumber, String cardExpireMonth, String cardExpireYear, String cardCvv, String ownerName) {
          this.cardNumber = cardNumber;
          this.cardExpireMonth = cardExpireMonth;
          this.cardExpireYear = cardExpireYear;
          this.cardCvv = cardCvv;
          this.ownerName = ownerName;
      }
  }
}
