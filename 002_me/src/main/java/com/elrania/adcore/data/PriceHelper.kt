/*
 * Keeps two running ad-revenue totals in the "adPriceFile" preferences file: a per-day CPA total
 * with the time it was last saved, and a ROAS total that carries across days. saveCPAPrice resets
 * the CPA total when the stored time falls on a different day and adds to it otherwise, then sends
 * a Firebase event for each configured threshold the total has just crossed. saveRoasPrice adds to
 * the ROAS total and, once the total passes the configured value, sends one event and sets the
 * total back to zero. The getters return zero when there is no app context or no stored value.
 */
package com.elrania.adcore.data

import com.elrania.adcore.adConfig.AdConfigManager
import com.elrania.adcore.utils.AdCommonUtils
import com.elrania.adcore.utils.AdContext
import com.elrania.adcore.utils.AdTimeUtils

import me.elrania.baseadlibrary.utils.SPUtils

object PriceHelper {

    val spFileName = "adPriceFile"
    var keyRoasValue = "keyRoasValue" //RoasValue单日所有广告价格
    var keyCpaValue = "keyCpaValue" //cpa单日价格
    var keyCpaTimes = "keyCpaTimes" //保存cpa时间
    var keyCpaEvent = "keyCpaEvent" //Cpa上传事件

    //cpa发送到firebase
    private fun uploadCPAPrice(lastPrice: Double, nowPrice: Double) {
        //每次上传都与所有阈值判断
        val configBeanList = AdConfigManager.instance.getTCPAConfig()
        for (adBean in configBeanList) {
            // An event fires only when this save crosses a threshold: with thresholds 0.1 and 0.5,
            // a last total of 0.08 and a new total of 0.6 send both events, and a later total of
            // 0.7 sends none.
            if (lastPrice < adBean.value && nowPrice >= adBean.value) {
                FirebaseTracker.getInstance().sendEvent(adBean.eventName, linkedMapOf("value" to nowPrice, "currency" to "USD"))
            }
        }

    }

    //获取 单日cpa价格
    fun getCpaPrice(): Double {
        val context = AdContext.getAppContext()
        if (context == null) {
            return 0.0
        }

        // The cast to a nullable Double lets a missing key fall back to 0.0.
        return SPUtils.getObject(context, spFileName, keyCpaValue) as Double? ?: 0.0
    }

    fun getCpaTime(): Long {
        val context = AdContext.getAppContext()
        if (context == null) {
            return 0
        }

        // When no time is stored this returns 0, and saveCPAPrice passes that 0 to its same-day
        // check.
        return SPUtils.getObject(context, spFileName, keyCpaTimes) as Long? ?: 0
    }

    //获取roas累计价格
    fun getRoasPrice(): Double {
        val context = AdContext.getAppContext()
        if (context == null) {
            return 0.0
        }

        return SPUtils.getObject(context, spFileName, keyRoasValue) as Double? ?: 0.0
    }


    //累加并保存cpa价格
    fun saveCPAPrice(price: Double) {
        //判断是否同一天
        val isSameDay = AdTimeUtils.isSameDay(getCpaTime(), System.currentTimeMillis())
        if (isSameDay) {
            //上次保存的价格
            val lastSavedPrice = getCpaPrice()
            //判断目前价格
            val newCpaPrice = lastSavedPrice + price
            logD(
                    AdLogKeyWords.logPrice,
                    "saveCPAPrice 同一天 单价：${AdCommonUtils.formatDouble(price, 6)}, 上次单日累计：${AdCommonUtils.formatDouble(lastSavedPrice, 6)},新的单日累计: ${AdCommonUtils.formatDouble(newCpaPrice, 6)}"
            )
            SPUtils.saveObject(AdContext.getAppContext(), spFileName, keyCpaValue, newCpaPrice)

            // Passing the previous total means only thresholds crossed by this price are reported.
            uploadCPAPrice(lastSavedPrice, newCpaPrice)
        } else {
            //sp上原有数据覆盖为本次价格,记录时间
            SPUtils.saveObject(AdContext.getAppContext(), spFileName, keyCpaValue, price)

            logD(
                    AdLogKeyWords.logPrice,
                    "saveCPAPrice 不是同一天 ${AdCommonUtils.formatDouble(price, 6)}"
            )
            // A new day counts from 0.0, so every threshold at or below this price fires.
            uploadCPAPrice(0.0, price)
        }

        // The timestamp is written after both branches, so the next same-day check compares
        // against this save.
        SPUtils.saveObject(AdContext.getAppContext(), spFileName, keyCpaTimes, System.currentTimeMillis())
    }

    //累加并保存Roas价格
    fun saveRoasPrice(price: Double) {
        val lastRoasPrice = getRoasPrice()
        val newRoasPrice = lastRoasPrice + price
        logD(
                AdLogKeyWords.logPrice,
                "saveRoasPrice 新的单价 ${AdCommonUtils.formatDouble(price, 6)},上次保存的价格: ${AdCommonUtils.formatDouble(lastRoasPrice, 6)}, 新的总计价格:${AdCommonUtils.formatDouble(newRoasPrice, 6)}"
        )
        //上传roas价格
        if (newRoasPrice > AdConfigManager.instance.getTRoasConfig().value) {
            FirebaseTracker.getInstance()
                .sendEvent(
                    AdConfigManager.instance.getTRoasConfig().eventName,
                    linkedMapOf("value" to newRoasPrice, "currency" to "USD")
                )
            //上传后，重置上传数据
            SPUtils.saveObject(AdContext.getAppContext(), spFileName, keyRoasValue, 0.0)
        } else {
            // With no context this write is skipped, so the price is not added to the stored
            // total.
            AdContext.getAppContext()?.run {
                SPUtils.saveObject(this, spFileName, keyRoasValue, newRoasPrice)
            }
        }

    }

}
