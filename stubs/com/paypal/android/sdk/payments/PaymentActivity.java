// Stand-in for the PayPal Android SDK: the payment screen. The payment is declined: the screen closes at once with the result code
// for an invalid payment (2) and no confirmation.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final int RESULT_EXTRAS_INVALID = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_EXTRAS_INVALID);
        finish();
    }
}
