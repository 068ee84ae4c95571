package me.elrania.app.im.phonenumber.privatephone;

/**
 * Told where the number's own voicemail greeting lies once it is on the device; null or empty
 * when it could not be had.
 */
public interface GreetingPathListener {
    void onGreetingPathLoaded(String path);
}
