/*
 * Binds the contacts_all_item row, a LinearLayout with a catalog text, a RecyclingImageView photo,
 * an all_item_photo_iv_fb image and a photo FrameLayout. It also holds name and number texts, call
 * and message RelativeLayouts, their icons and count Buttons, and a right-side LinearLayout.
 * inflate builds the row and hands its root to bind. bind looks up thirteen children one after
 * another, keeping the current id so the first missing one can be named in the exception. Only
 * when all are present does it call the private constructor, so a live binding never holds a null
 * field.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * The root type LinearLayout appears in this field, in getRoot and in the cast in bind; the three
 * must change together if the layout's root changes type.
 */
public final class ContactsAllItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout allItemCallLayout;

    @NonNull
    public final TextView allItemCatalog;

    @NonNull
    public final ImageView allItemMsg;

    @NonNull
    public final RelativeLayout allItemMsgLayout;

    @NonNull
    public final Button allItemMsgNum;

    @NonNull
    public final TextView allItemName;

    @NonNull
    public final TextView allItemNum;

    @NonNull
    public final ImageView allItemPhone;

    @NonNull
    public final Button allItemPhoneNum;

    @NonNull
    public final RecyclingImageView allItemPhoto;

    @NonNull
    public final ImageView allItemPhotoIvFb;

    @NonNull
    public final FrameLayout allItemPhotoLayout;

    @NonNull
    public final LinearLayout allItemRightLayout;

    /**
     * Parameters follow field order. Several share a type (three ImageViews, three TextViews, two
     * Buttons, two RelativeLayouts), so swapping two of them still compiles and binds the wrong
     * view.
     */
    private ContactsAllItemBinding(@NonNull LinearLayout rootView,
                                   @NonNull RelativeLayout allItemCallLayout, @NonNull TextView allItemCatalog,
                                   @NonNull ImageView allItemMsg, @NonNull RelativeLayout allItemMsgLayout,
                                   @NonNull Button allItemMsgNum, @NonNull TextView allItemName,
                                   @NonNull TextView allItemNum, @NonNull ImageView allItemPhone,
                                   @NonNull Button allItemPhoneNum, @NonNull RecyclingImageView allItemPhoto,
                                   @NonNull ImageView allItemPhotoIvFb, @NonNull FrameLayout allItemPhotoLayout,
                                   @NonNull LinearLayout allItemRightLayout) {
        this.rootView = rootView;
        this.allItemCallLayout = allItemCallLayout;
        this.allItemCatalog = allItemCatalog;
        this.allItemMsg = allItemMsg;
        this.allItemMsgLayout = allItemMsgLayout;
        this.allItemMsgNum = allItemMsgNum;
        this.allItemName = allItemName;
        this.allItemNum = allItemNum;
        this.allItemPhone = allItemPhone;
        this.allItemPhoneNum = allItemPhoneNum;
        this.allItemPhoto = allItemPhoto;
        this.allItemPhotoIvFb = allItemPhotoIvFb;
        this.allItemPhotoLayout = allItemPhotoLayout;
        this.allItemRightLayout = allItemRightLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsAllItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsAllItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the return value is the row root; the
        // attach is done by the next step.
        View root = inflater.inflate(R.layout.contacts_all_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsAllItemBinding bind(@NonNull View rootView) {
        // Left unassigned here. Each lookup assigns it first, and because every break follows such
        // an assignment, the compiler accepts its use in the failure branch.
        int id;
        missingId: {
            // Ids are checked in alphabetical order. If both all_item_msg and all_item_name were
            // absent, the error names all_item_msg because it comes first.
            id = R.id.all_item_call_layout;
            RelativeLayout allItemCallLayout = ViewBindings.findChildViewById(rootView, id);
            if (allItemCallLayout == null) {
                break missingId;
            }

            id = R.id.all_item_catalog;
            TextView allItemCatalog = ViewBindings.findChildViewById(rootView, id);
            if (allItemCatalog == null) {
                break missingId;
            }

            id = R.id.all_item_msg;
            ImageView allItemMsg = ViewBindings.findChildViewById(rootView, id);
            if (allItemMsg == null) {
                break missingId;
            }

            id = R.id.all_item_msg_layout;
            RelativeLayout allItemMsgLayout = ViewBindings.findChildViewById(rootView, id);
            if (allItemMsgLayout == null) {
                break missingId;
            }

            id = R.id.all_item_msg_num;
            Button allItemMsgNum = ViewBindings.findChildViewById(rootView, id);
            if (allItemMsgNum == null) {
                break missingId;
            }

            id = R.id.all_item_name;
            TextView allItemName = ViewBindings.findChildViewById(rootView, id);
            if (allItemName == null) {
                break missingId;
            }

            id = R.id.all_item_num;
            TextView allItemNum = ViewBindings.findChildViewById(rootView, id);
            if (allItemNum == null) {
                break missingId;
            }

            id = R.id.all_item_phone;
            ImageView allItemPhone = ViewBindings.findChildViewById(rootView, id);
            if (allItemPhone == null) {
                break missingId;
            }

            id = R.id.all_item_phone_num;
            Button allItemPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (allItemPhoneNum == null) {
                break missingId;
            }

            id = R.id.all_item_photo;
            // The all_item_photo view must be a RecyclingImageView. A plain ImageView there fails
            // with ClassCastException at this assignment, not with the missing-view message.
            RecyclingImageView allItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (allItemPhoto == null) {
                break missingId;
            }

            id = R.id.all_item_photo_iv_fb;
            ImageView allItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
            if (allItemPhotoIvFb == null) {
                break missingId;
            }

            id = R.id.all_item_photo_layout;
            FrameLayout allItemPhotoLayout = ViewBindings.findChildViewById(rootView, id);
            if (allItemPhotoLayout == null) {
                break missingId;
            }

            id = R.id.all_item_right_layout;
            LinearLayout allItemRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (allItemRightLayout == null) {
                break missingId;
            }

            // Arguments are matched by position only, so this call must list them in the
            // constructor's parameter order.
            return new ContactsAllItemBinding((LinearLayout) rootView, allItemCallLayout,
                    allItemCatalog, allItemMsg, allItemMsgLayout, allItemMsgNum, allItemName,
                    allItemNum, allItemPhone, allItemPhoneNum, allItemPhoto, allItemPhotoIvFb,
                    allItemPhotoLayout, allItemRightLayout);
        }
        // getResourceName gives package:type/entry, so a missing right-side layout yields a
        // message ending in id/all_item_right_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
