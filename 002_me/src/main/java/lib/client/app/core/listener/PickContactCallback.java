/*
 * Handles a dialog button by dismissing the dialog and then calling ContactManager.addContactInfo.
 */
package lib.client.app.core.listener;

import android.content.DialogInterface;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.manager.ContactManager;

/**
 * "Add to contact" on the contact detail screen: opens the phone book's new-contact page.
 */
public class PickContactCallback implements DialogInterface.OnClickListener {
    private final ContactInfoActivity contactInfoActivity;
    private final DTActivity activity;

    public PickContactCallback(ContactInfoActivity contactInfoActivity, DTActivity activity) {
        this.contactInfoActivity = contactInfoActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The DTActivity given at construction is the one handed to addContactInfo, not the
        // ContactInfoActivity, so the caller chooses which activity it runs from.
        ContactManager.addContactInfo(activity);
    }
}
