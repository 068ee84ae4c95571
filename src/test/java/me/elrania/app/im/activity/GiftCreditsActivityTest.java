/*
 * Drives the gift-credits screen end to end under Robolectric for an activated, logged-in account.
 * The test picks a friend by answering the picker's result request, types 20 on the keypad,
 * confirms, and presses OK in the dialog that follows. It then checks the credits TzimCore records
 * for the friend, the balance, the Assistant conversation's timestamp and the Send button. The two
 * helpers find a dialog button by its text: a depth-first walk of the dialog's view tree returns
 * the first TextView whose text matches.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Gift credits - choose a friend, type an amount and confirm: the credits leave the balance for the friend, the Assistant's record of it is its latest chat, and Send waits for a friend to be chosen again. */
@RunWith(RobolectricTestRunner.class)
public class GiftCreditsActivityTest {

    @Test
    public void aGiftMovesCreditsToTheFriend() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().getMyBalance();
        // Idling runs everything the login and balance request posted to the main looper, so the
        // account is signed in before the activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        GiftCreditsActivity gift = Robolectric.buildActivity(GiftCreditsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The balance is read only after setup and idling, so the later expectation measures just
        // what the gift takes off.
        float balance = TzimCore.getInstance().getBalance();
        DTConversation assistant = ConversationMgr.getInstance().getConversationFromMapForOne(UtilSecretary.SECRETARY_ID);
        // A zero timestamp means the later equality can hold only if the gift moved the
        // conversation's timestamp to its newest message.
        assistant.setTimestamp(0);

        gift.findViewById(R.id.gift_credits_choose_layout).performClick();
        // The recorded request is needed so receiveResult can answer it with the matching request
        // code.
        Intent picker = shadowOf(gift).getNextStartedActivityForResult().intent;
        ContactListItemModel friend = new ContactListItemModel();
        friend.setUserId(4242);
        friend.setContactName("Ann");
        // RESULT_OK comes with the friend model under the "ContactModel" extra, as the picker's
        // reply, so the screen treats user 4242 as chosen.
        shadowOf(gift).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ContactModel", friend));
        shadowOf(Looper.getMainLooper()).idle();
        // Two then zero types the amount 20 that the assertions below expect.
        gift.findViewById(R.id.gift_keypad_two).performClick();
        gift.findViewById(R.id.gift_keypad_zero).performClick();
        gift.findViewById(R.id.gift_credits_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog's button is found by its text, because the test knows its label,
        // not its id.
        click(ShadowDialog.getLatestDialog(), gift.getString(R.string.ok));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(20, TzimCore.getInstance().getGiftedCredits(4242));
        // With exchange ratio r, a 20-credit gift must lower the balance by 20 × r; the 0.001
        // delta absorbs float rounding.
        assertEquals(balance - 20 * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
        // the gift's record in the Assistant chat brings its row to the top of the Messages tab
        assertEquals(assistant.getDtMessage().getMsgTimestamp(), assistant.getTimestamp());
        // The string is the failure message: after a gift, Send must be disabled until a friend is
        // chosen again.
        assertFalse("Send stays on with no friend chosen", gift.findViewById(R.id.gift_credits_ok).isEnabled());
    }

    /**
     * Asserts the button exists first, so a missing label fails with a clear message instead of a
     * NullPointerException.
     */
    private static void click(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
    }

    /**
     * Pre-order, depth-first search; a Button matches because it is a TextView. contentEquals
     * compares characters, so styled text still matches. It returns null when no view's text is
     * exactly equal.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
