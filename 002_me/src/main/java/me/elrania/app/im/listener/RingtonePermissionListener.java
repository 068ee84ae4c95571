package me.elrania.app.im.listener;

import me.elrania.app.im.activity.TalkRingtoneSettingActivity;
import me.elrania.app.permission.PermissionHelper;

/**
 * The storage permission asked for before choosing a talk ringtone: once granted, the choice
 * for the clicked row goes on; a refusal leaves the screen as it is.
 */
public class RingtonePermissionListener extends PermissionHelper.PermissionCallback {

    private final TalkRingtoneSettingActivity activity;
    private final int id;

    public RingtonePermissionListener(TalkRingtoneSettingActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onSuccess(PermissionHelper.PermissionResult result) {
        if (!activity.isFinishing()) {
            TalkRingtoneSettingActivity.chooseRingtoneFor(activity, id);
        }
    }

    @Override
    public void onFail(PermissionHelper.PermissionResult result, boolean neverAskAgain) {
    }
}
