/*
 * Walks one private number through the app: the core offers and orders a number for the test
 * account, then a login and a number-list request fill the app's data. The manager screen then
 * lists the number, a tap opens its settings screen, and the delete row plus its confirm dialog
 * remove it. Each screen is built from the intent the one before it started. The main looper is
 * idled after every step so that posted work has landed before the asserts run.
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manage private numbers - the account's numbers are listed, one opens its settings and is deleted there. */
@RunWith(RobolectricTestRunner.class)
public class ManagePrivateNumberTest {

    @Test
    public void listsTheNumberOpensItsSettingsAndDeletesIt() {
        TestAccount.activate();
        // Only the first offered number is used. It is ordered before the login and before the
        // list request, so the list the app receives should already hold it.
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        AppConnectionManager.getInstance().Login();
        // The main screen's More tab asks for the number list when it shows.
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        shadowOf(Looper.getMainLooper()).idle();

        PrivatePhoneMgrActivity mgr = Robolectric.buildActivity(PrivatePhoneMgrActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mgr.isFinishing());
        ListView numbers = mgr.findViewById(R.id.private_mgr_listview);
        // Item 0 is read, so the ordered number must be the first entry the adapter holds, as a
        // PrivatePhoneItemOfMine.
        assertEquals(number, ((PrivatePhoneItemOfMine) numbers.getAdapter().getItem(0)).getPhoneNumber());
        // The shadow's item click goes through the list's click listener, which starts the
        // settings screen. That screen's intent is read back and used to build it.
        shadowOf(numbers).performItemClick(0);
        Intent next = shadowOf(mgr).getNextStartedActivity();
        assertEquals(PrivatePhoneSettingActivity.class.getName(), next.getComponent().getClassName());

        PrivatePhoneSettingActivity setting = Robolectric.buildActivity(PrivatePhoneSettingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.private_delete_number_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is taken as the latest dialog shown after the delete row's click, and
        // its button1 is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Deletion is checked on both sides. The core no longer holds the number and the app's
        // data manager finds no item for it. The settings screen is also expected to finish
        // itself.
        assertFalse(TzimCore.getInstance().getPrivateNumbers().contains(number));
        assertEquals(null, PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(number));
        assertTrue(setting.isFinishing());
    }
}
