/*
 * Integer resource ids for the launcher background, foreground and icon mipmaps.
 */
package me.elrania.app.im;

public final class R$mipmap {
    public static int ic_launcher_background = 2131689473;
    public static int ic_launcher_foreground = 2131689474;
    public static int icon = 2131689476;
    public static int icon_round = 2131689477;
}
