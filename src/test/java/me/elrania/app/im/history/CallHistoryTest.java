package me.elrania.app.im.history;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.CallRecordsDetailActivity;
import me.elrania.app.im.activity.CallingRatesActivity;
import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: a finished call is kept in the call history, and its details open from there. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

    @Test
    public void finishedCallIsKeptAndItsDetailsOpen() throws InterruptedException {
        Application app = CallTestCalls.signedIn();
        // The main screen loads the history from the database on a worker thread, as here.
        for (int i = 0; i < 100 && !HistoryMgr.getInstance().isFirstLoadCompleted(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CallActivity screen = CallTestCalls.dial(app, "+12015550177");
        screen.findViewById(R.id.call_out_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The record is written on the database's own thread.
        CallRecord stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (CallRecord each : HistoryMgr.getOneMonthCallHistory()) {
                if ("12015550177".equals(each.getCallId())) {
                    stored = each;
                }
            }
        }
        assertNotNull("the call is not stored", stored);
        assertEquals(CallMotion.CALL_OUT, stored.getCallMotion());

        HistoryCallItem item = null;
        for (HistoryCallItem each : HistoryMgr.getInstance().getHistoryCalls().values()) {
            if ("12015550177".equals(each.getCallId())) {
                item = each;
            }
        }
        assertNotNull("the call is not in the history list", item);
        Activity host = Robolectric.buildActivity(CallingRatesActivity.class).setup().get();
        HistoryMgr.getInstance().showRecordDetail(item, host);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CallRecordsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12015550177", detail.getStringExtra("RawPhoneNum"));
        Activity details = Robolectric.buildActivity(CallRecordsDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("+1 201-555-0177", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
    }
}
