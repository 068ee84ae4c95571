package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Holds final references to one row's views. Each is fixed at construction, so a re-inflated row
 * needs a new binding rather than reassigned fields.
 */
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
     * This is a nested binding, not a view. Reach the divider through vDividerTopLl.getRoot() or
     * its vDividerTop field.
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

}
