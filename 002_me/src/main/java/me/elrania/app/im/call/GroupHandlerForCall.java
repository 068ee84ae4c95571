/*
 * Creates a group for a call and adds contacts to it, handling the replies GroupMgr delivers to
 * its registered listeners. Each request's cookie goes into mCommandCookies so that responses to
 * other requests are ignored. Contacts added before the group id is known are queued and sent
 * together once onAddGroupResponse reports success and supplies the id. A failed add-group or
 * add-users reply is resent once through TpClient, with retried cookies kept in one set shared by
 * both kinds of request.
 */
package me.elrania.app.im.call;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.GroupMgrListener;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTGroupContact;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.syvovik.app.im.log.TZLog;
import grouptype.GroupTypeChecker;

public class GroupHandlerForCall implements GroupMgrListener {

    private static final String tag = "GroupHandlerForCall";
    /**
     * Contacts waiting for the group id; created on the first contact queued while the id is 0.
     */
    Vector<DTContact> mContactsToBeAddedInGroup;
    private GroupHandlerForCallListener mListener;
    /**
     * 0 means the group does not exist yet; set by the constructor or by a successful add-group
     * reply.
     */
    private long mGroupId;
    /**
     * Cookies of requests sent by this handler; a response whose cookie is absent belongs to
     * another caller.
     */
    Vector<Integer> mCommandCookies;
    /**
     * Cookies already retried once; a second failure with one of them is only logged.
     */
    private Vector<Integer> mRetriedAddGroupCookies = new Vector<Integer>();


    public GroupHandlerForCall(long groupId) {
        mGroupId = groupId;
        mCommandCookies = new Vector<Integer>();
        // Registering here means every group response from GroupMgr reaches this instance from
        // construction on.
        GroupMgr.getInstance().addListener(this);
    }

    private void addContactsIntoGroup(Vector<DTContact> contacts) {
        ArrayList<DTGroupContact> users = new ArrayList<DTGroupContact>();

        ArrayList<DTContact> contactList = new ArrayList<DTContact>();
        // Iterates over a copy of the given contacts.
        contactList.addAll(contacts);
        for (DTContact c : contactList) {
            DTGroupContact p = new DTGroupContact();
            p.elraniaID = c.getElraniaId();
            p.userID = c.getUserId();
            p.displayName = c.getDisplayName();
            p.contactId = c.getContactId();
            users.add(p);
        }

        int cookie = GroupMgr.getInstance().addGroupUsers(mGroupId, users);
        mCommandCookies.add(cookie);
    }

    public void addDTContactIntoGroup(DTContact contact) {
        // With no group id yet the contact is only queued; onAddGroupResponse sends it after the
        // group is created.
        if (mGroupId == 0l) {
            TZLog.d(tag, String.format("The group has not created try to add user(%d)", contact.getUserId()));
            if (mContactsToBeAddedInGroup == null) {
                mContactsToBeAddedInGroup = new Vector<DTContact>();
            }
            mContactsToBeAddedInGroup.add(contact);

        } else {

            ArrayList<DTGroupContact> users = new ArrayList<DTGroupContact>();
            DTGroupContact p = new DTGroupContact();

            p.elraniaID = contact.getElraniaId();
            p.userID = contact.getUserId();
            p.displayName = contact.getDisplayName();
            p.contactId = contact.getContactId();
            users.add(p);

            int cookie = GroupMgr.getInstance().addGroupUsers(mGroupId, users);
            mCommandCookies.add(cookie);
        }
    }
    
    public void createGroup(ArrayList<Long> userIds) {
        ArrayList<DTGroupContact> users = new ArrayList<DTGroupContact>();

        ArrayList<Long> userList = new ArrayList<Long>();
        userList.addAll(userIds);
        for (Long id : userList) {
            // The lookup result is dereferenced directly, so every id must resolve to a friend or
            // unknown contact.
            DTContact c = ContactUtil.getContactByUserIdInFriendListAndUnknowList(id);
            DTGroupContact p = new DTGroupContact();
            p.elraniaID = c.getElraniaId();
            p.userID = c.getUserId();
            p.displayName = c.getDisplayName();
            p.contactId = c.getContactId();
            users.add(p);
        }

        // The current user is appended with an empty display name, so the caller is always a
        // member.
        DTGroupContact myself = new DTGroupContact();
        myself.userID = Long.valueOf(DtAppInfo.getInstance().getUserID());
        myself.elraniaID = Long.valueOf(DtAppInfo.getInstance().getElraniaID());
        myself.displayName = "";
        users.add(myself);

        // The group name is the current time in milliseconds as a string.
        int cookie = GroupMgr.getInstance().createGroup(String.valueOf((new Date().getTime())), users, 2, false);
        mCommandCookies.add(cookie);
    }


    @Override
    public void onAddGroupResponse(DTAddGroupResponse response, DTAddGroupCmd request) {
        TZLog.d(tag, String.format("onAddGroupResponse errCode(%d) cookie(%d)", response.getErrCode(), response.getCommandCookie()));
        // Replies to requests not made by this handler are ignored.
        if (mCommandCookies.contains(response.getCommandCookie()) == false) {
            TZLog.d(tag, String.format("onAddGroupResponse can't find cookie"));
            return;
        }

        if (response.getErrCode() == 0) {
            // execute next add user group
            mGroupId = response.groupID;
            // setListener must have been called before a successful reply arrives, since mListener
            // is used directly.
            mListener.onGroupCreated(mGroupId);
            // Queued contacts go out in one addGroupUsers request, whose cookie is then tracked.
            if (mContactsToBeAddedInGroup != null && mContactsToBeAddedInGroup.size() > 0) {
                addContactsIntoGroup(mContactsToBeAddedInGroup);
            }
        } else if (mRetriedAddGroupCookies.contains(response.getCommandCookie()) == false) {
            // retry this request once
            mRetriedAddGroupCookies.add(response.getCommandCookie());
            TpClient tpClient = TpClient.getInstance();
            tpClient.addGroup(request);
        } else {
            TZLog.d(tag, String.format("onAddGroupResponse retry failed errCode(%d)", response.getErrCode()));
        }
    }

    @Override
    public void onAddGroupUsersResponse(DTUpdateGroupUsersResponse response, DTUpdateGroupUsersCmd request) {
        TZLog.d(tag, String.format("onAddGroupUsersResponse errCode(%d) cookie(%d)", response.getErrCode(), response.getCommandCookie()));
        if (mCommandCookies.contains(response.getCommandCookie()) == false) {
            TZLog.d(tag, String.format("addGroupUserResponse can't find cookie"));
            return;
        }

        if (response.getErrCode() != 0) {
            if (mRetriedAddGroupCookies.contains(response.getCommandCookie()) == false) {
                // retry this request once
                mRetriedAddGroupCookies.add(response.getCommandCookie());
                TpClient tpClient = TpClient.getInstance();
                tpClient.updateGroupUsers(request);
            } else {
                TZLog.d(tag, String.format("onAddGroupUsersResponse retry failed errCode(%d)", response.getErrCode()));
            }
        } else if (GroupTypeChecker.getGroupType(response.groupID) == 1 || GroupTypeChecker.getGroupType(response.groupID) == 6) {
            Context context = DTApplication.getInstance();
            Intent intent = new Intent(BroadcastAction.GROUP_REFRESH_COMPLETE);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onDeleteGroupResponse(DTDelGroupResponse response) {
        // do nothing
    }

    @Override
    public void onDeleteGroupUserResponse(DTUpdateGroupUsersResponse response, ArrayList<Long> groupIDList) {
        // do nothing
    }

    @Override
    public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse response) {
        // do nothing
    }

    public void setListener(GroupHandlerForCallListener listener) {
        mListener = listener;
    }

}
