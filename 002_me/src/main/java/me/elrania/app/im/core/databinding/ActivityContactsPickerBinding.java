/*
 * Binds the activity_contacts_picker layout under a LinearLayout root: two Buttons, a FrameLayout
 * with ID container and a title TextView. inflate passes the inflated root to bind, which requires
 * all four IDs and throws naming the first one that is missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Only bind constructs it.
 */
public final class ActivityContactsPickerBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button contactsPickCancel;

    @NonNull
    public Button contactsPickDone;

    /**
     * The FrameLayout found under R.id.container. Like the other children, it must exist or bind
     * throws.
     */
    @NonNull
    public FrameLayout container;

    @NonNull
    public TextView tvTitle;

    private ActivityContactsPickerBinding(@NonNull LinearLayout rootView,
            @NonNull Button contactsPickCancel, @NonNull Button contactsPickDone,
            @NonNull FrameLayout container, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.contactsPickCancel = contactsPickCancel;
        this.contactsPickDone = contactsPickDone;
        this.container = container;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ActivityContactsPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactsPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done below when requested.
        View root = inflater.inflate(R.layout.activity_contacts_picker, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is contacts_pick_cancel, contacts_pick_done, container, tv_title. For
     * instance, a missing container stops the search there, and tv_title is not checked.
     */
    @NonNull
    public static ActivityContactsPickerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contacts_pick_cancel;
            Button contactsPickCancel = ViewBindings.findChildViewById(rootView, id);
            if (contactsPickCancel == null) {
                break missingId;
            }

            id = R.id.contacts_pick_done;
            Button contactsPickDone = ViewBindings.findChildViewById(rootView, id);
            if (contactsPickDone == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout happens after all four lookups.
            return new ActivityContactsPickerBinding((LinearLayout) rootView, contactsPickCancel,
                    contactsPickDone, container, tvTitle);
        }
        // id names the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
