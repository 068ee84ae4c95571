package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The chat setting toggle for sending photos in high quality: draws the new state and stores it.
 */
class HighQualityCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MessageChatSettingActivity activity;

    HighQualityCheckListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setToggleChecked(activity.highQualityToggle, isChecked);
        SharedPreferenceUtilVariousStatus.setSendHighQualityPhotosStatus(isChecked);
    }
}
