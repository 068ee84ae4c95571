/*
 * Binds the activity_lottery_share layout to typed fields: six LinearLayout containers, seven
 * ImageViews, five TextViews, a title bar RelativeLayout and a TopbarNavigationBackBinding
 * wrapping the include under btn_back. inflate inflates the layout and passes the root to bind,
 * which looks up twenty ids in a fixed order and constructs the object only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing id. The binding stores
 * references only and sets no listeners.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Final with a private constructor; bind is the only source of instances.
 */
public final class ActivityLotteryShareBinding implements ViewBinding {
    /**
     * Root LinearLayout, the same object given to bind.
     */
    @NonNull
    private LinearLayout rootView;

    /**
     * The six lottery_* LinearLayouts each have their own required id. Nothing here connects a
     * container to any image field, so any such pairing lives in the layout or in the caller.
     */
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

    /**
     * The ImageView fields are separate required ids. The binding loads no images into them.
     */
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

    /**
     * ImageView under iv_win, looked up after the six icons.
     */
    @NonNull
    public ImageView ivWin;

    /**
     * Found under R.id.rl_lottery_titlebar, the same constant other bindings use. The lookup is
     * confined to this root.
     */
    @NonNull
    public RelativeLayout rlLotteryTitlebar;

    /**
     * textView2 and textView3 are required like every other field; a layout without them cannot be
     * bound.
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

    /**
     * Wrapper for the included btn_back subtree, built last in bind.
     */
    @NonNull
    public TopbarNavigationBackBinding btnBack;

    /**
     * Takes the twenty references in bind's lookup order and stores each as given. It is only
     * called once all of them are non-null.
     */
    private ActivityLotteryShareBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout lotteryFacebook, @NonNull LinearLayout lotteryTwitter,
            @NonNull LinearLayout lotteryWeiboFriends, @NonNull LinearLayout lotteryWechatFriends,
            @NonNull LinearLayout lotteryWhatsappFriends, @NonNull LinearLayout lotteryQqFriends,
            @NonNull ImageView ivFacebook, @NonNull ImageView ivTwitter, @NonNull ImageView ivWeibo,
            @NonNull ImageView ivWechat, @NonNull ImageView ivWhatsapp, @NonNull ImageView ivQq,
            @NonNull ImageView ivWin, @NonNull RelativeLayout rlLotteryTitlebar,
            @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView tvLotteryTitle, @NonNull TextView tvShareTip,
            @NonNull TextView tvWinCreditTip, @NonNull TopbarNavigationBackBinding btnBack) {
        this.rootView = rootView;
        this.lotteryFacebook = lotteryFacebook;
        this.lotteryTwitter = lotteryTwitter;
        this.lotteryWeiboFriends = lotteryWeiboFriends;
        this.lotteryWechatFriends = lotteryWechatFriends;
        this.lotteryWhatsappFriends = lotteryWhatsappFriends;
        this.lotteryQqFriends = lotteryQqFriends;
        this.ivFacebook = ivFacebook;
        this.ivTwitter = ivTwitter;
        this.ivWeibo = ivWeibo;
        this.ivWechat = ivWechat;
        this.ivWhatsapp = ivWhatsapp;
        this.ivQq = ivQq;
        this.ivWin = ivWin;
        this.rlLotteryTitlebar = rlLotteryTitlebar;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.tvLotteryTitle = tvLotteryTitle;
        this.tvShareTip = tvShareTip;
        this.tvWinCreditTip = tvWinCreditTip;
        this.btnBack = btnBack;
    }

    /**
     * Returns the root narrowed to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLotteryShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_lottery_share and adds it to parent when attachToParent is true. That case
     * needs a non-null parent, or addView throws.
     */
    @NonNull
    public static ActivityLotteryShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lottery_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the twenty ids under rootView and returns the binding. The first id not found ends
     * the method with a NullPointerException naming it.
     */
    @NonNull
    public static ActivityLotteryShareBinding bind(@NonNull View rootView) {
        int id;
        // Every failed check breaks to the throw with id still holding that check's id. Example:
        // if iv_weibo is the first absent id, the eight lookups before it pass and the message
        // ends in id/iv_weibo, even if text_view2 is missing as well.
        missingId: {
            id = R.id.lottery_facebook;
            // findChildViewById searches the root's direct children in order and returns the first
            // match inside their subtrees. With a duplicated id, the view under the earlier child
            // is bound.
            LinearLayout lotteryFacebook = ViewBindings.findChildViewById(rootView, id);
            if (lotteryFacebook == null) {
                break missingId;
            }

            id = R.id.lottery_twitter;
            LinearLayout lotteryTwitter = ViewBindings.findChildViewById(rootView, id);
            if (lotteryTwitter == null) {
                break missingId;
            }

            id = R.id.lottery_weibo_friends;
            LinearLayout lotteryWeiboFriends = ViewBindings.findChildViewById(rootView, id);
            if (lotteryWeiboFriends == null) {
                break missingId;
            }

            id = R.id.lottery_wechat_friends;
            LinearLayout lotteryWechatFriends = ViewBindings.findChildViewById(rootView, id);
            if (lotteryWechatFriends == null) {
                break missingId;
            }

            id = R.id.lottery_whatsapp_friends;
            LinearLayout lotteryWhatsappFriends = ViewBindings.findChildViewById(rootView, id);
            if (lotteryWhatsappFriends == null) {
                break missingId;
            }

            id = R.id.lottery_qq_friends;
            LinearLayout lotteryQqFriends = ViewBindings.findChildViewById(rootView, id);
            if (lotteryQqFriends == null) {
                break missingId;
            }

            id = R.id.iv_facebook;
            ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ivFacebook == null) {
                break missingId;
            }

            id = R.id.iv_twitter;
            ImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
            if (ivTwitter == null) {
                break missingId;
            }

            id = R.id.iv_weibo;
            ImageView ivWeibo = ViewBindings.findChildViewById(rootView, id);
            if (ivWeibo == null) {
                break missingId;
            }

            id = R.id.iv_wechat;
            ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivWechat == null) {
                break missingId;
            }

            id = R.id.iv_whatsapp;
            ImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (ivWhatsapp == null) {
                break missingId;
            }

            id = R.id.iv_qq;
            ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
            if (ivQq == null) {
                break missingId;
            }

            id = R.id.iv_win;
            ImageView ivWin = ViewBindings.findChildViewById(rootView, id);
            if (ivWin == null) {
                break missingId;
            }

            id = R.id.rl_lottery_titlebar;
            RelativeLayout rlLotteryTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (rlLotteryTitlebar == null) {
                break missingId;
            }

            id = R.id.text_view2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.tv_lottery_title;
            TextView tvLotteryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryTitle == null) {
                break missingId;
            }

            id = R.id.tv_share_tip;
            TextView tvShareTip = ViewBindings.findChildViewById(rootView, id);
            if (tvShareTip == null) {
                break missingId;
            }

            id = R.id.tv_win_credit_tip;
            TextView tvWinCreditTip = ViewBindings.findChildViewById(rootView, id);
            if (tvWinCreditTip == null) {
                break missingId;
            }

            id = R.id.btn_back;
            View btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            // Any exception from TopbarNavigationBackBinding.bind propagates from here, after the
            // other nineteen views were found.
            TopbarNavigationBackBinding binding_btnBack = TopbarNavigationBackBinding.bind(btnBack);

            // Reached only when all twenty lookups succeeded. The root is cast to LinearLayout,
            // which throws ClassCastException if the root is another class.
            return new ActivityLotteryShareBinding((LinearLayout) rootView, lotteryFacebook,
                    lotteryTwitter, lotteryWeiboFriends, lotteryWechatFriends,
                    lotteryWhatsappFriends, lotteryQqFriends, ivFacebook, ivTwitter, ivWeibo,
                    ivWechat, ivWhatsapp, ivQq, ivWin, rlLotteryTitlebar, textView2, textView3,
                    tvLotteryTitle, tvShareTip, tvWinCreditTip, binding_btnBack);
        }
        // Turns the failing id into its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
