package me.elrania.app.im.mvp.modules.vpn.uae;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.vpn.VpnStateManager;
import me.elrania.app.im.mvp.modules.vpn.uae.data.CallInfo;
import me.elrania.app.vpn.http.VpnIpServer;
import me.elrania.app.vpn.logic.IVpnStateService;
import me.elrania.app.vpn.logic.VpnStateService;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;
import me.elrania.app.vpn.vpn.BaseConnectService;
import me.elrania.app.vpn.vpn.ShadowVpnBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the VPN guide before a call sets up and connects the VPN, with gateways from the VPN server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class UAEVpnActivityTest {

    /** The guide screen before a call asks for VPN consent, then connects through the app's VPN service. */
    @Test
    public void connectTheVpnBeforeACall() throws Exception {
        TestAccount.activate();
        // The VPN settings point the app at the VPN server's stand-in on this machine.
        VpnIpServer server = VpnIpServer.start("127.0.0.1");
        Application app = ApplicationProvider.getApplicationContext();
        SharedPreferencesUtilForVpn.setStringValue(app, me.elrania.app.vpn.data.Config.SERVER_DOMAIN, server.getDomain());
        // The system binds the app's VPN state service and starts its connect service; Robolectric does neither.
        Intent bindIntent = new Intent(IVpnStateService.class.getName()).setPackage(app.getPackageName());
        VpnStateService service = Robolectric.buildService(VpnStateService.class, bindIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app, VpnStateService.class), service.onBind(bindIntent));

        CallInfo callInfo = new CallInfo();
        callInfo.setWholePhoneNumber("12015550199");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UAEVpnActivity.launch(caller, callInfo);
        UAEVpnActivity guide = Robolectric.buildActivity(UAEVpnActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // With the app in front, it connects and signs in; the server tells it the country it locates
        // it in, the zone the VPN server picks gateways for.
        AppConnectionManager.getInstance().connectAfterActivation();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("US", DtAppInfo.getInstance().getIsoCountryCodeFromServer());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_vpn_permission).getVisibility());
        Intent consent = shadowOf(guide).getNextStartedActivityForResult().intent;
        ShadowVpnService.setPrepareResult(null);
        shadowOf(guide).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_step_parent).getVisibility());
        assertFalse(VpnStateManager.getInstance().isConnected());

        for (int i = 0; i < 50 && !VpnStateManager.getInstance().isConnected(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.getComponent() != null
                    && BaseConnectService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(BaseConnectService.class, started).create().startCommand(0, 1);
            }
        }
        assertTrue(VpnStateManager.getInstance().isConnected());
        assertTrue(server.getRequests() > 0);
        assertTrue(ShadowVpnBuilder.addresses.get(0).startsWith("10.8.0."));
        server.stop();
    }
}
