/*
 * Drives calls from the keypad tab of the main screen after sign-in. press sends a touch pair to a
 * key, and typeOnKeypad opens the tab, answers the country pick with the US and types keys. One
 * test calls a full US number through the caller-id dialog and the cheap-call popup. Another shows
 * that digits with no country bring a guide, and another that a short US number is held back. The
 * last shows that a contact allowed after sign-in is suggested.
 */
package me.elrania.app.im.layouts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.SelectCountryActivity;
import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.call.PSTNCallBase;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.contact.AddressBook;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.view.GuideView;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A number typed on the keypad tab is called: the country is picked, the caller id chosen, the cheap call
 * taken, and the call screen opens while the server connects the call. The balance the check rests on comes
 * from the server after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutKeypadTest {

    /**
     * A down and an up at the same time and point make a full tap for keys that react to touch;
     * performClick sends no touch events.
     */
    private static void press(View key) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The keypad tab of the main screen with the US picked in its country list and the keys typed. */
    private static MainElrania typeOnKeypad(int... keys) {
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.KeypadLayout).performClick();
        CallTestCalls.runTasks(300);
        main.findViewById(R.id.keypad_first_top_country_text).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCountryActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the country pick as SelectCountryActivity would, with code "1"; the keys are
        // pressed only after that.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(SelectCountryActivity.COUNTRY_CODE, "1")
                .putExtra(SelectCountryActivity.COUNTRY_NAME, "United States"));
        for (int key : keys) {
            press(main.findViewById(key));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedNumberIsCalledFromTheKeypad() {
        Application app = CallTestCalls.signedIn();
        // A delta of 0 needs the app's balance to equal the server's exactly once sign-in is done.
        assertEquals(TzimCore.getInstance().getBalance(), DtAppInfo.getInstance().getBalance(), 0f);
        // Ten digits, 2015550188: area code 201 plus seven digits.
        MainElrania main = typeOnKeypad(R.id.keypad_two, R.id.keypad_zero, R.id.keypad_one, R.id.keypad_five, R.id.keypad_five,
                R.id.keypad_five, R.id.keypad_zero, R.id.keypad_one, R.id.keypad_eight, R.id.keypad_eight);
        main.findViewById(R.id.keypad_call_btn_big_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog callerIds = ShadowAlertDialog.getLatestAlertDialog();
        // The first caller id is the account's own number, built from "1", its area code and
        // 5550123.
        assertEquals("1" + me.elrania.app.im.TestAccount.AREA_CODE + "5550123", shadowOf(callerIds).getItems()[0].toString());
        shadowOf(callerIds).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow callChoice = shadowOf(app).getLatestPopupWindow();
        assertTrue(callChoice.isShowing());
        // Native graphics mode lets the bitmap hold real pixels. For example, 0x80000000 passes:
        // alpha 128 lies strictly between 0 and 255, and red 0 is below 64.
        int dim = ((BitmapDrawable) callChoice.getBackground()).getBitmap().getPixel(0, 0);
        assertTrue("the popup's background does not dim the keypad below it", Color.alpha(dim) > 0 && Color.alpha(dim) < 255 && Color.red(dim) < 64);
        callChoice.getContentView().findViewById(R.id.btn_cheap_call).performClick();
        // Three seconds let the server connect the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PSTNCallBase.PSTNCallState.PSTN_CALL_CONNECTED, PSTNCallManager.getInstance().getCurrentPstnCall().getPstnCallState());
        // The record joins the country code and the number with a bar.
        assertTrue(TzimCore.getInstance().getCallRecords().containsValue("1|2015550188"));
        // hang up: the main screen can't be shown again during a call (its active-call icon has no animation yet)
        Robolectric.buildActivity(CallActivity.class, next).setup().get().findViewById(R.id.call_out_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aNumberWithNoCountryPointsAtTheCountryList() {
        Application app = CallTestCalls.signedIn();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.KeypadLayout).performClick();
        CallTestCalls.runTasks(300);
        // Four digits with no country picked; the call must not start.
        for (int key : new int[]{R.id.keypad_five, R.id.keypad_five, R.id.keypad_five, R.id.keypad_zero}) {
            press(main.findViewById(key));
        }
        main.findViewById(R.id.keypad_call_btn_big_img).performClick();
        // a guide that lays itself out again on every pass would keep idle() from returning
        CallTestCalls.runTasks(200);

        // Only the decor's direct children are searched; if several guides are found, the last one
        // is kept.
        GuideView guide = null;
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                guide = (GuideView) decor.getChildAt(i);
            }
        }
        assertNotNull("no guide to the country", guide);
        assertEquals("the guide's arrow", 1, guide.getChildCount());
        assertEquals(null, PSTNCallManager.getInstance().getCurrentPstnCall());
        // The dialog's OK leads to the country list.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        assertEquals(SelectCountryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUsNumberWithoutItsAreaCodeIsNotCalled() {
        Application app = CallTestCalls.signedIn();
        // Taken before typing, so the count check at the end proves no record was added.
        int records = TzimCore.getInstance().getCallRecords().size();
        // Seven digits with the US picked: the number lacks its area code.
        MainElrania main = typeOnKeypad(R.id.keypad_five, R.id.keypad_five, R.id.keypad_five, R.id.keypad_zero, R.id.keypad_one,
                R.id.keypad_eight, R.id.keypad_eight);
        main.findViewById(R.id.keypad_call_btn_big_img).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue("no area code prompt", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // No activity started from the application means no call screen opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(null, PSTNCallManager.getInstance().getCurrentPstnCall());
        assertEquals(records, TzimCore.getInstance().getCallRecords().size());
    }

    /** The address book refuses the contacts until they are allowed after sign-in; the contact read then is suggested. */
    @Test
    public void aContactAllowedAfterSignInIsSuggested() throws Exception {
        // The contact, raw id 7 named Dov Lin with a mobile number, is put in the address book
        // before sign-in.
        AddressBook addressBook = AddressBook.install();
        addressBook.add(7, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, "Dov", StructuredName.FAMILY_NAME, "Lin");
        addressBook.add(7, Phone.CONTENT_ITEM_TYPE, Phone.TYPE, Phone.TYPE_MOBILE, Phone.NUMBER, "2125550144");
        Application app = CallTestCalls.signedIn();
        // Granted only after sign-in, so the reload below is the first read allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Run on its own thread and joined, so the contacts are read in full before the keypad is
        // typed on.
        Thread reload = new Thread(DTApplication.getInstance()::reloadContacts);
        reload.start();
        reload.join();
        // A single "2" must match the contact's number.
        ListView matches = typeOnKeypad(R.id.keypad_two).findViewById(R.id.keypad_first_result_small);
        // Up to 250 tries of 20 ms (about 5 s) for the suggestion list to fill.
        for (int i = 0; i < 250 && matches.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the allowed contact is not suggested", 1, matches.getAdapter().getCount());
    }
}
