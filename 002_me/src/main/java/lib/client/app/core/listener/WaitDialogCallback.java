package lib.client.app.core.listener;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.util.DialogUtil;

/**
 * No answer to a block, unblock or delete in time: the network error is shown.
 */
public class WaitDialogCallback implements DTActivity.OnTimeoutListener {
    private final ContactInfoActivity activity;

    public WaitDialogCallback(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        DialogUtil.ShowDialogForNetworkException();
    }
}
