/*
 * Guides the user through getting VPN consent, connecting the VPN and logging the app back in over
 * it, then places the call described by the CallInfo it was launched with. onCreate runs
 * computed(), which either shows a permission panel while the system consent screen opens, or
 * shows the step panel and connects; an allowed consent result in onActivityResult does the same.
 * A VpnStateListener drives step 2 and starts step 3 by reconnecting the app. A LoginEvent on
 * EventBus completes step 3 and starts a countdown that calls startCall. Leaving without starting
 * a call disconnects the VPN in onStop.
 */
package me.elrania.app.im.mvp.modules.vpn.uae;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.mvp.modules.vpn.uae.data.CallInfo;
import me.elrania.app.im.util.VPNChecker;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.VpnState;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.mvp.modules.vpn.VpnStateListener;
import me.elrania.app.im.mvp.modules.vpn.VpnStateManager;
import me.elrania.app.im.mvp.modules.vpn.uae.event.LoginEvent;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import lib.tracking.app.core.analytics.Analytics;

public class UAEVpnActivity extends DTActivity {

    public static final String BUNDLE_CALLINFO = "callinfo";
    public static final String TAG = "UaeVpnManager";
    public final int mRequestCode = 0;
    public ImageView imvStep2;
    public ImageView imvStep3;
    public ConstraintLayout clStep2;
    public ConstraintLayout clStep3;
    public TextView tvCall;
    public LinearLayout llVPNPermission;
    public LinearLayout llStepParent;
    public TextView tvTitle;
    public TextView tvAllowVpn;
    public TextView tvCancel;
    public TextView tvSep1;
    public TextView tvSep2;
    public TextView tvSep3;
    public TextView tvSep2Des;
    public TextView tvSep3Des;
    /**
     * Read from the launch intent in initData; stays null when the extra is absent.
     */
    public CallInfo callInfo = null;
    /**
     * Non-null only while a countdown runs; stopAutoCallTimer cancels it and clears the field.
     */
    public CountDownTimer mAutoCallCountDownTimer;
    /**
     * Countdown value shown in tvCall; reset to 3 each time the timer starts.
     */
    public int seconds = 3;
    /**
     * Set by startCall just before finish, so onStop leaves the VPN connected for the call.
     */
    public boolean isStartCall;
    /**
     * Last endpoint reported by onVpnConnected, handed to CallSession when the call starts.
     */
    public IpBean tempIpBean;
    private VpnStateListener mVpnStateListener;

    public UAEVpnActivity() {
    }

    /**
     * Passes the CallInfo as a serializable extra under BUNDLE_CALLINFO, which initData reads
     * back.
     */
    public static void launch(Context context, CallInfo callInfo) {
        TZLog.d("UaeVpnManager", "UAEVpnActivity launch");
        Intent intent = new Intent(context, UAEVpnActivity.class);
        intent.putExtra(BUNDLE_CALLINFO, callInfo);
        context.startActivity(intent);
    }

    /**
     * Decides the first screen. Without consent it shows the permission panel, and the check
     * itself has already opened the consent screen. With consent it shows the steps and connects
     * at once.
     */
    public void computed() {
        boolean vpnHasPrepared = checkVpnHasPrepared(this);
        TZLog.d(TAG, "vpnHasPrepared = " + vpnHasPrepared);
        Analytics.getInstance().sendEvent("vpn_uae", "enter_vpn_guide_activity", vpnHasPrepared + "", 0L);
        if (!vpnHasPrepared) {
            tvTitle.setText(getString(R.string.uaevpn_tips_title));
            showVPNPermissionView();
        } else {
            showStepView();
            VpnStateManager.getInstance().connect(getApplicationContext());
        }
    }

    /**
     * Switches from the permission panel to the three-step panel, with step 2 spinning, step 3
     * grey and the call/retry button hidden.
     */
    public void showStepView() {
        tvTitle.setText(getString(R.string.uaevpn_tips_title_op));
        llStepParent.setVisibility(View.VISIBLE);
        llVPNPermission.setVisibility(View.GONE);

        tvCall.setVisibility(View.GONE);
        handStep2Connecting();
        handStep3DefaultGray();
    }

    /**
     * VpnService.prepare returns null when the app already holds VPN consent, giving true.
     * Otherwise it returns the system consent intent, which is started with request code 0, and
     * the method returns false; the answer comes back through onActivityResult. Any exception from
     * prepare is logged and also yields false.
     */
    private boolean checkVpnHasPrepared(Context context) {
        Analytics.getInstance().sendEvent("vpn_uae", "check_permission", "", 0L);
        Intent vpnIntent;
        try {
            TZLog.d(TAG, " VpnService.prepare");
            vpnIntent = VpnService.prepare(context);
        } catch (Exception e) {
            TZLog.e(TAG, "Exception:" + e.getMessage());
            Analytics.getInstance().sendEvent("vpn_uae", "vpn_prepare_exception", "", 0L);
            return false;
        }
        if (vpnIntent == null) {
            //已经有权限
            Analytics.getInstance().sendEvent("vpn_uae", "vpn_prepare_success", "", 0L);
            return true;
        } else {
            TZLog.d(TAG, " VpnService.prepare startActivityForResult");
            Intent uaeActivityIntent = new Intent(context, UAEVpnActivity.class);
            uaeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uaeActivityIntent.putExtra("vpnIntent", vpnIntent);
            startActivityForResult(vpnIntent, 0);
            Analytics.getInstance().sendEvent("vpn_uae", "vpn_goto_allow_activity", "", 0L);
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TZLog.d(TAG, "UAEVpnActivity onCreate");
        setContentView(R.layout.activity_vpn_uae);
        EventBus.getDefault().register(UAEVpnActivity.this);
        // Order matters: views must exist and the state listener must be registered before
        // computed() may start a connection, or early state changes would not reach the step
        // views.
        initData();
        initView();
        initListener();
        computed();
    }

    @Override
    public void onResume() {
        super.onResume();
        TZLog.d(TAG, "UAEVpnActivity onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        TZLog.d(TAG, "UAEVpnActivity onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        TZLog.d(TAG, "UAEVpnActivity onStop");
        // A call started from this screen needs the VPN, so it is torn down only when the user
        // leaves without calling. The countdown is stopped either way, so it cannot fire startCall
        // after the screen is gone.
        if (!isStartCall) {
            VpnStateManager.getInstance().disconnect();
        }
        stopAutoCallTimer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TZLog.d("UaeVpnManager", "UAEVpnActivity onDestroy");
        // Undoes the EventBus registration from onCreate and the listener added in initListener.
        EventBus.getDefault().unregister(this);
        VpnStateManager.getInstance().removeListener(mVpnStateListener);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            callInfo = (CallInfo) intent.getSerializableExtra(BUNDLE_CALLINFO);
        }
    }

    /**
     * Leaving is left to tvCancel, the dialog's give-up button and startCall.
     */
    @Override
    public void onBackPressed() {
        // Back is ignored on this screen
    }

    private void initView() {
        clStep2 = findViewById(R.id.cl_step2);
        clStep3 = findViewById(R.id.cl_step3);
        tvAllowVpn = findViewById(R.id.tv_vpn_permission_request);
        tvTitle = findViewById(R.id.tv_title);
        tvSep1 = findViewById(R.id.tv_step1);
        tvSep2 = findViewById(R.id.tv_step2);
        tvSep3 = findViewById(R.id.tv_step3);

        tvSep2Des = findViewById(R.id.tv_step2_des);
        tvSep3Des = findViewById(R.id.tv_step3_des);

        tvCancel = findViewById(R.id.tv_cancel);
        tvCall = findViewById(R.id.tv_auto_call);

        llVPNPermission = findViewById(R.id.ll_vpn_permission);
        llStepParent = findViewById(R.id.ll_step_parent);
        imvStep2 = findViewById(R.id.imv_step2);
        imvStep3 = findViewById(R.id.imv_step3);

        // One format string numbers all three step labels; tvCall starts with the countdown text
        // for 3 seconds.
        tvSep1.setText(getString(R.string.uaevpn_step, "1"));
        tvSep2.setText(getString(R.string.uaevpn_step, "2"));
        tvSep3.setText(getString(R.string.uaevpn_step, "3"));
        tvCall.setText(getString(R.string.uaevpn_tips_autocall, "3"));
    }

    private void initListener() {
        // Maps VPN events onto the step views. CONNECTED marks step 2 done and starts step 3, and
        // CONNECTING resets to step 2 spinning. Any other state is a failure that also stops a
        // running countdown.
        mVpnStateListener = new VpnStateListener() {
            @Override
            public void onVpnConnected(IpBean ipBean) {
                TZLog.d(TAG, "initListener：onVpnConnected = " + ipBean.toString());
                // Kept so startCall can pass the connected endpoint to CallSession.
                tempIpBean = ipBean;
            }

            @Override
            public void onVpnStopped() {

            }

            @Override
            public void onSessionUpdate(int value) {

            }

            @Override
            public void onDisconnected(int code) {
                TZLog.d(TAG, "initListener：onDisconnected,var1 = " + code);
                // The disconnect code goes into the event label; the UI shows the same failure as
                // a failed state change.
                Analytics.getInstance().sendEvent("vpn_uae", "vpn_connect_exception", code + "", 0L);
                handStep3DefaultGray();
                handStep2Fail();
            }

            @Override
            public void onStateChanged(VpnState state) {
                TZLog.d(TAG, "initListener：stateChanged = " + state);
                if (state == VpnState.CONNECTED) {
                    Analytics.getInstance().sendEvent("vpn_uae", "vpn_connect_success", "", 0L);
                    handStep2Success();
                    handStep3Connecting();
                    // The app connects to its server again over the VPN; the login on it completes step 3.
                    AppConnectionManager.getInstance().connect();
                } else if (state == VpnState.CONNECTING) {
                    handStep2Connecting();
                    handStep3DefaultGray();
                } else {
                    Analytics.getInstance().sendEvent("vpn_uae", "vpn_connect_failure", "", 0L);
                    handStep3DefaultGray();
                    handStep2Fail();
                    stopAutoCallTimer();
                }
            }
        };
        VpnStateManager.getInstance().addListener(mVpnStateListener);

        // If VpnGuard reports the dialog disabled, the tap finishes at once; otherwise the dialog
        // decides. Either dialog button disables it when the dialog's checkbox is ticked.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().sendEvent("vpn_uae", "cancel_click", "", 0L);
                if (!VpnGuard.isCancelDialogDisabled()) {
                    showDialog();
                } else {
                    finish();
                }
            }
        });
    }

    private void showVPNPermissionView() {
        llVPNPermission.setVisibility(View.VISIBLE);
        tvAllowVpn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the permission check, which reopens the system consent screen when
                // consent is still missing, e.g. after the user cancelled it.
                checkVpnHasPrepared(UAEVpnActivity.this);
            }
        });
        llStepParent.setVisibility(View.GONE);
    }

    /**
     * Shows the error icon, stops the spinner and turns tvCall into a retry button that asks
     * VpnStateManager to connect again; a following CONNECTING state hides the button again.
     */
    public void handStep2Fail() {
        imvStep2.setImageResource(R.drawable.vpn_uae_step_error);
        imvStep2.clearAnimation();
        tvCall.setVisibility(View.VISIBLE);
        tvCall.setText(getString(R.string.uaevpn_tips_retry));
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TZLog.d(TAG, "Retry doConnect");
                VpnStateManager.getInstance().connect(getApplicationContext());
            }
        });
    }

    public void handStep2Connecting() {
        imvStep2.clearAnimation();
        imvStep2.setImageResource(R.drawable.vpn_uae_step_ing);
        rotateAnimation(imvStep2);
        handleTvCallHide();
    }

    public void handStep2Success() {
        imvStep2.setImageResource(R.drawable.vpn_uae_step_ok);
        imvStep2.clearAnimation();
        handleTvCallHide();
    }

    /**
     * Greys step 3 out. INVISIBLE rather than GONE keeps the icon's space, so the row does not
     * shift.
     */
    public void handStep3DefaultGray() {
        tvSep3.setTextColor(Color.parseColor("#B2DDFB"));
        tvSep3Des.setTextColor(Color.parseColor("#C2C2C2"));
        imvStep3.setVisibility(View.INVISIBLE);
        imvStep3.clearAnimation();

        handleTvCallHide();
    }

    /**
     * Marks step 3 done and makes tvCall a call-now button; the countdown started by
     * handleVpnTimerEvent then rewrites its text each second.
     */
    public void handStep3Success() {
        tvSep3.setTextColor(Color.parseColor("#008EF0"));
        tvSep3Des.setTextColor(Color.parseColor("#000000"));
        imvStep3.setVisibility(View.VISIBLE);
        imvStep3.setImageResource(R.drawable.vpn_uae_step_ok);
        imvStep3.clearAnimation();
        tvCall.setVisibility(View.VISIBLE);
        tvCall.setText(getString(R.string.uaevpn_tips_autocall, "3"));
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall();
            }
        });
    }

    /**
     * Also drops the click listener, so a hidden tvCall keeps no stale retry or call action.
     */
    private void handleTvCallHide() {
        tvCall.setVisibility(View.GONE);
        tvCall.setOnClickListener(null);
    }

    public void handStep3Connecting() {
        tvSep3.setTextColor(Color.parseColor("#008EF0"));
        tvSep3Des.setTextColor(Color.parseColor("#333333"));
        imvStep3.setVisibility(View.VISIBLE);
        imvStep3.setImageResource(R.drawable.vpn_uae_step_ing);
        rotateAnimation(imvStep3);
        handleTvCallHide();
    }

    public void handStep3Fail() {
        imvStep3.clearAnimation();
    }

    /**
     * Spins the image around its own centre, one turn every 1500 ms at constant speed, repeating
     * until clearAnimation is called on the view.
     */
    private void rotateAnimation(ImageView imageView) {
        RotateAnimation rotate = new RotateAnimation(0f, +360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1500);//设置动画持续时间
        rotate.setRepeatCount(Animation.INFINITE); //设置重复次数
        rotate.setFillAfter(true);
        imageView.setAnimation(rotate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVpnTimerEvent(LoginEvent event) {
        boolean dingVPNIsConnected = VpnStateManager.getInstance().isConnected();
        boolean isLoginSuccess = event.getLoginState() == 0;
        TZLog.i(TAG, "login response,loginState = " + event.getLoginState());
        TZLog.i(TAG, "dingVPNIsConnected" + dingVPNIsConnected);

        if (dingVPNIsConnected && isLoginSuccess) {
            Analytics.getInstance().sendEvent("vpn_uae", "login_success", "", 0L);
            handStep3Success();
            startAutoCallTimer();
        } else {
            Analytics.getInstance().sendEvent("vpn_uae", "login_failure", "dingVPNIsConnected=" + dingVPNIsConnected + "，isLoginSuccess=" + isLoginSuccess, 0L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TZLog.i(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        //获取UAE vpn权限
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                userAllow();
            } else {
                userCancel();
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                userAllow();
            } else {
                userCancel();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only records the refusal; the permission panel stays up so the user can press allow again.
     */
    private void userCancel() {
        TZLog.i(TAG, "user cancel");
        Analytics.getInstance().sendEvent("vpn_uae", "check_permission_result", "cancel", 0L);

    }

    /**
     * Same path as computed() with consent already granted: show the steps and connect.
     */
    private void userAllow() {
        TZLog.i(TAG, "user Allow");
        showStepView();
        VpnStateManager.getInstance().connect(getApplicationContext());
        Analytics.getInstance().sendEvent("vpn_uae", "check_permission_result", "Allow", 0L);
    }

    private void startAutoCallTimer() {
        // Cancels any earlier countdown, so two timers never run and call startCall twice.
        stopAutoCallTimer();
        seconds = 3;
        // Ticks every 1000 ms over 5000 ms, the first tick right after start. Each tick shows
        // seconds, then decrements it, so the ticks show 3, 2, 1, 0. The fourth tick drops seconds
        // to -1 and calls startCall, which cancels the timer; onFinish only logs.
        mAutoCallCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override//CountDownTimer
            public void onTick(long millisUntilFinished) {
                TZLog.d(TAG, "onTick");
                tvCall.setText(getString(R.string.uaevpn_tips_autocall, "" + seconds));
                seconds--;
                if (seconds < 0) {
                    startCall();
                }
            }

            @Override
            public void onFinish() {
                TZLog.d(TAG, "onFinish" + Thread.currentThread().getName());
            }
        };
        mAutoCallCountDownTimer.start();
    }

    /**
     * Stops the countdown first so a tick cannot re-enter this method, then resets CallSession,
     * starts a session on it and stores the VPN endpoint.
     */
    private void startCall() {
        stopAutoCallTimer();
        CallSession.getInstance().reset();
        CallSession.getInstance().startSession();
        CallSession.getInstance().setIpBean(tempIpBean);
        // A non-zero calling user id, e.g. 12345, picks the in-app call by user id. A zero id or a
        // missing callInfo falls to the phone-number call, which reads the number and contact from
        // callInfo.
        boolean isFreeCall =  (callInfo != null && callInfo.getCallingUserId() != 0l);
        Analytics.getInstance().sendEvent("vpn_uae", "call_start", "isFreeCall_" + isFreeCall, 0L);
        if (isFreeCall) {
            TZLog.d(TAG, "start call free,callInfo.getCallingUserId()= " + callInfo.getCallingUserId());
            DTCallManager.getInstance().startElraniaCall(callInfo.getCallingUserId());
        } else {
            TZLog.d(TAG, "start call free,callInfo.getWholePhoneNumber()= " + callInfo.getWholePhoneNumber());
            PreCallTestMgr.startCall(VPNChecker.getInstance().getCurrentActivity(), callInfo.getWholePhoneNumber(), callInfo.getContact());
        }
        isStartCall = true;
        finish();
    }

    /**
     * Idempotent: a second call finds the field null and does nothing.
     */
    private void stopAutoCallTimer() {
        if (mAutoCallCountDownTimer != null) {
            mAutoCallCountDownTimer.cancel();
            mAutoCallCountDownTimer = null;
        }
    }

    /**
     * Both buttons dismiss the dialog and, when the checkbox is ticked, set VpnGuard so later
     * cancel taps skip the dialog. Only the give-up button also finishes the activity.
     */
    private void showDialog() {
        Analytics.getInstance().sendEvent("vpn_uae", "vpn_cancel_dialog_show", "", 0L);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.vpn_uae_dialog_cancel, null);
        final Dialog dialog = builder.create();
        // A one-element array lets the anonymous listeners change a value held in a local
        // variable, which Java requires to be effectively final.
        final boolean[] checkedFlag = {false};
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkedFlag[0]) {
                    VpnGuard.setCancelDialogDisabled(true);
                }
                Analytics.getInstance().sendEvent("vpn_uae", "vpn_cancel_dialog_click", "cancel_" + checkedFlag[0], 0L);
            }
        });

        layout.findViewById(R.id.tv_give_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkedFlag[0]) {
                    VpnGuard.setCancelDialogDisabled(true);
                }
                Analytics.getInstance().sendEvent("vpn_uae", "vpn_cancel_dialog_click", "giveup_" + checkedFlag[0], 0L);
                finish();
            }
        });

        CheckBox checkBox = layout.findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TZLog.d(TAG, "isChecked = " + isChecked);
                checkedFlag[0] = isChecked;
            }
        });
        // The custom layout is installed on the window after show(), replacing the content the
        // dialog builds when first shown, and is then centred.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
