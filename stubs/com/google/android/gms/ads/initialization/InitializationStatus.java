// Stand-in for the Google Mobile Ads SDK (AdMob): the result of the SDK initialization.
package com.google.android.gms.ads.initialization;

import java.util.HashMap;
import java.util.Map;

public class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        return new HashMap<>();
    }
}
