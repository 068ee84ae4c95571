package me.elrania.app.im.util;

/**
 * The elrania tips' state in the "elrania_tips" store: whether the user has already opened the
 * how-to-use conversation once.
 */
public class SharedPreferencesUtilElraniaTips {
    private static final String FILE_NAME = "elrania_tips";
    private static final String FIRST_CLICK_HOW_TO_USE_ELRANIA = "first_click_how_to_use_elrania";

    public static boolean getFirstClickHowToUseElrania() {
        return SPUtils.getBoolean(FILE_NAME, FIRST_CLICK_HOW_TO_USE_ELRANIA, false);
    }

    public static void setFirstClickHowToUseElrania(boolean clicked) {
        SPUtils.put(FILE_NAME, FIRST_CLICK_HOW_TO_USE_ELRANIA, clicked);
    }
}
