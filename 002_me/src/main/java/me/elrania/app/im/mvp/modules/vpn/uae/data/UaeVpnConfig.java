/*
 * Holds settings for a VPN feature, with defaults: the enable flag is a BOOL int starting as TRUE,
 * the disconnect value is 5, and the yes and no tip-dialog click counts are each 2. Each field is
 * read through its own getter.
 */
package me.elrania.app.im.mvp.modules.vpn.uae.data;

import androidx.annotation.Keep;

import me.elrania.app.im.datatype.BOOL;

@Keep
public class UaeVpnConfig {
    public int uaeVpnEnable = BOOL.TRUE;
    public int uaeVpnDisconnectSeconds = 5;
    public int uaeVpnTipDialogClickYesTimes = 2;
    public int uaeVpnTipDialogClickNoTimes = 2;

    public int getUaeVpnDisconnectSeconds() {
        return uaeVpnDisconnectSeconds;
    }

    public int getUaeVpnEnable() {
        return uaeVpnEnable;
    }

    public int getUaeVpnTipDialogClickNoTimes() {
        return uaeVpnTipDialogClickNoTimes;
    }

    public int getUaeVpnTipDialogClickYesTimes() {
        return uaeVpnTipDialogClickYesTimes;
    }
}
