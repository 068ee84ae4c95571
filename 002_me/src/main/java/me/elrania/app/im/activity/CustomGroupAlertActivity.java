/*
 * Shows four toggles for one group's alerts, each mirrored to CustomGroupAlertManager under
 * String.valueOf(groupId), plus a ringtone row. onCreate loads the stored state before any
 * listener is attached, so loading writes nothing back, and syncToggle then pads each toggle to
 * match. The enable toggle shows or hides the other settings, and switching it on stores and
 * checks offline notify and offline sound as true. Every toggle change re-pads the button through
 * ToolsForToggleButton. The ringtone row opens ChooseRingtoneActivity, and the name is re-read
 * from the manager on resume.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.notification.RingtoneNameProvider;
import me.elrania.app.im.util.CustomGroupAlertManager;
import me.elrania.app.im.util.ToolsForToggleButton;

/**
 * Notification settings for a single group, read from and written to CustomGroupAlertManager under the
 * "group_id" extra. The id defaults to 0 when the extra is absent.
 */
public class CustomGroupAlertActivity extends DTActivity {
    ToggleButton enableToggle;
    ToggleButton offlineNotifyToggle;
    ToggleButton offlineSoundToggle;
    ToggleButton inAppSoundToggle;
    LinearLayout settingsLayout;
    /**
     * Used only as a string key. The extra is a string and must parse as a long, or Long.parseLong
     * throws NumberFormatException.
     */
    long groupId;
    private LinearLayout backButton;
    private RelativeLayout ringtoneLayout;
    private TextView ringtoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_group_alert);

        String groupIdExtra = getIntent().getStringExtra("group_id");
        // For example, extra "42" gives 42, so every manager call uses key "42"; with no extra,
        // the key is "0".
        groupId = groupIdExtra == null ? 0 : Long.parseLong(groupIdExtra);
        DTLog.i("CustomGroupLaertActivity", "group_id" + groupId);
        applyStoredLanguage();
        setListeners();

    }

    /**
     * Re-reads the ringtone name on every resume, so a choice made in ChooseRingtoneActivity shows
     * on return.
     */
    protected void onResume() {
        refreshRingtoneName();
        super.onResume();
    };

    /**
     * Binds the views and loads each toggle's state from CustomGroupAlertManager. It must run before
     * setListeners, which uses these fields.
     */
    private void applyStoredLanguage() {
        enableToggle = (ToggleButton) findViewById(R.id.custom_group_alert_enable);
        offlineNotifyToggle = (ToggleButton) findViewById(R.id.custom_group_alert_offline_notify);
        offlineSoundToggle = (ToggleButton) findViewById(R.id.custom_group_alert_offline_sound);
        inAppSoundToggle = (ToggleButton) findViewById(R.id.custom_group_alert_inapp_sound);
        settingsLayout = (LinearLayout) findViewById(R.id.custom_group_alert_settinglayout);
        backButton = (LinearLayout) findViewById(R.id.custom_group_alert__back);

        ringtoneLayout = (RelativeLayout) findViewById(R.id.custom_group_alert__ringtone_layout);
        ringtoneText = (TextView) findViewById(R.id.custom_group_alert_ringtone_tv);

        // While the group's custom alert is off, offline notify and offline sound are stored as on
        // at every open, so enabling later starts with both on.
        if (!CustomGroupAlertManager.getInstance().isEnable(String.valueOf(groupId))) {
            CustomGroupAlertManager.getInstance().setOfflineNotify(String.valueOf(groupId), true);
            CustomGroupAlertManager.getInstance().setOfflineSound(String.valueOf(groupId), true);
        }

        // These setChecked calls run before any listener exists, so they store nothing.
        enableToggle.setChecked(CustomGroupAlertManager.getInstance().isEnable(String.valueOf(groupId)));
        offlineNotifyToggle.setChecked(CustomGroupAlertManager.getInstance().isOfflineNotify(
                String.valueOf(groupId)));
        offlineSoundToggle.setChecked(CustomGroupAlertManager.getInstance().isOfflineSound(
                String.valueOf(groupId)));
        inAppSoundToggle.setChecked(CustomGroupAlertManager.getInstance().isInAppSound(String.valueOf(groupId)));

        // Because no listener fired during loading, padding is applied here from each toggle's
        // loaded state.
        syncToggle(enableToggle);
        syncToggle(offlineNotifyToggle);
        syncToggle(offlineSoundToggle);
        syncToggle(inAppSoundToggle);
    }

    private void setListeners() {
        // The detail layout starts in line with the stored enable flag.
        if (CustomGroupAlertManager.getInstance().isEnable(String.valueOf(groupId))) {
            settingsLayout.setVisibility(View.VISIBLE);
        } else {
            settingsLayout.setVisibility(View.GONE);
        }

        enableToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // syncToggle and setToggleState pad with the same state here, since isChecked
                // equals the button's current state.
                syncToggle(enableToggle);
                setToggleState(enableToggle, isChecked);
                CustomGroupAlertManager.getInstance().setEnable(String.valueOf(groupId),
                        isChecked);
                if (isChecked) {
                    CustomGroupAlertManager.getInstance().setOfflineNotify(String.valueOf(groupId),
                            true);
                    CustomGroupAlertManager.getInstance().setOfflineSound(String.valueOf(groupId),
                            true);
                    // If either toggle was off, setChecked fires its listener, which stores true
                    // again and re-pads it. If it was already on, no callback runs.
                    offlineNotifyToggle.setChecked(true);
                    offlineSoundToggle.setChecked(true);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else {
                    settingsLayout.setVisibility(View.GONE);
                }
            }
        });

        offlineNotifyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                syncToggle(offlineNotifyToggle);
                // Each detail toggle writes its own flag straight through; the if/else only passes
                // the same state to the padding helper.
                CustomGroupAlertManager.getInstance().setOfflineNotify(String.valueOf(groupId),
                        isChecked);
                if (isChecked) {
                    setToggleState(offlineNotifyToggle, true);
                } else {
                    setToggleState(offlineNotifyToggle, false);
                }
            }
        });

        offlineSoundToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                syncToggle(offlineSoundToggle);
                CustomGroupAlertManager.getInstance().setOfflineSound(String.valueOf(groupId),
                        isChecked);
                if (isChecked) {
                    setToggleState(offlineSoundToggle, true);
                } else {
                    setToggleState(offlineSoundToggle, false);
                }
            }
        });

        inAppSoundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                syncToggle(inAppSoundToggle);
                CustomGroupAlertManager.getInstance().setInAppSound(String.valueOf(groupId),
                        isChecked);
                if (isChecked) {
                    setToggleState(inAppSoundToggle, true);
                } else {
                    setToggleState(inAppSoundToggle, false);
                }
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ringtoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selectRingtoneIntent = new Intent(CustomGroupAlertActivity.this,
                        ChooseRingtoneActivity.class);
                // The chooser receives the id as a string plus is_group 1. The name shown here is
                // refreshed from CustomGroupAlertManager when this screen resumes.
                selectRingtoneIntent.putExtra("GROUP_OR_USER_Id", String.valueOf(groupId));
                selectRingtoneIntent.putExtra("is_group", 1);
                startActivity(selectRingtoneIntent);
            }
        });
    }

    private void refreshRingtoneName() {
        // Maps the stored ringtone id to a display name through RingtoneNameProvider.
        int ringtoneId = CustomGroupAlertManager.getInstance().getRingtoneSelected(String.valueOf(groupId));
        String ringtoneName = RingtoneNameProvider.getInstance().getRingtoneName(ringtoneId);
        ringtoneText.setText(ringtoneName);
    }

    /**
     * Pads tb for an explicit checked state supplied by the caller.
     */
    private void setToggleState(final ToggleButton tb, final boolean bChecked) {
        ToolsForToggleButton.SetToggleButtonPadding(getResources(), tb, bChecked);
    }

    /**
     * Pads tb for whatever checked state it currently shows.
     */
    private void syncToggle(final ToggleButton tb) {
        ToolsForToggleButton.SetToggleButtonPadding(getResources(), tb, tb.isChecked());
    }
}
