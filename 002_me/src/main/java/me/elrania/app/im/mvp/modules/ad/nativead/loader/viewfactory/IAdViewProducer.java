package me.elrania.app.im.mvp.modules.ad.nativead.loader.viewfactory;

import android.content.Context;
import android.view.View;

/**
 * Builds the view that shows one native ad.
 */
public interface IAdViewProducer {
    View produceAdView(Context context);
}
