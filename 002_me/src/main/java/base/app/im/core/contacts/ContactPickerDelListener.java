package base.app.im.core.contacts;

import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;
import me.elrania.app.im.view.ContactsListViewForConferenceCall;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

/**
 * A chip deleted from the picker unpicks its attendee.
 */
public class ContactPickerDelListener implements ContactPickerView.OnContactDelListener {

    private final ContactsListViewForConferenceCall view;

    public ContactPickerDelListener(ContactsListViewForConferenceCall view) {
        this.view = view;
    }

    /**
     * The chip key of a model: "<num><id>:<row>" for a row of the list, "<num>:<id>" otherwise
     * (the forms pushSelectedToPicker and addContactFromInput build).
     */
    static String keyOf(ConferenceCallContactModel model, int index) {
        if (index == -1) {
            return model.getContactModel().getContactNum() + ":" + model.getContactModel().getContactId();
        }
        return model.getContactModel().getContactNum() + model.getContactModel().getContactId() + ":" + index;
    }

    @Override
    public void onContactDelete(String itemKey, String displayName) {
        view.contactPicker.removeContact(itemKey);
        if (view.adapter == null) {
            return;
        }
        for (ConferenceCallContactModel model : view.adapter.getSelectedList()) {
            if (model.getContactModel() != null && itemKey.equals(keyOf(model, view.adapter.getPosition(model)))) {
                view.adapter.removeSelected(model);
                break;
            }
        }
        view.adapter.notifyDataSetChanged();
    }
}
