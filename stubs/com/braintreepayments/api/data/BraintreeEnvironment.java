// Stand-in for the Braintree data collector library: its environments.
package com.braintreepayments.api.data;

public enum BraintreeEnvironment {
    SANDBOX, PRODUCTION
}
