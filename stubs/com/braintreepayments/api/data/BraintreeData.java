// Stand-in for the Braintree data collector library: device data for a payment. It collects none
// here: the device session id is a random one that no payment server knows.
package com.braintreepayments.api.data;

import android.app.Activity;

import java.util.UUID;

public class BraintreeData {
    private final BraintreeEnvironment environment;
    private final String sessionId = UUID.randomUUID().toString().replace("-", "");

    public BraintreeData(Activity activity, BraintreeEnvironment environment) {
        this.environment = environment;
    }

    public String collectDeviceData() {
        return "{\"device_session_id\":\"" + sessionId + "\"}";
    }
}
