/*
 * Loads the ad configuration and answers lookups against it. initAdConfig first parses the config
 * JSON cached by ToolsForAd into adConfigBean. getAdConfigFromServer then fetches a fresh copy
 * asynchronously with OkHttp, replaces adConfigBean once that copy parses, and writes the raw text
 * back to the cache. Every getter reads adConfigBean at call time and falls back to a built-in
 * default while it is null, so calls made before init or before the first response still return
 * values. Placement id lookups walk per-provider lists to the first matching ad position and
 * return either the normal id or a track id.
 */
package com.elrania.adcore.adConfig

import android.content.Context
import android.text.TextUtils

import com.applovin.sdk.AppLovinSdk
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig
import com.elrania.adcore.ad.tool.ToolsForAd
import com.elrania.adcore.config.Resource
import com.elrania.adcore.utils.AdContext
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class AdConfigManager private constructor() {
    companion object {
        /**
         * A single shared instance is created on first access, and the synchronized lazy
         * guarantees that concurrent first callers get the same object.
         */
        val instance: AdConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdConfigManager()
        }
    }

    /**
     * Null until a cached or fetched config parses, and replaced whole by each later successful
     * parse; all getters below treat null as "use defaults".
     */
    var adConfigBean: AdConfigBean? = null
    var isDebug: Boolean = false
    /**
     * Raw JSON text last read from the cache or the server; the server callback assigns it before
     * parsing, so it can hold a body whose parse then fails.
     */
    var adConfigString: String = ""
    /**
     * Feeds the cc query parameter in args; initAdConfig sets "US" here when the given country is
     * null or empty.
     */
    var countryCode: String = "US"
    var appType: String = "0"
    /**
     * A non-null app.server.url system property wins and gets the config path appended; otherwise
     * isDebug chooses between the two built-in hosts, so isDebug must be set before a request is
     * built, as initAdConfig does.
     */
    val url: String
        get() = System.getProperty("app.server.url")?.plus("/config/client") ?: if (isDebug) "https://apigateway.debug-host.example:9230/config/client" else "https://gateway.release-host.example/config/client"
    /**
     * Recomputed on every access; with countryCode "DE" it yields
     * "?cc=DE&appType=0&osType=2&group=ad&source=-1".
     */
    val args: String
        get() = "?cc=${countryCode}&appType=0&osType=2&group=ad&source=-1"

    /**
     * A null context skips everything, including the server refresh, so adConfigBean stays as it
     * was.
     */
    fun initAdConfig(activity: Context?, country: String?, isDebug: Boolean) {
        activity?.apply {
            // This is where the app context that setMuted later reads through AdContext gets
            // registered.
            AdContext.setAppInstance(applicationContext)
            this@AdConfigManager.countryCode = if (country == null || country == "") "US" else country
            this@AdConfigManager.isDebug = isDebug
            adConfigString = ToolsForAd.getAdConfig(this)
            try {
                // Use the cached config first, then refresh it from the server
                if (!ToolsForAd.isEmpty(adConfigString)) {
                    // The payload is nested: the outer object's "data" text is parsed again, and
                    // its "config" text is the bean JSON; a missing "data" gives "" from
                    // optString, JSONObject("") throws, and the catch leaves adConfigBean
                    // unchanged.
                    val jsonObj = JSONObject(adConfigString)
                    val dataStr = jsonObj.optString("data")
                    val data = JSONObject(dataStr)
                    val configStr = data.optString("config")
                    val gson = Gson()
                    val type = object : TypeToken<AdConfigBean>() {}.type
                    val config: AdConfigBean = gson.fromJson(configStr, type)
                    adConfigBean = config
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The refresh sits after the catch, so a cached config that fails to parse is still
            // replaced from the server.
            getAdConfigFromServer(this)
        }
    }

    /**
     * enqueue returns at once and the callback runs later on an OkHttp thread, so adConfigBean
     * changes after this method returns; a new client is built for each call.
     */
    fun getAdConfigFromServer(activity: Context) {
        val okClient = OkHttpClient()
        val request = Request.Builder().get().url(url + args).build()
        val call = okClient.newCall(request)
        call.enqueue(object : Callback {
            // A network failure keeps both the current bean and the cached text.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // string() reads the whole body and closes it; body!! throws on a null body,
                    // and the catch below absorbs that like any parse error.
                    adConfigString = response.body!!.string()
                    val jsonObj = JSONObject(adConfigString)
                    val dataStr = jsonObj.optString("data")
                    val data = JSONObject(dataStr)
                    val configStr = data.optString("config")
                    val gson = Gson()
                    val type = object : TypeToken<AdConfigBean>() {}.type
                    val config: AdConfigBean = gson.fromJson(configStr, type)
                    adConfigBean = config
                    // Saving happens only after the bean parsed, so the cache is written only with
                    // text that produced a bean.
                    ToolsForAd.saveAdConfig(activity, adConfigString)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Defaults while no config is loaded: enable flags 1, force close time 5, limit period lists
     * empty.
     */
    fun getSplashAdEnable(): Int = adConfigBean?.splashAdEnable ?: 1
    fun getSplashLimitPeriodList(): String = adConfigBean?.splashLimitPeriodList ?: ""
    fun getSplashForceCloseTime(): Int = adConfigBean?.splashForceCloseTime ?: 5

    fun getVideoEnable(): Int = adConfigBean?.videoAdEnable ?: 1
    fun getVideoLimitPeriodList():String = adConfigBean?.videoLimitPeriodList ?: ""

    fun getInterstitialAdEnable(): Int = adConfigBean?.interstitialAdEnable ?: 1
    fun getInterstitialLimitPeriodList(): String = adConfigBean?.interstitialLimitPeriodList ?: ""
    fun getRewardInterstitialAdEnable(): Int = adConfigBean?.rewardInterstitialAdEnable ?: 1
    fun getRewardInterstitialLimitPeriodList(): String = adConfigBean?.rewardInterstitialLimitPeriodList ?: ""
    fun getBannerAdEnable(): Int = adConfigBean?.bannerAdEnable ?: 1
    fun getBannerLimitPeriodList(): String = adConfigBean?.bannerLimitPeriodList ?: ""

    /**
     * Returns from inside the inline forEach on the first entry whose adPosition matches, so an
     * unknown adStyle yields "" without checking later entries with the same position. For
     * example, a matching entry with style "3" returns its splashTypeAdList.
     */
    fun getAdList(adPosition: String, adStyle: String): String {
        adConfigBean?.UnitTypeList?.forEach {
            if (adPosition == it.adPosition) {
                // adStyle: 1 video, 2 interstitial, 3 splash, 4 reward interstitial, 5 banner
                return when (adStyle) {
                    "5" -> it.bannerTypeAdList
                    "3" -> it.splashTypeAdList
                    "1" -> it.videoTypeAdList
                    "2" -> it.interstitialTypeAdList
                    "4" -> it.rewardInterstitialTypeAdList
                    else -> ""
                }
            }
        }
        return ""
    }

    /**
     * Results are sorted ascending by value. A null or empty TCPAConfig falls back to the five
     * defaults, which sort from top50 (0.1) to top10 (0.8).
     */
    fun getTCPAConfig(): List<TCpaConfigBean> {
        adConfigBean?.let {
            if (it.TCPAConfig != null && it.TCPAConfig.isNotEmpty()) {
                return adConfigBean!!.TCPAConfig.sortedBy { config -> config.value }
            }
        }
        val config = arrayListOf(
            TCpaConfigBean("top50", "AdLTV_OneDay_Top50Percent", 0.1),
            TCpaConfigBean("top40", "AdLTV_OneDay_Top40Percent", 0.2),
            TCpaConfigBean("top30", "AdLTV_OneDay_Top30Percent", 0.5),
            TCpaConfigBean("top20", "AdLTV_OneDay_Top20Percent", 0.6),
            TCpaConfigBean("top10", "AdLTV_OneDay_Top10Percent", 0.8)
        )
        return config.sortedBy { it.value }
    }

    fun getTRoasConfig(): TRoasConfig {
        // The default is used when either the bean or its TROASConfig field is null.
        return adConfigBean?.TROASConfig ?: TRoasConfig("Total_Ads_Revenue_001", 0.01)
    }

    /**
     * Takes the first provider entry whose adType matches and, within it, the first position equal
     * to adPosition; returns "" when none matches or no config is loaded. For track users the id
     * depends on mTrackPid, and an empty mTrackPid gives "".
     */
    fun getVideoPlacementId(adProviderType: String, adPosition: Int, isTrackUser: Boolean, mTrackPid: String): String {
        adConfigBean?.videoAdPlacementIdList?.forEach lit@{
            if (adProviderType == it.adType) {
                it.adPositionList.forEach list@{ position ->
                    if (position.adPosition == adPosition) {
                        return if (isTrackUser) {
                            getVideoTracekPlacementId(position, mTrackPid)
                        } else {
                            position.normalPlacementId
                        }
                    }
                }
            }
        }
        return ""
    }

    fun getInterstitialPlacementId(adProviderType: String, adPosition: Int,
                                   isTrackUser: Boolean, mTrackPid: String): String {
        adConfigBean?.interstitialAdPlacement?.forEach lit@{
            if (adProviderType == it.adType) {
                it.adPositionList.forEach list@{ position ->
                    if (position.adPosition == adPosition) {
                        return if (isTrackUser) {
                            getInterstitialTracekPlacementId(position, mTrackPid)
                        } else {
                            position.normalPlacementId
                        }
                    }
                }
            }
        }
        return ""
    }

    // Picks the track placement id that belongs to the user's attribution source
    private fun getVideoTracekPlacementId(videoAd: AdConfigBean.VideoAdPlacementId.AdPosition, mTrackPid: String) : String {
        val googleTrackPlacementId: String
        if(!TextUtils.isEmpty(mTrackPid)){
            // valueOf needs mTrackPid to be the exact name of an AttributeType constant and throws
            // IllegalArgumentException otherwise; nothing here or in getVideoPlacementId catches
            // it. Constants without their own branch fall to the generic trackPlacementId.
            val type = VideoInterstitialConfig.AttributeType.valueOf(mTrackPid)
            when(type){
                VideoInterstitialConfig.AttributeType.APPLE ->{
                    googleTrackPlacementId = videoAd.appleTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.SNAPCHAT ->{
                    googleTrackPlacementId = videoAd.snapchatTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.TIKTOK ->{
                    googleTrackPlacementId = videoAd.tiktokTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.APPLOVIN ->{
                    googleTrackPlacementId = videoAd.applovinTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.VUNGLE ->{
                    googleTrackPlacementId = videoAd.vungleTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.MINTEGRAL ->{
                    googleTrackPlacementId = videoAd.mintegralTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.IRONSOURCE ->{
                    googleTrackPlacementId = videoAd.ironsourceTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.TWITTER ->{
                    googleTrackPlacementId = videoAd.twitterTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.REDDIT ->{
                    googleTrackPlacementId = videoAd.redditTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.BIGO ->{
                    googleTrackPlacementId = videoAd.bigoTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.BING ->{
                    googleTrackPlacementId = videoAd.bingTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.GOOGLE ->{
                    googleTrackPlacementId = videoAd.googleTrackPlacementId
                }
                else -> {
                    googleTrackPlacementId = videoAd.trackPlacementId
                }
            }
        }else{
            googleTrackPlacementId = ""
        }

        return googleTrackPlacementId
    }

    /**
     * Same selection as the video version, over the interstitial position type; an empty mTrackPid
     * gives "" and an unknown name throws from valueOf.
     */
    private fun getInterstitialTracekPlacementId(interstitialAd: AdConfigBean.InterstitialAdPlacement.AdPosition, mTrackPid: String) : String {
        val googleTrackPlacementId : String
        if(!TextUtils.isEmpty(mTrackPid)){
            val type = VideoInterstitialConfig.AttributeType.valueOf(mTrackPid)
            when(type){
                VideoInterstitialConfig.AttributeType.APPLE ->{
                    googleTrackPlacementId = interstitialAd.appleTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.SNAPCHAT ->{
                    googleTrackPlacementId = interstitialAd.snapchatTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.TIKTOK ->{
                    googleTrackPlacementId = interstitialAd.tiktokTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.APPLOVIN ->{
                    googleTrackPlacementId = interstitialAd.applovinTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.VUNGLE ->{
                    googleTrackPlacementId = interstitialAd.vungleTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.MINTEGRAL ->{
                    googleTrackPlacementId = interstitialAd.mintegralTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.IRONSOURCE ->{
                    googleTrackPlacementId = interstitialAd.ironsourceTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.TWITTER ->{
                    googleTrackPlacementId = interstitialAd.twitterTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.REDDIT ->{
                    googleTrackPlacementId = interstitialAd.redditTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.BIGO ->{
                    googleTrackPlacementId = interstitialAd.bigoTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.BING ->{
                    googleTrackPlacementId = interstitialAd.bingTrackPlacementId
                }
                VideoInterstitialConfig.AttributeType.GOOGLE ->{
                    googleTrackPlacementId = interstitialAd.googleTrackPlacementId
                }
                else -> {
                    googleTrackPlacementId = interstitialAd.trackPlacementId
                }
            }
        }else{
            googleTrackPlacementId = ""
        }

        return googleTrackPlacementId
    }

    /**
     * Splash and banner lookups have no attribution choice: track users always get the single
     * trackPlacementId.
     */
    fun getSplashPlacementId(adProviderType: String, adPosition: Int, isTrackUser: Boolean): String {
        adConfigBean?.splashAdPlacementIdList?.forEach lit@{
            if (adProviderType == it.adType) {
                it.adPositionList.forEach list@{ position ->
                    if (position.adPosition == adPosition) {
                        return if (isTrackUser) {
                            position.trackPlacementId
                        } else {
                            position.normalPlacementId
                        }
                    }
                }
            }
        }
        return ""
    }

    fun getRewardInsterstitalPlacementId(adProviderType: String, adPosition: Int, isTrackUser: Boolean): String {
        adConfigBean?.bannerAdPlacementIdList?.forEach lit@{
            if (adProviderType == it.adType) {
                it.adPositionList.forEach list@{ position ->
                    if (position.adPosition == adPosition) {
                        return if (isTrackUser) {
                            position.trackPlacementId
                        } else {
                            position.normalPlacementId
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * Returns "" when no config is loaded or no provider entry has this adType and position.
     */
    fun getBannerPlacementId(adProviderType: String, adPosition: Int, isTrackUser: Boolean): String {
        adConfigBean?.bannerAdPlacementIdList?.forEach lit@{
            if (adProviderType == it.adType) {
                it.adPositionList.forEach list@{ position ->
                    if (position.adPosition == adPosition) {
                        return if (isTrackUser) {
                            position.trackPlacementId
                        } else {
                            position.normalPlacementId
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * A present key returns its stored value, which the Int? type allows to be null; an absent key
     * or a missing config returns 0.
     */
    fun getSplashAdLimitWithPlacementId(placementId: String): Int? {
        val splashAdLimit = adConfigBean?.splashAdLimit ?: emptyMap()
        return if (splashAdLimit.containsKey(placementId)) splashAdLimit[placementId] else 0
    }

    fun getVideoAdLimitWithPlacementId(placementId: String): Int? {
        val videoAdLimit = adConfigBean?.videoAdLimit ?: emptyMap()
        return if (videoAdLimit.containsKey(placementId)) videoAdLimit[placementId] else 0
    }

    /**
     * Reads the interstitial limit map; otherwise it behaves like the other limit getters.
     */
    fun getAdLimitWithPlacementId(placementId: String): Int? {
        val interstitialAdLimit = adConfigBean?.interstitialAdLimit ?: emptyMap()
        return if (interstitialAdLimit.containsKey(placementId)) interstitialAdLimit[placementId] else 0
    }

    fun getRewardInsterstitialAdLimitWithPlacementId(placementId: String): Int? {
        val rewardInterstitialAdLimit = adConfigBean?.rewardInterstitialAdLimit ?: emptyMap()
        return if (rewardInterstitialAdLimit.containsKey(placementId)) rewardInterstitialAdLimit[placementId] else 0
    }

    fun getBannerAdLimitWithPlacementId(placementId: String): Int? {
        val bannerAdLimit = adConfigBean?.bannerAdLimit ?: emptyMap()
        return if (bannerAdLimit.containsKey(placementId)) bannerAdLimit[placementId] else 0
    }

    /**
     * The config value is in minutes and is converted to milliseconds; the default of 2 gives
     * 120000.
     */
    fun getAdPlayTimeInterval(): Long {
        return (adConfigBean?.adPlayInterval ?: 2) * 60 * 1000L
    }

    /**
     * Defaults to false, while the sum-interval flag below defaults to true.
     */
    fun isAdPlayIntervalEnable(): Boolean {
        return adConfigBean?.enableAdPlayInterval ?: false
    }

    fun getAdSumPlayTimeInterval(): Long {
        // Minutes to milliseconds as above; the default of 10 gives 600000.
        return (adConfigBean?.adSumPlayInterval ?: 10) * 60 * 1000L
    }

    fun isAdSumPlayIntervalEnable(): Boolean {
        return adConfigBean?.enableAdSumPlayInterval ?: true
    }

    /**
     * The two SDKs are set one after the other. If the AppLovin call throws, the MobileAds setting
     * has already been applied, and the exception is only printed.
     */
    fun setMuted(mute: Boolean) {
        try {
            if (mute) {
                MobileAds.setAppMuted(true)
                AppLovinSdk.getInstance(AdContext.getAppContext()).settings.setMuted(true)
            } else {
                MobileAds.setAppMuted(false)
                AppLovinSdk.getInstance(AdContext.getAppContext()).settings.setMuted(false)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun getUnityAdsGameID(): String {
        // The id comes from the config only when the config is loaded and the id is non-empty;
        // otherwise it falls back to the bundled Resource key.
        return if (adConfigBean != null && !ToolsForAd.isEmpty(adConfigBean!!.unityAdsGameID)) {
            adConfigBean!!.unityAdsGameID
        } else Resource.UNITYADS_KEY
    }
}
