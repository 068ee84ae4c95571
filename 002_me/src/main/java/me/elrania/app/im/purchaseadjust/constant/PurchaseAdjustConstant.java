package me.elrania.app.im.purchaseadjust.constant;

/**
 * Constants of the purchase page.
 */
public class PurchaseAdjustConstant {

    /**
     * Which source granted a credit bonus; each constant's ordinal follows this order.
     */
    public enum CREDIT_BONUS_SOURCE {
        COUPON,
        SERVER,
        POINT
    }
}
