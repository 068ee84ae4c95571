// Stand-in for the Flurry SDK (analytics and ads): kinds of an ad.
package com.flurry.android;

public enum FlurryAdType {
    WEB_BANNER, WEB_TAKEOVER, VIDEO_TAKEOVER
}
