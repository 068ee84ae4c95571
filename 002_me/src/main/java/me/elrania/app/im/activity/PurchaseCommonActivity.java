/*
 * Base activity that loads the virtual product list and offers a payment-method chooser for buying
 * credits. On create it registers for UI event 1296 and the EventBus, then checkProductList either
 * reuses the list cached in BillingMgr or asks TpClient for it behind a 20-second waiting dialog.
 * The reply comes back through handleEvent into handleGetVirtualProductList, which caches a list
 * with error code 0 both in BillingMgr and in mProductListInfo. showPaymentChooseDialog reads that
 * field, so it shows nothing until such a list has arrived. Picking a payment type builds a
 * PurchaseCreditsSupport and hands it to SupportMgr, either for a server product or for the fixed
 * 5000-credit product.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.PurchasePaymentDialog;
import me.elrania.app.im.googleplay.GPBillingManagerNew;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.pay.PaymentTypeUtil;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.support.PurchaseCreditsSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;
import v2.PaymentEventCategory;

public abstract class PurchaseCommonActivity extends DTActivity implements Event {

    private final static String TAG = "PurchaseCommonActivity";
    /**
     * Set to this instance in onCreate and cleared in onDestroy; it is the dialog context and the
     * string source below, so it is null outside that span.
     */
    protected DTActivity activity;

    /**
     * Assigned only from a response with error code 0; showPaymentChooseDialog refuses to run
     * while it is null.
     */
    private DTGetVirtualProductListResponse mProductListInfo = null;

    private final int ERROR_INVALID_RECEIPT = 8;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    public void paySuccess(int retCode) {
    }

    /**
     * 检测产品列表
     */
    public void checkProductList() {
        TZLog.i(TAG, "checkProductList");
        // The list is shared through the BillingMgr singleton, so a later activity reuses it
        // without another network request.
        if (BillingMgr.getInstance().getProductListInfo() == null) {
            requestElraniaProductList();
        } else {
            handleGetVirtualProductList(BillingMgr.getInstance().getProductListInfo());
        }
    }

    @Override
    public void handleEvent(int eventType, Object eventData) {
        // Only event type 1296, the one registered in onCreate, is handled; its data is cast to
        // the product list response.
        if (eventType == 1296) {
            TZLog.i(TAG, "handleEvent, DTGetElraniaProductListResponse");
            handleGetVirtualProductList((DTGetVirtualProductListResponse) eventData);
        }
    }

    @Override
    public void handleRefreshUI(int eventType, Object eventData) {

    }

    /**
     * 处理产品列表返回
     *
     * @param response DTGetVirtualProductListResponse
     */
    public void handleGetVirtualProductList(DTGetVirtualProductListResponse response) {
        // A null reply is ignored, leaving any earlier list in place.
        if (response == null) {
            return;
        }
        TZLog.d(TAG, "handleGetVirtualProductList, response:" + response.toString());

        // A non-zero error code leaves both caches untouched, so the chooser stays blocked and a
        // later checkProductList requests the list again if BillingMgr still has none.
        if (response.getErrCode() == 0) {
            BillingMgr.getInstance().setProductListInfo(response);
            mProductListInfo = response;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Registered before checkProductList so the reply to the request it may send can reach
        // handleEvent.
        UIMgr.getInstance().registerActivityEvent(1296, this);
        // EventBus rejects registering the same subscriber twice, and onResume also registers,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        checkProductList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UIMgr.getInstance().unregisterActivityEvent(this);
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop drops the EventBus registration, so it is restored here each time the activity
        // returns to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    public void requestElraniaProductList() {
        // Without a usable network nothing is requested and no waiting dialog appears; the list
        // stays unset.
        if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            // If no reply ends the wait within 20000 ms, the network-exception dialog is shown.
            showWaitingDialog(20000, R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    DialogUtil.ShowDialogForNetworkException();
                }
            });
            TZLog.i(TAG, "requestElraniaProductList ");
            // Stores the current ISO code in a static field of GPBillingManagerNew before the
            // request is sent.
            GPBillingManagerNew.lastRequestISO = DTSystemContext.getISOCode();
            TpClient.getInstance().getVirtualProductList(1);
        }
    }

    /**
     * @param productItem 要购买的产品
     */
    public void showPaymentChooseDialog(final DTVirtualProduct productItem) {
        // All four must hold: a loaded list, at least one payment type, at least one server
        // product and a product to buy; otherwise it logs and returns.
        if (mProductListInfo == null || StrUtils.size(mProductListInfo.paymentTypes) == 0 || StrUtils.size(mProductListInfo.selfProductList) == 0 || productItem == null) {
            TZLog.e(TAG, "Wallet, showPaymentChooseDialog not ready for pay");
            return;
        }

        TZLog.i(TAG, "Wallet, showPaymentChooseDialog, payment type list: " + mProductListInfo.paymentTypes);

        // Payment types are converted to display strings; an empty result at the check below means
        // none can be offered.
        ArrayList<String> paymentTypeStrings = PaymentTypeUtil.getStringPaymentList(mProductListInfo.paymentTypes);

        // A zero or negative USD price is only logged; the dialog still opens.
        if (productItem.priceUSD <= 0) {
            TZLog.i(TAG, "showPaymentChooseDialog, price usd is 0");
        }

        if (paymentTypeStrings.size() == 0) {
            TZLog.i(TAG, "Wallet, paymentArray is null");
            return;
        }

        EventTracker.getInstance().trackEvent(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.PURCHASE_SHOW_PAYMENT_DIALOG);

        String[] paymentArray = new String[paymentTypeStrings.size()];
        paymentTypeStrings.toArray(paymentArray);


        final String productItemId = productItem.getProductId();
        // A negative balance is clamped to 0 before formatting, so a balance of -2.5 is shown as
        // the formatted value of 0.
        float realBalance = DtAppInfo.getInstance().getBalance();
        if (realBalance < 0) {
            realBalance = 0;
        }
        String balanceStr = ToolsForCallRate.GetCreditStrForCallRate(realBalance);
        // Final copies are taken so the anonymous listener can capture them; they hold the values
        // at the moment the dialog opens, not when a type is clicked.
        final String preBalance = balanceStr;


        // The currency text is wrapped in parentheses and later appended to the price, so a price
        // of 99.9 becomes "99.9(" + currency text + ")".
        String currencyname = "(" + ToolsForAll.getCurrencyPriceStr(productItem.currency) + ")";
        final String currencyNameLast = currencyname;


        // The integer form of the payment types is used only for the tracking event and the log
        // line.
        ArrayList<Integer> paymentTypeIntegers = PaymentTypeUtil.getIntegerPaymentList(paymentTypeStrings);

        EventTracker.getInstance().trackEventWithArgs(PaymentEventCategory.PAYMENT_DIALOG, ChatTraceHelper.PAYMENT_TYPE_SHOW, paymentTypeIntegers.toString());
        TZLog.i(TAG, "Wallet, showPaymentChooseDialog, payment type list filter: " + paymentTypeIntegers);

        PurchasePaymentDialog selectPaymentToPayDialog = new PurchasePaymentDialog(activity, paymentArray, new PurchasePaymentDialog.OnPaymentClickListener() {
            @Override
            public void onCancel() {
                TZLog.i(TAG, "PurchasePaymentDialog onCancel");
            }

            @Override
            public void onPaymentClick(String paymentType) {
                TZLog.i(TAG, "Wallet, PurchasePaymentDialog onPaymentClick, paymentType:" + paymentType);
                // An empty payment type is ignored, so no support item is queued.
                if (StringUtils.isEmpty(paymentType)) {
                    return;
                }
                EventTracker.getInstance().trackEventWithLabel(PaymentEventCategory.PAYMENT_DIALOG, "");
                String itemName = productItem.getName();
                String selectedPaymentFlag = paymentType;
                String balance = preBalance;
                String productId = productItemId;
                String price = productItem.price + currencyNameLast;

                // The purchase request carries the display name, the chosen payment type, the
                // balance and price strings computed above, and the product id.
                PurchaseCreditsSupport supportToPayCredits = new PurchaseCreditsSupport(itemName, selectedPaymentFlag, balance, productId, price);

                SupportMgr.getInstance().addItem(supportToPayCredits);
            }
        });

        selectPaymentToPayDialog.show();
    }

    /**
     * Builds a product locally instead of taking it from the server list, then reuses the common
     * chooser.
     */
    public void showPaymentChooseDialogFor5000Credits() {
        EventTracker.getInstance().trackEvent("point_wallet[point_task]", ChatTraceHelper.POINT_WALLET_purchase_credits_product);

        DTVirtualProduct product5000Credit = new DTVirtualProduct();
        product5000Credit.setProductId(Resources.WALLET_CREDIT_5000_ID);
        product5000Credit.setName(Resources.WALLET_CREDIT_5000_ID);
        // Dev mode charges 0.01 in both price fields; otherwise 99.9.
        if (CommonUtil.isDevMode()) {
            product5000Credit.price = 0.01f;
            product5000Credit.priceUSD = 0.01f;
        } else {
            product5000Credit.price = 99.9f;
            product5000Credit.priceUSD = 99.9f;
        }
        product5000Credit.currency = "USD";
        product5000Credit.amount = 5000;
        // The name set from the product id above is replaced by this text: "5000 " followed by the
        // localized credits word.
        String desc = "5000 " + activity.getString(R.string.credits);
        product5000Credit.subject = desc;
        product5000Credit.description = desc;
        product5000Credit.setName(desc);
        // The country code is copied from the first server product only when the list has one;
        // otherwise it stays unset.
        if (mProductListInfo != null &&
                StrUtils.size(mProductListInfo.selfProductList) > 0) {
            product5000Credit.isoCountryCode = mProductListInfo.selfProductList.get(0).isoCountryCode;
        }

        // Overwrites a shared static category, so tracking in showPaymentChooseDialog and any
        // later use of PAYMENT_DIALOG go under this wallet category.
        PaymentEventCategory.PAYMENT_DIALOG = "point_wallet[point_task]";
        // Still passes through the readiness check, so nothing opens until a server list with
        // payment types has loaded.
        showPaymentChooseDialog(product5000Credit);
    }


}
