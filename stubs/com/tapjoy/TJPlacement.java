// Stand-in for the Tapjoy SDK: a placement (offer wall, interstitial or video). Content is there at once once connected and
// shows as the plain placeholder on the placement's activity.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import adsdk.standin.AdPlaceholder;

public class TJPlacement {
    private final Context context;
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.context = context;
        this.name = placementName;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        if (!Tapjoy.isConnected()) {
            AdPlaceholder.post(() -> listener.onRequestFailure(this, new TJError(0, "SDK not connected")));
            return;
        }
        contentReady = true;
        AdPlaceholder.post(() -> {
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    /**
     * Returns the same flag as isContentReady in this stub, while in Tapjoy content can be
     * available before it is ready to show.
     */
    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        Activity activity = context instanceof Activity ? (Activity) context : Tapjoy.getCurrentActivity();
        boolean showing = AdPlaceholder.show(activity, "Tapjoy", () -> {
            listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
            }
        }, () -> {
            if (videoListener != null) {
                videoListener.onVideoComplete(this);
            }
            listener.onContentDismiss(this);
        });
        if (!showing && videoListener != null) {
            videoListener.onVideoError(this, "The activity can not show the content");
        }
    }
}
