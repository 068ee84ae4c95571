/*
 * Shows the expired-lottery screen for the inherited latest lottery. onCreateView inflates the
 * layout once and reuses it. initUI then picks the title and explanation text by whether that
 * lottery won, and records state 6 or 7 for it through GameSupport. The button saves the lottery
 * id as already shown in GameConfig and hands off to the activity listener's purchase flow.
 */
package me.elrania.app.im.game.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.support.GameSupport;

import me.elrania.app.im.tracker.EventTracker;

public class GameExpiredFragment extends GameFragment implements View.OnClickListener {
    private View mContentView;
    private Button btnLotteryTestLuck;
    private TextView tvExpiredTitle;
    private TextView tvTipExplaination;

    private void initUI(View contentView) {
        // Without a latest lottery nothing is bound, so the button gets no click listener and both
        // texts keep their layout defaults.
        if (mLatestLottery == null) {
            return;
        }
        // entry to buy player tickets
        btnLotteryTestLuck = contentView.findViewById(R.id.btn_lottery_test_luck);
        btnLotteryTestLuck.setOnClickListener(this);

        tvExpiredTitle = contentView.findViewById(R.id.tv_expired_title);
        tvTipExplaination = contentView.findViewById(R.id.tv_tip_explaination);

        boolean isWinPrize = mLatestLottery.isWinPrize();

        if (isWinPrize) {

            GameSupport.setLotteryState(mLatestLottery, 6);
            // Each format argument is concatenated with an empty string, so the id and the
            // life-days count are passed as plain decimal text.
            tvTipExplaination.setText(getString(R.string.game_winner_but_not_claim, "" + mLatestLottery.getLotteryId(), "" + mLotterySetting.lotteryLifeDays));
            tvExpiredTitle.setText(R.string.game_the_prize_expired);
        } else {
            // did not win
            GameSupport.setLotteryState(mLatestLottery, 7);
            tvTipExplaination.setText(getString(R.string.game_you_did_not_check_in_7_days, "" + mLotterySetting.lotteryLifeDays));
            tvExpiredTitle.setText(R.string.game_the_game_expired);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the fragment's view is recreated.
        // It is first detached from any former parent, because Android rejects adding a view that
        // already has one.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_lottery_expired, container, false);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        initDatas();
        initUI(mContentView);
        return mContentView;
    }

    private void initDatas() {
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_lottery_test_luck) {
            // remember that this lottery's result has been shown
            if (mLatestLottery != null) {
                // The setter is followed by save so the shown id persists. The id is written even
                // when no listener is present to navigate.
                GameConfig.getInstance().setLatestShowedResultLotteryId(mLatestLottery.getLotteryId());
                GameConfig.getInstance().save();
            }
            if (mLotteryActivityListener != null) {
                mLotteryActivityListener.gotoLotteryPurchase();
                // The event is tracked only when the navigation call was actually made.
                EventTracker.getInstance().trackEvent("lottery", "expired_enter_purchase", "", 0);
            }

        }

    }

}
