/*
 * Plain holder for one payment record, filled mostly by BillingDB from a row of its payment table.
 * The string constants are the values BillingDB writes into and matches against the stored
 * purchase state. PENDING has the same text as the marker BillingDB looks for in reserved2.
 * Nothing is validated: constructors and setters store whatever they are given.
 */
package me.elrania.app.im.billing;

import androidx.annotation.Nullable;

public class BillingInfo {

    public static final String PENDING = "pending";
    public static final String GP_STATE_INIT = "init";
    public static final String GP_STATE_PURCHASED = "purchased";
    public static final String GP_STATE_CONSUMED = "consumed";
    public static final String GP_STATE_DELIVERED = "delivered";

    public static final String GP_SUBS_STATE_PURCHASED = "subs_purchased";
    public static final String GP_SUBS_STATE_CONSUMED = "subs_consumed";

    private String payment_id;
    private String payment_info;
    private int payment_type;
    private String productId;
    private int quantity;
    private String tempJsonAction;
    private boolean pending;
    private long lastProofNanoTime = 0;
    private int responseCode;
    private String purchaseState;
    private long orderCreateTime;
    /**
     * Starts at -1 when no coupon is set. Objects loaded by BillingDB get the stored value
     * instead, and a NULL column there reads as 0.
     */
    private int coupon_id = -1;
    @Nullable
    private String gpPurchaseSignature;

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getGpPurchaseSignature() {
        return gpPurchaseSignature;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPayment_info() {
        return payment_info;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseState() {
        return purchaseState;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTempJsonAction() {
        return tempJsonAction;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setGpPurchaseSignature(@Nullable String gpPurchaseSignature) {
        this.gpPurchaseSignature = gpPurchaseSignature;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setPurchaseState(String purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Lists every field except gpPurchaseSignature, so the signature never shows up in text built
     * from this method.
     */
    @Override
    public String toString() {
        return "BillingInfo{" +
                "payment_id='" + payment_id + '\'' +
                ", payment_info='" + payment_info + '\'' +
                ", payment_type=" + payment_type +
                ", productId='" + productId + '\'' +
                ", quantity=" + quantity +
                ", tempJsonAction='" + tempJsonAction + '\'' +
                ", pending=" + pending +
                ", lastProofNanoTime=" + lastProofNanoTime +
                ", responseCode=" + responseCode +
                ", purchaseState='" + purchaseState + '\'' +
                ", orderCreateTime=" + orderCreateTime +
                ", coupon_id=" + coupon_id +
                '}';
    }

    public BillingInfo() {
    }

    /**
     * Constructor BillingDB uses when reading rows. Fields not passed in keep their defaults until
     * a setter runs: coupon_id stays -1, purchaseState null and pending false.
     */
    public BillingInfo(String payment_id, String payment_info, int payment_type, String productId, int quantity, String tempJsonAction) {
        this.payment_id = payment_id;
        this.payment_info = payment_info;
        this.payment_type = payment_type;
        this.productId = productId;
        this.quantity = quantity;
        this.tempJsonAction = tempJsonAction;
    }

    /**
     * Same as the six-argument form but leaves tempJsonAction null.
     */
    public BillingInfo(String payment_id, String payment_info, int payment_type, String productId, int quantity) {
        this.payment_id = payment_id;
        this.payment_info = payment_info;
        this.payment_type = payment_type;
        this.productId = productId;
        this.quantity = quantity;
    }
}
