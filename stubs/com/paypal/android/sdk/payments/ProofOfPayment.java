// Stand-in for the PayPal Android SDK: the proof of a completed payment.
package com.paypal.android.sdk.payments;

public class ProofOfPayment {
    private final String paymentIdentifier;

    ProofOfPayment(String paymentIdentifier) {
        this.paymentIdentifier = paymentIdentifier;
    }

    public String getPaymentIdentifier() {
        return paymentIdentifier;
    }
}
