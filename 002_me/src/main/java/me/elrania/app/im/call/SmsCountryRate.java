package me.elrania.app.im.call;

/**
 * One line of the SMS rates of a country: the carrier, with its rate for a text and for a
 * picture message.
 */
public class SmsCountryRate {
    private String carrier;
    private float rate;
    private float mmsRate;

    public String getCarrier() {
        return carrier;
    }

    public float getRate() {
        return rate;
    }

    public float getMmsRate() {
        return mmsRate;
    }
}
