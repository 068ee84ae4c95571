/*
 * Gives typed access to the five children of the white-styled wake-up push layout: one ImageView,
 * two RelativeLayouts and two TextViews under a RelativeLayout root. Its field names, types and
 * ids match UserWakeUpPushLayoutBinding, but it inflates user_wake_up_push_layout_white, so code
 * that fills either binding can treat their fields alike while each class checks only its own
 * layout. An instance can only be created through bind, which fails on the first missing child.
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

public final class UserWakeUpPushLayoutWhiteBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView ivCustomPush;

    @NonNull
    public RelativeLayout rlCustomPushAction;

    @NonNull
    public RelativeLayout rlPushIcon;

    @NonNull
    public TextView tvCustomPushContent;

    @NonNull
    public TextView tvPushAction;

    private UserWakeUpPushLayoutWhiteBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivCustomPush, @NonNull RelativeLayout rlCustomPushAction,
            @NonNull RelativeLayout rlPushIcon, @NonNull TextView tvCustomPushContent,
            @NonNull TextView tvPushAction) {
        this.rootView = rootView;
        this.ivCustomPush = ivCustomPush;
        this.rlCustomPushAction = rlCustomPushAction;
        this.rlPushIcon = rlPushIcon;
        this.tvCustomPushContent = tvCustomPushContent;
        this.tvPushAction = tvPushAction;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserWakeUpPushLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserWakeUpPushLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attachToRoot false keeps the inflater from
        // adding the view, which leaves attachment to the flag checked below.
        View root = inflater.inflate(R.layout.user_wake_up_push_layout_white, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserWakeUpPushLayoutWhiteBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the code after the block can still read the
        // id that caused the break.
        int id;
        missingId: {
            // The lookups run iv_custom_push, rl_custom_push_action, rl_push_icon,
            // tv_custom_push_content, tv_push_action, and the first null in that sequence skips
            // the rest.
            id = R.id.iv_custom_push;
            // The generic result is cast to ImageView at this assignment, so a view with this id
            // but another type throws ClassCastException instead of reaching the null check.
            ImageView ivCustomPush = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomPush == null) {
                break missingId;
            }

            id = R.id.rl_custom_push_action;
            RelativeLayout rlCustomPushAction = ViewBindings.findChildViewById(rootView, id);
            if (rlCustomPushAction == null) {
                break missingId;
            }

            id = R.id.rl_push_icon;
            RelativeLayout rlPushIcon = ViewBindings.findChildViewById(rootView, id);
            if (rlPushIcon == null) {
                break missingId;
            }

            id = R.id.tv_custom_push_content;
            TextView tvCustomPushContent = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomPushContent == null) {
                break missingId;
            }

            id = R.id.tv_push_action;
            TextView tvPushAction = ViewBindings.findChildViewById(rootView, id);
            if (tvPushAction == null) {
                break missingId;
            }

            return new UserWakeUpPushLayoutWhiteBinding((RelativeLayout) rootView, ivCustomPush,
                    rlCustomPushAction, rlPushIcon, tvCustomPushContent, tvPushAction);
        }
        // Reached only through a break; a successful pass returns inside the block before this
        // line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
