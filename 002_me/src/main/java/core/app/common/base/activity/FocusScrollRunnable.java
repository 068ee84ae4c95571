package core.app.common.base.activity;

import android.view.View;

import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * When the cardholder name or post code gets the focus: scrolls the card page down so the field
 * stays above the keyboard.
 */
public class FocusScrollRunnable implements Runnable {
    private final PayByCreditCardActivity activity;

    public FocusScrollRunnable(PayByCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollContainer.fullScroll(View.FOCUS_DOWN);
    }
}
