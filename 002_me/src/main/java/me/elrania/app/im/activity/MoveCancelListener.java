package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * "No" to moving the selected photos: the selection stays as it is.
 */
class MoveCancelListener implements DialogInterface.OnClickListener {

    MoveCancelListener(MoreSettingsPhotoLoadActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
