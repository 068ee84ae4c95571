/*
 * Runs the app's Google Play purchase flow through a single shared instance. It builds
 * RSA-encrypted, Base64-encoded order and verification requests for the TpClient server, reacts to
 * the server's create-order, verify and deliver responses, and hands the Google Play steps (setup,
 * purchase, consume) to a GPBillingHelper. An in-app purchase passes through
 * handleCreateGPInAppOrderResponse, launchPurchaseFlow, handleVerifyGPPurchaseDataResponse,
 * consumePurchaseAsync, deliverGPPurchase and handleDeliverGPPurchaseResponse, and each stage is
 * recorded in the local billing store and in the most recent support record. These asynchronous
 * steps share state through mutable fields: the bound activity, the chosen SkuDetails, the
 * developer payload, the purchase, and the current product id and business type.
 * GPBillingHelper.isBuyingInAppProduct() chooses the in-app or subscription branch at most steps,
 * so it has to keep the same value for the whole of one purchase.
 */
package me.elrania.app.im.googleplay;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.billing.BillingDB;
import me.elrania.app.im.billing.BillingInfo;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.billing.GPPurchaseQuota;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGPCreateInAppOrderResponse;
import me.elrania.app.im.datatype.DTGPCreateSubsOrderCmd;
import me.elrania.app.im.datatype.DTGPDeliverPurchaseCmd;
import me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse;
import me.elrania.app.im.datatype.DTGPSubsStatusCmd;
import me.elrania.app.im.datatype.DTGPVerifyPurchaseDataResponse;
import me.elrania.app.im.datatype.DTGPVerifySubsCmd;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.GooglePayResponseEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.pay.Keys;
import me.elrania.app.im.pay.RSACoder;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumberadbuy.event.AFEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.EventPaymentType;
import me.elrania.app.im.phonenumberadbuy.event.EventProductType;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.PaymentTracker;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.support.BaseSupport;
import me.elrania.app.im.support.PrivatePhoneSupport;
import me.elrania.app.im.support.PurchaseCreditsSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.PrivatePhoneInfoCanApplyUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForPurchase;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTGPInAppProduct;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import codec.Base64Coder;
import v2.ChatTraceHelper;

public class GPBillingManager {

    private static final String TAG = "GPBillingManager";

    /**
     * Receives the product list when the billing support check ends; the timeout path and the
     * empty-list path in this class both pass null instead of a map.
     */
    public interface GPBillingManagerListener {
        void onShowProductList(Map<String, com.android.billingclient.api.SkuDetails> stringSkuDetailsMap);
    }

    /**
     * Maps from product id to SkuDetails, kept apart for in-app items and subscriptions;
     * getSelfProductIdToSkuDetailMap picks one of them by the helper's current item type.
     */
    private Map<String, SkuDetails> selfProductIdToSkuDetailMapInApp;
    private Map<String, SkuDetails> selfProductIdToSkuDetailMapSubs;
    /**
     * Milliseconds to wait after billing setup starts before listeners are told to show the list
     * without SKU details.
     */
    public static final int BILLING_SUPPORT_TIME_OUT = 5000;
    /**
     * Timeout in milliseconds for the waiting dialog shown while a server request is outstanding.
     */
    public static final int TIME_OUT = 30000;
    /**
     * Request code handed to GPBillingHelper.launchPurchaseFlow when the Google Play purchase
     * screen is opened.
     */
    public static final int RC_LAUNCH_GOOGLE_PLAY = 10001;
    public static final int[] NOT_SUPPORT_COUNTRYS_ARRAY = new int[] { 86, 1 };

    private GPBillingHelper mBillingHelper;
    /**
     * Activity bound by onBindActivityCreate and set to null by onBindActivityDestroy. While it is
     * null, the dialog helpers show nothing and launchPurchaseFlow returns early.
     */
    private DTActivity activity;

    private boolean isInstalldGooglePlay;
    private boolean isBillingSupport;
    /**
     * SKU chosen by the caller through setSkuDetails. handleCreateGPInAppOrderResponse needs it to
     * be non-null before it stores the order and launches the purchase, and verification handling
     * passes it on to the consume steps.
     */
    private SkuDetails skuDetails;
    private boolean refreshSkuDetail;
    private ArrayList<GPBillingManagerListener> listeners = new ArrayList<>();
    /**
     * Payload the server returned for the current order. getGPSubsStatus sends it, and the
     * pending-delivery path falls back to it when the response carries none.
     */
    private String developerPayload;
    /**
     * Purchase handed to the consume steps after verification; when it is null, those steps only
     * dismiss the progress dialog.
     */
    private Purchase purchase;
    /**
     * One-shot fallback timer. Only startBillingSupportTimer creates it, and
     * stopBillingSupportTimer stops it and sets it to null.
     */
    private DTTimer BillingSupportTimer;

    private DTTimer getSkuDetailsTimer;

    private String lastRequestISO;

    private List<String> gpOwnedSubsSkuList;

    /**
     * Product id and business type of the latest order, passed as labels to the payment tracking
     * events.
     */
    private String currentProductId;
    private String currentBusinessType;

    /**
     * Returns the in-app map while the helper reports an in-app purchase, otherwise the
     * subscription map; callers must handle null, as getSkuDetail does.
     */
    public Map<String, SkuDetails> getSelfProductIdToSkuDetailMap() {
        if(GPBillingHelper.isBuyingInAppProduct()) {
            return selfProductIdToSkuDetailMapInApp;
        }else {
            return selfProductIdToSkuDetailMapSubs;
        }
    }

    /**
     * The constructor is private, so the holder is the only place that creates an instance. The
     * helper is built on the application context, so it does not depend on any single activity.
     */
    private GPBillingManager() {
        if (mBillingHelper == null) {
            mBillingHelper = new GPBillingHelper(DTApplication.getInstance());
        }
    }

    /**
     * The first call loads the holder class, and JVM class initialization builds INSTANCE exactly
     * once; every later call returns that same object.
     */
    public static GPBillingManager getInstance() {
        return GPBillingManagerHolder.INSTANCE;
    }

    public abstract static class GPBillingManagerHolder {
        public static final GPBillingManager INSTANCE = new GPBillingManager();
    }

    /**
     * Does nothing when no timer exists, which lets startBillingSupportTimer call it first to
     * cancel any earlier timer.
     */
    private void stopBillingSupportTimer() {
        TZLog.i(TAG, "stopBillingSupportTimer");
        if (BillingSupportTimer != null) {
            BillingSupportTimer.stop();
            BillingSupportTimer = null;
        }
    }

    /**
     * Replaces any running timer with a new one of BILLING_SUPPORT_TIME_OUT (5000 ms). When it
     * fires, every registered listener receives onShowProductList(null), and then the timer is
     * cleared.
     */
    private void startBillingSupportTimer(ArrayList<DTGPInAppProduct> gpProductList) {
        TZLog.i(TAG, "startBillingSupportTimer");
        stopBillingSupportTimer();
        BillingSupportTimer = new DTTimer(BILLING_SUPPORT_TIME_OUT, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                TZLog.i(TAG, "startBillingSupportTimer, time out. show directly.");
                for (GPBillingManagerListener listener : listeners) {
                    listener.onShowProductList(null);
                }
                stopBillingSupportTimer();
            }
        });
        BillingSupportTimer.start();
    }

    /**
     * With a non-empty list, starts the 5-second fallback timer and then billing setup for
     * itemType; the setup callback given here only logs the result. With a null or empty list,
     * each listener is told at once with null and no setup runs.
     */
    public void checkHasGPProduct(ArrayList<DTGPInAppProduct> gpProductList, String itemType) {
        TZLog.i(TAG, "checkHasGPProduct, itemType:" + itemType);
        if (gpProductList != null && gpProductList.size() > 0) {
            TZLog.i(TAG, "checkHasGPProduct, has billing products, start check is billing support.");
            startBillingSupportTimer(gpProductList);
            mBillingHelper.startSetup(new GPBillingHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(GPBillingResult result,  String delopePaload, String pruchaseData) {
                    TZLog.i(TAG, "onIabSetupFinished, result:" + result.toString());

                }
            }, itemType);
        } else {
            TZLog.i(TAG, "checkHasGPProduct, no billing products");
            for (GPBillingManagerListener listener : listeners) {
                listener.onShowProductList(null);
            }
        }
    }

    /**
     * Shows a waiting dialog on the bound activity for TIME_OUT ms and passes timeoutListener
     * along; nothing is shown when no activity is bound.
     */
    private void showProgressDialog(DTActivity.OnTimeoutListener timeoutListener) {
        TZLog.d(TAG, "showProgressDialog");
        if (activity != null) {
            activity.showWaitingDialog(TIME_OUT, R.string.wait, timeoutListener);
        }
    }

    /**
     * Falls back to the application's current activity when none is bound, so responses that
     * arrive after unbinding still close the waiting dialog on whatever screen is in front.
     */
    private void dismissProgressDialog() {
        TZLog.d(TAG, "dismissProgressDialog");
        if (activity != null) {
            activity.dismissWaitingDialog();
        } else {
            DTActivity topActivity = DTApplication.getInstance().getCurrentActivity();
            if(topActivity != null) {
                topActivity.dismissWaitingDialog();
            }
        }
    }

    private void showTimeOutToast() {
        Toast.makeText(DTApplication.getInstance(), R.string.operation_not_allowed_network_poor, Toast.LENGTH_LONG).show();
    }

    /**
     * This and the other dialog helpers return without showing anything for a null or finishing
     * activity; their single button only dismisses the dialog.
     */
    private void showConsumePurchaseFailedDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            TZLog.i(TAG, "showConsumePurchaseFailedDialog");
            CustomAlertDialog.showCustomAlertDialog(activity,activity.getString(R.string.warning),activity.getString(R.string.pay_google_play_consume_failed), null, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void showDeliverFailedDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            TZLog.i(TAG, "showDeliverFailedDialog");
            CustomAlertDialog.showCustomAlertDialog(activity,activity.getString(R.string.info),activity.getString(R.string.pay_google_play_deliver_failed), null, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows the pending-payment warning with two buttons. OK just closes it, and contact-us opens
     * the feedback screen prefilled with the developer payload. The showing and each button click
     * are sent to the billing tracker.
     */
    private void showDeliverPendingDialog(final Activity activity, final String developerPayload) {
        if (activity != null && !activity.isFinishing()) {
            TZLog.i(TAG, "GP Pending, showDeliverPendingDialog");
            GooglePlayBillingTracker.INSTANCE.trackGpPendingDialogShow();
            CustomAlertDialog cd = CustomAlertDialog.showCustomAlertDialog(activity,
                    activity.getString(R.string.warning),
                    activity.getString(R.string.google_play_error_pending_tip_conent),
                    null,
                    activity.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            GooglePlayBillingTracker.INSTANCE.trackGpPendingDialogOkClick();
                            dialog.dismiss();
                        }
                    },
                    DTApplication.getInstance().getApplicationContext().getString(R.string.contact_us_key),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GooglePlayBillingTracker.INSTANCE.trackGpPendingDialogContactUsClick();
                            dialog.dismiss();
                            FeedbackForMoreActivity.launch(activity,"Purchase Credits","","DeveloperPayload: " + developerPayload);
                        }
                    });
            // Stops the dialog from being cancelled, so it closes only through one of its two
            // buttons.
            cd.setCancelable(false);
        }
    }

    private void showInvalidPurchaseDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            TZLog.i(TAG, "showInvalidPurchaseDialog");
            CustomAlertDialog.showCustomAlertDialog(activity,activity.getString(R.string.error),activity.getString(R.string.more_get_credits_error_invalid), null, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Creates a Google Play subscription order for a private number.
     *
     * @param product     Selected product.
     * @param numberInfo  Combined number info.
     * @param rareNumInfo Rare number info.
     */
    public void createGPSubsOrder(DTVirtualProduct product, PrivatePhonePurchaseInfo numberInfo, PrivatePhoneInfoCanApply rareNumInfo) {
        TZLog.i(TAG, "createBillingOrder");
        // The tracking labels are set before the parameter check, so even a call that is rejected
        // changes what later tracking events report.
        currentBusinessType = "purchase_private_number";
        if(product != null) {
          currentProductId = product.getProductId();
        }

        // All three inputs are required. A missing one ends the call with only a log line: no
        // dialog, no request and no ad events.
        if (product == null || numberInfo == null || rareNumInfo == null) {
            TZLog.i(TAG, "createBillingOrder invalid params");
            return;
        }

        try {
            DTGPCreateSubsOrderCmd cmd = new DTGPCreateSubsOrderCmd();

            // The client IP goes into the command only when it is known and non-empty.
            String clientIp = DtAppInfo.getInstance().getClientIp();
            if (clientIp != null && !clientIp.isEmpty()) {
                cmd.clientIp = clientIp;
            }

            JSONObject jsonObj = new JSONObject();
            // Long.parseLong throws on a null or non-numeric id. The catch at the end then logs
            // the stack trace, and no order is sent.
            jsonObj.put("publicId", Long.parseLong(DtAppInfo.getInstance().getElraniaID()));
            jsonObj.put("userId", Long.parseLong(DtAppInfo.getInstance().getUserID()));
            jsonObj.put("deviceId", TpClient.getInstance().getDeviceId());
            jsonObj.put("paymentMethod", 2);

            //product
            JSONObject productJsonObj = new JSONObject();
            productJsonObj.put("mode", 2);
            productJsonObj.put("type", product.getType());
            productJsonObj.put("id", product.getProductId());
            productJsonObj.put("pmId", product.getProductId());
            productJsonObj.put("name", rareNumInfo.phoneNumber);
            productJsonObj.put("quantity", 1);
            // Sends the monthly or the yearly dollar price according to numberInfo.isMonth; for
            // example, isMonth true with monthDollarPrice 4.99 sends 4.99. The same value is also
            // reported to both ad-event trackers.
            double rareNumPrice = 0;
            if(numberInfo.isMonth) {
                rareNumPrice = numberInfo.monthDollarPrice;
            }else {
                rareNumPrice = numberInfo.yearDollarPrice;
            }
            productJsonObj.put("price", rareNumPrice);
            productJsonObj.put("currency", "USD");
            productJsonObj.put("callPlanType", 1);
            // The rare-number block is added only when the util returns one, so the product object
            // can lack privateNumInfo.
            JSONObject jsonObjRareNumInfo  = PrivatePhoneInfoCanApplyUtil.buildPrivateNumInfo(rareNumInfo, true);
            if (jsonObjRareNumInfo != null) {
                productJsonObj.put("privateNumInfo", jsonObjRareNumInfo);
            }

            jsonObj.put("product", productJsonObj);

            //client info
            JSONObject clientInfoJsonObj = DTSystemContext.getClientInfoForGP();
            if (clientInfoJsonObj != null) {
                jsonObj.put("clientInfo", clientInfoJsonObj);
            }

            String jsonStr = jsonObj.toString();
            TZLog.d(TAG, "createGPSubsOrder, encrypt before jsonStr: " + jsonStr);

            // The request body is the JSON encrypted with the pay public key and then
            // Base64-encoded. Any encryption failure throws into the catch before the dialog is
            // shown or the order is sent.
            String encryedInfo = Base64Coder.encryptBASE64(RSACoder.encryptByPublicKey(jsonStr.getBytes(), Keys.getPublicKeyForDTPay()));
            cmd.request = encryedInfo;

            // The dialog stays open until a later dismissProgressDialog closes it, or until it
            // times out and shows the poor-network toast.
            showProgressDialog(new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    showTimeOutToast();
                }
            });
            TpClient.getInstance().createGPSubsOrder(cmd);
            // The ad-buy order events are sent right after the request is queued, before the
            // server has answered.
            AFEventForAdBuy afEventForAdBuy = AFEventForAdBuy.getInstance();
            afEventForAdBuy.sendBuyOrderEvent(EventProductType.PHONE_NUMBER, EventPaymentType.GOOGLE_PLAY, rareNumPrice, product.getProductId());
            FBEventForAdBuy fbEventForAdBuy = FBEventForAdBuy.getInstance();
            fbEventForAdBuy.sendBuyOrderEvent(EventProductType.PHONE_NUMBER, EventPaymentType.GOOGLE_PLAY, rareNumPrice, product.getProductId());
        } catch (Exception e) {
            TZLog.e(TAG, "createGPSubsOrder exception e " + ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Handles the server's answer to an order request. On errCode 0 with a payload, the matching
     * support record gets the payload. The order is stored with state init and the Google Play
     * purchase is launched for that SKU only when skuDetails, the last payment item and the
     * payload are all present. Any other errCode is written to the support record and reported by
     * a toast or the quota dialog.
     */
    public void handleCreateGPInAppOrderResponse(DTGPCreateInAppOrderResponse response) {
        TZLog.i(TAG, "handleCreateGPInAppOrderResponse response: " + response.toString());

        int errCode = response.errCode;
        boolean isSucceed = false;
        // The waiting dialog is closed first, whatever the outcome.
        dismissProgressDialog();

        // google in app purchase track
        PaymentTracker.INSTANCE.trackCreateOrderFinishEvent(currentProductId, ChatTraceHelper.PAY_GOOGLE_PAY, errCode, response.reason, currentBusinessType);

        if (errCode == 0) {
            DTVirtualProduct dTVirtualProduct = BillingMgr.getInstance().getLastPaymentItem();
            String developerPayload = response.developerPayload;

            TZLog.d(TAG, "handleCreateGPInAppOrderResponse, dTVirtualProduct:" + dTVirtualProduct);

            if (!StringUtils.isEmpty(developerPayload)) {
                //track order id
                if(GPBillingHelper.isBuyingInAppProduct()){
                    BaseSupport baseSupport = SupportMgr.getInstance().getRecentItem(PurchaseCreditsSupport.class);
                    if (null!= baseSupport) {
                        PurchaseCreditsSupport purchaseReceiptSupport = (PurchaseCreditsSupport) baseSupport;
                        purchaseReceiptSupport.setOrderId(developerPayload);
                        purchaseReceiptSupport.setStep("gp_order");
                    }
                } else {
                    BaseSupport baseSupport = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
                    if(null != baseSupport) {
                        PrivatePhoneSupport purchasePrivatePhoneSupport = (PrivatePhoneSupport) baseSupport;
                        purchasePrivatePhoneSupport.setDevelopPayload(developerPayload);
                        purchasePrivatePhoneSupport.setStep("gp_sub_order");
                    }
                }
            }

            // skuDetails must have been set with setSkuDetails beforehand. Without it, nothing is
            // stored and the purchase screen does not open, and the user sees no message.
            if (skuDetails != null && dTVirtualProduct != null && developerPayload != null && !developerPayload.isEmpty()) {
                // Keeping the payload in the field lets getGPSubsStatus and the pending-delivery
                // path reuse it later.
                setDeveloperPayload(developerPayload);
                insertPurchaseToDB(developerPayload, skuDetails.getJson(), dTVirtualProduct.getProductId());
                isSucceed = true;
            }
        } else {
            TZLog.i(TAG, "handleCreateGPInAppOrderResponse failed, errorCode:" + response.errCode);
            if(GPBillingHelper.isBuyingInAppProduct()) {
                BaseSupport baseSupport = SupportMgr.getInstance().getRecentItem(PurchaseCreditsSupport.class);
                if (null!= baseSupport) {
                    PurchaseCreditsSupport purchaseReceiptSupport = (PurchaseCreditsSupport) baseSupport;
                    purchaseReceiptSupport.setErrorCode(errCode);
                    purchaseReceiptSupport.setErrorDes(response.reason);
                    purchaseReceiptSupport.setStep("gp_order");
                }
            }else {
                BaseSupport baseSupport = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
                if(null != baseSupport) {
                    PrivatePhoneSupport purchasePrivatePhoneSupport = (PrivatePhoneSupport) baseSupport;
                    purchasePrivatePhoneSupport.setPurchaseResult(errCode);
                    purchasePrivatePhoneSupport.setErrorReason(response.reason);
                    purchasePrivatePhoneSupport.setStep("gp_sub_order");
                }
            }
            // Show fail toast.
            if (errCode == 2001 || errCode == 9002) {
                showToastWhenRejectOrInBlackList();
            } else if(errCode == 64) { // quota not enough
                BillingMgr.getInstance().showQuotaNotEnoughDialog(activity, response.maxQuota, response.usedQuota);
            } else {
                Toast.makeText(DTApplication.getInstance(), DTApplication.getInstance().getString(R.string.pay_google_play_create_order_error), Toast.LENGTH_LONG).show();
            }
        }

        TZLog.i(TAG, "handleCreateGPInAppOrderResponse, isSucceed:" + isSucceed);

        if (isSucceed) {
            // skuDetails cannot be null here, because isSucceed becomes true only after that check
            // has passed.
            launchPurchaseFlow(skuDetails.getSku(), developerPayload);
        }
    }

    private void showToastWhenRejectOrInBlackList() {
        Toast.makeText(DTApplication.getInstance(),
                DTApplication.getInstance().getString(R.string.pay_google_play_create_order_failed),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Returns at once when the bound activity is missing or finishing. The finish callback passed
     * to the helper only logs.
     */
    public void launchPurchaseFlow(String inAppProductId, String developerPayload) {
        TZLog.i(TAG, "launchPurchaseFlow, inAppProductId:" + inAppProductId + ", developerPayload:" + developerPayload);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        mBillingHelper.launchPurchaseFlow(activity, inAppProductId, RC_LAUNCH_GOOGLE_PLAY,
                new GPBillingHelper.OnIabPurchaseFinishedListener() {
                    public void onIabPurchaseFinished(GPBillingResult result, Purchase info) {
                        TZLog.d(TAG, "onIabPurchaseFinished");
                    }
                }, developerPayload);
    }

    /**
     * Removes the local billing record keyed by the payload. It is called after a failed
     * verification, after a successful delivery, and when a delivery is pending.
     */
    public void deleteInvalidPurchase(String developerPayload) {
        BillingMgr.getInstance().deleteBillingInfoByPaymentId(developerPayload);
    }

    /**
     * Consumes a purchase the server rejected and then shows the invalid-purchase dialog, whatever
     * the consume result was. Null inputs only close the progress dialog, and nothing is consumed
     * when the purchase's SKU differs from skuDetails.
     */
    public void consumeInvalidPurchaseAsync(Purchase purchase, SkuDetails skuDetails) {
        if (purchase == null || skuDetails == null) {
            TZLog.i(TAG, "onVerifyGPPurchaseData, purchase is null, return.");
            dismissProgressDialog();
            return;
        }

        // The SKU must match, so only the purchase of the product currently being bought is
        // consumed here.
        if (purchase.getSku().equals(skuDetails.getSku())) {
            GooglePlayBillingTracker.INSTANCE.trackConsumeInvalidEvent();
            mBillingHelper.consumeAsync(purchase, new GPBillingHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, GPBillingResult result) {
                    TZLog.d(TAG, "consumeInvalidPurchaseAsync, result:" + result);
                    dismissProgressDialog();
                    showInvalidPurchaseDialog(activity);
                }
            });
        }

    }

    /**
     * Consumes a verified purchase and, once that succeeds, delivers its receipt to the server.
     * Null inputs or a failed logged-in network check end the call after closing the progress
     * dialog.
     */
    public void consumePurchaseAsync(Purchase purchase, SkuDetails skuDetails) {
        if (purchase == null || skuDetails == null) {
            TZLog.i(TAG, "consumePurchaseAsync, purchase is null, return.");
            dismissProgressDialog();
            return;
        }

        if (!ToolsForConnect.CheckNetworkStatusForLogined(activity)) {
            TZLog.i(TAG, "consumePurchaseAsync, network error");
            dismissProgressDialog();
            return;
        }

        if (purchase.getSku().equals(skuDetails.getSku())) {
            TZLog.i(TAG, "consumePurchaseAsync");
            mBillingHelper.consumeAsync(purchase, new GPBillingHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, GPBillingResult result) {
                    TZLog.i(TAG, "consumePurchaseAsync, result:" + result.toString());
                    dismissProgressDialog();
                    GooglePlayBillingTracker.INSTANCE.trackConsumeFinishEvent(result.getResponse(), "", "");
                    // On success, the helper's response code goes into the delivered receipt as
                    // response_code.
                    if (result.isSuccess()) {
                        updatePurchaseToConsumedState(developerPayload, purchase);
                        deliverGPPurchase(result.getResponse(), purchase);
                    } else {
                        TZLog.d(TAG, "consumer response:" + result.getResponse());
                        // Consume errors are written to the credits support record only for in-app
                        // items.
                        if(GPBillingHelper.isBuyingInAppProduct()) {
                            //tack consume error
                            BaseSupport baseSupport = SupportMgr.getInstance().getRecentItem(PurchaseCreditsSupport.class);
                            if (null != baseSupport) {
                                PurchaseCreditsSupport purchaseReceiptSupport = (PurchaseCreditsSupport) baseSupport;
                                purchaseReceiptSupport.setErrorCode(result.getResponse());
                                purchaseReceiptSupport.setErrorDes(result.getMessage());
                                purchaseReceiptSupport.setStep("gp_consume");
                            }
                        }

                        // A response of 8 still leads to delivery, with error code 0 in the
                        // receipt; any other failure shows the consume-failed dialog and nothing
                        // is delivered.
                        if (result.getResponse() == 8) {
                            deliverGPPurchase(0, purchase);
                        } else {
                            showConsumePurchaseFailedDialog(activity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends a subscription purchase to the server for verification. purchaseInfo is the purchase
     * JSON, and its fields are copied under the server's names.
     */
    public void verifyGPSubs(String purchaseInfo, boolean isAutoRenewing) {
        TZLog.i(TAG, "verifyGPSubs");
        // A null or empty string ends the call; text that is not valid JSON throws JSONException,
        // which the catch logs.
        if (StringUtils.isEmpty(purchaseInfo)) {
            TZLog.i(TAG, "verifyGPSubs invalid params");
            return;
        }
        try {
            JSONObject purchaseJsonObj = new JSONObject(purchaseInfo);
            DTGPVerifySubsCmd cmd = new DTGPVerifySubsCmd();
            String clientIp = DtAppInfo.getInstance().getClientIp();
            if (clientIp != null && !clientIp.isEmpty()) {
                cmd.clientIp = clientIp;
            }

            JSONObject requestData = new JSONObject();
            requestData.put("publicId", Long.parseLong(DtAppInfo.getInstance().getElraniaID()));
            requestData.put("userId", Long.parseLong(DtAppInfo.getInstance().getUserID()));
            requestData.put("deviceId", TpClient.getInstance().getDeviceId());
            requestData.put("paymentMethod", 2);
            // The opt getters turn missing fields into an empty string, false or 0 instead of
            // throwing; for example, a JSON without orderId sends pmOrderId as an empty string.
            requestData.put("developerPayload", purchaseJsonObj.optString("developerPayload"));
            requestData.put("pmOrderId", purchaseJsonObj.optString("orderId"));
            requestData.put("receipt", purchaseJsonObj.optString("purchaseToken"));
            // autoRenewing in the body comes from the purchase JSON, while the isAutoRenewing
            // argument is passed to TpClient separately.
            requestData.put("autoRenewing", purchaseJsonObj.optBoolean("autoRenewing"));
            requestData.put("packageName", purchaseJsonObj.optString("packageName"));
            requestData.put("productId", purchaseJsonObj.optString("productId"));
            requestData.put("purchaseTime", purchaseJsonObj.optLong("purchaseTime"));
            requestData.put("purchaseState", purchaseJsonObj.optInt("purchaseState"));

            String jsonStr = requestData.toString();
            // the request holds the purchase token, so its content is not logged
            TZLog.d(TAG, "verifyGPSubs, encrypt before send");

            // Encrypted and encoded the same way as the order request in createGPSubsOrder.
            String encryedInfo = Base64Coder.encryptBASE64(RSACoder.encryptByPublicKey(jsonStr.getBytes(), Keys.getPublicKeyForDTPay()));
            cmd.request = encryedInfo;
            TpClient.getInstance().verifyGPSubs(cmd, isAutoRenewing);
        } catch (Exception e) {
            TZLog.e(TAG, "verifyGPSubs exception e " + ExceptionUtils.getStackTrace(e));
        }

    }

    /**
     * Asks the server for the subscription status of the stored developer payload, and does
     * nothing when none is stored.
     */
    public void getGPSubsStatus() {
        TZLog.i(TAG, "getGPSubsStatus");
        // The field is read once into a local, so the emptiness check and the command both use the
        // same value.
        String tmpDeveloperPayLoad = developerPayload;
        if (StringUtils.isEmpty(tmpDeveloperPayLoad)) {
            TZLog.i(TAG, "getGPSubsStatus developerPayload empty");
            return;
        }
        DTGPSubsStatusCmd cmd = new DTGPSubsStatusCmd();
        String clientIp = DtAppInfo.getInstance().getClientIp();
        if (clientIp != null && !clientIp.isEmpty()) {
            cmd.clientIp = clientIp;
        }
        cmd.developerPayload = tmpDeveloperPayLoad;
        TpClient.getInstance().getGPSubsStatus(cmd);

    }

    /**
     * Handles the server's verification of an in-app purchase. For in-app items, any non-zero code
     * is first written to the credits support record. Code 0 marks the stored record as purchased
     * and consumes the purchase. Code -4 returns without changing anything. Every other code
     * deletes the local record and, for in-app items, consumes the purchase as invalid.
     */
    public void handleVerifyGPPurchaseDataResponse(DTGPVerifyPurchaseDataResponse response) {
        TZLog.i(TAG, "handleVerifyGPPurchaseDataResponse response: " + response.toString());
        String tmpDeveloperPayLoad = response.getDeveloperPayload();
        GooglePlayBillingTracker.INSTANCE.trackGpInAppVerifyFinishEvent(response.getErrCode());
        if(response.getErrCode() != 0 && GPBillingHelper.isBuyingInAppProduct()) {
            BaseSupport baseSupport = SupportMgr.getInstance().getRecentItem(PurchaseCreditsSupport.class);
            if (null!= baseSupport) {
                PurchaseCreditsSupport purchaseReceiptSupport = (PurchaseCreditsSupport) baseSupport;
                purchaseReceiptSupport.setErrorCode(response.getErrCode());
                purchaseReceiptSupport.setErrorDes(response.getReason());
                purchaseReceiptSupport.setStep("gp_verify");
            }
        }

        boolean isSucceed = false;
        if (response.getErrCode() == 0) {
            // Moves the local record from init to purchased before consumption starts.
            updatePurchaseState(tmpDeveloperPayLoad, "purchased");
            isSucceed = true;

        } else if (response.getErrCode() == -4) {
            //do nothing
            return;
        } else {
            deleteInvalidPurchase(tmpDeveloperPayLoad);
        }

        TZLog.i(TAG, "handleVerifyGPPurchaseDataResponse, isSucceed:" + isSucceed);

        if (isSucceed) {
            // The amount is saved now because handleDeliverGPPurchaseResponse copies it into the
            // pending values if delivery later reports code 7. For example, an item with amount
            // 500 saves 500, while an amount of 0 saves nothing.
            if(GPBillingHelper.isBuyingInAppProduct()) {
                //pending here to save amount
                DTVirtualProduct dTVirtualProduct = BillingMgr.getInstance().getLastPaymentItem();
                if(null != dTVirtualProduct) {
                    long amount = dTVirtualProduct.amount;
                    if(amount > 0) {
                        SharedPreferencesUtilForPurchase.setGooglePlayLastPurchaseAmountForPending(amount);
                    }
                }
            }
            // The consume steps use the purchase and skuDetails fields, not values taken from the
            // response.
            consumePurchaseAsync(purchase, skuDetails);
        } else {
            if(GPBillingHelper.isBuyingInAppProduct()) {
                consumeInvalidPurchaseAsync(purchase, skuDetails);
            }
        }
    }

    /**
     * Handles the delivery result. The private number list is requested whatever the result. On
     * success it refreshes the balance, stores any coupon, counts non-duplicate amounts toward the
     * purchase quota, deletes the local record and sets fee type 2. Unless the delivery is a
     * duplicate, it then posts a GooglePayResponseEvent and shows the success toast. On failure,
     * code 7 with a known payload saves the pending details and shows the pending dialog, and
     * every other failure shows the delivery-failed dialog.
     */
    public void handleDeliverGPPurchaseResponse(DTGPDeliverPurchaseResponse response) {
        TZLog.i(TAG, "handleDeliverGPPurchaseResponse response: " + response.toString());
        dismissProgressDialog();

        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        if (response.getErrCode() == 0) {
            TpClient.getInstance().getMyBalance();
            if (response.couponId != null) {
                PrivatePhoneDataMgr.getInstance().setCoupon(response.couponId);
            }

            if (response.purchase != null && response.purchase.product != null) {
                // A duplicate delivery adds nothing, so delivering the same purchase again does
                // not count its credits twice toward the quota.
                if (!response.duplicate) {
                    int purchaseAmount = response.purchase.product.amount;
                    TZLog.i(TAG, "handleDeliverGPPurchaseResponse, purchaseAmount:" + purchaseAmount);
                    GPPurchaseQuota.getInstance().addPurchasedCredits(purchaseAmount);
                }
            }

            // The record is deleted only when the response names a non-empty payload.
            if (response.purchase != null && response.purchase.developerPayload != null && !response.purchase.developerPayload.isEmpty()) {
                deleteInvalidPurchase(response.purchase.developerPayload);
            }

            DtAppInfo.getInstance().setmFeeType(2);
            SharedPreferencesUtil.SaveFeeType();

            // For a duplicate, processing stops after the tracking and the support record: no
            // success event, no payment-type save and no toast.
            if (response.duplicate) {
                GooglePlayBillingTracker.INSTANCE.trackGpDeliverDuplicateEvent();
                if(GPBillingHelper.isBuyingInAppProduct()) {
                    BaseSupport baseSupport = SupportMgr.getInstance().getRecentItem(PurchaseCreditsSupport.class);
                    if (null != baseSupport) {
                        PurchaseCreditsSupport purchaseReceiptSupport = (PurchaseCreditsSupport) baseSupport;
                        purchaseReceiptSupport.setErrorCode(response.getErrCode());
                        purchaseReceiptSupport.setErrorDes("Deliver duplicate");
                        purchaseReceiptSupport.setStep("gp_deliver");
                    }
                }
                return;
            }

            PaymentTracker.INSTANCE.trackDeliverSuccessEvent(ChatTraceHelper.PAY_GOOGLE_PAY, currentProductId, "purchase_credits");
            SharedPreferencesUtil.savePurchaseLastSuccessPaymentType(2);

            // Screens subscribed on the default EventBus receive the full delivery response.
            EventBus.getDefault().post(new GooglePayResponseEvent(response));

            if(GPBillingHelper.isBuyingInAppProduct()) {
                BaseSupport baseSupport = SupportMgr.getInstance().getRecentItem(PurchaseCreditsSupport.class);
                if(null != baseSupport) {
                    PurchaseCreditsSupport purchaseCreditsSupport = (PurchaseCreditsSupport) baseSupport;
                    purchaseCreditsSupport.setIsPurchaseSuceess(true);
                    purchaseCreditsSupport.setStep("gp_deliver");
                }
                TpClient.getInstance().getMyBalance();
            }

            Toast.makeText(DTApplication.getInstance(),
                    DTApplication.getInstance().getString(R.string.pay_google_play_deliver_succeed),
                    Toast.LENGTH_LONG).show();
        } else {
            TZLog.i(TAG, "handleDeliverGPPurchaseResponse, errorCode:" + response.getErrCode());
            PaymentTracker.INSTANCE.trackDeliverFailedEvent(currentProductId, response.getErrCode(), 0, response.getReason(), "purchase_credits");
            if(GPBillingHelper.isBuyingInAppProduct()) {
                BaseSupport baseSupport = SupportMgr.getInstance().getRecentItem(PurchaseCreditsSupport.class);
                if(null != baseSupport) {
                    PurchaseCreditsSupport purchaseCreditsSupport = (PurchaseCreditsSupport) baseSupport;
                    purchaseCreditsSupport.setErrorCode(response.getErrCode());
                    purchaseCreditsSupport.setErrorDes(response.getReason());
                    purchaseCreditsSupport.setStep("gp_deliver");
                }
            }

            if (response.getErrCode() == 7) {
                // google play pending.
                String payload = developerPayload;
                // The payload in the response takes priority over the stored field. For example,
                // stored A and response B gives B, while an empty response payload falls back to
                // A.
                if (response.purchase != null
                        && !StringUtils.isEmpty(response.purchase.developerPayload)) {
                    payload = response.purchase.developerPayload;
                }

                if (!StringUtils.isEmpty(payload) ) {
                    deleteInvalidPurchase(payload);
                    // The pending time, the amount saved at verification and the payload are
                    // written to preferences before the secretary is notified and the dialog is
                    // shown.
                    SharedPreferencesUtilForPurchase.setGooglePlayPendingSecretTime(System.currentTimeMillis());
                    long pendingItemAmount = SharedPreferencesUtilForPurchase.getGooglePlayLastPurchaseAmountForPending();
                    TZLog.i(TAG, "GP Pending, handleDeliverGPPurchaseResponse pending item amount:" + pendingItemAmount);
                    SharedPreferencesUtilForPurchase.setGooglePlayLastPurchaseAmountForPendingSecret(pendingItemAmount);
                    SharedPreferencesUtilForPurchase.setGooglePlayPendingDeveloperPayload(payload);
                    UtilSecretary.secretaryGooglePlayPending();

                    showDeliverPendingDialog(activity, payload);
                    return;
                }
            }
            // Also reached for code 7 when neither the response nor the field has a payload.
            showDeliverFailedDialog(activity);
        }
    }

    /**
     * The contains check keeps a single entry when the same listener is added twice.
     */
    public void addListener(GPBillingManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(GPBillingManagerListener listener) {
        listeners.remove(listener);
    }

    public boolean isBillingSupport() {
        return isBillingSupport;
    }

    /**
     * Sets the helper's item type first, so this lookup and later isBuyingInAppProduct checks
     * follow gpItemType. Returns null when the selected map is null, empty or has no entry for
     * productId.
     */
    public SkuDetails getSkuDetail(String productId, String gpItemType) {
        GPBillingHelper.setGPItemType(gpItemType);

        Map<String, SkuDetails> skuDetailsMap = getSelfProductIdToSkuDetailMap();
        if (skuDetailsMap == null || skuDetailsMap.size() == 0) {
            return null;
        }
        return skuDetailsMap.get(productId);
    }
    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    private void setActivity(DTActivity con) {
        this.activity = con;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    /**
     * Stores a new local record for the order with state init and the current time;
     * updatePurchaseState later moves it on, and deleteInvalidPurchase removes it.
     */
    public void insertPurchaseToDB(String developerPayload, String skuJsonInfo, String productId) {
        BillingInfo billingInfo = new BillingInfo(developerPayload, skuJsonInfo, 2, productId, 1);
        billingInfo.setOrderCreateTime(System.currentTimeMillis());
        billingInfo.setPurchaseState("init");

        BillingMgr.getInstance().addBillingInfo(billingInfo);
    }

    /**
     * Changes the stored state of the record with this payload, for example from init to purchased
     * after verification.
     */
    public void updatePurchaseState(String developerPayload, String state) {
        BillingDB.getInstance().updateGPPurchaseState(developerPayload, state);
    }

    public void updatePurchaseToConsumedState(String developerPayload, Purchase purchase) {

    }

    /**
     * Releases the helper. The singleton keeps the same helper reference afterwards, and the
     * constructor does not run again to create a new one.
     */
    public void disposeBillingHelper() {
        if (mBillingHelper != null) {
            mBillingHelper.dispose();
        }
    }

    public void onBindActivityCreate(DTActivity activity) {
        setActivity(activity);
    }

    /**
     * The activity is cleared before the dismiss, so dismissProgressDialog goes to the
     * application's current activity.
     */
    public void onBindActivityDestroy(DTActivity activity) {
        setActivity(null);
        dismissProgressDialog();
    }

    /**
     * Encrypts the text with the public key returned by Keys.recover and Base64-encodes the
     * result; any failure prints the stack trace and returns null.
     */
    private String encryptByPublicKey(String data) {
        String result = null;
        try {
            String myPublicKey = Keys.recover("KSApATkuXiJtPhQjOicFRys/IGwsNDEoL1MzIS8hbS8MNSIsACUrBTZCAionJSUlMQtFAUwoUQtYB1IBQF8DXisuUhpYEUFaQQBmXiMiHAUNEEA5LHoZHVIOKQIdLgMoayUqCCIhD00CXjVsABdRCz1WHRo9CnoDDy4hNw4xODo0QQUVJRsFBRAfLQkcWQ4eEyUpMDsFPEVCDBQTAhAeLi0BAV9XIyJdJiU/QTd5DiQeWkESJgddLEoLKE8BHhVbGTQoaF4SJg4PD0wnIV0aD04TIComJS4s",
                    "vendor.example");
            result = Base64Coder.encryptBASE64(RSACoder.encryptByPublicKey(data.getBytes(), myPublicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Puts the response code, the purchase's original JSON and its signature into one JSON object
     * and encrypts it. Returns null if building the object or encrypting it fails.
     */
    private String formatReceipt(int errorCode, String originalJson, String signature) {
        TZLog.i(TAG, "formatReceipt");
        try {
            JSONObject receipt = new JSONObject();
            receipt.put("response_code", errorCode);

            receipt.put("purchase_data", originalJson);
            receipt.put("data_signature", signature);
            return encryptByPublicKey(receipt.toString());
        } catch (Exception ex) {
            TZLog.i(TAG, "formatReceipt, exception:" + ex.toString());
        }
        return null;
    }

    /**
     * Sends the encrypted receipt to the server and shows the waiting dialog without a timeout
     * action. A null purchase or a failed encryption stops before anything is sent or shown.
     */
    public void deliverGPPurchase(int errorCode, Purchase purchase) {
        TZLog.i(TAG, "deliverGPPurchase");

        if (purchase == null) {
            return;
        }

        DTGPDeliverPurchaseCmd cmd = new DTGPDeliverPurchaseCmd();

        String encryedInfo = formatReceipt(errorCode, purchase.getOriginalJson(), purchase.getSignature());
        if (encryedInfo == null) {
            TZLog.i(TAG, "deliverGPPurchase, encryedInfo is null");
            return;
        }

        cmd.receipt = encryedInfo;
        showProgressDialog(null);
        TpClient.getInstance().deliverGPPurchase(cmd);
    }

    /**
     * Returns the field itself rather than a copy, so callers share the same list; it can be null.
     */
    public List<String> getGPOwnedSubsSkuList() {
        return gpOwnedSubsSkuList;
    }
}
