package me.elrania.app.im.dialog;

/**
 * Set on FeelingLuckyDialog by a screen that shows the "feeling lucky" ad itself: the dialog
 * then asks it to start loading the ad instead of running the default action.
 */
public interface FeelingLuckyDialogListener {
    void startLuckyLoadingAd();
}
