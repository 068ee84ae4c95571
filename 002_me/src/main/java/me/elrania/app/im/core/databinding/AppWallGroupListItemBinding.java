/*
 * Binds the six child views of the app_wall_group_list_item layout, whose root is a LinearLayout.
 * inflate creates the tree and calls bind, and bind can also take an existing row. bind looks up
 * each ID in a fixed order and throws with the first one it cannot find; otherwise it passes the
 * views to the private constructor.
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

public final class AppWallGroupListItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView composeAllItemName;

    /**
     * Assigned from the compose_all_item_photo lookup, so that ID must hold a RecyclingImageView
     * or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public RecyclingImageView composeAllItemPhoto;

    @NonNull
    public ImageView composeAllItemPhotoIvFb;

    @NonNull
    public RadioButton composeSmsItemRadio;

    @NonNull
    public FrameLayout photoLayout;

    @NonNull
    public RelativeLayout rightLayout;

    /**
     * Only called by bind, once all six lookups have returned non-null views, with arguments in
     * lookup order.
     */
    private AppWallGroupListItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView composeAllItemName, @NonNull RecyclingImageView composeAllItemPhoto,
            @NonNull ImageView composeAllItemPhotoIvFb, @NonNull RadioButton composeSmsItemRadio,
            @NonNull FrameLayout photoLayout, @NonNull RelativeLayout rightLayout) {
        this.rootView = rootView;
        this.composeAllItemName = composeAllItemName;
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

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static AppWallGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done with addView after inflation, so bind receives the row root.
     * attachToParent true requires a non-null parent.
     */
    @NonNull
    public static AppWallGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_wall_group_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWallGroupListItemBinding bind(@NonNull View rootView) {
        int id;
        // Six checks run in order: name, photo, photo_iv_fb, radio, photo_layout, right_layout. If
        // photo_layout alone is absent, the first four succeed and id is left at photo_layout.
        missingId: {
            id = R.id.compose_all_item_name;
            TextView composeAllItemName = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemName == null) {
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

            // The cast requires the row root to be a LinearLayout.
            return new AppWallGroupListItemBinding((LinearLayout) rootView, composeAllItemName,
                    composeAllItemPhoto, composeAllItemPhotoIvFb, composeSmsItemRadio, photoLayout,
                    rightLayout);
        }
        // Builds the message from the resource name of the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
