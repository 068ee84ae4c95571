/*
 * Binds the fragment_lottery_new_guide layout, a RelativeLayout root with fifteen required
 * children. These are TextViews, a ProgressBar, a ListView, a Button, an ImageView, a
 * LinearLayout, a RelativeLayout and four FrameLayouts. Both inflate methods create the tree
 * unattached, optionally add it to the parent, and pass it to bind. bind walks the fifteen IDs in
 * a fixed order, keeping each found view, and throws naming the first ID it cannot find, so a
 * returned binding always has every field set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FragmentLotteryNewGuideBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout llLotteryInfoView;

    /**
     * tvTotalUserBuyLotteryTip and tvTotalUserBuyLottery are separate TextViews with separate IDs.
     */
    @NonNull
    public TextView tvTotalUserBuyLotteryTip;

    /**
     * The only ProgressBar here, found under R.id.progress_loading like any other child.
     */
    @NonNull
    public ProgressBar progressLoading;

    @NonNull
    public TextView tvLotteryWinTalk;

    @NonNull
    public TextView tvTotalUserBuyLottery;

    /**
     * A ListView; compare lvTestEntry in FragmentLotteryGuideBinding, which is a GridView.
     */
    @NonNull
    public ListView lvUserBuyLottery;

    /**
     * A RelativeLayout found independently of ivRefresh; both are required.
     */
    @NonNull
    public RelativeLayout rlRetry;

    @NonNull
    public TextView tvLotteryTip1;

    @NonNull
    public Button btnLotteryTestLuck;

    /**
     * Shares R.id.tv_lottery_draw_time with FragmentLotteryGuideBinding; each binding searches
     * only its own tree.
     */
    @NonNull
    public TextView tvLotteryDrawTime;

    /**
     * flGiftCredit, flGiftIphone, flGiftWatch and flGiftSurprise are four FrameLayouts with four
     * IDs. The constructor call must keep their order, since a swap between them would still
     * compile.
     */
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

    /**
     * Private; only bind calls it, with arguments in this parameter order.
     */
    private FragmentLotteryNewGuideBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llLotteryInfoView, @NonNull TextView tvTotalUserBuyLotteryTip,
            @NonNull ProgressBar progressLoading, @NonNull TextView tvLotteryWinTalk,
            @NonNull TextView tvTotalUserBuyLottery, @NonNull ListView lvUserBuyLottery,
            @NonNull RelativeLayout rlRetry, @NonNull TextView tvLotteryTip1,
            @NonNull Button btnLotteryTestLuck, @NonNull TextView tvLotteryDrawTime,
            @NonNull FrameLayout flGiftCredit, @NonNull FrameLayout flGiftIphone,
            @NonNull FrameLayout flGiftWatch, @NonNull ImageView ivRefresh,
            @NonNull FrameLayout flGiftSurprise) {
        this.rootView = rootView;
        this.llLotteryInfoView = llLotteryInfoView;
        this.tvTotalUserBuyLotteryTip = tvTotalUserBuyLotteryTip;
        this.progressLoading = progressLoading;
        this.tvLotteryWinTalk = tvLotteryWinTalk;
        this.tvTotalUserBuyLottery = tvTotalUserBuyLottery;
        this.lvUserBuyLottery = lvUserBuyLottery;
        this.rlRetry = rlRetry;
        this.tvLotteryTip1 = tvLotteryTip1;
        this.btnLotteryTestLuck = btnLotteryTestLuck;
        this.tvLotteryDrawTime = tvLotteryDrawTime;
        this.flGiftCredit = flGiftCredit;
        this.flGiftIphone = flGiftIphone;
        this.flGiftWatch = flGiftWatch;
        this.ivRefresh = ivRefresh;
        this.flGiftSurprise = flGiftSurprise;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLotteryNewGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLotteryNewGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation; addView below does that only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_lottery_new_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLotteryNewGuideBinding bind(@NonNull View rootView) {
        int id;
        // Fifteen checks sit in this block; a break from any one of them jumps to the throw after
        // the block.
        missingId: {
            id = R.id.ll_lottery_info_view;
            LinearLayout llLotteryInfoView = ViewBindings.findChildViewById(rootView, id);
            if (llLotteryInfoView == null) {
                break missingId;
            }

            id = R.id.tv_total_user_buy_lottery_tip;
            TextView tvTotalUserBuyLotteryTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalUserBuyLotteryTip == null) {
                break missingId;
            }

            // The type is inferred as ProgressBar, so a view with this ID of another type throws
            // ClassCastException rather than being reported missing.
            id = R.id.progress_loading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.tv_lottery_win_talk;
            TextView tvLotteryWinTalk = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryWinTalk == null) {
                break missingId;
            }

            id = R.id.tv_total_user_buy_lottery;
            TextView tvTotalUserBuyLottery = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalUserBuyLottery == null) {
                break missingId;
            }

            id = R.id.lv_user_buy_lottery;
            ListView lvUserBuyLottery = ViewBindings.findChildViewById(rootView, id);
            if (lvUserBuyLottery == null) {
                break missingId;
            }

            id = R.id.rl_retry;
            RelativeLayout rlRetry = ViewBindings.findChildViewById(rootView, id);
            if (rlRetry == null) {
                break missingId;
            }

            id = R.id.tv_lottery_tip1;
            TextView tvLotteryTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryTip1 == null) {
                break missingId;
            }

            id = R.id.btn_lottery_test_luck;
            Button btnLotteryTestLuck = ViewBindings.findChildViewById(rootView, id);
            if (btnLotteryTestLuck == null) {
                break missingId;
            }

            id = R.id.tv_lottery_draw_time;
            TextView tvLotteryDrawTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryDrawTime == null) {
                break missingId;
            }

            id = R.id.fl_gift_credit;
            FrameLayout flGiftCredit = ViewBindings.findChildViewById(rootView, id);
            if (flGiftCredit == null) {
                break missingId;
            }

            id = R.id.fl_gift_iphone;
            FrameLayout flGiftIphone = ViewBindings.findChildViewById(rootView, id);
            if (flGiftIphone == null) {
                break missingId;
            }

            id = R.id.fl_gift_watch;
            FrameLayout flGiftWatch = ViewBindings.findChildViewById(rootView, id);
            if (flGiftWatch == null) {
                break missingId;
            }

            // Searched after fl_gift_watch and before fl_gift_surprise, so a missing iv_refresh
            // hides whether fl_gift_surprise exists.
            id = R.id.iv_refresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.fl_gift_surprise;
            FrameLayout flGiftSurprise = ViewBindings.findChildViewById(rootView, id);
            if (flGiftSurprise == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout; ClassCastException if it is another type.
            return new FragmentLotteryNewGuideBinding((RelativeLayout) rootView, llLotteryInfoView,
                    tvTotalUserBuyLotteryTip, progressLoading, tvLotteryWinTalk,
                    tvTotalUserBuyLottery, lvUserBuyLottery, rlRetry, tvLotteryTip1,
                    btnLotteryTestLuck, tvLotteryDrawTime, flGiftCredit, flGiftIphone, flGiftWatch,
                    ivRefresh, flGiftSurprise);
        }
        // Example: if rl_retry is missing, the six lookups before it succeed, id equals
        // R.id.rl_retry at the break, and the eight IDs after it are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
