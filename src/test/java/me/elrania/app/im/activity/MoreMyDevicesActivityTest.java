package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.adapter.MoreDeviceAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.tp.TpClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the account settings list the devices the account is activated on, as the server answers. */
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = devices.findViewById(R.id.more_myaccount_devices);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(1, adapter.getWrappedAdapter().getCount());
        assertEquals(TpClient.getInstance().getDeviceId(), ((MoreDeviceAdapter.data_item) adapter.getWrappedAdapter().getItem(0)).getDeviceID());
    }
}
