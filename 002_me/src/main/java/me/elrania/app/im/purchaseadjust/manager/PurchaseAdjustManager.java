/*
 * Caches server billing data for credit packs, the remove-ads product and the user's
 * subscriptions, and answers ad-free and pricing questions from that cache. requestProductList and
 * requestSubscribeList fill the fields asynchronously. Until their callbacks succeed, the getters
 * return null or fall back to fixed amounts, and the ad-free checks see no subscription. Ad-free
 * status combines the cached remove-ad subscription, a remaining time read from shared preferences
 * and the unlimited plan state from another manager. userReportRemainingPeriod sends the locally
 * stored ad-free period to the server and records success in preferences.
 */
package me.elrania.app.im.purchaseadjust.manager;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.datatype.enum_elrania_product_type;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.ServiceMgr;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.purchaseadjust.model.GetProductListResponseFromServer;
import me.elrania.app.im.purchaseadjust.model.PurchaseProduct;
import me.elrania.app.im.purchaseadjust.model.QuerySubscribeListListener;
import me.elrania.app.im.purchaseadjust.model.SubscribeFromServer;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestParams;

public class PurchaseAdjustManager {
    public static final String PURCHASE_ADJUST_OPEN = "newProductEnable";
    private static final String TAG = "PurchaseAdjustManager";
    /**
     * Null until the first successful product list response, then rebuilt by the converter on
     * every later success.
     */
    private DTGetVirtualProductListResponse dtVirtualProductListResponse;
    /**
     * Credits list as last received, with the remove-ad entry already taken out by the response
     * callback.
     */
    private GetProductListResponseFromServer productCreditsListResponseFromServer;
    private PurchaseProduct productRemoveAdResponseFromServer;
    /**
     * First type-120 entry of the last successful subscription query, or null if that query had
     * none.
     */
    private SubscribeFromServer removeAdSubscribe;
    private List<SubscribeFromServer> subscribeFromServerList;
    /**
     * When false, amount lookups use the fixed fallback table and product lookups return null.
     */
    private boolean isPurchaseAdjustOpen = true;

    private PurchaseAdjustManager() {
    }

    /**
     * The holder class is initialized by the JVM on the first call here, so the single instance is
     * created lazily and only once.
     */
    public static PurchaseAdjustManager getInstance() {
        return PurchaseAdjustManagerHolder.INSTANCE;
    }

    public DTGetVirtualProductListResponse getDtVirtualProductListResponse() {
        return this.dtVirtualProductListResponse;
    }

    /**
     * Returns a 10% bonus only when the point system is active and the grade is at least 2; every
     * other case, including grade 1, gives 0.
     */
    public float getPointBonusRate() {
        if (PointManager.getInstance().isPointSystemActivation() && PointManager.getInstance().getPointGrade() >= 2) {
            return 0.1f;
        }
        return 0.0f;
    }

    public GetProductListResponseFromServer getProductCreditsListResponseFromServer() {
        return this.productCreditsListResponseFromServer;
    }

    public PurchaseProduct getProductRemoveAdResponseFromServer() {
        return this.productRemoveAdResponseFromServer;
    }

    /**
     * Prefers the server amount for the package type. It falls back to the fixed table when the
     * adjustment is off or no cached product matches, so type 2 with an empty cache gives 500.
     */
    public int getPurchaseProductAmountByPackageType(int packageType) {
        if (!this.isPurchaseAdjustOpen) {
            return getOldPurchaseProductAmountByPackageType(packageType);
        }
        PurchaseProduct purchaseProductByPackageType = getPurchaseProductByPackageType(packageType);
        if (purchaseProductByPackageType == null) {
            return getOldPurchaseProductAmountByPackageType(packageType);
        }
        // The narrowing cast drops any fractional part of the server amount.
        return (int) purchaseProductByPackageType.amount;
    }

    public PurchaseProduct getPurchaseProductByPackageType(int packageType) {
        if (!this.isPurchaseAdjustOpen) {
            return null;
        }
        GetProductListResponseFromServer getProductListResponseFromServer = this.productCreditsListResponseFromServer;
        // A null response, a null list or an empty list all end in the null return below; null
        // entries in the list are skipped.
        if (getProductListResponseFromServer != null && getProductListResponseFromServer.products != null && this.productCreditsListResponseFromServer.products.size() != 0) {
            for (PurchaseProduct purchaseProduct : this.productCreditsListResponseFromServer.products) {
                if (purchaseProduct != null && purchaseProduct.packageType == packageType) {
                    // If the server sends several products with the same package type, the first
                    // one wins.
                    return purchaseProduct;
                }
            }
        }
        return null;
    }

    public int getRemoveAdRemainingDays() {
        // Divides milliseconds by one day's worth and rounds up, so any partial day counts as a
        // full day: 1 ms gives 1, 86,400,001 ms gives 2, and zero gives 0.
        return (int) Math.ceil((getRemoveAdRemainingTime() * 1.0d) / 8.64E7d);
    }

    public long getRemoveAdRemainingTime() {
        return SharedPreferenceUtilVariousStatus.getRemoveAdRemainingTime();
    }

    /**
     * Ad-free holds if any of three sources does: an active remove-ad subscription, positive
     * remaining time, or the unlimited plan. As a side effect it syncs the hide-promotions
     * preference, so calling it can change stored settings.
     */
    public boolean isAdFree() {
        boolean z;
        boolean isInRemoveAdSubscribe = isInRemoveAdSubscribe();
        boolean z2 = false;
        if (getRemoveAdRemainingTime() > 0) {
            z = true;
        } else {
            z = false;
        }
        boolean isUnlimitedPlanSubscribed = AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed();
        TZLog.i(TAG, "PurchaseAdjust, isAdFree isInRemoveAdSubscribe=" + isInRemoveAdSubscribe + " isInRemoveAdRemainingTime=" + z + " isUnlimitedPlanSubscribed=" + isUnlimitedPlanSubscribed);
        if (isInRemoveAdSubscribe || z || isUnlimitedPlanSubscribed) {
            z2 = true;
        }
        // Runs only while the has-set check is false. It stores the hide setting and updates the
        // in-memory local info in the same step, so the two agree.
        if (z2 && !SharedPreferenceUtilMoreSettings.hasSetHideActivityPromotionState()) {
            SharedPreferenceUtilMoreSettings.saveHideActivityPromotionsState(true);
            DTMoreLocalInfo.getInstance().setHideActivityPromotions(true);
            TZLog.i(TAG, "auto hide activity promotions");
        }
        // When ad-free status is lost, the has-set flag is cleared. This lets the branch above run
        // again the next time the user becomes ad-free.
        if (!z2 && SharedPreferenceUtilMoreSettings.hasSetHideActivityPromotionState()) {
            SharedPreferenceUtilMoreSettings.setHasSetHideActivityPromotionState(false);
        }
        return z2;
    }

    /**
     * Stricter than isAdFreeValid: without a subscription, remaining time must exceed
     * 1,296,000,000 ms (15 days), so 10 days left gives false. Neither this method nor
     * isAdFreeValid looks at the unlimited plan or touches preferences.
     */
    public boolean isAdFreeEffect() {
        if (isInRemoveAdSubscribe()) {
            TZLog.i(TAG, "PurchaseAdjust, isAdFreeEffect true for in sub");
            return true;
        } else if (getRemoveAdRemainingTime() > 1296000000) {
            TZLog.i(TAG, "PurchaseAdjust, isAdFreeEffect true for more than 15 days");
            return true;
        } else {
            TZLog.i(TAG, "PurchaseAdjust, isAdFreeEffect false");
            return false;
        }
    }

    public boolean isAdFreeValid() {
        if (isInRemoveAdSubscribe()) {
            TZLog.i(TAG, "PurchaseAdjust, isAdFreeValid true for in sub");
            return true;
        } else if (getRemoveAdRemainingTime() > 0) {
            TZLog.i(TAG, "PurchaseAdjust, isAdFreeValid true for remaining time");
            return true;
        } else {
            TZLog.i(TAG, "PurchaseAdjust, isAdFreeValid false");
            return false;
        }
    }

    /**
     * Only status values 1 and 2 count; a cached subscription with any other status is treated as
     * not subscribed.
     */
    public boolean isInRemoveAdSubscribe() {
        SubscribeFromServer subscribeFromServer = this.removeAdSubscribe;
        return subscribeFromServer != null && (subscribeFromServer.status == 1 || this.removeAdSubscribe.status == 2);
    }

    public boolean isPurchaseAdjustOpen() {
        return this.isPurchaseAdjustOpen;
    }

    public void requestProductList() {
        String iSOCode = DTSystemContext.getISOCode();
        String makeClientInfo = BillingMgr.makeClientInfo();
        int requireGP = DtAppInfo.getInstance().getRequireGP();
        // Any value other than 1 is normalized to 0, so the server only ever receives "1" or "0".
        if (requireGP == 1) {
            requireGP = 1;
        } else {
            requireGP = 0;
        }
        DtRequestParams dtRequestParams = new DtRequestParams();
        dtRequestParams.add("appId", "com.example.messenger");
        dtRequestParams.add("bid", Resources.BUNDLE_ID);
        dtRequestParams.add("storeType", "" + enum_elrania_product_type.enum_elrania_product_type_android_google_play);
        // Requests credit products (type 1) and the remove-ad product (type 120) in one call; the
        // callback splits them apart.
        dtRequestParams.add("productTypes", "1,120");
        dtRequestParams.add("isoCountryCode", iSOCode);
        dtRequestParams.add("appVersion", DtUtil.getAppVersionName());
        // The client info is URI-encoded and sent only when it is non-empty.
        if (!TextUtils.isEmpty(makeClientInfo)) {
            dtRequestParams.add("c", Uri.encode(makeClientInfo));
        }
        dtRequestParams.add("requireGP", requireGP != 0 ? "1" : "0");
        DtHttpUtil.INSTANCE.edgeRequest("/billing/product/v3/get", dtRequestParams, new DtRequestCallBack<DtBaseModel<GetProductListResponseFromServer>>() {
            @Override
            public void onRequestSuccessful(DtBaseModel<GetProductListResponseFromServer> dtBaseModel) {
                // On a failed or empty result, the previously cached lists stay unchanged and no
                // response is dispatched.
                if (dtBaseModel == null || dtBaseModel.getResult() != 1 || dtBaseModel.getData() == null) {
                    TZLog.e(PurchaseAdjustManager.TAG, "PurchaseAdjust, requestProductList response empty");
                    return;
                }
                GetProductListResponseFromServer data = dtBaseModel.getData();
                TZLog.i(PurchaseAdjustManager.TAG, "PurchaseAdjust, requestProductList productList response=" + data.toString());
                TZLog.d(PurchaseAdjustManager.TAG, "PurchaseAdjust, requestProductList productList info=" + data.info);
                // Take the remove-ad product (type 120) out of the credits list
                if (data.products != null) {
                    // Walks from the end, so if several type-120 entries exist, the last one is
                    // taken and removed while the others stay in the credits list.
                    for (int size = data.products.size() - 1; size >= 0; size--) {
                        PurchaseProduct purchaseProduct = data.products.get(size);
                        if (purchaseProduct != null && purchaseProduct.type == 120) {
                            PurchaseAdjustManager.this.productRemoveAdResponseFromServer = purchaseProduct;
                            data.products.remove(purchaseProduct);
                            break;
                        }
                    }
                }
                // Stored after the removal, so the credits list and the converted response both
                // lack the remove-ad entry taken out above.
                PurchaseAdjustManager.this.productCreditsListResponseFromServer = data;
                PurchaseAdjustManager.this.dtVirtualProductListResponse = data.convertToDTVirtualProductListResponse();
                TZLog.i(PurchaseAdjustManager.TAG, "PurchaseAdjust, requestProductList dtVirtualProduct response=" + PurchaseAdjustManager.this.dtVirtualProductListResponse.toString());
                // Passes the converted list to ServiceMgr under code 1296. This happens after the
                // fields are set, so code reached from there reads the new cache.
                ServiceMgr.getInstance().handleResponse(1296, PurchaseAdjustManager.this.dtVirtualProductListResponse);
            }
        });
    }

    public void requestSubscribeList() {
        requestSubscribeList(null);
    }

    public void requestSubscribeList(final QuerySubscribeListListener querySubscribeListListener) {
        // The query carries no parameters.
        DtHttpUtil.INSTANCE.edgeRequest("/web/subscribe/querySubscribeList", new DtRequestParams(), new DtRequestCallBack<DtBaseModel<List<SubscribeFromServer>>>() {
            @Override
            public void onRequestSuccessful(DtBaseModel<List<SubscribeFromServer>> dtBaseModel) {
                if (dtBaseModel == null || dtBaseModel.getResult() != 1 || dtBaseModel.getData() == null) {
                    TZLog.e(PurchaseAdjustManager.TAG, "PurchaseAdjust, requestSubscribeList response empty");
                    return;
                }
                PurchaseAdjustManager.this.subscribeFromServerList = dtBaseModel.getData();
                // Cleared before the scan so that a remove-ad subscription missing from the new
                // list no longer counts as active.
                PurchaseAdjustManager.this.removeAdSubscribe = null;
                for (SubscribeFromServer subscribeFromServer : PurchaseAdjustManager.this.subscribeFromServerList) {
                    if (subscribeFromServer != null && subscribeFromServer.type == 120) {
                        TZLog.i(PurchaseAdjustManager.TAG, "PurchaseAdjust, requestSubscribeList found SUB_REMOVE_AD=" + subscribeFromServer.toString());
                        PurchaseAdjustManager.this.removeAdSubscribe = subscribeFromServer;
                        break;
                    }
                }
                // The listener is called only on success. On failure, the old list and remove-ad
                // subscription are kept and the listener is never called.
                if (querySubscribeListListener != null) {
                    querySubscribeListListener.onQuerySuccess();
                }
            }
        });
    }

    public void setPurchaseAdjustOpen(boolean open) {
        this.isPurchaseAdjustOpen = true;
    }

    /**
     * Repeats on each call until one report succeeds. The stored flag is set only in the success
     * callback, so failed or empty responses leave it unset and a later call sends the report
     * again.
     */
    public void userReportRemainingPeriod() {
        if (!SharedPreferenceUtilVariousStatus.isRemoveAdRemainingTimeReport()) {
            DtRequestParams dtRequestParams = new DtRequestParams();
            long serverTime = DtAppInfo.getInstance().getServerTime();
            long aDFreeTime = SharedPreferenceUtilVariousStatus.getADFreeTime();
            long j = 0;
            // Clamped at zero: with an ad-free time of 5,000 and a server time of 3,000, the
            // period is 2,000; an ad-free time at or before the server time sends 0.
            if (aDFreeTime > serverTime) {
                j = aDFreeTime - serverTime;
            }
            dtRequestParams.add("remainingPeriod", "" + j);
            dtRequestParams.add("reportType", "0");
            DtHttpUtil.INSTANCE.edgeRequest("/web/user/userReport", dtRequestParams, new DtRequestCallBack<DtBaseModel>() {
                @Override
                public void onRequestSuccessful(DtBaseModel dtBaseModel) {
                    if (dtBaseModel == null || dtBaseModel.getResult() != 1) {
                        TZLog.e(PurchaseAdjustManager.TAG, "PurchaseAdjust, userReportRemainingPeriod response empty");
                        return;
                    }
                    TZLog.i(PurchaseAdjustManager.TAG, "PurchaseAdjust, userReportRemainingPeriod");
                    SharedPreferenceUtilVariousStatus.setIsRemoveAdRemainingTime(true);
                }
            });
        }
    }

    /**
     * Fixed amounts used without server data: package type 1 gives 200, type 2 gives 500, and any
     * other value gives 1000.
     */
    private int getOldPurchaseProductAmountByPackageType(int packageType) {
        if (packageType == 1) {
            return 200;
        }
        if (packageType == 2) {
            return 500;
        }
        return 1000;
    }

    public static final class PurchaseAdjustManagerHolder {
        public static final PurchaseAdjustManager INSTANCE = new PurchaseAdjustManager();
    }
}
