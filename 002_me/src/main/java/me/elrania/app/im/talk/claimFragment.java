package me.elrania.app.im.talk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.TalkAddGroupMemberEvent;
import me.elrania.app.im.event.TalkGroupCreatedEvent;
import me.elrania.app.im.event.TalkSessionLoadCompletedEvent;
import me.elrania.app.im.event.TalkSessionStateChangedEvent;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.notification.CustomNotificationItem;
import me.elrania.app.im.notification.CustomNotificationSettingCache;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Keeps the user's walkie-talkie talks (kept in preferences between runs) and the one the user is
 * in. The talk screens show state 0 while the user is in no talk and state 2 while in one; every
 * change is posted on the EventBus.
 */
public class claimFragment {

    private static final String TAG = "TalkManager";
    private static final String SP_FILE = "talk_sessions";
    private static final String SP_KEY = "sessions";
    /** Ringtone items of the talk sounds (4 voice received, 5 beep, 6 invitation) live under this key prefix. */
    private static final String RINGTONE_KEY_PREFIX = "talk_";

    private static final claimFragment sInstance = new claimFragment();

    private final ArrayList<TalkSession> sessions = new ArrayList<TalkSession>();
    private TalkSession currentSession;
    private String inviteSenderId;
    private String inviteMessageId;

    public static claimFragment getInstance() {
        return sInstance;
    }

    public int getTalkUiState() {
        return currentSession == null ? 0 : 2;
    }

    public List<TalkSession> getTalkSessionList() {
        return sessions;
    }

    /**
     * Reads the kept talks back and posts TalkSessionLoadCompletedEvent.
     */
    @SuppressWarnings("unchecked")
    public void loadTalkSessions() {
        Object saved = SPUtils.getObject(SP_FILE, SP_KEY, DTApplication.getInstance());
        sessions.clear();
        if (saved instanceof ArrayList) {
            sessions.addAll((ArrayList<TalkSession>) saved);
        }
        TZLog.i(TAG, "loadTalkSessions size = " + sessions.size());
        EventBus.getDefault().post(new TalkSessionLoadCompletedEvent());
    }

    public TalkSession getCurrentTalkSession() {
        return currentSession;
    }

    public TalkSession getTalkSessionById(String id) {
        for (TalkSession session : sessions) {
            if (session.getId().equals(id)) {
                return session;
            }
        }
        return null;
    }

    public void joinTalkSession(TalkSession session) {
        currentSession = session;
        EventBus.getDefault().post(new TalkSessionStateChangedEvent());
    }

    /**
     * Leaves the current talk; it stays in the list.
     */
    public void exitTalkSession() {
        currentSession = null;
        EventBus.getDefault().post(new TalkSessionStateChangedEvent());
    }

    public boolean isTalkActive() {
        return currentSession != null;
    }

    /**
     * Busy while the user talks (holds the talk control).
     */
    public boolean isTalkBusy() {
        return DTPttManager.getInstance().isPushToTalkStarted();
    }

    /**
     * While the user holds the talk control: talks to the current talk's peer, or to its group.
     */
    public void startSpeaking() {
        if (currentSession != null) {
            DTPttManager.getInstance().startTalk(currentSession.isGroup() ? currentSession.getGroupId()
                    : Long.parseLong(currentSession.getPeerUserId()), currentSession.isGroup());
        }
    }

    /**
     * The user lets go of the talk control: the talk goes out as a voice message.
     */
    public void stopSpeaking() {
        if (isTalkBusy()) {
            DTPttManager.getInstance().stopTalk();
        }
    }

    public void setInviteSenderId(String senderId) {
        inviteSenderId = senderId;
    }

    public void setInviteMessageId(String messageId) {
        inviteMessageId = messageId;
    }

    /**
     * After an invitation (its sender was set from the push or the message), asks on the screen
     * in front whether to talk with the sender; yes starts or reopens that talk. The invitation is
     * used once.
     */
    public void showInviteDialog(DTMessage message) {
        final String senderId = message != null ? message.getSenderId() : inviteSenderId;
        inviteSenderId = null;
        inviteMessageId = null;
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (senderId == null || senderId.isEmpty() || activity == null) {
            return;
        }
        final ContactListItemModel sender = findContact(Long.parseLong(senderId));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.walkie_talkie)
                .setMessage(activity.getString(R.string.talk_invite_join, sender.getDisplayName()))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startTalkWithContact(sender);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Reopens the talk with this contact, or starts one, and makes it the current talk.
     */
    public void startTalkWithContact(ContactListItemModel contact) {
        String peerId = String.valueOf(contact.getUserId());
        String id = "p2p_" + peerId;
        TalkSession session = getTalkSessionById(id);
        if (session == null) {
            session = new TalkSession(id, false, contact.getDisplayName());
            session.setPeerUserId(peerId);
            session.putMember(new newGuideFragment(peerId, contact.getElraniaId(), contact.getDisplayName(),
                    newGuideFragment.STATUS_INVITED));
            sessions.add(session);
            save();
        }
        joinTalkSession(session);
    }

    /**
     * A new group talk with these members, which becomes the current talk.
     */
    public void startTalkWithGroup(String name, List<ContactListItemModel> members) {
        TalkSession session = new TalkSession("group_" + System.currentTimeMillis(), true, name);
        for (ContactListItemModel m : members) {
            session.putMember(new newGuideFragment(String.valueOf(m.getUserId()), m.getElraniaId(),
                    m.getDisplayName(), newGuideFragment.STATUS_INVITED));
        }
        sessions.add(session);
        save();
        currentSession = session;
        EventBus.getDefault().post(new TalkGroupCreatedEvent());
        EventBus.getDefault().post(new TalkSessionStateChangedEvent());
    }

    /**
     * Invites more members into a group talk.
     */
    public void addMembers(TalkSession session, List<ContactListItemModel> members) {
        for (ContactListItemModel m : members) {
            session.putMember(new newGuideFragment(String.valueOf(m.getUserId()), m.getElraniaId(),
                    m.getDisplayName(), newGuideFragment.STATUS_INVITED));
        }
        save();
        EventBus.getDefault().post(new TalkAddGroupMemberEvent());
    }

    public GroupModel getGroupModel(long groupId) {
        return ContactDataMgr.getInstance().getGroupModelByGroupId(groupId);
    }

    /**
     * The ringtone chosen for a talk sound: 4 voice received, 5 beep, 6 invitation; null when
     * none was chosen.
     */
    public CustomNotificationItem getNotificationItem(int type) {
        return CustomNotificationSettingCache.getInstance().getItemInMap(RINGTONE_KEY_PREFIX + type);
    }

    private ContactListItemModel findContact(long userId) {
        ContactListItemModel contact = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
        if (contact == null) {
            contact = new ContactListItemModel();
            contact.setUserId(userId);
        }
        return contact;
    }

    private void save() {
        SPUtils.saveObject(SP_FILE, SP_KEY, DTApplication.getInstance(), new ArrayList<TalkSession>(sessions));
    }
}
