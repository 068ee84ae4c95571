// Stand-in for the Braintree client-side encryption library. No payment key can be had in this build,
// so it encrypts nothing: encrypt returns null and a card payment built on it is declined.
package com.braintreegateway.encryption;

public class Braintree {
    private final String publicKey;

    public Braintree(String publicKey) {
        this.publicKey = publicKey;
    }

    public String encrypt(String payload) {
        return null;
    }
}
