/*
 * Records one credit purchase. The constructor takes the product, payment way, balance and price
 * as given text. Setters then fill in the bonus, step, order id and outcome as the purchase goes
 * on. Fields that are never set stay at their defaults: null texts, a bonus and error code of 0,
 * and no success.
 */
package me.elrania.app.im.support;

import com.google.gson.annotations.Expose;

/**
 * A purchase of credits: the product, the way of payment, the balance before, the price, its
 * bonus, and how far it got (step, order id, success or error).
 */
public class PurchaseCreditsSupport extends BaseSupport {

    @Expose
    private String productName;
    @Expose
    private String paymentType;
    /**
     * Balance and price are stored as text, exactly as passed, and are not parsed.
     */
    @Expose
    private String balance;
    @Expose
    private String productId;
    @Expose
    private String price;
    @Expose
    private int productBonus;
    @Expose
    private String step;
    @Expose
    private String orderId;
    @Expose
    private boolean isPurchaseSuccess;
    @Expose
    private int errorCode;
    @Expose
    private String errorDes;

    public PurchaseCreditsSupport(String productName, String paymentType, String balance, String productId, String price) {
        this.productName = productName;
        this.paymentType = paymentType;
        this.balance = balance;
        this.productId = productId;
        this.price = price;
    }

    public void setProductBonus(int productBonus) {
        this.productBonus = productBonus;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIsPurchaseSuceess(boolean isPurchaseSuccess) {
        this.isPurchaseSuccess = isPurchaseSuccess;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDes(String errorDes) {
        this.errorDes = errorDes;
    }
}
