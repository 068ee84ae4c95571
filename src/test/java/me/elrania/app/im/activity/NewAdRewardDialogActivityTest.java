/*
 * Checks the reward screen's give-up button after the test account activates and logs in. giveUp
 * builds the screen with a credit extra of "1" and a tag naming the reward's source, idles, clicks
 * give up and idles again. The expected balance is carried across both calls: each adds its
 * source's configured credit times the core's exchange ratio, and each result is compared within
 * 0.001.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reward screen after an earning ad: giving up the extra ad still credits the base reward, the lucky box's
 * credit for the lucky box and the easy offer's credit for an easy offer, and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAdRewardDialogActivityTest {

    @Test
    public void givingUpTheExtraAdCreditsTheBaseReward() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        // Idling lets the work posted by login run before the starting balance is read.
        shadowOf(Looper.getMainLooper()).idle();

        float balance = TzimCore.getInstance().getBalance();
        NewAdRewardDialogActivity luckyBox = giveUp(NewAdRewardDialogActivity.SHOW_CREDIT_FOR_LUCKY_BOX);
        // For example, a start of 10 with a credit of 3 and a ratio of 1 expects 13.
        balance += AdConfig.getInstance().getCommonConfig().getLuckyBoxAdConfig().getCredit() * TzimCore.CREDIT_EXCHANGE_RATIO;
        assertEquals(balance, TzimCore.getInstance().getBalance(), 0.001);
        assertTrue(luckyBox.isFinishing());

        // The balance is not read again here, so this check is cumulative: both credits must be
        // present.
        giveUp(NewAdRewardDialogActivity.SHOW_CREDIT_FOR_SOW_EASY_OFFER);
        balance += AdConfig.getInstance().getCommonConfig().getSowClickEasyCredit() * TzimCore.CREDIT_EXCHANGE_RATIO;
        assertEquals(balance, TzimCore.getInstance().getBalance(), 0.001);
    }

    private static NewAdRewardDialogActivity giveUp(String from) {
        // Every call sends the credit extra as the string "1"; only the source tag differs between
        // calls.
        Intent intent = new Intent().putExtra(NewAdRewardDialogActivity.SHOW_CREDIT, "1").putExtra(NewAdRewardDialogActivity.SHOW_CREDIT_TAG, from);
        NewAdRewardDialogActivity reward = Robolectric.buildActivity(NewAdRewardDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        reward.findViewById(R.id.tv_give_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return reward;
    }
}
