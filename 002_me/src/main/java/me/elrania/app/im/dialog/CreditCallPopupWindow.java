/*
 * Shows a full-screen popup that lets the user pick a free call, a rate-priced call, or a regular
 * call or SMS for one phone number, with call and SMS prices filled in. The constructor inflates
 * the views and registers on the default EventBus. initViewCanSendSms then reads rates from
 * DTRateManager, picks one of three layouts, and registers a login-success receiver that asks for
 * the rates again. Rate callbacks post events that the @Subscribe handlers apply on the main
 * thread, and those handlers may start a countdown that places the cheap call automatically.
 * dismiss undoes every registration, and show registers on EventBus again so the popup can be
 * reused.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.QueryCallRateEvent;
import me.elrania.app.im.event.QuerySmsRateEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForCallerIdSetting;
import me.elrania.app.im.util.ToolsForSMS;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class CreditCallPopupWindow {
    private static final String TAG = "CreditCallPopupWindow";
    private Activity mActivity;
    private LinearLayout rlFee;
    private LinearLayout rlTip3;
    private PopupWindow callPopupWindow;
    private CreditClickListener mListener;

    private Button btnFreeCall;
    private Button btnCheapCall;
    private Button btnRegularCall;
    private Button btnCancleCall;
    private Button mPrivateCancelBtn;

    private TextView tvTextHead;
    private TextView tvTipStar;
    private TextView tvTip;
    private View layoutFee;
    private TextView tvFeeStar;
    private TextView tvFee;
    private TextView mPrivateTv;


    /**
     * Set by initViewCanSendSms. When true, the free-call layout is always chosen, whatever rates
     * are known.
     */
    private boolean mIsFreecall;
    private String mPhoneNumber;
    /**
     * The three layouts initViewCanSendSms chooses between. mUiType also decides whether
     * setSmsRate writes anything and what the regular button does on click.
     */
    private static final int UI_TYPE_CHEAP_CALL_INVITE = 0;
    private static final int UI_TYPE_CHEAP_CALL_SMS = 1;
    private static final int UI_TYPE__FREECALL_CHEAP_CALL = 2;
    private int mUiType = UI_TYPE_CHEAP_CALL_INVITE;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * True only if both the call rate and the cached SMS rate were available during
     * initViewCanSendSms. The receiver gets a copy when it is built, so later changes to this
     * field never reach it.
     */
    private boolean mIsCallRateReady = false;
    /**
     * One pair of callbacks per popup. Both are handed to every DTRateManager query and passed to
     * removeCallback in dismiss.
     */
    private CreditCallPopupWindow.QueryCallRateCallback mQueryCallRateCallback = new QueryCallRateCallback();
    private CreditCallPopupWindow.QuerySmsRateCallback mQuerySmsRateCallback = new QuerySmsRateCallback();

    /**
     * Seconds shown in the private-call countdown. startPrivateCallIn3Seconds resets it to 3, and
     * the handler counts it down to 0.
     */
    private int mTimeCount = 3;
    /**
     * Only setCanShowFreeCall changes this. The countdown in handleQueryCallRateEvent needs it to
     * be true.
     */
    private boolean isCanShowFreeCall = false;

    /**
     * Two panels that replace each other: commonLL holds the normal choices, and privateLL holds
     * the countdown text with its own cancel button.
     */
    private LinearLayout commonLL;
    private LinearLayout privateLL;


    // Counts down once per second and starts the cheap call when the countdown ends
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The text is updated before the check, so the user sees each value down to 0. Trace:
            // the start shows 3, then ticks at 1s, 2s, 3s and 4s show 3, 2, 1 and 0. The call is
            // placed at about 4 seconds.
            mPrivateTv.setText(Html.fromHtml(String.format(mActivity.getResources()
                    .getString(R.string.popup_window_private_call_tips), mTimeCount)));
            if (mTimeCount <= 0) {
                if (mListener != null) {
                    // The call is placed only if the window is still showing, so a tick arriving
                    // after the popup closed places no call. dismiss still runs either way.
                    if (callPopupWindow != null && callPopupWindow.isShowing()) {
                        EventTracker.getInstance().trackEvent("user_first_login", "free_call_dialog_call", null, 0);
                        mListener.onCheapCallClicked();
                    }
                }
                // dismiss removes pending message 0, which ends the tick loop.
                dismiss();
            } else {
                --mTimeCount;
                // Message 0 is the only message this handler uses, which is why removeMessages(0)
                // elsewhere stops the countdown.
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Static, so it holds no reference to a popup. It turns a DTRateManager completion into a
     * QueryCallRateEvent on the default bus, and every popup registered there receives it.
     */
    public static class QueryCallRateCallback extends DTRateManager.QueryCallRateCallback {

        @Override
        public void onComplete(PSTNCallRate rate) {
            QueryCallRateEvent event = new QueryCallRateEvent();
            event.setRate(rate);
            EventBus.getDefault().post(event);

        }
    }

    /**
     * Same base callback type as the call-rate one. Only the event class it posts tells the SMS
     * result apart, and it goes to handleQuerySmsRateEvent.
     */
    public static class QuerySmsRateCallback extends DTRateManager.QueryCallRateCallback {

        @Override
        public void onComplete(PSTNCallRate rate) {
            QuerySmsRateEvent event = new QuerySmsRateEvent();
            event.setRate(rate);
            EventBus.getDefault().post(event);

        }
    }

    /**
     * Registers at most one receiver per popup, on the application context, for APP_LOGIN_SUCCESS.
     * It copies the number and the ready flag as they are now, so calling this after
     * mIsCallRateReady changes has no effect while a receiver exists.
     */
    private void createBroadcastReceiver() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new CreditCallPopupWindow.BroadcastReceiverForCreditPopWindow(mQueryCallRateCallback, mQuerySmsRateCallback, mPhoneNumber, mIsCallRateReady);
            TZLog.d(TAG, "register receiver" );
            DTApplication.getInstance().registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.APP_LOGIN_SUCCESS));
        }
    }

    /**
     * Static, so it needs no popup instance. It works only from the values copied in its
     * constructor, and its results return to the popup through the callbacks' EventBus events.
     */
    public static class BroadcastReceiverForCreditPopWindow extends BroadcastReceiver {
        private boolean mIsCallRateReady;
        private String mPhoneNumber;
        private CreditCallPopupWindow.QueryCallRateCallback mQueryCallRateCallback;
        private CreditCallPopupWindow.QuerySmsRateCallback mQuerySmsRateCallback;

        public BroadcastReceiverForCreditPopWindow(CreditCallPopupWindow.QueryCallRateCallback queryCallRateCallback, CreditCallPopupWindow.QuerySmsRateCallback querySmsRateCallback,
                                                   String phoneNumber, boolean isCallRateReady) {
            mIsCallRateReady = isCallRateReady;
            mPhoneNumber = phoneNumber;
            mQueryCallRateCallback = queryCallRateCallback;
            mQuerySmsRateCallback = querySmsRateCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastAction.APP_LOGIN_SUCCESS.equals(intent.getAction())) {
                TZLog.d(TAG, "receive app login success broadcast call rate ready = " + mIsCallRateReady);

                // Both rates were already known at setup, so there is nothing to fetch again.
                if (mIsCallRateReady) {
                    return;
                }

                PSTNCallRate rate = null;
                // Call type 2 is the callback setting, the same one getCallTypeDescription labels
                // as callback. The callback is marked as such and the callback-rate query is used.
                if (CallUtil.getCurrentCallTypeByCallSetting() == 2) {
                    mQueryCallRateCallback.setIsCallback(true);
                    rate = DTRateManager.getInstance().queryCallbackCallRateOfPhoneNumberWithCallback(mPhoneNumber, mQueryCallRateCallback);
                } else {
                    rate = DTRateManager.getInstance().queryCallRateOfPhoneNumberWithCallback(mPhoneNumber, mQueryCallRateCallback);
                }

                PSTNCallRate smsRate = DTRateManager.getInstance().getSmsRateOfPhoneNumber(mPhoneNumber);
                // The same rule as in initViewCanSendSms: the SMS rate is requested only when no
                // SMS rate is cached but a call rate came back.
                if (smsRate == null && rate != null) {
                    DTRateManager.getInstance().querySmsRateOfPhoneNumberWithCallback(this.mPhoneNumber, mQuerySmsRateCallback);
                }
            }
        }

    }

    private boolean currentAppIsTalkU() {
        // True when the connection fee is configured to be hidden. setCheapCallRate then treats
        // the connection fee as 0.
        return !Resources.SHOW_CONNECTION_FEE;
    }

    public CreditCallPopupWindow(Activity context) {
        mActivity = context;
        createCallPopWindow(context);
        // Registering here means rate events are received even before show is called.
        EventBus.getDefault().register(this);
        TZLog.d(TAG, "register event bus ");

    }

    private void createCallPopWindow(Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        View callView = inflater.inflate(R.layout.keypad_call_popup_window, null);
        btnFreeCall = (Button) callView.findViewById(R.id.btn_free_call);
        btnFreeCall.setText(context.getString(R.string.keypad_elrania_number_call_btn_free));
        btnCheapCall = (Button) callView.findViewById(R.id.btn_cheap_call);
        btnRegularCall = (Button) callView.findViewById(R.id.btn_regular_call);
        btnCancleCall = (Button) callView.findViewById(R.id.btn_cancel_call);
        tvTextHead = (TextView) callView.findViewById(R.id.tv_text_head);
        tvTipStar = (TextView) callView.findViewById(R.id.tv_tip2_star);
        tvTip = (TextView) callView.findViewById(R.id.tv_tip2);
        layoutFee = callView.findViewById(R.id.tv_conn_fee_layout);
        tvFeeStar = (TextView) callView.findViewById(R.id.tv_conn_fee_star);
        tvFee = (TextView) callView.findViewById(R.id.tv_conn_fee);
        // This is the first visibility setting only. setCheapCallRate may hide the fee row again
        // depending on the rate.
        if (Resources.SHOW_CONNECTION_FEE) {
            layoutFee.setVisibility(View.VISIBLE);
        } else {
            layoutFee.setVisibility(View.GONE);
        }
        rlTip3 = (LinearLayout) callView.findViewById(R.id.rl_tip3);
        rlTip3.setVisibility(View.VISIBLE);
        rlFee = (LinearLayout) callView.findViewById(R.id.rl_conn_fee_layout);

        // IsPad returns a string, and only the exact value "Pad" hides the regular-call button.
        if (ToolsForAll.IsPad(context).equals("Pad")) {
            btnRegularCall.setVisibility(View.GONE);
        } else {
            btnRegularCall.setVisibility(View.VISIBLE);
        }

        // A first label taken from the call setting alone. setCheapCallRate replaces it with a
        // priced label once a rate is known.
        btnCheapCall.setText(getCallTypeDescription());

        // create a popup window
        callPopupWindow = new PopupWindow(callView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        callPopupWindow.setFocusable(true);
        callPopupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mm_trans));

        callView.setFocusable(true);
        callView.setFocusableInTouchMode(true);
        callView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN dismisses, so one back press does not cause two dismiss calls.
                // Returning false lets the key event keep propagating.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });

        commonLL = (LinearLayout) callView.findViewById(R.id.popup_common_ll);
        privateLL = (LinearLayout) callView.findViewById(R.id.popup_private_ll);
        mPrivateTv = (TextView) callView.findViewById(R.id.tv_private_text_head);
        mPrivateCancelBtn = (Button) callView.findViewById(R.id.btn_private_cancel_call);
        mPrivateCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Setting 1 maps to local call, 2 to callback and 0 to IP call. Any other value keeps the
     * IP-call default set on the first line.
     */
    private String getCallTypeDescription() {
        String callType = mActivity.getResources().getString(R.string.keypad_ip_call);
        int currentCallType = CallUtil.getCurrentCallTypeByCallSetting();
        if (currentCallType == 1) {
            callType = mActivity.getResources().getString(R.string.keypad_localcall);
        } else if (currentCallType == 2) {
            callType = mActivity.getResources().getString(R.string.keypad_callback);
        } else if (currentCallType == 0) {
            callType = mActivity.getResources().getString(R.string.keypad_ip_call);
        }
        TZLog.d(TAG, "getCallTypeDescription callType = " + callType);
        return callType;
    }

    public void show(View parent) {
        // dismiss unregisters from EventBus. Registering again here lets a popup that was shown,
        // dismissed and shown again receive rate events.
        if (!EventBus.getDefault().isRegistered(this)) {
            TZLog.d(TAG, "register event bus ");
            EventBus.getDefault().register(this);
        }
        callPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Cleans up EventBus and the receiver without closing the window, removing rate callbacks or
     * stopping the countdown, all of which dismiss does.
     */
    public void unregist() {
        if (EventBus.getDefault().isRegistered(this)) {
            TZLog.d(TAG, "unregister event bus ");
            EventBus.getDefault().unregister(this);
        }

        if (mBroadcastReceiver != null) {
            DTApplication.getInstance().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

    }

    /**
     * The caller-ID lookup uses mPhoneNumber, but the country code comes from the phoneNumber
     * argument. Every caller shown here passes mPhoneNumber.
     */
    private void setCheapCallRate(PSTNCallRate rate, String phoneNumber) {
        TZLog.d(TAG, "setCheapCallRate uiType = " + mUiType);
        if (rate != null) {

            String callTypeDes = getCallTypeDescription();
            float callRate = ToolsForCallRate.GetCreditForFloat(rate.getRate());

            String numberCaller = ToolsForCallerIdSetting.getCallerIdFromMap(this.mPhoneNumber);
            boolean unLimitedPlanNumber = AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanNumber(numberCaller);
            String countryCode = DtUtil.getCountryCodeByPhoneNumber(phoneNumber);

            // The price is added to the cheap-call label only when the caller ID is not on an
            // unlimited plan and the destination country is flagged to show PSTN fees. Otherwise
            // only the plain call-type name is shown.
            if (!unLimitedPlanNumber && ToolsForCallerIdSetting.checkIfToShowPstnFee(countryCode)) {
                callTypeDes = mActivity.getString(R.string.call_rate_tip_dialog_call_type, callTypeDes, callRate);
                layoutFee.setVisibility(View.VISIBLE);
            } else {
                layoutFee.setVisibility(View.GONE);
            }

            btnCheapCall.setText(callTypeDes);

            if (tvFee != null) {
                float connRate = ToolsForCallRate.GetCreditForFloat(rate.getConnectFee());
                // When the connection fee is configured off, the fee is forced to 0, so the branch
                // below hides the fee row.
                if (currentAppIsTalkU()) {
                    connRate = 0;
                }
                // A fee of exactly 0 after credit conversion hides the row. Any other value is
                // formatted as credits with a "*" footnote mark.
                if (connRate != 0) {
                    String connFree = mActivity.getString(R.string.keypad_elrania_number_call_btn_tip1, connRate);
                    tvFee.setText(StrUtils.CreditsStrFormatter(connFree));
                    tvFeeStar.setText("*");
                    tvFee.setVisibility(View.VISIBLE);
                } else {
                    layoutFee.setVisibility(View.GONE);
                }
            }
        } else {
            layoutFee.setVisibility(View.GONE);
        }
    }


    /**
     * Called from setup and from both event handlers. It writes only in the SMS layout, so rate
     * events arriving for the other layouts leave the tip row alone.
     */
    private void setSmsRate(PSTNCallRate rate) {
        if (rate == null) {
            TZLog.d(TAG, "setSmsRate rate is null");
            return;
        }
        if (mUiType != UI_TYPE_CHEAP_CALL_SMS) {
            TZLog.d(TAG, "setSmsRate ui type is not call sms");
            return;

        }
        TZLog.d(TAG, "setSmsRate smsRate = " + rate.getSmsRate());
        // Only rates strictly between 0.00001 and 10 are shown. For example, 0.05 shows a tip,
        // while 0 or 10 clear both tip texts.
        if (Float.compare(rate.getSmsRate(), 0.00001f) > 0 && Float.compare(rate.getSmsRate(), 10) < 0) {
            TZLog.d(TAG, "set sms rate ui state");
            float smsRate = ToolsForCallRate.GetCreditForFloat(rate.getSmsRate());
            // When the connection-fee footnote uses "*", the SMS footnote uses "**" so the two
            // marks differ. Otherwise the SMS tip gets the single "*".
            if (Resources.SHOW_CONNECTION_FEE) {
                tvTipStar.setText("**");
                btnRegularCall.setText(DTApplication.getInstance().getString(R.string.keypad_cheap_call_btn_send_sms) + " **");
            } else {
                tvTipStar.setText("*");
                btnRegularCall.setText(DTApplication.getInstance().getString(R.string.keypad_cheap_call_btn_send_sms) + " *");
            }

            tvTip.setText(mActivity.getString(R.string.sms_rate_contact_info, smsRate));
        } else {
            tvTipStar.setText("");
            tvTip.setText("");
        }
    }

    /**
     * Needs a non-null number and should run after construction and before show. A null rate from
     * a query is treated as not yet known, and the callback's event later fills it in through
     * handleQueryCallRateEvent.
     */
    public void initViewCanSendSms(boolean isFreecall, String phoneNumber) {
        ErrorReporter.assertNotNull(" phone number should not be null", phoneNumber);
        mPhoneNumber = phoneNumber;
        mIsFreecall = isFreecall;
        PSTNCallRate callRate = null;
        boolean isCallback = false;
        if (CallUtil.getCurrentCallTypeByCallSetting() == 2) {
            isCallback = true;
        }
        if (isCallback) {
            mQueryCallRateCallback.setIsCallback(true);
            callRate = DTRateManager.getInstance().queryCallbackCallRateOfPhoneNumberWithCallback(mPhoneNumber, mQueryCallRateCallback);
        } else {
            callRate = DTRateManager.getInstance().queryCallRateOfPhoneNumberWithCallback(mPhoneNumber, mQueryCallRateCallback);
        }

        // Reads only what DTRateManager already has. A null here causes the asynchronous SMS query
        // below.
        PSTNCallRate smsRate = DTRateManager.getInstance().getSmsRateOfPhoneNumber(mPhoneNumber);
        if (callRate != null && smsRate != null) {
            mIsCallRateReady = true;
        }

        if (smsRate == null && callRate != null) {
            DTRateManager.getInstance().querySmsRateOfPhoneNumberWithCallback(mPhoneNumber, mQuerySmsRateCallback);
        }

        // For example, with a call rate and an SMS rate of 0.02 the SMS layout is chosen. If the
        // SMS rate is missing or at least 10, the invite layout is used instead.
        if (mIsFreecall) {
            mUiType = UI_TYPE__FREECALL_CHEAP_CALL;
        } else {
            if (callRate != null && smsRate != null && Float.compare(smsRate.getSmsRate(), 10) < 0) {
                mUiType = UI_TYPE_CHEAP_CALL_SMS;
            } else {
                mUiType = UI_TYPE_CHEAP_CALL_INVITE;
            }
        }

        TZLog.d(TAG, "initViewCanSendSms uiType = " + mUiType);

        // Free-call layout: the header text depends on callback mode, and the fee and third tip
        // rows are hidden.
        if (mUiType == UI_TYPE__FREECALL_CHEAP_CALL) {
            if (isCallback) {
                tvTextHead.setText(mActivity.getString(R.string.keypad_elrania_number_callback_call_content));
            } else {
                tvTextHead.setText(mActivity.getString(R.string.keypad_elrania_number_call_content));
            }
            btnFreeCall.setVisibility(View.VISIBLE);
            btnRegularCall.setVisibility(View.GONE);
            tvTextHead.setVisibility(View.VISIBLE);
            rlFee.setVisibility(View.GONE);
            rlTip3.setVisibility(View.GONE);
            setCheapCallRate(callRate, mPhoneNumber);
        } else if (mUiType == UI_TYPE_CHEAP_CALL_SMS) {

            tvTextHead.setVisibility(View.GONE);
            btnFreeCall.setVisibility(View.GONE);
            btnRegularCall.setVisibility(View.VISIBLE);
            btnRegularCall.setText(DTApplication.getInstance().getString(R.string.keypad_cheap_call_btn_send_sms));
            rlFee.setVisibility(View.VISIBLE);
            setCheapCallRate(callRate, mPhoneNumber);
            setSmsRate(smsRate);
            rlTip3.setVisibility(View.GONE);
        } else if (mUiType == UI_TYPE_CHEAP_CALL_INVITE) {
            btnFreeCall.setVisibility(View.GONE);

            tvTextHead.setVisibility(View.VISIBLE);
            if (isCallback) {
                tvTextHead.setText(mActivity.getString(R.string.keypad_callback_call_content));
            } else {
                tvTextHead.setText(mActivity.getString(R.string.keypad_cheap_call_content));
            }
            btnRegularCall.setVisibility(View.VISIBLE);
            btnRegularCall.setText(DTApplication.getInstance().getString(R.string.keypad_cheap_call_btn_invite_sms));
            if (!DtUtil.isSimReady(btnRegularCall.getContext())) {
                btnRegularCall.setVisibility(View.GONE);
            }
            setCheapCallRate(callRate, mPhoneNumber);
            rlFee.setVisibility(View.GONE);
            rlTip3.setVisibility(View.GONE);
        }

        // Runs last so the receiver copies the mIsCallRateReady value just computed above.
        createBroadcastReceiver();
    }

    /**
     * listener must not be null for the buttons to work. It is also stored in mListener for the
     * countdown. Every button calls the listener first and then dismisses.
     */
    public void setListener(final CreditClickListener listener) {
        mListener = listener;
        btnFreeCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFreeCallClicked();
                dismiss();
            }
        });
        btnCheapCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheapCallClicked();
                dismiss();
            }
        });
        btnRegularCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the invite layout this button sends an SMS directly through ToolsForSMS and
                // does not notify the listener.
                if (mUiType == UI_TYPE_CHEAP_CALL_INVITE) {
                    ToolsForSMS.SendSMS(mActivity, mPhoneNumber, false);
                } else {
                    listener.onRegularCallClicked();
                }
                dismiss();
            }
        });
        btnCancleCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelCallClicked();
                dismiss();
            }
        });
    }

    public void dismiss() {
        // The window is closed only while the activity is still alive. The cleanup below always
        // runs, even when the activity is finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            callPopupWindow.dismiss();
        }

        // Removes both callbacks from DTRateManager, so queries started by this popup are detached
        // from it.
        DTRateManager.getInstance().removeCallback(mQueryCallRateCallback);
        DTRateManager.getInstance().removeCallback(mQuerySmsRateCallback);

        if (EventBus.getDefault().isRegistered(this)) {
            TZLog.d(TAG, "unregister event bus ");
            EventBus.getDefault().unregister(this);
        }
        if (mBroadcastReceiver != null) {
            DTApplication.getInstance().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        // Stops any countdown in progress, so no automatic call follows a manual close.
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    /**
     * Runs on the main thread because it touches views. It updates the priced label and, in the
     * SMS layout only, the SMS tip from the same rate object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQueryCallRateEvent(QueryCallRateEvent event) {
        TZLog.d(TAG, "onComplete call rate of phone number " + mPhoneNumber);
        PSTNCallRate callRate = event.getRate();
        setCheapCallRate(callRate, mPhoneNumber);
        setSmsRate(callRate);

        DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
        // The auto-call countdown starts only when enabled through setCanShowFreeCall, the current
        // screen is MainElrania and the rate marks the number as private.
        if (isCanShowFreeCall && currentActivity != null && currentActivity instanceof MainElrania) {
            // The rate object itself says whether the number is private, and only then does the
            // countdown start.
            if (callRate.isPrivateNumber()) {
                startPrivateCallIn3Seconds();
                EventTracker.getInstance().trackEvent("user_first_login", "free_call_dialog_show", null, 0);
                TZLog.i(TAG, "startPrivateCallIn3Seconds ");
            }
        }
    }

    /**
     * Applies the SMS rate reported by DTRateManager. setSmsRate ignores it unless the SMS layout
     * is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQuerySmsRateEvent(QuerySmsRateEvent event) {
        PSTNCallRate callRate = event.getRate();
        TZLog.d(TAG, "onComplete sms rate of phone number " + mPhoneNumber + " sma rate = " + callRate.getRate());
        setSmsRate(callRate);
    }

    /**
     * Brings back the normal choices after the countdown panel was shown, for example before the
     * popup is shown again.
     */
    public void resetView() {
        commonLL.setVisibility(View.VISIBLE);
        privateLL.setVisibility(View.GONE);
    }

    /**
     * Hides the normal choices in favour of the countdown panel. The first tick arrives after one
     * second.
     */
    private void startPrivateCallIn3Seconds() {
        mTimeCount = 3;
        commonLL.setVisibility(View.GONE);
        privateLL.setVisibility(View.VISIBLE);
        mPrivateTv.setText(Html.fromHtml(String.format(mActivity.getResources()
                .getString(R.string.popup_window_private_call_tips), mTimeCount)));
        // Clears any pending tick first, so repeated call-rate events restart the countdown
        // instead of running two loops at once.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Must be set to true before the call-rate event arrives, or handleQueryCallRateEvent never
     * starts the countdown.
     */
    public void setCanShowFreeCall(boolean isCanShow) {
        isCanShowFreeCall = isCanShow;
    }
}
