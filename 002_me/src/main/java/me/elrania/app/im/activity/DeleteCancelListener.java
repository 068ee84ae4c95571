package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * "No" to deleting the selected photos: the selection stays as it is.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

    DeleteCancelListener(MoreSettingsPhotoLoadActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
