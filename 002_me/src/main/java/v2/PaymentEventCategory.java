/*
 * Names the categories for payment events, used as plain strings when an event is sent.
 */
package v2;

/**
 * Categories of the payment events.
 */
public final class PaymentEventCategory {

    public static String PAYMENT_DIALOG = "payment_dialog";
    public static final String PAY_FOR_CREDIT = "pay_for_credit";
    public static final String PAY_FOR_PRIVATE_NUMBER = "pay_for_private_number";

    private PaymentEventCategory() {
    }
}
