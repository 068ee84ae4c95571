package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds gift FrameLayouts, a loading ProgressBar and a retry area. tvLotteryDrawTime and
 * btnLotteryTestLuck share names with FragmentLotteryGuideBinding.
 */
public final class FragmentLotteryNewGuideBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout llLotteryInfoView;

    @NonNull
    public TextView tvTotalUserBuyLotteryTip;

    @NonNull
    public ProgressBar progressLoading;

    @NonNull
    public TextView tvLotteryWinTalk;

    @NonNull
    public TextView tvTotalUserBuyLottery;

    @NonNull
    public ListView lvUserBuyLottery;

    /**
     * rlRetry is a RelativeLayout, and ivRefresh is a separate ImageView field.
     */
    @NonNull
    public RelativeLayout rlRetry;

    @NonNull
    public TextView tvLotteryTip1;

    @NonNull
    public Button btnLotteryTestLuck;

    @NonNull
    public TextView tvLotteryDrawTime;

    @NonNull
    public FrameLayout flGiftCredit;

    @NonNull
    public FrameLayout flGiftIphone;

    @NonNull
    public FrameLayout flGiftWatch;

    @NonNull
    public ImageView ivRefresh;

    @NonNull
    public FrameLayout flGiftSurprise;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
