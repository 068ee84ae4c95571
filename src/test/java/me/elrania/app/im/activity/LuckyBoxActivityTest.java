package me.elrania.app.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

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
 * The lucky box, a row of the get-credits screen - opening it plays an ad; after the ad the reward screen offers to watch one more for the
 * multiplied reward, and watching it to the end credits the box's credits times the multiple to the account. A
 * second box, on the lucky box screen opened again, plays its ad as the first does.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBoxActivityTest {

    @Test
    public void watchingTheAdsOfTheLuckyBoxCreditsItsReward() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        float balance = TzimCore.getInstance().getBalance();
        // the get-credits screen's lucky box row
        GetCreditsActivity getCredits = Robolectric.buildActivity(GetCreditsActivity.class).setup().get();
        ListView ways = getCredits.findViewById(R.id.get_credits_list);
        int row = ways.getAdapter().getCount() - 2;
        assertEquals(getCredits.getString(R.string.get_credits_lucky_box), ways.getAdapter().getItem(row));
        ways.performItemClick(ways.getAdapter().getView(row, null, ways), row, row);
        Intent open = shadowOf(getCredits).getNextStartedActivityForResult().intent;
        LuckyBoxActivity box = Robolectric.buildActivity(LuckyBoxActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        box.findViewById(R.id.rl_lucky_box).performClick();
        Dialog firstAd = watchAd(null);
        Intent rewardIntent = shadowOf(box).getNextStartedActivity();
        assertNotNull("no reward screen after the lucky box's ad", rewardIntent);
        NewAdRewardDialogActivity reward = Robolectric.buildActivity(NewAdRewardDialogActivity.class, rewardIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        reward.findViewById(R.id.btn_watch_video).performClick();
        Dialog videoAd = watchAd(firstAd);

        float credits = (float) AdConfig.getInstance().getCommonConfig().getLuckyBoxAdConfig().getCredit()
                * AdConfig.getInstance().getCommonConfig().getRewardMultiple();
        assertEquals(balance + credits * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
        assertEquals("the box is not shown opened", View.GONE, box.findViewById(R.id.rl_lucky_box).getVisibility());

        // a second box, from the lucky box screen opened again
        reward.finish();
        box.finish();
        LuckyBoxActivity again = Robolectric.buildActivity(LuckyBoxActivity.class, open).setup().get();
        shadowOf(again).clearNextStartedActivities();
        again.findViewById(R.id.rl_lucky_box).performClick();
        watchAd(videoAd);
        assertNotNull("no reward screen after the second box's ad", shadowOf(again).getNextStartedActivity());
    }

    /** Lets the ad load and show, then closes it as the user does; returns the ad's dialog. */
    private static Dialog watchAd(Dialog previous) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.gc();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull("no ad shown", ad);
        assertEquals("no new ad shown", false, ad == previous);
        ad.dismiss();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return ad;
    }
}
