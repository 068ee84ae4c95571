package me.elrania.app.im.ad.layout;

/**
 * Told when the intercepting layout over an ad takes a touch (onIntercept) or lets a click through
 * to the ad (onClick).
 */
public interface InterceptLayoutListener {
    void onIntercept();

    void onClick();
}
