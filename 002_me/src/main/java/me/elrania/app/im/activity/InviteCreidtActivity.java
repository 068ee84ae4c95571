/*
 * Shows an invite-friends screen offering SMS, email, Messenger, WhatsApp, WeChat, a copy-link box
 * and up to four configurable share targets, and starts the matching invite flow when one is
 * tapped. onCreate resolves the reward flag, builds the views, routes every click through the
 * single onClick, prefetches short invite links and registers on EventBus for link events. A
 * broadcast receiver and a ten-second DTTimer together track the outcome of an SMS invite send,
 * and the filter field records whether that receiver is registered. Tapping a channel sets
 * isClickItem, which onResume consumes on return to show a reward dialog or the step-guide dialog.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.GetInvitationRewardDialog;
import me.elrania.app.im.dialog.InviteStepDialog;
import me.elrania.app.im.event.GetInviteLinkEvent;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.invite.InviteShareModel;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactInviteMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FirebaseDynamicLinksManger;
import me.elrania.app.im.mvp.modules.webactivity.creditsassistance.CreditsAssistanceConfigDataProcessor;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.GaTimerUtils;
import me.elrania.app.im.util.SPUtilRewardInvite;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.view.invite.InviteCopyLinkView;
import me.elrania.app.im.view.item.ItemInviteVerticalView;
import me.elrania.app.im.view.item.ItemInviteView;
import me.elrania.app.im.wx.WXManager;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;
import v2.ChatTraceHelper;

public class InviteCreidtActivity extends DTActivity implements View.OnClickListener {

    /**
     * Result code that onActivityResult treats as a finished invite; its value 1 is the same as
     * Activity.RESULT_FIRST_USER.
     */
    public static final int INVITE_SUCCESS = 1;
    /**
     * Share targets shown under the copy-link box, in display order; index 0 to 3 map to
     * ll_share_first to ll_share_fourth. It stays unassigned when the copy-link container is
     * hidden.
     */
    private List<InviteShareModel> inviteShareModelList;
    /**
     * Steps for InviteStepDialog, loaded in initUI before showInviteStepHelp reads them; both step
     * methods return early unless InviteStepDialog.isValid accepts their count.
     */
    private List<InviteFriendMgr.InviteStep> stepList;
    private LinearLayout mBackLayout;
    private ItemInviteView viewSMSLayout;
    private ItemInviteView viewEmailLayout;
    private ItemInviteView viewMessengerLayout;
    private ItemInviteView viewWhatsAppLayout;
    private ItemInviteView viewWeChatFriendsLayout;
    private FrameLayout flCreditsAssistance;
    /**
     * Stays null when the copy-link container is disabled, so the short-link callback checks it
     * before use.
     */
    private InviteCopyLinkView copyLinkView;
    /**
     * Runs the 15-unit stay timer that onResume starts and onStop cancels.
     */
    private GaTimerUtils mGaTimerUtils;
    /**
     * Non-null exactly while mBroadcastReceiver is registered; onDestroy, onResume and the timeout
     * callback read it to avoid a second registration or unregistration.
     */
    private IntentFilter filter = null;
    private WXManager mWxManager;
    public static final String tag = "InviteCreidtActivity";
    /**
     * Read from the "forSendMoney" extra and passed on to InviteActivity for the SMS and email
     * flows.
     */
    private boolean isForSendMoney;

    /**
     * Copies every extra in the bundle into the launch intent, so callers can pass
     * "is_reward_key", "forSendMoney" or "NotificationType".
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, InviteCreidtActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts true and is replaced in onCreate, first from AppConfig and then from the intent extra
     * if present; it picks the "[Bonus]" or "[NoBonus]" tracking label and is handed to every
     * invite flow.
     */
    private boolean isReward = true;
    /**
     * Set by any channel tap or copy-link tap and cleared in onResume, so each round trip to an
     * invite flow triggers at most one follow-up dialog.
     */
    private boolean isClickItem = false;
    /**
     * Builds the WeChat manager lazily, so initUI and the WeChat click can both call it without
     * creating a second instance.
     */
    private void createWXManager()
    {
        if(mWxManager == null)
        {
            mWxManager = WXManager.getWXManager(this);
        }
    }
    /**
     * Warms two short-link caches for the current invite key, variants 101 and 11, requesting only
     * those whose cached value is empty. Only the 101 link feeds the copy-link box, and only when
     * the box is visible once the request completes; the 11 request passes no callback and only
     * fills the cache.
     */
    public void getShortLinkForShare() {
        final String inviteKey = DtAppInfo.getInstance().getInviteKey();
        FirebaseDynamicLinksManger firebaseDynamicLinksManger = FirebaseDynamicLinksManger.INSTANCE;
        // The empty-string check below is the cache-miss test; a non-empty cached link needs no
        // network request.
        String inviteKeyUrl = firebaseDynamicLinksManger.getCachedShortLink(inviteKey, 101);
        if (inviteKeyUrl.isEmpty()) {
            // The long URL is the variant's invite base URL with the invite key appended.
            firebaseDynamicLinksManger.getShortLinkForShare(inviteKey, 101, DtAppInfo.getInstance().getInviteUrl(101) + inviteKey, new FirebaseDynamicLinksManger.OnGetShortLinkCallback() {
                @Override
                public void onGetLink(String shortLink) {
                    if (copyLinkView == null) return;
                    if (copyLinkView.getVisibility() == View.VISIBLE) {
                        copyLinkView.setCopyLink(shortLink);
                    }
                }
            });
        }
        String sharetUrl = firebaseDynamicLinksManger.getCachedShortLink(inviteKey, 11);
        if (sharetUrl.isEmpty()) {
            firebaseDynamicLinksManger.getShortLinkForShare(inviteKey, 11, DtAppInfo.getInstance().getInviteUrl(11) + inviteKey, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetInviteLinkEvent(GetInviteLinkEvent getInviteLinkEvent) {
        getShortLinkForShare();
    }

    /**
     * Listens for the three SMS invite broadcasts. Also called from onResume after the timeout
     * callback has unregistered the receiver and cleared filter.
     */
    public void initRegisterReceiver() {
        filter = new IntentFilter();
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_FAILED);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_TIMER);
        registerReceiver(mBroadcastReceiver, filter);
    }



    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS)) {
                EventTracker.getInstance().trackResultEvent("InviteCreidtActivity", "SMSSendSuccess", isReward ? "[Bonus]" : "[NoBonus]");
                Toast.makeText(InviteCreidtActivity.this, context.getResources().getString(R.string.invite_user_success), Toast.LENGTH_SHORT).show();
                InviteCreidtActivity.this.stopTimer();
            } else if (intent.getAction().equals(BroadcastAction.SEND_INVITE_MESSAGE_FAILED)) {
                EventTracker.getInstance().trackResultEvent("InviteCreidtActivity", "SMSSendFail", isReward ? "[Bonus]" : "[NoBonus]");
                Toast.makeText(InviteCreidtActivity.this, context.getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
                InviteCreidtActivity.this.stopTimer();
            } else if (intent.getAction().equals(BroadcastAction.SEND_INVITE_MESSAGE_TIMER)) {
                InviteCreidtActivity.this.startTimer();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before the layout is set, and the reward flag is resolved
        // before initUI, because initCopyLinkView passes isReward into the copy-link view.
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen("InviteCreidtActivity");
        initRegisterReceiver();
        setContentView(R.layout.activity_invite_credit);
        isReward = AppConfig.getInstance().getInviteInterfaceBonusSupport().EntranceEarnCredit;
        // The extra overrides the config only when present; for example, a config value of true
        // with an extra of false ends with isReward false.
        if (getIntent() != null && getIntent().hasExtra("is_reward_key")) {
            isReward = getIntent().getBooleanExtra("is_reward_key", true);
        }
        handleIntent();
        initUI();
        // Must follow initUI, since setListener uses the view fields that initUI assigns.
        setListener();

        mGaTimerUtils = new GaTimerUtils();

        AppSeeUtil.addInviteWithCreditEvent();
        getShortLinkForShare();
        // Registered last and unregistered in onDestroy, so GetInviteLinkEvent is only handled
        // after the views exist.
        EventBus.getDefault().register(this);
    }

	/**
	 * Launches the screen without extras, so isReward falls back to the AppConfig value and
	 * isForSendMoney to false.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, InviteCreidtActivity.class);
		activity.startActivity(intent);
	}
	
    public void initUI() {
        TextView headView = (TextView) (findViewById(R.id.tv_head));
        String inviteBonus = getString(R.string.invite_module_earn_credits_after_share_success_key, getString(R.string.format_credit_name), getString(R.string.app_name),getString(R.string.format_credit_name));
        // The header text is only replaced when StrUtils returns a non-null span; otherwise the
        // layout's own text stays.
        SpannableString bonusString = StrUtils.getInviteBonusString(this, inviteBonus, "20", "1000");
        if (bonusString != null) {
            headView.setText(bonusString);
        }
        mBackLayout = (LinearLayout) findViewById(R.id.invite_back);
        viewSMSLayout =  findViewById(R.id.view_sms);
        viewEmailLayout =  findViewById(R.id.view_email);
        viewMessengerLayout = findViewById(R.id.view_messenger);
        viewWeChatFriendsLayout = findViewById(R.id.view_wechat_friends);
        viewWhatsAppLayout = findViewById(R.id.view_whatsapp);
        flCreditsAssistance = (FrameLayout) findViewById(R.id.fl_credits_assistance);

        // Each third-party channel is shown only when its app or feature is available, and its
        // visibility is recorded by trackView right after being set.
        if (InviteUtil.isMessengerShareEnabled(this)) {
            viewMessengerLayout.setVisibility(View.VISIBLE);
        } else {
            viewMessengerLayout.setVisibility(View.GONE);
        }
        EventTracker.getInstance().trackView(tag, "Messenger", viewMessengerLayout);
        if (!DtUtil.isPackageInstalled("com.whatsapp", this)) {
            viewWhatsAppLayout.setVisibility(View.GONE);
        } else {
            viewWhatsAppLayout.setVisibility(View.VISIBLE);
        }
        EventTracker.getInstance().trackView(tag, "WhatsApp", viewWhatsAppLayout);
        createWXManager();
        if (!mWxManager.checkWXAppInstalled()) {
            viewWeChatFriendsLayout.setVisibility(View.GONE);
        } else {
            viewWeChatFriendsLayout.setVisibility(View.VISIBLE);
        }
        EventTracker.getInstance().trackView(tag, "WeChat", viewWeChatFriendsLayout);
        // SMS is hidden only when the device SIM is not ready and no valid private number exists;
        // otherwise it keeps the visibility from the layout.
        if (!DtUtil.isSimReady(this) && PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem() == null) {
            viewSMSLayout.setVisibility(View.GONE);
        }
        initCopyLinkView();
        stepList = InviteFriendMgr.getInstance().getStepList();
        showInviteStepHelp();
        // Hands the credits-assistance container to the config processor, which fills or hides it.
        CreditsAssistanceConfigDataProcessor.getInstance().handleInviteActivity(InviteCreidtActivity.this, flCreditsAssistance);
    }

    /**
     * Reads the send-money flag and logs a wake-up event when NotificationType is 9; a missing
     * NotificationType defaults to -1 and logs nothing.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        isForSendMoney = intent.getBooleanExtra("forSendMoney", false);
        if (intent.getIntExtra("NotificationType", -1) == 9){
            EventTracker.getInstance().sendEvent("user_wake_up", "first_two_days_got_free_credits_no_invite_handled", null, 0L);
            TZLog.i(tag, "user wake up first two days got free credits no invite handled");
        }
    }

    /**
     * Builds the copy-link box and the extra share targets below it. With copy-link disabled the
     * whole container is hidden and returns early, so copyLinkView and inviteShareModelList are
     * never set and no share items are inflated.
     */
    private void initCopyLinkView() {
        LinearLayout llInviteCopyLink = findViewById(R.id.ll_copy_link_container);
        if (InviteUtil.isPreFillDisable("type_copy_link")) {
            llInviteCopyLink.setVisibility(View.GONE);
            return;
        }
        copyLinkView = findViewById(R.id.view_invite_copy_link);
        copyLinkView.setHasBonus(isReward);
        copyLinkView.setHeadVisible(false);
        copyLinkView.setOnCopyLinkClickListener(new InviteCopyLinkView.OnCopyLinkClickListener() {
            @Override
            public void onCopyLinkClick() {
                // Copying the link counts as an invite action, so onResume will still show the
                // follow-up dialog.
                isClickItem = true;
            }
        });

        inviteShareModelList = InviteUtil.getInviteShareModelList(this);
        int count = StrUtils.size(inviteShareModelList);
        if (count == 0) {
            return;

        }

        // One or two targets use the horizontal stub, three or more the vertical stub with four
        // slots; only the first four models are ever shown, so a list of five leaves the fifth
        // unused.
        if (count <= 2) {
            ViewStub viewStub = findViewById(R.id.view_stub_invite_horizontal);
            viewStub.inflate();

            ItemInviteView firstItemShare = findViewById(R.id.ll_share_first);
            ItemInviteView secondItemShare = findViewById(R.id.ll_share_second);

            InviteShareModel inviteShareModel = inviteShareModelList.get(0);
            firstItemShare.setInviteIcon(ContextCompat.getDrawable(this, inviteShareModel.getIconRes()));
            firstItemShare.setInviteText(getString(inviteShareModel.getTextRes()));
            firstItemShare.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackView(tag, inviteShareModel.getType(), firstItemShare);

            // The last visible item loses its bottom divider: with count 1 that is the first item,
            // with count 2 the second.
            if (count == 2) {
                InviteShareModel inviteShareModel2 = inviteShareModelList.get(1);
                secondItemShare.setInviteIcon(ContextCompat.getDrawable(this, inviteShareModel2.getIconRes()));
                secondItemShare.setInviteText(getString(inviteShareModel2.getTextRes()));
                secondItemShare.setVisibility(View.VISIBLE);
                EventTracker.getInstance().trackView(tag, inviteShareModel2.getType(), secondItemShare);

                secondItemShare.setDownDivider(false);
            } else {
                firstItemShare.setDownDivider(false);
            }

            firstItemShare.setOnClickListener(this);
            // The second item gets a listener even when count is 1; onClick checks the list size
            // before indexing, so a tap on a hidden slot does nothing.
            secondItemShare.setOnClickListener(this);
        } else {
            ViewStub viewStub = findViewById(R.id.view_stub_invite_vertical);
            viewStub.inflate();

            ItemInviteVerticalView firstItemShare = findViewById(R.id.ll_share_first);
            ItemInviteVerticalView secondItemShare = findViewById(R.id.ll_share_second);
            ItemInviteVerticalView thirdItemShare = findViewById(R.id.ll_share_third);
            ItemInviteVerticalView fourthItemShare = findViewById(R.id.ll_share_fourth);

            InviteShareModel inviteShareModel = inviteShareModelList.get(0);
            firstItemShare.setShareIcon(ContextCompat.getDrawable(this, inviteShareModel.getIconRes()));
            firstItemShare.setShareText(getString(inviteShareModel.getTextRes()));
            firstItemShare.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackView(tag, inviteShareModel.getType(), firstItemShare);

            InviteShareModel inviteShareModel2 = inviteShareModelList.get(1);
            secondItemShare.setShareIcon(ContextCompat.getDrawable(this, inviteShareModel2.getIconRes()));
            secondItemShare.setShareText(getString(inviteShareModel2.getTextRes()));
            secondItemShare.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackView(tag, inviteShareModel2.getType(), secondItemShare);


            // Count 3 fills the third slot only; count 4 fills both; larger counts leave slots
            // three and four as the layout inflated them.
            if (count == 3) {
                InviteShareModel inviteShareModel3 = inviteShareModelList.get(2);
                thirdItemShare.setShareIcon(ContextCompat.getDrawable(this, inviteShareModel3.getIconRes()));
                thirdItemShare.setShareText(getString(inviteShareModel3.getTextRes()));
                thirdItemShare.setVisibility(View.VISIBLE);
                EventTracker.getInstance().trackView(tag, inviteShareModel3.getType(), thirdItemShare);
            } else if (count == 4) {
                InviteShareModel inviteShareModel3 = inviteShareModelList.get(2);
                thirdItemShare.setShareIcon(ContextCompat.getDrawable(this, inviteShareModel3.getIconRes()));
                thirdItemShare.setShareText(getString(inviteShareModel3.getTextRes()));
                thirdItemShare.setVisibility(View.VISIBLE);
                EventTracker.getInstance().trackView(tag, inviteShareModel3.getType(), thirdItemShare);

                InviteShareModel inviteShareModel4 = inviteShareModelList.get(3);
                fourthItemShare.setShareIcon(ContextCompat.getDrawable(this, inviteShareModel4.getIconRes()));
                fourthItemShare.setShareText(getString(inviteShareModel4.getTextRes()));
                fourthItemShare.setVisibility(View.VISIBLE);
                EventTracker.getInstance().trackView(tag, inviteShareModel4.getType(), fourthItemShare);
            }

            firstItemShare.setOnClickListener(this);
            secondItemShare.setOnClickListener(this);
            thirdItemShare.setOnClickListener(this);
            // All four vertical slots get the listener; the size checks in onClick keep unused
            // slots inert.
            fourthItemShare.setOnClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success dialog appears only when invitation-code support is not 1; when it is 1,
        // onResume shows GetInvitationRewardDialog instead.
        if (1 != AppConfig.getInstance().getInvitationCodeSupport() && resultCode == INVITE_SUCCESS) {
            DialogUtil.showInviteSuccessDialog(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Back, help, SMS and email need no connection; every other id is gated behind the network
        // and login check below.
        int id = v.getId();
        if (id == R.id.invite_back) {
            EventTracker.getInstance().trackEvent("InviteCreidtActivity", "Back");
            finish();
        } else if (id == R.id.ll_help) {
            EventTracker.getInstance().trackEvent("SupportInvite", ChatTraceHelper.SUPPORT_INVITE_STEP_HELP);
            showInviteStepDialog(false);
        } else if (id == R.id.view_sms) {
            isClickItem = true;
            AppSeeUtil.addInviteSMSEvent();
            EventTracker.getInstance().trackEvent("InviteCreidtActivity", "SMS", isReward ? "[Bonus]" : "[NoBonus]");
            // The SMS contact list is cleared first and rebuilt from the database only when the
            // manager returns a non-null empty list.
            ContactInviteMgr.getInstance().clearForInitInviteSMS();
            if (ContactInviteMgr.getInstance().getInviteSMSList() != null && ContactInviteMgr.getInstance().getInviteSMSList().size() == 0) {
                DBContactManager.initInviteSMSList();
            }
            InviteActivity.startForSendMoney(this, InviteActivity.Type.SMS, isReward, isForSendMoney);
        } else if (id == R.id.view_email) {
            isClickItem = true;
            AppSeeUtil.addInviteSMSEvent();
            EventTracker.getInstance().trackEvent("InviteCreidtActivity", "Email", isReward ? "[Bonus]" : "[NoBonus]");
            if (ContactInviteMgr.getInstance().getInviteEmailList() != null && ContactInviteMgr.getInstance().getInviteEmailList().size() == 0) {
                DBContactManager.initInviteEmailList();
            }
            TZLog.d(tag, "is invite all eamil" + AppConfig.getInstance().isInviteAllEmail());
            InviteActivity.startForSendMoney(this, InviteActivity.Type.EMAIL, isReward, isForSendMoney);
        } else {
            // Either no network or not logged in shows the network error dialog and ends the click
            // without setting isClickItem.
            if (!DTApplication.getInstance().getNetworkMonitor().isNetworkConnected() || !AppConnectionManager.getInstance().isAppLogined()) {
                DialogUtil.ShowDialogForNetworkError(this);
                return;
            }
            if (id == R.id.view_messenger) {
                isClickItem = true;
                EventTracker.getInstance().sendEvent("invite_friends", "invite_messenger_friends_has_bonus", null, 0L);
                EventTracker.getInstance().trackEvent("InviteCreidtActivity", "Messenger", isReward ? "[Bonus]" : "[NoBonus]");
                // The share starts only after the pre-fill dialog reports through its listener,
                // and it uses the fixed invitee type 11.
                InviteUtil.showPreFillDialog(this, "com.facebook.orca", new InviteUtil.PreFillListener() {
                    @Override
                    public void onPreFillListener() {
                        InviteUtil.inviteShare(InviteCreidtActivity.this, isReward, 0L, 11, "com.facebook.orca");
                    }
                });
            } else if (id == R.id.view_wechat_friends) {
                isClickItem = true;
                AppSeeUtil.addInviteWechatEvent();
                EventTracker.getInstance().trackEvent("InviteCreidtActivity", "WeChat", isReward ? "[Bonus]" : "[NoBonus]");
                createWXManager();
                // Checked again at click time because WeChat may have been removed since initUI
                // set the visibility.
                if (mWxManager.checkWXAppInstalled()) {
                    mWxManager.inviteWeChatFriends(isReward);
                }
            } else if (id == R.id.view_whatsapp) {
                isClickItem = true;
                AppSeeUtil.addInviteWhatsappEvent();
                EventTracker.getInstance().trackEvent("InviteCreidtActivity", "WhatsApp", isReward ? "[Bonus]" : "[NoBonus]");
                InviteUtil.showPreFillDialog(this, "com.whatsapp", new InviteUtil.PreFillListener() {
                    @Override
                    public void onPreFillListener() {
                        InviteUtil.inviteWhatsAppFriend(InviteCreidtActivity.this, isReward);
                    }
                });
            } else if (id == R.id.ll_share_first) {
                // Each slot checks that the list is long enough before reading its model, so a tap
                // on slot N needs at least N models.
                if (StrUtils.size(inviteShareModelList) > 0) {
                    isClickItem = true;
                    InviteShareModel shareModel = inviteShareModelList.get(0);
                    EventTracker.getInstance().trackEvent("InviteCreidtActivity", shareModel.getType(), isReward ? "[Bonus]" : "[NoBonus]");
                    InviteUtil.inviteShare(this, isReward, 0L, shareModel.getInviteeType(), shareModel.getPackageName());
                }
            } else if (id == R.id.ll_share_second) {
                if (StrUtils.size(inviteShareModelList) > 1) {
                    isClickItem = true;
                    InviteShareModel shareModel = inviteShareModelList.get(1);
                    EventTracker.getInstance().trackEvent("InviteCreidtActivity", shareModel.getType(), isReward ? "[Bonus]" : "[NoBonus]");
                    InviteUtil.inviteShare(this, isReward, 0L, shareModel.getInviteeType(), shareModel.getPackageName());
                }
            } else if (id == R.id.ll_share_third) {
                if (StrUtils.size(inviteShareModelList) > 2) {
                    isClickItem = true;
                    InviteShareModel shareModel = inviteShareModelList.get(2);
                    EventTracker.getInstance().trackEvent("InviteCreidtActivity", shareModel.getType(), isReward ? "[Bonus]" : "[NoBonus]");
                    InviteUtil.inviteShare(this, isReward, 0L, shareModel.getInviteeType(), shareModel.getPackageName());
                }
            } else if (id == R.id.ll_share_fourth) {
                if (StrUtils.size(inviteShareModelList) > 3) {
                    isClickItem = true;
                    InviteShareModel shareModel = inviteShareModelList.get(3);
                    EventTracker.getInstance().trackEvent("InviteCreidtActivity", shareModel.getType(), isReward ? "[Bonus]" : "[NoBonus]");
                    InviteUtil.inviteShare(this, isReward, 0L, shareModel.getInviteeType(), shareModel.getPackageName());
                }
            }
        }
    }

    /**
     * Registers only the fixed channel views; the share items get their listeners in
     * initCopyLinkView and the help entry in showInviteStepHelp.
     */
    public void setListener() {
        mBackLayout.setOnClickListener(this);
        viewSMSLayout.setOnClickListener(this);
        viewEmailLayout.setOnClickListener(this);
        viewMessengerLayout.setOnClickListener(this);
        viewWeChatFriendsLayout.setOnClickListener(this);
        viewWhatsAppLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Tears down everything onCreate and the timer set up: the WeChat registration, the
        // receiver (only if filter shows it is still registered), the timeout and the EventBus
        // subscription.
        super.onDestroy();
        if (mWxManager != null) {
            mWxManager.unregisterApp();
            mWxManager = null;
        }
        if (filter != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        stopTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TZLog.d(tag, "onResume filter is " + filter);
        // Re-registers the receiver when the timeout callback dropped it while the user was in
        // another screen.
        if (filter == null) {
            initRegisterReceiver();
        }
        GetCreditsUtils.isServiceWork(InviteCreidtActivity.this, "me.elrania.app.ui.FloatViewService");
        // After a channel tap with rewards on and invitation-code support equal to 1, the reward
        // dialog appears first and the step dialog follows when it is dismissed; without the
        // reward path the step dialog shows directly.
        if (isClickItem && isReward && 1 == AppConfig.getInstance().getInvitationCodeSupport()) {
            isClickItem = false;
            GetInvitationRewardDialog getInvitationRewardDialog = new GetInvitationRewardDialog(InviteCreidtActivity.this, R.style.mydialog);
            getInvitationRewardDialog.show();
            getInvitationRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showInviteStepDialog(true);
                }
            });
            UtilSecretary.secretaryRewardInviteCode();
            // Records that the reward invite-code secretary message was added, right after it is
            // sent.
            SPUtilRewardInvite.saveIsAddSecretary(true);
        } else if (isClickItem) {
            isClickItem = false;
            showInviteStepDialog(true);
        }
        // Restarted on every resume and cancelled in onStop, so the stay event only fires after 15
        // uninterrupted units on screen.
        mGaTimerUtils.StartTimer(15, "", "stay_in_invite_long_time");
    }

    @Override
    public void onStop() {
        super.onStop();
        mGaTimerUtils.CancelTimer();
    }

    /**
     * Automatic showings are capped by a counter stored in preferences: with a stored count of 2
     * the dialog is skipped, with 1 it is raised to 2 and shown. Manual showings from the help
     * entry are never counted or capped.
     */
    private void showInviteStepDialog(boolean isAuto) {
        if (!InviteStepDialog.isValid(StrUtils.size(stepList))) return;
        if (isAuto) {
            if (SharedPreferencesUtilForInvite.getInviteStepDialogShowCount() >= 2) {
                TZLog.d(tag, "Support Invite, invite step dialog show max count");
                return;
            }
            SharedPreferencesUtilForInvite.increaseInviteStepDialogShowCount();
        }

        InviteStepDialog mInviteStepDialog = new InviteStepDialog(InviteCreidtActivity.this, stepList);
        mInviteStepDialog.show();
        mInviteStepDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TZLog.d(tag, "Support Invite, invite step dialog dismiss");
                // After the first dismissal the help entry becomes visible, so the user can reopen
                // the steps manually.
                SharedPreferencesUtilForInvite.setIsInviteStepHelpShow(true);
                showInviteStepHelp();
                EventTracker.getInstance().trackEvent("SupportInvite", ChatTraceHelper.SUPPORT_INVITE_STEP_CLOSE);
            }
        });
    }

    /**
     * Shows the help entry only after the step dialog has been dismissed at least once, and only
     * when the step list passes the same validity check.
     */
    private void showInviteStepHelp() {
        if (!InviteStepDialog.isValid(StrUtils.size(stepList))) return;
        if (SharedPreferencesUtilForInvite.isInviteStepHelpShow()) {
            LinearLayout llHelp = findViewById(R.id.ll_help);
            llHelp.setVisibility(View.VISIBLE);
            llHelp.setOnClickListener(this);
        }
    }

    /**
     * Pending SMS-send timeout; null when none is running.
     */
    private DTTimer isSuccessTimer = null;

    // Reports the invite as failed when no send result arrives within ten seconds.
    public void startTimer() {
        TZLog.i(tag, "invite creidt start timer");
        // stopTimer always clears the field first, so the null check below always passes and each
        // call creates a fresh timer that restarts the full ten seconds.
        stopTimer();
        if (isSuccessTimer == null) {
            isSuccessTimer = new DTTimer(10 * 1000, false, new DTTimer.TimerListener() {
                @Override
                public void onTimer(DTTimer timer) {
                    // Unregistering here stops a late success or failure broadcast from showing a
                    // second toast; filter is set to null so onDestroy skips unregistering and
                    // onResume registers again.
                    if (filter != null) {
                        InviteCreidtActivity.this.unregisterReceiver(mBroadcastReceiver);
                        filter = null;
                    }
                    EventTracker.getInstance().trackResultEvent("InviteCreidtActivity", "SMSSendFail", isReward ? "[Bonus]" : "[NoBonus]");
                    Toast.makeText(InviteCreidtActivity.this, InviteCreidtActivity.this.getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }
        isSuccessTimer.start();
    }

    /**
     * Safe to call when no timer exists, which is why onDestroy and startTimer call it without
     * checking first.
     */
    public void stopTimer() {
        TZLog.i(tag, "invite creidt stop timer");
        if (isSuccessTimer != null) {
            isSuccessTimer.stop();
            isSuccessTimer = null;
        }
    }
}
