package me.elrania.app.im.ptt;

import android.content.Context;
import android.media.AudioManager;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.ptt.VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute;
import me.syvovik.app.im.log.TZLog;

/**
 * Push-to-talk checks and the audio route voice messages play on.
 */
public class DTPttUtil {
    private static final String tag = "PushToTalk";

    /**
     * No push-to-talk during a telephony call (an alert says so) or an app call.
     */
    public static boolean canPushToTalk() {
        if (DTCallManager.isTelephonyCallOngoing()) {
            DTCallManager.showTelephonyCallOnGoingAlert();
            return false;
        }
        if (DTCallManager.getInstance().getCurrentCall() != null) {
            TZLog.i(tag, "canPushToTalk: in a call");
            return false;
        }
        return true;
    }

    /**
     * Plays on the route the user chose in the app: the loud speaker or the earphone.
     */
    public static void checkAndSwithToProperAudioRouteByAppSetting() {
        VoiceMessageAudioRoute route = VoiceMessageAudioRouteSetting.getInstance().getCurrentAudioRoute();
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(route == VoiceMessageAudioRoute.SPEAKER);
        }
    }

    /**
     * A headset plugged in (wired or Bluetooth) takes the sound; otherwise the app's choice holds.
     */
    public static void checkAndSwithToProperAudioRouteByDeviceSetting() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn())) {
            audioManager.setSpeakerphoneOn(false);
            return;
        }
        checkAndSwithToProperAudioRouteByAppSetting();
    }

    private static AudioManager getAudioManager() {
        return (AudioManager) DTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }
}
