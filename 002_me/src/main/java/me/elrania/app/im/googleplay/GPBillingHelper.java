/*
 * Wraps GPManager so callers work with GPBillingResult and this package's Purchase. startSetup
 * must run first: it builds the manager, and its connect callback sets mSetupDone, which
 * launchPurchaseFlow and consumeAsync check before reaching the store. A purchase goes from the
 * product details query to buying the first match and then to handing back the first purchase;
 * consumption rebuilds the billing library's Purchase from the stored JSON and signature. dispose
 * ends the connection and silences a pending setup callback.
 */
package me.elrania.app.im.googleplay;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;
import java.util.List;

import me.dt.gpsub.GPManager;
import me.dt.gpsub.GpConsumeListener;
import me.dt.gpsub.GpPurchaseListener;
import me.dt.gpsub.GpQueryListener;
import me.dt.gpsub.GpServiceConnectListener;
import me.syvovik.app.im.log.TZLog;

/**
 * The link of GPBillingManager to Google Play billing: set-up, the purchase flow and consumption.
 * The item type being bought (in-app or subscription) is process-wide.
 */
public class GPBillingHelper {
    private static final String TAG = "GPBillingHelper";
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * Shared by all instances; startSetup overwrites it, and isBuyingInAppProduct reads it.
     */
    private static String sGPItemType = ITEM_TYPE_INAPP;

    private final Context mContext;
    private GPManager mGPManager;
    /**
     * True only between a successful connect and a disconnect or dispose; the two store calls fail
     * fast with SERVICE_DISCONNECTED while it is false.
     */
    private boolean mSetupDone;
    /**
     * Cleared by startSetup and set by dispose; it only gates the setup listener.
     */
    private boolean mDisposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(GPBillingResult result, String developerPayload, String purchaseData);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(GPBillingResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, GPBillingResult result);
    }

    public GPBillingHelper(Context context) {
        // The application context is kept, so the helper doesn't hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public static void setGPItemType(String itemType) {
        sGPItemType = itemType;
    }

    public static boolean isBuyingInAppProduct() {
        return ITEM_TYPE_INAPP.equals(sGPItemType);
    }

    /**
     * Connects to Play for the given item type and reports the outcome.
     */
    public void startSetup(final OnIabSetupFinishedListener listener, String itemType) {
        // The type is set before connecting, so a later launchPurchaseFlow queries and buys with
        // it.
        setGPItemType(itemType);
        mDisposed = false;
        mGPManager = new GPManager.Builder(mContext).setGpServiceConnectListener(new GpServiceConnectListener() {
            @Override
            public void onServiceConnectFinish(boolean success, int responseCode, String debugMessage) {
                TZLog.i(TAG, "startSetup, success:" + success + " code:" + responseCode);
                // Also set after dispose, but mGPManager is null by then, so the store calls still
                // fail fast.
                mSetupDone = success;
                if (listener != null && !mDisposed) {
                    // The payload and purchase data arguments are always empty from setup.
                    listener.onIabSetupFinished(new GPBillingResult(responseCode, debugMessage), "", "");
                }
            }

            @Override
            public void onServiceDisConnect() {
                mSetupDone = false;
            }
        }).build();
    }

    /**
     * Looks the product up in the store and starts its purchase; developerPayload is the app's
     * order id.
     */
    public void launchPurchaseFlow(final Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String developerPayload) {
        // The listener hears exactly once on every path, either here or from one of the store
        // callbacks below.
        if (!mSetupDone || mGPManager == null) {
            listener.onIabPurchaseFinished(new GPBillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "billing is not set up"), null);
            return;
        }
        // Captured now so a setGPItemType call during the async query can't change the type of
        // this purchase.
        final String itemType = sGPItemType;
        mGPManager.queryProductDetailsAsync(itemType, Collections.singletonList(sku), new GpQueryListener() {
            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
                listener.onIabPurchaseFinished(new GPBillingResult(errorCode, errorMsg), null);
            }

            @Override
            public void onQuerySuccess(String type, List<ProductDetails> productDetailsList) {
                // Only one sku is asked for, so an empty answer means the store doesn't offer it.
                if (productDetailsList == null || productDetailsList.isEmpty()) {
                    listener.onIabPurchaseFinished(new GPBillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "item unavailable"), null);
                    return;
                }
                // Only the first match is bought.
                mGPManager.purchase(activity, "", developerPayload, false, itemType, productDetailsList.get(0), 0, null, 0, new GpPurchaseListener() {
                    @Override
                    public void onPurchaseFail(String errorMsg, int errorCode) {
                        TZLog.i(TAG, "launchPurchaseFlow, failed:" + errorCode + " " + errorMsg);
                        listener.onIabPurchaseFinished(new GPBillingResult(errorCode, errorMsg), null);
                    }

                    @Override
                    public void onPurchaseSuccess(String type, List<com.android.billingclient.api.Purchase> purchases) {
                        Purchase purchase = null;
                        try {
                            // A null or empty list, or a purchase JSON that isn't an object,
                            // throws here and is reported as ERROR with no purchase.
                            com.android.billingclient.api.Purchase p = purchases.get(0);
                            purchase = new Purchase(type, p.getOriginalJson(), p.getSignature());
                        } catch (Exception e) {
                            listener.onIabPurchaseFinished(new GPBillingResult(BillingResponseCode.ERROR, e.getMessage()), null);
                            return;
                        }
                        listener.onIabPurchaseFinished(new GPBillingResult(BillingResponseCode.OK, ""), purchase);
                    }
                });
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        if (!mSetupDone || mGPManager == null) {
            listener.onConsumeFinished(purchase, new GPBillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "billing is not set up"));
            return;
        }
        // The store call needs the billing library's own Purchase, rebuilt from the saved JSON and
        // signature.
        com.android.billingclient.api.Purchase storePurchase;
        try {
            storePurchase = new com.android.billingclient.api.Purchase(purchase.getOriginalJson(), purchase.getSignature());
        } catch (Exception e) {
            // Bad purchase JSON makes the library constructor throw, which is reported as
            // DEVELOPER_ERROR without reaching the store.
            listener.onConsumeFinished(purchase, new GPBillingResult(BillingResponseCode.DEVELOPER_ERROR, e.getMessage()));
            return;
        }
        mGPManager.consumePurchaseAsync(storePurchase, new GpConsumeListener() {
            @Override
            public void onConsumeFail(int errorCode, String debugMessage) {
                listener.onConsumeFinished(purchase, new GPBillingResult(errorCode, debugMessage));
            }

            @Override
            public void onConsumeSuccess(String debugMessage) {
                listener.onConsumeFinished(purchase, new GPBillingResult(BillingResponseCode.OK, debugMessage));
            }
        });
    }

    public void dispose() {
        // Set first so a setup callback still in flight reports nothing.
        mDisposed = true;
        mSetupDone = false;
        if (mGPManager != null) {
            mGPManager.endConnection();
            mGPManager = null;
        }
    }
}
