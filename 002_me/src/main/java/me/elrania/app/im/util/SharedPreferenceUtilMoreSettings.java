/*
 * Persists the More-screen settings, push registration state, local password counters, ringtone
 * choices and test switches in the SharedPreferences file named by SHAREPREFERENCE_LOCAL_SETTINGS,
 * and mirrors them to and from the DTMoreLocalInfo singleton. ReadLocalPropties and
 * readProptiesForRingtone copy stored values into the singleton, and the save methods copy the
 * singleton's current values back out. Readers go through checkPreferencesNotNull and writers
 * through checkEditorNotNull, which lazily obtain the preferences and one shared editor. The
 * methods that use localInfo return early, or return a fixed value, when the preferences cannot be
 * obtained. The hide-promotion state and its companion flag go through SPUtils key-value calls
 * instead of localInfo.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.notification.AudioResourceForNotification;
import me.elrania.app.im.notification.MoreNotificationRingtoneMgr;

public class SharedPreferenceUtilMoreSettings {
	
	/** 以下为more界面设置项的存储操作 */
	private static final String showMessagePreview = "showMesssagePreview";
	private static final String oneAlertNotification = "oneAlertNotification";
	private static final String oneAlertSound = "oneAlertSound";
	private static final String oneAlertInAppSound = "oneAlertInAppSound";
	private static final String groupAlertNotification = "groupAlertNotification";
	private static final String groupAlertSound = "groupAlertSound";
	private static final String groupAlertInAppSound = "groupAlertInAppSound";
	private static final String isWalkieTalkieMode = "walkieTalkieMode";
	/**
	 * Name of the preferences file, and also the key under which saveHideActivityPromotionsState
	 * and isHideActivityPromotions store and read the hide flag through SPUtils.
	 */
	public static final String SHAREPREFERENCE_LOCAL_SETTINGS = "local_more_settings";
	private static final String HAS_SET_ACTIVITY_PROMOTION_STATE = "has_set_ad_promotion_switch";
	private static final String PushToken = "PushToken";
	private static final String Pushtype = "Pushtype";
	private static final String isRegeditSucceed = "isRegeditSucceed";
	private static final String PUSH_CHOOSED = "pushChoosed";
	private static final String incomingCallRingtone = "incomingCallRingtone";
	private static final String oneToOneRingtoneSelectedPath = "oneToOneRingtoneSelectedPath";
	private static final String groupRingtoneSelectedPath = "groupRingtoneSelectedPath";
    private static final String incomingCallRingtoneSelectedPath = "incomingCallRingtoneSelectedPath";
    /**
     * Each ringtone slot has an int key and a path key: the int holds a system ringtone position,
     * or -1 when the choice is a custom file whose path is kept in the matching SelectedPath key.
     */
    private static final String oneToOneRingtoneSelected = "oneToOneRingtoneSelected";
	private static final String groupRingtoneSelected = "groupRingtoneSelected";
    private static final String incomingCallRingtoneSelected = "incomingCallRingtoneSelected";
	
	private static final String tag ="SharedPreferenceUtilMore";
	
	/**
	 * Obtained when the class loads; if that yields null, checkPreferencesNotNull retries later
	 * once DTApplication has an instance.
	 */
	private static SharedPreferences localInfo = SPUtils.getSharedPreferences(SHAREPREFERENCE_LOCAL_SETTINGS);
	/**
	 * One editor shared by every writer and created on first use; puts made by one method stay
	 * pending until some apply call commits them.
	 */
	private static SharedPreferences.Editor editor;
	
	
	/**
	 * Keys for the local password, whether protection is on, the count of wrong entries and the
	 * remaining time of the wrong-password timer.
	 */
	private static final String localPassword = "localPassword";
	private static final String protection = "protection";
	private static final String passwordWrongTimes = "passwordWrongTimes";
	private static final String passwordWrongTimerRemainingTime = "passwordWrongTimerRemainingTime";
	
	/**
	 * Copies the stored settings into DTMoreLocalInfo, using each getter's default when a key is
	 * absent; for example, on a fresh install message preview is on, group in-app sound is off,
	 * and push token and type are the string "null".
	 */
	public static void ReadLocalPropties(){
		if(!checkPreferencesNotNull()){
			return;
		}
		// Read through SPUtils rather than localInfo, so this value does not come from the same
		// preferences object checked above.
		DTMoreLocalInfo.getInstance().setHideActivityPromotions(isHideActivityPromotions());
        DTMoreLocalInfo.getInstance().setShowMessagePreview(localInfo.getBoolean(showMessagePreview, true));
		DTMoreLocalInfo.getInstance().setOneAlertInAppSound(localInfo.getBoolean(oneAlertInAppSound, true));
		DTMoreLocalInfo.getInstance().setOneAlertNotification(localInfo.getBoolean(oneAlertNotification, true));
		DTMoreLocalInfo.getInstance().setOneAlertSound(localInfo.getBoolean(oneAlertSound, true));
		DTMoreLocalInfo.getInstance().setGroupAlertInAppSound(localInfo.getBoolean(groupAlertInAppSound, false));
		DTMoreLocalInfo.getInstance().setGroupAlertNotification(localInfo.getBoolean(groupAlertNotification, true));
		DTMoreLocalInfo.getInstance().setGroupAlertSound(localInfo.getBoolean(groupAlertSound, true));

		DTMoreLocalInfo.getInstance().setMoreWalkieTalkieMode(localInfo.getBoolean(isWalkieTalkieMode, false));
		DTMoreLocalInfo.getInstance().setPushToken(localInfo.getString(PushToken, "null"));
		DTMoreLocalInfo.getInstance().setPushType(localInfo.getString(Pushtype, "null"));
		DTMoreLocalInfo.getInstance().setRegisterPushTokenSuccessful(localInfo.getBoolean(isRegeditSucceed, false));
		DTMoreLocalInfo.getInstance().setPushChoosed(localInfo.getBoolean(PUSH_CHOOSED, false));
		DTMoreLocalInfo.getInstance().setIncomingCallRingtone(localInfo.getBoolean(incomingCallRingtone, true));

		// A missing password reaches the singleton as null, not as an empty string.
		DTMoreLocalInfo.getInstance().setLocalPassword(localInfo.getString(localPassword, null));
		DTMoreLocalInfo.getInstance().setProtectionOpen(localInfo.getBoolean(protection, false));
		DTMoreLocalInfo.getInstance().setPasswordWrongTimes(localInfo.getInt(passwordWrongTimes, 0));
		DTMoreLocalInfo.getInstance().setPasswordWrongTimmerRemainingTime(localInfo.getLong(passwordWrongTimerRemainingTime, 0));
	}
	
	/**
	 * Writes the singleton's values back in one batch; pushChoosed is not part of this batch and
	 * is written by savePushChoosed instead.
	 */
	public static void SaveLocalProptiesForMore(Context context){
		if(!checkEditorNotNull()){
			return;
		}

        editor.putBoolean(showMessagePreview, DTMoreLocalInfo.getInstance().isShowMessagePreview());
        editor.putBoolean(oneAlertNotification, DTMoreLocalInfo.getInstance().isOneAlertNotification());
        editor.putBoolean(oneAlertSound, DTMoreLocalInfo.getInstance().isOneAlertSound());
        editor.putBoolean(oneAlertInAppSound, DTMoreLocalInfo.getInstance().isOneAlertInAppSound());
        editor.putBoolean(groupAlertSound, DTMoreLocalInfo.getInstance().isGroupAlertSound());
        editor.putBoolean(groupAlertNotification, DTMoreLocalInfo.getInstance().isGroupAlertNotification());
        editor.putBoolean(groupAlertInAppSound, DTMoreLocalInfo.getInstance().isGroupAlertInAppSound());
        editor.putBoolean(isWalkieTalkieMode, DTMoreLocalInfo.getInstance().isMoreWalkieTalkieMode());
        editor.putString(Pushtype, DTMoreLocalInfo.getInstance().getPushType());
        editor.putString(PushToken, DTMoreLocalInfo.getInstance().getPushToken());
        editor.putBoolean(isRegeditSucceed, DTMoreLocalInfo.getInstance().isRegisterPushTokenSuccessful());
        editor.putBoolean(incomingCallRingtone, DTMoreLocalInfo.getInstance().isIncomingCallRingtone());

        editor.putString(localPassword, DTMoreLocalInfo.getInstance().getLocalPassword());
        editor.putBoolean(protection, DTMoreLocalInfo.getInstance().isProtectionOpen());
        editor.putInt(passwordWrongTimes, DTMoreLocalInfo.getInstance().getPasswordWrongTimes());
        editor.putLong(passwordWrongTimerRemainingTime, DTMoreLocalInfo.getInstance().getPasswordWrongTimmerRemainingTime());
        editor.apply();
	}
	
	/**
	 * Removes every key in this preferences file, including ringtone choices, password counters
	 * and test switches, then applies the change asynchronously.
	 */
	public static void ToDeactive(){
		if(!checkEditorNotNull()){
			return;
		}
		
		editor.clear().apply();
	}
	
	/**
	 * Returns true once the shared editor exists, creating it from localInfo on the first call;
	 * returns false only when the preferences themselves cannot be obtained.
	 */
	private static boolean checkEditorNotNull(){
		if(editor==null){
			if(!checkPreferencesNotNull()){
				return false;
			}
			editor = localInfo.edit();
		}
		return true;
	}
	
	/**
	 * Retries SPUtils only when DTApplication has an instance; returns false if there is none or
	 * if the retry still gives null.
	 */
	private static boolean checkPreferencesNotNull(){
		if(localInfo==null){
			if(DTApplication.getInstance() != null){
				localInfo = SPUtils.getSharedPreferences(SHAREPREFERENCE_LOCAL_SETTINGS);
				if(localInfo==null){
					return false;
				}
			}
			else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 用来设置是否强制开启log
	 * @param enable 是否强制打开log
	 */
	private static final String test_config_enable_log = "test_config_enable_log";
	/**
	 * Stores the switch at once with apply, which also commits any other edits still pending on
	 * the shared editor.
	 */
	public static void setForceEnableLog(boolean enable){
		if(!checkEditorNotNull()){
			return;
		}
		editor.putBoolean(test_config_enable_log, enable).apply();
	}
	
	/**
	 * When the preferences cannot be obtained this returns true, not the false that an unset
	 * switch reads as.
	 */
	public static boolean forceEnableLog(){
		if(!checkPreferencesNotNull()){
			return true;
		}
		return localInfo.getBoolean(test_config_enable_log, false);
	}
	
	private static final String test_config_enable_uae = "test_config_enable_uae";
	public static void setForceEnableUae(boolean enable){
		if(!checkEditorNotNull()){
			return;
		}
		editor.putBoolean(test_config_enable_uae, enable).apply();
	}
	
	/**
	 * Same fallback as forceEnableLog: true without preferences, false when the switch was never
	 * set.
	 */
	public static boolean forceEnableUae(){
		if(!checkPreferencesNotNull()){
			return true;
		}
		return localInfo.getBoolean(test_config_enable_uae, false);
	}
	
    /**
     * Tells whether saveHideActivityPromotionsState has ever recorded a choice; this is false
     * until it has.
     */
    public static boolean hasSetHideActivityPromotionState(){
    	return (Boolean)SPUtils.get(HAS_SET_ACTIVITY_PROMOTION_STATE, false);
    }
    
    /**
     * To save the hide activity promotions state
     * @param isHide
     */
    public static void saveHideActivityPromotionsState(boolean isHide){
    	SPUtils.put(SHAREPREFERENCE_LOCAL_SETTINGS, isHide);
    	setHasSetHideActivityPromotionState(true);
    }
    
    public static void setHasSetHideActivityPromotionState(boolean isSet) {
    	SPUtils.put(HAS_SET_ACTIVITY_PROMOTION_STATE, isSet);
	}
    
    /**
     * Reads the value written by saveHideActivityPromotionsState, which is false when never set;
     * ReadLocalPropties pushes it into the singleton.
     */
    public static boolean isHideActivityPromotions(){
    	return (Boolean)SPUtils.get(SHAREPREFERENCE_LOCAL_SETTINGS, false);
    }
    
    public static void savePushChoosed() {
    	if(!checkEditorNotNull()){
			return;
		}
    	
    	editor.putBoolean(PUSH_CHOOSED, DTMoreLocalInfo.getInstance().isPushChoosed()).apply();
	}
    
    /**
     * For each of the three slots, a custom music or custom ringtone choice saves its file path
     * with -1 as the position, and any other type saves its system position with an empty path.
     * For example, a system ringtone at position 3 saves 3 and "", which the read methods turn
     * back through getSystemRingtoneByPosition(3).
     */
    public static void saveRingtonePropties() {
    	if(!checkEditorNotNull()){
			return;
		}
		
		//save ringtone ref
    	AudioResourceForNotification selectedOneToOne = DTMoreLocalInfo.getInstance().getOneToOneRingtoneSelected().audioResourceForNotification;
		if(selectedOneToOne.mAudioResourcesType==AudioResourceForNotification.AudioResourcesType.CustomMusic || selectedOneToOne.mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomRingtone){
			editor.putString(oneToOneRingtoneSelectedPath, selectedOneToOne.mCustomAudioMetaData.path);
    		editor.putInt(oneToOneRingtoneSelected, -1);
		}else{
			editor.putInt(oneToOneRingtoneSelected, selectedOneToOne.mSystemAudioMetaData.position);
			editor.putString(oneToOneRingtoneSelectedPath, "");
		}
		
		AudioResourceForNotification selectedGroup = DTMoreLocalInfo.getInstance().getGroupRingtoneSelected().audioResourceForNotification;
		if(selectedGroup.mAudioResourcesType==AudioResourceForNotification.AudioResourcesType.CustomMusic || selectedGroup.mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomRingtone){
			editor.putString(groupRingtoneSelectedPath, selectedGroup.mCustomAudioMetaData.path);
    		editor.putInt(groupRingtoneSelected, -1);
		}else{
			editor.putInt(groupRingtoneSelected, selectedGroup.mSystemAudioMetaData.position);
			editor.putString(groupRingtoneSelectedPath, "");
		}
		
		AudioResourceForNotification selectIncomingCall = DTMoreLocalInfo.getInstance().getIncomingCallRingtoneSelected().audioResourceForNotification;
        if(selectIncomingCall.mAudioResourcesType==AudioResourceForNotification.AudioResourcesType.CustomMusic || selectIncomingCall.mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomRingtone){
            editor.putString(incomingCallRingtoneSelectedPath, selectIncomingCall.mCustomAudioMetaData.path);
            editor.putInt(incomingCallRingtoneSelected, -1);
        }else{
            editor.putInt(incomingCallRingtoneSelected, selectIncomingCall.mSystemAudioMetaData.position);
            editor.putString(incomingCallRingtoneSelectedPath, "");
        }

		editor.apply();
	}
    
    /**
     * Loads the one-to-one, group and incoming-call choices in that order; each loader checks the
     * preferences on its own.
     */
    public static void readProptiesForRingtone() {
    	readOneToOneRingtonePropties();
    	readGroupRingtonePropties();
        readIncomingCallRingtonePropties();
	}
    
    public static void readOneToOneRingtonePropties(){
		if(!checkPreferencesNotNull()){
			return;
		}
		
		// -1 is both the custom-file marker and the default when nothing was saved, so a fresh
		// install also takes this branch, with an empty path.
		if (localInfo.getInt(oneToOneRingtoneSelected, -1) == -1) {
			String selectedOneToOnePath = localInfo.getString(oneToOneRingtoneSelectedPath, "");
			AudioResourceForNotification audioResourceForNotification = MoreNotificationRingtoneMgr.queryAudioResourceAtSdcardByFilePath(DTApplication.getInstance(), selectedOneToOnePath);
			// When no audio resource is found for the stored path, the singleton's default for
			// slot 1 is used instead.
			if (audioResourceForNotification == null) 
				audioResourceForNotification = DTMoreLocalInfo.getInstance().get_default(1).audioResourceForNotification;
			DTMoreLocalInfo.getInstance().setOneToOneRingtoneSelected(audioResourceForNotification);
		}else {
			// The stored value is not -1 here, so the 0 default is never used and the saved
			// position is passed on.
			DTMoreLocalInfo.getInstance().setOneToOneRingtoneSelected(
			MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(localInfo.getInt(oneToOneRingtoneSelected, 0)));
		}
	}
    
 /**
  * Same logic as the one-to-one loader, using the group keys and falling back to default slot 2.
  */
 public static void readGroupRingtonePropties(){
    	
    	if(!checkPreferencesNotNull()){
 			return;
 		}
    	if (localInfo.getInt(groupRingtoneSelected, -1) == -1) {
			String selectedGroupPath = localInfo.getString(groupRingtoneSelectedPath, "");
			AudioResourceForNotification audioResourceForNotification = MoreNotificationRingtoneMgr.queryAudioResourceAtSdcardByFilePath(DTApplication.getInstance(), selectedGroupPath);
			if (audioResourceForNotification == null) 
				audioResourceForNotification = DTMoreLocalInfo.getInstance().get_default(2).audioResourceForNotification;
			DTMoreLocalInfo.getInstance().setGroupRingtoneSelected(audioResourceForNotification);
		}else {
			DTMoreLocalInfo.getInstance().setGroupRingtoneSelected(
			MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(localInfo.getInt(groupRingtoneSelected, 0)));
		}
 	}

 /**
  * Same logic again, using the incoming-call keys and falling back to default slot 3.
  */
 public static void readIncomingCallRingtonePropties(){

     if(!checkPreferencesNotNull()){
         return;
     }
     if (localInfo.getInt(incomingCallRingtoneSelected, -1) == -1) {
         String selectedOneToOnePath = localInfo.getString(incomingCallRingtoneSelectedPath, "");
         AudioResourceForNotification audioResourceForNotification = MoreNotificationRingtoneMgr.queryAudioResourceAtSdcardByFilePath(DTApplication.getInstance(), selectedOneToOnePath);
         if (audioResourceForNotification == null)
             audioResourceForNotification = DTMoreLocalInfo.getInstance().get_default(3).audioResourceForNotification;
         DTMoreLocalInfo.getInstance().setIncomingCallRingtoneSelected(audioResourceForNotification);
     }else {
         DTMoreLocalInfo.getInstance().setIncomingCallRingtoneSelected(
                 MoreNotificationRingtoneMgr.getSystemRingtoneByPosition(localInfo.getInt(incomingCallRingtoneSelected, 0)));
     }
 }

	/**
	 * Persists only the wrong-password count and the timer's remaining time, so these can be saved
	 * without rewriting the other settings.
	 */
	public static void SavePasswordWrongTimeInfo(Context context) {
		if(!checkEditorNotNull()){
			return;
		}
		editor.putInt(passwordWrongTimes, DTMoreLocalInfo.getInstance().getPasswordWrongTimes());
        editor.putLong(passwordWrongTimerRemainingTime, DTMoreLocalInfo.getInstance().getPasswordWrongTimmerRemainingTime());
        editor.apply();
		
	}
	
}
