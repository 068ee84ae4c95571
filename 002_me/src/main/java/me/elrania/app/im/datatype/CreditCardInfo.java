package me.elrania.app.im.datatype;

public class CreditCardInfo {
    public String mCardNumber;
    public String mCardholderName;
    public Object mCountry;
    public String mCvvCvc;
    public Object mExpiration;
    public Object mPostCode;
    public me.syvovik.app.im.datatype.DTVirtualProduct productItem;
    private String cardNumber;
    private String cardholderName;
    private Object cardholderAddress;
    private String[] expiration;
    private String postCode;
    private String country;
    private String cvvCvc;
    public String getCardNumber() {
        return cardNumber;
    }
    public Object getCardholderName() {
        return cardholderName;
    }
    public Object getCardholderAddress() {
        return cardholderAddress;
    }
    public String[] getExpiration() {
        return expiration;
    }
    public Object getPostCode() {
        return postCode;
    }
    public String getCountry() {
        return country;
    }
    public void setCardNumber(String p0) {
        this.cardNumber = p0;
    }
    public void setExpiration(String[] p0) {
        this.expiration = p0;
    }
    public void setCardholderName(String p0) {
        this.cardholderName = p0;
    }
    public void setPostCode(String p0) {
        this.postCode = p0;
    }
    public void setCountry(String p0) {
        this.country = p0;
    }
    public void setCvvCvc(String p0) {
        this.cvvCvc = p0;
    }
    public void setCountry(Object p0) {
    }
}
