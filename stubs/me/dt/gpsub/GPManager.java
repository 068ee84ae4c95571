// Stand-in for the Google Play subscription helper library (me.dt.gpsub): GPManager, the app's link to
// the Play Store billing service. It connects at once and answers from its own state: the products the store
// sells for the app (set up under the server stand-in's product ids, TzimCore.getStoreProducts) and the
// purchases it holds (none at start). A purchase does not go through (the store answers unpaid) unless a
// test has called payNextPurchase(); such a purchase carries no store signature: the server checks it in the store's record.
package me.dt.gpsub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.syvovik.app.im.tp.TzimCore;

public class GPManager {

    private static final List<ProductDetails> sProducts = new ArrayList<>();
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static final List<Purchase> sHistory = new ArrayList<>();
    private static boolean sPayNextPurchase;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GpServiceConnectListener mConnectListener;
    private boolean mConnected;

    private GPManager(Builder builder) {
        mConnectListener = builder.connectListener;
        mConnected = true;
        // Connection always succeeds with OK; a Play Billing connection can fail instead, for
        // example with BILLING_UNAVAILABLE.
        post(() -> {
            if (mConnectListener != null) {
                mConnectListener.onServiceConnectFinish(true, BillingResponseCode.OK, "");
            }
        });
    }

    /**
     * Test use only: puts a product in the store's catalogue.
     */
    public static void addProduct(ProductDetails productDetails) {
        sProducts.add(productDetails);
    }

    /**
     * Test use only: the next purchase is paid instead of answered unpaid.
     */
    public static void payNextPurchase() {
        sPayNextPurchase = true;
    }

    /**
     * The store's record of paid purchases, as the app's server reads it to check a purchase.
     */
    public static List<Purchase> getPaidPurchases() {
        return new ArrayList<>(sHistory);
    }

    public boolean isSubsSupported() {
        return mConnected;
    }

    public void endConnection() {
        mConnected = false;
    }

    public void queryProductDetailsAsync(String type, List<String> productIdList, GpQueryListener listener) {
        if (!mConnected) {
            post(() -> listener.onQueryFail(BillingResponseCode.SERVICE_DISCONNECTED, "service disconnected"));
            return;
        }
        List<ProductDetails> result = new ArrayList<>();
        List<String> found = new ArrayList<>();
        for (ProductDetails details : sProducts) {
            if (details.getProductType().equals(type) && productIdList != null && productIdList.contains(details.getProductId())) {
                result.add(details);
                found.add(details.getProductId());
            }
        }
        for (TzimCore.StoreProduct product : TzimCore.getInstance().getStoreProducts()) {
            if (product.type.equals(type) && productIdList != null && productIdList.contains(product.productId) && !found.contains(product.productId)) {
                try {
                    result.add(new ProductDetails(details(product).toString()));
                } catch (JSONException e) {
                    post(() -> listener.onQueryFail(BillingResponseCode.ERROR, e.getMessage()));
                    return;
                }
            }
        }
        post(() -> listener.onQuerySuccess(type, result));
    }

    /** The store's details of one of its products: a one-time price, or a subscription's base plan and its free-trial offer. */
    private static JSONObject details(TzimCore.StoreProduct product) throws JSONException {
        // Prices are always in US dollars, unlike Play, which quotes each product in the buyer's
        // local currency.
        String price = String.format(java.util.Locale.US, "$%d.%02d", product.priceCents / 100, product.priceCents % 100);
        JSONObject phase = new JSONObject().put("formattedPrice", price).put("priceAmountMicros", product.priceCents * 10000L)
                .put("priceCurrencyCode", "USD");
        JSONObject json = new JSONObject().put("productId", product.productId).put("type", product.type).put("title", product.productId)
                .put("name", product.productId);
        if (!"subs".equals(product.type)) {
            return json.put("oneTimePurchaseOfferDetails", phase);
        }
        // the base plan (no offerId) holds only its price; a free trial is an offer of its own, its free phase before the price
        phase.put("billingPeriod", product.period).put("billingCycleCount", 0).put("recurrenceMode", 1);
        JSONArray offers = new JSONArray().put(new JSONObject().put("basePlanId", product.productId)
                .put("offerIdToken", product.productId + "-offer").put("offerTags", new JSONArray()).put("pricingPhases", new JSONArray().put(phase)));
        if (product.trialDays > 0) {
            JSONArray phases = new JSONArray().put(new JSONObject().put("formattedPrice", "Free").put("priceAmountMicros", 0).put("priceCurrencyCode", "USD")
                    .put("billingPeriod", "P" + product.trialDays + "D").put("billingCycleCount", 1).put("recurrenceMode", 2)).put(phase);
            offers.put(new JSONObject().put("basePlanId", product.productId).put("offerId", "freetrial")
                    .put("offerIdToken", product.productId + "-freetrial").put("offerTags", new JSONArray()).put("pricingPhases", phases));
        }
        return json.put("subscriptionOfferDetails", offers);
    }

    public void queryPurchasesAsync(String type, GpQueryPurchaseListener listener) {
        if (!mConnected) {
            post(() -> listener.onFailed(BillingResponseCode.SERVICE_DISCONNECTED, "service disconnected"));
            return;
        }
        List<Purchase> result = ofType(sOwned, type);
        post(() -> listener.onSuccess(type, result));
    }

    public void queryPurchasesHistoryAsync(String type, GpQueryPurchaseHistoryListener listener) {
        if (!mConnected) {
            post(() -> listener.onFailed(BillingResponseCode.SERVICE_DISCONNECTED, "service disconnected"));
            return;
        }
        // Every paid purchase comes back, repeats of a product included, unlike Play's history
        // query, which gives only the latest purchase of each product.
        List<Purchase> result = ofType(sHistory, type);
        post(() -> listener.onSuccess(type, result));
    }

    public void purchase(Activity activity, boolean isEUUser, String type, ProductDetails productDetails, GpPurchaseListener listener) {
        purchase(activity, "", "", isEUUser, type, productDetails, 0, null, 0, listener);
    }

    public void purchase(Activity activity, boolean isEUUser, String type, ProductDetails productDetails, String oldProductId, int replacementMode, GpPurchaseListener listener) {
        purchase(activity, "", "", isEUUser, type, productDetails, 0, ownedToken(oldProductId), replacementMode, listener);
    }

    /**
     * isOfferPersonalized, offerIndex and replacementMode are ignored and no purchase screen
     * appears, unlike Play, which opens its purchase flow in the activity for the chosen offer.
     */
    public void purchase(Activity activity, String userId, String orderId, boolean isOfferPersonalized, String type, ProductDetails productDetails, int offerIndex, String oldPurchaseToken, int replacementMode, GpPurchaseListener listener) {
        if (!mConnected) {
            post(() -> listener.onPurchaseFail("service disconnected", BillingResponseCode.SERVICE_DISCONNECTED));
            return;
        }
        if (!sPayNextPurchase) {
            post(() -> listener.onPurchaseFail("purchase not completed", BillingResponseCode.USER_CANCELED));
            return;
        }
        sPayNextPurchase = false;
        Purchase purchase;
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + UUID.randomUUID());
            json.put("packageName", activity.getPackageName());
            json.put("productIds", new JSONArray().put(productDetails.getProductId()));
            json.put("type", type);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("developerPayload", orderId);
            json.put("obfuscatedAccountId", userId);
            json.put("obfuscatedProfileId", orderId);
            // Left unacknowledged, the purchase stays owned for as long as the process lives,
            // unlike Play, which refunds and revokes a purchase not acknowledged within three
            // days.
            json.put("acknowledged", false);
            // No store key signs it: the signature stays empty.
            purchase = new Purchase(json.toString(), "");
        } catch (JSONException e) {
            post(() -> listener.onPurchaseFail(e.getMessage(), BillingResponseCode.ERROR));
            return;
        }
        // The old purchase leaves the owned list at once whatever replacementMode says; under
        // Play's deferred replacement the old subscription would stay until it expires.
        if (oldPurchaseToken != null) {
            for (Purchase old : new ArrayList<>(sOwned)) {
                if (oldPurchaseToken.equals(old.getPurchaseToken())) {
                    sOwned.remove(old);
                }
            }
        }
        // Subscriptions never renew or expire here: one stays owned until it is replaced or
        // consumed.
        sOwned.add(purchase);
        sHistory.add(purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        post(() -> listener.onPurchaseSuccess(type, purchases));
    }

    public void consumePurchaseAsync(Purchase purchase, GpConsumeListener listener) {
        // Consuming and acknowledging skip the connection check, so they still succeed after
        // endConnection; Play answers SERVICE_DISCONNECTED when the client is not connected.
        if (!sOwned.remove(find(purchase))) {
            post(() -> listener.onConsumeFail(BillingResponseCode.ITEM_NOT_OWNED, "item not owned"));
            return;
        }
        post(() -> listener.onConsumeSuccess(""));
    }

    public void acknowledgeNonConsumablePurchasesAsync(Purchase purchase, GpConsumeListener listener) {
        Purchase owned = find(purchase);
        if (owned == null) {
            post(() -> listener.onConsumeFail(BillingResponseCode.ITEM_NOT_OWNED, "item not owned"));
            return;
        }
        try {
            JSONObject json = new JSONObject(owned.getOriginalJson());
            json.put("acknowledged", true);
            sOwned.set(sOwned.indexOf(owned), new Purchase(json.toString(), owned.getSignature()));
        } catch (JSONException e) {
            post(() -> listener.onConsumeFail(BillingResponseCode.ERROR, e.getMessage()));
            return;
        }
        post(() -> listener.onConsumeSuccess(""));
    }

    private static Purchase find(Purchase purchase) {
        for (Purchase owned : sOwned) {
            if (owned.getPurchaseToken().equals(purchase.getPurchaseToken())) {
                return owned;
            }
        }
        return null;
    }

    private static String ownedToken(String productId) {
        for (Purchase owned : sOwned) {
            if (owned.getProducts().contains(productId)) {
                return owned.getPurchaseToken();
            }
        }
        return null;
    }

    private static List<Purchase> ofType(List<Purchase> purchases, String type) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : purchases) {
            try {
                if (type.equals(new JSONObject(purchase.getOriginalJson()).optString("type"))) {
                    result.add(purchase);
                }
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public static class Builder {
        private final Context context;
        private GpServiceConnectListener connectListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGpServiceConnectListener(GpServiceConnectListener listener) {
            this.connectListener = listener;
            return this;
        }

        public GPManager build() {
            return new GPManager(this);
        }
    }
}
