// Stand-in for the Tremor Video SDK: listener of its video ads.
package com.tremorvideo.sdk.android.videoad;

public interface TremorAdStateListener {
    void adReady(boolean success);

    void adStart();

    void adComplete(boolean reward, int creditType);
}
