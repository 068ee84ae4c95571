/*
 * Fetches the client configuration from the server, keeps each part in memory and as JSON in a
 * SharedPreferences file, and answers feature questions from it. getAppConfigClientData sends the
 * request. On success its handler assigns the returned ConfigData and its sections to this
 * object's properties. Their setters update the in-memory field and write JSON to preferences, and
 * the handler then rebuilds the special-type and platform maps and calls the callback. Most
 * getters return the in-memory value first and otherwise parse the stored JSON, so values from an
 * earlier run are available before the next fetch. Query methods such as getPMConfig,
 * isSMSBroadcastEntranceOpen and getShareTwitterContent read commonConfig and the guide-sub JSON,
 * and fall back to defaults when these are missing.
 */
package me.elrania.app.im.config

import android.app.Activity
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.elrania.app.im.config.model.AccessCodeLangConfig
import me.elrania.app.im.config.model.AmpConfig
import me.elrania.app.im.config.model.AppConfigClientData
import me.elrania.app.im.config.model.ConfigData
import me.elrania.app.im.config.model.DTEventConfig
import me.elrania.app.im.config.model.GuideSubSkipDesc
import me.elrania.app.im.config.model.InAppFTGuide
import me.elrania.app.im.config.model.InstallRewardScanConfig
import me.elrania.app.im.config.model.LocalPushSub
import me.elrania.app.im.config.model.PMConfig
import me.elrania.app.im.config.model.PhoneNumberSpecialTypeConfig
import me.elrania.app.im.config.model.PreGuidePayLocalPushConfig
import me.elrania.app.im.config.model.VideoPreloadInAppTip
import me.elrania.app.im.config.model.WatchVideoNativeConfig
import me.elrania.app.im.config.model.getAccessCodeHint
import me.elrania.app.im.config.util.DESC_DEFAULT
import me.elrania.app.im.config.util.DESC_ICON_DEFAULT
import me.elrania.app.im.config.util.PRODUCT_DEFAULT
import me.elrania.app.im.config.util.RequestCallBack
import me.elrania.app.im.core.R
import me.elrania.app.im.invite.InviteUtil
import me.elrania.app.im.manager.AppConfig
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.okhttpforpost.ApiManager
import me.elrania.app.im.okhttpforpost.response.LocationIPResponse
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.okhttpforpost.response.UserISOCCResponse
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper
import me.elrania.app.im.phonenumberadbuy.choose.AdBuyPhoneNumberChooseWithAreaCodeActivity
import me.elrania.app.im.phonenumberadbuy.choose.AdBuyPhoneNumberChooseWithUSActivity
import me.elrania.app.im.phonenumberadbuy.event.sendEvent
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.NormalUserCampaignHelper
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tracker.amplitude.AmplitudeTracker
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.SharedPreferencesUtil
import me.elrania.app.im.util.TimeUtil
import me.elrania.app.im.util.ToolsForTime
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.syvovik.app.im.log.TZLog
import org.json.JSONObject

object AppConfigClientHelper {

    private const val TAG = "AppConfigClientHelper"

    /**
     * Preferences file that backs every persisted property below, with one entry per key constant.
     * Renaming a key leaves its earlier stored value unread.
     */
    private const val SP_FILE_NAME: String = "me.elrania.app.im.config.AppConfigClientHelper"
    private const val KEY_locationData = "locationData"
    private const val KEY_rateDialogShowConfig = "rateDialogShowConfig"
    private const val KEY_commonConfig = "commonConfig"
    private const val KEY_guideSubJSONStr = "guideSubJSONStr"
    private const val KEY_guideSubABTestJSONStr = "guideSubJSONABTestStr"
    private const val KEY_localPushSubJSONStr = "localPushSubJSONStr"
    private const val KEY_videoPreloadInAppTip = "videoPreloadInAppTip"
    private const val KEY_watchVideoNativeConfig = "watchVideoNativeConfig"
    private const val KEY_inAppFTGuide = "inAppFTGuide"
    private const val KEY_FT_GUIDE_PAYMENT_CONFIG = "ft_guide_payment_config"
    private const val KEY_installRewardScanConfig = "installRewardScanConfig"
    private const val KEY_socialMediaNumberShowIcons = "socialMediaNumberShowIcons"
    private const val KEY_consumptionGradientForAdjust = "consumptionGradientForAdjust"
    private const val KEY_userISOCCData = "userISOCCData"

    /**
     * Starts from an empty AccessCodeLangConfig and is replaced on each successful fetch. It is
     * not persisted.
     */
    var accessCodeHint = AccessCodeLangConfig().getAccessCodeHint()
    /**
     * Volatile so that a value written by the commonConfig setter on one thread is visible to
     * readers on other threads. The getter reads it once into a local.
     */
    @Volatile
    private var commonConfigCache: ConfigData? = null

    /**
     * These three values are set only by a successful fetch and are not persisted. After a restart
     * they hold these defaults until the fetch succeeds again.
     */
    var limitCountryCodes: List<String> = emptyList()
    var freeHighDesCodeList: List<Long> = emptyList()
    var freeTextMinBalance = "1"

    /** 特殊号码提示配置管理*/
    var specialTypeConfig: MutableMap<Int, PhoneNumberSpecialTypeConfig> =
        mutableMapOf<Int, PhoneNumberSpecialTypeConfig>()
    /**
     * Maps each integer key of registerPlatformConfig to its platformIcon string. Filled by
     * initPhoneNumberSpecialTypeConfig.
     */
    var platformConfig: MutableMap<Int, String> = mutableMapOf<Int, String>()
    var freeTrialGuidePaymentConfig: ConfigData.FreeTrialGuidePaymentConfig? = null
        get() {
            // When no value is stored, getString returns null and Gson turns a null string into
            // null. Malformed JSON also yields null. The parsed result is not kept in the field,
            // so each read parses again until the setter runs.
            return field ?: try {
                Gson().fromJson(
                    sp.getString(KEY_FT_GUIDE_PAYMENT_CONFIG, null),
                    ConfigData.FreeTrialGuidePaymentConfig::class.java
                )
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            field = value
            // Setting null stores the JSON text null, which Gson reads back as null.
            sp.edit().putString(KEY_FT_GUIDE_PAYMENT_CONFIG, Gson().toJson(value)).apply()
        }

    var inAppFTGuide: InAppFTGuide? = null
        get() {
            return field ?: try {
                Gson().fromJson(sp.getString(KEY_inAppFTGuide, null), InAppFTGuide::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            field = value
            sp.edit().putString(KEY_inAppFTGuide, Gson().toJson(value)).apply()
        }

    /** 安装奖励扫描配置*/
    var installRewardScanConfig: InstallRewardScanConfig? = null
        get() {
            return field ?: try {
                Gson().fromJson(
                    sp.getString(KEY_installRewardScanConfig, null), InstallRewardScanConfig::class.java
                )
            } catch (e: Exception) {
                // Unlike most getters here, a parse failure returns a fresh default object. A key
                // that was never stored still yields null, because Gson returns null for null
                // input.
                InstallRewardScanConfig()
            }
        }
        set(value) {
            field = value
            sp.edit().putString(KEY_installRewardScanConfig, Gson().toJson(value)).apply()
        }

    /**
     * The accessors above use sp only when they are called, which is after the object has been
     * initialised, so its later declaration does not matter.
     */
    private val sp: SharedPreferences = SPUtils.getSharedPreferences(SP_FILE_NAME)

    var locationData: LocationIPResponse? = null
        get() {
            field?.let { return it }
            try {
                var ss = sp.getString(KEY_locationData, null)
                val gson = Gson()
                // Parses on every read while the field is empty. Any parse error returns null.
                return gson.fromJson(ss, LocationIPResponse::class.java)
            } catch (e: java.lang.Exception) {
                return null
            }
        }
        set(locationData) {
            field = locationData
            sp.edit().putString(KEY_locationData, Gson().toJson(locationData)).apply()
        }

    var rateDialogShowConfig: RateDialogShowConfig? = null
        get() {
            field?.let { return it }
            return try {
                val gson = Gson()
                gson.fromJson(
                    sp.getString(KEY_rateDialogShowConfig, null), RateDialogShowConfig::class.java
                )
            } catch (e: Exception) {
                // A parse failure returns a default RateDialogShowConfig. An absent key returns
                // null.
                RateDialogShowConfig()
            }
        }
        set(rateDialogShowConfig) {
            field = rateDialogShowConfig
            sp.edit().putString(KEY_rateDialogShowConfig, Gson().toJson(rateDialogShowConfig)).apply()
        }

    var userISOCCData: UserISOCCResponse? = null
        get() {
            field?.let { return it }
            return try {
                val ss = sp.getString(KEY_userISOCCData, null)
                // Both a missing key and an empty string return null without calling Gson.
                if (!ss.isNullOrEmpty()) {
                    Gson().fromJson(ss, UserISOCCResponse::class.java)
                } else null
            } catch (e: java.lang.Exception) {
                null
            }
        }
        set(value) {
            field = value
            sp.edit().putString(KEY_userISOCCData, Gson().toJson(value)).apply()
        }

    /**
     * The getter always reads preferences and never the backing field, with -1 meaning no value
     * stored. The fetch handler calls the setter only with a positive number, so the stored value
     * otherwise stays -1 or keeps its last positive value.
     */
    var consumptionGradientForAdjust: Float = -1f
        get() = sp.getFloat(KEY_consumptionGradientForAdjust, -1f)
        set(value) {
            field = value
            sp.edit().putFloat(KEY_consumptionGradientForAdjust, value).apply()
        }
        /**
         * 社交媒体号码展示Icon
         */
    var socialMediaNumberShowIcons: List<String> = emptyList()
    /**
     * 视频预加载提示配置
     */
    var videoPreloadInAppTip: VideoPreloadInAppTip? = null
        get() {
            field?.let { return it }
            // The read happens outside the try, so only Gson parse errors are caught and turned
            // into null.
            val configStr = sp.getString(KEY_videoPreloadInAppTip, null)
            return try {
                Gson().fromJson(configStr, VideoPreloadInAppTip::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            field = value
            sp.edit().putString(KEY_videoPreloadInAppTip, Gson().toJson(value)).apply()
        }
    /**
     * 观看视频原生广告配置
     */
    var watchVideoNativeConfig: WatchVideoNativeConfig? = null
        get() {
            return field ?: try {
                Gson().fromJson(sp.getString(KEY_watchVideoNativeConfig, null), WatchVideoNativeConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            field = value
            sp.edit().putString(KEY_watchVideoNativeConfig, Gson().toJson(value)).apply()
        }

    var commonConfig: ConfigData?
        get() {
            // On a cache miss the getter parses the stored JSON but does not store the result in
            // the cache. Every call therefore parses again until the setter runs. A parse error is
            // logged and null is returned.
            var data = commonConfigCache
            if (data == null) {
                try {
                    val config = sp.getString(KEY_commonConfig, null)
                    data = Gson().fromJson(config, ConfigData::class.java)
                } catch (e: Exception) {
                    TZLog.e(TAG, " commonConfig json error:$e")
                }
            }
            return data
        }
        set(config) {
            // The cache is written at once, so the getter returns the new value; only the stored
            // copy is written inside a coroutine on Dispatchers.Default.
            commonConfigCache = config
            // A new scope on Dispatchers.Default is created for each set, so serialising the whole
            // ConfigData happens off the calling thread, such as the network callback thread.
            CoroutineScope(Dispatchers.Default).launch {
                sp.edit().putString(KEY_commonConfig, Gson().toJson(config)).apply()
            }

        }

    var guideSubABTestJSON: JSONObject?
        get() {
            try {
                // The empty default makes an absent key return null. Malformed JSON prints a stack
                // trace and also returns null.
                val configStr = sp.getString(KEY_guideSubABTestJSONStr, "")
                if (!TextUtils.isEmpty(configStr)) {
                    return JSONObject(configStr!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
        set(config) {
            // A null value is stored as the text null. That text does not parse as a JSON object,
            // so the getter then returns null.
            sp.edit().putString(KEY_guideSubABTestJSONStr, config.toString()).apply()
        }

    /**
     * 配置预订阅
     */
    var guideSubJSON: JSONObject?
        get() {
            try {
                val configStr = sp.getString(KEY_guideSubJSONStr, "")
                if (!TextUtils.isEmpty(configStr)) {
                    return JSONObject(configStr!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
        set(config) {
            sp.edit().putString(KEY_guideSubJSONStr, config.toString()).apply()
        }

    /**
     * 配置订阅推送
     */
    var localPushSub: LocalPushSub
        get() {
            try {
                val configStr = sp.getString(KEY_localPushSubJSONStr, "")
                if (!TextUtils.isEmpty(configStr)) {
                    return Gson().fromJson(configStr, LocalPushSub::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Never returns null. A missing, empty or malformed stored value gives a fresh
            // LocalPushSub.
            return LocalPushSub()
        }
        set(config) {
            sp.edit().putString(KEY_localPushSubJSONStr, Gson().toJson(config)).apply()
        }

    /**
     * 根据AB test配置取出对应推广渠道的PM配置
     * @return 没有命中的配置时返回null
     */
    private fun checkGuideSubABTestConfig(): PMConfig? {
        /**
         * 取AB test配置与guideSub配置中推广名的交集，再从中命中一个
         */
        var hitAdCampaignName: String? = null
        // The PM campaign name selects one row of the A/B table. Without it the method returns
        // null.
        val adCampaign: String? = CampaignConfigMgr.getInstance().adCampaignParamPM
        try {
            val guideSubABTestJSONNotNull = guideSubABTestJSON ?: return null
            if (null == adCampaign || adCampaign.isEmpty()) return null
            TZLog.i(TAG, "getPMConfig, guideSubJSON check guideSubABTest")
            // optString returns an empty string, not null, for an absent campaign. Gson parses an
            // empty string to null, so the elvis below yields an empty map and the method returns
            // null at its end.
            val mapABTestStr: String? = guideSubABTestJSONNotNull.optString(adCampaign)
            // Maps guide-sub variant names to weights for this campaign, e.g. {"A": 30.0, "B":
            // 70.0}.
            var mapABTestConfig: MutableMap<String, Double> = (if (null != mapABTestStr) {
                Gson().fromJson<MutableMap<String, Double>>(
                    mapABTestStr,
                    object : TypeToken<MutableMap<String, Double>>() {}.type
                )
            } else null) ?: mutableMapOf<String, Double>()
            val guideSubJSONNotNull = guideSubJSON ?: return null
            // Reparses the guide-sub JSON into variant name to PMConfig, so that variant names can
            // be matched against the A/B keys.
            var guideSubJSONObj = Gson().fromJson<Map<String, PMConfig>>(
                guideSubJSONNotNull.toString(),
                object : TypeToken<Map<String, PMConfig>>() {}.type
            )

            // retainAll on the keys view removes map entries with no matching guide-sub config.
            // The remaining weights then cover only variants that can be returned.
            mapABTestConfig.keys.retainAll(guideSubJSONObj.keys)
            if (mapABTestConfig.isNotEmpty()) {
                // A single remaining variant is returned without weighting.
                if (mapABTestConfig.size == 1) {
                    val name = mapABTestConfig.keys.first()
                    guideSubJSONObj[name]?.let {
                        TZLog.i(TAG, "target PMConfig displayType = ${it.displayType}")
                        // Records the chosen variant name under this preference key. getPMConfig
                        // writes the same key on its other paths.
                        SharedPreferencesUtil.saveNameValuePair(
                            "user_pre_subscribe_page_campigain_name", name
                        )
                        return it
                    } ?: return null
                } else {
                    /** 按权重分配，以userId末两位作为命中值，同一用户每次命中的结果固定
                     */
                    val userId =
                        DtAppInfo.getInstance().userID
                    // userIdInt is the last two digits of the user ID, 0 to 99. A blank ID, an ID
                    // of two characters or fewer, or a non-numeric tail all give 0.
                    var userIdInt = 0
                    if (!userId.isNullOrBlank() && userId.length > 2) {
                        val userIdLastA = userId.substring(userId.length - 2).toIntOrNull() ?: 0
                        userIdInt = userIdLastA
                    }
                    TZLog.i(TAG, "userId int = $userIdInt")
                    // Walks the weights as cumulative percentages and picks the first one whose
                    // share exceeds userIdInt, so a given user ID always lands on the same
                    // variant. Example with A=30 and B=70 in that order: a user ending 12 gets A
                    // (30 > 12), and a user ending 45 gets B (30 is not above 45, 100 is). With
                    // positive weights the last step reaches 100, which is above any two-digit
                    // value.
                    val allHitValue = mapABTestConfig.values.sum()
                    var currentValue = 0.0
                    for (item in mapABTestConfig) {
                        currentValue += item.value
                        if (currentValue / allHitValue * 100 > userIdInt) {
                            hitAdCampaignName = item.key
                            break
                        }
                    }
                }

                // Null only if the loop picked nothing, for example when all weights are zero.
                val hitName = hitAdCampaignName ?: return null
                guideSubJSONObj[hitName]?.let {
                    SharedPreferencesUtil.saveNameValuePair(
                        "user_pre_subscribe_page_campigain_name", hitName
                    )
                    return it
                } ?: return null
            }
        } catch (e: java.lang.Exception) {
            // Any parse error returns null, so getPMConfig moves on to its other lookups.
            TZLog.e(TAG, "checkGuideSubABTestConfig error,error = $e")
            return null
        }
        // Reached when no A/B variant has a guide-sub config.
        return null
    }

    /**
     * Both maps are cleared first so entries from an earlier config do not remain. With no
     * commonConfig they stay empty.
     */
    internal fun initPhoneNumberSpecialTypeConfig() {
        specialTypeConfig.clear()
        commonConfig?.phoneNumberSpecialTypeConfig?.let {
            try {
                // The config object is sent through Gson into a JSONObject so its keys can be
                // iterated. Each key must parse as an Int, e.g. "3". Otherwise toInt throws, the
                // catch stops the loop, and entries added before the failure are kept.
                val configJsonObject = JSONObject(Gson().toJson(it))
                configJsonObject.keys().forEach { key ->
                    val config = Gson().fromJson<PhoneNumberSpecialTypeConfig>(
                        configJsonObject.get(key).toString(),
                        PhoneNumberSpecialTypeConfig::class.java
                    )
                    specialTypeConfig[key.toInt()] = config
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        platformConfig.clear()
        commonConfig?.registerPlatformConfig?.let {
            try {
                val configJsonObject = JSONObject(Gson().toJson(it))
                configJsonObject.keys().forEach { key ->
                    val config = Gson().fromJson<String>(
                        JSONObject(configJsonObject.get(key).toString()).get("platformIcon").toString(),
                        String::class.java
                    )
                    platformConfig[key.toInt()] = config
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        TZLog.i(TAG, "initPhoneNumberSpecialTypeConfig specialTypeConfig=${specialTypeConfig}, platformConfig=${platformConfig}")
    }

    /**
     * Declared inside this object, so callers need the object in scope to use the extension. A
     * null receiver is logged and gets a fresh AmpConfig.
     */
    fun ConfigData?.getAmpConfig(): AmpConfig {
        return this?.let {
            return it.ampConfig
        } ?: run {
            TZLog.e(TAG, "getAmpConfig, CMS Config = null. return default object")
            return AmpConfig()
        }
    }

    fun getCallQualityPopupPattern(): Int {
        // Returns 0 when no config is available.
        return commonConfig?.callQualityPopupPattern ?: 0
    }

    /**
     * Same pattern as getAmpConfig: a null receiver is logged and gets a default DTEventConfig.
     */
    fun ConfigData?.getDtEventConfig(): DTEventConfig {
        return this?.let {
            return it.dtEventConfig
        } ?: run {
            TZLog.e(TAG, "getDTEventConfig, CMS Config = null. return default object")
            return DTEventConfig()
        }
    }

    fun ConfigData?.getPackageNumberPayCanGetFree(): Boolean {
        return this?.let {
            TZLog.i(TAG, "getPackageNumberPayCanGetFree, value = ${it.packageNumberPayCanGetFree}")
            // Only the value 1 means true. A null receiver defaults to true.
            if (it.packageNumberPayCanGetFree == 1) true else false
        } ?: run {
            TZLog.i(TAG, "getPackageNumberPayCanGetFree, ConfigData = null. return default true")
            return true
        }
    }

    /**
     * A null receiver is logged and gets a default PreGuidePayLocalPushConfig.
     */
    fun ConfigData?.getPreGuidePayLocalPushConfig(): PreGuidePayLocalPushConfig {
        return this?.let {
            return it.preGuidePayLocalPushConfig
        } ?: run {
            TZLog.e(TAG, "getPreGuidePayLocalPushConfig, CMS config = null. return default object")
            return PreGuidePayLocalPushConfig()
        }
    }

    /**
     * Picks the entry whose isoCountryCode matches the device language case-insensitively and has
     * a non-empty desc, so "es" matches "ES". Otherwise it uses guideSubSkipButtonText, and
     * otherwise the string resource. A non-null but empty guideSubSkipButtonText is returned as it
     * is, because only null falls through to the resource.
     */
    fun getGuideSubSkipButtonText(): String {
        var text = ""
        val res = DTApplication.getInstance().resources
        val language = res.configuration.locale.language
        commonConfig?.guideSubSkipButtonTextLanguage?.firstOrNull { t: GuideSubSkipDesc -> t.isoCountryCode.equals(language, true) }?.desc?.takeIf { desc -> desc.isNotEmpty() }
            ?.let {
                text = it
            }
        if (text.isEmpty()) {
            text = commonConfig?.guideSubSkipButtonText ?: asIdToString(R.string.clickskip_tip_option2)
        }
        return text
    }

    fun getLocationIP() {
        val api = ApiManager.getApi()
        // Returns nothing. The response is handled by LocationIPCallback.
        api.getLocationIP(LocationIPCallback())
    }

    /**
     * 获取PM配置，没有匹配的配置时返回默认配置
     */
    fun getPMConfig(): PMConfig {
        // Priority order: an A/B-test hit, then the guide-sub entry for the PM campaign, then the
        // entry for the organic campaign, and finally the built-in default.
        val adCampaignParamPMStr = CampaignConfigMgr.getInstance().adCampaignParamPM

        var pmConfig: PMConfig? = null
        checkGuideSubABTestConfig()?.let {
            TZLog.i(TAG, "getPMConfig, guideSubJSON config ABTestConfig ,displayType = ${it.displayType}")
            return it
        }
        var guideSubObject: JSONObject? = null
        guideSubJSON?.let {
            // The campaign name is saved even when the guide-sub JSON has no entry for it. In that
            // case optJSONObject gives null and the default branch below overwrites the saved name
            // with "default".
            if (adCampaignParamPMStr.isNotEmpty()) {
                TZLog.i(TAG, "getPMConfig, guideSubJSON config by adUser PM campaign")
                guideSubObject = it.optJSONObject(adCampaignParamPMStr)
                SharedPreferencesUtil.saveNameValuePair(
                    "user_pre_subscribe_page_campigain_name", adCampaignParamPMStr
                )
            } else if (!CampaignConfigMgr.getInstance().adCampaignParams.isNullOrEmpty()) {
                // Ad users with campaign parameters but no PM campaign get no entry here, so they
                // receive the default config.
                TZLog.i(TAG, "getPMConfig, guideSubJSON config by adUser campaign")
            } else {
                // Organic users: the campaign from NormalUserCampaignHelper is mapped to a PM
                // campaign name and looked up the same way.
                val campaign = NormalUserCampaignHelper.getCampaign()
                val adCampaignParams1Str = CampaignConfigMgr.getInstance().getAdCampaignParamPM(campaign)
                if (adCampaignParams1Str.isNotEmpty()) {
                    TZLog.i(TAG, "getPMConfig, guideSubJSON by organic campaign")
                    guideSubObject = it.optJSONObject(adCampaignParams1Str)
                    SharedPreferencesUtil.saveNameValuePair(
                        "user_pre_subscribe_page_campigain_name", adCampaignParams1Str
                    )
                }
            }
        }
        if (null != guideSubObject) {
            try {
                // A parse failure leaves pmConfig null, so the default is returned.
                pmConfig = Gson().fromJson(guideSubObject.toString(), PMConfig::class.java)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        if (null != pmConfig) {
            return pmConfig
        } else { //默认配置
            TZLog.d(TAG, "getPMConfig, default config")
            SharedPreferencesUtil.saveNameValuePair(
                "user_pre_subscribe_page_campigain_name", "default"
            )
            // Never returns null. The fallback is built from the constants in config.util.
            return PMConfig(
                DESC_DEFAULT, 1,
                PRODUCT_DEFAULT, DESC_ICON_DEFAULT
            )
        }
    }

    /**
     * Uses only the PM-campaign entry. It skips the A/B test and the organic lookup, has no
     * default, and saves no campaign name. The config is returned only if its applyToNumberCountry
     * contains isoCC, e.g. ["US","CA"] with "CA". Otherwise, or on any parse error, it returns
     * null.
     */
    fun getPMConfigWithCountry(isoCC: String): PMConfig? {
        var pmConfig: PMConfig? = null
        var guideSubObject: JSONObject? = null
        guideSubJSON?.let {
            val adCampaignParamPMStr = CampaignConfigMgr.getInstance().adCampaignParamPM
            if (adCampaignParamPMStr.isNotEmpty()) {
                TZLog.i(TAG, "getPMConfigWithCountry, guideSubJSON config by adUser PM campaign")
                guideSubObject = it.optJSONObject(adCampaignParamPMStr)
            }
        }
        if (null != guideSubObject) {
            try {
                pmConfig = Gson().fromJson(guideSubObject.toString(), PMConfig::class.java)
                TZLog.i(TAG, "getPMConfigWithCountry, config country=${pmConfig.applyToNumberCountry}, isoCC=${isoCC}")
                if (pmConfig.applyToNumberCountry.contains(isoCC)) {
                    return pmConfig
                } else {
                    return null
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun getShareTwitterContent() : String{
        // The built-in content is replaced only when the app language is "en" and the config has a
        // shareTwitter section.
        var shareContent = DtUtil.getTwitterPostContent()
        TZLog.i(TAG, "getShareTwitterContent default shareContent=$shareContent")
        if (InviteUtil.getAppLanguage() == "en") {
            commonConfig?.shareTwitter?.let {
                TZLog.d(TAG, "getShareTwitterContent shareTwitter=$it")
                // Each part is picked at random from its list. An empty list gives an empty part,
                // which leaves extra spaces between the separators.
                var message = if (it.content.isNotEmpty()) it.content.random() else ""
                val tag1 = if (it.hashtag1.isNotEmpty()) it.hashtag1.random() else ""
                val tag2 = if (it.hashtag2.isNotEmpty()) it.hashtag2.random() else ""
                val tag3 = if (it.hashtag3.isNotEmpty()) it.hashtag3.random() else ""
                val url = if (it.url.isNotEmpty()) it.url.random() else ""
                shareContent = "$message $tag1 $tag2 $tag3 $url "
                TZLog.i(TAG, "getShareTwitterContent new full shareContent=$shareContent")
                // Keeps the text within 140 characters, counting the trailing space, by shortening
                // only the message. Example: a 100-character message in 160 characters of content
                // is over by 20, so index is 100-20-3=77 and the message becomes 77 characters
                // plus "...", which brings the total to 140. If index falls outside the message,
                // the message is kept and the content stays over 140.
                if (shareContent.length > 140) {
                    val index = message.length - (shareContent.length - 140) - 3
                    if (index > 0 && index < message.length) {
                        message = "${message.substring(0, index)}..."
                    }
                    shareContent = "$message $tag1 $tag2 $tag3 $url "
                    TZLog.i(TAG, "getShareTwitterContent new ellipsis shareContent=$shareContent")
                }
            }
        }
        return shareContent
    }

    fun isCampaignNewOpen() : Boolean {
        return true
    }

    /**
     * Looks up the value for the current campaign key, or under "organic" when there is no
     * campaign. Example: {"organic":0.8,"fb":1.2} with campaign "fb" gives 1.2. A missing key, a
     * missing config or an error gives 1.0.
     */
    fun getTrialConvertValue(): Double {
        var d = 1.0
        commonConfig?.trialConvert?.let {
            // The return inside let leaves the whole function, so the final return is reached only
            // when trialConvert is null.
            return try {
                val jsonObject = JSONObject(Gson().toJson(it))
                val adCampaign = CampaignConfigMgr.getInstance().campaign
                if (adCampaign.isNotEmpty()) {
                    jsonObject.optDouble(adCampaign, d)
                } else {
                    jsonObject.optDouble("organic", d)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                d
            }
        }
        return d
    }

    /**
     * Returns nothing. The response is handled by UserISOCCCallback.
     */
    fun getUserISOCC() {
        val callback = UserISOCCCallback()
        val api = ApiManager.getApi()
        val map = hashMapOf<String, String>()
        map["userId"] = DtAppInfo.getInstance().userID
        api.getUserISOCC(map, callback)
    }

    fun gotoCampaignPage(activity: Activity, hasKilled: Boolean) {
        var countryStr = CampaignConfigMgr.getInstance().getAdCampaignParamCountry()

        // The US chooser is used when the campaign country is "US" or the user is a normal US user
        // with a campaign. Any other country string goes to the area-code chooser.
        var goUSOrAllUS = "US" == countryStr || NormalUserCampaignHelper.isNormalUSUserWithCampaign()

        if (!goUSOrAllUS) {
            TZLog.i(TAG, "ADBuy, register-guide go to gotoCampaignPage other")
            AdBuyPhoneNumberChooseWithAreaCodeActivity.start(activity, countryStr)
        } else {
            TZLog.i(TAG, "ADBuy, register-guide go to gotoCampaignPage with US")
            AdBuyPhoneNumberChooseWithUSActivity.start(activity)
        }
        // The current activity is finished after the next screen starts, so it is not left on the
        // back stack.
        activity.finish()
    }

    fun isAdUserSkipGuideSub(): Boolean {
        val campaign = CampaignConfigMgr.getInstance().campaign
        val listForAsUserSkipGuideSub = commonConfig?.adUserSkipGuideSub
        val activateTime = DtAppInfo.getInstance().activateDeviceTime
        TZLog.i(TAG, "cms asUserSkipGuideSub = " + CampaignConfigMgr.getInstance().campaign)

        // On the day the device was activated, this event is sent on every call, before the result
        // is known.
        if (TimeUtil.isToday(activateTime)) {
            val paramsMap = hashMapOf(
                "userCampaign" to campaign,
                "cmsConfigCampaign" to listForAsUserSkipGuideSub
            )
            sendEvent("adUserCategory", "failMatchAdUserSkipGuide", paramsMap)
        }

        // True only when a campaign exists and the configured list contains it exactly.
        return campaign.isNotEmpty()
                && listForAsUserSkipGuideSub?.contains(campaign) == true
    }

    fun isSMSBroadcastEntranceOpen(): Boolean {
        // Without ISOCC data the entrance is closed. With no bulkMessageSendEntrance in the
        // config, a default object is used instead.
        val userIsCCData = userISOCCData ?: return false
        var smsBroadcastConfig = commonConfig?.bulkMessageSendEntrance ?: ConfigData.BulkMessageSendEntrance()
        TZLog.i(TAG, "isSMSBroadcastEntranceOpen, smsBroadcastConfig=${smsBroadcastConfig}, userISOCCData=${userIsCCData}")
        //白名单优先
        if (userIsCCData.hisLoginIsoCC.size == 0) {
            return false
        }
        // Builds a String from the user ID so it can be compared with the list entries.
        val userId = "" + DtAppInfo.getInstance().userID
        smsBroadcastConfig.whiteUserList.firstOrNull { it == userId }?.let {
            return true
        }
        //全部闭关
        smsBroadcastConfig.blackUserList.firstOrNull { it.equals("all", true) }?.let {
            return false
        }
        for (iso in userIsCCData.hisLoginIsoCC) {
            //只要有一个区域在关闭国家名单中就不说开启
            if (smsBroadcastConfig.blackUserList.contains(iso)) {
                return false
            }
        }
        return true
    }

    fun isTicketNewRegister(): Boolean {
        // Uses the configured cut-off date, or the built-in one when the config is missing. The
        // result is true when the activation time is at or after that date.
        val ticketNewRegister = commonConfig?.ticketNewRegister ?: "2023-07-19"
        val timeByStringYMD = ToolsForTime.getTimeByStringYMD(ticketNewRegister)
        val activatedTime = DtAppInfo.getInstance().activatedTime
        TZLog.d(TAG, "isTicketNewRegister show configTime=${timeByStringYMD}, activatedTime=${activatedTime}")
        return activatedTime >= timeByStringYMD
    }

    /**
     * JvmOverloads gives Java callers an overload without the callback.
     */
    @JvmOverloads
    fun getAppConfigClientData(callBack: RequestCallBack? = null) {
        val api = ApiManager.getApi()
        val map = hashMapOf<String, String>()
        map["cc"] = NormalUserCampaignHelper.getISOCountryCode()
        map["appType"] = Resources.APP_TYPE.toString()
        map["osType"] = "2"
        map["group"] = "common"
        map["source"] = "-1"
        map["newer"] = "1"
        map["userId"] = DtAppInfo.getInstance().userID
        map["appVersion"] = DtUtil.getAppVersionName()
        // initFullCountryDataList runs after every outcome: transport failure, error response,
        // missing config and success.
        api.getConfigClient(map, object : GsonResponseHandler<OkHttpBaseResponse<AppConfigClientData>>() {
            override fun onFailure(errorCode: Int, errorMsg: String?) {
                TZLog.e(TAG, "getConfigClient onFailure errorCode=$errorCode, errorMsg=$errorMsg")
                callBack?.onFailure()
                PhoneNumberCountryExtendHelper.initFullCountryDataList()
            }

            override fun onSuccess(code: Int, response: OkHttpBaseResponse<AppConfigClientData>?) {
                TZLog.i(TAG, "getConfigClient onSuccess response=$response")
                // A null response, a response not marked as a success, or a non-zero errCode all
                // count as failure.
                if (null == response || !response.isSuccess || response.errCode != 0) {
                    callBack?.onFailure()
                    PhoneNumberCountryExtendHelper.initFullCountryDataList()
                    return
                }
                val configData = response.data?.config
                if (null == configData) {
                    callBack?.onFailure()
                    PhoneNumberCountryExtendHelper.initFullCountryDataList()
                    return
                }
                // commonConfig is assigned first, so initPhoneNumberSpecialTypeConfig below reads
                // the new data through the cache.
                commonConfig = configData
                // Each section present is handed to AppConfig as a string, and AppConfig is then
                // saved once.
                configData.appCommonConfig?.let { AppConfig.getInstance().setAppCommonConfig(it.toString()) }
                configData.appInviteConfig?.let { AppConfig.getInstance().setAppInviteConfig(it.toString()) }
                configData.voicemailConfig?.let { AppConfig.getInstance().setVoiceMailConfig(it.toString()) }
                configData.lotterySetting?.let { AppConfig.getInstance().setLotterySetting(it.toString()) }
                configData.lotterySettingConfig?.let { AppConfig.getInstance().setSettingConfig(it.toString()) }
                AppConfig.getInstance().save()
                // The guide-sub JSON is replaced only when the section is present. An absent
                // section leaves the earlier stored JSON in effect for getPMConfig.
                if (null != configData.guideSub) {
                    try {
                        guideSubJSON = JSONObject(Gson().toJson(configData.guideSub))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (null != configData.guideSubABTest) {
                    try {
                        guideSubABTestJSON = JSONObject(Gson().toJson(configData.guideSubABTest))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Amplitude uploads are allowed only when allowUploadEvent equals 1.
                AmplitudeTracker.canUploadEvent = configData.ampConfig.allowUploadEvent == 1
                localPushSub = configData.localPushSub
                accessCodeHint = configData.accessCodeHint.getAccessCodeHint()
                limitCountryCodes = configData.limitCountryCodes
                freeHighDesCodeList = configData.freeHighDesCodeList
                freeTrialGuidePaymentConfig = configData.freeTrialGuidePayment
                inAppFTGuide = configData.inAppFTGuide
                freeTextMinBalance = configData.freeTextMinBalance

                videoPreloadInAppTip = configData.videoPreloadInAppTip
                watchVideoNativeConfig = configData.watchVideoNativeConfig
                installRewardScanConfig = configData.installRewardScanConfig
                rateDialogShowConfig = configData.rateDialogShowConfig
                socialMediaNumberShowIcons = configData.socialMediaNumberShowIcons
                // Only a positive value overwrites the stored gradient. Otherwise the earlier
                // stored value, or -1, stays.
                if (configData.adjustConfig.consumptionGradientForAdjustNew>0) {
                    consumptionGradientForAdjust = configData.adjustConfig.consumptionGradientForAdjustNew
                }
                // Must run after commonConfig is assigned, because it rebuilds both maps from it.
                AppConfigClientHelper.initPhoneNumberSpecialTypeConfig()
                // The success callback runs before the country list is initialised.
                callBack?.onSuccess()
                PhoneNumberCountryExtendHelper.initFullCountryDataList()
            }
        })
    }
}
