// Stand-in for the Amplitude analytics SDK: Amplitude, holder of the default client.
package com.amplitude.api;

public class Amplitude {

    private static final AmplitudeClient sInstance = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return sInstance;
    }
}
