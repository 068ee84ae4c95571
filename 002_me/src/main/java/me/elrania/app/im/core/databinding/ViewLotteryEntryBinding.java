package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the lottery entry view under a RelativeLayout root.
 */
public final class ViewLotteryEntryBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * llLotteryBonusLayout is a TextView and rlLotteryEntry a LinearLayout; use these declared
     * types.
     */
    @NonNull
    public TextView llLotteryBonusLayout;

    @NonNull
    public LinearLayout rlLotteryEntry;

    @NonNull
    public TextView tvLotteryCheck;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
