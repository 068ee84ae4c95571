/*
 * Tests the VPN guide that opens when an account activated with country code AE places an outgoing
 * call. Each VPN test signs in, starts a VpnIpServer whose domain goes into the VPN settings, and
 * registers the app's VPN state service with Robolectric's bind table. The keypad helper then
 * dials a number to reach the offer dialog and the guide. Robolectric only records started
 * services, so runTheConnectService replays queued BaseConnectService commands into one instance
 * kept in a field. The connect helper loops that replay with the main looper until the state
 * manager reports connected.
 */
package me.elrania.app.im.mvp.modules.vpn.uae;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.SelectCountryActivity;
import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.vpn.VpnStateManager;
import me.elrania.app.im.mvp.modules.vpn.uae.data.CallInfo;
import me.elrania.app.vpn.http.VpnIpServer;
import me.elrania.app.vpn.logic.IVpnStateService;
import me.elrania.app.vpn.logic.VpnStateService;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;
import me.elrania.app.vpn.vpn.BaseConnectService;
import me.elrania.app.vpn.vpn.ShadowVpnBuilder;
import me.syvovik.app.im.tp.TzimCore;
import base.app.core.im.feature.module.vpn.tip.UaeVpnTipDialogHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A UAE user's call from the keypad first offers the app's VPN; its guide asks for VPN consent, connects
 * through the app's VPN service with gateways from the VPN server and signs in again over it to place the call; giving
 * up stops the VPN.
 */
@RunWith(RobolectricTestRunner.class)
public class UAEVpnActivityTest {
    /**
     * Set by signedInInTheUae and stopped after each test. The connect test reads its request
     * count to show that gateways were fetched from it.
     */
    private VpnIpServer server;
    /**
     * Created on the first connect-service command seen and reused for later ones, so every
     * command of a test reaches one instance. JUnit builds a new test object per test, so each
     * test starts with none.
     */
    private ServiceController<BaseConnectService> connectService;

    @Test
    public void connectTheVpnBeforeACall() throws Exception {
        // One gateway is handed out so the VPN has an address to take; the retry test passes none.
        Application app = signedInInTheUae("127.0.0.1");
        ActivityController<UAEVpnActivity> controller = openTheGuideFromTheKeypad(app);
        UAEVpnActivity guide = controller.get();
        connect(app, guide);
        assertTrue(server.getRequests() > 0);
        // The builder shadow records the addresses the connect service set on the VPN interface;
        // the first must carry the expected prefix.
        assertTrue(ShadowVpnBuilder.addresses.get(0).startsWith("10.8.0."));

        // step 3: the app signs in again over the VPN, then counts down to the call
        shadowOf(Looper.getMainLooper()).idle();
        TextView call = guide.findViewById(R.id.tv_auto_call);
        assertTrue(call.isShown());
        // Checked after a single idle, which runs only tasks already due, so the countdown still
        // shows its starting count of 3.
        assertEquals(guide.getString(R.string.uaevpn_tips_autocall, "3"), call.getText().toString());

        // giving up instead closes the guide and stops the VPN, whose notification goes with it
        guide.findViewById(R.id.tv_cancel).performClick();
        // The latest dialog is the give-up confirmation opened by the cancel tap; its button must
        // be visible before it is pressed.
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel.findViewById(R.id.tv_give_up).isShown());
        cancel.findViewById(R.id.tv_give_up).performClick();
        assertTrue(guide.isFinishing());
        // The guide is moved through pause and stop. Ten rounds of replaying service commands
        // follow, each with a 50 ms sleep and a looper idle, giving the stop time to reach the
        // connect service.
        controller.pause().stop();
        for (int i = 0; i < 10; i++) {
            runTheConnectService(app);
        }
        assertFalse(VpnStateManager.getInstance().isConnected());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            // The VPN's notification is recognised by its channel id; no notification on that
            // channel may remain once the VPN is down.
            assertFalse("the VPN's notification stays", "vpn_channel".equals(shown.getChannelId()));
        }
    }

    /** A VPN server with no gateway to hand out: the connect ends and the guide offers to try again. */
    @Test
    public void noGatewayEndsTheConnectWithARetry() throws Exception {
        // No gateways are passed, so the VPN server has none to hand out.
        Application app = signedInInTheUae();
        UAEVpnActivity guide = openTheGuideFromTheKeypad(app).get();
        Intent consent = shadowOf(guide).getNextStartedActivityForResult().intent;
        // A null prepare result makes VpnService.prepare report consent as already given, so the
        // connect path does not ask again.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(guide).receiveResult(consent, Activity.RESULT_OK, null);
        TextView retry = guide.findViewById(R.id.tv_auto_call);
        // Up to 50 rounds of sleeping, advancing the looper 200 ms and replaying service commands,
        // until the retry text shows.
        for (int i = 0; i < 50 && !retry.isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            runTheConnectService(app);
        }
        assertTrue(retry.isShown());
        assertEquals(guide.getString(R.string.uaevpn_tips_retry), retry.getText().toString());
        assertFalse(VpnStateManager.getInstance().isConnected());
        // the app's VPN service ends with this test's app: the next test binds its own
        for (ServiceConnection bound : shadowOf(app).getBoundServiceConnections()) {
            // Each connection the app still holds is told its service went away, as the system
            // would report when the service dies.
            bound.onServiceDisconnected(new ComponentName(app, VpnStateService.class));
        }
    }

    /**
     * Choosing no on the VPN tip places the call without the VPN. For the whole number
     * 12015550199, the call record must hold 1|2015550199. The call screen that opens is then
     * ended.
     */
    @Test
    public void noPlacesTheCallWithoutTheVpn() {
        Application app = CallTestCalls.signedIn();
        CallInfo call = new CallInfo();
        call.setWholePhoneNumber("12015550199");
        // The tip dialog is shown directly over a freshly built main screen, skipping the keypad,
        // with the number the call would dial.
        UaeVpnTipDialogHelper.show(Robolectric.buildActivity(MainElrania.class).setup().get(), call);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(TzimCore.getInstance().getCallRecords().containsValue("1|2015550199"));
        Intent next;
        // Started activities are taken in order until the call screen's; any recorded before it
        // are skipped.
        while (!CallActivity.class.getName().equals((next = shadowOf(app).getNextStartedActivity()).getComponent().getClassName())) {
        }
        // The call is ended from its own screen, and the looper runs for two seconds so the
        // hang-up is processed before the test returns.
        Robolectric.buildActivity(CallActivity.class, next).setup().get().findViewById(R.id.call_out_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** An account activated in the UAE, signed in; the VPN settings point the app at the VPN server's stand-in here, which hands out these gateways. */
    private Application signedInInTheUae(String... gateways) throws Exception {
        Application app = CallTestCalls.signedIn();
        // The activation country is set to AE; the keypad helper expects the VPN offer to appear
        // for this account.
        DtAppInfo.getInstance().setActivateCountryIsoCode("AE");
        server = VpnIpServer.start(gateways);
        // Stores the started server's domain under the VPN settings key, so the VPN code's gateway
        // requests reach it.
        SharedPreferencesUtilForVpn.setStringValue(app, me.elrania.app.vpn.data.Config.SERVER_DOMAIN, server.getDomain());
        // The system binds the app's VPN state service and starts its connect service; Robolectric does neither.
        Intent bindIntent = new Intent(IVpnStateService.class.getName()).setPackage(app.getPackageName());
        // The service is created once and its binder is registered for this exact intent, so a
        // bindService with an equal intent receives it.
        VpnStateService service = Robolectric.buildService(VpnStateService.class, bindIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app, VpnStateService.class), service.onBind(bindIntent));
        return app;
    }

    /** A number typed on the keypad and called: the app offers its VPN first; yes opens the guide, which asks for consent. */
    private static ActivityController<UAEVpnActivity> openTheGuideFromTheKeypad(Application app) {
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each tab tap is followed by a second of looper time so the tab has switched before its
        // views are used.
        main.findViewById(R.id.KeypadLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.keypad_first_top_country_text).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCountryActivity.class.getName(), pick.getComponent().getClassName());
        // The country picker's result is fed back as country code 1, so the ten digits typed next
        // form a number in that country.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(SelectCountryActivity.COUNTRY_CODE, "1")
                .putExtra(SelectCountryActivity.COUNTRY_NAME, "United States"));
        for (int key : new int[] {R.id.keypad_two, R.id.keypad_zero, R.id.keypad_one, R.id.keypad_five, R.id.keypad_five,
                R.id.keypad_five, R.id.keypad_zero, R.id.keypad_one, R.id.keypad_nine, R.id.keypad_nine}) {
            // Each key gets a down and an up touch event with the same timestamp at point (1,1),
            // rather than a click.
            long now = SystemClock.uptimeMillis();
            View view = main.findViewById(key);
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.keypad_call_btn_big_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CustomAlertDialog offer = null;
        // The last showing CustomAlertDialog among all dialogs shown so far is taken as the offer.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof CustomAlertDialog && shown.isShowing()) {
                offer = (CustomAlertDialog) shown;
            }
        }
        assertEquals(app.getString(R.string.uaevpn_tips_title_op), ((TextView) offer.findViewById(R.id.message)).getText().toString());
        // Yes on the offer starts the guide, which is built from the recorded intent and must open
        // on its VPN permission step.
        offer.getPositiveButton().performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UAEVpnActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<UAEVpnActivity> guide = Robolectric.buildActivity(UAEVpnActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guide.get().findViewById(R.id.ll_vpn_permission).getVisibility());
        assertTrue(guide.get().findViewById(R.id.tv_vpn_permission_request).isShown());
        return guide;
    }

    /** The user allows the VPN; the guide connects it through the app's VPN service. */
    private void connect(Application app, UAEVpnActivity guide) throws InterruptedException {
        // The guide asked for VPN consent through startActivityForResult; that recorded request is
        // answered here with RESULT_OK.
        Intent consent = shadowOf(guide).getNextStartedActivityForResult().intent;
        ShadowVpnService.setPrepareResult(null);
        shadowOf(guide).receiveResult(consent, Activity.RESULT_OK, null);
        // After consent the steps panel replaces the permission panel, and the VPN stays down
        // until the connect service runs.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_step_parent).getVisibility());
        assertFalse(guide.findViewById(R.id.ll_vpn_permission).isShown());
        assertFalse(VpnStateManager.getInstance().isConnected());
        // Each round sleeps 20 ms, advances the looper 200 ms and replays service commands, which
        // sleeps another 50 ms. Fifty rounds give the connect about 3.5 s of wall time and 10 s of
        // looper time.
        for (int i = 0; i < 50 && !VpnStateManager.getInstance().isConnected(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            runTheConnectService(app);
        }
        assertTrue(VpnStateManager.getInstance().isConnected());
    }

    /** Hands the commands the app sent its VPN connect service to it, as the system does (one service, made once). */
    private void runTheConnectService(Application app) throws InterruptedException {
        Intent started;
        // Every queued start is drained; only starts naming BaseConnectService are delivered, and
        // any other started service is dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && BaseConnectService.class.getName().equals(started.getComponent().getClassName())) {
                if (connectService == null) {
                    // The first command creates the service with that intent; later ones reuse it,
                    // so its state carries from connect through stop.
                    connectService = Robolectric.buildService(BaseConnectService.class, started).create();
                }
                // withIntent swaps in the current command's intent before it is delivered with
                // flags 0 and start id 1.
                connectService.withIntent(started).startCommand(0, 1);
            }
        }
        // The sleep lets work handed to other threads run before the looper is idled to deliver
        // what they posted.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        // server stays null when a test never called signedInInTheUae, as in
        // noPlacesTheCallWithoutTheVpn.
        if (server != null) {
            server.stop();
        }
    }
}
