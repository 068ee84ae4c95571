/*
 * Binds the message_compose_sms_none_layout layout: a RelativeLayout root with a ProgressBar and
 * an included layout wrapped as NoContactLayoutBinding. MessageComposeViewBinding calls bind here
 * with the view under v_sms_none, so these lookups also run inside that outer bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessageComposeSmsNoneLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar messagesAllUsersProgressBar;

    /**
     * A nested binding built from the view under tv_empty by NoContactLayoutBinding.bind, despite
     * the view-style name.
     */
    @NonNull
    public final NoContactLayoutBinding tvEmpty;

    private MessageComposeSmsNoneLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar messagesAllUsersProgressBar, @NonNull NoContactLayoutBinding tvEmpty) {
        this.rootView = rootView;
        this.messagesAllUsersProgressBar = messagesAllUsersProgressBar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageComposeSmsNoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageComposeSmsNoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams only; the root is attached afterwards when requested.
        View root = inflater.inflate(R.layout.message_compose_sms_none_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageComposeSmsNoneLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The progress bar is checked first; if it is missing, the included layout is never
            // looked up or bound.
            id = R.id.messages_all_users_progressBar;
            ProgressBar messagesAllUsersProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (messagesAllUsersProgressBar == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            View tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }
            // The nested bind runs after both null checks here, so any exception it raises comes
            // last in this method.
            NoContactLayoutBinding binding_tvEmpty = NoContactLayoutBinding.bind(tvEmpty);

            // Requires a RelativeLayout root, which also applies to the v_sms_none view passed in
            // by MessageComposeViewBinding.
            return new MessageComposeSmsNoneLayoutBinding((RelativeLayout) rootView,
                    messagesAllUsersProgressBar, binding_tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
