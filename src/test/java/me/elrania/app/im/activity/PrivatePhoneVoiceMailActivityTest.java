/*
 * Robolectric tests open a private number's voicemail screen from its settings, after the number
 * has been ordered on TzimCore and listed in the app. The first test buys voicemail, turns it on,
 * returns the result to the settings screen, and checks TzimCore's record and the credit drop. The
 * second test switches auto reply on with typed text and checks the item carried back in the
 * result intent.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voicemail for a private number is bought with credits on its voicemail screen and turned on. */
@RunWith(RobolectricTestRunner.class)
public class PrivatePhoneVoiceMailActivityTest {

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buysVoicemailAndTurnsItOn() {
        TestAccount.activate();
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        idle();
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(number);
        // The balance is taken once the number is ordered and the list is loaded, so only the
        // voicemail purchase comes between this reading and the final check.
        float balance = TzimCore.getInstance().getBalance();

        setting.findViewById(R.id.private_voice_mail_layout).performClick();
        Intent voicemailIntent = shadowOf(setting).getNextStartedActivity();
        // The screen is built from the intent the settings screen started, passed through
        // PrivateNumberScreens.delivered.
        PrivatePhoneVoiceMailActivity voicemail = Robolectric.buildActivity(PrivatePhoneVoiceMailActivity.class,
                PrivateNumberScreens.delivered(voicemailIntent)).setup().get();
        idle();
        // Turning on the use toggle brings up the price dialog that the next step confirms.
        voicemail.findViewById(R.id.private_voice_mail_use_toggle).performClick();
        idle();
        // the year's price is shown for confirmation
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        voicemail.findViewById(R.id.private_voice_mail_back).performClick();
        idle();
        assertTrue(voicemail.isFinishing());
        // The voicemail screen's result code and intent are delivered to the settings screen under
        // the intent that started it.
        shadowOf(setting).receiveResult(voicemailIntent, shadowOf(voicemail).getResultCode(), shadowOf(voicemail).getResultIntent());
        idle();

        TzimCore.NumberRecord record = TzimCore.getInstance().getNumberRecord(number);
        assertTrue(record.voicemailOrdered);
        assertEquals(1, record.useVoicemail);
        // The balance must drop by the voicemail credit price times the credit exchange ratio; the
        // 0.001 tolerance covers float rounding.
        assertEquals(balance - TzimCore.VOICEMAIL_CREDIT_PRICE * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
        assertEquals(Activity.RESULT_OK, shadowOf(voicemail).getResultCode());
    }

    /** Auto reply switched on with a typed text goes back to the number's settings with that text. */
    @Test
    public void turnsAutoReplyOnWithTypedText() {
        TestAccount.activate();
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        idle();
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(number);

        setting.findViewById(R.id.private_voice_mail_layout).performClick();
        PrivatePhoneVoiceMailActivity voicemail = Robolectric.buildActivity(PrivatePhoneVoiceMailActivity.class,
                PrivateNumberScreens.delivered(shadowOf(setting).getNextStartedActivity())).setup().get();
        idle();
        // The auto-reply toggle is turned on before the text is typed, and back returns both in
        // the result.
        voicemail.findViewById(R.id.private_voice_mail_auto_toggle).performClick();
        ((EditText) voicemail.findViewById(R.id.private_voice_mail_auto_edit)).setText("In a meeting");
        voicemail.findViewById(R.id.private_voice_mail_back).performClick();
        idle();

        assertTrue(voicemail.isFinishing());
        // The result intent carries the edited item as a serializable extra under
        // "PrivatePhoneItemOfMine", with auto reply set to 1 and the typed text.
        PrivatePhoneItemOfMine item = (PrivatePhoneItemOfMine) shadowOf(voicemail).getResultIntent().getSerializableExtra("PrivatePhoneItemOfMine");
        assertEquals(1, item.getAutoSMSReply());
        assertEquals("In a meeting", item.getAutoSMSContent());
    }
}
