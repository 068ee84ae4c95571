package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root here is a RelativeLayout, so getRoot returns that type. It holds the claim button, an
 * image frame, two prize texts and the winner title.
 */
public final class LayoutLotteryWinPhysicalBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button btnLotteryClaim;

    @NonNull
    public FrameLayout flImage;

    @NonNull
    public TextView tvPrizeDetail;

    @NonNull
    public TextView tvPrizeTip;

    @NonNull
    public TextView tvWinnerTitle;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
