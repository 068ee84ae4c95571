package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

/**
 * Holder for a contact list with a side bar, a search bar and a picker view.
 */
public final class LayoutContactsListBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public TextView contactPickInputToTv;

    @NonNull
    public PinnedHeaderListView listview;

    @NonNull
    public LinearLayout searchBar;

    /**
     * This is not a TextView. It is the binding of an included layout, so its views are reached
     * through its own fields.
     */
    @NonNull
    public NoSearchContactLayoutBinding tvNoResult;

    /**
     * A plain View, so only View methods are available without a cast.
     */
    @NonNull
    public View vDivider;

    @NonNull
    public NewContactsSideBar vSidebar;

    @NonNull
    public ContactPickerView viewContactPicker;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
