/*
 * Declares the operations a game screen's host offers to its fragments: moving between the lottery
 * pages (task, win, not-win, wait, share, purchase, expired), showing and dismissing waiting,
 * loading-ad and purchase dialogs, purchases and prize claims, toasts, and access to the activity,
 * string resources and the latest game and game-list data. It holds no state or logic of its own.
 * Which methods a screen calls, and in what order, is up to the implementer and its callers.
 */
package me.elrania.app.im.game.views;

import android.app.Activity;
import android.view.View;

import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.game.models.Game;
import me.elrania.app.im.game.views.dialog.GameLoadingAdListener;
import me.elrania.app.im.game.views.fragments.GameFragment;

public interface GameActivityListener {
    void getFreeLottery();

    void doPurchase(int purchaseType);

    Activity getActivity();

    /**
     * Formatting overload: the extra arguments fill the placeholders of the string resource.
     */
    String getString(int resId, Object... args);

    String getString(int resId);

    void gotoLotteryTask();

    void gotoLotteryNotCheck();

    void dismissLoadingAdDialog();

    void gotoLotteryWin(Game latestGetLottery);

    void gotoLotteryNotWin();

    void dismissWaitingDialog();

    void showPurchaseLoading();

    void gotoLotteryPurchaseResult();

    void routeToAccuratePage();

    DTGameGetGameListResponse getGetLotteryListResponse();

    void showToast(String msg);

    void showLongToast(int resId);

    Game getLatestLottery();

    void gotoLotteryShare();

    void doReceiveLotteryPrize();

    void gotoLotteryExpired();

    void gotoLotteryPurchase();

    void onFragmentResume(GameFragment fragment);

    /**
     * The shorter overload takes no ad listener, ad type or cancelable flag.
     */
    void showLoadingAdDialog(String msg, int gamePlayType);

    void showLoadingAdDialog(String msg, int gamePlayType, GameLoadingAdListener listener, int adType);

    void replaceContentForAdDialog(View contentView, int gamePlayType);

    /**
     * Unlike the loading-dialog overloads, this one swaps in a caller-built view and takes an
     * explicit cancelable flag.
     */
    void replaceContentForAdDialog(View contentView, int gamePlayType, GameLoadingAdListener listener, int adType, boolean cancelable);

    void gotoAppWallWithFlag(String flag);

    void gotoLotteryWait();

    void showLotteryDataLoadFailed();

    void doCheckResult();

    void testVideoClaim();

    void testInterstitialClaim();

    void showNotWinAdDialog();

    boolean canShowGetFreeLotteryView();

    void showEncourageClaim();

    void showWaitingDialog();
}
