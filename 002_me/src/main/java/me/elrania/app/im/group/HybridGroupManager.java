/*
 * Keeps every hybrid group in an insertion-ordered map guarded by this object's lock, and mirrors
 * the whole map to one JSON string in preferences after each change. initialize must run first to
 * rebuild the map from that string; the mutators then change the in-memory group and call save
 * while still holding the lock. Group ids come from TzimCore when a group is created, and creation
 * is announced on the EventBus. Delivering messages and logo images are kept in memory only and
 * are never saved.
 */
package me.elrania.app.im.group;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.GroupCreateEvent;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.datatype.message.DTGroupBaseMessage;
import me.syvovik.app.im.datatype.message.DTGroupIMMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.tp.TzimCore;

/**
 * Holds the hybrid groups: groups whose members are app users or phone numbers texted through the
 * owner's private number. The groups are kept in memory and saved to the app's preferences; the
 * server gives each new group its id.
 */
public class HybridGroupManager {
    private static final String TAG = "HybridGroupManager";
    private static final String PREF_NAME = "hybrid_groups";
    private static final String KEY_GROUPS = "groups";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile HybridGroupManager instance;

    /**
     * Keyed by group id; the insertion order is the order in which groups are saved and listed in
     * the contact list.
     */
    private final LinkedHashMap<Long, HybridGroup> groups = new LinkedHashMap<Long, HybridGroup>();
    /**
     * Keyed by message id; a message put again with the same id replaces the earlier entry.
     */
    private final HashMap<String, DTGroupIMMessage> deliveringMessages = new HashMap<String, DTGroupIMMessage>();
    /**
     * Per group: index 0 holds the small image, index 1 the big image.
     */
    private final HashMap<Long, String[]> logoImages = new HashMap<Long, String[]>();

    public static HybridGroupManager getInstance() {
        if (instance == null) {
            synchronized (HybridGroupManager.class) {
                // Checked again under the lock so two first callers build only one instance.
                if (instance == null) {
                    instance = new HybridGroupManager();
                }
            }
        }
        return instance;
    }

    /** Loads the saved groups. */
    public synchronized void initialize() {
        // Cleared first so calling it again reloads instead of merging.
        groups.clear();
        String json = prefs().getString(KEY_GROUPS, null);
        // No saved key leaves the map empty.
        if (json == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject groupJson = array.getJSONObject(i);
                HybridGroup group = new HybridGroup();
                // id is the only required field: a group without it throws and stops the load,
                // keeping the groups read so far.
                group.setGroupId(groupJson.getLong("id"));
                group.setGroupName(groupJson.optString("name"));
                group.setGroupType(groupJson.optInt("type"));
                // A null owner is saved as an absent key, since org.json drops a put of null, so
                // it comes back as the empty string.
                group.setOwnerPrivateNumber(groupJson.optString("owner"));
                group.setGroupFlag(groupJson.optLong("flag"));
                group.setMemberAddUserDisabled(groupJson.optBoolean("addDisabled"));
                group.setGroupSaveInFriendList(groupJson.optBoolean("inFriendList"));
                // The null fallback keeps a missing background null instead of empty.
                group.setGroupBackGroundUrl(groupJson.optString("background", null));
                group.setGroupVersion(groupJson.optLong("version"));
                JSONArray members = groupJson.optJSONArray("members");
                if (members != null) {
                    for (int j = 0; j < members.length(); j++) {
                        JSONObject memberJson = members.getJSONObject(j);
                        // A raw type 1 member with a non-numeric rawId throws in createMember and
                        // ends the load the same way.
                        group.addSubUser(createMember(memberJson.optString("rawId"), memberJson.optInt("rawType"), memberJson.optString("name")));
                    }
                }
                // The count is derived from the member list rather than saved.
                group.setUserCount(group.getSubUserList().size());
                groups.put(group.getGroupId(), group);
            }
        } catch (Exception e) {
            TZLog.e(TAG, "initialize load groups failed " + e.getMessage());
        }
        TZLog.i(TAG, "initialize groups " + groups.size());
    }

    public synchronized HybridGroup getGroupById(long groupId) {
        return groups.get(groupId);
    }

    public synchronized List<GroupModel> getGroupListInContactList() {
        ArrayList<GroupModel> list = new ArrayList<GroupModel>();
        for (HybridGroup group : groups.values()) {
            if (group.isGroupSaveInFriendList() && !group.hasLeftGroup()) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * Builds the filtered list under the lock and counts it.
     */
    public int getGroupCountInContactList() {
        return getGroupListInContactList().size();
    }

    /**
     * Creates a group of the contacts, texted from privatePhoneNumber (empty for a group of app users
     * only). The server gives the group its id; the callers hear of it through a GroupCreateEvent.
     */
    public void createGroup(String groupKey, ArrayList<ContactListItemModel> contacts, int groupType, String privatePhoneNumber) {
        HybridGroup group = new HybridGroup();
        // The id comes back from TzimCore right away; the group is filled outside the lock because
        // no other thread can see it yet.
        group.setGroupId(TzimCore.getInstance().createGroup(groupKey));
        group.setGroupName("");
        group.setGroupType(groupType);
        group.setOwnerPrivateNumber(privatePhoneNumber);
        if (contacts != null) {
            for (ContactListItemModel contact : contacts) {
                group.addSubUser(toMember(contact));
            }
        }
        group.setUserCount(group.getSubUserList().size());
        // Only the map change and the save need the lock; the event is posted after it is
        // released.
        synchronized (this) {
            groups.put(group.getGroupId(), group);
            save();
        }
        TZLog.i(TAG, "createGroup key " + groupKey + " id " + group.getGroupId() + " members " + group.getUserCount());
        GroupCreateEvent event = new GroupCreateEvent();
        event.groupModel = group;
        // Subscribers get the very group object held in the map.
        EventBus.getDefault().post(event);
    }

    /** Makes sure the group of a restored conversation is known, with the type it had. */
    public void getHybridGroupInfo(long groupId, int groupType, long version) {
        synchronized (this) {
            // An existing group is left as it is, so a later call with a new type or version
            // changes nothing.
            if (!groups.containsKey(groupId)) {
                HybridGroup group = new HybridGroup();
                group.setGroupId(groupId);
                group.setGroupType(groupType);
                group.setGroupVersion(version);
                groups.put(groupId, group);
                save();
            }
        }
    }

    public void addMembersIntoGroup(long groupId, ArrayList<ContactListItemModel> contacts) {
        synchronized (this) {
            HybridGroup group = groups.get(groupId);
            if (group == null || contacts == null) {
                return;
            }
            for (ContactListItemModel contact : contacts) {
                HybridGroupMember member = toMember(contact);
                // Members already present by raw id are skipped, so adding the same contact twice
                // keeps one entry.
                if (group.getGroupMemberByRawId(member.getRawId()) == null) {
                    group.addSubUser(member);
                }
            }
            group.setUserCount(group.getSubUserList().size());
            save();
        }
    }

    public void kickoffGroupMember(long groupId, String rawId, int rawType) {
        synchronized (this) {
            HybridGroup group = groups.get(groupId);
            if (group == null) {
                return;
            }
            HybridGroupMember member = group.getGroupMemberByRawId(rawId);
            // Both raw id and raw type must match; kicking a type 2 phone-number member with raw
            // type 1 removes nothing.
            if (member != null && member.getRawType() == rawType) {
                group.getSubUserList().remove(member);
                // The count is refreshed after removal so it keeps matching the list.
                group.setUserCount(group.getSubUserList().size());
                save();
            }
        }
    }

    public synchronized void saveGroupToFriendList(long groupId, String groupName) {
        HybridGroup group = groups.get(groupId);
        if (group != null) {
            group.setGroupName(groupName);
            group.setGroupSaveInFriendList(true);
            save();
        }
    }

    public synchronized void allowGroupMemberAddMember(boolean allow, long groupId) {
        HybridGroup group = groups.get(groupId);
        if (group != null) {
            // The stored flag is the negation: allow false disables adding by members.
            group.setMemberAddUserDisabled(!allow);
            save();
        }
    }

    public synchronized void changeGroupName(long groupId, String groupName) {
        HybridGroup group = groups.get(groupId);
        if (group != null) {
            // The server is told before the local name changes, and the call runs while the lock
            // is held.
            TzimCore.getInstance().renameGroup(groupId, groupName);
            group.setGroupName(groupName);
            save();
        }
    }

    public synchronized void updateGroupBackground(long groupId, String url) {
        HybridGroup group = groups.get(groupId);
        if (group != null) {
            group.setGroupBackGroundUrl(url);
            save();
        }
    }

    public synchronized void setLogoImage(long groupId, String smallImage, String bigImage) {
        // Not saved to preferences, so logos are gone when the process ends.
        logoImages.put(groupId, new String[]{smallImage, bigImage});
    }

    /** Keeps a sent group message until its delivery is reported. */
    public synchronized void addIntoDeliveringMessageMap(DTGroupIMMessage groupMessage) {
        deliveringMessages.put(groupMessage.getMsgId(), groupMessage);
    }

    /** Turns a group message that came by push into the client message shown in the notification. */
    public DTMessage createGroupRemotePushNotificationMessage(DTGroupBaseMessage groupMessage) {
        DTMessage message = new DTMessage();
        message.setMsgType(HybridGroupUtils.getClientMessageTypeByGroupIMType(groupMessage.getMsgType()));
        message.setMsgId(groupMessage.getMsgId());
        message.setContent(groupMessage.getContent());
        message.setSenderId(groupMessage.getSenderId());
        message.setGroupChat(true);
        // The conversation id is the group id as text, e.g. 42 becomes "42".
        message.setConversationId(String.valueOf(groupMessage.getGroupId()));
        message.setMsgTime(groupMessage.getMsgTime());
        // The message time is the group message's own; the timestamp is when this notification
        // copy was made.
        message.setMsgTimestamp(System.currentTimeMillis());
        return message;
    }

    private static HybridGroupMember toMember(ContactListItemModel contact) {
        if (contact instanceof HybridGroupMember) {
            // An existing member object is reused, not copied.
            return (HybridGroupMember) contact;
        }
        // An app user is kept by user id (raw type 1), anyone else by phone number (raw type 2).
        if (contact.getUserId() > 0) {
            return createMember(String.valueOf(contact.getUserId()), 1, contact.getDisplayName());
        }
        return createMember(contact.getContactNum(), 2, contact.getDisplayName());
    }

    private static HybridGroupMember createMember(String rawId, int rawType, String name) {
        HybridGroupMember member = new HybridGroupMember();
        member.setRawId(rawId);
        member.setRawType(rawType);
        member.setDisplayName(name);
        // For raw type 1 the raw id must parse as a long, or this throws NumberFormatException.
        if (rawType == 1) {
            member.setUserId(Long.parseLong(rawId));
        } else {
            member.setContactNum(rawId);
        }
        return member;
    }

    private SharedPreferences prefs() {
        return DTApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every caller holds the lock, so the map doesn't change while it is walked.
     */
    private void save() {
        try {
            JSONArray array = new JSONArray();
            for (HybridGroup group : groups.values()) {
                JSONObject groupJson = new JSONObject();
                groupJson.put("id", group.getGroupId());
                groupJson.put("name", group.getGroupName());
                groupJson.put("type", group.getGroupType());
                groupJson.put("owner", group.getOwnerPrivateNumber());
                groupJson.put("flag", group.getGroupFlag());
                groupJson.put("addDisabled", group.isMemberAddUserDisabled());
                groupJson.put("inFriendList", group.isGroupSaveInFriendList());
                groupJson.put("background", group.getGroupBackGroundUrl());
                groupJson.put("version", group.getGroupVersion());
                JSONArray members = new JSONArray();
                // Members that are not HybridGroupMember objects are left out of the saved list.
                for (ContactListItemModel user : group.getSubUserList()) {
                    if (user instanceof HybridGroupMember) {
                        HybridGroupMember member = (HybridGroupMember) user;
                        members.put(new JSONObject().put("rawId", member.getRawId()).put("rawType", member.getRawType()).put("name", member.getDisplayName()));
                    }
                }
                groupJson.put("members", members);
                array.put(groupJson);
            }
            // apply writes in the background; the whole list is rewritten each time, so the newest
            // save wins.
            prefs().edit().putString(KEY_GROUPS, array.toString()).apply();
        } catch (Exception e) {
            // On failure nothing is written and the in-memory change stays, so memory and
            // preferences differ until the next successful save.
            TZLog.e(TAG, "save groups failed " + e.getMessage());
        }
    }
}
