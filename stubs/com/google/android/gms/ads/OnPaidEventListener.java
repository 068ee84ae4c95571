// Stand-in for the Google Mobile Ads SDK (AdMob): listener of the paid value of an impression.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
