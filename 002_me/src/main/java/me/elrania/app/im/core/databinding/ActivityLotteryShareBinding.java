package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the lottery share screen. Each channel has a LinearLayout and a separate
 * ImageView field, so changing a channel means touching both.
 */
public final class ActivityLotteryShareBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout lotteryFacebook;

    @NonNull
    public LinearLayout lotteryTwitter;

    @NonNull
    public LinearLayout lotteryWeiboFriends;

    @NonNull
    public LinearLayout lotteryWechatFriends;

    @NonNull
    public LinearLayout lotteryWhatsappFriends;

    @NonNull
    public LinearLayout lotteryQqFriends;

    @NonNull
    public ImageView ivFacebook;

    @NonNull
    public ImageView ivTwitter;

    @NonNull
    public ImageView ivWeibo;

    @NonNull
    public ImageView ivWechat;

    @NonNull
    public ImageView ivWhatsapp;

    @NonNull
    public ImageView ivQq;

    @NonNull
    public ImageView ivWin;

    @NonNull
    public RelativeLayout rlLotteryTitlebar;

    /**
     * textView2 and textView3 keep generic ids; the binding does not give their role.
     */
    @NonNull
    public TextView textView2;

    @NonNull
    public TextView textView3;

    @NonNull
    public TextView tvLotteryTitle;

    @NonNull
    public TextView tvShareTip;

    @NonNull
    public TextView tvWinCreditTip;

    @NonNull
    public TopbarNavigationBackBinding btnBack;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
