package me.elrania.app.im.phonenumber.privatephone;

import android.app.Activity;
import android.view.View;
import android.text.style.ClickableSpan;

/**
 * Link in the purchase note of a number: opens the conditions of that kind of number, with the
 * order price (0 when not given).
 */
public class NoteSpanClickableSpan extends ClickableSpan {
    private final Activity activity;
    private final int noteType;
    private final int orderPrice;

    public NoteSpanClickableSpan(Activity activity, int noteType, int orderPrice) {
        this.activity = activity;
        this.noteType = noteType;
        this.orderPrice = orderPrice;
    }

    @Override
    public void onClick(View widget) {
        PrivatePhoneDialog.ShowDialogForConditions(activity, noteType, orderPrice);
    }
}
