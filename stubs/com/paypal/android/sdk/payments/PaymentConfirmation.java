// Stand-in for the PayPal Android SDK: the confirmation of a completed payment. The stand-in's payment screen never completes a
// payment, so none is ever handed out.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
    private final ProofOfPayment proofOfPayment;

    private PaymentConfirmation(String paymentIdentifier) {
        this.proofOfPayment = new ProofOfPayment(paymentIdentifier);
    }

    public ProofOfPayment getProofOfPayment() {
        return proofOfPayment;
    }

    /**
     * Puts only the payment id at the top level, unlike the PayPal SDK, which nests it with the
     * state under a response object beside client data.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", proofOfPayment.getPaymentIdentifier());
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(proofOfPayment.getPaymentIdentifier());
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            return new PaymentConfirmation(in.readString());
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
