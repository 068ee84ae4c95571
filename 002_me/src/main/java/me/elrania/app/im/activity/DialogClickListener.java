package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * Closes the call settings' "no phone number" notice.
 */
class DialogClickListener implements DialogInterface.OnClickListener {

    DialogClickListener(MoreCallSettingActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
