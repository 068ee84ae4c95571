package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * The root is a RelativeLayout, so getRoot returns that type. All view references are final and
 * fixed by the private constructor.
 */
public final class ContactsElraniaGroupsEditItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSubuserAccept;

    @NonNull
    public final Button btnSubuserIgnore;

    @NonNull
    public final FrameLayout groupEditRightLayout;

    @NonNull
    public final TextView groupsEditItemInviterName;

    @NonNull
    public final TextView groupsEditItemName;

    @NonNull
    public final RecyclingImageView groupsEditItemPhoto;

    @NonNull
    public final ImageView groupsEditItemPhotoIvFb;

    @NonNull
    public final FrameLayout groupsEditItemPhotoLayout;

    @NonNull
    public final LinearLayout pendingSubuserItemRightLayout;

    @NonNull
    public final TextView tvOwner;

    /**
     * Same-typed parameters sit close together: two Buttons (accept and ignore), two FrameLayouts,
     * and three TextViews (inviter name, name, tvOwner). Swapping any pair compiles and binds the
     * wrong view, so keep the order matching the fields.
     */
    private ContactsElraniaGroupsEditItemBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull Button btnSubuserAccept, @NonNull Button btnSubuserIgnore,
                                                  @NonNull FrameLayout groupEditRightLayout,
                                                  @NonNull TextView groupsEditItemInviterName, @NonNull TextView groupsEditItemName,
                                                  @NonNull RecyclingImageView groupsEditItemPhoto,
                                                  @NonNull ImageView groupsEditItemPhotoIvFb,
                                                  @NonNull FrameLayout groupsEditItemPhotoLayout,
                                                  @NonNull LinearLayout pendingSubuserItemRightLayout, @NonNull TextView tvOwner) {
        this.rootView = rootView;
        this.btnSubuserAccept = btnSubuserAccept;
        this.btnSubuserIgnore = btnSubuserIgnore;
        this.groupEditRightLayout = groupEditRightLayout;
        this.groupsEditItemInviterName = groupsEditItemInviterName;
        this.groupsEditItemName = groupsEditItemName;
        this.groupsEditItemPhoto = groupsEditItemPhoto;
        this.groupsEditItemPhotoIvFb = groupsEditItemPhotoIvFb;
        this.groupsEditItemPhotoLayout = groupsEditItemPhotoLayout;
        this.pendingSubuserItemRightLayout = pendingSubuserItemRightLayout;
        this.tvOwner = tvOwner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
