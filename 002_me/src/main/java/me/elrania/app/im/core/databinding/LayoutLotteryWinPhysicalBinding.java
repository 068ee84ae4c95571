/*
 * Exposes a claim button, an image container and three text views from a layout whose root is a
 * RelativeLayout. inflate builds the tree, attaches it when asked, and passes it to bind. bind
 * finds each child in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Apart from these view references, the binding keeps no state.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutLotteryWinPhysicalBinding implements ViewBinding {
    /**
     * getRoot returns this field typed as RelativeLayout, which is narrower than the View that the
     * ViewBinding interface asks for.
     */
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button btnLotteryClaim;

    /**
     * Typed only as FrameLayout, so callers add or replace whatever shows inside it; the binding
     * keeps nothing about its contents.
     */
    @NonNull
    public FrameLayout flImage;

    @NonNull
    public TextView tvPrizeDetail;

    @NonNull
    public TextView tvPrizeTip;

    @NonNull
    public TextView tvWinnerTitle;

    private LayoutLotteryWinPhysicalBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnLotteryClaim, @NonNull FrameLayout flImage,
            @NonNull TextView tvPrizeDetail, @NonNull TextView tvPrizeTip,
            @NonNull TextView tvWinnerTitle) {
        this.rootView = rootView;
        this.btnLotteryClaim = btnLotteryClaim;
        this.flImage = flImage;
        this.tvPrizeDetail = tvPrizeDetail;
        this.tvPrizeTip = tvPrizeTip;
        this.tvWinnerTitle = tvWinnerTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLotteryWinPhysicalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLotteryWinPhysicalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the inflater from attaching the view. When attachToParent is
        // true, the next step adds it to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.layout_lottery_win_physical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLotteryWinPhysicalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run as claim button, image, prize detail, prize tip, then winner title. If
            // both fl_image and tv_prize_tip are absent, only fl_image is named in the error.
            id = R.id.btn_lottery_claim;
            Button btnLotteryClaim = ViewBindings.findChildViewById(rootView, id);
            if (btnLotteryClaim == null) {
                break missingId;
            }

            id = R.id.fl_image;
            // A view under fl_image that is not a FrameLayout fails with ClassCastException at
            // this assignment, not with the missing-ID exception.
            FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
            if (flImage == null) {
                break missingId;
            }

            id = R.id.tv_prize_detail;
            TextView tvPrizeDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvPrizeDetail == null) {
                break missingId;
            }

            id = R.id.tv_prize_tip;
            TextView tvPrizeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPrizeTip == null) {
                break missingId;
            }

            id = R.id.tv_winner_title;
            TextView tvWinnerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWinnerTitle == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout; any other root type
            // throws ClassCastException.
            return new LayoutLotteryWinPhysicalBinding((RelativeLayout) rootView, btnLotteryClaim,
                    flImage, tvPrizeDetail, tvPrizeTip, tvWinnerTitle);
        }
        // id still holds the ID whose lookup failed, so its resource name identifies which child
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
