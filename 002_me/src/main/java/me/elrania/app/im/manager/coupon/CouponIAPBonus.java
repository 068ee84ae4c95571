/*
 * A plain holder pairing a product id with a bonus credit count, filled through its setters; an
 * unset id stays null and an unset bonus stays 0, as toString shows.
 */
package me.elrania.app.im.manager.coupon;

/**
 * The extra credits a coupon gives on buying one credits product.
 */
public class CouponIAPBonus {

    private String productId;
    private int bonus;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    @Override
    public String toString() {
        return "CouponIAPBonus{productId='" + productId + "', bonus=" + bonus + "}";
    }
}
