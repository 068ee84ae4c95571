/*
 * The launch method opens this screen for a result with slide animations. The user either skips,
 * which returns RESULT_CODE_CANCEL, or submits a code through TpClient. The answer arrives as a
 * ValidRewadCodeEvent on the main thread via EventBus, which is registered in onCreate and
 * unregistered in onDestroy. A result of 1 stores the returned isOpen value, returns
 * RESULT_CODE_SUCCESS and closes the screen; any other result shows a warning and keeps the screen
 * open for another attempt.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.elrania.app.im.core.R;
import me.elrania.app.im.event.ValidRewadCodeEvent;
import me.elrania.app.im.mvp.modules.point.util.SharedPreferencesUtilForPoint;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.FastClickUtils;
import me.elrania.app.im.util.ToastUtil;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;
import v2.ChatTraceHelper;

/**
 * Screen for entering and validating an invite reward code.
 */
@Deprecated
public class VerifyRewardCodeActivity extends DTActivity implements View.OnClickListener {
    public static final String TAG = "VerifyRewardCodeActivity";

    /**
     * Set to this in onCreate and used for string lookups, dialogs and finish; it is null before
     * onCreate runs.
     */
    private Activity activity;
    
    private EditText edtCode;

    /**
     * Passed to setResult. The caller receives 101 after skip or back, and 102 after a successful
     * validation.
     */
    public static final int RESULT_CODE_CANCEL = 101;

    public static final int RESULT_CODE_SUCCESS = 102;



    /**
     * The caller receives the result in onActivityResult with the given requestCode.
     * overridePendingTransition is called right after starting the activity so the push animations
     * apply to this transition.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, VerifyRewardCodeActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_reward_code);
        this.activity = this;
        AppSeeUtil.addEnterPointInviteCodeVerifyPageEvent();
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_skip).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        edtCode = findViewById(R.id.edt_code);
    }

   
    @Override
    public void onDestroy() {
        super.onDestroy();
      
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_skip) {
            onBackPressed();
        } else if (id == R.id.btn_submit){

            // A tap that FastClickUtils reports as too fast is ignored before any dialog or
            // request is started.
            if (FastClickUtils.isFastClick()) {
                return;
            }
            
            String code = edtCode.getText().toString().trim();
            // When StringUtils.isEmpty(code) is false, the trimmed code is sent and the answer arrives as a
            // ValidRewadCodeEvent. Otherwise a warning dialog is shown and nothing is sent.
            if (!StringUtils.isEmpty(code)) {
                // The waiting dialog spans the request and is dismissed when the event arrives. If
                // the timeout listener fires first, a network-exception dialog is shown.
                showWaitingDialog(20000, R.string.wait, new OnTimeoutListener() {
                    @Override
                    public void onTimeout() {

                        DialogUtil.ShowDialogForNetworkException();
                    }
                });

                EventTracker.getInstance().trackClickEvent("point_invite_code_verify_page", ChatTraceHelper.POINT_WALLET_click_submit);
                TpClient.getInstance().walletValidatePointCode(code);
            } else {
                String message = activity.getString(R.string.invite_input_should_not_be_empty);
                String title = activity.getString(R.string.bind_phone_warning_g20_title);
                DialogUtil.showInviteRewardWarning(activity,title, message);
            }
        }

    }

    
    
    /**
     * The skip button also routes here, so both the back key and skip record the skip click.
     * setResult must run before super.onBackPressed finishes the screen so the caller receives
     * 101.
     */
    @Override
    public void onBackPressed() {
        
        // track skip click
        EventTracker.getInstance().trackClickEvent("point_invite_code_verify_page", ChatTraceHelper.POINT_WALLET_click_skip);
        setResult(RESULT_CODE_CANCEL);
        super.onBackPressed();
    }
    
    

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleValidRewadCodeEvent(ValidRewadCodeEvent event) {
        // The dialog is dismissed before the null checks, so it closes even when the event carries
        // no response. In that case the screen simply stays open.
        dismissWaitingDialog();
        if (event == null || event.getResponse() == null) {
            return;
        }
        TZLog.d(TAG, "Wallet, handleValidRewadCodeEvent errorCode: " + event.getResponse().getErrCode()
                + " reason: " + event.getResponse().getReason());

        // Only a result of exactly 1 counts as success. The isOpen value is saved through
        // SharedPreferencesUtilForPoint before the toast and the result are set.
        if(event.getResponse().getResult() == 1) {
            EventTracker.getInstance().trackResultEvent("point_invite_code_verify_page", ChatTraceHelper.POINT_WALLET_verify_success);
            
            int isOpen =  event.getResponse().isOpen;

            TZLog.d(TAG, "Wallet, handleValidRewadCodeEvent isOpen: " + isOpen);

            SharedPreferencesUtilForPoint.setValidRewardCodeOpenValue(isOpen);

            ToastUtil.showMessage(this, R.string.invitation_code_success);
            setResult(RESULT_CODE_SUCCESS);
        } else {
            EventTracker.getInstance().trackResultEvent("point_invite_code_verify_page", ChatTraceHelper.POINT_WALLET_verify_failed);

            String failedContent = getResources().getString(R.string.invitation_code_failed);
            DialogUtil.showInviteRewardWarning(this, getResources().getString(R.string.bind_phone_warning_g20_title), failedContent);
            // Returning here skips finish, so the user stays on the screen and can correct the
            // code.
            return;
        }

        // Reached only on success, after RESULT_CODE_SUCCESS has been set.
        activity.finish();

    }
}
