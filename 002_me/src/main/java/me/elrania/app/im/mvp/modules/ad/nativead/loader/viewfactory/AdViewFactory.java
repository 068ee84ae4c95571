/*
 * Produces an ad view by handing the context to the given IAdViewProducer.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.loader.viewfactory;

import android.content.Context;
import android.view.View;

public class AdViewFactory {
    public View product(IAdViewProducer adViewProducer, Context context) {
        return adViewProducer.produceAdView(context);
    }
}
