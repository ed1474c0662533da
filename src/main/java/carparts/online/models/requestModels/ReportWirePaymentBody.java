/*
 * Payload reporting a wire payment for an order, with a free-text note.
 */
package carparts.online.models.requestModels;

public class ReportWirePaymentBody {
    private int OrderId;
    private String Note;

    public ReportWirePaymentBody(int orderId, String note) {
        this.OrderId = orderId;
        this.Note = note;
    }
}
