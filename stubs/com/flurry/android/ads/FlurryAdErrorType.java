// Stand-in for the Flurry SDK (analytics and ads): the step of a native ad that failed.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH, RENDER, CLICK
}
