/*
 * Static calls on the system AudioManager, which is fetched from the application instance on every
 * call and so needs no screen context. The headset checks look at the current output devices. The
 * Bluetooth check also trusts a flag set from outside, and that flag stays true until
 * setIsBTConnected(false) is called.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import me.elrania.app.im.manager.DTApplication;

/**
 * The audio route of calls and voice playback: speaker on or off, wired and Bluetooth headsets,
 * the audio mode and stream volumes.
 */
public class DTAudioUtility {
    /**
     * Set only through setIsBTConnected; while it is true, isBTHeadsetConnected01 answers true
     * without asking the system.
     */
    private static boolean isBTConnected;

    private static AudioManager audioManager() {
        return (AudioManager) DTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static void openSpeaker() {
        audioManager().setSpeakerphoneOn(true);
    }

    public static void closeSpeaker() {
        audioManager().setSpeakerphoneOn(false);
    }

    public static boolean isSpeakerOpened() {
        return audioManager().isSpeakerphoneOn();
    }

    public static boolean isWiredHeadsetOn() {
        // Only output devices are listed; a wired headset, wired headphones or a USB headset among
        // them counts.
        for (AudioDeviceInfo device : audioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    /**
     * A Bluetooth headset is connected: as last told by setIsBTConnected, or as the system reports.
     */
    public static boolean isBTHeadsetConnected01() {
        if (isBTConnected) {
            return true;
        }
        for (AudioDeviceInfo device : audioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            // Both SCO devices (call audio) and A2DP devices (media audio) count as a Bluetooth
            // headset.
            if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                return true;
            }
        }
        return false;
    }

    public static void setIsBTConnected(boolean connected) {
        isBTConnected = connected;
    }

    public static int getAudioMode() {
        return audioManager().getMode();
    }

    /**
     * The mode is one of AudioManager's MODE_* values, for example MODE_IN_COMMUNICATION while a
     * voice call runs.
     */
    public static void setAudioMode(int mode) {
        audioManager().setMode(mode);
    }

    public static void adjustStreamVolume(int streamType, int direction, int flags) {
        audioManager().adjustStreamVolume(streamType, direction, flags);
    }
}
