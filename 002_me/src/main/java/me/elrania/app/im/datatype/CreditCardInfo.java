/*
 * Holds a payment card's number, holder name, expiry, CVV, postcode, country and card type, plus
 * the product being bought. Most fields are public, so callers may set them directly or through
 * the setters, which store values as given with no checks or formatting. Implementing Serializable
 * lets Java serialization write every non-transient field, the card data and productItem included.
 */
package me.elrania.app.im.datatype;

public class CreditCardInfo implements java.io.Serializable {
    public String mCardNumber;
    public String mCardholderName;
    public String mCountry;
    public String mCvvCvc;
    /**
     * Expiry is kept as a string array; nothing here fixes its length or the order of its parts.
     */
    public String[] mExpiration;
    public String mPostCode;
    public me.syvovik.app.im.datatype.DTVirtualProduct productItem;
    private String cardholderAddress;
    public String cardType;
    public void setCardType(String p0) {
        this.cardType = p0;
    }
    public String getCardNumber() {
        return mCardNumber;
    }
    public String getCardholderName() {
        return mCardholderName;
    }
    public String getCardholderAddress() {
        return cardholderAddress;
    }
    /**
     * Returns the stored array itself, not a copy, so a caller that edits it changes this object.
     */
    public String[] getExpiration() {
        return mExpiration;
    }
    public String getPostCode() {
        return mPostCode;
    }
    public String getCountry() {
        return mCountry;
    }
    public void setCardNumber(String p0) {
        this.mCardNumber = p0;
    }
    /**
     * Keeps the caller's array reference, so later edits to that array show up here.
     */
    public void setExpiration(String[] p0) {
        this.mExpiration = p0;
    }
    public void setCardholderName(String p0) {
        this.mCardholderName = p0;
    }
    public void setPostCode(String p0) {
        this.mPostCode = p0;
    }
    public void setCountry(String p0) {
        this.mCountry = p0;
    }
    public void setCvvCvc(String p0) {
        this.mCvvCvc = p0;
    }
}
