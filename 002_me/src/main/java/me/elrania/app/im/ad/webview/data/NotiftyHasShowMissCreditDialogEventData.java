/*
 * Wraps one boolean flag, set once in the constructor and read back through its only getter; no
 * method changes it afterwards.
 */
package me.elrania.app.im.ad.webview.data;

/**
 * 通知依附于网站框架主界面的窗口是否已经弹出
 *
 */
public class NotiftyHasShowMissCreditDialogEventData {
    /**
     * Set only in the constructor.
     */
    private boolean hasShowMissCreditDialog;

    public NotiftyHasShowMissCreditDialogEventData(boolean hasShowMissCreditDialog) {
        this.hasShowMissCreditDialog = hasShowMissCreditDialog;
    }

    public boolean isHasShowMissCreditDialog() {
        return hasShowMissCreditDialog;
    }
}
