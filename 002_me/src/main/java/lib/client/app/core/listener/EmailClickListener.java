/*
 * Is bound to one email address when it is built. Each tap wraps that address in a one-element
 * array and passes it to the invite-email helper with both flags false.
 */
package lib.client.app.core.listener;

import android.view.View;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.util.ToolsForEmail;

/**
 * A tap on an email address sends it an invite.
 */
public class EmailClickListener implements View.OnClickListener {
    private final ContactInfoActivity activity;
    private final String email;

    public EmailClickListener(ContactInfoActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        ToolsForEmail.sendEmailForInvite(activity, new String[]{email}, false, false);
    }
}
