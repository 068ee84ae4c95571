/*
 * Binds messages_compose_all: a LinearLayout root with twelve required children, among them list
 * views, a progress bar, a side bar, a contact picker and two included layouts. bind looks up each
 * child by id in a fixed order. For the two includes under msg_phonebook_search_null and tv_empty,
 * it passes the found root to NoSearchContactLayoutBinding.bind or NoContactLayoutBinding.bind and
 * keeps the resulting bindings. The first id or nested check that fails ends bind with a
 * NullPointerException naming that id, so a returned binding always had all twelve parts present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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

/**
 * Instances come only from bind. Each holds the root, ten views and two nested bindings.
 */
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
     * A plain ListView, distinct from messagesAllUsersList, which is a PinnedHeaderListView found
     * under a different id.
     */
    @NonNull
    public ListView messagesAllUserSearchList;

    @NonNull
    public PinnedHeaderListView messagesAllUsersList;

    /**
     * Found under messages_all_users_progressBar, an id with mixed case that must match the layout
     * exactly.
     */
    @NonNull
    public ProgressBar messagesAllUsersProgressBar;

    @NonNull
    public NewContactsSideBar messagesAllUsersSidebar;

    /**
     * The binding of an included layout rather than a view, built by
     * NoSearchContactLayoutBinding.bind. The views inside that include are reached through its
     * fields.
     */
    @NonNull
    public NoSearchContactLayoutBinding msgPhonebookSearchNull;

    @NonNull
    public RelativeLayout rlProgressBar;

    /**
     * Despite the tv prefix, this holds a NoContactLayoutBinding for the include under tv_empty,
     * not a TextView.
     */
    @NonNull
    public NoContactLayoutBinding tvEmpty;

    @NonNull
    public ContactPickerView viewContactPicker;

    /**
     * Assigns all fields positionally. The two nested bindings arrive already built, not as raw
     * views.
     */
    private MessagesComposeAllBinding(@NonNull LinearLayout rootView,
            @NonNull TextView contactPickInputToTv, @NonNull FrameLayout contactsAllContent,
            @NonNull FrameLayout contactsAllSearch, @NonNull LinearLayout contactsAllSearchLayout,
            @NonNull ListView messagesAllUserSearchList,
            @NonNull PinnedHeaderListView messagesAllUsersList,
            @NonNull ProgressBar messagesAllUsersProgressBar,
            @NonNull NewContactsSideBar messagesAllUsersSidebar,
            @NonNull NoSearchContactLayoutBinding msgPhonebookSearchNull,
            @NonNull RelativeLayout rlProgressBar, @NonNull NoContactLayoutBinding tvEmpty,
            @NonNull ContactPickerView viewContactPicker) {
        this.rootView = rootView;
        this.contactPickInputToTv = contactPickInputToTv;
        this.contactsAllContent = contactsAllContent;
        this.contactsAllSearch = contactsAllSearch;
        this.contactsAllSearchLayout = contactsAllSearchLayout;
        this.messagesAllUserSearchList = messagesAllUserSearchList;
        this.messagesAllUsersList = messagesAllUsersList;
        this.messagesAllUsersProgressBar = messagesAllUsersProgressBar;
        this.messagesAllUsersSidebar = messagesAllUsersSidebar;
        this.msgPhonebookSearchNull = msgPhonebookSearchNull;
        this.rlProgressBar = rlProgressBar;
        this.tvEmpty = tvEmpty;
        this.viewContactPicker = viewContactPicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesComposeAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesComposeAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind gets the LinearLayout root. A later addView, done
        // only when asked, needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_compose_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesComposeAllBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from contact_pick_input_to_tv through view_contact_picker. For example, if
        // rl_progress_bar is missing, the first nine lookups and the nested bind of
        // msg_phonebook_search_null all run before the break, while tv_empty and
        // view_contact_picker are never reached.
        missingId: {
            id = R.id.contact_pick_input_to_tv;
            TextView contactPickInputToTv = ViewBindings.findChildViewById(rootView, id);
            if (contactPickInputToTv == null) {
                break missingId;
            }

            id = R.id.contacts_all_content;
            FrameLayout contactsAllContent = ViewBindings.findChildViewById(rootView, id);
            if (contactsAllContent == null) {
                break missingId;
            }

            id = R.id.contacts_all_search;
            FrameLayout contactsAllSearch = ViewBindings.findChildViewById(rootView, id);
            if (contactsAllSearch == null) {
                break missingId;
            }

            id = R.id.contacts_all_search_layout;
            LinearLayout contactsAllSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsAllSearchLayout == null) {
                break missingId;
            }

            id = R.id.messages_all_user_search_list;
            ListView messagesAllUserSearchList = ViewBindings.findChildViewById(rootView, id);
            if (messagesAllUserSearchList == null) {
                break missingId;
            }

            id = R.id.messages_all_users_list;
            PinnedHeaderListView messagesAllUsersList = ViewBindings.findChildViewById(rootView, id);
            if (messagesAllUsersList == null) {
                break missingId;
            }

            id = R.id.messages_all_users_progressBar;
            ProgressBar messagesAllUsersProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (messagesAllUsersProgressBar == null) {
                break missingId;
            }

            id = R.id.messages_all_users_sidebar;
            NewContactsSideBar messagesAllUsersSidebar = ViewBindings.findChildViewById(rootView, id);
            if (messagesAllUsersSidebar == null) {
                break missingId;
            }

            id = R.id.msg_phonebook_search_null;
            // Fetched as a plain View because it only roots an include. Its children are checked
            // by the nested bind on the next step.
            View msgPhonebookSearchNull = ViewBindings.findChildViewById(rootView, id);
            if (msgPhonebookSearchNull == null) {
                break missingId;
            }
            // The nested bind can throw its own NullPointerException naming an id inside the
            // include. When that happens, the ids from rl_progress_bar on are not checked.
            NoSearchContactLayoutBinding binding_msgPhonebookSearchNull = NoSearchContactLayoutBinding.bind(msgPhonebookSearchNull);

            id = R.id.rl_progress_bar;
            RelativeLayout rlProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (rlProgressBar == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            // Looked up as a plain View, not a TextView, because the id marks the root of an
            // included layout.
            View tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }
            // As with the other include, a missing child inside it is reported by
            // NoContactLayoutBinding.bind rather than by this method.
            NoContactLayoutBinding binding_tvEmpty = NoContactLayoutBinding.bind(tvEmpty);

            id = R.id.view_contact_picker;
            ContactPickerView viewContactPicker = ViewBindings.findChildViewById(rootView, id);
            if (viewContactPicker == null) {
                break missingId;
            }

            // All twelve parts are in hand. Casting the root to LinearLayout is the last step that
            // can fail.
            return new MessagesComposeAllBinding((LinearLayout) rootView, contactPickInputToTv,
                    contactsAllContent, contactsAllSearch, contactsAllSearchLayout,
                    messagesAllUserSearchList, messagesAllUsersList, messagesAllUsersProgressBar,
                    messagesAllUsersSidebar, binding_msgPhonebookSearchNull, rlProgressBar,
                    binding_tvEmpty, viewContactPicker);
        }
        // Names the missing top-level id. Failures inside either include are reported by the
        // nested bind instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
