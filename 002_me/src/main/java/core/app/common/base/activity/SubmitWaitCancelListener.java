package core.app.common.base.activity;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * When the wait for the purchase ends without an answer: the submit button works again.
 */
public class SubmitWaitCancelListener implements DTActivity.OnTimeoutListener {
    private final PayByCreditCardActivity activity;

    public SubmitWaitCancelListener(PayByCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        activity.submitButton.setEnabled(true);
    }
}
