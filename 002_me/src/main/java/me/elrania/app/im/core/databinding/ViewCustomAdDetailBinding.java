/*
 * Binds a custom ad detail layout, a RelativeLayout root with an ImageView, an inner
 * RelativeLayout and four TextViews, each looked up by its own id. bind resolves the six children
 * in order and returns the binding, or throws a NullPointerException naming the first id it cannot
 * find. Ids such as iv_icon, tv_content and tv_title also appear in other bindings in this
 * package, but each class searches only the tree it is given.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ViewCustomAdDetailBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView ivIcon;

    /**
     * Found by rl_custom_ad_detail below the root; it is a child, not the root returned by
     * getRoot.
     */
    @NonNull
    public RelativeLayout rlCustomAdDetail;

    @NonNull
    public TextView tvCallToAction;

    @NonNull
    public TextView tvContent;

    /**
     * tv_lottery_check is also read by ViewLotteryEntryBinding; the two lookups run on different
     * trees, so each layout must declare its own view with that id.
     */
    @NonNull
    public TextView tvLotteryCheck;

    @NonNull
    public TextView tvTitle;

    /**
     * Four TextView parameters in a row mean a misordered argument list in bind would compile and
     * cross the text fields.
     */
    private ViewCustomAdDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
            @NonNull RelativeLayout rlCustomAdDetail, @NonNull TextView tvCallToAction,
            @NonNull TextView tvContent, @NonNull TextView tvLotteryCheck,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.rlCustomAdDetail = rlCustomAdDetail;
        this.tvCallToAction = tvCallToAction;
        this.tvContent = tvContent;
        this.tvLotteryCheck = tvLotteryCheck;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomAdDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomAdDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the root joins the parent only through the addView
        // below.
        View root = inflater.inflate(R.layout.view_custom_ad_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomAdDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is iv_icon, rl_custom_ad_detail, tv_call_to_action, tv_content,
            // tv_lottery_check, tv_title; a missing tv_lottery_check stops the method before
            // tv_title is searched.
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.rl_custom_ad_detail;
            RelativeLayout rlCustomAdDetail = ViewBindings.findChildViewById(rootView, id);
            if (rlCustomAdDetail == null) {
                break missingId;
            }

            id = R.id.tv_call_to_action;
            TextView tvCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (tvCallToAction == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_lottery_check;
            TextView tvLotteryCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryCheck == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast to RelativeLayout on the root comes after all six lookups succeed.
            return new ViewCustomAdDetailBinding((RelativeLayout) rootView, ivIcon,
                    rlCustomAdDetail, tvCallToAction, tvContent, tvLotteryCheck, tvTitle);
        }
        // The message names whichever of the six ids broke the block first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
