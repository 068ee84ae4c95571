/*
 * Runs the credits purchase screen. It loads the adjusted product list, looks up Google Play
 * prices, applies coupon and bonus data, and sells credit packs through a payment chooser or the
 * remove-ads subscription through its own row. Server answers arrive as UIMgr events and
 * broadcasts, and most are turned into mHandler messages that redraw the list, coupon banner,
 * balance or gift entry. A product-list answer fills mProductListInfo; showProductInfo then
 * connects the subscription and in-app billing clients, whose callbacks draw the remove-ads row
 * and the list. A row tap records lastProductItem and the json action, picks a payment type,
 * checks the purchase quota and creates the order, and the delivery result comes back as a
 * GooglePayResponseEvent on EventBus.
 */
package me.elrania.app.im.purchaseadjust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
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

import billingcallback.ProductDetailsCallback;
import billingcallback.PurchaseCallback;
import billingcallback.UiCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;
import v2.PaymentEventCategory;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.activity.GiftCreditsActivity;
import me.elrania.app.im.activity.WebViewHelpActivity;
import me.elrania.app.im.antifraud.AntiFraudMgr;
import me.elrania.app.im.billing.BTRPurchaseQuota;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.billing.CouponTableUtil;
import me.elrania.app.im.billing.GPPurchaseQuota;
import me.elrania.app.im.billing.PurchaseQuota;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse;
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
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.pay.PaymentTypeUtil;
import me.elrania.app.im.phonenumber.inappft.InAppFTHelper;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneJsonAction;
import me.elrania.app.im.phonenumber.sharecallplan.entrance.PurchaseAdjustEntrancePresenter;
import me.elrania.app.im.phonenumber.sharecallplan.entrance.PurchaseAdjustEntranceView;
import me.elrania.app.im.phonenumberadbuy.event.AFEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.EventPaymentType;
import me.elrania.app.im.phonenumberadbuy.event.EventProductType;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.PaymentTracker;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.phonenumberadbuy.util.UserUtilKt;
import me.elrania.app.im.purchaseadjust.adapter.PurchaseAdjustProductListAdapter;
import me.elrania.app.im.purchaseadjust.constant.PurchaseAdjustConstant;
import me.elrania.app.im.purchaseadjust.event.UserSettingsUpdateEvent;
import me.elrania.app.im.purchaseadjust.model.GetProductListResponseFromServer;
import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager;
import me.elrania.app.im.purchaseadjust.model.PurchaseProduct;
import me.elrania.app.im.purchaseadjust.presenter.PurchaseAdjustPresenter;
import me.elrania.app.im.purchaseadjust.tracker.PurchaseAdjustTracker;
import me.elrania.app.im.purchaseadjust.view.PurchaseAdjustView;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.support.PurchaseCreditsSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.FirebaseTracker;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.ProductDetailUtilsKt;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.app.GoogleApiLocationHelper;
import me.tz.gpbilling.billing.GooglePlayBillingClient;
import me.tz.gpbilling.billing.ProductDetailsUtils;
import me.tz.gpbilling.data.CreateOrderParams;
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

/**
 * Serves three roles at once: the Event target that UIMgr calls for registered server event ids,
 * the view for the purchase presenter, and the click listener for the back, error, gift and
 * remove-ads views.
 */
public class PurchaseAdjustActivity extends DTActivity implements View.OnClickListener,
        Event, PurchaseAdjustView {

    /**
     * Intent extra keys read in onCreate. The json action string and the minimum credit amount
     * work as a pair: the action is attached to an order only when the tapped product carries at
     * least that many credits.
     */
    public static final String INTENT_JSON_ACTION = "jsonAction";
    public static final String INTENT_MIN_CREDIT = "Credit";
    /**
     * Gift extras, both strings. promptUserHasReceiveGift shows the received-gift dialog only when
     * the credit count and the sender name are both present.
     */
    public static final String INTENT_EXTRA_CREDIT_COUNT = "credits";
    public static final String INTENT_EXTRA_GIFT_SENDER_NAME = "name";
    public static final String INTENT_AD_TYPE = "adType";
    /**
     * Boolean extra read into isFromPrivateNumberBuy in onCreate; it defaults to false when the
     * launcher does not set it.
     */
    public static final String EXTRA_FORM_PRIVATE_NUMBER_BUY = "extra_from_private_number_buy";
    public static String tag = "PurchaseAdjustActivity";
    /**
     * An int extra under FORM_PAGE equal to FORM_PAGE_CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH is
     * tracked once in onCreate; any other value, or no extra (read as 0), is not tracked.
     */
    public static final String FORM_PAGE = "from_page";
    public static final int FORM_PAGE_CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH = 111; // 消息提醒Push过来的
    /**
     * Values of activityStatus. onStart sets START and onDestroy sets DESTROY; the handler shows
     * the not-paid gift dialog only while the value is START.
     */
    public static final int START = 0;
    public static final int DESTROY = 1;
    public static final String TAG_SECRETARY = "secretary_watch";
    public static final String TAG_SECRETARY_AD = "secretary_watch_ad";
    public static final String TAG_SECRETARY_VEDIO = "secretary_watch_vedio";
    /**
     * Private extra written by launch(Context, int). performClickListView reads it to tap one list
     * row automatically after the list is drawn.
     */
    private static final String PERFORM_CLICK_POSITION = "perform_click_position";
    /**
     * Request code for the package purchase screen. A RESULT_OK answer hides the package entrance
     * in onActivityResult.
     */
    public static final int REQUEST_CODE_PACKAGE_PURCHASE = 4096;
    /**
     * Holds the same object as this. It is set in onCreate and nulled in onDestroy, and the
     * billing, Play and quota callbacks check it before touching the screen.
     */
    private DTActivity mActivity;
    /**
     * Request code of the help web view. On RESULT_OK the URL it returns is handed to ToolsForAll
     * for handling.
     */
    private static int Help_RequestCode = 112;
    private int activityStatus = START;

    private PurchaseAdjustProductListAdapter adapter;
    /**
     * Latest adjusted product list. The handler, showProductList, showCoupon and
     * showPaymentChooseDialog each stop early when it or its products are null.
     */
    private GetProductListResponseFromServer mProductListInfo = null;
    private LinearLayout backBtn;
    private RelativeLayout giftLayout;
    private LinearLayout productLayout;
    private LinearLayout errorLayout;
    private Button errorBtn;
    private TextView myBalanceText;
    private LinearLayout loadingLayout;
    private LinearLayout listLayout;
    private ListView listview;
    /**
     * tempJsonAction is the action sent with an order. It is set to intentJsonAction when the
     * tapped product meets intentCredit, and to null otherwise.
     */
    private String tempJsonAction;
    private int intentCredit;
    private String intentJsonAction;

    /**
     * True while the payment chooser is open, so that taps on other rows cannot open a second
     * chooser. It is cleared on a pick, on cancel, or on the single-choice path.
     */
    private boolean isShowingPaymentChooseDialog;
    /**
     * Coupon id sent with the last coupon order. It stays -1 until a usable coupon is applied in
     * onClickGooglePlay.
     */
    private int couponId = -1;
    private DTCouponType m_couponType = null;
    private boolean mNeedRefreshProductList = false;
    /**
     * True from the moment a product-list request is sent until event 1296 arrives or the
     * 10-second timer fires. While it is true, further requests are skipped.
     */
    private boolean isRequestProduct = false;

    /**
     * Play details for the remove-ads subscription, filled in the subscription callback. When it
     * is null, or has no normal pricing phase, the row shows the server currency and price
     * instead.
     */
    private ProductDetails removeAdProductSkuDetail;
    private View layoutProductRemoveAd;
    private TextView tvRemoveAdSubject, tvRemoveAdBilled, tvRemoveAdPrice;
    private LinearLayout helpBtn;
    private FrameLayout flTopBonusTip;
    private LinearLayout llNotes;
    private String mSecretaryOper;
    /**
     * The product and the welfare bit mask from the last payment attempt. The purchase, delivery
     * and success callbacks read them later for tracking and for the price they report.
     */
    private DTVirtualProduct lastProductItem;
    private int lastWelfareGAType;
    private boolean isQueryPurchaseFromGift = false; // true while a purchased-credits query started from the gift entry is pending
    private boolean isFromPrivateNumberBuy;

    /**
     * Billing manager for one-time credit products. It is built with the activity, initialised in
     * showProductInfo and released in onDestroy.
     */
    private GPBillingManagerNew gpBillingManager = new GPBillingManagerNew();

    /**
     * Handles the broadcasts registered in onCreate. Most actions become handler messages or new
     * requests, so their UI work runs on the handler's thread; the other actions are only logged.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)) {
                // After a login, in-app orders whose delivery failed earlier are retried, and the
                // purchased-credits state is refreshed without the gift flow.
                gpBillingManager.retryDeliverFailedInAppOrder(true);
                queryPurchaseCreditFromServer(false);
                // packages asked for while not logged in were never asked for: ask now
                checkProductList();
            } else if (intent.getAction().equals(BroadcastAction.APP_CONNECTED_WITH_SERVER)) {
                TZLog.d(tag, " receive connected with server notiifcaiton");
            } else if (intent.getAction().equals(BroadcastAction.READ_BILLING_DB_FINISH)) {
                TZLog.i(tag, "mBroadcastReceiver...READ_BILLING_DB_FINISH");
            } else if (intent.getAction().equals(BroadcastAction.READ_COUPON_DB_INIT)) {
                TZLog.i(tag, "mBroadcastReceiver...READ_COUPON_DB_INIT");
                // The coupon store has finished its first read, so the presenter is asked for the
                // coupon list.
                mPurchaseAdjustPresenter.requestCouponList();
            } else if (intent.getAction().equals(BroadcastAction.READ_COUPON_DB_REREAD)) {
                TZLog.i(tag, "mBroadcastReceiver...READ_COUPON_DB_REREAD");
                // A reread or a clear of the coupon store redraws the coupon bonuses through
                // showCoupon.
                mHandler.sendEmptyMessage(REFRESH_COUPON_LIST);
            } else if (intent.getAction().equals(BroadcastAction.CLEAR_COUPON_DB_FINISH)) {
                TZLog.i(tag, "mBroadcastReceiver...CLEAR_COUPON_DB_FINISH");
                mHandler.sendEmptyMessage(REFRESH_COUPON_LIST);
            } else if (intent.getAction().equals(BroadcastAction.INSERT_COUPON_DB_FINISH)) {
                TZLog.i(tag, "mBroadcastReceiver...INSERT_COUPON_DB_FINISH");
                // After an insert the coupon table is read again, passing 2 where onCreate passes
                // 1.
                CouponTableUtil.readTable(2);
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_COUPON_TIMEOUT)) {
                TZLog.i(tag, "mBroadcastReceiver...REFRESH_COUPON_TIMEOUT");
                // A coupon timeout rebuilds the whole product list, not only the coupon view. The
                // path showProductInfo, then showProductList, ends in showCoupon again.
                mHandler.sendEmptyMessage(REFRESH_PRODUCT_LIST);
            } else if (intent.getAction().equals(BroadcastAction.GET_BALANCE_SUCCESS)) {
                TZLog.i(tag, "mBroadcastReceiver...GET_BALANCE_SUCCESS");
                mHandler.sendEmptyMessage(REFRESH_MY_BALANCE);
            }
        }

    };

    /**
     * what codes for mHandler. Each code handled in handleMessage maps to exactly one refresh.
     */
    private final int REFRESH_GET_MY_BALANCE = 3;

    private final int REFRESH_MY_BALANCE = 5;
    private final int REFRESH_PRODUCT_LIST = 6;
    private final int REFRESH_COUPON_LIST = 61;
    private final int ERROR_TIMEOUT = 7;
    private final int ERROR_INVALID_RECEIPT = 8;
    private final int ACCOUTN_INFO = 12;
    private final int REFRESH_BANNER_OFFER_ITEM = 13;
    private final int RESPONSE_QUERY_MADE_CALL = 15;
    private final int RESPONSE_QUERY_PURCHASED_CREDITS = 16;

    /**
     * Built while the activity is constructed, which for an Activity happens on the main thread,
     * so each case may touch views. onDestroy removes every pending message and callback.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_PRODUCT_LIST:
                    // A response with a non-null products list starts the billing setup. A missing
                    // response, or a response without products, hides the loading and product
                    // areas instead of leaving the spinner up.
                    if (mProductListInfo != null) {
                        if (mProductListInfo.products != null) {
                            showProductInfo();
                        } else {
                            if (mProductListInfo.paymentTypes == null) {
                                TZLog.i(tag, "REFRESH_PRODUCT_LIST...productResponse.getPaymentTypes()=null");
                            }
                            if (mProductListInfo.products == null) {
                                TZLog.i(tag, "REFRESH_PRODUCT_LIST...productResponse.getSelfProductList()=null");
                            }
                            goneLoadingAndProduct();
                        }
                    } else {
                        TZLog.i(tag, "REFRESH_PRODUCT_LIST...productResponse == null");
                        goneLoadingAndProduct();
                    }
                    break;
                case REFRESH_COUPON_LIST:
                    TZLog.i(tag, "PurchaseAdjust, REFRESH_COUPON_LIST...showCoupon");
                    showCoupon();
                    break;

                case ERROR_TIMEOUT:
                    Toast.makeText(mActivity, R.string.more_get_credits_error_not_connect,
                            Toast.LENGTH_LONG).show();
                    break;
                case ERROR_INVALID_RECEIPT:
                    Toast.makeText(mActivity,
                            R.string.more_get_credits_error_invalid, Toast.LENGTH_LONG).show();
                    break;
                case REFRESH_MY_BALANCE:
                    setMyBalanceText();
                    break;
                // Answer to the queryHasMadePstnCall request from setListener. The gift entry is
                // shown only when isServerMadePstnCall is true and hidden otherwise.
                case RESPONSE_QUERY_MADE_CALL:
                    if (giftLayout != null) {
                        if (DtAppInfo.getInstance().isServerMadePstnCall()) {
                            giftLayout.setVisibility(View.VISIBLE);
                        } else {
                            giftLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Answer to a purchased-credits query started from the gift entry. A user who has
                // bought credits goes to the gift screen; otherwise the not-paid dialog appears,
                // but only while activityStatus is START.
                case RESPONSE_QUERY_PURCHASED_CREDITS:
                    if (DtAppInfo.getInstance().isServerPurchasedCredits()) {
                        Intent intent = new Intent(mActivity, GiftCreditsActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        if (activityStatus == START) {
                            DialogUtil.ShowDialogForGiftNoPaid(mActivity);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private GoogleApiLocationHelper.LocationHelperListener mLocationHelpListener;
    private PurchaseAdjustPresenter mPurchaseAdjustPresenter;

    /**
     * Returns mActivity, which becomes null once onDestroy has run.
     */
    @Override
    public DTActivity getPageContext() {
        return mActivity;
    }

    /**
     * UIMgr calls this for the event ids registered in onCreate. Only 1296, 2133 and 2134 have
     * cases here, so 788 is received and falls through without effect.
     */
    @Override
    public void handleEvent(int event, Object data) {
        switch (event) {
            case 1296: {
                TZLog.i(tag, "PurchaseAdjust, checkProductList handleEvent, handleGetVirtualProductList");
                // The product list has arrived. Clearing the flag and the timer lets a later
                // request go out, and the answer is read from the presenter, not from data.
                isRequestProduct = false;
                mRequestProductTimer.stop();
                handleGetVirtualProductList(mPurchaseAdjustPresenter.getProductCreditsListResponseFromServer());
            }
            break;

            case 2133: {
                TZLog.i(tag, "DTQueryHasPurchasedCreditsResponse...");
                DTQueryHasPurchasedCreditsResponse response = (DTQueryHasPurchasedCreditsResponse) data;
                // Only an error-free answer is stored. It is kept both in memory and in shared
                // preferences, together with the query time, so queryPurchaseCreditFromServer can
                // reuse it.
                if (response != null && response.getErrCode() == 0) {
                    boolean isHasPurchased = response.hasPurchased;
                    TZLog.i(tag, "DTQueryHasPurchasedCreditsResponse...isHasPurchased=" + isHasPurchased);
                    DtAppInfo.getInstance().setServerPurchasedCredits(isHasPurchased);
                    SharedPreferencesUtil.saveServerPurchasedCredits(isHasPurchased);
                    long now = System.currentTimeMillis();
                    DtAppInfo.getInstance().setQueryLastTimeForPurchasedCredits(now);
                    SharedPreferencesUtil.saveQueryLastTimeForPurchasedCredits(now);
                    // The gift screen or the not-paid dialog follows only when this query came
                    // from the gift entry.
                    if (isQueryPurchaseFromGift) {
                        mHandler.sendEmptyMessage(RESPONSE_QUERY_PURCHASED_CREDITS);
                    }
                }
                // The gift flag and the waiting dialog are cleared even when the answer is null or
                // carries an error, so a failed query does not leave the dialog up.
                if (isQueryPurchaseFromGift) {
                    isQueryPurchaseFromGift = false;
                    this.dismissWaitingDialog();
                }
            }
            break;

            case 2134: {
                TZLog.i(tag, "DTQueryHasMadeCallResponse...");
                DTQueryHasMadeCallResponse response = (DTQueryHasMadeCallResponse) data;
                // Same caching as event 2133, here for whether a PSTN call was made. The handler
                // then sets the gift entry's visibility from the stored flag.
                if (response != null && response.getErrCode() == 0) {
                    boolean isHasPstnCall = response.hasMadeCall;
                    TZLog.i(tag, "DTQueryHasMadeCallResponse...hasMadeCall=" + isHasPstnCall);
                    DtAppInfo.getInstance().setServerMadePstnCall(isHasPstnCall);
                    SharedPreferencesUtil.saveServerMadePstnCall(isHasPstnCall);
                    long now = System.currentTimeMillis();
                    DtAppInfo.getInstance().setQueryLastTimeForPstnCall(now);
                    SharedPreferencesUtil.saveQueryLastTimeForPstnCall(now);
                    mHandler.sendEmptyMessage(RESPONSE_QUERY_MADE_CALL);
                }
            }
            break;
        }

    }

    @Override
    public void handleRefreshUI(int event, Object data) {

    }

    /**
     * Builds the screen, registers for broadcasts, UIMgr events and EventBus, reads the launch
     * extras, then starts the first product, coupon, quota, subscription and purchased-credits
     * requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        TZLog.i(tag, "onCreate");
        TZLog.i("Performance", "Enter in get credit UI");
        super.onCreate(savedInstanceState);
        mActivity = this;
        runWithPermission("purchase", false, new String[0], null);
        EventTracker.getInstance().trackScreenView(tag);
        EventTracker.getInstance().sendEvent("get_credits", "purchase_credits_view", null, 0);
        setContentView(R.layout.activity_purchase_adjust);

        // Created before checkProductList, requestSubscribeList and refreshUserSetting below, all
        // of which call into it.
        mPurchaseAdjustPresenter = new PurchaseAdjustPresenter(this);

        this.adjustResize(this);
        // One receiver instance is registered once per action; the single unregisterReceiver call
        // in onDestroy removes all of them.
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

        // UIMgr routes server events with these ids to handleEvent until unregisterActivityEvent
        // runs in onDestroy.
        UIMgr.getInstance().registerActivityEvent(2134, this);
        UIMgr.getInstance().registerActivityEvent(2133, this);

        UIMgr.getInstance().registerActivityEvent(788, this);
        UIMgr.getInstance().registerActivityEvent(1296, this);

        // The first-visit flag is cleared both in memory and in preferences, so later entries see
        // false.
        if (DtAppInfo.getInstance().isFirstGoIntoGetCreditView()) {
            DtAppInfo.getInstance().setFirstGoIntoGetCreditView(false);
            SharedPreferencesUtil.SaveIsFirstGoIntoGetCreditView(false);
        }

        Intent intent = getIntent();
        if (intent != null) {
            intentJsonAction = intent.getStringExtra(INTENT_JSON_ACTION);
            // Missing extras leave the json action null, the minimum credit at 0 and the
            // private-number flag false. A minimum of 0 means the json action is never attached to
            // an order.
            intentCredit = intent.getIntExtra(INTENT_MIN_CREDIT, 0);
            mSecretaryOper = intent.getStringExtra(TAG_SECRETARY);
            isFromPrivateNumberBuy = intent.getBooleanExtra(EXTRA_FORM_PRIVATE_NUMBER_BUY, false);

            if (intent.getIntExtra(FORM_PAGE, 0) == FORM_PAGE_CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH) {
                EventTracker.getInstance().trackCategoryAction("purchase_enhancement", ChatTraceHelper.CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH_CLICK);
            }
        }
        // Fires 10000 ms after a product-list request starts it, and does nothing but clear
        // isRequestProduct. A lost answer therefore blocks new requests for at most that long.
        mRequestProductTimer = new DTTimer(10000, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                isRequestProduct = false;
            }
        });

        // initView must run first, because showLoadingProduct and the balance text use the views
        // it looks up. initBuyPackageInfo creates the entrance presenter that later hide and start
        // calls check for.
        initView();
        initBuyPackageInfo();
        showLoadingProduct();

        // Starts the coupon table read with argument 1; the receiver above handles the coupon
        // store broadcasts that follow.
        CouponTableUtil.readTable(1);
        // Shows the received-gift dialog if the launch intent carried gift extras.
        promptUserHasReceiveGift();

        BTRPurchaseQuota.getInstance().getPurchaseQuota();

        // Head images are drawn as rectangles while this screen is alive; onDestroy sets the shape
        // back to circles.
        FacebookHeadImageFetcher.setImageShape(FacebookHeadImageFetcher.Shape.Rectangle);

        BillingMgr.getInstance().initialize();

        // The product list can be asked for from several places: here through the country-code
        // listener, from checkProductList just below, and after a login broadcast.
        // isRequestProduct and the timer merge overlapping calls into one request.
        getGeoCountryCode();
        checkProductList();
        queryPurchaseCreditFromServer(false);
        // From here EventBus delivers GooglePayResponseEvent and UserSettingsUpdateEvent to the
        // @Subscribe methods on the main thread.
        EventBus.getDefault().register(this);
        mPurchaseAdjustPresenter.requestSubscribeList();
        mPurchaseAdjustPresenter.refreshUserSetting();
    }

    /**
     * Finds out whether the user has bought credits before, which decides access to the gift
     * feature. A cached true needs no query; otherwise, with a logged-in connection, the method
     * either reuses the last answer or asks the server, whose reply comes back as event 2134's
     * sibling, event 2133.
     */
    private void queryPurchaseCreditFromServer(boolean isfromGift) {
        boolean serverPurchasedCredits = DtAppInfo.getInstance().isServerPurchasedCredits();
        TZLog.i(tag, "queryPurchaseCreditFromServer, isFromGift:" + isfromGift + ", serverPurchased:" + serverPurchasedCredits);
        // With no network or no login nothing happens at all, not even a dialog for a gift tap.
        if (serverPurchasedCredits) {
            if (isfromGift) {
                Intent giftIntent = new Intent(mActivity, GiftCreditsActivity.class);
                mActivity.startActivity(giftIntent);
            }
        } else if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            // Recorded here and read when event 2133 arrives, to decide whether to open the gift
            // screen.
            isQueryPurchaseFromGift = isfromGift;
            long lastTime = DtAppInfo.getInstance().getQueryLastTimeForPurchasedCredits();
            long now = System.currentTimeMillis();
            // When a query time is stored and ToolsForTime.GetDifferedDayFromDay returns true for
            // it and now, the stored negative answer is kept and no request is sent. A stored time
            // of 0 means no query yet, which always sends one.
            if (lastTime != 0 && ToolsForTime.GetDifferedDayFromDay(lastTime, now)) {
                if (isfromGift) {
                    DialogUtil.ShowDialogForGiftNoPaid(mActivity);
                }
            } else {
                if (isfromGift) {
                    showWaitingDialog(R.string.wait);
                }
                TpClient.getInstance().queryHasPurchasedCredits();
            }
        }
    }

    /**
     * Only users for whom isUSUser is true get the package entrance. For everyone else the
     * presenter stays null, and every use of it in this class checks for null first.
     */
    private void initBuyPackageInfo() {
        if (!UserUtilKt.isUSUser()) {
            return;
        }
        purchaseAdjustEntrancePresenter = new PurchaseAdjustEntrancePresenter(
                new PurchaseAdjustEntranceView(this, (ViewStub) findViewById(R.id.layout_package_entrance_for_us), (ViewStub) findViewById(R.id.layout_package_entrance_for_nous))
        );
    }

    /**
     * Used when no usable product list came back. It hides the product area, the error and loading
     * views, the package entrance, the bonus banner and the remove-ads row.
     */
    private void goneLoadingAndProduct() {
        TZLog.i(tag, "goneLoadingAndProduct...");
        productLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        if (purchaseAdjustEntrancePresenter != null) {
            purchaseAdjustEntrancePresenter.hidePackageProductEntranceView();
        }
        flTopBonusTip.setVisibility(View.GONE);
        layoutProductRemoveAd.setVisibility(View.GONE);
    }

    /**
     * Runs on every onStart, so the gift entry's visibility is worked out again each time the
     * screen comes back. It is shown when isPstnCalledOneMinuteDuration or isServerMadePstnCall is
     * true.
     */
    private void setListener() {
        backBtn.setOnClickListener(this);
        giftLayout.setOnClickListener(this);

        boolean isCalledOneMinDuration = DtAppInfo.getInstance().isPstnCalledOneMinuteDuration();
        TZLog.i(tag, "setListener...isPstnCalledOneMinuteDuration=" + isCalledOneMinDuration + "; isUserEverIAP=" + DtAppInfo.getInstance().isUserEverIAP());
        if (isCalledOneMinDuration) {
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            boolean isServerPstnCall = DtAppInfo.getInstance().isServerMadePstnCall();
            TZLog.i(tag, "setListener...serverPstnCall=" + isServerPstnCall);
            if (isServerPstnCall) {
                giftLayout.setVisibility(View.VISIBLE);
            } else {
                long lastTime = DtAppInfo.getInstance().getQueryLastTimeForPstnCall();
                long now = System.currentTimeMillis();
                // A stored query time that passes ToolsForTime.GetDifferedDayFromDay hides the
                // gift entry without asking the server.
                if (lastTime != 0 && ToolsForTime.GetDifferedDayFromDay(lastTime, now)) {
                    giftLayout.setVisibility(View.GONE);
                } else {
                    // Until event 2134 answers, the gift entry keeps whatever visibility the
                    // layout gave it.
                    TpClient.getInstance().queryHasMadePstnCall();
                }
            }
        }
    }

    /**
     * Asks the location helper for a fresh location and listens for the country code. The listener
     * is created once, reused on later calls, and removed in onDestroy.
     */
    private void getGeoCountryCode() {
        GoogleApiLocationHelper.getInstance().updateLocation();
        if (mLocationHelpListener == null) {
            mLocationHelpListener = new GoogleApiLocationHelper.LocationHelperListener() {

                @Override
                public void onGetGeocountryCode(String geoCountryCode) {
                    TZLog.i(tag, "PurchaseAdjust, checkProductList getGeoCountryCode geoCountryCode=" + geoCountryCode);
                    // A null or empty country code sends nothing. A non-empty one requests the
                    // product list, which the in-flight flag merges with the request from
                    // checkProductList.
                    if (geoCountryCode != null && !geoCountryCode.isEmpty()) {
                        requestElraniaProductList();
                    }
                }
            };
        }

        GoogleApiLocationHelper.getInstance().addLocationHelpListener(mLocationHelpListener);
    }

    /**
     * Looks up the fixed views and fills in the balance right away from the cached value, before
     * any server answer.
     */
    private void initView() {
        backBtn = (LinearLayout) findViewById(R.id.get_credits_back);

        errorLayout = (LinearLayout) findViewById(R.id.get_credits_order_error);
        errorBtn = (Button) findViewById(R.id.get_credits_order_error_btn);
        productLayout = (LinearLayout) findViewById(R.id.get_credits_product);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        listview = (ListView) findViewById(R.id.product_list);
        giftLayout = (RelativeLayout) findViewById(R.id.gift_layout);
        myBalanceText = (TextView) findViewById(R.id.public_credit_my_balance);
        setMyBalanceText();
        flTopBonusTip = (FrameLayout) findViewById(R.id.fl_top_bonus_tip);
        initProductRemoveAdUI();
    }

    /**
     * Wires the remove-ads row, which stays hidden until showRemoveAdProduct decides on it, and
     * builds the two note lines with clickable spans.
     */
    private void initProductRemoveAdUI() {
        layoutProductRemoveAd = findViewById(R.id.layout_product_remove_ad);
        layoutProductRemoveAd.setOnClickListener(this);
        layoutProductRemoveAd.setVisibility(View.GONE);
        tvRemoveAdSubject = (TextView) findViewById(R.id.tv_remove_ad_subject);
        tvRemoveAdBilled = (TextView) findViewById(R.id.tv_remove_ad_billed);
        tvRemoveAdPrice = (TextView) findViewById(R.id.tv_remove_ad_price);
        llNotes = (LinearLayout) findViewById(R.id.ll_notes);
        TextView tvTip = (TextView) findViewById(R.id.private_buy_note_billing_period_tip);
        // Note 1: the refund phrase inside the billing tip becomes a link that opens
        // Resources.RCP_URL in the event web view.
        StrUtils.setSpanText(tvTip, "1. " + getString(R.string.subscription_billing_tip, getString(R.string.refund_cancellation)),
                getString(R.string.refund_cancellation), R.color.color_main, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DTEventWebViewActivity.start(PurchaseAdjustActivity.this, Resources.RCP_URL);
                    }
                });
        // Note 2: the feedback string takes two %s arguments, the support text and the "here"
        // text. After formatting, those same two strings are the click ranges; the first sends an
        // email and the second opens the feedback screen.
        String feedBackStr = "2. " + getString(R.string.tip_feedback);
        String[] clickRanges = {Resources.SUPPORT_ME, getString(R.string.tip_feedback_here)};
        feedBackStr = String.format(feedBackStr, clickRanges[0], clickRanges[1]);
        TextView textView = (TextView) findViewById(R.id.tv_feedback);
        StrUtils.setSpanText(textView, feedBackStr, clickRanges, R.color.color_main, true,
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToolsForEmail.SendEmail(PurchaseAdjustActivity.this);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FeedbackForMoreActivity.launch(PurchaseAdjustActivity.this, "Elrania Phone Number", "");
                            }
                        }});
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PurchaseAdjustActivity.class);
        context.startActivity(intent);
    }

    /**
     * A launch that also taps a row for the user once the list is drawn. Only positions 0 to 2 are
     * acted on; see performClickListView.
     */
    public static void launch(Context context, int clickPosition) {
        Intent intent = new Intent(context, PurchaseAdjustActivity.class);
        intent.putExtra(PERFORM_CLICK_POSITION, clickPosition);
        context.startActivity(intent);
    }

    /**
     * Starting state: the product area shows the spinner, and the list stays hidden until
     * showProductList runs.
     */
    private void showLoadingProduct() {
        TZLog.i(tag, "showLoadingProduct...");
        productLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the product area with the error view. Its button emails the billing records from
     * BillingMgr.
     */
    private void showErrorLayout() {
        TZLog.i(tag, "showErrorLayout...");
        productLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorBtn.setOnClickListener(this);
    }

    private void requestMyBalance() {
        TpClient.getInstance().getMyBalance();
    }

    /**
     * Second step after a product list arrives: connects two billing clients. The subscription
     * client looks up the remove-ads product and then starts the package entrance. The in-app
     * manager loads Play details for the credit products and draws the list through
     * onShowProductList. Both callbacks return early when the screen is gone or finishing.
     */
    private void showProductInfo() {
        TZLog.i(tag, "PurchaseAdjust, showProductInfo");
        final PurchaseProduct removeAdProduct = mPurchaseAdjustPresenter.getProductRemoveAdResponseFromServer();
        List<String> productIdList = new ArrayList<>();
        // With no remove-ads product the id list is empty, and the callback cannot show the row
        // because removeAdProduct is null there.
        if (removeAdProduct != null) {
            productIdList.add(removeAdProduct.gpProductId);
        }
        GooglePlayBillingClient.INSTANCE.initializeForProducts(
                this, GooglePlayBillingClient.ProductType.SUBS, productIdList, new ProductDetailsCallback() {
                    @Override
                    public void onFinished(GooglePlayBillingClient.ProductType productType, Map<String, ProductDetails> skuDetailsMap) {
                        TZLog.i(tag, "removeAd connectToPlayBillingService map");
                        if (mActivity == null || mActivity.isFinishing()) {
                            TZLog.e(tag, "removeAd, connectToPlayBillingService mActivity destroy");
                            return;
                        }
                        // The details are fetched by removeAdProduct.id. When the map has no such
                        // key, removeAdProductSkuDetail becomes null and the row falls back to the
                        // server price.
                        if (skuDetailsMap != null && skuDetailsMap.size() > 0 && removeAdProduct != null) {
                            TZLog.i(tag, "removeAd connectToPlayBillingService map=" + Arrays.toString(skuDetailsMap.keySet().toArray()));
                            removeAdProductSkuDetail = skuDetailsMap.get(removeAdProduct.id);
                            showRemoveAdProduct();
                        }
                        // The package entrance starts only after the subscription query has
                        // answered, and only when the presenter exists.
                        if (purchaseAdjustEntrancePresenter != null) {
                            purchaseAdjustEntrancePresenter.start();
                        }
                    }
                }, null);
        // Ties the in-app manager to this screen's credit product ids. The first callback object
        // reports connection, product details, purchase and delivery; the second drives the
        // waiting dialog.
        gpBillingManager.init(this, "inapp", mPurchaseAdjustPresenter.getGPInAppProductList(), new GPBillingManagerNew.GPBillingCallBack() {

            @Override
            public void onServiceConnected() {
                // Each new billing connection retries the earlier in-app deliveries that failed.
                gpBillingManager.retryDeliverFailedInAppOrder(true);
            }

            @Override
            public void onShowProductList(String productType, @Nullable Map<String, ProductDetails> inAppProducts) {
                if (mActivity == null || mActivity.isFinishing()) {
                    TZLog.e(tag, "PurchaseAdjust, onShowProductList mActivity destroy");
                    return;
                }
                TZLog.i(tag, "PurchaseAdjust, onShowProductList");
                showProductList(inAppProducts);
            }

            @Override
            public void onPurchaseFailed(int responseCode, String failedMessage, boolean isUserCancel) {
                TZLog.i(tag, "onPurchaseFailed errorMsg = " + failedMessage + ", isUserCancel = " + isUserCancel);
                // A user cancel is silent. Any other failure shows the failure dialog with the
                // message passed in.
                if (!isUserCancel) {
                    GPBillingUI.showPurchaseFailedDialog(mActivity, failedMessage);
                }
            }

            @Override
            public void onPurchaseSuccess() {
                // Reports the server price of the product chosen in the payment chooser. With no
                // product chosen in this screen's lifetime, nothing is reported.
                if (lastProductItem != null) {
                    TZLog.e(tag, "buy credit , use server price = " + lastProductItem.price);
                    uploadConsumptionAdjustEvent(lastProductItem.price);
                } else {
                    TZLog.e(tag, "buy credit ,lastProductItem = null, do not upload consume spent");
                }
            }

            @Override
            public void onDeliverSuccess() {
                // The product id stays an empty string when no item was chosen in this screen's
                // lifetime.
                String lastProductId = "";
                if (lastProductItem != null) {
                    lastProductId = lastProductItem.getProductId();
                }
                PaymentTracker.INSTANCE.trackDeliverSuccessEvent(ChatTraceHelper.PAY_GOOGLE_PAY, lastProductId, "purchase_credits");
            }

            @Override
            public void onDeliverFailed(int responseCode, int httpResponseCode, String msg) {
                if (lastProductItem != null) {
                    PaymentTracker.INSTANCE.trackDeliverFailedEvent(lastProductItem.getProductId(), responseCode, httpResponseCode, msg, "purchase_credits");
                }
            }

            @Override
            public void onQueryPurchaseFinish(@Nullable List<Purchase> purchases) {

            }
        }, new GPBillingManagerNew.GPUiCallBack() {
            @Override
            public void showProgressDialog() {
                // The waiting dialog times out after 30 * 1000 = 30000 ms and then shows the
                // timeout toast.
                showWaitingDialog(30 * 1000, R.string.wait, new OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        GPBillingUI.showTimeOutToast();
                    }
                });
            }

            @Override
            public void dismissProgressDialog() {
                dismissWaitingDialog();
            }

        });
    }

    /**
     * Final drawing step. With products present it shows the list, fills the adapter with Play
     * details, server products and the remove-ads USD price, sends the view events for ad-buy
     * users, installs the row tap handler and applies coupons.
     */
    private void showProductList(Map<String, ProductDetails> inAppProducts) {
        TZLog.i(tag, "PurchaseAdjust, showProductList, inAppProducts:" + inAppProducts);
        if (mProductListInfo == null || mProductListInfo.products == null) {
            return;
        } else {
            productLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and reused afterwards. performClickListView runs on both
        // paths, but hasAutoShowDialog limits the automatic tap to a single one.
        if (adapter == null) {
            adapter = new PurchaseAdjustProductListAdapter(this);
            adapter.setSkuDetails(inAppProducts);
            adapter.setListData(mProductListInfo.products);
            adapter.setProductRemoveAdUSDPrice(mPurchaseAdjustPresenter.getProductRemoveAdUSDPrice());
            listview.setAdapter(adapter);
            performClickListView();
        } else {
            adapter.setSkuDetails(inAppProducts);
            adapter.setListData(mProductListInfo.products);
            adapter.setProductRemoveAdUSDPrice(mPurchaseAdjustPresenter.getProductRemoveAdUSDPrice());
            performClickListView();
        }
        // The ids are joined with commas and the trailing comma is cut off: ids 10 and 20 give
        // "10,20," and then "10,20". The size > 0 check ensures there is a comma to cut.
        if (mProductListInfo.products.size() > 0 && AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
            String productsId = "";
            for (PurchaseProduct product : mProductListInfo.products) {
                productsId += product.id + ",";
            }
            productsId = productsId.substring(0, productsId.length() - 1);
            AFEventForAdBuy.getInstance().sendBuyViewEvent(EventProductType.CREDITS, productsId);
            FBEventForAdBuy.getInstance().sendBuyViewEvent(EventProductType.CREDITS, productsId);
        }
        adapterNotifyDataSetChanged();
        // A new tap handler replaces the old one each time the list is drawn.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                collectAndUploadAntiFraudData();
                PurchaseProduct product = adapter.getItem(position);
                DTVirtualProduct virtualProduct = PurchaseProduct.convertToDTVirtualProduct(product);
                // When the row cannot be converted, 200 credits are assumed. The value only
                // matters for the json action check below.
                int tempCredit = 200;
                if (virtualProduct != null) {
                    tempCredit = (int) virtualProduct.amount;
                    if (adapter != null) {
                        String productId = virtualProduct.getProductId();
                        int bonusRate = adapter.getCreditBonus(productId);
                        int couponType = adapter.getCouponType();
                        EventTracker.getInstance().trackEvent(tag, String.format(ChatTraceHelper.PRODUCT_ID, productId),
                                bonusRate > 0 ? String.format("[Bonus[%s]]", couponType)
                                        : "[NoBonus]");
                    }
                }
                TZLog.i(tag, "onItemClick...position=" + position + " tempCredit=" + tempCredit
                        + " intentCredit=" + intentCredit + " intentJsonAction=" + intentJsonAction);
                // The selected row is highlighted before the payment flow starts.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();

                // The launch json action goes with the order only when the launcher set a minimum
                // and this product reaches it. Minimum 500 with a 1000-credit product keeps the
                // action; with a 200-credit product the action is cleared.
                if (intentCredit > 0 && intentCredit <= tempCredit) {
                    tempJsonAction = intentJsonAction;
                } else {
                    tempJsonAction = null;
                }
                // virtualProduct may be null here; showPaymentChooseDialog returns early in that
                // case.
                if (!isShowingPaymentChooseDialog) {
                    showPaymentChooseDialog(virtualProduct, position);
                }
            }
        });

        TZLog.i(tag, "PurchaseAdjust, showProductList...showCoupon");
        showCoupon();
    }

    private void collectAndUploadAntiFraudData() {
        AntiFraudMgr.getInstance().uploadTelephoneInformation();
    }

    /**
     * Hides the row and the notes when the user already holds the subscription or the server sent
     * no remove-ads product. Otherwise the price is Play's formatted normal price when there is
     * one, or else the server currency symbol followed by the server price.
     */
    private void showRemoveAdProduct() {
        boolean isInRemoveAdSubscribe = mPurchaseAdjustPresenter.isInRemoveAdSubscribe();
        TZLog.i(tag, "PurchaseAdjust, showRemoveAdProduct isInRemoveAdSubscribe=" + isInRemoveAdSubscribe);
        if (isInRemoveAdSubscribe) {
            layoutProductRemoveAd.setVisibility(View.GONE);
            llNotes.setVisibility(View.GONE);
            return;
        }

        final PurchaseProduct product = mPurchaseAdjustPresenter.getProductRemoveAdResponseFromServer();
        if (product == null) {
            layoutProductRemoveAd.setVisibility(View.GONE);
            llNotes.setVisibility(View.GONE);
            return;
        }

        String priceText;
        if (removeAdProductSkuDetail != null) {
            ProductDetails.PricingPhase pricingPhase = ProductDetailUtilsKt.getProductNormalPricePhase(removeAdProductSkuDetail);
            TZLog.d(tag, "PurchaseAdjust, showRemoveAdProduct has SkuDetail");
            if (pricingPhase != null) {
                priceText = pricingPhase.getFormattedPrice();
            } else {
                priceText = ToolsForAll.getCurrencyPriceStr(product.currency) + product.price;
            }
        } else {
            priceText = ToolsForAll.getCurrencyPriceStr(product.currency) + product.price;
        }
        TZLog.d(tag, "PurchaseAdjust, showRemoveAdProduct priceText=" + priceText);

        layoutProductRemoveAd.setVisibility(View.VISIBLE);
        llNotes.setVisibility(View.VISIBLE);
        // Spans longer than one month use the plural subject string. For example, 3 months gives
        // the several-month text with "3", and 1 month gives the one-month text.
        int monthCount = product.getMonthCountByExpiration();
        int subjectResId = monthCount > 1 ? R.string.purchase_adjust_remove_ad_for_several_month : R.string.purchase_adjust_remove_ads_for_one_month;
        String subjectText = mActivity.getString(subjectResId, "" + monthCount);
        String billingText = product.getExpirationShowText();
        tvRemoveAdSubject.setText(subjectText);
        tvRemoveAdBilled.setText(billingText);
        tvRemoveAdPrice.setText(priceText);
    }

    private void setAdapterCouponNull() {
        if (adapter != null) {
            adapter.setCouponType(null);
            adapter.setCreditsBonus(null);
            adapterNotifyDataSetChanged();
        }
    }

    /**
     * Every data change goes through here, so the ListView height is recomputed from its children
     * after the adapter redraws. With no adapter or list, nothing happens.
     */
    private void adapterNotifyDataSetChanged() {
        if (adapter != null && listview != null) {
            adapter.notifyDataSetChanged();
            ToolsForListView.SetListViewHeightBasedOnChildren(listview);
        }
    }

    private void setMyBalanceText() {
        float myBalance = DtAppInfo.getInstance().getBalance();
        // A negative balance is shown as 0.
        if (myBalance < 0) {
            myBalance = 0;
        }
        TZLog.d(tag, "setMyBalanceText...myBalance=" + myBalance);
        String myBalanceString = ToolsForCallRate.GetCreditStrForCallRate(myBalance);
        myBalanceText.setText(myBalanceString);
    }

    private PurchaseAdjustEntrancePresenter purchaseAdjustEntrancePresenter;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.get_credits_back) {
            EventTracker.getInstance().trackEvent(tag, "Back");
            finish();
        } else if (id == R.id.get_credits_order_error_btn) {
            EventTracker.getInstance().sendEvent("get_credits", "get_credits_to_report", null, 0);
            TZLog.i(tag, "onClick...get_credits_order_error_btn");
            ToolsForEmail.SendEmailForGetCredits(this, BillingMgr.getInstance().getBillingDBList());
        } else if (id == R.id.gift_layout) {
            // Users whose isUserEverIAP is true go straight to the gift screen. Everyone else
            // waits for the server's purchased-credits answer first.
            EventTracker.getInstance().trackEvent(tag, "Gift");
            boolean isEverIAP = DtAppInfo.getInstance().isUserEverIAP();
            if (isEverIAP) {
                Intent intent = new Intent(mActivity, GiftCreditsActivity.class);
                mActivity.startActivity(intent);
            } else {
                queryPurchaseCreditFromServer(true);
            }
        } else if (id == R.id.layout_product_remove_ad) {
            // Remove-ads purchase: a null product does nothing. Otherwise the start is tracked and
            // the product is bought through the subscription client, which drives the waiting
            // dialog through UiCallback.
            final DTProduct dtProduct = mPurchaseAdjustPresenter.getDTVirtualProductFromProductRemoveAd();
            if (dtProduct == null) {
                return;
            }
            PurchaseAdjustTracker.startBuyOtherProductAction(dtProduct.getProductId());
            GooglePlayBillingClient.INSTANCE.purchaseProductSimple(this, GooglePlayBillingClient.ProductType.SUBS, dtProduct.getProductId(),
                    new CreateOrderParams(), new PurchaseCallback() {
                        @Override
                        public void onSubsOrderDeliverSuccess(GooglePlayBillingClient.ProductType productType, String purchase) {
                            // After delivery the row is hidden, the ad-free state and
                            // subscriptions are refreshed, and the success dialog is shown.
                            refreshUIAfterRemoveAdProductDeliver();
                        }

                        @Override
                        public void onCreateOrderFailed(GooglePlayBillingClient.ProductType productType, int errorCode, String errorMessage) {
                            GPBillingUI.showOrderCreateFailedToast();
                        }
                    }, null, new UiCallback() {
                        @Override
                        public void showLoading(boolean show) {
                            if (show) {
                                showWaitingDialog(R.string.wait);
                            } else {
                                dismissWaitingDialog();
                            }
                        }
                    });
        }
    }

    /**
     * EventBus handler for delivery responses. It ignores the event while the billing manager is
     * on a subscription product, and when the event or its response is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGooglepayResponseEvent(GooglePayResponseEvent event) {
        if (gpBillingManager.isCurrentSubsProduct()) {
            return;
        }
        if (event == null) {
            return;
        }
        DTGPDeliverPurchaseResponse resp = event.getResponse();
        if (resp == null) {
            return;
        }
        // A zero error code with a product chosen counts as a credit purchase. cashPaySuccess gets
        // payment type 2 and the order number, and the success events carry the product's USD
        // price.
        if (resp.getErrCode() == 0 && lastProductItem != null) {
            cashPaySuccess(2, resp.purchase.orderNo);
            AFEventForAdBuy.getInstance().sendBuySuccessEvent(EventProductType.CREDITS, EventPaymentType.GOOGLE_PLAY, lastProductItem.priceUSD, lastProductItem.getProductId());
            FBEventForAdBuy.getInstance().sendBuySuccessEvent(EventProductType.CREDITS, EventPaymentType.GOOGLE_PLAY, lastProductItem.priceUSD, lastProductItem.getProductId());
            FirebaseTracker.INSTANCE.logCustomCreditPurchaseEvent(lastProductItem.priceUSD);
        }
    }

    /**
     * Builds the json action array sent with an order: tempJsonAction plus an optional welfare
     * action. The adapter's welfare string is split on "_" into type and number; type "0" maps to
     * 4 and "1" to 5, so "1_3" gives toWelfareJsonString(5, "3", deviceId). Any other type leaves
     * the welfare part empty.
     */
    private String generateTempJsonArrayActionWithWelfare() {
        String actionArray;
        String welfareAction = "";
        if (adapter != null && !TextUtils.isEmpty(adapter.getWelfareTypeWithNum())) {
            String[] typeWithNumArr = adapter.getWelfareTypeWithNum().split("_");
            String type = typeWithNumArr[0];
            String num = typeWithNumArr[1];
            TZLog.i(tag, "PurchaseAdjust, appendTempJsonActionForWelfare welfareType=" + type + " welfareNum=" + num);
            if (type.equals("0")) {
                welfareAction = PrivatePhoneJsonAction.toWelfareJsonString(
                        4, num, TpClient.getInstance().getDeviceId());
            } else if (type.equals("1")) {
                welfareAction = PrivatePhoneJsonAction.toWelfareJsonString(
                        5, num, TpClient.getInstance().getDeviceId());
            }
            actionArray = PrivatePhoneJsonAction.toPurchaseJsonActionArrayString(tempJsonAction, welfareAction);
            TZLog.i(tag, "PurchaseAdjust, appendTempJsonActionForWelfare toWelfareJsonString=" + welfareAction + " toPurchaseJsonActionArrayString=" + actionArray);
        } else {
            TZLog.i(tag, "PurchaseAdjust, appendTempJsonActionForWelfare typeWithNum empty, tempJsonAction=" + tempJsonAction);
            actionArray = PrivatePhoneJsonAction.toPurchaseJsonActionArrayString(tempJsonAction, welfareAction);
        }
        return actionArray;
    }

    /**
     * User settings changed, so the ad-free flag shown on the rows is brought in line with the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserSettingsUpdateEvent(UserSettingsUpdateEvent event) {
        TZLog.d(tag, "PurchaseAdjust, handleUserSettingsUpdateEvent");
        refreshAdFreeEffect();
    }

    /**
     * Set by the first automatic row tap, so later list refreshes do not open the payment flow
     * again.
     */
    boolean hasAutoShowDialog;

    /**
     * Posted to the list's message queue so that it runs after layout, when child views exist.
     * launch(context, 1) taps the second row once; a missing extra, a position outside 0 to 2, or
     * a tap already made does nothing.
     */
    private void performClickListView() {
        listview.post(new Runnable() {
            @Override
            public void run() {
                Intent data = getIntent();
                if (data.hasExtra(PERFORM_CLICK_POSITION)) {
                    final int performClickPosition = data.getIntExtra(PERFORM_CLICK_POSITION, -1);
                    TZLog.i(tag, "coupon performClickPosition=" + performClickPosition + "hasAutoShowDialog=" + hasAutoShowDialog);
                    if (!hasAutoShowDialog && (performClickPosition >= 0 && performClickPosition <= 2)) {
                        hasAutoShowDialog = true;
                        TZLog.i(tag, "performItemClick");
                        listview.performItemClick(listview.getChildAt(performClickPosition),
                                performClickPosition, listview.getItemIdAtPosition(performClickPosition));
                    }
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        TZLog.i(tag, "onNewIntent");
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including performClickListView and the gift
        // prompt, read the new extras.
        setIntent(intent);
        promptUserHasReceiveGift();
    }

    private void promptUserHasReceiveGift() {
        Intent extras = getIntent();
        String creditCount = extras
                .getStringExtra(INTENT_EXTRA_CREDIT_COUNT);
        String giftSenderName = extras
                .getStringExtra(INTENT_EXTRA_GIFT_SENDER_NAME);
        TZLog.d(tag, " creditCount=" + creditCount + " displayName=" + giftSenderName);
        // A null credit count or a null sender name skips the dialog.
        if (creditCount == null || giftSenderName == null) {
            return;
        }
        DialogUtil.showReceivedGiftDialog(this, giftSenderName, creditCount);
    }

    @Override
    public void onStart() {
        TZLog.i(tag, "onStart");
        super.onStart();
        // Marks the screen as started, which allows the not-paid gift dialog, and works out the
        // gift entry again.
        activityStatus = START;
        setListener();
    }

    @Override
    public void onStop() {
        TZLog.i(tag, "onStop");
        super.onStop();
    }

    /**
     * mActivity is nulled before teardown so billing, Play and quota callbacks arriving later
     * return early. Pending handler messages are dropped. The timer is stopped and nulled, and
     * requestElraniaProductList null-checks it.
     */
    @Override
    public void onDestroy() {
        TZLog.i(tag, "onDestory...");
        activityStatus = DESTROY;
        // Removing the listener stops country-code updates from sending more product-list
        // requests.
        GoogleApiLocationHelper.getInstance().removeLocationHelpListener(mLocationHelpListener);
        gpBillingManager.release();
        if (purchaseAdjustEntrancePresenter != null) {
            purchaseAdjustEntrancePresenter.release();
        }
        mActivity = null;
        super.onDestroy();
        // This single call removes the receiver for every action registered in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        UIMgr.getInstance().unregisterActivityEvent(this);
        // Puts back the circular head image shape that onCreate switched to rectangles.
        FacebookHeadImageFetcher
                .setImageShape(FacebookHeadImageFetcher.Shape.Circle);
        unbindDrawables(findViewById(R.id.layout_get_credits));
        mRequestProductTimer.stop();
        mRequestProductTimer = null;
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TZLog.i(tag, "onActivityResult...start requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Only the help and package purchase request codes are handled; any other request code, or
        // a result other than RESULT_OK, is ignored.
        if (requestCode == Help_RequestCode) {
            if (resultCode == RESULT_OK) {
                String openUrl = data
                        .getStringExtra(WebViewHelpActivity.OpenUrlStr);
                ToolsForAll.shouldOverrideUrlLoadingForHelp(mActivity, openUrl);
            }
        } else if (requestCode == REQUEST_CODE_PACKAGE_PURCHASE) {
            if (resultCode == RESULT_OK) {
                TZLog.d(tag, "purchase package product success");
                if (purchaseAdjustEntrancePresenter != null) {
                    purchaseAdjustEntrancePresenter.hidePackageProductEntranceView();
                }
            }
        }

    }

    private DTTimer mRequestProductTimer;

    /**
     * Uses the product lists already kept (BillingMgr's and the adjusted one) when both exist;
     * otherwise it asks the server.
     */
    private void checkProductList() {
        TZLog.i(tag, "PurchaseAdjust, checkProductList");
        DTGetVirtualProductListResponse dtGetVirtualProductListResponse = BillingMgr.getInstance().getProductListInfo();
        // The cached path calls handleGetVirtualProductList directly and leaves isRequestProduct
        // and the timer as they are.
        if (dtGetVirtualProductListResponse == null || mPurchaseAdjustPresenter.getProductCreditsListResponseFromServer() == null) {
            requestElraniaProductList();
        } else {
            TZLog.i(tag, "PurchaseAdjust, checkProductList handleGetVirtualProductList");
            handleGetVirtualProductList(mPurchaseAdjustPresenter.getProductCreditsListResponseFromServer());
        }
    }

    /**
     * Stores the adjusted response and posts REFRESH_PRODUCT_LIST, so showProductInfo runs on the
     * handler's thread. A null response leaves the loading view as it was.
     */
    private void handleGetVirtualProductList(final GetProductListResponseFromServer response) {
        if (response == null) {
            TZLog.e(tag, "PurchaseAdjust, handleGetVirtualProductList, response empty!");
            return;
        }
        TZLog.i(tag, "PurchaseAdjust, handleGetVirtualProductList, response:" + response.toString());
        // Copies the presenter's raw virtual product list into BillingMgr and back into the
        // presenter before the adjusted list is shown.
        refreshDTGetVirtualProductList();
        this.mProductListInfo = response;
        TZLog.e(tag, "info is null");
        mHandler.sendEmptyMessage(REFRESH_PRODUCT_LIST);
    }

    private void refreshDTGetVirtualProductList() {
        DTGetVirtualProductListResponse response = mPurchaseAdjustPresenter.getVirtualProductListResponse();
        BillingMgr.getInstance().setProductListInfo(response);
        mPurchaseAdjustPresenter.setProductListInfo(response);
    }

    /**
     * Needs a logged-in connection; without one nothing is sent and isRequestProduct keeps its
     * value.
     */
    private void requestElraniaProductList() {
        if (!ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            return;
        }
        TZLog.i(tag, "PurchaseAdjust, requestElraniaProductList ");
        if (!isRequestProduct) {
            // Records on the billing manager's static field the ISO code in use when the list was
            // requested.
            GPBillingManagerNew.lastRequestISO = DTSystemContext.getISOCode();
            TpClient.getInstance().getVirtualProductList(1);
            // The adjusted list shown here comes from the edge server; its answer is event 1296 too.
            PurchaseAdjustManager.getInstance().requestProductList();
            // Both requests share this one flag and the timer, so whichever answer first raises
            // event 1296 clears them.
            isRequestProduct = true;
            if (mRequestProductTimer != null) {
                mRequestProductTimer.start();
            }
        }
    }

    /**
     * Needs a product list with both payment types and products. Whatever the coupon outcome, the
     * top bonus banner is redrawn from the adapter afterwards.
     */
    private void showCoupon() {
        if (mProductListInfo == null || mProductListInfo.paymentTypes == null || mProductListInfo.products == null) {
            TZLog.d(tag, "showCoupon...productResponse == null");
            return;
        }
        TZLog.i(tag, "PurchaseAdjust, showCoupon");
        mPurchaseAdjustPresenter.refreshCouponInfo();
        // A usable coupon is added to the timeout list, and its type and credit bonuses are pushed
        // into the adapter; without an adapter only the banner is updated.
        if (mPurchaseAdjustPresenter.canUseCoupon()) {
            if (adapter != null) {
                mPurchaseAdjustPresenter.addCouponToTimeOutList();
                adapter.setCouponType(mPurchaseAdjustPresenter.getCouponType());
                adapter.setCreditsBonus(mPurchaseAdjustPresenter.getCreditCouponList());
                adapterNotifyDataSetChanged();
            }
            updateTopBonusItem();
        } else {
            // Without a usable coupon, the coupon is reset when the presenter allows it, and the
            // adapter's coupon data is cleared.
            if (mPurchaseAdjustPresenter.canResetCoupon()) {
                mPurchaseAdjustPresenter.resetCoupon();
            }
            setAdapterCouponNull();
            updateTopBonusItem();
        }
    }

    public void updateTag(boolean flag) {
        if (null != adapter) {
            adapter.updateTag(flag);
        }
    }


    /**
     * Runs after a successful delivery. It sets the has-purchased-credit flag and tracks success
     * with the welfare mask saved at payment time.
     */
    private void cashPaySuccess(int paymentType, String orderNo) {
        TZLog.i(tag, "PurchaseAdjust, cashPaySuccess paymentType=" + paymentType + " orderNo=" + orderNo);
        InAppFTHelper.INSTANCE.setHasPurchaseCredit(true);
        if (lastProductItem != null) {
            PurchaseAdjustTracker.purchaseCreditsSuccessAction(lastProductItem.getProductId(), lastWelfareGAType);
        }
        String typeWithNum = adapter.getWelfareTypeWithNum();
        if (TextUtils.isEmpty(typeWithNum)) {
            TZLog.i(tag, "PurchaseAdjust, cashPaySuccess typeWithNum empty");
            return;
        }
        // The welfare string is split on "_" into type and number, as in
        // generateTempJsonArrayActionWithWelfare; only type "1" leads to notifyAdFreeEffect.
        String[] typeWithNumArr = typeWithNum.split("_");
        String type = typeWithNumArr[0];
        String num = typeWithNumArr[1];
        TZLog.i(tag, "PurchaseAdjust, cashPaySuccess welfareType=" + type + " welfareNum=" + num);
        if (type.equals("1")) { // 广告免除福利Google支付成功后
            notifyAdFreeEffect();
        }
    }

    /**
     * Sets the tracking category, remembers the product, and lists the payment choices: the
     * server's payment types, plus Google Play when Play has details for this product.
     */
    private void showPaymentChooseDialog(final DTVirtualProduct productItem, int position) {
        PaymentEventCategory.PAYMENT_DIALOG = PaymentEventCategory.PAY_FOR_CREDIT;
        if (mProductListInfo == null || productItem == null) {
            return;
        } else {
            lastProductItem = productItem;
        }

        TZLog.i(tag, "showPaymentChooseDialog, payment type list: " + mProductListInfo.paymentTypes);
        ArrayList<String> paymentArray = PaymentTypeUtil
                .getStringPaymentList(mProductListInfo.paymentTypes);

        ProductDetails skuDetails = gpBillingManager.getSkuDetailsByProductId(productItem.getProductId());

        TZLog.i(tag, "showPaymentChooseDialog, skuDetail:" + skuDetails);
        if (skuDetails != null && skuDetails.getProductId() != null) {
            paymentArray.add(DTApplication.getInstance().getString(
                    R.string.pay_google_play));
        }
        // With no choices at all, nothing happens and the chooser flag stays false.
        if (paymentArray.size() == 0) {
            TZLog.i(tag, "showPaymentChooseDialog, paymentArray is null");
            return;
        }
        isShowingPaymentChooseDialog = true;
        final String[] paymentTypes = paymentArray.toArray(new String[paymentArray
                .size()]);
        final String productId = productItem.getProductId();
        // The bonus, the balance text and the currency are captured now for the support record and
        // the tracking made when a type is picked.
        final int productBonus = adapter.getCreditBonus(productId);

        float myBalance = DtAppInfo.getInstance().getBalance();
        if (myBalance < 0) {
            myBalance = 0;
        }
        final String preBalance = ToolsForCallRate.GetCreditStrForCallRate(myBalance);
        final String currency = "("
                + ToolsForAll.getCurrencyPriceStr(productItem.currency) + ")";
        ArrayList<Integer> purchaseSubList = PaymentTypeUtil.getIntegerPaymentList(paymentArray);
        EventTracker.getInstance().trackEventParams(PaymentEventCategory.PAYMENT_DIALOG,
                new String[]{ChatTraceHelper.PAYMENT_TYPE_SHOW, purchaseSubList.toString()});
        TZLog.i(tag, "showPaymentChooseDialog, payment type list filter: " + purchaseSubList);
        // Exactly one choice: no dialog is shown. Only a sole Google Play choice starts a
        // purchase, and the flag is cleared at once because nothing stays open.
        if (paymentTypes.length == 1) {
            if (paymentTypes[0].equals(DTApplication.getInstance().getString(
                    R.string.pay_google_play))) {
                listOnitemClickGooglePlay(productItem);
            }
            isShowingPaymentChooseDialog = false;
        } else {
            // Two or more choices open PurchasePaymentDialog. Its pick or cancel clears the
            // chooser flag.
            new PurchasePaymentDialog(mActivity, paymentTypes,
                    new PurchasePaymentDialog.OnPaymentClickListener() {

                        @Override
                        public void onPaymentClick(String paymentType) {
                            TZLog.i(tag, "PurchasePaymentDialog onPaymentClick, paymentType:" + paymentType);
                            isShowingPaymentChooseDialog = false;
                            if (StringUtils.isEmpty(paymentType)) {
                                return;
                            }
                            String payType = "";
                            if (paymentType.equals(DTApplication.getInstance()
                                    .getString(R.string.pay_google_play))) {
                                payType = ChatTraceHelper.PAY_GOOGLE_PAY;
                                listOnitemClickGooglePlay(productItem);
                            }
                            if (adapter != null) {
                                int couponType = adapter.getCouponType();
                                EventTracker.getInstance().trackEvent(PaymentEventCategory.PAYMENT_DIALOG,
                                        String.format(ChatTraceHelper.PRODUCT_ID, productId),
                                        productBonus > 0 ? String.format("[Bonus[%s]]", couponType)
                                                : "[NoBonus]",
                                        payType);
                            }
                            // A support record holding the product, payment type, balance before
                            // purchase and price is stored for any picked type, Google Play or
                            // not.
                            PurchaseCreditsSupport support = new PurchaseCreditsSupport(productItem.getName(), paymentType, preBalance, productId, productItem.price + currency);
                            support.setProductBonus(productBonus);
                            SupportMgr.getInstance().addItem(support);
                            int creditsBonusActualRate = adapter.getCreditsBonusActualRate();
                            PurchaseAdjustConstant.CREDIT_BONUS_SOURCE creditsBonusActualSource = adapter.getCreditsBonusActualSource();
                            // Bit mask for tracking: 4 for a server bonus, 2 for a bonus from any
                            // other source, plus 1 when the welfare type is "1". A server bonus
                            // with welfare "1_2" gives 5; a non-server bonus with no welfare gives
                            // 2.
                            int welfareType = 0;
                            if (creditsBonusActualRate > 0) {
                                if (creditsBonusActualSource == PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.SERVER) {
                                    welfareType |= 4; // 传服务器优惠类型
                                } else {
                                    welfareType |= 2;
                                }
                            }
                            String typeWithNum = adapter.getWelfareTypeWithNum();
                            if (!TextUtils.isEmpty(typeWithNum)) {
                                if (typeWithNum.split("_")[0].equals("1")) {
                                    welfareType |= 1;
                                }
                            }
                            lastWelfareGAType = welfareType;
                            PurchaseAdjustTracker.startPurchaseCreditsAction(productId, welfareType);
                        }

                        @Override
                        public void onCancel() {
                            TZLog.i(tag, "PurchasePaymentDialog onCancel");
                            isShowingPaymentChooseDialog = false;
                            if (adapter != null) {
                                int couponType = adapter.getCouponType();
                                EventTracker.getInstance().trackEvent(PaymentEventCategory.PAYMENT_DIALOG,
                                        String.format(ChatTraceHelper.PRODUCT_ID, productId),
                                        productBonus > 0 ? String.format("[Bonus[%s]]", couponType)
                                                : "[NoBonus]",
                                        "Back");
                            }
                        }
                    }).show();
        }

    }

    /**
     * Needs a logged-in connection. The coupon is read from the adapter before any wait, so the
     * later order uses the coupon shown at tap time.
     */
    private void listOnitemClickGooglePlay(final DTVirtualProduct productItem) {
        TZLog.i(tag, "listOnitemClickGooglePlay");
        final DTCouponType couponData = adapter.getCoupon();
        if (ToolsForConnect.CheckNetworkStatusForLogined(mActivity)) {
            EventTracker.getInstance().sendEvent("gp_billing", "gp_inapp_click_gp", null, 0);
            // An expired quota is fetched first under a waiting dialog. The one-shot listener
            // closes the dialog, continues only on success, and removes itself.
            if (GPPurchaseQuota.getInstance().isQuotaExpired()) {
                TZLog.i(tag, "listOnitemClickGooglePlay, QuotaExpired");
                GPPurchaseQuota.getInstance()
                        .setOnGetPurchaseQuotaListener(
                                new PurchaseQuota.OnGetPurchaseQuotaListener() {

                                    @Override
                                    public void onGetQuota(boolean isSuccess) {
                                        TZLog.d(tag, "onGetQuota isSuccessful = " + isSuccess);
                                        if (mActivity != null) {
                                            mActivity.dismissWaitingDialog();
                                        }
                                        if (isSuccess) {
                                            checkAndPurchaseUsingGooglePlay(productItem, couponData);
                                        }
                                        GPPurchaseQuota.getInstance()
                                                .setOnGetPurchaseQuotaListener(null);
                                    }
                                });
                this.mActivity.showWaitingDialog(Global.TimeOut, R.string.wait,
                        new OnTimeoutListener() {

                            @Override
                            public void onTimeout() {

                            }
                        });
                GPPurchaseQuota.getInstance().getPurchaseQuota();
            } else {
                TZLog.i(tag, "listOnitemClickGooglePlay, QuotaNotExpired");
                // An unexpired quota goes straight on to the amount check.
                checkAndPurchaseUsingGooglePlay(productItem, couponData);
            }
        }
    }

    private void checkAndPurchaseUsingGooglePlay(DTVirtualProduct productItem, DTCouponType couponData) {
        TZLog.i(tag, "checkAndPurchaseUsingGooglePlay");
        if (productItem == null) {
            return;
        }
        // The quota is checked against the product's credit amount: 1000 credits go ahead only
        // when canPurchase(1000) is true. Otherwise the quota dialog shows the maximum and the
        // amount already purchased.
        int purchaseAmount = (int) productItem.amount;
        if (GPPurchaseQuota.getInstance().canPurchase(purchaseAmount)) {
            onClickGooglePlay(productItem, couponData);
        } else {
            EventTracker.getInstance().trackPaymentError(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.PAY_GOOGLE_PAY, "QuotaNotEnough");
            BillingMgr
                    .getInstance()
                    .showQuotaNotEnoughDialog(
                            mActivity,
                            GPPurchaseQuota.getInstance().getMaxQuota(),
                            GPPurchaseQuota.getInstance().getPurchasedAmount());
            EventTracker.getInstance().sendEvent("gp_billing", "gp_inapp_not_enouht_toast", null, 0);
        }
    }

    private void onClickGooglePlay(DTVirtualProduct productItem, DTCouponType couponData) {
        if (!ToolsForConnect.CheckNetworkStatusForLogined(mActivity)) {
            return;
        }
        TZLog.i(tag, "listOnItemClickForGooglePlay");
        if (productItem == null) {
            TZLog.i(tag, "productItem is null");
            return;
        }
        // Play must still have details for the product. Without them the method logs and stops
        // with no message to the user.
        final ProductDetails skuDetails = gpBillingManager.getSkuDetailsByProductId(productItem.getProductId());
        if (skuDetails == null || skuDetails.getProductId() == null) {
            TZLog.i(tag, "skuDetail is null");
            return;
        }
        // Details without one-time offer details show the Google Play version-low dialog and stop
        // the purchase.
        if (skuDetails.getOneTimePurchaseOfferDetails() == null) {
            EventTracker.getInstance().sendEvent("gp_billing", "gp_inapp_gp_version_low", null, 0);
            CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getString(R.string.info),
                    mActivity.getString(R.string.pay_google_play_app_version_low), null, mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            TZLog.i(tag, "google play version too low");
            return;
        }
        // Saves the product as BillingMgr's last payment item before the order is created.
        BillingMgr.getInstance().setLastPaymentItem(productItem);
        String jsonString = ProductDetailsUtils.toJsonString(skuDetails);
        // An order carries the coupon id only when the coupon can still be used. Both branches
        // send the Play details as JSON and the json action array.
        if (couponData != null && couponData.canUse()) {
            couponId = couponData.getCouponId();
            gpBillingManager.createInAppOrder(productItem, jsonString,
                    String.valueOf(couponId), generateTempJsonArrayActionWithWelfare());
        } else {
            gpBillingManager.createInAppOrder(productItem, jsonString, null, generateTempJsonArrayActionWithWelfare());
            // A coupon that exists but can no longer be used is left out of the order, and a toast
            // tells the user.
            if (couponData != null) {
                Toast.makeText(
                        mActivity,
                        DTApplication.getInstance().getString(
                                R.string.purchase_product_coupon_out_of_date),
                        Toast.LENGTH_LONG).show();
            }
        }
        // Order events go out for every created order, with or without a coupon.
        AFEventForAdBuy.getInstance().sendBuyOrderEvent(EventProductType.CREDITS, EventPaymentType.GOOGLE_PLAY, productItem.priceUSD, productItem.getProductId());
        FBEventForAdBuy.getInstance().sendBuyOrderEvent(EventProductType.CREDITS, EventPaymentType.GOOGLE_PLAY, productItem.priceUSD, productItem.getProductId());
    }

    public void notifyAdFreeEffect() {
        if (adapter != null) {
            adapter.setAdFreeEffect(true);
            adapterNotifyDataSetChanged();
        }
        // The rows switch to the ad-free look at once, and the user setting is then fetched from
        // the server.
        mPurchaseAdjustPresenter.refreshUserSetting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void querySubscribeListSuccess() {
        if (mActivity == null || mActivity.isFinishing()) {
            TZLog.e(tag, "PurchaseAdjust, querySubscribeListSuccess mActivity is null");
            return;
        }
        TZLog.i(tag, "PurchaseAdjust, querySubscribeListSuccess refresh RemoveAdProduct");
        showRemoveAdProduct();
        refreshAdFreeEffect();
    }

    private void refreshAdFreeEffect() {
        if (adapter == null) {
            return;
        }
        boolean isAdFreeEffect = mPurchaseAdjustPresenter.isAdFreeEffect();
        // Redraws only when the presenter's flag differs from the adapter's, which avoids
        // recomputing the list height on every event.
        if (isAdFreeEffect != adapter.isAdFreeEffect()) {
            adapter.setAdFreeEffect(isAdFreeEffect);
            adapterNotifyDataSetChanged();
        }
    }

    private void refreshUIAfterRemoveAdProductDeliver() {
        // The row and notes are hidden first, so the subscription cannot be bought again while the
        // refreshed subscription list is loading.
        layoutProductRemoveAd.setVisibility(View.GONE);
        llNotes.setVisibility(View.GONE);
        notifyAdFreeEffect();
        mPurchaseAdjustPresenter.requestSubscribeList();
        // The remove-ads product's server price is reported through uploadConsumptionAdjustEvent;
        // without that product nothing is reported.
        final DTVirtualProduct product = mPurchaseAdjustPresenter.getDTVirtualProductFromProductRemoveAd();
        if (product != null) {
            uploadConsumptionAdjustEvent(product.price);
            TZLog.e(tag, "format price error,use server price = " + product.price);
        } else {
            TZLog.e(tag, "removeAdProduct = null, do not upload consume spent");
        }
        CustomAlertDialog.showCustomAlertDialog(mActivity, getString(R.string.purchase_adjust_sub_success_title),
                getString(R.string.purchase_adjust_sub_success_msg), null, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final DTProduct dtProduct = mPurchaseAdjustPresenter.getDTVirtualProductFromProductRemoveAd();
        if (dtProduct != null) {
            PurchaseAdjustTracker.buyOtherProductSuccessAction(dtProduct.getProductId());
        }
    }

    private void updateTopBonusItem() {
        TZLog.i(tag, "PurchaseAdjust, updateTopBonusItem");
        if (adapter == null) {
            return;
        }
        int creditsBonusActualRate = adapter.getCreditsBonusActualRate();
        PurchaseAdjustConstant.CREDIT_BONUS_SOURCE creditsBonusActualSource = adapter.getCreditsBonusActualSource();
        // Tracks the page with showKey "0" for no bonus, "2" for a server bonus, and "1" for a
        // bonus from any other source.
        String showKey = "0"; // 没有优惠
        if (creditsBonusActualRate > 0) {// 有优惠
            if (creditsBonusActualSource == PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.SERVER) {
                showKey = "2";
            } else {
                showKey = "1";
            }
        }
        PurchaseAdjustTracker.showPurchaseCreditsPage(showKey, "1");
        if (creditsBonusActualRate <= 0) {
            flTopBonusTip.setVisibility(View.GONE);
            return;
        }
        // The banner view is rebuilt from scratch on each call, so repeated coupon refreshes do
        // not stack copies. A rate of 20 is shown as "20%".
        flTopBonusTip.removeAllViews();
        flTopBonusTip.setVisibility(View.VISIBLE);
        View rootView = LayoutInflater.from(DTApplication.getInstance()).inflate(R.layout.item_purchase_adjust_bonus, null);
        flTopBonusTip.addView(rootView);
        TextView tvRate = (TextView) rootView.findViewById(R.id.tv_percent);
        TextView tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        TextView tvExpired = (TextView) rootView.findViewById(R.id.tv_expired);
        tvRate.setText(creditsBonusActualRate + "%");
        tvExpired.setVisibility(View.GONE);
        // A rate from points shows the points text. Any other rate shows the extra-bonus text,
        // plus the coupon expiry line when the presenter returns one.
        boolean isCreditsBonusRateByPoint = adapter.isCreditsBonusActualRateFromSourcePoint();
        TZLog.i(tag, "PurchaseAdjust, updateTopBonusItem isCreditsBonusRateByPoint=" + isCreditsBonusRateByPoint);
        if (isCreditsBonusRateByPoint) {
            tvDesc.setText(mActivity.getString(R.string.point_system_purchase_bonus));
        } else {
            tvDesc.setText(mActivity.getString(R.string.purchase_adjust_extra_bonus));
            String couponValidText = mPurchaseAdjustPresenter.getCouponValidText();
            if (!TextUtils.isEmpty(couponValidText)) {
                tvExpired.setVisibility(View.VISIBLE);
                tvExpired.setText(couponValidText);
            }
        }
    }
}
