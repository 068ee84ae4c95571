/*
 * Decides whether an install-reward tip may be shown for an ad provider type and placement,
 * records clicks on that tip, and supplies the tip's text. canShowInstallRewardTip runs its gates
 * in a fixed order and leaves the reason for its result in the shared companion field
 * installRewardCasuse, which it clears first, so that field must be read after a check and before
 * the next one. Both click overloads build a DTSuperOfferWallObject with the current time and the
 * configured reward and pass it to SPUtilAppWall.saveOfferClick. getChangeRatio turns stored
 * install records into a ratio adjustment, and getTitle and getCallToAction read the last shown
 * text from the matching native ad loader.
 */
package me.elrania.app.im.ad

import me.elrania.app.im.ad.applovin.AppLovinNativeAdLoader
import me.elrania.app.im.appwall.utils.appwallinstall.AppWallInstallManager
import me.elrania.app.im.entity.InstallOfferllInfo
import me.elrania.app.im.manager.AppConfig
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject
import me.elrania.app.im.util.SPUtilAppWall
import me.elrania.app.im.util.SPUtils
import me.syvovik.app.im.log.TZLog
import org.apache.commons.lang.StringUtils

/**
 * The constructor is private, so instances can only be reached through instance.
 */
class AdInstallRewardController private constructor(){

    companion object {
        private const val TAG = "AdInstallRewardController"

        /**
         * Built on first access under a lock, so every caller shares the same controller.
         */
        val instance : AdInstallRewardController by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdInstallRewardController()
        }
        /**
         * Holds the reason from the latest canShowInstallRewardTip call for every caller, and each
         * call overwrites it; it can be written only from this class.
         */
        var installRewardCasuse: String = ""
            private set
    }

    fun canShowInstallRewardTip(adType: Int, adPosition: Int,adTitle :String? ) : Boolean{
        //reset
        installRewardCasuse = ""
        // Stays true unless a gate fails, and the first failing gate wins: provider switch, then
        // quota, then country, then ratio. Each failure stores its own case label.
        var canShowInstallRewardTip = true
        if (!AppConfig.getInstance().getVideoOfferEnableWithAdProviderType(adType)) {
            TZLog.d(TAG,"开关关闭不显示推荐offer adType = " +adType + " adPosition = " + adPosition)
            canShowInstallRewardTip = false
            installRewardCasuse = "case 1:offer enable"
        } else if (AppWallInstallManager.isOfferQuotaFullWithAdType(adType)) {
            TZLog.d(TAG,"Quota不满足不显示推荐offer adType = " +adType + " adPosition = " + adPosition)
            canShowInstallRewardTip = false
            installRewardCasuse = "case 2:Quota Not satisfied"
        } else if (!AppConfig.getInstance().isVideoOfferSupportCountries(adType)) {
            TZLog.d(TAG,"国家不满足不显示推荐offer adType = " +adType + " adPosition = " + adPosition)
            canShowInstallRewardTip = false
            installRewardCasuse = "case 3:Countries Not satisfied"
        } else {
            // A missing rnRatioControl counts as in ratio, so without that config only the first
            // three gates can block the tip.
            val inRatio = AdConfig.getInstance().commonConfig.rnRatioControl?.isInRatioForNativeOffer(adType, adPosition)?:true
            if (!inRatio) {
                TZLog.d(TAG," 灰度外不显示推荐offer adType = " +adType + " adPosition = " + adPosition)
                canShowInstallRewardTip = false
                installRewardCasuse = "case 6:inInRadio :" + inRatio
            } else {
                // When every gate passes, the result stays true and the cause records the
                // adOfferLimit value.
                val adOfferLimit = AdConfig.getInstance().commonConfig.adOfferLimit
                installRewardCasuse = "case 7:adOfferLimit :" + adOfferLimit
                val enable = adOfferLimit.enable
            }
        }
        return canShowInstallRewardTip
    }

    /**
     * 点击offer奖励弹窗保存点击
     */
    fun clickInstallRewardTip(adType: Int, adPosition: Int) {

        TZLog.d(TAG,"保存推荐offer点击 adType = " +adType + " adPosition = " + adPosition)
        // In this overload the name always comes from NativeAdClickRewardManager for the provider
        // type. The reward is the configured video offer value turned into a string.
        val dtSuperOfferWallObject = DTSuperOfferWallObject()
        dtSuperOfferWallObject.setAdProviderType(adType)
        dtSuperOfferWallObject.setFromPlacement(adPosition)
        dtSuperOfferWallObject.setClickedTime(System.currentTimeMillis())
        dtSuperOfferWallObject.setName(NativeAdClickRewardManager.getAdTitle(adType))
        dtSuperOfferWallObject.setReward(AppConfig.getInstance().getVideoOfferValue(adType).toString())
        SPUtilAppWall.saveOfferClick(dtSuperOfferWallObject)
    }

    /**
     * 点击offer奖励弹窗保存点击
     */
    fun clickInstallRewardTip(adType: Int, adPosition: Int ,adTitle :String?) {
        TZLog.d(TAG,"保存推荐offer点击 adType = " +adType + " adPosition = " + adPosition + " adTitle= " + adTitle)
        val dtSuperOfferWallObject = DTSuperOfferWallObject()
        dtSuperOfferWallObject.setAdProviderType(adType)
        dtSuperOfferWallObject.setFromPlacement(adPosition)
        dtSuperOfferWallObject.setClickedTime(System.currentTimeMillis())
        // Falls back to the provider's stored title when StringUtils.isEmpty(adTitle) holds. Otherwise the
        // caller's title is kept.
        if (StringUtils.isEmpty(adTitle)) {
            dtSuperOfferWallObject.setName(NativeAdClickRewardManager.getAdTitle(adType))
        } else {
            dtSuperOfferWallObject.setName(adTitle)
        }
        dtSuperOfferWallObject.setReward(AppConfig.getInstance().getVideoOfferValue(adType).toString())
        SPUtilAppWall.saveOfferClick(dtSuperOfferWallObject)
    }


    /**
     * Counts recorded installs inside the last changeRatioDays days. Above changeRatioTimes it
     * returns minus oldUserReduceRatio; with zero installs it returns newUserAddRatio, otherwise 0.
     */
    fun getChangeRatio():Int{

        // Reads the install records kept under "installed_offer_record" in the "SpForAd" store.
        val installTimeList: List<InstallOfferllInfo> = SPUtils.getDataList("SpForAd", "installed_offer_record", InstallOfferllInfo::class.java)
        var changeRatio = 0
        //x 可能超过int 导致正数变复数
        val compareTime = System.currentTimeMillis() - AdConfig.getInstance().commonConfig.adOfferLimit.changeRatioDays * 24L * 3600 * 1000
        var times = 0
        installTimeList.forEach {
            // The comparison is strict, so an install exactly at compareTime is not counted.
            if (it.installTime > compareTime) {
                times += 1
            }
        }
        TZLog.d(TAG,"周期内安装次数 times = $times compareTime = $compareTime")
        // For example, with changeRatioTimes 3, four recent installs give minus
        // oldUserReduceRatio, three give 0, and none gives newUserAddRatio.
        if (times > AdConfig.getInstance().commonConfig.adOfferLimit.changeRatioTimes) {
            changeRatio = AdConfig.getInstance().commonConfig.adOfferLimit.oldUserReduceRatio * (-1)
            TZLog.d(TAG,"超过周期内安装次数增加灰度减少推荐offer出现的概率 times = $times changeRatioTimes = ${AdConfig.getInstance()
                .commonConfig.adOfferLimit.changeRatioTimes}")
        } else {
            changeRatio = if (times == 0) {
                TZLog.d(TAG, "期间安装了0次， times = $times newUserAddRatio = ${AdConfig.getInstance().commonConfig.adOfferLimit.newUserAddRatio}")

                AdConfig.getInstance().commonConfig.adOfferLimit.newUserAddRatio
            } else {
                TZLog.d(TAG,"不超过周期内安装次数减少灰度增加推荐offer出现的概率 times = $times newUserAddRatio = 0")

                0
            }
        }
        return changeRatio
    }

    /**
     * 安装奖励文案
     */
    fun getTitle(adType: Int) : String{
        // adType 34 reads from AdMobNativeAdLoader and 59 from AppLovinNativeAdLoader. Any other
        // type gives an empty string.
        return when(adType) {
            34 -> {
                AdMobNativeAdLoader.getInstance().lastShowTitle
            }
            59 -> {
                AppLovinNativeAdLoader.getInstance().lastShowTitle
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 安装奖励按钮文案
     */
    fun getCallToAction(adType: Int) : String{
        // Uses the same type mapping as getTitle, but the AdMob loader supplies callAction and the
        // AppLovin loader supplies lastShowCTA.
        return when(adType) {
            34 -> {
                AdMobNativeAdLoader.getInstance().callAction
            }
            59 -> {
                AppLovinNativeAdLoader.getInstance().lastShowCTA
            }
            else -> {
                ""
            }
        }
    }
}
