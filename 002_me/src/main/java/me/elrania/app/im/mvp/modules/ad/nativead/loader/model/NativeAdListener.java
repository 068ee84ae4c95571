package me.elrania.app.im.mvp.modules.ad.nativead.loader.model;

import java.util.Map;

/**
 * Events of a shown native ad; the paid value is optional for a listener.
 */
public interface NativeAdListener {
    void onClick(int adType, NativeAdData adData);

    void onImpression(int adType, NativeAdData adData);

    default void onPrice(int adType, NativeAdData adData, Map<String, Object> extraParams) {
    }
}
