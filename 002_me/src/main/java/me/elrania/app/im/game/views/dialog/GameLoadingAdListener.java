package me.elrania.app.im.game.views.dialog;

/**
 * Told by the lottery's loading dialog what became of the ad it shows while waiting.
 */
public interface GameLoadingAdListener {

    void onClickAd(int adType);

    void timeout();

    void close();
}
