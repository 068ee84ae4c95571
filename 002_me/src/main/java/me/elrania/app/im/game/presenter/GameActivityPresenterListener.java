/*
 * Declares what the lottery screen's presenter offers its view: attaching and detaching the view,
 * reading the intent and saved bundle and saving state back, the round data and setting the pages
 * read, and the actions for buying tickets, checking results and taking prizes.
 */
package me.elrania.app.im.game.presenter;

import android.content.Intent;
import android.os.Bundle;

import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.game.models.Game;
import me.elrania.app.im.game.models.GameSetting;
import me.elrania.app.im.game.views.GameActivityListener;

/**
 * What the lottery page asks of its presenter (GameActivityPresenter).
 */
public interface GameActivityPresenterListener {

    /**
     * The view side is a GameActivityListener, the same interface the lottery pages call back
     * into; unBind is its counterpart.
     */
    void bind(GameActivityListener lotteryActivityListener);

    void unBind();

    void initDataFromIntentAndBundle(Intent intent, Bundle savedInstanceState);

    void doAction();

    void onSaveInstanceState(Bundle outState);

    GameSetting getLotterySetting();

    void setAlive(boolean isAlive);

    boolean isAlive();

    void prefetchAd();

    boolean needRoute2Main();

    DTGameGetGameListResponse getGetLotteryListResponse();

    Game getLatestLotteryInfo();

    boolean isIsFromFreeTickets();

    long getFreeLotteryId();

    long getSecretaryWinPhysicalLotteryId();

    void listenForLogin();

    void receivePrize(int status);

    void doReceiveLotteryPrize();

    void doPurchase(int count);

    String getPageTitleText();

    void doCheckResult();

    void getFreeLottery();
}
