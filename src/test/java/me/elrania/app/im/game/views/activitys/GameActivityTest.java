package me.elrania.app.im.game.views.activitys;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.game.presenter.GameActivityPresenter;
import me.elrania.app.im.game.views.fragments.GameWinFragment;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lottery - a ticket bought on the lottery screen is paid with credits and held by the server; once the
 * round is drawn, checking the result shows the win and claiming the prize credits it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void aTicketIsBoughtDrawnAndItsPrizeClaimed() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        TzimCore.getInstance().addCredits(100);
        TpClient.getInstance().getMyBalance();
        shadowOf(Looper.getMainLooper()).idle();
        // the server's lottery config (the app has no handler of the server's config property list)
        AppConfig.getInstance().setLotterySetting("{\"lotteryTicketPriceCredits\":" + TzimCore.LOTTERY_TICKET_PRICE
                + ",\"oneLotteryLimit\":" + TzimCore.LOTTERY_ROUND_LIMIT + ",\"onePurchaseLimit\":50,\"oneLotteryCostRate\":0.5,\"lotteryLifeDays\":7,\"lotteryRunHourGMT\":12}");
        GetCreditsActivity credits = Robolectric.buildActivity(GetCreditsActivity.class).setup().get();
        GameActivity.startActivityFromOtherContext(credits);
        Intent intent = shadowOf(credits).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle();
        float balance = TzimCore.getInstance().getBalance();

        game.doPurchase(1);
        idle();
        assertEquals(1, TzimCore.getInstance().getLotteryTickets(1));
        assertEquals(balance - TzimCore.LOTTERY_TICKET_PRICE * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);

        TzimCore.getInstance().drawLottery();
        game.doCheckResult();
        idle();
        boolean winShown = false;
        for (Fragment fragment : game.getSupportFragmentManager().getFragments()) {
            winShown |= fragment instanceof GameWinFragment && fragment.isVisible();
        }
        assertTrue("the win page is not shown", winShown);

        // the rules over the win page, then back to it: its kept view is shown again
        game.gotoLotteryRules();
        idle();
        game.findViewById(R.id.btn_back).performClick();
        idle();
        Fragment shown = game.getSupportFragmentManager().findFragmentById(R.id.fl_lottery_content);
        assertTrue("the win page is not shown again", shown instanceof GameWinFragment && shown.isVisible());

        game.doReceiveLotteryPrize();
        idle();
        assertEquals(balance, TzimCore.getInstance().getBalance(), 0.001);
    }

    /** The win page opened for a won prize is left before the server's prize status comes: the answer does not crash the app. */
    @Test
    public void aWinPageLeftBeforeItsPrizeStatusComesDoesNotCrash() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        GetCreditsActivity credits = Robolectric.buildActivity(GetCreditsActivity.class).setup().get();
        GameActivity.startActivityFromSecretaryWinPhysical(credits, GameActivityPresenter.FROM_SECRETARY_WIN_PHYSICAL, 1L);
        // the win page opens and asks the server for the prize status; the user leaves before the answer is handled
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, shadowOf(credits).getNextStartedActivity())
                .create().start().postCreate(null).resume();
        assertTrue("the win page is not opened", game.get().getSupportFragmentManager().findFragmentById(R.id.fl_lottery_content) instanceof GameWinFragment);
        game.get().finish();
        game.pause().stop().destroy();
        idle();
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
