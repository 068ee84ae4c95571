/*
 * Robolectric tests set up call blocking on a private number through its block screen and follow
 * one blocked call through the app. The first test adds a number through the contact picker, hands
 * each finished screen's result back to the screen that opened it, and reads the stored block
 * settings as JSON. A call from that number is then placed; it must not ring, must appear as the
 * Blocked calls row in the keypad history, and must be stored with the caller and the number
 * called. Calling back asks for the outgoing number and uses the pick. The second test feeds an
 * error reply straight into the block screen and checks the screen stays usable.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.DTBlockCallType;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTBlockCallManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A private number blocks calls from a number added on its block screen; the server keeps the block
 * list, drops that number's call and the call history shows it as a blocked call; calling it back goes out from the
 * number picked.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivatePhoneSettingMuteActivityTest {

    /**
     * Runs every task already queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void returnResult(Activity from, Activity to, Intent started) {
        // The finished screen must already be finishing; its result code and intent are then
        // delivered to the opener under the intent that started it, as the system would, and
        // idling lets the opener handle it.
        ShadowActivity finished = shadowOf(from);
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(started, finished.getResultCode(), finished.getResultIntent());
        idle();
    }

    @Test
    public void blocksCallsFromAnAddedNumber() throws Exception {
        TestAccount.activate();
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        idle();
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(number);

        setting.findViewById(R.id.private_setting_mute_layout).performClick();
        Intent muteIntent = shadowOf(setting).getNextStartedActivity();
        // The block screen is built from the intent the settings screen started, passed through
        // PrivateNumberScreens.delivered first.
        PrivatePhoneSettingMuteActivity mute = Robolectric.buildActivity(PrivatePhoneSettingMuteActivity.class, PrivateNumberScreens.delivered(muteIntent)).setup().get();
        idle();
        // reject the calls of the numbers listed
        mute.findViewById(R.id.private_setting_mute_how_three_toggle).performClick();
        // Choosing the second "who" option and then tapping add starts the picker, whose intent is
        // kept for returning its result.
        mute.findViewById(R.id.private_setting_mute_who_radio2_layout).performClick();
        mute.findViewById(R.id.private_setting_mute_who_add_layout).performClick();
        Intent pickIntent = shadowOf(mute).getNextStartedActivity();
        SelectContactUserForFilterActivity pick = Robolectric.buildActivity(SelectContactUserForFilterActivity.class, pickIntent).setup().get();
        ((EditText) pick.findViewById(R.id.select_user_filter_input_edit)).setText("4155550123");
        pick.findViewById(R.id.select_user_filter_done).performClick();
        returnResult(pick, mute, pickIntent);
        mute.findViewById(R.id.private_setting_mute_back).performClick();
        returnResult(mute, setting, muteIntent);

        // The record keeps the block settings as a JSON string, and it is parsed to check its
        // fields.
        JSONObject filter = new JSONObject(TzimCore.getInstance().getNumberRecord(number).filterSetting);
        // The typed "4155550123" is stored with a leading 1 as "14155550123", the same form the
        // call below uses.
        assertEquals("14155550123", filter.getJSONArray("blockNumberList").getString(0));
        // The handle is 3 after the "how_three" toggle was chosen, and the setting only has to be
        // non-zero.
        assertEquals(3, filter.getInt("callBlockHandle"));
        assertTrue(filter.getInt("callBlockSetting") != 0);

        // The listed number calls: the server drops the call and syncs its record; it doesn't ring, and the keypad's
        // history holds it in the Blocked calls row, whose page lists the caller and the number called.
        TzimCore.getInstance().placeIncomingCall("14155550123", number);
        // idleFor moves the looper clock ahead one second, so both delayed and queued tasks from
        // the incoming call run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the blocked call rings", DTCallManager.getInstance().getCurrentCall());
        // The main screen is built only after the call, so its history is loaded with the blocked
        // call already recorded.
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.KeypadLayout).performClick();
        main.findViewById(R.id.keypad_histroy).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView calls = main.findViewById(R.id.keypad_histroy_vg).findViewById(android.R.id.list);
        View row = null;
        // Every adapter row is built with getView and its name checked; rows without a name view
        // are skipped, and the last row labelled Blocked calls is kept.
        for (int i = 0; i < calls.getAdapter().getCount(); i++) {
            View each = calls.getAdapter().getView(i, null, calls);
            TextView name = each.findViewById(R.id.history_all_item_name);
            if (name != null && main.getString(R.string.call_history_blocked_calls).equals(name.getText().toString())) {
                row = each;
            }
        }
        assertNotNull("no Blocked calls row in the history", row);
        // Tapping the row's right part must start BlockedCallsActivity.
        row.findViewById(R.id.ll_right).performClick();
        assertEquals(BlockedCallsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The blocked list is reloaded from the database before it is read, so the first entry is
        // the call just stored.
        DTBlockCallManager.getInstance().readBlockedCallsListFromDB();
        DTBlockCallType blocked = DTBlockCallManager.getInstance().getBlockedCallsList().get(0);
        assertEquals("14155550123", blocked.getCallerNumber());
        assertEquals(number, blocked.getPrivateNumber());

        // Calling the caller back, the app asks which number the call goes out from, and it goes out from the pick.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PreCallTestMgr.ClickedCheapCall(main, blocked.getCallerNumber(), null);
        // The first item of the latest list dialog is the outgoing number, and the call that
        // follows must carry the private number as its caller id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(number, PSTNCallManager.getInstance().getCurrentPstnCall().getCallerId());
    }

    @Test
    public void theServersErrorToTheSettingLeavesTheScreenFreeToUse() {
        TestAccount.activate();
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        idle();
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(number);
        setting.findViewById(R.id.private_setting_mute_layout).performClick();
        PrivatePhoneSettingMuteActivity mute = Robolectric.buildActivity(PrivatePhoneSettingMuteActivity.class,
                PrivateNumberScreens.delivered(shadowOf(setting).getNextStartedActivity())).setup().get();
        idle();

        // An error reply with code 1 is handed straight to handleEvent as event 2052, with no
        // server involved.
        DTRestCallBase error = new DTRestCallBase();
        error.setErrCode(1);
        mute.handleEvent(2052, error);
        idle();
        // The reply must leave no waiting dialog over the screen and must not close it.
        assertFalse("a waiting dialog blocks the screen", mute.isWaitingDialogShowing());
        assertFalse(mute.isFinishing());
    }
}
