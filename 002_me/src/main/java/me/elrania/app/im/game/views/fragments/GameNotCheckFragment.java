/*
 * Shows the purchase-result screen for a lottery whose draw is open but whose result the user has
 * not checked yet. The content view comes from the base class on first creation and is cached in
 * mContentView. Each onCreateView detaches that view from any old parent and starts a statistic
 * query; the query's callback fills the scrolling marquee with a winners summary and up to ten top
 * users. initUI overrides the base setup to reconfigure the inherited views for this state, and
 * the check-result button hands off to the activity listener.
 */
package me.elrania.app.im.game.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameQueryPrizeStatisticResponse;
import me.elrania.app.im.game.models.Game;
import me.elrania.app.im.game.models.GameTopUser;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.view.VertScrollTextSwitcher;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class GameNotCheckFragment extends GamePurchaseResultBaseFragment implements View.OnClickListener {
    private static final String TAG = "LotteryNotCheckFragment";
    /**
     * Looked up only once, when the cached content view is first built, yet initData uses it on
     * every onCreateView call.
     */
    public VertScrollTextSwitcher mMarqueeTextView;

    private void initData() {
        // With no latest lottery, nothing is queried and the marquee is left untouched.
        Game game = mLatestLottery;
        if (game != null) {
            mMarqueeTextView.setTextSize(R.dimen.Text_TextView_M);
            GameManager.getInstance().queryLotteryPrizeStatistic(game.getLotteryId(), new GameManager.QueryGamePrizeStatisticListener() {
                @Override
                public void onQueryLotteryPrizeStatisticResponse(DTGameQueryPrizeStatisticResponse response) {
                    // The response arrives asynchronously; once the fragment is detached getString
                    // has no context to resolve against, so the response is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    // Nothing is shown for a failed result or when nobody won, so a result of 1
                    // with a total user count of 0 leaves the marquee as it was.
                    if (response != null && response.getResult() == 1 && response.getResult() == 1
                            && response.getTotalUser() > 0) {
                        ArrayList<String> items = new ArrayList<>();
                        items.add(getString(R.string.game_total_won_yesterday, response.getTotalUser() + "", response.getTotalCredits() + ""));
                        List<GameTopUser> topUsers = response.getTopUsers();
                        if (topUsers != null) {
                            // Caps the list at ten: with 15 top users the marquee gets 1 summary
                            // line plus 10 user lines, 11 in all.
                            if (topUsers.size() > 10) {
                                topUsers = topUsers.subList(0, 10);
                            }
                            for (GameTopUser user : topUsers) {
                                items.add(getString(R.string.game_people_won_credits, user.getElraniaID(), user.getTicketsCount() + ""));
                            }
                        }

                        // The marquee is made visible only after its lines are in place.
                        mMarqueeTextView.setTextList(items, R.dimen.Text_TextView_M, R.color.gray);
                        mMarqueeTextView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    @Override
    public void initUI() {
        super.initUI();
        TZLog.i(TAG, "initUI");

        // Returns after the base setup has run, so with no lottery the inherited views keep
        // whatever the base class gave them.
        if (mLatestLottery == null) {
            return;
        }

        if (tvLotteryTipCloseTime != null){
            tvLotteryTipCloseTime.setVisibility(View.GONE);
        }
        if (tvTipLotteryInfo != null) {
            tvTipLotteryInfo.setText(getString(R.string.game_result_is_open, mLatestLottery.getLotteryId() + ""));
        }
        if (btnCheckResult != null) {
            btnCheckResult.setText(R.string.game_check_result_now);
            btnCheckResult.setOnClickListener(this);
        }

        if (tvLotteryTipBottom != null){
            tvLotteryTipBottom.setVisibility(View.GONE);
        }
        // Unlike the views around it, llCheckResult, llAppWall, tvLotteryCount and
        // tvPurchaseMoreTickets are used without a null check and must exist in the base layout.
        llCheckResult.setVisibility(View.VISIBLE);
        llAppWall.setVisibility(View.GONE);
        if (llGoodLuckContainer != null) {
            llGoodLuckContainer.setVisibility(View.GONE);
        }

        Game game = mLatestLottery;
        if (game != null) {
            int count = game.getTotalCount();
            tvLotteryCount.setText(count + "");
        }
        tvPurchaseMoreTickets.setText(R.string.game_maybe_a_winner);
        tvPurchaseMoreTickets.setTextColor(Color.WHITE);

        // The banner is shown and its display logged on every initUI call that gets past the
        // lottery check.
        showAdBannerView();
        EventTracker.getInstance().logEvent("lottery", "lottery_bottom_show_ad_banner", null, 0);
    }

    @Override
    public void onClick(View v) {
        // Without an activity listener the click does nothing, and no event is logged.
        if (v.getId() == R.id.btn_check_result) {
            if (mLotteryActivityListener != null) {
                EventTracker.getInstance().logEvent("lottery", "not_check_click_check_result", "", 0);
                mLotteryActivityListener.doCheckResult();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built once and reused, so the marquee lookup happens only on the first
        // creation.
        if (mContentView == null) {
            mContentView = super.onCreateView(inflater, container, savedInstanceState);
            mMarqueeTextView = (VertScrollTextSwitcher) mContentView.findViewById(R.id.tv_people_purchase_info);
        }

        // A cached view may still sit in the container from an earlier creation, and Android will
        // not add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // The statistic query runs on every creation, including when the cached view is reused.
        initData();
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
