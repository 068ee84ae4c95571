/*
 * Checks that TzimCore.PASSWORD_TRIES wrong passwords lock the password sign-in, so that even the
 * right password is then refused until a recovery. The account is activated and given a password
 * directly through TpClient. TestAccount.newInstall then resets the install, so the login screen
 * starts unactivated. signIn types the password, clicks and advances the looper a second, so each
 * reply is handled before the next try. The recovery runs through the code page and the password
 * set-up page, and the new password then signs in on the same login screen.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTSetupPasswordCmd;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Error path: after a run of wrong passwords the server refuses even the right one, until a recovery. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginLockTest {

    private static void signIn(PasswordLoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.password_login_edit)).setText(password);
        login.findViewById(R.id.password_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void wrongPasswordsLockTheSignIn() {
        TestAccount.activate();
        DTSetupPasswordCmd password = new DTSetupPasswordCmd();
        password.password = "secret12";
        TpClient.getInstance().setupPassword(password);
        TestAccount.newInstall();
        // These extras are the ones the sign-up flow passes to this screen: type "activate", by
        // phone, and the whole number as country code followed by the number.
        Intent intent = new Intent().putExtra("type", "activate").putExtra("phoneOrEmail", "phone")
                .putExtra("data", TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER);
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class, intent).setup().get();
        // Each try uses a different wrong password, and after exactly PASSWORD_TRIES of them the
        // toast is the limited text instead of the tries-left text.
        for (int i = 0; i < TzimCore.PASSWORD_TRIES; i++) {
            signIn(login, "wrong" + i + "12");
        }
        assertEquals(login.getString(R.string.password_wrong_limited), ShadowToast.getTextOfLatestToast());
        // The right password after the lock is refused too: the install stays unactivated and the
        // toast is unchanged.
        signIn(login, "secret12");
        assertFalse(DtAppInfo.getInstance().isActivated());
        assertEquals(login.getString(R.string.password_wrong_limited), ShadowToast.getTextOfLatestToast());
        // a recovery by the code sent to the number lifts the lock: the new password signs in
        login.findViewById(R.id.password_login_forgetpassword).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LinkPhoneForPasswordProtectionActivity codePage = Robolectric.buildActivity(LinkPhoneForPasswordProtectionActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // One digit per box, giving the code 1234, the same code PasswordRecoveryTest shows being
        // accepted.
        int[] boxes = {R.id.link_code_access_code_one, R.id.link_code_access_code_two, R.id.link_code_access_code_three, R.id.link_code_access_code_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) codePage.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        codePage.findViewById(R.id.second_bind_code_continue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The set-up page is built from the intent the code page started, so it receives whatever
        // extras the recovery put on it.
        MoreSetupPasswordActivity setup = Robolectric.buildActivity(MoreSetupPasswordActivity.class, shadowOf(codePage).getNextStartedActivity()).setup().get();
        ((EditText) setup.findViewById(R.id.setup_password_password_edit)).setText("newpass1");
        ((EditText) setup.findViewById(R.id.setup_password_password_confirm)).setText("newpass1");
        setup.findViewById(R.id.setup_password_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sign-in goes back to the first login screen, which the recovery pages were opened
        // from.
        signIn(login, "newpass1");
        assertTrue(DtAppInfo.getInstance().isActivated());
    }
}
