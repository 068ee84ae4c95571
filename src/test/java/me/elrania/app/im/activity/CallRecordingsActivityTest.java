/*
 * Drives a recorded call from the call screen through to the recordings list, with the HTTP
 * servers running for the whole class. The test dials through CallTestCalls, accepts the recording
 * terms, records for a while and hangs up, then checks the recording on the server side. It opens
 * the recordings screen and waits until the row is downloaded and decrypted. Then it plays the
 * recording, buys it against the balance, forwards it by mail through the forward screen's result,
 * and deletes it. The last part checks that the deletion changes the call history map only when
 * the main looper runs, not on the database thread.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.call.recording.CallRecordDialog;
import me.elrania.app.im.call.recording.CallRecordingDataMgr;
import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.call.recording.CallRecordingPlayMgr;
import me.elrania.app.im.call.recording.RecordingUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.history.HistoryCallItem;
import me.elrania.app.im.history.HistoryMgr;
import me.syvovik.app.im.tp.RestServer;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call recorded on the call screen is kept by the server, listed on the recordings screen, downloaded, played, bought and forwarded by mail. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingsActivityTest {

    /** The recordings' storage runs with the app's HTTP servers. */
    @BeforeClass
    public static void startTheServer() throws Exception {
        RestServer.start();
    }

    @AfterClass
    public static void stopTheServer() throws Exception {
        RestServer.stop();
    }

    @Test
    public void recordedCallIsListedAndForwarded() throws Exception {
        Application app = CallTestCalls.signedIn();
        CallActivity call = CallTestCalls.dial(app, "+12015550166");
        // The first tap on the record button brings up the price dialog with its disclaimer; the
        // second tap below comes after time has passed with recording on.
        call.findViewById(R.id.call_add_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The disclaimer's "Recording terms" link opens the first-time explanation, whose Cancel comes back.
        Dialog price = ShadowDialog.getLatestDialog();
        TextView terms = price.findViewById(R.id.disclaimer_call_recording_text);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertFalse(price.isShowing());
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // Advances the main looper's clock by six seconds between starting and stopping the
        // recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        call.findViewById(R.id.call_add_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        call.findViewById(R.id.call_out_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<TzimCore.Recording> kept = TzimCore.getInstance().getRecordings();
        assertEquals(1, kept.size());
        // The server keeps the dialed number without its leading plus sign.
        assertEquals("12015550166", kept.get(0).phoneNumber);

        CallRecordingsActivity recordings = Robolectric.buildActivity(CallRecordingsActivity.class).setup().get();
        // The recordings are stored and read back on the database's own thread.
        ListView list = recordings.findViewById(R.id.recordings_list);
        // Waits up to 100 × 20 ms for the adapter to get its first row, because the list is read
        // on the database's thread.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        CallRecordingItem item = CallRecordingDataMgr.getInstance().getListData().get(0);
        assertEquals("12015550166", item.phoneNum);

        // The recording's playlist, key and pieces come from the storage; the row leaves "processing" once its
        // pieces (10 s each) are downloaded and decrypted (silent MP3).
        for (int i = 0; i < 200 && !RecordingUtil.isShowBtnLayout(item); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The row may stay in processing for up to 200 × 20 ms while its pieces are fetched and
        // decrypted.
        assertTrue("the recording stayed in processing", RecordingUtil.isShowBtnLayout(item));
        // The number of pieces is the duration divided by 10 and rounded up, so a 25 s recording
        // gives (25 + 9) / 10 = 3 pieces.
        assertEquals((kept.get(0).duration + 9) / 10, item.getModelList().size());
        byte[] piece = Files.readAllBytes(Paths.get(item.getModelList().get(0).getFilePath()));
        // Reads the first two bytes of the first piece as one big-endian 16-bit value and checks
        // it against a fixed header, so the piece on disk is the decrypted content.
        assertEquals(0xFFFB, ((piece[0] & 0xFF) << 8) | (piece[1] & 0xFF));
        // The row is built fresh from the adapter, so its visibilities show the item's state after
        // processing.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_btn_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_bottem_layout).getVisibility());

        // Play plays it from its first piece.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The media info set just above gives every source a 10000 ms length and no preparation
        // delay, so the shadow player starts as soon as the looper runs.
        row.findViewById(R.id.item_play_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(item.isPlaying());
        assertEquals(item, CallRecordingPlayMgr.getInstance().getCurItem());
        row.findViewById(R.id.item_play_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Unbought, the recording is listed unpaid; buying it on the row's dialog takes its price from the balance.
        assertFalse(item.isPaid);
        float balance = TzimCore.getInstance().getBalance();
        // On the pay dialog, the purchase is on the negative button.
        row.findViewById(R.id.item_pay_layout).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TzimCore.getInstance().getRecordings().get(0).paid);
        assertEquals(balance - TzimCore.RECORDING_PRICE, TzimCore.getInstance().getBalance(), 0.001);
        // The app's own balance must match the server's after the purchase, so the paid price was
        // reported back to the app.
        assertEquals(TzimCore.getInstance().getBalance(), me.elrania.app.im.manager.DtAppInfo.getInstance().getBalance(), 0.001);

        // Bought, the row's forward button opens the forward screen for the recording, whose answer the list sends on.
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.item_msg_layout).performClick();
        Intent next = shadowOf(recordings).getNextStartedActivity();
        assertEquals(CallRecordingsForwardActivity.class.getName(), next.getComponent().getClassName());
        Activity forward = Robolectric.buildActivity(CallRecordingsForwardActivity.class, next).setup().get();
        ((TextView) forward.findViewById(R.id.forward_editText)).setText("friend@example.com");
        ((TextView) forward.findViewById(R.id.forward_title)).setText("Our call");
        ((TextView) forward.findViewById(R.id.forward_content)).setText("Listen to this");
        forward.findViewById(R.id.forward_send).performClick();
        assertTrue(forward.isFinishing());
        // Robolectric does not pass a finished activity's result back to its caller, so the
        // forward screen's result code and intent are handed to onActivityResult with the request
        // code.
        recordings.onActivityResult(CallRecordingsActivity.FORWARD_REQUEST_CODE, shadowOf(forward).getResultCode(), shadowOf(forward).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("friend@example.com"), TzimCore.getInstance().getRecordings().get(0).forwardedTo);

        // Deleting the recording (long press, Delete) updates its call's row of the call history on the database's
        // thread; the history map that the main thread draws the list from changes on the main thread only.
        String key = null;
        // Finds the history row whose call record has the same transaction id as the recording; if
        // several match, the last one found is used.
        for (Map.Entry<String, HistoryCallItem> e : HistoryMgr.getInstance().getHistoryCalls().entrySet()) {
            if (e.getValue().getCallRecord() != null && String.valueOf(item.transactionId).equals(e.getValue().getCallRecord().getTransactionId())) {
                key = e.getKey();
            }
        }
        assertNotNull("the recorded call has no history row", key);
        // The long press opens the row's menu, and its first entry deletes the recording.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview)).performItemClick(null, 0, 0);
        CountDownLatch updated = new CountDownLatch(1);
        // A countdown posted to the database thread marks that the thread has reached work queued
        // before it, including the deletion's update.
        DBThread.getInstance().post(updated::countDown);
        assertTrue(updated.await(5, TimeUnit.SECONDS));
        // Right after the database thread's work, the key must still be there, because the map is
        // changed only when the main looper runs the posted change.
        assertTrue("the database thread changed the history map", HistoryMgr.getInstance().getHistoryCalls().containsKey(key));
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper runs, the deleted recording's call is gone from the history map.
        assertFalse(HistoryMgr.getInstance().getHistoryCalls().containsKey(key));
    }
}
