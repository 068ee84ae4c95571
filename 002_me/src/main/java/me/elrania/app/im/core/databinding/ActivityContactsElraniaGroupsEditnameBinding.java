/*
 * Binds the activity_contacts_elrania_groups_editname layout under a LinearLayout root: four
 * LinearLayouts, an EditText, two Buttons and a TextView. Each inflate overload inflates the
 * layout and passes the root to bind, and bind can also wrap a tree inflated elsewhere. bind
 * searches the eight IDs in a fixed order and throws naming the first one that is missing, so
 * every field of a returned object is set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Implements ViewBinding. The constructor is private, so bind is the only entry point.
 */
public final class ActivityContactsElraniaGroupsEditnameBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * A LinearLayout, not a Button, sits under the ID et_group_et_name_clear. The declared type
     * must match the inflated view's class, or bind throws ClassCastException.
     */
    @NonNull
    public LinearLayout etGroupEtNameClear;

    @NonNull
    public EditText etInputGroupname;

    /**
     * groupChatCancel and groupChatSave (LinearLayouts) and groupEditnameCancel and
     * groupEditnameSave (Buttons) are four distinct views, each found by its own ID.
     */
    @NonNull
    public LinearLayout groupChatCancel;

    @NonNull
    public LinearLayout groupChatSave;

    @NonNull
    public LinearLayout groupChatTitle;

    @NonNull
    public Button groupEditnameCancel;

    @NonNull
    public Button groupEditnameSave;

    @NonNull
    public TextView groupEditnameTitle;

    private ActivityContactsElraniaGroupsEditnameBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout etGroupEtNameClear, @NonNull EditText etInputGroupname,
            @NonNull LinearLayout groupChatCancel, @NonNull LinearLayout groupChatSave,
            @NonNull LinearLayout groupChatTitle, @NonNull Button groupEditnameCancel,
            @NonNull Button groupEditnameSave, @NonNull TextView groupEditnameTitle) {
        this.rootView = rootView;
        this.etGroupEtNameClear = etGroupEtNameClear;
        this.etInputGroupname = etInputGroupname;
        this.groupChatCancel = groupChatCancel;
        this.groupChatSave = groupChatSave;
        this.groupChatTitle = groupChatTitle;
        this.groupEditnameCancel = groupEditnameCancel;
        this.groupEditnameSave = groupEditnameSave;
        this.groupEditnameTitle = groupEditnameTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation with no parent.
     */
    @NonNull
    public static ActivityContactsElraniaGroupsEditnameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactsElraniaGroupsEditnameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the layout params; attachToRoot is false.
        View root = inflater.inflate(R.layout.activity_contacts_elrania_groups_editname, parent, false);
        // Requires a non-null parent when true. bind runs afterwards, so a bind failure leaves the
        // view attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactsElraniaGroupsEditnameBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the throw below can name the missing view.
        int id;
        // Labeled block: any break skips the return and falls to the throw.
        missingId: {
            id = R.id.et_group_et_name_clear;
            LinearLayout etGroupEtNameClear = ViewBindings.findChildViewById(rootView, id);
            if (etGroupEtNameClear == null) {
                break missingId;
            }

            id = R.id.et_input_groupname;
            EditText etInputGroupname = ViewBindings.findChildViewById(rootView, id);
            if (etInputGroupname == null) {
                break missingId;
            }

            id = R.id.group_chat_cancel;
            LinearLayout groupChatCancel = ViewBindings.findChildViewById(rootView, id);
            if (groupChatCancel == null) {
                break missingId;
            }

            id = R.id.group_chat_save;
            LinearLayout groupChatSave = ViewBindings.findChildViewById(rootView, id);
            if (groupChatSave == null) {
                break missingId;
            }

            // Example: if group_chat_title is absent, the first four lookups succeed, id is
            // R.id.group_chat_title at the break, and the three group_editname views are never
            // searched.
            id = R.id.group_chat_title;
            LinearLayout groupChatTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupChatTitle == null) {
                break missingId;
            }

            id = R.id.group_editname_cancel;
            Button groupEditnameCancel = ViewBindings.findChildViewById(rootView, id);
            if (groupEditnameCancel == null) {
                break missingId;
            }

            id = R.id.group_editname_save;
            Button groupEditnameSave = ViewBindings.findChildViewById(rootView, id);
            if (groupEditnameSave == null) {
                break missingId;
            }

            id = R.id.group_editname_title;
            TextView groupEditnameTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupEditnameTitle == null) {
                break missingId;
            }

            // The root is cast after all eight children are found.
            return new ActivityContactsElraniaGroupsEditnameBinding((LinearLayout) rootView,
                    etGroupEtNameClear, etInputGroupname, groupChatCancel, groupChatSave,
                    groupChatTitle, groupEditnameCancel, groupEditnameSave, groupEditnameTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // This is the only failure signal; bind never returns a partly filled object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
