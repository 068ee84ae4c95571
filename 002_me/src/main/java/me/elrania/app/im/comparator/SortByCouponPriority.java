/*
 * A comparator that sorts coupon types by descending priority value.
 */
package me.elrania.app.im.comparator;

import java.util.Comparator;

import me.syvovik.app.im.datatype.DTCouponType;

/**
 * Orders coupons by their priority, highest first.
 */
public class SortByCouponPriority implements Comparator<DTCouponType> {
    @Override
    public int compare(DTCouponType o1, DTCouponType o2) {
        // Passing o2 first makes larger priorities sort earlier.
        return Integer.compare(o2.priority, o1.priority);
    }
}
