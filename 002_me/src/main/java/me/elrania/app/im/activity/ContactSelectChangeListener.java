package me.elrania.app.im.activity;

import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.view.PhoneContactsPickerView;

/**
 * Keeps the picker's title (the selection count when adding to a group) in step with the
 * selection.
 */
class ContactSelectChangeListener implements PhoneContactsPickerView.OnSelectContactChangedListener {

    private final PhoneContactsPickerActivity activity;

    ContactSelectChangeListener(PhoneContactsPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactAdd(ContactListItemModel contact) {
        activity.updateTitle();
    }

    @Override
    public void onContactDel(ContactListItemModel contact) {
        activity.updateTitle();
    }
}
