/*
 * Sends the suspend receiver a number in its "phoneNum" extra. Its one notification must carry the
 * bind reminder formatted with that number and the app's name, and a tap on it must open the main
 * screen.
 */
package me.elrania.app.im.alarm;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;

/** A day after a user with nothing bound bought a private number, the alarm asks them to bind one. */
@RunWith(RobolectricTestRunner.class)
public class SuspendNoBindPrivateNumberReceiverTest {

    @Test
    public void theDayAfterAPurchaseTheUserIsAskedToBind() throws Exception {
        Context context = LocalPushes.activated();
        // The receiver reads the number from the extra named "phoneNum"; without it the text below
        // could not be matched.
        Notification shown = LocalPushes.arrive(new Intent(context, SuspendNoBindPrivateNumberReceiver.class)
                .putExtra("phoneNum", "12015550177"));
        // The expected text is built from the same resource, with the number as the first argument
        // and the formatted app name as the second.
        assertEquals(context.getString(R.string.unbind_buy_privatenum_sucess_secretary_after24hour_wechat,
                "12015550177", context.getString(R.string.app_name_format)), LocalPushes.text(shown));
        assertEquals(MainElrania.class.getName(), LocalPushes.opens(shown));
    }
}
