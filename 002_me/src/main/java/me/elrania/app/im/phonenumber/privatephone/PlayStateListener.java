package me.elrania.app.im.phonenumber.privatephone;

/**
 * Told whether the default voicemail greeting can be played (its file is on the device).
 */
public interface PlayStateListener {
    void onDefaultGreetingLoaded(Boolean state);
}
