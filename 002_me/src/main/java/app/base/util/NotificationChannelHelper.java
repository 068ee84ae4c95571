package app.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import me.elrania.app.im.manager.DTApplication;

/**
 * The notification channel of a kind of notification (ChannelTypes key): created on first use
 * (Android 8 and later) and named by its key.
 */
public final class NotificationChannelHelper {

    private NotificationChannelHelper() {
    }

    public static String getChannelId(String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) DTApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(key) == null) {
                manager.createNotificationChannel(new NotificationChannel(key, key, NotificationManager.IMPORTANCE_LOW));
            }
        }
        return key;
    }
}
