package me.elrania.app.im.notification;

import me.elrania.app.im.manager.DTApplication;

/**
 * The name shown for a ringtone chosen from the app's own ringtones, by its position in that
 * list; an empty name for a position that is not in the list (nothing chosen).
 */
public class RingtoneNameProvider {

    private static final RingtoneNameProvider INSTANCE = new RingtoneNameProvider();

    public static RingtoneNameProvider getInstance() {
        return INSTANCE;
    }

    public String getRingtoneName(int position) {
        int[] names = MoreNotificationRingtoneMgr.getRingtoneTextIds();
        if (position < 0 || position >= names.length) {
            return "";
        }
        return DTApplication.getInstance().getString(names[position]);
    }
}
