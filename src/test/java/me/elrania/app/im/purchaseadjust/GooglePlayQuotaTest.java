package me.elrania.app.im.purchaseadjust;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.dt.gpsub.GPManager;
import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The purchase quota: the server's daily quota of credits bought in the app store (5000) lets four 1200-credit
 * packages through; the fifth would pass it and is refused before the store is asked, telling what is left (200).
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayQuotaTest {

    @Test
    public void aPurchaseOverTheQuotaIsRefused() throws Exception {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        PurchaseAdjustActivity purchase = Robolectric.buildActivity(PurchaseAdjustActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = purchase.findViewById(R.id.product_list);
        float balance = TzimCore.getInstance().getBalance();

        String refusal = purchase.getString(R.string.pay_google_play_quota_not_enough_enable, TzimCore.PURCHASE_QUOTA_CREDITS, 200);
        for (int i = 1; i <= 5; i++) {
            GPManager.payNextPurchase();
            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
            float delivered = balance + Math.min(i, 4) * 1200 * TzimCore.CREDIT_EXCHANGE_RATIO;
            // the order and the delivery go to the server off the main thread: wait for the credits, or the refusal
            for (int tries = 0; tries < 200 && (i <= 4 ? Math.abs(TzimCore.getInstance().getBalance() - delivered) > 0.001
                    : !refusal.equals(shownMessage()) && Math.abs(TzimCore.getInstance().getBalance() - delivered) < 0.001); tries++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Math.min(i, 4), GPManager.getPaidPurchases().size());
            assertEquals(delivered, TzimCore.getInstance().getBalance(), 0.001);
        }
        assertEquals(refusal, shownMessage());
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
