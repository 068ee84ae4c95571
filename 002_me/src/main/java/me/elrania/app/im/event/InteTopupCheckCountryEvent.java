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
    public void setIsoCountryCode(String p0) {
        this.isoCountryCode = p0;
    }
    public void setSupport(boolean p0) {
        this.support = p0;
    }
}
