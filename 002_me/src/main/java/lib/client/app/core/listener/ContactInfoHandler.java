package lib.client.app.core.listener;

import android.os.Handler;
import android.os.Message;

import me.elrania.app.im.activity.ContactInfoActivity;

/**
 * Main-thread handler of the contact detail screen: message 1 shows the contact again.
 */
public class ContactInfoHandler extends Handler {
    private final ContactInfoActivity activity;

    public ContactInfoHandler(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && !activity.isFinishing()) {
            activity.refreshView();
        }
    }
}
