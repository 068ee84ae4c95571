package me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client;

import androidx.annotation.Keep;

import me.dt.fasthybrid.data.client.ClientToJSBaseData;

/**
 * Whether a native pop ad is cached, and the size the page may show it at.
 */
@Keep
public class DTConfigPopAd extends ClientToJSBaseData {
    public int adPopHasCache;
    public int popAdWidth;
    public int popAdHeight;

    public DTConfigPopAd(int adPopHasCache, int popAdWidth, int popAdHeight) {
        this.adPopHasCache = adPopHasCache;
        this.popAdWidth = popAdWidth;
        this.popAdHeight = popAdHeight;
    }
}
