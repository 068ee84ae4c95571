/*
 * Binds the contacts_elrania_followlist_item row, a LinearLayout with an invite Button, a photo
 * ImageView, two TextViews for the follower's id and name, and an included divider. inflate builds
 * the row and passes it to bind. bind checks each id in turn, binds the divider through
 * ContactListDividerBinding, and builds the object only when everything is found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ContactsElraniaFollowlistItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnFollowInvite;

    @NonNull
    public final ImageView ivFollowItemPhoto;

    @NonNull
    public final TextView tvFollowerElraniaId;

    @NonNull
    public final TextView tvFollowerName;

    /**
     * The divider is exposed as its own binding, giving access to both its LinearLayout root and
     * its v_divider_top view.
     */
    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    /**
     * tvFollowerElraniaId and tvFollowerName are adjacent TextViews. Swapping them compiles but
     * shows the ID where the name belongs. Keep the order matching the fields.
     */
    private ContactsElraniaFollowlistItemBinding(@NonNull LinearLayout rootView,
                                                  @NonNull Button btnFollowInvite, @NonNull ImageView ivFollowItemPhoto,
                                                  @NonNull TextView tvFollowerElraniaId, @NonNull TextView tvFollowerName,
                                                  @NonNull ContactListDividerBinding vDividerTopLl) {
        this.rootView = rootView;
        this.btnFollowInvite = btnFollowInvite;
        this.ivFollowItemPhoto = ivFollowItemPhoto;
        this.tvFollowerElraniaId = tvFollowerElraniaId;
        this.tvFollowerName = tvFollowerName;
        this.vDividerTopLl = vDividerTopLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsElraniaFollowlistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsElraniaFollowlistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached. An attach requested by the caller happens
        // afterwards and needs parent to be non-null.
        View root = inflater.inflate(R.layout.contacts_elrania_followlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsElraniaFollowlistItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_follow_invite;
            Button btnFollowInvite = ViewBindings.findChildViewById(rootView, id);
            if (btnFollowInvite == null) {
                break missingId;
            }

            id = R.id.iv_follow_item_photo;
            ImageView ivFollowItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivFollowItemPhoto == null) {
                break missingId;
            }

            // The id text is looked up before the name text, so if both are absent the error names
            // tv_follower_elrania_id.
            id = R.id.tv_follower_elrania_id;
            TextView tvFollowerElraniaId = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowerElraniaId == null) {
                break missingId;
            }

            id = R.id.tv_follower_name;
            TextView tvFollowerName = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowerName == null) {
                break missingId;
            }

            id = R.id.v_divider_top_ll;
            View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTopLl == null) {
                break missingId;
            }
            // The inner bind casts this view to LinearLayout and looks for v_divider_top beneath
            // it; its own missing-view error propagates from here.
            ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

            // The root is cast to LinearLayout only now, after all five lookups have passed.
            return new ContactsElraniaFollowlistItemBinding((LinearLayout) rootView,
                    btnFollowInvite, ivFollowItemPhoto, tvFollowerElraniaId, tvFollowerName,
                    binding_vDividerTopLl);
        }
        // For a missing invite button the message ends in id/btn_follow_invite.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
