/*
 * Runs Google Play purchases for one screen, in-app credits or subscriptions, from creating a
 * server order through Play checkout to server-side verification and delivery. init connects
 * through GPManager, loads product details into a map keyed by app product id, and replays
 * unfinished Play purchases; createInAppOrder then asks the server for an order, and its payload
 * becomes the key of a local GPBillingDao row before checkout starts. A successful in-app purchase
 * goes through verify, consume and deliver; a subscription goes through acknowledge, then
 * verify-and-deliver, with one extra status query when the order is not yet final. Shared fields
 * such as currentSku, skuType, mDeveloperPayload and retryCount carry state between these
 * asynchronous steps, and each step moves the local order row forward or deletes it, so the retry
 * methods can resume from the state where it stopped.
 */
package me.elrania.app.im.googleplay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.billing.BillingInfo;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.billing.GPPurchaseQuota;
import me.elrania.app.im.consent.manager.RequestConsentManager;
import me.elrania.app.im.datatype.DTGPCreateInAppOrderResponse;
import me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse;
import me.elrania.app.im.datatype.DTGPSubsStatusResponse;
import me.elrania.app.im.datatype.DTGPVerifyPurchaseDataResponse;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.event.GooglePayResponseEvent;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumberadbuy.event.PaymentTracker;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.support.BaseSupport;
import me.elrania.app.im.support.PrivatePhoneSupport;
import me.elrania.app.im.support.PurchaseCreditsSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.FirebaseTracker;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForPurchase;
import me.elrania.app.im.util.ToolsForConnect;
import me.dt.gpsub.GPManager;
import me.dt.gpsub.GpConsumeListener;
import me.dt.gpsub.GpPurchaseListener;
import me.dt.gpsub.GpQueryListener;
import me.dt.gpsub.GpQueryPurchaseListener;
import me.dt.gpsub.GpServiceConnectListener;
import me.syvovik.app.im.datatype.DTGPInAppProduct;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestFailedReason;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import v2.ChatTraceHelper;

/**
 * Callers are expected to call init before createInAppOrder or purchase, because both read the
 * product details that init's query fills in; release drops the activity and callbacks but keeps
 * gpManager.
 */
public class GPBillingManagerNew {

    public static final String TAG = "GPBillingManagerNew";
    /**
     * Milliseconds the product list may wait for the Play connection before the UI is told to show
     * a list with no details.
     */
    private static final int BILLING_SUPPORT_TIME_OUT = 5000;
    /**
     * Local code used in trackers, support records and onDeliverFailed when an HTTP request failed
     * before any server error code existed.
     */
    private static final int ERROR_CODE_REQUEST_FAILED = -100;
    public static final int TIME_OUT = 30000;
    /**
     * Credit amount that, together with a non-empty coupon, sets
     * mIsPurchase500CreditsAndGiftNumber in createInAppOrder.
     */
    private static final int CREDIT_500 = 500;
    public static String lastRequestISO;
    /**
     * Static, so the value is shared by all instances; it is set true on the first successful
     * connection and false on disconnect.
     */
    private static boolean isBillingSupported = false;
    /**
     * Copied from gpManager.isSubsSupported() when the connection succeeds; nothing in this class
     * sets it again on disconnect.
     */
    private static boolean isSubsSupported = false;
    @Nullable
    private Activity activity;
    private GPManager gpManager;
    @Nullable
    private GPUiCallBack uICallBack;
    @Nullable
    private GPBillingCallBack billingCallback;
    /**
     * Makes repeated connection-success callbacks no-ops until a disconnect clears it, so products
     * and purchases are queried once per connection.
     */
    private boolean isGpServiceConnected;
    /**
     * Every ProductDetails returned by queryProductDetails is appended here; purchase searches it
     * by Play product id. Nothing in this class clears it, so later queries add to it.
     */
    private final List<ProductDetails> skuDetailsList = new ArrayList<>();
    /**
     * Maps the app's own product id (DTGPInAppProduct.getProductId) to the Play details whose id
     * equals that product's gpProductId; createInAppOrder and getSkuDetailsByProductId read it.
     */
    private final Map<String, ProductDetails> productIdToSkuDetailsMap = new HashMap<>();
    /**
     * Passed to purchase when an order is created; a non-empty value selects the
     * GPManager.purchase overload that also takes the old sku.
     */
    private String oldSku;
    /**
     * Play product id of the purchase in progress; onPurchaseSuccess ignores purchases whose first
     * product differs from it.
     */
    private String currentSku;
    /**
     * Details of the product being bought; the ad-guide analytics in onPurchaseSuccess read its
     * one-time offer price.
     */
    private ProductDetails currentSkuDetails;
    /**
     * Either "inapp" or "subs" in the shown code; isSubsProduct decides from it which support
     * record, step name and post-purchase path to use.
     */
    private String skuType;
    private String currentProductId;
    /**
     * Business tag sent with every payment and consume tracker event; set to "purchase_credits" or
     * "purchase_private_number" by the order and retry paths.
     */
    private String currentBusinessType = "";
    /**
     * Non-null only while the connection timeout is pending; init's connect callback also treats
     * it as a flag for whether the product query still has to run.
     */
    private DTTimer billingSupportTimer;
    /**
     * Server order id from the most recent create-order response, stored even when creation
     * failed; it keys the local order row the purchase listener updates.
     */
    private String mDeveloperPayload;
    /**
     * Counts user taps on deliver or consume retry buttons; any value above zero tells the failure
     * dialog that a retry has already happened.
     */
    private int retryCount = 0;
    /**
     * Last deliver-failure dialog, kept so retryDeliverFailedInAppOrder can dismiss it before
     * starting its own retries.
     */
    private Dialog mCreditDeliverFailedDialog;
    /**
     * True for a 500-credit product bought with a coupon; only passed to the pending-delivery
     * dialog.
     */
    private boolean mIsPurchase500CreditsAndGiftNumber;
    /**
     * Set by callers; when true, begin-checkout and purchase events with the one-time offer price
     * are logged to Firebase.
     */
    public boolean isAdGuideBuy;

    /**
     * A null exception logs nothing; the tag is placed directly in front of the "exception ="
     * text.
     */
    private void printException(String tag, Exception e) {
        if (e != null) {
            TZLog.e(TAG, tag + "exception = " + e.toString());
        }
    }

    /**
     * Null content is skipped instead of logging the text "null".
     */
    private void printLog(String content) {
        if (content != null) {
            TZLog.i(TAG, content);
        }
    }

    /**
     * Receives the checkout result from gpManager.purchase; it reads currentSku,
     * mDeveloperPayload, currentProductId and currentBusinessType, so those must still describe
     * this checkout when the result arrives.
     */
    private final GpPurchaseListener gpPurchaseListener = new GpPurchaseListener() {
        @Override
        public void onPurchaseFail(String errorMsg, int errorCode) {
            printLog("purchase onPurchaseFail errorMsg = " + errorMsg + ", errorCode = " + errorCode);
            // Clears the remembered payment item that handleVerifyInAppProductResponse reads for
            // the pending credit amount, so a failed checkout leaves no amount behind.
            BillingMgr.getInstance().setLastPaymentItem(null);
            // For any code other than ERROR the local order row is stamped with the code and then
            // deleted; a generic ERROR keeps the row as it was.
            if (errorCode != BillingResponseCode.ERROR) {
                GPBillingDao.updatePurchaseResponseCode(getDeveloperPayload2(GPBillingManagerNew.this), errorCode);
                GPBillingDao.deleteOrder(getDeveloperPayload2(GPBillingManagerNew.this));
            }
            PaymentTracker.INSTANCE.trackPayEvent(getCurrentProductId(GPBillingManagerNew.this), ChatTraceHelper.PAY_GOOGLE_PAY, errorCode, getCurrentBusinessType(GPBillingManagerNew.this));
            // Subscription and credit flows write different step names into different support
            // records, both chosen by skuType.
            if (isSubsProduct()) {
                setSupportDataWhenRequestFailed(errorCode, errorMsg, "gp_sub_purchase");
            } else {
                setSupportDataWhenRequestFailed(errorCode, errorMsg, "gp_purchase");
            }
            GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
            if (billingCallBack != null) {
                // isCancel is true only for USER_CANCELED, so callers can tell a cancel apart from
                // a real failure.
                billingCallBack.onPurchaseFailed(errorCode, errorMsg, errorCode == BillingResponseCode.USER_CANCELED);
            }
        }

        @Override
        public void onPurchaseSuccess(String type, List<Purchase> purchases) {
            // Only the first purchase in the list is used; a null or empty list is logged and
            // ignored.
            if (purchases == null || purchases.size() == 0 || purchases.get(0) == null) {
                printLog("purchase purchases = null");
                return;
            }
            printLog("purchase onPurchaseSuccess type = " + type + ", purchase = " + purchases.get(0).getOrderId());
            // The first product of that purchase must equal currentSku; on a mismatch the method
            // returns before any callback, tracker or order update.
            if (!getCurrentSku(GPBillingManagerNew.this).equals(purchases.get(0).getProducts().get(0))) {
                printLog("purchase success, but sku not equals to current purchase sku");
                return;
            }

            SharedPreferencesUtil.savePurchaseLastSuccessPaymentType(2);
            PaymentTracker.INSTANCE.trackPayEvent(getCurrentProductId(GPBillingManagerNew.this), ChatTraceHelper.PAY_GOOGLE_PAY, 0, getCurrentBusinessType(GPBillingManagerNew.this));

            // onPurchaseSuccess fires once Play reports the charge, before verification,
            // acknowledgement or delivery; delivery has its own callbacks.
            GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
            if (billingCallBack != null) {
                billingCallBack.onPurchaseSuccess();
            }

            // Both branches first mark the local row purchased and keep the purchase data, so the
            // retry methods can resume if a later step fails. Subscriptions are acknowledged next;
            // in-app items are verified, then consumed, then delivered.
            if (isSubsProduct()) {
                // save order to local
                GPBillingDao.setOrderStatePurchased(getDeveloperPayload2(GPBillingManagerNew.this), purchases.get(0), true);
                // acknowledge purchase to Google
                acknowledgeSubsPurchasesAsync(purchases.get(0), getDeveloperPayload2(GPBillingManagerNew.this), false);
            } else {
                // save order to local
                GPBillingDao.setOrderStatePurchased(getDeveloperPayload2(GPBillingManagerNew.this), purchases.get(0), false);
                // verify purchase to server
                verifyInAppProduct(purchases.get(0), getDeveloperPayload2(GPBillingManagerNew.this), false);
            }

            // The support step is recorded right after the asynchronous work starts, so it
            // reflects the Play result and not the delivery outcome.
            if (isSubsProduct()) {
                setSupportDataWhenRequestSuccess(getDeveloperPayload2(GPBillingManagerNew.this), true, "gp_sub_purchase");
            } else {
                setSupportDataWhenRequestSuccess(getDeveloperPayload2(GPBillingManagerNew.this), true, "gp_purchase");
            }
            // The price is skipped when the product has no one-time offer, since
            // getOneTimePurchaseOfferDetails then returns null.
            if (isAdGuideBuy) {
                ProductDetails.OneTimePurchaseOfferDetails details = getCurrentSkuDetails(GPBillingManagerNew.this).getOneTimePurchaseOfferDetails();
                if (details != null) {
                    // Play prices are in micros, so 4990000 becomes 4.99.
                    float price = details.getPriceAmountMicros() / 1000000f;
                    FirebaseTracker.INSTANCE.logPurchaseEvent(details.getPriceCurrencyCode(), purchases.get(0).getProducts().get(0), price);
                }
            }
        }
    };

    /**
     * Writes the step into the most recent support record of the matching kind and returns when
     * there is none. Subscriptions store the payload as develop payload; credits store it as order
     * id and set the success flag only when purchaseSuccess is true, never clearing it.
     */
    private void setSupportDataWhenRequestSuccess(String developerPayload, boolean purchaseSuccess, String support_step) {
        BaseSupport support;
        if (isSubsProduct()) {
            support = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
            if (support == null) {
                return;
            }
            PrivatePhoneSupport privatePhoneSupport = (PrivatePhoneSupport) support;
            privatePhoneSupport.setStep(support_step);
            privatePhoneSupport.setDevelopPayload(developerPayload);
        } else {
            support = SupportMgr.getInstance().getRecentItem(PurchaseCreditsSupport.class);
            if (support == null) {
                return;
            }
            PurchaseCreditsSupport purchaseCreditsSupport = (PurchaseCreditsSupport) support;
            purchaseCreditsSupport.setStep(support_step);
            purchaseCreditsSupport.setOrderId(developerPayload);
            if (purchaseSuccess) {
                purchaseCreditsSupport.setIsPurchaseSuceess(true);
            }
        }
    }

    /**
     * Failure counterpart of setSupportDataWhenRequestSuccess: same choice of record by skuType,
     * but it stores the error code and reason.
     */
    private void setSupportDataWhenRequestFailed(int errorCode, String reason, String support_step) {
        BaseSupport support;
        if (isSubsProduct()) {
            support = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
            if (support == null) {
                return;
            }
            PrivatePhoneSupport privatePhoneSupport = (PrivatePhoneSupport) support;
            privatePhoneSupport.setStep(support_step);
            privatePhoneSupport.setPurchaseResult(errorCode);
            privatePhoneSupport.setErrorReason(reason);
        } else {
            support = SupportMgr.getInstance().getRecentItem(PurchaseCreditsSupport.class);
            if (support == null) {
                return;
            }
            PurchaseCreditsSupport purchaseCreditsSupport = (PurchaseCreditsSupport) support;
            purchaseCreditsSupport.setStep(support_step);
            purchaseCreditsSupport.setErrorCode(errorCode);
            purchaseCreditsSupport.setErrorDes(reason);
        }
    }

    private static void setIsBillingSupported(boolean supported) {
        isBillingSupported = supported;
    }

    private static void setisSubsSupported(boolean supported) {
        isSubsSupported = supported;
    }

    /**
     * Same test as isCurrentSubsProduct; "inapp" or a null skuType counts as a credit product.
     */
    private boolean isSubsProduct() {
        return "subs".equals(skuType);
    }

    /**
     * Does nothing before init or retryDeliverFailedSubsOrder has built gpManager.
     */
    private void endConnection() {
        if (gpManager != null) {
            gpManager.endConnection();
            TZLog.i(TAG, "endConnection");
        }
    }

    /**
     * One-shot timer: if the Play connection has not succeeded within five seconds, the callback
     * gets a null map so the screen can render without Play details. Once it has fired and cleared
     * billingSupportTimer, a later connection success skips the product query entirely.
     */
    private void startBillingSupportTimer(final String skuType) {
        // Stops any earlier timer first so two timeouts never overlap.
        stopBillingSupportTimer();
        billingSupportTimer = new DTTimer(BILLING_SUPPORT_TIME_OUT, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                printLog("startBillingSupportTimer, time out. show directly.");
                GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
                if (billingCallBack != null) {
                    billingCallBack.onShowProductList(skuType, null);
                }
                // Clears the reference, which is what makes init's connect callback skip
                // queryProductDetails afterwards.
                stopBillingSupportTimer();
            }
        });
        billingSupportTimer.startTimer();
    }

    private void stopBillingSupportTimer() {
        if (billingSupportTimer != null) {
            billingSupportTimer.stopTimer();
            billingSupportTimer = null;
        }
    }

    /**
     * Queries Play for the given product ids and hands the result over on the UI thread; the
     * result is dropped when activity is null at callback time.
     */
    private void queryProductDetails(final String skuType, final List<String> skuList, final List<DTGPInAppProduct> productList) {
        gpManager.queryProductDetailsAsync(skuType, skuList, new GpQueryListener() {
            @Override
            public void onQuerySuccess(String type, final List<ProductDetails> list) {
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        printLog("queryProductDetails onQuerySuccess list =" + list);
                        if (list != null) {
                            // Each returned details object is checked against every app product,
                            // so several app products sharing one gpProductId all map to the same
                            // details. For example, products "p1" and "p2" both with gpProductId
                            // "g" get two map entries for one details object.
                            skuDetailsList.addAll(list);
                            for (ProductDetails skuDetails : list) {
                                for (DTGPInAppProduct item : productList) {
                                    if (TextUtils.equals(skuDetails.getProductId(), item.gpProductId)) {
                                        productIdToSkuDetailsMap.put(item.getProductId(), skuDetails);
                                    }
                                }
                            }
                        }
                        GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
                        if (billingCallBack != null) {
                            // The callback gets the whole accumulated map, including entries from
                            // earlier queries; a null list still triggers the callback with
                            // whatever the map already holds.
                            billingCallBack.onShowProductList(skuType, productIdToSkuDetailsMap);
                        }
                    }
                });
            }

            @Override
            public void onQueryFail(final int errorCode, final String errorMsg) {
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        printLog("queryProductDetails onQueryFail errorCode = " + errorCode);
                        GooglePlayBillingTracker.INSTANCE.trackException("queryProductDetails errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                        GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
                        if (billingCallBack != null) {
                            // A failed query reports a null map, the same signal as the connection
                            // timeout.
                            billingCallBack.onShowProductList(skuType, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports owned purchases to the callback, then tries to recover each finished one without
     * user interaction: every recovery call passes silentCall true, which hides dialogs but still
     * shows the progress indicator for in-app verification.
     */
    private void queryPurchase(final String skuType) {
        gpManager.queryPurchasesAsync(skuType, new GpQueryPurchaseListener() {
            @Override
            public void onSuccess(String type, final List<Purchase> purchases) {
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
                        if (billingCallBack != null) {
                            billingCallBack.onQueryPurchaseFinish(purchases);
                        }

                        for (Purchase purchase : purchases) {
                            int purchaseState = purchase.getPurchaseState();
                            // Only PURCHASED purchases are recovered; PENDING is logged, and any
                            // other state is ignored.
                            if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                                // already acknowledged: in-app products are verified again
                                if (purchase.isAcknowledged()) {
                                    printLog("queryPurchase onQuerySuccess, purchase isAcknowledged " + purchase.getProducts().get(0));

                                    // An acknowledged in-app purchase is verified again using the
                                    // developer payload from the Play purchase itself;
                                    // acknowledged subscriptions need nothing more here.
                                    if ("inapp".equals(skuType)) {
                                        GPBillingDao.setOrderStatePurchased(purchase.getDeveloperPayload(), purchase, false);
                                        verifyInAppProduct(purchase, purchase.getDeveloperPayload(), true);
                                    }
                                    continue;
                                }

                                // not acknowledged yet: retry the matching local order
                                ArrayList<BillingInfo> billingInfoArrayList = GPBillingDao.getAllInitStateOrder();
                                printLog("queryPurchase onQuerySuccess, purchase not isAcknowledged " + purchase.getProducts().get(0) + ", local order size = " + billingInfoArrayList.size());
                                // An unacknowledged purchase is matched to the first local
                                // init-state order with the same product id, and that row's
                                // payment id becomes the payload; with no match nothing is
                                // retried.
                                for (BillingInfo billingInfo : billingInfoArrayList) {

                                    printLog("order = " + billingInfo);
                                    if (TextUtils.equals(purchase.getProducts().get(0), billingInfo.getProductId())) {
                                        // retry deliver
                                        if (skuType.equals("inapp")) {
                                            printLog("queryPurchase, retry inApp product");
                                            GPBillingDao.setOrderStatePurchased(billingInfo.getPayment_id(), purchase, false);
                                            verifyInAppProduct(purchase, billingInfo.getPayment_id(), true);
                                        } else if (skuType.equals("subs")) {
                                            printLog("queryPurchase, retry subs product");
                                            GPBillingDao.setOrderStatePurchased(billingInfo.getPayment_id(), purchase, true);
                                            acknowledgeSubsPurchasesAsync(purchase, billingInfo.getPayment_id(), true);
                                        }

                                        // Stops at the first match so one Play purchase resumes
                                        // one local order.
                                        break;
                                    }
                                }
                            } else if (purchaseState == Purchase.PurchaseState.PENDING) {
                                printLog("queryPurchase purchase is pending " + purchase);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final int errorCode, final String errMsg) {
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed query still calls onQueryPurchaseFinish, with null, so callers
                        // can stop waiting.
                        printLog("queryPurchase onQueryFail errorCode = " + errorCode + ", errorMsg = " + errMsg);
                        GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
                        if (billingCallBack != null) {
                            billingCallBack.onQueryPurchaseFinish(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps the order and any duplicates of the product list, since Play takes the list as given.
     */
    private List<String> getSkuListFromProducts(List<DTGPInAppProduct> productList) {
        List<String> skuList = new ArrayList<>();
        for (DTGPInAppProduct item : productList) {
            skuList.add(item.gpProductId);
        }
        return skuList;
    }


    /**
     * Acknowledges a subscription with Play, then has the server verify and deliver it. With
     * silentCall the progress indicator and every dialog are skipped; on success the indicator
     * stays up until verifyAndDeliverSubsProduct dismisses it.
     */
    private void acknowledgeSubsPurchasesAsync(final Purchase purchase, final String developerPayload, final boolean silentCall) {
        printLog("acknowledgeSubsPurchasesAsync purchase = " + purchase);
        if (!silentCall) {
            showProgressDialog();
        }
        gpManager.acknowledgeNonConsumablePurchasesAsync(purchase, new GpConsumeListener() {
            @Override
            public void onConsumeSuccess(String token) {
                printLog("acknowledgeSubsPurchasesAsync onConsumeSuccess");
                GooglePlayBillingTracker.INSTANCE.trackConsumeFinishEvent(0, "", getCurrentBusinessType(GPBillingManagerNew.this));

                // verify subscription product and deliver not consumable product to backend
                verifyAndDeliverSubsProduct(purchase.getOriginalJson(), developerPayload, silentCall);
            }

            @Override
            public void onConsumeFail(final int errorCode, final String debugMsg) {
                printLog("acknowledgeSubsPurchasesAsync onConsumeFail errorCode = " + errorCode + ", debugMessage = " + debugMsg);
                dismissProgressDialog();
                // err:8, item not owned: drop the local order
                if (errorCode == BillingResponseCode.ITEM_NOT_OWNED) {
                    GPBillingDao.deleteOrder(developerPayload);
                }
                // err:5
                if (errorCode == BillingResponseCode.DEVELOPER_ERROR) {
                    // DEVELOPER_ERROR gets the refund dialog instead of a retry, and nothing is
                    // retried for it.
                    if (!silentCall) {
                        GPBillingUI.showAcknowledgeFailedAndRefundDialog(activity, developerPayload);
                    }
                } else {
                    // show acknowledge retry dialog
                    if (!silentCall) {
                        GPBillingUI.showDeliverFailedDialogWithRetry(activity, developerPayload, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The retry always runs non-silently, even when the first attempt
                                // was silent.
                                acknowledgeSubsPurchasesAsync(purchase, developerPayload, false);
                            }
                        });
                    }
                }

                // Both trackers fire for every failure, whatever branch was taken above.
                GooglePlayBillingTracker.INSTANCE.trackConsumeFinishEvent(errorCode, debugMsg, getCurrentBusinessType(GPBillingManagerNew.this));
                GooglePlayBillingTracker.INSTANCE.trackSubsProductAcknowledgeFailedEvent(errorCode, purchase.toString(), developerPayload, getCurrentBusinessType(GPBillingManagerNew.this));
            }
        });
    }

    /**
     * Asks the server to credit the consumed purchase. Success goes straight to
     * handleDeliverInAppProductResponse on the request's callback thread; failure is tracked with
     * ERROR_CODE_REQUEST_FAILED and then handled on the UI thread.
     */
    private void deliverInAppProduct(final Purchase purchase, final String developerPayload, final boolean silentCall) {
        printLog("deliverInAppProduct purchase = " + purchase);
        GPBillingRequest.deliverInAppProduct(purchase, developerPayload, new DtRequestCallBack<DTGPDeliverPurchaseResponse>() {
            @Override
            public void onRequestSuccessful(DTGPDeliverPurchaseResponse dtgpDeliverPurchaseResponse) {
                handleDeliverInAppProductResponse(purchase, dtgpDeliverPurchaseResponse, developerPayload, silentCall);
            }

            @Override
            public void onRequestFailed(final DtRequestFailedReason dtRequestFailedReason) {
                printLog("deliverInAppProduct onRequestFailed " + dtRequestFailedReason);
                // Tracked before the activity check, so the event is recorded even after release.
                GooglePlayBillingTracker.INSTANCE.trackGpInAppDeliverFinishEvent(ERROR_CODE_REQUEST_FAILED, dtRequestFailedReason.getReason());
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        setSupportDataWhenRequestFailed(ERROR_CODE_REQUEST_FAILED, dtRequestFailedReason.getReason(), "gp_deliver");
                        boolean hasRetried = retryCount > 0;
                        // The retry dialog appears here whatever silentCall was; each tap raises
                        // retryCount and redelivers non-silently.
                        mCreditDeliverFailedDialog = GPBillingUI.showDeliverFailedDialogWithRetry(activity, developerPayload, hasRetried, true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                retryCount++;
                                showProgressDialog();
                                deliverInAppProduct(purchase, developerPayload, false);
                            }
                        });
                    }
                });
            }
        });
    }

    private void handleCreateInAppOrderResponse(DTGPCreateInAppOrderResponse response) {
        dismissProgressDialog();
        // Progress is dismissed before the result is examined, so both the success and failure
        // branches start with no progress shown.
        handleCreateOrderResponse(response.result, response.developerPayload, response.errCode, response.reason, response.maxQuota, response.usedQuota);
    }

    /**
     * Accepts the order only when result is 1 and the payload is non-empty; mDeveloperPayload is
     * overwritten first in both cases, so a failed creation replaces the previous payload.
     */
    private void handleCreateOrderResponse(int result, String developerPayload, int errCode, String reason, int maxQuota, int usedQuota) {
        mDeveloperPayload = developerPayload;
        if (result == 1 && !TextUtils.isEmpty(developerPayload)) {
            printLog("handleCreateOrderResponse create order success payload = " + developerPayload);
            if (isSubsProduct()) {
                setSupportDataWhenRequestSuccess(developerPayload, false, "gp_sub_order");
            } else {
                setSupportDataWhenRequestSuccess(developerPayload, false, "gp_order");
            }

            // create local order for the current purchase sku
            GPBillingDao.insertOrder(developerPayload, "", currentSku);
            PaymentTracker.INSTANCE.trackCreateOrderFinishEvent(currentProductId, ChatTraceHelper.PAY_GOOGLE_PAY, 0, "", currentBusinessType);
            // Launches checkout with the stored activity and oldSku; purchase returns without
            // launching when the details for currentSku are not in skuDetailsList.
            purchase(activity, oldSku, currentSku);
        } else {
            printLog("handleCreateOrderResponse failed errorCode = " + errCode);
            if (isSubsProduct()) {
                setSupportDataWhenRequestFailed(errCode, reason, "gp_sub_order");
            } else {
                setSupportDataWhenRequestFailed(errCode, reason, "gp_order");
            }
            if (errCode == 2001 || errCode == 9002) {
                // 2001-order reject, 9002-order in black list
                GPBillingUI.showToastWhenRejectOrInBlackList();
            } else if (errCode == 64) {
                // 64-quota not enough
                GPBillingUI.showQuotaNotEnoughDialog(activity, maxQuota, usedQuota);
            } else {
                // Every other server error, including an empty payload with result 1, gets the
                // generic creation-failed toast.
                GPBillingUI.showOrderCreateFailedToast();
            }
            PaymentTracker.INSTANCE.trackCreateOrderFinishEvent(currentProductId, ChatTraceHelper.PAY_GOOGLE_PAY, errCode, reason, currentBusinessType);
        }
    }

    /**
     * Applies the server's delivery result. The private number list is refreshed before the result
     * is checked, so it happens for success and failure alike.
     */
    private void handleDeliverInAppProductResponse(final Purchase purchase, DTGPDeliverPurchaseResponse dtgpDeliverPurchaseResponse, final String developerPayload, final boolean silentCall) {
        printLog("handleDeliverInAppProductResponse");
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        if (dtgpDeliverPurchaseResponse.getResult() == 1) {
            // A successful result removes the local order before anything else, so later retries
            // no longer see it.
            GPBillingDao.deleteOrder(developerPayload);
            if (dtgpDeliverPurchaseResponse.couponId != null) {
                PrivatePhoneDataMgr.getInstance().setCoupon(dtgpDeliverPurchaseResponse.couponId);
            }

            // add purchased credit number
            DTGPDeliverPurchaseResponse.Purchase purchaseRes = dtgpDeliverPurchaseResponse.purchase;
            if (purchaseRes != null) {
                DTGPDeliverPurchaseResponse.Product product = purchaseRes.product;
                // Credits are counted only for a first delivery; a response with amount 500 and
                // duplicate false adds 500 to the purchased quota.
                if (product != null && !dtgpDeliverPurchaseResponse.duplicate) {
                    int amount = product.amount;
                    GPPurchaseQuota.getInstance().addPurchasedCredits(amount);
                }
            }

            // set feeType to pay
            DtAppInfo.getInstance().setmFeeType(2);
            // Persists the fee type just set, and this runs for duplicate deliveries too.
            SharedPreferencesUtil.SaveFeeType();

            // A duplicate delivery is logged as a failure step and returns before the EventBus
            // post, balance refresh, toast and onDeliverSuccess.
            if (dtgpDeliverPurchaseResponse.duplicate) {
                GooglePlayBillingTracker.INSTANCE.trackGpDeliverDuplicateEvent();
                setSupportDataWhenRequestFailed(dtgpDeliverPurchaseResponse.getErrCode(), "Deliver duplicate", "gp_deliver");
                return;
            }

            // Subscribers on the default EventBus receive the full delivery response.
            EventBus.getDefault().post(new GooglePayResponseEvent(dtgpDeliverPurchaseResponse));
            setSupportDataWhenRequestSuccess(developerPayload, true, "gp_deliver");
            TpClient.getInstance().getMyBalance();
            GPBillingUI.showDeliverSuccessToast(silentCall);
            printLog("deliver success");
            if (billingCallback != null) {
                billingCallback.onDeliverSuccess();
            }
        } else {
            printLog("handleDeliverInAppProductResponse deliver failed. errorCode = " + dtgpDeliverPurchaseResponse.getErrCode());
            setSupportDataWhenRequestFailed(dtgpDeliverPurchaseResponse.getErrCode(), dtgpDeliverPurchaseResponse.getReason(), "gp_deliver");
            // For error code 7 the order is moved into the pending flow: the server's payload wins
            // over the local one when non-empty, and the method returns before the retry dialog
            // and onDeliverFailed.
            if (dtgpDeliverPurchaseResponse.getErrCode() == 7) {
                DTGPDeliverPurchaseResponse.Purchase purchaseRes = dtgpDeliverPurchaseResponse.purchase;
                String payload = developerPayload;

                if (purchaseRes != null) {
                    if (!TextUtils.isEmpty(purchaseRes.developerPayload)) {
                        payload = purchaseRes.developerPayload;
                    }
                }
                if (!TextUtils.isEmpty(payload)) {
                    GPBillingDao.deleteOrder(payload);
                    SharedPreferencesUtilForPurchase.setGooglePlayPendingSecretTime(System.currentTimeMillis());
                    // Copies the credit amount stored during verification into the pending-secret
                    // slot together with the current time and payload.
                    SharedPreferencesUtilForPurchase.setGooglePlayLastPurchaseAmountForPendingSecret(SharedPreferencesUtilForPurchase.getGooglePlayLastPurchaseAmountForPending());
                    SharedPreferencesUtilForPurchase.setGooglePlayPendingDeveloperPayload(payload);
                    UtilSecretary.secretaryGooglePlayPending();
                    GPBillingUI.showDeliverPendingDialog(activity, mIsPurchase500CreditsAndGiftNumber);
                    return;
                }
            }
            // Silent calls show no dialog, but onDeliverFailed below still fires with order status
            // 0.
            if (!silentCall) {
                boolean hasRetried = retryCount > 0;
                mCreditDeliverFailedDialog = GPBillingUI.showDeliverFailedDialogWithRetry(activity, developerPayload, hasRetried, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retryCount++;
                        showProgressDialog();
                        deliverInAppProduct(purchase, developerPayload, false);
                    }
                });
            }
            onSubsProductDeliverFailed(dtgpDeliverPurchaseResponse.getErrCode(), 0, dtgpDeliverPurchaseResponse.getReason());
        }
    }

    /**
     * Sends the subscription's original JSON and payload to the server for verification and
     * delivery. Empty purchase data ends the flow with only a tracker event, with no callback and
     * no dialog.
     */
    private void verifyAndDeliverSubsProduct(final String purchaseData, final String developerPayload, final boolean silentCall) {
        printLog("verifyAndDeliverSubsProduct");
        if (TextUtils.isEmpty(purchaseData)) {
            printLog("verifyAndDeliverSubsProduct purchaseData is empty");
            dismissProgressDialog();
            GooglePlayBillingTracker.INSTANCE.trackException("verifyAndDeliverSubsProduct - purchaseData is null");
            return;
        }

        GPBillingRequest.verifyAndDeliverSubsProduct(purchaseData, developerPayload, new DtRequestCallBack<DTGPSubsStatusResponse>() {
            @Override
            public void onRequestSuccessful(DTGPSubsStatusResponse response) {
                printLog("verifyAndDeliverSubsProduct onRequestSuccessful response = " + response);
                dismissProgressDialog();
                // statusRequested false marks this as the first pass, which allows one follow-up
                // status query.
                handleVerifyAndDeliverSubsProductResponse(response, developerPayload, purchaseData, false, silentCall);
            }

            @Override
            public void onRequestFailed(final DtRequestFailedReason requestFailedReason) {
                printLog("verifyAndDeliverSubsProduct onRequestFailed " + requestFailedReason);
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
                        if (billingCallBack != null) {
                            // The callback gets ERROR_CODE_REQUEST_FAILED with order status 0
                            // before the retry dialog, which is skipped for silent calls.
                            billingCallBack.onDeliverFailed(ERROR_CODE_REQUEST_FAILED, 0, requestFailedReason.getReason());
                        }
                        dismissProgressDialog();
                        showDeliverFailedDialog(silentCall, purchaseData, developerPayload);
                    }
                });
            }
        });
    }

    /**
     * Interprets a verify or status response. Order status 8 means delivered and 7 means failed;
     * both delete the local row. Any other status leads to one status query on the first pass and
     * a failure on the second. For example, verify returns status 3, getSubsProductStatus runs,
     * and a second 3 shows the retry dialog and reports onDeliverFailed with status 3.
     */
    private void handleVerifyAndDeliverSubsProductResponse(DTGPSubsStatusResponse response, String developerPayload, String purchaseData, boolean statusRequested, boolean silentCall) {
        if (response.isSuccess() && response.getData() != null) {
            int orderStatus = response.getData().getOrderStatus();
            printLog("handleVerifyAndDeliverSubsProductResponse orderStatus = " + orderStatus);
            if (orderStatus == 8) {
                // success: delete order info and refresh private phone numbers
                GPBillingDao.deleteOrder(response.getData().getDeveloperPayload());
                GPBillingRequest.getPrivatePhoneNumbers();
                GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
                if (billingCallBack != null) {
                    if (!silentCall) {
                        billingCallBack.onDeliverSuccess();
                    }
                }
            } else if (orderStatus == 7) {
                // failed: delete order and show deliver failed dialog
                GPBillingDao.deleteOrder(response.getData().getDeveloperPayload());
                if (!silentCall) {
                    GPBillingUI.showDeliverFailedDialog(activity, developerPayload);
                }
                onSubsProductDeliverFailed(response.getErrCode(), orderStatus, response.getReason());
            } else {
                // order status not in final states, need query subscription product status
                if (!statusRequested) {
                    getSubsProductStatus(developerPayload, purchaseData, silentCall);
                } else {
                    showDeliverFailedDialog(silentCall, purchaseData, developerPayload);
                    onSubsProductDeliverFailed(response.getErrCode(), orderStatus, response.getReason());
                }
            }
            // The success step is recorded for any successful response, even one whose order
            // status failed or is still open.
            if (statusRequested) {
                setSupportDataWhenRequestSuccess(developerPayload, true, "gp_sub_get_status");
            } else {
                setSupportDataWhenRequestSuccess(developerPayload, true, "gp_sub_verify");
            }
        } else {
            // err: 40400-active status
            if (response.getErrCode() == 40400) {
                printLog("handleVerifyAndDeliverSubsProductResponse subscription status is active");

                // delete order info
                GPBillingDao.deleteOrder(developerPayload);
                // query purchase numbers after delete order value in db
                GPBillingRequest.getPrivatePhoneNumbers();
                GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
                if (billingCallBack != null) {
                    if (!silentCall) {
                        billingCallBack.onDeliverSuccess();
                    }
                }
            } else {
                printLog("handleVerifyAndDeliverSubsProductResponse deliver failed "
                        + response.getErrCode());
                // The failure is reported before the dialog, so callbacks run even for silent
                // calls.
                onSubsProductDeliverFailed(response.getErrCode(), 0, response.getReason());
                showDeliverFailedDialog(silentCall, purchaseData, developerPayload);
                if (statusRequested) {
                    setSupportDataWhenRequestFailed(response.getErrCode(), response.getReason(), "gp_sub_get_status");
                } else {
                    setSupportDataWhenRequestFailed(response.getErrCode(), response.getReason(), "gp_sub_verify");
                }
            }
        }
    }

    /**
     * Asks the server for the current subscription status and feeds the answer back with
     * statusRequested true. The progress indicator is shown even for silent calls.
     */
    private void getSubsProductStatus(final String developerPayload, final String purchaseData, final boolean silentCall) {
        printLog("getSubsProductStatus");
        showProgressDialog();
        GPBillingRequest.getSubsProductStatus(developerPayload, new DtRequestCallBack<DTGPSubsStatusResponse>() {
            @Override
            public void onRequestSuccessful(DTGPSubsStatusResponse response) {
                printLog("getSubsProductStatus onRequestSuccessful response = " + response);
                dismissProgressDialog();
                handleVerifyAndDeliverSubsProductResponse(response, developerPayload, purchaseData, true, silentCall);
            }

            @Override
            public void onRequestFailed(DtRequestFailedReason reason) {
                printLog("getSubsProductStatus onRequestFailed" + reason);
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // A failed status request shows only the retry dialog and does not call
                        // onDeliverFailed.
                        showDeliverFailedDialog(silentCall, purchaseData, developerPayload);
                    }
                });
            }
        });
    }

    /**
     * Non-silent calls get a retry dialog that reruns verification non-silently when a network is
     * present; without one it shows the dialog again with a network toast, so the user can keep
     * retrying until a connection returns.
     */
    private void showDeliverFailedDialog(final boolean silentCall, final String purchaseData, final String developerPayload) {
        if (silentCall) {
            return;
        }

        GPBillingUI.showDeliverFailedDialogWithRetry(activity, developerPayload, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ToolsForConnect.checkHasNetworkNoShowDialog(getActivity(GPBillingManagerNew.this))) {
                    showProgressDialog();
                    verifyAndDeliverSubsProduct(purchaseData, developerPayload, false);
                } else {
                    showDeliverFailedDialog(false, purchaseData, developerPayload);
                    GPBillingUI.showNetworkErrorToast();
                }
            }
        });
    }

    /**
     * Has the server validate an in-app purchase before it is consumed. The progress indicator is
     * shown even for silent calls; a failed request only records the step, and leaves the local
     * order row as it was so retryDeliverFailedInAppOrder can pick it up.
     */
    private void verifyInAppProduct(final Purchase purchase, final String developerPayload, final boolean silentCall) {
        printLog("verifyInAppProduct purchase = " + purchase.getOrderId());
        showProgressDialog();
        GPBillingRequest.verifyInAppProduct(purchase, developerPayload, new DtRequestCallBack<DTGPVerifyPurchaseDataResponse>() {
            @Override
            public void onRequestSuccessful(DTGPVerifyPurchaseDataResponse dtgpVerifyPurchaseDataResponse) {
                dismissProgressDialog();
                handleVerifyInAppProductResponse(dtgpVerifyPurchaseDataResponse, purchase, developerPayload, silentCall);
            }

            @Override
            public void onRequestFailed(final DtRequestFailedReason dtRequestFailedReason) {
                printLog("verifyInAppProduct onRequestFailed " + dtRequestFailedReason);
                // Tracked before the activity check, so the event survives release.
                GooglePlayBillingTracker.INSTANCE.trackGpInAppVerifyFinishEvent(ERROR_CODE_REQUEST_FAILED);
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        setSupportDataWhenRequestFailed(ERROR_CODE_REQUEST_FAILED, dtRequestFailedReason.getReason(), "gp_verify");
                    }
                });
            }
        });
    }

    /**
     * Result 1 continues to consumption; any other result deletes the local order and consumes the
     * purchase as invalid. Only result 0 writes the failure step and the invalid-purchase tracker.
     */
    private void handleVerifyInAppProductResponse(final DTGPVerifyPurchaseDataResponse dtgpVerifyPurchaseDataResponse, final Purchase purchase, final String developerPayload, final boolean silentCall) {
        GooglePlayBillingTracker.INSTANCE.trackGpInAppVerifyFinishEvent(dtgpVerifyPurchaseDataResponse.getErrCode());

        if (dtgpVerifyPurchaseDataResponse.getResult() == 0) {
            setSupportDataWhenRequestFailed(dtgpVerifyPurchaseDataResponse.getErrCode(), dtgpVerifyPurchaseDataResponse.getReason(), "gp_verify");
            GooglePlayBillingTracker.INSTANCE.trackVerifyInAppFailedEvent(dtgpVerifyPurchaseDataResponse.getErrCode(), purchase.toString(), developerPayload);
        }

        if (dtgpVerifyPurchaseDataResponse.getResult() == 1) {
            DTVirtualProduct product = BillingMgr.getInstance().getLastPaymentItem();
            if (product != null) {
                // The amount from BillingMgr's last payment item is stored only when positive; the
                // pending-delivery branch copies it later.
                long creditNunmber = product.amount;
                if (creditNunmber > 0) {
                    SharedPreferencesUtilForPurchase.setGooglePlayLastPurchaseAmountForPending(creditNunmber);
                }
            }

            // consume
            handleConsumablePurchaseAsync(purchase, developerPayload, silentCall);
        } else {
            // delete current order info
            GPBillingDao.deleteOrder(developerPayload);
            // verify in app product failed, verify result is invalid, do consume async
            handleInvalidConsumablePurchaseAsync(purchase, developerPayload);
        }
    }

    /**
     * Consumes the verified purchase with Play and only then delivers it, moving the local row to
     * the consumed state first, so retryDeliverFailedInAppOrder resumes at delivery rather than
     * consuming twice.
     */
    private void handleConsumablePurchaseAsync(final Purchase purchase, final String developerPayload, final boolean silentCall) {
        printLog("handleConsumablePurchaseAsync");
        gpManager.consumePurchaseAsync(purchase, new GpConsumeListener() {
            @Override
            public void onConsumeSuccess(String token) {
                printLog("handleConsumablePurchaseAsync onConsumeSuccess");
                GooglePlayBillingTracker.INSTANCE.trackConsumeFinishEvent(0, "", getCurrentBusinessType(GPBillingManagerNew.this));
                // set order state is consumed
                GPBillingDao.setInAppOrderStateConsumed(developerPayload, purchase);
                // verify purchase success, consume credits product success, add credit to backend
                deliverInAppProduct(purchase, developerPayload, silentCall);
            }

            @Override
            public void onConsumeFail(final int errorCode, final String debugMsg) {
                printLog("handleConsumablePurchaseAsync onConsumeFail errorCode = " + errorCode + ", debugMessage = " + debugMsg);
                GooglePlayBillingTracker.INSTANCE.trackConsumeFinishEvent(errorCode, debugMsg, getCurrentBusinessType(GPBillingManagerNew.this));
                dismissProgressDialog();
                setSupportDataWhenRequestFailed(errorCode, debugMsg, "gp_consume");
                // ITEM_NOT_OWNED on a silent retry is taken as an earlier consume having
                // succeeded, so delivery proceeds silently.
                if (errorCode == BillingResponseCode.ITEM_NOT_OWNED && silentCall) {
                    // err:8, treat the purchase as consumed and deliver it
                    printLog("handleConsumablePurchaseAsync ITEM_NOT_OWNED");
                    GPBillingDao.setInAppOrderStateConsumed(developerPayload, purchase);
                    // add credit to backend
                    deliverInAppProduct(purchase, developerPayload, true);
                    GooglePlayBillingTracker.INSTANCE.trackException("consume - ITEM_NOT_OWNED");
                } else {
                    // error occurs, just show a dialog with retry button
                    if (!silentCall) {
                        boolean hasRetried = retryCount > 0;
                        mCreditDeliverFailedDialog = GPBillingUI.showDeliverFailedDialogWithRetry(getActivity(GPBillingManagerNew.this), developerPayload, hasRetried, true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                retryCount++;
                                showProgressDialog();
                                handleConsumablePurchaseAsync(purchase, developerPayload, false);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Handles a purchase the server rejected: an acknowledged purchase is left alone; otherwise it
     * is consumed, and the invalid-purchase dialog appears whether consumption succeeds or fails.
     */
    private void handleInvalidConsumablePurchaseAsync(final Purchase purchase, final String developerPayload) {
        printLog("handleInvalidConsumablePurchaseAsync purchase = " + purchase);
        if (purchase.isAcknowledged()) {
            printLog("handleInvalidConsumablePurchaseAsync purchase had consumed");
            dismissProgressDialog();
            return;
        }
        GooglePlayBillingTracker.INSTANCE.trackConsumeInvalidEvent();
        gpManager.consumePurchaseAsync(purchase, new GpConsumeListener() {
            @Override
            public void onConsumeSuccess(String token) {
                printLog("handleInvalidConsumablePurchaseAsync onConsumeSuccess");
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        GPBillingUI.showInvalidPurchaseDialog(getActivity(GPBillingManagerNew.this));
                    }
                });
            }

            @Override
            public void onConsumeFail(final int errorCode, final String debugMsg) {
                printLog("handleInvalidConsumablePurchaseAsync onConsumeFail errorCode = " + errorCode + ", debugMessage = " + debugMsg);
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        GPBillingUI.showInvalidPurchaseDialog(getActivity(GPBillingManagerNew.this));
                    }
                });
            }
        });
    }


    /**
     * An empty product list reports a null map at once and returns before any field is set or any
     * connection is built. Otherwise fields are stored, the timeout starts and GPManager is built
     * with a listener. Inside the listener, activity and billingCallback are the init parameters,
     * not the fields, so release does not stop these callbacks.
     */
    public void init(final Activity activity, final String skuType, @Nullable final List<DTGPInAppProduct> productList, @NonNull final GPBillingCallBack billingCallback, @NonNull GPUiCallBack uiCallback) {
        if (productList == null || productList.isEmpty()) {
            printLog("init productList is null");
            billingCallback.onShowProductList(skuType, null);
            return;
        }
        this.activity = activity;
        this.skuType = skuType;
        this.billingCallback = billingCallback;
        this.uICallBack = uiCallback;
        startBillingSupportTimer(skuType);
        gpManager = new GPManager.Builder(activity)
                .setGpServiceConnectListener(new GpServiceConnectListener() {
                    @Override
                    public void onServiceConnectFinish(final boolean isSuccess, int errorCode, String msg) {
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isSuccess) {
                                    // A repeated success is ignored until onServiceDisConnect
                                    // clears the flag, so a reconnect queries again.
                                    if (isGpServiceConnected) {
                                        return;
                                    }
                                    printLog("onServiceConnectSuccess");
                                    isGpServiceConnected = true;
                                    setIsBillingSupported(true);
                                    setisSubsSupported(gpManager.isSubsSupported());
                                    billingCallback.onServiceConnected();
                                    // Product details are queried only while the timeout is still
                                    // pending; queryPurchase runs on every first success either
                                    // way.
                                    if (billingSupportTimer != null) {
                                        List<String> skuList = getSkuListFromProducts(productList);
                                        queryProductDetails(skuType, skuList, productList);
                                        stopBillingSupportTimer();
                                    }
                                    queryPurchase(skuType);
                                } else {
                                    printLog("onServiceConnectFail");
                                    isGpServiceConnected = false;
                                    // Connection failure reports a null map, the same as the
                                    // timeout and a failed product query.
                                    billingCallback.onShowProductList(skuType, null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onServiceDisConnect() {
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                printLog("onServiceDisConnect");
                                // Only the shared billing flag and the connection flag are
                                // cleared; the subscription flag keeps its last value.
                                setIsBillingSupported(false);
                                isGpServiceConnected = false;
                            }
                        });
                    }
                })
                .build();

    }

    /**
     * Looks up details by the app product id, not by the Play id; returns null when the id is
     * absent, and a null id matches only a null key.
     */
    public ProductDetails getSkuDetailsByProductId(String productId) {
        ProductDetails skuDetails = null;
        for (Map.Entry<String, ProductDetails> entry : productIdToSkuDetailsMap.entrySet()) {
            if (TextUtils.equals(productId, entry.getKey())) {
                return entry.getValue();
            }
        }
        return skuDetails;
    }

    /**
     * Finds the details for the Play id in skuDetailsList; the loop does not stop at a match, so
     * the last matching entry wins. Without details it dismisses progress and returns with no
     * callback.
     */
    public void purchase(Activity activity, String oldSku, String sku) {
        ProductDetails skuDetails = null;
        for (ProductDetails details : skuDetailsList) {
            if (TextUtils.equals(details.getProductId(), sku)) {
                skuDetails = details;
            }
        }

        if (skuDetails == null) {
            printLog("purchase skuDetails = null");
            dismissProgressDialog();
            return;
        }
        printLog("purchase sku=" + sku + ", oldSku=" + oldSku);
        GooglePlayBillingTracker.INSTANCE.trackGpLaunchAppEvent(currentProductId, currentBusinessType);
        boolean isEUUser = RequestConsentManager.getInstance().isEUUser();
        if (!TextUtils.isEmpty(oldSku)) {
            // A non-empty oldSku selects the overload taking the old sku and the constant 5; the
            // EU consent flag is passed to both overloads.
            gpManager.purchase(activity, isEUUser, skuType, skuDetails, oldSku, 5, gpPurchaseListener);
        } else {
            gpManager.purchase(activity, isEUUser, skuType, skuDetails, gpPurchaseListener);
        }

        // Begin-checkout analytics are logged after the checkout launch call returns, using the
        // same micros conversion as the purchase event.
        if (isAdGuideBuy) {
            ProductDetails.OneTimePurchaseOfferDetails details = skuDetails.getOneTimePurchaseOfferDetails();
            if (details != null) {
                float price = details.getPriceAmountMicros() / 1000000f;
                FirebaseTracker.INSTANCE.logBeginCheckoutEvent(details.getPriceCurrencyCode(), skuDetails.getProductId(), price);
            }
        }
    }


    /**
     * gpManager is not cleared here, so the retry methods still find it after release; their UI
     * work then sees a null activity or callback.
     */
    public void release() {
        endConnection();
        activity = null;
        uICallBack = null;
        billingCallback = null;
    }

    private Activity getActivity(GPBillingManagerNew gpBillingManagerNew) {
        return gpBillingManagerNew.activity;
    }

    private void showProgressDialog() {
        if (uICallBack != null) {
            uICallBack.showProgressDialog();
        }
    }

    private void dismissProgressDialog() {
        if (uICallBack != null) {
            uICallBack.dismissProgressDialog();
        }
    }

    private String getCurrentProductId(GPBillingManagerNew gpBillingManagerNew) {
        return gpBillingManagerNew.currentProductId;
    }

    private String getCurrentBusinessType(GPBillingManagerNew gpBillingManagerNew) {
        return gpBillingManagerNew.currentBusinessType;
    }

    /**
     * Starts an in-app credit purchase by asking the server for an order. A null product or
     * product details not yet loaded end the call silently, with no toast or callback.
     */
    public void createInAppOrder(final DTVirtualProduct product, String last4Number, final String numberId, String couponId) {
        if (product == null) {
            printLog("createInAppOrder invalid params");
            return;
        }
        // The type and tracking fields are set before the details lookup, so they change even when
        // the call returns early.
        skuType = "inapp";
        currentProductId = product.getProductId();
        currentBusinessType = "purchase_credits";

        ProductDetails skuDetails = getSkuDetailsByProductId(product.getProductId());
        currentSkuDetails = skuDetails;
        if (currentSkuDetails == null) {
            printLog("createInAppOrder currentSkuDetails == null");
            return;
        }
        currentSku = currentSkuDetails.getProductId();
        // For example, amount 500 with coupon "c1" sets the flag, while amount 500 with no coupon
        // or amount 1000 with a coupon clears it.
        mIsPurchase500CreditsAndGiftNumber = product.amount == CREDIT_500 && !TextUtils.isEmpty(couponId);
        printLog("createInAppOrder currentSku = " + currentSku);
        showProgressDialog();
        GPBillingRequest.createInAppOrder(product, last4Number, numberId, couponId, new DtRequestCallBack<DTGPCreateInAppOrderResponse>() {
            @Override
            public void onRequestSuccessful(final DTGPCreateInAppOrderResponse response) {
                printLog("createInAppOrder onRequestSuccessful response = " + response);
                // The success handler runs on the request's callback thread, and checkout is
                // launched from there if the order is accepted.
                handleCreateInAppOrderResponse(response);
            }

            @Override
            public void onRequestFailed(DtRequestFailedReason reason) {
                printLog("createInAppOrder onRequestFailed " + reason);
                // The failure is tracked before the activity check, so it is recorded even after
                // release.
                PaymentTracker.INSTANCE.trackCreateOrderFinishEvent(getCurrentProductId(GPBillingManagerNew.this), ChatTraceHelper.PAY_GOOGLE_PAY, ERROR_CODE_REQUEST_FAILED, reason.getReason(), getCurrentBusinessType(GPBillingManagerNew.this));
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        GPBillingUI.showOrderCreateFailedToast();
                    }
                });
            }
        });
    }


    private String getCurrentSku(GPBillingManagerNew gpBillingManagerNew) {
        return gpBillingManagerNew.currentSku;
    }

    private GPBillingCallBack getBillingCallback(GPBillingManagerNew GPBillingManagerNew) {
        return GPBillingManagerNew.billingCallback;
    }

    private String getDeveloperPayload2(GPBillingManagerNew GPBillingManagerNew) {
        return GPBillingManagerNew.mDeveloperPayload;
    }

    private ProductDetails getCurrentSkuDetails(GPBillingManagerNew GPBillingManagerNew) {
        return GPBillingManagerNew.currentSkuDetails;
    }

    public boolean isCurrentSubsProduct() {
        return "subs".equals(skuType);
    }

    /**
     * 用户Google Pay支付操作回调
     */
    public interface GPBillingCallBack {
        /**
         * BillingClient初始化成功
         */
        void onServiceConnected();

        /**
         * 结果商品列表结果
         *
         * @param skuType
         * @param skuDetailsMap
         */
        void onShowProductList(String skuType, @Nullable Map<String, ProductDetails> skuDetailsMap);

        /**
         * 商品支付成功
         */
        void onPurchaseSuccess();

        /**
         * 商品支付成功，购买结果交付支付成功
         */
        void onDeliverSuccess();

        /**
         * 商品支付失败，可能失败可能取消
         *
         * @param errorCode
         * @param errorMsg
         * @param isCancel
         */
        void onPurchaseFailed(int errorCode, String errorMsg, boolean isCancel);

        /**
         * 商品支付成功，购买结果交付失败
         *
         * @param errorCode
         * @param orderStatus
         * @param errorMsg
         */
        void onDeliverFailed(int errorCode, int orderStatus, String errorMsg);

        /**
         * 查询商品已领取列表返回
         *
         * @param purchases
         */
        void onQueryPurchaseFinish(@Nullable List<Purchase> purchases);
    }

    /**
     * 用户Google Pay支付相关界面操作
     */
    public interface GPUiCallBack {

        /**
         * Called when an asynchronous step ends, successfully or not; some silent paths call it
         * too.
         */
        void dismissProgressDialog();

        /**
         * Called when Play or server work starts, including the silent verification and
         * status-query paths.
         */
        void showProgressDialog();
    }

    /**
     * Resumes unfinished credit orders from the local table and does nothing before gpManager
     * exists. Purchased-state rows restart at verification, since consumption has not happened
     * yet; consumed-state rows go straight to delivery. Rows with empty purchase data are skipped,
     * and a JSON error on one row is logged while the loop continues.
     */
    public synchronized void retryDeliverFailedInAppOrder(final boolean silentCall) {
        if (gpManager == null) {
            return;
        }
        // Dismisses a visible failure dialog first so the retries below do not stack another one
        // on top.
        if (mCreditDeliverFailedDialog != null && mCreditDeliverFailedDialog.isShowing()) {
            mCreditDeliverFailedDialog.dismiss();
        }
        List<BillingInfo> purchasedBillingInfos = GPBillingDao.getPurchasedStateOrders(false);
        List<BillingInfo> consumedBillingInfos = GPBillingDao.getConsumedStateOrders(false);

        if (purchasedBillingInfos.size() > 0 || consumedBillingInfos.size() > 0) {
            GooglePlayBillingTracker.INSTANCE.trackGpInAppRetryDeliverEvent();
            // Tagged only when there is something to retry, so an empty table leaves the previous
            // business type untouched.
            currentBusinessType = "purchase_credits";
        }

        for (BillingInfo billingInfo : purchasedBillingInfos) {
            printLog("retryDeliverFailedInAppOrder, purchasedOrders = " + billingInfo);
            String purchaseData = billingInfo.getPayment_info();
            String developerPayload = billingInfo.getPayment_id();
            if (!TextUtils.isEmpty(purchaseData)) {
                String signature = billingInfo.getGpPurchaseSignature();
                // A missing stored signature becomes an empty string because the Purchase
                // constructor takes a signature.
                if (TextUtils.isEmpty(signature)) {
                    signature = "";
                }
                try {
                    Purchase purchase = new Purchase(purchaseData, signature);
                    verifyInAppProduct(purchase, developerPayload, silentCall);
                } catch (JSONException e) {
                    e.printStackTrace();
                    printException("retryDeliverFailedInAppOrder create purchase failed", e);
                    GooglePlayBillingTracker.INSTANCE.trackException("retryDeliverFailedInAppOrder - JSONException " + e.getMessage());
                }
            }
        }

        for (BillingInfo billingInfo : consumedBillingInfos) {
            printLog("retryDeliverFailedInAppOrder, consumedOrder = " + billingInfo);
            String purchaseData = billingInfo.getPayment_info();
            String developerPayload = billingInfo.getPayment_id();
            if (!TextUtils.isEmpty(purchaseData)) {
                String signature = billingInfo.getGpPurchaseSignature();
                if (TextUtils.isEmpty(signature)) {
                    signature = "";
                }
                try {
                    Purchase purchase = new Purchase(purchaseData, signature);
                    deliverInAppProduct(purchase, developerPayload, silentCall);
                } catch (JSONException e) {
                    e.printStackTrace();
                    printException("retryDeliverFailedInAppOrder create purchase failed", e);
                    GooglePlayBillingTracker.INSTANCE.trackException("retryDeliverFailedInAppOrder - JSONException " + e.getMessage());
                }
            }
        }
    }

    /**
     * Resumes subscription orders stuck in the purchased state by acknowledging them again. With
     * no gpManager it builds one for the given activity, also overwriting the activity field, and
     * retries from the connect callback without moving to the UI thread. A failed connection is
     * only logged.
     */
    public synchronized void retryDeliverFailedSubsOrder(final Activity activity, final boolean silentCall) {
        // find order which has not delivered and retry deliver
        final List<BillingInfo> orders = GPBillingDao.getPurchasedStateOrders(true);
        if (orders.size() == 0) {
            printLog("no purchase state order");
            return;
        }
        for (BillingInfo order : orders) {
            printLog("retryDeliverFailedSubsOrder order = " + order);
        }
        if (gpManager == null) {
            // need to connect gp service firstly.
            this.activity = activity;
            gpManager = new GPManager.Builder(activity)
                    .setGpServiceConnectListener(new GpServiceConnectListener() {
                        @Override
                        public void onServiceConnectFinish(boolean isSuccess, int errorCode, String msg) {
                            if (isSuccess) {
                                retryDeliverFailedSubsOrder(orders, silentCall);
                            } else {
                                printLog("retryDeliverFailedSubsOrder onServiceConnectFinish failed");
                            }
                        }

                        @Override
                        public void onServiceDisConnect() {

                        }
                    })
                    .build();
        } else {
            retryDeliverFailedSubsOrder(orders, silentCall);
        }
    }

    /**
     * Each order with non-empty purchase data becomes a Purchase with an empty signature and is
     * sent through acknowledge, verify and deliver; rows that fail to parse are logged and
     * skipped.
     */
    private void retryDeliverFailedSubsOrder(List<BillingInfo> orders, boolean silentCall) {
        printLog("retryDeliverFailedSubsOrder silentCall = " + silentCall);
        for (BillingInfo order : orders) {
            String purchaseData = order.getPayment_info();
            String developerPayload = order.getPayment_id();

            if (!TextUtils.isEmpty(purchaseData)) {
                GooglePlayBillingTracker.INSTANCE.trackGpSubsRetryDeliverEvent();
                try {
                    Purchase purchase = new Purchase(purchaseData, "");
                    // Set inside the loop so the consume trackers during acknowledgement carry the
                    // subscription tag.
                    currentBusinessType = "purchase_private_number";
                    acknowledgeSubsPurchasesAsync(purchase, developerPayload, silentCall);
                } catch (JSONException e) {
                    e.printStackTrace();
                    printException("retryDeliverFailedSubsOrder create purchase failed", e);
                    GooglePlayBillingTracker.INSTANCE.trackException("retryDeliverFailedSubsOrder - JSONException " + e.getMessage());
                }
            }
        }
    }

    /**
     * Forwards a delivery failure to the billing callback when one is present; both the in-app and
     * subscription delivery paths use it.
     */
    private void onSubsProductDeliverFailed(int errCode, int orderStatus, String errDesc) {
        GPBillingCallBack billingCallBack = getBillingCallback(GPBillingManagerNew.this);
        if (billingCallBack != null) {
            billingCallBack.onDeliverFailed(errCode, orderStatus, errDesc);
        }
    }
}
