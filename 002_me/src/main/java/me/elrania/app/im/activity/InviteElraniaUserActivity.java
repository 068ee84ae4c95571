/*
 * Shows one user's identity (name, id, country, head image) and lets the sender edit an invite
 * message capped at 100 characters, then send it. The user's details come from intent extras. If
 * those are incomplete, a cached profile is used; failing that, a download is requested and the
 * send button stays disabled until handleEvent receives a successful response. mUserInfo is the
 * shared state: getIntentDataAndRefreshUI creates it, the profile overload of displayHead
 * overwrites its fields, and onClick reads its userId. initUI must run before
 * getIntentDataAndRefreshUI, because the latter uses the views it looks up.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.UpdateUIAfterInviteElraniaUserEvent;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.profile.ProfileManager;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.syvovik.app.im.datatype.DTDownloadProfileResponse;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

import org.greenrobot.eventbus.EventBus;

public class InviteElraniaUserActivity extends DTActivity implements View.OnClickListener, Event {
    static final String LOG_TAG = InviteElraniaUserActivity.class.getSimpleName();
    /**
     * Screen name passed to the tracker in onCreate.
     */
    private static final String screenTag = "InviteElraniaUserActivity";
    private Button mSendLayout;
    private ImageView mHeadImg;
    private TextView mUserName;
    private TextView mElraniaId;
    private TextView mCountryCode;
    private EditText mEditInviteMsg;
    private TextView mEditInviteMsgCount;

    /**
     * Values the view-filling displayHead reads; -1 in a numeric field means the matching intent
     * extra was absent.
     */
    public class UserInfo4Invite {
        String displayName; //display name
        int countryCode; //country code
        long publicId; //ElraniaId
        long userId;
        boolean isFollowlist;
    }
    /**
     * Created in getIntentDataAndRefreshUI and filled again from a profile when one arrives, so it
     * always reflects the latest source shown.
     */
    private UserInfo4Invite mUserInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_elrania_user);
        EventTracker.getInstance().trackScreen(screenTag);

        // The order matters: getIntentDataAndRefreshUI calls mSendLayout.setEnabled and
        // displayHead, which would hit null fields if initUI had not run first.
        initUI();
        getIntentDataAndRefreshUI();

        // 276: profile download finished
        UIMgr.getInstance().registerActivityEvent(276, this);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate before the activity is torn down.
        UIMgr.getInstance().unregisterActivityEvent(this);

        super.onDestroy();
    }

    @Override
    public void handleRefreshUI(int event, Object data) {

    }

    @Override
    public void handleEvent(int event, Object data) {
        // Only the registered event number is handled, and the cast relies on its data being a
        // download response.
        if (event == 276) {
            DTDownloadProfileResponse response = (DTDownloadProfileResponse) data;
            // Zero is treated as success; for any other code nothing changes on screen.
            if (response.getErrCode() == 0) {
                DTUserProfileInfo userProfileInfo = response.profileInfo;
                displayHead(mHeadImg, userProfileInfo);
                // Re-enables the send button that was disabled while the download was pending.
                mSendLayout.setEnabled(true);
            }
        }
    }

    private void getIntentDataAndRefreshUI() {
        /**
         * Intent data 1 display name
         * Intent data 2 country code
         * Intent data 3 public id
         * Intent data 4 user id
         * Intent data 5 isFollowlist
         */
        mUserInfo = new UserInfo4Invite();

        // Each key must match the one the caller used; missing extras fall back to null, -1 or
        // false, which the check below detects.
        mUserInfo.displayName = getIntent().getStringExtra("invite elrania user user info display name");
        mUserInfo.countryCode = getIntent().getIntExtra("invite elrania user user info country code", -1);
        mUserInfo.publicId = getIntent().getLongExtra("invite elrania user user info public id", -1);
        mUserInfo.userId = getIntent().getLongExtra("invite elrania user user info user id", -1);
        mUserInfo.isFollowlist = getIntent().getBooleanExtra("invite elrania user user info is follow list", false);

        // The extras are used directly only when the name is non-empty and both country code and
        // public id are present; userId is not checked. For example, name "Ann", country 1 and id
        // 12345 display at once, while an empty name falls through to the profile lookup.
        if ( (mUserInfo.displayName != null) && (!mUserInfo.displayName.equals("")) &&
                (mUserInfo.countryCode != -1) && (mUserInfo.publicId != -1) ) {
            // We have all invited user's information, just display
            displayHead(mHeadImg, mUserInfo);
        } else {
            // Without adequate information we can't init UI, use the cached profile or download it from server first.
            DTUserProfileInfo userProfileInfo = ProfileManager.getInstance().getUserProfileByUserId(mUserInfo.userId);
            // A null result means no cached profile, so a download is started and sending is
            // blocked until handleEvent succeeds.
            if (userProfileInfo == null) {
                downloadUserProfile(mUserInfo.userId);
                mSendLayout.setEnabled(false);
            } else {
                displayHead(mHeadImg, userProfileInfo);
            }
        }
    }

    /**
     * Only starts the request; the screen updates when handleEvent gets the response.
     */
    private void downloadUserProfile(long userId) {
        InviteFriendMgr.getInstance().downloadProfileOfUser(userId);
    }

    /**
     * Stops early when the blocked-friend reminder dialog is shown. Otherwise it posts the
     * UI-update event for this userId before handing the message to InviteFriendUtil.
     */
    private void inviteElraniaUser(long userId) {
        if (UnblockUserManager.showBlockedFriendReminderDialog(this, userId)) {
            return;
        }

        // Leading and trailing whitespace is removed, so "  hi " is sent as "hi".
        String msg = mEditInviteMsg.getEditableText().toString().trim();
        TZLog.i(LOG_TAG, "invite content = " + msg);

        UpdateUIAfterInviteElraniaUserEvent event = new UpdateUIAfterInviteElraniaUserEvent();
        event.setUserId(userId);
        EventBus.getDefault().post(event);

        InviteFriendUtil.InviteFriend(InviteElraniaUserActivity.this,
                userId, false, msg, true);
    }

    private void initUI() {

        mSendLayout = (Button) this.findViewById(R.id.invite_elrania_user_send_layout);
        mSendLayout.setOnClickListener(this);

        LinearLayout backBtn = (LinearLayout) findViewById(R.id.invite_elrania_user_back);
        backBtn.setOnClickListener(this);

        mHeadImg = (ImageView) this.findViewById(R.id.invite_elrania_user_photo);
        mEditInviteMsg = (EditText) this.findViewById(R.id.invite_elrania_user_msg);
        mEditInviteMsgCount = (TextView) this.findViewById(R.id.invite_elrania_user_msg_text_count);
        mUserName = (TextView) this.findViewById(R.id.invite_elrania_user_name);
        mElraniaId = (TextView) this.findViewById(R.id.invite_elrania_user_id);
        mCountryCode = (TextView) this.findViewById(R.id.invite_elrania_user_country);

        // Pre-fills the message with a self-introduction built from the sender's own full name.
        String myNM = me.elrania.app.im.manager.MyProfileMgr.getMyProfile().fullName;
        mEditInviteMsg.setText(getString(R.string.self_introduction_key, myNM));
        // Puts the cursor at the end and starts the counter at the pre-filled length; for example,
        // a 40-character text shows "40/100".
        int leteres = mEditInviteMsg.getText().toString().length();
        mEditInviteMsg.setSelection(leteres);
        mEditInviteMsgCount.setText(leteres+"/100");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than 100 characters is cut to its first 100 and the cursor is moved
                // to the end. For example, a paste that makes 120 characters leaves 100. The
                // setText call fires this watcher again with 100 characters, which takes the else
                // branch and writes "100/100".
                if (s.toString().length() >= (100 + 1)) {
                    String sd = s.toString();
                    InviteElraniaUserActivity.getEditInviteMsg(InviteElraniaUserActivity.this).setText(sd.substring(0, 100));
                    InviteElraniaUserActivity.getEditInviteMsg(InviteElraniaUserActivity.this).setSelection(100);
                    InviteElraniaUserActivity.getEditInviteMsgCount(InviteElraniaUserActivity.this).setText("100" + "/" + "100");
                } else {
                    InviteElraniaUserActivity.getEditInviteMsgCount(InviteElraniaUserActivity.this).setText(s.toString().length() + "/" + "100");
                }
            }
        };
        mEditInviteMsg.addTextChangedListener(watcher);
    }

    /**
     * Static accessors through which the anonymous watcher reaches the activity's views.
     */
    public static EditText getEditInviteMsg(InviteElraniaUserActivity activity){
        return  activity.mEditInviteMsg;
    }

    public static TextView getEditInviteMsgCount(InviteElraniaUserActivity activity) {
        return activity.mEditInviteMsgCount;
    }

    /**
     * Copies the profile's id, country and full name into mUserInfo, then reuses the other
     * overload. A country that does not parse as an integer, including null, becomes 1: "86" gives
     * 86, while "US" throws and gives 1.
     */
    private void displayHead(ImageView headImage, DTUserProfileInfo userProfileInfo) {
        mUserInfo.publicId = userProfileInfo.elraniaID;
        try {
            mUserInfo.countryCode = Integer.parseInt(userProfileInfo.address_country);
        } catch (NumberFormatException e) {
            TZLog.i(LOG_TAG, e.toString());
            mUserInfo.countryCode = 1;
        }
        mUserInfo.displayName = userProfileInfo.fullName;
        displayHead(headImage, mUserInfo);
    }

    /**
     * Converts the numeric country code to a name via its ISO code. If the userId matches a local
     * contact, that contact's name and photo take priority; otherwise the passed-in info is shown.
     * An empty display name falls back to showing the public id as the name and hides the id and
     * country rows.
     */
    private void displayHead(ImageView headImage, UserInfo4Invite userInfo) {
        String countryNM = ToolsForCountryCode.GetCountryNameForIsoCode(
                ToolsForCountryCode.GetIsoCodeForCountryCode(String.valueOf(userInfo.countryCode)));
        ContactListItemModel contact = ContactUtil.getContactListItemModelByUserId(userInfo.userId);

        if (contact == null) {
            if ("".equals(userInfo.displayName)) {
                mUserName.setText(userInfo.publicId + "");
                mElraniaId.setVisibility(View.GONE);
                mCountryCode.setVisibility(View.GONE);
            } else {
                mUserName.setText(userInfo.displayName);
                // Reads mUserInfo rather than userInfo; both callers pass mUserInfo, so they are
                // the same object here.
                mElraniaId.setText(mUserInfo.publicId + "");
                mCountryCode.setText(countryNM);
            }
            //refresh UI
            HeadImgMgr.getInstance().displayHeadImage(userInfo.userId, HeadImgMgr.HeaderType.Elrania, headImage, userInfo.displayName);
        } else {
            mUserName.setText(contact.getContactNameForUI());
            mElraniaId.setText(mUserInfo.publicId + "");
            mCountryCode.setText(countryNM);
            HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(), contact.getUserId(), contact.getSocialID(), contact.getPhotoUrl(), headImage);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.invite_elrania_user_back) {
            finish();
            ToolsForAll.hideSoftInputMethod(this);
        } else if (id == R.id.invite_elrania_user_send_layout) {
            inviteElraniaUser(mUserInfo.userId);
            ToolsForAll.hideSoftInputMethod(this);
        }
    }

}
