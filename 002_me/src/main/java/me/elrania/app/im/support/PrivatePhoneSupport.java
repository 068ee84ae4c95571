/*
 * Records one purchase of a private number as it moves along. The first constructor sets the
 * starting picture, including step and result. The second sets only the payment way, type, price,
 * number and provider. With the second, isFree stays false, step and the texts stay null and
 * purchaseResult stays 0 until setters or onPurchaseResult fill them. The fields carry Gson's
 * Expose mark, so a Gson built to exclude unmarked fields still writes them.
 */
package me.elrania.app.im.support;

import com.google.gson.annotations.Expose;

/**
 * A purchase of a private number: the number and its provider, the way and type of payment, the
 * price, whether it came free, and how far it got (step, order payload, result, error).
 */
public class PrivatePhoneSupport extends BaseSupport {

    @Expose
    private boolean isFree;
    @Expose
    private int payType;
    @Expose
    private double price;
    @Expose
    private String phoneNumber;
    @Expose
    private String paymentType;
    @Expose
    private String step;
    @Expose
    private int providerId;
    @Expose
    private int purchaseResult;
    @Expose
    private String developPayload;
    @Expose
    private String errorReason;
    @Expose
    private String failReason;

    public PrivatePhoneSupport(boolean isFree, int payType, double price, String phoneNumber, String paymentType,
                               String step, int providerId, int purchaseResult) {
        this.isFree = isFree;
        this.payType = payType;
        this.price = price;
        this.phoneNumber = phoneNumber;
        this.paymentType = paymentType;
        this.step = step;
        this.providerId = providerId;
        this.purchaseResult = purchaseResult;
    }

    /**
     * This constructor leaves developPayload, errorReason and failReason null, the same as the
     * other constructor does.
     */
    public PrivatePhoneSupport(String paymentType, int payType, double price, String phoneNumber, int providerId) {
        this.paymentType = paymentType;
        this.payType = payType;
        this.price = price;
        this.phoneNumber = phoneNumber;
        this.providerId = providerId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setDevelopPayload(String developPayload) {
        this.developPayload = developPayload;
    }

    public void setPurchaseResult(int purchaseResult) {
        this.purchaseResult = purchaseResult;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * The result of paying by card.
     */
    public void onPurchaseResult(int result) {
        // Result and step are set together, so after this call the step names the card purchase
        // and any earlier step is overwritten.
        this.purchaseResult = result;
        this.step = "credit_card_purchase";
    }
}
