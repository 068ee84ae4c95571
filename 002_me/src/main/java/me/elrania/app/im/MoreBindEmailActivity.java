/*
 * Shows the email bound to the account, or a link hint when there is none, and lets the user
 * unbind it. Tapping the row opens LinkEmailAddressActivity when no email is stored; otherwise it
 * opens an unbind dialog whose buttons use UnbindConfirmListener and UnbindCancelListener.
 * unregisterEmail2 shows a 30-second progress and sends DTUnregisterEmailCmd through TpClient. The
 * reply arrives through EventCenter as event 782 and is handled in handleUnregisterResponse. The
 * event registration and the EMAIL_BIND_ACTION receiver last from onCreate to onDestroy.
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
import me.elrania.app.im.datatype.DTUnregisterEmailCmd;
import me.elrania.app.im.dialog.UnbindDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationReporter;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.NetworkUtil;

public class MoreBindEmailActivity extends DTActivity implements View.OnClickListener, ResponseListener {
    private static String TAG = "MoreBindEmailActivity";
    static int ACTION_UNBIND = 1;
    static int ACTION_LINK = 2;
    private LinearLayout backView;
    private TextView emailView;
    private RelativeLayout emailLayout;
    /**
     * Read only after a successful unregister reply: ACTION_LINK then continues to the link
     * screen, while the default ACTION_UNBIND just stays and refreshes.
     */
    int pendingAction = ACTION_UNBIND;
    
    private BroadcastReceiver unbindReceiver = new UnbindBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_myprofile_bind_email);
        // Registered before any request can be sent, so the 782 reply cannot be missed; onDestroy
        // removes it.
        EventCenter.getInstance().register(782, this);
        // Paired with unregisterReceiver in onDestroy, because a receiver left registered after
        // the activity is destroyed leaks it.
        registerReceiver(unbindReceiver, new IntentFilter(BroadcastActions.EMAIL_BIND_ACTION));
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
        backView = (LinearLayout) findViewById(R.id.bind_email_back);
        emailLayout = (RelativeLayout) findViewById(R.id.rl_bind_email_layout);
        emailView = (TextView) findViewById(R.id.tv_bind_email);
    }
    
    private void setListeners() {
        backView.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        refreshEmailText();
    }
    
    final void refreshEmailText() {
        // Guards calls made before initViews has set the view.
        if (emailView != null) {
            // getEmail is assumed to be non-null; an empty string means no email is bound.
            if (UserManager.getInstance().getEmail().isEmpty()) {
                emailView.setText(R.string.more_myprofile_bing_email_link_hint);
            } else {
                emailView.setText(UserManager.getInstance().getEmail());
            }
        }
    }
        
    private void showUnbindDialog() {
        if (UserManager.getInstance().getEmail().isEmpty()) {
            Intent intent = new Intent(this, LinkEmailAddressActivity.class);
            this.startActivity(intent);
            // Finishing here means Back from the link screen does not return to this screen.
            this.finish();
        } else {
            UnbindDialog dialog = ActivationReporter.createUnbindDialog(this, null, UserManager.getInstance().getEmail());
            dialog.show();
            dialog.getConfirmButton().setOnClickListener(new UnbindConfirmListener(this, dialog));
            dialog.getCancelButton().setOnClickListener(new UnbindCancelListener(this, dialog));
        }
    }
    
    final void unregisterEmail2() {
        // Without a network, nothing is sent and no progress or message is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showDeactivatingProgress();
            DTUnregisterEmailCmd cancelCmd = new DTUnregisterEmailCmd();
            cancelCmd.setEmailAddress(UserManager.getInstance().getEmail());
            TpClient.getInstance().unregisterEmail(cancelCmd);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_email_back) {
            this.finish();
        } else if (v.getId() == R.id.rl_bind_email_layout) {
            showUnbindDialog();
        }
    }

    @Override
    public void onEvent(int eventId, Object object ) {
        switch (eventId) {
        case 782:
            // The payload for event 782 is expected to be a DTRestCallBase.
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
        DTLog.i(TAG, "handleUnregisterEmailResponse : " + baseCmd.toString());
        // Loading is dismissed for every reply. A non-zero error code leaves the stored email and
        // the screen unchanged.
        dismissLoading();
        if (baseCmd.getErrCode() == 0) {
            // Clearing the stored email makes refreshEmailText show the link hint, and the next
            // row tap opens the link screen.
            UserManager.getInstance().setEmail("");
            refreshEmailText();
            if (pendingAction == ACTION_LINK) {
                startActivity(new Intent(this, LinkEmailAddressActivity.class));
                finish();
            }
        } 
    }
    
    private void showDeactivatingProgress() {
        // The progress times out after 30000 ms, and then DeactivateTimeoutCallback runs.
        showLoadingWithMessage(30000, R.string.deactivating, new DeactivateTimeoutCallback(this));
    }
}
