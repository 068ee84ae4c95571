package core.app.common.base.activity;

import android.view.View;

import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * Once the card page is laid out: scrolls it to the field that has the focus.
 */
public class ScrollToFocusRunnable implements Runnable {
    private final PayByCreditCardActivity activity;

    public ScrollToFocusRunnable(PayByCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            activity.scrollContainer.smoothScrollTo(0, focused.getTop());
        }
    }
}
