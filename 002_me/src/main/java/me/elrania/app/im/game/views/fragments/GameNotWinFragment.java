/*
 * Shows the not-won screen for the latest lottery, with a button back to ticket purchase and a
 * scrolling marquee of today's purchase statistics. onCreateView inflates the layout once and
 * caches it. On every call it then detaches the view from any previous parent, looks up the views,
 * sets their texts in initUI and starts the statistic query in initDatas. The query callback fills
 * the marquee with two totals lines and up to nine top buyers. The button saves the lottery id as
 * the last shown result before asking the activity listener to open purchase.
 */
package me.elrania.app.im.game.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameQueryCurrentStatisticResponse;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.game.models.GameTopUser;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.view.VertScrollTextSwitcher;

import me.elrania.app.im.tracker.EventTracker;

public class GameNotWinFragment extends GameFragment implements View.OnClickListener {
    private static final String TAG = "LotteryNotWinFragment";

    private View mContentView;
    private TextView btnLotteryTestLuck;
    private TextView tvYouDidNotWin;
    private TextView tvWinnerTitle;
    private TextView tvTipLotteryRatio;
    public VertScrollTextSwitcher mMarqueeTextView;


    /**
     * Runs on every onCreateView against the cached layout, and must come before initUI and
     * initDatas, which dereference these fields.
     */
    private void findViews(View view) {
        btnLotteryTestLuck = (TextView) view.findViewById(R.id.btn_lottery_test_luck);
        tvYouDidNotWin = (TextView) view.findViewById(R.id.tv_you_did_not_win);
        tvWinnerTitle = (TextView) view.findViewById(R.id.tv_winner_title);
        tvTipLotteryRatio = (TextView) view.findViewById(R.id.tv_tip_lottery_ratio);
        mMarqueeTextView = (VertScrollTextSwitcher) view.findViewById(R.id.tv_people_purchase_info);
    }

    /**
     * Runs even when mLatestLottery is null, since the statistic query takes no lottery id.
     */
    private void initDatas() {
        mMarqueeTextView.setTextSize(R.dimen.Text_TextView_S);
        GameManager.getInstance().queryLotteryCurrentStatistic(new GameManager.QueryGameCurrentStatisticListener() {
            @Override
            public void onQueryLotteryCurrentStatisticResponse(DTGameQueryCurrentStatisticResponse response) {
                // The callback may come after the fragment is detached, when getString can no
                // longer resolve resources, so the response is ignored.
                if (!isAdded()) {
                    return;
                }

                // Unlike the unchecked screen, the lines are shown whenever the result is 1, even
                // if no one bought tickets.
                if (response != null && response.getResult() == 1 && response.getResult() == 1) {
                    ArrayList<String> items = new ArrayList<>();
                    items.add(getString(R.string.game_all_purchase_info_today1, response.getTotalUser()));
                    items.add(getString(R.string.game_all_purchase_info_today2, response.getTotalCredits()));
                    List<GameTopUser> topUsers = response.getTopUsers();
                    // A missing list is treated as empty, so only the two totals lines appear.
                    if (topUsers == null) {
                        topUsers = new ArrayList<>();
                    }
                    // show at most the first 9 top users
                    topUsers = topUsers.subList(0, Math.min(9, topUsers.size()));
                    for (GameTopUser user : topUsers) {
                        items.add(getString(R.string.game_people_bought_tickets_count, user.getElraniaID(), user.getTicketsCount()));
                    }
                    mMarqueeTextView.setTextList(items, R.dimen.Text_TextView_S, 0);
                    mMarqueeTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initUI() {
        // With no lottery, neither the texts nor the click listener are set, and the marquee keeps
        // its layout visibility.
        if (mLatestLottery == null) {
            return;
        }

        // Stays hidden until the query callback has lines to show, so a failed query leaves it
        // invisible.
        mMarqueeTextView.setVisibility(View.INVISIBLE);

        btnLotteryTestLuck.setText(R.string.game_test_luck_again);
        btnLotteryTestLuck.setOnClickListener(this);
        tvYouDidNotWin.setText(R.string.game_sorry_not_win);
        tvWinnerTitle.setText(R.string.game_you_could_be_the_next_winner);
        tvTipLotteryRatio.setText(R.string.game_buy_more_win_increase);
        // The button is hidden when the daily lottery is switched off, though its listener is
        // still attached.
        if (!AppConfig.getInstance().isShowDailyLottery()) {
            btnLotteryTestLuck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_lottery_test_luck) {
            // The lottery is recorded and persisted as shown whether or not a listener exists; the
            // event is logged only when navigation actually happens.
            if (mLatestLottery != null) {
                GameConfig.getInstance().setLatestShowedResultLotteryId(mLatestLottery.getLotteryId());
                GameConfig.getInstance().save();
            }
            if (mLotteryActivityListener != null) {
                mLotteryActivityListener.gotoLotteryPurchase();
                EventTracker.getInstance().logEvent("lottery", "not_win_enter_purchase", "", 0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mContentView == null) {
            // Inflated only on the first call and reused afterwards.
            mContentView = inflater.inflate(R.layout.fragment_lottery_not_win, container, false);
        }

        // A view can have only one parent, so the cached view is removed from any earlier
        // container before being returned.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        findViews(mContentView);
        initUI();
        initDatas();

        return mContentView;
    }
}
