/*
 * Stores each new text on the view before any other step, so a search result that comes back later
 * can be checked against the latest text; a non-empty text starts a new search thread over the
 * adapter's full list.
 */
package base.app.im.core.contacts;

import android.text.TextUtils;
import android.view.View;

import me.elrania.app.im.view.ContactsListViewForConferenceCall;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

/**
 * Typing into the picker searches the attendee list off the main thread; an empty text shows the
 * full list again.
 */
public class ContactPickerTextWatcher implements ContactPickerView.PickerTextWatcher {

    private final ContactsListViewForConferenceCall view;

    public ContactPickerTextWatcher(ContactsListViewForConferenceCall view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(String inputText) {
        // Null is stored as an empty text, so a later comparison with a query never meets null.
        view.lastInputText = inputText == null ? "" : inputText;
        if (view.adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(inputText)) {
            view.noResultText.setVisibility(View.GONE);
            view.listView.setAdapter(view.adapter);
            // The side bar returns only if the view uses one and the keyboard is not shown.
            if (view.hasSideBar && !view.keyboardHidden) {
                view.sideBar.setVisibility(View.VISIBLE);
            }
            return;
        }
        view.contactTask = view.new ContactFilterTask(inputText, view.adapter.getList());
        new Thread(view.contactTask).start();
    }
}
