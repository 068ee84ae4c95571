/*
 * Handles the cancel button of the delete-contact dialog by dismissing the dialog and doing
 * nothing else, so the contact and the screen stay as they were.
 */
package lib.client.app.core.listener;

import android.content.DialogInterface;

import me.elrania.app.im.activity.ContactInfoActivity;

/**
 * Cancel button of the delete-contact dialog.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    private final ContactInfoActivity activity;

    public DeleteCancelListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
