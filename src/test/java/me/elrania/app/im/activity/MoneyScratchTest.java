package me.elrania.app.im.activity;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.manager.AppConnectionManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyScratchTest {
    @Test
    public void open() throws Exception {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        String[] names = System.getProperty("scr", "me.elrania.app.im.activity.CheckinActivity,me.elrania.app.im.activity.RedeemCodeActivity,me.elrania.app.im.activity.PurchaseActivity,me.elrania.app.im.appwall.AppWallActivity,me.elrania.app.im.wallet.WalletActivity,me.elrania.app.im.activity.GetCreditsActivity,me.elrania.app.im.game.views.activitys.GameActivity,me.elrania.app.im.activity.LuckyBoxActivity,me.elrania.app.im.activitycenter.activitylist.ActivityCenterActivityListActivity,me.elrania.app.im.activity.ManageSubscriptionActivity,me.elrania.app.im.activity.PayByCreditCardActivity,me.elrania.app.im.activity.InteTopupSelectRechargeActivity,me.elrania.app.im.activity.GiftCreditsActivity,me.elrania.app.im.activity.MoreOffersAndSurveysActivity,me.elrania.app.im.mvp.modules.point.DTEventPointActivity").split(",");
        for (String n : names) {
            try {
                Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(n)).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("OK " + n);
            } catch (Throwable t) {
                System.out.println("FAIL " + n + " " + t);
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                System.out.println("  cause " + c);
                for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("me.") || e.getClassName().startsWith("lib.")) { System.out.println("   at " + e); }
            }
        }
    }
}
