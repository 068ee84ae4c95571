/*
 * Checks the call history through its screens and helpers. A declined call counts as incoming for
 * both the details list and the database query. The details screen's name field ends on Done. The
 * details of a user known by id only ask the server for the name and then show it. A finished
 * outgoing call is stored, listed under the keypad tab's history with a national number, and opens
 * CallRecordsDetailActivity with its raw digits. The last test polls: it sleeps so background
 * threads can run, then idles the main looper to deliver what they posted.
 */
package me.elrania.app.im.history;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.CallRecordsDetailActivity;
import me.elrania.app.im.activity.HistoryItemDetailActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.util.HistoryRecordsInfoUtil;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finished call is kept in the call history of the keypad tab, and its details open from its row. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

    @Test
    public void theDetailsOfADeclinedCallListIt() {
        // the Details show the incoming list for a declined call to the number, and its query puts the call there
        CallRecord declined = new CallRecord();
        // Type 4 is set as it stands; the assertion needs both the record check and the
        // motion-only database check to call it incoming.
        declined.setCallType(4);
        declined.setCallMotion(CallMotion.CALL_DECLINED);
        assertTrue(HistoryRecordsInfoUtil.isCallIn(declined) && DBUtil.isCallIn(declined.getCallMotion()));
    }

    @Test
    public void theDetailsEditNameEndsWithDone() {
        Application app = CallTestCalls.signedIn();
        CallRecord call = new CallRecord();
        call.setCallId("20000021");
        call.setStartTime(System.currentTimeMillis());
        HistoryItemDetailActivity detail = Robolectric.buildActivity(HistoryItemDetailActivity.class,
                new Intent(app, HistoryItemDetailActivity.class).putExtra(HistoryItemDetailActivity.TAG_CALLRECORD, call)).setup().get();
        // The EditorInfo is filled from the field's own options; masking keeps the action bits and
        // the no-enter flag, so the check passes only for Done with that flag clear.
        EditorInfo editor = new EditorInfo();
        ((EditText) detail.findViewById(R.id.profile_et_inputnick)).onCreateInputConnection(editor);
        // the keyboard's key of Edit name is Done, whose action keeps the name, not a new line
        assertEquals(EditorInfo.IME_ACTION_DONE, editor.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION));
    }

    @Test
    public void theDetailsOfAnUnknownCallerAskTheServerForTheName() {
        Application app = CallTestCalls.signedIn();
        // Gives the server user 30000011 with the name Cara and a phone number, so the lookup has
        // an answer.
        TzimCore.getInstance().addUser(30000011L, 30000011L, "Cara", 1, "2125550188");
        // a user the app knows by id only, as a group's member list without names leaves one
        DTContact unknown = new DTContact();
        unknown.setUserId(30000011L);
        // Only the id is set, so the unknown-user manager holds a contact with no name.
        UserUnknownMgr.getInstance().addUnknownContact(unknown);
        CallRecord call = new CallRecord();
        // The call id is the user id as text, which the details screen must resolve to that
        // unknown contact.
        call.setCallId("30000011");
        call.setStartTime(System.currentTimeMillis());
        Intent details = new Intent(app, HistoryItemDetailActivity.class).putExtra(HistoryItemDetailActivity.TAG_CALLRECORD, call);
        Robolectric.buildActivity(HistoryItemDetailActivity.class, details).setup();
        // Lets the server's answer be handled before the manager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the server's answer names her: her details read her name from then on
        assertEquals("Cara", UserUnknownMgr.getInstance().getUnknownUser(30000011L).getDisplayName());
        // Built with no idle after it, so the name shown must come from the stored user, not from
        // a new answer.
        HistoryItemDetailActivity again = Robolectric.buildActivity(HistoryItemDetailActivity.class, details).setup().get();
        assertEquals("Cara", ((TextView) again.findViewById(R.id.contacts_info_name)).getText().toString());
    }

    @Test
    public void finishedCallIsKeptAndItsDetailsOpen() throws InterruptedException {
        Application app = CallTestCalls.signedIn();
        // The main screen loads the history from the database on a worker thread, as here.
        for (int i = 0; i < 100 && !HistoryMgr.getInstance().isFirstLoadCompleted(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Dialled with the plus sign; the stored record's id is the digits alone, as the loop
        // below expects.
        CallActivity screen = CallTestCalls.dial(app, "+12015550177");
        screen.findViewById(R.id.call_out_end).performClick();
        // Two seconds let the tasks that follow the hang-up run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The record is written on the database's own thread.
        CallRecord stored = null;
        // Same 5 s polling; if several records match, the last one seen is kept.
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

        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.KeypadLayout).performClick();
        CallTestCalls.runTasks(300);
        main.findViewById(R.id.keypad_histroy).performClick();
        CallTestCalls.runTasks(300);
        // An animation that is null or has ended both pass; one still running fails.
        for (int button : new int[]{R.id.keypad_call_btn_big_img, R.id.keypad_histroy_btn_big_img}) {
            View bigButton = main.findViewById(button);
            assertTrue("the big button still turns", bigButton.getAnimation() == null || bigButton.getAnimation().hasEnded());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.keypad_histroy_vg).getVisibility());

        ListView calls = main.findViewById(R.id.keypad_histroy_vg).findViewById(android.R.id.list);
        View row = null;
        // Each row is built fresh from the adapter, so rows off screen are checked too; the name
        // shows the national format.
        for (int i = 0; i < calls.getAdapter().getCount(); i++) {
            View each = calls.getAdapter().getView(i, null, calls);
            TextView name = each.findViewById(R.id.history_all_item_name);
            if (name != null && "(201) 555-0177".equals(name.getText().toString())) {
                row = each;
            }
        }
        assertNotNull("the call is not in the history list", row);
        row.findViewById(R.id.ll_right).performClick();
        // The row's right part starts the details activity, which the shadow records.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CallRecordsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12015550177", detail.getStringExtra("RawPhoneNum"));
        CallRecordsDetailActivity details = Robolectric.buildActivity(CallRecordsDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The details title shows the number in international format, unlike the list row.
        assertEquals("+1 201-555-0177", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
    }
}
