package lib.client.app.core.listener;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.ToolsForEmail;

/**
 * Choice in the invite list of email addresses: the chosen address gets the invite email.
 */
public class InviteAllEmailCallback implements DTAlert.OnAlertSelectId {
    private final ContactInfoActivity activity;
    private final String[] emails;

    public InviteAllEmailCallback(ContactInfoActivity activity, String[] emails) {
        this.activity = activity;
        this.emails = emails;
    }

    @Override
    public void onClick(int which) {
        if (which < emails.length) {
            ToolsForEmail.sendEmailForInvite(activity, new String[]{emails[which]}, false, false);
        }
    }
}
