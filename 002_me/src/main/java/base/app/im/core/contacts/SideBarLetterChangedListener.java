/*
 * Maps a touched letter to a list row by a linear scan over the adapter's catalog values, jumping
 * to the first match.
 */
package base.app.im.core.contacts;

import me.elrania.app.im.view.ContactsListViewForConferenceCall;
import me.elrania.app.im.view.NewContactsSideBar;

/**
 * Scrolls the attendee list to the first row of the letter touched on the side bar.
 */
public class SideBarLetterChangedListener implements NewContactsSideBar.OnTouchingLetterChangedListener {

    private final ContactsListViewForConferenceCall view;

    public SideBarLetterChangedListener(ContactsListViewForConferenceCall view) {
        this.view = view;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (view.adapter == null || s == null) {
            return;
        }
        // A letter with no rows, or a touch before the list has loaded, leaves the scroll position
        // as it is.
        for (int i = 0; i < view.adapter.getCount(); i++) {
            if (s.equals(view.adapter.getCatalog(i))) {
                view.listView.setSelection(i);
                return;
            }
        }
    }
}
