// Stand-in for the Adjust SDK: there is no attribution server, so it only keeps whether the app
// is in the foreground.
package com.adjust.sdk;

public class Adjust {

    private static boolean sResumed;

    public static synchronized void onResume() {
        sResumed = true;
    }
}
