/*
 * Request payload for creating an order from a shipment address id, a billing address id and a
 * flag saying whether the two are the same.
 */
package carparts.online.models.requestModels;

public class CreateOrderBody {
    /**
     * Under Gson's default naming, the capitalized field names become the JSON keys as written,
     * for example ShipmentAddressId.
     */
    private int ShipmentAddressId;
    private int BillingAddressId;
    private boolean ShipmentAddressAndBillingAddressSame;

    public CreateOrderBody(int ShipmentAddressId, int BillingAddressId, boolean ShipmentAddressAndBillingAddressSame) {
        this.ShipmentAddressId = ShipmentAddressId;
        this.BillingAddressId = BillingAddressId;
        this.ShipmentAddressAndBillingAddressSame = ShipmentAddressAndBillingAddressSame;
    }
}
