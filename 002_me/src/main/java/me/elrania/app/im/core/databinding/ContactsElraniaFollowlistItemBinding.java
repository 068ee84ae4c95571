package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one follow-list row, including its own divider binding.
 */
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

}
