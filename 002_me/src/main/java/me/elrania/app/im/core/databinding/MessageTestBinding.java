/*
 * Binds the message_test layout: a LinearLayout root with ten required children, four
 * LinearLayouts, three ImageViews and three TextViews. Both inflate overloads hand the new root to
 * bind. bind resolves each ID in declaration order, stops at the first one missing with a
 * NullPointerException naming it, and otherwise builds the binding through the private
 * constructor. The binding holds only final references and changes no view.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessageTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This LinearLayout and the TextView below share an ID prefix, but the binding stores them as
     * unrelated fields and does not check that one contains the other.
     */
    @NonNull
    public final LinearLayout messageDatatransferWeburlLayout;

    @NonNull
    public final TextView messageDatatransferWeburlLayoutText;

    /**
     * Three of the ten fields are ImageViews: this one, messagesFirstListComposeImageview and
     * messagesFirstListFavorite. Each is matched only by its ID.
     */
    @NonNull
    public final ImageView messageNotifySetupPasswordClear;

    @NonNull
    public final LinearLayout messageNotifySetupPasswordClearLayout;

    @NonNull
    public final LinearLayout messageNotifySetupPasswordLayout;

    @NonNull
    public final TextView messageNotifySetupPasswordLayoutText;

    /**
     * A container bound as LinearLayout, separate from the ImageView whose ID adds _imageview to
     * the same name.
     */
    @NonNull
    public final LinearLayout messagesFirstListCompose;

    @NonNull
    public final ImageView messagesFirstListComposeImageview;

    @NonNull
    public final ImageView messagesFirstListFavorite;

    @NonNull
    public final TextView messagesFirstListTitle;

    /**
     * Private; bind calls it only after all ten lookups have found their views.
     */
    private MessageTestBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout messageDatatransferWeburlLayout,
            @NonNull TextView messageDatatransferWeburlLayoutText,
            @NonNull ImageView messageNotifySetupPasswordClear,
            @NonNull LinearLayout messageNotifySetupPasswordClearLayout,
            @NonNull LinearLayout messageNotifySetupPasswordLayout,
            @NonNull TextView messageNotifySetupPasswordLayoutText,
            @NonNull LinearLayout messagesFirstListCompose,
            @NonNull ImageView messagesFirstListComposeImageview,
            @NonNull ImageView messagesFirstListFavorite, @NonNull TextView messagesFirstListTitle) {
        this.rootView = rootView;
        this.messageDatatransferWeburlLayout = messageDatatransferWeburlLayout;
        this.messageDatatransferWeburlLayoutText = messageDatatransferWeburlLayoutText;
        this.messageNotifySetupPasswordClear = messageNotifySetupPasswordClear;
        this.messageNotifySetupPasswordClearLayout = messageNotifySetupPasswordClearLayout;
        this.messageNotifySetupPasswordLayout = messageNotifySetupPasswordLayout;
        this.messageNotifySetupPasswordLayoutText = messageNotifySetupPasswordLayoutText;
        this.messagesFirstListCompose = messagesFirstListCompose;
        this.messagesFirstListComposeImageview = messagesFirstListComposeImageview;
        this.messagesFirstListFavorite = messagesFirstListFavorite;
        this.messagesFirstListTitle = messagesFirstListTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used for LayoutParams only, so bind gets the layout root
        // and not the parent.
        View root = inflater.inflate(R.layout.message_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageTestBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups in field order. For example, if message_notify_setup_password_clear and
        // messages_first_list_title are both missing, the first two pass and the message names
        // message_notify_setup_password_clear.
        missingId: {
            id = R.id.message_datatransfer_weburl_layout;
            LinearLayout messageDatatransferWeburlLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageDatatransferWeburlLayout == null) {
                break missingId;
            }

            id = R.id.message_datatransfer_weburl_layout_text;
            TextView messageDatatransferWeburlLayoutText = ViewBindings.findChildViewById(rootView, id);
            if (messageDatatransferWeburlLayoutText == null) {
                break missingId;
            }

            id = R.id.message_notify_setup_password_clear;
            ImageView messageNotifySetupPasswordClear = ViewBindings.findChildViewById(rootView, id);
            if (messageNotifySetupPasswordClear == null) {
                break missingId;
            }

            id = R.id.message_notify_setup_password_clear_layout;
            // Assigned as LinearLayout; if the layout uses another container class under this ID,
            // bind throws ClassCastException.
            LinearLayout messageNotifySetupPasswordClearLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageNotifySetupPasswordClearLayout == null) {
                break missingId;
            }

            id = R.id.message_notify_setup_password_layout;
            LinearLayout messageNotifySetupPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageNotifySetupPasswordLayout == null) {
                break missingId;
            }

            id = R.id.message_notify_setup_password_layout_text;
            TextView messageNotifySetupPasswordLayoutText = ViewBindings.findChildViewById(rootView, id);
            if (messageNotifySetupPasswordLayoutText == null) {
                break missingId;
            }

            id = R.id.messages_first_list_compose;
            LinearLayout messagesFirstListCompose = ViewBindings.findChildViewById(rootView, id);
            if (messagesFirstListCompose == null) {
                break missingId;
            }

            id = R.id.messages_first_list_compose_imageview;
            ImageView messagesFirstListComposeImageview = ViewBindings.findChildViewById(rootView, id);
            if (messagesFirstListComposeImageview == null) {
                break missingId;
            }

            // An ImageView lookup; a different view class under messages_first_list_favorite makes
            // the assignment throw ClassCastException.
            id = R.id.messages_first_list_favorite;
            ImageView messagesFirstListFavorite = ViewBindings.findChildViewById(rootView, id);
            if (messagesFirstListFavorite == null) {
                break missingId;
            }

            id = R.id.messages_first_list_title;
            TextView messagesFirstListTitle = ViewBindings.findChildViewById(rootView, id);
            if (messagesFirstListTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new MessageTestBinding((LinearLayout) rootView, messageDatatransferWeburlLayout,
                    messageDatatransferWeburlLayoutText, messageNotifySetupPasswordClear,
                    messageNotifySetupPasswordClearLayout, messageNotifySetupPasswordLayout,
                    messageNotifySetupPasswordLayoutText, messagesFirstListCompose,
                    messagesFirstListComposeImageview, messagesFirstListFavorite,
                    messagesFirstListTitle);
        }
        // Example: with only messages_first_list_title missing, nine lookups pass, id holds
        // R.id.messages_first_list_title, and the message ends with a name of the form
        // package:id/messages_first_list_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
