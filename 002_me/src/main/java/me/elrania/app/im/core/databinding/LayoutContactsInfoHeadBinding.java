/*
 * Binds the head section of a contact info layout with a LinearLayout root and fifteen required
 * descendants: six LinearLayout containers, four text views, a RecyclingImageView, a FrameLayout,
 * an ImageView, a Button and an EditText. Both inflate methods build the views from the resource
 * and pass the root to bind. bind resolves every id in field order and builds the instance only
 * when all of them are found, so every field of a returned binding is non-null. The object keeps
 * no state other than these references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class LayoutContactsInfoHeadBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * The ids for the first three containers use the contact_info_ prefix, while the rest use
     * contacts_info_. Each lookup uses its exact id, so renaming either group in the layout breaks
     * bind.
     */
    @NonNull
    public LinearLayout contactInfoDisplayLayout;

    @NonNull
    public LinearLayout contactInfoDisplayOperate;

    @NonNull
    public LinearLayout contactInfoEditLayout;

    @NonNull
    public TextView contactsInfoCompany;

    @NonNull
    public TextView contactsInfoId;

    @NonNull
    public LinearLayout contactsInfoIdLayout;

    @NonNull
    public TextView contactsInfoName;

    @NonNull
    public LinearLayout contactsInfoNameLayout;

    /**
     * RecyclingImageView is a custom class. The lookup casts to it, so the view with
     * contacts_info_photo must be that class or a subclass.
     */
    @NonNull
    public RecyclingImageView contactsInfoPhoto;

    @NonNull
    public FrameLayout historyItemDetailHeadLayout;

    @NonNull
    public ImageView ivFb;

    /**
     * Typed LinearLayout, not Button, so anything the layout declares for profile_btn_cancle must
     * be a LinearLayout or a subclass.
     */
    @NonNull
    public LinearLayout profileBtnCancle;

    @NonNull
    public Button profileBtnEditNickname;

    /**
     * The only editable field in this binding. It is found once in bind and keeps referring to the
     * same EditText for the life of this object.
     */
    @NonNull
    public EditText profileEtInputnick;

    @NonNull
    public TextView tvIdTip;

    /**
     * Private. Only bind calls it, after all fifteen lookups have succeeded, so no argument can be
     * null.
     */
    private LayoutContactsInfoHeadBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contactInfoDisplayLayout,
            @NonNull LinearLayout contactInfoDisplayOperate,
            @NonNull LinearLayout contactInfoEditLayout, @NonNull TextView contactsInfoCompany,
            @NonNull TextView contactsInfoId, @NonNull LinearLayout contactsInfoIdLayout,
            @NonNull TextView contactsInfoName, @NonNull LinearLayout contactsInfoNameLayout,
            @NonNull RecyclingImageView contactsInfoPhoto,
            @NonNull FrameLayout historyItemDetailHeadLayout, @NonNull ImageView ivFb,
            @NonNull LinearLayout profileBtnCancle, @NonNull Button profileBtnEditNickname,
            @NonNull EditText profileEtInputnick, @NonNull TextView tvIdTip) {
        this.rootView = rootView;
        this.contactInfoDisplayLayout = contactInfoDisplayLayout;
        this.contactInfoDisplayOperate = contactInfoDisplayOperate;
        this.contactInfoEditLayout = contactInfoEditLayout;
        this.contactsInfoCompany = contactsInfoCompany;
        this.contactsInfoId = contactsInfoId;
        this.contactsInfoIdLayout = contactsInfoIdLayout;
        this.contactsInfoName = contactsInfoName;
        this.contactsInfoNameLayout = contactsInfoNameLayout;
        this.contactsInfoPhoto = contactsInfoPhoto;
        this.historyItemDetailHeadLayout = historyItemDetailHeadLayout;
        this.ivFb = ivFb;
        this.profileBtnCancle = profileBtnCancle;
        this.profileBtnEditNickname = profileBtnEditNickname;
        this.profileEtInputnick = profileEtInputnick;
        this.tvIdTip = tvIdTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutContactsInfoHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutContactsInfoHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the head's own root; if
        // attachToParent is true, addView attaches it to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.layout_contacts_info_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fifteen lookups in field order, from contact_info_display_layout through tv_id_tip. The
     * first that returns null jumps to the throw with id still set to it. Example: if iv_fb and
     * tv_id_tip are both missing, the ten lookups before iv_fb succeed, id becomes R.id.iv_fb, and
     * only iv_fb appears in the message.
     */
    @NonNull
    public static LayoutContactsInfoHeadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contact_info_display_layout;
            LinearLayout contactInfoDisplayLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactInfoDisplayLayout == null) {
                break missingId;
            }

            id = R.id.contact_info_display_operate;
            LinearLayout contactInfoDisplayOperate = ViewBindings.findChildViewById(rootView, id);
            if (contactInfoDisplayOperate == null) {
                break missingId;
            }

            id = R.id.contact_info_edit_layout;
            LinearLayout contactInfoEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactInfoEditLayout == null) {
                break missingId;
            }

            id = R.id.contacts_info_company;
            TextView contactsInfoCompany = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoCompany == null) {
                break missingId;
            }

            id = R.id.contacts_info_id;
            TextView contactsInfoId = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoId == null) {
                break missingId;
            }

            id = R.id.contacts_info_id_layout;
            LinearLayout contactsInfoIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoIdLayout == null) {
                break missingId;
            }

            id = R.id.contacts_info_name;
            TextView contactsInfoName = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoName == null) {
                break missingId;
            }

            id = R.id.contacts_info_name_layout;
            LinearLayout contactsInfoNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoNameLayout == null) {
                break missingId;
            }

            id = R.id.contacts_info_photo;
            // The generic lookup result is cast to RecyclingImageView on assignment, so a plain
            // ImageView under this id throws ClassCastException instead of reaching the null
            // check.
            RecyclingImageView contactsInfoPhoto = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoPhoto == null) {
                break missingId;
            }

            id = R.id.history_item_detail_head_layout;
            FrameLayout historyItemDetailHeadLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyItemDetailHeadLayout == null) {
                break missingId;
            }

            id = R.id.iv_fb;
            ImageView ivFb = ViewBindings.findChildViewById(rootView, id);
            if (ivFb == null) {
                break missingId;
            }

            id = R.id.profile_btn_cancle;
            LinearLayout profileBtnCancle = ViewBindings.findChildViewById(rootView, id);
            if (profileBtnCancle == null) {
                break missingId;
            }

            id = R.id.profile_btn_edit_nickname;
            Button profileBtnEditNickname = ViewBindings.findChildViewById(rootView, id);
            if (profileBtnEditNickname == null) {
                break missingId;
            }

            id = R.id.profile_et_inputnick;
            EditText profileEtInputnick = ViewBindings.findChildViewById(rootView, id);
            if (profileEtInputnick == null) {
                break missingId;
            }

            id = R.id.tv_id_tip;
            TextView tvIdTip = ViewBindings.findChildViewById(rootView, id);
            if (tvIdTip == null) {
                break missingId;
            }

            // Reached only after every lookup passed. The cast requires the root element itself to
            // be a LinearLayout.
            return new LayoutContactsInfoHeadBinding((LinearLayout) rootView,
                    contactInfoDisplayLayout, contactInfoDisplayOperate, contactInfoEditLayout,
                    contactsInfoCompany, contactsInfoId, contactsInfoIdLayout, contactsInfoName,
                    contactsInfoNameLayout, contactsInfoPhoto, historyItemDetailHeadLayout, ivFb,
                    profileBtnCancle, profileBtnEditNickname, profileEtInputnick, tvIdTip);
        }
        // Only reachable through a break, so id names the first view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
