/*
 * Gives typed access to a button and two text views in a layout whose root is a LinearLayout. bind
 * looks them up in a fixed order: button, prize count, then winner title. It stops at the first
 * one that is absent, so the exception names only that ID even when several are gone. inflate
 * feeds a freshly built tree into bind and can also add it to a parent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutLotteryWinCommonBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btnLotteryTestLuck;

    @NonNull
    public TextView tvPrizeCount;

    @NonNull
    public TextView tvWinnerTitle;

    private LayoutLotteryWinCommonBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnLotteryTestLuck, @NonNull TextView tvPrizeCount,
            @NonNull TextView tvWinnerTitle) {
        this.rootView = rootView;
        this.btnLotteryTestLuck = btnLotteryTestLuck;
        this.tvPrizeCount = tvPrizeCount;
        this.tvWinnerTitle = tvWinnerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLotteryWinCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLotteryWinCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is done separately so that bind
        // always receives the new root, not the parent.
        View root = inflater.inflate(R.layout.layout_lottery_win_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLotteryWinCommonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order decides which ID is reported. If both tv_prize_count and
            // tv_winner_title are absent, the break happens at tv_prize_count and only that ID
            // appears in the message.
            id = R.id.btn_lottery_test_luck;
            // The typed assignment casts the found view, so a view under this ID that is not a
            // Button throws ClassCastException rather than the missing-ID exception.
            Button btnLotteryTestLuck = ViewBindings.findChildViewById(rootView, id);
            if (btnLotteryTestLuck == null) {
                break missingId;
            }

            id = R.id.tv_prize_count;
            TextView tvPrizeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPrizeCount == null) {
                break missingId;
            }

            id = R.id.tv_winner_title;
            TextView tvWinnerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWinnerTitle == null) {
                break missingId;
            }

            return new LayoutLotteryWinCommonBinding((LinearLayout) rootView, btnLotteryTestLuck,
                    tvPrizeCount, tvWinnerTitle);
        }
        // This point is reached only through a break, so id always holds the ID whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
