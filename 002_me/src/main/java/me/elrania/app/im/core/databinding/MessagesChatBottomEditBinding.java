/*
 * Binds the messages_chat_bottom_edit layout, a LinearLayout root with two TextViews. bind finds
 * them by id in the order edit_delete then edit_forward, and throws a NullPointerException naming
 * the first id it cannot find.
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

/**
 * Only bind can create instances, and only after both text views were found.
 */
public final class MessagesChatBottomEditBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView editDelete;

    @NonNull
    public TextView editForward;

    private MessagesChatBottomEditBinding(@NonNull LinearLayout rootView,
            @NonNull TextView editDelete, @NonNull TextView editForward) {
        this.rootView = rootView;
        this.editDelete = editDelete;
        this.editForward = editForward;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatBottomEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatBottomEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the result is the LinearLayout root itself.
        // Attaching is done by hand just after, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.messages_chat_bottom_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatBottomEditBinding bind(@NonNull View rootView) {
        int id;
        // If edit_delete is missing, edit_forward is never looked up, and the error names
        // edit_delete only.
        missingId: {
            id = R.id.edit_delete;
            TextView editDelete = ViewBindings.findChildViewById(rootView, id);
            if (editDelete == null) {
                break missingId;
            }

            id = R.id.edit_forward;
            TextView editForward = ViewBindings.findChildViewById(rootView, id);
            if (editForward == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups have passed.
            return new MessagesChatBottomEditBinding((LinearLayout) rootView, editDelete,
                    editForward);
        }
        // Resolves the int id to a package:id/entry name so the message identifies the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
