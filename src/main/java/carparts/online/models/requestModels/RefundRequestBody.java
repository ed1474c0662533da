/*
 * Refund request payload with an order id, a note and a list of RefundOrder items, keyed OrderId,
 * Note and Items under Gson's default naming.
 */
package carparts.online.models.requestModels;

import carparts.online.models.RefundOrder;

import java.util.ArrayList;

public class RefundRequestBody {
    private int OrderId;
    private String Note;
    private ArrayList<RefundOrder> Items;

    public RefundRequestBody(int orderId, String note, ArrayList<RefundOrder> items) {
        this.OrderId = orderId;
        this.Note = note;
        this.Items = items;
    }
}
