/*
 * Binds the contacts_elrania_groups_edit_item row, a RelativeLayout root with accept and ignore
 * Buttons and a group_edit_right_layout FrameLayout. It also holds a LinearLayout at
 * pending_subuser_item_right_layout, inviter and item name texts, an owner text, a
 * RecyclingImageView photo, an extra image and a photo FrameLayout. inflate creates the row and
 * passes its root to bind. bind resolves ten ids in alphabetical order, remembering the current id
 * so a missing view can be named, and constructs the binding only when all ten are present. No
 * divider binding is involved.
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

public final class ContactsElraniaGroupsEditItemBinding implements ViewBinding {
    /**
     * A RelativeLayout root, so getRoot and the cast in bind use that type rather than
     * LinearLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSubuserAccept;

    @NonNull
    public final Button btnSubuserIgnore;

    @NonNull
    public final FrameLayout groupEditRightLayout;

    @NonNull
    public final TextView groupsEditItemInviterName;

    @NonNull
    public final TextView groupsEditItemName;

    @NonNull
    public final RecyclingImageView groupsEditItemPhoto;

    @NonNull
    public final ImageView groupsEditItemPhotoIvFb;

    @NonNull
    public final FrameLayout groupsEditItemPhotoLayout;

    @NonNull
    public final LinearLayout pendingSubuserItemRightLayout;

    @NonNull
    public final TextView tvOwner;

    /**
     * Two Buttons, two FrameLayouts and three TextViews share types here. Arguments match only by
     * position, so a swap compiles and binds the wrong view.
     */
    private ContactsElraniaGroupsEditItemBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull Button btnSubuserAccept, @NonNull Button btnSubuserIgnore,
                                                  @NonNull FrameLayout groupEditRightLayout,
                                                  @NonNull TextView groupsEditItemInviterName, @NonNull TextView groupsEditItemName,
                                                  @NonNull RecyclingImageView groupsEditItemPhoto,
                                                  @NonNull ImageView groupsEditItemPhotoIvFb,
                                                  @NonNull FrameLayout groupsEditItemPhotoLayout,
                                                  @NonNull LinearLayout pendingSubuserItemRightLayout, @NonNull TextView tvOwner) {
        this.rootView = rootView;
        this.btnSubuserAccept = btnSubuserAccept;
        this.btnSubuserIgnore = btnSubuserIgnore;
        this.groupEditRightLayout = groupEditRightLayout;
        this.groupsEditItemInviterName = groupsEditItemInviterName;
        this.groupsEditItemName = groupsEditItemName;
        this.groupsEditItemPhoto = groupsEditItemPhoto;
        this.groupsEditItemPhotoIvFb = groupsEditItemPhotoIvFb;
        this.groupsEditItemPhotoLayout = groupsEditItemPhotoLayout;
        this.pendingSubuserItemRightLayout = pendingSubuserItemRightLayout;
        this.tvOwner = tvOwner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsElraniaGroupsEditItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsElraniaGroupsEditItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind receives the row root; attachToParent true additionally
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.contacts_elrania_groups_edit_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsElraniaGroupsEditItemBinding bind(@NonNull View rootView) {
        // Assigned before each lookup. Every break follows an assignment, so the failure branch
        // always reads a defined id.
        int id;
        missingId: {
            // The two buttons come first in the alphabetical lookup order, so a row missing both
            // reports btn_subuser_accept.
            id = R.id.btn_subuser_accept;
            Button btnSubuserAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnSubuserAccept == null) {
                break missingId;
            }

            id = R.id.btn_subuser_ignore;
            Button btnSubuserIgnore = ViewBindings.findChildViewById(rootView, id);
            if (btnSubuserIgnore == null) {
                break missingId;
            }

            // This id begins with group_ while the next ones begin with groups_; each must match
            // the layout exactly or the lookup returns null.
            id = R.id.group_edit_right_layout;
            FrameLayout groupEditRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupEditRightLayout == null) {
                break missingId;
            }

            id = R.id.groups_edit_item_inviter_name;
            TextView groupsEditItemInviterName = ViewBindings.findChildViewById(rootView, id);
            if (groupsEditItemInviterName == null) {
                break missingId;
            }

            id = R.id.groups_edit_item_name;
            TextView groupsEditItemName = ViewBindings.findChildViewById(rootView, id);
            if (groupsEditItemName == null) {
                break missingId;
            }

            id = R.id.groups_edit_item_photo;
            // Must be a RecyclingImageView in the layout; a plain ImageView here throws
            // ClassCastException at this assignment.
            RecyclingImageView groupsEditItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (groupsEditItemPhoto == null) {
                break missingId;
            }

            id = R.id.groups_edit_item_photo_iv_fb;
            ImageView groupsEditItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
            if (groupsEditItemPhotoIvFb == null) {
                break missingId;
            }

            id = R.id.groups_edit_item_photo_layout;
            FrameLayout groupsEditItemPhotoLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupsEditItemPhotoLayout == null) {
                break missingId;
            }

            id = R.id.pending_subuser_item_right_layout;
            LinearLayout pendingSubuserItemRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (pendingSubuserItemRightLayout == null) {
                break missingId;
            }

            id = R.id.tv_owner;
            TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvOwner == null) {
                break missingId;
            }

            // The root cast runs only once all ten views have been found.
            return new ContactsElraniaGroupsEditItemBinding((RelativeLayout) rootView,
                    btnSubuserAccept, btnSubuserIgnore, groupEditRightLayout,
                    groupsEditItemInviterName, groupsEditItemName, groupsEditItemPhoto,
                    groupsEditItemPhotoIvFb, groupsEditItemPhotoLayout,
                    pendingSubuserItemRightLayout, tvOwner);
        }
        // For a missing owner text the message ends in id/tv_owner; getResourceName supplies the
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
