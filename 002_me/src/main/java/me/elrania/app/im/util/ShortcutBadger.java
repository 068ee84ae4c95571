/*
 * Builds the badge broadcast from the component of the app's own launch activity, which identifies
 * the icon, and sends it. Nothing is sent without a context or a launch activity.
 */
package me.elrania.app.im.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import me.syvovik.app.im.log.TZLog;

/**
 * Shows the unread count on the launcher icon through the launchers' badge broadcast. A count of 0
 * removes the badge.
 */
public class ShortcutBadger {
    private static final String TAG = "ShortcutBadger";
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadge(Context context, int count) {
        if (context == null) {
            return;
        }
        try {
            // Launchers match the badge to an icon by package and class, so without a launch
            // intent or its component there is nothing to badge.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName component = launch != null ? launch.getComponent() : null;
            if (component == null) {
                return;
            }
            Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
            // Negative counts are clamped to 0.
            intent.putExtra("badge_count", Math.max(count, 0));
            intent.putExtra("badge_count_package_name", component.getPackageName());
            intent.putExtra("badge_count_class_name", component.getClassName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            TZLog.e(TAG, "setBadge " + e);
        }
    }
}
