package core.app.common.base.activity;

import android.view.View;

import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * After a saved card filled the form: scrolls the card page down to the filled fields.
 */
public class AutofillScrollRunnable implements Runnable {
    private final PayByCreditCardActivity activity;

    public AutofillScrollRunnable(PayByCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollContainer.fullScroll(View.FOCUS_DOWN);
    }
}
