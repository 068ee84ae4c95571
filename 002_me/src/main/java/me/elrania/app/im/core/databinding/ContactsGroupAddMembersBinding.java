/*
 * Binds the contacts_group_add_members screen, a LinearLayout with an included top bar at
 * add_members_cancel, a done LinearLayout, an included no-contact layout, a title TextView and a
 * ContactsSelectView. inflate builds it and calls bind. bind checks the five ids in alphabetical
 * order, binds the two included layouts through their own bind methods as each is found, and
 * throws at the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.ContactsSelectView;

public final class ContactsGroupAddMembersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The cancel control is the included top bar, exposed as a TopbarNavigationBackBinding rather
     * than as a plain view.
     */
    @NonNull
    public final TopbarNavigationBackBinding addMembersCancel;

    @NonNull
    public final LinearLayout addMembersDone;

    @NonNull
    public final NoContactLayoutBinding addMembersNoContact;

    @NonNull
    public final TextView addMembersTitle;

    @NonNull
    public final ContactsSelectView vContactSelect;

    private ContactsGroupAddMembersBinding(@NonNull LinearLayout rootView,
                                           @NonNull TopbarNavigationBackBinding addMembersCancel,
                                           @NonNull LinearLayout addMembersDone,
                                           @NonNull NoContactLayoutBinding addMembersNoContact,
                                           @NonNull TextView addMembersTitle,
                                           @NonNull ContactsSelectView vContactSelect) {
        this.rootView = rootView;
        this.addMembersCancel = addMembersCancel;
        this.addMembersDone = addMembersDone;
        this.addMembersNoContact = addMembersNoContact;
        this.addMembersTitle = addMembersTitle;
        this.vContactSelect = vContactSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsGroupAddMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsGroupAddMembersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind gets the screen's root; attachToParent true then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.contacts_group_add_members, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsGroupAddMembersBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so the failure branch names the missing id.
        int id;
        missingId: {
            id = R.id.add_members_cancel;
            View addMembersCancel = ViewBindings.findChildViewById(rootView, id);
            if (addMembersCancel == null) {
                break missingId;
            }
            TopbarNavigationBackBinding binding_addMembersCancel = TopbarNavigationBackBinding.bind(addMembersCancel);

            id = R.id.add_members_done;
            // add_members_done is a LinearLayout like the root but a separate view found below it.
            LinearLayout addMembersDone = ViewBindings.findChildViewById(rootView, id);
            if (addMembersDone == null) {
                break missingId;
            }

            id = R.id.add_members_no_contact;
            View addMembersNoContact = ViewBindings.findChildViewById(rootView, id);
            if (addMembersNoContact == null) {
                break missingId;
            }
            // NoContactLayoutBinding.bind runs on the found view; an exception from it propagates
            // before add_members_title is checked.
            NoContactLayoutBinding binding_addMembersNoContact = NoContactLayoutBinding.bind(addMembersNoContact);

            id = R.id.add_members_title;
            TextView addMembersTitle = ViewBindings.findChildViewById(rootView, id);
            if (addMembersTitle == null) {
                break missingId;
            }

            id = R.id.v_contact_select;
            // The view at v_contact_select must be a ContactsSelectView; another class throws
            // ClassCastException at this assignment.
            ContactsSelectView vContactSelect = ViewBindings.findChildViewById(rootView, id);
            if (vContactSelect == null) {
                break missingId;
            }

            // The root becomes a LinearLayout only at this cast, after every lookup has passed.
            return new ContactsGroupAddMembersBinding((LinearLayout) rootView,
                    binding_addMembersCancel, addMembersDone, binding_addMembersNoContact,
                    addMembersTitle, vContactSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing title, the message ends in id/add_members_title.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
