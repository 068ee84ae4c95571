/*
 * Shows the account's main number and its second number, each prefixed with "+", or an add hint
 * when no second number is stored. Tapping the main row opens the number detail. Tapping the add
 * row either starts LinkSecondPhoneActivity or opens an unbind dialog handled by
 * SecondPhoneConfirmListener and SecondPhoneCancelListener. unregisterSecondPhone sends
 * DTUnregisterSecondPhoneNumberCmd through TpClient under a 30-second progress. The reply arrives
 * as event 526: on success it may restore the main phone number, redraws both labels, and moves on
 * to linking when pendingAction asks for it. Event registration and the SECOND_PHONE_BIND_ACTION
 * receiver span onCreate to onDestroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.syvovik.app.im.datatype.DTRestCallBase;
import me.elrania.app.im.datatype.DTUnregisterSecondPhoneNumberCmd;
import me.elrania.app.im.dialog.UnbindDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationReporter;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.NetworkUtil;

public class MoreBindSecondPhoneNumActivity extends DTActivity implements View.OnClickListener, ResponseListener {
    private static String TAG = "MoreBindSecondPhoneNumActivity";
    static int ACTION_UNBIND = 1;
    static int ACTION_LINK = 2;
    private LinearLayout backView;
    private RelativeLayout addLayout;
    private TextView addPhoneView;
    private RelativeLayout mainLayout;
    private TextView mainPhoneView;
    /**
     * Checked only after a successful reply; ACTION_LINK moves on to LinkSecondPhoneActivity.
     */
    int pendingAction = ACTION_UNBIND;
    
    private BroadcastReceiver unbindReceiver = new SecondPhoneUnbindReceiver(this);
    /**
     * Set when the second number being removed equals the current phone number. Nothing here sets
     * it back to false, so it stays true for the rest of this activity's life.
     */
    private boolean unbinding = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_first_bind);
        // Registered before any request is sent, so the 526 reply is received; onDestroy removes
        // both this registration and the receiver.
        EventCenter.getInstance().register(526, this);
        registerReceiver(unbindReceiver, new IntentFilter(BroadcastActions.SECOND_PHONE_BIND_ACTION));
        initViews();
        setListeners();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DTLog.i(TAG, "onDestory...");
        EventCenter.getInstance().unregister(this);
        unregisterReceiver(unbindReceiver);
    }
    
    private void initViews() {
        backView = (LinearLayout) findViewById(R.id.bind_back);
        mainPhoneView = (TextView) findViewById(R.id.bind_main_phone_tv);
        mainLayout = (RelativeLayout) findViewById(R.id.bind_first_main_layout);
        addLayout = (RelativeLayout) findViewById(R.id.bind_first_add_layout);
        addPhoneView = (TextView) findViewById(R.id.bind_first_add_tv);
    }
    
    private void setListeners() {
        backView.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        // Runs last in setListeners, after initViews has found the text views it fills.
        applyStoredLanguage();
    }
    
    public void applyStoredLanguage() {
        // A stored whole number "15550100000" is shown as "+15550100000".
        mainPhoneView.setText("+" + UserManager.getInstance().getWholePhoneNumber());
        // Only an exact empty string counts as no second number.
        if ("".equals(UserManager.getInstance().getSecondPhone())) {
            String secondPhoneString = getString(R.string.more_bind_first_add);
            addPhoneView.setText(secondPhoneString);
        } else {
            addPhoneView.setText("+" + UserManager.getInstance().getSecondPhone());
        }
    }
    
    private void showAddPhoneDialog() {
        if ("".equals(UserManager.getInstance().getSecondPhone())) {
            Bundle extras = new Bundle();
            extras.putInt("TypeLinkPhone", 2);
            Intent intent = new Intent(MoreBindSecondPhoneNumActivity.this, LinkSecondPhoneActivity.class);
            intent.putExtras(extras);
            startActivity(intent);
            // Finishing here means Back from the link screen does not return to this screen.
            finish();
        } else {
            // The second number goes in the phone slot and the email slot is null, the opposite of
            // the email screen's call.
            UnbindDialog dialog = ActivationReporter.createUnbindDialog(this, UserManager.getInstance().getSecondPhone(), null);
            dialog.show();
            dialog.getConfirmButton().setOnClickListener(new SecondPhoneConfirmListener(this, dialog));
            dialog.getCancelButton().setOnClickListener(new SecondPhoneCancelListener(this, dialog));
        }
    }
    
    final void unregisterSecondPhone() {
        // Without a network, nothing is sent, the flag is untouched and no progress is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            String secondPhone = UserManager.getInstance().getSecondPhone();
            String phoneNumber = UserManager.getInstance().getPhoneNumber();
            // secondPhone is checked for null before comparing; a match means the account's
            // current number is the one being unbound.
            if (secondPhone != null && secondPhone.equals(phoneNumber)) {
                unbinding = true;
            }
            showDeactivatingProgress();
            DTUnregisterSecondPhoneNumberCmd cancelCmd = new DTUnregisterSecondPhoneNumberCmd();
            // The command carries the second number exactly as stored, without the "+" added for
            // display.
            cancelCmd.setWholePhoneNumber(UserManager.getInstance().getSecondPhone());
            TpClient.getInstance().unregisterSecondPhoneNumber(cancelCmd);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.bind_back) {
            finish();
        } else if (viewId == R.id.bind_first_add_layout) {
            showAddPhoneDialog();
        } else if (viewId == R.id.bind_first_main_layout) {
            String phoneNumberString = UserManager.getInstance().getWholePhoneNumber();
            // A null or empty main number leaves the tap with no effect.
            if (phoneNumberString != null && !phoneNumberString.isEmpty()) {
                ActivityLauncher.openNumberDetail(this, phoneNumberString, true);
            }
        }
    }

    @Override
    public void onEvent(int eventId, Object object ) {
        switch (eventId) {
        case 526:
            // The payload for event 526 is expected to be a DTRestCallBase.
            handleUnregisterResponse((DTRestCallBase) object);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onMessageEvent(int eventId, Object object) {
    }
    
    private void handleUnregisterResponse(DTRestCallBase baseCmd) {
        // Loading is dismissed for every reply; a non-zero error code changes nothing else.
        dismissLoading();
        if (baseCmd.getErrCode() == 0) {
            // The main number was the linked second number: restore it from the whole phone number
            if (unbinding) {
                String mainPhone = UserManager.getInstance().getWholePhoneNumber();
                if (mainPhone != null) {
                    // Only replaced when a whole phone number is stored.
                    UserManager.getInstance().replacePhoneNumber(mainPhone);
                }
            }
            // Redraws both labels from UserManager, so a cleared second number shows the add hint
            // again.
            applyStoredLanguage();
            if (pendingAction == ACTION_LINK) {
                startActivity(new Intent(this, LinkSecondPhoneActivity.class));
                finish();
            }
        } 
    }
    
    private void showDeactivatingProgress() {
        // The progress times out after 30000 ms, and then UnregisterTimeoutCallback runs.
        showLoadingWithMessage(30000, me.elrania.app.im.core.R.string.deactivating, new UnregisterTimeoutCallback(this));
    }
}
