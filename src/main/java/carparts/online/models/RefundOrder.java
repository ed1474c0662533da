/*
 * Bundles an item id, quantity and note for a refund; the three fields have neither getters nor
 * setters.
 */
package carparts.online.models;

import java.io.Serializable;

public class RefundOrder implements Serializable {
    Integer Id;
    Integer Quantity;
    String Note;

    public RefundOrder(Integer id, Integer quantity, String note) {
        this.Id = id;
        this.Quantity = quantity;
        this.Note = note;
    }
}
