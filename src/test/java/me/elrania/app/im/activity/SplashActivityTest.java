/*
 * Starts the app the way the launcher does and reports which screen the splash hands over to.
 * launch() resolves the package's launch intent and requires it to name the splash screen. It then
 * builds that screen and runs three seconds of main-looper time, and returns the next intent the
 * splash started once it is finishing. The test here uses it with a new install, which must lead
 * to the welcome screen; other classes reuse launch() for other account states.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.TestAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher leads a new install to sign-up and an activated account to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Package-private so another test class in this package can drive the same launch with a
     * different account state.
     */
    static Intent launch() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Three seconds of simulated time covers the splash's delayed hand-over; finishing is
        // checked so a screen still waiting fails here rather than returning null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newInstallGoesToSignUp() {
        // The account is reset to a fresh install before launching, because launch() itself leaves
        // the account state as it finds it.
        TestAccount.newInstall();
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
