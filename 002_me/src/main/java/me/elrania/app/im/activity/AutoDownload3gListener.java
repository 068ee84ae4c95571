package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The global chat setting for downloading media over mobile data: stores the new choice.
 */
class AutoDownload3gListener implements CompoundButton.OnCheckedChangeListener {

    AutoDownload3gListener(MoreSettingsGlobalChatSettingActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferenceUtilVariousStatus.setAutoDownloadVideoOn3GStatus(isChecked);
    }
}
