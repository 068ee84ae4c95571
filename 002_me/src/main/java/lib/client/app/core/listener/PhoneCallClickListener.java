package lib.client.app.core.listener;

import android.view.View;

import me.elrania.app.im.activity.ContactInfoActivity;

/**
 * Call icon of a phone row: a number with no user behind it is called at once.
 */
public class PhoneCallClickListener implements View.OnClickListener {
    private final ContactInfoActivity activity;
    private final String number;
    private final long userId;

    public PhoneCallClickListener(ContactInfoActivity activity, String number, long userId) {
        this.activity = activity;
        this.number = number;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        activity.callNumberWithView(number, userId, v, true);
    }
}
