package me.elrania.app.im.call;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.SplashActivity;
import me.elrania.app.im.manager.AppConnectionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls as a phone makes them: a signed-in app on Wi-Fi, and a number the phone's dialer hands to the app. */
public final class CallTestCalls {
    private CallTestCalls() {
    }

    /** An activated account on a device with Wi-Fi whose app is open and signed in. */
    public static Application signedIn() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestAccount.activate();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("not signed in", AppConnectionManager.getInstance().isAppLogined());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the main screen the launcher opened is not needed here
        }
        return app;
    }

    /**
     * Lets the main thread run a task at a time, at most count of them: a layout pass or an animation that starts itself
     * again would keep the looper's idle() from ever returning.
     */
    public static void runTasks(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Dials number the way the phone's dialer hands a call to the app (through the manifest); returns the call screen it opens. */
    public static CallActivity dial(Application app, String number) {
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)).setPackage(app.getPackageName());
        ResolveInfo handler = app.getPackageManager().resolveActivity(call, 0);
        assertNotNull("no screen of the manifest takes a call", handler);
        assertEquals(SplashActivity.class.getName(), handler.activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, call).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no call screen", next);
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }
}
