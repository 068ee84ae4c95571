package me.elrania.app.im.secretary;

import java.util.HashMap;

import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * Holds the secretary messages of deducted credits until the server confirms the order they
 * belong to; the key is the phone number, recording id or voicemail key of the order.
 */
public class SecretaryDataMgr {
    private static final String KEY_PREFIX_ENABLE_VOICEMAIL = "enableVoicemail_";

    private static volatile SecretaryDataMgr instance;

    private final HashMap<String, DTMessage> mDeductedCreditsSecretaryMap = new HashMap<String, DTMessage>();

    public static SecretaryDataMgr getInstance() {
        if (instance == null) {
            synchronized (SecretaryDataMgr.class) {
                if (instance == null) {
                    instance = new SecretaryDataMgr();
                }
            }
        }
        return instance;
    }

    public String getMapKeyForDeductedCreditsEnableVoicemail(String phoneNumber) {
        return KEY_PREFIX_ENABLE_VOICEMAIL + phoneNumber;
    }

    public synchronized void putMsgToDeductedCreditsSecretaryMap(String key, DTMessage message) {
        if (key == null || message == null) {
            return;
        }
        mDeductedCreditsSecretaryMap.put(key, message);
    }

    public synchronized DTMessage removeMsgFromDeductedCreditsSecretaryMap(String key) {
        if (key == null) {
            return null;
        }
        return mDeductedCreditsSecretaryMap.remove(key);
    }
}
