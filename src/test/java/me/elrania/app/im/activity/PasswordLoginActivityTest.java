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
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2 and 19: the account's password, set up on the account settings, signs the number in on a new install; a
 * wrong one is refused with the tries left.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {

    private static final String WHOLE_NUMBER = TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An activated account sets up its password from the account settings; then this install is new again. */
    private static long accountWithPassword(String password) {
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
        TestAccount.newInstall();
        assertFalse(DtAppInfo.getInstance().isActivated());
        return userId;
    }

    private static PasswordLoginActivity passwordLogin() {
        Intent intent = new Intent().putExtra("type", "activate").putExtra("phoneOrEmail", "phone").putExtra("data", WHOLE_NUMBER);
        return Robolectric.buildActivity(PasswordLoginActivity.class, intent).setup().get();
    }

    @Test
    public void signInWithPassword() {
        long userId = accountWithPassword("secret12");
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
    }
}
