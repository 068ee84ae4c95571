package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the Facebook account link screen, with the back bar as a nested binding.
 */
public final class ActivityLinkFacebookAccountBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView bindTitle;

    @NonNull
    public ImageView bindFacebookArrow;

    @NonNull
    public RelativeLayout rlBindFacebookLayout;

    @NonNull
    public TextView bindFacebookTitle;

    @NonNull
    public TextView tvBindFacebook;

    @NonNull
    public TopbarNavigationBackBinding bindFacebookBack;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
