package me.elrania.app.im.search;

import android.widget.ListView;

/**
 * One way of searching the messages (all messages, one conversation, favourites): it searches
 * for a keyword and shows the results in the list view it is given.
 */
public interface SearchImpl {
    void search(String keyword);

    void setListView(ListView listView);
}
