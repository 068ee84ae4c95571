/*
 * Checks on the lottery screen that a purchase is refused twice: first with too low a balance,
 * then once the round's one-ticket limit is reached. The test signs in and cuts the balance to two
 * credits' worth. It sets a config whose round limit is 1, then opens GameActivity from the intent
 * its starter records. After each purchase it idles the looper and checks the ticket count, the
 * balance and the latest toast.
 */
package me.elrania.app.im.game.views.activitys;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lottery screen's purchase rules: no ticket with fewer than 3 credits, and no more tickets in a round than the
 * round's limit; a refused purchase reaches no server and costs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityPurchaseRulesTest {

    @Test
    public void tooFewCreditsOrAFullRoundBuyNoTicket() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        // Spends all but 2 * CREDIT_EXCHANGE_RATIO. For example, a balance of 500 with a ratio of
        // 100 spends 300 and keeps 200.
        TzimCore.getInstance().spendCredits(TzimCore.getInstance().getBalance() - 2 * TzimCore.CREDIT_EXCHANGE_RATIO);
        // Asks for the balance again so the app's copy matches the lowered one; the idle below
        // handles the answer before the screen opens.
        TpClient.getInstance().getMyBalance();
        shadowOf(Looper.getMainLooper()).idle();
        // the server's lottery config, with a round limit of one ticket
        AppConfig.getInstance().setLotterySetting("{\"lotteryTicketPriceCredits\":" + TzimCore.LOTTERY_TICKET_PRICE
                + ",\"oneLotteryLimit\":1,\"onePurchaseLimit\":1,\"oneLotteryCostRate\":0.5,\"lotteryLifeDays\":7,\"lotteryRunHourGMT\":12}");
        GetCreditsActivity credits = Robolectric.buildActivity(GetCreditsActivity.class).setup().get();
        GameActivity.startActivityFromOtherContext(credits);
        Intent intent = shadowOf(credits).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle();

        // With two credits' worth the purchase is refused: round 1 holds no ticket and the toast
        // is the low-balance one.
        game.doPurchase(1);
        idle();
        assertEquals(0, TzimCore.getInstance().getLotteryTickets(1));
        assertEquals(game.getString(R.string.private_phone_buy_low_balance), ShadowToast.getTextOfLatestToast());

        // 100 more is enough for one ticket; the balance is asked for again so the screen sees it.
        TzimCore.getInstance().addCredits(100);
        TpClient.getInstance().getMyBalance();
        idle();
        game.doPurchase(1);
        idle();
        // Taken after the one allowed ticket, so the balance checked below proves the refused
        // second purchase cost nothing.
        float balance = TzimCore.getInstance().getBalance();
        game.doPurchase(1);
        idle();
        assertEquals(1, TzimCore.getInstance().getLotteryTickets(1));
        assertEquals(balance, TzimCore.getInstance().getBalance(), 0.001);
        assertEquals(game.getString(R.string.game_you_can_purchase_most_each_round, "1"), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Advances the main looper by one second three times, so delayed tasks and the tasks they post
     * in turn get run.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
