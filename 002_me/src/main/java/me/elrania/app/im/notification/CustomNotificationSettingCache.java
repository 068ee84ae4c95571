/*
 * Keeps per-conversation notification settings in memory, keyed by conversation user id and backed
 * by the custom_notification_setting table. A lookup checks the map first, then falls back to a
 * one-row database read that also fills the map. loadCustomNotificationSettingInDb swaps in a full
 * fresh read of the table. Writes go through putItemInMap: it updates the map at once and posts
 * the database insert or update to DBThread, so the database can lag behind the map. Each row
 * stores its sound as a system ringtone position, or as -1 plus a file path in reserved1;
 * reserved2 holds the do-not-disturb flag as text.
 */
package me.elrania.app.im.notification;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.ConcurrentHashMap;

import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.util.CloneUtil;
import me.syvovik.app.im.log.TZLog;

public class CustomNotificationSettingCache {
	private final String tag = "CustomNotificationSettingCache";
	/**
	 * The field is not final because loadCustomNotificationSettingInDb replaces the whole map.
	 * ConcurrentHashMap rejects null keys and values with a NullPointerException.
	 */
	private ConcurrentHashMap<String, CustomNotificationItem> mCustomNotificationSettingMap = new ConcurrentHashMap<String, CustomNotificationItem>();

	private CustomNotificationSettingCache() {
		
	}
	
	/**
	 * Reads one row and caches it. moveToFirst's result is not checked, so when no row matches,
	 * the column read throws. The catch below turns that into a null return with no map entry.
	 */
	private CustomNotificationItem getCustomNoticationInDB(String conversationUserId) {
		CustomNotificationItem customNotificationItem = null;
		String sql = "select * from custom_notification_setting where " + "conversationUserId" +"=?";
		Cursor cursor = DatabaseManager.getInstance().getSqliteDB().rawQuery(sql, new String[] {conversationUserId});
		try {
			if (cursor != null) {
				cursor.moveToFirst();
				String cnUID = cursor.getString(cursor.getColumnIndex("conversationUserId"));
				int custom = cursor.getInt(cursor.getColumnIndex("customNotificationEnable"));
				int offline = cursor.getInt(cursor.getColumnIndex("offlinePushNotify"));
				int offlineSound = cursor.getInt(cursor.getColumnIndex("offlinePushNotifySound"));
				int onlineSound = cursor.getInt(cursor.getColumnIndex("onlineNotifySound"));
				int ringsSelectedPosition = cursor.getInt(cursor.getColumnIndex("ringsSelectedPosition"));
				int isGroup = cursor.getInt(cursor.getColumnIndex("isGroup"));
				int isInit = cursor.getInt(cursor.getColumnIndex("isInit"));
				String reserved1 = cursor.getString(cursor.getColumnIndex("reserved1"));
				String reserved2 = cursor.getString(cursor.getColumnIndex("reserved2"));
				customNotificationItem = new CustomNotificationItem();
				customNotificationItem.isCustomNoticationEnable = custom;
				customNotificationItem.isOfflineNotifyEnable = offline;
				customNotificationItem.isOfflineNotifySoundEnable = offlineSound;
				customNotificationItem.isOnlineNotifySoundEnable = onlineSound;
				customNotificationItem.isGroup = isGroup;
				customNotificationItem.isInit = isInit;
				// Only the exact string "1" means do-not-disturb. Null or any other text gives 0.
				customNotificationItem.notDisturb = "1".equals(reserved2)? 1:0;
				
				// Sound decoding: a position other than -1 selects that system ringtone. For -1, a
				// non-empty reserved1 is looked up as a file on storage. An empty path, or a file
				// that cannot be resolved, falls back to the default sound for group or one-to-one
				// chats.
				if (ringsSelectedPosition != -1) {
					AudioResourceForNotification ar = MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(ringsSelectedPosition);
					customNotificationItem.audioResourceForNotification = ar;
				} else {
					if (reserved1 != null && !reserved1.equals("")) {
						// reserved1 holds the path of a custom audio file
						AudioResourceForNotification audioResourcesForNotification =
										MoreNotificationRingtoneMgr.queryAudioResourceAtSdcardByFilePath(
												DTApplication.getInstance(), reserved1);
						if(audioResourcesForNotification != null){
							customNotificationItem.audioResourceForNotification = audioResourcesForNotification;
						} else {
							customNotificationItem.audioResourceForNotification = getDefaultNotificationAudio(isGroup);
						}
					}
					else{
						customNotificationItem.audioResourceForNotification = getDefaultNotificationAudio(isGroup);
					}
				}
				
				// The WHERE clause matches the queried id, so this caches the item under the same
				// key the caller used.
				mCustomNotificationSettingMap.put(cnUID, customNotificationItem);
			}
		} catch (Exception e) {
			// Any failure, including the no-row case, yields null. The put above is the last step
			// in the try, so a failure never leaves a half-built item in the map.
			customNotificationItem = null;
		} finally {
			if(cursor!=null && !cursor.isClosed()) {
        		cursor.close();
			}
		}
		return customNotificationItem;
	}

	/**
	 * isGroup > 0 picks get_default(2); 0 or a negative value picks get_default(1). For example,
	 * isGroup 0 gives get_default(1)'s sound.
	 */
	private AudioResourceForNotification getDefaultNotificationAudio(int isGroup) {
		CustomNotificationItem def;
		if (isGroup > 0) {
			def = DTMoreLocalInfo.getInstance().get_default(2);
		} else {
			def = DTMoreLocalInfo.getInstance().get_default(1);
		}

		return def.audioResourceForNotification;
	}

	/**
	 * Returns the shared global selection objects uncloned. The public caller clones them before
	 * handing them out.
	 */
	private CustomNotificationItem getGlobalNotificationItem(int isGroup) {
		CustomNotificationItem global = null;
		if (isGroup > 0) {
			global = DTMoreLocalInfo.getInstance().getGroupRingtoneSelected();
		} else {
			global = DTMoreLocalInfo.getInstance().getOneToOneRingtoneSelected();
		}

		return global;
	}

	public static CustomNotificationSettingCache getInstance() {
		return CustomNotificationSettingCache.CNSHolder.getInstance();
	}
	
	/**
	 * The holder is initialized on the first getInstance call, and JVM class initialization
	 * creates INSTANCE exactly once. Marking it abstract only blocks instantiation.
	 */
	public abstract static class CNSHolder {
		private static final CustomNotificationSettingCache INSTANCE = new CustomNotificationSettingCache();
		public static CustomNotificationSettingCache getInstance() {
			return CustomNotificationSettingCache.CNSHolder.INSTANCE;
		}
	}

	/**
	 * Builds a new map from every row using the same decoding as the one-row read, and leaves the
	 * cached map untouched. An empty table gives an empty map. Rows that share a
	 * conversationUserId collapse to the last one read.
	 */
	public ConcurrentHashMap<String, CustomNotificationItem> getAllCustomNotificationSettingInDB() {
		TZLog.i(tag, "getAllCustomNotificationSettingInDB");
		ConcurrentHashMap<String, CustomNotificationItem> tempMap = new ConcurrentHashMap<String, CustomNotificationItem>();
		Cursor cursor = DatabaseManager.getInstance().getSqliteDB().rawQuery("select * from custom_notification_setting", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String cnUID = cursor.getString(cursor.getColumnIndex("conversationUserId"));
				int custom = cursor.getInt(cursor.getColumnIndex("customNotificationEnable"));
				int offline = cursor.getInt(cursor.getColumnIndex("offlinePushNotify"));
				int offlineSound = cursor.getInt(cursor.getColumnIndex("offlinePushNotifySound"));
				int onlineSound = cursor.getInt(cursor.getColumnIndex("onlineNotifySound"));
				int ringsSelectedPosition = cursor.getInt(cursor.getColumnIndex("ringsSelectedPosition"));
				int isGroup = cursor.getInt(cursor.getColumnIndex("isGroup"));
				int isInit = cursor.getInt(cursor.getColumnIndex("isInit"));
				String reserved1 = cursor.getString(cursor.getColumnIndex("reserved1"));
				String reserved2 = cursor.getString(cursor.getColumnIndex("reserved2"));
				
				CustomNotificationItem cni = new CustomNotificationItem();
				cni.isCustomNoticationEnable = custom;
				cni.isOfflineNotifyEnable = offline;
				cni.isOfflineNotifySoundEnable = offlineSound;
				cni.isOnlineNotifySoundEnable = onlineSound;
				cni.isGroup = isGroup;
				cni.isInit = isInit;
				cni.notDisturb = "1".equals(reserved2)? 1:0;

				if (ringsSelectedPosition != -1) {
					AudioResourceForNotification ar = MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(ringsSelectedPosition);
					cni.audioResourceForNotification = ar;
				} else {
					if (reserved1 != null && !reserved1.equals("")) {
						AudioResourceForNotification audioResourcesForNotification =
								MoreNotificationRingtoneMgr.queryAudioResourceAtSdcardByFilePath(
										DTApplication.getInstance(), reserved1);
						if(audioResourcesForNotification != null){
							cni.audioResourceForNotification = audioResourcesForNotification;
						} else {
							cni.audioResourceForNotification = getDefaultNotificationAudio(isGroup);
						}
					} else {
						cni.audioResourceForNotification = getDefaultNotificationAudio(isGroup);
					}
				}
				
				tempMap.put(cnUID, cni);
			}
			if(!cursor.isClosed()) {
        		cursor.close();
			}
		}
		return tempMap;
	}

	/**
	 * Null or empty ids return null without touching the database. A cache miss costs one database
	 * query. The query's result is stored, so the next call hits the map.
	 */
	public CustomNotificationItem getItemFromMap(String conversationUserId) {
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return null;
		}
		
		CustomNotificationItem cni = mCustomNotificationSettingMap.get(conversationUserId);
		if (cni == null) {
			cni = getCustomNoticationInDB(conversationUserId);
		}
		return cni;
	}

	/**
	 * The global fallback is cloned, so callers can edit it without changing the global selection.
	 * A per-conversation item found in the map is returned as the cached instance itself, so edits
	 * to it change the cache.
	 */
	public CustomNotificationItem getItemFromMapIfNullReturnGlobalSetting(String conversationUserId, int isGroup) {
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return CloneUtil.cloneTo(getGlobalNotificationItem(isGroup));
		}
		
		CustomNotificationItem cni = getItemFromMap(conversationUserId);
		if (cni == null) {
			return CloneUtil.cloneTo(getGlobalNotificationItem(isGroup));
		}
		return cni;
	}

	/**
	 * Gives the same result as getItemFromMap, including its database fallback.
	 */
	public CustomNotificationItem getItemInMap(String conversationUserId) {
		CustomNotificationItem cni = null;
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return null;
		}

		cni = getItemFromMap(conversationUserId);
		if (cni != null) {
			return cni;
		}

		return null;
	}

	/**
	 * Only queues the insert; the map is not touched here. item.audioResourceForNotification must
	 * be non-null, because it is dereferenced on the database thread. If it is null, the
	 * NullPointerException happens there, not in the caller.
	 */
	public void insertItemInDB(final String conversationUserId, final CustomNotificationItem item) {
		TZLog.i(tag, "insertItemInDB conversationUserId:" + conversationUserId);
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return;
		}
		
		if(item == null) {
			return;
		}

		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase sqliteDB = DatabaseManager.getInstance().getSqliteDB();
				ContentValues contentValues = new ContentValues();
				contentValues.put("conversationUserId", conversationUserId);
				contentValues.put("customNotificationEnable", item.isCustomNoticationEnable);
				contentValues.put("offlinePushNotify", item.isOfflineNotifyEnable);
				contentValues.put("offlinePushNotifySound", item.isOfflineNotifySoundEnable);
				contentValues.put("onlineNotifySound", item.isOnlineNotifySoundEnable);
				{
						// Encoding that the readers reverse: a system ringtone at position 3
						// stores ringsSelectedPosition 3 and an empty reserved1. A custom file
						// stores -1 and its path.
						if (item.audioResourceForNotification.mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.SystemRingtone) {
							contentValues.put("ringsSelectedPosition", item.audioResourceForNotification.mSystemAudioMetaData.position);
							contentValues.put("reserved1", "");
						} else {
							contentValues.put("ringsSelectedPosition", -1);
							contentValues.put("reserved1", item.audioResourceForNotification.mCustomAudioMetaData.path);
						}
				}
				contentValues.put("isGroup", item.isGroup);
				contentValues.put("isInit", item.isInit);
				// Stored as "1" or "0" text, matching the readers' "1".equals(reserved2) check.
				contentValues.put("reserved2", String.valueOf(item.notDisturb));
				sqliteDB.insert("custom_notification_setting", null, contentValues);
			}
		});
	}

 
	/**
	 * Silent only when the conversation uses custom settings and either offline notification or
	 * offline sound is off. For example, custom 1, offline 1, sound 0 gives true. Each flag check
	 * repeats the lookup.
	 */
	public boolean isCustomConversationSilent(String conversationUserId) {
		if(isCustomNotificationEnable(conversationUserId)) {
			return (!isOfflineNotifyEnable(conversationUserId) || !isOfflineNotifySoundEnable(conversationUserId));
		}
		return false;
	}

	public boolean isCustomNotificationEnable(String conversationUserId) {
		boolean ret = false;
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return false;
		}
		
		CustomNotificationItem cni = getItemFromMap(conversationUserId);
		if(cni != null) {
			if (cni.isCustomNoticationEnable == 1) ret = true;
		}
		return ret;
	}

	public boolean isOfflineNotifyEnable(String conversationUserId) {
		boolean ret = false;
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return false;
		}
		
		CustomNotificationItem cni = getItemFromMap(conversationUserId);
		if(cni != null) {
			if (cni.isOfflineNotifyEnable == 1) ret = true;
		}
		return ret;
	}
	
	/**
	 * Reads notDisturb, which comes from reserved2.
	 */
	public boolean isOfflineNotifyNotDisturbEnable(String conversationUserId) {
		boolean ret = false;
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return false;
		}
		
		CustomNotificationItem cni = getItemFromMap(conversationUserId);
		if(cni != null) {
			if (cni.notDisturb == 1) ret = true;
		}
		return ret;
	}

	public boolean isOfflineNotifySoundEnable(String conversationUserId) {
		boolean ret = false;
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return false;
		}
		
		CustomNotificationItem cni = getItemFromMap(conversationUserId);
		if(cni != null) {
			if (cni.isOfflineNotifySoundEnable == 1) ret = true;
		}
		return ret;
	}

	public boolean isOnlineNotifySoundEnable(String conversationUserId) {
		boolean ret = false;
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return false;
		}
		
		CustomNotificationItem cni = getItemFromMap(conversationUserId);
		if(cni != null) {
			if (cni.isOnlineNotifySoundEnable == 1) ret = true;
		}
		return ret;
	}

	/**
	 * Replaces the map reference with a fresh full read. Entries written to the previous map while
	 * the read runs are not carried into the new one.
	 */
	public void loadCustomNotificationSettingInDb() {
		mCustomNotificationSettingMap = getAllCustomNotificationSettingInDB();
	}

	/**
	 * Chooses update or insert by whether an item already exists in the map or the database. The
	 * map changes synchronously before the database write is queued. A null item makes
	 * ConcurrentHashMap.put throw before either write happens.
	 */
	public void putItemInMap(String conversationUserId, CustomNotificationItem item) {
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return;
		}
		
		CustomNotificationItem cni = getItemFromMap(conversationUserId);
		if (cni != null) {
			mCustomNotificationSettingMap.put(conversationUserId, item);
			updateItemInDB(conversationUserId, item);
		} else {
			mCustomNotificationSettingMap.put(conversationUserId, item);
			insertItemInDB(conversationUserId, item);
		}
	}

	/**
	 * Same column encoding as insertItemInDB, applied to the row with this conversationUserId. If
	 * no such row exists yet, SQLite's update changes nothing.
	 */
	public void updateItemInDB(final String conversationUserId, final CustomNotificationItem item) {
		TZLog.i(tag, "updateItemInDB conversationUserId:" + conversationUserId);
		if(conversationUserId == null || conversationUserId.isEmpty()) {
			return;
		}
		
		if(item == null) {
			return;
		}
		
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase sqliteDB = DatabaseManager.getInstance().getSqliteDB();
				ContentValues contentValues = new ContentValues();
				contentValues.put("conversationUserId", conversationUserId);
				contentValues.put("customNotificationEnable", item.isCustomNoticationEnable);
				contentValues.put("offlinePushNotify", item.isOfflineNotifyEnable);
				contentValues.put("offlinePushNotifySound", item.isOfflineNotifySoundEnable);
				contentValues.put("onlineNotifySound", item.isOnlineNotifySoundEnable);
				{
						if (item.audioResourceForNotification.mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.SystemRingtone) {
							contentValues.put("ringsSelectedPosition", item.audioResourceForNotification.mSystemAudioMetaData.position);
							contentValues.put("reserved1", "");
						} else {
							contentValues.put("ringsSelectedPosition", -1);
							contentValues.put("reserved1", item.audioResourceForNotification.mCustomAudioMetaData.path);
						}
				}
				contentValues.put("isGroup", item.isGroup);
				contentValues.put("isInit", item.isInit);
				contentValues.put("reserved2", String.valueOf(item.notDisturb));
				// Matches rows by conversation id only. If rows share the id, all of them are
				// overwritten.
				String sql = "conversationUserId" + "=?";
				sqliteDB.update("custom_notification_setting", contentValues, sql, new String[] {conversationUserId});
			}
		});
	}
}
