package base.app.im.core.contacts;

import android.view.View;
import android.widget.AdapterView;

import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;
import me.elrania.app.im.view.ContactsListViewForConferenceCall;

/**
 * A tap on an attendee row picks or unpicks it; the picker above the list gets or loses its chip
 * (keyed "<num><id>:<row>"). A pick from the search results goes back to the full list.
 */
public class ContactListItemClickListener implements AdapterView.OnItemClickListener {

    private final ContactsListViewForConferenceCall view;

    public ContactListItemClickListener(ContactsListViewForConferenceCall view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (view.adapter == null) {
            return;
        }
        ConferenceCallContactModel model = (ConferenceCallContactModel) parent.getItemAtPosition(position);
        int index = view.adapter.getPosition(model);
        String key = ContactPickerDelListener.keyOf(model, index);
        if (view.adapter.isSelected(model)) {
            view.adapter.removeSelected(model);
            view.contactPicker.removeContact(key);
        } else {
            view.adapter.addSelected(model);
            view.contactPicker.addContact(key, view.adapter.getDisplayName(model));
            ContactsListViewForConferenceCall.accessShowSelectTip(view);
        }
        if (view.listView.getAdapter() != view.adapter) {
            view.clearSearch();
        }
        view.adapter.notifyDataSetChanged();
    }
}
