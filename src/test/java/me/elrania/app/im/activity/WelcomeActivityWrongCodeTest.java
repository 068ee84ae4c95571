/*
 * Sends a wrong access code and then the right one for a freshly typed number. The wrong code must
 * leave the account unactivated and show a dialog with the wrong-code title. After that dialog is
 * dismissed, "1234" entered through the same helper activates the account.
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Error path: a code other than the one sent to the number is refused, the right one then signs up. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityWrongCodeTest {

    /**
     * One second of main-looper time, long enough for a click's posted work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Puts one character of code in each of the four boxes, so code needs at least four
     * characters; it then presses continue and idles so the server's answer is handled.
     */
    private static void enterCode(WelcomeActivity welcome, String code) {
        int[] boxes = {R.id.bind_code_access_code_one, R.id.bind_code_access_code_two,
                R.id.bind_code_access_code_three, R.id.bind_code_access_code_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) welcome.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        welcome.findViewById(R.id.bind_code_continue).performClick();
        idle();
    }

    @Test
    public void wrongCodeIsRefused() {
        TestAccount.newInstall();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_signup_btn).performClick();
        ((EditText) welcome.findViewById(R.id.signup_login_phone_number_area)).setText("2015550188");
        welcome.findViewById(R.id.signup_login_continue).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idle();
        assertNotNull("no code page", welcome.findViewById(R.id.welcome_bind_code));
        // "4321" holds the same digits as the accepted code in reverse order, so only their order
        // makes it wrong.
        enterCode(welcome, "4321");
        assertFalse(DtAppInfo.getInstance().isActivated());
        Dialog wrong = ShadowDialog.getLatestDialog();
        // The dialog must be showing and its title must match the wrong-code text; comparing the
        // title guards against some other dialog being the latest.
        assertTrue("no wrong-code dialog", wrong.isShowing()
                && welcome.getString(R.string.access_code_warning_wrong_code_title).contentEquals(((TextView) wrong.findViewById(R.id.title_message)).getText()));
        // Dismissed so the code page gets its input back and the next dialog found is a new one.
        wrong.dismiss();
        // The same page takes a second try without being rebuilt.
        enterCode(welcome, "1234");
        assertTrue(DtAppInfo.getInstance().isActivated());
    }
}
