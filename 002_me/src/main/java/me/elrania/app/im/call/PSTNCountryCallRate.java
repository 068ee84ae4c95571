package me.elrania.app.im.call;

/**
 * One line of the calling rates of a country: the kind of phone (landline, mobile, ...) and
 * carrier, with its rate, standard rate and connection fee.
 */
public class PSTNCountryCallRate extends PSTNCallRate {
    private int phoneType;
    private String carrier;

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
