package me.elrania.app.im.ad;

import android.app.Activity;

/**
 * A network's native ad shown in a screen's ad slot: where it is placed, who hears about it, and
 * showing it.
 */
public interface ShowcaseInterface {
    void setPlacement(int placement);

    void setListener(AdRequestListener listener);

    void showAd(Activity activity);
}
