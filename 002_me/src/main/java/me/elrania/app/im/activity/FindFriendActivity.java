/*
 * Shows the device's address-book contacts under a search header and an invite header, and lets
 * the user invite friends through Twitter, Facebook, WhatsApp or a generic share sheet. onCreate
 * builds the headers, registers a broadcast receiver and the EventBus subscriber, and fills the
 * short-link cache in advance. onResume then binds or refills the contact adapter and decides
 * whether the letter side bar is shown. Contact reloads run on a background thread and report back
 * through the CONTACT_REFRESH_COMPLETE broadcast, which refreshes the adapter and closes the
 * waiting dialog opened by onClickStartSearch. Share handlers read the invite key and the cached
 * short link, and fall back to the plain invite URL plus key when no short link is cached.
 */
package me.elrania.app.im.activity;

import android.Manifest.permission;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.adapter.ContactAddFriendsAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetInviteLinkCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.GetInviteLinkEvent;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FirebaseDynamicLinksManger;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import me.elrania.app.im.tracker.EventTracker;

public class FindFriendActivity extends DTActivity implements View.OnClickListener, NewContactsSideBar.OnTouchingLetterChangedListener {

    private static final String screenTag = "FindFriendActivity";
    private TwitterAuthClient twitterAuthClient;
    private String twitterRetweetKey;
    private String facebookReFacebookKey;
    private boolean isTwitterComposerReceived = false;
    private boolean isReward = true;
    private ListView mContactList;
    private NewContactsSideBar mSideBar;
    private ContactAddFriendsAdapter mPhoneBookAdapter;
    private String[] mContactPermissions = {permission.READ_CONTACTS, permission.WRITE_CONTACTS};
    private View mPermissionTipLayout;
    private View mInviteLayout;
    private View mSearchLayout;
    /**
     * Receives contact-refresh and invite-send results. It is registered in onCreate and
     * unregistered in onDestroy. The refresh branch needs mPhoneBookAdapter to exist already,
     * which holds once onResume has run checkContactPermission.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastAction.CONTACT_REFRESH_COMPLETE.equals(action)) {
                ArrayList<ContactListItemModel> mContactListModels = ContactDataMgr.getInstance().getSystemContactList();
                mPhoneBookAdapter.resetData(mContactListModels);
                mPhoneBookAdapter.notifyDataSetChanged();
                dismissWaitingDialog();
            } else if (BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS.equals(action)) {
                Toast.makeText(context, context.getString(R.string.invite_user_success), Toast.LENGTH_SHORT).show();
            } else if (BroadcastAction.SEND_INVITE_MESSAGE_FAILED.equals(action)) {
                String inviteFailed = context.getResources().getString(R.string.invite_user_failed);
                Toast.makeText(context, inviteFailed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Static accessor for a given instance's reward flag, which onCreate sets from the app config.
     */
    public static boolean isReward(FindFriendActivity activity) {
        return activity.isReward;
    }

    public static ContactAddFriendsAdapter getPhoneBookAdapter(FindFriendActivity activity) {
        return activity.mPhoneBookAdapter;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindFriendActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contacts_find);

        EventTracker.getInstance().trackScreen(screenTag);

        // The find-friend entrance bonus switch is passed to every share helper below; onClickMore
        // also uses it to pick invite type 101 when true and 102 when false.
        isReward = AppConfig.getInstance().getInviteInterfaceBonusSupport().EntranceFindFriend;

        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.CONTACT_REFRESH_COMPLETE);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_FAILED);
        registerReceiver(mReceiver, filter);
        // Requests short links now so they are likely cached by the time a share button is
        // pressed; if the invite key is still empty, the same call is repeated when
        // GetInviteLinkEvent arrives.
        getShortLinkForShare();
        EventBus.getDefault().register(this);
        // The shared link carries the account's invite key: it is asked for while the app has none.
        if (StringUtils.isEmpty(DtAppInfo.getInstance().getInviteKey())) {
            TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
        }
    }

    /**
     * Runs on every resume, so the permission tip appears or disappears after the user returns
     * from granting or revoking access; the adapter is built on the first pass and refilled with a
     * fresh contact list on later passes.
     */
    private void checkContactPermission() {
        // while the contact permissions are missing, show a tip that lets the user grant them
        if (PermissionHelper.lacksPermissions(this, mContactPermissions)) {
            // add permission tip view
            if (mPermissionTipLayout == null) {
                mPermissionTipLayout = View.inflate(this, R.layout.find_friend_permission_tip_layout, null);
                mPermissionTipLayout.findViewById(R.id.start_search).setOnClickListener(this);
                mContactList.addHeaderView(mPermissionTipLayout);
            }
        } else {
            // remove permission tip view
            if (mPermissionTipLayout != null) {
                mContactList.removeHeaderView(mPermissionTipLayout);
            }
        }
        ArrayList<ContactListItemModel> mContactListModels = ContactDataMgr.getInstance().getSystemContactList();
        // The adapter also acts as the list's scroll listener and drives the side bar, so both are
        // wired when it is first created.
        if (mPhoneBookAdapter == null) {
            mPhoneBookAdapter = new ContactAddFriendsAdapter(this, mContactListModels);
            mContactList.setAdapter(mPhoneBookAdapter);
            mContactList.setOnScrollListener(mPhoneBookAdapter);
            mPhoneBookAdapter.setSideBar(mSideBar);
        } else {
            mPhoneBookAdapter.resetData(mContactListModels);
            mPhoneBookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For link types 102 and 5, requests a short link from the invite URL of that type with the
     * invite code appended, but only when none is cached. Once both are cached, a repeat call from
     * handleGetInviteLinkEvent sends no request.
     */
    private void getShortLinkForShare() {
        String inviteCode = DtAppInfo.getInstance().getInviteKey();

        FirebaseDynamicLinksManger firebaseDynamicLinksManger = FirebaseDynamicLinksManger.INSTANCE;
        String facebookLink = firebaseDynamicLinksManger
                .getCachedShortLink(inviteCode, 102);
        if (facebookLink.isEmpty()) {
            firebaseDynamicLinksManger
                    .getShortLinkForShare(inviteCode, 102, DtAppInfo.getInstance().getInviteUrl(102) + inviteCode, null);
        }

        String messageLink = firebaseDynamicLinksManger
                .getCachedShortLink(inviteCode, 5);
        if (messageLink.isEmpty()) {
            firebaseDynamicLinksManger
                    .getShortLinkForShare(inviteCode, 5, DtAppInfo.getInstance().getInviteUrl(5) + inviteCode, null);
        }
    }

    /**
     * Header order matters: the search header sits at list position 0 and the invite header at 1,
     * and onTouchingLetterChanged depends on those positions.
     */
    private void initView() {
        findViewById(R.id.contacts_find_back).setOnClickListener(this);
        mContactList = (ListView) findViewById(R.id.system_contact_list);
        mSideBar = (NewContactsSideBar) findViewById(R.id.side_bar);
        mSideBar.setOnTouchingLetterChangedListener(this);

        // add search layout
        mSearchLayout = View.inflate(this, R.layout.add_friend_search_layout, null);
        mSearchLayout.findViewById(R.id.search_contact_edit).setOnClickListener(this);
        mContactList.addHeaderView(mSearchLayout);

        // add invite layout
        mInviteLayout = View.inflate(this, R.layout.add_friend_invite_layout, null);
        mInviteLayout.findViewById(R.id.facebook).setOnClickListener(this);
        mInviteLayout.findViewById(R.id.whatsapp).setOnClickListener(this);
        mInviteLayout.findViewById(R.id.twitter).setOnClickListener(this);
        mInviteLayout.findViewById(R.id.more).setOnClickListener(this);
        mContactList.addHeaderView(mInviteLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkContactPermission();
        setSideBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread after the invite link asked for in onCreate comes back; it
     * retries the short-link fetch, since the invite key may be set by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetInviteLinkEvent(GetInviteLinkEvent event) {
        getShortLinkForShare();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.contacts_find_back) {
            finish();
        } else if (viewId == R.id.search_contact_edit) {
            ContactsFindFriends.start(FindFriendActivity.this, true);
        } else if (viewId == R.id.facebook) {
            onClickFacebook();
        } else if (viewId == R.id.whatsapp) {
            onClickWhatsApp();
        } else if (viewId == R.id.twitter) {
            onClickTwitter();
        } else if (viewId == R.id.more) {
            onClickMore();
        } else if (viewId == R.id.start_search) {
            onClickStartSearch();
        }
    }

    /**
     * Shows the letter bar only when the adapter has at least 15 rows and getIndexBarNumber
     * reports at least 3 entries. For example, 10 contacts always hide it, and so do 40 contacts
     * that yield only 2 index entries. onResume calls this after checkContactPermission, so the
     * adapter exists when it is read.
     */
    private void setSideBar() {
        if (mPhoneBookAdapter.getCount() >= 15) {
            String[] catalogIndex = DtUtil.getCatalogForSideBar(mPhoneBookAdapter);
            mSideBar.setCatalogs(catalogIndex, true);
            if (DtUtil.getIndexBarNumber(catalogIndex) >= 3) {
                mSideBar.setVisibility(View.VISIBLE);
            } else {
                mSideBar.setVisibility(View.GONE);
            }
        } else {
            mSideBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        if (letter.equals("\ud83d\udd0d")) {
            // search header
            mContactList.setSelection(0);
        } else if (letter.equals("\u2729")) {
            // Position 2 is the first row after the search header (0) and the invite header (1).
            mContactList.setSelection(2);
        } else {
            // The section lookup takes the first character of the letter, and -1 means no contact
            // falls under it, so the list stays where it is. Otherwise a section at position 4
            // becomes list position 6 once the two headers are added.
            int positionForSection = mPhoneBookAdapter.getPositionForSection(letter.charAt(0));
            if (positionForSection != -1) {
                // skip the two header views
                mContactList.setSelection(positionForSection + 2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TZLog.i(screenTag, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
    }

    /**
     * Saves the pending retweet or re-share key for the platform named by key, then clears the
     * field so the same key is not saved twice. An empty key, an empty pending field, or the
     * wechat name changes nothing.
     */
    private void socialPostSuccessUpdate(String key) {
        TZLog.i(screenTag, "Invite optimize, socialPostSuccessUpdate socialKey:" + key);
        if (StringUtils.isEmpty(key)) {
            return;
        }

        if (key.equals("lastPostTwitterTimeArray")) {
            if (!StringUtils.isEmpty(twitterRetweetKey)) {
                SharedPreferencesUtil.saveTwitterRetweetedKey(twitterRetweetKey);
                twitterRetweetKey = "";
            }
        } else if (key.equals("lastPostFacebookTimeArray")) {
            if (!StringUtils.isEmpty(facebookReFacebookKey)) {
                SharedPreferencesUtil.saveFacebookReFacebookKey(facebookReFacebookKey);
                facebookReFacebookKey = "";
            }
        } else if (key.equals("lastPostWechatTimeArray")) {

        }
    }

    /**
     * When the app package is missing, each direct-share button falls back to the generic share
     * sheet; Twitter and Facebook call inviteShare with the values 6 and 5 and their package
     * names.
     */
    public void onClickTwitter() {
        if (DtUtil.isPackageInstalled("com.twitter.android", this)) {
            InviteUtil.inviteShare(this, isReward, 0L, 6, "com.twitter.android");

        } else {
            onClickMore();
        }
    }

    public void onClickFacebook() {
        if (DtUtil.isPackageInstalled("com.facebook.katana", this)) {
            InviteUtil.inviteShare(this, isReward, 0L, 5, "com.facebook.katana");

        } else {
            onClickMore();
        }
    }

    public void onClickWhatsApp() {
        if (DtUtil.isPackageInstalled("com.whatsapp", this)) {
            // WhatsApp first shows a pre-fill dialog, and the invite is sent only from its
            // listener callback.
            InviteUtil.showPreFillDialog(FindFriendActivity.this, "com.whatsapp", new InviteUtil.PreFillListener() {

                @Override
                public void onPreFillListener() {
                    InviteUtil.inviteWhatsAppFriend(FindFriendActivity.this, isReward, 0L, null);
                }
            });

        } else {
            onClickMore();
        }
    }

    /**
     * Picks the cached type-102 short link, or else the type-102 invite URL followed by the invite
     * key. That link is inserted into the SMS invite text, reported through sendToInvitee with
     * link type 1, and then offered through the system share sheet.
     */
    public void onClickMore() {
        String inviteCode = DtAppInfo.getInstance().getInviteKey();
        String fallbackUrl = DtAppInfo.getInstance().getInviteUrl(102) + inviteCode;
        String link = FirebaseDynamicLinksManger.INSTANCE.getCachedShortLink(inviteCode, 102);
        if(link.isEmpty()){
            link = fallbackUrl;
        }
        TZLog.d("FindFriendActivity","link = " + link);
        String inviteText = getString(R.string.invite_sms_content, link);

        int inviteType = isReward? 101 : 102;
        int linkType = 1;
        InviteUtil.sendToInvitee(inviteType,linkType,isReward,0L,link);
        InviteUtil.shareToSNS(this, getString(R.string.info_btn_invite_all), inviteText);
    }

    /**
     * When contacts permission is missing, runWithPermission returns false and the method stops;
     * its success callback enters this method again, and that second pass goes on to the reload.
     */
    public void onClickStartSearch() {

        String platRateModule = "maincontent_contact";
        boolean doCheckSelfBreak = true;
        boolean granted = runWithPermission(platRateModule, doCheckSelfBreak, mContactPermissions,
                new PermissionHelper.PermissionCallback() {

                    @Override
                    public void onFail(PermissionHelper.PermissionResult result, boolean neverAskAgain) {

                    }

                    @Override
                    public void onSuccess(PermissionHelper.PermissionResult result) {
                        // permission granted, start the search again
                        onClickStartSearch();
                    }

                });

        if (!granted) {
            return;
        }

        // The waiting dialog stays up until CONTACT_REFRESH_COMPLETE reaches mReceiver, which
        // refreshes the adapter and dismisses the dialog.
        showWaitingDialog(R.string.wait);
        DTBackgroundThread.getInstance().post(new Runnable() {

            @Override
            public void run() {
                // load contact again
                DTApplication.getInstance().reloadContacts();
            }
        });
    }
}
