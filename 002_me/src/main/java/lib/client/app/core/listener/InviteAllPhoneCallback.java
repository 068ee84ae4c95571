package lib.client.app.core.listener;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.ToolsForSMS;

/**
 * Choice in the invite list of phone rows ("label    number"): the number at the same index gets
 * the invite SMS.
 */
public class InviteAllPhoneCallback implements DTAlert.OnAlertSelectId {
    private final ContactInfoActivity activity;
    private final String[] items;
    private final String[] numbers;

    public InviteAllPhoneCallback(ContactInfoActivity activity, String[] items, String[] numbers) {
        this.activity = activity;
        this.items = items;
        this.numbers = numbers;
    }

    @Override
    public void onClick(int which) {
        if (which < items.length) {
            ToolsForSMS.SendContactInviteSMS(activity, numbers[which], false);
        }
    }
}
