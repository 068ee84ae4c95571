/*
 * Covers the call test opened from the keypad and the network check screen. checkResult builds the
 * check screen and polls until its title changes. The first test dials and ends a call, types the
 * code on the keypad with touch events, then steps the call test through recording and playback
 * and counts the number's History records. The second test reads the check result when signed in.
 * The third removes the active network, checks the messages' disconnected bar and the check screen
 * it opens, then restores the network and checks that the bar goes.
 */
package me.elrania.app.im.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "#102" typed on the keypad opens the call test, which tests the network first; the network check tells whether
 * the device is online and the app reaches its server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkCheckActivityTest {

    /**
     * Polls up to 100 times, each a 50 ms real sleep and then a main-looper idle, about five
     * seconds in all; if the title never changes, the starting text comes back and the caller's
     * assert fails.
     */
    private static String checkResult(Application app) throws InterruptedException {
        NetWorkCheckActivity screen = Robolectric.buildActivity(NetWorkCheckActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.network_check_title);
        String checking = title.getText().toString();
        // The check runs on its own thread and posts its result.
        for (int i = 0; i < 100 && title.getText().toString().equals(checking); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return title.getText().toString();
    }

    @Test
    public void theKeypadOpensTheCallTest() throws InterruptedException {
        Application app = CallTestCalls.signedIn();
        // the call test calls the number of the last call again, records what the user says and plays it back
        CallTestCalls.dial(app, "+12015550177").findViewById(R.id.call_out_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.KeypadLayout).performClick();
        CallTestCalls.runTasks(300);
        // Each key gets a down and an up touch event at the same instant at point (1, 1) instead
        // of a click.
        for (int key : new int[]{R.id.keypad_pound, R.id.keypad_one, R.id.keypad_zero, R.id.keypad_two}) {
            long now = SystemClock.uptimeMillis();
            View view = main.findViewById(key);
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        Intent test = shadowOf(main).getNextStartedActivity();
        assertEquals(CallTestActivity.class.getName(), test.getComponent().getClassName());
        CallTestActivity screen = Robolectric.buildActivity(CallTestActivity.class, test).setup().get();
        // Three simulated seconds let the network stage post its result, which must then be
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_test_result_text).getVisibility());

        screen.findViewById(R.id.call_test_btn_right).performClick();
        // Twelve simulated seconds let the test reach recording; the assert message reports when
        // the stop button never became enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        View stop = screen.findViewById(R.id.call_test_record_btn_text);
        assertTrue("the recording never began", stop.isEnabled());
        stop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.call_test_record_btn_right).isEnabled());
        screen.findViewById(R.id.call_test_record_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_test_listen).getVisibility());
        // the test ends with no History record: the call's is the number's only one
        screen.findViewById(R.id.call_test_record_back).performClick();
        // A real second and then an idle let work done after leaving the screen post back before
        // History is read.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The range from 0 to Long.MAX_VALUE takes the number's records for all time; exactly one
        // means the test call added none.
        assertEquals(1, DBUtil.getOneDayRecordDetailInfo("12015550177", 0, Long.MAX_VALUE, false, false).size());
    }

    @Test
    public void signedInAppOnWifiReachesItsServer() throws InterruptedException {
        Application app = CallTestCalls.signedIn();
        assertEquals(app.getString(R.string.connected_to_elrania), checkResult(app));
    }

    @Test
    public void deviceWithoutNetworkIsToldSo() throws InterruptedException {
        Application app = CallTestCalls.signedIn();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        main.findViewById(R.id.MessagesLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = main.findViewById(R.id.messages_first_list).findViewById(R.id.disconnected_hint);
        assertEquals(View.GONE, bar.getVisibility());

        // The connection goes with the network: the messages' bar says so, and its tap opens the network check.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The wifi info is kept so the same network can be restored at the end.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Changing the shadow's active network sends nothing by itself, so the connectivity
        // broadcast is sent by hand for the app's receivers to react.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((ViewGroup) bar).getChildAt(0).performClick();
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(NetWorkCheckActivity.class.getName(), check.getComponent().getClassName());

        NetWorkCheckActivity screen = Robolectric.buildActivity(NetWorkCheckActivity.class, check).setup().get();
        // The title is read right after setup, with no polling as in checkResult.
        assertEquals(app.getString(R.string.not_connected_to_the_network),
                ((TextView) screen.findViewById(R.id.network_check_title)).getText().toString());
        assertTrue(screen.findViewById(R.id.not_connect_to_the_network).getVisibility() == View.VISIBLE);

        // Back on the network the client connects again and the bar goes.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Two simulated seconds let the client reconnect and hide the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, bar.getVisibility());
    }
}
