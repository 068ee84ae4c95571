package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.ContactsSelectView;

/**
 * Binds the add-members screen, with a nested back bar, a nested no-contact binding and a
 * ContactsSelectView.
 */
public final class ContactsGroupAddMembersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TopbarNavigationBackBinding addMembersCancel;

    /**
     * addMembersDone is a LinearLayout, not a Button. Its enabled state and clicks are set on the
     * layout.
     */
    @NonNull
    public final LinearLayout addMembersDone;

    @NonNull
    public final NoContactLayoutBinding addMembersNoContact;

    @NonNull
    public final TextView addMembersTitle;

    @NonNull
    public final ContactsSelectView vContactSelect;

    /**
     * The two nested bindings have different types, so swapping them fails to compile. The
     * LinearLayout addMembersDone shares the root's type and would not.
     */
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

}
