/*
 * Shows and edits notification settings: a message-preview switch, notification, sound and in-app
 * switches for one-to-one chats and for group chats, an incoming-call ringtone switch, and three
 * rows that open ChooseRingtoneActivity. initViews loads every toggle from
 * NotificationPrefManager. onCheckedChanged sends each toggle change to its own handler, which
 * restyles the button, logs an analytics event and writes the preference. Handlers keep related
 * switches in step by calling setChecked on other toggles. A CompoundButton reports a real state
 * change to its listener, so those calls re-enter onCheckedChanged and run the other handler too.
 * The ringtone names are read again on every onResume.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import me.elrania.app.im.alarm.AlarmConfig;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.manager.NotificationPrefManager;
import me.elrania.app.im.notification.RingtoneNameProvider;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.ActivityRefresher;
import me.elrania.app.im.util.ToggleButtonHelper;

/**
 * Acts as the click listener for the back button and the three ringtone rows, and as the
 * checked-change listener for all eight toggles, so onClick and onCheckedChanged both dispatch on
 * the view id.
 */
public class NotificationSettingActivity extends DTActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * This is the only toggle that is never styled through ToggleButtonHelper, neither in the
     * initial style pass nor in its handler.
     */
    private ToggleButton previewToggle;
	
	private ToggleButton oneAlertNotificationToggle;
	private ToggleButton oneAlertSoundToggle;
	private ToggleButton oneAlertInAppToggle;
	private ToggleButton groupAlertNotificationToggle;
	private ToggleButton groupAlertSoundToggle;
	private ToggleButton groupAlertInAppToggle;
	private ToggleButton incomingCallRingtoneToggle;
	
	/**
	 * These labels are set from the stored ringtone values in refreshRingtoneNames on each
	 * onResume.
	 */
	private TextView incomingCallRingtoneName;
	private TextView oneRingtoneName;
	private TextView groupRingtoneName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_notification_detail);
		initViews();
		// The pending flag is cleared right after the launch, so a later onCreate launches again
		// only if the flag has been set again in the meantime.
		if (AlarmConfig.getInstance().isPending()) {
			ActivityLauncher.launch(this, false);
			AlarmConfig.getInstance().setPending(false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading here means a ringtone stored while another screen was on top, such as the
		// picker opened from a row below, shows as soon as this screen comes back.
		refreshRingtoneNames();
	}
	
	private void initViews() {
		View btnBack = findViewById(R.id.more_notification_back);
		// The casts have no null checks, so every id looked up here must exist in
		// more_notification_detail, or the listener calls below throw.
		previewToggle = (ToggleButton) findViewById(R.id.more_notification_show_message_preview_togglebutton);
		
		oneAlertNotificationToggle = (ToggleButton) findViewById(R.id.more_notification_one_alert_notification);
		oneAlertSoundToggle = (ToggleButton) findViewById(R.id.more_notification_one_alert_sound);
		oneAlertInAppToggle = (ToggleButton) findViewById(R.id.more_notification_one_alert_inapp);
		oneRingtoneName = (TextView) findViewById(R.id.tv_one_ringtone_name);
		View oneRingtoneLayout = (View)findViewById(R.id.rl_one_ringtone);
		
		groupAlertNotificationToggle = (ToggleButton) findViewById(R.id.more_notification_group_alert_notification);
		groupAlertSoundToggle = (ToggleButton) findViewById(R.id.more_notification_group_alert_sound);
		groupAlertInAppToggle = (ToggleButton) findViewById(R.id.more_notification_group_alert_inapp);
		groupRingtoneName = (TextView) findViewById(R.id.tv_group_ringtone_name);
		View groupRingtoneLayout = (View)findViewById(R.id.rl_group_ringtone);
		
		incomingCallRingtoneToggle = (ToggleButton) findViewById(R.id.tg_more_notification_phone_call_incoming_ringtone);
		incomingCallRingtoneName = (TextView) findViewById(R.id.tv_incoming_call_ringtone_name);
		View incomingCallRingtoneLayout = (View)findViewById(R.id.rl_incoming_call_ringtone);
		
		btnBack.setOnClickListener(this);
		oneRingtoneLayout.setOnClickListener(this);
		groupRingtoneLayout.setOnClickListener(this);
		incomingCallRingtoneLayout.setOnClickListener(this);
		
		// Listeners are attached before the stored states are applied, so the setChecked calls
		// below go through the same dispatch as user taps whenever they change a toggle's state.
		previewToggle.setOnCheckedChangeListener(this);
		oneAlertNotificationToggle.setOnCheckedChangeListener(this);
		oneAlertSoundToggle.setOnCheckedChangeListener(this);
		oneAlertInAppToggle.setOnCheckedChangeListener(this);
		groupAlertNotificationToggle.setOnCheckedChangeListener(this);
		groupAlertSoundToggle.setOnCheckedChangeListener(this);
		groupAlertInAppToggle.setOnCheckedChangeListener(this);
		incomingCallRingtoneToggle.setOnCheckedChangeListener(this);

		previewToggle.setChecked(NotificationPrefManager.getInstance().isShowMessagePreview());
		oneAlertNotificationToggle.setChecked(NotificationPrefManager.getInstance().isOneAlertNotificationEnabled());
		oneAlertSoundToggle.setChecked(NotificationPrefManager.getInstance().isOneAlertSoundEnabled());
		oneAlertInAppToggle.setChecked(NotificationPrefManager.getInstance().isOneAlertInAppEnabled());
		groupAlertNotificationToggle.setChecked(NotificationPrefManager.getInstance().isGroupAlertNotificationEnabled());
		groupAlertSoundToggle.setChecked(NotificationPrefManager.getInstance().isGroupAlertSoundEnabled());
		groupAlertInAppToggle.setChecked(NotificationPrefManager.getInstance().isGroupAlertInAppEnabled());
		incomingCallRingtoneToggle.setChecked(NotificationPrefManager.getInstance().isIncomingCallRingtoneEnabled());

		// The style pass reads the stored values again rather than the toggles, so each toggle's
		// look matches the preference even when setChecked above found the state already in place
		// and fired no handler.
		ToggleButtonHelper.updateToggleStyle(getResources(), oneAlertNotificationToggle, NotificationPrefManager.getInstance().isOneAlertNotificationEnabled());
		ToggleButtonHelper.updateToggleStyle(getResources(), oneAlertSoundToggle, NotificationPrefManager.getInstance().isOneAlertSoundEnabled());
		ToggleButtonHelper.updateToggleStyle(getResources(), oneAlertInAppToggle, NotificationPrefManager.getInstance().isOneAlertInAppEnabled());
		ToggleButtonHelper.updateToggleStyle(getResources(), groupAlertNotificationToggle, NotificationPrefManager.getInstance().isGroupAlertNotificationEnabled());
		ToggleButtonHelper.updateToggleStyle(getResources(), groupAlertSoundToggle, NotificationPrefManager.getInstance().isGroupAlertSoundEnabled());
		ToggleButtonHelper.updateToggleStyle(getResources(), groupAlertInAppToggle, NotificationPrefManager.getInstance().isGroupAlertInAppEnabled());
		ToggleButtonHelper.updateToggleStyle(getResources(), incomingCallRingtoneToggle, NotificationPrefManager.getInstance().isIncomingCallRingtoneEnabled());

	}
	
	/**
	 * Each stored ringtone value is turned into a display name by RingtoneNameProvider; the three
	 * rows are independent, and each is rewritten on every call.
	 */
	private void refreshRingtoneNames() {
		oneRingtoneName.setText(RingtoneNameProvider.getInstance().getRingtoneName(NotificationPrefManager.getInstance().getOneRingtone()));
		groupRingtoneName.setText(RingtoneNameProvider.getInstance().getRingtoneName(NotificationPrefManager.getInstance().getGroupRingtone()));
		incomingCallRingtoneName.setText(RingtoneNameProvider.getInstance().getRingtoneName(NotificationPrefManager.getInstance().getIncomingCallRingtone()));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.more_notification_back) {
			finish();
		} else if (id == R.id.rl_one_ringtone) {
			Intent intent = new Intent(this, ChooseRingtoneActivity.class);
			// RINGTONE_TYPE tells the picker which setting to edit: 1 for the one-to-one row, 2
			// for the group row and 3 for the incoming-call row. The picker has to read the same
			// key and numbers.
			intent.putExtra("RINGTONE_TYPE", 1);
			startActivity(intent);
		} else if (id == R.id.rl_group_ringtone) {
			Intent intent = new Intent(this, ChooseRingtoneActivity.class);
			intent.putExtra("RINGTONE_TYPE", 2);
			startActivity(intent);
		} else if (id == R.id.rl_incoming_call_ringtone) {
			Intent intent = new Intent(this, ChooseRingtoneActivity.class);
			intent.putExtra("RINGTONE_TYPE", 3);
			startActivity(intent);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Toggles reach this method both from user taps and from setChecked calls inside the
		// handlers, so a handler can run nested inside another one.
		int id = buttonView.getId();
		if (id == R.id.more_notification_one_alert_notification) {
			onOneAlertNotificationChanged(isChecked);
		} else if (id == R.id.more_notification_one_alert_sound) {
			onOneAlertSoundChanged(isChecked);
		} else if (id == R.id.more_notification_one_alert_inapp) {
			onOneAlertInAppChanged(isChecked);
		} else if (id == R.id.more_notification_group_alert_notification) {
			onGroupAlertNotificationChanged(isChecked);
		} else if (id == R.id.more_notification_group_alert_sound) {
			onGroupAlertSoundChanged(isChecked);
		} else if (id == R.id.more_notification_group_alert_inapp) {
			onGroupAlertInAppChanged(isChecked);
		} else if (id == R.id.tg_more_notification_phone_call_incoming_ringtone) {
			onIncomingCallRingtoneChanged(isChecked);
		} else if (id == R.id.more_notification_show_message_preview_togglebutton) {
			onPreviewChanged(isChecked);
		}

		// This runs after every dispatched change, including nested ones. For example, turning
		// group notification off while group sound and in-app are on fires two nested changes, so
		// refresh runs three times for one tap.
		ActivityRefresher.refresh(this);
	}
	
	private void onPreviewChanged(boolean enabled) {
		// If the toggle already holds this state, setChecked fires no listener, so this line does
		// not recurse back into onCheckedChanged.
		previewToggle.setChecked(enabled);
		NotificationPrefManager.getInstance().setShowMessagePreview(enabled);
	}
	
	private void onOneAlertNotificationChanged(boolean enabled) {
		AnalyticsTracker.getInstance().trackEvent("moreTabView", "1-1AlertNotification", 0);
		ToggleButtonHelper.updateToggleStyle(getResources(), oneAlertNotificationToggle, enabled);
		NotificationPrefManager.getInstance().setOneAlertNotificationEnabled(enabled);
		
		// Turning notification off clears sound and in-app only when in-app is stored as on. If
		// in-app is already off, the method returns here and leaves the sound setting as it is.
		if(!enabled){
			if(!NotificationPrefManager.getInstance().isOneAlertInAppEnabled()){
				return;
			}
			
			NotificationPrefManager.getInstance().setOneAlertSoundEnabled(false);
			// This setChecked(false) re-enters onCheckedChanged and runs
			// onOneAlertSoundChanged(false). That writes false again, logs a sound event, and
			// leaves notification alone because enabled is false.
			oneAlertSoundToggle.setChecked(false);
			
			NotificationPrefManager.getInstance().setOneAlertInAppEnabled(false);
			// The nested onOneAlertInAppChanged(false) only stores false; its branch that forces
			// notification on needs enabled to be true.
			oneAlertInAppToggle.setChecked(false);
		}
	}
	
	private void onOneAlertSoundChanged(boolean enabled){
		AnalyticsTracker.getInstance().trackEvent("moreTabView", "1-1AlertSound", 0);
		ToggleButtonHelper.updateToggleStyle(getResources(), oneAlertSoundToggle, enabled);
		NotificationPrefManager.getInstance().setOneAlertSoundEnabled(enabled);
		
		// sound needs the notification itself to be on
		if(enabled && !NotificationPrefManager.getInstance().isOneAlertNotificationEnabled()){
			NotificationPrefManager.getInstance().setOneAlertNotificationEnabled(true);
			// This fires onOneAlertNotificationChanged(true), which stores true again and skips
			// its off branch, so the chain stops there.
			oneAlertNotificationToggle.setChecked(true);
		}
	}
	
	private void onOneAlertInAppChanged(boolean enabled){
		AnalyticsTracker.getInstance().trackEvent("moreTabView", "1-1InApp", 0);
		ToggleButtonHelper.updateToggleStyle(getResources(), oneAlertInAppToggle, enabled);
		NotificationPrefManager.getInstance().setOneAlertInAppEnabled(enabled);
		
		// The rule is the same as for sound: switching in-app on forces notification on and checks
		// its toggle, which runs that toggle's handler once.
		if(enabled && !NotificationPrefManager.getInstance().isOneAlertNotificationEnabled()){
			NotificationPrefManager.getInstance().setOneAlertNotificationEnabled(true);
			oneAlertNotificationToggle.setChecked(true);
		}
	}
	
	private void onGroupAlertNotificationChanged(boolean enabled) {
		AnalyticsTracker.getInstance().trackEvent("moreTabView", "groupAlertNotification", 0);
		ToggleButtonHelper.updateToggleStyle(getResources(), groupAlertNotificationToggle, enabled);

		// Unlike the one-to-one handler, turning group notification off always clears sound and
		// in-app. For example, with sound on and in-app off, the sound toggle changes and runs its
		// handler, while setChecked(false) on in-app fires nothing.
		if(!enabled){
			NotificationPrefManager.getInstance().setGroupAlertNotificationEnabled(enabled);
			
			NotificationPrefManager.getInstance().setGroupAlertSoundEnabled(false);
			groupAlertSoundToggle.setChecked(false);
			
			NotificationPrefManager.getInstance().setGroupAlertInAppEnabled(false);
			groupAlertInAppToggle.setChecked(false);
		}else{
			NotificationPrefManager.getInstance().setGroupAlertNotificationEnabled(enabled);
		}
	}
	
	private void onGroupAlertSoundChanged(boolean enabled) {
		AnalyticsTracker.getInstance().trackEvent("moreTabView", "groupAlertSound", 0);
		ToggleButtonHelper.updateToggleStyle(getResources(), groupAlertSoundToggle, enabled);
		
		// Here notification is forced on before the sound flag is written. The nested
		// onGroupAlertNotificationChanged(true) only stores true, so this order does not change
		// the end state.
		if(enabled && !NotificationPrefManager.getInstance().isGroupAlertNotificationEnabled()){
			NotificationPrefManager.getInstance().setGroupAlertNotificationEnabled(true);
			groupAlertNotificationToggle.setChecked(true);
		}
		
		NotificationPrefManager.getInstance().setGroupAlertSoundEnabled(enabled);
	}
	
	private void onGroupAlertInAppChanged(boolean enabled) {
		AnalyticsTracker.getInstance().trackEvent("moreTabView", "groupInApp", 0);
		ToggleButtonHelper.updateToggleStyle(getResources(), groupAlertInAppToggle, enabled);
		NotificationPrefManager.getInstance().setGroupAlertInAppEnabled(enabled);
		
		// Switching group in-app on forces group notification on, the same way as the group sound
		// handler.
		if(enabled && !NotificationPrefManager.getInstance().isGroupAlertNotificationEnabled()){
			NotificationPrefManager.getInstance().setGroupAlertNotificationEnabled(true);
			groupAlertNotificationToggle.setChecked(true);
		}
	}
	
	private void onIncomingCallRingtoneChanged(boolean enabled) {
		AnalyticsTracker.getInstance().trackEvent("moreTabView", "phoneCallIncoming", 0);
		ToggleButtonHelper.updateToggleStyle(getResources(), incomingCallRingtoneToggle, enabled);
		// The toggle already reports this state when a tap got here, so the call fires no listener
		// and does not loop.
		incomingCallRingtoneToggle.setChecked( enabled );
		NotificationPrefManager.getInstance().setIncomingCallRingtoneEnabled(enabled);
	}
}
