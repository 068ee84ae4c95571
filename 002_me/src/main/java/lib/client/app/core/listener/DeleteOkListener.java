/*
 * Handles the confirm button of the delete-contact dialog. It dismisses the dialog and asks
 * DBContactManager to delete the phone-book entry, then closes the screen from the completion
 * Runnable.
 */
package lib.client.app.core.listener;

import android.app.Activity;
import android.content.DialogInterface;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.layouts.LayoutContacts;

/**
 * OK button of the delete-contact dialog: removes the phone-book entry, then closes the screen.
 */
public class DeleteOkListener implements DialogInterface.OnClickListener {
    private final ContactInfoActivity activity;

    public DeleteOkListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The Runnable runs only after the deletion completes, so the screen stays open until
        // then. It flags the contacts list for refresh and finishes with RESULT_OK.
        DBContactManager.deleteSystemContactAsync(activity.itemModel.getContactId(), new Runnable() {
            @Override
            public void run() {
                LayoutContacts.addRefreshFlag(2);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }
}
