/*
 * Holds per-chat notification switches for enable, in-app sound, offline notify and offline sound.
 * Each is a boolean whose key is a setting name joined directly to the chat id. The values are
 * cached in an in-memory map in front of SharedPreferencesUtil, and a ringtone lookup comes from
 * CustomNotificationSettingCache. One shared instance is reached through getInstance.
 */
package me.elrania.app.im.util;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.notification.AudioResourceForNotification;
import me.elrania.app.im.notification.CustomNotificationSettingCache;

public class CustomGroupAlertManager {
	private static final String INAPP_SOUND = "INAPP_SOUND";
	private static final String OFFLINE_NOTIFY = "OFFLINE_NOTIFY";
	private static final String OFFLINE_SOUND = "OFFLINE_SOUND";
	private static final String ENABLE = "ENABLE";

	private static final String RINGTONE_SELECTED = "RINGTONE_SELECTED";

	public static final CustomGroupAlertManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private CustomGroupAlertManager() {}

    /**
     * INSTANCE is created when this holder class is first initialised, which is the first
     * getInstance call. Class initialisation in the JVM runs once.
     */
    public static abstract class InstanceHolder {
        private static final CustomGroupAlertManager INSTANCE = new CustomGroupAlertManager();
    }

	/**
	 * The key is the setting name plus the chat id, so "ENABLE" with chat "g42" becomes
	 * "ENABLEg42". The map is a plain HashMap with no synchronisation.
	 */
	private Map<String, Boolean> isOnMap = new HashMap<String, Boolean>();

	private Map<String, Integer> ringtoneSelectedMap = new HashMap<String, Integer>();
	/**
	 * The first read of a key loads it from preferences and caches it. Later reads use only the
	 * cache, so preference writes made outside setStatus are not seen.
	 */
	private boolean getStatus(String statusName, String chatId) {
		if (isOnMap.containsKey(statusName + chatId)) {
			return isOnMap.get(statusName + chatId);
		}

		boolean result = SharedPreferencesUtil.getBooleanByName(statusName + chatId);
		isOnMap.put(statusName + chatId, result);

		return result;
	}

	public boolean isEnable(String chatId) {
		return getStatus(ENABLE, chatId);
	}

	public boolean isInAppSound(String chatId) {
		return getStatus(INAPP_SOUND, chatId);
	}

	public boolean isOfflineNotify(String chatId) {
		return getStatus(OFFLINE_NOTIFY, chatId);
	}

	public boolean isOfflineSound(String chatId) {
		return getStatus(OFFLINE_SOUND, chatId);
	}

	/**
	 * The cache and the preferences are updated together, so later getStatus calls return the new
	 * value without reading preferences.
	 */
	private void setStatus(String statusName, String chatId, boolean on) {
		isOnMap.put(statusName + chatId, on);
		SharedPreferencesUtil.saveNameValuePair(statusName + chatId, on);
	}

	public void setEnable(String chatId, boolean on) {
		setStatus(ENABLE, chatId, on);
	}

	public void setInAppSound(String chatId, boolean on) {
		setStatus(INAPP_SOUND, chatId, on);
	}

	public void setOfflineNotify(String chatId, boolean on) {
		setStatus(OFFLINE_NOTIFY, chatId, on);
	}

	public void setOfflineSound(String chatId, boolean on) {
		setStatus(OFFLINE_SOUND, chatId, on);
	}

	/**
	 * The position of the app's ringtone chosen for the group (kept by the ringtone page, which
	 * notifications play), else the one of all groups; -1 for a tone of the phone's own.
	 */
	public int getRingtoneSelected(String chatId) {
		// Looks up the setting for chatId with argument 1, falling back to the global setting. It
		// returns the stored position only when the audio type is SystemRingtone, and -1 for any
		// other type.
		AudioResourceForNotification ringtone = CustomNotificationSettingCache.getInstance()
				.getItemFromMapIfNullReturnGlobalSetting(chatId, 1).audioResourceForNotification;
		return ringtone.mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.SystemRingtone
				? ringtone.mSystemAudioMetaData.position : -1;
	}
}
