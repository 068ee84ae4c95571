package me.syvovik.app.im.util;

/**
 * The SIM's carrier, as the native core asks for it: name, mobile country and network codes, ISO country.
 */
public class CarrierInfoEntity {
    public String carrierName;
    public String mcc;
    public String mnc;
    public String isoCountryCode;

    public CarrierInfoEntity(String carrierName, String mcc, String mnc, String isoCountryCode) {
        this.carrierName = carrierName;
        this.mcc = mcc;
        this.mnc = mnc;
        this.isoCountryCode = isoCountryCode;
    }
}
