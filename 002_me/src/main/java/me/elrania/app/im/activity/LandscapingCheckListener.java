package me.elrania.app.im.activity;

import android.widget.CompoundButton;

/**
 * The chat setting's landscaping toggle: only draws its new state; the settings screen sets it
 * back to off each time it binds its listeners.
 */
class LandscapingCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MessageChatSettingActivity activity;

    LandscapingCheckListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setToggleChecked(activity.landscapingToggle, isChecked);
    }
}
