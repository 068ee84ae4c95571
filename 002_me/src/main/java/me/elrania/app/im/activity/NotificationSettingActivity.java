/*
 * Shows and edits notification settings for one-to-one messages, group messages, incoming calls,
 * message previews and activity promotions, keeping each toggle in step with the values held by
 * DTMoreLocalInfo. initView binds the views and registers this activity as listener before it
 * loads the stored values, so a load that changes a toggle runs the same handler as a user tap.
 * Each handler writes the new value to DTMoreLocalInfo and shows or hides the dependent rows, and
 * onCheckedChanged then saves through SharedPreferenceUtilMoreSettings. onResume refreshes the
 * ringtone names, and tapping a ringtone row asks for audio-read permission before opening
 * ChooseRingtoneActivity with a type code.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.notification.AudioResourceForNotification;
import me.elrania.app.im.notification.MoreNotificationRingtoneMgr;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.ToolsForToggleButton;
import me.elrania.app.permission.PermissionHelper;

import me.elrania.app.im.tracker.EventTracker;

public class NotificationSettingActivity extends DTActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	/**
	 * Screen name reported to EventTracker in onCreate.
	 */
	private static final String screenTag = "NotificationSettingActivity";
	private ToggleButton tbAlertNotification;	
	private ToggleButton tbAlertSound;
	private TextView tvSmsRing;
	private TextView tvGroupRing;
	private TextView tvIncomingRing;
	
	/**
	 * Group ringtone row, hidden while group sound is off; clicks open the ringtone chooser with
	 * type 2.
	 */
	private RelativeLayout mGroupAlertRingtoneLayout;
	/**
	 * Hidden whenever one-to-one notifications are off and shown again when they are turned on.
	 */
	private LinearLayout mOneAlertSoundLayout;
	/**
	 * Hidden whenever group notifications are off and shown again when they are turned on.
	 */
	private LinearLayout mGroupAlertSoundLayout;
	/**
	 * One-to-one ringtone row, hidden while one-to-one sound is off; clicks open the ringtone
	 * chooser with type 1.
	 */
	private RelativeLayout mOneAlertRingtoneLayout;
	
	private ToggleButton tbGroupAlertNotification;
	private ToggleButton tbGroupAlertSound;
	private ToggleButton tbIncomingRing;
	
	private ToggleButton mHideActivityPromotions;
	
	
	private ToggleButton mShowMessagePreviewTB;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_notification_detail);
		EventTracker.getInstance().trackScreen(screenTag);
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, so a ringtone picked in ChooseRingtoneActivity
		// appears here when the user comes back.
		updateView();
	}
	
	private void initView()
	{		
		View backView = findViewById(R.id.more_notification_back);		
		mHideActivityPromotions = (ToggleButton) findViewById(R.id.more_notification_show_activity_promotions_togglebutton);
		mShowMessagePreviewTB = (ToggleButton) findViewById(R.id.more_notification_show_message_preview_togglebutton);
		
		tbAlertNotification = (ToggleButton) findViewById(R.id.more_notification_one_alert_notification);
		tbAlertSound = (ToggleButton) findViewById(R.id.more_notification_one_alert_sound);
		tvSmsRing = (TextView) findViewById(R.id.tv_one_ringtone_name);
		mOneAlertRingtoneLayout = (RelativeLayout) findViewById(R.id.rl_one_ringtone);
		tbGroupAlertNotification = (ToggleButton) findViewById(R.id.more_notification_group_alert_notification);
		tbGroupAlertSound = (ToggleButton) findViewById(R.id.more_notification_group_alert_sound);
		tvGroupRing = (TextView) findViewById(R.id.tv_group_ringtone_name);
		mGroupAlertRingtoneLayout = (RelativeLayout) findViewById(R.id.rl_group_ringtone);
		tbIncomingRing = (ToggleButton) findViewById(R.id.tg_more_notification_phone_call_incoming_ringtone);
		tvIncomingRing = (TextView) findViewById(R.id.tv_incoming_call_ringtone_name);
		
		View rlIncomingRing = findViewById(R.id.rl_incoming_call_ringtone);
		
		mOneAlertSoundLayout = (LinearLayout) findViewById(R.id.one_alert_sound_ll);
		mGroupAlertSoundLayout = (LinearLayout) findViewById(R.id.group_alert_sound_ll);
		
		backView.setOnClickListener(this);
		mOneAlertRingtoneLayout.setOnClickListener(this);
		mGroupAlertRingtoneLayout.setOnClickListener(this);
		rlIncomingRing.setOnClickListener(this);
		
		
		mHideActivityPromotions.setOnCheckedChangeListener(this);
		mShowMessagePreviewTB.setOnCheckedChangeListener(this);
		
		// Listeners are set before the stored values are loaded below, so each setChecked that
		// changes a button's state fires onCheckedChanged, which reruns the handler, updates
		// visibility and saves the settings.
		tbAlertNotification.setOnCheckedChangeListener(this);
		tbAlertSound.setOnCheckedChangeListener(this);
		tbGroupAlertNotification.setOnCheckedChangeListener(this);
		tbGroupAlertSound.setOnCheckedChangeListener(this);
		tbIncomingRing.setOnCheckedChangeListener(this);
		
		mShowMessagePreviewTB.setChecked(DTMoreLocalInfo.getInstance().isShowMessagePreview());
		
		
		tbAlertNotification.setChecked(DTMoreLocalInfo.getInstance().isOneAlertNotification());
		// When the stored value matches the button's current state no callback runs, so the off
		// case hides the dependent row here directly; an on value that changes the button goes
		// through the handler, which makes the row visible.
		if (!tbAlertNotification.isChecked()) {
			mOneAlertSoundLayout.setVisibility(View.GONE);
		}
		tbAlertSound.setChecked(DTMoreLocalInfo.getInstance().isOneAlertSound());
		if(!tbAlertSound.isChecked()) {
			mOneAlertRingtoneLayout.setVisibility(View.GONE);
		}
		tbGroupAlertNotification.setChecked(DTMoreLocalInfo.getInstance().isGroupAlertNotification());
		if(!tbGroupAlertNotification.isChecked()) {
			mGroupAlertSoundLayout.setVisibility(View.GONE);
		}
		tbGroupAlertSound.setChecked(DTMoreLocalInfo.getInstance().isGroupAlertSound());
		if (!tbGroupAlertSound.isChecked()) {
			mGroupAlertRingtoneLayout.setVisibility(View.GONE);
		}
		tbIncomingRing.setChecked(DTMoreLocalInfo.getInstance().isIncomingCallRingtone());
		
		
		// Padding is applied from the stored values directly, which covers toggles whose state did
		// not change above and so got no callback.
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbAlertNotification, 
				DTMoreLocalInfo.getInstance().isOneAlertNotification());
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbAlertSound, 
				DTMoreLocalInfo.getInstance().isOneAlertSound());
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbGroupAlertNotification, 
				DTMoreLocalInfo.getInstance().isGroupAlertNotification());
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbGroupAlertSound, 
				DTMoreLocalInfo.getInstance().isGroupAlertSound());
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbIncomingRing, 
				DTMoreLocalInfo.getInstance().isIncomingCallRingtone());
		
		// Runs after the promotions listener is registered, so a state change made here is also
		// written back through onCheckedChanged.
		setHideActivityPromotionsSwitch();
	}
	
	
	private void onAlertInAppCheck(boolean isChecked){//update is inapp and is in app notification 
		DTMoreLocalInfo.getInstance().setOneAlertInAppSound(isChecked);
		if(isChecked && !DTMoreLocalInfo.getInstance().isOneAlertNotification()){
			DTMoreLocalInfo.getInstance().setOneAlertNotificationEx(true);
			DTMoreLocalInfo.getInstance().setOneAlertNotification(true);
			tbAlertNotification.setChecked(true);
		}	
	}
	
	/**
	 * The Ex and the plain setter always get the same value, here and wherever one-to-one
	 * notifications are switched on.
	 */
	private void onAlertNotificationCheck(boolean isChecked){		
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbAlertNotification, 
				isChecked);
		
		DTMoreLocalInfo.getInstance().setOneAlertNotificationEx(isChecked);
		DTMoreLocalInfo.getInstance().setOneAlertNotification(isChecked);
		
		if (isChecked == false) {
			// Sound is cleared only when the in-app sound flag is set; unchecking tbAlertSound, if
			// it was checked, fires onAlertSoundCheck(false), which also hides the ringtone row.
			if (DTMoreLocalInfo.getInstance().isOneAlertInAppSound()) {
				DTMoreLocalInfo.getInstance().setOneAlertSound(false);
				tbAlertSound.setChecked(false);
			}	
			mOneAlertSoundLayout.setVisibility(View.GONE);
		} else {
			mOneAlertSoundLayout.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void onAlertSoundCheck(boolean isChecked){
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbAlertSound, 
				isChecked);
		
		DTMoreLocalInfo.getInstance().setOneAlertSound(isChecked);
			
		if (isChecked == true) {
			// Keeps the rule that sound on implies notifications on: checking tbAlertNotification
			// fires onAlertNotificationCheck(true), which stores the flag again and shows the
			// sound row.
			if (!DTMoreLocalInfo.getInstance().isOneAlertNotification()) {
				DTMoreLocalInfo.getInstance().setOneAlertNotificationEx(true);
				DTMoreLocalInfo.getInstance().setOneAlertNotification(true);
				tbAlertNotification.setChecked(true);
			}
			mOneAlertRingtoneLayout.setVisibility(View.VISIBLE);
		} else {
			mOneAlertRingtoneLayout.setVisibility(View.GONE);
		}
		
	}
	
	private void onGroupAlertInAppCheck(boolean isChecked){
		DTMoreLocalInfo.getInstance().setGroupAlertInAppSound(isChecked);
		if(isChecked && !DTMoreLocalInfo.getInstance().isGroupAlertNotification()){
			DTMoreLocalInfo.getInstance().setGroupAlertNotificationEx(true);
			DTMoreLocalInfo.getInstance().setGroupAlertNotification(true);
			tbGroupAlertNotification.setChecked(true);
		}
		
	}
	
	private void onGroupAlertNotificationCheck(boolean isChecked){
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbGroupAlertNotification, 
				isChecked);
		// Unlike the one-to-one case, turning group notifications off always clears group sound;
		// unchecking tbGroupAlertSound fires onGroupAlertSoundCheck(false), which hides the
		// ringtone row.
		if (isChecked == false) {
			DTMoreLocalInfo.getInstance().setGroupAlertNotificationEx(isChecked);
			DTMoreLocalInfo.getInstance().setGroupAlertNotification(isChecked);
			DTMoreLocalInfo.getInstance().setGroupAlertSound(false);
			tbGroupAlertSound.setChecked(false);
			mGroupAlertSoundLayout.setVisibility(View.GONE);
		} else {
			mGroupAlertSoundLayout.setVisibility(View.VISIBLE);
			DTMoreLocalInfo.getInstance().setGroupAlertNotificationEx(isChecked);
			DTMoreLocalInfo.getInstance().setGroupAlertNotification(isChecked);
		}
	}
	
	private void onGroupAlertSoundCheck(boolean isChecked){
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbGroupAlertSound, 
				isChecked);
		if (isChecked == true) {
			// Sound on forces group notifications on; checking tbGroupAlertNotification runs
			// onGroupAlertNotificationCheck(true) and its own save before this method stores the
			// sound flag below.
			if (!DTMoreLocalInfo.getInstance().isGroupAlertNotification()) {
				DTMoreLocalInfo.getInstance().setGroupAlertNotificationEx(true);
				DTMoreLocalInfo.getInstance().setGroupAlertNotification(true);
				tbGroupAlertNotification.setChecked(true);
			}
			mGroupAlertRingtoneLayout.setVisibility(View.VISIBLE);
		} else {
			mGroupAlertRingtoneLayout.setVisibility(View.GONE);
		}		
		
		// Stored after the cascade above, so the save inside that nested callback does not yet
		// include it; the save in the outer onCheckedChanged does.
		DTMoreLocalInfo.getInstance().setGroupAlertSound(isChecked);
		
	}
	
	private void onIncomingRingtoneCheck(boolean isChecked){ 
		ToolsForToggleButton.SetToggleButtonPadding(getResources(), tbIncomingRing, 
				isChecked);
		tbIncomingRing.setChecked(isChecked);
		DTMoreLocalInfo.getInstance().setIncomingCallRingtone(isChecked);
	}
	
	private void onShowMessagePreviewCheck(boolean isChecked) {
		mShowMessagePreviewTB.setChecked(isChecked);
		DTMoreLocalInfo.getInstance().setShowMessagePreview(isChecked);
		
	}

	/**
	 * The promotions switch is usable only when isADFree is true; it then shows the stored hide
	 * flag and the ad-free status is also recorded locally. Otherwise the switch is forced off
	 * before being disabled.
	 */
	private void setHideActivityPromotionsSwitch()
	{
		if (SharedPreferenceUtilVariousStatus.isADFree()) 
		{
			SharedPreferenceUtilVariousStatus.setAdFreeLocal(true);
			mHideActivityPromotions.setEnabled(true);
			mHideActivityPromotions.setChecked(DTMoreLocalInfo.getInstance().isHideActivityPromotions());
		} else 
		{
			mHideActivityPromotions.setChecked(false);
			mHideActivityPromotions.setEnabled(false);	
		}
	}

	
	
	/**
	 * For each of the three ringtone kinds, a custom music or custom ringtone choice shows the
	 * name from its custom metadata, and any other type shows the system ringtone name looked up
	 * by its position.
	 */
	private void updateView()
	{
		if (DTMoreLocalInfo.getInstance().getOneToOneRingtoneSelected().audioResourceForNotification.mAudioResourcesType == 
				AudioResourceForNotification.AudioResourcesType.CustomMusic ||
				DTMoreLocalInfo.getInstance().getOneToOneRingtoneSelected().audioResourceForNotification.mAudioResourcesType == 
				AudioResourceForNotification.AudioResourcesType.CustomRingtone) {
			tvSmsRing.setText(DTMoreLocalInfo.getInstance().getOneToOneRingtoneSelected().audioResourceForNotification.mCustomAudioMetaData.name);
		} else {
			tvSmsRing.setText(MoreNotificationRingtoneMgr.getSystemRingtoneNameByPosition(
					DTMoreLocalInfo.getInstance().getOneToOneRingtoneSelected().audioResourceForNotification.mSystemAudioMetaData.position));
		}
		
		if (DTMoreLocalInfo.getInstance().getGroupRingtoneSelected().audioResourceForNotification.mAudioResourcesType == 
				AudioResourceForNotification.AudioResourcesType.CustomMusic ||
				DTMoreLocalInfo.getInstance().getGroupRingtoneSelected().audioResourceForNotification.mAudioResourcesType == 
				AudioResourceForNotification.AudioResourcesType.CustomRingtone) {
			tvGroupRing.setText(DTMoreLocalInfo.getInstance().getGroupRingtoneSelected().audioResourceForNotification.mCustomAudioMetaData.name);
		} else {
			tvGroupRing.setText(MoreNotificationRingtoneMgr.getSystemRingtoneNameByPosition(
					DTMoreLocalInfo.getInstance().getGroupRingtoneSelected().audioResourceForNotification.mSystemAudioMetaData.position));
		}
		
		if (DTMoreLocalInfo.getInstance().getIncomingCallRingtoneSelected().audioResourceForNotification.mAudioResourcesType == 
				AudioResourceForNotification.AudioResourcesType.CustomMusic ||
				DTMoreLocalInfo.getInstance().getIncomingCallRingtoneSelected().audioResourceForNotification.mAudioResourcesType == 
				AudioResourceForNotification.AudioResourcesType.CustomRingtone) {
			tvIncomingRing.setText(DTMoreLocalInfo.getInstance().getIncomingCallRingtoneSelected().audioResourceForNotification.mCustomAudioMetaData.name);
		} else {
			tvIncomingRing.setText(MoreNotificationRingtoneMgr.getSystemRingtoneNameByPosition(
					DTMoreLocalInfo.getInstance().getIncomingCallRingtoneSelected().audioResourceForNotification.mSystemAudioMetaData.position));
		}
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == R.id.more_notification_one_alert_notification) {
			onAlertNotificationCheck(isChecked);
		} else if (id == R.id.more_notification_one_alert_sound) {
			onAlertSoundCheck(isChecked);
		} else if (id == R.id.more_notification_group_alert_notification) {
			onGroupAlertNotificationCheck(isChecked);
		} else if (id == R.id.more_notification_group_alert_sound) {
			onGroupAlertSoundCheck(isChecked);
		} else if (id == R.id.tg_more_notification_phone_call_incoming_ringtone) {
			onIncomingRingtoneCheck(isChecked);
		} else if (id == R.id.more_notification_show_message_preview_togglebutton) {
			onShowMessagePreviewCheck(isChecked);
		} else if (id == R.id.more_notification_show_activity_promotions_togglebutton) {
			// The promotions switch saves only its own state and returns early, skipping the full
			// save below.
			DTMoreLocalInfo.getInstance().setHideActivityPromotions(isChecked);
			SharedPreferenceUtilMoreSettings.saveHideActivityPromotionsState(isChecked);
			return;
		}
		
		SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(this);
		SharedPreferenceUtilMoreSettings.saveRingtonePropties();
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.more_notification_back){
			finish();
		}else{
			gotoRingtoneSet(id);
		}
	}
	/**
	 * Picks READ_MEDIA_AUDIO or READ_EXTERNAL_STORAGE according to
	 * PermissionHelper.useMediaAudioPermission and requests it under the "msg_chat_set" key.
	 */
	private void gotoRingtoneSet(final int id)
	{
		String[] permissions;
		if (PermissionHelper.useMediaAudioPermission()) {
			permissions = new String[]{Manifest.permission.READ_MEDIA_AUDIO};
		} else {
			permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
		}
		// When runWithPermission returns false the method stops here; the success callback calls
		// this method again with the same id through gotoRingtoneSetFor.
		if(!runWithPermission("msg_chat_set", true, permissions, new PermissionHelper.PermissionCallback() {
			@Override
			public void onSuccess(PermissionHelper.PermissionResult permissionResult) {
				gotoRingtoneSetFor(NotificationSettingActivity.this,id);
			}

			@Override
			public void onFail(PermissionHelper.PermissionResult permissionResult, boolean hasSystemDisable) {

			}
		}))return;
		// RINGTONE_TYPE tells ChooseRingtoneActivity which ringtone to set: 1 for the one-to-one
		// row, 2 for the group row, 3 for the incoming call row.
		if(id == R.id.rl_one_ringtone)
		{
			Intent chooseRingtoneIntent = new Intent(this, ChooseRingtoneActivity.class);
			chooseRingtoneIntent.putExtra("RINGTONE_TYPE", 1);
			startActivity(chooseRingtoneIntent);
		}
		else if(id == R.id.rl_group_ringtone)
		{
			Intent chooseRingtoneIntent = new Intent(this, ChooseRingtoneActivity.class);
			chooseRingtoneIntent.putExtra("RINGTONE_TYPE", 2);
			startActivity(chooseRingtoneIntent);
		}
		else if(id == R.id.rl_incoming_call_ringtone)
		{
			Intent chooseRingtoneIntent = new Intent(this, ChooseRingtoneActivity.class);
			chooseRingtoneIntent.putExtra("RINGTONE_TYPE", 3);
			startActivity(chooseRingtoneIntent);
		}
	}

	/**
	 * Static entry point used by the anonymous permission callback to reach the private
	 * gotoRingtoneSet on the given activity.
	 */
	public static void gotoRingtoneSetFor(NotificationSettingActivity notificationSettingActivity, int id) {
		notificationSettingActivity.gotoRingtoneSet(id);
	}
}
