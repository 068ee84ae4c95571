/*
 * Activates and logs in an account and opens the check-in screen, recording the balance once it
 * has settled. It clicks the watch-video entry and builds the get-credits screen from the intent
 * that was started. Three simulated seconds pass so the ad dialog appears, the dialog is dismissed
 * to stand in for a closed video, and three more seconds pass. The balance is then compared with
 * the old one plus the configured reward.
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watch a video ad - the check-in screen's "watch video" leads to the get-credits screen, which plays a video
 * ad; watched to the end and closed, the watch-video reward is credited to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class GetCreditsActivityTest {

    @Test
    public void aVideoWatchedToTheEndCreditsTheWatchVideoReward() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read after the check-in screen has idled, so anything it does on opening is already in
        // the baseline.
        float balance = TzimCore.getInstance().getBalance();

        checkin.findViewById(R.id.checkin_getcredits_app1).performClick();
        Intent watch = shadowOf(checkin).getNextStartedActivity();
        assertEquals(GetCreditsActivity.class.getName(), watch.getComponent().getClassName());
        Robolectric.buildActivity(GetCreditsActivity.class, watch).setup();
        // Advances the clock three seconds, running delayed tasks as well, so the video dialog has
        // been shown by the time the latest dialog is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog video = ShadowDialog.getLatestDialog();
        assertNotNull("no video shown", video);
        video.dismiss();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        float reward = (float) AdConfig.getInstance().getCommonConfig().getWatchVideoRewardCreditsByCountry();
        // The reward is in credits and the balance in raw units, so the reward is scaled by
        // CREDIT_EXCHANGE_RATIO; a reward of 2 raises the balance by 2 × ratio. The 0.001 delta
        // absorbs float rounding.
        assertEquals(balance + reward * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
    }
}
