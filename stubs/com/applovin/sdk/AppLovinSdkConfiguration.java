// Stand-in for the AppLovin MAX SDK: the configuration the SDK reports after initialization.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
