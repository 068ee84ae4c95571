/*
 * Holds in-memory settings for message alerts, ringtones, push registration, a local password with
 * its wrong-attempt counters, and promotion hiding, shared through one lazily created instance
 * returned by getInstance. Most members read or write a single field. The ringtone members keep
 * two sets of CustomNotificationItem objects: the current selection for each type and a fixed
 * default for each type, both chosen by the type constants. Beyond plain field access, the two
 * alert Ex setters forward changes to UnreadMgr, and shouldBlockPromotionAd reconciles two
 * shared-preference ad-free flags.
 */
package me.elrania.app.im.manager;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.notification.AudioResourceForNotification;
import me.elrania.app.im.notification.CustomNotificationItem;
import me.elrania.app.im.notification.MoreNotificationRingtoneMgr;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.syvovik.app.im.log.TZLog;

public class DTMoreLocalInfo {
	/**
	 * Type keys 1 to 3, accepted by getDefaultRingtoneUri and get_default; any other value matches
	 * no item.
	 */
	public static final int oneToOneRingtoneType = 1;
	public static final int groupRingtoneType = 2;
    public static final int incomingCallRingtoneType = 3;
	/**
	 * Delegates to the holder class, so the instance is built on the first call, and Java class
	 * initialization makes that construction happen once.
	 */
	public static final DTMoreLocalInfo getInstance() {
		return DtMoreInfoHolder.getInstance();
	}
	
	private boolean mHideActivityPromotions = false;
	private boolean mBShowMessagePreview;
	
	private boolean oneAlertInAppSound;
	private boolean groupAlertInAppSound;
	private boolean oneAlertSound;
	private boolean groupAlertSound;
	private boolean oneAlertNotification;
	private boolean groupAlertNotification;
	private boolean incomingCallRingtone;
	private boolean moreWalkieTalkieMode;
	private String localPassword;
	private boolean isProtectionOpen = false;
	
	/**
	 * The counter and the remaining time are plain stored values; this class never increments,
	 * decrements or resets them itself, so callers own that logic.
	 */
	private int passwordWrongTimes = 0;
	private long PasswordWrongTimmerRemainingTime = 0;
	/**
	 * Wrong-attempt counts keyed by account string; entries are only added or overwritten here,
	 * never removed.
	 */
	private final Map<String, Integer> activateWrongTimesMap = new HashMap<String, Integer>();
	
	/**
	 * A missing account is recorded with 0 before 0 is returned, so after any lookup the key
	 * exists. A null key also works, since HashMap accepts null keys.
	 */
	public int getActivateWrongTimesByAccount(String str) {
        if (activateWrongTimesMap.size() > 0 && activateWrongTimesMap.containsKey(str)) {
            return activateWrongTimesMap.get(str);
        }
        putActivateWrongTimesByAccount(str, 0);
        return 0;
    }
	
	private String pushToken;
	private String pushType;
	
	private boolean isPushChoosed;
	private boolean registerPushTokenSuccessful;
	
	/**
	 * Only this selection item is created at declaration; the other five items are created in the
	 * constructor.
	 */
	private CustomNotificationItem oneToOneRingtoneSelected = new CustomNotificationItem();
    private CustomNotificationItem groupRingtoneSelected;
    private CustomNotificationItem incomingCallRingtoneSelected;
    private CustomNotificationItem oneToOneDefault;
    private CustomNotificationItem groupDefault;
    private CustomNotificationItem incomingCallDefault;
    
	/**
	 * Picks the default item for the type, then joins the resource prefix, the app package name, a
	 * File.separator and the res value of that item's system audio metadata into one URI. Only the
	 * default item is read, so the user's selected ringtone does not affect the result.
	 */
	public Uri getDefaultRingtoneUri(int type) {
        CustomNotificationItem item = null;
        switch (type) {
        case oneToOneRingtoneType:
                item = oneToOneDefault;
            break;
        case groupRingtoneType:
            item = groupDefault;
            break;
        case incomingCallRingtoneType:
            item = incomingCallDefault;
            break;
        default:
            break;
        }
        return Uri.parse(Resources.RESOURCE_URI_PREFIX + DTApplication.getInstance().getPackageName() + File.separator + item.audioResourceForNotification.mSystemAudioMetaData.res);
    }
	
	public CustomNotificationItem getGroupRingtoneSelected() {
        return groupRingtoneSelected;
    }

    public CustomNotificationItem getIncomingCallRingtoneSelected() {
        return incomingCallRingtoneSelected;
    }

    public String getLocalPassword() {
		return localPassword;
	}

	public CustomNotificationItem getOneToOneRingtoneSelected() {
        return oneToOneRingtoneSelected;
    }

	public int getPasswordWrongTimes() {
		return passwordWrongTimes;
	}
	
	public long getPasswordWrongTimmerRemainingTime() {
		return PasswordWrongTimmerRemainingTime;
	}

	public String getPushToken() {
		return pushToken;
	}

	public String getPushType() {
		return pushType;
	}
	
	/**
	 * Returns the shared default object itself rather than a copy. A caller that edits it changes
	 * what later calls and getDefaultRingtoneUri see. Types other than 1 to 3 fall past the switch
	 * and give null.
	 */
	public CustomNotificationItem get_default(int type) {
	    switch(type)
        {
            case oneToOneRingtoneType:
                return oneToOneDefault;
            case groupRingtoneType:
                return groupDefault;
            case incomingCallRingtoneType:
                return incomingCallDefault;
        }
        return null;
	}

    public boolean isGroupAlertInAppSound() {
		return groupAlertInAppSound;
	}

	public boolean isGroupAlertNotification() {
		return groupAlertNotification;
	}

	public boolean isGroupAlertSound() {
		return groupAlertSound;
	}

	public boolean isHideActivityPromotions() {
		return mHideActivityPromotions;
	}

	public boolean isIncomingCallRingtone() {
		return incomingCallRingtone;
	}

	public boolean isMoreWalkieTalkieMode() {
		return moreWalkieTalkieMode;
	}

	public boolean isOneAlertInAppSound() {
		return oneAlertInAppSound;
	}

	public boolean isOneAlertNotification() {
		return oneAlertNotification;
	}

	public boolean isOneAlertSound() {
		return oneAlertSound;
	}

	public boolean isProtectionOpen() {
		return isProtectionOpen;
	}

	public boolean isPushChoosed() {
		return isPushChoosed;
	}

	public boolean isRegisterPushTokenSuccessful() {
		return registerPushTokenSuccessful;
	}

	public boolean isShowMessagePreview() {
		return mBShowMessagePreview;
	}
	
	/**
	 * Overwrites any earlier count for the account; num is boxed and stored as given, with no
	 * range check.
	 */
	public void putActivateWrongTimesByAccount(String str,int num){
        activateWrongTimesMap.put(str, Integer.valueOf(num));
    }
	public void setGroupAlertInAppSound(boolean groupAlertInAppSound) {
		this.groupAlertInAppSound = groupAlertInAppSound;
	}

	public void setGroupAlertNotification(boolean groupAlertNotification) {
		this.groupAlertNotification = groupAlertNotification;
	}
	
	/**
	 * Compares the argument with the stored flag but leaves the flag unchanged, so it must run
	 * before setGroupAlertNotification for a change to be detected. When the value is the same,
	 * UnreadMgr is not called. True converts un-alerted unread entries to alerted, and false does
	 * the reverse.
	 */
	public void setGroupAlertNotificationEx(boolean groupAlertNotification){
		if (this.groupAlertNotification != groupAlertNotification) {
			if (groupAlertNotification)
				UnreadMgr.getInstance().convertUnAlertToAlert();
			else
				UnreadMgr.getInstance().convertAlertToUnalert();
		}
	}

	public void setGroupAlertSound(boolean groupAlertSound) {
		this.groupAlertSound = groupAlertSound;
	}

    /**
     * Replaces only the audio resource of the existing selection item; the enable flags set in the
     * constructor stay as they were.
     */
    public void setGroupRingtoneSelected(
            AudioResourceForNotification groupAudioResourceForNotification) {
        this.groupRingtoneSelected.audioResourceForNotification = groupAudioResourceForNotification;
    }

	public void setHideActivityPromotions(boolean hideActivityPromotions) {
		this.mHideActivityPromotions = hideActivityPromotions;
	}

	public void setIncomingCallRingtone(boolean incomingCallRingtone) {
		this.incomingCallRingtone = incomingCallRingtone;
	}
    
    public void setIncomingCallRingtoneSelected(
            AudioResourceForNotification incomingCallAudioResourceForNotification) {
        this.incomingCallRingtoneSelected.audioResourceForNotification = incomingCallAudioResourceForNotification;
    }

    public void setLocalPassword(String localPassword) {
		this.localPassword = localPassword;
	}

	public void setMoreWalkieTalkieMode(boolean moreWalkieTalkieMode) {
		this.moreWalkieTalkieMode = moreWalkieTalkieMode;
	}

	public void setOneAlertInAppSound(boolean oneAlertInAppSound) {
		this.oneAlertInAppSound = oneAlertInAppSound;
	}

	public void setOneAlertNotification(boolean oneAlertNotification) {
		this.oneAlertNotification = oneAlertNotification;
	}
	
	/**
	 * Works like the group variant and calls the same UnreadMgr conversions. It must also run
	 * before setOneAlertNotification, because it reads the stored flag to detect a change.
	 */
	public void setOneAlertNotificationEx(boolean oneAlertNotification){
		if (this.oneAlertNotification != oneAlertNotification) {
			if (oneAlertNotification)
				UnreadMgr.getInstance().convertUnAlertToAlert();
			else
				UnreadMgr.getInstance().convertAlertToUnalert();
		}
	}

	public void setOneAlertSound(boolean oneAlertSound) {
		this.oneAlertSound = oneAlertSound;
	}

    public void setOneToOneRingtoneSelected(
            AudioResourceForNotification oneToOneAudioResourceForNotification) {
        this.oneToOneRingtoneSelected.audioResourceForNotification = oneToOneAudioResourceForNotification;
    }

	public void setPasswordWrongTimes(int passwordWrongTimes) {
		this.passwordWrongTimes = passwordWrongTimes;
	}

	public void setPasswordWrongTimmerRemainingTime(
			long passwordWrongTimmerRemainingTime) {
		PasswordWrongTimmerRemainingTime = passwordWrongTimmerRemainingTime;
	}
	public void setProtectionOpen(boolean isProtectionOpen) {
		this.isProtectionOpen = isProtectionOpen;
	}

	public void setPushChoosed(boolean isPushChoosed) {
		this.isPushChoosed = isPushChoosed;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public void setRegisterPushTokenSuccessful(boolean registerPushTokenSuccessful) {
		this.registerPushTokenSuccessful = registerPushTokenSuccessful;
	}
	public void setShowMessagePreview(boolean bShow) {
		this.mBShowMessagePreview = bShow;
	}
	
	/**
	 * Example: if the server flag is true and the local flag is false, the local flag is set to
	 * true and saved. Because both flags are then no longer false, the current
	 * mHideActivityPromotions value is returned as is. If both flags are false, the field is
	 * forced to false and false is returned. This method never sets the field to true; only
	 * setHideActivityPromotions does.
	 */
	public boolean shouldBlockPromotionAd() {
		boolean isAdFreeByServerTime = SharedPreferenceUtilVariousStatus.isADFree();
		boolean isAdFreeLocal = SharedPreferenceUtilVariousStatus.isAdFreeLocal();
		TZLog.i("DTMoreLocalInfo", "isAdFreeByServerTime = " + isAdFreeByServerTime + ", isAdFreeLocal = " + isAdFreeLocal);
		if (isAdFreeByServerTime && !isAdFreeLocal) {
			isAdFreeLocal = true;
			SharedPreferenceUtilVariousStatus.setAdFreeLocal(isAdFreeLocal);
		}
		if (!isAdFreeByServerTime && !isAdFreeLocal) {
			mHideActivityPromotions = false;
		}
		return mHideActivityPromotions;
	}
    /**
     * Fills the three selection items and the three defaults with matching values for each type.
     * One-to-one and group both use system ringtone position 15. Group differs from one-to-one
     * only by zeroed sound flags and isGroup set to 1. Incoming call uses position 0 and enables
     * only the custom flag. Each selection and its default are separate objects, so the setters
     * change a selection without touching its default.
     */
    private DTMoreLocalInfo() {
        oneToOneRingtoneSelected.isCustomNoticationEnable = 0;
        oneToOneRingtoneSelected.isOfflineNotifyEnable = 1;
        oneToOneRingtoneSelected.isOfflineNotifySoundEnable = 1;
        oneToOneRingtoneSelected.isOnlineNotifySoundEnable = 1;
        oneToOneRingtoneSelected.isGroup = 0;
        oneToOneRingtoneSelected.isInit = 1;
        oneToOneRingtoneSelected.audioResourceForNotification = MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(15);

        groupRingtoneSelected = new CustomNotificationItem();
        groupRingtoneSelected.isCustomNoticationEnable = 0;
        groupRingtoneSelected.isOfflineNotifyEnable = 1;
        groupRingtoneSelected.isOfflineNotifySoundEnable = 0;
        groupRingtoneSelected.isOnlineNotifySoundEnable = 0;
        groupRingtoneSelected.isGroup = 1;
        groupRingtoneSelected.isInit = 1;
        groupRingtoneSelected.audioResourceForNotification = MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(15);

        incomingCallRingtoneSelected = new CustomNotificationItem();
        incomingCallRingtoneSelected.isCustomNoticationEnable = 1;
        incomingCallRingtoneSelected.isOfflineNotifyEnable = 0;
        incomingCallRingtoneSelected.isOfflineNotifySoundEnable = 0;
        incomingCallRingtoneSelected.isOnlineNotifySoundEnable = 0;
        incomingCallRingtoneSelected.isGroup = 0;
        incomingCallRingtoneSelected.isInit = 1;
        incomingCallRingtoneSelected.audioResourceForNotification = MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(0);
        
        oneToOneDefault = new CustomNotificationItem();
        oneToOneDefault.isCustomNoticationEnable = 0;
        oneToOneDefault.isOfflineNotifyEnable = 1;
        oneToOneDefault.isOfflineNotifySoundEnable = 1;
        oneToOneDefault.isOnlineNotifySoundEnable = 1;
        oneToOneDefault.isGroup = 0;
        oneToOneDefault.isInit = 1;
        oneToOneDefault.audioResourceForNotification = MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(15);

        groupDefault = new CustomNotificationItem();
        groupDefault.isCustomNoticationEnable = 0;
        groupDefault.isOfflineNotifyEnable = 1;
        groupDefault.isOfflineNotifySoundEnable = 0;
        groupDefault.isOnlineNotifySoundEnable = 0;
        groupDefault.isGroup = 1;
        groupDefault.isInit = 1;
        groupDefault.audioResourceForNotification = MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(15);

        incomingCallDefault = new CustomNotificationItem();
        incomingCallDefault.isCustomNoticationEnable = 1;
        incomingCallDefault.isOfflineNotifyEnable = 0;
        incomingCallDefault.isOfflineNotifySoundEnable = 0;
        incomingCallDefault.isOnlineNotifySoundEnable = 0;
        incomingCallDefault.isGroup = 0;
        incomingCallDefault.isInit = 1;
        incomingCallDefault.audioResourceForNotification = MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(0);
        
      }
	
	/**
	 * The nested static holder class is initialized, and INSTANCE built, only when getInstance
	 * first touches it. Declaring it abstract stops the holder itself from being instantiated.
	 */
	public abstract static class DtMoreInfoHolder {
		private static final DTMoreLocalInfo INSTANCE = new DTMoreLocalInfo();

		public static DTMoreLocalInfo getInstance() {
			return INSTANCE;
		}
	}



}
