/*
 * Drives the credit purchase page through Robolectric. A helper signs the test account in, builds
 * the page and checks that its list has one row per credit package the core reports. One test
 * first records a call, marks the next store purchase paid and clicks the first row. It then
 * expects the balance to rise by 100 times the exchange ratio, and the gift row to open
 * GiftCreditsActivity. The other test leaves the purchase unpaid and expects the balance
 * unchanged.
 */
package me.elrania.app.im.purchaseadjust;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.dt.gpsub.GPManager;
import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.GiftCreditsActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buy credits - the server's credit packages are listed and one is bought in the app store, which knows them
 * under the server's product ids; an account that has called a phone and bought credits may gift credits.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAdjustActivityTest {

    @Test
    public void aPaidPurchaseDeliversItsCreditsAndLetsTheBuyerGift() throws Exception {
        // the account called a phone before
        TzimCore.getInstance().call("12015550155", 1L);
        PurchaseAdjustActivity purchase = openThePackages();
        ListView list = purchase.findViewById(R.id.product_list);
        // The balance is read only after the page has opened, so the expected sum counts just what
        // the purchase adds.
        float balance = TzimCore.getInstance().getBalance();
        // The gift row must be visible before any purchase; the click at the end of this test
        // relies on it.
        assertTrue(purchase.findViewById(R.id.gift_layout).isShown());

        // Marks the next store purchase as paid; the unpaid test shows that without this no
        // credits arrive.
        GPManager.payNextPurchase();
        // Clicking through a view from the list's own adapter runs the list's item-click handler
        // as a real tap on row 0 would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Worked example: with a balance of 5 and a ratio of 2, the expected value is 5 + 100 × 2
        // = 205; the 0.001 delta absorbs float rounding.
        assertEquals(balance + 100 * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);

        purchase.findViewById(R.id.gift_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GiftCreditsActivity.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidPurchaseDeliversNothing() throws Exception {
        ListView list = openThePackages().findViewById(R.id.product_list);
        float balance = TzimCore.getInstance().getBalance();

        // No payNextPurchase here, so the store answers this click unpaid.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(balance, TzimCore.getInstance().getBalance(), 0.001);
    }

    /** Signs in and opens the purchase page the app opens. */
    private PurchaseAdjustActivity openThePackages() {
        // The login work is posted to the main looper, so idling before the page is built lets the
        // packages be in place when the list fills.
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        PurchaseAdjustActivity purchase = Robolectric.buildActivity(PurchaseAdjustActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = purchase.findViewById(R.id.product_list);
        // One list row per credit package the core holds.
        assertEquals(TzimCore.getInstance().getCreditPackages().length, list.getAdapter().getCount());
        return purchase;
    }
}
