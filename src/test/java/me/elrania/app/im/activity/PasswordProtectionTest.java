/*
 * Checks the app lock that password protection adds. Both tests first set up a password with
 * PasswordLoginActivityTest.setUpPassword, which also activates the account, and both end with
 * TestAccount.newInstall. The first test turns protection on and opens the main screen, then
 * drains what that screen started on its own. It then sends the screen-off broadcast and looks for
 * the password screen among the intents started after it. The second test drives the lock page's
 * timer with real graphics, so the countdown hint's width can be measured against the field.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With a password set up and its protection on, the screen turning off locks the app behind the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordProtectionTest {

    @Test
    public void screenOffLocksTheApp() {
        PasswordLoginActivityTest.setUpPassword("secret12");
        MoreMyAccountActivity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
        ((ToggleButton) account.findViewById(R.id.more_password_protection_button)).performClick();
        assertTrue(DTMoreLocalInfo.getInstance().isProtectionOpen());
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity removes the intent it returns, so this empty loop drains
        // everything the main screen started during set-up; the search after the broadcast then
        // sees only what the screen-off caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }
        // Receivers registered for ACTION_SCREEN_OFF get the broadcast when the looper runs below.
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean locked = false;
        // Every started intent is checked, not only the first, because the login screen may come
        // after others.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            locked |= PasswordLoginActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue("the screen turned off and the app stayed open", locked);
        TestAccount.newInstall();
    }

    /** Three wrong passwords on the lock page lock it for a minute: its hint counts down, then the password opens the app;
     *  a wrong one after it locks two minutes, and the hint shows them whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lockEndsOnThePage() {
        PasswordLoginActivityTest.setUpPassword("secret12");
        // The login screen is built with no extras here, in the lock page role.
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        EditText field = login.findViewById(R.id.password_login_edit);
        // Three wrong tries in a row, with no idle between them, start the one-minute lock.
        for (int i = 0; i < 3; i++) {
            field.setText("wrong" + i + "12");
            login.findViewById(R.id.password_login_btn).performClick();
        }
        // Ten of the sixty seconds have passed, so the field is disabled and the hint reads 60 -
        // 10 = 50 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(field.isEnabled());
        assertEquals(login.getString(R.string.password_wrong_after, "50 " + login.getString(R.string.password_wrong_after_seconds)), field.getHint().toString());
        // Fifty more seconds complete the minute, after which the field and the button are both
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue("the lock did not end", field.isEnabled() && login.findViewById(R.id.password_login_btn).isEnabled());
        field.setText("wrong312");
        // A fourth wrong password, after the first lock, locks for two minutes.
        login.findViewById(R.id.password_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String hint = field.getHint().toString();
        // Ten seconds into 120 leaves 110, which the hint shows as 1 minute and 50 seconds rather
        // than 110 seconds.
        assertEquals(login.getString(R.string.password_wrong_after, "1 " + login.getString(R.string.password_wrong_after_minutes)
                + " 50 " + login.getString(R.string.password_wrong_after_seconds)), hint);
        // The hint's drawn width must fit the field's width less its left and right padding;
        // NATIVE graphics mode gives measureText and the laid-out width real values.
        assertTrue("the hint is cut at the field's edge", field.getPaint().measureText(hint) <= field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight());
        // 110 seconds end the two-minute lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110));
        field.setText("secret12");
        login.findViewById(R.id.password_login_btn).performClick();
        // isPassed is read straight after the click with no idle, so the right password opens the
        // app at once.
        assertTrue(DTApplication.getInstance().isPassed());
        TestAccount.newInstall();
    }
}
