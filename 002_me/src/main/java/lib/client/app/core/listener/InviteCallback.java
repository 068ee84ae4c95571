package lib.client.app.core.listener;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.layouts.IContinueListener;

/**
 * Once the user's own name is set, the invite goes on.
 */
public class InviteCallback implements IContinueListener {
    private final ContactInfoActivity activity;

    public InviteCallback(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
        activity.inviteAllContacts();
    }
}
