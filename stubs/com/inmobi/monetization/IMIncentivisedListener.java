// Stand-in for the InMobi SDK: listener of the reward of an interstitial of the older SDK.
package com.inmobi.monetization;

import java.util.Map;

public interface IMIncentivisedListener {
    void onIncentCompleted(IMInterstitial interstitial, Map<Object, Object> rewards);
}
