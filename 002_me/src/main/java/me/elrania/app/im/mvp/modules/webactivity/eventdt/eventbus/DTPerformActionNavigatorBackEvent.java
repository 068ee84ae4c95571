package me.elrania.app.im.mvp.modules.webactivity.eventdt.eventbus;

/**
 * The event web page's answer about the back button (action 5601): pendingBack, the page handles
 * back itself and wants to be asked first; back, the page asks the screen to go back now.
 */
public class DTPerformActionNavigatorBackEvent {
    private final boolean pendingBack;
    private final boolean back;

    public DTPerformActionNavigatorBackEvent(boolean pendingBack, boolean back) {
        this.pendingBack = pendingBack;
        this.back = back;
    }

    public boolean isPendingBack() {
        return pendingBack;
    }

    public boolean isBack() {
        return back;
    }
}
