package me.elrania.app.im.activity;

import me.elrania.app.im.view.ContactSelectListener;

/**
 * Keeps the picker's title (the selection count when adding to a group) in step with the
 * selection.
 */
class ContactSelectChangeListener implements ContactSelectListener {

    private final PhoneContactsPickerActivity activity;

    ContactSelectChangeListener(PhoneContactsPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectContactChanged() {
        activity.updateTitle();
    }
}
