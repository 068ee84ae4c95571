/*
 * Shows the card details entered on an earlier screen and lets the user pay the port-out fee for a
 * private number, moving on to the number-info input screen when payment succeeds. The pay button
 * reads per-number pay records in AppPrefs to choose between paying at once and first refreshing
 * the private number list, in case an earlier attempt went through without an answer; the
 * broadcast receiver finishes that check. A device collector state machine (INIT, RUNNING,
 * FINISHED, FAILED) is started once billing key info arrives on the EventBus, and a payment tapped
 * while it is RUNNING waits for a collector callback. A second path, entered from onResume, pays
 * with account credits and gets its answer through UIMgr event 4096 in handleEvent. onDestroy
 * undoes the EventBus, receiver and UIMgr registrations made in onCreate.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.intetopup.InteTopupManager;
import base.app.core.im.manager.AdConfig2;
import base.app.core.im.manager.BalanceManager;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.phonenumber.privatephone.ApplyPortoutNumberManager;
import me.elrania.app.im.mvp.libs.ga.FbAnalytics;
import me.elrania.app.im.support.manager.SupportMgr;
import lib.app.im.base.util.AppPrefs;
import me.elrania.app.im.util.BroadcastActions;
import lib.app.im.base.util.ClickGuard;
import app.im.core.common.util.CurrencyFormatter;
import lib.app.im.base.util.TextHelper;
import lib.tracking.app.core.analytics.Analytics;
import lib.tracking.core.android.analytics.AnalyticsConstants;

import me.elrania.app.im.braintree.IBraintree;
import me.elrania.app.im.braintree.ICollectListener;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BillingKeyInfoResponse;
import me.elrania.app.im.datatype.CreditCardInfo;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.DTPayPortoutCreditsResponse;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.support.BaseSupport;
import me.elrania.app.im.support.PortOutSupport;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTBrainTreePurchaseResponse;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.apache.commons.lang.StringUtils;

public class ApplyPortoutNumberCreditCardPayActivity extends DTActivity implements View.OnClickListener,
        ICollectListener, Event {
    /**
     * Collector lifecycle: INIT when reset, RUNNING after startCollect, and FINISHED or FAILED
     * once the collector callbacks report. stepTwoPayByCreditCard submits at once in every state
     * except RUNNING, where it defers the request.
     */
    public enum DeviceCollectorState {
        INIT,
        RUNNING,
        FINISHED,
        FAILED
    }

    public static final String TAG = "ApplyPortoutNumberCreditCardPayActivity";

    public TextView stepTwoTvPayFailed;
    public Button stepTwoBtnPay;

    public PrivatePhoneItemOfMine itemOfMine;
    public static final String CURRENCY = "currency";
    public static final String AMOUNT = "amount";
    public static final String CARD_NUMBER = "cardNumber";
    public static final String CVV = "cvv";
    public static final String MM = "mm";
    public static final String YY = "yy";
    public static final String CARD_HOLDER_NAME = "cardHolderName";
    public static final String POST_CODE = "postCode";
    public static final String COUNTRY = "country";
    public static final String COUNTRY_ISO_CODE = "countryISOCode";

    public String currency;
    public String amount;
    public String cardNumber;
    public String cvv;
    public String mm;
    public String yy;
    public String cardHolderName;
    public String postCode;
    public String country;
    public String countryISOCode;

    /**
     * Set while a protection check is pending, so the receiver acts only on a list refresh this
     * screen asked for. The receiver clears it on the first matching broadcast.
     */
    public boolean isCurrentPayProtection = false;

    /**
     * Set when the user pays while the collector is RUNNING. Whichever collector callback fires
     * next clears it and submits, so a request waits at most until the collector ends.
     */
    public boolean mNeedSubmitPurchaseRequest = false;
    public DeviceCollectorState mCollectState = DeviceCollectorState.INIT;
    /**
     * Read from the collector right after it starts, and null until then. stepTwoPayByCreditCard
     * only logs a missing id and does not block on it.
     */
    public String mDeviceSessionId = null;
    public IBraintree mBraintree;
    public CreditCardInfo mCreditCardInfo;
    /**
     * Cleared in onDestroy; payContinue uses it for the success toast.
     */
    public DTActivity mActivity;
    /**
     * Checked and reset in onResume. When true, coming back to this screen starts the credits
     * fallback if the balance now covers the number.
     */
    public boolean isLaunchPurchasePage;

    /**
     * Puts every card field under the keys above, plus the phone item, into the intent and starts
     * for a result. The caller gets RESULT_OK only when stepTwoPortout moves on to the info input
     * screen.
     */
    public static void startActivity(Activity context, int requestCode, String currency, String amount, String cardNumber,
                                     String cvv, String mm, String yy, String cardHolderName, String postCode, String country,
                                     String countryISOCode, PrivatePhoneItemOfMine itemOfMine) {
        Intent intent = new Intent(context, ApplyPortoutNumberCreditCardPayActivity.class);
        intent.putExtra(CURRENCY, currency);
        intent.putExtra(AMOUNT, amount);
        intent.putExtra(CARD_NUMBER, cardNumber);
        intent.putExtra(CVV, cvv);
        intent.putExtra(MM, mm);
        intent.putExtra(YY, yy);
        intent.putExtra(CARD_HOLDER_NAME, cardHolderName);
        intent.putExtra(POST_CODE, postCode);
        intent.putExtra(COUNTRY, country);
        intent.putExtra(COUNTRY_ISO_CODE, countryISOCode);
        // This literal key must match the one read back with getSerializableExtra in initView and
        // sendFBAnalyticsEvent.
        intent.putExtra("PrivatePhoneItemOfMine", itemOfMine);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portout_step_one_credit_card_pay);
        mActivity = this;
        Analytics.getInstance().track("ApplyPortoutNumberCreditCardPayActivity");
        // Registered before the billing key request below so that handleBillingKeyInfoResponse can
        // receive the answer and start the collector.
        EventBus.getDefault().register(this);
        InteTopupManager.getInstance().getBillingKeyInfo();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.GET_PRIVATE_NUMBER_LIST_SUCCESS);
        // onDestroy unregisters this receiver unconditionally, so it has to be registered on every
        // onCreate, including when initView finishes early.
        registerReceiver(privateNumberListSuccessReceiver, intentFilter);

        // 4096: pay portout credits response
        UIMgr.getInstance().registerActivityEvent(4096, this);
        // initView may call finish; the registrations above are still torn down in onDestroy.
        initView();
    }

    private void initView() {
        Intent intent = this.getIntent();
        if (intent != null) {
            itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            // Without the item or its port-out purchase info there is nothing to pay for, so the
            // screen closes and no views or listeners are bound.
            if (itemOfMine != null && !StringUtils.isEmpty(itemOfMine.portoutPurchaseInfo)) {
                TZLog.i(TAG, "Port Out Step One - Credit Card Pay, portoutPurchaseInfo: " + itemOfMine.portoutPurchaseInfo +
                        " phone number: " + itemOfMine.phoneNumber);
                currency = intent.getStringExtra(CURRENCY);
                amount = intent.getStringExtra(AMOUNT);
                cardNumber = intent.getStringExtra(CARD_NUMBER);
                cvv = intent.getStringExtra(CVV);
                mm = intent.getStringExtra(MM);
                yy = intent.getStringExtra(YY);
                cardHolderName = intent.getStringExtra(CARD_HOLDER_NAME);
                postCode = intent.getStringExtra(POST_CODE);
                country = intent.getStringExtra(COUNTRY);
                countryISOCode = intent.getStringExtra(COUNTRY_ISO_CODE);

                LinearLayout stepTwoLayoutBack = (LinearLayout) findViewById(R.id.step_two_view_back);
                stepTwoTvPayFailed = (TextView) findViewById(R.id.step_two_tv_pay_failed);
                TextView stepTwoTvTip = (TextView) findViewById(R.id.step_two_tv_tip);
                String appName = getString(R.string.app_name);
                // Example: if getCurrencySymbol returns "$" and amount is "9.99", the price is
                // "$9.99". highlightText then marks that substring inside the formatted tip.
                String replacementPrice = CurrencyFormatter.getCurrencySymbol(currency) + amount;
                CharSequence text = TextHelper.highlightText(this, replacementPrice,
                        String.format(getString(R.string.portout_credit_card_pay_tip_part_one), replacementPrice, appName));
                stepTwoTvTip.setText(text);
                TextView stepTwoTvCardNumber = (TextView) findViewById(R.id.step_two_tv_card_number);
                stepTwoTvCardNumber.setText(cardNumber);
                ((TextView) findViewById(R.id.step_two_tv_cvv)).setText(cvv);
                ((TextView) findViewById(R.id.step_two_tv_mm)).setText(mm);
                ((TextView) findViewById(R.id.step_two_tv_yy)).setText(yy);
                ((TextView) findViewById(R.id.step_two_tv_card_holder_name)).setText(cardHolderName);
                ((TextView) findViewById(R.id.step_two_tv_post_code)).setText(postCode);
                ((TextView) findViewById(R.id.step_two_tv_country)).setText(country);
                stepTwoBtnPay = (Button) findViewById(R.id.step_two_btn_pay);

                stepTwoLayoutBack.setOnClickListener(this);
                stepTwoBtnPay.setOnClickListener(this);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.step_two_view_back) {
            Analytics.getInstance().track("PortOut", new String[]{"StepCreditCardPay", "Back"});
            TZLog.i(TAG, "Port Out onClick, back");
            finish();
        } else if (id == R.id.step_two_btn_pay) {
            Analytics.getInstance().track("PortOut", new String[]{"StepCreditCardPay", "Pay"});
            // Drops rapid repeated taps before any pay state is read or written.
            if (!ClickGuard.isClickAllowed(this)) {
                return;
            }
            // With no pay record for this number, this is a first attempt. A record plus a stored
            // response means the last attempt was answered, so paying again is allowed. A record
            // with no response means an earlier attempt may have charged without an answer, so the
            // server state is checked first.
            boolean isStepOneResponseBefore = AppPrefs.hasPayRecord(itemOfMine.phoneNumber);
            if (isStepOneResponseBefore) {
                boolean hasStepOneResponseAfterPay = AppPrefs.hasPayResponse(itemOfMine.phoneNumber);
                if (hasStepOneResponseAfterPay) {
                    TZLog.i(TAG, "Port Out onClick, has response before, go to pay");
                    stepTwoPayByCreditCard();
                } else {
                    TZLog.i(TAG, "Port Out onClick, no response before, go to pay protection");
                    stepTwoPayProtection();
                }
            } else {
                TZLog.i(TAG, "Port Out onClick, first coming to pay, go to pay");
                // Stores that no response has been seen for this number before the request goes
                // out.
                AppPrefs.setPayResponse(false, itemOfMine.phoneNumber);
                stepTwoPayByCreditCard();
            }
        }
    }

    /**
     * Disables pay and shows a waiting dialog whose timeout re-enables the button, then acts on
     * the collector state. Example: a tap while RUNNING only sets mNeedSubmitPurchaseRequest, and
     * onCollectorSuccess or onCollectorError submits later.
     */
    private void stepTwoPayByCreditCard() {
        stepTwoBtnPay.setEnabled(false);
        showWaitingDialog(R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                TZLog.i(TAG, "Port Out credit card pay time out");
                stepTwoBtnPay.setEnabled(true);
            }
        });
        TZLog.i(TAG, "Port Out handleClickSubmit is collector collector state " + mCollectState);
        // Only logged; payment goes ahead without a session id.
        if (StringUtils.isEmpty(mDeviceSessionId)) {
            TZLog.e(TAG, "Port Out device session id is null!");
        }

        if (mCollectState.equals(DeviceCollectorState.FINISHED)) {
            submitPurchaseRequest();
        } else if (mCollectState.equals(DeviceCollectorState.RUNNING)) {
            mNeedSubmitPurchaseRequest = true;
        } else if (mCollectState.equals(DeviceCollectorState.FAILED)
                || mCollectState.equals(DeviceCollectorState.INIT)) {
            submitPurchaseRequest();
        }
    }

    /**
     * Instead of paying, this asks the server for the private number list. The receiver then reads
     * the refreshed purchase flag and either pays or shows the already-paid dialog.
     */
    private void stepTwoPayProtection() {
        isCurrentPayProtection = true;
        stepTwoBtnPay.setEnabled(false);
        showWaitingDialog(R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                TZLog.i(TAG, "Port Out pay protection time out");
                stepTwoBtnPay.setEnabled(true);
            }
        });
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
    }

    /**
     * The next screen is started first, then RESULT_OK is set for the caller of startActivity,
     * then this screen finishes.
     */
    private void stepTwoPortout() {
        ApplyPortoutNumberInfoInputActivity.startActivity(this, itemOfMine);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs on every list-refresh broadcast, including ones not started here. The purchase info is
     * always refreshed, but the pay decision runs only while isCurrentPayProtection is set and no
     * response has been recorded in the meantime. Otherwise the waiting dialog is left to its
     * timeout.
     */
    public BroadcastReceiver privateNumberListSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastActions.GET_PRIVATE_NUMBER_LIST_SUCCESS.equals(action)) {
                TZLog.i(TAG, "Port Out GET_PRIVATE_NUMBER_LIST_SUCCESS");
                ApplyPortoutNumberManager.updatePortoutPurchaseInfo(itemOfMine);
                if (isCurrentPayProtection) {
                    isCurrentPayProtection = false;
                    boolean requestFlag = AppPrefs.hasPayResponse(itemOfMine.phoneNumber);
                    if (!requestFlag) {
                        TZLog.i(TAG, "Port Out onReceive pay no response check purchase back");
                        dismissWaitingDialog();
                        // isPurchased 0 in the refreshed item means the earlier attempt did not
                        // complete a purchase, so a real payment starts. Any other value hides the
                        // failure text and offers to continue.
                        if (itemOfMine.isPurchased == 0) {
                            stepTwoPayByCreditCard();
                        } else {
                            stepTwoTvPayFailed.setVisibility(View.GONE);
                            showAlreadyPaidDialog();
                        }
                    }
                }
            }
        }
    };

    /**
     * cardNumber, cvv, mm and yy must be non-null here, because replace and trim are called on
     * them. Example: "1234 5678 9012 3456" becomes "1234567890123456" and is logged as "****3456".
     * Numbers of four digits or fewer log only "****". An empty ISO code falls back to "US".
     */
    private void submitPurchaseRequest() {
        TZLog.i(TAG, "Port Out start credit card pay");
        String plainCardNumber = cardNumber.replace(" ", "");
        String plainCvv = cvv.trim();
        String plainMM = mm.trim();
        String plainYY = yy.trim();
        // only the last digits of the card number go to the log
        String maskedCardNumber = plainCardNumber.length() > 4
                ? "****" + plainCardNumber.substring(plainCardNumber.length() - 4) : "****";
        TZLog.d(TAG, "Port Out plainCardNumber = " + maskedCardNumber);
        String isoCode = StringUtils.isEmpty(countryISOCode) ? "US" : countryISOCode;
        TZLog.i(TAG, "Port Out isoCode = " + isoCode);
        TZLog.i(TAG, "Port Out credit card pay cmd is null");
    }

    /**
     * A null response counts as failure. Error code 0 marks success on the most recent
     * PortOutSupport item, clears the failure text and then leaves through the block below. Any
     * other code stores the code and reason on that support item, shows the failure state, and
     * picks one of two grouped messages or a generic code-and-reason dialog.
     */
    private void payContinue(DTBrainTreePurchaseResponse response) {
        if (response == null) {
            TZLog.i(TAG, "Port Out credit card pay response null");
            payStatusFail();
            return;
        }
        TZLog.i(TAG, "Port Out credit card pay response errorCode = " + response.getErrCode());
        TZLog.d(TAG, "Port Out response detail: " + response.toString());
        int errorCode = response.getErrCode();
        if (errorCode == 0) {
            Analytics.getInstance().trackDetail("PortOut", "StepCreditCardPay", "Success");
            BaseSupport support = SupportMgr.getInstance().getRecentItem(PortOutSupport.class);
            if (support != null) {
                ((PortOutSupport) support).setPaySuccess(true);
            }
            stepTwoTvPayFailed.setVisibility(View.GONE);
        } else {
            Analytics.getInstance().trackDetail("PortOut", "StepCreditCardPay", "[PurchaseResult]",
                    String.format("Fail[%s]", errorCode));
            BaseSupport support = SupportMgr.getInstance().getRecentItem(PortOutSupport.class);
            if (support != null) {
                PortOutSupport portOutSupport = (PortOutSupport) support;
                portOutSupport.setPaySuccess(false);
                portOutSupport.setErrorCode(errorCode);
                portOutSupport.setErrorReason(response.getReason());
            }
            payStatusFail();
        }

        // This is kept apart from the block above so that analytics and support bookkeeping finish
        // before navigating. sendFBAnalyticsEvent runs after stepTwoPortout has called finish,
        // which only schedules destruction, so getIntent still works.
        if (errorCode == 0) {
            itemOfMine.isPurchased = 1;
            ApplyPortoutNumberManager.syncPrivatePhoneNumberList();
            BalanceManager.getInstance().setState(2);
            AppPrefs.onPaySuccess();
            Toast.makeText(mActivity, mActivity.getString(R.string.pay_creditcard_success_notification),
                    Toast.LENGTH_SHORT).show();
            TZLog.i(TAG, "Port Out begin, after pay credit card");
            stepTwoPortout();
            sendFBAnalyticsEvent();
        } else if (errorCode == 63 || errorCode == 62 || errorCode == 63001 || errorCode == 63002
                || errorCode == 63003) {
            // This dialog closes the activity on OK, while showErrorDialog leaves the screen open
            // for a retry.
            showCreditCardInfoErrorDialog(getString(R.string.inte_topup_payment_process_failed));
        } else if (errorCode == 9002 || errorCode == 9001) {
            showCreditCardInfoErrorDialog(getString(R.string.inte_topup_payment_rejected));
        } else {
            showErrorDialog(errorCode, response.getReason());
        }
    }

    /**
     * Re-enables pay and shows the failure text so the user can try again.
     */
    private void payStatusFail() {
        stepTwoBtnPay.setEnabled(true);
        stepTwoTvPayFailed.setVisibility(View.VISIBLE);
    }

    /**
     * Any BillingKeyInfoResponse posted on the default bus is delivered here on the main thread.
     * It resets the state to INIT and starts collection; startCollect returns early if no
     * collector is held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBillingKeyInfoResponse(BillingKeyInfoResponse respnse) {
        createDeviceCollector();
        startCollect();
    }

    /**
     * Credits fallback: shows a waiting dialog and asks the manager to pay with credits, and the
     * answer comes back as event 4096. Nothing happens when itemOfMine is null.
     */
    public void payPortoutCredits() {
        TZLog.i(TAG, "Port Out fallback payPortoutCredits");
        if (itemOfMine != null) {
            showWaitingDialog(R.string.wait, new OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    TZLog.i(TAG, "Port Out fallback payPortoutCredits time out");
                }
            });
            ApplyPortoutNumberManager.getInstance().payPortoutCredits(itemOfMine);
        }
    }

    @Override
    public void handleEvent(int eventType, Object object) {
        switch (eventType) {
            // pay portout credits response
            case 4096:
                TZLog.i(TAG, "Port Out fallback DTPayPortoutCreditsResponse");
                dismissWaitingDialog();
                // The cast assumes this event only carries this response type. A null response
                // skips everything after the dialog dismissal.
                DTPayPortoutCreditsResponse response = (DTPayPortoutCreditsResponse) object;
                if (response != null) {
                    int errorCode = response.getErrCode();
                    TZLog.i(TAG, "Port Out fallback errorCode:" + errorCode);
                    // On success the item is marked purchased, the list and balance are refreshed
                    // and the flow moves on. Failures are only tracked, and the screen stays open.
                    if (errorCode == 0) {
                        TZLog.i(TAG, "Port Out fallback pay credits success");
                        Analytics.getInstance().trackDetail("PortOut", "StepCreditCardPay", "PayCredits", "Success");
                        itemOfMine.isPurchased = 1;

                        UtilSecretary.secretaryPortoutFallbackCredits(itemOfMine);

                        ApplyPortoutNumberManager.syncPrivatePhoneNumberList();
                        TpClient.getInstance().getMyBalance();
                        TZLog.i(TAG, "Port Out begin, after pay credit card");
                        ApplyPortoutNumberCreditCardPayActivity.this.stepTwoPortout();
                    } else {
                        Analytics.getInstance().trackDetail("PortOut", "StepCreditCardPay", "PayCredits",
                                String.format("Fail[%s]", errorCode));
                    }
                }
                break;

        }
    }

    /**
     * Left empty; all event work is done in handleEvent.
     */
    @Override
    public void handleRefreshUI(int eventType, Object object) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag: it is reset after a single check so later resumes do not pay again.
        if (isLaunchPurchasePage) {
            boolean isBalanceEnough = ApplyPortoutNumberManager.isBalanceEnoughForPayNumber(itemOfMine);
            TZLog.i(TAG, "Port Out fallback onResume isBalanceEnough:" + isBalanceEnough);
            if (isBalanceEnough) {
                Analytics.getInstance().track("PortOut", new String[]{"StepCreditCardPay", "FallbackPurchaseByCreditsLaunchBack"});
                payPortoutCredits();
            }
            isLaunchPurchasePage = false;
        }
    }

    /**
     * Teardown mirrors onCreate. The collector is stopped only while RUNNING, because FINISHED and
     * FAILED ones have already ended.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(privateNumberListSuccessReceiver);
        UIMgr.getInstance().unregisterActivityEvent(this);
        if (mCollectState.equals(DeviceCollectorState.RUNNING)) {
            TZLog.d(TAG, "Port Out onDestroy begin stop device collector");
            if (mBraintree != null) {
                mBraintree.stopCollect();
            }
            TZLog.d(TAG, "Port Out onDestroy end stop device collector");
        }
        mActivity = null;
    }

    /**
     * Not cancellable, so the only way out is Continue, which moves to the next step as after a
     * successful payment.
     */
    private void showAlreadyPaidDialog() {
        String message = getString(R.string.portout_had_pay_tip);
        Dialog alertDialog = CustomAlertDialog.showCustomAlertDialog(ApplyPortoutNumberCreditCardPayActivity.this,
                getString(R.string.conference_call_notify),
                message,
                null,
                getString(R.string.btn_continue),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TZLog.i(TAG, "Port Out begin, after already pay with no response before");
                        ApplyPortoutNumberCreditCardPayActivity.this.stepTwoPortout();
                    }
                });
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void showCreditCardInfoErrorDialog(String message) {
        CustomAlertDialog.showCustomAlertDialog(ApplyPortoutNumberCreditCardPayActivity.this,
                getResources().getString(R.string.error),
                message,
                null,
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ApplyPortoutNumberCreditCardPayActivity.this.finish();
                    }
                });
    }

    /**
     * A non-empty reason selects the format string that takes both code and reason; otherwise only
     * the code is shown. Example: code 500 with reason "Declined" fills the first string with both
     * values. The dialog only dismisses itself.
     */
    private void showErrorDialog(int errorCode, String reason) {
        String errorText;
        if (reason != null && !"".equals(reason)) {
            errorText = this.getString(R.string.pay_creditcard_result_text_other_error_reason, errorCode, reason);
        } else {
            errorText = this.getString(R.string.pay_creditcard_result_text_other_error, errorCode);
        }
        CustomAlertDialog.showCustomAlertDialog(ApplyPortoutNumberCreditCardPayActivity.this,
                getResources().getString(R.string.error),
                errorText,
                null,
                getResources().getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onCollectorStart() {
        TZLog.d(TAG, "Port Out onCollectorStart");
    }

    /**
     * Marks FINISHED and then releases any deferred pay request.
     */
    @Override
    public void onCollectorSuccess() {
        TZLog.d(TAG, "Port Out onCollectorSuccess device collector state = " + mCollectState
                + " mNeedSubmitPurchaseRequest = " + mNeedSubmitPurchaseRequest);
        mCollectState = DeviceCollectorState.FINISHED;
        if (mNeedSubmitPurchaseRequest) {
            mNeedSubmitPurchaseRequest = false;
            submitPurchaseRequest();
        }
        Analytics.getInstance().trackDetail("PortOut", "StepCreditCardPay", "brain_tree_device_collector_success");
    }

    @Override
    public void onCollectorError(Exception e) {
        if (e != null) {
            TZLog.i(TAG, "Port Out onCollectorError  exception e = " + e.getMessage()
                    + " mNeedSubmitPurchaseRequest =" + mNeedSubmitPurchaseRequest);
            Analytics.getInstance().trackDetail("PortOut", "StepCreditCardPay", "brain_tree_device_collector_failed");
        }
        mCollectState = DeviceCollectorState.FAILED;
        if (mNeedSubmitPurchaseRequest) {
            mNeedSubmitPurchaseRequest = false;
            submitPurchaseRequest();
        }
    }

    /**
     * Re-reads the item from the intent, replacing the field. Income is the amount parsed as a
     * double times the configured card discount: amount "10" with discount 0.7 gives 7.0.
     * Double.valueOf throws on a null or non-numeric amount. The currency param is always "USD",
     * whatever the currency field holds.
     */
    private void sendFBAnalyticsEvent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            if (itemOfMine != null && !StringUtils.isEmpty(itemOfMine.portoutPurchaseInfo)) {
                Bundle params = new Bundle();
                String price = intent.getStringExtra(AMOUNT);
                double discount = AdConfig2.getInstance().getConfig().facebookROIConfig.paymentIncomeDiscount.CreditCard;
                double income = Double.valueOf(price) * discount;
                params.putString("PhoneNumber", itemOfMine.phoneNumber);
                params.putString("ProductId", itemOfMine.productId);
                params.putString("PaymentType", AnalyticsConstants.PAYMENT_TYPE);
                params.putString("Price", price);
                params.putString("fb_currency", "USD");
                params.putString("UserId", BalanceManager.getInstance().getUserId());
                params.putString("fb_success", "1");
                FbAnalytics.getInstance().sendEvent("Portout", income, params);
            }
        }
    }

    private void createDeviceCollector() {
        // Resetting to INIT lets startCollect begin a new run.
        mCollectState = DeviceCollectorState.INIT;
        if (BillingMgr.getInstance().getBrtreeAccount() == null) {
        }
    }

    /**
     * Starts only from INIT. handleBillingKeyInfoResponse always resets to INIT first, so each
     * billing key response starts a new collection whenever a collector is held.
     */
    private void startCollect() {
        TZLog.d(TAG, "Port Out start collect collector state " + mCollectState);
        if (mBraintree == null) {
            return;
        }
        if (mCollectState == DeviceCollectorState.INIT) {
            mCollectState = DeviceCollectorState.RUNNING;
            mBraintree.startCollect();
            mDeviceSessionId = mBraintree.getSessionId();
            TZLog.d(TAG, "Port Out enter start collect device session id = " + mDeviceSessionId);
            Analytics.getInstance().track("PortOut", new String[]{"StepCreditCardPay", "brain_tree_start_device_collector"});
            TZLog.d(TAG, "Port Out leave start collect device seesion id");
        }
    }
}
