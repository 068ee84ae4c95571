/*
 * Shows the credit products a user can buy, the current balance, coupon offers and a gift entry,
 * and runs the Google Play in-app purchase for the chosen product. onCreate registers broadcasts
 * and UIMgr events, then calls checkProductList. That method either reuses the list cached in
 * BillingMgr or asks the server. The reply (event 1296) is cached by handleGetVirtualProductList
 * and posted as REFRESH_PRODUCT_LIST, which leads to showProductInfo, gpBillingManager.init and
 * its onShowProductList callback, then showProductList and showCoupon. A row click goes through
 * showPaymentChooseDialog, listOnitemClickGooglePlay, the quota check and onClickGooglePlay, which
 * creates the order. mProductListInfo, adapter, lastProductItem and tempJsonAction are shared
 * along that path.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.adapter.GetCreditsProductListAdapter;
import me.elrania.app.im.antifraud.AntiFraudMgr;
import me.elrania.app.im.billing.BTRPurchaseQuota;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.billing.CouponTableUtil;
import me.elrania.app.im.billing.GPPurchaseQuota;
import me.elrania.app.im.billing.PurchaseQuota;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse;
import me.elrania.app.im.datatype.DTGetCouponListCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.PurchasePaymentDialog;
import me.elrania.app.im.event.GooglePayResponseEvent;
import me.elrania.app.im.googleplay.GPBillingManagerNew;
import me.elrania.app.im.googleplay.GPBillingUI;
import me.elrania.app.im.headimg.FacebookHeadImageFetcher;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.coupon.CouponIAPBonusListWrapper;
import me.elrania.app.im.manager.coupon.CouponMgr;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.pay.PaymentTypeUtil;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneJsonAction;
import me.elrania.app.im.phonenumberadbuy.event.AFEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.EventPaymentType;
import me.elrania.app.im.phonenumberadbuy.event.EventProductType;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.PaymentTracker;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.purchaseadjust.PurchaseAdjustActivity;
import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager;
import me.elrania.app.im.purchaseadjust.tracker.PurchaseAdjustTracker;
import me.elrania.app.im.support.PurchaseCreditsSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.app.GoogleApiLocationHelper;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTProduct;
import me.syvovik.app.im.datatype.DTQueryHasMadeCallResponse;
import me.syvovik.app.im.datatype.DTQueryHasPurchasedCreditsResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;
import v2.PaymentEventCategory;

@Deprecated
public class PurchaseActivity extends DTActivity implements View.OnClickListener, Event {
    /**
     * Values for activityStatus. onStart sets START and onDestroy sets DESTROY; the
     * purchased-credits reply shows its "not paid" dialog only while the status is START.
     */
    public static final int START = 0;
    public static final int DESTROY = 1;
    /**
     * Request code whose RESULT_OK result, handled in onActivityResult, hides the package product
     * entrance.
     */
    public static final int REQUEST_CODE_PACKAGE_PURCHASE = 4096;
    /**
     * Intent extra naming the page that opened this screen; onCreate compares it with
     * FORM_PAGE_CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH.
     */
    public static final String FORM_PAGE = "from_page";
    /**
     * When FORM_PAGE carries this value, onCreate sends a tracking event for a click on the
     * low-balance reminder push.
     */
    public static final int FORM_PAGE_CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH = 111;
    public static final String TAG_SECRETARY = "secretary_watch";
    public static final String INTENT_AD_TYPE = "adType";
    public static final String TAG_SECRETARY_AD = "secretary_watch_ad";
    public static final String TAG_SECRETARY_VEDIO = "secretary_watch_vedio";
    /**
     * Extra holding a row index that performClickListView clicks automatically once the list is
     * shown; it only accepts indexes 0 to 2.
     */
    private static final String PERFORM_CLICK_POSITION = "perform_click_position";
    /**
     * JSON action extra that is attached to the order only when the clicked product's amount
     * reaches the INTENT_MIN_CREDIT threshold.
     */
    public static final String INTENT_JSON_ACTION = "jsonAction";
    /**
     * Minimum credit threshold extra, defaulting to 0, which disables forwarding of
     * INTENT_JSON_ACTION.
     */
    public static final String INTENT_MIN_CREDIT = "Credit";
    /**
     * When this extra is true, onDestroy skips gpBillingManager.release().
     */
    public static final String EXTRA_FORM_PRIVATE_NUMBER_BUY = "extra_from_private_number_buy";
    /**
     * Gift extras read by promptUserHasReceiveGift; the received-gift dialog appears only when
     * both this and INTENT_EXTRA_GIFT_SENDER_NAME are present.
     */
    public static final String INTENT_EXTRA_CREDIT_COUNT = "credits";
    public static final String INTENT_EXTRA_GIFT_SENDER_NAME = "name";
    /**
     * Request code compared in onActivityResult; on RESULT_OK the URL extra from
     * WebViewHelpActivity is handed to ToolsForAll.
     */
    private static int Help_RequestCode = 112;

    public static String tag = "PurchaseActivity";

    /**
     * Lifecycle flag compared with START before showing a dialog from a delayed server reply, so
     * no dialog is shown after onDestroy.
     */
    private int activityStatus = START;

    private LinearLayout backBtn;
    private LinearLayout helpBtn;
    private LinearLayout errorLayout;
    private Button errorBtn;
    private LinearLayout productLayout;
    private LinearLayout loadingLayout;
    private LinearLayout listLayout;
    private ListView listview;
    private RelativeLayout giftLayout;
    private RelativeLayout rlRedeem;
    private TextView myBalanceText;
    private FrameLayout flPurchasePointUserGrade;
    private TextView specialOfferTitle;
    private TextView specialOfferText;
    private ViewGroup mPackageProductEntranceView;

    /**
     * Created lazily on the first showProductList call and reused afterwards. Code that may run
     * before that point checks it for null; row clicks can only happen after it exists.
     */
    private GetCreditsProductListAdapter adapter;

    /**
     * intentJsonAction comes from the launching intent. tempJsonAction is the copy used for the
     * current click and is null when the clicked product is below intentCredit.
     */
    private String intentJsonAction;
    private String tempJsonAction;
    /**
     * Credit threshold from INTENT_MIN_CREDIT; 0 means no JSON action is ever forwarded.
     */
    private int intentCredit;
    private String mSecretaryOper;
    private boolean isFromPrivateNumberBuy;

    /**
     * Last successful product list response; it is set only by handleGetVirtualProductList for
     * errCode 0. paymentTypes and selfProductList must both be non-null before the list is drawn.
     */
    private DTGetVirtualProductListResponse mProductListInfo = null;
    /**
     * Reference to this activity, set to null in onDestroy so the asynchronous quota callback can
     * tell the screen is gone.
     */
    private DTActivity mActivity;
    /**
     * Coupon id sent with the last coupon order; it stays -1 until a usable coupon is applied in
     * onClickGooglePlay.
     */
    private int couponId = -1;
    private DTCouponType m_couponType = null;
    /**
     * Product of the last opened payment dialog. The billing delivery callbacks and the EventBus
     * success handler read it to attribute results, so it is set before the dialog appears.
     */
    private DTVirtualProduct lastProductItem;
    /**
     * Ten-second one-shot timer that clears isRequestProduct, so a lost product list reply does
     * not block later requests forever.
     */
    private DTTimer mRequestProductTimer;
    /**
     * When true, onResume clears it and redraws from the list cached in BillingMgr.
     */
    private boolean mNeedRefreshProductList = false;
    /**
     * Guard against duplicate product list requests. requestElraniaProductList sets it, and it is
     * cleared by the 1296 reply or by mRequestProductTimer.
     */
    private boolean isRequestProduct = false;
    /**
     * Records whether the pending purchased-credits query came from the gift button. The 2133
     * reply then posts RESPONSE_QUERY_PURCHASED_CREDITS and dismisses the waiting dialog.
     */
    private boolean isQueryPurchaseFromGift = false;
    /**
     * Billing helper owned by this screen. It is initialised in showProductInfo on every product
     * list refresh and released in onDestroy.
     */
    private GPBillingManagerNew gpBillingManager = new GPBillingManagerNew();

    /**
     * One receiver for all registered actions. Coupon and balance events mostly post handler
     * messages instead of touching views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After login, the screen reloads products, retries deliveries that failed earlier,
            // and quietly refreshes the purchased-credits flag; false means no gift dialog
            // follows.
            if (intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)) {
                checkProductList();
                gpBillingManager.retryDeliverFailedInAppOrder(true);
                queryPurchaseCreditFromServer(false);
            } else if (intent.getAction().equals(BroadcastAction.APP_CONNECTED_WITH_SERVER)) {
                TZLog.d(tag, " receive connected with server notiifcaiton");
            } else if (intent.getAction().equals(BroadcastAction.READ_BILLING_DB_FINISH)) {
                TZLog.i(tag, "mBroadcastReceiver...READ_BILLING_DB_FINISH");
            } else if (intent.getAction().equals(BroadcastAction.READ_COUPON_DB_INIT)) {
                TZLog.i(tag, "mBroadcastReceiver...READ_COUPON_DB_INIT");
                // Once the local coupon table is ready, the server is asked for coupons through
                // requestCouponList's reset/fetch rules.
                requestCouponList();
            } else if (intent.getAction().equals(BroadcastAction.READ_COUPON_DB_REREAD)) {
                TZLog.i(tag, "mBroadcastReceiver...READ_COUPON_DB_REREAD");
                mHandler.sendEmptyMessage(REFRESH_COUPON_LIST);
            } else if (intent.getAction().equals(BroadcastAction.CLEAR_COUPON_DB_FINISH)) {
                TZLog.i(tag, "mBroadcastReceiver...CLEAR_COUPON_DB_FINISH");
                mHandler.sendEmptyMessage(REFRESH_COUPON_LIST);
            } else if (intent.getAction().equals(BroadcastAction.INSERT_COUPON_DB_FINISH)) {
                TZLog.i(tag, "mBroadcastReceiver...INSERT_COUPON_DB_FINISH");
                // After new coupons are inserted, the table is read again with argument 2;
                // onCreate passes 1 for its first read.
                CouponTableUtil.readTable(2);
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_COUPON_TIMEOUT)) {
                TZLog.i(tag, "mBroadcastReceiver...REFRESH_COUPON_TIMEOUT");
                // On coupon timeout, the whole product list is redrawn, which ends in showCoupon
                // with the current coupon state.
                mHandler.sendEmptyMessage(REFRESH_PRODUCT_LIST);
            } else if (intent.getAction().equals(BroadcastAction.GET_BALANCE_SUCCESS)) {
                TZLog.i(tag, "mBroadcastReceiver...GET_BALANCE_SUCCESS");
                mHandler.sendEmptyMessage(REFRESH_MY_BALANCE);
            }
        }
    };

    /**
     * Message codes for mHandler. The switch below handles only some of them.
     */
    private final int REFRESH_GET_MY_BALANCE = 3;
    private final int REFRESH_MY_BALANCE = 5;
    private final int REFRESH_PRODUCT_LIST = 6;
    private final int REFRESH_COUPON_LIST = 61;
    private final int REFRESH_LIST_BG = 62;
    private final int ERROR_TIMEOUT = 7;
    private final int ERROR_INVALID_RECEIPT = 8;
    private final int ACCOUTN_INFO = 12;
    private final int REFRESH_BANNER_OFFER_ITEM = 13;

    private final int RESPONSE_QUERY_MADE_CALL = 15;
    private final int RESPONSE_QUERY_PURCHASED_CREDITS = 16;

    private GoogleApiLocationHelper.LocationHelperListener mLocationHelpListener;

    /**
     * Handler created with the activity, so its messages run on the main thread and may touch
     * views. onDestroy removes every pending message.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESPONSE_QUERY_MADE_CALL:
                    // Shows the gift entry from the server's made-call flag, which handleEvent
                    // stored for reply 2134 just before posting this message.
                    if (giftLayout != null) {
                        if (DtAppInfo.getInstance().isServerMadePstnCall()) {
                            giftLayout.setVisibility(View.VISIBLE);
                        } else {
                            giftLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case RESPONSE_QUERY_PURCHASED_CREDITS:
                    // A user the server marks as having bought credits goes straight to the gift
                    // screen; otherwise the "not paid" dialog is shown, but only while the
                    // activity is not destroyed.
                    if (DtAppInfo.getInstance().isServerPurchasedCredits()) {
                        Intent intent = new Intent(PurchaseActivity.this, GiftCreditsActivity.class);
                        startActivity(intent);
                    } else {
                        if (activityStatus == START) {
                            DialogUtil.ShowDialogForGiftNoPaid(PurchaseActivity.this);
                        }
                    }
                    break;
                case REFRESH_COUPON_LIST:
                    TZLog.i(tag, "REFRESH_COUPON_LIST...");
                    showCoupon();
                    break;
                case REFRESH_LIST_BG:
                    refreshProductListBg();
                    break;
                case REFRESH_MY_BALANCE:
                    setMyBalanceText();
                    break;
                case REFRESH_PRODUCT_LIST:
                    // All three parts are needed: drawing uses selfProductList and the payment
                    // dialog uses paymentTypes. If any is missing, every product area is hidden
                    // instead.
                    if (mProductListInfo != null && mProductListInfo.paymentTypes != null && mProductListInfo.selfProductList != null) {
                        showProductInfo();
                    } else {
                        if (mProductListInfo == null) {
                            TZLog.i(tag, "REFRESH_PRODUCT_LIST...productResponse == null");
                        } else {
                            if (mProductListInfo.paymentTypes == null) {
                                TZLog.i(tag, "REFRESH_PRODUCT_LIST...productResponse.getPaymentTypes()=null");
                            }
                            if (mProductListInfo.selfProductList == null) {
                                TZLog.i(tag, "REFRESH_PRODUCT_LIST...productResponse.getSelfProductList()=null");
                            }
                        }
                        goneLoadingAndProduct();
                    }
                    break;
                case ERROR_TIMEOUT:
                    Toast.makeText(PurchaseActivity.this, R.string.more_get_credits_error_not_connect, Toast.LENGTH_LONG).show();
                    break;
                case ERROR_INVALID_RECEIPT:
                    Toast.makeText(PurchaseActivity.this, R.string.more_get_credits_error_invalid, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Opens this class directly. onCreate still forwards to PurchaseAdjustActivity when that mode
     * is on.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Like launch(Context), but also asks the opened list to click row clickPosition
     * automatically; see performClickListView.
     */
    public static void launch(Context context, int clickPosition) {
        Intent intent = getIntentByPurchaseAdvance(context);
        intent.putExtra(PERFORM_CLICK_POSITION, clickPosition);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = getIntentByPurchaseAdvance(context);
        context.startActivity(intent);
    }

    /**
     * Picks PurchaseAdjustActivity when PurchaseAdjustManager reports that mode as open, else this
     * class.
     */
    private static Intent getIntentByPurchaseAdvance(Context context) {
        Intent intent;
        if (PurchaseAdjustManager.getInstance().isPurchaseAdjustOpen()) {
            intent = new Intent(context, PurchaseAdjustActivity.class);
        } else {
            intent = new Intent(context, PurchaseActivity.class);
        }
        return intent;
    }

    /**
     * Asks the server for the balance; the result comes back as GET_BALANCE_SUCCESS, which posts
     * REFRESH_MY_BALANCE.
     */
    private void requestMyBalance() {
        TpClient.getInstance().getMyBalance();
    }

    /**
     * Coupon list request with flag false; resetCouponList sends the same command with flag true.
     */
    private void getCouponList() {
        TZLog.i(tag, "getCouponList...start");
        DTGetCouponListCmd cmd = new DTGetCouponListCmd();
        cmd.flag = false;
        TpClient.getInstance().getCouponList(cmd);
    }

    private void resetCouponList() {
        TZLog.i(tag, "resetCouponList...start");
        DTGetCouponListCmd cmd = new DTGetCouponListCmd();
        cmd.flag = true;
        TpClient.getInstance().getCouponList(cmd);
    }

    /**
     * Runs only when CheckNetworkStatusForLoginedNoDialog passes. With no basic coupon it requests
     * a reset; with a usable one it fetches. With a resettable one it resets, increments resetNum
     * and stores the count when the id is not -1. In any other state it sends nothing.
     */
    private void requestCouponList() {
        if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            TZLog.i(tag, "requestCouponList...start");
            DTCouponType couponType = CouponMgr.getInstance().getBasicCouponForAdapter();
            if (couponType == null) {
                resetCouponList();
                return;
            }
            if (couponType.canUse()) {
                getCouponList();
            } else if (couponType.canReset()) {
                resetCouponList();
                couponType.resetNum++;
                if (couponType.getCouponId() > -1) {
                    CouponTableUtil.updateCouponIDForReset(couponType.getCouponId(), couponType.resetNum);
                }
            }
        }
    }

    /**
     * A negative balance is clamped to 0 before formatting, so -1.5 is shown as
     * GetCreditStrForCallRate(0).
     */
    private void setMyBalanceText() {
        float myBalance = DtAppInfo.getInstance().getBalance();
        if (myBalance < 0) {
            myBalance = 0;
        }
        TZLog.d(tag, "setMyBalanceText...myBalance=" + myBalance);

        String myBalanceStr = ToolsForCallRate.GetCreditStrForCallRate(myBalance);

        myBalanceText.setText(myBalanceStr);
    }

    /**
     * The error button listener is attached here, because setListener does not wire it.
     */
    private void showErrorLayout() {
        TZLog.i(tag, "showErrorLayout...");
        productLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorBtn.setOnClickListener(this);
    }

    /**
     * Loading state: the product area is visible with the spinner shown and the list hidden, until
     * showProductList swaps them.
     */
    private void showLoadingProduct() {
        TZLog.i(tag, "showLoadingProduct...");
        productLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
    }

    /**
     * Hides every product-related area, including the package entrance and point grade views, when
     * the product list reply is incomplete.
     */
    private void goneLoadingAndProduct() {
        TZLog.i(tag, "goneLoadingAndProduct...");
        productLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        mPackageProductEntranceView.setVisibility(View.GONE);
        flPurchasePointUserGrade.setVisibility(View.GONE);
    }

    /**
     * Both offer texts are hidden first, so an old offer never stays visible when the coupon is
     * gone or unusable. Nothing else happens until a full product list exists.
     */
    private void showCoupon() {
        specialOfferTitle.setVisibility(View.GONE);
        specialOfferText.setVisibility(View.GONE);

        if (mProductListInfo == null || mProductListInfo.paymentTypes == null || mProductListInfo.selfProductList == null) {
            TZLog.d(tag, "showCoupon...productResponse == null");
            return;
        }

        DTCouponType couponType = CouponMgr.getInstance().getBasicCouponForAdapter();

        if (null == couponType) {
            TZLog.d(tag, "showCoupon...couponType == null");
            setAdapterCouponNull();
        } else if (couponType.canUse()) {
            TZLog.d(tag, "showCoupon...couponType.canUse");
            // The wrapper class is given the current product list before the coupon is converted.
            // The result is cast to CouponIAPBonusListWrapper, so JSON2CouponBean must return that
            // type for the basic coupon.
            CouponIAPBonusListWrapper.setmProductListInfo(mProductListInfo);
            CouponIAPBonusListWrapper beanVirtual = (CouponIAPBonusListWrapper) CouponMgr.getInstance().JSON2CouponBean(couponType);
            String c = beanVirtual.toString();

            // An empty offer text is treated as no coupon: the adapter bonus is cleared instead of
            // drawn.
            if (c.isEmpty()) {
                TZLog.d(tag, "showCoupon...bean == null");
                setAdapterCouponNull();
            } else {
                TZLog.d(tag, "c =" + c);
                PurchaseAdjustTracker.showPurchaseCreditsPage("1", "0");
                if (!couponType.isUnLimitType()) {
                    specialOfferTitle.setVisibility(View.VISIBLE);
                    // The hour count comes from couponType.lifeTime. A count of 24 or more uses
                    // the one-day title; a smaller one is inserted into the special offer format
                    // string.
                    int timeHour = ToolsForTime.changeSecondTimeToHour(couponType.lifeTime);
                    if (timeHour >= 24) {
                        specialOfferTitle.setText(R.string.more_get_credits_purchase_special_for_one_day);
                    } else {
                        specialOfferTitle.setText(String.format(getString(R.string.more_get_credits_purchase_special), String.valueOf(ToolsForTime.changeSecondTimeToHour(couponType.lifeTime))));
                    }
                }

                // Newlines become <br> because Html.fromHtml treats raw newlines as plain spaces,
                // which would put all offer lines on one line.
                String s = c.replaceAll("\n", "<br>");
                specialOfferText.setText(Html.fromHtml(s));
                specialOfferText.setVisibility(View.VISIBLE);

                if (adapter != null) {
                    // Only time-limited coupons are added to CouponMgr's timeout list; unlimited
                    // ones are applied to the adapter without it.
                    if (!couponType.isUnLimitType()) {
                        CouponMgr.getInstance().addCouponToTimeOutList(couponType);
                    }
                    adapter.setCouponType(couponType);
                    adapter.setCreditsBonus(beanVirtual.getCreditsBonus());
                    adapter.notifyDataSetChanged();
                } else {
                    TZLog.i(tag, "showCoupon...couponType.canUse...adapter == null");
                }
            }
        } else if (couponType.canReset()) {
            TZLog.d(tag, "showCoupon...couponType.canReset");
            setAdapterCouponNull();
            resetCouponList();
            couponType.resetNum++;
            if (couponType.getCouponId() > -1) {
                CouponTableUtil.updateCouponIDForReset(couponType.getCouponId(), couponType.resetNum);
            }
        } else {
            TZLog.d(tag, "showCoupon...!couponType.canReset");
            setAdapterCouponNull();
        }
    }

    /**
     * Clears coupon and bonus from the adapter and reports the page with "0","0"; a displayed
     * coupon reports "1","0" instead.
     */
    private void setAdapterCouponNull() {
        if (adapter != null) {
            adapter.setCouponType(null);
            adapter.setCreditsBonus(null);
            adapter.notifyDataSetChanged();
        }
        PurchaseAdjustTracker.showPurchaseCreditsPage("0", "0");
    }

    /**
     * Position -1 clears the highlighted row, and notifyDataSetInvalidated rebuilds every row. It
     * runs in onPause and 300 ms after a purchase attempt that did not proceed.
     */
    private void refreshProductListBg() {
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Uses the list BillingMgr already holds when there is one, so reopening the screen skips the
     * network request.
     */
    private void checkProductList() {
        TZLog.i(tag, "checkProductList");
        if (BillingMgr.getInstance().getProductListInfo() == null) {
            requestElraniaProductList();
        } else {
            handleGetVirtualProductList(BillingMgr.getInstance().getProductListInfo());
        }
    }

    /**
     * Sends at most one request at a time. The current ISO code is stored in
     * GPBillingManagerNew.lastRequestISO when the request goes out, and the 10-second timer is
     * started to release the guard.
     */
    private void requestElraniaProductList() {
        if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            TZLog.i(tag, "requestElraniaProductList ");
            if (!isRequestProduct) {
                GPBillingManagerNew.lastRequestISO = DTSystemContext.getISOCode();
                TpClient.getInstance().getVirtualProductList(1);
                isRequestProduct = true;
                if (mRequestProductTimer != null) {
                    mRequestProductTimer.startTimer();
                }
            }
        }
    }

    // show exists product info from last request
    private void showProductInfo() {
        // Each call re-initialises the billing helper with the Google Play in-app ids from the
        // latest list. Its onShowProductList callback is what draws the rows.
        TZLog.i(tag, "showProductInfo");

        gpBillingManager.init(this, "inapp",
                mProductListInfo.gpInAppProductList,
                new GPBillingManagerNew.GPBillingCallBack() {
                    @Override
                    public void onPurchaseSuccess() {

                    }

                    @Override
                    public void onPurchaseFailed(int errCode, String desc, boolean isUserCancel) {
                        TZLog.i(tag, "onPurchaseFailed errorMsg = " + desc + ", isUserCancel = " + isUserCancel);
                        if (!isUserCancel) {
                            GPBillingUI.showPurchaseFailedDialog(PurchaseActivity.this, desc);
                        }
                    }

                    @Override
                    public void onDeliverSuccess() {
                        TZLog.i(tag, "onDeliverSuccess");
                        String productId = "";
                        if (lastProductItem != null) {
                            productId = lastProductItem.getProductId();
                        }
                        PaymentTracker.INSTANCE.trackDeliverSuccessEvent(ChatTraceHelper.PAY_GOOGLE_PAY,
                                productId,
                                "purchase_credits");
                    }

                    @Override
                    public void onDeliverFailed(int errCode, int httpCode, String httpMsg) {
                        if (lastProductItem != null) {
                            PaymentTracker.INSTANCE.trackDeliverFailedEvent(lastProductItem.getProductId(),
                                    errCode,
                                    httpCode,
                                    httpMsg,
                                    "purchase_credits");
                        }
                    }

                    @Override
                    public void onQueryPurchaseFinish(@Nullable List<Purchase> allPurchases) {

                    }

                    @Override
                    public void onShowProductList(String billingType, @Nullable Map<String, ProductDetails> inAppProducts) {
                        TZLog.i(tag, "onShowProductList");
                        showProductList(inAppProducts);
                    }

                    @Override
                    public void onServiceConnected() {
                        gpBillingManager.retryDeliverFailedInAppOrder(true);
                    }

                }, new GPBillingManagerNew.GPUiCallBack() {
                    @Override
                    public void showProgressDialog() {
                        // Waits up to 30000 ms, then shows the billing timeout toast.
                        PurchaseActivity.this.showWaitingDialog(30000, R.string.wait, new OnTimeoutListener() {
                            @Override
                            public void onTimeout() {
                                GPBillingUI.showTimeOutToast();
                            }
                        });
                    }

                    @Override
                    public void dismissProgressDialog() {
                        PurchaseActivity.this.dismissWaitingDialog();
                    }
                });
    }

    /**
     * Draws the rows for the cached list, merges the store SKU details into the adapter, wires row
     * clicks and applies the coupon. It returns without changes if the list is missing.
     */
    private void showProductList(Map<String, ProductDetails> inAppProducts) {
        TZLog.i(tag, "showProductList, inAppProducts:" + inAppProducts);
        if (mProductListInfo == null || mProductListInfo.selfProductList == null) {
            return;
        }

        productLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);

        // The first call creates and attaches the adapter; later calls only swap its data. Both
        // paths queue the one-time auto click.
        if (adapter == null) {
            adapter = new GetCreditsProductListAdapter(this, mProductListInfo.selfProductList);
            adapter.setSkuDetails(inAppProducts);
            listview.setAdapter(adapter);
            performClickListView();
        } else {
            adapter.setListData(mProductListInfo.selfProductList);
            adapter.setSkuDetails(inAppProducts);
            adapter.notifyDataSetChanged();
            performClickListView();
        }

        // Builds a comma-joined id list for ad tracking: ids a and b give "a,b," and the substring
        // removes the last comma. size() > 0 ensures there is a comma to remove.
        if ((mProductListInfo.selfProductList.size() > 0) && AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
            String productIds = "";
            for (DTProduct product : mProductListInfo.selfProductList) {
                productIds += product.getProductId() + ",";
            }
            productIds = productIds.substring(0, productIds.length() - 1);
            AFEventForAdBuy.getInstance().sendBuyViewEvent(EventProductType.CREDITS, productIds);
            FBEventForAdBuy.getInstance().sendBuyViewEvent(EventProductType.CREDITS, productIds);
        }

        // Called after the adapter holds the new rows, so the measurement covers the current list.
        ToolsForListView.SetListViewHeightBasedOnChildren(listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                collectAndUploadAntiFraudData();
                DTVirtualProduct productItem = adapter.getItem(position);
                // 200 is used only when the row has no product, to compare against intentCredit; a
                // real row uses its amount cast to int.
                int tempCredit = 200;
                if (productItem != null) {
                    tempCredit = (int) productItem.amount;
                    String bonusCouponTag;
                    if (adapter != null) {
                        DTProduct product = productItem;
                        int credtBonus = adapter.getCreditBonus(product.getProductId());
                        int couponId = adapter.getCouponType();
                        // A bonus of 50 with coupon id 12 gives the tag "[Bonus[12]]"; no bonus
                        // gives "[NoBonus]".
                        bonusCouponTag = credtBonus > 0 ? String.format("[Bonus[%s]]", couponId) : "[NoBonus]";
                        EventTracker.getInstance().trackAction(tag, String.format(ChatTraceHelper.PRODUCT_ID, new Object[]{product.getProductId()}), bonusCouponTag);
                    }
                }

                TZLog.i(tag, "onItemClick...position=" + position + " tempCredit=" + tempCredit + " intentCredit=" + intentCredit + " intentJsonAction=" + intentJsonAction);

                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                // Example: with intentCredit 500, a 1000-credit product forwards intentJsonAction,
                // while a 300-credit product or intentCredit 0 clears tempJsonAction.
                if (intentCredit > 0 && intentCredit <= tempCredit) {
                    tempJsonAction = intentJsonAction;
                } else {
                    tempJsonAction = null;
                }

                // Stops a second tap from opening another payment dialog while one is open.
                if (!isShowingPaymentChooseDialog) {
                    showPaymentChooseDialog(productItem, position);
                }
            }
        });

        // Runs after the adapter has data, so the coupon bonus is applied to the fresh rows.
        showCoupon();
    }

    /**
     * Set just before the choice is resolved, and cleared on pick, cancel or the single-option
     * path. An empty payment list returns before setting it.
     */
    private boolean isShowingPaymentChooseDialog;

    private void showPaymentChooseDialog(final DTVirtualProduct productItem, int position) {
        // Sets the shared tracking category to credits before any dialog events are sent.
        PaymentEventCategory.PAYMENT_DIALOG = PaymentEventCategory.PAY_FOR_CREDIT;

        if (mProductListInfo == null || productItem == null) {
            return;
        }

        // Stored before any early exit below, so later delivery callbacks refer to this product.
        lastProductItem = productItem;

        TZLog.i(tag, "showPaymentChooseDialog, payment type list: " + mProductListInfo.paymentTypes);

        // Starts from the server's payment types. Google Play is appended only when the billing
        // helper has store details for this product id.
        final ArrayList<String> paymentArray = PaymentTypeUtil.getStringPaymentList(mProductListInfo.paymentTypes);

        // check is has google play payment type
        ProductDetails skuDetail = gpBillingManager.getSkuDetailsByProductId(productItem.getProductId());
        TZLog.i(tag, "showPaymentChooseDialog, skuDetail:" + skuDetail);
        if (skuDetail != null && skuDetail.getProductId() != null) {
            paymentArray.add(DTApplication.getInstance().getString(R.string.pay_google_play));
        }

        if (paymentArray.size() == 0) {
            TZLog.i(tag, "showPaymentChooseDialog, paymentArray is null");
            return;
        }

        isShowingPaymentChooseDialog = true;

        String[] strPaymentArray = paymentArray.toArray(new String[paymentArray.size()]);

        final String productItemId = productItem.getProductId();
        final int productItemBonus = adapter.getCreditBonus(productItemId);
        // The balance before purchase, clamped at 0 as in setMyBalanceText, is kept for the
        // support record.
        final String preBalance = ToolsForCallRate.GetCreditStrForCallRate(Math.max(0f, DtAppInfo.getInstance().getBalance()));
        String currencyStr = "(" + ToolsForAll.getCurrencyPriceStr(productItem.currency) + ")";

        ArrayList newPaymentTypeArray = PaymentTypeUtil.getIntegerPaymentList(paymentArray);

        EventTracker.getInstance().trackDisplay(PaymentEventCategory.PAYMENT_DIALOG, new String[]{ChatTraceHelper.PAYMENT_TYPE_SHOW, newPaymentTypeArray.toString()});
        TZLog.i(tag, "showPaymentChooseDialog, payment type list filter: " + newPaymentTypeArray);

        // With exactly one option no dialog appears: if that option is Google Play the purchase
        // starts at once; for any other single option nothing further happens.
        if (strPaymentArray.length == 1) {
            if (strPaymentArray[0].equals(DTApplication.getInstance().getString(R.string.pay_google_play))) {
                listOnitemClickGooglePlay(productItem);
            }
            isShowingPaymentChooseDialog = false;
            return;
        }

        // The listener closes over the product, its bonus and the balance taken before the dialog
        // opened, so later changes to the list do not alter this purchase's record.
        PurchasePaymentDialog dialog = new PurchasePaymentDialog(this, strPaymentArray, new PurchasePaymentDialog.OnPaymentClickListener() {
            @Override
            public void onPaymentClick(String paymentType) {
                TZLog.i(tag, "PurchasePaymentDialog onPaymentClick, paymentType:" + paymentType);
                isShowingPaymentChooseDialog = false;

                if (StringUtils.isEmpty(paymentType)) {
                    return;
                }

                String payTypeTag = "";
                // Only Google Play starts a purchase here. Any choice is still tracked and
                // recorded as a PurchaseCreditsSupport item.
                if (paymentType.equals(DTApplication.getInstance().getString(R.string.pay_google_play))) {
                    payTypeTag = ChatTraceHelper.PAY_GOOGLE_PAY;
                    listOnitemClickGooglePlay(productItem);
                }

                if (adapter != null) {
                    int couponId = adapter.getCouponType();
                    String bonusCoupon = "";
                    bonusCoupon = productItemBonus > 0 ? String.format("[Bonus[%s]]", couponId) : "[NoBonus]";
                    EventTracker.getInstance().trackAction(PaymentEventCategory.PAYMENT_DIALOG, String.format(ChatTraceHelper.PRODUCT_ID, new Object[]{productItemId}), bonusCoupon, payTypeTag);
                }

                // The price string is the product price followed by the currency text in
                // parentheses.
                PurchaseCreditsSupport support = new PurchaseCreditsSupport(productItem.getName(),
                        paymentType, preBalance, productItemId, productItem.price + currencyStr);
                support.setProductBonus(productItemBonus);

                SupportMgr.getInstance().addItem(support);
            }

            @Override
            public void onCancel() {
                TZLog.i(tag, "PurchasePaymentDialog onCancel");
                isShowingPaymentChooseDialog = false;
                String bonusCoupon = "";
                if (adapter != null) {
                    int couponId = adapter.getCouponType();
                    bonusCoupon = productItemBonus > 0 ? String.format("[Bonus[%s]]", couponId) : "[NoBonus]";
                    EventTracker.getInstance().trackAction(PaymentEventCategory.PAYMENT_DIALOG, String.format(ChatTraceHelper.PRODUCT_ID, new Object[]{productItemId}), bonusCoupon, "Back");
                }
            }
        });

        dialog.show();
    }

    /**
     * Reads the gift extras from the current intent. onNewIntent calls setIntent first, so a new
     * gift intent shows its own dialog.
     */
    private void promptUserHasReceiveGift() {
        Intent intent = getIntent();
        String creditCount = intent.getStringExtra(INTENT_EXTRA_CREDIT_COUNT);
        String senderDisplayname = intent.getStringExtra(INTENT_EXTRA_GIFT_SENDER_NAME);
        TZLog.d(tag, " creditCount=" + creditCount + " displayName=" + senderDisplayname);

        if ((creditCount != null) && (senderDisplayname != null)) {
            DialogUtil.showReceivedGiftDialog(this, senderDisplayname, creditCount);
        }
    }

    /**
     * The default handling already finishes the activity; finish() repeats that.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The package entrance starts hidden; no code here shows it.
     */
    private void initPackageProductEntranceUI() {
        mPackageProductEntranceView = findViewById(R.id.layout_package_entrance);
        mPackageProductEntranceView.setVisibility(View.GONE);
    }

    /**
     * Must run after setContentView. The balance text is filled at once from the cached value and
     * updated when GET_BALANCE_SUCCESS arrives.
     */
    private void initView() {
        backBtn = (LinearLayout) findViewById(R.id.get_credits_back);
        errorLayout = (LinearLayout) findViewById(R.id.get_credits_order_error);
        errorBtn = (Button) findViewById(R.id.get_credits_order_error_btn);
        productLayout = (LinearLayout) findViewById(R.id.get_credits_product);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        specialOfferTitle = (TextView) findViewById(R.id.special_offer_title);
        specialOfferText = (TextView) findViewById(R.id.special_offer_text);
        listview = (ListView) findViewById(R.id.product_list);
        giftLayout = (RelativeLayout) findViewById(R.id.gift_layout);
        rlRedeem = (RelativeLayout) findViewById(R.id.rl_redeem);
        myBalanceText = (TextView) findViewById(R.id.public_credit_my_balance);
        setMyBalanceText();

        flPurchasePointUserGrade = findViewById(R.id.fl_purchase_point_user_grade);
        PointManager.getInstance().attachPointPurchaseTag(flPurchasePointUserGrade);

        initPackageProductEntranceUI();
    }

    /**
     * Runs on every onStart, so gift visibility is checked again each time the screen returns. The
     * local one-minute call flag wins, then the stored server flag; only then may the server be
     * queried, with the reply arriving as event 2134.
     */
    private void setListener() {
        backBtn.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        rlRedeem.setOnClickListener(this);

        boolean isPstnCalledOneMinuteDuration = DtAppInfo.getInstance().isPstnCalledOneMinuteDuration();
        TZLog.i(tag, "setListener...isPstnCalledOneMinuteDuration=" + isPstnCalledOneMinuteDuration + "; isUserEverIAP=" + DtAppInfo.getInstance().isUserEverIAP());
        if (isPstnCalledOneMinuteDuration) {
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            boolean serverMadePstnCall = DtAppInfo.getInstance().isServerMadePstnCall();
            TZLog.i(tag, "setListener...serverPstnCall=" + serverMadePstnCall);
            if (serverMadePstnCall) {
                giftLayout.setVisibility(View.VISIBLE);
            } else {
                long lastQueryTime = DtAppInfo.getInstance().getQueryLastTimeForPstnCall();
                long currentTime = System.currentTimeMillis();

                // never queried before, so ask the server
                if ((lastQueryTime == 0)
                        || !ToolsForTime.GetDifferedDayFromDay(lastQueryTime, currentTime)) {
                    TpClient.getInstance().queryHasMadePstnCall();
                } else {
                    giftLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Users already marked as buyers by the server go straight to the gift screen, but only for a
     * gift-button query. Otherwise the server is asked, under the same stored-time rule as
     * setListener. When that rule blocks the query, a gift-button query shows the "not paid"
     * dialog at once.
     */
    private void queryPurchaseCreditFromServer(boolean isQueryPurchaseFromGift) {
        boolean isPurchaseFromServer = DtAppInfo.getInstance().isServerPurchasedCredits();
        TZLog.i(tag, "queryPurchaseCreditFromServer, isFromGift:" + isQueryPurchaseFromGift + ", serverPurchased:" + isPurchaseFromServer);
        if (isPurchaseFromServer) {
            if (isQueryPurchaseFromGift) {
                Intent intent = new Intent(this, GiftCreditsActivity.class);
                startActivity(intent);
            }
        } else {
            if (!ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                return;
            }
            //query server
            this.isQueryPurchaseFromGift = isQueryPurchaseFromGift;

            long lastQueryTime = DtAppInfo.getInstance().getQueryLastTimeForPurchasedCredits();
            long currentTime = System.currentTimeMillis();

            if (lastQueryTime == 0 || !ToolsForTime.GetDifferedDayFromDay(lastQueryTime, currentTime)) {
                if (isQueryPurchaseFromGift) {
                    // The waiting dialog is shown only for gift-button queries; handleEvent
                    // dismisses it when the reply arrives.
                    showWaitingDialog(R.string.wait);
                }
                TpClient.getInstance().queryHasPurchasedCredits();
            } else {
                if (isQueryPurchaseFromGift) {
                    DialogUtil.ShowDialogForGiftNoPaid(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.get_credits_back) {
            EventTracker.getInstance().trackAction(tag, "Back");
            finish();
        } else if (viewId == R.id.get_credits_order_error_btn) {
            EventTracker.getInstance().sendEvent("get_credits", "get_credits_to_report", null, 0);
            TZLog.i(tag, "onClick...get_credits_order_error_btn");
            // Opens an email report that carries the billing records from BillingMgr.
            ToolsForEmail.SendEmailForGetCredits(this, BillingMgr.getInstance().getBillingDBList());
        } else if (viewId == R.id.gift_layout) {
            EventTracker.getInstance().trackAction(tag, "Gift");
            // Users with the local purchase flag open the gift screen directly; others need the
            // server check first.
            if (DtAppInfo.getInstance().isUserEverIAP()) {
                Intent intent = new Intent(this, GiftCreditsActivity.class);
                startActivity(intent);
            } else {
                queryPurchaseCreditFromServer(true);
            }
        } else if (viewId == R.id.rl_redeem) {
            EventTracker.getInstance().sendEvent("get_credits", "get_credits_click_redeem", null, 0);
            EventTracker.getInstance().trackAction(tag, "Redeem");
            Intent intent = new Intent(this, RedeemCodeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * EventBus delivers this on the main thread. Only errCode 0 counts as success, and the success
     * events are attributed to lastProductItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGooglepayResponseEvent(GooglePayResponseEvent event) {

        if (event == null) {
            return;
        }
        DTGPDeliverPurchaseResponse response = event.getResponse();
        if (response == null) {
            return;
        }

        if (response.getErrCode() == 0) {
            if (lastProductItem != null) {
                PaymentTypeUtil.updateADFreeTime(lastProductItem);
                AFEventForAdBuy.getInstance().sendBuySuccessEvent(EventProductType.CREDITS, EventPaymentType.GOOGLE_PLAY,
                        lastProductItem.priceUSD, lastProductItem.getProductId());
                FBEventForAdBuy.getInstance().sendBuySuccessEvent(EventProductType.CREDITS, EventPaymentType.GOOGLE_PLAY,
                        lastProductItem.priceUSD, lastProductItem.getProductId());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TZLog.i(tag, "onCreate");
        super.onCreate(savedInstanceState);
        if (PurchaseAdjustManager.getInstance().isPurchaseAdjustOpen()) {
            Intent intent = getIntent();
            intent.setClass(this, PurchaseAdjustActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        mActivity = this;
        java.lang.String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
        };
        // Location and phone-state permissions are requested through runWithPermission before the
        // layout is set.
        runWithPermission("purchase", false, permissions, null);
        EventTracker.getInstance().trackScreen(tag);
        EventTracker.getInstance().sendEvent("get_credits", "purchase_credits_view", null, 0);
        setContentView(R.layout.activity_purchase);
        adjustResize(PurchaseActivity.this);

        // Every action gets its own filter on the same receiver; onDestroy removes all of them
        // with one unregisterReceiver call.
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.REFRESH_SUPEROFFERWALL));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.GET_BALANCE_SUCCESS));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.APP_LOGIN_SUCCESS));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.APP_CONNECTED_WITH_SERVER));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.READ_BILLING_DB_FINISH));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.READ_COUPON_DB_INIT));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.READ_COUPON_DB_REREAD));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.INSERT_COUPON_DB_FINISH));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.REFRESH_COUPON_TIMEOUT));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.CLEAR_COUPON_DB_FINISH));

        // Server replies for these ids arrive in handleEvent; unregisterActivityEvent in onDestroy
        // removes them.
        UIMgr.getInstance().registerActivityEvent(2134, this);
        UIMgr.getInstance().registerActivityEvent(2133, this);
        UIMgr.getInstance().registerActivityEvent(788, this);
        UIMgr.getInstance().registerActivityEvent(1296, this);

        // The first-visit flag is cleared both in memory and in shared preferences.
        if (DtAppInfo.getInstance().isFirstGoIntoGetCreditView()) {
            DtAppInfo.getInstance().setFirstGoIntoGetCreditView(false);
            SharedPreferencesUtil.SaveIsFirstGoIntoGetCreditView(false);
        }

        Intent intent = getIntent();
        if (intent != null) {
            intentJsonAction = intent.getStringExtra(INTENT_JSON_ACTION);
            // Defaults to 0 when absent, which turns off INTENT_JSON_ACTION forwarding.
            intentCredit = intent.getIntExtra(INTENT_MIN_CREDIT, 0);
            mSecretaryOper = intent.getStringExtra(TAG_SECRETARY);
            isFromPrivateNumberBuy = intent.getBooleanExtra(EXTRA_FORM_PRIVATE_NUMBER_BUY, false);

            final int fromPage = intent.getIntExtra(FORM_PAGE, 0);
            if (fromPage == FORM_PAGE_CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH) {
                EventTracker.getInstance().trackEvent("purchase_enhancement",
                        ChatTraceHelper.CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH_CLICK);
            }
        }

        // Created before checkProductList, because requestElraniaProductList starts it when it
        // sends a request.
        mRequestProductTimer = new DTTimer(10 * 1000, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                isRequestProduct = false;
            }
        });

        // Order matters: the views must exist before the loading state is shown and before any
        // reply tries to draw the list.
        initView();
        showLoadingProduct();
        CouponTableUtil.readTable(1);
        promptUserHasReceiveGift();

        BTRPurchaseQuota.getInstance().getPurchaseQuota();

        // Head images use the rectangle shape while this screen is open; onDestroy sets Circle
        // again.
        FacebookHeadImageFetcher.setImageShape(FacebookHeadImageFetcher.Shape.Rectangle);
        BillingMgr.getInstance().initialize();

        // A country code from the location helper triggers another product list request, subject
        // to the isRequestProduct guard.
        getGeoCountryCode();

        checkProductList();

        // false: a background check that opens no screen and shows no dialog.
        queryPurchaseCreditFromServer(false);

        // Registered last; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        if (AppSeeUtil.isAppseeStarted()) {
            AppSeeUtil.addEnterPurchase();
        }
    }

    private void getGeoCountryCode() {
        GoogleApiLocationHelper.getInstance().updateLocation();
        // The listener is created once and removed in onDestroy. An empty or null country name
        // causes no request.
        if (mLocationHelpListener == null) {
            mLocationHelpListener = new GoogleApiLocationHelper.LocationHelperListener() {
                @Override
                public void onGetGeocountryCode(String coutryName) {
                    TZLog.i(tag, "getGeoCountryCode coutryName = " + coutryName);
                    if (coutryName != null && !coutryName.isEmpty()) {
                        requestElraniaProductList();
                    }
                }
            };
        }
        GoogleApiLocationHelper.getInstance().addLocationHelpListener(mLocationHelpListener);
    }

    @Override
    public void onStart() {
        TZLog.i(tag, "onStart");
        // activityStatus returns to START here, and the gift entry is checked again through
        // setListener.
        super.onStart();
        this.activityStatus = START;
        setListener();
    }

    /**
     * The product amount is cut to int and checked against the Google Play quota. When too little
     * quota is left, a dialog shows the maximum and the amount already bought, and the row
     * highlight is cleared 300 ms later.
     */
    private void checkAndPurchaseUsingGooglePlay(DTVirtualProduct productItem,
                                                 DTCouponType couponType) {
        TZLog.i(tag, "checkAndPurchaseUsingGooglePlay");
        if (productItem == null) {
            return;
        }

        int credit = (int) productItem.amount;

        if (GPPurchaseQuota.getInstance().canPurchase(credit)) {
            onClickGooglePlay(productItem, couponType);
        } else {
            EventTracker.getInstance().trackFailure(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.PAY_GOOGLE_PAY, "QuotaNotEnough");

            BillingMgr.getInstance().showQuotaNotEnoughDialog(mActivity,
                    GPPurchaseQuota.getInstance().getMaxQuota(),
                    GPPurchaseQuota.getInstance().getPurchasedAmount());
            EventTracker.getInstance().sendEvent("gp_billing", "gp_inapp_not_enouht_toast", null, 0);

            mHandler.sendEmptyMessageDelayed(REFRESH_LIST_BG, 300);
        }
    }

    /**
     * Sends phone information through AntiFraudMgr on every row click, before the payment flow
     * starts.
     */
    private void collectAndUploadAntiFraudData() {
        AntiFraudMgr.getInstance().uploadTelephoneInformation();
    }

    /**
     * Needs a logged-in network connection and store details for the product. Details without a
     * one-time offer show the "Google Play version low" dialog and stop. Otherwise the product
     * becomes BillingMgr's last payment item and an in-app order is created.
     */
    private void onClickGooglePlay(final DTVirtualProduct productItem, DTCouponType couponType) {
        if (ToolsForConnect.CheckNetworkStatusForLogined(PurchaseActivity.this)) {
            TZLog.i(tag, "listOnItemClickForGooglePlay");
            if (productItem == null) {
                TZLog.i(tag, "productItem is null");
                return;
            }

            ProductDetails skuDetail = gpBillingManager.getSkuDetailsByProductId(productItem.getProductId());
            if (skuDetail == null || skuDetail.getProductId() == null) {
                TZLog.i(tag, "skuDetail is null");
                return;
            }

            if (skuDetail.getOneTimePurchaseOfferDetails() == null) {
                EventTracker.getInstance().sendEvent("gp_billing", "gp_inapp_gp_version_low", null, 0);
                CustomAlertDialog.showCustomAlertDialog(
                        mActivity,
                        mActivity.getString(R.string.info),
                        mActivity.getString(R.string.pay_google_play_app_version_low),
                        null,
                        mActivity.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                TZLog.i(tag, "google play version too low");
                return;
            }
            BillingMgr.getInstance().setLastPaymentItem(productItem);

            // The coupon id goes with the order only when the coupon can still be used. An
            // unusable coupon is left out and the user is told it expired, but the order still
            // goes through.
            if (couponType != null && couponType.canUse()) {
                couponId = couponType.getCouponId();
                // tempJsonAction, possibly null, is converted by PrivatePhoneJsonAction into the
                // JSON action array string sent with the order.
                gpBillingManager.createInAppOrder(productItem, "", String.valueOf(couponId),
                        PrivatePhoneJsonAction.toPurchaseJsonActionArrayString(tempJsonAction, ""));
            } else {
                gpBillingManager.createInAppOrder(productItem, "", null,
                        PrivatePhoneJsonAction.toPurchaseJsonActionArrayString(tempJsonAction, ""));
                if (couponType != null) {
                    Toast.makeText(this, DTApplication.getInstance().getString(R.string.purchase_product_coupon_out_of_date), Toast.LENGTH_LONG).show();
                }
            }

            AFEventForAdBuy.getInstance().sendBuyOrderEvent(EventProductType.CREDITS,
                    EventPaymentType.GOOGLE_PLAY, productItem.priceUSD, productItem.getProductId());
            FBEventForAdBuy.getInstance().sendBuyOrderEvent(EventProductType.CREDITS,
                    EventPaymentType.GOOGLE_PLAY, productItem.priceUSD, productItem.getProductId());
        } else {
            // Without a connection the highlight is cleared 300 ms later, so the row does not stay
            // selected.
            mHandler.sendEmptyMessageDelayed(REFRESH_LIST_BG, 300);
        }
    }

    /**
     * The coupon is read from the adapter at click time and captured, so an asynchronous quota
     * refresh still uses it. An expired quota is fetched first behind a waiting dialog; the
     * one-shot listener removes itself afterwards and continues only on success.
     */
    private void listOnitemClickGooglePlay(final DTVirtualProduct productItem) {
        TZLog.i(tag, "listOnitemClickGooglePlay");
        final DTCouponType couponType = adapter.getCoupon();
        if (ToolsForConnect.CheckNetworkStatusForLogined(PurchaseActivity.this)) {
            EventTracker.getInstance().sendEvent("gp_billing", "gp_inapp_click_gp", null, 0);

            if (GPPurchaseQuota.getInstance().isQuotaExpired()) {
                TZLog.i(tag, "listOnitemClickGooglePlay, QuotaExpired");
                GPPurchaseQuota.getInstance().setOnGetPurchaseQuotaListener(new PurchaseQuota.OnGetPurchaseQuotaListener() {
                    @Override
                    public void onGetQuota(boolean isSuccessful) {
                        TZLog.d(tag, "onGetQuota isSuccessful = " + isSuccessful);

                        if (mActivity != null) {
                            mActivity.dismissWaitingDialog();
                        }

                        if (isSuccessful) {
                            checkAndPurchaseUsingGooglePlay(productItem, couponType);
                        }
                        GPPurchaseQuota.getInstance().setOnGetPurchaseQuotaListener(null);
                    }
                });
                // Waits up to Global.TimeOut; the timeout listener itself does nothing.
                mActivity.showWaitingDialog(Global.TimeOut, R.string.wait, new OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                    }
                });
                GPPurchaseQuota.getInstance().getPurchaseQuota();
            } else {
                TZLog.i(tag, "listOnitemClickGooglePlay, QuotaNotExpired");
                checkAndPurchaseUsingGooglePlay(productItem, couponType);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(REFRESH_LIST_BG, 300);
        }
    }

    /**
     * Called only from onActivityResult for a successful package purchase.
     */
    private void onPackageProductPurchaseSuccess() {
        mPackageProductEntranceView.setVisibility(View.GONE);
    }

    @Override
    public void onRestart() {
        TZLog.i(tag, "onRestart");
        super.onRestart();
    }

    @Override
    public void onResume() {
        TZLog.i(tag, "onResume");
        super.onResume();

        TZLog.d(tag, "mSecretaryOper= " + mSecretaryOper);
        TZLog.i(tag, "onResume currentActivity = " + DTApplication.getInstance().getCurrentActivity());

        // The one-time refresh flag is consumed here, using BillingMgr's cached list.
        if (mNeedRefreshProductList) {
            mNeedRefreshProductList = false;
            handleGetVirtualProductList(BillingMgr.getInstance().getProductListInfo());
        }
    }

    @Override
    public void onStop() {
        TZLog.i(tag, "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        TZLog.i(tag, "onPause");
        super.onPause();
        // Clears the row highlight so no product stays selected when the user comes back.
        refreshProductListBg();
    }

    @Override
    public void onDestroy() {
        // Matches the early return in onCreate: nothing was registered then, so nothing here is
        // unregistered.
        if (PurchaseAdjustManager.getInstance().isPurchaseAdjustOpen()) {
            super.onDestroy();
            return;
        }

        TZLog.i(tag, "onDestory...");
        // Marks the screen destroyed before cleanup, so a late purchased-credits reply shows no
        // dialog.
        activityStatus = DESTROY;
        GoogleApiLocationHelper.getInstance().removeLocationHelpListener(mLocationHelpListener);

        if (!isFromPrivateNumberBuy) {
            // When opened from private number purchase, the billing helper is not released.
            gpBillingManager.release();
        }
        mActivity = null;

        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        UIMgr.getInstance().unregisterActivityEvent(this);
        FacebookHeadImageFetcher.setImageShape(FacebookHeadImageFetcher.Shape.Circle);
        // The timer is stopped and dropped, and every pending handler message, including delayed
        // highlight resets, is removed so nothing runs on the destroyed views.
        unbindDrawables(this.findViewById(R.id.layout_get_credits));
        mRequestProductTimer.stopTimer();
        mRequestProductTimer = null;
        mHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        System.gc();
    }

    @Override
    public void onNewIntent(Intent intent) {
        TZLog.i(tag, "onNewIntent");
        super.onNewIntent(intent);
        // setIntent must come first so promptUserHasReceiveGift reads the new extras.
        setIntent(intent);
        promptUserHasReceiveGift();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TZLog.i(tag, "onActivityResult...start requestCode = " + requestCode + ", resultCode = " + resultCode);

        if (requestCode == Help_RequestCode) {
            if (resultCode == RESULT_OK) {
                // Assumes data is non-null on RESULT_OK and passes its OpenUrlStr extra on.
                ToolsForAll.shouldOverrideUrlLoadingForHelp(this, data.getStringExtra(WebViewHelpActivity.OpenUrlStr));
            }
        } else if (requestCode == REQUEST_CODE_PACKAGE_PURCHASE) {
            if (resultCode == RESULT_OK) {
                TZLog.d(tag, "purchase package product success");
                onPackageProductPurchaseSuccess();
            }
        }
    }

    @Override
    public void handleEvent(int eventId, Object object) {
        switch (eventId) {
            case 1296: // virtual product list response
                TZLog.i(tag, "handleEvent, DTGetElraniaProductListResponse");
                // A reply releases the request guard and stops the timer, so a later request can
                // go out immediately.
                isRequestProduct = false;
                mRequestProductTimer.stopTimer();
                handleGetVirtualProductList((DTGetVirtualProductListResponse) object);
                break;
            case 2133: // has purchased credits response
                TZLog.i(tag, "DTQueryHasPurchasedCreditsResponse...");
                DTQueryHasPurchasedCreditsResponse dTQueryHasPurchasedCreditsResponse = (DTQueryHasPurchasedCreditsResponse) object;
                // Only successful replies update the flag. The query time is saved in memory and
                // in preferences, which feeds the stored-time rule in
                // queryPurchaseCreditFromServer.
                if (dTQueryHasPurchasedCreditsResponse != null && dTQueryHasPurchasedCreditsResponse.getErrCode() == 0) {
                    boolean isHasPurchased = dTQueryHasPurchasedCreditsResponse.hasPurchased;
                    TZLog.i(tag, "DTQueryHasPurchasedCreditsResponse...isHasPurchased=" + isHasPurchased);
                    DtAppInfo.getInstance().setServerPurchasedCredits(isHasPurchased);
                    SharedPreferencesUtil.saveServerPurchasedCredits(isHasPurchased);

                    long currentTime = System.currentTimeMillis();
                    DtAppInfo.getInstance().setQueryLastTimeForPurchasedCredits(currentTime);
                    SharedPreferencesUtil.saveQueryLastTimeForPurchasedCredits(currentTime);

                    if (isQueryPurchaseFromGift) {
                        mHandler.sendEmptyMessage(RESPONSE_QUERY_PURCHASED_CREDITS);
                    }
                }

                // The gift flag is cleared and the waiting dialog dismissed even when the reply
                // failed or was null, so the dialog never stays up.
                if (isQueryPurchaseFromGift) {
                    isQueryPurchaseFromGift = false;
                    dismissWaitingDialog();
                }

                break;
            case 2134: // has made call response
                TZLog.i(tag, "DTQueryHasMadeCallResponse...");
                DTQueryHasMadeCallResponse dTQueryHasMadeCallResponse = (DTQueryHasMadeCallResponse) object;
                // On success the made-call flag and query time are stored like the purchase flag,
                // then the gift entry is updated through the handler.
                if (dTQueryHasMadeCallResponse != null && dTQueryHasMadeCallResponse.getErrCode() == 0) {
                    boolean hasMadeCall = dTQueryHasMadeCallResponse.hasMadeCall;
                    TZLog.i(tag, "DTQueryHasMadeCallResponse...hasMadeCall=" + hasMadeCall);
                    DtAppInfo.getInstance().setServerMadePstnCall(hasMadeCall);
                    SharedPreferencesUtil.saveServerMadePstnCall(hasMadeCall);

                    long currentTime = System.currentTimeMillis();
                    DtAppInfo.getInstance().setQueryLastTimeForPstnCall(currentTime);
                    SharedPreferencesUtil.saveQueryLastTimeForPstnCall(currentTime);
                    mHandler.sendEmptyMessage(RESPONSE_QUERY_MADE_CALL);
                }

                break;
        }
    }

    @Override
    public void handleRefreshUI(int eventId, Object object) {

    }

    /**
     * Replies with a non-zero errCode are ignored and the previous list stays. Successful ones are
     * cached in BillingMgr and here before the redraw is posted.
     */
    private void handleGetVirtualProductList(DTGetVirtualProductListResponse response) {
        if (response == null) {
            return;
        }

        TZLog.d(tag, "handleGetVirtualProductList, response:" + response.toString());

        if (response.getErrCode() == 0) {
            BillingMgr.getInstance().setProductListInfo(response);
            mProductListInfo = response;
            mHandler.sendEmptyMessage(REFRESH_PRODUCT_LIST);
        }
    }

    private void performClickListView() {
        // Posted to the list so it runs after the new rows are laid out. getChildAt takes a
        // visible child index, so the view passed matches the position only while the first row is
        // on screen.
        listview.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                if (intent.hasExtra(PERFORM_CLICK_POSITION)) {
                    int performClickPosition = intent.getIntExtra(PERFORM_CLICK_POSITION, -1);
                    TZLog.i(tag, "coupon performClickPosition=" + performClickPosition + "hasAutoShowDialog=" + hasAutoShowDialog);
                    // hasAutoShowDialog limits this to one automatic click per activity, even
                    // though every list refresh calls this method.
                    if (!hasAutoShowDialog) {
                        if (performClickPosition >= 0 && performClickPosition <= 2) {
                            hasAutoShowDialog = true;
                            TZLog.i(tag, "performItemClick");
                            listview.performItemClick(listview.getChildAt(performClickPosition), performClickPosition, listview.getItemIdAtPosition(performClickPosition));
                        }
                    }
                }
            }
        });
    }

    /**
     * Set once the automatic row click has fired; it is never reset, so later refreshes do not
     * reopen the payment dialog.
     */
    boolean hasAutoShowDialog;

}
