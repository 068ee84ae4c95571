/*
 * Robolectric tests open a private number's settings screen once the number has been ordered on
 * TzimCore and listed in the app. The first test checks the held-since date, then gives the number
 * a name and suspends it. It then checks that both reach TzimCore's record once back is tapped,
 * and that a fresh list fetch brings the name into PrivatePhoneDataMgr. The second test changes a
 * friend's nickname while the settings are open and checks that the screen stays open.
 */
package me.elrania.app.im.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A private number's settings: the day it was had; its name, given on the settings screen, is kept by the server and comes back with the number list; so is its suspension. */
@RunWith(RobolectricTestRunner.class)
public class PrivatePhoneSettingActivityTest {

    /**
     * Runs every task queued on the main looper, so replies posted after a call are handled before
     * the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void namesTheNumber() {
        TestAccount.activate();
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        // The number list is fetched and idled before the settings screen opens, so the screen
        // finds the number in the app's list.
        idle();
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(number);
        // the number is had since the server gave it
        assertEquals(setting.getString(R.string.private_phone_mgr_since) + " "
                        + ToolsForTime.getSystemLongTime(TzimCore.getInstance().getNumberRecord(number).gainTime),
                ((TextView) setting.findViewById(R.id.private_setting_phone_gain_time)).getText().toString());

        // The name and the suspension are both set before back is tapped, and the records are read
        // only after back and idle.
        setting.findViewById(R.id.private_setting_name_edit).performClick();
        ((EditText) setting.findViewById(R.id.private_setting_name_et)).setText("Office line");
        setting.findViewById(R.id.private_setting_suspend_toggle).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();  // Suspend
        setting.findViewById(R.id.private_setting_back).performClick();
        idle();

        // Both values are read from TzimCore's record, not from the screen, so they show what was
        // sent.
        assertEquals("Office line", TzimCore.getInstance().getNumberRecord(number).displayName);
        assertTrue("the suspension was not kept", TzimCore.getInstance().getNumberRecord(number).suspend);
        assertTrue(setting.isFinishing());
        // The list is fetched again so the name in PrivatePhoneDataMgr comes from the server's
        // reply, not from the screen's own edit.
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        idle();
        assertEquals("Office line", PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(number).displayName);
    }

    @Test
    public void aFriendsAliasLeavesTheNumbersSettingsOpen() {
        ContactListItemModel cara = TestAccount.activateWithFriend(30000011L, 30000011L, "Cara", "2125550188");
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        idle();
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(number);
        // the user names the friend on her page, as its alias's Save does
        TpClient.getInstance().changeFriendNickname(0, 0, cara.getUserId(), "Cee Dee");
        idle();

        assertEquals("Cee Dee", TzimCore.getInstance().getFriendNickname(cara.getUserId()));
        // The nickname is stored, and its reply must not finish the unrelated settings screen.
        assertFalse("the alias's answer closed the number's settings", setting.isFinishing());
    }
}
