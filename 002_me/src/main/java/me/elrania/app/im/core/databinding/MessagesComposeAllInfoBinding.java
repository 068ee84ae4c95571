/*
 * Binds messages_compose_all_info: a LinearLayout root with an included back-navigation layout,
 * three TextViews, two LinearLayouts, an ImageView and a FrameLayout. bind checks the include
 * first, handing its root to TopbarNavigationBackBinding.bind, and then looks up the remaining
 * seven ids in order. A null lookup, or a failure inside the nested bind, ends the process with a
 * NullPointerException naming the missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Created only through bind, holding the root, one nested binding and seven views.
 */
public final class MessagesComposeAllInfoBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * The binding of the included layout, not a view. The views inside it are reached through this
     * object's fields.
     */
    @NonNull
    public TopbarNavigationBackBinding messagesComposeAllInfoBack;

    @NonNull
    public TextView messagesComposeAllInfoCompany;

    @NonNull
    public TextView messagesComposeAllInfoId;

    @NonNull
    public LinearLayout messagesComposeAllInfoIdLayout;

    @NonNull
    public TextView messagesComposeAllInfoName;

    @NonNull
    public LinearLayout messagesComposeAllInfoPhoneLayout;

    @NonNull
    public ImageView messagesComposeAllInfoPhoto;

    @NonNull
    public FrameLayout messagesComposeAllInfoPhotoLayout;

    /**
     * Copies the arguments into fields in declaration order. bind passes the already-built nested
     * binding first after the root.
     */
    private MessagesComposeAllInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding messagesComposeAllInfoBack,
            @NonNull TextView messagesComposeAllInfoCompany,
            @NonNull TextView messagesComposeAllInfoId,
            @NonNull LinearLayout messagesComposeAllInfoIdLayout,
            @NonNull TextView messagesComposeAllInfoName,
            @NonNull LinearLayout messagesComposeAllInfoPhoneLayout,
            @NonNull ImageView messagesComposeAllInfoPhoto,
            @NonNull FrameLayout messagesComposeAllInfoPhotoLayout) {
        this.rootView = rootView;
        this.messagesComposeAllInfoBack = messagesComposeAllInfoBack;
        this.messagesComposeAllInfoCompany = messagesComposeAllInfoCompany;
        this.messagesComposeAllInfoId = messagesComposeAllInfoId;
        this.messagesComposeAllInfoIdLayout = messagesComposeAllInfoIdLayout;
        this.messagesComposeAllInfoName = messagesComposeAllInfoName;
        this.messagesComposeAllInfoPhoneLayout = messagesComposeAllInfoPhoneLayout;
        this.messagesComposeAllInfoPhoto = messagesComposeAllInfoPhoto;
        this.messagesComposeAllInfoPhotoLayout = messagesComposeAllInfoPhotoLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesComposeAllInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesComposeAllInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the returned root is the LinearLayout that bind casts.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.messages_compose_all_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesComposeAllInfoBinding bind(@NonNull View rootView) {
        int id;
        // The include is checked before any other child. A broken back-navigation layout therefore
        // fails before messages_compose_all_info_company is even looked up.
        missingId: {
            id = R.id.messages_compose_all_info_back;
            // Fetched as a plain View since it is the include's root. Its children are verified by
            // the nested bind just after.
            View messagesComposeAllInfoBack = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAllInfoBack == null) {
                break missingId;
            }
            // The nested bind may throw a NullPointerException naming an id inside the include,
            // and the exception leaves this method directly.
            TopbarNavigationBackBinding binding_messagesComposeAllInfoBack = TopbarNavigationBackBinding.bind(messagesComposeAllInfoBack);

            id = R.id.messages_compose_all_info_company;
            TextView messagesComposeAllInfoCompany = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAllInfoCompany == null) {
                break missingId;
            }

            // The order of checks matters for reporting. If both _id and _id_layout are missing,
            // only messages_compose_all_info_id is named, because it is checked first.
            id = R.id.messages_compose_all_info_id;
            TextView messagesComposeAllInfoId = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAllInfoId == null) {
                break missingId;
            }

            id = R.id.messages_compose_all_info_id_layout;
            LinearLayout messagesComposeAllInfoIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAllInfoIdLayout == null) {
                break missingId;
            }

            id = R.id.messages_compose_all_info_name;
            TextView messagesComposeAllInfoName = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAllInfoName == null) {
                break missingId;
            }

            id = R.id.messages_compose_all_info_phone_layout;
            LinearLayout messagesComposeAllInfoPhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAllInfoPhoneLayout == null) {
                break missingId;
            }

            id = R.id.messages_compose_all_info_photo;
            ImageView messagesComposeAllInfoPhoto = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAllInfoPhoto == null) {
                break missingId;
            }

            id = R.id.messages_compose_all_info_photo_layout;
            FrameLayout messagesComposeAllInfoPhotoLayout = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAllInfoPhotoLayout == null) {
                break missingId;
            }

            // All eight parts were found. The root must be a LinearLayout for this cast to
            // succeed.
            return new MessagesComposeAllInfoBinding((LinearLayout) rootView,
                    binding_messagesComposeAllInfoBack, messagesComposeAllInfoCompany,
                    messagesComposeAllInfoId, messagesComposeAllInfoIdLayout,
                    messagesComposeAllInfoName, messagesComposeAllInfoPhoneLayout,
                    messagesComposeAllInfoPhoto, messagesComposeAllInfoPhotoLayout);
        }
        // Turns the missing id into its package:id/entry name, for example
        // package:id/messages_compose_all_info_photo_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
