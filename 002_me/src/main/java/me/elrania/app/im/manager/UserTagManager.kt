/*
 * Holds app-wide flags that control the splash, message-page and discover-page ads and wake-up
 * pushes. Each flag is true unless its type code appears in a config list. getUserTagConfiguration
 * asks the server for that list asynchronously and passes the reply to a callback object.
 * setConfigs applies a response list and saves its type codes as JSON in shared preferences.
 * getCachedConfigs reads that JSON back, so the flags can be restored without a network reply.
 */
package me.elrania.app.im.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import me.elrania.app.im.datatype.UserTagResponse
import me.elrania.app.im.http.host
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.SPUtils
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestParams
import me.syvovik.im.core.edgehttp.RequestMethod

object UserTagManager {

    private const val TAG = "UserTagManager"

    private const val KEY_CONFIG = "user_tag_config"

    private const val VALUE_SPLASH_AD = 1

    private const val VALUE_MESSAGE_AD = 2

    private const val VALUE_DISCOVER_AD = 3

    private const val VALUE_LOCAL_PUSH_CHECKIN = 5

    private const val VALUE_WAKE_UP_PUSH = 6

    var showSplashAd = true
        private set

    var showMessagePageAd = true
        private set

    private var showDiscoverPageAd = true

    var showWakeupPush = true
        private set

    private const val API_PATH_USER_TAG_CONFIGURATION = "/contact/configList" //用户标签配置更新

    /**
     * Sends a GET with the country code, the app version and an empty contactType, sending null
     * values as empty strings. It returns at once, and the callback handles the reply.
     */
    fun getUserTagConfiguration() {
        val iso = DtAppInfo.getInstance().isoCountryCodeFromServer
        val appVer = DtUtil.getAppVersionName()
        val params: DtRequestParams = DtRequestParams()
        with(params) {
            add("isoCC", iso ?: "")
            add("appVer", appVer ?: "")
            add("contactType", "")
            DtHttpUtil.Builder()
                .server(host)
                .path(API_PATH_USER_TAG_CONFIGURATION)
                .requestParams(this)
                .requestMethod(RequestMethod.Get)
                .callBack(UserTagConfigurationCallBack())
                .build().executeAsync()
        }
    }

    /**
     * If no list can be read, because the stored value is missing or a parse exception is
     * swallowed, list stays null and every flag keeps its current value.
     */
    fun getCachedConfigs(){
        val localConfigs = SPUtils.getString(KEY_CONFIG, "")
        var list: List<Int>? = null
        try {
            list =
                Gson().fromJson(localConfigs, object : TypeToken<ArrayList<Int>>() {}.type)
        }catch (e:Exception){

        }
        TZLog.d(TAG, "localConfigs = $localConfigs, list = $list")
        if (list != null){
            // A type code switches its flag off. For example, a stored "[1,6]" gives showSplashAd
            // false, showMessagePageAd true, showDiscoverPageAd true and showWakeupPush false.
            showSplashAd = isTypeAbsent(list, VALUE_SPLASH_AD)
            showMessagePageAd = isTypeAbsent(list, VALUE_MESSAGE_AD)
            showDiscoverPageAd = isTypeAbsent(list, VALUE_DISCOVER_AD)
            showWakeupPush = isTypeAbsent(list, VALUE_WAKE_UP_PUSH)
        }

        TZLog.d(
            TAG,
            "showSplashAd = $showSplashAd, showMessagePageAd = $showMessagePageAd, showDiscoverPageAd = $showDiscoverPageAd, showLocalPush = $showWakeupPush"
        )
    }

    private fun isTypeAbsent(typeList: List<Int>, type: Int): Boolean {
        return !typeList.contains(type)
    }

    /**
     * Returns true when no entry has this contactType, so duplicate entries for a code have no
     * extra effect.
     */
    private fun canShowType(responseConfigs: List<UserTagResponse>, type: Int): Boolean {
        return responseConfigs.find { it.contactType == type } == null
    }

    /**
     * Stores every contactType in response order, keeping duplicates and codes that map to no
     * flag, under the same key that getCachedConfigs reads.
     */
    private fun saveConfigs(configs: List<UserTagResponse>){
        val list = mutableListOf<Int>()
        configs.forEach {
            list.add(it.contactType)
        }
        if (list.isNotEmpty()){
            SPUtils.put("user_tag_config", Gson().toJson(list))
        }else{
            SPUtils.put("user_tag_config", "")
        }
    }

    /**
     * A null list leaves the flags and the saved value unchanged. A non-null list overwrites all
     * four flags before saving, so an empty list turns them all on.
     */
    fun setConfigs(configs: List<UserTagResponse>?) {
        configs?.let {
            showSplashAd = canShowType(it, VALUE_SPLASH_AD)
            showMessagePageAd = canShowType(it, VALUE_MESSAGE_AD)
            showDiscoverPageAd = canShowType(it, VALUE_DISCOVER_AD)
            showWakeupPush = canShowType(it, VALUE_WAKE_UP_PUSH)
            saveConfigs(it)
        }

        TZLog.d(
            TAG,
            "showSplashAd = $showSplashAd, showMessagePageAd = $showMessagePageAd, showDiscoverPageAd = $showDiscoverPageAd, showWakeupPush = $showWakeupPush"
        )
    }
}
