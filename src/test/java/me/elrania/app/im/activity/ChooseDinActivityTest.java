/*
 * Sets up a US SIM, phone permissions and a system call activity. It then searches access numbers
 * for an area code the server has none for, and for one it has two for, picks the second and
 * confirms. Next it switches the keypad to local call mode, picks the United States as the
 * country, types a number and presses call. The last checks are that the call intent dials through
 * the chosen access number with the registered call app. The first screen is destroyed before the
 * second search builds a new one.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The access numbers for local calls of an area code are listed and the one picked is kept; an area the
 * server has none for says so and keeps nothing. The keypad's local call dials the number through the access number
 * with the phone's call app.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseDinActivityTest {

    /**
     * Builds a fresh screen, types the area code, presses OK and idles so the server's answer
     * fills the list. The controller is returned so a caller can take the screen through its
     * lifecycle.
     */
    private static ActivityController<ChooseDinActivity> search(String areaCode) {
        ActivityController<ChooseDinActivity> controller = Robolectric.buildActivity(ChooseDinActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.editTextDIN)).setText(areaCode);
        controller.get().findViewById(R.id.buttonOkDIN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void accessNumberOfTheAreaIsChosenAndDialled() {
        // a US SIM whose number the app may read, and the phone's call app
        Application app = ApplicationProvider.getApplicationContext();
        TelephonyManager sim = app.getSystemService(TelephonyManager.class);
        // The SIM country and line number set what the app reads from the phone, and the
        // permissions let it read them and place calls.
        shadowOf(sim).setSimCountryIso("us");
        shadowOf(sim).setLine1Number("+12015550123");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.CALL_PHONE);
        // Registers an activity that takes ACTION_CALL with a tel: URI, so the call intent
        // resolves to it and the test can compare its component.
        ComponentName phoneApp = new ComponentName("com.android.server.telecom", "com.android.server.telecom.components.UserCallActivity");
        IntentFilter calls = new IntentFilter(Intent.ACTION_CALL);
        calls.addCategory(Intent.CATEGORY_DEFAULT);
        calls.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(phoneApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(phoneApp, calls);
        CallTestCalls.signedIn();
        ActivityController<ChooseDinActivity> none = search("907");
        ChooseDinActivity screen = none.get();
        assertEquals(0, ((ListView) screen.findViewById(R.id.listViewDIN)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewDINNoResult).getVisibility());
        // With nothing to pick, done leaves the screen open and keeps no access number.
        screen.findViewById(R.id.button_done_din).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(TzimCore.getInstance().getChosenAccessNumber());
        none.pause().stop().destroy();

        screen = search("201").get();
        ListView numbers = screen.findViewById(R.id.listViewDIN);
        // Area 201 yields two numbers, and item 1, the second, is the one picked.
        assertEquals(2, numbers.getAdapter().getCount());
        assertEquals("12015550901", numbers.getAdapter().getItem(1));
        shadowOf(numbers).performItemClick(1);
        screen.findViewById(R.id.button_done_din).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12015550901", TzimCore.getInstance().getChosenAccessNumber());
        // The pick is stored in both the core and DtAppInfo's dial-in info.
        assertEquals("12015550901", DtAppInfo.getInstance().getDialInNumInfo().phoneNumber);
        assertTrue(DtAppInfo.getInstance().hasDialInNum());
        assertTrue(screen.isFinishing());

        // Local call mode on the keypad, a US number
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.KeypadLayout).performClick();
        CallTestCalls.runTasks(300);
        main.findViewById(R.id.keypad_mode).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.keypad_first_top_country_text).performClick();
        Intent pick;
        // Other activities may have been started in the meantime, so intents are drained until the
        // country picker's intent appears.
        do {
            pick = shadowOf(app).getNextStartedActivity();
        } while (!SelectCountryActivity.class.getName().equals(pick.getComponent().getClassName()));
        // The country picker's result is delivered directly, with country code 1.
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra(SelectCountryActivity.COUNTRY_CODE, "1")
                .putExtra(SelectCountryActivity.COUNTRY_NAME, "United States"));
        // The keys are pressed with touch events, each a down and an up at the same instant, and
        // they spell 2125550144.
        for (int key : new int[]{R.id.keypad_two, R.id.keypad_one, R.id.keypad_two, R.id.keypad_five, R.id.keypad_five,
                R.id.keypad_five, R.id.keypad_zero, R.id.keypad_one, R.id.keypad_four, R.id.keypad_four}) {
            long now = SystemClock.uptimeMillis();
            main.findViewById(key).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            main.findViewById(key).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        main.findViewById(R.id.keypad_call_btn_big_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the keypad's local call dials through the chosen access number, with the phone's call app, not the app's own
        Intent call = shadowOf(app).getNextStartedActivity();
        // Skips started intents until the first ACTION_CALL one; if there is none, call ends as
        // null and the next assert fails.
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no local call", call);
        // The expected dial string is the access number 12015550901, a comma, then 1 plus the
        // typed 2125550144 and a closing #. The typed number therefore follows the access number
        // within one call.
        assertEquals("12015550901,12125550144#", call.getData().getSchemeSpecificPart());
        assertEquals(phoneApp, call.getComponent());
    }
}
