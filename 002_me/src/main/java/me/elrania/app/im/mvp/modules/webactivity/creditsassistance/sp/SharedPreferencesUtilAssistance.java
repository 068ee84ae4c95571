package me.elrania.app.im.mvp.modules.webactivity.creditsassistance.sp;

import me.elrania.app.im.util.SPUtils;

/**
 * Remembers whether the user has opened the H5 game entry of the free-credits list.
 */
public class SharedPreferencesUtilAssistance {
    private static final String FILE_NAME = "credits_assistance";
    private static final String HAS_CLICK_H5_GAME_ITEM = "has_click_h5_game_item";

    public static boolean getHasClickH5GameItem() {
        return SPUtils.getBoolean(FILE_NAME, HAS_CLICK_H5_GAME_ITEM, false);
    }

    public static void saveHasClickH5GameItem(boolean hasClick) {
        SPUtils.put(FILE_NAME, HAS_CLICK_H5_GAME_ITEM, hasClick);
    }
}
