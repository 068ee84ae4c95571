package lib.client.app.core.listener;

import android.content.DialogInterface;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.manager.UnblockUserManager;

/**
 * Confirm button of the block dialog on the contact detail screen: blocks the shown user and waits
 * for the answer.
 */
public class AddCreditCallback implements DialogInterface.OnClickListener {
    private final ContactInfoActivity activity;

    public AddCreditCallback(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UnblockUserManager.getInstance().blockUser(activity.contactUserId);
        activity.showWaitDialog();
    }
}
