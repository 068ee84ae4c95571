// Stand-in for the InMobi SDK: initialization of the older SDK.
package com.inmobi.commons;

import android.content.Context;

public class InMobi {
    private static String appId;

    public static void initialize(Context context, String propertyId) {
        appId = propertyId;
    }
}
