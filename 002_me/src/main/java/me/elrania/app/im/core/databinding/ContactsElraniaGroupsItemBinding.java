/*
 * Binds the contacts_elrania_groups_item row, a LinearLayout with a group photo ImageView and its
 * FrameLayout, name, child-count and broadcast texts, and an invite Button. It also holds call and
 * message RelativeLayouts with their icons and count Buttons, a right-side LinearLayout and an
 * included divider. Both inflate forms create the tree and call bind. bind walks thirteen view ids
 * and the divider id in alphabetical order, binds the divider through ContactListDividerBinding,
 * and throws at the first missing one. Only a full set reaches the private constructor.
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

public final class ContactsElraniaGroupsItemBinding implements ViewBinding {
    /**
     * The row's LinearLayout root, distinct from groupRightLayout, which is found below it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView groupChildNum;

    @NonNull
    public final RelativeLayout groupItemCallLayout;

    @NonNull
    public final RelativeLayout groupItemMsgLayout;

    @NonNull
    public final ImageView groupMsg;

    @NonNull
    public final Button groupMsgNum;

    @NonNull
    public final TextView groupName;

    @NonNull
    public final Button groupNewUserInvite;

    @NonNull
    public final ImageView groupPhone;

    @NonNull
    public final Button groupPhoneNum;

    /**
     * A plain ImageView, unlike the RecyclingImageView photos in other rows here, so any ImageView
     * subclass at group_photo passes the cast.
     */
    @NonNull
    public final ImageView groupPhoto;

    @NonNull
    public final FrameLayout groupPhotoLayout;

    @NonNull
    public final LinearLayout groupRightLayout;

    @NonNull
    public final TextView tvBroadcast;

    /**
     * A nested binding: its root is the included LinearLayout, and its vDividerTop field is the
     * line view inside.
     */
    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    /**
     * Three TextViews, three ImageViews, three Buttons and two RelativeLayouts appear among the
     * parameters. Only position tells them apart, so the order must follow the fields.
     */
    private ContactsElraniaGroupsItemBinding(@NonNull LinearLayout rootView,
                                              @NonNull TextView groupChildNum, @NonNull RelativeLayout groupItemCallLayout,
                                              @NonNull RelativeLayout groupItemMsgLayout, @NonNull ImageView groupMsg,
                                              @NonNull Button groupMsgNum, @NonNull TextView groupName,
                                              @NonNull Button groupNewUserInvite, @NonNull ImageView groupPhone,
                                              @NonNull Button groupPhoneNum, @NonNull ImageView groupPhoto,
                                              @NonNull FrameLayout groupPhotoLayout, @NonNull LinearLayout groupRightLayout,
                                              @NonNull TextView tvBroadcast, @NonNull ContactListDividerBinding vDividerTopLl) {
        this.rootView = rootView;
        this.groupChildNum = groupChildNum;
        this.groupItemCallLayout = groupItemCallLayout;
        this.groupItemMsgLayout = groupItemMsgLayout;
        this.groupMsg = groupMsg;
        this.groupMsgNum = groupMsgNum;
        this.groupName = groupName;
        this.groupNewUserInvite = groupNewUserInvite;
        this.groupPhone = groupPhone;
        this.groupPhoneNum = groupPhoneNum;
        this.groupPhoto = groupPhoto;
        this.groupPhotoLayout = groupPhotoLayout;
        this.groupRightLayout = groupRightLayout;
        this.tvBroadcast = tvBroadcast;
        this.vDividerTopLl = vDividerTopLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsElraniaGroupsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsElraniaGroupsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps bind working on the row root; any attach comes after and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.contacts_elrania_groups_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsElraniaGroupsItemBinding bind(@NonNull View rootView) {
        // Assigned just before each lookup. Every break follows an assignment, so the
        // definite-assignment check passes and the failure branch always sees the failing id.
        int id;
        missingId: {
            // Ids are tried alphabetically, group_child_num first and v_divider_top_ll last, so
            // the first absent id in that order is the one reported.
            id = R.id.group_child_num;
            TextView groupChildNum = ViewBindings.findChildViewById(rootView, id);
            if (groupChildNum == null) {
                break missingId;
            }

            id = R.id.group_item_call_layout;
            RelativeLayout groupItemCallLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupItemCallLayout == null) {
                break missingId;
            }

            id = R.id.group_item_msg_layout;
            RelativeLayout groupItemMsgLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupItemMsgLayout == null) {
                break missingId;
            }

            id = R.id.group_msg;
            ImageView groupMsg = ViewBindings.findChildViewById(rootView, id);
            if (groupMsg == null) {
                break missingId;
            }

            id = R.id.group_msg_num;
            Button groupMsgNum = ViewBindings.findChildViewById(rootView, id);
            if (groupMsgNum == null) {
                break missingId;
            }

            id = R.id.group_name;
            TextView groupName = ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }

            // group_new_user_invite must be a Button; a different class at that id throws
            // ClassCastException here instead of the missing-view error.
            id = R.id.group_new_user_invite;
            Button groupNewUserInvite = ViewBindings.findChildViewById(rootView, id);
            if (groupNewUserInvite == null) {
                break missingId;
            }

            id = R.id.group_phone;
            ImageView groupPhone = ViewBindings.findChildViewById(rootView, id);
            if (groupPhone == null) {
                break missingId;
            }

            id = R.id.group_phone_num;
            Button groupPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (groupPhoneNum == null) {
                break missingId;
            }

            id = R.id.group_photo;
            ImageView groupPhoto = ViewBindings.findChildViewById(rootView, id);
            if (groupPhoto == null) {
                break missingId;
            }

            id = R.id.group_photo_layout;
            FrameLayout groupPhotoLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupPhotoLayout == null) {
                break missingId;
            }

            id = R.id.group_right_layout;
            LinearLayout groupRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupRightLayout == null) {
                break missingId;
            }

            id = R.id.tv_broadcast;
            TextView tvBroadcast = ViewBindings.findChildViewById(rootView, id);
            if (tvBroadcast == null) {
                break missingId;
            }

            id = R.id.v_divider_top_ll;
            View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTopLl == null) {
                break missingId;
            }
            // The divider's own bind casts it to LinearLayout and requires v_divider_top inside; a
            // failure there names that inner id.
            ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

            // Fourteen values are passed purely by position, matching the constructor's order.
            return new ContactsElraniaGroupsItemBinding((LinearLayout) rootView, groupChildNum,
                    groupItemCallLayout, groupItemMsgLayout, groupMsg, groupMsgNum, groupName,
                    groupNewUserInvite, groupPhone, groupPhoneNum, groupPhoto, groupPhotoLayout,
                    groupRightLayout, tvBroadcast, binding_vDividerTopLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If tv_broadcast is absent, id was last set to R.id.tv_broadcast and the message ends in
        // id/tv_broadcast.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
