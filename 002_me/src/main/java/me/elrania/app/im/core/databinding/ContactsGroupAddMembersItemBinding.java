package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Binds one selectable member row: a RecyclingImageView photo and an icon inside a FrameLayout, a
 * RadioButton, and a catalog TextView.
 */
public final class ContactsGroupAddMembersItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addMembersItemName;

    @NonNull
    public final TextView addMembersItemNum;

    @NonNull
    public final RecyclingImageView addMembersItemPhoto;

    @NonNull
    public final ImageView addMembersItemPhotoIvFb;

    @NonNull
    public final FrameLayout addMembersItemPhotoLayout;

    /**
     * Selection is shown by this RadioButton. Its checked state is held by the view itself, so a
     * recycled row keeps the previous row's state until it is set again.
     */
    @NonNull
    public final RadioButton addMembersItemRadio;

    @NonNull
    public final TextView groupSystemAllItemCatalog;

    /**
     * Three TextViews (name, number, catalog) appear among these parameters. A transposed pair
     * compiles silently, so keep the order matching the fields.
     */
    private ContactsGroupAddMembersItemBinding(@NonNull LinearLayout rootView,
                                               @NonNull TextView addMembersItemName, @NonNull TextView addMembersItemNum,
                                               @NonNull RecyclingImageView addMembersItemPhoto,
                                               @NonNull ImageView addMembersItemPhotoIvFb,
                                               @NonNull FrameLayout addMembersItemPhotoLayout,
                                               @NonNull RadioButton addMembersItemRadio,
                                               @NonNull TextView groupSystemAllItemCatalog) {
        this.rootView = rootView;
        this.addMembersItemName = addMembersItemName;
        this.addMembersItemNum = addMembersItemNum;
        this.addMembersItemPhoto = addMembersItemPhoto;
        this.addMembersItemPhotoIvFb = addMembersItemPhotoIvFb;
        this.addMembersItemPhotoLayout = addMembersItemPhotoLayout;
        this.addMembersItemRadio = addMembersItemRadio;
        this.groupSystemAllItemCatalog = groupSystemAllItemCatalog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
