package me.elrania.app.im.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the network check tells whether the device is online and the app reaches its server. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkCheckActivityTest {

    private static String checkResult(Application app) throws InterruptedException {
        NetWorkCheckActivity screen = Robolectric.buildActivity(NetWorkCheckActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.network_check_title);
        String checking = title.getText().toString();
        // The check runs on its own thread and posts its result.
        for (int i = 0; i < 100 && title.getText().toString().equals(checking); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return title.getText().toString();
    }

    @Test
    public void signedInAppOnWifiReachesItsServer() throws InterruptedException {
        Application app = CallTestCalls.signedIn();
        assertEquals(app.getString(R.string.connected_to_elrania), checkResult(app));
    }

    @Test
    public void deviceWithoutNetworkIsToldSo() throws InterruptedException {
        Application app = CallTestCalls.signedIn();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        NetWorkCheckActivity screen = Robolectric.buildActivity(NetWorkCheckActivity.class).setup().get();
        assertEquals(app.getString(R.string.not_connected_to_the_network),
                ((TextView) screen.findViewById(R.id.network_check_title)).getText().toString());
        assertTrue(screen.findViewById(R.id.not_connect_to_the_network).getVisibility() == View.VISIBLE);
    }
}
