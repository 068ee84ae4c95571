package me.elrania.app.im.listener;

import android.content.DialogInterface;

import java.util.ArrayList;

import me.elrania.app.im.activity.TalkSelectMemberActivity;

/**
 * Answer to "some picked contacts can't talk": going on submits the contacts that can; cancel
 * keeps the picker open.
 */
public class UnsupportedMembersListener implements DialogInterface.OnClickListener {

    private final TalkSelectMemberActivity activity;

    public UnsupportedMembersListener(TalkSelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ArrayList members = TalkSelectMemberActivity.getSelectedMembers(activity);
        if (which == DialogInterface.BUTTON_POSITIVE && members != null && !members.isEmpty()) {
            TalkSelectMemberActivity.doSubmitMembers(activity);
        }
    }
}
