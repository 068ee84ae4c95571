/*
 * Builds the post-purchase lottery page from the state GameFragment loads: the hours left to the
 * draw, the round id, the ticket count, a button back to buying, and an ad banner. onCreateView
 * inflates the layout once and keeps it, finds the views, then runs initUI, which subclasses
 * extend to swap texts and hide parts.
 */
package me.elrania.app.im.game.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;

/**
 * The page shown once tickets of the latest lottery are bought: the ticket count, the time left
 * to the draw and an ad banner at the bottom. Subclasses change the texts and the visible parts in
 * initUI.
 */
public class GamePurchaseResultBaseFragment extends GameFragment {
    /**
     * Kept across onCreateView calls so the same inflated tree is reused while the fragment lives.
     */
    protected View mContentView;
    protected TextView tvLotteryTipCloseTime;
    protected TextView tvTipLotteryInfo;
    protected TextView btnCheckResult;
    protected TextView tvLotteryTipBottom;
    protected View llCheckResult;
    protected View llAppWall;
    protected View llGoodLuckContainer;
    protected TextView tvLotteryCount;
    protected TextView tvPurchaseMoreTickets;
    protected NativeAdBannerView mAdBannerView;

    private void findViews(View view) {
        tvLotteryTipCloseTime = view.findViewById(R.id.tv_lottery_tip_close_time);
        tvTipLotteryInfo = view.findViewById(R.id.tv_tip_lottery_info);
        btnCheckResult = view.findViewById(R.id.btn_check_result);
        tvLotteryTipBottom = view.findViewById(R.id.tv_lottery_tip_bottom);
        llCheckResult = view.findViewById(R.id.ll_check_result);
        llAppWall = view.findViewById(R.id.ll_app_wall);
        llGoodLuckContainer = view.findViewById(R.id.ll_good_luck_container);
        tvLotteryCount = view.findViewById(R.id.tv_lottery_count);
        tvPurchaseMoreTickets = view.findViewById(R.id.tv_purchase_more_tickets);
        mAdBannerView = view.findViewById(R.id.ad_banner_view);
    }

    public void initUI() {
        // Without a latest round nothing is filled in and the layout keeps its defaults.
        if (mLatestLottery == null) {
            return;
        }
        // Stays 0 when the setting or the list answer is missing, so the tip then reads zero
        // hours.
        int hours = 0;
        if (mLotterySetting != null && mLotteryListResponse != null) {
            hours = mLotterySetting.getTimeDistance(mLotteryListResponse.getCorrectingTimeGMT());
        }
        tvLotteryTipCloseTime.setVisibility(View.VISIBLE);
        tvLotteryTipCloseTime.setText(getString(R.string.game_guide_draws_time, hours + ""));
        tvTipLotteryInfo.setText(getString(R.string.game_current_game_id, mLatestLottery.getLotteryId() + ""));
        tvLotteryTipBottom.setVisibility(View.VISIBLE);
        tvLotteryTipBottom.setText(R.string.game_wish_you_lucky);
        llCheckResult.setVisibility(View.GONE);
        llAppWall.setVisibility(View.GONE);
        llGoodLuckContainer.setVisibility(View.VISIBLE);
        tvLotteryCount.setText(mLatestLottery.getTotalCount() + "");
        tvPurchaseMoreTickets.setText(R.string.game_boost_your_luck);
        // A new listener is set on every initUI call, replacing the previous one.
        tvPurchaseMoreTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLotteryActivityListener != null) {
                    mLotteryActivityListener.gotoLotteryPurchase();
                }
            }
        });
    }

    /**
     * The bottom banner uses the ads of the purchase placement (22).
     */
    protected void showAdBannerView() {
        if (mAdBannerView != null) {
            mAdBannerView.startShow(AdListManager.getAdList(22), 22, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_lottery_purchase_result, container, false);
        }
        // A reused view may still hang on its old container, and a view that has a parent can't be
        // added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        findViews(mContentView);
        // Runs before onResume, so it uses the state loaded when setLotteryActivityListener was
        // called or by an earlier resume; the reload in the later onResume does not redraw by
        // itself.
        initUI();
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view tree is kept until the fragment goes, so its banner is released here.
        if (mAdBannerView != null) {
            mAdBannerView.onDestroy();
        }
    }
}
