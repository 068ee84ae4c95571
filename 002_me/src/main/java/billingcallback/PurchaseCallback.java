/*
 * Implementers override only the steps they need; every method is an empty default, except the
 * four-argument acknowledge failure, which forwards to the three-argument one.
 */
package billingcallback;

import me.tz.gpbilling.billing.GooglePlayBillingClient;
import me.tz.gpbilling.billing.PurchaseInfo;
import me.tz.gpbilling.billing.RetryOrderState;

/**
 * Steps of one Google Play purchase as the billing client reports them: order created, paid,
 * acknowledged (or consumed) and delivered by the server. Each step has an empty default.
 */
public interface PurchaseCallback {
    default void onCreateOrderSuccess(GooglePlayBillingClient.ProductType productType) {
    }

    default void onCreateOrderFailed(GooglePlayBillingClient.ProductType productType, int errorCode, String errorMessage) {
    }

    default void onPaySuccess(GooglePlayBillingClient.ProductType productType) {
    }

    default void onPayFailed(GooglePlayBillingClient.ProductType productType, int errorCode, String errorMessage) {
    }

    default void onAcknowledgeSuccess(GooglePlayBillingClient.ProductType productType) {
    }

    default void onAcknowledgeFailed(GooglePlayBillingClient.ProductType productType, int errorCode, String debugMessage) {
    }

    /**
     * Drops the retry state and calls the shorter overload, so a listener that overrides only the
     * three-argument form still hears failures reported with a retry state.
     */
    default void onAcknowledgeFailed(GooglePlayBillingClient.ProductType productType, int errorCode, String debugMessage, RetryOrderState retryOrderState) {
        onAcknowledgeFailed(productType, errorCode, debugMessage);
    }

    default void onSubsOrderDeliverSuccess(GooglePlayBillingClient.ProductType productType, String productId) {
    }

    /**
     * Besides the error, it passes the order status and the purchase info of the failed delivery.
     */
    default void onDeliverFailed(GooglePlayBillingClient.ProductType productType, int errorCode, String errorMessage, int orderStatus, PurchaseInfo data) {
    }

    default void onDeliverResponseResult(boolean isSuccess) {
    }
}
