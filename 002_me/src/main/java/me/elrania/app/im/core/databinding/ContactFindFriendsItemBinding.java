/*
 * Gives typed access to the views of the contact_find_friends_item layout, a LinearLayout row
 * holding a RelativeLayout, a name TextView, a RecyclingImageView photo, an invite Button and an
 * included divider. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves each child by id in a fixed order and throws at the first one it cannot find, so a
 * binding object exists only when every field is filled.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class ContactFindFriendsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout allItemLayout;

    @NonNull
    public final TextView allItemName;

    @NonNull
    public final RecyclingImageView allItemPhoto;

    @NonNull
    public final Button inviteBtn;

    /**
     * Held as a nested binding rather than a view, so the divider line itself is reached as
     * vDividerTopLl.vDividerTop.
     */
    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    private ContactFindFriendsItemBinding(@NonNull LinearLayout rootView,
                                          @NonNull RelativeLayout allItemLayout, @NonNull TextView allItemName,
                                          @NonNull RecyclingImageView allItemPhoto, @NonNull Button inviteBtn,
                                          @NonNull ContactListDividerBinding vDividerTopLl) {
        this.rootView = rootView;
        this.allItemLayout = allItemLayout;
        this.allItemName = allItemName;
        this.allItemPhoto = allItemPhoto;
        this.inviteBtn = inviteBtn;
        this.vDividerTopLl = vDividerTopLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactFindFriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactFindFriendsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the row's own root. The
        // optional attach follows, and bind then sees the row rather than the parent.
        View root = inflater.inflate(R.layout.contact_find_friends_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; the one-argument inflate
            // passes false, so it never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactFindFriendsItemBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, the failure branch still holds the id
        // that came back null. Every break follows an assignment, which also satisfies Java's
        // definite-assignment check.
        int id;
        missingId: {
            id = R.id.all_item_layout;
            RelativeLayout allItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (allItemLayout == null) {
                break missingId;
            }

            id = R.id.all_item_name;
            TextView allItemName = ViewBindings.findChildViewById(rootView, id);
            if (allItemName == null) {
                break missingId;
            }

            id = R.id.all_item_photo;
            RecyclingImageView allItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (allItemPhoto == null) {
                break missingId;
            }

            id = R.id.invite_btn;
            Button inviteBtn = ViewBindings.findChildViewById(rootView, id);
            if (inviteBtn == null) {
                break missingId;
            }

            id = R.id.v_divider_top_ll;
            View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTopLl == null) {
                break missingId;
            }
            // ContactListDividerBinding.bind casts the found view to LinearLayout and requires a
            // v_divider_top child under it. A failure there throws its own error naming that inner
            // id.
            ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

            return new ContactFindFriendsItemBinding((LinearLayout) rootView, allItemLayout,
                    allItemName, allItemPhoto, inviteBtn, binding_vDividerTopLl);
        }
        // Reached only through a break. With invite_btn absent, for example, the message ends in
        // id/invite_btn, since getResourceName returns package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
