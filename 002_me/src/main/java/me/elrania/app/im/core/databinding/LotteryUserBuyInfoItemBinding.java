/*
 * Binds the lottery_user_buy_info_item layout, a RelativeLayout root holding two TextViews, either
 * by inflating it or by wrapping an existing root through bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LotteryUserBuyInfoItemBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvUserBuyTicket;

    @NonNull
    public final TextView tvUserId;

    private LotteryUserBuyInfoItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvUserBuyTicket, @NonNull TextView tvUserId) {
        this.rootView = rootView;
        this.tvUserBuyTicket = tvUserBuyTicket;
        this.tvUserId = tvUserId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LotteryUserBuyInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LotteryUserBuyInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies the LayoutParams for the item root; false keeps the returned view the
        // item root itself.
        View root = inflater.inflate(R.layout.lottery_user_buy_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LotteryUserBuyInfoItemBinding bind(@NonNull View rootView) {
        int id;
        // There are two lookups, tv_user_buy_ticket and then tv_user_id; whichever is missing
        // first is the ID named in the exception.
        missingId: {
            id = R.id.tv_user_buy_ticket;
            TextView tvUserBuyTicket = ViewBindings.findChildViewById(rootView, id);
            if (tvUserBuyTicket == null) {
                break missingId;
            }

            id = R.id.tv_user_id;
            TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            // The children are searched under rootView while the root itself is only cast, so a
            // root that is not a RelativeLayout throws ClassCastException here.
            return new LotteryUserBuyInfoItemBinding((RelativeLayout) rootView, tvUserBuyTicket,
                    tvUserId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
