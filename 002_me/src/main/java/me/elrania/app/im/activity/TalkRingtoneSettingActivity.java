/*
 * Shows the system ringtone name chosen for three talk notification items, 4, 5 and 6, in the
 * claimFragment singleton, and opens ChooseRingtoneActivity for the row that was tapped. The names
 * are reread on every resume, so a choice made in the chooser shows up when the user returns.
 * Tapping a row passes the row's id from onClick to chooseRingtone; the static chooseRingtoneFor
 * gives RingtonePermissionListener a way back into that same method.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.elrania.app.im.listener.RingtonePermissionListener;
import me.elrania.app.im.notification.CustomNotificationItem;
import me.elrania.app.im.core.R;
import me.elrania.app.im.notification.MoreNotificationRingtoneMgr;
import me.elrania.app.im.talk.claimFragment;
import me.elrania.app.im.tracker.ActivityTracker;

public class TalkRingtoneSettingActivity extends DTActivity implements View.OnClickListener {
    /**
     * These three labels are filled by refreshRingtoneNames and match the rows for items 4, 5 and
     * 6.
     */
    public TextView voiceReceivedText;
    public TextView beepText;
    public TextView invitationText;

    // Lets the permission listener continue with the clicked view id.
    public static void chooseRingtoneFor(TalkRingtoneSettingActivity activity, int id) {
        activity.chooseRingtone(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_ringtone_setting);
        ActivityTracker.getInstance().trackActivity("TalkRingtoneSettingActivity");
        initView();
    }

    public final void initView() {
        View voiceReceivedBtn = findViewById(R.id.v_voice_received);
        View beepBtn = findViewById(R.id.v_beep);
        View invitationBtn = findViewById(R.id.v_invitation);
        voiceReceivedText = (TextView) findViewById(R.id.tv_ringtone_voice_received);
        beepText = (TextView) findViewById(R.id.tv_ringtone_beep);
        invitationText = (TextView) findViewById(R.id.tv_ringtone_invitation);
        View backBtn = findViewById(R.id.v_back);
        voiceReceivedBtn.setOnClickListener(this);
        beepBtn.setOnClickListener(this);
        invitationBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, after onCreate has bound the labels in
        // initView.
        refreshRingtoneNames();
    }

    public final void refreshRingtoneNames() {
        // Item numbers 4, 5 and 6 match the RINGTONE_TYPE extras that chooseRingtone sends for the
        // same rows. When an item is null, its label keeps its layout text.
        CustomNotificationItem voiceReceivedItem = claimFragment.getInstance().getNotificationItem(4);
        if (voiceReceivedItem != null) {
            // The chain assumes the item's audioResourceForNotification and mSystemAudioMetaData
            // are both non-null. Only the stored position is used to look up the name.
            voiceReceivedText.setText(MoreNotificationRingtoneMgr.getSystemRingtoneNameByPosition(voiceReceivedItem.audioResourceForNotification.mSystemAudioMetaData.position));
        }

        CustomNotificationItem tipItem = claimFragment.getInstance().getNotificationItem(5);
        if (tipItem != null) {

            beepText.setText(MoreNotificationRingtoneMgr.getSystemRingtoneNameByPosition(tipItem.audioResourceForNotification.mSystemAudioMetaData.position));
        }

        CustomNotificationItem inviteItem = claimFragment.getInstance().getNotificationItem(6);
        if (inviteItem != null) {

            invitationText.setText(MoreNotificationRingtoneMgr.getSystemRingtoneNameByPosition(inviteItem.audioResourceForNotification.mSystemAudioMetaData.position));
        }
    }

    @Override
    public void onClick(View v) {
        // All four clickable views come through here, and chooseRingtone tells them apart by view
        // id.
        chooseRingtone(v.getId());
    }

    public final void chooseRingtone(final int id) {

        // Every click id except back goes through the storage permission check first. Without
        // the grant this returns, and RingtonePermissionListener carries the same id to
        // chooseRingtoneFor later.
        if (id == R.id.v_back) {
            finish();
            return;
        }
        // The listener keeps the clicked id so the same row can be handled once the permission
        // result arrives.
        boolean isGrant = this.runWithPermission("ringtoneset", true, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new RingtonePermissionListener(TalkRingtoneSettingActivity.this, id));
        if (!isGrant) {
            return;
        }
        // An id that matches none of the three rows falls through with no action.
        if (id == R.id.v_voice_received) {
            Intent intent = new Intent(this, ChooseRingtoneActivity.class);
            intent.putExtra("ringtone_setting_name", getString(R.string.talk_ringtone_voice_received));
            // The type number decides which notification item the chooser edits. The name extra
            // carries the row's label.
            intent.putExtra("RINGTONE_TYPE", 4);
            startActivity(intent);
        } else if (id == R.id.v_beep) {
            Intent intent = new Intent(this, ChooseRingtoneActivity.class);
            intent.putExtra("ringtone_setting_name", getString(R.string.talk_ringtone_beep));
            intent.putExtra("RINGTONE_TYPE", 5);
            startActivity(intent);
        } else if (id == R.id.v_invitation) {
            Intent intent = new Intent(this, ChooseRingtoneActivity.class);
            intent.putExtra("ringtone_setting_name", getString(R.string.talk_ringtone_invitation));
            intent.putExtra("RINGTONE_TYPE", 6);
            startActivity(intent);
        }
    }
}
