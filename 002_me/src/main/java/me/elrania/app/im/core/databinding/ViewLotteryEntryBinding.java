/*
 * Binds a lottery entry layout, a RelativeLayout root with two TextViews and a LinearLayout found
 * by ll_lottery_bonus_layout, rl_lottery_entry and tv_lottery_check. bind checks them in that
 * order and builds the object, or throws a NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ViewLotteryEntryBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * Typed TextView; the assignment in bind casts to TextView, so the view with
     * ll_lottery_bonus_layout must be a TextView or subclass.
     */
    @NonNull
    public TextView llLotteryBonusLayout;

    /**
     * Typed LinearLayout, so the view with rl_lottery_entry must be a LinearLayout or subclass;
     * otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public LinearLayout rlLotteryEntry;

    @NonNull
    public TextView tvLotteryCheck;

    private ViewLotteryEntryBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView llLotteryBonusLayout, @NonNull LinearLayout rlLotteryEntry,
            @NonNull TextView tvLotteryCheck) {
        this.rootView = rootView;
        this.llLotteryBonusLayout = llLotteryBonusLayout;
        this.rlLotteryEntry = rlLotteryEntry;
        this.tvLotteryCheck = tvLotteryCheck;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLotteryEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLotteryEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and the flag below
        // decides attachment.
        View root = inflater.inflate(R.layout.view_lottery_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLotteryEntryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ll_lottery_bonus_layout is searched first; with it and tv_lottery_check both
            // missing, the message names ll_lottery_bonus_layout.
            id = R.id.ll_lottery_bonus_layout;
            TextView llLotteryBonusLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLotteryBonusLayout == null) {
                break missingId;
            }

            id = R.id.rl_lottery_entry;
            LinearLayout rlLotteryEntry = ViewBindings.findChildViewById(rootView, id);
            if (rlLotteryEntry == null) {
                break missingId;
            }

            id = R.id.tv_lottery_check;
            TextView tvLotteryCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryCheck == null) {
                break missingId;
            }

            // The RelativeLayout cast on the root runs after all three children are found.
            return new ViewLotteryEntryBinding((RelativeLayout) rootView, llLotteryBonusLayout,
                    rlLotteryEntry, tvLotteryCheck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
