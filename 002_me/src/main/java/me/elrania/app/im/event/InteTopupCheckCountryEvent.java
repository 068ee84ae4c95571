/*
 * Mutable pair of a support flag and a country code string; a fresh instance reads false and null
 * until the setters run.
 */
package me.elrania.app.im.event;

public class InteTopupCheckCountryEvent {
    private boolean support;
    private String isoCountryCode;
    public boolean isSupport() {
        return support;
    }
    public String getIsoCountryCode() {
        return isoCountryCode;
    }
    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }
    public void setSupport(boolean support) {
        this.support = support;
    }
}
