/*
 * Binds the lottery_group_invite_dialog layout: a LinearLayout root with one Button, two
 * ImageViews and a TextView. The inflate overloads pass the new root to bind, which finds the four
 * IDs in order and stops at the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LotteryGroupInviteDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnJoin;

    /**
     * ivClose and ivImg have the same type and are told apart only by ID, so swapping their IDs in
     * the layout would still bind without any error.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TextView tvContent;

    private LotteryGroupInviteDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnJoin,
            @NonNull ImageView ivClose, @NonNull ImageView ivImg, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnJoin = btnJoin;
        this.ivClose = ivClose;
        this.ivImg = ivImg;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LotteryGroupInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LotteryGroupInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the layout root; it is attached afterwards only
        // on request.
        View root = inflater.inflate(R.layout.lottery_group_invite_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LotteryGroupInviteDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is btn_join, iv_close, iv_img, tv_content. For example, with only iv_img
        // missing, the first two lookups pass and the message names iv_img.
        missingId: {
            id = R.id.btn_join;
            Button btnJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnJoin == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Casts to LinearLayout, so a layout whose root has another type throws
            // ClassCastException here.
            return new LotteryGroupInviteDialogBinding((LinearLayout) rootView, btnJoin, ivClose,
                    ivImg, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
