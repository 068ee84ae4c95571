/*
 * Adds to a ListAdapter a catalog label for each row, used for section headers, and a side bar
 * that shows those labels.
 */
package me.elrania.app.im.adapter;

import android.widget.ListAdapter;

import me.elrania.app.im.view.NewContactsSideBar;

public interface SectionCatelogInterface extends ListAdapter {
    public String getCatalog(int position);

    public String getCatalogFromThreadLocal(int position);

    public void setSideBar(NewContactsSideBar sideBar);
}
