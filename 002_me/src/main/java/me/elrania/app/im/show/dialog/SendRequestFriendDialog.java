/*
 * Wraps a friend request sent when leaving in the IDialog interface: showDialog passes the
 * activity to InviteFriendUtil with the user id and content set earlier through the setters.
 */
package me.elrania.app.im.show.dialog;

import android.app.Activity;

import me.elrania.app.im.invite.InviteFriendUtil;

public class SendRequestFriendDialog implements IDialog {

    private String classname;
    private String content;
    private long userid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    @Override
    public void showDialog(final Activity activity) {
        InviteFriendUtil.SendRequestFriendWhenLeaving(activity, userid, content);
    }
}
