package me.elrania.app.im.alarm;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.activity.PushToChatActivity;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;

/** When a private number's provisioning alarm (its action names the number) goes off, the user is told it is ready. */
@RunWith(RobolectricTestRunner.class)
public class ProvisionAlarmReceiverTest {

    @Test
    public void theProvisionAlarmTellsTheNumberIsReady() throws Exception {
        Context context = LocalPushes.activated();
        Notification shown = LocalPushes.arrive(new Intent(context, ProvisionAlarmReceiver.class).setAction("12015550178"));
        assertEquals(String.format(context.getString(R.string.provision_push), "12015550178"), LocalPushes.text(shown));
        assertEquals(PushToChatActivity.class.getName(), LocalPushes.opens(shown));
    }
}
