package me.elrania.app.im.activity;

import android.view.View;

/**
 * Back on the card confirm page: closes it without a result, so the card page stays as it was.
 */
class CreditCardConfirmBackClickListener implements View.OnClickListener {

    private final PayByCreditCardConfirmActivity activity;

    CreditCardConfirmBackClickListener(PayByCreditCardConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
