/*
 * Binds the contacts_elrania screen, a FrameLayout root over a NewContactsSideBar, a
 * PinnedHeaderListView and a ViewStub held for search results. bind finds the three children in a
 * fixed order and only then builds the binding, so each field is known to be non-null.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

public final class ContactsElraniaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NewContactsSideBar contactsElraniaSidebar;

    @NonNull
    public final PinnedHeaderListView contactsListviewMerge;

    /**
     * A final reference to the stub itself. After ViewStub.inflate replaces the stub in the tree,
     * this field still refers to the stub, not to the view that inflate returned.
     */
    @NonNull
    public final ViewStub contactsSearchResultLayout;

    private ContactsElraniaBinding(@NonNull FrameLayout rootView,
                                    @NonNull NewContactsSideBar contactsElraniaSidebar,
                                    @NonNull PinnedHeaderListView contactsListviewMerge,
                                    @NonNull ViewStub contactsSearchResultLayout) {
        this.rootView = rootView;
        this.contactsElraniaSidebar = contactsElraniaSidebar;
        this.contactsListviewMerge = contactsListviewMerge;
        this.contactsSearchResultLayout = contactsSearchResultLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsElraniaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsElraniaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contacts_elrania, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsElraniaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contacts_elrania_sidebar;
            // contacts_elrania_sidebar must hold a NewContactsSideBar; another view class there
            // throws ClassCastException at this assignment.
            NewContactsSideBar contactsElraniaSidebar = ViewBindings.findChildViewById(rootView, id);
            if (contactsElraniaSidebar == null) {
                break missingId;
            }

            id = R.id.contacts_listview_merge;
            PinnedHeaderListView contactsListviewMerge = ViewBindings.findChildViewById(rootView, id);
            if (contactsListviewMerge == null) {
                break missingId;
            }

            id = R.id.contacts_search_result_layout;
            // Binding must run while the stub is still in the tree. Once the stub is replaced,
            // this lookup fails unless another view carries the same id.
            ViewStub contactsSearchResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsSearchResultLayout == null) {
                break missingId;
            }

            // The FrameLayout cast matches getRoot's declared type; a different root class throws
            // ClassCastException here.
            return new ContactsElraniaBinding((FrameLayout) rootView, contactsElraniaSidebar,
                    contactsListviewMerge, contactsSearchResultLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
