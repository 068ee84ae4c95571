package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Custom ad detail binding: icon, title, content, call-to-action and lottery-check texts, plus the
 * inner RelativeLayout rlCustomAdDetail.
 */
public final class ViewCustomAdDetailBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView ivIcon;

    @NonNull
    public RelativeLayout rlCustomAdDetail;

    @NonNull
    public TextView tvCallToAction;

    @NonNull
    public TextView tvContent;

    @NonNull
    public TextView tvLotteryCheck;

    @NonNull
    public TextView tvTitle;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
