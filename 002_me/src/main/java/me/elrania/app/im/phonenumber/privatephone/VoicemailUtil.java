package me.elrania.app.im.phonenumber.privatephone;

import android.text.TextUtils;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

/**
 * Helpers for the voicemail settings of a private number.
 */
public class VoicemailUtil {

    /**
     * The server keeps the switches as numbers: 0 is off, anything else on.
     */
    public static boolean intToBoolean(int value) {
        return value != 0;
    }

    /**
     * Whether the voicemail settings of the edited number differ from the saved ones.
     */
    public static boolean CheckIsUpdateSetting(PrivatePhoneItemOfMine originalItem, PrivatePhoneItemOfMine privatePhoneItemOfMine) {
        if (originalItem == null || privatePhoneItemOfMine == null) {
            return false;
        }
        if (originalItem.useVoicemail != privatePhoneItemOfMine.useVoicemail) {
            return true;
        }
        if (originalItem.defaultGreetings != privatePhoneItemOfMine.defaultGreetings) {
            return true;
        }
        if (originalItem.voicemailType != privatePhoneItemOfMine.voicemailType) {
            return true;
        }
        return !TextUtils.equals(originalItem.voicemailGreetingPath, privatePhoneItemOfMine.voicemailGreetingPath);
    }

    /**
     * Whether the voicemail page changed anything of the number: its voicemail settings or its
     * automatic SMS reply.
     */
    public static boolean isItemChanged(PrivatePhoneItemOfMine originalItem, PrivatePhoneItemOfMine privatePhoneItemOfMine) {
        if (originalItem == null || privatePhoneItemOfMine == null) {
            return false;
        }
        if (CheckIsUpdateSetting(originalItem, privatePhoneItemOfMine)) {
            return true;
        }
        if (originalItem.autoSMSReply != privatePhoneItemOfMine.autoSMSReply) {
            return true;
        }
        return !TextUtils.equals(originalItem.autoSMSContent, privatePhoneItemOfMine.autoSMSContent);
    }
}
