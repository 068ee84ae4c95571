package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTUnregisterSecondPhoneNumberCmd;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activated account binds a second phone number with the code sent to it, not a number of another account. */
@RunWith(RobolectricTestRunner.class)
public class LinkSecondPhoneActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the second-number page from the account settings and asks to bind the number. */
    private static LinkSecondPhoneActivity bind(String phoneNumber) {
        Intent intent = new Intent().putExtra("TypeLinkPhone", 2).putExtra("from_activity_name", "MoreBindSecondPhoneNumActivity");
        LinkSecondPhoneActivity link = Robolectric.buildActivity(LinkSecondPhoneActivity.class, intent).setup().get();
        int number = link.findViewById(R.id.second_area_phone_Layout).getVisibility() == View.VISIBLE
                ? R.id.second_bind_area_phone_number : R.id.second_bind_phone_number;
        ((EditText) link.findViewById(number)).setText(phoneNumber);
        link.findViewById(R.id.second_bind_continue_btn).performClick();
        idle();
        return link;
    }

    @Test
    public void bindSecondPhone() {
        long userId = TestAccount.activate();
        LinkSecondPhoneActivity link = bind("2015550177");
        // the account's +1 is named as the United States, not as the first country sharing the code
        assertEquals("United States", ((TextView) link.findViewById(R.id.second_code_tv_country)).getText().toString());
        // The number is shown for the user to check; OK asks the server for a code.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        assertNotNull("no code page", link.findViewById(R.id.link_code_access_code_one));
        int[] boxes = {R.id.link_code_access_code_one, R.id.link_code_access_code_two,
                R.id.link_code_access_code_three, R.id.link_code_access_code_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) link.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        link.findViewById(R.id.second_bind_code_continue).performClick();
        idle();
        assertEquals("12015550177", DtAppInfo.getInstance().getSecondWholePhoneNum());
        assertEquals(userId, TzimCore.getInstance().accountUser("12015550177"));
        // removing it takes it off the account and the app
        DTUnregisterSecondPhoneNumberCmd remove = new DTUnregisterSecondPhoneNumberCmd();
        remove.wholePhoneNumber = "12015550177";
        TpClient.getInstance().unregisterSecondPhoneNumber(remove);
        idle();
        assertEquals("", DtAppInfo.getInstance().getSecondWholePhoneNum());
        assertEquals(0, TzimCore.getInstance().accountUser("12015550177"));
    }

    /** A number of another account is refused: the app says so and asks for no code. */
    @Test
    public void numberOfAnotherAccountIsRefused() {
        long other = TestAccount.activate();
        TestAccount.newInstall();
        ActivationManager.getInstance().registerDevice();
        idle();
        // the number was signed up on another phone: this install never asked for its code
        ActivationManager.getInstance().setLastRegisterAccount(null);
        LinkSecondPhoneActivity link = bind(TestAccount.PHONE_NUMBER);
        // the server finds the number on another account (this device's own account has no number)
        assertTrue(ActivationManager.getInstance().isActivatedUser(TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER));
        assertNull(link.findViewById(R.id.link_code_access_code_one));
        assertEquals(other, TzimCore.getInstance().accountUser(TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER));
    }

    /** Opens the second-number page, picks the United Kingdom from the country list and asks for a code for the number. */
    private static ActivityController<LinkSecondPhoneActivity> ukCodePage(String phoneNumber) {
        Intent intent = new Intent().putExtra("TypeLinkPhone", 2).putExtra("from_activity_name", "MoreBindSecondPhoneNumActivity");
        ActivityController<LinkSecondPhoneActivity> controller = Robolectric.buildActivity(LinkSecondPhoneActivity.class, intent).setup();
        LinkSecondPhoneActivity link = controller.get();
        link.findViewById(R.id.second_bind_phone_country_code).performClick();
        shadowOf(link).receiveResult(shadowOf(link).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(SelectCountryActivity.COUNTRY_NAME, "United Kingdom").putExtra(SelectCountryActivity.COUNTRY_CODE, "44"));
        ((EditText) link.findViewById(R.id.second_bind_phone_number)).setText(phoneNumber);
        link.findViewById(R.id.second_bind_continue_btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        return controller;
    }

    /**
     * The code by a call: a landline takes no SMS, so when no code came the code page opens the voice page, which asks
     * the server to call at once; the code the call reads out links the number. A mobile number gets no call.
     */
    @Test
    public void codeByCall() {
        TestAccount.activate();
        ActivityController<LinkSecondPhoneActivity> mobile = ukCodePage("7400123456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertNull("a mobile number is called", shadowOf(mobile.get()).getNextStartedActivity());
        mobile.pause().stop().destroy();

        LinkSecondPhoneActivity link = ukCodePage("2071234567").get();
        int asked = ActivationManager.getInstance().getApplyTimes("442071234567");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        ShadowActivity.IntentForResult call = shadowOf(link).getNextStartedActivityForResult();
        assertNotNull("no voice page", call);
        assertEquals(VoiceActivationActivity.class.getName(), call.intent.getComponent().getClassName());
        VoiceActivationActivity voice = Robolectric.buildActivity(VoiceActivationActivity.class, call.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("no call was asked for", asked + 1, ActivationManager.getInstance().getApplyTimes("442071234567"));
        assertEquals(voice.getString(R.string.enter_access_code), ((TextView) voice.findViewById(R.id.call_text)).getText().toString());
        voice.findViewById(R.id.call_request_layout).performClick();
        shadowOf(link).receiveResult(call.intent, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        int[] boxes = {R.id.link_code_access_code_one, R.id.link_code_access_code_two,
                R.id.link_code_access_code_three, R.id.link_code_access_code_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) link.findViewById(boxes[i])).setText(String.valueOf(TzimCore.ACCESS_CODE).substring(i, i + 1));
        }
        link.findViewById(R.id.second_bind_code_continue).performClick();
        idle();
        assertEquals("442071234567", DtAppInfo.getInstance().getSecondWholePhoneNum());
    }
}
