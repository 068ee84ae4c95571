package me.elrania.app.im.invite;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Tracks an invite sent to the server: its type, whether it earns a bonus and whether it carried
 * content (a link or a message).
 */
public class EventForInviteShare {

    public static void sendInviteFriendEvent(String content, int inviteType, boolean needBonus) {
        EventTracker.getInstance().trackEvent("invite_friends", "send_to_invitee_" + inviteType,
                (needBonus ? "bonus" : "nobonus") + (content == null || content.isEmpty() ? "_nocontent" : "_content"), 0);
    }
}
