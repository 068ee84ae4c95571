/*
 * Robolectric tests drive a private number's call forwarding from the settings screen through the
 * forwarding screen, then read back the record TzimCore holds for that number. openSettings orders
 * the numbers under the test account, logs in, fetches the number list and opens the settings of
 * the first number. forwardTo turns forwarding on, builds the forwarding screen from the intent
 * the settings screen started, types the digits and taps OK. Each test then answers or inspects
 * the latest dialog and checks the record, whether the forwarding screen is finishing, and its
 * result code. Methods run in name order, which puts firstVisitForwardsToTheAccountsNumber first.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.EditText;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call forwarding of a private number, set from its settings screen; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PrivatePhoneForwardNumActivityTest {

    /**
     * Runs every task already queued on the main looper, so work posted by clicks and replies has
     * happened before the next step or assertion reads its effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account's numbers as the server holds them; opens the settings of the first one from the number list. */
    private static PrivatePhoneSettingActivity openSettings(String... numbers) {
        // The account is activated before any number is ordered, and the list is fetched only
        // after login, so the app's list holds every ordered number when the settings screen
        // opens.
        TestAccount.activate();
        for (String number : numbers) {
            TzimCore.getInstance().orderNumber(number, 0);
        }
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        idle();
        // At least one number is needed: with no arguments numbers[0] throws
        // ArrayIndexOutOfBoundsException.
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(numbers[0]);
        return setting;
    }

    /** Turns forwarding on and enters the US number digits on the forwarding screen; returns that screen after OK. */
    private static PrivatePhoneForwardNumActivity forwardTo(PrivatePhoneSettingActivity setting, String digits) {
        setting.findViewById(R.id.private_setting_forward_toggle).performClick();
        // The toggle click does not open the screen by itself; the started intent is taken and
        // checked so the forwarding screen is built with the extras the settings screen put in it.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrivatePhoneForwardNumActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, and idling afterwards lets
        // queued work settle before the field is typed into.
        PrivatePhoneForwardNumActivity forward = Robolectric.buildActivity(PrivatePhoneForwardNumActivity.class, intent).setup().get();
        idle();
        ((EditText) forward.findViewById(R.id.forward_country_bind_phone_number_us)).setText(digits);
        forward.findViewById(R.id.forward_btn_ok).performClick();
        idle();
        return forward;
    }

    @Test
    public void forwardsTheNumberToAnotherPhone() {
        // Only the first offered number is used; the arguments to offerNumbers are kept as the
        // other tests use them.
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        PrivatePhoneSettingActivity setting = openSettings(number);
        PrivatePhoneForwardNumActivity forward = forwardTo(setting, "4155550199");
        // the rate of calls to the forwarding number is shown for confirmation
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();

        // The ten typed digits "4155550199" come back stored with a leading 1 as "14155550199",
        // with country code 1.
        TzimCore.NumberRecord record = TzimCore.getInstance().getNumberRecord(number);
        assertTrue(record.callForward);
        assertEquals("14155550199", record.forwardNumber);
        assertEquals(1, record.forwardCountryCode);
        // The forwarding screen closes with RESULT_OK, so the settings screen that started it sees
        // that the change was made.
        assertTrue(forward.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forward).getResultCode());
    }

    /** The install's first visit (this test runs first, by name) shows the account's own number: Ok forwards the calls to it. */
    @Test
    public void firstVisitForwardsToTheAccountsNumber() {
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        PrivatePhoneSettingActivity setting = openSettings(number);
        setting.findViewById(R.id.private_setting_forward_toggle).performClick();
        // No digits are typed here, so OK sends whatever number the screen shows on opening, and
        // the stored number must be the account's country code joined to its phone number.
        PrivatePhoneForwardNumActivity forward = Robolectric.buildActivity(PrivatePhoneForwardNumActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        forward.findViewById(R.id.forward_btn_ok).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        assertEquals(TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER, TzimCore.getInstance().getNumberRecord(number).forwardNumber);
    }

    @Test
    public void refusesToForwardToAnotherOfTheAccountsNumbers() {
        // Two numbers are ordered, so the account owns the number that the first one is told to
        // forward to.
        java.util.List<String> numbers = TzimCore.getInstance().offerNumbers(1, 212, 2);
        PrivatePhoneSettingActivity setting = openSettings(numbers.get(0), numbers.get(1));
        // substring(1) drops the second number's first digit, just as the stored "14155550199" has
        // one digit more than the typed "4155550199".
        PrivatePhoneForwardNumActivity forward = forwardTo(setting, numbers.get(1).substring(1));

        TzimCore.NumberRecord record = TzimCore.getInstance().getNumberRecord(numbers.get(0));
        Dialog warning = ShadowDialog.getLatestDialog();
        // The latest dialog must carry the same-number warning, while the record keeps forwarding
        // off with no number and the screen stays open for another entry.
        assertEquals(forward.getString(R.string.forward_same_as_private_number), ((TextView) warning.findViewById(R.id.message)).getText().toString());
        assertFalse(record.callForward);
        assertNull(record.forwardNumber);
        assertFalse(forward.isFinishing());
    }

    @Test
    public void refusesANumberThatIsNoPhoneNumber() {
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        // Three digits, "415", are too few for a phone number.
        PrivatePhoneForwardNumActivity forward = forwardTo(openSettings(number), "415");
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        // After the dialog is answered, forwarding is still off and the screen stays open.
        assertFalse(TzimCore.getInstance().getNumberRecord(number).callForward);
        assertFalse(forward.isFinishing());
    }
}
