// Stand-in for the Google Play subscription helper library (me.dt.gpsub): callback of GPManager.
package me.dt.gpsub;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface GpPurchaseListener {
    void onPurchaseFail(String errorMsg, int errorCode);

    void onPurchaseSuccess(String type, List<Purchase> purchases);
}
