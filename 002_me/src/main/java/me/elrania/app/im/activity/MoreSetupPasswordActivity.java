/*
 * Collects a new password, and in one mode the current one, then sends it to a server as a setup,
 * modify or recover command, with the mode taken from the "type" intent extra. onCreate reads the
 * mode, initViews wires the three fields and their clear buttons, and switchUI shows or hides the
 * current-password row and sets the title. The OK button validates length and confirmation, then
 * hands a command object to TpClient. Results come back as EventBus events handled on the main
 * thread, and these are received only between onResume and onStop. On success the typed password
 * is stored locally as an MD5 hex digest, which later current-password checks compare against.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTModifyPasswordCmd;
import me.elrania.app.im.datatype.DTRecoverPasswordCmd;
import me.elrania.app.im.datatype.DTSetupPasswordCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.ActivatePasswordEvent;
import me.elrania.app.im.event.ModifyPasswordEvent;
import me.elrania.app.im.event.RecoverPasswordEvent;
import me.elrania.app.im.event.SetupPasswordEvent;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class MoreSetupPasswordActivity extends DTActivity implements OnClickListener {

    private static String TAG = "MoreSetupPasswordActivity";

    /**
     * Values accepted for the "type" extra. Each one selects which rows are shown, which command
     * the OK button sends and what the result handlers do after a success.
     */
    public static final String SETUP_PASSWORD = "setup";
    public static final String MODIFY_PASSWORD = "modify";
    public static final String RECOVER_PASSWORD = "recover";
    public static final String ACTIVATE_PASSWORD = "activate";
    public static final String BACKUP_SETUP_PASSWORD = "backupSetup";

    private EditText mCurrentPassword, mPassword, mConfirmPassword;
    private RelativeLayout mCurrentPasswordLayout, mPasswordLayout, mConfirmPasswordLayout;
    private LinearLayout mBackLayout;
    private Button mOkBtn;
    private ImageView currnetPasswordClearBtn;
    private ImageView passwordClearBtn;
    private ImageView confirmPasswordClearBtn;
    private TextView title;
    /**
     * Count of recover requests the server answered with result 0. It is sent with each recover
     * command and put into the access-code intent, and it is reset to 0 on a successful recover.
     */
    private int noCode = 0;
    private String witchType;
    /**
     * Set to 1 when recovery was requested by email and 2 when by phone number, in
     * recoverPasswordToServer. startToGetAccessCode reads it to pick the next screen. It stays 0
     * if neither contact is known.
     */
    private int recoverType;
    /**
     * Current password handed in by the caller, read only in recover and activate modes.
     * modifyPasswordToServer sends it as the current password in place of a typed one.
     */
    private String password;
    /**
     * New password last sent to the server. It is kept until the result event arrives so that
     * savePasswordToLocal stores its hash only after the server confirms.
     */
    private String commitedPassword;
    private TextView backupPasswordNotify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen(TAG);
        setContentView(R.layout.more_setup_password);
        // Must run before initViews, because switchUI and every click branch compare witchType
        // with equals and would fail on null.
        getIntentType();
        // Without a type the activity is already finishing; the views depend on it
        if (witchType == null) {
            return;
        }
        initViews();
    }

    private void getIntentType() {
        witchType = getIntent().getStringExtra("type");
        if (witchType == null) {
            Toast.makeText(this, "unknow error!!!", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Only recover and activate modes receive a current password from the caller. In the
            // other modes the password field stays null and is never sent.
            if (witchType.equals(RECOVER_PASSWORD) || witchType.equals(ACTIVATE_PASSWORD)) {
                password = getIntent().getStringExtra("password");
            }
        }
    }

    private void initViews() {
        mCurrentPasswordLayout = (RelativeLayout)findViewById(R.id.setup_password_password_current_layout);
        mPasswordLayout = (RelativeLayout)findViewById(R.id.setup_password_password_layout);
        mConfirmPasswordLayout = (RelativeLayout)findViewById(R.id.setup_password_password_confirm_layout);

        mBackLayout = (LinearLayout)findViewById(R.id.setup_password_back);
        mBackLayout.setOnClickListener(this);
        currnetPasswordClearBtn = (ImageView)findViewById(R.id.setup_password_password_current_clear_btn);
        currnetPasswordClearBtn.setOnClickListener(this);
        passwordClearBtn = (ImageView)findViewById(R.id.setup_password_password_clear_btn);
        passwordClearBtn.setOnClickListener(this);
        confirmPasswordClearBtn = (ImageView)findViewById(R.id.setup_password_password_confirm_clear_btn);
        confirmPasswordClearBtn.setOnClickListener(this);
        mOkBtn = (Button)findViewById(R.id.setup_password_ok_btn);

        mOkBtn.setOnClickListener(this);
        mPassword = (EditText)findViewById(R.id.setup_password_password_edit);
        mPassword.setTypeface(Typeface.SANS_SERIF);
        // Each of the three watchers shows its field's clear button while the field holds text and
        // hides it again once the text is emptied, whether by typing or by the clear button.
        mPassword.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if(s.toString() != null && !s.toString().isEmpty()){
                    getPasswordClearBtn(MoreSetupPasswordActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getPasswordClearBtn(MoreSetupPasswordActivity.this).setVisibility(View.GONE);
                }
            }
        });

        mCurrentPassword = (EditText)findViewById(R.id.setup_password_password_current);
        mCurrentPassword.setTypeface(Typeface.SANS_SERIF);
        mCurrentPassword.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if(s.toString() != null && !s.toString().isEmpty()){
                    getCurrentPasswordClearBtn(MoreSetupPasswordActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getCurrentPasswordClearBtn(MoreSetupPasswordActivity.this).setVisibility(View.GONE);
                }
            }
        });

        mConfirmPassword = (EditText)findViewById(R.id.setup_password_password_confirm);
        mConfirmPassword.setTypeface(Typeface.SANS_SERIF);
        mConfirmPassword.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if(s.toString() != null && !s.toString().isEmpty()){
                    getConfirmPasswordClearBtn(MoreSetupPasswordActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getConfirmPasswordClearBtn(MoreSetupPasswordActivity.this).setVisibility(View.GONE);
                }
            }
        });

        title = (TextView)findViewById(R.id.setup_password_title);
        backupPasswordNotify = (TextView)findViewById(R.id.backup_setup_password);
        switchUI();
    }

    private void switchUI() {
        // The weight belongs to the container that holds all the rows. Modify mode uses 3.0
        // because it shows the extra current-password row, backup setup uses 2.1 to leave room for
        // the notice text, and the other modes use 1.8. An unknown type leaves the weight and
        // title unchanged.
        LinearLayout layout = (LinearLayout)mCurrentPasswordLayout.getParent();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
        if (witchType.equals(MODIFY_PASSWORD)) {
            mCurrentPasswordLayout.setVisibility(View.VISIBLE);
            layoutParams.weight = (float) 3.0;
            title.setText(R.string.modify_password);
        } else if (witchType.equals(BACKUP_SETUP_PASSWORD)) {
            mCurrentPasswordLayout.setVisibility(View.GONE);
            layoutParams.weight = (float) 2.1;
            title.setText(R.string.more_setup_password);
        } else if (witchType.equals(SETUP_PASSWORD)) {
            mCurrentPasswordLayout.setVisibility(View.GONE);
            layoutParams.weight = (float) 1.8;
            title.setText(R.string.more_setup_password);
        } else if (witchType.equals(RECOVER_PASSWORD)) {
            mCurrentPasswordLayout.setVisibility(View.GONE);
            layoutParams.weight = (float) 1.8;
            title.setText(R.string.recover_password);
        } else if (witchType.equals(ACTIVATE_PASSWORD)) {
            mCurrentPasswordLayout.setVisibility(View.GONE);
            layoutParams.weight = (float) 1.8;
            title.setText(R.string.more_setup_password);
        }

        // The backup notice is shown only in backup-setup mode, independently of the weight chosen
        // above.
        if (witchType.equals(BACKUP_SETUP_PASSWORD)) {
            backupPasswordNotify.setVisibility(View.VISIBLE);
        } else {
            backupPasswordNotify.setVisibility(View.GONE);
        }
        // The edited params object is assigned back so the parent re-measures with the new weight.
        layout.setLayoutParams(layoutParams);
    }

    private void activateToServer(String password, int noCode) {
        ActivationManager.getInstance().activatePassword(password, noCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setup_password_back) {
            // In recover mode, leaving this screen first starts screen protection again, through
            // backToScreenProtect, before finishing.
            if (witchType.equals(RECOVER_PASSWORD)) {
                backToScreenProtect();
            }
            finish();
        } else if (id == R.id.setup_password_ok_btn) {
            // The && short-circuits: without a network, isPasswordRegular is not run, so no dialog
            // appears and the fields keep their text. When validation fails, it shows its own
            // dialog, clears the fields and no command is sent.
            if (ToolsForConnect.CheckHasNetwork(this) && isPasswordRegular()) {
                if (witchType.equals(SETUP_PASSWORD) || witchType.equals(BACKUP_SETUP_PASSWORD)) {
                    setupPasswordToServer();
                } else if (witchType.equals(MODIFY_PASSWORD)) {
                    // The typed current password is checked against the stored hash locally before
                    // anything is sent. On a match, the stored hash goes out as currentPassword
                    // and the typed text as currentPassword2.
                    if (checkCurrentPassword()) {
                        String localPwd = DTMoreLocalInfo.getInstance().getLocalPassword();
                        modifyPasswordToServer(localPwd);
                    } else {
                        showCurrentPasswordErrorDialog();
                    }

                } else if (witchType.equals(RECOVER_PASSWORD) || witchType.equals(ACTIVATE_PASSWORD)) {
                    // Recover and activate send the password received through the intent as the
                    // current password, without the local check.
                    modifyPasswordToServer(password);
                }
            }
        } else if (id == R.id.setup_password_password_clear_btn) {
            mPassword.setText("");
        } else if (id == R.id.setup_password_password_confirm_clear_btn) {
            mConfirmPassword.setText("");
        } else if (id == R.id.setup_password_password_current_clear_btn) {
            mCurrentPassword.setText("");
        }
    }


    private void showCurrentPasswordErrorDialog() {
        // The "forget password" button starts a recover request through recoverPasswordFromDialog,
        // while OK only dismisses the dialog.
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.modify_password), getString(R.string.password_current_error_tip), null, getString(R.string.forgetpassword), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                recoverPasswordFromDialog(MoreSetupPasswordActivity.this);
            }
        }, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Static bridge that lets the dialog's anonymous listener call the private recover request on
     * this instance.
     */
    public static void recoverPasswordFromDialog(MoreSetupPasswordActivity context) {
        context.recoverPasswordToServer();
    }

    private void showDialog(String title, String message, String text) {
        CustomAlertDialog.showCustomAlertDialog(this, title, message, null, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Accepts 6 to 16 characters inclusive with both fields equal. For example, "abc12" fails on
     * length at 5, and "abcdef" against "abcdeg" fails on confirmation. Either failure clears both
     * new-password fields but keeps the current-password field.
     */
    private boolean isPasswordRegular() {
        int length = mPassword.getText().toString().length();
        if (length >= 6  && length <= 16) {
            if (!mPassword.getText().toString().equals(mConfirmPassword.getText().toString())) {
                showDialog(getResources().getString(R.string.more_setup_password), getResources().getString(R.string.more_setup_password_confirm_tip), "OK");
                mPassword.setText("");
                mConfirmPassword.setText("");
                return false;
            } else {
                return true;
            }
        } else {
            showDialog(getResources().getString(R.string.more_setup_password), getResources().getString(R.string.more_setup_password_length_tip), "OK");
            mPassword.setText("");
            mConfirmPassword.setText("");
            return false;
        }

    }

    /**
     * Hashes the typed text twice, once as typed and once after Uri.encode, and accepts if either
     * digest equals the stored one. A password containing a space hashes differently once encoded
     * as "%20". Empty input always fails, even if it would match.
     */
    private boolean checkCurrentPassword() {
        String currentPassword = mCurrentPassword.getText().toString();
        String md5PasswordNormalEncode = DtUtil.md5HexDigest(currentPassword);
        String md5PasswordSpecialEncode = DtUtil.md5HexDigest(Uri.encode(currentPassword));
        String md5PasswordFromLocal = DTMoreLocalInfo.getInstance().getLocalPassword();
        if (currentPassword != null && !currentPassword.isEmpty() && (md5PasswordNormalEncode.equals(md5PasswordFromLocal) || md5PasswordSpecialEncode.equals(md5PasswordFromLocal))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The waiting dialog is dismissed by handleSetupPasswordEvent. The typed text is kept in
     * commitedPassword so it can be hashed and stored only on success.
     */
    private void setupPasswordToServer() {
        showWaitingDialog(R.string.wait);
        DTSetupPasswordCmd c = new DTSetupPasswordCmd();
        commitedPassword = mPassword.getText().toString();
        c.password = commitedPassword;
        TpClient.getInstance().setupPassword(c);
    }

    private void modifyPasswordToServer(String currentPassword) {
        showWaitingDialog(R.string.wait);
        DTModifyPasswordCmd c = new DTModifyPasswordCmd();
        // The new password is taken from the field again here, so the value in commitedPassword
        // always matches what this command sends.
        commitedPassword = mPassword.getText().toString();
        c.currentPassword = currentPassword;
        c.currentPassword2 = mCurrentPassword.getText().toString();
        c.newPassword = commitedPassword;
        c.userId = Long.valueOf(DtAppInfo.getInstance().getUserID());
        TpClient.getInstance().modifyPassword(c);
    }

    /**
     * Static accessors through which the TextWatchers in initViews reach this instance's clear
     * buttons.
     */
    public static ImageView getPasswordClearBtn(MoreSetupPasswordActivity context) {
        return context.passwordClearBtn;
    }
    public static ImageView getCurrentPasswordClearBtn(MoreSetupPasswordActivity context) {
        return context.currnetPasswordClearBtn;
    }

    public static ImageView getConfirmPasswordClearBtn(MoreSetupPasswordActivity context) {
        return context.confirmPasswordClearBtn;
    }

    /**
     * Prefers the activated email as type 1 and falls back to the main phone number as type 2,
     * with the main country code included either way. If neither is set, the command is still sent
     * with its type and json left at their defaults, and recoverType keeps its previous value.
     */
    private void recoverPasswordToServer() {
        showWaitingDialog(R.string.wait);
        DTRecoverPasswordCmd c = new DTRecoverPasswordCmd();
        if (DtAppInfo.getInstance().getActivatedEmail() != null && !DtAppInfo.getInstance().getActivatedEmail().isEmpty()) {
            c.type = 1;
            c.json = DTRecoverPasswordCmd.toJsonRep("email", DtAppInfo.getInstance().getActivatedEmail(), DtAppInfo.getInstance().getMainCountryCode());
            c.noCode = noCode;
            recoverType = 1;
        } else if (DtAppInfo.getInstance().getMainWholePhoneNum() != null && !DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()) {
            c.type = 2;
            c.json = DTRecoverPasswordCmd.toJsonRep("phoneNumber", DtAppInfo.getInstance().getMainWholePhoneNum(), DtAppInfo.getInstance().getMainCountryCode());
            c.noCode = noCode;
            recoverType = 2;
        }
        TpClient.getInstance().recoverPassword(c);
    }

    /**
     * Only a result of 1 counts as success. In that case the protection-open flag is cleared, the
     * password hash is saved and, in backup-setup mode, RESULT_OK is returned to the caller before
     * finishing. Any other result shows a toast and leaves the screen open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSetupPasswordEvent(SetupPasswordEvent event) {
        DTRestCallBase resp = (DTRestCallBase)event.getResponse();
        dismissWaitingDialog();
        if (resp.getResult() == 1) {
            Toast.makeText(MoreSetupPasswordActivity.this, R.string.more_setup_password_password_success, Toast.LENGTH_SHORT).show();
            DTMoreLocalInfo.getInstance().setProtectionOpen(false);
            savePasswordToLocal();
            if (witchType.equals(BACKUP_SETUP_PASSWORD)) {
                this.setResult(Activity.RESULT_OK);
            }
            finish();
        } else {
            Toast.makeText(MoreSetupPasswordActivity.this, R.string.more_setup_password_password_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleModifyPasswordEvent(ModifyPasswordEvent event) {
        DTRestCallBase resp = (DTRestCallBase) event.getResponse();
        dismissWaitingDialog();
        if (resp.getResult() == 1) {
            EventTracker.getInstance().sendEvent("password_protection", "modify_password_success", null, 0L);
            Toast toast = Toast.makeText(MoreSetupPasswordActivity.this, R.string.modify_password_success, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // After a successful change, recover mode starts screen protection, resets the
            // wrong-attempt count and its remaining timer to 0, and persists these settings.
            // Activate mode opens the password login screen, and every other mode simply finishes.
            if (witchType.equals(RECOVER_PASSWORD)) {
                startScreenProtection(false);
                DTMoreLocalInfo.getInstance().setPasswordWrongTimes(0);
                DTMoreLocalInfo.getInstance().setPasswordWrongTimmerRemainingTime(0L);
                SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(this);
                finish();
            } else if (witchType.equals(ACTIVATE_PASSWORD)) {
                goToPasswordActivate();
                finish();
            } else {
                finish();
            }
            // This runs after finish(), which only schedules the teardown, so the new hash is
            // still stored and applies to every mode.
            savePasswordToLocal();
        } else {
            EventTracker.getInstance().sendEvent("password_protection", "modify_password_failed", null, 0L);
            Toast.makeText(MoreSetupPasswordActivity.this, R.string.modify_password_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecoverPasswordEvent(RecoverPasswordEvent event) {
        DTRestCallBase resp = (DTRestCallBase) event.getResponse();
        dismissWaitingDialog();
        // On result 1, the access-code request time is recorded and noCode is reset before
        // startToGetAccessCode, so the next screen receives 0. On result 0, noCode is incremented
        // for the next request. Any other result only dismisses the waiting dialog.
        if (resp.getResult() == 1) {
            ActivationManager.getInstance().setLastGetAccessCodeTime(System.currentTimeMillis());
            noCode = 0;
            startToGetAccessCode();
            finish();
        } else if (resp.getResult() == 0) {
            noCode++;
            Toast.makeText(this, "recover password failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleActivatePasswordEvent(ActivatePasswordEvent event) {
        // A null response is treated as a failure. Error code 0 passes the response to
        // ActivationUtil, one specific code shows the wrong-password toast, and every other code
        // shows the generic failure toast.
        DTActivationResponse response = (DTActivationResponse)event.getResponse();
        dismissWaitingDialog();
        if (response == null) {
            Toast.makeText(MoreSetupPasswordActivity.this, R.string.password_activate_failed, Toast.LENGTH_SHORT).show();
        } else {
            if (response.getErrCode() == 0) {
                ActivationUtil.handlePasswordActivation(response, this);
            } else if (response.getErrCode() == 60303) {
                Toast.makeText(MoreSetupPasswordActivity.this, R.string.password_wrong, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MoreSetupPasswordActivity.this, R.string.password_activate_failed, Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Starts protection through the application's main activity when one is held, and otherwise
     * through this activity.
     */
    private void backToScreenProtect() {
        DTActivity activity = (DTActivity)DTApplication.getInstance().getMainActivity();
        if (activity != null) {
            activity.startScreenProtection(false);
        } else {
            startScreenProtection(false);
        }
    }

    private void goToPasswordActivate() {
        // Opens the login screen in "activate" mode with should_finished set to true.
        Intent intent = new Intent(this, PasswordLoginActivity.class);
        intent.putExtra("type", "activate");
        intent.putExtra("should_finished", true);
        startActivity(intent);
    }

    /**
     * A screen is opened only when recoverType is 1 or 2. REORDER_TO_FRONT brings an existing
     * instance of the target activity forward instead of stacking a new one. If the contact has
     * become empty since the request, a toast is shown and no screen opens.
     */
    private void startToGetAccessCode() {
        if (recoverType == 1) {
            Intent intent = new Intent(this, LinkEmailAddressActivity.class);
            intent.putExtra("type", "recoverPassword");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            String emailAddress = DtAppInfo.getInstance().getActivatedEmail();

            if (emailAddress != null && !emailAddress.isEmpty()) {
                intent.putExtra("email", emailAddress);
                intent.putExtra("noCode", noCode);
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.email_is_empty, Toast.LENGTH_SHORT).show();
            }

        } else if (recoverType == 2) {
            Intent intent = new Intent(this, LinkSecondPhoneActivity.class);
            intent.putExtra("from_activity_name", this.getClass().getSimpleName());
            intent.putExtra("type", "recoverPassword");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            String phoneNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("noCode", noCode);
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.phone_is_empty, Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Stores only the MD5 hex digest of the committed password, then persists the settings and
     * marks the application as passed. It does nothing when no password was committed in this
     * instance.
     */
    private void savePasswordToLocal() {
        if (commitedPassword != null && !commitedPassword.isEmpty()) {
            String md5Password = DtUtil.md5HexDigest(commitedPassword);
            DTMoreLocalInfo.getInstance().setLocalPassword(md5Password);
            SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(this);
            DTApplication.getInstance().setPassed(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the on-screen back button in recover mode. The
        // default handling then finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (witchType.equals(RECOVER_PASSWORD)) {
                backToScreenProtect();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if an object is registered twice, so the check guards repeated onResume
        // calls. Because onStop unregisters, result events posted while the screen is stopped do
        // not reach these handlers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
