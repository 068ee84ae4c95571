package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The global chat setting for saving received media to the gallery: stores the new choice.
 */
class AutoSaveMediaListener implements CompoundButton.OnCheckedChangeListener {

    AutoSaveMediaListener(MoreSettingsGlobalChatSettingActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferenceUtilVariousStatus.setAutoSaveIncomingMediaStatus(isChecked);
    }
}
