package me.elrania.app.im.wallet.util;

/**
 * Told which button of a wallet dialog the user chose.
 */
public interface FeedbackListener {
    void onFeedback(int id);
}
