package me.elrania.app.im.adapter;

import android.app.Activity;
import android.widget.AbsListView;

import java.util.ArrayList;

import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.view.NewContactsSideBar;

/**
 * The app users among the contacts (contacts tab and its search results), filed under the
 * initial of their name: each row shows its catalog header where the initial changes, the call
 * and message actions, and opens the profile on a tap. While the list scrolls, the side bar marks
 * the catalog of the top row.
 */
public class ContactElraniaAdapter extends ContactAllAdapter implements SectionCatelogInterface, AbsListView.OnScrollListener {
    private NewContactsSideBar mSideBar;

    public ContactElraniaAdapter(Activity context, ArrayList<ContactListItemModel> contacts) {
        super(context, contacts);
    }

    @Override
    public void setSideBar(NewContactsSideBar sideBar) {
        mSideBar = sideBar;
    }

    /** The catalog of the contact at a position; "" past the end. */
    @Override
    public String getCatalog(int position) {
        if (position < 0 || position >= super.getCount()) {
            return "";
        }
        ContactListItemModel model = (ContactListItemModel) super.getItem(position);
        return ToolsForListView.getCatalog(model.getContactNameForUI());
    }

    @Override
    public String getCatalogFromThreadLocal(int position) {
        return null;
    }

    /** A copy of the shown contacts, to be changed and given back through resetData. */
    public ArrayList<ContactListItemModel> getListDataCopy() {
        ArrayList<ContactListItemModel> copy = new ArrayList<>();
        for (int i = 0; i < super.getCount(); i++) {
            copy.add((ContactListItemModel) super.getItem(i));
        }
        return copy;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mSideBar != null && mSideBar.isShown()) {
            mSideBar.showCatalog(getCatalog(firstVisibleItem));
        }
    }
}
