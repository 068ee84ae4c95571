package me.elrania.app.im.purchaseadjust;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.coupon.CheckinManager;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons: a purchase coupon got at the daily check-in ("coupon_basic": bonus credits per product) shows its bonus
 * on its product's row of the purchase page, and on no other; an ad-bonus coupon of higher priority gives no credit bonus.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponBonusTest {

    @Test
    public void aCheckinCouponShowsItsBonusOnItsProduct() throws Exception {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        DTGetDoDailyCheckinResponse checkin = new DTGetDoDailyCheckinResponse();
        checkin.coupons = new ArrayList<>();
        checkin.coupons.add(new DTCouponType(7, 1, 1, 24 * 3600, "coupon_basic",
                "{\"creditsBonus\":[{\"productId\":\"credits_550\",\"bonus\":50}]}", 0, 1, 0, 0));
        checkin.coupons.add(new DTCouponType(8, 2, 9, 24 * 3600, "coupon_ad_bonus", "{\"bonusRate\":\"10\"}", 0, 1, 0, 0));
        CheckinManager.onCheckinResponse(checkin);
        shadowOf(Looper.getMainLooper()).idle();

        PurchaseAdjustActivity purchase = Robolectric.buildActivity(PurchaseAdjustActivity.class).setup().get();
        ListView list = purchase.findViewById(R.id.product_list);
        // the coupon table is written and read on the database thread
        for (int i = 0; i < 50 && bonus(list, 1).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(purchase.getString(R.string.purchase_adjust_bonus_credits, "50"), bonus(list, 1).getText().toString());
        assertEquals(View.GONE, bonus(list, 0).getVisibility());
        assertEquals(View.GONE, bonus(list, 2).getVisibility());
    }

    private static TextView bonus(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.tv_bonus_credit);
    }
}
