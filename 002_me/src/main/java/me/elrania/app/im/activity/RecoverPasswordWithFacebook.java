/*
 * Shows a password-recovery screen whose tip and button switch to WeChat wording when launched
 * with extra recover_password_type equal to 2. In that mode a tap, given a network connection,
 * sets a flag on AccountKitAndWeChatManager and starts a WeChat login. The result returns as a
 * CheckOpenIdForPasswordEvent delivered on the main thread by EventBus. An open id matching the
 * bound WeChat id in DtAppInfo leads to MoreSetupPasswordActivity in recover mode, and anything
 * else shows an error dialog. Events can only arrive between the register call in initViews and
 * the unregister call in onDestroy.
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.CheckOpenIdForPasswordEvent;
import me.elrania.app.im.manager.AccountKitAndWeChatManager;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.ToolsForConnect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class RecoverPasswordWithFacebook extends DTActivity implements View.OnClickListener{
    private static final String tag = "RecoverPasswordWithFacebook";
    private LinearLayout mBackLayout;
    private Button loginFacebookBtn;
    private TextView mTvRecoverPasswordTip;
    public static final String RECOVER_PASSWORD_FOR_WECHAT_KEY = "recover_password_type";// 2 means WeChat
    /**
     * Read from the launch intent in initViews and 0 when the extra is missing. Only the value 2
     * changes the texts and lets the button start a login.
     */
    private int recoverPasswordForWechat = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_recover_password_with_facebook);
        EventTracker.getInstance().trackScreen(tag);
        initViews();
    }

    private void initViews(){
        mTvRecoverPasswordTip = (TextView) findViewById(R.id.tv_recover_password_tip);
        mBackLayout = (LinearLayout)findViewById(R.id.recover_password_with_facebook_back);
        mBackLayout.setOnClickListener(this);

        loginFacebookBtn = (Button) findViewById(R.id.recover_password_with_facebook_btn);
        loginFacebookBtn.setOnClickListener(this);

        recoverPasswordForWechat = getIntent().getIntExtra(RECOVER_PASSWORD_FOR_WECHAT_KEY, 0);
        // Called from onCreate and paired with the unregister call in onDestroy, so the event
        // handler below cannot fire before this point.
        EventBus.getDefault().register(this);

        if (recoverPasswordForWechat == 2) {
            // The tip resource is a format string that takes the app name resource as its
            // argument.
            String tip = getResources().getString(R.string.recover_password_with_wechat_text, getResources().getString(R.string.app_name_format));
            mTvRecoverPasswordTip.setText(tip);
            loginFacebookBtn.setText(getResources().getString(R.string.connect_to_wechat));
        }
    }

    /**
     * Shows an error dialog whose single OK button only dismisses it.
     */
    private void checkIdFailed() {
        CustomAlertDialog.showCustomAlertDialog(
                RecoverPasswordWithFacebook.this,
                getResources().getString(R.string.error),
                getResources().getString(R.string.recover_password_failed),
                null,
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Same title, message and button as checkIdFailed. The open-id handler uses this one for both
     * of its failure outcomes.
     */
    private void checkIdFailedForWeChat() {
        CustomAlertDialog.showCustomAlertDialog(
                RecoverPasswordWithFacebook.this,
                getResources().getString(R.string.error),
                getResources().getString(R.string.recover_password_failed),
                null,
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Passes type "recover" and the locally stored password to the setup screen. REORDER_TO_FRONT
     * brings an existing instance of that activity forward instead of stacking a new one, and
     * finish() removes this screen so back does not return here.
     */
    private void toModifyPassword() {
        Intent intent = new Intent(this, MoreSetupPasswordActivity.class);
        intent.putExtra("type", "recover");

        String password = DTMoreLocalInfo.getInstance().getLocalPassword();

        intent.putExtra("password", password);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /**
     * The waiting dialog is dismissed first whatever the outcome. Success needs both result 1 and
     * an openid equal to the bound WeChat id. For example, result 1 with a different openid, or
     * any result other than 1, ends in checkIdFailedForWeChat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCheckOpenIdForPasswordEvent(CheckOpenIdForPasswordEvent event) {
        dismissWaitingDialog();
        if (event.response.getResult() == 1) {
            if (event.response.getOpenid().equals(DtAppInfo.getInstance().getBindWeChatId())) {
                toModifyPassword();
            } else {
                checkIdFailedForWeChat();
            }
        } else {
            checkIdFailedForWeChat();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recover_password_with_facebook_back) {
            finish();
        } else if (id == R.id.recover_password_with_facebook_btn) {
            // Nothing happens when the type is not 2 or when CheckHasNetwork reports no
            // connection. The flag on the shared manager instance is set before the login call
            // starts.
            if (recoverPasswordForWechat == 2 && ToolsForConnect.CheckHasNetwork(this)) {
                AccountKitAndWeChatManager.getInstance().isCheckOpenIdForPassword = true;
                AccountKitAndWeChatManager.getInstance().toLoginWechat(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
