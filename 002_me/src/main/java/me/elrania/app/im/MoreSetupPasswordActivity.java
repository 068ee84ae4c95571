/*
 * Provides one screen for four password-lock flows, chosen by the "type" intent extra: "setup",
 * "modify", "recover" and "activate". The extra decides which fields show, which command the OK
 * button sends through TpClient, and what happens when the reply arrives. Replies come back as
 * EventBus events and are handled in the onEventMainThread overloads while the activity is
 * registered (from onResume to onStop). The new password typed before sending is kept in a field,
 * so the response handlers can store its MD5 digest in PasswordLockManager once the server accepts
 * it.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import me.elrania.app.im.activation.ActivationHandler;
import me.elrania.app.im.analytics.AnalyticsLogger;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.elrania.app.im.datatype.DTModifyPasswordCmd;
import me.elrania.app.im.datatype.DTModifyPasswordResponse;
import me.elrania.app.im.datatype.DTRecoverPasswordCmd;
import me.elrania.app.im.datatype.DTRecoverPasswordResponse;
import me.elrania.app.im.datatype.DTSetupPasswordCmd;
import me.elrania.app.im.datatype.DTSetupPasswordResponse;
import me.elrania.app.im.dialog.AlertDialogHelper;
import me.elrania.app.im.event.ActivatePasswordEvent;
import me.elrania.app.im.event.ModifyPasswordEvent;
import me.elrania.app.im.event.RecoverPasswordEvent;
import me.elrania.app.im.event.SetupPasswordEvent;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.PasswordLockManager;
import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.CacheCleaner;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.NetworkChecker;

public class MoreSetupPasswordActivity extends DTActivity implements View.OnClickListener, ActionMode.Callback {
	private static String TAG = "MoreSetupPasswordActivity";

	private LinearLayout backLayout;
	
	private RelativeLayout currentLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout confirmLayout;
	ImageView currentClearButton;
	ImageView clearButton;
	ImageView confirmClearButton;

    private EditText currentPasswordEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private TextView titleView;
	private Button okButton;
	
	/**
	 * Captured from the new-password field when a setup or modify command is sent, and read back
	 * by saveNewPassword when the reply arrives.
	 */
	private String newPassword;
	/**
	 * Only set for "recover" and "activate"; it is sent as the current password in place of
	 * anything the user types.
	 */
	private String password;
	/**
	 * Set by recoverPassword2 to 1 for email or 2 for phone, and read by openRecoverVerification;
	 * it stays 0 if neither contact is stored.
	 */
	private int recoverType;
	
	private String type;
	/**
	 * Counts failed recover requests and is sent as noCode; a success resets it to 0.
	 */
	private int retryCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsLogger.getInstance().trackView("more_myaccount");
		setContentView(R.layout.more_setup_password);
		loadIntentExtras();
		// Without a type the activity is already finishing; the views depend on it
		if (type == null) {
			return;
		}
		initViews();
	}

	private void loadIntentExtras() {
		type = getIntent().getStringExtra("type");
		if (type == null) {
			Toast.makeText(this, "unknow error!!!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		else if (type.equals("recover") || type.equals("activate")) {
			password = getIntent().getStringExtra("password");
		}
	}

	private void initViews() {
		currentLayout = (RelativeLayout)findViewById(R.id.setup_password_password_current_layout);
		passwordLayout = (RelativeLayout)findViewById(R.id.setup_password_password_layout);
		confirmLayout = (RelativeLayout)findViewById(R.id.setup_password_password_confirm_layout);
		
		backLayout = (LinearLayout) findViewById(R.id.setup_password_back);
		backLayout.setOnClickListener(this);
		
		currentClearButton = (ImageView)findViewById(R.id.setup_password_password_current_clear_btn);
		currentClearButton.setOnClickListener(this);
		clearButton = (ImageView)findViewById(R.id.setup_password_password_clear_btn);
		clearButton.setOnClickListener(this);
		confirmClearButton = (ImageView)findViewById(R.id.setup_password_password_confirm_clear_btn);
		confirmClearButton.setOnClickListener(this);
		
		okButton = (Button) findViewById(R.id.setup_password_ok_btn);
		okButton.setOnClickListener(this);
		
		passwordEdit = (EditText)findViewById(R.id.setup_password_password_edit);
		passwordEdit.setTypeface(Typeface.SANS_SERIF);
		passwordEdit.setCustomSelectionActionModeCallback(this);
        passwordEdit.addTextChangedListener(new NewPasswordWatcher(this));
		
        currentPasswordEdit = (EditText)findViewById(R.id.setup_password_password_current);
        currentPasswordEdit.setTypeface(Typeface.SANS_SERIF);
        currentPasswordEdit.setCustomSelectionActionModeCallback(this);
        currentPasswordEdit.addTextChangedListener(new CurrentPasswordWatcher(this));
        
        confirmEdit = (EditText)findViewById(R.id.setup_password_password_confirm);
        confirmEdit.setTypeface(Typeface.SANS_SERIF);
        confirmEdit.setCustomSelectionActionModeCallback(this);
        confirmEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
        
        titleView = (TextView)findViewById(R.id.setup_password_title);
        
        updateLayoutForType();
	}
	
    /**
     * Only the "modify" flow shows the current-password row, and it gives the parent a weight of
     * 3.0 against 1.8 for the other flows to make room for it. "activate" reuses the recover
     * title. An unknown type changes neither visibility nor weight, but the params are still
     * applied.
     */
    private void updateLayoutForType() {
    	LinearLayout parent = (LinearLayout)currentLayout.getParent();
        // The weight is changed on the shared params object and only takes effect when
        // setLayoutParams is called again below.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)parent.getLayoutParams();
    	if (type.equals("modify")) {
    		currentLayout.setVisibility(View.VISIBLE);
    		params.weight = 3.0f;
    		titleView.setText(R.string.modify_password);
    	} else if (type.equals("setup")) {
    		currentLayout.setVisibility(View.GONE);
    		params.weight = 1.8f;
    		titleView.setText(R.string.more_setup_password);
    	} else if (type.equals("recover")) {
    		currentLayout.setVisibility(View.GONE);
    		params.weight = 1.8f;
    		titleView.setText(R.string.recover_password);
    	} else if (type.equals("activate")) {
    		currentLayout.setVisibility(View.GONE);
    		params.weight = 1.8f;
    		titleView.setText(R.string.recover_password);
    	}
    	parent.setLayoutParams(params);
    }
	
	protected void onStart() {
		super.onStart();
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * A result of 1 is success: it turns the lock on, stores the hash of the typed password and
	 * closes the screen. Any other result keeps the screen open so the user can retry.
	 */
	public void onEventMainThread(SetupPasswordEvent event) {
		DTSetupPasswordResponse resp = event.getResponse();
		dismissWaitingDialog();
		if (resp.getResult() == 1) {
			Toast.makeText(this, R.string.more_setup_password_password_success, Toast.LENGTH_SHORT).show();
			PasswordLockManager.getInstance().setPasswordEnabled(true);
			this.saveNewPassword();
			finish();
		}
		else {
			Toast.makeText(this, R.string.more_setup_password_password_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In the recover flow the lock is hidden first. The key event still goes to the superclass
		// afterwards, so default back handling also runs.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (type.equals("recover")) { 
				this.returnToPreviousPage();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Hides the password lock on whatever activity the application reports as current, and falls
	 * back to this one when none is reported.
	 */
	private void returnToPreviousPage() {
		DTActivity activity = (DTActivity) DTApplication.getInstance().getCurrentActivity();
    	if (activity != null) {
    		activity.setPasswordLockVisible(false);
    	}
    	else {
    		setPasswordLockVisible(false);
    	}  
	}
	
	/**
	 * A null response and any non-zero error show the generic activation failure. Error code 60303
	 * is the one case mapped to the wrong-password message. Only errCode 0 is passed to
	 * ActivationHandler.
	 */
	public void onEventMainThread(ActivatePasswordEvent event) {
		DTActivationResponse resp = event.getResponse();
		
		dismissWaitingDialog();
		if (resp == null) {
			Toast.makeText(this, R.string.password_activate_failed, Toast.LENGTH_SHORT).show();
			return;
		} 
		
		if (resp.getErrCode() != 0 )  {
			
			if (resp.getErrCode() == 60303) {
				Toast.makeText(this, R.string.password_wrong, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.password_activate_failed, Toast.LENGTH_SHORT).show();
			}
			
			return;
		} 
		
		ActivationHandler.handleActivationSuccess(resp, this);
	}
	
	/**
	 * On success the follow-up depends on the flow. "recover" hides the lock, zeroes the
	 * wrong-password count and lock time, and clears the cache. "activate" opens
	 * PasswordLoginActivity. finish() only requests the close, so saveNewPassword below still runs
	 * in every branch.
	 */
	public void onEventMainThread(ModifyPasswordEvent event) {
		DTModifyPasswordResponse resp = event.getResponse();
		dismissWaitingDialog();
		if (resp.getResult() == 1) {
			AnalyticsLogger.getInstance().trackEvent("password_protection", "modify_password_success", null, 0L);
			Toast toast = Toast.makeText(this, R.string.modify_password_success, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			if (type.equals("recover")) {
				setPasswordLockVisible(false);
				PasswordLockManager.getInstance().setWrongPasswordCount(0);
				PasswordLockManager.getInstance().setLockedTime(0L);
				CacheCleaner.clean(this);
				finish();
			} else if (type.equals("activate")) {
				startPasswordLoginActivity();
				finish();
			} else { 
				finish();
			}
			this.saveNewPassword();
		} else {
			AnalyticsLogger.getInstance().trackEvent("password_protection", "modify_password_failed", null, 0L);
			Toast.makeText(this, R.string.modify_password_failed, Toast.LENGTH_SHORT).show();
		}	
	}
	
	
	/**
	 * Passes "activate" and should_finished=true so the login screen knows which flow it was
	 * opened from.
	 */
	private void startPasswordLoginActivity() {
		Intent intent = new Intent(this, PasswordLoginActivity.class);
		intent.putExtra("type", "activate");
		intent.putExtra("should_finished", true);
		this.startActivity(intent);
	}
	
	/**
	 * Handles the back link, the OK button and the three clear icons.
	 */
	public void onClick(View v) {
		int btnId = v.getId();
		
		if (btnId == R.id.setup_password_back) {
			if (type.equals("recover")) {
				this.returnToPreviousPage();
			} 
			finish();
		} else if (btnId == R.id.setup_password_ok_btn) {
			// The && short-circuits: when no network is reported, the inputs are not validated and
			// no dialog is shown.
			if (NetworkChecker.isNetworkAvailable(this) && this.validateInputs()) {
				if (type.equals("setup")) {
					setupPassword2();
				}
				else if (type.equals("modify")) {
					// The typed current password is only checked locally. The stored hash, not the
					// typed text, is what goes to the server as the current password.
					if (this.isCurrentPasswordCorrect()) {
						modifyPassword2(PasswordLockManager.getInstance().getPasswordHash());
					}
					else {	
						this.showCurrentPasswordErrorDialog();
					}
				} else if (type.equals("recover") || type.equals("activate")) {
					modifyPassword2(password);
				}
			}
		} else if (btnId == R.id.setup_password_password_clear_btn) {
			passwordEdit.setText("");
		} else if (btnId == R.id.setup_password_password_confirm_clear_btn) {
			confirmEdit.setText("");
		} else if (btnId == R.id.setup_password_password_current_clear_btn) {
			currentPasswordEdit.setText("");
		}
	}
	
	/**
	 * Registration is guarded because onResume can run repeatedly without an onStop in between,
	 * and registering twice would fail.
	 */
	@Override 
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	/**
	 * Returns true only when the digest of the typed text is non-null, non-empty and equal to the
	 * stored hash. A null stored hash therefore always gives false.
	 */
	private boolean isCurrentPasswordCorrect() {
		String inputPassword = DtUtil.md5HexDigest(currentPasswordEdit.getText().toString());
		String currentPassword = PasswordLockManager.getInstance().getPasswordHash();
		if (inputPassword!=null && !inputPassword.isEmpty() && inputPassword.equals(currentPassword)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Only a non-empty captured password is saved. The local hash is replaced, the cache is
	 * cleared and the application is marked as password-checked, so the new lock does not prompt
	 * again at once.
	 */
	private void saveNewPassword() {
		if (this.newPassword != null && !this.newPassword.isEmpty()) {
		    PasswordLockManager.getInstance().setPasswordHash(DtUtil.md5HexDigest(this.newPassword));
		    CacheCleaner.clean(this);
		    DTApplication.getInstance().setPasswordChecked(true);
		}
	}
	
	/**
	 * Email is preferred over phone when both are stored. If neither is present, cmd.type and
	 * cmd.json are left at their defaults and recoverType stays 0, yet the command is still sent.
	 * The reply lands in onEventMainThread(RecoverPasswordEvent).
	 */
	final void recoverPassword2() {
		showWaitingDialog(R.string.wait);
		DTRecoverPasswordCmd cmd = new DTRecoverPasswordCmd();
        if (SettingsManager.getInstance().getEmail() != null && !SettingsManager.getInstance().getEmail().isEmpty()) {
            cmd.type = 1;
            cmd.json = DTRecoverPasswordCmd.toJsonRep("email", SettingsManager.getInstance().getEmail(), SettingsManager.getInstance().getElraniaId());
            cmd.noCode = retryCount;
            recoverType = 1;
        }
        else if (SettingsManager.getInstance().getPhoneNumber() != null && !SettingsManager.getInstance().getPhoneNumber().isEmpty()) {
            cmd.type = 2;
            cmd.json = DTRecoverPasswordCmd.toJsonRep("phoneNumber", SettingsManager.getInstance().getPhoneNumber(), SettingsManager.getInstance().getElraniaId());
            cmd.noCode = retryCount;
            recoverType = 2;
        }
        TpClient.getInstance().recoverPassword(cmd);
	}
	
	/**
	 * Unregistering here means replies that arrive while the screen is stopped are not handled by
	 * this activity.
	 */
	protected void onStop() {
		super.onStop();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * Result 1 records the request time, resets the retry counter and opens the verification
	 * screen. Result 0 increments retryCount, so the next request carries noCode=1, then 2, and so
	 * on. Other results only dismiss the waiting dialog.
	 */
	public void onEventMainThread(RecoverPasswordEvent event) {
		DTRecoverPasswordResponse resp = event.getResponse();
		
		dismissWaitingDialog();
		if (resp.getResult() == 1) {
			ActivationManager.getInstance().setRecoverPasswordTime(System.currentTimeMillis());
			retryCount = 0;
			this.openRecoverVerification();
			this.finish();
		}
		else if (resp.getResult() == 0) {
			retryCount++;
			Toast.makeText(this, "recover password failed", Toast.LENGTH_SHORT).show(); 
		}
	}
	
	/**
	 * retryCount has already been reset to 0 by the caller, so noCode is passed as 0 here.
	 * REORDER_TO_FRONT brings an existing instance of the target screen forward rather than
	 * stacking a new one. The contact is read again, and if it is now empty a toast is shown
	 * instead of opening the screen.
	 */
	private void openRecoverVerification() {
        if (recoverType == 1) { //email
            Intent intent = new Intent(this, LinkEmailAddressForPasswordProtectionActivity.class); 
            intent.putExtra("type", "recoverPassword");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            String email = SettingsManager.getInstance().getEmail();
            if (email!=null && !email.isEmpty()) {
                intent.putExtra("email", email);
                intent.putExtra("noCode", retryCount);
                this.startActivity(intent);
            } else {
            	Toast.makeText(this, R.string.email_is_empty, Toast.LENGTH_SHORT).show(); 
            }
        }
        else if (recoverType == 2) { // phone
            Intent intent = new Intent(this, LinkPhoneForPasswordProtectionActivity.class); 
            intent.putExtra("type", "recoverPassword");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            String phoneNumber = SettingsManager.getInstance().getPhoneNumber();
            if (phoneNumber!=null && !phoneNumber.isEmpty()) {
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("noCode", retryCount);
                this.startActivity(intent);
            } else {
            	Toast.makeText(this, R.string.phone_is_empty, Toast.LENGTH_SHORT).show(); 
            }
        }
	}
	
	/**
	 * The "forget password" button goes to ForgetPasswordClickListener and the OK button to
	 * CurrentPasswordErrorOkListener; both get this activity.
	 */
	private void showCurrentPasswordErrorDialog() {
		AlertDialogHelper.showTwoButtonDialog(MoreSetupPasswordActivity.this, 
			null, 
			getResources().getString(R.string.password_current_error_tip), 
			null, 
			getResources().getString(R.string.forgetpassword), 
			new ForgetPasswordClickListener(this), 
			getResources().getString(R.string.ok),
			new CurrentPasswordErrorOkListener(this));
	}
	
	/**
	 * The new password is sent as typed. Only its MD5 digest is stored locally, and only after the
	 * server replies with success.
	 */
	private void setupPassword2() {
		showWaitingDialog(R.string.wait);
		DTSetupPasswordCmd cmd = new DTSetupPasswordCmd();
		this.newPassword = passwordEdit.getText().toString();
		cmd.password = newPassword;
		
		TpClient.getInstance().setupPassword(cmd);
	}
	
	/**
	 * currentPass is the stored hash in the modify flow, or the "password" extra for recover and
	 * activate. userId is parsed with Long.valueOf, which throws NumberFormatException on a
	 * non-numeric value.
	 */
	private void modifyPassword2(String currentPass) {
		showWaitingDialog(R.string.wait);
		DTModifyPasswordCmd cmd = new DTModifyPasswordCmd();
		this.newPassword = passwordEdit.getText().toString();
		cmd.currentPassword = currentPass;
		cmd.newPassword = newPassword;
		cmd.userId = Long.valueOf(SettingsManager.getInstance().getUserId());
		
		TpClient.getInstance().modifyPassword(cmd);
	}
	
	/**
	 * The length must be within 6 to 16 characters inclusive: 5 or 17 fails, while 6 and 16 pass.
	 * The new and confirm fields must also match exactly. On either failure both fields are
	 * cleared and a one-button dialog explains why.
	 */
	private boolean validateInputs() {
		boolean res = false;
		int length = passwordEdit.getText().toString().length();
		if (length < 6 || length > 16) {
			showAlertDialog(getResources().getString(R.string.more_setup_password), getResources().getString(R.string.more_setup_password_length_tip), 
					"OK");
			passwordEdit.setText("");
			confirmEdit.setText("");
		} else if (!passwordEdit.getText().toString().equals(confirmEdit.getText().toString())) {
			showAlertDialog(getResources().getString(R.string.more_setup_password), getResources().getString(R.string.more_setup_password_confirm_tip), "OK");
			passwordEdit.setText("");
			confirmEdit.setText("");
		} else {
			res = true;
		}
		
		return res;
	}
	
	private void showAlertDialog(String title, String message, String buttonStr) {
		AlertDialogHelper.showOneButtonDialog(MoreSetupPasswordActivity.this, 
				title, 
				message, 
				null, 
				buttonStr, 
			    new AlertOkListener(this));
	}

	/**
	 * Returning false cancels the text-selection action mode, so the copy/cut/paste bar does not
	 * appear on the three password fields that use this callback.
	 */
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	public void onDestroyActionMode(ActionMode mode) {

	}
}
