package me.elrania.app.im.mvp.modules.vpn.uae;

import android.content.Context;

import me.elrania.app.im.manager.DTApplication;

/**
 * Remembers that the user asked not to see the cancel dialog of the UAE VPN screen again.
 */
public class VpnGuard {
    private static final String PREFS = "uae_vpn";
    private static final String KEY_CANCEL_DIALOG_DISABLED = "cancel_dialog_disabled";

    public static boolean isCancelDialogDisabled() {
        return DTApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_CANCEL_DIALOG_DISABLED, false);
    }

    public static void setCancelDialogDisabled(boolean disabled) {
        DTApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_CANCEL_DIALOG_DISABLED, disabled).apply();
    }
}
