package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The chat setting toggle for deleting old media automatically: draws the new state and stores it.
 */
class AutoDeleteCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MessageChatSettingActivity activity;

    AutoDeleteCheckListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setToggleChecked(activity.autoDeleteToggle, isChecked);
        SharedPreferenceUtilVariousStatus.setAutoDeleteVideoVoiceStatus(isChecked);
    }
}
