/*
 * Hosts an InviteFriendsView and prepares the short share links it uses. The isReward flag arrives
 * through the intent that start builds, and defaults to true. onCreate registers with EventBus: a
 * link event re-runs getShortLink, and a failed SMS gateway event shows a toast. getShortLink
 * checks the cache for two link kinds, numbered 101 and 11, and requests any that are missing.
 * onResume shows the reward dialog only under the conditions it checks.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.GetInvitationRewardDialog;
import me.elrania.app.im.event.GetInviteLinkEvent;
import me.elrania.app.im.event.GetSMSGatewayEvent;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FirebaseDynamicLinksManger;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.SPUtilRewardInvite;
import me.elrania.app.im.view.InviteFriendsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class InviteFirstActivity extends DTActivity implements View.OnClickListener {
    public static final String screenTag = "InviteFirstActivity";
    /**
     * Extra key written by start and read back in onCreate.
     */
    public static final String IS_REWARD_KEY = "is_reward_key";
    private static final String tag = "InviteFirstActivity";
    private LinearLayout mBackLayout;
    private InviteFriendsView inviteView;
    /**
     * Stays true when the extra is missing, matching the default used in onCreate.
     */
    boolean isReward = true;

    /**
     * Builds the launch intent carrying the reward flag.
     */
    public static void start(Activity mActivity, boolean isReward) {
        Intent intent = new Intent(mActivity, InviteFirstActivity.class);
        intent.putExtra(IS_REWARD_KEY, isReward);
        mActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_first);
        EventTracker.getInstance().trackScreen(screenTag);
        adjustResize(this);
        if (null != getIntent()) {
            isReward = getIntent().getBooleanExtra(IS_REWARD_KEY, true);
        }
        initUI();
        setListener();

        // Registered after initUI, so the subscribers below always find inviteView set; onDestroy
        // undoes this.
        EventBus.getDefault().register(this);

        AppSeeUtil.addInviteNoCreditEvent();
        getShortLink();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetInviteLinkEvent(GetInviteLinkEvent event){
        getShortLink();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetSMSGatewayEvent(GetSMSGatewayEvent event){
        // Only failures are reported, using the application context for the toast.
        if (!event.isSuccess()) {
            Toast.makeText(DTApplication.getInstance().getApplicationContext(), DTApplication.getInstance().getApplicationContext().getString(R.string.operation_not_allowed_network_poor), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both link kinds share the same prefix and are requested with a URL built as the
     * kind-specific invite URL plus that prefix.
     */
    public void getShortLink() {
        String referralLinkPrefix = DtAppInfo.getInstance().getInviteKey();
        String inviteKey = FirebaseDynamicLinksManger.INSTANCE.getCachedShortLink(referralLinkPrefix, 101);

        // This if has no braces, so it guards only the following call; the kind-11 lookup below
        // always runs.
        if (inviteKey.isEmpty())
        FirebaseDynamicLinksManger.INSTANCE.getShortLinkForShare(referralLinkPrefix, 101,
                DtAppInfo.getInstance().getInviteUrl(101) + referralLinkPrefix, new FirebaseDynamicLinksManger.OnGetShortLinkCallback() {
                    @Override
                    public void onGetLink(String link) {
                        // Pushes the fetched kind-101 link into the view's copy-link text.
                        getInviteView(InviteFirstActivity.this).setCopyLinkText(link);
                    }
                });

        inviteKey = FirebaseDynamicLinksManger.INSTANCE.getCachedShortLink(referralLinkPrefix, 11);

        if (inviteKey.isEmpty()) {
            // Requested with a null callback, so nothing on this screen changes when this fetch
            // completes.
            FirebaseDynamicLinksManger.INSTANCE.getShortLinkForShare(referralLinkPrefix, 11,
                    DtAppInfo.getInstance().getInviteUrl(11) + referralLinkPrefix, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog needs three things: the view reports an item was clicked, this is a reward
        // screen, and the invitation-code config equals 1. The click flag is reset before the
        // dialog is shown.
        if (null != inviteView && this.inviteView.getIsClickItem() && this.isReward) {
            if (1 == AppConfig.getInstance().getInvitationCodeSupport()) {
                inviteView.initIsClickItem();
                new GetInvitationRewardDialog(InviteFirstActivity.this, R.style.mydialog).show();
                UtilSecretary.secretaryRewardInviteCode();
                SPUtilRewardInvite.saveIsAddSecretary(true);
            }
        }
    }

    public void initUI() {
        mBackLayout = (LinearLayout) findViewById(R.id.invite_back);
        inviteView = (InviteFriendsView) findViewById(R.id.iv_invite_view);
        // The view gets the flag that was read from the intent just before initUI ran.
        inviteView.setIsReward(isReward);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setListener() {
        mBackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invite_back) {
            EventTracker.getInstance().trackEvent(screenTag, "Back");
            finish();
        }
    }

    /**
     * Static accessor through which the link callback reaches the view.
     */
    public static InviteFriendsView getInviteView(InviteFirstActivity context) {
        return context.inviteView;
    }
}
