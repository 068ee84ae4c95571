/*
 * Decides whether the user is in free mode (free SMS or free calls) and whether free-mode ads may
 * show during calls and messages, keeping free call and text counters in SPUtils preferences.
 * canShowAdInCall and canShowAdInMessage first check their own quota, then share canShowAd.
 * canShowAd needs setFreeModeInfo to have run first, no ad-free status or purchased package, at
 * least one counter at its trigger threshold, and no temporary ad-free window after a video ad.
 * saveCallCount and saveSmsCount raise both the total counters and the after-ad counters that the
 * window check reads. The remaining members store flags and times, or send two server requests.
 */
package me.elrania.app.im.manager

import java.util.HashMap
import me.elrania.app.im.call.FreeCallPolicyManager
import me.elrania.app.im.okhttpforpost.ApiManager
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.tracker.FreeModeTracker
import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.SharedPreferencesUtil
import me.elrania.app.im.utils.LocalDebugConfig
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.syvovik.app.im.log.TZLog

object FreeModeManager {
    private const val TAG: String = "FreeModeManager"

    /**
     * 是否在免费模式
     */
    fun isFreeMode() = FreeSMSManager.getInstance().isSMSFree ||
            FreeCallPolicyManager.getInstance().isSupportFreeCall


    /**
     * Because isFreeMode is already true whenever isSMSFree is, this result reduces to free SMS
     * being on and not yet used up.
     */
    fun hasFreeSMS(): Boolean {
        return isFreeMode() &&
                FreeSMSManager.getInstance().isSMSFree &&
                !FreeSMSManager.getInstance().isFreeSmsOver
    }

    /**
     * 是否触发免费模式广告显示
     */
    fun canShowAdInCall(isSupportFreeCall: Boolean, isInCalling: Boolean): Boolean {
        // The local debug flag bypasses every check below, including the free call quota.
        if (LocalDebugConfig.isLocalDebug) {
            return true
        }

        if (!isSupportFreeCall) {
            TZLog.d(TAG, "canShowAd -> not support free call")
            return false
        }

        if (!FreeCallPolicyManager.getInstance().haveFreeCallCount) {
            TZLog.d(TAG, "canShowAd -> free call run out")
            return false
        }

        // isInMessage is false here, so the temporary window uses its in-call branch or its
        // call-count branch.
        return canShowAd(false, isInCalling)
    }

    /**
     * 是否触发免费模式广告显示
     */
    fun canShowAdInMessage(isSupportFreeSms: Boolean): Boolean {
        if (LocalDebugConfig.isLocalDebug) {
            return true
        }

        if (!isSupportFreeSms) {
            TZLog.d(TAG, "canShowAd -> not support free sms")
            return false
        }

        if (FreeSMSManager.getInstance().isFreeSmsOver) {
            TZLog.d(TAG, "canShowAd -> free sms run out")
            return false
        }

        return canShowAd(true, false)
    }


    /**
     * Only the exact string "1,2" matches. Until setFreeModeInfo runs the strategy is "", so this
     * returns false.
     */
    fun showViewAdOptionWhenSkipAd(): Boolean {
        return userConvertStrategy == "1,2";
    }

    fun setShowSecretaryLocalActivityPromotionSettingBefore(showSecretaryLocalActivityPromotionSettingBefore: Boolean) {
        SPUtils.put(
            "showSecretaryLocalActivityPromotionSettingBefore",
            showSecretaryLocalActivityPromotionSettingBefore
        );
    }

    fun getShowSecretaryLocalActivityPromotionSettingBefore(): Boolean {
        return SPUtils.getBoolean("showSecretaryLocalActivityPromotionSettingBefore", false);
    }

    fun canHideActivityCenter(): Boolean {
        val newUserFirstLoginTime = SharedPreferencesUtil.getNewUserFirstLoginTime();
        val timeDiff = System.currentTimeMillis() - newUserFirstLoginTime;
        // 48 * 60 * 60 * 1000 = 172,800,000 ms, which fits in Int. The result is true only within
        // 48 hours after the stored first-login time while free mode is on.
        return isFreeMode() && timeDiff <= 48 * 60 * 60 * 1000;
    }

    //是否触发免费模式广告显示
    //1.是免费模式
    //2.不是免广告用户，且没有购买套餐
    //3.免费消息数量 >= 免费消息广告触发数量 或者免费打电话数量 >= 免费打电话广告触发数量
    //4.不满足临时免广告条件
    private fun canShowAd(isInMessage: Boolean, isInCalling: Boolean): Boolean {
        // isFreeModeInfoRequestFinished is private and only setFreeModeInfo sets it, so no ad is
        // shown before that call.
        if (!isFreeModeInfoRequestFinished) {
            TZLog.d(TAG, "canShowAd -> hasn't fetch interface info")
            return false
        }

        if (!isFreeMode()) {
            TZLog.d(TAG, "canShowAd -> not free mode")
            return false
        }

        if (AdControlManager.getInstance().isADFree || isPackagePurchased) {
            TZLog.i(TAG, "canShowAd -> ad free user")
            return false
        }

        TZLog.i(
            TAG,
            "canShowAd -> current free message count=${SPUtils.getInt(
                "free_text_count",
                0
            )}, setupCount=${FreeSMSManager.getInstance().getFreeTextTriggerAd()}, " +
                    "current free call count=${SPUtils.getInt("free_calls_count", 0)}, setupCount=" +
                    "${FreeCallPolicyManager.getInstance().freeCallsTriggerAd}"
        )

        // Ads need at least one counter to reach its trigger. With texts 3 of 5 and calls 0 of 2
        // this returns false; once calls reach 2 the check passes.
        if (SPUtils.getInt("free_text_count", 0) < FreeSMSManager.getInstance().freeTextTriggerAd
            && SPUtils.getInt("free_calls_count", 0) < FreeCallPolicyManager.getInstance().freeCallsTriggerAd
        ) {
            return false
        }

        // The same arguments go through, so messages use the text window and calls use the in-call
        // or call-count branch.
        if (isAdFreeTemporarily(isInMessage, isInCalling)) {
            return false;
        }

        TZLog.i(TAG, "canShowAd  -> can show ad")
        return true
    }

    // 看完视频广告后的配置小时数内：通话中，或看广告后的免费消息/电话数未达到配置数量时，暂时不展示广告
    fun isAdFreeTemporarily(isInMessage: Boolean, isInCalling: Boolean): Boolean {
        // Window length is hours since the stored video-ad time, compared with the configured
        // ad-free hours. Inside the window, a call in progress always suppresses ads; otherwise
        // ads stay hidden while the matching after-ad counter is below its configured limit.
        val now = System.currentTimeMillis()
        // Integer division truncates, so 90 minutes ago gives durationHour 1, still inside a
        // 2-hour window. With the default watch time 0 the duration is huge and the window is
        // closed.
        val durationHour: Long = (now - getVideoAdWatchTime()) / 1000 / 3600
        val freeHour: Int =
            AppConfig.getInstance().appCommonConfig.freeModeConfig.adFreeHoursAfterVideoAd
        TZLog.i(TAG, "canShowAd -> freeHour = $freeHour, durationHour = $durationHour")
        if (durationHour < freeHour) {
            if (isInCalling) {
                return true;
            } else if (isInMessage) {
                val freedMessageCount: Int =
                    AppConfig.getInstance().appCommonConfig.freeModeConfig.adFreeTextsAfterVideoAd
                TZLog.i(
                    TAG,
                    "canShowAd -> freed message = ${getFreeTextCountAfterWatchAd()}, total = $freedMessageCount"
                )
                if (getFreeTextCountAfterWatchAd() < freedMessageCount) {
                    return true;
                }
            } else {
                val freedCallCount: Int =
                    AppConfig.getInstance().appCommonConfig.freeModeConfig.adFreeCallsAfterVideoAd
                TZLog.i(
                    TAG,
                    "canShowAd -> freed call = ${getFreeCallsCountAfterWatchAd()}, total = $freedCallCount"
                )
                if (getFreeCallsCountAfterWatchAd() < freedCallCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 记录免费打电话的数量
     */
    fun saveCallCount(isRealFreeCall: Boolean, isInboundCall: Boolean) {
        // Both counters rise on every call, including inbound and non-free ones. Each update reads
        // and then writes, so it is not atomic.
        setFreeCallsCount(getFreeCallsCount() + 1)

        setFreeCallsCountAfterWatchAd(getFreeCallsCountAfterWatchAd() + 1)

        // Only outgoing calls flagged as real free calls are tracked.
        if (isRealFreeCall && !isInboundCall) {
            FreeModeTracker.trackFreeCallSuccess()
        }

        TZLog.d(TAG, "saveCallCount: " + getFreeCallsCount())
    }

    /**
     * 记录免费发短信的数量
     */
    fun saveSmsCount(isReceivedSms: Boolean) {
        setFreeTextCount(getFreeTextCount() + 1)

        setFreeTextCountAfterWatchAd(getFreeTextCountAfterWatchAd() + 1)

        // isCurrentFreeSms keeps whatever value setCurrentFreeSms last stored. It is not reset
        // here, so it applies to every later save until changed.
        if (isCurrentFreeSms && !isReceivedSms) {
            FreeModeTracker.trackSendFreeSmsSuccess()
        }

        TZLog.d(TAG, "saveSmsCount: " + getFreeTextCount())
    }

    /**
     * These two flags live only in memory and start false on each process start; canShowAd reads
     * isPackagePurchased.
     */
    private var isCurrentFreeSms: Boolean = false
    private var isPackagePurchased: Boolean = false

    fun setCurrentFreeSms(currentFreeSms: Boolean) {
        isCurrentFreeSms = currentFreeSms
    }

    fun setPackagePurchased(packagePurchased: Boolean) {
        isPackagePurchased = packagePurchased
    }

    /**
     * Always false, so the entrance is never shown whatever the stored extend state is.
     */
    fun canDisplayExtendNumberPeriodEntrance(): Boolean {
        // 暂不展示延长号码使用期的入口
        return false
    }

    private var userFreeLabel: Int = 0
    private var userConvertStrategy: String = ""

    private var isFreeModeInfoRequestFinished: Boolean = false

    fun isFreeModeInfoRequestFinished(): Boolean {
        return isFreeModeInfoRequestFinished;
    }


    /**
     * @param freeModeType 用户免费模式类型
     * @param strategy     用户转化策略，为空时记为空字符串
     */
    fun setFreeModeInfo(freeModeType: Int, strategy: String?) {
        // Marks the info as fetched, which opens canShowAd's first gate. A null strategy is stored
        // as "".
        isFreeModeInfoRequestFinished = true;
        userFreeLabel = freeModeType
        userConvertStrategy = strategy ?: ""
    }

    fun setLocalFreeMode(isBatchRegister: Boolean) {
        SPUtils.put(
            "is_local_free_mode",
            isBatchRegister
        )
    }

    /**
     * 免费模式下，标识是否延长vna号码免费使用期成功
     */
    fun setFreeNumberExtendPeriodSuccess(success: Boolean) {
        SPUtils.put(
            "is_extend_period_success",
            success
        )
    }

    fun setFetchFreeNumberSuccessTime(time: Long) {
        SPUtils.put(
            "fetchFreeNumberSuccessTime",
            time
        )
    }

    fun getFreeCallsCount(): Int {
        return SPUtils.getInt("free_calls_count", 0)
    }

    fun setFreeCallsCount(value: Int) {
        SPUtils.put(
            "free_calls_count",
            value
        )
    }

    fun getFreeCallsCountAfterWatchAd(): Int {
        return SPUtils.getInt("free_calls_count_after_ad", 0)
    }

    fun setFreeCallsCountAfterWatchAd(value: Int) {
        SPUtils.put(
            "free_calls_count_after_ad",
            value
        )
    }

    fun getFreeTextCount(): Int {
        return SPUtils.getInt("free_text_count", 0)
    }

    fun setFreeTextCount(value: Int) {
        SPUtils.put(
            "free_text_count",
            value
        )
    }

    fun getFreeTextCountAfterWatchAd(): Int {
        return SPUtils.getInt("free_text_count_after_ad", 0)
    }

    fun setFreeTextCountAfterWatchAd(value: Int) {
        SPUtils.put(
            "free_text_count_after_ad",
            value
        )
    }

    fun getExtendPeriodMinimumFreeCount(): Int {
        return SPUtils.getInt("minimum_free_count", 0)
    }

    fun setExtendPeriodMinimumFreeCount(minimum_free_count: Int) {
        SPUtils.put(
            "minimum_free_count",
            minimum_free_count
        )
    }

    /**
     * Defaults to 0 when never stored, which isAdFreeTemporarily treats as long ago.
     */
    fun getVideoAdWatchTime(): Long {
        return SPUtils.getLong("videoAdWatchTime", 0)
    }

    /**
     * 延长vna福利号码的免费使用期
     */
    fun extendFreeNumberPeriod(result: (Boolean, String?) -> Unit) {
        // The request is built from the US free number plus the user and device IDs, with a fixed
        // source value "2".
        val usNewFreeNumber = PrivatePhoneDataMgr.getInstance().usNewFreeNumber
        val map = hashMapOf(
            "countryCode" to usNewFreeNumber.countryCode,
            "phoneNumber" to usNewFreeNumber.phoneNumber,
            "providerId" to usNewFreeNumber.providerId,
            "source" to "2",
            "userId" to DtAppInfo.getInstance().userID,
            "deviceId" to TpClient.getInstance().getDeviceId()
        )
        ApiManager.getApi()
            .extendFreeNumberPeriod(map, object : GsonResponseHandler<OkHttpBaseResponse<Any?>?>() {
                override fun onFailure(statusCode: Int, error: String?) {
                    result(false, error)
                }

                override fun onSuccess(statusCode: Int, response: OkHttpBaseResponse<Any?>?) {
                    TZLog.d(TAG, "extendFreeNumberPeriod response " + response?.data)
                    // Success means a non-null response whose isSuccess is true. Otherwise the
                    // callback gets false and the response reason, which may be null.
                    if (response != null && response.isSuccess) {
                        result(true, null)
                    } else {
                        result(false, response?.reason)
                    }
                }
            })
    }

    fun reportAdUserConvertFailed() {
        val params = HashMap<String, Any>(
            mapOf(
                "type" to 1,
                "userId" to DtAppInfo.getInstance().userID,
                "deviceId" to TpClient.getInstance().getDeviceId(),
            )
        );
        // Both handlers are empty, so the outcome of this report is discarded and callers learn
        // nothing about it.
        ApiManager.getApi().reportUserConvertFailed(params, object : GsonResponseHandler<OkHttpBaseResponse<Any?>?>() {
            override fun onFailure(statusCode: Int, error: String?) {
            }

            override fun onSuccess(statusCode: Int, response: OkHttpBaseResponse<Any?>?) {
            }
        });
    }
}
