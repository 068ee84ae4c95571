/*
 * Locks the app behind a password screen, and also serves as the screen for activating an account
 * with a password. In the default mode the MD5 hex digest of the typed password is compared with
 * the locally stored one. Wrong attempts are counted and persisted, and from the third failure
 * input is disabled for a time that doubles each time, counted down by an application-wide timer.
 * In "activate" mode the password goes to ActivationManager and the answer arrives as an
 * ActivatePasswordEvent. The forget-password link sends a recovery command through TpClient and,
 * on success, opens an email or phone verification screen chosen by recoverType. Responses and
 * timer ticks arrive over EventBus, which is registered only between onResume and onStop.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.resource.Resources;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.elrania.app.im.datatype.DTRecoverPasswordCmd;
import me.elrania.app.im.datatype.DTRecoverPasswordResponse;
import me.elrania.app.im.event.ActivatePasswordEvent;
import me.elrania.app.im.event.PasswordWrongTimeEvent;
import me.elrania.app.im.event.RecoverPasswordEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.InputMethodUtil;
import me.elrania.app.im.util.NetworkUtil;

public class PasswordLoginActivity extends DTActivity implements View.OnClickListener {
    private EditText editPassword;
    private Button loginButton;
    private TextView forgetPasswordView;
    private TextView activateTipView;
    private ImageButton finishButton;
    ImageButton clearButton;
    private LinearLayout editLayout;

    /**
     * "activate" selects activation mode; null or any other value means the local lock mode.
     */
    private String type;
    /**
     * In activate mode, "email" or "phone" here says whether data holds an email address or a
     * phone number for recovery.
     */
    private String phoneOrEmail;
    private String data;
    private String needFinishActivity;
    private int recoverType;
    /**
     * Each non-null "need finish activity" extra from onCreate and onNewIntent is appended, so the
     * list can hold duplicates.
     */
    private ArrayList<String> pendingFinishActivities = new ArrayList<String>();

    /**
     * Sent as noCode with each recovery request and to the verification screen; reset to 0 on a
     * successful recovery response.
     */
    private int failedRecoverCount = 0;//失败的恢复码的次数
    /**
     * Mirrors the count persisted in DTMoreLocalInfo; 1 or 2 shows the remaining tries, 3 or more
     * locks input.
     */
    private int wrongPasswordCount = 0;//连续输入密码错误的次数
    /**
     * Milliseconds left on a lock, read from storage; only used when an earlier lock is resumed
     * rather than a new one started.
     */
    private long remainingLockTime = 0;//锁定时间
    /**
     * Controls the close button; together with the swallowed back key, it decides whether the
     * screen can be left without verifying.
     */
    private boolean shouldFinish = false;

    private boolean inputMethodShown = false;//键盘是否显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_login);
        setStatusBarResource(R.color.transparent);
        // Pads the root content view by the status bar height, because the status bar was just
        // made transparent and content would otherwise draw under it.
        ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
        vg.getChildAt(0).setPadding(0, getStatusBarHeight(), 0, 0);
        DTLog.d("PasswordLoginActivity", "oncreate");
        // The application-wide flag is cleared again by the close button, by successful
        // verification and in onDestroy.
        DTApplication.getInstance().setIsPasswordLoginShowing(true);

        type = getIntent().getStringExtra("type");
        phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");
        data = getIntent().getStringExtra("data");
        shouldFinish = getIntent().getBooleanExtra("should_finished", false);
        needFinishActivity = getIntent().getStringExtra("need finish activity");
        if (needFinishActivity != null) pendingFinishActivities.add(needFinishActivity);

        // The attempt state must be loaded before initViews, because initViews calls
        // refreshPasswordHint, which reads it.
        loadLoginAttempts();
        initViews();
        // Needs editLayout and activateTipView, which initViews assigns.
        updateModeLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard is needed because onResume runs every time the screen returns while onStop
        // unregisters, and EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.password_login_btn) {
            String password = editPassword.getText().toString();
            if (password == null || password.isEmpty()) {
                Toast.makeText(this, R.string.password_is_empty, Toast.LENGTH_SHORT).show();
            } else {
                if (this.type != null && this.type.equals("activate")) {
                    //调用激活的接口
                    if (NetworkUtil.checkNetworkAvailable(this)) {
                        activateAccount(password);
                    }
                } else {
                    // Compares digests, since the local password is stored as an MD5 hex string,
                    // as the activation handler writes it; a mismatch counts as a wrong attempt
                    // and may start a lock.
                    if (DtUtil.md5HexDigest(password).equals(DTMoreLocalInfo.getInstance().getLocalPassword())) {
                        onPasswordVerified();
                        //密码匹配成功
                    } else {
                        //密码不匹配
                        Toast toastPasswordWrong = Toast.makeText(this, R.string.password_wrong, Toast.LENGTH_SHORT);
                        toastPasswordWrong.setGravity(Gravity.CENTER, 0, 0);
                        toastPasswordWrong.show();
                        onPasswordWrong();
                    }
                }
            }
        } else if (id == R.id.password_login_forgetpassword) {
            if (NetworkUtil.checkNetworkAvailable(this)) {
                // The waiting dialog is closed by the RecoverPasswordEvent handler, or directly in
                // the Facebook branch of sendRecoverPasswordRequest.
                showWaitingDialog(R.string.wait);
                //忘记密码
                sendRecoverPasswordRequest();
                EventTracker.getInstance().logEvent("password_protection", "click_forget_password", null, 0L);
            }
        } else if (id == R.id.password_login_hide_finishbtn) {
            // Clears the showing flag before finishing; onDestroy clears it again.
            DTApplication.getInstance().setIsPasswordLoginShowing(false);
            finish();
        } else if (id == R.id.password_login_edit_clear_btn) {
            editPassword.setText("");
        }

    }

    /**
     * Activation mode gives the input area weight 6 instead of 3 and shows the tip; both branches
     * set every property, so the layout is correct when onNewIntent switches mode.
     */
    private void updateModeLayout() {
        if (this.type != null && this.type.equals("activate")) {
            editPassword.setBackgroundResource(R.drawable.ellipse_bg_blue_loginpassword_for_activate);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editLayout.getLayoutParams();
            layoutParams.weight = 6.0f;
            editLayout.setLayoutParams(layoutParams);
            activateTipView.setVisibility(View.VISIBLE);
        } else {
            editPassword.setBackgroundResource(R.drawable.ellipse_bg_blue_loginpassword);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editLayout.getLayoutParams();
            layoutParams.weight = 3.0f;
            editLayout.setLayoutParams(layoutParams);
            activateTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the app as unlocked, resets the wrong-attempt count and the remaining lock time, and
     * persists them before deciding where to go.
     */
    private void onPasswordVerified() {
        DTApplication.getInstance().setPassed(true);
        DTApplication.getInstance().setNeedToLock(false);

        DTMoreLocalInfo.getInstance().setPasswordWrongTimes(0);
        DTMoreLocalInfo.getInstance().setPasswordWrongTimmerRemainingTime(0L);

        SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(this);


        // When no activity is current and this is the only one in the activity list, the main
        // activity is started. Otherwise it is started only when existMainElrania reports that it
        // is not already present.
        if (DTApplication.getInstance().getCurrentActivity() == null && this.getActivityList().size() == 1) {
            Intent intent = new Intent(this, Resources.MAIN_ACTIVITY_CLAZZ);
            startActivity(intent);
        } else {
            if (!existMainElrania()) {
                Intent intent = new Intent(this, Resources.MAIN_ACTIVITY_CLAZZ);
                startActivity(intent);
            }
        }
        DTApplication.getInstance().setIsPasswordLoginShowing(false);

        finish();

    }

    private void activateAccount(String password) {
        ActivationManager activationManager = ActivationManager.getInstance();
        // The response is delivered asynchronously as an ActivatePasswordEvent, handled below.
        activationManager.activatePassword(password, 0);
    }

    /**
     * Builds the command one of two ways: in activate mode from the intent's phoneOrEmail and
     * data, otherwise from the account's saved email, then phone, then Facebook id, in that order
     * of preference. recoverType records the channel used, so openRecoverVerification can open the
     * matching screen.
     */
    private void sendRecoverPasswordRequest() {
        DTRecoverPasswordCmd cmd = new DTRecoverPasswordCmd();
        if (this.type != null && this.type.equals("activate")) {
            if (this.phoneOrEmail != null && this.phoneOrEmail.equals("email")) {//邮箱
                cmd.type = 1;//邮箱
                cmd.json = DTRecoverPasswordCmd.toJsonRep("email", this.data, DTSystemContext.getCountryCode());
                cmd.userId = Long.valueOf(SettingsManager.getInstance().getUserId());
                cmd.noCode = failedRecoverCount;
                recoverType = 1;
            } else if (this.phoneOrEmail != null && this.phoneOrEmail.equals("phone")) {//手机号
                cmd.type = 2;//手机号
                String countryCode = DtUtil.getCountryCodeByPhoneNumber(this.data);
                int countryCodeInt;
                // Falls back to the system country code when none can be derived from the phone
                // number.
                if (countryCode == null || countryCode.isEmpty()) {
                    countryCodeInt = (int) DTSystemContext.getCountryCode();
                } else {
                    countryCodeInt = Integer.parseInt(countryCode);
                }
                cmd.json = DTRecoverPasswordCmd.toJsonRep("phoneNumber", this.data, countryCodeInt);
                cmd.userId = Long.valueOf(SettingsManager.getInstance().getUserId());
                cmd.noCode = failedRecoverCount;
                recoverType = 2;
            }
        } else {
            if (SettingsManager.getInstance().getEmail() != null && !SettingsManager.getInstance().getEmail().isEmpty()) {
                cmd.type = 1;//邮箱
                cmd.json = DTRecoverPasswordCmd.toJsonRep("email", SettingsManager.getInstance().getEmail(), SettingsManager.getInstance().getCountryCode());
                cmd.noCode = failedRecoverCount;
                recoverType = 1;
            } else if (SettingsManager.getInstance().getPhoneNumber() != null && !SettingsManager.getInstance().getPhoneNumber().isEmpty()) {
                cmd.type = 2;//手机号
                cmd.json = DTRecoverPasswordCmd.toJsonRep("phoneNumber", SettingsManager.getInstance().getPhoneNumber(), SettingsManager.getInstance().getCountryCode());
                cmd.noCode = failedRecoverCount;
                recoverType = 2;
            } else if (SettingsManager.getInstance().getFacebookId() != null && !SettingsManager.getInstance().getFacebookId().isEmpty()) {
                Intent intent = new Intent(this, RecoverPasswordWithFacebook.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                this.startActivity(intent);
                dismissWaitingDialog();
                return;
            }
        }
        // Reached by every path except the Facebook one.
        TpClient.getInstance().recoverPassword(cmd);
    }


    /**
     * Sets the hint and enabled state from wrongPasswordCount. With 1 or 2 failures the hint shows
     * 3 minus the count as tries left, so 1 failure shows 2. At 3 or more, checkRemaining true
     * resumes an earlier lock only if time remains, while false starts a new lock. At 0 everything
     * is re-enabled with the default hint.
     */
    private void refreshPasswordHint(boolean checkRemaining) {
        if (wrongPasswordCount > 0 && wrongPasswordCount < 3) {
            String wrongPasswordTry = String.format(getResources().getString(R.string.password_wrong_try), 3 - wrongPasswordCount);
            editPassword.setHint(wrongPasswordTry);
        } else if (wrongPasswordCount >= 3) {
            // initViews and onNewIntent pass true to resume a stored lock; onPasswordWrong passes
            // false because a fresh failure must start a new lock period.
            if (checkRemaining) {
                if (remainingLockTime > 0) {
                    DTLog.d("PasswordLoginActivity", "remainingTime...." + remainingLockTime);
                    disablePasswordInput(true);
                }
            } else {
                disablePasswordInput(false);
            }
        } else {
            editPassword.setHint(R.string.dingtonepassword);
            editPassword.setEnabled(true);
            loginButton.setEnabled(true);
            loginButton.setTextColor(this.getResources().getColor(R.color.TextColorWhite));
        }
    }

    //禁用密码输入框,设置锁定时间
    private void disablePasswordInput(boolean checktime) {
        // The lock length doubles with each failure past the second: 3 failures give 2^0 = 1
        // minute, 4 give 2 minutes, 5 give 4, converted to milliseconds as lockMinute * 60 * 1000.
        int lockMinute = (int) Math.pow(2, wrongPasswordCount - 3);
        editPassword.setEnabled(false);
        loginButton.setEnabled(false);
        loginButton.setTextColor(this.getResources().getColor(R.color.gray));
        if (checktime) {
            // A resumed lock uses the stored remaining milliseconds instead of restarting the full
            // period; the running timer reports back through PasswordWrongTimeEvent.
            DTApplication.getInstance().startWrongTimesTimer(remainingLockTime);
        } else {
            DTApplication.getInstance().startWrongTimesTimer(lockMinute * 60 * 1000);
        }
    }

    /**
     * The type, phoneOrEmail and data extras replace the current values only when non-empty, so a
     * plain relaunch keeps the current mode; should_finished is always re-read and defaults to
     * false.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra("type") != null && !intent.getStringExtra("type").isEmpty()) {
            this.type = intent.getStringExtra("type");
        }

        if (intent.getStringExtra("phoneOrEmail") != null && !intent.getStringExtra("phoneOrEmail").isEmpty()) {
            this.phoneOrEmail = intent.getStringExtra("phoneOrEmail");
        }

        if (intent.getStringExtra("data") != null && !intent.getStringExtra("data").isEmpty()) {
            this.data = intent.getStringExtra("data");
        }

        shouldFinish = intent.getBooleanExtra("should_finished", false);

        DTLog.d("PasswordLoginActivity", "onNewIntent." + intent.getStringExtra("need finish activity"));
        this.needFinishActivity = intent.getStringExtra("need finish activity");
        if (needFinishActivity != null) {
            this.pendingFinishActivities.add(this.needFinishActivity);
        }

        shouldFinish = intent.getBooleanExtra("should_finished", false);

        // This instance is reused rather than recreated, so the persisted attempt state is
        // reloaded and every view that depends on it is refreshed.
        loadLoginAttempts();
        refreshPasswordHint(true);
        updateFinishButton();
        updateModeLayout();
    }

    /**
     * Reads the wrong-attempt count and remaining lock time that onPasswordWrong and
     * onPasswordVerified persist through DTMoreLocalInfo.
     */
    private void loadLoginAttempts() {
        wrongPasswordCount = DTMoreLocalInfo.getInstance().getPasswordWrongTimes();
        remainingLockTime = DTMoreLocalInfo.getInstance().getPasswordWrongTimmerRemainingTime();
    }

    private void initViews() {

        editLayout = (LinearLayout) findViewById(R.id.password_login_edit_layout);

        editPassword = (EditText) this.findViewById(R.id.password_login_edit);
        editPassword.setTypeface(Typeface.SANS_SERIF);
        editPassword.addTextChangedListener(new PasswordTextWatcher(this));

        loginButton = (Button) findViewById(R.id.password_login_btn);
        loginButton.setOnClickListener(this);

        forgetPasswordView = (TextView) findViewById(R.id.password_login_forgetpassword);
        // Underlines the forget-password text so it reads as a link.
        forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordView.getPaint().setAntiAlias(true);
        forgetPasswordView.setOnClickListener(this);

        activateTipView = (TextView) findViewById(R.id.password_login_activate_tip);

        finishButton = (ImageButton) findViewById(R.id.password_login_hide_finishbtn);
        finishButton.setOnClickListener(this);
        clearButton = (ImageButton) findViewById(R.id.password_login_edit_clear_btn);
        clearButton.setOnClickListener(this);

        // Both calls read shouldFinish and the attempt state, so the views above must be assigned
        // first.
        updateFinishButton();
        refreshPasswordHint(true);
    }

    private void updateFinishButton() {
        if (shouldFinish) {
            finishButton.setVisibility(View.VISIBLE);
        } else {
            finishButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so it never closes this screen; the close button, shown only when
        // should_finished was set, is the only exit without verifying.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecoverPasswordEvent event) {
        DTRecoverPasswordResponse recoverPasswordResponse = event.getResponse();
        dismissWaitingDialog();
        // Result 1 stores the recovery time and resets the failure counter before opening
        // verification. Result 0 increments failedRecoverCount, which goes out as noCode with the
        // next request. Any other result only closes the dialog.
        if (recoverPasswordResponse.getResult() == 1) {
            ActivationManager.getInstance().setRecoverPasswordTime(System.currentTimeMillis());
            failedRecoverCount = 0;
            openRecoverVerification();
        } else if (recoverPasswordResponse.getResult() == 0) {
            failedRecoverCount++;
            Toast.makeText(this, R.string.recover_password_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivatePasswordEvent event) {
        DTActivationResponse response = event.getResponse();
        // A null response is treated as a failed activation, and the input is cleared.
        if (response == null) {
            Toast activateFailed = Toast.makeText(this, R.string.password_activate_failed, Toast.LENGTH_SHORT);
            activateFailed.setGravity(Gravity.CENTER, 0, 0);
            activateFailed.show();

            editPassword.setText("");
        } else {
            if (response.getErrCode() == 0) {
                // Stores the MD5 digest of the text still in the input field, so the field must
                // not be cleared between sending the activation and this response.
                DTMoreLocalInfo.getInstance().setLocalPassword(DtUtil.md5HexDigest(editPassword.getText().toString()));
                SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(this);
                ActivationUtil.handlePasswordActivation(response, this);
            } else if (response.getErrCode() == 60303) {
                if (response.remainNum <= 0) {
                    Toast limitedNumberAttempts = Toast.makeText(this, R.string.password_wrong_limited, Toast.LENGTH_SHORT);
                    limitedNumberAttempts.setGravity(Gravity.CENTER, 0, 0);
                    limitedNumberAttempts.show();
                } else {
                    String wrongPasswordTry = String.format(getResources().getString(R.string.password_wrong_try), response.remainNum);
                    Toast wrongActivatePasswordTip = Toast.makeText(this, getResources().getString(R.string.password_wrong) + " " + wrongPasswordTry, Toast.LENGTH_SHORT);
                    wrongActivatePasswordTip.setGravity(Gravity.CENTER, 0, 0);
                    wrongActivatePasswordTip.show();
                    editPassword.setText("");
                }
            } else {
                // For other error codes the limit message appears only when remainNum is negative;
                // otherwise a generic activation failure is shown and the input cleared.
                if (response.remainNum < 0) {
                    Toast limitedNumberAttempts = Toast.makeText(this, R.string.password_wrong_limited, Toast.LENGTH_SHORT);
                    limitedNumberAttempts.setGravity(Gravity.CENTER, 0, 0);
                    limitedNumberAttempts.show();
                } else {
                    Toast activateFailed = Toast.makeText(this, R.string.password_activate_failed, Toast.LENGTH_SHORT);
                    activateFailed.setGravity(Gravity.CENTER, 0, 0);
                    activateFailed.show();
                    editPassword.setText("");
                }
            }
        }
    }

    /**
     * The count is incremented and persisted before the refresh, so refreshPasswordHint sees the
     * new value and a restart keeps it.
     */
    private void onPasswordWrong() {
        wrongPasswordCount++;
        DTMoreLocalInfo.getInstance().setPasswordWrongTimes(wrongPasswordCount);
        SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(this);
        editPassword.setText("");
        refreshPasswordHint(false);
    }

    /**
     * recoverType 1 opens the email verification screen and 2 the phone one. The address is the
     * intent's data in activate mode, or the account's saved value otherwise. noCode carries
     * failedRecoverCount, which is 0 when called from the success handler. If the address is
     * empty, only a toast is shown.
     */
    private void openRecoverVerification() {
        if (recoverType == 1) {
            Intent intent = new Intent(this, LinkEmailAddressForPasswordProtectionActivity.class);//进入到验证验证码的页面
            String email;
            if (this.type != null && this.type.equals("activate")) {
                intent.putExtra("type", "activate");
                email = this.data;
            } else {
                intent.putExtra("type", "recoverPassword");
                email = SettingsManager.getInstance().getEmail();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (email != null && !email.isEmpty()) {
                intent.putExtra("email", email);
                intent.putExtra("noCode", failedRecoverCount);
                this.startActivity(intent);
            } else {
                Toast.makeText(this, R.string.email_is_empty, Toast.LENGTH_SHORT).show();
            }
        } else if (recoverType == 2) {
            Intent intent = new Intent(this, LinkPhoneForPasswordProtectionActivity.class);//进入到验证验证码的页面
            String phoneNumber;
            if (this.type != null && this.type.equals("activate")) {
                intent.putExtra("type", "activate");
                phoneNumber = this.data;
            } else {
                intent.putExtra("type", "recoverPassword");
                phoneNumber = SettingsManager.getInstance().getPhoneNumber();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("noCode", failedRecoverCount);
                this.startActivity(intent);
            } else {
                Toast.makeText(this, R.string.phone_is_empty, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordWrongTimeEvent event) {
        // A remaining time of 0 or less unlocks the input and restores the default hint; any
        // positive time shows the countdown in the hint.
        if (event.getRemainingTime() <= 0) {
            if (editPassword != null) {
                editPassword.setEnabled(true);
                editPassword.setHint(R.string.dingtonepassword);
            }
            if (loginButton != null) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(this.getResources().getColor(R.color.TextColorWhite));
            }
        } else {
            String wrongPasswordAfter = String.format(getResources().getString(R.string.password_wrong_after), formatRemainingTime(event.getRemainingTime()));
            editPassword.setHint(wrongPasswordAfter);
        }
    }

    /**
     * Splits milliseconds into whole minutes and seconds and drops the rest. 90500 gives 1 minute
     * 30 seconds; 60000 gives only the minutes part; anything under 60000, including 0, gives only
     * seconds.
     */
    private String formatRemainingTime(long millisink) {
        int minute = (int) ((millisink / 1000) / 60);
        int second = (int) (millisink / 1000) % 60;
        String wrongPasswordAfterMinutes = getResources().getString(R.string.password_wrong_after_minutes);
        String wrongPasswordAfterSeconds = getResources().getString(R.string.password_wrong_after_seconds);
        String wrongPasswordAfterTime = null;
        if (minute != 0 && second != 0) {
            wrongPasswordAfterTime = String.valueOf(minute) + " " + wrongPasswordAfterMinutes + " " + String.valueOf(second) + " " + wrongPasswordAfterSeconds;
        } else if (minute == 0) {
            wrongPasswordAfterTime = String.valueOf(second) + " " + wrongPasswordAfterSeconds;
        } else if (second == 0) {
            wrongPasswordAfterTime = String.valueOf(minute) + " " + wrongPasswordAfterMinutes;
        }
        return wrongPasswordAfterTime;
    }

    public void showInputMethod(View pView) {
        // Toggles the keyboard on each call, but only while the input is enabled, so a locked
        // field never opens it; inputMethodShown reflects only what this method last did.
        if (this.editPassword.isEnabled()) {
            if (inputMethodShown == false) {
                inputMethodShown = true;
                InputMethodUtil.showInputMethod(this);
            } else {
                inputMethodShown = false;
                InputMethodUtil.hideInputMethod(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ensures the showing flag is cleared however the screen ends.
        DTApplication.getInstance().setIsPasswordLoginShowing(false);
        DTLog.d("PasswordLoginActivity", "ondestroy");
    }
}
