/*
 * Binds messages_compose_all_item, a LinearLayout root with image views, text views, a RadioButton
 * and two containers. bind looks up eight ids in declaration order, from compose_all_item_arrow to
 * right_layout. It returns a binding only if every one is present; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * Built only through bind, holding the LinearLayout root and eight children.
 */
public final class MessagesComposeAllItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView composeAllItemArrow;

    @NonNull
    public TextView composeAllItemName;

    @NonNull
    public TextView composeAllItemPhoneNumber;

    /**
     * Typed as the custom RecyclingImageView. A plain ImageView under compose_all_item_photo would
     * make the assignment in bind throw ClassCastException.
     */
    @NonNull
    public RecyclingImageView composeAllItemPhoto;

    /**
     * A second image view, found under its own id and typed as a plain ImageView, separate from
     * the custom photo view.
     */
    @NonNull
    public ImageView composeAllItemPhotoIvFb;

    /**
     * Found under compose_sms_item_radio. Only its presence and RadioButton type are checked here,
     * not its checked state.
     */
    @NonNull
    public RadioButton composeSmsItemRadio;

    @NonNull
    public FrameLayout photoLayout;

    @NonNull
    public RelativeLayout rightLayout;

    /**
     * Assigns the arguments to fields in declaration order, which bind's call must follow.
     */
    private MessagesComposeAllItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView composeAllItemArrow, @NonNull TextView composeAllItemName,
            @NonNull TextView composeAllItemPhoneNumber,
            @NonNull RecyclingImageView composeAllItemPhoto,
            @NonNull ImageView composeAllItemPhotoIvFb, @NonNull RadioButton composeSmsItemRadio,
            @NonNull FrameLayout photoLayout, @NonNull RelativeLayout rightLayout) {
        this.rootView = rootView;
        this.composeAllItemArrow = composeAllItemArrow;
        this.composeAllItemName = composeAllItemName;
        this.composeAllItemPhoneNumber = composeAllItemPhoneNumber;
        this.composeAllItemPhoto = composeAllItemPhoto;
        this.composeAllItemPhotoIvFb = composeAllItemPhotoIvFb;
        this.composeSmsItemRadio = composeSmsItemRadio;
        this.photoLayout = photoLayout;
        this.rightLayout = rightLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesComposeAllItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesComposeAllItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind sees the item's LinearLayout root. If
        // attachToParent is true, the explicit addView needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_compose_all_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesComposeAllItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id and then looks it up. For example, if photo_layout is missing, six
        // lookups succeed, right_layout is never tried, and the error names photo_layout.
        missingId: {
            id = R.id.compose_all_item_arrow;
            ImageView composeAllItemArrow = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemArrow == null) {
                break missingId;
            }

            id = R.id.compose_all_item_name;
            TextView composeAllItemName = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemName == null) {
                break missingId;
            }

            id = R.id.compose_all_item_phone_number;
            TextView composeAllItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemPhoneNumber == null) {
                break missingId;
            }

            id = R.id.compose_all_item_photo;
            RecyclingImageView composeAllItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemPhoto == null) {
                break missingId;
            }

            id = R.id.compose_all_item_photo_iv_fb;
            ImageView composeAllItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemPhotoIvFb == null) {
                break missingId;
            }

            id = R.id.compose_sms_item_radio;
            RadioButton composeSmsItemRadio = ViewBindings.findChildViewById(rootView, id);
            if (composeSmsItemRadio == null) {
                break missingId;
            }

            id = R.id.photo_layout;
            FrameLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoLayout == null) {
                break missingId;
            }

            id = R.id.right_layout;
            RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            // All eight views exist. Casting the root to LinearLayout is the remaining check.
            return new MessagesComposeAllItemBinding((LinearLayout) rootView, composeAllItemArrow,
                    composeAllItemName, composeAllItemPhoneNumber, composeAllItemPhoto,
                    composeAllItemPhotoIvFb, composeSmsItemRadio, photoLayout, rightLayout);
        }
        // Converts the int id into a package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
