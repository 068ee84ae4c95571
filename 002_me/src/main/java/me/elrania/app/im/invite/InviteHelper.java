package me.elrania.app.im.invite;

import me.elrania.app.im.util.FastClickUtils;

/**
 * What the wallet task pages ask before they offer to link the phone number and email.
 */
public class InviteHelper {

    /**
     * A page tap that sends the link request again right after the first one is skipped, so the
     * link dialog is not offered twice.
     */
    public static boolean shouldSkipLinkCheck() {
        return FastClickUtils.isFastClick();
    }
}
