/*
 * Runs the screens for buying, renewing or changing a private phone number, and picks the page
 * from the typeUI intent extra and the number objects passed in. onCreate reads the extras and
 * requests the balance, then calls reInitViewAndListener, whose setListenerForBuy switch inflates
 * a page through Tools.AddPageView and wires its buttons into shared view fields. Orders go out
 * through PrivatePhoneNumberManager or GPBillingManager. Their results come back later through
 * handleEvent, onActivityResult, the balance broadcast receiver and mHandler. checkMyBalance swaps
 * in a low-balance page when credits are short, and onRestart and each balance refresh then retry
 * the order that page stands for. Payment choice goes through showPaymentChooseDialog, and a
 * cancelled dialog, an empty option list or a failed Google Play result falls back to
 * orderPrivateNumberForCredit.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.elrania.app.im.adjust.AdjustTracker;
import me.elrania.app.im.billing.BTRPurchaseQuota;
import me.elrania.app.im.billing.BillingDB;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.billing.GPPurchaseQuota;
import me.elrania.app.im.billing.PurchaseQuota;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGPSubsStatusResponse;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.PurchasePaymentDialog;
import me.elrania.app.im.event.FreeNumberObtainSuccessEvent;
import me.elrania.app.im.event.ShowFreePhoneNumberDialogEvent;
import me.elrania.app.im.googleplay.GPBillingManager;
import me.elrania.app.im.googleplay.SkuDetails;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.FreeModeManager;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.mvp.libs.ga.FbAnalytics;
import me.elrania.app.im.newuserguide.NewUserGuideManager;
import me.elrania.app.im.newuserguide.NewUserGuideTracker;
import me.elrania.app.im.pay.PaymentTypeUtil;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.privatephone.Note2SpanClickableSpan;
import me.elrania.app.im.phonenumber.privatephone.NoteSpanClickableSpan;
import me.elrania.app.im.phonenumber.privatephone.PackageServiceId;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDialog;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.support.BaseSupport;
import me.elrania.app.im.support.PrivatePhoneSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.FreeModeTracker;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.BroadcastUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTGPInAppProduct;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.datatype.NumberPrice;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;
import v2.PaymentEventCategory;

public class PrivatePhoneBuyActivity extends DTActivity implements Event, View.OnClickListener,
        GPBillingManager.GPBillingManagerListener {
    /**
     * Log tag for every TZLog call in this class, and the screen name passed to trackScreen in
     * onCreate.
     */
    private static String tag = "PrivatePhoneBuyActivity";

    /**
     * Product list response, cached by handleGetVirtualProductList only when its errCode is 0.
     * getPriceStr reads its selfProductList for local prices, and showPaymentChooseDialog reads
     * its paymentTypes for cash options. While it is null, getPriceStr falls back to its fixed
     * prices and no cash option is offered.
     */
    private DTGetVirtualProductListResponse mProductListInfo = null; // 商品list的响应数据

    /**
     * itemOfMine is a number the user already holds (renew, two-week and change flows), and
     * itemApply is the number being applied for. When both are set, the order paths treat the
     * purchase as replacing itemOfMine with itemApply (payFlag 6).
     */
    private PrivatePhoneItemOfMine itemOfMine = null;
    private PrivatePhoneInfoCanApply itemApply = null;
    /**
     * Non-empty only when the caller passed wildcard_phone. onCreate then takes its early wildcard
     * branch, and setListenerForWildcard orders this exact number.
     */
    private String mWildcardPhoneNumber = "";

    /**
     * Values for statusType. On a failed status check, handleEvent deletes the local record and
     * switches to page 13 only for STATUS_PRIVATE_CREATE. On a successful check, it opens the
     * credit purchase only for any other value.
     */
    public static final int STATUS_PRIVATE_ORDER = 0;
    public static final int STATUS_PRIVATE_CREATE = 1;

    public static final String INTENT_FROM_PREMIUM = "intent_from_premium";

    private String searchCode;
    /**
     * Purchase payload and credit amount that gotoGetCreditsViewForJsonAction hands to
     * PurchaseActivity once a number status check succeeds. An empty or null intentJsonAction
     * means nothing is launched.
     */
    private String intentJsonAction = "";
    /**
     * Selects the page that setListenerForBuy builds. Going by the log lines there: 1 first US
     * number (finish page), 2 first non-US, 3 purchase, 5 or 8 wildcard or premium, 6 toll free, 7
     * renew, 9 wildcard from secretary, 11 and 12 US inside or outside two weeks, 13 outside two
     * weeks and owned by another, 14 expired and not renewable. handleEvent may rewrite it to 13
     * while the screen runs.
     */
    private int typeUI = 0;
    private int intentCredit;
    /**
     * Pay type of the owned number, or the PayType extra (default 0) when only itemApply is given.
     * The link dialog type for the US finish page is derived from it.
     */
    private int payType;
    private int phoneType;

    /**
     * Root layout of the page now on screen. Several methods compare it with the
     * private_purchase_low_balance view to learn whether the low-balance page is showing. backView
     * replaces it with the layout returned by Tools.MoveMap.
     */
    private LinearLayout currentLayout;

    private LinearLayout mTopLayout;
    private TextView mTopTitle;
    private LinearLayout mBackLayout;

    private LinearLayout mBottomLayout;
    private TextView buyTextOne;
    private TextView buyTextPhoneNum;
    private TextView buyTextTwo;
    private TextView buyTextCredits;
    private Button buyTextBtn;
    private TextView buyFreeHintText;
    private LinearLayout buyPurchaseLayout;
    private ImageView buyPurchaseImg;
    private TextView buyPurchaseText;

    private LinearLayout mNoteLayout;
    private TextView noteTipText;
    private TextView noteTipText2;
    private TextView lowTextTip;

    public static final String INTENT_FROM_AD_BUY_US_PACKAGE = "from_ad_buy_us_package";
    private boolean isFromAdBuyUSPackage;

    private LinearLayout mDeleteLayout;
    private Button mPayButton;

    /**
     * Set by checkNumberStatus just before the request goes out, so the status response in
     * handleEvent knows which flow asked. Both callers in this class pass 0.
     */
    private int statusType = 0; // 0=STATUS_PRIVATE_ORDER,1=STATUS_PRIVATE_CREATE
    private String phoneNumStr;

    /**
     * Forwarded unchanged to the post-purchase guide screen by gotoPrivatePhoneMgrGetView.
     */
    private boolean mIsfromExpiredDialog = false;

    /**
     * Remote config switches, read once in onCreate. showPaymentChooseDialog treats only the value
     * 1 as enabled for cash and subscription options. getPurchaseText treats any non-zero value as
     * meaning more than credits are on offer.
     */
    private int enableCashPayPhoneNumber;
    private int enableSubscriptionPhoneNumber;
    /**
     * True while the payment dialog is open. A second showPaymentChooseDialog call during that
     * time skips the dialog and goes straight to the credit order; both dialog callbacks reset the
     * flag.
     */
    private boolean isShowingPaymentChooseDialog;
    private PrivatePhoneSupport privatePhoneSupport;
    /**
     * Prices and product ids for the number being bought. They come first from the
     * phone_number_purchase_info extra, then the page setup methods replace them with the result
     * of PrivatePhoneNumberManager.updatePrivatePhonePurchaseInfo. Many paths return early or skip
     * work while it is null, including orderPrivateNumberForCredit and getPurchaseText.
     */
    private PrivatePhonePurchaseInfo purchaseInfo;

    /**
     * Registered in onCreate for three actions. Only GET_BALANCE_SUCCESS does work: it posts
     * REFRESH_MY_BALANCE, so the balance text and the pending low-balance retry run through
     * mHandler. The other two actions are only logged or ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.GET_BALANCE_SUCCESS)) {
                TZLog.i(tag, "mBroadcastReceiver...GET_BALANCE_SUCCESS");
                mHandler.sendEmptyMessage(REFRESH_MY_BALANCE);
            } else if (intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)) {
            } else if (intent.getAction().equals(BroadcastAction.READ_BILLING_DB_FINISH)) {
                TZLog.i(tag, "mBroadcastReceiver...READ_BILLING_DB_FINISH");
            }
        }
    };

    /**
     * Message codes that mHandler.handleMessage dispatches on.
     */
    private final int REFRESH_MY_BALANCE = 1;
    private final int REFRESH_GET_MY_BALANCE = 3;
    private final int REFRESH_VIEW = 5;
    private final int REFRESH_PRODUCT_RESPONSE = 6;
    private final int ACCOUTN_INFO = 12;

    private boolean isPurchaseByCredit = false;

    /**
     * Defers UI work from the receiver and the event callbacks. REFRESH_MY_BALANCE updates the
     * low-balance page, REFRESH_VIEW rebuilds the page for the current typeUI,
     * REFRESH_GET_MY_BALANCE fetches the balance again and REFRESH_PRODUCT_RESPONSE applies a
     * fresh product list.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_MY_BALANCE:
                    refreshMyBalance();
                    break;
                case REFRESH_VIEW:
                    reInitViewAndListener();
                    break;
                case REFRESH_GET_MY_BALANCE:
                    requestMyBalance();
                    break;
                case REFRESH_PRODUCT_RESPONSE:
                    // With purchase info present, the subscription products are checked with
                    // Google Play and the wait dialog shown by handleGetVirtualProductList is left
                    // up. Without purchase info the dialog is closed here. Either way the current
                    // page is refreshed, so prices and options reflect the new list.
                    if (purchaseInfo != null) {
                        TZLog.i(tag, "Private Phone, checkHasGPProduct");
                        GPBillingManager.getInstance().checkHasGPProduct(purchaseInfo.subProductList, "subs");
                    } else {
                        dismissWaitingDialog();
                    }
                    refreshUIForProductResponse();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Credit price of the number on the current page. setListenerForPurchase and
     * setListenerForNoUS set it from purchaseInfo, and NoteSpanClickableSpan and the conditions
     * dialog receive it. checkLowBalanceForOnRestart fills it from getPrivatePhoneBuyWithCredit
     * while it is still 0.
     */
    private int purchaseCredits = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_phone_purchase);
        mActivity = this;

        EventTracker.getInstance().trackScreen(tag);
        EventTracker.getInstance().trackEvent("private_phone", "private_phone_buy_view", null, 0L);

        // The same receiver object is registered once per action, and the single
        // unregisterReceiver call in onDestroy removes it for all three.
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.GET_BALANCE_SUCCESS));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.APP_LOGIN_SUCCESS));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.READ_BILLING_DB_FINISH));

        // product list, order, number status and Google Play subscription verify/status/retry responses
        UIMgr.getInstance().registerActivityEvent(1296, this);
        UIMgr.getInstance().registerActivityEvent(2050, this);
        UIMgr.getInstance().registerActivityEvent(2053, this);
        UIMgr.getInstance().registerActivityEvent(1299, this);
        UIMgr.getInstance().registerActivityEvent(1300, this);
        UIMgr.getInstance().registerActivityEvent(1301, this);

        // check Private Phone cash payment and subs payment config
        enableCashPayPhoneNumber = AppConfig.getInstance().getAppCommonConfig().enableCashPayPhoneNumber;
        enableSubscriptionPhoneNumber = AppConfig.getInstance().getAppCommonConfig().enableSubscriptionPhoneNumber;
        TZLog.i(tag, "Private Phone, onCreate cash config:" + enableCashPayPhoneNumber + " subs config:" + enableSubscriptionPhoneNumber);

        // Reads the caller's extras. The number comes from the first source present:
        // wildcard_phone, then itemOfMine, then itemApply. With none of them the activity
        // finishes.
        Intent intent = getIntent();
        if (intent != null) {
            itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            itemApply = (PrivatePhoneInfoCanApply) intent.getSerializableExtra("PrivatePhoneInfoCanApply");
            mWildcardPhoneNumber = intent.getStringExtra("wildcard_phone");
            typeUI = intent.getIntExtra("TypeUI", 0);
            searchCode = intent.getStringExtra("SearchCode");
            transferGiftToOfficial = intent.getBooleanExtra("TransferGiftToOfficial", false);
            isSearchPremiumByWildcard = intent.getBooleanExtra("TransferGiftToOfficial", false);
            purchaseInfo = (PrivatePhonePurchaseInfo) intent.getSerializableExtra("phone_number_purchase_info");
            isFromAdBuyUSPackage = intent.getBooleanExtra(INTENT_FROM_AD_BUY_US_PACKAGE, false);
            // phoneNumStr is the number named in the unavailable-number dialog and the one deleted
            // from the local DB after a failed create status. It is therefore set on every path
            // below.
            phoneNumStr = mWildcardPhoneNumber;
            TZLog.i(tag, "onCreate typeUI = " + typeUI);
            // Wildcard path: the page is built right away and onCreate returns. That skips the
            // billing manager, quota, product list and EventBus setup below, but onResume still
            // binds the billing manager and registers EventBus.
            if (!StringUtils.isEmpty(phoneNumStr)) {
                requestMyBalance();
                reInitViewAndListener();

                EventTracker.getInstance().trackEvent("private_phone", "order_special_number_with_wild_card_from_secretary", null, 0L);
                return;
            } else {
                mIsfromExpiredDialog = intent.getBooleanExtra("from_phone_expired_dialog", false);

                if (null != itemApply)
                    phoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(itemApply);
                // Owned-number path. If an itemApply also came in, its number wins for
                // phoneNumStr, because the order then changes the owned number to the applied one.
                // The pay type still comes from the owned number.
                if (null != itemOfMine) {
                    phoneNumStr = itemOfMine.getPhoneNumber();
                    if (null != itemApply) {
                        phoneNumStr = itemApply.phoneNumber;
                    }
                    payType = itemOfMine.getPayType();
                    requestMyBalance();
                    reInitViewAndListener();
                } else if (null != itemApply) {
                    phoneNumStr = itemApply.phoneNumber;
                    payType = intent.getIntExtra("PayType", 0);
                    requestMyBalance();
                    reInitViewAndListener();
                } else {
                    TZLog.e(tag, "onCreate PrivatePhoneInfoCanApply == null");
                    finish();
                }
            }
        } else {
            TZLog.e(tag, "onCreate intent == null");
            finish();
        }

        // Billing setup. It binds this activity to the Google Play manager, subscribes to its
        // callbacks, starts fetching the purchase quota and initializes BillingMgr. onDestroy
        // undoes the binding and the listener.
        GPBillingManager.getInstance().onBindActivityCreate(this);
        GPBillingManager.getInstance().addListener(this);
        BTRPurchaseQuota.getInstance().getPurchaseQuota();
        BillingMgr.getInstance().initialize();
        // Only the pages that can offer cash or subscription payment (1, 2, 3, 5, 6 and 8) need
        // the virtual product list. checkProductList either uses a cached copy or requests one.
        if (typeUI == 8 || typeUI == 5 || typeUI == 6 || typeUI == 1 || typeUI == 2 || typeUI == 3) {
            checkProductList();
        }
        // onResume also registers, so this check avoids registering twice on first start. onStop
        // unregisters, so EventBus events reach this screen only while it is visible.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (AppSeeUtil.isAppseeStarted()) {
            AppSeeUtil.addEnterPrivateNumberBuyCard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TZLog.i(tag, "onDestory...");
        Tools.PrivatePhoneBuyMap.clear();
        UIMgr.getInstance().unregisterActivityEvent(this);
        unregisterReceiver(mBroadcastReceiver);
        // When the user left through the cannot-renew continue button, SpecialRenew is true and
        // the remove item set there must survive for the next screen. Every other exit clears it.
        if (!SpecialRenew) {
            PrivatePhoneNumberManager.getInstance().setRemoveItem(null);
        }
        GPBillingManager.getInstance().removeListener(this);
        GPBillingManager.getInstance().onBindActivityDestroy(null);
        GPBillingManager.getInstance().disposeBillingHelper();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        TZLog.i(tag, "onStart...");
    }

    @Override
    public void onResume() {
        super.onResume();
        TZLog.i(tag, "onResume...");
        // Rebinds this activity to the billing manager on each resume, the same call onCreate
        // makes. This way the wildcard path, which returned early in onCreate, is bound too.
        GPBillingManager.getInstance().onBindActivityCreate(this);

        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        TZLog.i(tag, "onStop...");

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        TZLog.i(tag, "onRestart...");

        checkLowBalanceForOnRestart();
    }

    /**
     * Retries the order that the low-balance page stands for, chosen by typeUI. Nothing happens
     * unless the low-balance page is the current one. Each branch goes through checkMyBalance
     * again: if credits are still short, the low-balance page is refreshed and nothing is sent; if
     * they are enough, the order request goes out.
     */
    private void checkLowBalanceForOnRestart() {
        if (null != currentLayout) {
            View mLowBalanceView = findViewById(R.id.private_purchase_low_balance);
            if (currentLayout.equals(mLowBalanceView)) {
                TZLog.i(tag, "checkLowBalanceForOnRestart...typeUI=" + typeUI);
                // Premium (5) and toll-free (6) use the fixed price for that kind, 8 uses the
                // wildcard price, and 7 renews itemOfMine at its own order price.
                if (typeUI == 5) {
                    int price = PrivatePhoneUtil.GetPriceForPremiumOrTollFreeNum(5);
                    orderPrivateNumberForSpecialNum(itemOfMine, itemApply, price);
                } else if (typeUI == 6) {
                    int price = PrivatePhoneUtil.GetPriceForPremiumOrTollFreeNum(6);
                    orderPrivateNumberForSpecialNum(itemOfMine, itemApply, price);
                } else if (typeUI == 7) {
                    orderPrivateNumberForRenew(itemOfMine);
                } else if (typeUI == 8) {
                    float myBalance = PrivatePhoneOrderPriceManager.getInstance().getWildCharPrice();
                    orderPrivateNumberForSpecialNum(itemOfMine, itemApply, (int) myBalance);
                } else if (typeUI == 9) {
                    int price = PrivatePhoneOrderPriceManager.getInstance().getWildCharPrice();
                    if (checkMyBalance("orderPrivateNumberWildcardNum", price)) {
                        PrivatePhoneNumberManager.getInstance().orderPrivateNumberForWildCardSearchNotify(mWildcardPhoneNumber);
                        EventTracker.getInstance().trackEvent("private_phone", "order_special_number_with_wild_card", null, 0L);
                    }
                } else if (isTransferGiftToOfficial(itemOfMine)) {
                    transferGiftPhoneToOfficial(itemOfMine);
                } else {
                    // The stored credit price is reused when known. A value of 0 means no page set
                    // it, so the general buy-with-credit price is fetched.
                    if(purchaseCredits == 0) {
                        purchaseCredits = PrivatePhoneNumberManager.getInstance().getPrivatePhoneBuyWithCredit();
                    }
                    orderPrivateNumber(itemOfMine, itemApply, purchaseCredits);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkFinishForBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the server for the balance only when logged in with a network, and shows no dialog. The
     * receiver above reacts to GET_BALANCE_SUCCESS.
     */
    private void requestMyBalance() {
        if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            TpClient.getInstance().getMyBalance();
        }
    }

    /**
     * Runs only while the low-balance page is showing. It writes the new balance into the tip
     * text, then retries the pending order through checkLowBalanceForOnRestart, so credits topped
     * up elsewhere can complete the purchase without another tap.
     */
    private void refreshMyBalance() {
        if (currentLayout != null && currentLayout.equals(findViewById(R.id.private_purchase_low_balance))) {
            if (lowTextTip != null) {
                float myBalance = DtAppInfo.getInstance().getBalance();
                String myBalanceStr = ToolsForCallRate.GetCreditStrForCallRate(myBalance);
                TZLog.d(tag, "refreshMyBalance...myBalance=" + myBalance + "; myBalanceStr=" + myBalanceStr);
                String lowBalanceText = String.format(getString(R.string.private_phone_buy_low_balance_text1), myBalanceStr);
                lowTextTip.setText(lowBalanceText);
            }
            checkLowBalanceForOnRestart();
        }
    }

    /**
     * Reapplies a product list to the page on screen. The low-balance page is rebuilt with the
     * current balance. Pages 2, 11 and 12 have their texts and listeners set again, so getPriceStr
     * picks up the new prices. Other pages only get the back listener.
     */
    private void refreshUIForProductResponse() {
        if (currentLayout != null && currentLayout.equals(findViewById(R.id.private_purchase_low_balance))) {
            initPrivatePhoneLowBalance(ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance()));
        } else {
            if (typeUI == 2) {
                setListenerForNoUS(itemApply);
            } else if (typeUI == 11) {
                setListenerForInTwoWeek(PrivatePhoneNumberManager.getInstance().getNextDaysForTwoWeekPrivatePhone(itemOfMine), itemOfMine);
            } else if (typeUI == 12) {
                setListenerForOutTwoWeek(itemOfMine);
            }
            if (null != mBackLayout) {
                mBackLayout.setOnClickListener(this);
            }
        }
    }

    /**
     * Clears the page map before building the page for typeUI, so backView cannot return to a page
     * from before the rebuild.
     */
    private void reInitViewAndListener() {
        Tools.PrivatePhoneBuyMap.clear();
        setListenerForBuy();
    }

    /**
     * Uses the product list cached in BillingMgr when present. Otherwise, when logged in with a
     * network, it shows the wait dialog and requests list 1 from the server. The response comes
     * back through the product-list branch of handleEvent.
     */
    private void checkProductList() {
        TZLog.i(tag, "checkProductList");
        if (BillingMgr.getInstance().getProductListInfo() == null) {
            if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                showWaitProgressDialog();
                TpClient.getInstance().getVirtualProductList(1);
            }
        } else {
            handleGetVirtualProductList(BillingMgr.getInstance().getProductListInfo());
        }
    }

    /**
     * Accepts only a response with errCode 0. It caches the list in BillingMgr and
     * mProductListInfo, shows the wait dialog and posts REFRESH_PRODUCT_RESPONSE, whose handler
     * either starts the Google Play product check or closes the dialog. A null or failed response
     * is ignored.
     */
    private void handleGetVirtualProductList(DTGetVirtualProductListResponse productListInfo) {
        if (productListInfo == null) {
            return;
        }
        TZLog.d(tag, "handleGetVirtualProductList, response:" + productListInfo.toString());
        if (productListInfo.getErrCode() == 0) {
            showWaitProgressDialog();
            BillingMgr.getInstance().setProductListInfo(productListInfo);
            mProductListInfo = productListInfo;
            mHandler.sendEmptyMessage(REFRESH_PRODUCT_RESPONSE);
        }
    }

    /**
     * Acts only on the premium page (typeUI 5), with buy UI type 1 and a number being applied; it
     * then posts ShowFreePhoneNumberDialogEvent. The area code is filled in only when the last
     * search code is non-empty and passes regexMatchesStartWithNumber. Otherwise the event goes
     * out without an area code.
     */
    private void canShowFreePhoneNumberDialog() {
        if (typeUI == 5 && PrivatePhoneNumberManager.getInstance().getBuyUIType() == 1 && itemApply != null) {
            ShowFreePhoneNumberDialogEvent event = new ShowFreePhoneNumberDialogEvent();
            String lastSearchCode = PrivatePhoneNumberManager.getInstance().getLastSearchCode();
            if (!StringUtils.isEmpty(lastSearchCode)
                    && PrivatePhoneNumberManager.getInstance().regexMatchesStartWithNumber(lastSearchCode)) {
                event.areaCode = itemApply.areaCode;
            }
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Finds the local price for a credit pack. The loop checks every product and does not stop, so
     * if two products have the same amount the last one wins. The string is the currency symbol
     * from getCurrencyPriceStr followed by the product price.
     */
    private String getPriceStr(int credit) {
        String priceStr = "";
        if (mProductListInfo != null) {
            ArrayList<DTVirtualProduct> selfProductList = mProductListInfo.selfProductList;
            ArrayList<Integer> paymentTypes = mProductListInfo.paymentTypes;

            if (selfProductList != null && paymentTypes != null) {
                for (DTVirtualProduct item : selfProductList) {
                    if (item.amount == credit) {
                        priceStr = ToolsForAll.getCurrencyPriceStr(item.currency) + item.price;
                    }
                }
            }
        }

        // No product list, or no matching amount: use fixed prices by ISO code. For example, 200
        // credits gives ￥25 under CN (either case) and $3.99 elsewhere. Any amount other than 200
        // or 500 gives an empty string.
        if (priceStr == null || priceStr.isEmpty()) {
            String ISOCode = DTSystemContext.getISOCode();
            if ("CN".equals(ISOCode) || "cn".equals(ISOCode)) {
                if (credit == 200) {
                    priceStr = "￥25";
                } else if (credit == 500) {
                    priceStr = "￥68";
                }
            } else {
                if (credit == 200) {
                    priceStr = "$3.99";
                } else if (credit == 500) {
                    priceStr = "$9.99";
                }
            }
        }

        return priceStr;
    }

    @Deprecated
    private String getPurchaseText(int privatePhoneType) {
        boolean isOnlyCreditPurchase = true;
        // Credits are the only option when both config switches are 0. For example, cash 0 with
        // subscription 1 already makes this false, so the dollar price is shown next to the credit
        // price.
        if (enableCashPayPhoneNumber != 0 || enableSubscriptionPhoneNumber != 0) {
            isOnlyCreditPurchase = false;
        }
        String purchaseText = "";

        if (purchaseInfo == null) {
            return purchaseText;
        }

        switch (privatePhoneType) {
            case 1:
                if (isOnlyCreditPurchase) {
                    purchaseText = String.format(this.getString(R.string.for_only_x_credits), String.format("<font color=\"#FFA500\">%s</font>",
                            purchaseInfo.creditPrice + ""), getString(R.string.more_get_credits_credits) + " / " + getString(R.string.per_year));
                } else {
                    purchaseText = String.format(this.getString(R.string.for_only_or), String.format("<font color=\"#FFA500\">$ %s</font>",
                            purchaseInfo.yearDollarPrice), String.format("<font color=\"#FFA500\">%s</font>", purchaseInfo.creditPrice + ""), getString(R.string.more_get_credits_credits))
                            + " / " + getString(R.string.per_year);
                }
                break;
            case 2:
            case 3:
            case 10:
                if (isOnlyCreditPurchase) {
                    purchaseText = String.format(this.getString(R.string.for_only_x_credits), String.format("<font color=\"#FFA500\">%s</font>", purchaseInfo.creditPrice + ""),
                            getString(R.string.more_get_credits_credits) + " / " + getString(R.string.per_month));
                } else {
                    // Fixed value passed into the private_number_discount string; it is not
                    // computed from the prices.
                    int discount = 20;
                    purchaseText = String.format(
                            "%s %s / %s\n%s\n%s / %s (%s)",
                            String.format("<font color=\"#FFA500\">%s</font>", purchaseInfo.creditPrice + ""),
                            getString(R.string.more_get_credits_credits),
                            getString(R.string.per_month),
                            getString(R.string.bind_phone_or),
                            String.format("<font color=\"#FFA500\">$ %s</font>", purchaseInfo.yearDollarPrice),
                            getString(R.string.per_year),
                            String.format("<font color=\"#FFA500\">%s</font>", getString(R.string.private_number_discount, discount)));
                }
                break;
            case 5:
            case 9:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                if (isOnlyCreditPurchase) {
                    purchaseText = String.format(
                            this.getString(R.string.for_only_x_credits),
                            String.format("<font color=\"#FFA500\">%s</font>", purchaseInfo.creditPrice + ""),
                            getString(R.string.more_get_credits_credits) + " / " + getString(R.string.per_month));
                } else {
                    purchaseText = String.format(
                            this.getString(R.string.for_only_or),
                            String.format("<font color=\"#FFA500\">$ %s</font>", purchaseInfo.monthDollarPrice),
                            String.format("<font color=\"#FFA500\">%s</font>", purchaseInfo.creditPrice + ""), getString(R.string.more_get_credits_credits)
                            + " / " + getString(R.string.per_month));
                }
                break;
            default:
                break;
        }

        return purchaseText;
    }

    private String getPurchaseBtnText(int privatePhoneType) {
        String purchaseBtnText = getString(R.string.get_access_to_this_number);

        return purchaseBtnText;
    }

    /**
     * Shows the page for a US number just obtained for free. It resets the free query chance,
     * records success with the trackers and the free mode manager, fills in the number and notes,
     * and posts FreeNumberObtainSuccessEvent. Here payType is the note dialog type that
     * setListenerForBuy chose, handed on to NoteSpanClickableSpan.
     */
    private void initPrivatePhoneUsFinish(final PrivatePhoneInfoCanApply item, final int payType) {
        EventTracker.getInstance().logInfo(tag, "initPrivatePhoneUsFinish");
        AdjustTracker.INSTANCE.reportFreeNumberGetSuccessEvent();

        TZLog.d(tag, "initPrivatePhoneUsFinish");
        Tools.PrivatePhoneBuyMap.clear();

        // The free query chance is set to 0 now that the free number has been obtained.
        SharedPreferencesUtil.setQueryFreeChance(0);

        FreeModeTracker.INSTANCE.trackGetFreeNumberSuccess();

        Tools.AddPageView(this, R.id.private_purchase_buy, R.layout.activity_private_phone_us_finish);
        currentLayout = (LinearLayout) findViewById(R.id.private_purchase_buy);
        Tools.PutMap(Tools.PrivatePhoneBuyMap, currentLayout);

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.private_us_back);
        TextView text = (TextView) findViewById(R.id.private_us_text_phone);
        String phoneStr = PrivatePhoneUtil.getPhoneNumForUI(item);
        text.setText(phoneStr);
        TextView tvCostCreditsTips = (TextView) findViewById(R.id.tv_cost_credits_tips);

        TextView noteTipText2 = (TextView) findViewById(R.id.private_us_note_tip2);
        TextView noteTipText3 = (TextView) findViewById(R.id.private_us_note_tip3);

        String note2FormatStr = getString(R.string.private_phone_us_note_tip2);
        String cancelStr = getString(R.string.private_phone_us_note_cretain);

        // In free mode the cost tip is hidden, every '2' in the note format string becomes '1',
        // and the terms note gets the prefix '2. '. Otherwise the tip stays and the terms note
        // gets '3. '.
        if (FreeModeManager.INSTANCE.isFreeMode()) {
            tvCostCreditsTips.setVisibility(View.GONE);
            note2FormatStr = note2FormatStr.replace("2", "1");
            setNoteTipText2(noteTipText3, "2. ");
        } else {
            tvCostCreditsTips.setVisibility(View.VISIBLE);
            setNoteTipText2(noteTipText3, "3. ");
        }

        String note2Text = String.format(note2FormatStr, cancelStr);
        SpannableString spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new NoteSpanClickableSpan(PrivatePhoneBuyActivity.this, payType, 0), note2Text, cancelStr);
        if (spanStr != null) {
            noteTipText2.setText(spanStr);
            noteTipText2.setHighlightColor(Color.TRANSPARENT);
            noteTipText2.setMovementMethod(LinkMovementMethod.getInstance());
        }

        Button finishBtn = (Button) findViewById(R.id.private_us_finish);

        // When opened from the US package ad, both the finish button and back return to the main
        // screen. Otherwise finish opens the free number introduction and closes other screens,
        // and back goes to the post-purchase guide.
        if (isFromAdBuyUSPackage) {
            finishBtn.setText(getString(R.string.finish));
        } else {
            finishBtn.setText(getString(R.string.free_number_introduce_title));
        }

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isFromAdBuyUSPackage) {
                    MainElrania.launch(mActivity);
                } else {
                    FreeNumberIntroduceActivity.start(PrivatePhoneBuyActivity.this);
                    // clearActivity also finishes this activity, because it is neither the main
                    // screen nor message compose.
                    clearActivity();
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isFromAdBuyUSPackage) {
                    MainElrania.launch(mActivity);
                } else {
                    gotoPrivatePhoneMgrGetView(itemOfMine, item, item.phoneNumber);

                    EventTracker.getInstance().logAction(tag, "gotoPrivatePhoneMgrGetView");
                }
            }
        });
        EventBus.getDefault().post(new FreeNumberObtainSuccessEvent());

        FreeModeManager.INSTANCE.setFetchFreeNumberSuccessTime(System.currentTimeMillis());
    }

    /**
     * Pages that may offer cash or subscription payment. The order success branch of handleEvent
     * records a credit payment success only for these.
     */
    private boolean isPurchaseByCashType() {
        if (typeUI == 2 || typeUI == 3 || typeUI == 8 || typeUI == 5 || typeUI == 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A gift number (pay type 3 or 1) is moved to official ownership only when the caller also
     * passed TransferGiftToOfficial. A null item is never a transfer.
     */
    private boolean isTransferGiftToOfficial(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return false;
        }
        return (item.getPayType() == 3 || item.getPayType() == 1) && transferGiftToOfficial;
    }

    /**
     * Inflates the standard buy page into the private_purchase_buy slot and binds its views to the
     * shared fields that the setListenerFor methods use. The premium, cannot-renew and finish
     * pages reuse the same slot id, which is the id rebindListeners checks.
     */
    private void initPrivatePhoneBuy() {
        TZLog.i(tag, "initPrivatePhoneBuy");
        Tools.AddPageView(this, R.id.private_purchase_buy, R.layout.activity_private_phone_buy);
        currentLayout = (LinearLayout) findViewById(R.id.private_purchase_buy);
        Tools.PutMap(Tools.PrivatePhoneBuyMap, currentLayout);

        mBackLayout = (LinearLayout) findViewById(R.id.private_buy_back);
        mTopTitle = (TextView) findViewById(R.id.private_buy_top_title);
        mTopLayout = (LinearLayout) findViewById(R.id.private_buy_top_layout);
        mBottomLayout = (LinearLayout) findViewById(R.id.private_buy_bottom_layout);
        buyTextOne = (TextView) findViewById(R.id.private_buy_text_1);
        buyTextPhoneNum = (TextView) findViewById(R.id.private_buy_text_phone);
        buyTextTwo = (TextView) findViewById(R.id.private_buy_text_2);
        buyTextCredits = (TextView) findViewById(R.id.private_buy_text_credits);
        buyTextBtn = (Button) findViewById(R.id.private_buy_text_btn);
        buyFreeHintText = (TextView) findViewById(R.id.private_buy_free_hint_text);
        buyPurchaseLayout = (LinearLayout) findViewById(R.id.private_buy_purchase);
        buyPurchaseImg = (ImageView) findViewById(R.id.private_buy_purchase_img);
        buyPurchaseText = (TextView) findViewById(R.id.private_buy_purchase_text);

        mNoteLayout = (LinearLayout) findViewById(R.id.private_buy_note_layout);
        noteTipText = (TextView) findViewById(R.id.private_buy_note_tip);
        noteTipText2 = (TextView) findViewById(R.id.private_buy_note_tip2);
        mDeleteLayout = (LinearLayout) findViewById(R.id.private_buy_delete);
    }

    /**
     * Premium page variant. It binds only the subset of shared fields this layout has, plus
     * mPayButton; setListenerForPremium and setListenerForWildcard expect this layout.
     */
    private void initPrivatePhonePremium() {
        TZLog.d(tag, "initPrivatePhonePremium");
        Tools.AddPageView(this, R.id.private_purchase_buy, R.layout.activity_private_phone_buy_premium);
        currentLayout = (LinearLayout) findViewById(R.id.private_purchase_buy);
        Tools.PutMap(Tools.PrivatePhoneBuyMap, currentLayout);

        mBackLayout = (LinearLayout) findViewById(R.id.private_buy_premium_back);
        buyTextPhoneNum = (TextView) findViewById(R.id.private_buy_premium_text_phone);
        buyTextCredits = (TextView) findViewById(R.id.private_buy_premium_text_credits);
        mPayButton = (Button) findViewById(R.id.private_buy_premium_purchase);
        noteTipText = (TextView) findViewById(R.id.private_buy_premium_note_tip);
        noteTipText2 = (TextView) findViewById(R.id.private_buy_premium_note_tip2);
    }

    /**
     * Page for an owned number that cannot be renewed. It shows the number from itemOfMine and
     * routes back, continue and delete to this activity's onClick.
     */
    private void initPrivatePhoneCanotRenewPage() {
        TZLog.i(tag, "initUKCanotRenewPage");
        Tools.AddPageView(this, R.id.private_purchase_buy, R.layout.activity_private_phone_canot_renew);
        currentLayout = (LinearLayout) findViewById(R.id.private_purchase_buy);
        Tools.PutMap(Tools.PrivatePhoneBuyMap, currentLayout);

        mBackLayout = (LinearLayout) findViewById(R.id.private_canot_renew_back);
        TextView packageTitle = (TextView) findViewById(R.id.private_phone_canot_renew_number);
        Button continueBtn = (Button) findViewById(R.id.private_phone_canot_renew_continue);

        String phoneStr = DtUtil.getFormatedPrivatePhoneNumber(itemOfMine.getPhoneNumber());
        packageTitle.setText(phoneStr);
        mBackLayout.setOnClickListener(this);
        continueBtn.setOnClickListener(this);

        LinearLayout deleteLayout = (LinearLayout) findViewById(R.id.private_canot_renew_delete);
        deleteLayout.setOnClickListener(this);

    }

    /**
     * Renew reminder page for an owned number. The tip and the main button's action depend on the
     * pay type, how close the number is to expiry, whether it is in its buffer period, and whether
     * the credit balance covers the order price. The button starts as get credits and is switched
     * to renew now or take it back when a renewal can be ordered.
     */
    private void initRenewLowBalance(final PrivatePhoneItemOfMine item) {
        if (item == null) {
            return;
        }

        TZLog.i(tag, "initRenewLowBalance");
        Tools.AddPageView(this, R.id.private_renew_tip, R.layout.activity_private_phone_renew_tip);
        currentLayout = (LinearLayout) findViewById(R.id.private_renew_tip);
        Tools.PutMap(Tools.PrivatePhoneBuyMap, currentLayout);

        LinearLayout back = (LinearLayout) currentLayout.findViewById(R.id.renew_low_balance_back);
        TextView phoneNumber = (TextView) currentLayout.findViewById(R.id.renew_low_balance_phone_number);
        final Button getCredits = (Button) currentLayout.findViewById(R.id.renew_low_balance_get_credits);
        TextView tipText1 = (TextView) findViewById(R.id.renew_low_balance_tip);
        TextView tipText2 = (TextView) currentLayout.findViewById(R.id.renew_low_balance_note);
        TextView tipText3 = (TextView) currentLayout.findViewById(R.id.renew_low_balance_note2);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        getCredits.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoSelectGetCreditsView();
            }
        });

        String phoneStr = PrivatePhoneUtil.getPhoneNumForUI(item);
        phoneNumber.setText(phoneStr);

        String tipText = "";
        float creditBalance = PrivatePhoneNumberManager.getInstance().getBalance();
        // Shows the balance without a decimal when it is whole. For example, 150.0 becomes "150"
        // and 150.5 stays "150.5".
        int intBalance = (int) creditBalance;

        String showBalanceWithString;
        if (intBalance == creditBalance) {
            showBalanceWithString = String.valueOf(intBalance);
        } else {
            showBalanceWithString = String.valueOf(creditBalance);
        }

        boolean isLess7Days = PrivatePhoneNumberManager.getInstance().expiredLess7Days(item);
        boolean isLessFifteenDays = PrivatePhoneNumberManager.getInstance().expiredLess15Days(item);

        int payType = item.getPayType();
        // Pay type 1: a tip appears only when fewer than 7 days remain and the balance is under
        // PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH. Otherwise the tip view keeps its layout text.
        if (payType == 1) {

            boolean isLowBalance = false;
            if (creditBalance < PrivatePhoneNumberManager.PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH) {
                isLowBalance = true;
            }
            if (isLess7Days) {
                if (isLowBalance) {
                    int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                    tipText = getString(R.string.private_phone_expiring_expire_but_low_balance,
                            TimeUtil.getDayInfo(willDays), PrivatePhoneNumberManager.PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH, showBalanceWithString);
                    tipText1.setText(tipText);
                }
            }
        } else if (payType == 3) {
            if (isLess7Days) {
                int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                tipText = getString(R.string.private_phone_expiring_renew_but_low_balance, willDays, PrivatePhoneOrderPriceManager.getInstance().getGiftPhonePrice(),
                        showBalanceWithString);
                tipText1.setText(tipText);
            }
        } else if (payType == 5 || payType == 6 || payType == 8
                || (payType == 2 && PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item) == 1)) {
            EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "orderPrivateNumber privatePhoneType" + payType);
            boolean inBuffer = PrivatePhoneNumberManager.getInstance().isInBuffer(item);

            // Inside the window the balance decides. Below the order price, only the low-balance
            // tip is shown; otherwise the button becomes renew now. For example, with an order
            // price of 300, a balance of 350 offers renew now and a balance of 250 keeps get
            // credits.
            if (isLessFifteenDays) {
                int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                if (creditBalance < item.getOrderPrice()) {
                    tipText = getString(R.string.private_phone_expiring_renew_but_low_balance, willDays, item.getOrderPrice(), showBalanceWithString);
                    tipText1.setText(tipText);
                } else {
                    tipText = getString(R.string.private_phone_expiring_auto_renew, TimeUtil.getDayInfo(willDays), item.getOrderPrice());
                    tipText1.setText(tipText);
                    getCredits.setText(mActivity.getString(R.string.private_phone_renew_now));
                    getCredits.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            orderPrivateNumberForRenew(item);
                            EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "orderPrivateNumber Renew Now expiredLess7Days");
                        }
                    });
                }
            } else if (inBuffer) {
                int dayleft = PrivatePhoneNumberManager.getInstance().getSurplusExpiredBufferDays(item);
                tipText = getString(R.string.private_phone_expiring_buffer_but_low_balance, TimeUtil.getDayInfo(dayleft), item.getOrderPrice());
                tipText1.setText(tipText);
                if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isBoughtWithNewMethod(itemOfMine.phoneNumber)
                        && creditBalance < item.getOrderPrice()) {
                    getCredits.setText(mActivity.getString(R.string.get_credits));
                    getCredits.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoSelectGetCreditsView();
                        }
                    });
                } else {
                    getCredits.setText(mActivity.getString(R.string.take_it_back));
                    getCredits.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            orderPrivateNumberForRenew(item);
                            EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "orderPrivateNumber  Renew Now isInBuffer");
                        }
                    });
                }
            }
        } else if (payType == 2) {
            int phoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);
            if (phoneType == 3 || phoneType == 2 || phoneType == 5 || phoneType == 7 || phoneType == 6
                    || phoneType == 9 || phoneType == 13 || phoneType == 10 || phoneType == 11
                    || PrivatePhoneNumberManager.isNewMonthSupportedPirvatePhone(phoneType)) {
                EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "orderPrivateNumber BICS renew privatePhoneType" + phoneType);
                boolean bicsIsInBuffer = PrivatePhoneNumberManager.getInstance().isInBuffer(item);

                if (isLess7Days) {
                    int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                    if (creditBalance < item.getOrderPrice()) {
                        tipText = getString(R.string.private_phone_expiring_renew_but_low_balance, willDays, item.getOrderPrice(), showBalanceWithString);
                        tipText1.setText(tipText);
                    } else {
                        tipText = getString(R.string.private_phone_expiring_auto_renew, TimeUtil.getDayInfo(willDays), item.getOrderPrice());
                        tipText1.setText(tipText);
                        getCredits.setText(mActivity.getString(R.string.private_phone_renew_now));
                        getCredits.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                renewBicsPrivatePhone(item);
                                EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "orderPrivateNumber BICS Renew Now expiredLess7Days");
                            }
                        });
                    }
                } else if (bicsIsInBuffer) {
                    int dayleft = PrivatePhoneNumberManager.getInstance().getSurplusExpiredBufferDays(item);
                    tipText = getString(R.string.private_phone_expiring_buffer_but_low_balance, TimeUtil.getDayInfo(dayleft), item.getOrderPrice());
                    tipText1.setText(tipText);
                    if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isBoughtWithNewMethod(itemOfMine.phoneNumber)
                            && creditBalance < item.getOrderPrice()) {
                        getCredits.setText(mActivity.getString(R.string.get_credits));
                        getCredits.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoSelectGetCreditsView();
                            }
                        });
                    } else {
                        getCredits.setText(mActivity.getString(R.string.take_it_back));
                        getCredits.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                renewBicsPrivatePhone(item);
                                EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "orderPrivateNumber BICS Renew Now isInBuffer");
                            }
                        });
                    }
                }
            }
        }

        // Notes below the tip; the first one links to the keep-number conditions for this item.
        // For numbers bought with the new method, that note is hidden and the terms note is
        // numbered '1. ' instead of '2. '.
        String text = getString(R.string.private_phone_us_note_tip);
        String canTip = getString(R.string.private_phone_setting_note_tip);
        String tipStr = String.format(text, canTip);
        SpannableString spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new KeepPhoneConditions(mActivity, item), tipStr, canTip);
        tipText2.setText(spanStr);
        tipText2.setHighlightColor(Color.TRANSPARENT);
        tipText2.setMovementMethod(LinkMovementMethod.getInstance());
        if(PrivatePhoneNumberBuyMethodModel.INSTANCE.isBoughtWithNewMethod(itemOfMine.phoneNumber)) {
            tipText2.setVisibility(View.GONE);
            setNoteTipText2(tipText3,"1. ");
        }else
            setNoteTipText2(tipText3,"2. ");
    }

    /**
     * Shows the low-balance page, or refreshes it in place if it is already up. The tip quotes the
     * credit price, per year for package DT01001 and per month otherwise, with the balance in red.
     * Newlines in the string resource become <br> so that Html.fromHtml keeps them. The buttons
     * lead to earning credits, buying credits, or back.
     */
    private void initPrivatePhoneLowBalance(String myBalanceStr) {
        TZLog.i(tag, "initPrivatePhoneLowBalance, myBalanceStr:" + myBalanceStr);
        View mLowBalanceView = findViewById(R.id.private_purchase_low_balance);
        if (null != currentLayout && currentLayout.equals(mLowBalanceView)) {
            TZLog.i(tag, "initPrivatePhoneLowBalance...refresh");
        } else {
            TZLog.i(tag, "initPrivatePhoneLowBalance...init add");
            Tools.AddPageView(this, R.id.private_purchase_low_balance, R.layout.activity_private_phone_low_balance);
            currentLayout = (LinearLayout) findViewById(R.id.private_purchase_low_balance);
            Tools.PutMap(Tools.PrivatePhoneBuyMap, currentLayout);
        }

        LinearLayout lowBackLayout = (LinearLayout) findViewById(R.id.private_low_back);
        lowTextTip = (TextView) findViewById(R.id.private_low_tip);
        Button lowEarnBtn = (Button) findViewById(R.id.private_low_earn_btn);
        TextView or = (TextView) findViewById(R.id.tv_or);
        TextView lowBuyText = (TextView) findViewById(R.id.private_low_buy_text);
        lowBuyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lowBuyText.getPaint().setAntiAlias(true);

        String muchBalance = String.format("<font color=\"#ff0000\">%s</font>", ToolsForAll.getMyBalanceForRemoveZero(myBalanceStr));
        String moreCredits = getString(R.string.more_get_credits_credits);

        int tipResId = R.string.get_one_month_access_to_this_number_for_credits;
        int creditPrice;
        // Without purchaseInfo or an applied number, the tip shows a price of 0.
        if (null != purchaseInfo && null != itemApply) {
            creditPrice = purchaseInfo.creditPrice;
            if ("DT01001".equals(itemApply.packageServiceId)) {
                tipResId = R.string.get_one_year_access_to_this_number_for_credits;
            }
        } else {
            creditPrice = 0;
        }
        String lowTipText1 = getString(tipResId, "" + creditPrice, moreCredits, muchBalance, moreCredits);
        lowTipText1 = lowTipText1.replaceAll("\n", "<br>");
        lowTextTip.setText(Html.fromHtml(lowTipText1));

        // The buy link always advertises the 200-credit pack, with its local price from
        // getPriceStr.
        String btnText = String.format(getString(R.string.private_phone_buy_free_btn_text), "200", getPriceStr(200));
        lowBuyText.setText(StrUtils.CreditsStrFormatter(btnText));

        lowEarnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivatePhoneBuyActivity.this, GetCreditsActivity.class);
                startActivity(intent);
                EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "low balance go get credit");
            }
        });

        lowBuyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoGetCreditsView();
            }
        });

        lowBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backView();
            }
        });

    }

    /**
     * Opens the credit purchase screen, flagged as coming from this screen. It does not finish
     * this activity itself, so onRestart can retry the order afterwards unless the caller
     * finishes.
     */
    public void gotoGetCreditsView() {
        EventTracker.getInstance().logInfo(PurchaseActivity.tag, "[4]");
        Intent intent = new Intent(this, PurchaseActivity.class);
        intent.putExtra("extra_from_private_number_buy", true);
        startActivity(intent);
        EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "low balance go purchase credits");
    }

    /**
     * Runs after a successful number status check. It registers the pending support record, opens
     * PurchaseActivity with the purchase payload and credit amount, and closes this screen. It
     * does nothing when no payload was prepared.
     */
    public void gotoGetCreditsViewForJsonAction() {
        TZLog.i(tag, "gotoGetCreditsViewForJsonAction jsonAction = " + intentJsonAction + " intentCredit = " + intentCredit);

        if (null != intentJsonAction && !intentJsonAction.isEmpty()) {
            if (privatePhoneSupport != null) {
                SupportMgr.getInstance().addItem(privatePhoneSupport);
            }

            EventTracker.getInstance().logInfo(PurchaseActivity.tag, "[5]");
            Intent intent = new Intent(this, PurchaseActivity.class);
            intent.putExtra("jsonAction", intentJsonAction);
            intent.putExtra("Credit", intentCredit);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Prepares buying the 500-credit pack for an owned number past its two weeks. It stores the
     * credit amount and payload, starts the status check that later leads to
     * gotoGetCreditsViewForJsonAction, and records a support item with credits as the payment
     * type.
     */
    private void gotoGetCreditsViewForTwoWeek(int credit, PrivatePhoneItemOfMine item) {
        TZLog.i(tag, "gotoGetCreditsViewForTwoWeek credit " + credit + " phoneNumber = " + item.getPhoneNumber());
        intentCredit = credit;
        intentJsonAction = PrivatePhoneNumberManager.getInstance()
                .getBuy500JsonStringForOutTwoWeek(item.getCountryCode(), item.getAreaCode(), item.getPhoneNumber(), 2);
        checkNumberStatus(item.getCountryCode(), item.getAreaCode(), 2, item.getPhoneNumber(), 0);

        recordFeedbackForFreePrivatePhone(item.payType, item.phoneNumber, item.providerId);

    }

    /**
     * Only builds the record and keeps it in privatePhoneSupport. It reaches SupportMgr later, in
     * gotoGetCreditsViewForJsonAction.
     */
    private void recordFeedbackForFreePrivatePhone(int phoneType, String phoneNumber, int providerId) {
        boolean isFreeMode = SupportMgr.getInstance().isFree;
        privatePhoneSupport = new PrivatePhoneSupport(isFreeMode, phoneType, 0, phoneNumber, "", "", providerId, 0);
        privatePhoneSupport.setPaymentType("credits");

    }

    /**
     * Records which flow asked before sending, because the status response in handleEvent reads
     * statusType. Without a logged-in network nothing is sent and statusType keeps its old value.
     */
    private void checkNumberStatus(int countryCode, int areaCode, int phoneType, String phoneNumber, int statusType) {
        TZLog.i(tag, "checkNumberStatus number = " + phoneNumber + " statusType = " + statusType + " phoneType = " + phoneType);

        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            showWaitProgressDialog();
            this.statusType = statusType;
            PrivatePhoneNumberManager.getInstance().checkNumberStatus(countryCode, areaCode, phoneType, phoneNumber);
        }
    }

    /**
     * Compares the balance with the credits needed. When the balance is short, the page switches
     * to the low-balance page and false is returned, so callers simply stop. For example, a
     * balance of 150.0 against 200 returns false and passes "150.0" to the page, while 200.0
     * against 200 returns true.
     */
    private boolean checkMyBalance(String info, int needBalance) {
        float myBalance = ToolsForCallRate.GetCreditForFloat(DtAppInfo.getInstance().getBalance());

        TZLog.i(tag, "checkMyBalance, logStr" + info + "; price:" + needBalance + "; myBalance:" + myBalance);
        if (Float.compare(myBalance, needBalance) >= 0) {
            return true;
        } else {
            initPrivatePhoneLowBalance(myBalance + "");
            return false;
        }
    }

    /**
     * Fills the premium page for a premium, wildcard or toll-free number. The monthly price starts
     * from the fixed price for payType and is replaced by the wildcard price when the applied
     * number has category 2. The phone type falls back to 1 when no number was given. The pay
     * button opens the payment choice.
     */
    private void setListenerForPremium(PrivatePhoneItemOfMine itemMine, PrivatePhoneInfoCanApply item, final int payType) {
        NumberPrice monthNumberPrice = PrivatePhoneUtil.GetNumberPriceForPremiumOrTollFreeNum(payType);
        int privatePhoneType;

        if (item != null) {
            String tempStr = PrivatePhoneUtil.getPhoneNumForUI(item);
            buyTextPhoneNum.setText(tempStr);

            privatePhoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);

            if (item.category == 2) {
                monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getWildCharNumberPrice();
            }
        } else if (itemMine != null) {
            String tempStr = DtUtil.getFormatedPrivatePhoneNumber(itemMine.getPhoneNumber());
            buyTextPhoneNum.setText(tempStr);
            privatePhoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(itemMine);
        } else {
            privatePhoneType = 1;
        }
        // updatePrivatePhonePurchaseInfo returns the purchase info to use, so the field is
        // reassigned before the texts below read it.
        purchaseInfo = PrivatePhoneNumberManager.updatePrivatePhonePurchaseInfo(purchaseInfo, monthNumberPrice);

        String btnText = getPurchaseBtnText(privatePhoneType);
        mPayButton.setText(btnText);
        String purchaseStr = getPurchaseText(privatePhoneType).replaceAll("\n", "<br>");
        buyTextCredits.setText(Html.fromHtml(purchaseStr));

        String cancelStr = getString(R.string.private_phone_us_note_cretain);
        String note2FormatStr = getString(R.string.private_phone_us_note_tip);

        setNoteTipText2(noteTipText2, "2. ");

        String note2Text = String.format(note2FormatStr, cancelStr);
        // The conditions link opens the premium rules for an applied number and the renew rules
        // for an owned one. This first span remains only when neither number is given.
        SpannableString spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new KeepPremiumNumConditions(PrivatePhoneBuyActivity.this, itemMine, item, payType), note2Text,
                cancelStr);

        if (item != null) {
            spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new KeepPremiumNumConditions(PrivatePhoneBuyActivity.this, itemMine, item, payType), note2Text, cancelStr);
        } else if (itemMine != null) {
            spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new RenewPhoneConditions(PrivatePhoneBuyActivity.this, itemMine, false), note2Text, cancelStr);
        }

        if (spanStr != null) {
            noteTipText.setText(spanStr);
            noteTipText.setHighlightColor(Color.TRANSPARENT);
            noteTipText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mPayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPaymentChooseDialog();
            }
        });
    }

    /**
     * Link span that opens the conditions dialog for an owned number. A click with no item does
     * nothing.
     */
    public class KeepPhoneConditions extends ClickableSpan {
        private Activity activity;
        private PrivatePhoneItemOfMine item;

        public KeepPhoneConditions(Activity activity, PrivatePhoneItemOfMine item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View widget) {
            if (item == null) {
                return;
            }
            EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "orderPrivateNumber KeepPhoneConditions");
            PrivatePhoneDialog.ShowDialogForConditions(activity, item);
        }

    }

    /**
     * Link span for the premium page conditions. For an applied number it picks a dialog type. For
     * an owned gift number (pay type 3) it opens the conditions screen in transfer mode, and other
     * owned numbers get the standard dialog.
     */
    public class KeepPremiumNumConditions extends ClickableSpan {
        private Activity activity;
        private PrivatePhoneItemOfMine item;
        private PrivatePhoneInfoCanApply applyItem;
        private int payType;

        public KeepPremiumNumConditions(Activity activity, PrivatePhoneItemOfMine item, PrivatePhoneInfoCanApply applyItem, int buyTypeUI) {
            this.activity = activity;
            this.item = item;
            this.applyItem = applyItem;
            payType = buyTypeUI;
        }

        @Override
        public void onClick(View widget) {
            // The dialog type starts from GetNoteDialogType and is overridden by phone type (3
            // gives 9, 2 gives 8), then finally by category 2, which gives 17. For example, phone
            // type 3 with category 2 ends at 17.
            if (applyItem != null) {
                int pType = PrivatePhoneUtil.GetNoteDialogType(payType);
                int privatePhoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(applyItem);
                if (privatePhoneType == 3) {
                    pType = 9;
                } else if (privatePhoneType == 2) {
                    pType = 8;
                }

                if (applyItem.category == 2) {
                    pType = 17;
                }

                PrivatePhoneDialog.ShowDialogForConditions(activity, pType, 0);
            } else if (item != null) {
                if (item.getPayType() == 3) {

                    Intent intent = new Intent(activity, PrivatePhoneConditionsActivity.class);
                    intent.putExtra("PrivatePhoneItemOfMine", item);
                    intent.putExtra("TransferGiftToOfficial", true);

                    activity.startActivity(intent);
                } else {
                    PrivatePhoneDialog.ShowDialogForConditions(activity, item);
                }

            }
        }

    }

    /**
     * Returns to the number search for the given phone type and closes this screen.
     */
    public void gotoApplyUKPrivatePhone(int backFlag) {
        Intent intent = new Intent(this, PrivatePhoneSearchActivity.class);
        intent.putExtra("applyPhoneType", backFlag);
        startActivity(intent);
        finish();
    }

    public void gotoPrivatePhoneChooseView() {
        Intent intent = new Intent(this, PrivatePhoneChooseActivity.class);
        intent.putExtra("SearchCode", searchCode);
        // Package DT02002 sends applyPhoneType 2 to the chooser; any other owned number, or none,
        // sends no type.
        if (itemOfMine != null && "DT02002".equals(itemOfMine.getPackageServiceId())) {
            intent.putExtra("applyPhoneType", 2);
        }
        startActivity(intent);
        finish();
    }

    public void gotoPrivatePhoneChoosePremiumView() {
        Intent intent = new Intent(this, PrivatePhoneChoosePremiumActivity.class);
        intent.putExtra("SearchCode", searchCode);
        startActivity(intent);
        finish();
    }

    /**
     * Common exit after a number is obtained. It tracks completion by package, asks the server for
     * the number list again, broadcasts GET_PHONE_SUCCESS_FINISH_ACTIVITY, opens the post-purchase
     * guide with the numbers and closes this screen.
     */
    public void gotoPrivatePhoneMgrGetView(PrivatePhoneItemOfMine item, PrivatePhoneInfoCanApply npa, String phoneNumber) {
        if ((npa != null) && (npa.packageServiceId != null)) {
            String packageServiceIdStr = PrivatePhoneNumberManager.getInstance().getPhoneTypeNameForGAByPackageServiceId(npa.packageServiceId);
            EventTracker.getInstance().trackEventWithValue("private_phone", "apply_private_phone_completed", packageServiceIdStr, 0L);
        }

        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        BroadcastUtil.sendBroadcastSafely(new Intent(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY));

        Intent intent = new Intent(this, PrivatePhoneNumberGuideAfterPurchasedActivity.class);
        intent.putExtra("PrivatePhoneInfoCanApply", npa);
        intent.putExtra("PrivatePhoneItemOfMine", item);
        intent.putExtra("PrivatePhoneNum", phoneNumber);
        intent.putExtra("from_phone_expired_dialog", mIsfromExpiredDialog);
        startActivity(intent);
        finish();
    }

    /**
     * Shared listener for the back, continue and delete views of the buy and cannot-renew pages.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.private_buy_back || id == R.id.private_buy_premium_back) {
            checkFinishForBack();
        } else if (id == R.id.private_canot_renew_back) {
            finish();
        } else if (id == R.id.private_phone_canot_renew_continue) {
            TZLog.i(tag, "getCountryCode: " + itemOfMine.getCountryCode());
            Intent intent;
            int privatePhoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(itemOfMine);
            // Country code 1 goes to the area code search, with CA for package DT02002 and US
            // otherwise. Other countries go to the number search. The old number's phone type is
            // passed on as applyPhoneType in both cases.
            if (itemOfMine.getCountryCode() == 1) {
                intent = new Intent(mActivity, PrivatePhoneAreaCodeSearchActivity.class);
                intent.putExtra("INTENT_ISOCC_KEY", ("DT02002".equals(itemOfMine.getPackageServiceId()) ? "CA" : "US"));
                intent.putExtra("applyPhoneType", privatePhoneType);
            } else {
                intent = new Intent(mActivity, PrivatePhoneSearchActivity.class);
                intent.putExtra("applyPhoneType", privatePhoneType);
            }

            //mark the old privatePhone was renewed
            PrivatePhoneNumberManager.getInstance().setRemoveItem(itemOfMine);
            // SpecialRenew stops onDestroy from clearing the remove item set just above, so the
            // next screen still sees it.
            SpecialRenew = true;
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (id == R.id.private_canot_renew_delete || id == R.id.private_buy_delete) {
            handleDeletePrivatePhone(itemOfMine);
        }

    }

    /**
     * Asks for confirmation before deleting the local history of the number, with separate wording
     * for ported-out numbers. Yes deletes and closes this screen; no only closes the dialog.
     */
    private void handleDeletePrivatePhone(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return;
        }

        String formattedNumber = DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber());
        String defaultTip = mActivity.getString(R.string.delete_expired_phone_number_tip, formattedNumber);
        if (item.portouted) {
            defaultTip = mActivity.getString(R.string.delete_ported_out_phone_number_tip, formattedNumber);
        }
        CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getString(R.string.warning), defaultTip, null, mActivity.getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PrivatePhoneNumberManager.getInstance().deletePrivateNumberLocalHistory(itemOfMine);
                mActivity.finish();
            }
        }, mActivity.getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers to earn or buy credits. The choice is matched by its label string and opens
     * GetCreditsActivity or PurchaseActivity. An index past the list is ignored.
     */
    public void createSelectGetCreditView() {
        final String[] items;
        final String earnCredits = getResources().getString(R.string.more_get_free_credits);
        final String purchaseCredits = getResources().getString(R.string.more_get_credits_purchase);
        items = new String[]{earnCredits, purchaseCredits};

        DTAlert.showAlert(PrivatePhoneBuyActivity.this, null, null, items, null, new DTAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {

                if (which < items.length) {
                    String returnStr = items[which];
                    if (returnStr.equals(earnCredits)) {
                        Intent intent = new Intent(PrivatePhoneBuyActivity.this, GetCreditsActivity.class);
                        startActivity(intent);
                    } else if (returnStr.equals(purchaseCredits)) {
                        EventTracker.getInstance().logInfo(PurchaseActivity.tag, "[3]");
                        Intent intent = new Intent(PrivatePhoneBuyActivity.this, PurchaseActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public void gotoSelectGetCreditsView() {
        createSelectGetCreditView();
    }

    public void gotoSuperofferwallView() {
        GetCreditsActivity.launch(this);
    }

    /**
     * Finishes every open activity in DTActivity's list except the main screen and message
     * compose, this one included. Activities already finishing are skipped.
     */
    public void clearActivity() {
        for (Activity activity : DTActivity.getActivityList()) {
            if (activity != null && !activity.isFinishing() && !(activity instanceof MainElrania)
                    && !(activity instanceof MessageComposeActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Dialog shown after a free US number is obtained. Call goes to the main screen's keypad, SMS
     * goes to message compose, and close goes to the post-purchase guide. It also marks the dialog
     * as shown and sends tracking events.
     */
    private void showGetFreePhoneForUS(final PrivatePhoneInfoCanApply item) {
        mGetFreePhoneDialog = DTAlert.showGetFreePhoneAlert(this, PrivatePhoneUtil.getPhoneNumForUI(item), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mGetFreePhoneDialog.dismiss();
                EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "showGetFreePhoneForUS mack call");
                if (NewUserGuideManager.INSTANCE.isShowGuideViewWhenGetFreePhoneNumberSuccess()) {
                    TZLog.i(tag, "get free number success from new user guide");
                    NewUserGuideManager.INSTANCE.setShowGuideViewInKeypadPage(true);
                }

                Intent intent = new Intent(PrivatePhoneBuyActivity.this, Resources.MAIN_ACTIVITY_CLAZZ);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The keypad flag is passed only when the call manager asked for it and has a last
                // called number. The request is then cleared, so it fires once.
                if (DTCallManager.getInstance().isShouldGoToKeyPad() && !StringUtils.isEmpty(DTCallManager.getInstance().getLastCallPhoneNumber())) {
                    DTCallManager.getInstance().setShouldGoToKeyPad(false);
                    intent.putExtra("bind_number_and_go_keypad", true);
                }
                PrivatePhoneBuyActivity.this.startActivity(intent);

                Intent intentKeypadRefresh = new Intent(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI);
                intentKeypadRefresh.putExtra("layout_index", 5);
                intentKeypadRefresh.putExtra("phone_number", "");
                mActivity.sendBroadcast(intentKeypadRefresh);

                EventTracker.getInstance().trackEvent("private_phone", "apply_free_private_phone_for_us_show_dialog_click_call", null, 0L);
                finish();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "showGetFreePhoneForUS send sms");
                mGetFreePhoneDialog.dismiss();
                Intent intent = new Intent(PrivatePhoneBuyActivity.this, MessageComposeActivity.class);
                intent.putExtra("intent_switch_to_sms", "switch_to_sms");
                if (NewUserGuideManager.INSTANCE.isShowGuideViewWhenGetFreePhoneNumberSuccess()) {
                    TZLog.i(tag, "get free number success from new user guide");
                    intent.putExtra("show_guide", true);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PrivatePhoneBuyActivity.this.startActivity(intent);

                Intent intentSMSRefresh = new Intent(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI);
                intentSMSRefresh.putExtra("layout_index", 1);
                intentSMSRefresh.putExtra("phone_number", "");
                PrivatePhoneBuyActivity.this.sendBroadcast(intentSMSRefresh);

                EventTracker.getInstance().trackEvent("private_phone", "apply_free_private_phone_for_us_show_dialog_click_send_sms", null, 0L);
                clearActivity();

            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "showGetFreePhoneForUS close");
                mGetFreePhoneDialog.dismiss();
                EventTracker.getInstance().trackEvent("private_phone", "apply_free_private_phone_for_us_show_dialog_click_cancel", null, 0L);
                gotoPrivatePhoneMgrGetView(itemOfMine, item, item.phoneNumber);
            }
        });

        SharedPreferencesUtil.setShowedGetFreePhoneDialog(true);
        if (DtAppInfo.getInstance().isDeviceActivateDialogClick())
            EventTracker.getInstance().trackEvent("device_activate", "get_free_us_number_success", null, 0L);
        EventTracker.getInstance().trackEvent("private_phone", "get_free_us_number_success_for_all_user", null, 0L);
        // new user guide
        NewUserGuideTracker.Companion.trackGetFreeNumberSuccessGuideAlert();
    }

    /**
     * Back handling. It first gives the premium page a chance to post the free number dialog
     * event. Without an applied number, or on pages 5, 6, 11, 12 and 13, the screen just closes.
     * Otherwise, phone types other than 1 and 2 return to the search for that type.
     */
    public void checkFinishForBack() {
        canShowFreePhoneNumberDialog();
        if (null == itemApply) {
            finish();
        } else {
            if (typeUI == 11 || typeUI == 12 || typeUI == 13) {
                finish();
            } else if (typeUI == 5 || typeUI == 6) {
                finish();
            } else {
                int type = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(itemApply);
                if (type != 1 && type != 2) {
                    gotoApplyUKPrivatePhone(type);
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Steps back to the layout that Tools.MoveMap returns and wires its listeners again through
     * rebindListeners.
     */
    public void backView() {
        currentLayout = Tools.MoveMap(Tools.PrivatePhoneBuyMap, currentLayout, this);

        rebindListeners();
    }

    private Activity mActivity;

    Dialog mGetFreePhoneDialog;

    /**
     * Wait dialog with a 30000 ms timeout; when it times out, the network exception dialog is
     * shown.
     */
    private void showWaitProgressDialog() {
        showWaitingDialog(30000, R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                DialogUtil.ShowDialogForNetworkException();
            }
        });
    }

    /**
     * Builds the payment options for the current number and shows PurchasePaymentDialog. Cash
     * options come from the product list's payment types, and a Google Play option goes first when
     * a subscription product with sku details is available. Whenever no dialog can be shown, the
     * order falls back to credits with a label that says why.
     */
    private void showPaymentChooseDialog() {
        PaymentEventCategory.PAYMENT_DIALOG = PaymentEventCategory.PAY_FOR_PRIVATE_NUMBER;
        // A missing purchaseInfo, or a dialog already open, skips the dialog and orders with
        // credits.
        if (purchaseInfo == null || isShowingPaymentChooseDialog) {
            TZLog.i(tag, "Private Phone, showPaymentChooseDialog purchaseInfo is null, go to pay by credits");
            orderPrivateNumberForCredit(ChatTraceHelper.PAYMENT_PARAM_INVALID);
            return;
        }

        ArrayList<String> paymentList = new ArrayList<>();
        if (enableCashPayPhoneNumber == 1) {
            if (mProductListInfo != null) {
                ArrayList<Integer> paymentTypes = mProductListInfo.paymentTypes;
                if (paymentTypes != null) {
                    paymentList.addAll(PaymentTypeUtil.getStringPaymentList(paymentTypes));
                }
            }
            TZLog.i(tag, "Private Phone, showPaymentChooseDialog, payment type list: " + paymentList);
            // Cash options need at least a monthly or a yearly product id; with both empty, the
            // cash list is cleared.
            if (StringUtils.isEmpty(purchaseInfo.monthProductId) && StringUtils.isEmpty(purchaseInfo.yearProductId)) {
                TZLog.i(tag, "Private Phone, showPaymentChooseDialog productId empty, clear cash payment type");
                paymentList.clear();
            }
        }

        DTGPInAppProduct product = null;
        if (enableSubscriptionPhoneNumber == 1) {
            ArrayList<DTGPInAppProduct> subProductList = purchaseInfo.subProductList;
            if (StrUtils.size(subProductList) > 0) {
                TZLog.i(tag, "Private Phone, showPaymentChooseDialog check subProductList size:"
                        + StrUtils.size(subProductList) + " detail: " + subProductList);
                List<String> gpOwnedSubsSkuList = GPBillingManager.getInstance().getGPOwnedSubsSkuList();
                if (StrUtils.size(gpOwnedSubsSkuList) > 0) {
                    TZLog.i(tag, "Private Phone, showPaymentChooseDialog check gpOwnedSkuList:" + gpOwnedSubsSkuList);
                    // drop the subscriptions the user already owns
                    for (String ownedSku : gpOwnedSubsSkuList) {
                        // Each owned sku removes at most its first matching product, then the
                        // search moves on to the next owned sku. The list inside purchaseInfo is
                        // changed in place.
                        Iterator<DTGPInAppProduct> iterator = subProductList.listIterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().gpProductId.equals(ownedSku)) {
                                TZLog.i(tag, "Private Phone, showPaymentChooseDialog subProductList remove ownedSku: " + ownedSku);
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                int size = StrUtils.size(subProductList);
                if (size > 0) {
                    // One remaining subscription product is picked at random; for example, with 3
                    // products nextInt(3) gives index 0, 1 or 2. The product is kept for the click
                    // handler even when no sku details exist.
                    int randomIndex = new Random().nextInt(size);
                    product = subProductList.get(randomIndex);
                    TZLog.i(tag, "Private Phone, showPaymentChooseDialog subProductListSize:" + size + " randomIndex:"
                            + randomIndex + " gp product id:" + product.gpProductId);
                    SkuDetails skuDetail = GPBillingManager.getInstance().getSkuDetail(product.getProductId(), "subs");
                    if (skuDetail != null && skuDetail.getSku() != null) {
                        TZLog.i(tag, "Private Phone, showPaymentChooseDialog skuDetail not empty, add google play payment type");
                        // Google Play is inserted at index 0, so it heads the dialog, and only
                        // when the sku details are loaded.
                        paymentList.add(0, DTApplication.getInstance().getString(R.string.pay_google_play));
                    } else {
                        TZLog.i(tag, "Private Phone, showPaymentChooseDialog skuDetail empty");
                    }
                } else {
                    TZLog.i(tag, "Private Phone, showPaymentChooseDialog subProductList empty");
                    product = null;
                }
            }
        }

        // Nothing to choose from, so the order falls back to credits.
        if (StrUtils.size(paymentList) == 0) {
            TZLog.i(tag, "Private Phone, showPaymentChooseDialog paymentList is empty, go to pay by credits");
            orderPrivateNumberForCredit(ChatTraceHelper.PAYMENT_EMPTY);
            return;
        }

        ArrayList<Integer> integerPaymentList = PaymentTypeUtil.getIntegerPaymentList(paymentList);
        EventTracker.getInstance().trackPaymentStep(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.PAYMENT_TYPE_SHOW, integerPaymentList.toString());
        TZLog.i(tag, "Private Phone, showPaymentChooseDialog, payment type list filter: " + integerPaymentList);
        String[] payments = paymentList.toArray(new String[paymentList.size()]);
        // Set before showing the dialog, so a second call while it is open goes straight to
        // credits. Both callbacks clear it.
        isShowingPaymentChooseDialog = true;
        final DTGPInAppProduct currentProduct = product;
        new PurchasePaymentDialog(this, payments, new PurchasePaymentDialog.OnPaymentClickListener() {
            @Override
            public void onCancel() {
                TZLog.i(tag, "PurchasePaymentDialog onCancel");
                isShowingPaymentChooseDialog = false;
                orderPrivateNumberForCredit(ChatTraceHelper.PAYMENT_CANCEL);
            }

            @Override
            public void onPaymentClick(String paymentType) {
                TZLog.i(tag, "Private Phone, PurchasePaymentDialog onPaymentClick, paymentType:" + paymentType);
                isShowingPaymentChooseDialog = false;
                if (StringUtils.isEmpty(paymentType)) {
                    return;
                }
                PrivatePhoneNumberManager.updatePrivatePhonePurchaseInfo(purchaseInfo, itemApply,
                        paymentType.equals(DTApplication.getInstance().getString(R.string.pay_google_play)));
                String payLabel;
                if (paymentType.equals(DTApplication.getInstance().getString(R.string.pay_google_play))) {
                    payLabel = ChatTraceHelper.PAY_GOOGLE_PAY;
                    listOnitemClickGooglePlay(currentProduct);
                } else {
                    payLabel = "";
                }
                if (itemApply != null && purchaseInfo != null) {
                    EventTracker.getInstance().logEvent(PaymentEventCategory.PAYMENT_DIALOG,
                            String.format(ChatTraceHelper.PRIVATE_NUMBER_TYPE, itemApply.packageServiceId), payLabel);
                    int supportPayType = payLabel.equals(ChatTraceHelper.PAY_GOOGLE_PAY) ? 60 : 9;
                    double price = purchaseInfo.isMonth ? purchaseInfo.monthDollarPrice : purchaseInfo.yearDollarPrice;
                    PrivatePhoneSupport support = new PrivatePhoneSupport(paymentType, supportPayType, price,
                            itemApply.phoneNumber, itemApply.providerId);
                    SupportMgr.getInstance().addItem(support);
                }
            }
        }).show();
    }

    /**
     * Turns the subscription product into a DTVirtualProduct and buys it once the Google Play
     * purchase quota is valid. With an expired quota, it registers a one-shot listener, shows the
     * wait dialog and fetches the quota; a failed fetch ends without buying. It needs a product
     * and a logged-in network.
     */
    private void listOnitemClickGooglePlay(DTGPInAppProduct product) {
        if (product != null && ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            final DTVirtualProduct item = new DTVirtualProduct();
            item.setProductId(product.gpProductId);
            item.setType(product.getType());
            item.setName(product.getName());
            TZLog.i(tag, "listOnitemClickGooglePlay, product id: " + product.gpProductId);
            if (GPPurchaseQuota.getInstance().isQuotaExpired()) {
                TZLog.i(tag, "listOnitemClickGooglePlay, QuotaExpired");
                GPPurchaseQuota.getInstance().setOnGetPurchaseQuotaListener(new PurchaseQuota.OnGetPurchaseQuotaListener() {
                    @Override
                    public void onGetQuota(boolean isSuccessful) {
                        TZLog.d(tag, "onGetQuota isSuccessful = " + isSuccessful);
                        dismissWaitingDialog();
                        if (isSuccessful) {
                            checkAndPurchaseUsingGooglePlay(item);
                        }
                        // The listener removes itself, so a later quota fetch does not start this
                        // purchase again.
                        GPPurchaseQuota.getInstance().setOnGetPurchaseQuotaListener(null);
                    }
                });
                showWaitProgressDialog();
                GPPurchaseQuota.getInstance().getPurchaseQuota();
            } else {
                TZLog.i(tag, "listOnitemClickGooglePlay, QuotaNotExpired");
                checkAndPurchaseUsingGooglePlay(item);
            }
        }
    }

    private void checkAndPurchaseUsingGooglePlay(DTVirtualProduct product) {
        TZLog.i(tag, "checkAndPurchaseUsingGooglePlay");
        if (product == null) {
            return;
        }
        onClickGooglePlay(product);
    }

    /**
     * Checks billing support and the subscription sku details, then stores the product and details
     * and creates the subscription order for purchaseInfo and itemApply. Missing details are only
     * logged.
     */
    private void onClickGooglePlay(DTVirtualProduct product) {
        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            TZLog.i(tag, "onClickGooglePlay");
            if (!GPBillingManager.getInstance().isBillingSupport()) {
                TZLog.i(tag, "onClickGooglePlay billing not support");
                return;
            }
            if (product == null) {
                TZLog.i(tag, "onClickGooglePlay productItem is empty");
                return;
            }
            SkuDetails skuDetail = GPBillingManager.getInstance().getSkuDetail(product.getProductId(), "subs");
            if (skuDetail != null && skuDetail.getSku() != null) {
                // Details without a price in micros (-1) or without a currency code are treated as
                // coming from an old Google Play app: a notice is shown and no order is made.
                if (skuDetail.getMicros() == -1 || skuDetail.getCurrencyCode() == null) {
                    EventTracker.getInstance().trackEventWithValue("gp_billing", "gp_inapp_gp_version_low", null, 0L);
                    CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getString(R.string.info),
                            mActivity.getString(R.string.pay_google_play_app_version_low), null,
                            mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }
                BillingMgr.getInstance().setLastPaymentItem(product);
                GPBillingManager.getInstance().setSkuDetails(skuDetail);
                GPBillingManager.getInstance().createGPSubsOrder(product, purchaseInfo, itemApply);
            } else {
                TZLog.i(tag, "onClickGooglePlay skuDetail is empty");
            }
        }
    }

    @Override
    public void handleRefreshUI(int uiId, Object arg2) {
    }

    @Override
    public void onShowProductList(Map<String, com.android.billingclient.api.SkuDetails> map) {
    }

    /**
     * Server responses, matched by the ids registered in onCreate: the product list, the order
     * result, the number status, and the Google Play subscription verify, status and retry
     * responses.
     */
    @Override
    public void handleEvent(int msgId, final Object arg2) {
        switch (msgId) {
            case 1296: {
                TZLog.i(tag, "DTGetElraniaProductListResponse...");
                dismissWaitingDialog();
                DTGetVirtualProductListResponse productListResponse = (DTGetVirtualProductListResponse) arg2;

                if (productListResponse != null && productListResponse.getErrCode() == 0) {
                    handleGetVirtualProductList(productListResponse);
                }
            }
            break;
            case 2050: {
                TZLog.i(tag, "ORDER_PRIVATE_NUMBER...");
                dismissWaitingDialog();

                DTOrderPrivateNumberResponse response = (DTOrderPrivateNumberResponse) arg2;
                // Order success opens the post-purchase guide with the number from the response. A
                // credit payment success is tracked only on cash-capable pages with a positive
                // credit price.
                if (response != null && response.getErrCode() == 0) {
                    TZLog.i(tag, "ORDER_PRIVATE_NUMBER...phoneNum=" + response.getPhoneNumber());
                    isPurchaseByCredit = true;
                    if (isPurchaseByCashType()) {
                        if (purchaseInfo != null && purchaseInfo.creditPrice > 0) {
                            EventTracker.getInstance().trackPayment(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.PAY_CREDIT, "Success");
                        }
                    }
                    gotoPrivatePhoneMgrGetView(itemOfMine, itemApply, response.getPhoneNumber());

                } else if (response != null) {
                    int errCode = response.getErrCode();
                    TZLog.i(tag, "ORDER_PRIVATE_NUMBER...errCode=" + errCode);
                    EventTracker.getInstance().trackEventWithValue("private_phone", "private_phone_buy_order_private_number_error", "ErrCode", errCode);
                    // Error 630 shows the unavailable-number dialog when there is a number to
                    // name.
                    if (errCode == 630) {
                        if (null != phoneNumStr && !phoneNumStr.isEmpty()) {
                            PrivatePhoneDialog.ShowDialogForPhoneNoUnavailable(this, phoneNumStr, searchCode, itemApply, typeUI);
                        }
                    } else if (errCode == 632) {
                        mHandler.sendEmptyMessage(REFRESH_GET_MY_BALANCE);

                        View mLowBalanceView = findViewById(R.id.private_purchase_low_balance);
                        if (null != currentLayout && currentLayout.equals(mLowBalanceView)) {
                            TZLog.i(tag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...in lowBalance view");
                        } else {
                            int privatePhoneType = PrivatePhoneUtil.GetPrivateNumPriceForTypeUI(typeUI);

                            if (null != itemOfMine) {
                                TZLog.i(tag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...itemMine != null");
                                if (null == itemApply) {
                                    TZLog.i(tag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...item == null");
                                    checkMyBalance("ORDER_PRIVATE_NUMBER", privatePhoneType);
                                } else {
                                    TZLog.i(tag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...item != null...changeNum");
                                    checkMyBalance("ORDER_PRIVATE_NUMBER", privatePhoneType);
                                }
                            } else {
                                TZLog.i(tag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...itemMine == null");
                                checkMyBalance("ORDER_PRIVATE_NUMBER", privatePhoneType);
                            }
                        }
                    } else {
                        // Any other error code shows a generic failure toast.
                        Toast.makeText(this, R.string.order_private_phone_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2053: {
                DTRestCallBase resp = (DTRestCallBase) arg2;
                dismissWaitingDialog();
                TZLog.i(tag, "STATUS...statusType=" + statusType);
                if (resp != null && resp.getErrCode() == 0) {
                    EventTracker.getInstance().trackEventWithValue("private_phone", "private_phone_buy_check_status_ok", null, 0L);
                    // A successful status check continues to the credit purchase for ORDER; a
                    // CREATE check needs nothing more.
                    if (statusType != STATUS_PRIVATE_CREATE) {
                        gotoGetCreditsViewForJsonAction();
                    }
                } else {
                    EventTracker.getInstance().trackEventWithValue("private_phone", "private_phone_buy_check_status_error", null, 0L);
                    TZLog.i(tag, "STATUS...err...");
                    // A failed CREATE check removes the number from the local DB and rebuilds the
                    // page as page 13 through mHandler. A failed ORDER check shows the
                    // unavailable-number dialog.
                    if (statusType == STATUS_PRIVATE_CREATE) {
                        PrivatePhoneNumberManager.getInstance().deleteItemFromDB(phoneNumStr);
                        typeUI = 13;
                        mHandler.sendEmptyMessage(REFRESH_VIEW);
                    } else {
                        if (null != phoneNumStr && !phoneNumStr.isEmpty()) {
                            PrivatePhoneDialog.ShowDialogForPhoneNoUnavailable(this, phoneNumStr, searchCode, itemApply, typeUI);
                        }

                    }
                }
            }
            break;

            case 1299:
                TZLog.i(tag, "DTGPVerifySubsResponse status...");

                dismissWaitingDialog();

                DTGPSubsStatusResponse gpSubsVerifyResponse = (DTGPSubsStatusResponse) arg2;
                if (gpSubsVerifyResponse != null) {
                    int errCode = gpSubsVerifyResponse.getErrCode();
                    String errReason = gpSubsVerifyResponse.getReason();
                    TZLog.i(tag, "Private Phone, DTGPVerifySubsResponse error code = " + errCode + " error reason = " + errReason);

                    if (errCode == 0) {
                        int orderStatus = gpSubsVerifyResponse.getData().getOrderStatus();
                        TZLog.i(tag, "Private Phone, DTGPVerifySubsResponse success orderStatus = " + orderStatus);
                        // Order status 8 or 7 ends the local billing record for that payload.
                        // Status 8 then opens the post-purchase guide and 7 shows a delivery
                        // failure. Any other status asks GPBillingManager for the subscription
                        // status again, with the wait dialog up.
                        if (orderStatus == 8 || orderStatus == 7) {
                            BillingMgr.getInstance().deleteBillingInfoByPaymentId(gpSubsVerifyResponse.getData().getDeveloperPayload());
                        }

                        if (orderStatus == 8) {
                            gotoPrivatePhoneMgrGetView();
                        } else if (orderStatus == 7) {
                            ToastUtil.showMessage(this, getString(R.string.private_number_pay_deliver_failed));
                        } else {
                            showWaitProgressDialog();
                            GPBillingManager.getInstance().getGPSubsStatus();
                        }
                    } else {
                        // Verification error: tracks the failure, stores the code, reason and step
                        // on the latest support item, and shows a failure toast.
                        EventTracker.getInstance().trackPayment(PaymentEventCategory.PAYMENT_DIALOG,
                                ChatTraceHelper.PAY_GOOGLE_PAY,
                                "[Verify]",
                                String.format("Fail[%s]", errCode));
                        BaseSupport base = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
                        if (base != null) {
                            ((PrivatePhoneSupport) base).setPurchaseResult(errCode);
                            ((PrivatePhoneSupport) base).setErrorReason(errReason);
                            ((PrivatePhoneSupport) base).setStep("gp_sub_verify");
                        }

                        ToastUtil.showMessage(this, getString(R.string.private_number_pay_result_failed));
                    }
                } else {
                    TZLog.e(tag, "Private Phone, DTGPVerifySubsResponse response null");
                    ToastUtil.showMessage(this, getString(R.string.private_number_pay_result_failed));
                }
                break;
            case 1300:
                TZLog.i(tag, "DTGPSubsStatusResponse....");

                dismissWaitingDialog();

                DTGPSubsStatusResponse gpSubsStatusResponse = (DTGPSubsStatusResponse) arg2;
                if (gpSubsStatusResponse != null) {
                    int errCode = gpSubsStatusResponse.getErrCode();
                    String errReason = gpSubsStatusResponse.getReason();
                    TZLog.i(tag, "Private Phone, DTGPSubsStatusResponse error code = " + errCode + " error reason = " + errReason);

                    if (errCode == 0) {
                        int orderStatus = gpSubsStatusResponse.getData().getOrderStatus();
                        TZLog.i(tag, "Private Phone, DTGPSubsStatusResponse success orderStatus = " + orderStatus);
                        // Same cleanup of the billing record for status 8 or 7. Here 7 and 6 show
                        // the delivery failure, and other statuses show the result failure with no
                        // further query.
                        if (orderStatus == 8 || orderStatus == 7) {
                            BillingMgr.getInstance().deleteBillingInfoByPaymentId(gpSubsStatusResponse.getData().getDeveloperPayload());
                        }

                        if (orderStatus == 8) {
                            gotoPrivatePhoneMgrGetView();
                        } else if (orderStatus == 7 || orderStatus == 6) {
                            ToastUtil.showMessage(this, getString(R.string.private_number_pay_deliver_failed));
                        } else {
                            ToastUtil.showMessage(this, getString(R.string.private_number_pay_result_failed));
                        }
                    } else {
                        ToastUtil.showMessage(this, getString(R.string.private_number_pay_result_failed));
                        EventTracker.getInstance().trackPayment(PaymentEventCategory.PAYMENT_DIALOG,
                                ChatTraceHelper.PAY_GOOGLE_PAY,
                                "[Verify]",
                                String.format("Fail[%s]", errCode));
                        BaseSupport base = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
                        if (base != null) {
                            ((PrivatePhoneSupport) base).setPurchaseResult(errCode);
                            ((PrivatePhoneSupport) base).setErrorReason(errReason);
                        }
                    }
                } else {
                    TZLog.e(tag, "Private Phone, DTGPSubsStatusResponse response null");
                    ToastUtil.showMessage(this, getString(R.string.private_number_pay_result_failed));
                }
                break;

            case 1301:
                // Retry results only clean up the billing record for status 8 or 7; the page and
                // the wait dialog are left as they are.
                TZLog.i(tag, "DTGPVerifySubsRetryResponse status...");

                DTGPSubsStatusResponse gpSubsRetryResponse = (DTGPSubsStatusResponse) arg2;
                if (gpSubsRetryResponse != null) {
                    int errCode = gpSubsRetryResponse.getErrCode();
                    String errReason = gpSubsRetryResponse.getReason();
                    TZLog.i(tag, "Private Phone, DTGPVerifySubsRetryResponse error code = " + errCode + " error reason = " + errReason);

                    if (errCode == 0) {
                        int orderStatus = gpSubsRetryResponse.getData().getOrderStatus();
                        TZLog.i(tag, "Private Phone, DTGPVerifySubsRetryResponse success orderStatus = " + orderStatus);
                        if (orderStatus == 8 || orderStatus == 7) {
                            BillingMgr.getInstance().deleteBillingInfoByPaymentId(gpSubsRetryResponse.getData().getDeveloperPayload());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the Google Play subscription purchase result, for request code 10001 only. RESULT_OK
     * with response code 0 counts as success: the purchase JSON is saved to BillingDB under its
     * developer payload, analytics are sent and verification starts. Any other result falls back
     * to a credit order and records the failure.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 10001) {
            return;
        }
        if (data == null) {
            TZLog.i(tag, "Private Phone, Google Play Subs result failed with data null");
            return;
        }
        int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        TZLog.d(tag, "Private Phone, Google Play Subs result: hasPurchaseData=" + !TextUtils.isEmpty(purchaseData)
                + ", hasSignature=" + !TextUtils.isEmpty(signature));
        TZLog.i(tag, "Private Phone, Google Play Subs resultCode=" + resultCode + ", responseCode=" + responseCode);
        if (resultCode == Activity.RESULT_OK && responseCode == 0) {
            TZLog.i(tag, "Private Phone, Google Play Subs result success");
            if (!TextUtils.isEmpty(purchaseData)) {
                try {
                    // The developerPayload is read with optString, so JSON without it gives an
                    // empty string and the DB update is skipped. Malformed JSON only prints the
                    // stack trace, and the flow continues.
                    String developerPayload = new JSONObject(purchaseData).optString("developerPayload");
                    if (!StringUtils.isEmpty(developerPayload)) {
                        TZLog.i(tag, "Private Phone, Google Play Subs result success and update purchase state");
                        BillingDB.getInstance().updateGPSubsPurchaseInGPServersToDB(developerPayload, purchaseData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SharedPreferencesUtil.savePurchaseLastSuccessPaymentType(2);
                EventTracker.getInstance().trackPayment(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.PAY_GOOGLE_PAY, "Success");

                // The applied number's package id decides monthly or yearly, which picks the price
                // and the event name that are sent.
                boolean isMonthLy = PackageServiceId.isSubsMonthly(itemApply.packageServiceId);

                if (null != purchaseInfo) {
                    Bundle bundle = new Bundle();
                    if (isMonthLy) {
                        double money = purchaseInfo.monthDollarPrice;

                        // The reported value is the price times the configured Google Pay income
                        // discount; for example, 9.99 with a discount of 0.7 gives 6.993. The
                        // Price field keeps the full price.
                        double value = AppConfig.getInstance().getAppCommonConfig().facebookROIConfig.paymentIncomeDiscount.GooglePay * money;
                        if (null != itemApply) {
                            bundle.putString("PhoneNumber", itemApply.phoneNumber);
                        }
                        bundle.putString("ProductId", purchaseInfo.productId);
                        bundle.putString("PaymentType", ChatTraceHelper.PAY_GOOGLE_PAY);
                        bundle.putString("Price", "" + money);
                        bundle.putString("fb_currency", "USD");
                        bundle.putString("UserId", DtAppInfo.getInstance().getUserID());
                        bundle.putString("fb_success", "1");

                        FbAnalytics.getInstance().sendEvent("SubscribeMonthPhoneNumber", value, bundle);
                    } else {
                        double money = purchaseInfo.yearDollarPrice;

                        double value = AppConfig.getInstance().getAppCommonConfig().facebookROIConfig.paymentIncomeDiscount.GooglePay * money;
                        if (null != itemApply) {
                            bundle.putString("PhoneNumber", itemApply.phoneNumber);
                        }
                        bundle.putString("ProductId", purchaseInfo.productId);
                        bundle.putString("PaymentType", ChatTraceHelper.PAY_GOOGLE_PAY);
                        bundle.putString("Price", "" + money);
                        bundle.putString("fb_currency", "USD");
                        bundle.putString("UserId", DtAppInfo.getInstance().getUserID());
                        bundle.putString("fb_success", "1");

                        FbAnalytics.getInstance().sendEvent("SubscribeYearPhoneNumber", value, bundle);
                    }
                }

                BaseSupport base = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
                if (base != null) {
                    ((PrivatePhoneSupport) base).setPurchaseResult(0);
                    ((PrivatePhoneSupport) base).setStep("gp_sub_purchase");
                }

                // Verification runs on the purchase JSON while the wait dialog is shown.
                showWaitProgressDialog();
                GPBillingManager.getInstance().verifyGPSubs(purchaseData, false);
            } else {
                TZLog.i(tag, "Private Phone, Google Play Subs result failed with purchaseData is empty");
            }
        } else {
            // Cancel (response code 1) and other failures both fall back to a credit order; only
            // the log line differs.
            if (responseCode == 1) {
                TZLog.i(tag, "Private Phone, Google Play Subs result cancel");
                orderPrivateNumberForCredit(ChatTraceHelper.PAY_GOOGLE_PAY);
            } else {
                TZLog.i(tag, "Private Phone, Google Play Subs result failed");
                orderPrivateNumberForCredit(ChatTraceHelper.PAY_GOOGLE_PAY);
            }
            EventTracker.getInstance().trackPayment(PaymentEventCategory.PAYMENT_DIALOG,
                    ChatTraceHelper.PAY_GOOGLE_PAY,
                    "[Purchase]",
                    String.format("Fail[%s]", responseCode));

            BaseSupport base = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
            if (base != null) {
                ((PrivatePhoneSupport) base).setPurchaseResult(responseCode);
                ((PrivatePhoneSupport) base).setErrorReason("Google Play pay failed");
                ((PrivatePhoneSupport) base).setStep("gp_sub_purchase");
            }
        }
    }

    /**
     * Orders an owned number for credits at the given price, with the wait dialog, when logged in
     * with a network. A null item does nothing. Callers check the balance first.
     */
    private void orderPrivateNumberForTwoWeek(PrivatePhoneItemOfMine item, int price) {
        TZLog.d(tag, "orderPrivateNumberForTwoWeek, price：" + price);
        if (item == null) {
            return;
        }

        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            showWaitProgressDialog();
            PrivatePhoneNumberManager.getInstance().orderPrivateNumberForCredit(item, price);
        }
    }

    /**
     * Orders a premium or wildcard number that does not replace an owned one.
     */
    private void orderPrivateNumberForSpecialNum(PrivatePhoneInfoCanApply itemApply, int price) {
        if (itemApply == null) {
            return;
        }
        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            showWaitProgressDialog();
            PrivatePhoneNumberManager.getInstance().orderPrivateNumberForSpecial(itemApply, price);
        }
    }

    /**
     * Checks the balance first. With an owned number and no applied number, it renews the owned
     * one as a special number. With both, it changes the owned number to the applied one (payFlag
     * 6). With no owned number, it orders the applied number directly.
     */
    private void orderPrivateNumberForSpecialNum(PrivatePhoneItemOfMine itemMine, PrivatePhoneInfoCanApply item, int price) {
        if (checkMyBalance("orderPrivateNumberForSpecialNum", price)) {
            if (itemMine != null) {
                TZLog.i(tag, "orderPrivateNumberForSpecialNum...itemMine != null");
                if (item == null) {
                    TZLog.i(tag, "orderPrivateNumberForSpecialNum...itemApply == null");
                    orderPrivateNumberForNewOrRenew(itemMine, true, price);
                } else {
                    TZLog.i(tag, "orderPrivateNumberForSpecialNum...itemApply != null...changeNum");
                    orderPrivateNumber(6, item, price);
                }
            } else {
                TZLog.i(tag, "orderPrivateNumberForSpecialNum...itemMine == null");
                orderPrivateNumberForSpecialNum(item, price);
            }
        }
    }

    /**
     * Default order type 10022, used for renewals and special-number renewals.
     */
    private void orderPrivateNumberForNewOrRenew(PrivatePhoneItemOfMine item, boolean isSpecialNum, int price) {
        orderPrivateNumberForNewOrRenew(item, isSpecialNum, price, 10022);
    }

    private void orderPrivateNumberForNewOrRenew(PrivatePhoneItemOfMine item, boolean isSpecialNum, int price, int orderType) {
        if (item == null) {
            return;
        }

        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            showWaitProgressDialog();
            PrivatePhoneNumberManager.getInstance().orderPrivateNumberForNewOrRenew(item, isSpecialNum, price, orderType);
        }
    }

    /**
     * Renews at the item's own order price with order type 1048609; renewCAPrivatePhone below does
     * the same with 1048610. No balance check is made in these two methods.
     */
    public void renewBicsPrivatePhone(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return;
        }
        orderPrivateNumberForNewOrRenew(item, false, item.getOrderPrice(), 1048609);
    }

    public void renewCAPrivatePhone(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return;
        }
        orderPrivateNumberForNewOrRenew(item, false, item.getOrderPrice(), 1048610);
    }

    /**
     * Makes a gift number official for credits. An order price of 0 is replaced by the general
     * buy-with-credit price, and a short balance stops at the low-balance page.
     */
    private void transferGiftPhoneToOfficial(PrivatePhoneItemOfMine item) {
        TZLog.d(tag, "transferGiftPhoneToOfficial");
        if (item == null) {
            return;
        }

        int price = item.getOrderPrice();
        if (price == 0) {
            price = PrivatePhoneNumberManager.getInstance().getPrivatePhoneBuyWithCredit();
        }
        TZLog.d(tag, "transferGiftPhoneToOfficial, orderPrice:" + price);

        if (!checkMyBalance("transferGiftPhoneToOfficial", price)) {
            return;
        }

        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            showWaitProgressDialog();
            TZLog.d(tag, "transferGiftPhoneToOfficial, start order");
            PrivatePhoneNumberManager.getInstance().orderPrivateNumberForNewOrRenew(item, false, price);
        }
    }

    /**
     * Renews at the item's order price after the balance check. Pay types 5 and 6 are sent as
     * special numbers.
     */
    private void orderPrivateNumberForRenew(PrivatePhoneItemOfMine item) {
        TZLog.i(tag, "orderPrivateNumberForRenew");
        if (item == null) {
            return;
        }
        int payType = item.getPayType();
        int price = item.getOrderPrice();
        if (checkMyBalance("orderPrivateNumberForRenew", price)) {
            orderPrivateNumberForNewOrRenew(item, (payType == 5 || payType == 6), price);
        }
    }

    /**
     * Credit fallback for the payment dialog and Google Play paths. The label is tracked first,
     * even when purchaseInfo is null and nothing is ordered. Page 2 orders a new number, page 3
     * goes through orderPrivateNumber, and pages 5, 6 and 8 go through the special-number order.
     * Other pages do nothing.
     */
    private void orderPrivateNumberForCredit(String backForCreditLabel) {
        TZLog.i(tag, "orderPrivateNumberForCredit backForCreditLabel:" + backForCreditLabel);
        EventTracker.getInstance().trackPaymentStep(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.BACK_TO_CREDIT, backForCreditLabel);

        if (purchaseInfo == null) {
            return;
        }
        switch (typeUI) {
            case 2:
                if (checkMyBalance("setListenerForNoUS", purchaseInfo.creditPrice)) {
                    orderPrivateNumber(2, itemApply, purchaseInfo.creditPrice);
                }
                break;
            case 3:
                orderPrivateNumber(itemOfMine, itemApply, purchaseInfo.creditPrice);
                break;
            case 5:
            case 6:
            case 8:
                orderPrivateNumberForSpecialNum(itemOfMine, itemApply, purchaseInfo.creditPrice);
                break;
            default:
                break;
        }
    }

    /**
     * Prepares buying a 500-credit pack for an applied number. payFlag 11 or 12 picks the payload
     * builder; any other value leaves intentJsonAction unchanged. The status check then decides
     * whether PurchaseActivity opens.
     */
    private void gotoGetCreditsView(int credit, int payFlag, PrivatePhoneInfoCanApply item) {
        TZLog.i(tag, "gotoGetCreditsView credit = " + credit + " payFlag = " + payFlag + " phoneNumber = " + item.phoneNumber);
        intentCredit = credit;
        switch (payFlag) {
            case 11:
                intentJsonAction = PrivatePhoneNumberManager.getInstance()
                        .getBuy500JsonStringForOutTwoWeek(item.countryCode, item.areaCode, item.phoneNumber, item.phoneType);
                EventTracker.getInstance().trackPayment("PrivatePhoneBuyActivity", "TypeUSGetPhoneWhenBuyCredit");
                break;
            case 12:
                intentJsonAction = PrivatePhoneNumberManager.getInstance()
                        .getBuy500JsonStringForNoUs(item.countryCode, item.areaCode, item.phoneNumber, item.phoneType);
                EventTracker.getInstance().trackPayment("PrivatePhoneBuyActivity", "TypeNoUSGetPhoneWhenBuyCredit");
                break;
            default:
                break;
        }

        checkNumberStatus(item.countryCode, item.areaCode, item.phoneType, item.phoneNumber, 0);

        recordFeedbackForFreePrivatePhone(12, item.phoneNumber, item.providerId);
    }

    /**
     * Chooses the order by which numbers are present, each after a balance check. Owned only
     * orders the two-week credit renewal, owned and applied changes the number (payFlag 6), and
     * applied only orders it for credits (payFlag 2).
     */
    private void orderPrivateNumber(PrivatePhoneItemOfMine itemMine, PrivatePhoneInfoCanApply item, int price) {
        TZLog.i(tag, "orderPrivateNumber, itemMine:" + itemMine + "; itemApply:" + item + "; price:" + price);
        if (itemMine != null) {
            if (item == null) {
                if (checkMyBalance("orderPrivateNumber", price)) {
                    orderPrivateNumberForTwoWeek(itemMine, price);
                }
            } else if (checkMyBalance("orderPrivateNumber", price)) {
                orderPrivateNumber(6, item, price);
            }
        } else if (checkMyBalance("orderPrivateNumber", price)) {
            orderPrivateNumber(2, item, price);
        }
    }

    /**
     * Sends the order for payFlag 6 (change) or 2 (credits). The change uses the itemOfMine field
     * rather than an argument, and counts as premium on pages 5 and 6. Without an owned number,
     * the wait dialog is closed and nothing is sent.
     */
    private void orderPrivateNumber(int payFlag, PrivatePhoneInfoCanApply item, int price) {
        if (item == null) {
            TZLog.i(tag, "orderPrivateNumber, item is null, return.");
            return;
        }
        if (payFlag <= 0) {
            TZLog.i(tag, "orderPrivateNumber, invalid payFlag, return.");
            return;
        }

        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            showWaitProgressDialog();
            TZLog.i(tag, "orderPrivateNumber, payFlag:" + payFlag + ", phonenum:" + item.phoneNumber + ", price:" + price);
            switch (payFlag) {
                case 6:
                    if (itemOfMine != null) {
                        boolean isPremium = (typeUI == 5) || (typeUI == 6);
                        PrivatePhoneNumberManager.getInstance().orderPrivateNumberForChange(item, itemOfMine, isPremium);
                    } else {
                        dismissWaitingDialog();
                    }
                    break;
                case 2:
                    PrivatePhoneNumberManager.getInstance().orderPrivateNumberForCredit(item, price);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Guide exit for the Google Play path, where only the stored numbers are known. The phone
     * number is empty when there is no applied number.
     */
    private void gotoPrivatePhoneMgrGetView() {
        String phoneNumber = "";
        if (itemApply != null) {
            phoneNumber = itemApply.phoneNumber;
        }
        gotoPrivatePhoneMgrGetView(itemOfMine, itemApply, phoneNumber);
    }

    /**
     * Page 12: an owned US number past its two weeks. The main button renews at the general
     * buy-with-credit price after a balance check, and the purchase row buys 500 credits through
     * gotoGetCreditsViewForTwoWeek.
     */
    private void setListenerForOutTwoWeek(final PrivatePhoneItemOfMine item) {
        mTopLayout.setVisibility(View.VISIBLE);
        mTopLayout.setBackgroundResource(R.color.gray_white);
        mBottomLayout.setVisibility(View.VISIBLE);
        buyTextTwo.setVisibility(View.GONE);
        buyPurchaseImg.setVisibility(View.VISIBLE);
        mNoteLayout.setVisibility(View.GONE);

        mTopTitle.setText(R.string.private_phone_renew_phone_num);
        buyTextOne.setText(R.string.private_phone_buy_out_two_week_text1);

        String tempStr = DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber());
        buyTextPhoneNum.setText(tempStr);

        buyTextBtn.setText(R.string.private_phone_buy_out_two_week_text_btn);

        int price = PrivatePhoneNumberManager.getInstance().getPrivatePhoneBuyWithCredit();
        String creditStr = String.format(getString(R.string.private_phone_buy_credits),
                String.format("<font color=\"#ff0000\">%d</font>", price));
        buyTextCredits.setText(Html.fromHtml(creditStr));

        String freeHintStr = String.format(getString(R.string.private_phone_buy_no_us_text_free_hint),
                String.format("<font color=\"#ff0000\">%d</font>", 500));
        buyFreeHintText.setText(Html.fromHtml(freeHintStr));

        String btnText = String.format(getString(R.string.private_phone_buy_free_btn_text), 500, getPriceStr(500));
        buyPurchaseText.setText(StrUtils.CreditsStrFormatter(btnText));

        final int finalPrice = price;
        buyTextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TZLog.i(tag, "setListenerForOutTwoWeek...Click");
                if (checkMyBalance("setListenerForOutTwoWeek", finalPrice)) {
                    orderPrivateNumberForTwoWeek(item, finalPrice);
                }

            }
        });

        buyPurchaseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoGetCreditsViewForTwoWeek(500, item);
            }
        });
    }

    /**
     * Page 13: the number now belongs to someone else. The price and buy button are hidden, and
     * continue opens the number chooser.
     */
    private void setListenerForOutTwoWeekOtherOwned(final PrivatePhoneItemOfMine item) {
        mTopLayout.setVisibility(View.VISIBLE);
        mTopLayout.setBackgroundResource(R.color.bg_default);
        mBottomLayout.setVisibility(View.GONE);
        mNoteLayout.setVisibility(View.GONE);

        buyTextOne.setText(R.string.private_phone_buy_out_two_week_text1);

        String tempStr = DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber());
        buyTextPhoneNum.setText(tempStr);

        buyTextTwo.setVisibility(View.VISIBLE);
        buyTextTwo.setText(R.string.private_phone_buy_out_two_week_other_owned_text2);

        buyTextBtn.setVisibility(View.GONE);
        buyTextCredits.setVisibility(View.GONE);
        buyPurchaseImg.setVisibility(View.GONE);
        buyPurchaseText.setText(R.string.btn_continue);

        buyPurchaseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoPrivatePhoneChooseView();
            }
        });
    }

    /**
     * Page 11: inside the two weeks, with the days left from getNextDaysForTwoWeekPrivatePhone.
     * The main button opens the credit purchase for country code 86 and the offerwall elsewhere,
     * and the purchase row opens the credit purchase. Both close this screen.
     */
    private void setListenerForInTwoWeek(int days, PrivatePhoneItemOfMine item) {
        mTopLayout.setVisibility(View.VISIBLE);
        mTopLayout.setBackgroundResource(R.color.gray_white);
        mBottomLayout.setVisibility(View.VISIBLE);
        buyTextCredits.setVisibility(View.GONE);
        buyPurchaseImg.setVisibility(View.VISIBLE);
        mNoteLayout.setVisibility(View.GONE);

        String tempStr = DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber());
        buyTextPhoneNum.setText(tempStr);
        buyTextBtn.setText(R.string.private_phone_buy_in_two_week_text_btn);

        String oneText = getString(R.string.private_phone_buy_in_two_week_text1);
        int buffDays = days;
        oneText = String.format(oneText, String.format("<font color=\"#ff0000\">%d</font>", buffDays));
        buyTextOne.setText(Html.fromHtml(oneText));

        String twoText = getString(R.string.private_phone_buy_in_two_week_text2);
        twoText = String.format(twoText, String.format("<font color=\"#ff0000\">%d</font>", 200),
                String.format("<font color=\"#ff0000\">%d</font>", buffDays) + TimeUtil.getDay(buffDays));
        buyTextTwo.setText(Html.fromHtml(twoText));
        buyTextTwo.setVisibility(View.VISIBLE);

        String freeHintText = getString(R.string.private_phone_buy_in_two_week_text_free_hint);
        freeHintText = String.format(freeHintText, String.format("<font color=\"#ff0000\">%d</font>", 200));
        buyFreeHintText.setText(Html.fromHtml(freeHintText));

        String btnText = String.format(getString(R.string.private_phone_buy_free_btn_text), "200", getPriceStr(200));
        buyPurchaseText.setText(StrUtils.CreditsStrFormatter(btnText));

        buyTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (86 == DTSystemContext.getCountryCode()) {
                    gotoGetCreditsView();
                    finish();
                } else {
                    gotoSuperofferwallView();
                    finish();
                }

            }
        });

        buyPurchaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoGetCreditsView();
                finish();
            }
        });
    }

    @Deprecated
    private void setListenerForPurchase(final PrivatePhoneInfoCanApply item) {
        TZLog.i(tag, "setListenerForPurchase, packageServiceId:" + item.packageServiceId + ", cc:" + item.countryCode);

        mTopLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.GONE);

        buyTextOne.setText(getString(R.string.private_phone_buy_no_us_text1));

        String tempStr = PrivatePhoneUtil.getPhoneNumForUI(item);
        buyTextPhoneNum.setText(tempStr);

        buyTextTwo.setVisibility(View.GONE);
        buyTextBtn.setVisibility(View.VISIBLE);
        buyPurchaseLayout.setVisibility(View.GONE);
        final int privatePhoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);
        int careerNoteType = 3;
        TZLog.i(tag, "setListenerForPurchase, privatePhoneType:" + privatePhoneType);
        NumberPrice monthNumberPrice = null;
        if (privatePhoneType == 3) {
            careerNoteType = 9;
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getUKOrderPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getUKOrderNumberPrice();
        } else if (privatePhoneType == 2) {
            careerNoteType = 8;
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getCAOrderPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getCAOrderNumberPrice();
        } else if (privatePhoneType == 5) {
            careerNoteType = 11;
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getBilgiumPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getBilgiumNumberPrice();
        } else if (privatePhoneType == 9) {
            careerNoteType = 11;
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getNetherlandsPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getNetherlandsNumberPrice();
        } else if (privatePhoneType == 6) {
            careerNoteType = 13;
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getRussianPrice();
        } else if (privatePhoneType == 7) {
            careerNoteType = 14;
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getSpainPrice();
        } else if (privatePhoneType == 10) {
            careerNoteType = 9;
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getBicsUkPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getBicsUkNumberPrice();
        } else if (privatePhoneType == 11) {
            careerNoteType = 9;
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getChinaPrice();
        } else if (privatePhoneType == 13) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getAUPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getAUNumberPrice();
            careerNoteType = 18;
        } else if (privatePhoneType == 14) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getBicsATPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getBicsATNumberPrice();
            careerNoteType = 19;
        } else if (privatePhoneType == 15) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getBicsFRPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getBicsFRNumberPrice();
            careerNoteType = 20;
        } else if (privatePhoneType == 16) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getBicsSEPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getBicsSENumberPrice();
            careerNoteType = 21;
        } else if (privatePhoneType == 17) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getBicsMUPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getBicsMUNumberPrice();
            careerNoteType = 22;
        } else if (privatePhoneType == 18) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getNexmoPLPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getNexmoPLNumberPrice();
            careerNoteType = 23;
        } else if (privatePhoneType == 19) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getNexmoIDPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getNexmoIDNumberPrice();
            careerNoteType = 24;
        } else if (privatePhoneType == 20) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getNexmoPRPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getNexmoPRNumberPrice();
            careerNoteType = 25;
        } else if (privatePhoneType == 21) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getNexmoCZPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getNexmoCZNumberPrice();
            careerNoteType = 26;
        } else if (privatePhoneType == 22) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getNexmoMYPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getNexmoMYNumberPrice();
            careerNoteType = 27;
        } else if (privatePhoneType == 23) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getNexmoDKPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getNexmoDKNumberPrice();
            careerNoteType = 28;
        } else if (privatePhoneType == 24) {
            purchaseCredits = PrivatePhoneOrderPriceManager.getInstance().getNexmoROPrice();
            monthNumberPrice = PrivatePhoneOrderPriceManager.getInstance().getNexmoRONumberPrice();
            careerNoteType = 29;
        }

        TZLog.i(tag, "setListenerForPurchase, purchaseCredits:" + purchaseCredits);
        if (purchaseCredits == 0) {
            purchaseCredits = PrivatePhoneNumberManager.getInstance().getPrivatePhoneBuyWithCredit();

            monthNumberPrice = PrivatePhoneNumberManager.getInstance().getPrivatePhoneBuyWithNumberPrice();
        }

        // Types 6, 7 and 11 set no monthly price, so it stays null here unless the 0-price
        // fallback above ran.
        purchaseInfo = PrivatePhoneNumberManager.updatePrivatePhonePurchaseInfo(purchaseInfo, monthNumberPrice);
        if (purchaseInfo != null) {
            purchaseCredits = purchaseInfo.creditPrice;
        }

        String btnText = getPurchaseBtnText(privatePhoneType);
        String purchaseStr = getPurchaseText(privatePhoneType);
        TZLog.i(tag, "setListenerForPurchase, purchaseCredits:" + purchaseCredits);

        buyTextBtn.setText(btnText);
        purchaseStr = purchaseStr.replaceAll("\n", "<br>");
        buyTextCredits.setText(Html.fromHtml(purchaseStr));

        mNoteLayout.setVisibility(View.VISIBLE);
        String note2FormatStr = getString(R.string.private_phone_us_note_tip);
        String cancelStr = getString(R.string.private_phone_us_note_cretain);

        String note2Text = String.format(note2FormatStr, cancelStr);
        SpannableString spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new NoteSpanClickableSpan(PrivatePhoneBuyActivity.this, careerNoteType, purchaseCredits), note2Text, cancelStr);
        // Without a link span, the note is shown as underlined HTML and the whole note row opens
        // the conditions dialog.
        if (spanStr == null) {
            TZLog.i(tag, "initPrivatePhoneUsFinish...spanStr == null");
            String underlineText = String.format("<font color=\"#008ef0\" style=\"TEXT-DECORATION: underline\">%1$s</font>", cancelStr);
            note2Text = String.format(note2FormatStr, underlineText);
            noteTipText.setText(Html.fromHtml(note2Text));

            final int condition = careerNoteType;
            mNoteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PrivatePhoneDialog.ShowDialogForConditions(PrivatePhoneBuyActivity.this, condition, purchaseCredits);
                }
            });

        } else {
            noteTipText.setText(spanStr);
            noteTipText.setHighlightColor(Color.TRANSPARENT);
            noteTipText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        setNoteTipText2(noteTipText2, "2. ");

        buyPurchaseImg.setVisibility(View.GONE);
        buyTextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types outside the payment-capable set (1, 2, 3, 5, 9, 10, 13 and the new monthly
                // types) order directly for credits; types in that set open the payment choice.
                if (privatePhoneType != 1 && privatePhoneType != 3 && privatePhoneType != 2 && privatePhoneType != 5
                        && privatePhoneType != 9 && privatePhoneType != 10 && privatePhoneType != 13
                        && !PrivatePhoneNumberManager.isNewMonthSupportedPirvatePhone(privatePhoneType)) {
                    TZLog.i(tag, "Private Phone, setListenerForPurchase order for credit");
                    orderPrivateNumberForCredit(ChatTraceHelper.COUNTRY_USE_CREDIT);
                } else {
                    TZLog.i(tag, "Private Phone, showPaymentChooseDialog for purchase");
                    showPaymentChooseDialog();
                }

            }
        });
    }

    /**
     * Renew page for an owned number (gift transfer on page 7). It shows the price, a purchase row
     * that either transfers the gift or renews, and the delete row.
     */
    private void setListenerForRenew(final PrivatePhoneItemOfMine item) {
        TZLog.d(tag, "setListenerForRenew");
        mTopLayout.setVisibility(View.VISIBLE);
        mTopLayout.setBackgroundResource(R.color.bg_default);
        mBottomLayout.setVisibility(View.GONE);
        mTopTitle.setText(R.string.private_phone_renew_phone_num);
        buyTextOne.setText(getString(R.string.private_phone_buy_no_us_text1));
        buyTextPhoneNum.setText(DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber()));
        buyTextTwo.setVisibility(View.VISIBLE);
        buyTextBtn.setVisibility(View.GONE);

        int orderPrice;
        // Premium and toll-free pay types (5 and 6) use the fixed renew price for their kind; all
        // others use the item's order price.
        if (item.getPayType() != 5 && item.getPayType() != 6) {
            orderPrice = item.getOrderPrice();
        } else {
            orderPrice = PrivatePhoneUtil.getRenewPriceForPremiumOrTollFreeNum(item.getPayType());
        }
        String packageServiceId = itemOfMine.getPackageServiceId();
        // DT01001 at 100 credits or more shows the one-year hint, any other package under 200
        // shows the monthly tip, and everything else shows the default text. For example, DT01001
        // at 80 and another package at 250 both get the default.
        if ("DT01001".equals(packageServiceId) && orderPrice >= 100) {
            buyTextTwo.setText(R.string.private_phone_buy_hint_one_year_text);
        } else if (!"DT01001".equals(packageServiceId) && orderPrice < 200) {
            buyTextTwo.setText(R.string.private_phone_number_get_tip_month);
        } else {
            buyTextTwo.setText(R.string.private_phone_buy_no_us_text_btn);
        }

        String creditStr = String.format(getString(R.string.private_phone_buy_credits),
                String.format("<font color=\"#ff0000\">%d</font>", orderPrice));
        buyTextCredits.setText(Html.fromHtml(creditStr));

        mNoteLayout.setVisibility(View.VISIBLE);
        String note2FormatStr = getString(R.string.private_phone_us_note_tip);
        String cancelStr = getString(R.string.private_phone_us_note_cretain);
        String note2Text = String.format(note2FormatStr, cancelStr);
        SpannableString spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new RenewPhoneConditions(mActivity, item, true), note2Text, cancelStr);
        if (spanStr != null) {
            noteTipText.setText(spanStr);
            noteTipText.setHighlightColor(Color.TRANSPARENT);
            noteTipText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        setNoteTipText2(noteTipText2, "2. ");

        buyPurchaseImg.setVisibility(View.GONE);
        buyPurchaseText.setText(R.string.private_phone_purchase_btn_text);
        buyPurchaseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TZLog.i(tag, "setListenerForRenew...Purchase Click");
                if (isTransferGiftToOfficial(item)) {
                    transferGiftPhoneToOfficial(item);
                } else {
                    orderPrivateNumberForRenew(item);
                }
            }
        });
        mDeleteLayout.setVisibility(View.VISIBLE);
        mDeleteLayout.setOnClickListener(this);
        TZLog.i(tag, "show delete button " + mDeleteLayout.getVisibility());
    }

    /**
     * transferGiftToOfficial comes from the TransferGiftToOfficial extra. SpecialRenew is set only
     * by the cannot-renew continue button and is read in onDestroy.
     */
    private boolean transferGiftToOfficial;
    private boolean isSearchPremiumByWildcard = false;
    private boolean SpecialRenew = false;

    /**
     * Page 2: first non-US number, priced from the general buy-with-credit monthly price. The main
     * button opens the payment choice, and the purchase row buys the 500-credit pack through
     * gotoGetCreditsView with payFlag 12.
     */
    private void setListenerForNoUS(final PrivatePhoneInfoCanApply item) {
        mTopLayout.setVisibility(View.VISIBLE);
        mTopLayout.setBackgroundResource(R.color.gray_white);
        mBottomLayout.setVisibility(View.VISIBLE);
        buyTextTwo.setVisibility(View.GONE);
        buyPurchaseImg.setVisibility(View.VISIBLE);
        mNoteLayout.setVisibility(View.VISIBLE);

        buyTextOne.setText(getString(R.string.private_phone_buy_no_us_text1));

        String tempStr = PrivatePhoneUtil.getPhoneNumForUI(item);

        buyTextPhoneNum.setText(tempStr);

        buyTextBtn.setText(R.string.get_access_to_this_number);

        NumberPrice monthNumberPrice = PrivatePhoneNumberManager.getInstance().getPrivatePhoneBuyWithNumberPrice();
        purchaseInfo = PrivatePhoneNumberManager.updatePrivatePhonePurchaseInfo(purchaseInfo, monthNumberPrice);
        if (null != purchaseInfo) {
            purchaseCredits = purchaseInfo.creditPrice;
            TZLog.i(tag, "setListenerForNoUS, order, price:" + purchaseInfo.creditPrice);
        }
        // The price line is built as phone type 1, whatever the number's actual type.
        String freePhoneStr = getPurchaseText(1);
        buyTextCredits.setText(Html.fromHtml(freePhoneStr));

        String freeHintStr = String.format(getString(R.string.private_phone_buy_no_us_text_free_hint), String.format("<font color=\"#ff0000\">%d</font>", 500));
        buyFreeHintText.setText(Html.fromHtml(freeHintStr));

        String btnText = String.format(getString(R.string.private_phone_buy_free_btn_text), "500", getPriceStr(500));
        buyPurchaseText.setText(StrUtils.CreditsStrFormatter(btnText));

        String note2FormatStr = getString(R.string.private_phone_us_note_tip);
        String cancelStr = getString(R.string.private_phone_us_note_cretain);

        String note2Text = String.format(note2FormatStr, cancelStr);

        SpannableString spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new NoteSpanClickableSpan(PrivatePhoneBuyActivity.this, 3, purchaseCredits), note2Text, cancelStr);
        // Same HTML fallback as the purchase page, with conditions dialog type 3 and the current
        // credit price.
        if (spanStr == null) {
            TZLog.i(tag, "initPrivatePhoneUsFinish...spanStr == null");
            String underlineText = String.format("<font color=\"#008ef0\" style=\"TEXT-DECORATION: underline\">%1$s</font>", cancelStr);
            note2Text = String.format(note2FormatStr, underlineText);
            noteTipText.setText(Html.fromHtml(note2Text));

            mNoteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PrivatePhoneDialog.ShowDialogForConditions(PrivatePhoneBuyActivity.this, 3, purchaseCredits);
                }
            });
        } else {
            noteTipText.setText(spanStr);

            noteTipText.setHighlightColor(Color.TRANSPARENT);
            noteTipText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        setNoteTipText2(noteTipText2, "2. ");

        buyTextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TZLog.i(tag, "Private Phone, showPaymentChooseDialog TYPE_FIRST_NO_US");
                showPaymentChooseDialog();
            }
        });

        buyPurchaseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoGetCreditsView(500, 12, item);
            }
        });
    }

    /**
     * Link span for renew conditions. Gift numbers (pay type 3) open the conditions screen in
     * transfer mode; others open it, adding renewPhoneCondition only when renewPhone is true.
     */
    public class RenewPhoneConditions extends ClickableSpan {
        private Activity activity;
        private PrivatePhoneItemOfMine item;
        private boolean renewPhone;

        public RenewPhoneConditions(Activity activity, PrivatePhoneItemOfMine item, boolean renewPhone) {
            this.activity = activity;
            this.item = item;
            this.renewPhone = renewPhone;
        }

        @Override
        public void onClick(View widget) {
            if (null == item) {
                return;
            }
            if (item.getPayType() == 3) {
                Intent intent = new Intent(activity, PrivatePhoneConditionsActivity.class);
                intent.putExtra("PrivatePhoneItemOfMine", item);
                intent.putExtra("TransferGiftToOfficial", true);

                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, PrivatePhoneConditionsActivity.class);
                intent.putExtra("PrivatePhoneItemOfMine", item);
                if (renewPhone) {
                    intent.putExtra("renewPhoneCondition", renewPhone);
                }

                activity.startActivity(intent);
            }
        }

    }

    /**
     * Builds the page for typeUI and wires its listeners. Pages 2, 3 and 12, and the gift transfer
     * on page 7, lock the selected number first. The back listener is attached afterwards for
     * every page that set mBackLayout. Called from onCreate, REFRESH_VIEW and rebindListeners.
     */
    private void setListenerForBuy() {
        switch (typeUI) {
            case 1:
                EventTracker.getInstance().logInfo(tag, "init view first us");
                int noteDialogType = PrivatePhoneUtil.GetNoteDialogType(payType);
                initPrivatePhoneUsFinish(itemApply, noteDialogType);
                break;
            case 2:
                EventTracker.getInstance().logInfo(tag, "init view first no us");
                lockSelectedNumber(itemApply);
                initPrivatePhoneBuy();
                setListenerForNoUS(itemApply);
                break;
            case 3:
                EventTracker.getInstance().logInfo(tag, "init view purchase");
                lockSelectedNumber(itemApply);
                initPrivatePhoneBuy();
                setListenerForPurchase(itemApply);
                break;
            case 5:
            case 8:
                EventTracker.getInstance().logInfo(tag, "init view wildcard or premium");
                initPrivatePhonePremium();
                setListenerForPremium(itemOfMine, itemApply, 5);
                break;
            case 6:
                EventTracker.getInstance().logInfo(tag, "init view toll free");
                initPrivatePhonePremium();
                setListenerForPremium(itemOfMine, itemApply, 6);
                break;
            case 7:
                EventTracker.getInstance().logInfo(tag, "init view renew");
                if (null != itemOfMine) {
                    String packageServiceId = itemOfMine.getPackageServiceId();
                    // Page 7: a number that has not expired gets the gift transfer page when it
                    // qualifies, and the renew reminder otherwise. An expired number gets the
                    // cannot-renew page.
                    if (itemOfMine.getIsExpire() == 0) {

                        if (isTransferGiftToOfficial(itemOfMine)) {
                            lockSelectedNumber(itemOfMine);
                            initPrivatePhoneBuy();
                            setListenerForRenew(itemOfMine);
                        } else {

                            initRenewLowBalance(itemOfMine);

                        }

                    } else {
                        // 已经过期
                        EventTracker.getInstance().logInfo(tag, "init view renew uk or canada");
                        initPrivatePhoneCanotRenewPage();
                    }
                }
                break;
            case 9:
                EventTracker.getInstance().logInfo(tag, "init view wildcard from secretary");
                initPrivatePhonePremium();
                setListenerForWildcard();
                break;
            case 11:
                EventTracker.getInstance().logInfo(tag, "init view us in two week");
                initPrivatePhoneBuy();
                setListenerForInTwoWeek(PrivatePhoneNumberManager.getInstance().getNextDaysForTwoWeekPrivatePhone(itemOfMine), itemOfMine);
                break;
            case 12:
                EventTracker.getInstance().logInfo(tag, "init view us out two week");
                lockSelectedNumber(itemOfMine);
                initPrivatePhoneBuy();
                setListenerForOutTwoWeek(itemOfMine);
                break;
            case 13:
                EventTracker.getInstance().logInfo(tag, "init view out two week other owned");
                initPrivatePhoneBuy();
                setListenerForOutTwoWeekOtherOwned(itemOfMine);
                break;
            case 14:
                EventTracker.getInstance().logInfo(tag, "init view expired canot renew");
                initPrivatePhoneCanotRenewPage();
                break;
            default:
                break;
        }

        if (null != mBackLayout) {
            mBackLayout.setOnClickListener(this);
        }
    }

    /**
     * Passes the number, country code and provider id to newSimpleLockNumber, with both ids
     * converted to strings.
     */
    private void lockSelectedNumber(PrivatePhoneInfoCanApply itemApply) {
        if (itemApply == null) {
            return;
        }
        PrivatePhoneNumberManager.getInstance().newSimpleLockNumber(itemApply.phoneNumber, itemApply.countryCode + "", itemApply.providerId + "");
    }

    private void lockSelectedNumber(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return;
        }
        PrivatePhoneNumberManager.getInstance().newSimpleLockNumber(item.phoneNumber, item.countryCode + "", item.providerId + "");
    }

    /**
     * Sets the terms note, with the given numbering prefix such as '2. ' placed before the
     * formatted text, and links the terms of service words. Falls back to HTML when no span is
     * built. A null view is ignored.
     */
    private void setNoteTipText2(TextView tipText2, String index) {
        if (null == tipText2) {
            return;
        }
        String note2FormatStr = getString(R.string.private_phone_number_get_note_2);
        String tos = getString(R.string.feedback_termofservice);
        String note2Text = String.format(note2FormatStr, getString(R.string.app_name_format));
        note2Text = index + note2Text;
        SpannableString spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new Note2SpanClickableSpan(PrivatePhoneBuyActivity.this), note2Text, tos);
        if (spanStr == null) {
            TZLog.i(tag, "setNoteTipText2...spanStr == null");
            String underlineText = String.format("<font color=\"#008ef0\" style=\"TEXT-DECORATION: underline\">%1$s</font>", tos);
            note2Text = String.format(note2Text, underlineText);
            tipText2.setText(Html.fromHtml(note2Text));
        } else {
            tipText2.setText(spanStr);
            tipText2.setHighlightColor(Color.TRANSPARENT);
            tipText2.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Only pages in the buy slot are rebuilt; the low-balance and renew-tip pages keep their
     * listeners.
     */
    public void rebindListeners() {
        if (null != currentLayout && currentLayout.getId() == R.id.private_purchase_buy) {
            setListenerForBuy();
        }
    }

    /**
     * Page 9: fills the premium layout with the wildcard yearly price and the number. The pay
     * button checks the balance against the wildcard price, then orders the number through the
     * wildcard search notify call.
     */
    private void setListenerForWildcard() {
        String creditStr = getResources().getString(R.string.private_phone_number_get_tip_year,
                String.format("<font color=\"#ff0000\">%s</font>", PrivatePhoneOrderPriceManager.getInstance().getWildCharPrice()),
                getResources().getString(R.string.credit));
        creditStr = creditStr.replaceAll("\n", "<br>");

        buyTextCredits.setText(Html.fromHtml(creditStr));
        buyTextPhoneNum.setText(DtUtil.getFormatedPrivatePhoneNumber(mWildcardPhoneNumber));

        setNoteTipText2(noteTipText2, "2. ");

        String note2FormatStr = getString(R.string.private_phone_us_note_tip);
        String cancelStr = getString(R.string.private_phone_us_note_cretain);

        String note2Text = String.format(note2FormatStr, cancelStr);
        SpannableString spanStr = PrivatePhoneUtil.GetSpannableStringForLink(new WildcardConditions(PrivatePhoneBuyActivity.this), note2Text, cancelStr);
        if (spanStr != null) {
            noteTipText.setText(spanStr);
            noteTipText.setHighlightColor(Color.TRANSPARENT);
            noteTipText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mPayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(mWildcardPhoneNumber)) {
                    return;
                }

                if (ToolsForConnect.CheckNetworkStatusForLogined(PrivatePhoneBuyActivity.this)) {
                    float myBalance = PrivatePhoneOrderPriceManager.getInstance().getWildCharPrice();
                    if (!checkMyBalance("orderPrivateNumberWildcardNum", (int) myBalance)) {
                        return;
                    }
                    showWaitProgressDialog();
                    PrivatePhoneNumberManager.getInstance().orderPrivateNumberForWildCardSearchNotify(mWildcardPhoneNumber);
                    EventTracker.getInstance().trackEvent("private_phone", "order_special_number_with_wild_card", null, 0L);
                }

            }
        });
    }

    /**
     * Link span that opens the conditions screen with the fixed arguments 17 and 750.
     */
    public class WildcardConditions extends ClickableSpan {
        private Activity activity;

        public WildcardConditions(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            PrivatePhoneConditionsActivity.start(activity, 17, 750);
        }

    }
}
