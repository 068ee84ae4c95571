package lib.client.app.core.listener;

import android.view.View;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.tp.TpClient;

/**
 * Delete button of the delete-friend dialog: ends the friendship with the shown user and waits for
 * the answer (ContactInfoReceiver closes the screen on success).
 */
public class DialogButtonListener implements View.OnClickListener {
    private final ContactInfoActivity activity;
    private final CustomAlertDialog dialog;

    public DialogButtonListener(ContactInfoActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        long userId = activity.itemModel.getUserId();
        ContactManager.DeleteFriendRelationUserId = userId;
        TpClient.getInstance().deleteFriendRelationship(0, 0, userId);
        FavoriteManager.getInstance().removeDTFavorite(userId);
        InviteFriendMgr.getInstance().removeFriendRequest(String.valueOf(userId), false);
        activity.showWaitDialog();
    }
}
