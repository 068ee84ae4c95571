/*
 * Hands confirmed picker input to the view, then resets the stored search text, so a search result
 * still running for the old text is dropped when it arrives.
 */
package base.app.im.core.contacts;

import me.elrania.app.im.view.ContactsListViewForConferenceCall;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

/**
 * A number or email typed into the picker and confirmed becomes an attendee.
 */
public class ContactPickerAddListener implements ContactPickerView.OnContactAddListener {

    private final ContactsListViewForConferenceCall view;

    public ContactPickerAddListener(ContactsListViewForConferenceCall view) {
        this.view = view;
    }

    @Override
    public void onContactAdded(String inputContent) {
        ContactsListViewForConferenceCall.accessAddContactFromInput(view, inputContent);
        view.lastInputText = "";
        // The list may not have loaded yet.
        if (view.adapter != null) {
            view.adapter.notifyDataSetChanged();
        }
    }
}
