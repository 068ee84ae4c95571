/*
 * Each tap puts the number given at construction into a one-element list and passes it to
 * ComposeSmsUtil.startSmsChat with both flags false.
 */
package lib.client.app.core.listener;

import android.view.View;

import java.util.ArrayList;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.util.ComposeSmsUtil;

/**
 * SMS icon of a phone row: opens the app's SMS chat with that number.
 */
public class PhoneSmsClickListener implements View.OnClickListener {
    private final ContactInfoActivity activity;
    private final String number;

    public PhoneSmsClickListener(ContactInfoActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        // A fresh list is built on every tap, so no two calls share one list.
        ArrayList<String> numbers = new ArrayList<String>();
        numbers.add(number);
        ComposeSmsUtil.startSmsChat(activity, numbers, false, false);
    }
}
