package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one friend-request row with accept and ignore controls and a nested divider binding.
 */
public final class ContactsElraniaFriendRequestListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView friendRequestItemAccept;

    /**
     * This is a LinearLayout, the same type as rootView. Passing the root here would compile but
     * make the accept area the whole row.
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
     * friendRequestItemAccept, friendRequestItemIgnore and friendRequestItemPhoto are all
     * ImageViews, and the id and name are both TextViews. A transposed argument compiles silently
     * and attaches handlers or text to the wrong view.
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

}
