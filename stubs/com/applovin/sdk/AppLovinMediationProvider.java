// Stand-in for the AppLovin MAX SDK: names of mediation providers.
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
