package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Footer binding that holds two separate divider bindings alongside the two RelativeLayout action
 * rows.
 */
public final class ContactsElraniaLayoutFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAddFriends;

    @NonNull
    public final ImageView ivContactGetausnumber;

    /**
     * Despite the iv prefix, this is a ContactListDividerBinding and not an ImageView. It is
     * separate from vDividerTopLl.
     */
    @NonNull
    public final ContactListDividerBinding ivDivider;

    @NonNull
    public final RelativeLayout rlFindAddFriends;

    @NonNull
    public final RelativeLayout rlGetPrivateNum;

    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    /**
     * ivDivider and vDividerTopLl share a type, as do the two RelativeLayouts and the two
     * ImageViews. Transposing any pair compiles, so keep the order matching the fields.
     */
    private ContactsElraniaLayoutFooterBinding(@NonNull LinearLayout rootView,
                                                @NonNull ImageView ivAddFriends, @NonNull ImageView ivContactGetausnumber,
                                                @NonNull ContactListDividerBinding ivDivider,
                                                @NonNull RelativeLayout rlFindAddFriends,
                                                @NonNull RelativeLayout rlGetPrivateNum,
                                                @NonNull ContactListDividerBinding vDividerTopLl) {
        this.rootView = rootView;
        this.ivAddFriends = ivAddFriends;
        this.ivContactGetausnumber = ivContactGetausnumber;
        this.ivDivider = ivDivider;
        this.rlFindAddFriends = rlFindAddFriends;
        this.rlGetPrivateNum = rlGetPrivateNum;
        this.vDividerTopLl = vDividerTopLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
