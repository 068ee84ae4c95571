package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's password, set up on the account settings, signs the number in on a new install; a
 * wrong one is refused with the tries left.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {

    private static final String WHOLE_NUMBER = TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An activated account sets up its password from the account settings. */
    static long setUpPassword(String password) {
        long userId = TestAccount.activate();
        MoreMyAccountActivity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
        account.findViewById(R.id.more_setup_password).performClick();
        idle();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertNotNull("no password set-up", next);
        MoreSetupPasswordActivity setup = Robolectric.buildActivity(MoreSetupPasswordActivity.class, next).setup().get();
        ((EditText) setup.findViewById(R.id.setup_password_password_edit)).setText(password);
        ((EditText) setup.findViewById(R.id.setup_password_password_confirm)).setText(password);
        setup.findViewById(R.id.setup_password_ok_btn).performClick();
        idle();
        assertEquals(setup.getString(R.string.more_setup_password_password_success), ShadowToast.getTextOfLatestToast());
        return userId;
    }

    /** Types a number on the sign-up page and confirms it. */
    private static void signUpWith(WelcomeActivity welcome, String number) {
        ((EditText) welcome.findViewById(R.id.signup_login_phone_number_area)).setText(number);
        welcome.findViewById(R.id.signup_login_continue).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idle();
    }

    /**
     * On the new install the user signs up, first with a mistyped number (its code page comes up and the user goes
     * back), then with the account's number: the app finds it activated and its "Login" opens the password page.
     */
    private static PasswordLoginActivity passwordLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_signup_btn).performClick();
        signUpWith(welcome, "2015550124");
        assertNotNull("no code page", welcome.findViewById(R.id.bind_code_access_code_one));
        welcome.findViewById(R.id.bind_code_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        signUpWith(welcome, TestAccount.PHONE_NUMBER);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("Login opened no page", next);
        assertEquals(PasswordLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WHOLE_NUMBER, next.getStringExtra("data"));
        return Robolectric.buildActivity(PasswordLoginActivity.class, next).setup().get();
    }

    @Test
    public void signInWithPassword() {
        long userId = setUpPassword("secret12");
        TestAccount.newInstall();
        assertFalse(DtAppInfo.getInstance().isActivated());
        PasswordLoginActivity login = passwordLogin();
        ((EditText) login.findViewById(R.id.password_login_edit)).setText("wrong123");
        login.findViewById(R.id.password_login_btn).performClick();
        idle();
        assertFalse(DtAppInfo.getInstance().isActivated());
        // refused, with the tries left
        assertEquals(login.getString(R.string.password_wrong) + " " + login.getString(R.string.password_wrong_try, TzimCore.PASSWORD_TRIES - 1),
                ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.password_login_edit)).setText("secret12");
        login.findViewById(R.id.password_login_btn).performClick();
        idle();
        assertTrue(DtAppInfo.getInstance().isActivated());
        assertEquals(String.valueOf(userId), DtAppInfo.getInstance().getUserID());
        assertEquals(MainElrania.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // the password that signed in is kept: My account offers to change it (then the device leaves the account)
        MoreMyAccountActivity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
        account.findViewById(R.id.more_setup_password).performClick();
        assertEquals(MoreSetupPasswordActivity.MODIFY_PASSWORD, shadowOf(account).getNextStartedActivity().getStringExtra("type"));
        TestAccount.newInstall();
    }

    /** After this device is deactivated, the next account signed up on it starts with no password: it sets up its own. */
    @Test
    public void nextAccountHasNoPassword() {
        setUpPassword("secret12");
        TestAccount.newInstall();
        TestAccount.signUp("2015550166");
        MoreMyAccountActivity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
        account.findViewById(R.id.more_setup_password).performClick();
        assertEquals(MoreSetupPasswordActivity.SETUP_PASSWORD, shadowOf(account).getNextStartedActivity().getStringExtra("type"));
    }
}
