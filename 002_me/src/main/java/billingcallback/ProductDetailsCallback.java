package billingcallback;

import com.android.billingclient.api.ProductDetails;

import java.util.Map;

import me.tz.gpbilling.billing.GooglePlayBillingClient;

/**
 * The store's product details by product id, or null when the query failed or found none.
 */
public interface ProductDetailsCallback {
    void onFinished(GooglePlayBillingClient.ProductType productType, Map<String, ProductDetails> productDetailsMap);
}
