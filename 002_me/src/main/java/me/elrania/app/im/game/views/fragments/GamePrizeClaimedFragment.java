/*
 * Shows a prize-claimed screen for the latest lottery by reusing the not-won layout and changing
 * its icon and texts, with the claimed credit amount in the main line. onCreateView inflates the
 * layout once and caches it. It then detaches the view from any old parent and runs initUI, which
 * looks up the views and fills them. initDatas starts the statistic query only when initUI has
 * found the marquee, and its callback adds two totals lines and up to nine top buyers. The button
 * stores the lottery id as last shown and then asks the activity listener to open purchase.
 */
package me.elrania.app.im.game.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import me.elrania.app.im.util.TextViewAndroid15Compat;
import me.elrania.app.im.view.VertScrollTextSwitcher;

import me.elrania.app.im.tracker.EventTracker;

public class GamePrizeClaimedFragment extends GameFragment implements View.OnClickListener {
    private static final String TAG = "LotteryPrizeClaimedFragment";

    private View mContentView;
    private Button btnLotteryTestLuck;
    private TextView tvDidNotWin;
    private TextView tvWinnerTitle;
    private TextView tvTipLotteryRatio;
    private ImageView ivSorryIcon;
    public VertScrollTextSwitcher mMarqueeTextView;

    /**
     * Callers must make sure mMarqueeTextView is set, since it is dereferenced right away;
     * onCreateView checks this before calling.
     */
    private void initDatas() {
        mMarqueeTextView.setTextSize(R.dimen.Text_TextView_S);
        GameManager.getInstance().queryLotteryCurrentStatistic(new GameManager.QueryGameCurrentStatisticListener() {
            @Override
            public void onQueryLotteryCurrentStatisticResponse(DTGameQueryCurrentStatisticResponse response) {
                // The callback can arrive after the fragment is detached, when getString would
                // have no context, so the response is dropped.
                if (!isAdded()) {
                    return;
                }

                // The totals lines are shown for any result of 1, even when the counts are zero.
                if (response != null && response.getResult() == 1) {
                    ArrayList<String> items = new ArrayList<>();
                    items.add(getString(R.string.game_all_purchase_info_today1, response.getTotalUser()));
                    items.add(getString(R.string.game_all_purchase_info_today2, response.getTotalCredits()));
                    List<GameTopUser> topUsers = response.getTopUsers();
                    // A missing list counts as empty, leaving just the two totals lines.
                    if (topUsers == null) {
                        topUsers = new ArrayList<>();
                    }
                    // show at most the first 9 top users
                    topUsers = topUsers.subList(0, Math.min(9, topUsers.size()));
                    for (GameTopUser user : topUsers) {
                        items.add(getString(R.string.game_people_bought_tickets_count, user.getElraniaID(), user.getTicketsCount()));
                    }
                    TextViewAndroid15Compat.applyCompatibility(new TextView(getContext()));
                    mMarqueeTextView.setTextList(items, R.dimen.Text_TextView_S, 0);
                    mMarqueeTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Every view lookup comes after the lottery check, so with no lottery all view fields, the
     * marquee included, keep their earlier values.
     */
    private void initUI(View view) {
        if (mLatestLottery == null) {
            return;
        }

        tvTipLotteryRatio = (TextView) view.findViewById(R.id.tv_tip_lottery_ratio);
        tvTipLotteryRatio.setVisibility(View.GONE);

        ivSorryIcon = (ImageView) view.findViewById(R.id.iv_sorry_icon);
        // The layout is shared with the not-won screen, so its icon and texts are overwritten here
        // to fit a claimed prize.
        ivSorryIcon.setImageResource(R.drawable.icon_win);
        tvDidNotWin = (TextView) view.findViewById(R.id.tv_you_did_not_win);
        // The first argument is the prize as a string: with getPrizeCredits() returning 50 it is
        // "50", followed by the credits label.
        tvDidNotWin.setText(getString(R.string.game_your_prize_claimed_successfully, mLatestLottery.getPrizeCredits() + "", getString(R.string.credits)));

        tvWinnerTitle = (TextView) view.findViewById(R.id.tv_winner_title);
        tvWinnerTitle.setText(R.string.game_new_round_has_started);

        mMarqueeTextView = (VertScrollTextSwitcher) view.findViewById(R.id.tv_people_purchase_info);

        btnLotteryTestLuck = (Button) view.findViewById(R.id.btn_lottery_test_luck);
        btnLotteryTestLuck.setOnClickListener(this);
        btnLotteryTestLuck.setText(R.string.game_i_want_to_win_again);

        // The button is hidden when the daily lottery is switched off, though its listener stays
        // attached.
        if (!AppConfig.getInstance().isShowDailyLottery()) {
            btnLotteryTestLuck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_lottery_test_luck) {
            // The lottery id is saved and persisted before navigation even without a listener; the
            // event is logged only when navigation happens.
            if (mLatestLottery != null) {
                GameConfig.getInstance().setLatestShowedResultLotteryId(mLatestLottery.getLotteryId());
                GameConfig.getInstance().save();
            }
            if (mLotteryActivityListener != null) {
                mLotteryActivityListener.gotoLotteryPurchase();
                EventTracker.getInstance().logEvent("lottery", "claimed_enter_purchase", "", 0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null){
            // Inflated only on the first call; later calls reuse the same view and look its
            // children up again.
            mContentView = inflater.inflate(R.layout.fragment_lottery_not_win, container, false);
        }

        // The cached view may still be attached to an earlier container, and a view with a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        initUI(mContentView);
        // If the first call had no lottery, the marquee was never looked up and no query runs.
        // Once it has been found the field keeps it, so later calls still query even when the
        // lottery is null.
        if (mMarqueeTextView != null) {
            initDatas();
        }
        return mContentView;
    }

}
