// Stand-in for the Google Play subscription helper library (me.dt.gpsub): callback of GPManager.
package me.dt.gpsub;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface GpQueryListener {
    void onQueryFail(int errorCode, String errorMsg);

    void onQuerySuccess(String type, List<ProductDetails> productDetailsList);
}
