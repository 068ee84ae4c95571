/*
 * Shows whether a Facebook account is linked to the current user and reacts to bind, unbind and
 * profile-upload outcomes that arrive from elsewhere. Link state is read from DtAppInfo into
 * mFacebookLinkState, and displayFacebookAccount then draws the title, name and header from that
 * field, so the state has to be set before the view is drawn. Updates come through three channels,
 * each registered in onCreate and released in onDestroy: ActivationManager listener callbacks,
 * EventBus events delivered on the main thread, and a broadcast receiver for the already-bound and
 * profile-refresh actions. While the login-in-progress flag is set, the back button is blocked.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.FacebookBindAndActivateEvent;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.ActivationManagerListener;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.DTActivateAccountKitResponse;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivateWeChatResponse;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ActivationManagerListener, but only onCheckActivatedUserResult does any work; the
 * other callbacks are empty.
 */
@Deprecated
public class BindFacebookAccountActivity extends DTActivity implements View.OnClickListener, ActivationManagerListener{
    /**
     * Screen name sent to EventTracker once on each onCreate.
     */
    private static final String screenTag = "BindFacebookAccountActivity";
    static final String LOG_TAG = BindFacebookAccountActivity.class.getSimpleName();

    private RelativeLayout mLinkFacebookLayout;
    private LinearLayout mBackBtn;
    private TextView mFacebookAccountTV;
    private TextView mFacebookTitleTV;
    private TextView mHeadTitleTV;
    private String mFacebookName;
    /**
     * Counts profile-upload retries made after failure events. A success event resets it to 0, and
     * it stops growing at 3.
     */
    private int mFacebookUploadTime = 0;
    /**
     * Stays UnLink until updateFacebookLinkState reads the stored Facebook id during onCreate.
     */
    private FacebookLinkState mFacebookLinkState = FacebookLinkState.UnLink;

    public enum FacebookLinkState { Link, UnLink }

    /**
     * Set by beforeLoginFacebookAccount and cleared by afterLoginFacebookAccount, which a bind
     * failure also calls. While it is IsLogining, onBackPressed returns without finishing.
     */
    private CustomKeyEventState mKeyEventState = CustomKeyEventState.NotLogining;
    public enum CustomKeyEventState { IsLogining, NotLogining }


    /**
     * One receiver handles both actions; onCreate registers it twice, once for each filter.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TZLog.i(LOG_TAG, "mBroadcastReceiver..." + intent.getAction());
            if( intent.getAction().equals(BroadcastAction.FACEBOOK_ALREADY_BIND) ){
                DialogUtil.showFacebookAlreadyBindedDialog(BindFacebookAccountActivity.this);
            }else if( intent.getAction().equals(BroadcastAction.REFRESH_PROFILE) ){
                // A refresh re-reads the bound id before redrawing, because displayFacebookAccount
                // draws only from mFacebookLinkState.
                updateFacebookLinkState();
                displayFacebookAccount();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_link_facebook_account);
        EventTracker.getInstance().sendScreenView(screenTag);

        mLinkFacebookLayout = (RelativeLayout) this.findViewById(R.id.rl_bind_facebook_layout);
        mBackBtn = (LinearLayout)this.findViewById(R.id.bind_facebook_back);
        mFacebookAccountTV = (TextView)this.findViewById(R.id.tv_bind_facebook);
        mFacebookTitleTV = (TextView)this.findViewById(R.id.bind_facebook_title);
        mHeadTitleTV = (TextView)this.findViewById(R.id.bind_title);

        mLinkFacebookLayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

        ActivationManager.getInstance().addListener(this);

        // The link state has to be resolved first, because displayFacebookAccount branches on the
        // field this call sets.
        updateFacebookLinkState();
        displayFacebookAccount();
        registerEventBus();

        // Registration comes after the views are found and drawn, so a broadcast that arrives from
        // now on has views to update.
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.FACEBOOK_ALREADY_BIND));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.REFRESH_PROFILE));
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onCreate. A single unregisterReceiver call releases the
        // receiver for both filters it was registered with.
        ActivationManager.getInstance().removeListener(this);
        unRegisterEventBus();
        this.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    public void loginFacebook(){
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a login this only logs. The back press itself is held back in onBackPressed, and
        // this method always hands off to the default handling.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if(mKeyEventState == CustomKeyEventState.IsLogining) {
                TZLog.i(LOG_TAG, "now is logining, can't press back button.");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void beforeLoginFacebookAccount(){
        mKeyEventState = CustomKeyEventState.IsLogining;
    }

    private void afterLoginFacebookAccount(){
        mKeyEventState = CustomKeyEventState.NotLogining;
    }

    private void displayFacebookAccount(){
        if (mFacebookLinkState == FacebookLinkState.Link) {
            mFacebookTitleTV.setVisibility(View.VISIBLE);
            // The name is read from the profile on every call, so a REFRESH_PROFILE broadcast
            // picks up a changed name.
            mFacebookName = MyProfileMgr.getMyProfile().facebookName;
            mFacebookAccountTV.setText(mFacebookName);
            // Sets the same header strings as updateFacebookLinkState. The header therefore
            // matches the state even on the unbind path, which sets the state directly and does
            // not call that method.
            mHeadTitleTV.setText(R.string.more_change_facebook_account);
        } else {
            mFacebookTitleTV.setVisibility(View.GONE);
            mFacebookAccountTV.setText(getString(R.string.more_link_facebook_account));
            mHeadTitleTV.setText(R.string.more_link_facebook_account_title);
        }
    }

    private void updateFacebookLinkState() {
        // Any bound Facebook id other than the empty string counts as linked.
        if (!"".equals(DtAppInfo.getInstance().getBindFacebookId())) {
            mFacebookLinkState = FacebookLinkState.Link;
            mHeadTitleTV.setText(R.string.more_change_facebook_account);
        } else {
            mFacebookLinkState = FacebookLinkState.UnLink;
            mHeadTitleTV.setText(R.string.more_link_facebook_account_title);
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because its branches touch views, dialogs and toasts. Actions must
     * match these exact strings; an action that matches none of them is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFacebookBindAndActivateEvent(FacebookBindAndActivateEvent event) {
        String action = event.getmAction();
        if (action.equals("FACEBOOK_BIND_ACCOUNT_COMPELTE")) {
            // nothing to update once binding completes
        } else if (action.equals("FACEBOOK_BIND_FAILED")) {
            TZLog.i(LOG_TAG, "Facebook account bind failed.");
            // Clears the login flag so the back button works again, then marks the account
            // unlinked.
            afterLoginFacebookAccount();
            mFacebookLinkState = FacebookLinkState.UnLink;
        } else if (action.equals("FACEBOOK_UNBIND_SUCCESS")) {
            TZLog.i(LOG_TAG, "Facebook account unbind success.");
            dismissWaitingDialog();
            // Blanks the profile's Facebook name and uploads the profile before redrawing with the
            // unlinked layout.
            unBindFacebookAccount();
            mFacebookLinkState = FacebookLinkState.UnLink;
            displayFacebookAccount();
        } else if (action.equals("FACEBOOK_UNBIND_FAILED")) {
            TZLog.i(LOG_TAG, "Facebook account unbind failed.");
            dismissWaitingDialog();
            Toast.makeText(BindFacebookAccountActivity.this,
                    R.string.logout_facebook_account_fail, Toast.LENGTH_SHORT).show();
        } else if (action.equals("FACEBOOK_BIND_UPLOAD_MYPROFILE_SUCCESS")) {
            TZLog.i(LOG_TAG, "Facebook property upload to my profile complete.");
            mFacebookUploadTime = 0;
        } else if (action.equals("FACEBOOK_BIND_UPLOAD_MYPROFILE_FAILED")) {
            TZLog.i(LOG_TAG, "Facebook property upload to my profile failed. do it again.");
            // Example: the first failure raises the counter from 0 to 1 and retries, and the
            // second raises it from 1 to 2. The third raises it from 2 to 3 and also stores the
            // upload-failed flag. A fourth failure hits this check and returns without retrying. A
            // success event in between resets the count to 0.
            if (mFacebookUploadTime == 3) {
                return;
            }
            ContactManager.UpdateMyProfile();
            mFacebookUploadTime++;
            if (mFacebookUploadTime == 3) {
                SharedPreferencesUtil.saveMyProfileUploadFailedFlag(true);
            }
        }
    }

    private void unBindFacebookAccount() {
        // Blanks the cached name so that neither the redraw nor the uploaded profile carries it,
        // then saves and uploads the profile.
        MyProfileMgr.getMyProfile().facebookName = "";
        MyProfileMgr.saveAndUploadMyProfile();
    }

    @Override
    public void onBackPressed() {
        if(mKeyEventState == CustomKeyEventState.IsLogining) {
            TZLog.i(LOG_TAG, "now is logining, can't press back button.");
            return;
        }
        finish();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the back row is handled here. A click on the link row, whose listener is also this
        // activity, matches no branch and does nothing.
        if (viewId == R.id.bind_facebook_back) {
            finish();
        }
    }


    /**
     * Set to true once a check with searchType 4 returns at least one activated user. Nothing in
     * this activity sets it back to false.
     */
    private boolean mIsFacebookAccountBindToAnExistElraniaAccount = false;
    /**
     * Holds the result of comparing the stored Elrania ID with the returned users' ids, as
     * computed in the loop in onCheckActivatedUserResult.
     */
    private boolean isSameElraniaID = false;
    @Override
    public void onCheckActivatedUserResult(int searchType, ArrayList<DTCheckActivatedUserResponse.ActivatedUser> activatedUsers) {
        TZLog.i(LOG_TAG, "onCheckActivatedUserResult, searchType =  " + searchType);
        // Only results for searchType 4 are handled. Other searches leave the waiting dialog open
        // and both flags untouched.
        if (searchType == 4) {
            dismissWaitingDialog();
            // A null or empty list leaves both flags at their previous values.
            if (activatedUsers != null && activatedUsers.size() > 0) {
                mIsFacebookAccountBindToAnExistElraniaAccount = true;
                String elraniaId = DtAppInfo.getInstance().getElraniaID();
                for (DTCheckActivatedUserResponse.ActivatedUser activatedUser : activatedUsers) {
                    // Each pass overwrites the flag, so after the loop it holds only the
                    // comparison for the last user in the list. The id is turned into a string to
                    // compare it with the stored Elrania ID.
                    isSameElraniaID = elraniaId.equals("" + activatedUser.elraniaId);
                }
            }
        }
    }

    /**
     * The remaining ActivationManagerListener callbacks have empty bodies on this screen.
     */
    @Override
    public void onRegisterEmail(boolean succeed) {
    }

    public void onRegisterPhoneNumberTimeout() {
    }

    @Override
    public void onRegisterEmailLater(DTRestCallBase request) {
    }

    @Override
    public void onRegister(boolean succeed) {
    }

    public void onRegisterDeviceTimeout() {
    }

    @Override
    public void onActivateWeChat(DTActivateWeChatResponse response) {
    }

    @Override
    public void onActivateFacebook(DTActivateFacebookResponse response) {
    }

    public void onActivateFacebookTimeout() {
    }

    @Override
    public void onActivateAccountKit(DTActivateAccountKitResponse response) {
    }

    @Override
    public void onActivateEmail(DTActivationResponse response) {
    }

    @Override
    public void onActivatePhoneNumber(DTActivationResponse response) {
    }

    public void onActivatePhoneNumberTimeout() {
    }

    @Override
    public void onActivateDevice(DTActivationResponse response) {
    }

    public void onActivateDeviceTimeout() {
    }

    @Override
    public void onActivatePhoneNumberChange(DTRestCallBase response) {
    }

    @Override
    public void onRegisterPhoneNumberLater(DTRegisterPhoneNumberResponse response) {
    }

    @Override
    public void onActivatePhoneNumberLater(DTRestCallBase response) {
    }

    @Override
    public void onActivateSecondPhoneNumber(DTRestCallBase response) {
    }

    @Override
    public void onActivateEmailLater(DTRestCallBase response) {
    }

    @Override
    public void onRegisterPhoneNumberChange(DTReplaceRegisterPrimaryPhoneNumberResponse response) {
    }


    public void toBindFacebookAccountWithJustLoginFacebookAccount(){
    }
}
