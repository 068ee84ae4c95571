/*
 * Shows a panel of invite channels (SMS, email, Messenger, WeChat, WhatsApp, plus a copy-link area
 * with up to four share cards) and turns taps into invite flows, tracking each item shown and each
 * click. The constructor inflates the layout, wires the fixed rows to this view as click listener
 * and registers a broadcast receiver for invite send results. That receiver and a DTTimer together
 * report whether a send succeeded or failed: a timer broadcast starts the countdown, and a result
 * broadcast stops it. Callers set the reward flag, group id and group name before a tap, because
 * onClick and the invite helpers read them at that moment.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.List;

import me.elrania.app.im.activity.InviteActivity;
import me.elrania.app.im.activity.InviteFirstActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.invite.InviteShareModel;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.view.invite.InviteCopyLinkView;
import me.elrania.app.im.view.item.ItemInviteVerticalView;
import me.elrania.app.im.view.item.ItemInviteView;
import me.elrania.app.im.wx.WXManager;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.tracker.EventTracker;

/**
 * Must be created with an Activity context: onClick, the timer toast and the invite helpers all
 * cast mCtx to Activity.
 */
public class InviteFriendsView extends LinearLayout implements View.OnClickListener{
    static final String LOG_TAG = "InviteFriendsView";
    /**
     * Empty unless the hosting context is InviteFirstActivity; it is the screen name on every
     * tracked event.
     */
    private String screenTag = "";
    private Context mCtx;
    private ItemInviteView mSmsLayout;
    private ItemInviteView mEmailLayout;
    private ItemInviteView mMessengerLayout;
    private ItemInviteView mInviteWechatFriendsLayout;
    private ItemInviteView mInviteWhatsAppFriendsLayout;
    private WXManager mWxManager;
    private TextView tvHead;
    private long mGroupId;
    private String mGroupName;
    private InviteCopyLinkView copyLinkView;
    /**
     * Filled by initCopyLinkView; onClick finds the tapped share card's channel by position in
     * this list, so card order must match list order.
     */
    private List<InviteShareModel> inviteShareModelList;

    public InviteFriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        if (context instanceof InviteFirstActivity) {
            screenTag = "InviteFirstActivity";
        }

        // screenTag is set before this so the trackViewShown calls inside initUI carry it, and
        // setListener needs the rows that initUI looks up.
        initUI();
        setListener();
        initRegisterReceiver();
    }

    /**
     * Non-null exactly while the receiver is registered; onAttachedToWindow, onDetachedFromWindow
     * and the timer callback use it as the registration flag.
     */
    private IntentFilter filter = null;
    /**
     * Success and failure both stop the pending timer so its failure toast does not also appear;
     * the timer action (re)starts the countdown.
     */
    private BroadcastReceiver mBoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS)) {
                EventTracker.getInstance().trackResult(InviteFriendsView.this.screenTag, "SMSSendSuccess", isReward ? "[Bonus]" : "[NoBonus]");
                Toast.makeText(mCtx, context.getResources().getString(R.string.invite_user_success), Toast.LENGTH_SHORT).show();
                stopTimer();
            } else if (intent.getAction().equals(BroadcastAction.SEND_INVITE_MESSAGE_FAILED)) {
                EventTracker.getInstance().trackResult(InviteFriendsView.this.screenTag, "SMSSendFail", isReward ? "[Bonus]" : "[NoBonus]");
                Toast.makeText(mCtx, context.getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
                stopTimer();
            } else if (intent.getAction().equals(BroadcastAction.SEND_INVITE_MESSAGE_TIMER)) {
                startTimer();
            }
        }
    };
    /**
     * Fetches the WXManager only when none is held; this is needed again after
     * onDetachedFromWindow clears the field.
     */
    private void createWXManager() {
        if (null == mWxManager) {
            mWxManager = WXManager.getWXManager(mCtx);
        }
    }

    /**
     * When pre-fill is disabled for copy link the container is hidden and copyLinkView stays null.
     * Otherwise the layout depends on the channel count: 1 or 2 channels inflate the horizontal
     * stub, 3 or more the vertical one.
     */
    private void initCopyLinkView() {
        LinearLayout layout = findViewById(R.id.ll_copy_link_container);
        if (InviteUtil.isPreFillDisable("type_copy_link")) {
            layout.setVisibility(GONE);
        } else {
            // 初始化 copy link view
            copyLinkView = findViewById(R.id.view_invite_copy_link);
            // This runs from the constructor, so isReward still holds its initializer value true;
            // setIsReward pushes later changes to copyLinkView.
            copyLinkView.setHasBonus(isReward);
            copyLinkView.setHeadVisible(false);

            inviteShareModelList = InviteUtil.getInviteShareModelList(mCtx);
            int size = StrUtils.size(inviteShareModelList);
            // With no channels both stubs stay uninflated and inviteShareModelList is left as
            // returned.
            if (size == 0) {
                // 无分享渠道时不处理
                return;
            } else if (size <= 2) {
                // The cards are looked up only after inflate so they resolve to views of the stub
                // just chosen.
                ViewStub viewStub = findViewById(R.id.view_stub_invite_horizontal);
                viewStub.inflate();
                ItemInviteView llShareFirst = findViewById(R.id.ll_share_first);
                ItemInviteView llShareSecond = findViewById(R.id.ll_share_second);
                InviteShareModel inviteShareModel1 = inviteShareModelList.get(0);
                llShareFirst.setInviteIcon(ContextCompat.getDrawable(mCtx, inviteShareModel1.getIconRes()));
                llShareFirst.setInviteText(mCtx.getString(inviteShareModel1.getTextRes()));
                llShareFirst.setVisibility(VISIBLE);
                EventTracker.getInstance().trackViewShown(this.screenTag, inviteShareModel1.getType(), llShareFirst);
                if (size == 2) {
                    InviteShareModel inviteShareModel2 = inviteShareModelList.get(1);
                    llShareSecond.setInviteIcon(ContextCompat.getDrawable(mCtx, inviteShareModel2.getIconRes()));
                    llShareSecond.setInviteText(mCtx.getString(inviteShareModel2.getTextRes()));
                    llShareSecond.setVisibility(VISIBLE);
                    EventTracker.getInstance().trackViewShown(this.screenTag, inviteShareModel2.getType(), llShareSecond);
                    // The last filled card drops its bottom divider: the second when size is 2,
                    // otherwise the first.
                    llShareSecond.setDownDivider(false);
                } else {
                    llShareFirst.setDownDivider(false);
                }
                llShareFirst.setOnClickListener(this);
                // The second card gets a listener even when size is 1; the size check in onClick
                // stops a tap on it from reading index 1.
                llShareSecond.setOnClickListener(this);
            } else {
                ViewStub viewStub = findViewById(R.id.view_stub_invite_vertical);
                viewStub.inflate();
                ItemInviteVerticalView llShareFirst = findViewById(R.id.ll_share_first);
                ItemInviteVerticalView llShareSecond = findViewById(R.id.ll_share_second);
                ItemInviteVerticalView llShareThird = findViewById(R.id.ll_share_third);
                ItemInviteVerticalView llShareFourth = findViewById(R.id.ll_share_fourth);
                InviteShareModel inviteShareModel1 = inviteShareModelList.get(0);
                llShareFirst.setShareIcon(ContextCompat.getDrawable(mCtx, inviteShareModel1.getIconRes()));
                llShareFirst.setShareText(mCtx.getString(inviteShareModel1.getTextRes()));
                llShareFirst.setVisibility(VISIBLE);
                EventTracker.getInstance().trackViewShown(this.screenTag, inviteShareModel1.getType(), llShareFirst);

                InviteShareModel inviteShareModel2 = inviteShareModelList.get(1);
                llShareSecond.setShareIcon(ContextCompat.getDrawable(mCtx, inviteShareModel2.getIconRes()));
                llShareSecond.setShareText(mCtx.getString(inviteShareModel2.getTextRes()));
                llShareSecond.setVisibility(VISIBLE);
                EventTracker.getInstance().trackViewShown(this.screenTag, inviteShareModel2.getType(), llShareSecond);
                // size is at least 3 here, so the first two cards are always filled; 3 adds the
                // third card, 4 adds the third and fourth.
                if (size == 3) {
                    InviteShareModel inviteShareModel3 = inviteShareModelList.get(2);
                    llShareThird.setShareIcon(ContextCompat.getDrawable(mCtx, inviteShareModel3.getIconRes()));
                    llShareThird.setShareText(mCtx.getString(inviteShareModel3.getTextRes()));
                    llShareThird.setVisibility(VISIBLE);
                    EventTracker.getInstance().trackViewShown(this.screenTag, inviteShareModel3.getType(), llShareThird);
                } else if (size == 4) {
                    InviteShareModel inviteShareModel3 = inviteShareModelList.get(2);
                    llShareThird.setShareIcon(ContextCompat.getDrawable(mCtx, inviteShareModel3.getIconRes()));
                    llShareThird.setShareText(mCtx.getString(inviteShareModel3.getTextRes()));
                    llShareThird.setVisibility(VISIBLE);
                    EventTracker.getInstance().trackViewShown(this.screenTag, inviteShareModel3.getType(), llShareThird);

                    InviteShareModel inviteShareModel4 = inviteShareModelList.get(3);
                    llShareFourth.setShareIcon(ContextCompat.getDrawable(mCtx, inviteShareModel4.getIconRes()));
                    llShareFourth.setShareText(mCtx.getString(inviteShareModel4.getTextRes()));
                    llShareFourth.setVisibility(VISIBLE);
                    EventTracker.getInstance().trackViewShown(this.screenTag, inviteShareModel4.getType(), llShareFourth);
                }

                // All four cards get listeners whatever the size; onClick guards each index.
                llShareFirst.setOnClickListener(this);
                llShareSecond.setOnClickListener(this);
                llShareThird.setOnClickListener(this);
                llShareFourth.setOnClickListener(this);
            }
        }
    }

    /**
     * Registers through the Android13ToolsKt helper but unregisters directly with
     * mCtx.unregisterReceiver, so both sides must use the same context and receiver.
     */
    private void initRegisterReceiver() {
        filter = new IntentFilter();
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_FAILED);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_TIMER);
        Android13ToolsKt.registerReceiver(mCtx,mBoradcastReceiver,filter);
    }

    /**
     * Set true only by the SMS, email, Messenger, WeChat and WhatsApp rows, not by share cards or
     * the network error path; a host reads it with getIsClickItem and clears it with
     * initIsClickItem.
     */
    private boolean isClickItem = false;

    public boolean getIsClickItem(){
        return isClickItem;
    }

    public void initIsClickItem(){
        isClickItem = false;
    }

    public void initUI(){
        LayoutInflater.from(mCtx).inflate(R.layout.invite_friends_view, this);
        tvHead = findViewById(R.id.tv_head);
        tvHead.setText(mCtx.getString(R.string.invite_module_call_free_introduce_key, mCtx.getString(R.string.app_name)));

        mSmsLayout = (ItemInviteView)this.findViewById(R.id.invite_sms);
        mEmailLayout = (ItemInviteView)this.findViewById(R.id.invite_email);
        mMessengerLayout = (ItemInviteView) this.findViewById(R.id.invite_messenger);
        mInviteWechatFriendsLayout = (ItemInviteView)this.findViewById(R.id.invite_wechat_friends);
        mInviteWhatsAppFriendsLayout = (ItemInviteView)this.findViewById(R.id.invite_whatsapp_friends);
        if (InviteUtil.isMessengerShareEnabled(mCtx)) {
            mMessengerLayout.setVisibility(VISIBLE);
        } else {
            mMessengerLayout.setVisibility(GONE);
        }
        // Tracking runs whether or not the row was hidden just above.
        EventTracker.getInstance().trackViewShown(this.screenTag, "Messenger", mMessengerLayout);


        if (!DtUtil.isPackageInstalled("com.whatsapp", mCtx)) {
            mInviteWhatsAppFriendsLayout.setVisibility(View.GONE);
        } else {
            mInviteWhatsAppFriendsLayout.setVisibility(View.VISIBLE);
        }

        EventTracker.getInstance().trackViewShown(this.screenTag, "WhatsApp", mInviteWhatsAppFriendsLayout);

        // The WeChat row's visibility depends on mWxManager, so the manager is created before
        // checkWXAppInstalled.
        createWXManager();
        if (!mWxManager.checkWXAppInstalled()) {
            mInviteWechatFriendsLayout.setVisibility(View.GONE);
        } else {
            mInviteWechatFriendsLayout.setVisibility(View.VISIBLE);
        }

        EventTracker.getInstance().trackViewShown(this.screenTag, "WeChat", mInviteWechatFriendsLayout);

        // SMS is hidden only when there is neither a ready SIM nor a valid private phone number;
        // it is never set visible here, so the layout's own visibility applies otherwise.
        if (!DtUtil.isSimReady(mCtx)
                && PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem() == null) {
            mSmsLayout.setVisibility(View.GONE);
        }

        initCopyLinkView();
    }

    @Override
    public void onAttachedToWindow() {
        TZLog.d(LOG_TAG, "invite Friend onAttachedToWindow");
        // After a detach or a timer timeout filter is null, so re-attaching registers the receiver
        // again; on first attach the constructor has already registered it and this is skipped.
        if (filter == null) {
            initRegisterReceiver();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // SMS and email are matched before the network and login check, so they open
        // InviteActivity even when offline.
        if (id == R.id.invite_sms) {
            isClickItem = true;
            AppSeeUtil.addInviteSMSEvent();
            EventTracker.getInstance().trackClick(this.screenTag, "SMS", isReward ? "[Bonus]" : "[NoBonus]");
            InviteActivity.start((Activity) mCtx, InviteActivity.Type.SMS, isReward, mGroupId, mGroupName);
        } else if (id == R.id.invite_email) {
            isClickItem = true;
            AppSeeUtil.addInviteEmailEvent();
            EventTracker.getInstance().trackClick(this.screenTag, "Email", isReward ? "[Bonus]" : "[NoBonus]");
            TZLog.d(LOG_TAG, "is invite all eamil" + AppConfig.getInstance().isInviteAllEmail() + ", groupId = " + mGroupId);
            InviteActivity.start((Activity) mCtx, InviteActivity.Type.EMAIL, isReward, mGroupId, mGroupName);
        } else if (!DTApplication.getInstance().getNetworkMonitor().isConnected() || !AppConnectionManager.getInstance().isAppLogined()) {
            DialogUtil.ShowDialogForNetworkError((Activity) mCtx);
        } else if (id == R.id.invite_messenger) {
            isClickItem = true;
            EventTracker.getInstance().sendEvent("invite_friends", "invite_messenger_friends_no_bonus", null, 0L);
            EventTracker.getInstance().trackClick(this.screenTag, "Messenger", isReward ? "[Bonus]" : "[NoBonus]");
            // The share runs from the pre-fill dialog callback, so isReward and mGroupId are read
            // when that callback fires, not at tap time.
            InviteUtil.showPreFillDialog((Activity) mCtx, "com.facebook.orca", new InviteUtil.PreFillListener() {
                @Override
                public void onPreFillListener() {
                    InviteUtil.inviteShare((Activity) mCtx, isReward, mGroupId, 11, "com.facebook.orca");
                }
            });
        } else if (id == R.id.invite_wechat_friends) {
            isClickItem = true;
            AppSeeUtil.addInviteWechatEvent();
            EventTracker.getInstance().trackClick(this.screenTag, "WeChat", isReward ? "[Bonus]" : "[NoBonus]");
            createWXManager();
            // Checked again at tap time, not just in initUI, before inviting through WeChat.
            if (mWxManager.checkWXAppInstalled()) {
                TZLog.i(LOG_TAG, "invite wechat groupId = " + mGroupId);
                mWxManager.inviteWeChatFriends(isReward, mGroupId);
            }
        } else if (id == R.id.invite_whatsapp_friends) {
            isClickItem = true;
            AppSeeUtil.addInviteWhatsappEvent();
            TZLog.i(LOG_TAG, "invite whatsapp groupId = " + mGroupId);

            EventTracker.getInstance().trackClick(this.screenTag, "WhatsApp", isReward ? "[Bonus]" : "[NoBonus]");

            InviteUtil.showPreFillDialog((Activity)mCtx, "com.whatsapp", new InviteUtil.PreFillListener() {
                @Override
                public void onPreFillListener() {
                    InviteUtil.inviteWhatsAppFriend((Activity)mCtx, isReward,mGroupId, mGroupName);
                }
            });
        } else if (id == R.id.ll_share_first){
            // Every card has a listener even when the list is shorter, e.g. size 1 leaves
            // ll_share_second clickable while index 1 does not exist, so each branch checks the
            // size first.
            if (StrUtils.size(inviteShareModelList) > 0){
                InviteShareModel inviteShareModel = inviteShareModelList.get(0);
                EventTracker.getInstance().trackClick(this.screenTag, inviteShareModel.getType(), isReward ? "[Bonus]" : "[NoBonus]");
                InviteUtil.inviteShare((Activity)mCtx, isReward, mGroupId, inviteShareModel.getInviteeType(), inviteShareModel.getPackageName());
            }
        } else if (id == R.id.ll_share_second){
            if (StrUtils.size(inviteShareModelList) > 1){
                InviteShareModel inviteShareModel = inviteShareModelList.get(1);
                EventTracker.getInstance().trackClick(this.screenTag, inviteShareModel.getType(), isReward ? "[Bonus]" : "[NoBonus]");
                InviteUtil.inviteShare((Activity)mCtx, isReward,mGroupId, inviteShareModel.getInviteeType(), inviteShareModel.getPackageName());
            }
        } else if (id == R.id.ll_share_third){
            if (StrUtils.size(inviteShareModelList) > 2){
                InviteShareModel inviteShareModel = inviteShareModelList.get(2);
                EventTracker.getInstance().trackClick(this.screenTag, inviteShareModel.getType(), isReward ? "[Bonus]" : "[NoBonus]");
                InviteUtil.inviteShare((Activity)mCtx, isReward, mGroupId, inviteShareModel.getInviteeType(), inviteShareModel.getPackageName());
            }
        } else if (id == R.id.ll_share_fourth){
            if (StrUtils.size(inviteShareModelList) > 3){
                InviteShareModel inviteShareModel = inviteShareModelList.get(3);
                EventTracker.getInstance().trackClick(this.screenTag, inviteShareModel.getType(), isReward ? "[Bonus]" : "[NoBonus]");
                InviteUtil.inviteShare((Activity)mCtx, isReward,mGroupId,inviteShareModel.getInviteeType(), inviteShareModel.getPackageName());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters WeChat and drops the manager; createWXManager fetches a new one if the view
        // is used again.
        if (mWxManager != null) {
            mWxManager.unregisterApp();
            mWxManager = null;
        }
        // Unregisters only if the receiver is still registered, since the timer callback may
        // already have done so.
        if (filter != null) {
            mCtx.unregisterReceiver(mBoradcastReceiver);
            filter = null;
        }

        // Stopped so a pending timeout cannot toast or unregister after the view is gone.
        stopTimer();

        super.onDetachedFromWindow();
    }


    /**
     * Defaults to true; it selects the [Bonus]/[NoBonus] tracking label and is passed to every
     * invite call.
     */
    boolean isReward = true;

    public void setIsReward(boolean isReward) {
        this.isReward = isReward;
        if (copyLinkView != null) {
            copyLinkView.setHasBonus(isReward);
        }
    }

    public void setHeadVisible(boolean isVisible) {
        if (tvHead != null) {
            tvHead.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Ignored when copyLinkView is null (pre-fill for copy link disabled) or when it is not
     * visible.
     */
    public void setCopyLinkText(String linkText) {
        if (copyLinkView != null && copyLinkView.getVisibility() == VISIBLE) {
            copyLinkView.setCopyLink(linkText);
        }
    }

    /**
     * Covers only the five fixed rows; the share cards get their listeners in initCopyLinkView.
     */
    public void setListener(){
        mSmsLayout.setOnClickListener(this);
        mEmailLayout.setOnClickListener(this);
        mMessengerLayout.setOnClickListener(this);
        mInviteWechatFriendsLayout.setOnClickListener(this);
        mInviteWhatsAppFriendsLayout.setOnClickListener(this);
    }

    public void setGroupIdForInvite(long groupId) {
        this.mGroupId = groupId;
    }

    public void setGroupNameForInvite(String groupName) {
        this.mGroupName = groupName;
    }

    private static boolean isEarnCredit = false;
    private DTTimer isSuccessTimer = null;
    /**
     * stopTimer runs first and nulls the field, so the null check always passes and each call
     * builds a new timer with 10 * 1000, restarting the countdown from the start.
     */
    public void startTimer() {
        TZLog.i(LOG_TAG, "invite creidt start timer");
        stopTimer();
        if (isSuccessTimer == null) {
            isSuccessTimer = new DTTimer(10 * 1000, false, new DTTimer.TimerListener() {
                @Override
                public void onTimer(DTTimer timer) {
                    // On timeout the receiver is unregistered, so later result broadcasts are no
                    // longer received, and the send is tracked and toasted as failed.
                    if (filter != null) {
                        mCtx.unregisterReceiver(mBoradcastReceiver);
                        filter = null;
                    }

                    EventTracker.getInstance().trackResult(InviteFriendsView.this.screenTag, "SMSSendFail", isReward ? "[Bonus]" : "[NoBonus]");
                    Toast.makeText((Activity)mCtx, getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }
        isSuccessTimer.start();
    }

    /**
     * Does nothing when no timer is pending; the result broadcasts, startTimer and
     * onDetachedFromWindow all call it.
     */
    public void stopTimer() {
        TZLog.i(LOG_TAG, "invite creidt stop timer");
        if (isSuccessTimer != null) {
            isSuccessTimer.stop();
            isSuccessTimer = null;
        }
    }

}
