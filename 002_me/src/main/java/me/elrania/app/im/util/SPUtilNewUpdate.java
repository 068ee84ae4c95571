package me.elrania.app.im.util;

/**
 * Flags about a new app version, kept in the "new_update" store: whether a newer version exists and
 * whether the red mark for it is still to be shown on the More tab.
 */
public class SPUtilNewUpdate {
    private static final String FILE_NAME = "new_update";
    private static final String IS_SHOW_RED_SYMBOL = "is_show_red_symbol";
    private static final String IS_HAVE_NEW_VERSION = "is_have_new_version";

    public static boolean readIsShowRedSynble() {
        return SPUtils.getBoolean(FILE_NAME, IS_SHOW_RED_SYMBOL, false);
    }

    public static void saveIsShowRedSynble(boolean show) {
        SPUtils.put(FILE_NAME, IS_SHOW_RED_SYMBOL, show);
    }

    public static boolean readIsHaveNewVersion() {
        return SPUtils.getBoolean(FILE_NAME, IS_HAVE_NEW_VERSION, false);
    }
}
