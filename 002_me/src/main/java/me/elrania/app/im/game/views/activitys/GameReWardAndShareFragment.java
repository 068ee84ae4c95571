/*
 * Shows the prize-claimed screen with social share options and drives the Twitter posting flow.
 * onCreateView reads the prize credits, binds the views, then registers a broadcast receiver and
 * an EventBus subscriber; onDestroyView unregisters both. A Twitter click checks the network,
 * reuses or authorizes a session, and starts the tweet composer for a result. onActivityResult and
 * the composer broadcast receiver then coordinate through isTwitterComposerReceived: a waiting
 * dialog appears only if the broadcast has not yet arrived, and the receiver dismisses it.
 * Successful posts persist any pending share key through socialPostSuccessUpdate.
 */
package me.elrania.app.im.game.views.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.event.PostWeChatInviteEvent;
import me.elrania.app.im.game.views.fragments.GameFragment;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.manager.SharedMultiLanguageMgr;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.TwitterUtils;
import me.elrania.app.im.wx.WXManager;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

public class GameReWardAndShareFragment extends GameFragment implements View.OnClickListener {
    /**
     * Used as the source tag for both logging and event tracking.
     */
    private static final String TAG = "LotteryReWardAndShareFragment";
    private static final String DATA = "DATA";
    /**
     * Request code passed to startActivityForResult for the composer and matched again in
     * onActivityResult.
     */
    private static final int REQ_TWITTER_POST = 9101;

    /**
     * Prize amount shown in the tip and passed to the share helpers; it stays 0 when no latest
     * lottery is available.
     */
    private int winCredits = 0;
    private TextView tvWinCreditTip;
    private LinearLayout mFacebookLayout;
    private LinearLayout mInviteWechatFriendsLayout;
    private LinearLayout mInviteWhatsAppFriendsLayout;
    private LinearLayout mWeiboLayout;
    private LinearLayout mTwitterLayout;
    private LinearLayout mQQLayout;
    private LinearLayout btnBack;

    private WXManager mWxManager;
    private TwitterAuthClient twitterAuthClient;

    /**
     * Cleared at the start of each compose and saved only when non-empty after a successful post,
     * so any given key is persisted at most once.
     */
    private String twitterRetweetKey;
    private String facebookReFacebookKey;
    /**
     * Set by the receiver and cleared before each compose; onActivityResult uses it to decide
     * whether the post outcome is still pending.
     */
    private boolean isTwitterComposerReceived = false;
    /**
     * Kept across view recreation so onCreateView can reuse the inflated hierarchy instead of
     * inflating again.
     */
    private View mContentView;

    public GameReWardAndShareFragment() {
    }

    private final BroadcastReceiver tweetComposerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Set before the null check so that even an empty broadcast counts as received and
            // clears any waiting dialog shown by onActivityResult.
            isTwitterComposerReceived = true;
            ((DTActivity) getActivity()).dismissWaitingDialog();
            if (intent == null) {
                return;
            }
            if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
                EventTracker.getInstance().trackResult(TAG, "TwitterInviteSuccess", "[NoBonus]");
                TZLog.i(TAG, "Invite optimize, twitter post success");
                socialPostSuccessUpdate("lastPostTwitterTimeArray");
                // The follow dialog is offered on the first successful post only; once the flag is
                // saved, later successes just show a toast.
                if (!SharedPreferencesUtil.isFollowTwitterWithFirstPost()) {
                    // Offer to follow on Twitter after the first post
                    EventTracker.getInstance().trackClick(TAG, ChatTraceHelper.TWITTER_FOLLOW);
                    // The follow prompt replaces the success toast for that one post.
                    SharedMultiLanguageMgr.showTwitterFollowDialog(getActivity());
                    SharedPreferencesUtil.saveFollowTwitterWithFirstPost();
                } else {
                    ToastUtil.showMessage(DTApplication.getInstance().getBaseContext(), R.string.facebook_publish_succeed);
                }
            } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
                EventTracker.getInstance().trackResult(TAG, "TwitterInviteFail", "[NoBonus]");
                TZLog.i(TAG, "Invite optimize, twitter post failure");
                ToastUtil.showMessage(DTApplication.getInstance().getBaseContext(), R.string.facebook_publish_failed);
            } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
                EventTracker.getInstance().trackResult(TAG, "TwitterInviteCancel", "[NoBonus]");
                TZLog.i(TAG, "Invite optimize, twitter post cancel");
            }
        }
    };

    /**
     * Resets the per-post state before composing. If the configured tweet body is empty, nothing
     * is launched, so no result or broadcast follows.
     */
    private void composeTwitter(TwitterSession session) {
        twitterRetweetKey = "";
        isTwitterComposerReceived = false;
        final String tweetBody = DtUtil.getTwitterPostContent();
        if (!StringUtils.isEmpty(tweetBody)) {
            TZLog.i(TAG, "Invite optimize, twitter compose only content:" + tweetBody);
            Intent intent = new ComposerActivity.Builder(getActivity())
                    .session(session)
                    .text(tweetBody)
                    .createIntent();
            startActivityForResult(intent, REQ_TWITTER_POST);
        }
    }

    private void createWXManager() {
        // Lazily created and then shared by initUI and onClick.
        if (mWxManager == null) {
            mWxManager = WXManager.getWXManager(getActivity());
        }
    }

    /**
     * Requires winCredits to be set first, because the tip text is built here. For example, 50
     * credits gives "50" plus the credits label in the claimed-successfully string.
     */
    private void findViews(View contentView) {
        btnBack = (LinearLayout) contentView.findViewById(R.id.btn_back);
        mFacebookLayout = (LinearLayout) contentView.findViewById(R.id.lottery_facebook);
        // Hidden by default here; initUI later shows it only if Facebook sharing is enabled.
        mFacebookLayout.setVisibility(View.GONE);
        mInviteWechatFriendsLayout = (LinearLayout) contentView.findViewById(R.id.lottery_wechat_friends);
        mInviteWhatsAppFriendsLayout = (LinearLayout) contentView.findViewById(R.id.lottery_whatsapp_friends);
        mWeiboLayout = (LinearLayout) contentView.findViewById(R.id.lottery_weibo_friends);
        mTwitterLayout = (LinearLayout) contentView.findViewById(R.id.lottery_twitter);
        mQQLayout = (LinearLayout) contentView.findViewById(R.id.lottery_qq_friends);
        tvWinCreditTip = (TextView) contentView.findViewById(R.id.tv_win_credit_tip);
        tvWinCreditTip.setText(getString(R.string.game_your_prize_claimed_successfully, winCredits + "", getString(R.string.credits)));

    }

    /**
     * Returns early when the network check fails. With no active Twitter session it authorizes
     * first and composes in the success callback; an authorization failure is only logged and no
     * composer opens.
     */
    private void handleClickTwitter() {
        if (!ToolsForConnect.CheckNetworkStatusForLogined(getActivity())) {
            return;
        }
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session == null) {
            TZLog.i(TAG, "Invite optimize, twitter session is null, go to authorize");
            // Kept in a field so onActivityResult can forward the authorization result to it.
            twitterAuthClient = new TwitterAuthClient();
            twitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    TZLog.i(TAG, "Invite optimize, twitter session authorize success");
                    TwitterSession session = result.data;
                    if (session != null) {
                        composeTwitter(session);
                    }
                }

                @Override
                public void failure(TwitterException e) {
                    TZLog.e(TAG, "Invite optimize, twitter session authorize failure, e = " + ExceptionUtils.getStackTrace(e));
                }
            });
        } else {
            TZLog.i(TAG, "Invite optimize, twitter session use existed");
            composeTwitter(session);
        }
    }

    private void initDatas() {
        // mLatestLottery is inherited; when it is null, winCredits keeps its current value.
        if (mLatestLottery != null) {
            winCredits = mLatestLottery.getPrizeCredits();
        }
    }

    /**
     * Must run after findViews, since it wires listeners onto the bound views. Each call registers
     * the receiver and the EventBus subscriber, which onDestroyView must balance with one
     * unregister each.
     */
    private void initUI() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
        filter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
        filter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL");
        Android13ToolsKt.registerReceiver(getActivity(), tweetComposerReceiver, filter);
        EventBus.getDefault().register(this);

        btnBack.setOnClickListener(this);
        mFacebookLayout.setOnClickListener(this);
        mInviteWechatFriendsLayout.setOnClickListener(this);
        mQQLayout.setOnClickListener(this);
        mInviteWhatsAppFriendsLayout.setOnClickListener(this);
        mWeiboLayout.setOnClickListener(this);
        mTwitterLayout.setOnClickListener(this);

        // When Facebook is flagged as at risk, the share tip text is hidden.
        if (InviteUtil.isFacebookInRisk()) {
            View shareTip = mContentView.findViewById(R.id.tv_share_tip);
            shareTip.setVisibility(View.GONE);
        }

        boolean isFacebookShareEnabled = InviteUtil.isFacebookShareEnabled(getActivity());
        if (!isFacebookShareEnabled) {
            mFacebookLayout.setVisibility(View.GONE);
        } else {
            mFacebookLayout.setVisibility(View.VISIBLE);
        }

        // Each visibility choice below is made per view creation: Twitter and QQ depend on their
        // apps being installed, WhatsApp and Weibo are always hidden, and WeChat depends on the
        // WeChat check.
        boolean isTwitterInstalled = DtUtil.isPackageInstalled("com.twitter.android", getActivity());
        if (!isTwitterInstalled) {
            mTwitterLayout.setVisibility(View.GONE);
        } else {
            mTwitterLayout.setVisibility(View.VISIBLE);
        }

        mInviteWhatsAppFriendsLayout.setVisibility(View.GONE);

        if (!DtUtil.isPackageInstalled("com.tencent.mobileqq", getActivity())) {
            mQQLayout.setVisibility(View.GONE);
        } else {
            mQQLayout.setVisibility(View.VISIBLE);
        }

        mWeiboLayout.setVisibility(View.GONE);

        createWXManager();
        if (!mWxManager.checkWXAppInstalled()) {
            mInviteWechatFriendsLayout.setVisibility(View.GONE);
        } else {
            mInviteWechatFriendsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Persists the pending key for the named network, then clears it, so repeated successes do not
     * save it twice. An empty or unrecognized socialKey does nothing, and WeChat has no key to
     * save.
     */
    private void socialPostSuccessUpdate(String socialKey) {
        TZLog.i(TAG, "Invite optimize, socialPostSuccessUpdate socialKey:" + socialKey);
        if (StringUtils.isEmpty(socialKey)) {
            return;
        }
        if (socialKey.equals("lastPostTwitterTimeArray")) {
            if (!StringUtils.isEmpty(twitterRetweetKey)) {
                SharedPreferencesUtil.saveTwitterRetweetedKey(twitterRetweetKey);
                twitterRetweetKey = "";
            }
        } else if (socialKey.equals("lastPostFacebookTimeArray")) {
            if (!StringUtils.isEmpty(facebookReFacebookKey)) {
                SharedPreferencesUtil.saveFacebookReFacebookKey(facebookReFacebookKey);
                facebookReFacebookKey = "";
            }
        } else if (socialKey.equals("lastPostWechatTimeArray")) {
            // Nothing to save for WeChat
        }
    }

    /**
     * Delivered on the main thread; it only tracks and logs, since the WeChat branch saves
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePostWeChatInviteEvent(PostWeChatInviteEvent event) {
        EventTracker.getInstance().trackResult(TAG, "WeChatInviteSuccess", "[NoBonus]");
        TZLog.i(TAG, "Invite optimize, wechat post success");
        socialPostSuccessUpdate("lastPostWechatTimeArray");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TZLog.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Every activity result is forwarded while an auth client exists, whatever the request
        // code, so a pending authorization can complete.
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQ_TWITTER_POST) {
            TZLog.d(TAG, "Invite optimize, twitter post result");
            // If the composer broadcast has not yet arrived, a waiting dialog is shown; the
            // receiver dismisses it when the broadcast comes, otherwise the timeout shows a
            // network-error toast.
            if (!isTwitterComposerReceived) {
                ((DTActivity) getActivity()).showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        Toast.makeText(getActivity(),
                                R.string.network_error_title, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and Facebook clicks are deliberately ignored here.
        if (id == R.id.btn_back || id == R.id.lottery_facebook) {
            // No action for these buttons
        } else if (id == R.id.lottery_wechat_friends) {
            AppSeeUtil.addInviteWechatEvent();
            EventTracker.getInstance().trackClick(TAG, "WeChat", "[Bonus]");
            createWXManager();
            // Installation is re-checked at click time; if WeChat is missing, only the click
            // tracking happens.
            if (mWxManager.checkWXAppInstalled()) {
                TZLog.i(TAG, "share lottery win to weixin");
                EventTracker.getInstance().sendEvent("lottery", "lottery_share_weixin", null, 0L);
                mWxManager.lotteryWinShareWeChatFriends(true, 0L, winCredits);
            }
        } else if (id == R.id.lottery_weibo_friends) {
            TZLog.i(TAG, "share lottery win to weibo");
            AppSeeUtil.addShareWeiboEvent();
            EventTracker.getInstance().trackClick(TAG, "WeiBo", "[Bonus]");
            // The Weibo, Twitter and QQ branches each record the share through lotteryWinShare
            // with their own numeric code and today's date; the WeChat branch does not.
            GameManager.getInstance().lotteryWinShare(4, "", DBUtil.formatDateyyyymmdd());
            InviteUtil.shareLotteryWinToWeibo(true, getActivity(), winCredits);
            EventTracker.getInstance().sendEvent("lottery", "lottery_share_weibo", null, 0L);
        } else if (id == R.id.lottery_twitter) {
            TZLog.i(TAG, "share lottery win to Twitter");
            AppSeeUtil.addShareTwitterEvent();
            EventTracker.getInstance().trackClick(TAG, "Twitter", "[Bonus]");
            GameManager.getInstance().lotteryWinShare(2, "", DBUtil.formatDateyyyymmdd());
            // The share is recorded before the Twitter flow starts, so it is counted even if
            // authorization or posting later fails.
            handleClickTwitter();
            EventTracker.getInstance().sendEvent("lottery", "lottery_share_twitter", null, 0L);
        } else if (id == R.id.lottery_qq_friends) {
            TZLog.i(TAG, "share lottery win to QQ");
            GameManager.getInstance().lotteryWinShare(9, "", DBUtil.formatDateyyyymmdd());
            AppSeeUtil.addShareQQEvent();
            EventTracker.getInstance().trackClick(TAG, "QQ", "[Bonus]");
            InviteUtil.shareLotteryWinToQQ(true, getActivity(), winCredits);
            EventTracker.getInstance().sendEvent("lottery", "lottery_share_qq", null, 0L);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Inflates only on the first call; later calls reuse the cached view.
       if (mContentView == null) mContentView = inflater.inflate(R.layout.activity_lottery_share, container, false);
       ViewGroup parent = (ViewGroup)mContentView.getParent();
       if (parent != null){
           // A view can have only one parent, so the cached view is detached from any previous
           // container before it is returned again.
           parent.removeView(mContentView);
       }
       TwitterUtils.init(getContext());
       // The order matters: the credits must be read before findViews builds the tip, and views
       // must be bound before initUI wires them.
       initDatas();
       findViews(mContentView);
       initUI();
       EventTracker.getInstance().sendEvent("lottery", "show_share", "", 0L);
       return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registrations made in initUI for this view; skipping these would leave the
        // receiver and subscriber holding this fragment after its view is gone.
        getActivity().unregisterReceiver(tweetComposerReceiver);
        EventBus.getDefault().unregister(this);
    }
}
