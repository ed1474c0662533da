package carparts.online.models;

import java.io.Serializable;

/**
 * The method of a Payment. Nothing reads its content, so it has no fields and Gson skips every
 * key. Serializable because Payment is.
 */
public class PaymentMethod implements Serializable {

    /**
     * No args constructor for use in serialization
     */
    public PaymentMethod() {
    }
}
