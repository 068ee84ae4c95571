package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The global chat setting for deleting old media automatically: stores the new choice.
 */
class ClearAutoDeleteListener implements CompoundButton.OnCheckedChangeListener {

    ClearAutoDeleteListener(MoreSettingsGlobalChatSettingActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferenceUtilVariousStatus.setAutoDeleteVideoVoiceStatus(isChecked);
    }
}
