package me.elrania.app.im.game.views.fragments;

import android.view.View;

import me.elrania.app.im.core.R;

/**
 * The page shown while the latest lottery is being drawn; the result can not be checked yet.
 */
public class GameWaitFragment extends GamePurchaseResultBaseFragment {

    @Override
    public void initUI() {
        super.initUI();
        if (mLatestLottery == null) {
            return;
        }
        tvLotteryTipCloseTime.setVisibility(View.GONE);
        tvTipLotteryInfo.setText(getString(R.string.game_drawing, mLatestLottery.getLotteryId() + ""));
        showAdBannerView();
    }
}
