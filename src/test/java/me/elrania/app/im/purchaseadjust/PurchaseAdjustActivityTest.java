package me.elrania.app.im.purchaseadjust;

import android.os.Looper;
import android.widget.ListView;

import com.android.billingclient.api.ProductDetails;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.dt.gpsub.GPManager;
import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: buy credits - the server's credit packages are listed and one is bought in the app store. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAdjustActivityTest {

    @Test
    public void aPaidPurchaseDeliversItsCredits() throws Exception {
        ListView list = openThePackages();
        float balance = TzimCore.getInstance().getBalance();

        GPManager.payNextPurchase();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(balance + 100 * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
    }

    @Test
    public void anUnpaidPurchaseDeliversNothing() throws Exception {
        ListView list = openThePackages();
        float balance = TzimCore.getInstance().getBalance();

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(balance, TzimCore.getInstance().getBalance(), 0.001);
    }

    /** Signs in, stocks the store with the 100-credit package and opens the purchase page the app opens. */
    private ListView openThePackages() throws JSONException {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        GPManager.addProduct(new ProductDetails("{\"productId\":\"credits_100\",\"type\":\"inapp\",\"title\":\"100 credits\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$1.99\",\"priceAmountMicros\":1990000,\"priceCurrencyCode\":\"USD\"}}"));
        PurchaseAdjustActivity purchase = Robolectric.buildActivity(PurchaseAdjustActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = purchase.findViewById(R.id.product_list);
        assertEquals(TzimCore.getInstance().getCreditPackages().length, list.getAdapter().getCount());
        return list;
    }
}
