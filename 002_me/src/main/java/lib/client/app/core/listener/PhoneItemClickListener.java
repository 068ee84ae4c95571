package lib.client.app.core.listener;

import android.view.View;

import me.elrania.app.im.activity.ContactInfoActivity;

/**
 * A tap on a phone row opens the call choices for its number.
 */
public class PhoneItemClickListener implements View.OnClickListener {
    private final ContactInfoActivity activity;
    private final String number;
    private final long userId;

    public PhoneItemClickListener(ContactInfoActivity activity, String number, long userId) {
        this.activity = activity;
        this.number = number;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        activity.callNumberWithView(number, userId, v, false);
    }
}
