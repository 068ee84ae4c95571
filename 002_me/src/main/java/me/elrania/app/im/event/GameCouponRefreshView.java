/*
 * Carries whether a coupon was used; the no-arg constructor leaves this flag false.
 */
package me.elrania.app.im.event;

public class GameCouponRefreshView {
    public GameCouponRefreshView(boolean p0) {
        this.hasUseCoupon = p0;
    }
    public GameCouponRefreshView() {
    }
    private boolean hasUseCoupon;
    public boolean isHasUseCoupon() {
        return hasUseCoupon;
    }
}
