package me.elrania.app.im.activity;

import android.content.DialogInterface;

import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;

/**
 * "Yes" to moving the selected photos to the camera roll: each picture is saved to the gallery,
 * then the photos are deleted from the chats as with "delete".
 */
class MoveConfirmListener implements DialogInterface.OnClickListener {

    private final MoreSettingsPhotoLoadActivity activity;

    MoveConfirmListener(MoreSettingsPhotoLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.adapter == null) {
            return;
        }
        for (DTMessage msg : activity.adapter.mSelectedImage) {
            if (msg instanceof DtSharingContentMessage) {
                ToolsForImage.saveImageToGallery(((DtSharingContentMessage) msg).getBigClipPath(), activity);
            }
        }
        DeleteConfirmListener.deleteSelected(activity);
    }
}
