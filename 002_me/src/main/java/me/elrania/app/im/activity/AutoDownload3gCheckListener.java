package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The chat setting toggle for downloading media over mobile data: draws the new state and stores it.
 */
class AutoDownload3gCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MessageChatSettingActivity activity;

    AutoDownload3gCheckListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setToggleChecked(activity.autoDownload3gToggle, isChecked);
        SharedPreferenceUtilVariousStatus.setAutoDownloadVideoOn3GStatus(isChecked);
    }
}
