package me.elrania.app.im.ad;

import java.util.Map;

/**
 * Callbacks of a showcase native ad view for its ad of type T.
 */
public interface ShowcaseAdViewListener<T> {
    void onError(String error);

    void onTotalCashedAdNumber(int num);

    void onAdClicked(T ad);

    void onAdLoaded(T ad, ShowcaseAdView view);

    void onImpression(T ad);

    void onPrice(T ad, Map<String, Object> params);
}
