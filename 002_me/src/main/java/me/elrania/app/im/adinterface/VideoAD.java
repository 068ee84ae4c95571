/*
 * Adds to ADCom a VideoListener for availability changes, an AdNotifier and cancel.
 */
package me.elrania.app.im.adinterface;

/**
 * A video ad network.
 */
public interface VideoAD extends ADCom {
    void cancel();

    void setVideoListener(VideoListener listener);

    void setAdNotifier(AdNotifier adNotifier);
}
