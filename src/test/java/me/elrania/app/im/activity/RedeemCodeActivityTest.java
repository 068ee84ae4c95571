/*
 * Robolectric test redeems a reward code on the redeem screen after TzimCore has registered it,
 * then tries the same code again and an unknown one. redeem types a code, taps redeem, collects
 * the text of every TextView in the dialog that answers and dismisses it. The test compares that
 * text with the expected message and the balance with a baseline taken before the first redeem.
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

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redeem a reward code the server issued - its credits arrive once; the same code a second time, or a code it never issued, gives nothing. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeActivityTest {

    @Test
    public void aRewardCodeGivesItsCreditsOnce() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        // Login is idled so the account is connected before the code is registered and the screen
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        // The code is registered on TzimCore as worth 50 credits.
        TzimCore.getInstance().addRewardCode("WELCOME50", 50);
        RedeemCodeActivity redeem = Robolectric.buildActivity(RedeemCodeActivity.class).setup().get();
        float balance = TzimCore.getInstance().getBalance();

        String first = redeem(redeem, "WELCOME50");
        // The balance rises by 50 times the credit exchange ratio, and the dialog text, passed as
        // the assertion message, must include the redeemed notice.
        assertEquals(balance + 50 * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
        assertTrue(first, first.contains(redeem.getString(R.string.redeemed_alert_notice)));

        String second = redeem(redeem, "WELCOME50");
        // Redeeming the same code again leaves the balance where the first redeem put it, and the
        // dialog says the code has expired or was used.
        assertEquals(balance + 50 * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
        assertTrue(second, second.contains(redeem.getString(R.string.invite_code_already_expired_or_has_been_used)));

        String wrong = redeem(redeem, "WELCOME51");
        // "WELCOME51" was never registered, so the balance is unchanged and the dialog reports a
        // failed check.
        assertEquals(balance + 50 * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
        assertTrue(wrong, wrong.contains(redeem.getString(R.string.invite_code_verify_failed)));
    }

    /** Types the code, taps redeem and returns the text of the dialog that answers. */
    private static String redeem(RedeemCodeActivity redeem, String code) {
        ((EditText) redeem.findViewById(R.id.edt_invite_code)).setText(code);
        redeem.findViewById(R.id.tv_redeem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is read from its decor view so title, message and button texts are all
        // collected, which is why the test looks for the expected text with contains.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        // Each answer dialog is dismissed once read, so no answer stays open when the next code is
        // typed.
        dialog.dismiss();
        return text.toString();
    }

    /**
     * Walks the view tree depth first and appends each TextView's text with a newline. Buttons are
     * TextViews too, so their labels are included; a ViewGroup's children are searched in child
     * order.
     */
    private static void collect(android.view.View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
