/*
 * Carries one billing response code and message; only BillingResponseCode.OK counts as success, so
 * any other code, a user cancel included, is a failure.
 */
package me.elrania.app.im.googleplay;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

/**
 * The outcome of one Google Play billing operation: its response code and message.
 */
public class GPBillingResult {
    private final int mResponse;
    private final String mMessage;

    public GPBillingResult(int response, String message) {
        mResponse = response;
        // A null message becomes empty, so getMessage and toString never give null.
        mMessage = message == null ? "" : message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == BillingResponseCode.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "GPBillingResult: " + mResponse + " " + mMessage;
    }
}
