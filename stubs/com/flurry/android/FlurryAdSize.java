// Stand-in for the Flurry SDK (analytics and ads): sizes of an ad space.
package com.flurry.android;

public enum FlurryAdSize {
    BANNER_TOP, BANNER_BOTTOM, FULLSCREEN
}
