/*
 * Account settings screen that shows the linked phone number, the email and WeChat rows, the
 * profile photo, the devices entry and a local password-protection toggle. onCreate binds views
 * and registers two broadcast receivers plus the EventBus, and onDestroy undoes both
 * registrations. onStart attaches listeners and refreshes row titles, and onResume syncs the
 * toggle and the activation badge. Row texts come from the DtAppInfo singleton. Login and
 * disconnect broadcasts enable or dim the link rows. The protection flag lives in DTMoreLocalInfo
 * and is persisted through SharedPreferenceUtilMoreSettings whenever the toggle changes.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.ActivateLaterEvent;
import me.elrania.app.im.event.BindWeChatSuccess;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.headimg.HeadImgMgr.HeaderType;
import me.elrania.app.im.layouts.ReconnectingLayout.ReconnectingLayoutState;
import me.elrania.app.im.manager.AccountKitAndWeChatManager;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.CountryAppAuthConfigManager;
import me.elrania.app.im.manager.CountryAppAuthConfigManager.ResultCallback;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.manager.PreCheckActionsCallbackWrapper;
import me.elrania.app.im.newprofile.activity.NewProfileActivity;
import me.elrania.app.im.phonenumber.sharecallplan.PackagePurchaseForShareCallPlanActivity;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class MoreMyAccountActivity extends DTActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Serves both as the log tag and as the screen name passed to trackScreen in onCreate.
     */
    private static String tag = "MoreMyAccountActivity";

    private TextView linkEmailTextView, linkPhoneNumberTextView;
    private TextView linkFacebookTextView;
    private TextView tvActivateEmailSymbol;
    private ImageView ivBindEmailRedDot;
    private RelativeLayout linkEmailLayout, linkPhoneNumberLayout,
            linkFacebookLayout;
    private RelativeLayout myProfileLayout, myProfileLayout2, myDeviceLayout;
    private RelativeLayout setupPasswordLayout;
    private TextView setupPasswordLayoutText;
    private ToggleButton protectionBtn;
    private ImageView bindPhoneBadge;
    private RelativeLayout passwordProtectionLayout;
    private View setupPasswordDivider;
    private LinearLayout mBackLayout;
    private ImageView mPhotoImageView;
    /**
     * Refers to this same activity once onCreate runs; anonymous callbacks read it through the
     * static getActivity accessor.
     */
    private DTActivity mActivity;
    private Resources mRes;
    private RelativeLayout linkWeChatLayout;
    private TextView moreLinkWechatText;

    public MoreMyAccountActivity() {
    }
    public static void start(Context context) {
        Intent intent = new Intent(context, MoreMyAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Receivers registered without a handler deliver onReceive on the main thread, so no
        // broadcast is handled before onCreate returns and initMoreMyAccount has bound every view
        // field.
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen(tag);
        // The layout must be set before initMoreMyAccount, because each findViewById there looks
        // up ids in more_my_account.
        setContentView(R.layout.more_my_account);
        // Registration enables the two @Subscribe methods below; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        mActivity = this;

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BroadcastAction.ACTIVATE_EMAIL_LATER);
        mIntentFilter.addAction(BroadcastAction.UNREGISTER_EAMIL_SUCCESS);
        mIntentFilter.addAction(BroadcastAction.BIND_EMAIL_CHANGED);
        mIntentFilter.addAction(BroadcastAction.MY_PROFILE_CHANGED_NOTIFICATION);
        mIntentFilter.addAction(BroadcastAction.REFRESH_PROFILE);

        registerReceiver(mBroadcastReceiver, mIntentFilter);
        IntentFilter appLoginIntent = new IntentFilter();
        appLoginIntent.addAction(BroadcastAction.APP_LOGIN_SUCCESS);
        appLoginIntent.addAction(BroadcastAction.APP_DISCONNECTED);
        registerReceiver(mAppLoginReceiver, appLoginIntent);

        initMoreMyAccount();
        mRes = getResources();
        // initProfile also runs in onStart, so on first launch the head image is requested twice:
        // once here and once in onStart.
        initProfile();
        // Phone-row visibility is set inside the callback, so the row keeps its layout default
        // until the config manager answers.
        initView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Running in onStart refreshes the phone and email titles each time the user returns from
        // a child screen such as MoreBindEmailActivity.
        setListenerForMyAccount();

        MyProfileMgr.UploadMyProfileWhenLastUploadFailed();

        initProfile();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are registered unconditionally in onCreate, so unregistering them here
        // matches one-to-one.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(mAppLoginReceiver);
    }

    private int duplicateDevices = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart, so a password set or cleared in MoreSetupPasswordActivity is
        // reflected when this screen comes back.
        checkProtectionBtnState();
        refreshBadge();
    }

    /**
     * Hides the phone badge whatever the event carries; refreshBadge on the next onResume shows it
     * again if needActivate still returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleActivateLaterEvent(ActivateLaterEvent message) {
        TZLog.i(tag, "onEventMainThread message data changed");
        bindPhoneBadge.setVisibility(View.GONE);
    }

    /**
     * Title priority: the activated email, then the verify prompt when an unverified email is
     * pending, then the link prompt. Example: activated email empty and unverified email non-empty
     * gives more_veiry_email_address.
     */
    private void setLinkeEmailItemTitle() {
        // The view field stays null until initMoreMyAccount has run.
        if (linkEmailTextView == null) {
            return;
        }
        final String email = DtAppInfo.getInstance().getActivatedEmail();
        if (email != null && !email.equals("")) {
            linkEmailTextView.setText(DtAppInfo.getInstance().getActivatedEmail());
        } else {
            // isEmpty is called directly on the result, so getUnverifiedEmail must return non-null
            // here.
            if (DtAppInfo.getInstance().getUnverifiedEmail().isEmpty()) {
                linkEmailTextView.setText(R.string.more_link_email_address);
            } else {
                linkEmailTextView.setText(R.string.more_veiry_email_address);
            }
        }
        // The red dot wins over the symbol. If no hint is due and no email is bound, both views
        // keep their current visibility.
        if(DtUtil.canShowBindEmailHint()){
            ivBindEmailRedDot.setVisibility(View.VISIBLE);
            tvActivateEmailSymbol.setVisibility(View.GONE);
        } else if(DtAppInfo.getInstance().isEmailBind()){
            tvActivateEmailSymbol.setVisibility(View.GONE);
            ivBindEmailRedDot.setVisibility(View.GONE);
        }
    }

    private void setLinkFacebookItemTitle() {
    }

    /**
     * A pending unverified number takes priority even when a main number exists. Otherwise the
     * main number is shown, or the link prompt when that is empty.
     */
    private void setLinkPhoneNumberTitle() {
        if (linkPhoneNumberTextView == null) {
            return;
        }
        if (!DtAppInfo.getInstance().getUnverifiedPhoneNumber().isEmpty()) {
            linkPhoneNumberTextView.setText(R.string.more_verify_your_phone_number);
        } else {
            if (DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()) {
                linkPhoneNumberTextView.setText(R.string.more_link_your_phone_number);
            } else {
                linkPhoneNumberTextView.setText(DtAppInfo.getInstance().getMainWholePhoneNum());
            }
        }
    }

    /**
     * Static accessors take an instance and reach its private members; the anonymous receivers and
     * callbacks below call them.
     */
    public static DTActivity getActivity(MoreMyAccountActivity activity) {
        return activity.mActivity;
    }

    public static RelativeLayout getLinkPhoneNumberLayout(MoreMyAccountActivity activity) {
        return activity.linkPhoneNumberLayout;
    }

    public static void refreshPhoneNumberTitle(MoreMyAccountActivity activity) {
        activity.setLinkPhoneNumberTitle();
    }

    public static void refreshFacebookItemTitle(MoreMyAccountActivity activity) {
        activity.setLinkFacebookItemTitle();
    }

    /**
     * Titles are refreshed before listeners are attached. Because this runs from onStart,
     * listeners are reassigned each time the screen becomes visible.
     */
    private void setListenerForMyAccount() {

        setLinkPhoneNumberTitle();
        setLinkeEmailItemTitle();
        setLinkFacebookItemTitle();

        mBackLayout.setOnClickListener(this);
        myProfileLayout2.setOnClickListener(this);
        myProfileLayout.setOnClickListener(this);
        myDeviceLayout.setOnClickListener(this);
        linkPhoneNumberLayout.setOnClickListener(this);
        linkEmailLayout.setOnClickListener(this);
        linkFacebookLayout.setOnClickListener(this);
        setupPasswordLayout.setOnClickListener(this);
        // With this listener attached, later programmatic setChecked calls that change the state
        // also reach onCheckedChanged.
        protectionBtn.setOnCheckedChangeListener(this);
        linkWeChatLayout.setOnClickListener(this);

        // Runs on every onStart, not only on first creation.
        ActivationManager.getInstance().queryUnverifiedEmailValidatedAfterDeviceActivated();

        // Rows are dimmed at once when not logged in; when logged in, their state is left as is
        // until an APP_LOGIN_SUCCESS or APP_DISCONNECTED broadcast arrives.
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            setNetworkConnectionState(ReconnectingLayoutState.DISCONNECTED);
        }
    }

    /**
     * An empty main number opens LinkSecondPhoneActivity with TypeLinkPhone 1 and the caller's
     * simple name, "MoreMyAccountActivity". Otherwise it opens the screen for the existing number.
     */
    private void onClickLinkPhoneNumber() {
        if (DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putInt("TypeLinkPhone", 1);
            Intent intent = new Intent(this, LinkSecondPhoneActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("from_activity_name", this.getClass().getSimpleName());
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, MoreBindSecondPhoneNumActivity.class);
            startActivity(intent);
        }
    }

    private void onClickLinkEmailAddress() {
        // Records the click time and hides the red dot immediately instead of waiting for
        // setLinkeEmailItemTitle to run again.
        SharedPreferencesUtil.setBindEmailSettingClickTime(System.currentTimeMillis());
        ivBindEmailRedDot.setVisibility(View.GONE);
        Intent intent = new Intent(this, MoreBindEmailActivity.class);
        startActivity(intent);
    }

    private void onClickLinkFacebookAccount() {
        Intent intent = new Intent(this, BindFacebookAccountActivity.class);
        startActivity(intent);
    }

    private void onClickLinkWeChatAccount() {
        Intent intent = new Intent(this, BindWeChatAccountActivity.class);
        startActivity(intent);
    }

    /**
     * Handles the five actions registered in onCreate. The two email-activation actions refresh
     * both titles, and profile changes refresh only the phone title.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(BroadcastAction.ACTIVATE_EMAIL_LATER)) {
                updateUI();
            } else if (intent.getAction().equals(BroadcastAction.UNREGISTER_EAMIL_SUCCESS)) {
                updateUI();
            } else if (intent.getAction().equals(BroadcastAction.BIND_EMAIL_CHANGED)) {
                final String email = DtAppInfo.getInstance().getActivatedEmail();
                // The symbol is hidden only when no activated email remains; a non-empty email
                // leaves its visibility unchanged.
                if (email == null || email.length() == 0) {
                    getActivateEmailSymbol(MoreMyAccountActivity.this).setVisibility(View.GONE);
                }

            } else if (BroadcastAction.MY_PROFILE_CHANGED_NOTIFICATION.equals(intent.getAction())) {
                refreshPhoneNumberTitle(MoreMyAccountActivity.this);
            } else if (BroadcastAction.REFRESH_PROFILE.equals(intent.getAction())) {
                refreshFacebookItemTitle(MoreMyAccountActivity.this);
            }

        }
    };

    public static TextView getActivateEmailSymbol(MoreMyAccountActivity moreMyAccountActivity) {
        return moreMyAccountActivity.tvActivateEmailSymbol;
    }

    /**
     * Refreshes only the phone and email titles; the WeChat row is refreshed through
     * BindWeChatSuccess instead.
     */
    public void updateUI() {

        setLinkPhoneNumberTitle();
        setLinkeEmailItemTitle();

    }

    /**
     * Stores the flag in the DTMoreLocalInfo singleton first, then saves all "more" settings. This
     * also fires for programmatic setChecked calls that flip the state, for example in
     * checkProtectionBtnState.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            DTMoreLocalInfo.getInstance().setProtectionOpen(true);
            EventTracker.getInstance().sendEvent("password_protection", "open_password_protection", null, 0);
        } else {
            DTMoreLocalInfo.getInstance().setProtectionOpen(false);
            EventTracker.getInstance().sendEvent("password_protection", "close_password_protection", null, 0);
        }

        SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(this);
    }

    /**
     * Dispatches on view id. Both profile rows open NewProfileActivity with argument 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_myaccount_back) {
            this.finish();
        } else if (v.getId() == R.id.more_my_profile || v.getId() == R.id.more_my_profile2) {
            NewProfileActivity.start(this, 0);

        } else if (v.getId() == R.id.more_my_device) {
            Intent intent = new Intent(this, MoreMyDevicesActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.more_bind_phone) {
            // The row is made unclickable before navigating. In this class only
            // setNetworkConnectionState with CONNECTED sets it clickable again.
            linkPhoneNumberLayout.setClickable(false);
            onClickLinkPhoneNumber();
        } else if (v.getId() == R.id.more_bind_email) {
            linkEmailLayout.setClickable(false);
            onClickLinkEmailAddress();
        } else if (v.getId() == R.id.more_bind_facebook) {
            linkFacebookLayout.setClickable(false);
            onClickLinkFacebookAccount();
        } else if (v.getId() == R.id.more_bind_wechat) {
            // Unlike the other link rows, the WeChat row is neither disabled here nor affected by
            // network state.
            onClickLinkWeChatAccount();
        } else if (v.getId() == R.id.more_setup_password) {
            onClickSetupPassword();
        }


    }

    /**
     * DISCONNECTED makes four rows unclickable and dims three backgrounds to alpha 100 of 255,
     * about 39 percent. CONNECTED restores clickability and full alpha 255. The setup-password
     * background is never dimmed, and any other state is ignored.
     */
    public void setNetworkConnectionState(ReconnectingLayoutState state) {
        if (state == ReconnectingLayoutState.DISCONNECTED) {
            linkPhoneNumberLayout.setClickable(false);
            linkEmailLayout.setClickable(false);
            linkFacebookLayout.setClickable(false);
            setupPasswordLayout.setClickable(false);

            // getBackground is dereferenced directly, so these three layouts need a background in
            // more_my_account.
            linkPhoneNumberLayout.getBackground().setAlpha(100);
            linkEmailLayout.getBackground().setAlpha(100);
            linkFacebookLayout.getBackground().setAlpha(100);
        } else if (state == ReconnectingLayoutState.CONNECTED) {
            linkPhoneNumberLayout.setClickable(true);
            linkEmailLayout.setClickable(true);
            linkFacebookLayout.setClickable(true);
            setupPasswordLayout.setClickable(true);

            linkPhoneNumberLayout.getBackground().setAlpha(255);
            linkEmailLayout.getBackground().setAlpha(255);
            linkFacebookLayout.getBackground().setAlpha(255);
        }
    }

    /**
     * Switches the link rows between usable and dimmed as the app connection logs in or drops.
     */
    private BroadcastReceiver mAppLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)) {
                setNetworkConnectionState(ReconnectingLayoutState.CONNECTED);
            } else if (intent.getAction().equals(BroadcastAction.APP_DISCONNECTED)) {
                setNetworkConnectionState(ReconnectingLayoutState.DISCONNECTED);
            }
        }
    };

    /**
     * Without a loaded profile nothing is drawn; otherwise the head image is looked up by user id,
     * with the full name also passed to displayHeadImage.
     */
    private void initProfile() {
        if (MyProfileMgr.getMyProfile() == null) {
            return;
        }
        HeadImgMgr.getInstance().displayHeadImage(MyProfileMgr.getMyProfile().getUserID(), HeaderType.Elrania, mPhotoImageView, MyProfileMgr.getMyProfile().getFullName());
    }

    /**
     * Must run after setContentView. It finishes by applying the WeChat state and the activation
     * badge, so both are right before the first frame.
     */
    private void initMoreMyAccount() {
        mBackLayout = (LinearLayout) findViewById(R.id.more_myaccount_back);
        myProfileLayout2 = (RelativeLayout) findViewById(R.id.more_my_profile2);
        mPhotoImageView = (ImageView) findViewById(R.id.more_my_profile_icon2);
        myProfileLayout = (RelativeLayout) findViewById(R.id.more_my_profile);
        myDeviceLayout = (RelativeLayout) findViewById(R.id.more_my_device);

        linkPhoneNumberLayout = (RelativeLayout) findViewById(R.id.more_bind_phone);
        linkEmailLayout = (RelativeLayout) findViewById(R.id.more_bind_email);

        linkPhoneNumberTextView = (TextView) findViewById(R.id.more_bind_phone_text);
        linkEmailTextView = (TextView) findViewById(R.id.more_link_email_text);
        tvActivateEmailSymbol = (TextView) findViewById(R.id.more_link_email_text_money_symbol);
        ivBindEmailRedDot = (ImageView) findViewById(R.id.more_link_email_red_dot);

        linkFacebookLayout = (RelativeLayout) findViewById(R.id.more_bind_facebook);

        linkFacebookTextView = (TextView) findViewById(R.id.more_link_facebook_text);

        setupPasswordLayout = (RelativeLayout) findViewById(R.id.more_setup_password);
        setupPasswordLayoutText = (TextView) findViewById(R.id.more_setup_password_text);
        protectionBtn = (ToggleButton) findViewById(R.id.more_password_protection_button);
        passwordProtectionLayout = (RelativeLayout) findViewById(R.id.more_password_protection);

        bindPhoneBadge = (ImageView) findViewById(R.id.more_bind_phone_new_badge);

        setupPasswordDivider = findViewById(R.id.more_setup_password_devider);

        linkWeChatLayout = (RelativeLayout) findViewById(R.id.more_bind_wechat);
        moreLinkWechatText = (TextView) findViewById(R.id.more_link_wechat_text);

        initBindWeChatState();

        refreshBadge();
    }

    /**
     * The Facebook row is hidden in both branches. With WeChat support, the bound name takes
     * priority over the activation name; if both are empty, the text keeps its layout default.
     */
    private void initBindWeChatState() {
        if (AccountKitAndWeChatManager.getInstance().isSupportWeChatLogin()) {
            linkWeChatLayout.setVisibility(View.VISIBLE);
            linkFacebookLayout.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(DtAppInfo.getInstance().getBindWeChatName())) {
                moreLinkWechatText.setText(DtAppInfo.getInstance().getBindWeChatName());
            } else if (!StringUtils.isEmpty(DtAppInfo.getInstance().getActivateWeChatName())) {
                moreLinkWechatText.setText(DtAppInfo.getInstance().getActivateWeChatName());
            }
        } else {
            linkWeChatLayout.setVisibility(View.GONE);
            linkFacebookLayout.setVisibility(View.GONE);
        }
    }

    /**
     * false from the config check shows the phone row, and true hides it.
     */
    private void initView() {
        whetherShowBindNumber(new ResultCallback() {
            @Override
            public void onResult(boolean result) {
                if (!result) {
                    getLinkPhoneNumberLayout(MoreMyAccountActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getLinkPhoneNumberLayout(MoreMyAccountActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Re-reads the WeChat names so a bind completed on another screen shows here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindWeChatSuccess event) {
        initBindWeChatState();
    }

    /**
     * With no local password, the toggle is forced off and disabled, the protection row and
     * divider are hidden, and the row reads as setup. Otherwise the toggle mirrors the stored flag
     * and the row reads as modify.
     */
    private void checkProtectionBtnState() {
        if (DTMoreLocalInfo.getInstance().getLocalPassword() == null || DTMoreLocalInfo.getInstance().getLocalPassword().isEmpty()) {
            // If the toggle was on, this state change triggers onCheckedChanged with false, which
            // stores and saves protection as closed.
            protectionBtn.setChecked(false);
            protectionBtn.setEnabled(false);
            passwordProtectionLayout.setVisibility(View.GONE);
            setupPasswordDivider.setVisibility(View.GONE);
            setupPasswordLayoutText.setText(R.string.more_setup_password);
        } else {
            passwordProtectionLayout.setVisibility(View.VISIBLE);
            setupPasswordDivider.setVisibility(View.VISIBLE);
            protectionBtn.setEnabled(true);
            if (DTMoreLocalInfo.getInstance().isProtectionOpen()) {
                protectionBtn.setChecked(true);
            } else {
                protectionBtn.setChecked(false);
            }
            setupPasswordLayoutText.setText(R.string.modify_password);
        }
    }

    /**
     * The type extra carries "setup" or "modify" to MoreSetupPasswordActivity; any Throwable from
     * launching is caught here.
     */
    private void startSetupPassword(String type) {
        try {
            Intent i = new Intent(this, MoreSetupPasswordActivity.class);
            i.putExtra("type", type);
            startActivity(i);
        } catch (Throwable e) {

        }
    }

    /**
     * A one-button alert whose OK only dismisses it; null is passed for the dialog parameter
     * between message and button name.
     */
    private void showNoBindDialog() {
        String title = getResources().getString(R.string.more_setup_password);
        String message = getResources().getString(R.string.more_setup_password_bind_tip);
        String btnName = getResources().getString(R.string.ok);
        CustomAlertDialog.showCustomAlertDialog(this, title, message, null, btnName, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * An unbound account gets the bind tip instead of the password screen. Otherwise the mode
     * depends on whether a local password exists.
     */
    private void onClickSetupPassword() {
        if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND) {
            showNoBindDialog();
        } else {
            if (checkHavePassword()) {
                startSetupPassword("modify");
            } else {
                startSetupPassword("setup");
            }
        }
    }

    /**
     * Applies the same null-or-empty test as checkProtectionBtnState, so the toggle state and the
     * launch mode agree.
     */
    private boolean checkHavePassword() {
        String password = DTMoreLocalInfo.getInstance().getLocalPassword();
        if (password != null && !password.isEmpty()) {
            return true;
        }
        return false;
    }

    private void whetherFirstToSubOrCredits(final ResultCallback callback) {
        // With code 2, onNextAction and onError report false. onSubscribe opens the
        // share-call-plan purchase and onBuyCoin opens PurchaseActivity, and both report true.
        CountryAppAuthConfigManager.whetherFirstToSubOrCredits(2, new PreCheckActionsCallbackWrapper() {

            @Override
            public void onNextAction() {
                callback.onResult(false);
            }

            @Override
            public void onError() {
                callback.onResult(false);
            }

            @Override
            public void onSubscribe() {
                PackagePurchaseForShareCallPlanActivity.start(MoreMyAccountActivity.this);
                callback.onResult(true);
            }

            @Override
            public void onBuyCoin() {
                Intent intent = new Intent(getActivity(MoreMyAccountActivity.this), PurchaseActivity.class);
                getActivity(MoreMyAccountActivity.this).startActivity(intent);
                callback.onResult(true);
            }
        });
    }

    private void whetherShowBindNumber(final ResultCallback callback) {
        // With code 3, the result maps doNothing to false and doSomeThing to true; initView turns
        // true into a hidden phone row.
        CountryAppAuthConfigManager.whetherFirstToSubOrCredits(3, new PreCheckActionsCallbackWrapper() {
            @Override
            public void doNothing() {
                callback.onResult(false);
            }
            @Override
            public void doSomeThing() {
                callback.onResult(true);
            }
        });
    }

/**
 * Shows the phone badge exactly when needActivate is true. It is called from initMoreMyAccount and
 * again from every onResume.
 */
private void refreshBadge() {
    if (DtAppInfo.getInstance().needActivate()) {
        bindPhoneBadge.setVisibility(View.VISIBLE);
    } else {
        bindPhoneBadge.setVisibility(View.GONE);
    }
}
}
