/*
 * Covers the devices screen, reached from the account page, and deactivating this device from it.
 * Both tests activate the test account and build the screen, then idle the main looper before
 * reading views so the posted device list has arrived. The second test goes on through the confirm
 * page and its alert dialog, then checks the app's signed-out state: not activated and an empty
 * main phone number.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.deactive.DeactiveSelfConfirmActivity;
import me.elrania.app.im.adapter.MoreDeviceAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The account settings list the devices the account is activated on, as the server answers. */
@RunWith(RobolectricTestRunner.class)
public class MoreMyDevicesActivityTest {

    @Test
    public void listsThisDevice() {
        TestAccount.activate();
        MoreMyAccountActivity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
        account.findViewById(R.id.more_my_device).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(MoreMyDevicesActivity.class.getName(), next.getComponent().getClassName());
        MoreMyDevicesActivity devices = Robolectric.buildActivity(MoreMyDevicesActivity.class, next).setup().get();
        // A simulated second runs the main-looper tasks due in that time, delayed ones included,
        // that fill the list; without it the adapter holds no rows yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = devices.findViewById(R.id.more_myaccount_devices);
        // The list has header views, so its adapter is a HeaderViewListAdapter; count and item
        // come from the wrapped adapter so headers are not counted.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(1, adapter.getWrappedAdapter().getCount());
        // The one row must carry the device id the client reports for this device.
        assertEquals(TpClient.getInstance().getDeviceId(), ((MoreDeviceAdapter.data_item) adapter.getWrappedAdapter().getItem(0)).getDeviceID());
    }

    /**
     * This device, the account's only one, is deactivated: the confirm page opens (the account's device count holds
     * the other devices, none here), every point is ticked and confirmed, and the device is signed out.
     */
    @Test
    public void deactivateThisDevice() {
        TestAccount.activate();
        MoreMyDevicesActivity devices = Robolectric.buildActivity(MoreMyDevicesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        devices.findViewById(R.id.more_myaccount_mydevice_deactivate_self_layout).performClick();
        // The click's work is posted, so the looper is idled again before the intent queue is
        // read; the assertNotNull message reports when nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(devices).getNextStartedActivity();
        assertNotNull("deactivating this device did nothing", next);
        assertEquals(DeactiveSelfConfirmActivity.class.getName(), next.getComponent().getClassName());
        DeactiveSelfConfirmActivity confirm = Robolectric.buildActivity(DeactiveSelfConfirmActivity.class, next).setup().get();
        // Only boxes the page shows are ticked and hidden ones are skipped, so the test holds
        // whichever points the page lists.
        for (int box : new int[]{R.id.cb_one, R.id.cb_two, R.id.cb_three, R.id.cb_four}) {
            View view = confirm.findViewById(box);
            if (view.getVisibility() == View.VISIBLE) {
                ((CompoundButton) view).setChecked(true);
            }
        }
        confirm.findViewById(R.id.btn_deactivate).performClick();
        CustomAlertDialog sure = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        // This pins that the negative button is the one reading yes, so the click below confirms;
        // if the labels swap, the test fails here instead of cancelling.
        assertEquals(confirm.getString(R.string.yes), sure.getNegativeButton().getText().toString());
        sure.getNegativeButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(DtAppInfo.getInstance().isActivated());
        assertEquals("", DtAppInfo.getInstance().getMainWholePhoneNum());
    }
}
