package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Holder for a contact header that has both a display part and an edit part, each in its own
 * LinearLayout.
 */
public final class LayoutContactsInfoHeadBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout contactInfoDisplayLayout;

    @NonNull
    public LinearLayout contactInfoDisplayOperate;

    @NonNull
    public LinearLayout contactInfoEditLayout;

    @NonNull
    public TextView contactsInfoCompany;

    @NonNull
    public TextView contactsInfoId;

    @NonNull
    public LinearLayout contactsInfoIdLayout;

    @NonNull
    public TextView contactsInfoName;

    @NonNull
    public LinearLayout contactsInfoNameLayout;

    /**
     * An app-specific ImageView subclass, not a plain ImageView.
     */
    @NonNull
    public RecyclingImageView contactsInfoPhoto;

    @NonNull
    public FrameLayout historyItemDetailHeadLayout;

    @NonNull
    public ImageView ivFb;

    /**
     * Despite its name, this is a LinearLayout, not a Button. The spelling follows the layout id.
     */
    @NonNull
    public LinearLayout profileBtnCancle;

    @NonNull
    public Button profileBtnEditNickname;

    @NonNull
    public EditText profileEtInputnick;

    @NonNull
    public TextView tvIdTip;

    /**
     * Returns the rootView field unchanged.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
