/*
 * Writes the privacy screen's find-me switch into the shared status preferences each time it
 * changes.
 */
package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The privacy toggle for letting others find you: stores the new choice.
 */
class FindMeListener implements CompoundButton.OnCheckedChangeListener {

    private final MoreSettingsPrivacyActivity activity;

    FindMeListener(MoreSettingsPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A change that arrives while the screen is finishing is not stored.
        if (!activity.isFinishing()) {
            SharedPreferenceUtilVariousStatus.setFindMeStatus(isChecked);
        }
    }
}
