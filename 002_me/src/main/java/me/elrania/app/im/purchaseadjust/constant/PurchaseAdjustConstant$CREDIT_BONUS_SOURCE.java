package me.elrania.app.im.purchaseadjust.constant;

/**
 * Which source granted a credit bonus; each constant's ordinal follows this order.
 */
public enum PurchaseAdjustConstant$CREDIT_BONUS_SOURCE {
    COUPON,
    SERVER,
    POINT
}
