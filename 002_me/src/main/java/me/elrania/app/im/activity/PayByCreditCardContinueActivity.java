/*
 * Lets a user finish a card payment for one product by typing only the CVV, with the other card
 * details taken from a serialized string passed in the launching intent. On create it parses that
 * string, asks for billing key info over EventBus and loads the product list from the BillingMgr
 * cache, from a list request answered through event 1296, or from a 10-second timer that falls
 * back to the cache. The billing key reply starts device-data collection through a plugin
 * IBraintree instance, whose progress is kept in collectorState. Submitting the CVV shows a
 * waiting dialog and either purchases at once or, while collection runs, sets needSubmitPurchase
 * so a collector callback sends it later. The purchase result then shows a success dialog with
 * dollar plus bonus credits, or a failure toast.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.braintree.IBraintree;
import me.elrania.app.im.braintree.ICollectListener;
import me.elrania.app.im.datatype.BillingKeyInfoResponse;
import me.elrania.app.im.datatype.CreditCardInfo;
import me.elrania.app.im.datatype.DTBrainTreePurchaseCmd;
import me.elrania.app.im.plugin.PluginManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTBrainTreePurchaseResponse;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.core.R;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import core.app.common.base.manager.CreditCardManager;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.billing.BTAccount;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.util.AppSeeUtil;
import lib.main.app.im.util.CreditCardUtil;
import lib.client.app.core.util.KeyboardHelper;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.StrUtils;
import app.base.util.ToastHelper;
import lib.messaging.app.core.analytics.AnalyticsEvents;
import lib.messaging.app.core.analytics.AnalyticsLabels;
import me.elrania.app.im.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.ThreadMode;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click, purchase-result, device-collector and UI event listener, so the public
 * fields below are the state those callbacks share.
 */
public class PayByCreditCardContinueActivity extends DTActivity
        implements View.OnClickListener, CreditCardManager.PurchaseResultListener, ICollectListener, Event {
    private static final String TAG = "PayByCreditCardContinueActivity";
    /**
     * Raw string from the intent; kept after parsing so it can be passed to
     * CreditCardManager.removeVerifiedInfo once a purchase succeeds.
     */
    public String verifiedInfo;
    /**
     * Parsed from verifiedInfo; its mCvvCvc is overwritten with the typed CVV just before submit,
     * and the whole object is saved on success.
     */
    public CreditCardInfo creditCardInfo;
    /**
     * Stays null until startDeviceCollect reads it from the plugin; it is sent as deviceData, so a
     * purchase built before collection starts carries null.
     */
    public String deviceSessionId = null;
    public String cardNumber;
    //view
    public LinearLayout loadingLayout;
    public LinearLayout loadFailedLayout;
    public LinearLayout loadSucceedLayout;
    public TextView productPriceText;
    public TextView cardNumberText;
    public EditText cvvEditText;
    public Button resubmitButton;
    /**
     * Non-null only while a product list load is pending; cancelTimeoutTimer stops it and clears
     * the reference.
     */
    public DTTimer timeoutTimer;
    public DTVirtualProduct virtualProduct;
    /**
     * Set when the user submits while collection is RUNNING; the first collector callback to fire
     * clears it and sends the purchase.
     */
    public boolean needSubmitPurchase=false;
    public IBraintree braintree;
    /**
     * Moves INIT to RUNNING in startDeviceCollect, then to FINISHED or FAILED in the collector
     * callbacks; initBraintree puts it back to INIT.
     */
    public DeviceCollectorState collectorState = DeviceCollectorState.INIT;
    /**
     * Self-reference used by the CVV watcher and the success dialog; onDestroy sets it to null.
     */
    public DTActivity currentActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_credit_card_continue);
        currentActivity = this;
        AnalyticsTracker.getInstance().trackScreen(TAG);
        Intent intent = getIntent();
        if (intent != null) {
            verifiedInfo = intent.getStringExtra("credit_card_verified_info");
            creditCardInfo=CreditCardManager.parseCreditCardInfo(verifiedInfo);
            if (creditCardInfo != null) {
                cardNumber = creditCardInfo.mCardNumber;
                virtualProduct = creditCardInfo.productItem;
            }
        }
        // finish() only asks for the activity to close and does not leave onCreate, so the
        // registrations and view setup below still run; showProductInfo and buildPurchaseCmd
        // recheck these values for that reason.
        if (creditCardInfo == null || virtualProduct == null || StringUtils.isEmpty(cardNumber)) {
            TZLog.i(TAG, "Credit Card Optimize, empty");
            finish();
        }
        // Registered before the billing key request so handleBillingKeyInfoResponse can receive
        // its reply; onDestroy undoes this and the UIMgr registration.
        EventBus.getDefault().register(this);
        InteTopupManager.getInstance().getBillingKeyInfo();
        // Subscribes to event 1296, which handleEvent hands to handleProductList.
        UIMgr.getInstance().registerActivityEvent(1296, this);
        // initViews has to run first because loadProductData changes the visibility of layouts
        // that initViews looks up.
        initViews();
        loadProductData();

        if (AppSeeUtil.isAppseeStarted()) {
            AppSeeUtil.addEnterPurchase();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UIMgr.getInstance().unregisterActivityEvent(this);
        CreditCardManager.getInstance().setPurchaseResultListener(null);
        // Only a running collection is stopped; a FINISHED or FAILED one needs no stop, and
        // braintree may still be null if the billing key reply never came.
        if (collectorState.equals(DeviceCollectorState.RUNNING)) {
            TZLog.d(TAG, "Port Out onDestroy begin stop device collector");
            if (braintree != null) {
                braintree.stopCollect();
            }
            TZLog.d(TAG, "Port Out onDestroy end stop device collector");
        }
        currentActivity = null;
    }

    /**
     * Looks up the three state layouts (loading, failed, succeed), wires the close, retry and
     * resubmit buttons to onClick, and sets up CVV entry.
     */
    public final void initViews() {
        // close bar
        LinearLayout llCloseBar = (LinearLayout) findViewById(R.id.ll_close);
        llCloseBar.setOnClickListener(this);

        // Loading
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        ImageView imageView = (ImageView) findViewById(R.id.iv_loading);
        // Spins the loading icon around its own centre at a steady speed, one turn per 2000 ms,
        // repeating forever.
        RotateAnimation anim = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(2000);
        imageView.setAnimation(anim);
        imageView.startAnimation(anim);

        // Failed
        loadFailedLayout = (LinearLayout) findViewById(R.id.ll_load_failed);
        Button retryButton = (Button) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);

        // Succeed
        loadSucceedLayout = (LinearLayout) findViewById(R.id.ll_load_succeed);
        resubmitButton = (Button) findViewById(R.id.btn_resubmit);
        resubmitButton.setOnClickListener(this);
        productPriceText = (TextView) findViewById(R.id.tv_product_price);
        cardNumberText = (TextView) findViewById(R.id.tv_card_number);
        cvvEditText = (EditText) findViewById(R.id.edt_cvv);
        // Three digits by default, four when CreditCardUtil says the card needs it. The filter
        // caps input at this length.
        int cvvLength = 3;
        // For a card number that passes this check, the filter allows 4 characters and the button
        // needs exactly 4; for any other card both values are 3.
        if (CreditCardUtil.isAmericanExpress(cardNumber)) {
            cvvLength = 4;
        }
        cvvEditText.requestFocus();
        // Copied into a final local so the anonymous TextWatcher can read it.
        final int finalCvvLength = cvvLength;
        cvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength)});
        cvvEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter caps the length, so equality means the CVV is complete; with a
                // 3-digit CVV, "12" keeps the button disabled and "123" enables it and hides the
                // keyboard.
                resubmitButton.setEnabled(s.length() == finalCvvLength);
                if (s.length() == finalCvvLength){
                    KeyboardHelper.hideSoftInput(currentActivity);
                }
            }
        });
    }

    /**
     * Shows the loading layout and, when offline, goes straight to the failed layout; otherwise it
     * races a list check against a timer, and handleProductList cancels the timer for whichever
     * path wins.
     */
    public final void loadProductData() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadFailedLayout.setVisibility(View.GONE);
        if (DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable()) {
            timeoutTimer = new DTTimer(10 * 1000, false, new DTTimer.TimerListener() {
                @Override
                public void onTimer(DTTimer timer) {
                    // When the timer fires first it falls back to whatever list BillingMgr holds
                    // and shows the failed layout if there is none.
                    DTGetVirtualProductListResponse response = BillingMgr.getInstance().getProductListInfo();
                    if (response != null) {
                        handleProductList(response);
                    } else {
                        showLoadFailed();
                    }
                }
            });
            timeoutTimer.start();
            // The timer starts before the check because a cached list makes handleProductList
            // cancel it right away.
            checkProductList();
        } else {
            showLoadFailed();
        }
    }

    public final void checkProductList() {
        TZLog.i(TAG, "checkProductList");
        DTGetVirtualProductListResponse response = BillingMgr.getInstance().getProductListInfo();
        if (response == null) {
            // Nothing comes back here; the list arrives later through handleEvent, or the timer
            // fallback handles it.
            requestProductList();
        } else {
            handleProductList(response);
        }
    }

    public final void requestProductList() {
        TZLog.i(TAG, "requestProductList ");
        TpClient.getInstance().getVirtualProductList(1);
    }

    /**
     * Only path to the product view: needs errCode 0, payment type 8 in paymentTypes, a non-empty
     * selfProductList and a product id on virtualProduct. For example, errCode 0 with paymentTypes
     * [1, 3] ends in showLoadFailed.
     */
    public final void handleProductList(DTGetVirtualProductListResponse response) {
        TZLog.i(TAG, "handleProductList");
        // Cancelled first so the timeout does not handle the list a second time after a reply has
        // already come in.
        cancelTimeoutTimer();
        boolean isPayOrderStyle = false;
        if (response != null && response.getErrCode() == 0) {
            TZLog.d(TAG, "handleProductList, response:" + response.toString());
            ArrayList<Integer> payments = response.paymentTypes;
            if (payments != null && payments.contains(8)) {
                int count = StrUtils.size(response.selfProductList);
                if (count > 0 && virtualProduct != null && !StringUtils.isEmpty(virtualProduct.getProductId())) {
                    // Caches the accepted response so later checks and the timer fallback use it
                    // without a new request.
                    BillingMgr.getInstance().setProductListInfo(response);
                    String braintreeInfo = response.braintreeInfo;
                    if (braintreeInfo != null && !braintreeInfo.isEmpty()) {
                        BillingMgr.getInstance().setBraintreeInfo(response.braintreeInfo);
                    }
                    showProductInfo();
                    isPayOrderStyle = true;
                } else {
                    TZLog.i(TAG, "handleGetVirtualProductList, product not exist");
                }
            } else {
                TZLog.i(TAG, "handleGetVirtualProductList, payment not exist");
            }
        }

        if (!isPayOrderStyle) {
            showLoadFailed();
        }
    }

    /**
     * Logs the failure event and leaves only the failed layout visible, whose retry button calls
     * loadProductData again.
     */
    public final void showLoadFailed() {
        AnalyticsTracker.getInstance().logEvent(AnalyticsEvents.CATEGORY_PAYMENT, AnalyticsLabels.CREDIT_CARD_CONTINUE, AnalyticsLabels.LOAD_FAILED);
        loadingLayout.setVisibility(View.GONE);
        loadSucceedLayout.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.VISIBLE);
    }

    public final void showProductInfo() {
        // Returns quietly for the incomplete data that onCreate could not stop, leaving the
        // loading layout showing.
        if (virtualProduct == null || StringUtils.isEmpty(cardNumber)) {
            return;
        }

        loadingLayout.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.GONE);
        loadSucceedLayout.setVisibility(View.VISIBLE);

        long amount = virtualProduct.amount;
        float price = virtualProduct.priceUSD;
        String format = getString(R.string.format_upcase_credit_name);
        // For amount 500 and priceUSD 4.99 this gives "500 <credit name> / $4.99".
        String productPriceStr = String.format("%s %s / $%s", amount, format, price);
        productPriceText.setText(productPriceStr);
        String cardNumberString = CreditCardManager.maskCardNumber(cardNumber, "*");
        if (!StringUtils.isEmpty(cardNumberString)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_yellow_f5a623));
            List<ParcelableSpan> spans = new ArrayList<>();
            spans.add(colorSpan);
            String resubmitFormat = "CVV";
            // Passes "CVV" as the text to color inside the formatted resubmit message, using the
            // yellow span built above.
            SpannableString spannableString = StrUtils.getSpannableString(resubmitFormat, getString(R.string.credit_card_optimize_resubmit_cvv, cardNumberString), spans, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            cardNumberText.setText(spannableString);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_close) {
            AnalyticsTracker.getInstance().trackEventArgs(AnalyticsEvents.CATEGORY_PAYMENT, new String[]{AnalyticsLabels.CREDIT_CARD_CONTINUE, "Back"});
            finish();
        } else if (id == R.id.btn_retry) {
            AnalyticsTracker.getInstance().trackEventArgs(AnalyticsEvents.CATEGORY_PAYMENT, new String[]{AnalyticsLabels.CREDIT_CARD_CONTINUE, AnalyticsLabels.RETRY});
            loadProductData();
        } else if (id == R.id.btn_resubmit) {
            AnalyticsTracker.getInstance().trackEventArgs(AnalyticsEvents.CATEGORY_PAYMENT, new String[]{AnalyticsLabels.CREDIT_CARD_CONTINUE, AnalyticsLabels.RESUBMIT});
            // Trimmed text; empty input is ignored, and the button is only enabled once the CVV
            // has its full length.
            String cvvNumberString = cvvEditText.getText().toString().trim();
            if (!StringUtils.isEmpty(cvvNumberString) && creditCardInfo != null) {
                creditCardInfo.mCvvCvc = cvvNumberString;
                submitPayment();
            }
        }
    }

    /**
     * Nulling the reference makes a second call do nothing.
     */
    public final void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.stop();
            timeoutTimer = null;
        }
    }

    @Override
    public void handleEvent(int eventId, Object data) {
        switch (eventId) {
            case 1296:
                TZLog.i(TAG, "handleEvent, DTGetElraniaProductListResponse");
                DTGetVirtualProductListResponse response = (DTGetVirtualProductListResponse) data;
                handleProductList(response);
                break;
            default:
                break;
        }
    }

    public void handleRefreshUI(int eventId, Object data) {

    }

    /**
     * Resets the collector to INIT and, when BillingMgr has an account, creates the plugin,
     * initializes it with the merchant id and a collect URL, and registers this activity for
     * collector callbacks. If there is no account it returns early and braintree keeps its old
     * value.
     */
    public final void initBraintree() {
        collectorState = DeviceCollectorState.INIT;
        BTAccount clientTokenInfo = BillingMgr.getInstance().getBrtreeAccount();
        if (clientTokenInfo == null) {
            return;
        }
        braintree = PluginManager.getInstance().createBraintree();
        if (braintree != null) {
            String realCollectUrl;
            // Sandbox mode uses a fixed collect URL; otherwise the URL comes from the account.
            if (CreditCardManager.isSandbox()) {
                realCollectUrl = "https://assets.braintreegateway.com/sandbox/data/logo.htm";
            } else {
                realCollectUrl = clientTokenInfo.getCollectUrl();
            }
            TZLog.d(TAG, "Port Out collect url = " + realCollectUrl);
            braintree.initizlie(this, clientTokenInfo.getMerchantId(),
                    realCollectUrl, CreditCardManager.isSandbox());
            braintree.setCollectListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBillingKeyInfoResponse(BillingKeyInfoResponse response) {
        initBraintree();
        startDeviceCollect();
    }

    /**
     * Starts collection only from INIT, so repeated calls while RUNNING, FINISHED or FAILED do
     * nothing; the session id is read right after the start call.
     */
    public final void startDeviceCollect() {
        TZLog.d(TAG, "Port Out start collect collector state " + collectorState);
        if (braintree == null ) {
            return;
        }
        if (collectorState == DeviceCollectorState.INIT) {
            collectorState = DeviceCollectorState.RUNNING;
            braintree.startCollect();
            deviceSessionId = braintree.getSessionId();
            TZLog.d(TAG, "Port Out enter start collect device session id = " + deviceSessionId);
            AnalyticsTracker.getInstance().trackEventArgs("PortOut", new String[]{"StepCreditCardPay", "brain_tree_start_device_collector"});
            TZLog.d(TAG, "Port Out leave start collect device seesion id");
        }
    }

    public final String getClientToken() {
        // Reads the account without a null check; encryptCardField checks the account before it
        // calls this.
        return BillingMgr.getInstance().getBrtreeAccount().getCECKey();
    }

    @Override
    public void onCollectorStart() {
        TZLog.d(TAG, "Port Out onCollectorStart");

    }

    @Override
    public void onCollectorError(Exception e) {
        if (e != null) {
            TZLog.i(TAG, "Port Out onCollectorError " + " exception e = " + e.getMessage() + " mNeedSubmitPurchaseRequest =" + needSubmitPurchase);
            AnalyticsTracker.getInstance().trackEvent("PortOut", "StepCreditCardPay", "brain_tree_device_collector_failed");
        }
        collectorState = DeviceCollectorState.FAILED;
        if (needSubmitPurchase) {
            needSubmitPurchase = false;
            submitPurchase();
        }
    }

    @Override
    public void onCollectorSuccess() {
        TZLog.d(TAG, "Port Out onCollectorSuccess" + " device collector state = " + collectorState + " mNeedSubmitPurchaseRequest = " + needSubmitPurchase);
        collectorState = DeviceCollectorState.FINISHED;
        if (needSubmitPurchase) {
            needSubmitPurchase = false;
            submitPurchase();
        }
        AnalyticsTracker.getInstance().trackEvent("PortOut", "StepCreditCardPay", "brain_tree_device_collector_success");
    }

    /**
     * Returns quietly when checkNetwork fails; otherwise it disables the button, shows a waiting
     * dialog whose timeout enables it again, and chooses when to purchase from collectorState. For
     * example, a tap while RUNNING only sets needSubmitPurchase, and the dialog stays up until a
     * collector callback sends the purchase.
     */
    public final void submitPayment() {
        if (!NetworkUtil.checkNetwork(this)) {
            return;
        }
        resubmitButton.setEnabled(false);
        showWaitingDialog(R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                resubmitButton.setEnabled(true);
            }
        });
        TZLog.i(TAG, "Port Out handleClickSubmit" + " is collector" + " collector state " +
                collectorState);
        // Only logged; the purchase still goes ahead without a session id.
        if (StringUtils.isEmpty(deviceSessionId)) {
            TZLog.e(TAG, "Port Out device session id is null!");
        }
        if (collectorState.equals(DeviceCollectorState.FINISHED)) {
            submitPurchase();
        } else if (collectorState.equals(DeviceCollectorState.RUNNING)) {
            needSubmitPurchase = true;
        } else if (collectorState.equals(DeviceCollectorState.FAILED) || collectorState.equals(DeviceCollectorState.INIT)) {
            submitPurchase();
        }
    }

    public final void submitPurchase() {
        TZLog.i(TAG, "Port Out start credit card pay");
        DTBrainTreePurchaseCmd cmd = buildPurchaseCmd();
        // A null command stops here, leaving the button disabled and the waiting dialog up until
        // its timeout.
        if (cmd == null) {
            TZLog.i(TAG, "Port Out credit card pay cmd is null");
            return;
        }
        CreditCardManager.getInstance().purchase(cmd, this);
    }

    /**
     * Returns null when the value, the plugin or the account is missing, so those command fields
     * are left null rather than filled with plain text.
     */
    public final String encryptCardField(String fieldValue) {
        if (fieldValue == null || braintree == null) {
            return null;
        }
        if (BillingMgr.getInstance().getBrtreeAccount() == null) {
            return null;
        }
        return braintree.getEncryptString(getClientToken(), fieldValue);
    }

    /**
     * Builds the purchase from creditCardInfo's product and card; mExpiration must hold the month
     * at index 0 and the year at index 1. Number, CVV, month, year and holder name are encrypted;
     * post code and country are sent as they are. makeBuyInfo runs last, after every field has
     * been set.
     */
    public final DTBrainTreePurchaseCmd buildPurchaseCmd() {
        if (creditCardInfo == null
                || creditCardInfo.productItem == null
                || creditCardInfo.mExpiration == null) {
            TZLog.e(TAG, "getRestCallCmd param empty");
            return null;
        }

        DTBrainTreePurchaseCmd cmd = new DTBrainTreePurchaseCmd();
        DTVirtualProduct product = creditCardInfo.productItem;
        cmd.productId = product.getProductId();
        cmd.productType = 1;
        cmd.isoCountryCode = product.isoCountryCode;
        cmd.amount = product.price;
        cmd.currency = product.currency;
        cmd.number = encryptCardField(creditCardInfo.mCardNumber);
        cmd.cvv = encryptCardField(creditCardInfo.mCvvCvc);
        cmd.month = encryptCardField(creditCardInfo.mExpiration[0]);
        cmd.year = encryptCardField(creditCardInfo.mExpiration[1]);
        cmd.cardholderName = encryptCardField(creditCardInfo.mCardholderName);
        cmd.cardPostCode = creditCardInfo.mPostCode;
        cmd.cardCountry = creditCardInfo.mCountry;
        cmd.deviceData = deviceSessionId;
        cmd.apiVersion = 4;
        cmd.makeBuyInfo();
        TZLog.d(TAG, "braintree purchase cmd: " + cmd.toString());
        return cmd;
    }

    @Override
    public void onPurchaseResult(DTBrainTreePurchaseResponse response) {
        resubmitButton.setEnabled(true);
        if (response == null) {
            return;
        }
        TZLog.i(TAG, "braintree buy response-errorcode = " + response.getErrCode());
        TZLog.d(TAG, "onResponse, detail:" + response.toString());
        dismissWaitingDialog();

        int errCode = response.getErrCode();
        if (errCode == 0) {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsEvents.CATEGORY_PAYMENT, AnalyticsLabels.CREDIT_CARD_CONTINUE, AnalyticsLabels.PAY_SUCCESS);
            SharedPreferencesUtil.savePurchaseLastSuccessPaymentType(8);
            if (creditCardInfo != null) {
                CreditCardManager.getInstance().saveCreditCardInfo(creditCardInfo);
            }
            // Both start at 0 and any exception keeps what was read before it: amount 10 with a
            // null coupon gives 10 + 0 = 10 credits. A negative bonus such as -5 becomes 0.
            int dollar = 0;
            int bonus = 0;
            try {
                dollar = response.purchase.product.amount;
                bonus = (int) response.coupon.bonus;
                bonus = Math.max(0, bonus);
            } catch (Exception e) {
                    e.printStackTrace();
            }

            // Removed only on success, so after a failure the same stored details can be used
            // again.
            CreditCardManager.removeVerifiedInfo(verifiedInfo);

            int credit = dollar + bonus;
            showSuccessDialog(currentActivity, credit);
        } else {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsEvents.CATEGORY_PAYMENT, AnalyticsLabels.CREDIT_CARD_CONTINUE, String.format(AnalyticsLabels.PAY_FAILED_FORMAT, errCode + ""));
            ToastHelper.show(this, getString(R.string.private_number_pay_result_failed));
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so only its close button ends
     * the activity, with RESULT_OK; notifyPaySuccess runs as soon as the dialog is shown.
     */
    public final void showSuccessDialog(final DTActivity activity, int credits) {
        String message = activity.getString(R.string.pay_creditcard_result_text_success, credits + "");
        Dialog dialog = CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getResources().getString(R.string.pay_creditcard_result_title_success),
                message, null,
                activity.getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        CreditCardManager.notifyPaySuccess(activity);
    }

    /**
     * Device-collection states as used by startDeviceCollect, submitPayment and the collector
     * callbacks.
     */
    public enum DeviceCollectorState {
        INIT,
        RUNNING,
        FINISHED,
        FAILED
    }

    /**
     * Launches this screen with the verified-info string under the extra key that onCreate reads;
     * a string that parseCreditCardInfo cannot turn into card info makes the screen finish.
     */
    public static void start(Activity context, String creditCardVerifiedInfo) {
        Intent intent = new Intent(context, PayByCreditCardContinueActivity.class);
        intent.putExtra("credit_card_verified_info", creditCardVerifiedInfo);
        context.startActivity(intent);
    }
}
