package me.elrania.app.im.listener;

import java.util.ArrayList;

import me.elrania.app.im.activity.TalkSelectMemberActivity;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.talk.claimFragment;

/**
 * Receives the name given to a new group talk and starts the talk with the picked members; the
 * member picker closes when the group talk is created.
 */
public class TalkGroupNameCallback implements TalkSelectMemberActivity.MessageCallback {

    private final TalkSelectMemberActivity activity;

    public TalkGroupNameCallback(TalkSelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(String name) {
        ArrayList<ContactListItemModel> members = TalkSelectMemberActivity.getSelectedMembers(activity);
        if (members == null || members.isEmpty()) {
            return;
        }
        claimFragment.getInstance().startTalkWithGroup(name, members);
    }
}
