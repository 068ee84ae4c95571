package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.call.recording.CallRecordDialog;
import me.elrania.app.im.call.recording.CallRecordingDataMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: a call recorded on the call screen is kept by the server, listed on the recordings screen and forwarded by mail. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingsActivityTest {

    @Test
    public void recordedCallIsListedAndForwarded() throws InterruptedException {
        Application app = CallTestCalls.signedIn();
        CallActivity call = CallTestCalls.dial(app, "+12015550166");
        call.findViewById(R.id.call_add_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        call.findViewById(R.id.call_add_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        call.findViewById(R.id.call_out_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<TzimCore.Recording> kept = TzimCore.getInstance().getRecordings();
        assertEquals(1, kept.size());
        assertEquals("12015550166", kept.get(0).phoneNumber);

        CallRecordingsActivity recordings = Robolectric.buildActivity(CallRecordingsActivity.class).setup().get();
        // The recordings are stored and read back on the database's own thread.
        ListView list = recordings.findViewById(R.id.recordings_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12015550166", CallRecordingDataMgr.getInstance().getListData().get(0).phoneNum);

        // Unbought, the recording is listed unpaid; buying it on its dialog takes its price from the balance.
        assertFalse(CallRecordingDataMgr.getInstance().getListData().get(0).isPaid);
        float balance = TzimCore.getInstance().getBalance();
        CallRecordDialog.ShowDialogForPurchaseRecord(recordings, "5", String.valueOf(kept.get(0).id));
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TzimCore.getInstance().getRecordings().get(0).paid);
        assertEquals(balance - Math.round(TzimCore.RECORDING_PRICE / TzimCore.CREDIT_EXCHANGE_RATIO), TzimCore.getInstance().getBalance(), 0.001);

        // The list's forward button opens the forward screen for the recording, whose answer the list sends on.
        Activity forward = Robolectric.buildActivity(CallRecordingsForwardActivity.class,
                new Intent(recordings, CallRecordingsForwardActivity.class).putExtra("ItemId", kept.get(0).id)).setup().get();
        ((TextView) forward.findViewById(R.id.forward_editText)).setText("friend@example.com");
        ((TextView) forward.findViewById(R.id.forward_title)).setText("Our call");
        ((TextView) forward.findViewById(R.id.forward_content)).setText("Listen to this");
        forward.findViewById(R.id.forward_send).performClick();
        assertTrue(forward.isFinishing());
        recordings.onActivityResult(CallRecordingsActivity.FORWARD_REQUEST_CODE, shadowOf(forward).getResultCode(), shadowOf(forward).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("friend@example.com"), TzimCore.getInstance().getRecordings().get(0).forwardedTo);
    }
}
