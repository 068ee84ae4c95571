package me.elrania.app.im.invite;

import android.text.TextUtils;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.SPUtilRewardInvite;
import me.elrania.app.im.util.SPUtils;

/**
 * The invitation this install came in with: the invite link that opened the app and the inviter's
 * key (the link's "i" parameter, kept by DtAppInfo.setInviteeParamI).
 */
public class InviteManager {
    private static final String TAG = "InviteManager";
    private static final String FILE_NAME = "invite_manager";
    private static final String INVITE_LINK = "invite_link";

    private static final InviteManager INSTANCE = new InviteManager();

    private String inviteLink;

    public static InviteManager getInstance() {
        return INSTANCE;
    }

    /**
     * The inviter's key becomes the invite code the user entered with, as a code typed on the
     * redeem page would.
     */
    public void handleInviteCode() {
        String inviteCode = DtAppInfo.getInstance().getInviteeParamI();
        DTLog.i(TAG, "handleInviteCode inviteCode=" + inviteCode);
        if (!TextUtils.isEmpty(inviteCode)) {
            SPUtilRewardInvite.saveInputInviteCode(inviteCode);
        }
    }

    public String getInviteLink() {
        if (inviteLink == null) {
            inviteLink = SPUtils.getString(FILE_NAME, INVITE_LINK, "");
        }
        return inviteLink;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink == null ? "" : inviteLink;
    }

    /**
     * Saves the invite link so that a later start without intent data can read the key again.
     */
    public void syncInviteLink() {
        SPUtils.put(FILE_NAME, INVITE_LINK, getInviteLink());
    }
}
