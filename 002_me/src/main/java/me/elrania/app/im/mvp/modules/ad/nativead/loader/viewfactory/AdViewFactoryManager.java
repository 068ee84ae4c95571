package me.elrania.app.im.mvp.modules.ad.nativead.loader.viewfactory;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.AMAdData;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdData;

/**
 * Picks the view producer for a loaded native ad's network and builds its view in the given view
 * type. Networks without a producer give null.
 */
public class AdViewFactoryManager {
    private final AdViewFactory adViewFactory = new AdViewFactory();

    public View produceView(Context context, NativeAdData adData, int adViewType, int adPlacement) {
        if (adData instanceof AMAdData) {
            return adViewFactory.product(new AMAdViewProducer((NativeAd) adData.getAdData(), adViewType), context);
        }
        return null;
    }
}
