/*
 * Shows the user's formatted private phone number and offers SMS, email and WeChat ways to share
 * it, tracking each click. SMS and email open InviteActivity in share-phone mode; WeChat goes
 * through a lazily created WXManager after a network and login check. A broadcast receiver,
 * registered in onCreate and registered again in onResume if the timeout dropped it, reports send
 * success or failure and arms a 10-second timeout on the timer action. The filter field doubles as
 * the registration flag, so onDestroy and the timeout unregister only when it is non-null.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.wx.WXManager;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.tracker.EventTracker;

/**
 * 邀请活动页面：主要有sms，email，微信等邀请方式
 */
public class SharePhoneNumberActivity extends DTActivity implements View.OnClickListener {
    private final static String tag = "SharePhoneNumberActivity";

    private LinearLayout mBackLayout;
    private LinearLayout mSmsLayout;
    private LinearLayout mEmailLayout;
    private LinearLayout mInviteWechatFriendsLayout;
    private TextView phoneNumber;
    private WXManager mWxManager;

    /**
     * Non-null while mBoradcastReceiver is registered; checked before each unregisterReceiver call
     * and reset to null by the timeout.
     */
    private IntentFilter filter = null;
    /**
     * One-shot timeout for an invite result; null when no timeout is pending.
     */
    private DTTimer isSuccessTimer = null;

    /**
     * Builds the WXManager at most once per activity instance; onDestroy unregisters it and clears
     * the field.
     */
    private void createWXManager() {
        if (mWxManager == null) {
            mWxManager = WXManager.getWXManager(this);
        }
    }

    /**
     * 创建广播接收者，接收邀请成功 失败不同结果
     */
    private BroadcastReceiver mBoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A success or failure result shows a toast and cancels any pending timeout, so the
            // timeout's failure toast does not follow it; the timer action only arms the timeout.
            String action = intent.getAction();
            if (action.equals(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS)) {
                EventTracker.getInstance().trackEvent(tag, "SMSSendSuccess", "[NoBonus]");
                Toast.makeText(SharePhoneNumberActivity.this, context.getResources().getString(R.string.invite_user_success), Toast.LENGTH_SHORT).show();
                stopTimer();
            } else if (action.equals(BroadcastAction.SEND_INVITE_MESSAGE_FAILED)) {
                EventTracker.getInstance().trackEvent(tag, "SMSSendFail", "[NoBonus]");
                Toast.makeText(SharePhoneNumberActivity.this, context.getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
                stopTimer();
            } else if (action.equals(BroadcastAction.SEND_INVITE_MESSAGE_TIMER)) {
                startTimer();
            }
        }
    };

    /**
     * startActivity
     *
     * @param activity
     */
    public static void start(final Activity activity) {
        Intent intent = new Intent(activity, SharePhoneNumberActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_phonenumber);
        EventTracker.getInstance().trackScreen(tag);

        // initUI must run before setListener, which dereferences the layout fields it assigns.
        initUI();
        setListener();
        initRegisterReceiver();
    }

    public void initUI() {
        mBackLayout = (LinearLayout) findViewById(R.id.invite_back);
        mSmsLayout = (LinearLayout) findViewById(R.id.invite_sms);
        mEmailLayout = (LinearLayout) findViewById(R.id.invite_email);
        mInviteWechatFriendsLayout = (LinearLayout) findViewById(R.id.invite_wechat_friends);
        phoneNumber = (TextView) findViewById(R.id.phoneNumber);

        // With no valid private number, or a null formatted value, the TextView keeps the text set
        // by the layout.
        PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem();
        String privatephone = null;
        if (privatePhoneItemOfMine != null) {
            privatephone = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneItemOfMine.getPhoneNumber());
        }
        if (privatephone != null) {
            phoneNumber.setText(privatephone);
        }
        createWXManager();
        // The WeChat row is hidden when Facebook support is on; otherwise it is made visible only
        // when checkWXAppInstalled returns false, and left at its layout visibility when it
        // returns true.
        if (!DtAppInfo.getInstance().isFacebookSupport()) {
            if (!mWxManager.checkWXAppInstalled()) {
                mInviteWechatFriendsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mInviteWechatFriendsLayout.setVisibility(View.GONE);
        }
    }

    public void setListener() {
        mBackLayout.setOnClickListener(this);
        mSmsLayout.setOnClickListener(this);
        mEmailLayout.setOnClickListener(this);
        mInviteWechatFriendsLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        // Back, SMS and email act without any network check; any other id first needs a connection
        // and a logged-in session, else an error dialog is shown and nothing else happens.
        int id = v.getId();

        if (id == R.id.invite_back) {
            EventTracker.getInstance().trackClick(tag, "Back");
            this.finish();
        } else if (id == R.id.invite_sms) {
            EventTracker.getInstance().trackClick(tag, "SMS", "[NoBonus]");
            InviteActivity.sharePhoneStart(this, InviteActivity.Type.SMS, true);
        } else if (id == R.id.invite_email) {
            EventTracker.getInstance().trackClick(tag, "Email", "[NoBonus]");
            TZLog.d(tag, "is invite all eamil" + AppConfig.getInstance().isInviteAllEmail());
            InviteActivity.sharePhoneStart(this, InviteActivity.Type.EMAIL, true);
        } else {
            boolean isNetWorkAvailable = DTApplication.getInstance().getNetworkMonitor().isNetworkConnected();
            if (!isNetWorkAvailable || !AppConnectionManager.getInstance().isAppLogined()) {
                DialogUtil.ShowDialogForNetworkError(this);
                return;
            }
            if (id == R.id.invite_wechat_friends) {
                EventTracker.getInstance().trackClick(tag, "WeChat", "[NoBonus]");
                // A no-op if initUI already built the manager; sharing proceeds only when WeChat
                // is installed, otherwise the click ends here.
                createWXManager();
                if (mWxManager.checkWXAppInstalled()) {
                    mWxManager.sharePhoneWeChat(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WX registration is released, the receiver is unregistered only if filter shows it is
        // still registered, and any pending timeout is cancelled.
        if (mWxManager != null) {
            mWxManager.unregisterApp();
            mWxManager = null;
        }
        if (filter != null) {
            unregisterReceiver(mBoradcastReceiver);
        }
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        TZLog.d(tag, "inviteFirst onResume");
        // A null filter means the timeout unregistered the receiver, so returning to the screen
        // registers it again; a non-null filter skips this to avoid a second registration.
        if (filter == null) {
            initRegisterReceiver();
        }
    }


    /**
     * 初始化注册广播接收者
     */
    private void initRegisterReceiver() {
        // Assigning filter here marks the receiver as registered for onDestroy, onResume and the
        // timeout.
        filter = new IntentFilter();
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_FAILED);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_TIMER);
        registerReceiver(mBoradcastReceiver, filter);
    }


    /**
     * 开启定时器，10s内如果没有收到邀请结果，那么注销广播接收者并提示邀请失败
     */
    public void startTimer(){
        TZLog.i(tag, "invite creidt start timer");
        // Stopping first leaves the field null, so each call builds a fresh 10 000 ms timer and
        // restarts the wait: a timer action at 0 s and another at 4 s give a timeout at 14 s.
        stopTimer();
        if (isSuccessTimer == null) {
            isSuccessTimer = new DTTimer(10 * 1000, false, new DTTimer.TimerListener() {
                @Override
                public void onTimer(DTTimer timer) {
                    // On timeout the receiver is dropped and filter cleared, so later result
                    // broadcasts are not received until onResume registers again; the failure is
                    // tracked and toasted here.
                    if (filter != null) {
                        unregisterReceiver(mBoradcastReceiver);
                        filter = null;
                    }
                    EventTracker.getInstance().trackEvent(tag, "SMSSendFail", "[NoBonus]");
                    Toast.makeText(SharePhoneNumberActivity.this, getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }
        isSuccessTimer.startTimer();
    }

    /**
     * 当前收到邀请结果时，那么停止定时器
     */
    public void stopTimer(){
        TZLog.i(tag, "invite creidt stop timer");
        // With no timer pending the call only logs, so repeated calls from the receiver,
        // startTimer and onDestroy are harmless.
        if (isSuccessTimer != null) {
            isSuccessTimer.stopTimer();
            isSuccessTimer = null;
        }
    }
}
