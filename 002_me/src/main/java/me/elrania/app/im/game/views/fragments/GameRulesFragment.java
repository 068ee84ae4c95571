/*
 * Shows the lottery rules as two lines of text built from the config's lottery setting each time
 * the view is created; the inflated view is kept and reused like on the other lottery pages.
 */
package me.elrania.app.im.game.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

/**
 * The rules of the lottery, taken from the lottery setting of the config: the ticket price and the
 * most tickets a round.
 */
public class GameRulesFragment extends GameFragment {
    private View mContentView;

    private void initUI(View contentView) {
        // With no setting the rules text keeps its layout default.
        if (mLotterySetting == null) {
            return;
        }
        TextView tvRules = contentView.findViewById(R.id.tv_lottery_rules);
        // For example a price of 10 and a limit of 5 format the two strings with "10" and "5",
        // joined by a newline.
        String rules = getString(R.string.game_credits_required, mLotterySetting.lotteryTicketPriceCredits + "") + "\n"
                + getString(R.string.game_you_can_purchase_most_each_round, mLotterySetting.oneLotteryLimit + "");
        tvRules.setText(rules);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_lottery_rules, container, false);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        initUI(mContentView);
        return mContentView;
    }
}
