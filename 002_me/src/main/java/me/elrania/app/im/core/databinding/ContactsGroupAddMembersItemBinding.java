/*
 * Binds the contacts_group_add_members_item row, a LinearLayout with a catalog TextView, name and
 * number texts, a RecyclingImageView photo, an extra ImageView, a FrameLayout and a RadioButton.
 * inflate produces the row and delegates to bind. bind checks the seven ids alphabetically and
 * throws naming the first missing one, so the binding exists only once all seven are found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class ContactsGroupAddMembersItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addMembersItemName;

    @NonNull
    public final TextView addMembersItemNum;

    /**
     * Typed RecyclingImageView, so callers get that class's methods without casting.
     */
    @NonNull
    public final RecyclingImageView addMembersItemPhoto;

    @NonNull
    public final ImageView addMembersItemPhotoIvFb;

    @NonNull
    public final FrameLayout addMembersItemPhotoLayout;

    @NonNull
    public final RadioButton addMembersItemRadio;

    /**
     * The catalog text's id begins with group_system_ rather than add_members_, so it sorts last
     * and is looked up last.
     */
    @NonNull
    public final TextView groupSystemAllItemCatalog;

    /**
     * Three TextView parameters (name, number, catalog) share a type. Only position keeps them
     * apart, so the order must follow the fields.
     */
    private ContactsGroupAddMembersItemBinding(@NonNull LinearLayout rootView,
                                               @NonNull TextView addMembersItemName, @NonNull TextView addMembersItemNum,
                                               @NonNull RecyclingImageView addMembersItemPhoto,
                                               @NonNull ImageView addMembersItemPhotoIvFb,
                                               @NonNull FrameLayout addMembersItemPhotoLayout,
                                               @NonNull RadioButton addMembersItemRadio,
                                               @NonNull TextView groupSystemAllItemCatalog) {
        this.rootView = rootView;
        this.addMembersItemName = addMembersItemName;
        this.addMembersItemNum = addMembersItemNum;
        this.addMembersItemPhoto = addMembersItemPhoto;
        this.addMembersItemPhotoIvFb = addMembersItemPhotoIvFb;
        this.addMembersItemPhotoLayout = addMembersItemPhotoLayout;
        this.addMembersItemRadio = addMembersItemRadio;
        this.groupSystemAllItemCatalog = groupSystemAllItemCatalog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the row's LinearLayout, the same object bind received.
        return rootView;
    }

    @NonNull
    public static ContactsGroupAddMembersItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsGroupAddMembersItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind gets the row root; attaching afterwards requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.contacts_group_add_members_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsGroupAddMembersItemBinding bind(@NonNull View rootView) {
        // Assigned before each lookup. Every break follows an assignment, so the failure branch
        // reads the id that failed.
        int id;
        missingId: {
            id = R.id.add_members_item_name;
            TextView addMembersItemName = ViewBindings.findChildViewById(rootView, id);
            if (addMembersItemName == null) {
                break missingId;
            }

            id = R.id.add_members_item_num;
            TextView addMembersItemNum = ViewBindings.findChildViewById(rootView, id);
            if (addMembersItemNum == null) {
                break missingId;
            }

            id = R.id.add_members_item_photo;
            // The photo must be a RecyclingImageView; any other class at this id throws
            // ClassCastException here instead of the missing-view error.
            RecyclingImageView addMembersItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (addMembersItemPhoto == null) {
                break missingId;
            }

            id = R.id.add_members_item_photo_iv_fb;
            ImageView addMembersItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
            if (addMembersItemPhotoIvFb == null) {
                break missingId;
            }

            id = R.id.add_members_item_photo_layout;
            FrameLayout addMembersItemPhotoLayout = ViewBindings.findChildViewById(rootView, id);
            if (addMembersItemPhotoLayout == null) {
                break missingId;
            }

            id = R.id.add_members_item_radio;
            // add_members_item_radio must be a RadioButton; a CheckBox there would fail the cast.
            RadioButton addMembersItemRadio = ViewBindings.findChildViewById(rootView, id);
            if (addMembersItemRadio == null) {
                break missingId;
            }

            id = R.id.group_system_all_item_catalog;
            TextView groupSystemAllItemCatalog = ViewBindings.findChildViewById(rootView, id);
            if (groupSystemAllItemCatalog == null) {
                break missingId;
            }

            // The seven views go to the constructor by position, and the root cast happens only
            // now.
            return new ContactsGroupAddMembersItemBinding((LinearLayout) rootView,
                    addMembersItemName, addMembersItemNum, addMembersItemPhoto,
                    addMembersItemPhotoIvFb, addMembersItemPhotoLayout, addMembersItemRadio,
                    groupSystemAllItemCatalog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If only the radio is missing, the message ends in id/add_members_item_radio, after five
        // successful lookups.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
