package me.elrania.app.im.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.List;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.manager.DTApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An alarm or reminder as the system delivers it to an activated account's app: the receiver's intent arrives. */
public final class LocalPushes {
    private LocalPushes() {
    }

    /** An activated account whose app has loaded its core (the receivers wait for it). */
    public static Context activated() throws InterruptedException {
        TestAccount.activate();
        for (int i = 0; i < 500 && !DTApplication.loadCoreOK; i++) {
            Thread.sleep(20);
        }
        return ApplicationProvider.getApplicationContext();
    }

    /** The intent arrives; returns the one notification it posted. */
    public static Notification arrive(Intent intent) {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    public static String text(Notification notification) {
        return String.valueOf(shadowOf(notification).getContentText());
    }

    /** The screen a tap on the notification opens. */
    public static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }
}
