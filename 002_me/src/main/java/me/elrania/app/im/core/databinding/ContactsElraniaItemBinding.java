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
 * Binds one contact row with message and call areas, a nested divider binding, and a
 * RecyclingImageView photo inside the headInfo FrameLayout.
 */
public final class ContactsElraniaItemBinding implements ViewBinding {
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

    /**
     * This is typed as RecyclingImageView rather than ImageView. Code that swaps the photo view
     * must supply that subclass.
     */
    @NonNull
    public final RecyclingImageView elraniaItemPhoto;

    @NonNull
    public final LinearLayout elraniaItemRightLayout;

    @NonNull
    public final FrameLayout headInfo;

    @NonNull
    public final ImageView ivFb;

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
        return rootView;
    }

}
