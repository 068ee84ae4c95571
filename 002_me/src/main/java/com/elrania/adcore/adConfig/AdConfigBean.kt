package com.elrania.adcore.adConfig

/**
 * The client ad config as the config server sends it (the "config" object of its "data"): which
 * ad kinds are on, the ad lists of each position, placement ids per provider and position, play
 * limits per placement and play intervals.
 */
class AdConfigBean {
    var splashAdEnable: Int = 1
    var splashLimitPeriodList: String = ""
    var splashForceCloseTime: Int = 5
    var videoAdEnable: Int = 1
    var videoLimitPeriodList: String = ""
    var interstitialAdEnable: Int = 1
    var interstitialLimitPeriodList: String = ""
    var rewardInterstitialAdEnable: Int = 1
    var rewardInterstitialLimitPeriodList: String = ""
    var bannerAdEnable: Int = 1
    var bannerLimitPeriodList: String = ""
    var UnitTypeList: List<UnitType>? = null
    val TCPAConfig: List<TCpaConfigBean> = emptyList()
    var TROASConfig: TRoasConfig? = null
    var videoAdPlacementIdList: List<VideoAdPlacementId>? = null
    var interstitialAdPlacement: List<InterstitialAdPlacement>? = null
    var splashAdPlacementIdList: List<PlacementId>? = null
    var bannerAdPlacementIdList: List<PlacementId>? = null
    var splashAdLimit: Map<String, Int>? = null
    var videoAdLimit: Map<String, Int>? = null
    var interstitialAdLimit: Map<String, Int>? = null
    var rewardInterstitialAdLimit: Map<String, Int>? = null
    var bannerAdLimit: Map<String, Int>? = null
    var adPlayInterval: Int? = null
    var enableAdPlayInterval: Boolean? = null
    var adSumPlayInterval: Int? = null
    var enableAdSumPlayInterval: Boolean? = null
    var unityAdsGameID: String = ""

    /**
     * The ad lists of one ad position, one per ad style, as comma separated provider types.
     */
    class UnitType {
        var adPosition: String = ""
        var videoTypeAdList: String = ""
        var interstitialTypeAdList: String = ""
        var splashTypeAdList: String = ""
        var rewardInterstitialTypeAdList: String = ""
        var bannerTypeAdList: String = ""
    }

    /**
     * Placement ids of one provider for each ad position: the normal one and, for tracked users,
     * one per attribution source.
     */
    class VideoAdPlacementId {
        var adType: String = ""
        var adPositionList: List<AdPosition> = emptyList()

        class AdPosition : TrackPlacementIds()
    }

    class InterstitialAdPlacement {
        var adType: String = ""
        var adPositionList: List<AdPosition> = emptyList()

        class AdPosition : TrackPlacementIds()
    }

    class PlacementId {
        var adType: String = ""
        var adPositionList: List<TrackPlacementIds> = emptyList()
    }

    open class TrackPlacementIds {
        var adPosition: Int = 0
        var normalPlacementId: String = ""
        var trackPlacementId: String = ""
        var appleTrackPlacementId: String = ""
        var snapchatTrackPlacementId: String = ""
        var tiktokTrackPlacementId: String = ""
        var applovinTrackPlacementId: String = ""
        var vungleTrackPlacementId: String = ""
        var mintegralTrackPlacementId: String = ""
        var ironsourceTrackPlacementId: String = ""
        var twitterTrackPlacementId: String = ""
        var redditTrackPlacementId: String = ""
        var bigoTrackPlacementId: String = ""
        var bingTrackPlacementId: String = ""
        var googleTrackPlacementId: String = ""
    }
}
