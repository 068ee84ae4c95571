package me.elrania.app.im.activity;

import android.view.View;

/**
 * "OK" on the card confirm page: the card page (PayByCreditCardActivity) submits the purchase when
 * this page closes with result code 8192.
 */
class CreditCardConfirmOkClickListener implements View.OnClickListener {

    private final PayByCreditCardConfirmActivity activity;

    CreditCardConfirmOkClickListener(PayByCreditCardConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(8192);
        activity.finish();
    }
}
