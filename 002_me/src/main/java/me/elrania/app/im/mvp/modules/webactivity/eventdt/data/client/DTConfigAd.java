package me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client;

import androidx.annotation.Keep;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;

import me.dt.fasthybrid.data.client.ClientToJSBaseData;

/**
 * Which ads the event page may offer: the video interstitial, as DTConfigInfo reads it.
 */
@Keep
public class DTConfigAd extends ClientToJSBaseData {
    public int videoAdStatus = VideoInterstitialConfig.getInstance().canUseAd(1) ? DTConfigInfo.OPEN : DTConfigInfo.DEFAULT;
}
