package me.elrania.app.im.purchaseadjust;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.dt.gpsub.GPManager;
import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.ManageSubscriptionActivity;
import me.elrania.app.im.activity.MoreSettingsActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.resource.Resources;
import me.syvovik.app.im.tp.RestServer;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Subscriptions - from the main screen, the remove-ads subscription of the purchase page is bought in the app store (unpaid: nothing is
 * delivered; paid by the test: the server delivers it), then shown on the settings' subscription page, whose "end plan"
 * leads to the store's subscription page.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdSubscriptionTest {

    @Test
    public void aPaidSubscriptionIsDeliveredShownAndManaged() throws Exception {
        RestServer.start();
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        // the main screen's More tab: "purchase credits" (PurchaseActivity hands over to the purchase page)
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.MoreLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.more_purchase_credits).performClick();
        // it hands over in onCreate and finishes (the system then skips its start)
        PurchaseActivity credits = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
        Intent page = shadowOf(credits).getNextStartedActivity();
        assertEquals(PurchaseAdjustActivity.class.getName(), page.getComponent().getClassName());
        PurchaseAdjustActivity purchase = Robolectric.buildActivity(PurchaseAdjustActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View removeAd = purchase.findViewById(R.id.layout_product_remove_ad);
        assertTrue(removeAd.isShown());
        assertEquals("$2.99", ((TextView) purchase.findViewById(R.id.tv_remove_ad_price)).getText().toString());

        removeAd.performClick();
        // the server's order is made (the waiting dialog closes), then the store answers unpaid
        idleUntil(() -> !purchase.isWaitingDialogShowing(), 300);
        assertTrue(TzimCore.getInstance().getSubscriptions().isEmpty());

        GPManager.payNextPurchase();
        removeAd.performClick();
        idleUntil(() -> !removeAd.isShown(), 300);
        assertEquals(1, TzimCore.getInstance().getSubscriptions().size());

        main.findViewById(R.id.more_settings).performClick();
        MoreSettingsActivity settings = Robolectric.buildActivity(MoreSettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.more_settings_subscription).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ManageSubscriptionActivity.class.getName(), next.getComponent().getClassName());
        ManageSubscriptionActivity manage = Robolectric.buildActivity(ManageSubscriptionActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(manage.getString(R.string.more_settings_subscription_remove_ads_title),
                ((TextView) manage.findViewById(R.id.tv_title)).getText().toString());

        manage.findViewById(R.id.tv_end_plan).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancel.isShowing());
        assertEquals(Resources.URL_GOOGLE_PLAY_SUBSCRIPTION_PAGE, shadowOf(manage).getNextStartedActivity().getDataString());
    }

    /** The billing server can't make the subscription's order: the page tells so, and nothing is bought. */
    @Test
    public void anOrderTheServerCannotMakeIsToldOnThePage() throws Exception {
        RestServer.start();
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        PurchaseAdjustActivity purchase = Robolectric.buildActivity(PurchaseAdjustActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View removeAd = purchase.findViewById(R.id.layout_product_remove_ad);
        assertTrue(removeAd.isShown());

        RestServer.stop();
        removeAd.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 300);

        assertEquals(purchase.getString(R.string.pay_google_play_create_order_error), ShadowToast.getTextOfLatestToast());
        assertFalse(purchase.isWaitingDialogShowing());
        assertTrue(TzimCore.getInstance().getSubscriptions().isEmpty());
    }

    @After
    public void stopServer() throws Exception {
        RestServer.stop();
    }

    /** Runs the main looper until done holds (the billing server answers on okhttp's threads), at most tries times 10 ms. */
    private static void idleUntil(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
