package me.elrania.app.im.adinterface;

/**
 * Posted when a Flurry native ad has been fetched.
 */
public class FlurryNativeAdFetchEvent {
}
