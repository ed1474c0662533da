/*
 * Groups the app's shared enums: payment statuses, saved or custom card details, payment methods,
 * and FragmentOp, which AccountSettingsFragment passes to fragmentOp.
 */
package carparts.online.constants;

public class Enums {

    public enum PaymentStatusType {
        PaymentConfirmed,
        AwaitingPayment,
        Draft,
        AwaitingWireConfirmation,
        AwaitingWireTransfer,
        Cancelled,
        CancelRequested,
        AwaitingPayAtTheDoorConfirmation
    }

    public enum CardDetailType {
        SAVED,
        CUSTOM
    }

    public enum PaymentType {
        WireTransfer,
        CreditCard,
        PayAtTheDoor
    }

    public enum FragmentOp {
        ADD,
        REPLACE
    }

}
