// Stand-in for the Google Play subscription helper library (me.dt.gpsub): callback of GPManager.
package me.dt.gpsub;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface GpQueryPurchaseListener {
    void onFailed(int errorCode, String errorMsg);

    void onSuccess(String type, List<Purchase> purchaseList);
}
