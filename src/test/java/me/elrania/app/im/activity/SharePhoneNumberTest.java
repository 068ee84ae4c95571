/*
 * Puts a private number on the test account and then opens the share screen. It checks that the
 * screen shows the number in its formatted form, and that its SMS button starts the invite screen
 * with the SMS type. When a typed number is sent from there, the intent handed on carries a body
 * built from the share text and that same formatted number.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePhoneNumberTest {

    /** The share screen shows the account's own private number and shares it by SMS through the invite screen. */
    @Test
    public void shareMyNumberBySms() {
        TestAccount.activate();
        // Takes the first number the core offers for these arguments and orders it, so the account
        // owns exactly that number.
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        // Login and the private-number list request both post their answers to the main looper,
        // and the idle below runs them before any screen reads the number.
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        shadowOf(Looper.getMainLooper()).idle();

        // A plain activity stands in as the caller, because start() takes one and the intent it
        // starts is read back from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SharePhoneNumberActivity.start(caller);
        SharePhoneNumberActivity share = Robolectric.buildActivity(SharePhoneNumberActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(DtUtil.getFormatedPrivatePhoneNumber(number), ((TextView) share.findViewById(R.id.phoneNumber)).getText().toString());

        // Lets the share screen's delayed work finish before the SMS button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        share.findViewById(R.id.invite_sms).performClick();
        Intent invite = shadowOf(share).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen is told its mode through the serializable extra "Type".
        assertEquals(InviteActivity.Type.SMS, invite.getSerializableExtra("Type"));
        InviteActivity sms = Robolectric.buildActivity(InviteActivity.class, invite).setup().get();

        // Send to a typed number hands the SMS app the account's number, not the app's invite
        sms.searchContent = "2125550144";
        sms.findViewById(R.id.invite_done).performClick();
        assertEquals(share.getString(R.string.share_comments, DtUtil.getFormatedPrivatePhoneNumber(number)),
                shadowOf(sms).getNextStartedActivity().getStringExtra("sms_body"));
    }
}
