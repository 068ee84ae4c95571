/*
 * Runs the deletion confirmed in the photo delete dialog. The click closes the dialog, then a
 * static routine copies the adapter's selection and hands the copy to the database, the
 * conversation files and the chat manager. It then broadcasts an unread count refresh, and only
 * after that clears the selection and rebuilds the grid.
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * "Yes" to deleting the selected photos: their messages leave the database and the chats, their
 * files are deleted, the selection is cleared and the grid rebuilt.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final MoreSettingsPhotoLoadActivity activity;

    DeleteConfirmListener(MoreSettingsPhotoLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteSelected(activity);
    }

    /**
     * Nothing happens when the screen has no adapter yet or nothing is selected, so an empty
     * selection sends no broadcast and causes no rebuild.
     */
    static void deleteSelected(MoreSettingsPhotoLoadActivity activity) {
        if (activity.adapter == null || activity.adapter.mSelectedImage.isEmpty()) {
            return;
        }
        // The work runs on a copy, so clearing the selection set later does not empty the list the
        // managers were given.
        ArrayList<DTMessage> selected = new ArrayList<DTMessage>(activity.adapter.mSelectedImage);
        DatabaseManager.getInstance().deleteDBMessageList(selected);
        ConversationMgr.getInstance().deleteMessageFile(selected);
        for (DTMessage msg : selected) {
            ChatMgr.getInstance().deleteOneMessage(msg);
        }
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
        // Cleared before refreshPhotoList, so the rebuild runs with an empty selection.
        activity.adapter.mSelectedImage.clear();
        activity.refreshPhotoList();
    }
}
