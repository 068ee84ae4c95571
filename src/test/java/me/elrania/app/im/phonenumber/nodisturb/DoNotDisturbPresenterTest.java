/*
 * Starts RestServer for the class, gives a signed-in account a number with voicemail through
 * TzimCore, and loads the private number list. The test then opens that number's settings, picks
 * the until-turned-back option in the do-not-disturb dialog, and checks both the record TzimCore
 * keeps for the number and the row the settings draw. Every wait on a reply goes through await.
 */
package me.elrania.app.im.phonenumber.nodisturb;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.PrivateNumberScreens;
import me.elrania.app.im.activity.PrivatePhoneSettingActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.phonenumber.nodisturb.helper.DoNotDisturbHelper;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.RestServer;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Do-not-disturb is turned on for a private number from its settings; the app server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class DoNotDisturbPresenterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        RestServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds: the app server answers on okhttp's threads. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds; on timeout it returns quietly, so the
        // next assertion reports the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; null
     * when none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void turnsDoNotDisturbOnUntilTurnedBack() throws Exception {
        TestAccount.activate();
        // Takes the first number offered and orders it for the account.
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        // the number has voicemail, which do-not-disturb sends the calls to
        TzimCore.getInstance().orderVoicemail(number, 1);
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        // the app's start asked the gateway for the client config, which turns the feature on
        await(() -> DoNotDisturbHelper.INSTANCE.isDoNotDisturbEnable(number));
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(number);
        assertTrue(setting.findViewById(R.id.private_setting_do_not_disturb_layout).isShown());

        setting.findViewById(R.id.view_do_not_disturb).findViewById(R.id.cl_do_not_disturb).performClick();
        idle();
        Dialog choices = ShadowDialog.getLatestDialog();
        // Picks the dialog's option by its label; a missing label leaves withText returning null
        // and the click throws.
        withText(choices.getWindow().getDecorView(), setting.getString(R.string.do_not_disturb_dialog_setting_until_turn_back)).performClick();
        await(() -> DoNotDisturbHelper.INSTANCE.isDoNotDisturbOpen(number));

        // The settings are kept as JSON on the number's record.
        JSONObject kept = new JSONObject(TzimCore.getInstance().getNumberRecord(number).notDisturbSettings);
        // For the until-turned-back choice, switch is 1 and weeks is an empty array.
        assertEquals(1, kept.getInt("switch"));
        assertEquals(0, kept.getJSONArray("weeks").length());
        assertTrue(DoNotDisturbHelper.INSTANCE.isDoNotDisturbOpen(number));
        // the row, drawn once, tells it is on
        ViewGroup row = setting.findViewById(R.id.view_do_not_disturb);
        TextView state = row.findViewById(R.id.tv_switch);
        // The label may change only after a reply, so it is awaited before being read.
        await(() -> setting.getString(R.string.do_not_disturb_on).equals(state.getText().toString()));
        // One child: the row's content was not added a second time.
        assertEquals(1, row.getChildCount());
        assertEquals(setting.getString(R.string.do_not_disturb_on), state.getText().toString());
        // With do-not-disturb on, the allow-notifications-from part of the row shows.
        assertTrue(row.findViewById(R.id.cl_allow_notifications_from).isShown());
    }
}
