package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Like the Facebook link binding but adds tvAlreadyBindWechat, so code shared between the two
 * cannot assume identical fields.
 */
public final class ActivityLinkWechatAccountBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView bindTitle;

    @NonNull
    public ImageView bindWechatArrow;

    @NonNull
    public RelativeLayout rlBindWechatLayout;

    @NonNull
    public TextView bindWechatTitle;

    @NonNull
    public TextView tvAlreadyBindWechat;

    @NonNull
    public TextView tvBindWechat;

    @NonNull
    public TopbarNavigationBackBinding bindWechatBack;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
