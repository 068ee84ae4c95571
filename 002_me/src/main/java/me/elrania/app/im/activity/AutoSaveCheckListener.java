package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The chat setting toggle for saving received media to the gallery: draws the new state and stores it.
 */
class AutoSaveCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MessageChatSettingActivity activity;

    AutoSaveCheckListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setToggleChecked(activity.autoSaveMediaToggle, isChecked);
        SharedPreferenceUtilVariousStatus.setAutoSaveIncomingMediaStatus(isChecked);
    }
}
