/*
 * Binds a contacts list screen with a RelativeLayout root: a list with pinned headers, a side bar,
 * a contact picker, a search bar, a text view, a plain divider view and an included no-result
 * layout. inflate builds the tree and calls bind, which looks up each id in field order. For the
 * included layout, bind wraps the found view in its own NoSearchContactLayoutBinding, so
 * tvNoResult is a nested binding rather than a view. bind returns an instance only when every
 * lookup, and the nested bind, completes.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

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
     * Holds a binding object, not a view; the included layout's root is reached through that
     * binding.
     */
    @NonNull
    public NoSearchContactLayoutBinding tvNoResult;

    /**
     * Typed as plain View, so any view class under v_divider passes the lookup.
     */
    @NonNull
    public View vDivider;

    @NonNull
    public NewContactsSideBar vSidebar;

    @NonNull
    public ContactPickerView viewContactPicker;

    private LayoutContactsListBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView contactPickInputToTv, @NonNull PinnedHeaderListView listview,
            @NonNull LinearLayout searchBar, @NonNull NoSearchContactLayoutBinding tvNoResult,
            @NonNull View vDivider, @NonNull NewContactsSideBar vSidebar,
            @NonNull ContactPickerView viewContactPicker) {
        this.rootView = rootView;
        this.contactPickInputToTv = contactPickInputToTv;
        this.listview = listview;
        this.searchBar = searchBar;
        this.tvNoResult = tvNoResult;
        this.vDivider = vDivider;
        this.vSidebar = vSidebar;
        this.viewContactPicker = viewContactPicker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutContactsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutContactsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_contacts_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutContactsListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contact_pick_input_to_tv;
            TextView contactPickInputToTv = ViewBindings.findChildViewById(rootView, id);
            if (contactPickInputToTv == null) {
                break missingId;
            }

            id = R.id.listview;
            PinnedHeaderListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.search_bar;
            LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            // The included layout is first found as an untyped View, so only its presence is
            // checked here.
            id = R.id.tv_no_result;
            View tvNoResult = ViewBindings.findChildViewById(rootView, id);
            if (tvNoResult == null) {
                break missingId;
            }
            // Runs in the middle of the lookup sequence, so an exception from the nested bind is
            // thrown before v_divider, v_sidebar and view_contact_picker are even checked. Nothing
            // here catches it, so it reaches the caller.
            NoSearchContactLayoutBinding binding_tvNoResult = NoSearchContactLayoutBinding.bind(tvNoResult);

            id = R.id.v_divider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            id = R.id.v_sidebar;
            NewContactsSideBar vSidebar = ViewBindings.findChildViewById(rootView, id);
            if (vSidebar == null) {
                break missingId;
            }

            id = R.id.view_contact_picker;
            ContactPickerView viewContactPicker = ViewBindings.findChildViewById(rootView, id);
            if (viewContactPicker == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root, and the nested binding is passed in where
            // the included view was found.
            return new LayoutContactsListBinding((RelativeLayout) rootView, contactPickInputToTv,
                    listview, searchBar, binding_tvNoResult, vDivider, vSidebar, viewContactPicker);
        }
        // Names the first missing id among the outer lookups; this line never runs for failures
        // inside the nested bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
