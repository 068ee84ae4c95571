/*
 * Inflates item_wallet and exposes its FrameLayout root with ten descendants: containers of three
 * layout types, three ImageViews, three TextViews and a plain View. Both inflate overloads pass
 * the new tree to bind(). bind() resolves the ten ids in a fixed order and throws a
 * NullPointerException naming the first one absent. A returned binding therefore has every field
 * set, and each field points into the same tree that getRoot() returns.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemWalletBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    /**
     * Found by id cl_point_container beneath the FrameLayout root; it is checked first in bind().
     */
    @NonNull
    public ConstraintLayout clPointContainer;

    @NonNull
    public ImageView ivArrow;

    @NonNull
    public ImageView ivPoint;

    @NonNull
    public ImageView ivPointGiftBg;

    @NonNull
    public LinearLayout llPointContainer;

    @NonNull
    public RelativeLayout rlPointGift;

    @NonNull
    public TextView tvPointReceive;

    @NonNull
    public TextView tvPointTip;

    @NonNull
    public TextView tvPoints;

    /**
     * Declared as a plain View, so the layout may use any widget type under view_dot.
     */
    @NonNull
    public View viewDot;

    /**
     * Private; bind() passes all ten children after checking each for null.
     */
    private ItemWalletBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout clPointContainer, @NonNull ImageView ivArrow,
            @NonNull ImageView ivPoint, @NonNull ImageView ivPointGiftBg,
            @NonNull LinearLayout llPointContainer, @NonNull RelativeLayout rlPointGift,
            @NonNull TextView tvPointReceive, @NonNull TextView tvPointTip,
            @NonNull TextView tvPoints, @NonNull View viewDot) {
        this.rootView = rootView;
        this.clPointContainer = clPointContainer;
        this.ivArrow = ivArrow;
        this.ivPoint = ivPoint;
        this.ivPointGiftBg = ivPointGiftBg;
        this.llPointContainer = llPointContainer;
        this.rlPointGift = rlPointGift;
        this.tvPointReceive = tvPointReceive;
        this.tvPointTip = tvPointTip;
        this.tvPoints = tvPoints;
        this.viewDot = viewDot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree; use the three-argument form to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so this returns the FrameLayout root. When
        // attachToParent is true the root is added afterwards, and a null parent then throws.
        View root = inflater.inflate(R.layout.item_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWalletBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before its lookup, so a break leaves id naming the failed view.
            // For example, with cl_point_container through ll_point_container present but
            // rl_point_gift missing, the message names rl_point_gift and the last four ids are
            // never looked up.
            id = R.id.cl_point_container;
            ConstraintLayout clPointContainer = ViewBindings.findChildViewById(rootView, id);
            if (clPointContainer == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_point;
            ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint == null) {
                break missingId;
            }

            id = R.id.iv_point_gift_bg;
            ImageView ivPointGiftBg = ViewBindings.findChildViewById(rootView, id);
            if (ivPointGiftBg == null) {
                break missingId;
            }

            id = R.id.ll_point_container;
            LinearLayout llPointContainer = ViewBindings.findChildViewById(rootView, id);
            if (llPointContainer == null) {
                break missingId;
            }

            id = R.id.rl_point_gift;
            RelativeLayout rlPointGift = ViewBindings.findChildViewById(rootView, id);
            if (rlPointGift == null) {
                break missingId;
            }

            id = R.id.tv_point_receive;
            TextView tvPointReceive = ViewBindings.findChildViewById(rootView, id);
            if (tvPointReceive == null) {
                break missingId;
            }

            id = R.id.tv_point_tip;
            TextView tvPointTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPointTip == null) {
                break missingId;
            }

            id = R.id.tv_points;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.view_dot;
            View viewDot = ViewBindings.findChildViewById(rootView, id);
            if (viewDot == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws ClassCastException here.
            return new ItemWalletBinding((FrameLayout) rootView, clPointContainer, ivArrow, ivPoint,
                    ivPointGiftBg, llPointContainer, rlPointGift, tvPointReceive, tvPointTip,
                    tvPoints, viewDot);
        }
        // Runs only after a break; getResourceName gives the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
