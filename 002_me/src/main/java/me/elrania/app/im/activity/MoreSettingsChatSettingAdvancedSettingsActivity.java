/*
 * Advanced chat settings screen with four toggles, each mirrored to a stored preference:
 * high-quality photos, auto-saving incoming media, auto-downloading video on 3G, and auto-deleting
 * video and voice. The toggles start from the stored values, and every change is written back at
 * once, with no save step when leaving; the last toggle also updates expire times in the database.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

import me.elrania.app.im.tracker.EventTracker;

/**
 * 
 * more settings->chat settings->advanced settings activity
 *
 */
public class MoreSettingsChatSettingAdvancedSettingsActivity extends DTActivity implements View.OnClickListener {

	/**
	 * Screen name sent to EventTracker.
	 */
	private static final String screenTag = "MoreSettingsChatSettingAdvancedSettingsActivity";
	private LinearLayout mBackupLayout;
	private ToggleButton mPhotoQualityTB;
	private ToggleButton mAutoSaveIncomingMediaTB;
	private ToggleButton mAutoDownloadVideoOn3GTB;
    private ToggleButton mAutoDeleteVideoVoiceTB;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_settings_chat_setting_advanced_settings);
		EventTracker.getInstance().trackScreen(screenTag);	
	    initView();
	}
	
	private void initView() {		
		mBackupLayout = (LinearLayout) findViewById(R.id.more_settings_chat_setting_advanced_setting_back);
		mPhotoQualityTB = (ToggleButton) findViewById(R.id.more_settings_set_highquality_photo_toggleButton);
		mAutoSaveIncomingMediaTB = (ToggleButton) findViewById(R.id.more_settings_auto_save_media_toggleButton);
		mAutoDownloadVideoOn3GTB = (ToggleButton) findViewById(R.id.more_settings_auto_download_3g_toggleButton);
		mAutoDeleteVideoVoiceTB = (ToggleButton) findViewById(R.id.more_settings_clear_auto_delete_toggleButton);
		
		// Initial states are set before the listeners are attached, so loading the stored values
		// writes nothing back and does not touch the database.
		mPhotoQualityTB.setChecked(SharedPreferenceUtilVariousStatus.getHighQualityPhotosStatus());
		mAutoSaveIncomingMediaTB.setChecked(SharedPreferenceUtilVariousStatus.getAutoSaveIncomingMediaStatus());
		mAutoDownloadVideoOn3GTB.setChecked(SharedPreferenceUtilVariousStatus.getAutoDownloadVideoOn3GStatus());
        mAutoDeleteVideoVoiceTB.setChecked(SharedPreferenceUtilVariousStatus.getAutoDeleteVideoVoiceStatus());
		mBackupLayout.setOnClickListener(this);
		// Each listener stores the new state as soon as the toggle flips.
		mPhotoQualityTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{								
				mPhotoQualityTB.setChecked(isChecked);
				SharedPreferenceUtilVariousStatus.setSendHighQualityPhotosStatus(isChecked);
			}
		});
		
		mAutoSaveIncomingMediaTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{								
				mAutoSaveIncomingMediaTB.setChecked(isChecked);
				SharedPreferenceUtilVariousStatus.setAutoSaveIncomingMediaStatus(isChecked);
			}
		});
		
		mAutoDownloadVideoOn3GTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{								
				mAutoDownloadVideoOn3GTB.setChecked(isChecked);
				SharedPreferenceUtilVariousStatus.setAutoDownloadVideoOn3GStatus(isChecked);
			}
		});


        // Saves the preference first, then asks DatabaseManager to update the expire times for
        // video and voice; both run on the main thread on every flip.
        mAutoDeleteVideoVoiceTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                mAutoDeleteVideoVoiceTB.setChecked(isChecked);
                SharedPreferenceUtilVariousStatus.setAutoDeleteVideoVoiceStatus(isChecked);
                DatabaseManager.getInstance().updateExpireTimeForVideoVoice();
            }
        });
	}
	
	/**
	 * Only the back row has this listener, so any click here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.more_settings_chat_setting_advanced_setting_back) {
			finish();
		}
	}
}
