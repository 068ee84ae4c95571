/*
 * Binds a purchase guide layout with a ConstraintLayout root to four looked-up children, an
 * ImageView, two TextViews and a plain View, plus clContainer, which is set from the root. The
 * fields are final, so the references cannot be reassigned after bind. bind casts the root first,
 * then runs the four lookups in order and throws naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ViewInappFtPurchaseGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvLimitedOffer;

    /**
     * Typed as plain View, so any view class with view_divide passes the assignment in bind.
     */
    @NonNull
    public final View viewDivide;

    private ViewInappFtPurchaseGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContainer, @NonNull ImageView ivClose,
            @NonNull TextView tvCountdown, @NonNull TextView tvLimitedOffer,
            @NonNull View viewDivide) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.ivClose = ivClose;
        this.tvCountdown = tvCountdown;
        this.tvLimitedOffer = tvLimitedOffer;
        this.viewDivide = viewDivide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInappFtPurchaseGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewInappFtPurchaseGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_inapp_ft_purchase_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewInappFtPurchaseGuideBinding bind(@NonNull View rootView) {
        int id;
        // The cast for clContainer runs before any lookup, so a root of another type fails with
        // ClassCastException even when every child id is present.
        missingId: {
            // The root view itself is the container
            ConstraintLayout clContainer = (ConstraintLayout) rootView;

            // A missing iv_close stops the method before tv_countdown, tv_limited_offer and
            // view_divide are searched.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_countdown;
            TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.tv_limited_offer;
            TextView tvLimitedOffer = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitedOffer == null) {
                break missingId;
            }

            id = R.id.view_divide;
            View viewDivide = ViewBindings.findChildViewById(rootView, id);
            if (viewDivide == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout again here and passed as both rootView and
            // clContainer, so both fields refer to the same object.
            return new ViewInappFtPurchaseGuideBinding((ConstraintLayout) rootView, clContainer,
                    ivClose, tvCountdown, tvLimitedOffer, viewDivide);
        }
        // Only reached by a break from one of the four lookups; the clContainer cast above never
        // leads here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
