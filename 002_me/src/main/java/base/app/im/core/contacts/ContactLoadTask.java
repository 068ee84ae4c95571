/*
 * Builds the attendee rows in doInBackground and installs them in onPostExecute; the two steps
 * share the candidates list and userCount, which are only read back after the load. The combined
 * list puts every user row before every number row, so the user count is also the index of the
 * first number row.
 */
package base.app.im.core.contacts;

import java.util.ArrayList;

import base.app.im.core.adapter.ConferenceContactAdapter;
import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.view.ContactsListViewForConferenceCall;
import me.syvovik.app.im.util.AsyncTask;

/**
 * Loads the conference attendees off the main thread: the app users first (type 1), then one row
 * per phone-book number (type 2, the candidates a typed number is matched against). Numbers and
 * user ids in the view's exclude list are left out. The list then replaces the view's list, the
 * picked attendees go back into the picker and the side bar is set up.
 */
public class ContactLoadTask extends AsyncTask<Void, Void, ArrayList<ConferenceCallContactModel>> {

    private final ContactsListViewForConferenceCall view;
    /**
     * Filled by doInBackground with the number rows only, then handed to the view as its candidate
     * list.
     */
    private final ArrayList<ConferenceCallContactModel> candidates = new ArrayList<ConferenceCallContactModel>();
    /**
     * How many user rows survived exclusion; with 3 users and 2 numbers the list has 5 rows and
     * the numbers start at index 3.
     */
    private int userCount;

    public ContactLoadTask(ContactsListViewForConferenceCall view) {
        this.view = view;
    }

    /**
     * A null exclude list or a null key leaves the row in.
     */
    private boolean excluded(String key) {
        return view.getExcludeList() != null && key != null && view.getExcludeList().contains(key);
    }

    @Override
    protected ArrayList<ConferenceCallContactModel> doInBackground(Void... params) {
        ArrayList<ConferenceCallContactModel> all = new ArrayList<ConferenceCallContactModel>();
        ArrayList<ContactListItemModel> users = ContactDataMgr.getInstance().getElraniaContactList();
        if (users != null) {
            for (ContactListItemModel user : users) {
                // The user id is compared in its text form, the same form that is set as the
                // model's user id.
                if (excluded(String.valueOf(user.getUserId()))) {
                    continue;
                }
                ConferenceCallContactModel model = new ConferenceCallContactModel();
                model.setType(1);
                model.setContactModel(user);
                model.setUserId(String.valueOf(user.getUserId()));
                model.setUserName(user.getContactNameForUI());
                all.add(model);
            }
        }
        // Taken before any number row is added, so it counts user rows only.
        userCount = all.size();
        ArrayList<ContactListItemModel> phoneContacts = ContactDataMgr.getInstance().getMsgComposeSMSList();
        for (ContactListItemModel contact : phoneContacts) {
            // A contact with several numbers gives one row per number, each excluded or kept on
            // its own.
            for (ContactListItemModel.ContactDataEntry entry : contact.getPhoneNumberArray()) {
                String number = entry.getData();
                if (excluded(number)) {
                    continue;
                }
                // A new contact model per row, filled from the contact and then given this one
                // number, keeps the rows of one contact apart.
                ContactListItemModel row = new ContactListItemModel();
                row.copy(contact);
                row.setContactNum(number);
                ConferenceCallContactModel model = new ConferenceCallContactModel();
                model.setType(2);
                model.setContactModel(row);
                model.setPhoneNum(number);
                candidates.add(model);
            }
        }
        all.addAll(candidates);
        return all;
    }

    @Override
    protected void onPostExecute(ArrayList<ConferenceCallContactModel> result) {
        view.candidateList = candidates;
        view.positionOffset = userCount;
        view.adapter = new ConferenceContactAdapter(ContactsListViewForConferenceCall.accessContext(view), result);
        view.adapter.setSideBar(view.sideBar);
        view.listView.setAdapter(view.adapter);
        // The picker and side bar are refreshed only after the new adapter is set on the list
        // view.
        ContactsListViewForConferenceCall.accessPushSelectedToPicker(view);
        ContactsListViewForConferenceCall.accessUpdateSideBar(view);
    }
}
