package me.elrania.app.im.call;

/**
 * Told the rate of one phone number once a rate query answers, for the mode (callback or direct) it was asked in.
 */
public interface CallRateListener {
    void setCallbackMode(boolean callbackMode);

    void onCallRateLoaded(RateInfo rate);
}
