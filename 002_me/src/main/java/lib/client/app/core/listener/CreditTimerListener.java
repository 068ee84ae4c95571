package lib.client.app.core.listener;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.util.DTTimer;

/**
 * Ten seconds after an invite the wait for its credit ends and the balance is asked again.
 */
public class CreditTimerListener implements DTTimer.TimerListener {
    private final ContactInfoActivity activity;

    public CreditTimerListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimer(DTTimer timer) {
        activity.stopCreditTimer();
        TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
    }
}
