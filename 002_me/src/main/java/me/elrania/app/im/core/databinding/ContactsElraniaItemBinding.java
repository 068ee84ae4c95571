/*
 * Binds the contacts_elrania_item row, a LinearLayout with a head_info FrameLayout, a
 * RecyclingImageView photo, an iv_fb ImageView, and name and number texts. It also holds call and
 * message RelativeLayouts with their icons and count Buttons, a right-side LinearLayout and an
 * included divider. inflate creates the row and passes it to bind. bind checks thirteen ids in
 * alphabetical order, from elrania_item_call_layout to v_divider_top_ll, and wraps the divider in
 * ContactListDividerBinding. It throws naming the first id it cannot find, so a constructed
 * binding holds no null fields.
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

public final class ContactsElraniaItemBinding implements ViewBinding {
    /**
     * The LinearLayout root. elraniaItemRightLayout has the same type but is a separate view found
     * below it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout elraniaItemCallLayout;

    @NonNull
    public final ImageView elraniaItemMsg;

    @NonNull
    public final RelativeLayout elraniaItemMsgLayout;

    @NonNull
    public final Button elraniaItemMsgNum;

    @NonNull
    public final TextView elraniaItemName;

    @NonNull
    public final TextView elraniaItemNum;

    @NonNull
    public final ImageView elraniaItemPhone;

    @NonNull
    public final Button elraniaItemPhoneNum;

    @NonNull
    public final RecyclingImageView elraniaItemPhoto;

    @NonNull
    public final LinearLayout elraniaItemRightLayout;

    @NonNull
    public final FrameLayout headInfo;

    @NonNull
    public final ImageView ivFb;

    /**
     * Nested binding for the included divider: its getRoot is the included LinearLayout, and
     * vDividerTop is the line inside.
     */
    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    /**
     * Same-typed parameters repeat here: two RelativeLayouts, three ImageViews, two Buttons and
     * two TextViews, and elraniaItemRightLayout matches the root's LinearLayout. A swap compiles
     * and binds the wrong view.
     */
    private ContactsElraniaItemBinding(@NonNull LinearLayout rootView,
                                        @NonNull RelativeLayout elraniaItemCallLayout, @NonNull ImageView elraniaItemMsg,
                                        @NonNull RelativeLayout elraniaItemMsgLayout, @NonNull Button elraniaItemMsgNum,
                                        @NonNull TextView elraniaItemName, @NonNull TextView elraniaItemNum,
                                        @NonNull ImageView elraniaItemPhone, @NonNull Button elraniaItemPhoneNum,
                                        @NonNull RecyclingImageView elraniaItemPhoto,
                                        @NonNull LinearLayout elraniaItemRightLayout, @NonNull FrameLayout headInfo,
                                        @NonNull ImageView ivFb, @NonNull ContactListDividerBinding vDividerTopLl) {
        this.rootView = rootView;
        this.elraniaItemCallLayout = elraniaItemCallLayout;
        this.elraniaItemMsg = elraniaItemMsg;
        this.elraniaItemMsgLayout = elraniaItemMsgLayout;
        this.elraniaItemMsgNum = elraniaItemMsgNum;
        this.elraniaItemName = elraniaItemName;
        this.elraniaItemNum = elraniaItemNum;
        this.elraniaItemPhone = elraniaItemPhone;
        this.elraniaItemPhoneNum = elraniaItemPhoneNum;
        this.elraniaItemPhoto = elraniaItemPhoto;
        this.elraniaItemRightLayout = elraniaItemRightLayout;
        this.headInfo = headInfo;
        this.ivFb = ivFb;
        this.vDividerTopLl = vDividerTopLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind cast from its argument, the same object the caller
        // inflated or passed in.
        return rootView;
    }

    @NonNull
    public static ContactsElraniaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsElraniaItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the returned view is the row root; attachToParent true
        // then requires a non-null parent.
        View root = inflater.inflate(R.layout.contacts_elrania_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsElraniaItemBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so the failure branch names the view that was missing; every
        // break follows an assignment.
        int id;
        missingId: {
            // Because of the alphabetical lookup order, with both elrania_item_msg and head_info
            // missing the message names elrania_item_msg.
            id = R.id.elrania_item_call_layout;
            RelativeLayout elraniaItemCallLayout = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemCallLayout == null) {
                break missingId;
            }

            id = R.id.elrania_item_msg;
            ImageView elraniaItemMsg = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemMsg == null) {
                break missingId;
            }

            id = R.id.elrania_item_msg_layout;
            RelativeLayout elraniaItemMsgLayout = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemMsgLayout == null) {
                break missingId;
            }

            id = R.id.elrania_item_msg_num;
            Button elraniaItemMsgNum = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemMsgNum == null) {
                break missingId;
            }

            id = R.id.elrania_item_name;
            TextView elraniaItemName = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemName == null) {
                break missingId;
            }

            id = R.id.elrania_item_num;
            TextView elraniaItemNum = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemNum == null) {
                break missingId;
            }

            id = R.id.elrania_item_phone;
            ImageView elraniaItemPhone = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemPhone == null) {
                break missingId;
            }

            id = R.id.elrania_item_phone_num;
            Button elraniaItemPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemPhoneNum == null) {
                break missingId;
            }

            id = R.id.elrania_item_photo;
            // The view at elrania_item_photo must be a RecyclingImageView; another class there
            // throws ClassCastException at this assignment.
            RecyclingImageView elraniaItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemPhoto == null) {
                break missingId;
            }

            id = R.id.elrania_item_right_layout;
            // Searched anywhere below the root, so this layout may sit at any depth inside the
            // row.
            LinearLayout elraniaItemRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (elraniaItemRightLayout == null) {
                break missingId;
            }

            id = R.id.head_info;
            FrameLayout headInfo = ViewBindings.findChildViewById(rootView, id);
            if (headInfo == null) {
                break missingId;
            }

            // iv_fb is the twelfth lookup. A row lacking only this view fails after eleven
            // successful lookups, with the message ending in id/iv_fb.
            id = R.id.iv_fb;
            ImageView ivFb = ViewBindings.findChildViewById(rootView, id);
            if (ivFb == null) {
                break missingId;
            }

            id = R.id.v_divider_top_ll;
            View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTopLl == null) {
                break missingId;
            }
            // The inner bind casts the divider view to LinearLayout and requires v_divider_top
            // beneath it.
            ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

            // Fourteen values go to the constructor by position, in its parameter order.
            return new ContactsElraniaItemBinding((LinearLayout) rootView, elraniaItemCallLayout,
                    elraniaItemMsg, elraniaItemMsgLayout, elraniaItemMsgNum, elraniaItemName,
                    elraniaItemNum, elraniaItemPhone, elraniaItemPhoneNum, elraniaItemPhoto,
                    elraniaItemRightLayout, headInfo, ivFb, binding_vDividerTopLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName supplies the package:type/entry form for whichever id was last assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
