/*
 * Shown while activating an account that is already tied to a previous account: the first page
 * shows that account's id, display name and a message chosen by activation type. Continue swaps in
 * a second page about deactivating the current account, whose continue button runs checks:
 * network, an ongoing call, the number of activated devices and the balance. Passing them leads
 * through one or two dialogs to switchElraniaAccount, which sets the activation type on
 * ActivationManager and starts activation with the access code. The device count comes from event
 * 1027, requested in onCreate and stored in handleEvent. A successful activation callback shows a
 * final dialog that records the login time and exits the app. Listeners added in onCreate are
 * removed in onDestroy.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.ActivationManager.ActivationType;
import me.elrania.app.im.manager.ActivationManagerListener;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DeactivateMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ShortcutBadger;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTActivateAccountKitResponse;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivateWeChatResponse;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse;
import me.syvovik.app.im.datatype.DTDeviceElement;
import me.elrania.app.im.datatype.DTGetDeviceListResponse;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class DeactivatePreviousAccountActivity extends DTActivity implements Event, View.OnClickListener, ActivationManagerListener {

    private static final String tag = "DeactivatePreviousAccountActivity";

    /**
     * Intent extra keys; start() writes all five and onCreate reads them back.
     */
    public static final String PRIVIOUS_ACCOUNT = "priviousAccount";
    public static final String ACTIVATION_TYPE = "activationType";

    public static final String ELRANIA_ID = "elraniaID";
    public static final String DISPLAY_NAME = "displayName";

    /**
     * The access code is later parsed with Integer.valueOf, so the extra must hold a decimal
     * integer string; null or any other text throws NumberFormatException at activation time.
     */
    public static final String ACCESS_CODE = "accessCode";

    private ActivationType activationType;
    private TextView previousElraniaIDTV;
    private TextView previousElraniaDisplayNameTV;
    private TextView previousElraniaTextTV;
    private String priviousAccount;

    private String previousElraniaID;
    private String previousElraniaDisplayName;
    private String mAccessCode;
    /**
     * Stays 0 until event 1027 brings a non-null device list; onClick treats 0 as "use DtAppInfo's
     * device count instead".
     */
    private int mDeviceCount;
    private Intent intent;

    /**
     * These three fields are reassigned when the second page is built, so they always refer to the
     * page shown last.
     */
    private LinearLayout mCurrentLayout;
    private LinearLayout mTopBack;
    private Button mContinueBtn;
    /**
     * Static and recreated in every onCreate; holds the pages added by Tools.PutMap and is handed
     * to Tools.ClearMapToFirst when the second page's back button is pressed.
     */
    public static Map<Integer, LinearLayout> deactivatedMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1027: device list event
        UIMgr.getInstance().registerActivityEvent(1027, this);
        // The event is registered on the line above before this request is sent, so the reply
        // cannot arrive unheard.
        TpClient.getInstance().getDeviceList();
        setContentView(R.layout.rebind_activated_account);
        EventTracker.getInstance().trackActivity(tag);
        intent = getIntent();

        activationType = (ActivationType) intent.getSerializableExtra(ACTIVATION_TYPE);
        priviousAccount = intent.getStringExtra(PRIVIOUS_ACCOUNT);
        previousElraniaID = intent.getStringExtra(ELRANIA_ID);
        previousElraniaDisplayName = intent.getStringExtra(DISPLAY_NAME);
        // Only an empty string is replaced by the "name unset" text; a missing extra stays null.
        if ("".equals(previousElraniaDisplayName)) {
            previousElraniaDisplayName = getResources().getString(R.string.activated_account_elrania_name_unset);
        }
        mAccessCode = intent.getStringExtra(ACCESS_CODE);
        // The map must exist before initLoginPreviousAccount stores the first page in it.
        deactivatedMap = new HashMap<Integer, LinearLayout>();
        initLoginPreviousAccount();
        // Registering as listener is what routes the onActivate... callbacks below to this
        // activity.
        ActivationManager.getInstance().addListener(this);
        ActivationManager.getInstance().onParentActivityCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivationManager.getInstance().removeListener(this);
        UIMgr.getInstance().unregisterActivityEvent(this);
        ActivationManager.getInstance().onParentActivityDestroy(this);
    }

    private void initDeactivatedCurrentAccount() {
        TZLog.i(tag, "initDeactivatedCurrentAccount");
        // Adds the deactivate page into activated_account_layout and records it in the page map,
        // then rewires back and continue to that page's buttons.
        Tools.AddPageView(this, R.id.activated_account_layout, R.layout.deactivate_current_account);
        mCurrentLayout = (LinearLayout) findViewById(R.id.activated_account_layout);
        Tools.PutMap(deactivatedMap, mCurrentLayout);
        mTopBack = (LinearLayout) mCurrentLayout.findViewById(R.id.deactivate_account_back);
        mContinueBtn = (Button) mCurrentLayout.findViewById(R.id.deactivate_account_continue);
        mTopBack.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
    }

    private void initLoginPreviousAccount() {
        TZLog.i(tag, "initLoginPreviousAccount");
        Tools.AddPageView(this, R.id.login_account_layout, R.layout.login_previous_account);
        mCurrentLayout = (LinearLayout) findViewById(R.id.login_account_layout);
        Tools.PutMap(deactivatedMap, mCurrentLayout);
        mTopBack = (LinearLayout) mCurrentLayout.findViewById(R.id.previous_account_back);
        mContinueBtn = (Button) mCurrentLayout.findViewById(R.id.previous_account_continue);
        previousElraniaTextTV = (TextView) mCurrentLayout.findViewById(R.id.bind_phone_activated_text);

        String textString;
        // EMAIL_LATER and FACEBOOK get their own messages; every other type, including both
        // phone-number types, gets the phone message, each formatted with the previous account.
        if (activationType == ActivationType.EMAIL_LATER) {
            textString = getString(R.string.rebind_email_activated_account, priviousAccount);
        } else if (activationType == ActivationType.FACEBOOK) {
            textString = getString(R.string.rebind_facebook_activated_account, priviousAccount);

        } else {
            textString = getString(R.string.rebind_phone_activated_account, priviousAccount);
        }

        previousElraniaTextTV.setText(textString);
        previousElraniaIDTV = (TextView) mCurrentLayout.findViewById(R.id.previous_account_elrania_id);
        previousElraniaDisplayNameTV = (TextView) mCurrentLayout.findViewById(R.id.previous_account_display_name);
        previousElraniaIDTV.setText(previousElraniaID);
        previousElraniaDisplayNameTV.setText(previousElraniaDisplayName);

        mTopBack.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
    }

    /**
     * Static helpers used by the dialog button listeners to reach the instance's private methods.
     */
    public static void confirmDeactivate(DeactivatePreviousAccountActivity deactivatePreviousAccountActivity) {
        deactivatePreviousAccountActivity.showDialogForConfirmDeactive();
    }

    public static void switchAccount(DeactivatePreviousAccountActivity deactivatePreviousAccountActivity) {
        deactivatePreviousAccountActivity.switchElraniaAccount();
    }

    /**
     * Last confirmation before switching; it appears only with a network connection and while the
     * app is in the foreground, otherwise nothing is shown and the flow stops here.
     */
    private void showDialogForConfirmDeactive() {
        if (ToolsForConnect.CheckNetworkStatus(this) && !DTApplication.getInstance().isAppInBackground()) {
            CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.more_warning_deactivate_confirm_title),
                    getString(R.string.more_warning_deactivate_confirm)
                    , null, getString(R.string.yes)
                    , new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            DeactivatePreviousAccountActivity.switchAccount(DeactivatePreviousAccountActivity.this);
                        }
                    }, getString(R.string.no)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Runs only while the app is in the foreground; the same timestamp is stored in memory and in
     * preferences, and the account is marked activated before the dialog appears.
     */
    private void showDialogForDeactivatedOK() {
        if (!DTApplication.getInstance().isAppInBackground()) {
            long currentTime = System.currentTimeMillis();
            DtAppInfo.getInstance().setLoginLastTime(currentTime);
            SharedPreferencesUtil.SaveLoginLastTime(currentTime);

            DtAppInfo.getInstance().setIsActivated(true);
            CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning),
                    getString(R.string.deactivate_ok_cove_elrania)
                    , null, getString(R.string.ok)
                    , new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // OK clears the launcher badge to 0 and then exits the whole app.
                            ShortcutBadger.setBadge(DeactivatePreviousAccountActivity.this, 0);
                            DtUtil.exit();
                        }
                    });
        }
    }

    /**
     * First warning on the normal path; OK opens the confirmation dialog, so the user accepts two
     * dialogs before the account is switched.
     */
    private void showDialogForEnableDeactive() {
        if (ToolsForConnect.CheckNetworkStatus(this) && !DTApplication.getInstance().isAppInBackground()) {
            CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning),
                    getString(R.string.more_warning_deactivate)
                    , null, getString(R.string.ok)
                    , new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            DeactivatePreviousAccountActivity.confirmDeactivate(DeactivatePreviousAccountActivity.this);
                        }
                    }, getString(R.string.cancel)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Shown when two or more devices are active; its OK goes straight to switchAccount, skipping
     * the confirmation dialog.
     */
    private void showDialogForNoteBeforDeactive() {
        if (ToolsForConnect.CheckNetworkStatus(this) && !DTApplication.getInstance().isAppInBackground()) {
            CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning),
                    getString(R.string.deactive_not_last_content)
                    , null, getString(R.string.ok)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            switchAccount(DeactivatePreviousAccountActivity.this);
                        }
                    }

                    , getString(R.string.cancel)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );

        }
    }

    /**
     * Launcher used by other screens; a null or finishing caller starts nothing.
     */
    public static void start(Activity activity,
                             ActivationManager.ActivationType activationType,
                             String priviousAccount,
                             String previousElraniaID,
                             String previousElraniaDisplayName,
                             String accessCode) {
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, DeactivatePreviousAccountActivity.class);
        intent.putExtra(ACTIVATION_TYPE, activationType);
        intent.putExtra(PRIVIOUS_ACCOUNT, priviousAccount);
        intent.putExtra(ELRANIA_ID, previousElraniaID);
        intent.putExtra(DISPLAY_NAME, previousElraniaDisplayName);
        intent.putExtra(ACCESS_CODE, accessCode);

        activity.startActivity(intent);
    }

    private void switchElraniaAccount() {
        TZLog.i(tag, "switchElraniaAccount" + ", type:" + activationType.toString());
        // The switch flag is set for every type before the type-specific branch, including types
        // that match no branch below.
        ActivationManager.getInstance().setSwitchElraniaAccount(true);

        if (activationType == ActivationType.FIRST_PHONENUMBER) {
            ActivationManager.getInstance().setActivationType(ActivationType.FIRST_PHONENUMBER);
            // Both phone-number types pass their own type through and activate with the intent's
            // access code.
            ActivationManager.getInstance().activate(Integer.valueOf(mAccessCode));
        } else if (activationType == ActivationType.FISRT_PHONENUMBER_CHANGE) {
            ActivationManager.getInstance().setActivationType(ActivationType.FISRT_PHONENUMBER_CHANGE);
            ActivationManager.getInstance().activate(Integer.valueOf(mAccessCode));

        } else if (activationType == ActivationType.EMAIL_LATER) {
            // EMAIL_LATER is activated as EMAIL.
            ActivationManager.getInstance().setActivationType(ActivationType.EMAIL);

            // A non-empty re-activation code stored in DtAppInfo replaces the intent's code; if
            // the stored code is null or "", the intent's code is used.
            String accessCode = DtAppInfo.getInstance().getReActivatedAccessCode();
            if (accessCode == null || "".equals(accessCode)) {
                //do nothing
            } else {
                mAccessCode = accessCode;
            }
            ActivationManager.getInstance().activateEmail(priviousAccount, Integer.valueOf(mAccessCode));

        } else if (activationType == ActivationType.FACEBOOK) {
            // The FACEBOOK type is registered as FISRT_PHONENUMBER_CHANGE before handing over to
            // toActivationFacebook.
            ActivationManager.getInstance().setActivationType(ActivationType.FISRT_PHONENUMBER_CHANGE);
            toActivationFacebook();
        }
    }

    private void toActivationFacebook() {

    }

    @Override
    public void handleRefreshUI(int requestID, Object result) {

    }

    @Override
    public void handleEvent(int eventType, Object result) {
        // 1027: device list event
        if (eventType == 1027) {
            // Only event 1027 is handled; a null device list leaves the previous count unchanged.
            DTGetDeviceListResponse response = (DTGetDeviceListResponse) result;
            ArrayList<DTDeviceElement> deviceList = response.aDevicesAlreadyActived;
            if (deviceList != null) {
                mDeviceCount = deviceList.size();
            }
        }
        TZLog.i(tag, "-- handleEvent" + ", mDeviceCount = " + mDeviceCount);
    }

    @Override
    public void onActivateAccountKit(DTActivateAccountKitResponse response) {

    }

    public void onActivateDeviceTimeout() {

    }

    public void onActivatePhoneNumberTimeout() {

    }


    @Override
    public void onCheckActivatedUserResult(int errorCode, ArrayList<DTCheckActivatedUserResponse.ActivatedUser> matchDtidList) {

    }

    @Override
    public void onActivatePhoneNumberLater(DTRestCallBase request) {

    }

    @Override
    public void onActivateSecondPhoneNumber(DTRestCallBase request) {

    }

    @Override
    public void onActivateEmailLater(DTRestCallBase request) {

    }

    public void onActivateFacebookTimeout() {

    }

    public void onRegisterPhoneNumberTimeout() {

    }

    public void onRegisterDeviceTimeout() {

    }

    @Override
    public void onActivateWeChat(DTActivateWeChatResponse response) {

    }

    @Override
    public void onRegisterPhoneNumberLater(DTRegisterPhoneNumberResponse response) {

    }

    @Override
    public void onRegisterPhoneNumberChange(DTReplaceRegisterPrimaryPhoneNumberResponse response) {

    }

    @Override
    public void onActivateEmail(DTActivationResponse response) {
        TZLog.i(tag, "onActivateEmail" + ", response:" + response.toString());

        // Error code 0 means success; any other code shows nothing on this screen.
        if (response.getErrCode() == 0) {
            // The welcome message from the secretary is sent only to users who are not newly
            // registered.
            if (!SharedPreferenceUtilVariousStatus.getIsUserNewRegister()) {
                UtilSecretary.secretaryWelcomeActivation();
            }

            showDialogForDeactivatedOK();
        }
    }

    @Override
    public void onActivateFacebook(DTActivateFacebookResponse response) {
        TZLog.i(tag, "onActivateFacebook" + ", response:" + response.toString());

        // Same success handling as onActivateEmail.
        if (response.getErrCode() == 0) {
            if (!SharedPreferenceUtilVariousStatus.getIsUserNewRegister()) {
                UtilSecretary.secretaryWelcomeActivation();
            }

            showDialogForDeactivatedOK();
        }
    }

    @Override
    public void onActivatePhoneNumber(DTActivationResponse response) {
        TZLog.i(tag, "onActivatePhoneNumber" + ", response:" + response.toString());

        // Same success handling as onActivateEmail.
        if (response.getErrCode() == 0) {
            if (!SharedPreferenceUtilVariousStatus.getIsUserNewRegister()) {
                UtilSecretary.secretaryWelcomeActivation();
            }

            showDialogForDeactivatedOK();
        }
    }

    @Override
    public void onActivateDevice(DTActivationResponse response) {

    }

    @Override
    public void onRegisterEmail(boolean response) {

    }

    @Override
    public void onRegisterEmailLater(DTRestCallBase request) {

    }

    @Override
    public void onRegister(boolean response) {

    }

    @Override
    public void onActivatePhoneNumberChange(DTRestCallBase request) {

    }

    @Override
    public void onClick(View v) {
        // Each branch returns after handling its button; ids that match no branch do nothing.
        int id = v.getId();
        if (id == R.id.previous_account_back) {
            finish();
            return;
        }

        if (id == R.id.deactivate_account_back) {
            // Back on the deactivate page goes through the page map rather than finishing the
            // activity.
            Tools.ClearMapToFirst(deactivatedMap, this);
            return;
        }

        if (id == R.id.previous_account_continue) {
            // Continue on the first page builds the deactivate page on top of it.
            initDeactivatedCurrentAccount();
            return;
        }

        if (id == R.id.deactivate_account_continue) {

            // Without a network connection the tap is ignored without a message.
            if (!ToolsForConnect.CheckNetworkStatus(this)) {
                return;
            }
            // During an ongoing call only DeactivateMgr's in-call dialog is shown and none of the
            // checks below run.
            if (DTCallManager.getInstance().getCurrentCall() != null) {
                DeactivateMgr.ShowDialogInCallForDeactivateMyself(this);
            } else {
                // A count of 0 means the device list event has not arrived or held no devices, so
                // the app-wide count from DtAppInfo is used with the same rules.
                if (mDeviceCount == 0) {
                    if (DtAppInfo.getInstance().getDeviceCounts() >= 2) {
                        showDialogForNoteBeforDeactive();
                        return;
                    } else if (DtAppInfo.getInstance().getDeviceCounts() == 1) {
                        // The balance in credits is divided by the exchange ratio and cut down to
                        // two decimals with floor, e.g. 1600 / 100 = 16.00 blocks deactivation,
                        // while 1500.9 / 100 = 15.009 becomes 15.00 and passes.
                        float balance = DtAppInfo.getInstance().getBalance() / DtAppInfo.getInstance().getCreditExchangeRatio();
                        TZLog.d(tag, "balance=" + balance);
                        float truncatedBalance = (float) Math.floor(balance * 100) / 100;
                        // Float.compare(x, 15f) > 0 blocks only amounts strictly above 15; exactly
                        // 15.00 continues to the warning dialog.
                        if (Float.compare(truncatedBalance, 15f) > 0) {
                            DeactivateMgr.showCanotDeacviteDeviceDialogWithBalance(this);
                            return;
                        }
                    }
                } else {
                    // Same rules as the fallback branch above, applied to the count from the
                    // device list event.
                    if (mDeviceCount >= 2) {
                        showDialogForNoteBeforDeactive();
                        return;
                    } else if (mDeviceCount == 1) {
                        float balance = DtAppInfo.getInstance().getBalance() / DtAppInfo.getInstance().getCreditExchangeRatio();
                        TZLog.d(tag, "balance=" + balance);
                        float truncatedBalance = (float) Math.floor(balance * 100) / 100;
                        if (Float.compare(truncatedBalance, 15f) > 0) {
                            DeactivateMgr.showCanotDeacviteDeviceDialogWithBalance(this);
                            return;
                        }
                    }
                }
                // Reached with one device and a balance of at most 15, or with a device count of 0
                // from both sources.
                showDialogForEnableDeactive();
            }
            return;
        }
    }

}
