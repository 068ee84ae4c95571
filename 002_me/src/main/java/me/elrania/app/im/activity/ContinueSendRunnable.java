package me.elrania.app.im.activity;

import java.util.ArrayList;

import me.elrania.app.im.entity.ContactListItemModel;

/**
 * Returns the picked contacts once the user chose to go on despite numbers that look invalid.
 */
class ContinueSendRunnable implements Runnable {

    private final PhoneContactsPickerActivity activity;
    private final ArrayList<ContactListItemModel> contacts;

    ContinueSendRunnable(PhoneContactsPickerActivity activity, ArrayList<ContactListItemModel> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        activity.finishWithResult(contacts);
    }
}
