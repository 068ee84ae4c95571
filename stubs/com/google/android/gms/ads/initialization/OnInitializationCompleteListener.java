// Stand-in for the Google Mobile Ads SDK (AdMob): listener of the SDK initialization.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
