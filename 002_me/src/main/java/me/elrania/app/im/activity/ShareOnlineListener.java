/*
 * Writes the online-status sharing toggle to SharedPreferenceUtilVariousStatus on each change. The
 * activity is used only to check whether it is finishing.
 */
package me.elrania.app.im.activity;

import android.widget.CompoundButton;

import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;

/**
 * The privacy toggle for sharing your online status: stores the new choice.
 */
class ShareOnlineListener implements CompoundButton.OnCheckedChangeListener {

    private final MoreSettingsPrivacyActivity activity;

    ShareOnlineListener(MoreSettingsPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // No write happens once the activity is finishing, so late toggle changes are lost.
        if (!activity.isFinishing()) {
            SharedPreferenceUtilVariousStatus.setShareOnlineStatus(isChecked);
        }
    }
}
