/*
 * Binds an e-mail address to an activated account through LinkEmailAddressActivity. linkEmail
 * enters the address, confirms it in the dialog, and taps the code on the screen's keypad.
 * bindEmail checks the prompt for an empty address, the server-side link the test reads through
 * TzimCore, the success dialog, and the address shown under My account. The second test checks
 * that binding leaves the activation type and time unchanged.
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
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activated account binds an email address with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class LinkEmailAddressActivityTest {

    private static void idle() {
        // idleFor moves the clock one second, so tasks posted with a delay of up to a second also
        // run, not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Enters the email, confirms it and types the code on the screen's keypad. */
    static void linkEmail(LinkEmailAddressActivity link, String email, int[] code) {
        ((EditText) link.findViewById(R.id.et_input_email)).setText(email);
        link.findViewById(R.id.ll_input_email_continue).performClick();
        idle();
        // button1 in the confirmation dialog accepts the address and moves on to the code page.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idle();
        assertNotNull("no code page", link.findViewById(R.id.link_email_access_code));
        // Each key id is clicked in order, entering the code digit by digit.
        for (int key : code) {
            link.findViewById(key).performClick();
        }
        link.findViewById(R.id.link_bind_email_continue).performClick();
        idle();
    }

    @Test
    public void bindEmail() {
        long userId = TestAccount.activate();
        LinkEmailAddressActivity link = Robolectric.buildActivity(LinkEmailAddressActivity.class).setup().get();
        // continue with no address asks for one, with no placeholder left in the words
        link.findViewById(R.id.ll_input_email_continue).performClick();
        idle();
        String ask = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        // Formatting the string with an empty argument gives the expected text; equality shows the
        // placeholder was filled rather than left in the message.
        assertEquals(link.getString(R.string.bind_email_enter_email, ""), ask);
        ShadowDialog.getLatestDialog().dismiss();
        linkEmail(link, "ann@example.com", new int[]{R.id.code_keypad_one, R.id.code_keypad_two, R.id.code_keypad_three, R.id.code_keypad_four});
        // TzimCore maps the address to the account's user id once the bind succeeds.
        assertEquals(userId, TzimCore.getInstance().accountUser("ann@example.com"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue("no success dialog", done.isShowing()
                && link.getString(R.string.bind_email_ok_title).contentEquals(((TextView) done.findViewById(R.id.title_message)).getText()));
        // The success message must name the bound address.
        assertTrue(((TextView) done.findViewById(R.id.message)).getText().toString().contains("ann@example.com"));
        // the app keeps the linked address: My account shows it instead of offering to link one
        assertEquals("ann@example.com", DtAppInfo.getInstance().getActivatedEmail());
        MoreMyAccountActivity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
        assertEquals("ann@example.com", ((TextView) account.findViewById(R.id.more_link_email_text)).getText().toString());
    }

    /** Binding an email leaves how and when the account was activated as it was. */
    @Test
    public void bindingAnEmailKeepsTheAccountsActivation() {
        TestAccount.activate();
        // The activation type and time are read before binding so they can be compared afterwards.
        int type = DtAppInfo.getInstance().getActivateType();
        long time = DtAppInfo.getInstance().activatedTime;
        LinkEmailAddressActivity link = Robolectric.buildActivity(LinkEmailAddressActivity.class).setup().get();
        linkEmail(link, "bo@example.com", new int[]{R.id.code_keypad_one, R.id.code_keypad_two, R.id.code_keypad_three, R.id.code_keypad_four});
        assertEquals("bo@example.com", DtAppInfo.getInstance().getActivatedEmail());
        assertEquals(type, DtAppInfo.getInstance().getActivateType());
        assertEquals(time, DtAppInfo.getInstance().activatedTime);
    }
}
