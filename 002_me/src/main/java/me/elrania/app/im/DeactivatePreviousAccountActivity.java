/*
 * Shows which account a phone number, email or Facebook login is already tied to, checks whether
 * that account may be deactivated, and provides switchElraniaAccount to run the activation again
 * through ActivationManager. onCreate reads the activation details from the intent built by
 * start(), requests the device list and shows a first panel naming the previous account. That
 * panel's continue button swaps in a second panel, whose continue button runs network, call,
 * device-count and credit checks before showing the deactivation warning. The device count arrives
 * later through handleEvent for event 1027 and stays 0 until that reply. Each activation callback
 * with error code 0 records the deactivation in UserManager and shows a success dialog.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallManager;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse.ActivatedUser;
import me.syvovik.app.im.datatype.DTDeviceElement;
import me.elrania.app.im.datatype.DTGetDeviceListResponse;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.elrania.app.im.dialog.ConfirmDialog;
import me.elrania.app.im.dialog.ErrorDialog;
import me.elrania.app.im.facebook.FacebookShareManager;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationListener;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.ActivationManager.ActivationType;
import me.elrania.app.im.manager.CreditManager;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.LayoutUtil;
import me.elrania.app.im.util.NetworkUtil;

public class DeactivatePreviousAccountActivity extends DTActivity implements View.OnClickListener, ResponseListener, ActivationListener {
    /**
     * Holds the panel most recently inflated; each init method replaces it and then looks up its
     * own back and continue views inside it.
     */
    private LinearLayout currentLayout;
    /**
     * Static and public, but rebuilt in every onCreate, so a second instance of this activity
     * replaces the map that the first one pushed its panels into.
     */
    public static Map<Integer, LinearLayout> layoutMap = null;
    private LinearLayout backLayout;
    private Button continueButton;

    private TextView activatedText;
    // ----------------------- For login previous account -----------------------
    private TextView elraniaIdText;
    private TextView displayNameText;
    // ----------------------- End For login previous account -----------------------

    private int deviceCount;

    /**
     * These are filled from the intent in onCreate. Their keys must match the ones written in
     * start(), including "priviousAccount".
     */
    private Intent intent;
    private ActivationType activationType;
    private String previousAccount;
    private String elraniaId;
    private String displayName;
    private String accessCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before getDeviceList is sent so that the reply, event 1027, reaches
        // handleEvent. It is unregistered in onDestroy.
        EventCenter.getInstance().registerListener(1027, this);
        TpClient.getInstance().getDeviceList();
        setContentView(R.layout.rebind_activated_account);
        intent = this.getIntent();
        activationType = (ActivationType) intent.getSerializableExtra("activationType");
        previousAccount = intent.getStringExtra("priviousAccount");
        elraniaId = intent.getStringExtra("elraniaID");
        displayName = intent.getStringExtra("displayName");
        // Only an empty name is replaced by the "unset" label. A null extra stays null and reaches
        // the TextView as it is.
        if ("".equals(displayName)) {
            displayName = getResources().getString(R.string.activated_account_elrania_name_unset);
        }
        accessCode = intent.getStringExtra("accessCode");
        // The map must exist before initLoginPreviousAccount pushes the first panel into it.
        layoutMap = new HashMap<Integer, LinearLayout>();
        this.initLoginPreviousAccount();
        // Adding the listener routes the onActivate* callbacks to this activity until onDestroy
        // removes it.
        ActivationManager.getInstance().addListener(this);
        ActivationManager.getInstance().addActivity(this);
    }

    /**
     * Inflates the first panel into login_account_layout and registers it in layoutMap.
     * EMAIL_LATER and FACEBOOK each get their own wording; every other type, including both phone
     * types and a null type, gets the phone wording.
     */
    private void initLoginPreviousAccount() {
        DTLog.i("DeactivatePreviousAccountActivity", "initLoginPreviousAccount");
        LayoutUtil.inflateInto(this, R.id.login_account_layout, R.layout.login_previous_account);
        currentLayout = (LinearLayout) findViewById(R.id.login_account_layout);
        LayoutUtil.pushLayout(layoutMap, currentLayout);
        backLayout = (LinearLayout) currentLayout.findViewById(R.id.previous_account_back);
        continueButton = (Button) currentLayout.findViewById(R.id.previous_account_continue);
        activatedText = (TextView) currentLayout.findViewById(R.id.bind_phone_activated_text);
        String activatedMsg = null;
        if (activationType == ActivationType.EMAIL_LATER) {
            activatedMsg = getString(R.string.rebind_email_activated_account, previousAccount);
        } else if (activationType == ActivationType.FACEBOOK) {
            activatedMsg = getString(R.string.rebind_facebook_activated_account, previousAccount);
        } else {
            activatedMsg = getString(R.string.rebind_phone_activated_account, previousAccount);
        }
        activatedText.setText(activatedMsg);
        elraniaIdText = (TextView) currentLayout.findViewById(R.id.previous_account_elrania_id);
        displayNameText = (TextView) currentLayout.findViewById(R.id.previous_account_display_name);
        elraniaIdText.setText(elraniaId);
        displayNameText.setText(displayName);
        backLayout.setOnClickListener(this);
        continueButton.setOnClickListener(this);        
    }
    
    /**
     * Inflates the second panel into activated_account_layout and pushes it after the first.
     * backLayout and continueButton now point at this panel's views, so onClick tells the two
     * panels apart only by view id.
     */
    private void initCurrentAccountLayout() {
        DTLog.i("DeactivatePreviousAccountActivity", "initDeactivatedCurrentAccount");
        LayoutUtil.inflateInto(this, R.id.activated_account_layout, R.layout.deactivate_current_account);
        currentLayout = (LinearLayout) findViewById(R.id.activated_account_layout);
        LayoutUtil.pushLayout(layoutMap, currentLayout);
        backLayout = (LinearLayout) currentLayout.findViewById(R.id.deactivate_account_back);
        continueButton = (Button) currentLayout.findViewById(R.id.deactivate_account_continue);
        backLayout.setOnClickListener(this);
        continueButton.setOnClickListener(this);        
    }
        
    /**
     * Does nothing for a null or finishing activity. accessCode must be a decimal integer for the
     * phone and email paths in switchElraniaAccount.
     */
    public static void start(Activity activity, ActivationType activationType, String previousAccount, String elraniaId, String displayName, String accessCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, DeactivatePreviousAccountActivity.class);
        intent.putExtra("activationType", activationType);
        intent.putExtra("priviousAccount", previousAccount);
        intent.putExtra("elraniaID", elraniaId);
        intent.putExtra("displayName", displayName);
        intent.putExtra("accessCode", accessCode);
        
        activity.startActivity(intent);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivationManager.getInstance().removeListener(this);
        EventCenter.getInstance().unregisterListener(this);
        ActivationManager.getInstance().removeActivity(this);
    }

    @Override
    public void handleEvent(int id, Object obj) {
        switch (id) {
            case 1027:
                DTGetDeviceListResponse response = (DTGetDeviceListResponse) obj;
                ArrayList<DTDeviceElement> deviceList = response.getaDevicesAlreadyActived();
                if (deviceList != null) {
                    deviceCount = deviceList.size();
                }
                
                break;
        }
        DTLog.i("DeactivatePreviousAccountActivity", "-- handleEvent, mDeviceCount = " + deviceCount);
    }
    
    @Override
    public void onEventIgnored(int id, Object obj) {
        
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.previous_account_back) {
            if (activationType == ActivationType.FACEBOOK) {
            }
            finish();
        } else if (id == R.id.deactivate_account_back) {
            // Hands the map to LayoutUtil.popLayout, which works on the panels pushed by the two
            // init methods.
            LayoutUtil.popLayout(layoutMap, this);
        } else if (id == R.id.previous_account_continue) {
            initCurrentAccountLayout();
        } else if (id == R.id.deactivate_account_continue) {
            // Without a network none of the checks below run and no dialog from this class
            // appears.
            if (NetworkUtil.checkNetwork(this)) {      
                // An ongoing call stops the flow with the in-call warning before any account
                // check.
                if (CallManager.getInstance().getCurrentCall() != null) {
                    CreditManager.showInCallWarning(this);
                    return;
                }
                // When no devices are known, the free number count takes the place of the device
                // count. Two or more shows the not-last-account warning; exactly one leads to the
                // balance check; zero goes straight to the deactivation warning.
                if (deviceCount == 0) {
                    if (UserManager.getInstance().getFreeNumberCount() >= 2) {
                        showNotLastAccountWarning();
                        return;
                    }

                    if (UserManager.getInstance().getFreeNumberCount() == 1) {
                        // The balance is credit balance divided by credit rate. For example,
                        // 15.009 becomes floor(1500.9)/100 = 15.00, which is not above 15 and
                        // passes, while 15.01 stays 15.01 and is blocked.
                        float balance =  UserManager.getInstance().getCreditBalance() / UserManager.getInstance().getCreditRate();
                        DTLog.d("DeactivatePreviousAccountActivity", "balance=" + balance);
                        // keep two decimal places
                        balance = (float)Math.floor(balance*100)/100;
                        // a balance above 15 blocks deactivation
                        if ((Float.compare(balance, 15) > 0)) {
                            CreditManager.showCreditsRemainWarning(this);
                            return;
                        }
                    }
                } else {
                    // The same rule is applied to the device count: two or more devices means this
                    // is not the last account, and exactly one device triggers the same balance
                    // limit.
                    if (deviceCount >= 2) {
                        showNotLastAccountWarning();
                        return;
                    }

                    if (deviceCount == 1) {
                        float balance =  UserManager.getInstance().getCreditBalance() / UserManager.getInstance().getCreditRate();
                        DTLog.d("DeactivatePreviousAccountActivity", "balance=" + balance);
                        // keep two decimal places
                        balance = (float)Math.floor(balance*100)/100;
                        // a balance above 15 blocks deactivation
                        if ((Float.compare(balance, 15) > 0)) {
                            CreditManager.showCreditsRemainWarning(this);
                            return;
                        }
                    }
                }
                
                // Reached only when every check above has passed.
                this.showDeactivateWarning();
            }
        }
    }
    
    /**
     * Not called within this class. It marks ActivationManager as switching and then starts
     * activation by type: both phone types pass the parsed access code, EMAIL_LATER is sent as
     * EMAIL with previousAccount as the address, and FACEBOOK sets FISRT_PHONENUMBER_CHANGE before
     * binding. Any other type only sets the switching flag. activationType must be non-null,
     * because the log line calls toString on it.
     */
    final void switchElraniaAccount() {
        DTLog.i("DeactivatePreviousAccountActivity", "switchElraniaAccount, type:" + activationType.toString());
        ActivationManager.getInstance().setSwitchingAccount(true);
        if (activationType == ActivationType.FIRST_PHONENUMBER) {
            ActivationManager.getInstance().setActivationType(ActivationType.FIRST_PHONENUMBER);
            ActivationManager.getInstance().activatePhoneNumber(Integer.valueOf(accessCode).intValue());
        } else if (activationType == ActivationType.FISRT_PHONENUMBER_CHANGE) {
            ActivationManager.getInstance().setActivationType(ActivationType.FISRT_PHONENUMBER_CHANGE);
            ActivationManager.getInstance().activatePhoneNumber(Integer.valueOf(accessCode).intValue());
        } else if (activationType == ActivationType.EMAIL_LATER) {
            ActivationManager.getInstance().setActivationType(ActivationType.EMAIL);
            ActivationManager.getInstance().activateEmail(previousAccount, Integer.valueOf(accessCode).intValue());
        } else if (activationType == ActivationType.FACEBOOK) {
            ActivationManager.getInstance().setActivationType(ActivationType.FISRT_PHONENUMBER_CHANGE);
            bindFacebookAccount();
        }
    }

    /**
     * Does nothing when the Facebook session is not logged in, so no activation request is sent
     * and no callback follows.
     */
    private void bindFacebookAccount() {
        if (FacebookShareManager.getInstance().isLoggedIn()) {
            ActivationManager.getInstance().activateFacebook(FacebookShareManager.getInstance().getFacebookId(), FacebookShareManager.getInstance().getAccessToken(), FacebookShareManager.getInstance().getDisplayName());
            AnalyticsTracker.getInstance().trackEvent("activate", "activate");
        }        
    }
    
    /**
     * Both fields stay null until their first dialog is built, and only a dialog that is still
     * showing is dismissed.
     */
    private void dismissDialogs() {
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
    }
    
    /**
     * Not called within this class. It replaces any open dialog with a yes/no confirmation whose
     * buttons go to the DeactivateConfirm listeners.
     */
    final void showDeactivateConfirm() {
        dismissDialogs();
        warningDialog = new ConfirmDialog(this, R.style.dialog,
                getString(R.string.more_warning_deactivate_confirm_title), 
                getString(R.string.more_warning_deactivate_confirm), 
                getString(R.string.yes), getString(R.string.no));
        // Outside touches are disabled, so the dialog closes only through its two buttons.
        warningDialog.setCanceledOnTouchOutside(false);
        warningDialog.show();
        warningDialog.getPositiveButton().setOnClickListener(new DeactivateConfirmYesListener(this));
        warningDialog.getNegativeButton().setOnClickListener(new DeactivateConfirmNoListener(this));
    }

    /**
     * The first dialog shown once all checks in onClick pass; its OK and Cancel buttons go to the
     * DeactivateWarning listeners.
     */
    private void showDeactivateWarning() {
        dismissDialogs();
        warningDialog = new ConfirmDialog(this, R.style.dialog,
                getString(R.string.warning), 
                getString(R.string.more_warning_deactivate), 
                getString(R.string.ok), getString(R.string.cancel));
        warningDialog.setCanceledOnTouchOutside(false);
        warningDialog.show();
        warningDialog.getPositiveButton().setOnClickListener(new DeactivateWarningOkListener(this));
        warningDialog.getNegativeButton().setOnClickListener(new DeactivateWarningCancelListener(this));
    }

    /**
     * Shown when two or more devices, or two or more free numbers, are counted.
     */
    private void showNotLastAccountWarning() {
        dismissDialogs();
        warningDialog = new ConfirmDialog(this, R.style.dialog,
                getString(R.string.warning), 
                getString(R.string.deactive_not_last_content), 
                getString(R.string.ok), getString(R.string.cancel));
        warningDialog.setCanceledOnTouchOutside(false);
        warningDialog.show();
        warningDialog.getPositiveButton().setOnClickListener(new NotLastAccountOkListener(this));
        warningDialog.getNegativeButton().setOnClickListener(new NotLastAccountCancelListener(this));
    }

    /**
     * Shared by the three confirm dialogs, so each new one replaces the reference after
     * dismissDialogs has closed the previous one.
     */
    ConfirmDialog warningDialog;
    ErrorDialog successDialog;
    
    /**
     * Stores the deactivation time and flag in UserManager before the dialog appears, so the state
     * is saved even if OK is never tapped.
     */
    private void showSuccessDialog() {
        dismissDialogs();
        UserManager.getInstance().setDeactivateTime(System.currentTimeMillis());
        UserManager.getInstance().setDeactivated(true);        
        successDialog = new ErrorDialog(this,
        		R.style.dialog,
        		this.getResources().getString(R.string.warning),
        		getResources().getString(R.string.deactivate_ok_cove_elrania),
        		null,
                this.getResources().getString(R.string.ok));
        successDialog.show();
        successDialog.getConfirmButton().setOnClickListener(new SuccessOkListener(this));
    }    
    
    @Override
    public void onRegisterPhoneNumber(DTRegisterPhoneNumberResponse arg0) {
        
    }
    
    @Override
    public void onReplacePrimaryPhoneNumber(DTReplaceRegisterPrimaryPhoneNumberResponse arg0) {
        
    }
    
    @Override
    public void onSwitchDone(boolean arg0) {
        
    }
    
    @Override
    public void onSwitchResult(boolean arg0) {
    }
    
    @Override
    public void onActivateEmailIgnored(DTActivationResponse response) {
        
    }
    
    /**
     * Only error code 0 counts as success; any other code is dropped here without feedback.
     */
    @Override
    public void onActivatePhoneNumber(DTActivationResponse response) {
        DTLog.i("DeactivatePreviousAccountActivity", "onActivatePhoneNumber, response:" + response.toString());
        switch (response.getErrCode() ) {
            case 0:
                UtilSecretary.secretaryWelcomeActivation();
                showSuccessDialog();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onRestCallResponse(DTRestCallBase arg0) {
        
    }
    
    @Override
    public void onRestCallError(DTRestCallBase arg0) {
        
    }
    
    @Override
    public void onRestCallTimeout(DTRestCallBase arg0) {
        
    }
    
    @Override
    public void onRestCallCancel(DTRestCallBase arg0) {
        
    }
    
    @Override
    public void onRestCallFinish(DTRestCallBase arg0) {
        
    }
    
    /**
     * Same handling as the phone and email callbacks: only error code 0 shows the success dialog.
     */
    @Override
    public void onActivateFacebook(DTActivateFacebookResponse response) {
        DTLog.i("DeactivatePreviousAccountActivity", "onActivateFacebook, response:" + response.toString());
        switch (response.getErrCode() ) {
            case 0:
                UtilSecretary.secretaryWelcomeActivation();
                showSuccessDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivateEmail(DTActivationResponse response) {
        DTLog.i("DeactivatePreviousAccountActivity", "onActivateEmail, response:" + response.toString());
        switch (response.getErrCode() ) {
            case 0:
                UtilSecretary.secretaryWelcomeActivation();
                showSuccessDialog();
                break;
            default:
                break;
        }

    }
    
    @Override
    public void onActivatedUsers(int errCode, ArrayList<ActivatedUser> arg1) {
        
    }    
}
