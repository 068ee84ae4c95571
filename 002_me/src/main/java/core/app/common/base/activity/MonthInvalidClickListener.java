package core.app.common.base.activity;

import android.content.DialogInterface;

import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * Closes the dialog about an expiry date in the past and puts the focus back on the month.
 */
public class MonthInvalidClickListener implements DialogInterface.OnClickListener {
    private final PayByCreditCardActivity activity;

    public MonthInvalidClickListener(PayByCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.monthEditText.requestFocus();
        activity.monthEditText.selectAll();
    }
}
