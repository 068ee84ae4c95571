package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike most bindings here, the root is a RelativeLayout. Code that casts getRoot() to
 * LinearLayout throws ClassCastException.
 */
public final class LotteryUserBuyInfoItemBinding implements ViewBinding {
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

    /**
     * Returns the same instance on every call.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
