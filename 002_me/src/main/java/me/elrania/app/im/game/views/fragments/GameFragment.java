package me.elrania.app.im.game.views.fragments;

import androidx.fragment.app.Fragment;

import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.game.models.Game;
import me.elrania.app.im.game.models.GameSetting;
import me.elrania.app.im.game.views.GameActivityListener;
import me.elrania.app.im.manager.AppConfig;

/**
 * A page of the lottery screen. It gets the lottery state from the screen (the latest round, the
 * round list answer) and the rules from the config, and tells the screen when it is in front.
 */
public class GameFragment extends Fragment {

    protected GameActivityListener mLotteryActivityListener;
    protected Game mLatestLottery;
    protected GameSetting mLotterySetting;
    protected DTGameGetGameListResponse mLotteryListResponse;

    public void setLotteryActivityListener(GameActivityListener lotteryActivityListener) {
        mLotteryActivityListener = lotteryActivityListener;
        loadLotteryState();
    }

    private void loadLotteryState() {
        if (mLotteryActivityListener != null) {
            mLatestLottery = mLotteryActivityListener.getLatestLottery();
            mLotteryListResponse = mLotteryActivityListener.getGetLotteryListResponse();
        }
        mLotterySetting = AppConfig.getInstance().getLotterySetting();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLotteryState();
        if (mLotteryActivityListener != null) {
            mLotteryActivityListener.onFragmentResume(this);
        }
    }
}
