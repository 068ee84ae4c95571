/*
 * Base activity for buying a private phone number. Like the credits base it gets the virtual
 * product list from the BillingMgr cache or from TpClient and keeps a successful one in
 * mProductListInfo, but every successful list also triggers the abstract
 * connectGpServiceAndGetProductDetail so a subclass can fetch store details. onCreate initializes
 * BillingMgr and registers for UI events and broadcasts; it does not call checkProductList itself.
 * The purchase context (purchaseInfo, itemApply, lastProductItem) is filled by
 * setDataForParentActivity or showPaymentChooseDialog, and itemApply is kept across activity
 * recreation through the saved-state bundle. After a purchase, gotoPrivatePhoneMgrGetView tracks
 * completion, refreshes the number list, broadcasts a finish signal, opens the success screen and
 * closes this one.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;

import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.dialog.PurchasePaymentDialog;
import me.elrania.app.im.googleplay.GPBillingManagerNew;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.pay.PaymentTypeUtil;
import me.elrania.app.im.phonenumber.buy.model.GooglePlayPayInitListener;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.BroadcastUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;
import v2.PaymentEventCategory;

public abstract class PurchaseCommonActivityForPhoneNumberBuy extends DTActivity implements Event {


    /**
     * Bundle key under which itemApply is saved and restored.
     */
    private static final String PHONE_ITEM_INFO = "PHONE_ITEM_INFO";
    private final static String TAG = "PurchaseCommonActivityForPhoneNumberBuy";
    protected DTActivity activity;

    /**
     * The purchase context; showPaymentChooseDialog and setDataForParentActivity overwrite these
     * fields, and gotoPrivatePhoneMgrGetView() reads itemApply.
     */
    protected PrivatePhonePurchaseInfo purchaseInfo;
    protected ArrayList<String> productList = new ArrayList<String>();
    protected DTVirtualProduct lastProductItem;
    protected GooglePlayPayInitListener googlePlayPayInitListener;
    protected PrivatePhoneInfoCanApply itemApply;
    /**
     * Set only from a response with error code 0; read by the readiness checks in
     * showPaymentChooseDialog and isCashPayTypeEmptyParentActivity.
     */
    private DTGetVirtualProductListResponse mProductListInfo = null;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    String tag = "PurchaseCommonActivityForPhoneNumberBuy";

    /**
     * Called from handleGetVirtualProductList after each list with error code 0, whether it came
     * from the cache or from the network.
     */
    public abstract void connectGpServiceAndGetProductDetail();

    /**
     * Returns true when no list is loaded, the list has no payment types, or none of them converts
     * to a display string; e.g. a list whose types all drop out of the conversion still counts as
     * empty.
     */
    public boolean isCashPayTypeEmptyParentActivity() {
        if (mProductListInfo == null || mProductListInfo.paymentTypes == null || mProductListInfo.paymentTypes.isEmpty()) {
            return true;
        }
        return PaymentTypeUtil.getStringPaymentList(mProductListInfo.paymentTypes).size() == 0;
    }

    public void cashPaySuccess(int subType) {
    }

    /**
     * Registered in onCreate for the login-success and billing-database-finished actions and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(BroadcastAction.APP_LOGIN_SUCCESS)) {
            } else if (action.equals(BroadcastAction.READ_BILLING_DB_FINISH)) {
            }
        }
    };

    /**
     * 检测产品列表
     */
    public void checkProductList() {
        TZLog.i(TAG, "checkProductList");
        // A list already cached in BillingMgr is handled at once, which also calls
        // connectGpServiceAndGetProductDetail without a network request.
        if (BillingMgr.getInstance().getProductListInfo() == null) {
            requestElraniaProductList();
        } else {
            handleGetVirtualProductList(BillingMgr.getInstance().getProductListInfo());
        }
    }

    @Override
    public void handleEvent(int eventType, Object eventData) {
        // Only 1296 is acted on here; the other event types registered in onCreate reach this
        // method and are ignored unless a subclass overrides it.
        if (eventType == 1296) {
            TZLog.i(TAG, "handleEvent, DTGetElraniaProductListResponse");
            handleGetVirtualProductList((DTGetVirtualProductListResponse) eventData);
        }
    }

    @Override
    public void handleRefreshUI(int eventType, Object eventData) {
    }

    private final int ERROR_INVALID_RECEIPT = 8;

    /**
     * 处理产品列表返回
     *
     * @param response DTGetVirtualProductListResponse
     */
    public void handleGetVirtualProductList(DTGetVirtualProductListResponse response) {
        // A null reply is ignored and does not trigger the store connection.
        if (response == null) {
            return;
        }
        TZLog.d(TAG, "handleGetVirtualProductList, response:" + response.toString());

        // A failed list neither updates the caches nor starts the store connection.
        if (response.getErrCode() == 0) {
            BillingMgr.getInstance().setProductListInfo(response);
            mProductListInfo = response;
            connectGpServiceAndGetProductDetail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // The same receiver serves both actions; the single unregisterReceiver in onDestroy
        // removes it.
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.APP_LOGIN_SUCCESS));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.READ_BILLING_DB_FINISH));
        UIMgr.getInstance().registerActivityEvent(1296, this);
        UIMgr.getInstance().registerActivityEvent(1299, this);
        UIMgr.getInstance().registerActivityEvent(1300, this);
        UIMgr.getInstance().registerActivityEvent(1301, this);
        // EventBus rejects a second registration of the same subscriber, and onResume also
        // registers, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only prepares BillingMgr; fetching the list is left to a call of checkProductList.
        BillingMgr.getInstance().initialize();
        TZLog.i(TAG, "onCreate...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
        UIMgr.getInstance().unregisterActivityEvent(this);
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop drops the EventBus registration, so it is restored on every resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // itemApply comes back as whatever was saved, which is null if none was set before the
        // state was saved.
        itemApply = (PrivatePhoneInfoCanApply) savedInstanceState.getSerializable(PHONE_ITEM_INFO);
        TZLog.i(TAG, "onRestoreInstanceState itemApply");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The field is written before super so it goes into the same bundle that
        // onRestoreInstanceState later reads.
        outState.putSerializable(PHONE_ITEM_INFO, itemApply);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void requestElraniaProductList() {
        // Without a usable network nothing is requested, no waiting dialog appears and no store
        // connection follows.
        if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            // If no reply ends the wait within 20000 ms, the network-exception dialog is shown.
            showWaitingDialog(20000, R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    DialogUtil.ShowDialogForNetworkException();
                }
            });
            TZLog.i(TAG, "requestElraniaProductList ");
            GPBillingManagerNew.lastRequestISO = DTSystemContext.getISOCode();
            TpClient.getInstance().getVirtualProductList(1);
        }
    }

    /**
     * Method should call before gotoPrivatePhoneMgrGetView();
     */
    public void setDataForParentActivity(PrivatePhonePurchaseInfo purchaseInfo, PrivatePhoneInfoCanApply itemApply) {
        // The no-argument gotoPrivatePhoneMgrGetView reads itemApply, so this must run first for
        // it to have a number to show.
        this.itemApply = itemApply;
        this.purchaseInfo = purchaseInfo;
    }

    /**
     * @param productItem 要购买的产品
     */
    public void showPaymentChooseDialog(final DTVirtualProduct productItem, final PrivatePhonePurchaseInfo purchaseInfo, final PrivatePhoneInfoCanApply itemApply) {
        // The context is stored before the readiness check, so it is kept even when the dialog
        // does not open.
        this.lastProductItem = productItem;
        this.itemApply = itemApply;
        this.purchaseInfo = purchaseInfo;
        // Needs a loaded list with at least one payment type and one server product, plus a
        // product to buy; otherwise it logs and returns.
        if (mProductListInfo == null || StrUtils.size(mProductListInfo.paymentTypes) == 0 || StrUtils.size(mProductListInfo.selfProductList) == 0 || productItem == null) {
            TZLog.e(TAG, "Wallet, showPaymentChooseDialog not ready for pay");
            return;
        }

        TZLog.i(TAG, "Wallet, showPaymentChooseDialog, payment type list: " + mProductListInfo.paymentTypes);

        ArrayList<String> paymentTypeStrings = PaymentTypeUtil.getStringPaymentList(mProductListInfo.paymentTypes);


        // No convertible payment type means no dialog.
        if (paymentTypeStrings.size() == 0) {
            TZLog.i(TAG, "Wallet, paymentArray is null");
            return;
        }

        EventTracker.getInstance().trackEvent(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.PURCHASE_SHOW_PAYMENT_DIALOG);

        String[] paymentArray = new String[paymentTypeStrings.size()];
        paymentTypeStrings.toArray(paymentArray);


         final String productItemId = productItem.getProductId();
        // A negative balance is clamped to 0 before formatting.
        float realBalance = DtAppInfo.getInstance().getBalance();
        if (realBalance < 0) {
            realBalance = 0;
        }
        String balanceStr = ToolsForCallRate.GetCreditStrForCallRate(realBalance);
        final String preBalance = balanceStr;


        String currencyname = "(" + ToolsForAll.getCurrencyPriceStr(productItem.currency) + ")";
        final String currencyNameLast = currencyname;


        // The integer form of the payment types feeds only the tracking event and the log line.
        ArrayList<Integer> paymentTypeIntegers = PaymentTypeUtil.getIntegerPaymentList(paymentTypeStrings);

        EventTracker.getInstance().trackEventWithArgs(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.PAYMENT_TYPE_SHOW, paymentTypeIntegers.toString());
        TZLog.i(TAG, "Wallet, showPaymentChooseDialog, payment type list filter: " + paymentTypeIntegers);


        // Offers the converted payment types in order; the listener logs a cancel and the chosen
        // type.
        PurchasePaymentDialog selectPaymentToPayDialog = new PurchasePaymentDialog(activity, paymentArray, new PurchasePaymentDialog.OnPaymentClickListener() {
            @Override
            public void onCancel() {
                TZLog.i(TAG, "PurchasePaymentDialog onCancel");
            }

            @Override
            public void onPaymentClick(String paymentType) {
                TZLog.i(TAG, "Wallet, PurchasePaymentDialog onPaymentClick, paymentType:" + paymentType);
            }
        });

        selectPaymentToPayDialog.show();
    }

    public void gotoPrivatePhoneMgrGetView(PrivatePhoneItemOfMine itemMine, final PrivatePhoneInfoCanApply itemApply, String dialString) {
        // The completion event is tracked only when a package service id is known; its label is
        // the phone type name looked up from that id, with value 0.
        if (itemApply != null && itemApply.packageServiceId != null) {

            String name = PrivatePhoneNumberManager.getInstance().getPhoneTypeNameForGAByPackageServiceId(itemApply.packageServiceId);

            EventTracker.getInstance().trackEventWithValue("private_phone", "apply_private_phone_completed", name, 0L);
        }

        // Asks the server for the user's private number list again so the newly bought number
        // appears.
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());

        // Broadcast so any screen listening for this action can close.
        Intent intent = new Intent(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY);
        BroadcastUtil.sendBroadcastSafely(intent);

        // The success screen is started before this activity finishes, so this purchase screen is
        // not left on the back stack.
        NumberPurchaseSuccessActivity.start(this, itemApply, itemMine, dialString);
        this.finish();
    }

    public void gotoPrivatePhoneMgrGetView() {
        // Uses the stored itemApply with no owned-number item; the dial string is the number from
        // itemApply, or "" when itemApply is null.
        gotoPrivatePhoneMgrGetView(null, itemApply, itemApply != null ? itemApply.phoneNumber : "");

    }
}
