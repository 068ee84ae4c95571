package me.elrania.app.im.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.RemoteViews;

/**
 * Gives the texts of a custom notification layout the title and text colours of the system's
 * own notifications, so they stay readable on light and dark notification backgrounds.
 */
public class NotificationTextColorCompat {

    private final int titleColor;
    private final int textColor;

    private NotificationTextColorCompat(int titleColor, int textColor) {
        this.titleColor = titleColor;
        this.textColor = textColor;
    }

    /**
     * Reads the colours from the system's notification text appearances.
     */
    public static NotificationTextColorCompat byAuto(Context context) {
        return new NotificationTextColorCompat(
                colorOf(context, android.R.style.TextAppearance_Material_Notification_Title, Color.BLACK),
                colorOf(context, android.R.style.TextAppearance_Material_Notification, Color.DKGRAY));
    }

    private static int colorOf(Context context, int style, int fallback) {
        TypedArray a = context.obtainStyledAttributes(style, new int[] {android.R.attr.textColor});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public NotificationTextColorCompat setContentTitleColor(RemoteViews views, int viewId) {
        views.setTextColor(viewId, titleColor);
        return this;
    }

    public NotificationTextColorCompat setContentTextColor(RemoteViews views, int viewId) {
        views.setTextColor(viewId, textColor);
        return this;
    }
}
