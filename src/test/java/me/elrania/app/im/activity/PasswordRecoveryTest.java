/*
 * Recovers a forgotten password on a fresh install by going from the login screen to the code page
 * and then the password set-up page. idle advances the main looper a second so replies arrive.
 * enterCode fills the four one-digit boxes and continues, and setNewPassword builds the set-up
 * page from the intent the code page started and submits a password twice. The first test gives
 * the account a password through TpClient before resetting the install. The second test signs up
 * an account with no password and recovers it the same way.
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
import me.elrania.app.im.tp.TpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forgotten password is recovered on a new install: the server sends a code to the account's number, a wrong
 * code is refused, the right one opens the password page with the account's password, where a new one is set.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The password page that the right code opens: the new password typed twice and OK. */
    private static MoreSetupPasswordActivity setNewPassword(Intent passwordPage, String password) {
        // Building from the started intent hands the page the extras the code page put on it,
        // among them the current password.
        MoreSetupPasswordActivity setup = Robolectric.buildActivity(MoreSetupPasswordActivity.class, passwordPage).setup().get();
        ((EditText) setup.findViewById(R.id.setup_password_password_edit)).setText(password);
        ((EditText) setup.findViewById(R.id.setup_password_password_confirm)).setText(password);
        setup.findViewById(R.id.setup_password_ok_btn).performClick();
        idle();
        return setup;
    }

    /**
     * The parameter type is LinkSecondPhoneActivity, and the tests pass a
     * LinkPhoneForPasswordProtectionActivity, which must therefore be a subclass. substring(i, i +
     * 1) takes one character per box, so a code shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    private static void enterCode(LinkSecondPhoneActivity page, String code) {
        int[] boxes = {R.id.link_code_access_code_one, R.id.link_code_access_code_two,
                R.id.link_code_access_code_three, R.id.link_code_access_code_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) page.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        page.findViewById(R.id.second_bind_code_continue).performClick();
        idle();
    }

    @Test
    public void recoverPasswordWithCode() {
        TestAccount.activate();
        DTSetupPasswordCmd password = new DTSetupPasswordCmd();
        password.password = "secret12";
        // The password is set directly through the client while activated, skipping the settings
        // screens that setUpPassword goes through.
        TpClient.getInstance().setupPassword(password);
        TestAccount.newInstall();
        // The whole number, country code plus number, is what the login screen sends the recovery
        // request for.
        Intent intent = new Intent().putExtra("type", "activate").putExtra("phoneOrEmail", "phone")
                .putExtra("data", TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER);
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.password_login_forgetpassword).performClick();
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull("no code page", next);
        assertEquals(LinkPhoneForPasswordProtectionActivity.class.getName(), next.getComponent().getClassName());
        LinkPhoneForPasswordProtectionActivity codePage = Robolectric.buildActivity(LinkPhoneForPasswordProtectionActivity.class, next).setup().get();
        // If the wrong code had started a page, that intent would be first in the queue, and the
        // class check after the right code would fail.
        enterCode(codePage, "9876");
        assertEquals(codePage.getString(R.string.access_code_wrong), ShadowToast.getTextOfLatestToast());
        enterCode(codePage, "1234");
        Intent passwordPage = shadowOf(codePage).getNextStartedActivity();
        assertNotNull("no password page", passwordPage);
        assertEquals(MoreSetupPasswordActivity.class.getName(), passwordPage.getComponent().getClassName());
        // The password page receives the account's current password as its "password" extra.
        assertEquals("secret12", passwordPage.getStringExtra("password"));
        // the install, signed in to no account, gives the recovered account a new password
        MoreSetupPasswordActivity setup = setNewPassword(passwordPage, "newpass1");
        // The toast is the modify text, not the set-up one, so the page treats the account as one
        // that already has a password.
        assertEquals(setup.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
    }

    /** An account with no password is recovered as one with a password: the right code opens the password page. */
    @Test
    public void recoverAccountWithNoPassword() {
        // A second number is signed up and its install reset, so this account has never set a
        // password.
        TestAccount.signUp("2015550155");
        TestAccount.newInstall();
        // The data extra is the signed-up number with a leading 1, the same whole-number form the
        // first test builds from COUNTRY_CODE and PHONE_NUMBER.
        Intent intent = new Intent().putExtra("type", "activate").putExtra("phoneOrEmail", "phone").putExtra("data", "12015550155");
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.password_login_forgetpassword).performClick();
        idle();
        LinkPhoneForPasswordProtectionActivity codePage = Robolectric.buildActivity(LinkPhoneForPasswordProtectionActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        enterCode(codePage, "1234");
        Intent passwordPage = shadowOf(codePage).getNextStartedActivity();
        assertNotNull("the right code was refused", passwordPage);
        MoreSetupPasswordActivity setup = setNewPassword(passwordPage, "newpass1");
        // The same modify toast as the first test: an account with no password is recovered as if
        // it had one.
        assertEquals(setup.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
    }
}
