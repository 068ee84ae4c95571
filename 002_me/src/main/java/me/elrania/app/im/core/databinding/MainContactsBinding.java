/*
 * Binds the main_contacts layout: a LinearLayout root with three ViewStubs, a LinearLayout, an
 * InAppFTGuideView and an included header bound as ContactsHeaderTabBinding. inflate passes the
 * new root to bind, which resolves the six IDs in order and fails on the first one missing. The
 * ViewStub fields refer to the stubs as they were when bind ran.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;

public final class MainContactsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A ViewStub: when a stub is inflated it is replaced in the hierarchy, so this field still
     * points at the removed stub, and the inflated view has to be taken from the stub's inflate
     * return value.
     */
    @NonNull
    public final ViewStub contactsAll;

    @NonNull
    public final ViewStub contactsElrania;

    /**
     * A nested binding, made from the view under contacts_elrania_top by
     * ContactsHeaderTabBinding.bind.
     */
    @NonNull
    public final ContactsHeaderTabBinding contactsElraniaTop;

    @NonNull
    public final ViewStub contactsElraniaTopSearchLayout;

    @NonNull
    public final LinearLayout contactsLayout;

    @NonNull
    public final InAppFTGuideView viewInappftGuideview;

    private MainContactsBinding(@NonNull LinearLayout rootView, @NonNull ViewStub contactsAll,
            @NonNull ViewStub contactsElrania,
            @NonNull ContactsHeaderTabBinding contactsElraniaTop,
            @NonNull ViewStub contactsElraniaTopSearchLayout, @NonNull LinearLayout contactsLayout,
            @NonNull InAppFTGuideView viewInappftGuideview) {
        this.rootView = rootView;
        this.contactsAll = contactsAll;
        this.contactsElrania = contactsElrania;
        this.contactsElraniaTop = contactsElraniaTop;
        this.contactsElraniaTopSearchLayout = contactsElraniaTopSearchLayout;
        this.contactsLayout = contactsLayout;
        this.viewInappftGuideview = viewInappftGuideview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the layout root, and attached afterwards only if
        // requested.
        View root = inflater.inflate(R.layout.main_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainContactsBinding bind(@NonNull View rootView) {
        int id;
        // Stubs are found by their own IDs. An inflated stub has left the hierarchy, so calling
        // bind on a tree whose stubs were already used can fail at these lookups.
        missingId: {
            id = R.id.contacts_all;
            ViewStub contactsAll = ViewBindings.findChildViewById(rootView, id);
            if (contactsAll == null) {
                break missingId;
            }

            id = R.id.contacts_elrania;
            ViewStub contactsElrania = ViewBindings.findChildViewById(rootView, id);
            if (contactsElrania == null) {
                break missingId;
            }

            id = R.id.contacts_elrania_top;
            View contactsElraniaTop = ViewBindings.findChildViewById(rootView, id);
            if (contactsElraniaTop == null) {
                break missingId;
            }
            // The nested bind runs before contacts_elrania_top_search_layout is looked up, so a
            // failure inside the header is reported first.
            ContactsHeaderTabBinding binding_contactsElraniaTop = ContactsHeaderTabBinding.bind(contactsElraniaTop);

            id = R.id.contacts_elrania_top_search_layout;
            ViewStub contactsElraniaTopSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsElraniaTopSearchLayout == null) {
                break missingId;
            }

            id = R.id.contacts_layout;
            LinearLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsLayout == null) {
                break missingId;
            }

            id = R.id.view_inappft_guideview;
            // Assigned to InAppFTGuideView, so a view of another class under
            // view_inappft_guideview makes bind throw ClassCastException.
            InAppFTGuideView viewInappftGuideview = ViewBindings.findChildViewById(rootView, id);
            if (viewInappftGuideview == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the header is passed as its binding, not as the raw
            // view.
            return new MainContactsBinding((LinearLayout) rootView, contactsAll, contactsElrania,
                    binding_contactsElraniaTop, contactsElraniaTopSearchLayout, contactsLayout,
                    viewInappftGuideview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
