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
 * Binds one contact row. All references are final and set once by the private constructor, so only
 * this class can build an instance.
 */
public final class ContactsAllItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout allItemCallLayout;

    @NonNull
    public final TextView allItemCatalog;

    @NonNull
    public final ImageView allItemMsg;

    @NonNull
    public final RelativeLayout allItemMsgLayout;

    /**
     * allItemMsgNum and allItemPhoneNum are Buttons, not TextViews, so code that fills them must
     * use the Button type.
     */
    @NonNull
    public final Button allItemMsgNum;

    @NonNull
    public final TextView allItemName;

    @NonNull
    public final TextView allItemNum;

    @NonNull
    public final ImageView allItemPhone;

    @NonNull
    public final Button allItemPhoneNum;

    @NonNull
    public final RecyclingImageView allItemPhoto;

    @NonNull
    public final ImageView allItemPhotoIvFb;

    @NonNull
    public final FrameLayout allItemPhotoLayout;

    @NonNull
    public final LinearLayout allItemRightLayout;

    /**
     * Many parameters share a type: three ImageViews, two Buttons, three TextViews, two
     * RelativeLayouts, and allItemRightLayout is a LinearLayout like the root. Transposing
     * arguments still compiles and binds the wrong view, so keep this order matching the fields.
     */
    private ContactsAllItemBinding(@NonNull LinearLayout rootView,
                                   @NonNull RelativeLayout allItemCallLayout, @NonNull TextView allItemCatalog,
                                   @NonNull ImageView allItemMsg, @NonNull RelativeLayout allItemMsgLayout,
                                   @NonNull Button allItemMsgNum, @NonNull TextView allItemName,
                                   @NonNull TextView allItemNum, @NonNull ImageView allItemPhone,
                                   @NonNull Button allItemPhoneNum, @NonNull RecyclingImageView allItemPhoto,
                                   @NonNull ImageView allItemPhotoIvFb, @NonNull FrameLayout allItemPhotoLayout,
                                   @NonNull LinearLayout allItemRightLayout) {
        this.rootView = rootView;
        this.allItemCallLayout = allItemCallLayout;
        this.allItemCatalog = allItemCatalog;
        this.allItemMsg = allItemMsg;
        this.allItemMsgLayout = allItemMsgLayout;
        this.allItemMsgNum = allItemMsgNum;
        this.allItemName = allItemName;
        this.allItemNum = allItemNum;
        this.allItemPhone = allItemPhone;
        this.allItemPhoneNum = allItemPhoneNum;
        this.allItemPhoto = allItemPhoto;
        this.allItemPhotoIvFb = allItemPhotoIvFb;
        this.allItemPhotoLayout = allItemPhotoLayout;
        this.allItemRightLayout = allItemRightLayout;
    }

    /**
     * Returns the same rootView passed to the constructor. It never creates or looks up a view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
