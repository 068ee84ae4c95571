// Stand-in for the InMobi SDK: an interstitial of the older SDK: it loads at once and shows the plain placeholder.
package com.inmobi.monetization;

import android.app.Activity;

import java.util.HashMap;

import adsdk.standin.AdPlaceholder;

public class IMInterstitial {
    public enum State {
        INIT, LOADING, READY, ACTIVE, UNKNOWN
    }

    private final Activity activity;
    private State state = State.INIT;
    private IMInterstitialListener listener;
    private IMIncentivisedListener incentivisedListener;

    /**
     * appId is never kept, though the SDK uses it for ad requests.
     */
    public IMInterstitial(Activity activity, String appId) {
        this.activity = activity;
    }

    public State getState() {
        return state;
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public void setIMIncentivisedListener(IMIncentivisedListener listener) {
        this.incentivisedListener = listener;
    }

    /**
     * Never fails, unlike the SDK's load, which can report an IMErrorCode; stopLoading or destroy
     * before the post cancels it.
     */
    public void loadInterstitial() {
        state = State.LOADING;
        AdPlaceholder.post(() -> {
            if (state != State.LOADING) {
                return;
            }
            state = State.READY;
            if (listener != null) {
                listener.onInterstitialLoaded(this);
            }
        });
    }

    public void stopLoading() {
        if (state == State.LOADING) {
            state = State.INIT;
        }
    }

    public void show() {
        if (state != State.READY) {
            return;
        }
        state = State.ACTIVE;
        AdPlaceholder.show(activity, "InMobi", () -> {
            if (listener != null) {
                listener.onShowInterstitialScreen(this);
            }
        }, () -> {
            state = State.INIT;
            if (incentivisedListener != null) {
                incentivisedListener.onIncentCompleted(this, new HashMap<>());
            }
            if (listener != null) {
                listener.onDismissInterstitialScreen(this);
            }
        });
    }

    public void destroy() {
        state = State.UNKNOWN;
        listener = null;
        incentivisedListener = null;
    }
}
