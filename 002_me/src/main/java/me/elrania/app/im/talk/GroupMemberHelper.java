/*
 * Passes picked contacts to claimFragment.addMembers, which marks them invited in the session,
 * saves the sessions and posts TalkAddGroupMemberEvent.
 */
package me.elrania.app.im.talk;

import android.app.Activity;

import java.util.ArrayList;

import me.elrania.app.im.entity.ContactListItemModel;

/**
 * Adds picked contacts to a group talk.
 */
public class GroupMemberHelper {

    private static final GroupMemberHelper sInstance = new GroupMemberHelper();

    public static GroupMemberHelper getInstance() {
        return sInstance;
    }

    public void addGroupMembers(Activity activity, TalkSession session, ArrayList<ContactListItemModel> members) {
        // Does nothing for a null session, a null or empty list, or a finishing activity; the
        // activity itself is dereferenced, so it must not be null.
        if (session == null || members == null || members.isEmpty() || activity.isFinishing()) {
            return;
        }
        claimFragment.getInstance().addMembers(session, members);
    }
}
