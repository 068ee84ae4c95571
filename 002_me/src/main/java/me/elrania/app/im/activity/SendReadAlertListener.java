/*
 * Writes the read-alert toggle to SharedPreferenceUtilVariousStatus on each change. The activity
 * is used only to skip writes while it is finishing.
 */
package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The privacy toggle for sending read alerts: stores the new choice.
 */
class SendReadAlertListener implements CompoundButton.OnCheckedChangeListener {

    private final MoreSettingsPrivacyActivity activity;

    SendReadAlertListener(MoreSettingsPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked changes that happen while the screen is finishing are not stored.
        if (!activity.isFinishing()) {
            SharedPreferenceUtilVariousStatus.setSendReadAlertStatus(isChecked);
        }
    }
}
