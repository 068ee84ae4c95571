package base.app.im.core.contacts;

import android.view.View;

import base.app.im.core.adapter.ConferenceContactAdapter;
import me.elrania.app.im.view.ContactsListViewForConferenceCall;

/**
 * Shows a finished search on the main thread, unless the text has changed since it started.
 * The result list shares the picked attendees with the full list.
 */
public class ContactFilterResultRunnable implements Runnable {

    private final ContactsListViewForConferenceCall.ContactFilterTask task;

    public ContactFilterResultRunnable(ContactsListViewForConferenceCall.ContactFilterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ContactsListViewForConferenceCall view = task.getView();
        if (view.adapter == null || !task.query.equals(view.lastInputText)) {
            return;
        }
        view.filterAdapter = new ConferenceContactAdapter(view.context, task.filteredList);
        view.filterAdapter.setSelectedList(view.adapter.getSelectedList());
        view.listView.setAdapter(view.filterAdapter);
        view.sideBar.setVisibility(View.GONE);
        view.noResultText.setVisibility(task.filteredList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
