/*
 * Resolves names and profiles for users the app does not yet know, mostly senders of incoming
 * messages. addUnknownUserNameToMap sends call messages (type 8) straight to a download, while
 * other messages first try local sources and download only if none knows the sender. Every
 * download goes through getNewUserProfile, which tags the command by the callback's interface and
 * parks the callback under the command cookie; doGetDownloadNewUserProfileResponse later takes it
 * back out and runs it. Successful callbacks feed UserUnknownMgr, the ProfileManager cache and the
 * database, then notify by EventBus or broadcast. The pending-callback maps are static and shared
 * by every caller.
 */
package me.elrania.app.im.profile;

import android.content.Intent;

import java.util.HashMap;

import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTDownloadProfileCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.NotifyDataEvent;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTDownloadProfileResponse;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtMessageSenderInfo;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads profiles of users unknown locally through TpClient. Responses return through
 * doGetDownloadNewUserProfileResponse and are matched to a callback by command tag and cookie.
 */
public class NewUserProfileManager {
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a reference to an object not yet fully constructed.
     */
    private static volatile NewUserProfileManager instance;
    private static String tag = "NewUserProfileManager";

    private static final String KEY_WELCOME_INPUT_PROFILE_NAME = "KEY_WELCOME_INPUT_PROFILE_NAME";
    /**
     * One tag per callback interface, 100 to 103; the tag a response carries back selects which
     * map its cookie is looked up in.
     */
    private static final int COMMAND_TAG = 100;
    private static final int COMMAND_TAG_NAME = 101;
    private static final int COMMAND_TAG_CALLNAME = 102;
    private static final int COMMAND_TAG_HISTORYNAME = 103;
    /**
     * The callbacks of each request kind, keyed by the command cookie of their request, so that
     * each response reaches the callback of its own request even while others of that kind wait.
     */
    private static final HashMap<Integer, PairForUserProfileResponse> mPairForUser = new HashMap<>();
    private static final HashMap<Integer, GetNameFromServerResponse> mGetName = new HashMap<>();
    private static final HashMap<Integer, GetCallNameFromServerResponse> mGetCallName = new HashMap<>();
    private static final HashMap<Integer, GetHistoryNameFromServerResponse> mHistoryCallName = new HashMap<>();
    /**
     * User ids whose history-name download is outstanding. updateHistoryName adds an entry before
     * sending and this file removes it only when the response carries an error code, so after a
     * successful download later calls for that user stop early.
     */
    private static final HashMap<Long, Boolean> sDownloadProfileMap = new HashMap<>();

    /**
     * Returns the live map, not a copy, so removals by callers change the in-flight check in
     * updateHistoryName.
     */
    public static HashMap getDownloadProfileMap() {
        return sDownloadProfileMap;
    }

    public static String getTag() {
        return tag;
    }


    public static NewUserProfileManager getInstance() {
        if (instance == null) {
            synchronized (NewUserProfileManager.class) {
                if (instance == null) {
                    instance = new NewUserProfileManager();
                }
            }
        }
        return instance;
    }

    /**
     * msg must not be null. Call messages always trigger a download; for others,
     * isUpdateLocalProfile returning true means some local source already has the sender and no
     * request is made.
     */
    public void addUnknownUserNameToMap(DTMessage msg) {
        if (msg.getMsgType() == 8) {
            updateCallName(msg);
        } else {
            if (!isUpdateLocalProfile(msg)) {
                getNameFromServer(msg);
            }
        }
    }

    /**
     * No request is made without sender info. The callback keeps senderInfo to fill phone and
     * country code; a non-zero error code, or a success without a profile, leaves everything
     * unchanged.
     */
    public void getNameFromServer(DTMessage msg) {
        TZLog.d(tag, "get unknown user name from server");
        final DtMessageSenderInfo senderInfo = msg.getMessageSenderInfo();
        if (senderInfo == null) {
            return;
        }
        long senderId = senderInfo.getUserId();
        getNewUserProfile(senderId, 0, new GetNameFromServerResponse() {
            @Override
            public void getName(DTDownloadProfileResponse response) {
                if (response.getErrCode() == 0) {
                    DTUserProfileInfo userProfile = response.profileInfo;
                    if (userProfile == null) {
                        TZLog.e(getTag(), "onDownloadUserProfile userProfile obj is null");
                        return;
                    }
                    TZLog.i(getTag(), "onDownloadUserProfile success");
                    DTContact dtContact = getDTContactInfo(userProfile, senderInfo);
                    UserUnknownMgr.getInstance().addUnknownContact(dtContact);
                    ProfileManager.getInstance().putUserProfile(userProfile);
                    DBContactManager.saveDTUserProfile(userProfile);
                    // Posted after the cache and database are written, so subscribers reading them
                    // find the new profile.
                    EventBus.getDefault().post(new NotifyDataEvent());
                }

            }
        });

    }

    /**
     * 更新本地userprofile数据
     */
    public boolean isUpdateLocalProfile(DTMessage msg) {
        // Returns true when any of the contact map, the follow list or the stored profile knows
        // the sender, but only the stored profile is copied into UserUnknownMgr; with no sender
        // info it returns false, and getNameFromServer then also returns without a request.
        TZLog.i(tag, "update local profile");
        DtMessageSenderInfo senderInfo = msg.getMessageSenderInfo();
        if (senderInfo == null) {
            return false;
        }
        long senderId = senderInfo.getUserId();
        ContactListItemModel clModel = ContactDataMgr.getInstance().getElraniaItemFromMap(senderId);
        DTFollowerInfo followerInfo = FollowListMgr.getInstance().getFollowInfo(senderId);
        DTUserProfileInfo userProfile = DBContactManager.getDTUserProfileByUserId(senderId);
        TZLog.i(tag, "the local profile is " + userProfile);
        if (userProfile != null) {
            String displayName = userProfile.getFullName();
            DTContact dtContact = new DTContact();
            dtContact.setUserId(userProfile.getUserID());
            dtContact.setElraniaId(userProfile.elraniaID);
            dtContact.setPhoneNumber(userProfile.phone);
            if (senderInfo != null) {
                dtContact.setCountryCode(senderInfo.getCountryCode());
            }
            // An empty full name leaves the contact's display name unset rather than blank.
            if (displayName != null && !"".equals(displayName)) {
                dtContact.setDisplayName(userProfile.getFullName());
            }
            UserUnknownMgr.getInstance().addUnknownUserToMap(dtContact.getUserId(), dtContact);
        }
        return clModel != null || followerInfo != null || userProfile != null;
    }

    /**
     * Unlike the non-call path, always downloads, even when the sender is already known locally.
     */
    public void updateCallName(DTMessage msg) {
        TZLog.i(tag, "updateCallName");
        final DtMessageSenderInfo senderInfo = msg.getMessageSenderInfo();
        if (senderInfo == null) {
            return;
        }
        long senderId = senderInfo.getUserId();
        getNewUserProfile(senderId, 0, new GetCallNameFromServerResponse() {
            @Override
            public void getCallName(DTDownloadProfileResponse response) {
                if (response.getErrCode() == 0) {
                    DTUserProfileInfo userProfile = response.profileInfo;
                    if (userProfile == null) {
                        TZLog.e(getTag(), "onDownloadUserProfile userProfile obj is null");
                        return;
                    }
                    DTContact dtContact = getDTContactInfo(userProfile, senderInfo);

                    String displayName = dtContact.getDisplayName();
                    if (displayName != null && !"".equals(displayName)) {
                        // Only a non-empty name is broadcast, under the extra UnknownUserName; the
                        // contact and profile are stored either way.
                        Intent intent = new Intent(BroadcastAction.UPDATE_UNKNOWN_CALLNAME);
                        intent.putExtra("UnknownUserName", userProfile.getFullName());
                        DTApplication.getInstance().sendBroadcast(intent);
                    }
                    UserUnknownMgr.getInstance().addUnknownContact(dtContact);
                    ProfileManager.getInstance().putUserProfile(userProfile);
                    DBContactManager.saveDTUserProfile(userProfile);
                }
            }
        });
    }

    /**
     * Prefers the profile's own phone and falls back to the sender's: a profile phone of "" with
     * sender phone "5551234" gives "5551234", and a null senderInfo or sender phone gives "".
     * Country code comes only from senderInfo, so it stays unset when senderInfo is null, as in
     * updateHistoryName.
     */
    public static DTContact getDTContactInfo(DTUserProfileInfo userProfile, DtMessageSenderInfo senderInfo) {
        String phoneNumber = userProfile.phone;
        String displayName = userProfile.getFullName();
        String senderPhone = senderInfo != null ? senderInfo.getPhoneNumber() : null;
        if (senderPhone == null) {
            senderPhone = "";
        }
        if (phoneNumber == null || "".equals(phoneNumber)) {
            phoneNumber = senderPhone;
        } else {
            phoneNumber = userProfile.phone;
        }

        DTContact dtContact = new DTContact();
        dtContact.setUserId(userProfile.getUserID());
        dtContact.setElraniaId(userProfile.elraniaID);
        dtContact.setPhoneNumber(phoneNumber);
        if (senderInfo != null) {
            dtContact.setCountryCode(senderInfo.getCountryCode());
        }
        if (displayName != null && !"".equals(displayName)) {
            dtContact.setDisplayName(userProfile.getFullName());
        }
        return dtContact;
    }

    /**
     * Each callback is removed as its response arrives, so a stored callback fires at most once. A
     * response with no callback stored for its cookie, or whose tag is unknown, is ignored.
     */
    public static void doGetDownloadNewUserProfileResponse(DTDownloadProfileResponse response) {
        // Dispatch relies on the tag set in getNewUserProfile; a response whose tag is not 100 to
        // 103 reaches no callback.
        TZLog.d(tag, "doGetDownloadnewUserProfileResponse" + response.getCommandTag());
        if (response.getCommandTag() == COMMAND_TAG) {
            // The int cookie is boxed to an Integer equal to the key that put used, so lookup
            // matches by value.
            PairForUserProfileResponse pairForUser = mPairForUser.remove(response.getCommandCookie());
            if (pairForUser != null) {
                pairForUser.pairUser(response);
            }
        } else if (response.getCommandTag() == COMMAND_TAG_NAME) {
            GetNameFromServerResponse getName = mGetName.remove(response.getCommandCookie());
            if (getName != null) {
                getName.getName(response);
            }
        } else if (response.getCommandTag() == COMMAND_TAG_CALLNAME) {
            GetCallNameFromServerResponse getCallName = mGetCallName.remove(response.getCommandCookie());
            if (getCallName != null) {
                getCallName.getCallName(response);
            }
        } else if (response.getCommandTag() == COMMAND_TAG_HISTORYNAME) {
            GetHistoryNameFromServerResponse historyCallName = mHistoryCallName.remove(response.getCommandCookie());
            if (historyCallName != null) {
                historyCallName.getHistoryName(response);
            }
        }
    }

    /**
     * 获取指定userId的用户的资料
     */
    public static void getNewUserProfile(long userID, int requestVer, Object objResponse) {
        // The first matching interface wins, in the order pair, name, call name, history, so an
        // object implementing several is tagged once. An object of none of the four still has its
        // command sent, but with no tag set here and no callback stored, so its response calls
        // nothing.
        DTDownloadProfileCmd cmd = new DTDownloadProfileCmd();
        // The cookie is the map key; HashMap.put would replace a callback already stored under the
        // same cookie, so it must differ between requests outstanding together.
        int cookie = DTTask.allocateTaskId();
        cmd.setCommandCookie(cookie);

        if (objResponse instanceof PairForUserProfileResponse) {
            cmd.setCommandTag(COMMAND_TAG);
            mPairForUser.put(cookie, (PairForUserProfileResponse) objResponse);
        } else if (objResponse instanceof GetNameFromServerResponse) {
            cmd.setCommandTag(COMMAND_TAG_NAME);
            mGetName.put(cookie, (GetNameFromServerResponse) objResponse);
        } else if (objResponse instanceof GetCallNameFromServerResponse) {
            cmd.setCommandTag(COMMAND_TAG_CALLNAME);
            mGetCallName.put(cookie, (GetCallNameFromServerResponse) objResponse);
        } else if (objResponse instanceof GetHistoryNameFromServerResponse) {
            cmd.setCommandTag(COMMAND_TAG_HISTORYNAME);
            mHistoryCallName.put(cookie, (GetHistoryNameFromServerResponse) objResponse);
        }

        cmd.userID = userID;
        // requestVer is passed through as given; every caller in this file sends 0.
        cmd.requestVer = requestVer;
        cmd.taskID = 0L;
        TZLog.d(tag, "getNewUserProfile cmd is " + cmd.toString());
        TpClient.getInstance().downloadProfile(cmd);
    }

    public static void addElraniaFriendForMessage(long userId, final long dingtoneid) {
        getNewUserProfile(userId, 0, new PairForUserProfileResponse() {
            @Override
            public void pairUser(DTDownloadProfileResponse response) {
                if (response.getErrCode() == 0) {
                    DTUserProfileInfo userProfile = response.profileInfo;


                    if (userProfile == null) {
                        TZLog.e(getTag(), "onDownloadUserProfile userProfile obj is null");
                        return;
                    }

                    String displayName = userProfile.getFullName();
                    // A null or empty full name falls back to dingtoneid as decimal text, so 12345
                    // becomes "12345".
                    if (displayName == null || "".equals(displayName)) {
                        displayName = String.valueOf(dingtoneid);
                    } else {
                        displayName = userProfile.getFullName();
                    }

                }
            }
        });
    }

    /**
     * 更新当前ToneID显示的名字
     */
    public static void updateHistoryName(final long userid) {
        // Nothing is sent, and nothing added to sDownloadProfileMap, while the app is not logged
        // in.
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.i(tag, "updateHistoryName  app not logined");
            return;
        }
        // Any entry counts as a download in flight; only Boolean.TRUE is ever stored here.
        boolean isDownloading = sDownloadProfileMap.get(userid) != null;
        if (isDownloading) {
            TZLog.i(tag, "updateHistoryName is downloading profile of user " + userid);
            return;
        }
        // Marked before the request goes out, so a second call for the same user before the
        // response arrives returns at the check above.
        sDownloadProfileMap.put(userid, Boolean.TRUE);
        getNewUserProfile(userid, 0, new GetHistoryNameFromServerResponse() {
            @Override
            public void getHistoryName(DTDownloadProfileResponse response) {
                TZLog.i(getTag(), "getHistoryName onDownLoadUserProfile errorCode " + response.getErrCode());
                if (response.getErrCode() == 0) {
                    DTUserProfileInfo userProfile = response.profileInfo;
                    if (userProfile == null) {
                        TZLog.e(getTag(), "updateHistoryName onDownloadUserProfile userProfile obj is null");
                        return;
                    }
                    // No sender info here, so the phone comes from the profile alone or is "" and
                    // no country code is set.
                    DTContact dtContact = getDTContactInfo(userProfile, null);

                    String displayName = dtContact.getDisplayName();
                    if (displayName != null && !"".equals(displayName)) {
                        // Unlike getNameFromServer, the event is posted only when the name is
                        // non-empty, and before the cache and database are written.
                        EventBus.getDefault().post(new NotifyDataEvent());
                    }
                    UserUnknownMgr.getInstance().addUnknownContact(dtContact);
                    ProfileManager.getInstance().putUserProfile(userProfile);
                    DBContactManager.saveDTUserProfile(userProfile);
                } else {
                    // Clearing the mark on error lets the next call for this user try again.
                    getDownloadProfileMap().remove(Long.valueOf(userid));
                }
            }
        });
    }

    public String getWelComeInputProfileName() {
        // Read with "" as the default and written through the SPUtils overloads that take no
        // preference name.
        return (String) SPUtils.get(KEY_WELCOME_INPUT_PROFILE_NAME, "");
    }

    public void setWelComeInputProfileName(String name) {
        SPUtils.put(KEY_WELCOME_INPUT_PROFILE_NAME, name);
    }

    /**
     * One interface per request kind: which one a callback implements decides the command tag and
     * the map it waits in.
     */
    public interface PairForUserProfileResponse {
        void pairUser(DTDownloadProfileResponse response);
    }

    public interface GetNameFromServerResponse {
        void getName(DTDownloadProfileResponse response);
    }

    public interface GetCallNameFromServerResponse {
        void getCallName(DTDownloadProfileResponse response);
    }

    public interface GetHistoryNameFromServerResponse {
        void getHistoryName(DTDownloadProfileResponse response);
    }

}
