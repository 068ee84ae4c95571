package me.elrania.app.im.adinterface;

/**
 * Told when a network's video becomes available or not.
 */
public interface VideoListener {
    void onVideoAvailabilityChanged(boolean available);
}
