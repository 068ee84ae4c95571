/*
 * Binds the contacts_find screen, a LinearLayout with an included top bar, a NewContactsSideBar
 * and a PinnedHeaderListView at system_contact_list. bind finds the three ids in order and binds
 * the top bar through TopbarNavigationBackBinding before it constructs the object.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

public final class ContactsFindBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the included top bar; its views are reached through it.
     */
    @NonNull
    public final TopbarNavigationBackBinding contactsFindBack;

    @NonNull
    public final NewContactsSideBar sideBar;

    @NonNull
    public final PinnedHeaderListView systemContactList;

    private ContactsFindBinding(@NonNull LinearLayout rootView,
                                @NonNull TopbarNavigationBackBinding contactsFindBack,
                                @NonNull NewContactsSideBar sideBar,
                                @NonNull PinnedHeaderListView systemContactList) {
        this.rootView = rootView;
        this.contactsFindBack = contactsFindBack;
        this.sideBar = sideBar;
        this.systemContactList = systemContactList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsFindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsFindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; an attach requested by the caller follows and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.contacts_find, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsFindBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contacts_find_back;
            View contactsFindBack = ViewBindings.findChildViewById(rootView, id);
            if (contactsFindBack == null) {
                break missingId;
            }
            // The top bar is bound before side_bar is looked up, so an exception from its bind
            // stops the method first.
            TopbarNavigationBackBinding binding_contactsFindBack = TopbarNavigationBackBinding.bind(contactsFindBack);

            id = R.id.side_bar;
            // side_bar must hold a NewContactsSideBar; another view class there throws
            // ClassCastException at this assignment.
            NewContactsSideBar sideBar = ViewBindings.findChildViewById(rootView, id);
            if (sideBar == null) {
                break missingId;
            }

            id = R.id.system_contact_list;
            PinnedHeaderListView systemContactList = ViewBindings.findChildViewById(rootView, id);
            if (systemContactList == null) {
                break missingId;
            }

            // The root cast to LinearLayout comes last, after all three lookups.
            return new ContactsFindBinding((LinearLayout) rootView, binding_contactsFindBack,
                    sideBar, systemContactList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing list the message ends in id/system_contact_list.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
