/*
 * Request payload with a payment method id, a shipment provider id and an order id, each boxed and
 * sent under capitalized keys.
 */
package carparts.online.models.requestModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnBilgilendirmeBody {

    @Expose
    @SerializedName("PaymentMethodId")
    private Integer paymentMethodId;

    @Expose
    @SerializedName("ShipmentProviderId")
    private Integer shipmentProviderId;
    @Expose
    @SerializedName("OrderId")
    private Integer orderId;

    /**
     * The arguments run payment method, shipment provider, then order, unlike MakePaymentBody,
     * where the order comes first. Under Gson's default settings, a null argument drops its key.
     */
    public OnBilgilendirmeBody(Integer paymentMethodId, Integer shipmentProviderId, Integer orderId) {
        this.paymentMethodId = paymentMethodId;
        this.shipmentProviderId = shipmentProviderId;
        this.orderId = orderId;
    }
}
