package me.elrania.app.im.purchaseadjust.tracker;

import com.dt.client.android.analytics.DTEvent;

/**
 * Analytics events of the purchase page. welfareType names the bonus the user saw (0 none, 1 from
 * the server, 2 from a coupon or points).
 */
public class PurchaseAdjustTracker {
    private static final String CATEGORY = "purchaseAdjust";

    /**
     * showKey tells which bonus the page shows; fromAdjust is "1" when the page is the adjusted one.
     */
    public static void showPurchaseCreditsPage(String showKey, String fromAdjust) {
        DTEvent.event(CATEGORY, "showPurchaseCreditsPage", showKey + "_" + fromAdjust);
    }

    public static void startPurchaseCreditsAction(String productId, int welfareType) {
        DTEvent.event(CATEGORY, "startPurchaseCredits", productId + "_" + welfareType);
    }

    public static void purchaseCreditsSuccessAction(String productId, int welfareType) {
        DTEvent.event(CATEGORY, "purchaseCreditsSuccess", productId + "_" + welfareType);
    }

    public static void startBuyOtherProductAction(String productId) {
        DTEvent.event(CATEGORY, "startBuyOtherProduct", productId);
    }

    public static void buyOtherProductSuccessAction(String productId) {
        DTEvent.event(CATEGORY, "buyOtherProductSuccess", productId);
    }
}
