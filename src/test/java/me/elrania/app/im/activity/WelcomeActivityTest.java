/*
 * Signs a fresh install up from the welcome screen. It types a ten-digit number, confirms it in
 * the check dialog and fills the four code boxes with 1 to 4, which activates the account. It then
 * gives a name, which is stored in the profile before the introduction screen is started. Each
 * step that waits on posted work runs one second of main-looper time through idle().
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up with a phone number and the access code sent to it, from the welcome screen on. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * One second of main-looper time, long enough for the posted work of one step; each step below
     * calls it after its click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void signUpWithPhoneNumberAndCode() {
        TestAccount.newInstall();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The sign-up button switches the welcome screen to the phone-number page that holds the
        // fields used next.
        welcome.findViewById(R.id.welcome_signup_btn).performClick();
        ((EditText) welcome.findViewById(R.id.signup_login_phone_number_area)).setText("2015550123");
        welcome.findViewById(R.id.signup_login_continue).performClick();
        idle();
        // The number is shown for the user to check; going on asks the server for a code.
        Dialog check = ShadowDialog.getLatestDialog();
        assertNotNull(check);
        // button1 is the dialog's confirming button; pressing it sends the number on and opens the
        // code page.
        check.findViewById(R.id.button1).performClick();
        idle();
        assertNotNull("no code page", welcome.findViewById(R.id.welcome_bind_code));
        int[] boxes = {R.id.bind_code_access_code_one, R.id.bind_code_access_code_two,
                R.id.bind_code_access_code_three, R.id.bind_code_access_code_four};
        // Box i gets the digit i + 1, so the four boxes spell "1234".
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) welcome.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        // Checked before the code is sent, so the assertion after it proves the code was what
        // activated the account.
        assertFalse(DtAppInfo.getInstance().isActivated());
        welcome.findViewById(R.id.bind_code_continue).performClick();
        idle();
        assertTrue(DtAppInfo.getInstance().isActivated());
        // The stored whole number is "1" followed by the ten typed digits.
        assertEquals("12015550123", DtAppInfo.getInstance().getActivateWholePhoneNum());
        // The activated user id must equal the core's id, compared as strings.
        assertEquals(String.valueOf(TzimCore.getInstance().getUserId()), DtAppInfo.getInstance().getUserID());
        // A new account gives its name, then the app goes on to its introduction.
        ((EditText) welcome.findViewById(R.id.welcome_myname_et)).setText("Ann Lee");
        welcome.findViewById(R.id.input_myname_continue).performClick();
        idle();
        assertEquals("Ann Lee", MyProfileMgr.getMyProfile().getFullName());
        // The name step leaves the next screen as a started intent, which is then built to prove
        // it starts.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeIntroductionActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeIntroductionActivity.class, next).setup();
    }
}
