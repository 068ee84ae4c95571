package me.syvovik.app.im.datatype;

public class PstnPhoneNumber {
    public int countryCode;
    public Object destCode;
    public String fullNumber;
    public int remainNum;
}
