/*
 * Represents an order as Gson reads it. It carries a code, line items, shipment and billing
 * addresses, several price totals, a status, a list of updates, the payment, and refundable and
 * cancellable flags. The class does no arithmetic; each price holds whatever the JSON or a setter
 * supplied. The two bankTransfer values are plain public fields with no annotations or accessors.
 * Because Order is Serializable, Java serialization succeeds only if every non-null nested object
 * is Serializable as well.
 */
package carparts.online.models;

import carparts.online.constants.Enums;
import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Order extends BaseModel implements Serializable {

    /**
     * code starts as an empty string, and orderItems and updates start as empty lists. These
     * defaults survive parsing only when the JSON omits the key, since an explicit JSON null
     * replaces them.
     */
    @SerializedName("code")
    @Expose
    private String code = "";
    @SerializedName("orderItems")
    @Expose
    private ArrayList<OrderItem> orderItems = new ArrayList<>();
    @SerializedName("shipmentAddress")
    @Expose
    private AddressModel shipmentAddress;
    @SerializedName("billingAddress")
    @Expose
    private AddressModel billingAddress;
    /**
     * All price fields are boxed Doubles, so each one is null when the JSON omits it. Unboxing a
     * null one into a double throws NullPointerException.
     */
    @SerializedName("totalPrice")
    @Expose
    private Double totalPrice;
    @SerializedName("totalDiscountedPrice")
    @Expose
    private Double totalDiscountedPrice;
    @SerializedName("shipmentCost")
    @Expose
    private Double shipmentCost;
    @SerializedName("couponDiscount")
    @Expose
    private Double couponDiscount;
    /**
     * Gson matches the JSON status text to a PaymentStatusType constant. A value that matches no
     * constant leaves status null.
     */
    @SerializedName("status")
    @Expose
    private Enums.PaymentStatusType status;
    @SerializedName("updates")
    @Expose
    private ArrayList<Update> updates = new ArrayList<>();
    @SerializedName("payment")
    @Expose
    private Payment payment;
    @SerializedName("finalPrice")
    @Expose
    private Double finalPrice;
    @SerializedName("totalBeforeDiscountedPrice")
    @Expose
    private Double totalBeforeDiscountedPrice;
    /**
     * refundable and cancellable are primitive booleans, so a missing key reads as false.
     */
    @SerializedName("refundable")
    @Expose
    private boolean refundable;
    @SerializedName("cancellable")
    @Expose
    private boolean cancellable;

    public Double bankTransferDiscountedPrice;
    public Double bankTransferDiscountPercentage;

    /**
     * Returns the list itself rather than a copy, so edits by the caller change this order.
     * getUpdates behaves the same way.
     */
    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public AddressModel getShipmentAddress() {
        return shipmentAddress;
    }

    public void setShipmentAddress(AddressModel shipmentAddress) {
        this.shipmentAddress = shipmentAddress;
    }

    public AddressModel getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(AddressModel billingAddress) {
        this.billingAddress = billingAddress;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTotalDiscountedPrice() {
        return totalDiscountedPrice;
    }

    public void setTotalDiscountedPrice(Double totalDiscountedPrice) {
        this.totalDiscountedPrice = totalDiscountedPrice;
    }

    public Double getShipmentCost() {
        return shipmentCost;
    }

    public void setShipmentCost(Double shipmentCost) {
        this.shipmentCost = shipmentCost;
    }

    public Enums.PaymentStatusType getStatus() {
        return status;
    }

    public void setStatus(Enums.PaymentStatusType status) {
        this.status = status;
    }

    public ArrayList<Update> getUpdates() {
        return updates;
    }

    public void setUpdates(ArrayList<Update> updates) {
        this.updates = updates;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public Double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(Double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public Double getTotalBeforeDiscountedPrice() {
        return totalBeforeDiscountedPrice;
    }

    public void setTotalBeforeDiscountedPrice(Double totalBeforeDiscountedPrice) {
        this.totalBeforeDiscountedPrice = totalBeforeDiscountedPrice;
    }

    public Double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(Double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }
}
