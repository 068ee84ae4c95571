/*
 * Callbacks of a shown native ad: fullscreen open and close, click, impression, expand, collapse,
 * cancel and unavailable.
 */
package me.elrania.app.im.adinterface;

/**
 * Events of a shown native ad.
 */
public interface NativeAdEventListener {
    void onShowFullscreen();

    void onCloseFullscreen();

    void onClicked();

    void onImpressioned();

    void onExpanded();

    void onCollapsed();

    void onCancelled();

    void onUnavailable();
}
