/*
 * Runs the whole switch-back flow under Robolectric on the main looper, with state carried between
 * steps by singletons (ActivationManager, DtAppInfo, TpClient, TzimCore), so the order of calls
 * matters. A first account is activated and its email confirmed. A fresh install then registers a
 * device-only account. The link-email screen is given the same email and routes to the deactivate
 * screen. That screen is pressed once with the balance as it stands, which is refused, and again
 * after the balance is cut to 10 credits, when the device ends up on the previous account. Each
 * step that posts work is followed by idle() so assertions see the result.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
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
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An email bound to a previous account can't be bound to the account this device signed up anew; the app
 * offers to deactivate the current account (refused while it holds more than 15 credits), and the device then signs
 * in to the previous one.
 */
@RunWith(RobolectricTestRunner.class)
public class DeactivatePreviousAccountActivityTest {

    /**
     * Used for both accounts; binding it a second time is what leads to the deactivate screen
     * asserted below.
     */
    private static final String EMAIL = "ann@example.com";

    /**
     * Advances the main looper's clock by one simulated second and runs every task due by then,
     * including delayed posts; tasks due later stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Acts on whichever dialog was shown last, so each call must come right after the step that
     * opens the expected dialog. If that dialog has no button1, findViewById returns null and the
     * click throws NullPointerException.
     */
    private static void clickLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idle();
    }

    @Test
    public void switchToPreviousAccount() {
        // The previous account has the email; this device then signs up anew without a number.
        long previous = TestAccount.activate();
        // The email is registered for the first account, and activate(1234) confirms it with the
        // same code that is later keyed as one, two, three, four.
        ActivationManager.getInstance().setActivationType(ActivationManager.ActivationType.EMAIL_LATER);
        ActivationManager.getInstance().registerEmail(EMAIL, false);
        idle();
        ActivationManager.getInstance().activate(1234);
        idle();
        // The device gets a new user id here; the assertNotEquals guards the final check, which
        // would prove nothing if the id had never changed.
        TestAccount.newInstall();
        ActivationManager.getInstance().registerDevice();
        idle();
        assertNotEquals(String.valueOf(previous), DtAppInfo.getInstance().getUserID());

        LinkEmailAddressActivity link = Robolectric.buildActivity(LinkEmailAddressActivity.class).setup().get();
        ((EditText) link.findViewById(R.id.et_input_email)).setText(EMAIL);
        link.findViewById(R.id.ll_input_email_continue).performClick();
        idle();
        // Accepts the dialog that follows Continue, before the code keypad is used.
        clickLatestDialog();
        // Keys the same four-digit code used to activate the first account.
        for (int key : new int[]{R.id.code_keypad_one, R.id.code_keypad_two, R.id.code_keypad_three, R.id.code_keypad_four}) {
            link.findViewById(key).performClick();
        }
        link.findViewById(R.id.link_bind_email_continue).performClick();
        idle();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertNotNull("no deactivate page", next);
        assertEquals(DeactivatePreviousAccountActivity.class.getName(), next.getComponent().getClassName());

        DeactivatePreviousAccountActivity deactivate = Robolectric.buildActivity(DeactivatePreviousAccountActivity.class, next).setup().get();
        idle();
        // The deactivate screen names the previous account by its id, written as the decimal form
        // of the value from TestAccount.activate().
        assertEquals(String.valueOf(previous), ((TextView) deactivate.findViewById(R.id.previous_account_elrania_id)).getText().toString());
        deactivate.findViewById(R.id.previous_account_continue).performClick();
        // An account with more than 15 credits left is not deactivated.
        TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
        idle();
        // With the balance as activated, Continue shows the deactivate_with_balance message, which
        // is checked and then dismissed.
        deactivate.findViewById(R.id.deactivate_account_continue).performClick();
        idle();
        assertEquals(deactivate.getString(R.string.deactivate_with_balance),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        clickLatestDialog();
        TzimCore core = TzimCore.getInstance();
        // Spends all but 10 × CREDIT_EXCHANGE_RATIO of the raw balance, so exactly 10 credits
        // remain, under the 15-credit limit. The refresh that follows lets the screen see the new
        // balance.
        core.spendCredits(core.getBalance() - 10 * TzimCore.CREDIT_EXCHANGE_RATIO);
        TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
        idle();
        deactivate.findViewById(R.id.deactivate_account_continue).performClick();
        idle();
        clickLatestDialog();  // deactivating loses this account's credits and numbers
        clickLatestDialog();  // are you sure
        // After both confirmations the device's user id is the previous account's again.
        assertEquals(String.valueOf(previous), DtAppInfo.getInstance().getUserID());
        assertEquals(deactivate.getString(R.string.deactivate_ok_cove_elrania),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
