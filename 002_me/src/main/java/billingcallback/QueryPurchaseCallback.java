package billingcallback;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The owned purchases of one product type, after a query (empty when the query failed).
 */
public interface QueryPurchaseCallback {
    void onFinish(boolean isSubsProduct, List<Purchase> list);
}
