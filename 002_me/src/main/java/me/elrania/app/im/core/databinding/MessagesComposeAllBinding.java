package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

public final class MessagesComposeAllBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView contactPickInputToTv;

    @NonNull
    public FrameLayout contactsAllContent;

    @NonNull
    public FrameLayout contactsAllSearch;

    @NonNull
    public LinearLayout contactsAllSearchLayout;

    /**
     * There are two list fields here: this plain ListView and the PinnedHeaderListView below. Each
     * needs its own adapter, and filling one does not fill the other.
     */
    @NonNull
    public ListView messagesAllUserSearchList;

    @NonNull
    public PinnedHeaderListView messagesAllUsersList;

    @NonNull
    public ProgressBar messagesAllUsersProgressBar;

    @NonNull
    public NewContactsSideBar messagesAllUsersSidebar;

    /**
     * msgPhonebookSearchNull and tvEmpty hold nested bindings, not Views. Toggle their visibility
     * through each binding's getRoot().
     */
    @NonNull
    public NoSearchContactLayoutBinding msgPhonebookSearchNull;

    @NonNull
    public RelativeLayout rlProgressBar;

    @NonNull
    public NoContactLayoutBinding tvEmpty;

    @NonNull
    public ContactPickerView viewContactPicker;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
