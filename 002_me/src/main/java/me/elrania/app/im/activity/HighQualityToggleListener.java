package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The global chat setting for sending photos in high quality: stores the new choice.
 */
class HighQualityToggleListener implements CompoundButton.OnCheckedChangeListener {

    HighQualityToggleListener(MoreSettingsGlobalChatSettingActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferenceUtilVariousStatus.setSendHighQualityPhotosStatus(isChecked);
    }
}
