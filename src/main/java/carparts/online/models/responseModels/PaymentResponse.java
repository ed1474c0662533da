/*
 * Holds the result of a payment call: the resulting order, whether the payment needs a 3D step,
 * the HTML form for that step, and whether the payment is finished. Three of the four fields carry
 * both Gson and Jackson annotations, so either library maps the same JSON keys onto them. Because
 * it is Serializable and its fields are not transient, Java serialization of it also needs Order
 * to be Serializable.
 */
package carparts.online.models.responseModels;

import carparts.online.models.Order;
import carparts.online.models.bases.BaseModel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentResponse extends BaseModel implements Serializable{

    @SerializedName("order")
    @Expose
    private Order order;
    /**
     * Boxed Boolean: null when the key is absent, so unboxing it needs a check first.
     */
    @JsonProperty("isThreeDPayment")
    @SerializedName("isThreeDPayment")
    @Expose
    private Boolean isThreeDPayment;
    @JsonProperty("threeDPaymentFormHtml")
    @SerializedName("threeDPaymentFormHtml")
    @Expose
    private String threeDPaymentFormHtml;
    @JsonProperty("isFinished")
    @SerializedName("isFinished")
    @Expose
    private Boolean isFinished;

    /**
     * No args constructor for use in serialization
     *
     */
    public PaymentResponse() {
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Boolean getThreeDPayment() {
        return isThreeDPayment;
    }

    public void setThreeDPayment(Boolean threeDPayment) {
        isThreeDPayment = threeDPayment;
    }

    public String getThreeDPaymentFormHtml() {
        return threeDPaymentFormHtml;
    }

    public void setThreeDPaymentFormHtml(String threeDPaymentFormHtml) {
        this.threeDPaymentFormHtml = threeDPaymentFormHtml;
    }

    public Boolean getFinished() {
        return isFinished;
    }

    public void setFinished(Boolean finished) {
        isFinished = finished;
    }
}
