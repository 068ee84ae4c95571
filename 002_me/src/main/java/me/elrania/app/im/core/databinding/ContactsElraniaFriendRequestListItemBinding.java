/*
 * Binds the contacts_elrania_friend_request_list_item row, a LinearLayout with accept and ignore
 * images, an accept LinearLayout, id and name texts, a photo and an included divider. The static
 * inflate methods produce the views and delegate to bind. bind looks up seven ids alphabetically,
 * wraps the divider in ContactListDividerBinding, and throws at the first id it cannot find. The
 * private constructor only stores what bind found, so each field is non-null.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ContactsElraniaFriendRequestListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView friendRequestItemAccept;

    /**
     * Typed LinearLayout like the root, but it is never the root itself, because the lookup only
     * searches below rootView.
     */
    @NonNull
    public final LinearLayout friendRequestItemAcceptLayout;

    @NonNull
    public final TextView friendRequestItemId;

    @NonNull
    public final ImageView friendRequestItemIgnore;

    @NonNull
    public final TextView friendRequestItemName;

    @NonNull
    public final ImageView friendRequestItemPhoto;

    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    /**
     * Three ImageView and two TextView parameters sit among the others. Position alone tells them
     * apart, so a swap still compiles.
     */
    private ContactsElraniaFriendRequestListItemBinding(@NonNull LinearLayout rootView,
                                                         @NonNull ImageView friendRequestItemAccept,
                                                         @NonNull LinearLayout friendRequestItemAcceptLayout,
                                                         @NonNull TextView friendRequestItemId, @NonNull ImageView friendRequestItemIgnore,
                                                         @NonNull TextView friendRequestItemName,
                                                         @NonNull ImageView friendRequestItemPhoto,
                                                         @NonNull ContactListDividerBinding vDividerTopLl) {
        this.rootView = rootView;
        this.friendRequestItemAccept = friendRequestItemAccept;
        this.friendRequestItemAcceptLayout = friendRequestItemAcceptLayout;
        this.friendRequestItemId = friendRequestItemId;
        this.friendRequestItemIgnore = friendRequestItemIgnore;
        this.friendRequestItemName = friendRequestItemName;
        this.friendRequestItemPhoto = friendRequestItemPhoto;
        this.vDividerTopLl = vDividerTopLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsElraniaFriendRequestListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsElraniaFriendRequestListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the row root; any attach comes next and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.contacts_elrania_friend_request_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsElraniaFriendRequestListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run alphabetically by id. The accept image is checked before its layout, and
            // the reported id is the first absent one in that order.
            id = R.id.friend_request_item_accept;
            ImageView friendRequestItemAccept = ViewBindings.findChildViewById(rootView, id);
            if (friendRequestItemAccept == null) {
                break missingId;
            }

            id = R.id.friend_request_item_accept_layout;
            // The lookup searches the whole subtree below the root, so this layout can be nested
            // at any depth.
            LinearLayout friendRequestItemAcceptLayout = ViewBindings.findChildViewById(rootView, id);
            if (friendRequestItemAcceptLayout == null) {
                break missingId;
            }

            id = R.id.friend_request_item_id;
            TextView friendRequestItemId = ViewBindings.findChildViewById(rootView, id);
            if (friendRequestItemId == null) {
                break missingId;
            }

            id = R.id.friend_request_item_ignore;
            ImageView friendRequestItemIgnore = ViewBindings.findChildViewById(rootView, id);
            if (friendRequestItemIgnore == null) {
                break missingId;
            }

            id = R.id.friend_request_item_name;
            TextView friendRequestItemName = ViewBindings.findChildViewById(rootView, id);
            if (friendRequestItemName == null) {
                break missingId;
            }

            id = R.id.friend_request_item_photo;
            ImageView friendRequestItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (friendRequestItemPhoto == null) {
                break missingId;
            }

            id = R.id.v_divider_top_ll;
            View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTopLl == null) {
                break missingId;
            }
            // A failure inside ContactListDividerBinding.bind throws from there, naming
            // v_divider_top rather than v_divider_top_ll.
            ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

            // All seven pieces are passed in constructor order, and the LinearLayout cast of the
            // root happens only at this point.
            return new ContactsElraniaFriendRequestListItemBinding((LinearLayout) rootView,
                    friendRequestItemAccept, friendRequestItemAcceptLayout, friendRequestItemId,
                    friendRequestItemIgnore, friendRequestItemName, friendRequestItemPhoto,
                    binding_vDividerTopLl);
        }
        // Example: without the ignore image, id holds R.id.friend_request_item_ignore, and the
        // message ends in id/friend_request_item_ignore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
