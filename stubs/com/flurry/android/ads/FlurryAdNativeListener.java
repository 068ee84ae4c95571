// Stand-in for the Flurry SDK (analytics and ads): listener of a native ad.
package com.flurry.android.ads;

/**
 * All callbacks default to empty; subclasses override only the ones needed.
 */
public abstract class FlurryAdNativeListener {
    public void onFetched(FlurryAdNative adNative) {
    }

    public void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode) {
    }

    public void onShowFullscreen(FlurryAdNative adNative) {
    }

    public void onCloseFullscreen(FlurryAdNative adNative) {
    }

    public void onAppExit(FlurryAdNative adNative) {
    }

    public void onClicked(FlurryAdNative adNative) {
    }

    public void onImpressionLogged(FlurryAdNative adNative) {
    }

    public void onExpanded(FlurryAdNative adNative) {
    }

    public void onCollapsed(FlurryAdNative adNative) {
    }
}
