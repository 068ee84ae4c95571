package me.elrania.app.im.manager;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.purchaseadjust.event.UserSettingsUpdateEvent;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.syvovik.app.im.log.TZLog;

/**
 * The user's settings that purchases change: the call quality setting (1 standard quality on, 0
 * off) and the ad-free time kept with it. Screens showing them listen for UserSettingsUpdateEvent.
 */
public class UserSettingManager {
    private static final String TAG = "UserSettingManager";

    private static final UserSettingManager INSTANCE = new UserSettingManager();

    public static UserSettingManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the settings and tells the screens showing them.
     */
    public void getUserSetting() {
        TZLog.d(TAG, "getUserSetting standardCallQuality = " + SharedPreferenceUtilVariousStatus.getStandardCallQualityButtonStatus()
                + " adFreeTime = " + SharedPreferenceUtilVariousStatus.getADFreeTime());
        EventBus.getDefault().post(new UserSettingsUpdateEvent());
    }

    public void setUserSetting(int standardCallQuality) {
        TZLog.d(TAG, "setUserSetting standardCallQuality = " + standardCallQuality);
        SharedPreferenceUtilVariousStatus.setStandardCallQualityButtonStatus(standardCallQuality == 1);
        EventBus.getDefault().post(new UserSettingsUpdateEvent());
    }
}
