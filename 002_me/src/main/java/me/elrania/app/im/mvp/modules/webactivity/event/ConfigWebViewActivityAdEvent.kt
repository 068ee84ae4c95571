/*
 * Carries a campaign id, an ad id and whether to show an ad.
 */
package me.elrania.app.im.mvp.modules.webactivity.event

class ConfigWebViewActivityAdEvent(
    private val campaignId: Int,
    private val adId: Int,
    /**
     * 是否需要展示广告
     */
    val isNeedShowAd: Boolean
)
