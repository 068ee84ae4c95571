/*
 * Keeps a per-number cache of purchase and setting details for private phone numbers and runs the
 * number-change flow. The cache is a map keyed by phone number, loaded from SharedPreferences when
 * the object is first used. It is refilled from the getPrivateNumber endpoint and written back as
 * a set of JSON strings after each change. Number changes start in changeNumberFromJava, which
 * locks the target number and then runs changeNumber on the IO dispatcher. The lookup methods only
 * read the in-memory map, so they return defaults until a record for that number is present.
 */
package me.elrania.app.im.phonenumber.buy.model

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import java.util.Collections

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.MoreHelpAndAboutUsActivity
import me.elrania.app.im.activity.NumberPurchaseSuccessActivity
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity
import me.elrania.app.im.activity.PrivatePhoneChooseActivity
import me.elrania.app.im.activity.PrivatePhoneMgrActivity
import me.elrania.app.im.activity.PrivatePhoneSearchActivity
import me.elrania.app.im.activity.PrivatePhoneSettingActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd
import me.elrania.app.im.manager.CallingPlanManager
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.mvp.modules.ad.test.utils.GsonUtil
import me.elrania.app.im.mvp.modules.more.feedback.ui.FeedBackChoseIssueTypeActivity
import me.elrania.app.im.mvp.modules.more.feedback.ui.FeedBackIssuesAnswerActivity
import me.elrania.app.im.okhttpforpost.ApiManager
import me.elrania.app.im.phonenumber.nodisturb.eventbus.DoNotDisturbCustomTimeUpdateEvent
import me.elrania.app.im.phonenumber.nodisturb.model.DoNotDisturbSettingData
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDialog
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.BroadcastAction
import me.elrania.app.im.util.DialogUtil
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.ToastUtil
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason
import me.syvovik.im.core.edgehttp.DtRequestParams

import org.greenrobot.eventbus.EventBus

object PrivatePhoneNumberBuyMethodModel {

    private const val TAG = "OptimizePhoneNumber.PrivatePhoneNumberBuyMethodModel"
    /**
     * Name of the SharedPreferences file that holds the serialized cache set under
     * SP_KEY_PhoneNumberWithNewPayCacheData.
     */
    const val sharePFName: String = "me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel"

    const val PACKAGE_NUMBER_PLAN_ID = "FREE_NUMBER_ADDITION"

    private val sharePreference: SharedPreferences = SPUtils.getSharedPreferences(sharePFName)
    private const val SP_KEY_PhoneNumberWithNewPayCacheData = "PhoneNumberWithNewPayCacheData"

    /**
     * The map is keyed by phone number and synchronized for single calls. Multi-step updates such
     * as putAll followed by cacheIt also lock on the map, so that no other writer can change it
     * between the two steps.
     */
    private val numberWithNewPayCacheDataMap: MutableMap<String, PhoneNumberWithNewPayInfoCacheData> = Collections.synchronizedMap(mutableMapOf())


    /**
     * Set through setRegFailPlatformTemp and read by a later non-subscribe changeNumber. Null
     * selects type 1 and any other value selects type 2; the value is also sent back as
     * regFailPlatform.
     */
    private var regFailPlatformTemp: String ?=null

    init {
        // Runs once, when the object is first used. A missing key yields the empty default set,
        // which leaves the map empty.
        val cachedInfos: Set<String>? = sharePreference.getStringSet(SP_KEY_PhoneNumberWithNewPayCacheData, mutableSetOf())
        // clean up existing data before re-init.
        numberWithNewPayCacheDataMap.clear()
        cachedInfos?.forEach { i ->
            val cached = GsonUtil.parseJsonStrToBean(i, PhoneNumberWithNewPayInfoCacheData::class.java)
            // Each stored string is parsed back into a cache record and keyed by its own
            // phoneNumber, so a later record for the same number replaces an earlier one.
            numberWithNewPayCacheDataMap[cached.phoneNumber] = cached
        }
    }

    /**
     * Serializes every record in the given map into its own JSON string and stores the whole set
     * under one key. The entire previous set is replaced, not merged.
     */
    private fun cacheIt(numberWithNewPayStatusMap: Map<String, PhoneNumberWithNewPayInfoCacheData>) {
        val toCache: Set<String> = numberWithNewPayStatusMap.entries.map { eItem ->
            GsonUtil.parseBeanToStr(eItem.value)
        }.toSet()

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so callers are not blocked.
        sharePreference.edit().putStringSet(SP_KEY_PhoneNumberWithNewPayCacheData, toCache).apply()
    }

    /**
     *
     * @param originNumber 原来的旧号码
     * @param phoneNumberInfo 要更换的新号码信息
     *  @param context 调用这个函数的context，用来弹出结果要用
     */
    private suspend fun changeNumber(originNumber: String?, phoneNumberInfo: PrivatePhoneInfoCanApply, context: DTActivity, subscribeChangeNumber: Boolean) {
            // Request body shared by both endpoints; targetNumberProviderId is sent as the string
            // form of the provider id.
            val body = HashMap<String, String?>()
            body["originNumber"] = originNumber
            body["targetNumber"] = phoneNumberInfo.phoneNumber
            body["userId"] = DtAppInfo.getInstance().userID
            body["token"] = TpClient.getInstance().loginToken
            body["deviceId"] = TpClient.getInstance().deviceId
            body["targetNumberProviderId"] = phoneNumberInfo.providerId.toString()


            // Only the plain change request carries a type. For example, with regFailPlatformTemp
            // = null it sends "1", and with any non-null value it sends "2".
            if(!subscribeChangeNumber) {
                body["type"] = if(regFailPlatformTemp == null) "1" else "2"
            }

            try {

                // The subscribe path sends a fresh mutable copy of the body built from its
                // entries; the plain path sends the HashMap itself.
                val response = if(subscribeChangeNumber) {
                    ApiManager.getSuspendApi().changeNumberCaseSubscribe(body.map { it.key to it.value }.toMap().toMutableMap())

                }else{
                    ApiManager.getSuspendApi().changeNumber(body)
                }
                // On failure the subscribe path shows only a network error toast. The plain path
                // passes the server errCode and the old number to the change-number dialog.
                if (!response.isSuccess) {
                    context.runOnUiThread {
                        context.dismissWaitingDialog()
                        if(subscribeChangeNumber) {
                            ToastUtil.showMessage(context, R.string.network_error_title)
                        }else {
                            PrivatePhoneDialog.showChangePhoneDialog(context, response.errCode, originNumber)
                        }
                    }
                } else {

                    // Refreshes the cache from the server before the success screen opens, so that
                    // lookups for the new number can find its record.
                    loadDataFromServerAndCacheItRaw()

                    // The new number is passed both inside phoneNumberInfo and as the final
                    // argument; the third argument is null.
                    NumberPurchaseSuccessActivity.start(context, phoneNumberInfo, null, phoneNumberInfo.phoneNumber)

                    // 清理旧号码记录
                    clearOldNumberRecord(originNumber)

                    context.runOnUiThread {
                        context.dismissWaitingDialog()

                        if (!subscribeChangeNumber) {
                            // Only the plain change asks TpClient for the private number list
                            // again.
                            TpClient.getInstance().GetPrivateNumberList(DTGetPrivateNumberListCmd())
                        }

                        // Sent before the earlier pages are finished; both steps run on the UI
                        // thread, in this order.
                        DTApplication.getInstance().sendBroadcast(Intent(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY))
                        // 关闭更换号码前的页面
                        finishPrePrivatePhoneSearchActivity()
                    }

                    // The change-back report runs only for the plain path. Its type rule matches
                    // the request's, but here it is sent as an Int (1 or 2) rather than a String.
                    if (!subscribeChangeNumber) {
                        // 通知服务端，号码已更换
                        val params = HashMap<String, Any?>()
                        params["phoneNum"] = originNumber
                        params["changeTime"] = System.currentTimeMillis()
                        params["userId"] = DtAppInfo.getInstance().userID
                        params["token"] = TpClient.getInstance().loginToken
                        params["deviceId"] = TpClient.getInstance().deviceId
                        params["regFailPlatform"] = regFailPlatformTemp
                        params["type"] = if(regFailPlatformTemp == null) 1 else 2

                        // runCatching discards any error from the report, so a failed report
                        // cannot reach the catch below and show a second error after the success
                        // screen.
                        runCatching { ApiManager.getSuspendApi().changeNumberBack(params) }


                    }



                }
            } catch (e: Exception) {
                // Any exception in the steps above ends here; the waiting dialog is dismissed, an
                // error is shown, and the unlock below still runs.
                TZLog.e(TAG, "changeNumber exception: ${e.message}")
                context.runOnUiThread {
                    context.dismissWaitingDialog()
                    ToastUtil.showMessage(context, R.string.network_error_title)
                }
            }

        // Runs after either outcome of the change, including the exception path, to release the
        // lock that changeNumberFromJava took on the new number.
        try {
            // 解除新号码的锁定
            PrivatePhoneNumberManager.getInstance().newSimpleUnLockNumber(
                phoneNumberInfo.phoneNumber,
                phoneNumberInfo.countryCode.toString(),
                phoneNumberInfo.providerId.toString())

        }catch(e:Exception){

        }

    }



    /**
     * Takes no action on null or empty input; the completion callback given to the delete call is
     * empty.
     */
    private fun clearOldNumberRecord(originNumber: String?) {

        if(!originNumber.isNullOrEmpty()){
            PrivatePhoneNumberManager.getInstance().deletePrivateNumberRestCall(originNumber) {
            }
        }
    }

    /**
     * 更换号码后，需要把更换号码前的页面都关闭
     */
    private fun finishPrePrivatePhoneSearchActivity() {
        // Finishes every open activity that matches one of the eight listed types; the checks are
        // independent, and activities of any other type stay open.
        val activityList = DTActivity.getActivityList()
        for (activity in activityList) {
            if (activity is PrivatePhoneSearchActivity) {
                activity.finish()
            }
            if (activity is PrivatePhoneChooseActivity) {
                activity.finish()
            }
            if (activity is PrivatePhoneSettingActivity) {
                activity.finish()
            }
            if (activity is PrivatePhoneAreaCodeSearchActivity) {
                activity.finish()
            }
            if (activity is PrivatePhoneMgrActivity) {
                activity.finish()
            }
            if (activity is FeedBackChoseIssueTypeActivity) {
                activity.finish()
            }
            if (activity is FeedBackIssuesAnswerActivity) {
                activity.finish()
            }
            if (activity is MoreHelpAndAboutUsActivity) {
                activity.finish()
            }
        }
    }


    /**
     * Fetches this user's numbers from the edge endpoint, merges them into the cache and persists
     * the result. The coroutine suspends until the callback fires; a failed request resumes with
     * null and leaves the cache unchanged.
     */
    private suspend fun loadDataFromServerAndCacheItRaw() {

        val params = DtRequestParams()
        params.add("clientVersion", DtUtil.getAppVersionName())

        // The continuation is typed Any? and its result is cast back to the response type
        // afterwards; both callbacks resume it at most once.
        val responseInfo: PhoneNumberWithNewPayInfoData? = suspendCancellableCoroutine<Any?> { eCont ->
                DtHttpUtil.edgeRequest("/pstn/share/getPrivateNumber", params, object : DtRequestCallBack<PhoneNumberWithNewPayInfoData>() {
                override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
                    TZLog.i("EdgeHttp.DtHttpUtil", "DtHttp Request Failed ${requestFailedReason.reason}")
                    eCont.resume(null)
                }

                override fun onRequestSuccessful(response: PhoneNumberWithNewPayInfoData) {
                    eCont.resume(response)
                }
                })
        } as PhoneNumberWithNewPayInfoData?

        TZLog.i(TAG, "PhoneNumberWithNewPayInfoData from server is $responseInfo")

        // A null response skips the merge, but the event at the end is still posted.
        if (responseInfo != null) {
            val newNumberWithNewPayStatusMap: MutableMap<String, PhoneNumberWithNewPayInfoCacheData> = mutableMapOf()
            responseInfo.numberExList.forEach { item: PhoneNumberWithNewPayInfoData.NumberEx ->
                val kk = PhoneNumberWithNewPayInfoCacheData(
                    phoneNumber = item.phoneNumber,
                    newPaySwitchStatus = item.newPaySwitchStatus,
                    validPeriodDays = item.validPeriodDays,
                    isNewFreeNumber = item.isNewFreeNumber,
                    planId = item.planId,
                    notDisturbSettings = item.notDisturbSettings,
                    specialType = item.specialType,
                    changeType =  item.changeType
                )
                newNumberWithNewPayStatusMap[item.phoneNumber] = kk
            }

            // numberList is processed after numberExList. If the same phone number appears in both
            // lists, the numberList entry overwrites the earlier one in the new map.
            responseInfo.numberList.forEach { item: PhoneNumberWithNewPayInfoData.Number ->
                val kk = PhoneNumberWithNewPayInfoCacheData(
                    phoneNumber = item.phoneNumber,
                    newPaySwitchStatus = item.newPaySwitchStatus,
                    validPeriodDays = item.validPeriodDays,
                    isNewFreeNumber = item.isNewFreeNumber,
                    planId = item.planId,
                    notDisturbSettings = item.notDisturbSettings,
                    specialType = item.specialType,
                    changeType = item.changeType
                )
                newNumberWithNewPayStatusMap[item.phoneNumber] = kk
            }

            // putAll only adds or replaces records. A number that is cached but absent from this
            // response keeps its old record, and an empty response leaves both the map and the
            // stored set untouched.
            if (newNumberWithNewPayStatusMap.isNotEmpty()) {
                // id is phone number
                synchronized(numberWithNewPayCacheDataMap) {
                    numberWithNewPayCacheDataMap.putAll(newNumberWithNewPayStatusMap)
                    cacheIt(numberWithNewPayCacheDataMap)
                }
            }

        }
        // Posted after every fetch, whether it succeeded or failed, so subscribers re-read the
        // do-not-disturb settings.
        EventBus.getDefault().post(DoNotDisturbCustomTimeUpdateEvent())
    }

    /** 改号时获取当前的改号次数 */
    suspend fun changeNumberChance(context: Context?, phoneNumber: String?, isSupport: Boolean) = try {
        val body = HashMap<String, String?>()
        body["phoneNum"] = phoneNumber
        body["userId"] = DtAppInfo.getInstance().userID
        body["token"] = TpClient.getInstance().loginToken
        body["deviceId"] = TpClient.getInstance().deviceId
        val response = ApiManager.getSuspendApi().changeNumberChance(body,isSupport)
        // A null data field or a missing or non-numeric "chance" falls through to errCode.
        when (val chance = ((response.data as Map<*, *>?)?.get("chance"))) {
            is Number -> chance.toInt()
            else -> response.errCode
        }
    } catch (e: Exception) {
        -1
    }

    /**
     * The callback is invoked on an IO dispatcher thread, not the main thread, so callers must
     * switch threads before touching views.
     */
    fun changeNumberChanceFromJava(context: Context, phoneNumber: String,isSupport: Boolean, callback: (Int) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) { callback(changeNumberChance(context, phoneNumber,isSupport)) }
    }

    /**
     * Shows the waiting dialog, then asks the server to lock the target number. The change runs
     * only if the lock succeeds. changeNumber later dismisses the dialog and releases the lock.
     */
    fun changeNumberFromJava(context: DTActivity, phoneNumberInfo: PrivatePhoneInfoCanApply, originNumber: String?, subscribeChangeNumber: Boolean) {
        context.showWaitingDialog(R.string.wait)
        // 换号的时候需要服务器接口检验新号码可用才调接口。
        PrivatePhoneNumberManager.getInstance().newLockNumber(
            phoneNumberInfo.phoneNumber,
            phoneNumberInfo.countryCode.toString(),
            phoneNumberInfo.providerId.toString(), object : PrivatePhoneNumberManager.OnLockNumberListener {
                // A failed lock ends the flow here: no change request is made and no unlock is
                // attempted.
                override fun onLockFail() {
                    context.dismissWaitingDialog()
                    DialogUtil.showUnavailablePhoneNumberDialog(context, phoneNumberInfo.phoneNumber)
                    TZLog.e("ShareCallPlan.Manager", "changeNumber, lockAndBindPhoneNumber, onLockFail")
                }

                override fun onLockSuccess() {
                        // The network change runs in the background; its UI steps come back
                        // through runOnUiThread on the given activity.
                        GlobalScope.launch(Dispatchers.IO) {
                            changeNumber(originNumber, phoneNumberInfo, context,subscribeChangeNumber) }

                }
            })
    }

    /**
     * Returns the cached changeType, or 0 when the number has no record.
     */
    fun getChangeableStatus(phoneNumber: String): Int {
        val item: PhoneNumberWithNewPayInfoCacheData? = numberWithNewPayCacheDataMap[phoneNumber]
        var changeType =0
        if(item!=null){
            changeType = item!!.changeType
        }
        return changeType
    }

    /**
     * Returns null for a null or empty number, for a number with no record, or for a record whose
     * notDisturbSettings is null.
     */
    fun getNotDisturbSetting( phoneNumber: String?): DoNotDisturbSettingData? {
        var notDisturbSettingData: DoNotDisturbSettingData? = null
        if (phoneNumber.isNullOrEmpty().not()){
            val item = numberWithNewPayCacheDataMap[phoneNumber!!]
            item?.let {
                notDisturbSettingData=it.notDisturbSettings
            }
            return notDisturbSettingData
        }else{
            return null
        }
    }

    /**
     * Returns the cached specialType, or 0 when there is no record; compare the result with
     * SocialMediaNumbersType.
     */
    fun getSpecialType(phoneNumber: String): Int {
        val item: PhoneNumberWithNewPayInfoCacheData? = numberWithNewPayCacheDataMap[phoneNumber]
        var specialType = 0
        if(item!=null){
            specialType = item.specialType
        }
        return specialType
    }

    /**
     * Returns 0 for a null or empty number or a missing record; otherwise the cached
     * validPeriodDays.
     */
    fun getValidPeriodDays( phoneNumber: String?): Int {
        if (phoneNumber.isNullOrEmpty().not()){
            val item = numberWithNewPayCacheDataMap[phoneNumber!!]
            item?.let {
                return it.validPeriodDays
            } ?: return 0

        }else {
            return 0
        }

    }

    /**
     * True if the primary private number is a package number from the private list, or if a share
     * call plan exists. A null primary private phone counts as false for the first check.
     */
    fun hasPrimaryPackageNumberOrShareCallPlan(): Boolean {
        val isPrimaryPackageNumber: Boolean = PrivatePhoneNumberManager.getInstance().primaryPrivatePhone?.let {
            isPackageNumberFromPrivatePhoneList(it.phoneNumber)
        } ?:  false
        val hasShareCallPlan: Boolean = CallingPlanManager.getInstance().hasShareCallPlan()
        TZLog.d(TAG, "isCurrentPackageNumberExist isPrimaryPackageNumber=$isPrimaryPackageNumber, hasShareCallPlan=$hasShareCallPlan")
        return isPrimaryPackageNumber || hasShareCallPlan
    }

    /**
     * True only when a cached record exists and its newPaySwitchStatus is exactly 1; a missing
     * record counts as false.
     */
    fun isBoughtWithNewMethod(phoneNumber: String): Boolean {
        val isPackageNumberBoughtWithNewMethod: Boolean = numberWithNewPayCacheDataMap[phoneNumber]?.let {
            it.newPaySwitchStatus == 1
        } ?: false
        return isPackageNumberBoughtWithNewMethod
    }


    /**
     * 有缓存记录，并且是 isNewFreeNumber = 1，则返回true。
     */
    fun isNewFreeNumber( phoneNumber: String?): Boolean {

        if (phoneNumber.isNullOrEmpty().not()){
            val item: PhoneNumberWithNewPayInfoCacheData? = numberWithNewPayCacheDataMap[phoneNumber!!]
            item?.let {
                return it.isNewFreeNumber == 1
            } ?: return false

        }else {
            return false
        }
    }



    /**
     * isNewFreeNumber 为 1，并且 payType 为 3 或 1
     */
    fun isNewFreeNumberStrict(item: PrivatePhoneItemOfMine?): Boolean {
        if (item == null) {
            return false
        }

        return isNewFreeNumber(item.phoneNumber) && (item.payType == 3 || item.payType == 1)
    }

    /**
     * 是包月的付费号码还是套餐里的号码
     */
    fun isPackageNumber( phoneNumber: String?): Boolean {
        if (phoneNumber.isNullOrEmpty()){
            return false
        }
        PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(phoneNumber!!)?.let {
            return CallingPlanManager.getInstance().getBoughtPlan(phoneNumber) != null
        }
        val mainWholePhoneNum = DtAppInfo.getInstance().mainWholePhoneNum
        val secondWholePhoneNum = DtAppInfo.getInstance().secondWholePhoneNum
        return if (phoneNumber == mainWholePhoneNum || phoneNumber == secondWholePhoneNum ) {
            CallingPlanManager.getInstance().hasShareCallPlan()
        }else{
            false
        }
    }

    /**
     * 号码在私有号码列表中，并且已购买了套餐
     */
    fun isPackageNumberFromPrivatePhoneList( phoneNumber: String?): Boolean {
        if (phoneNumber.isNullOrEmpty().not()) {
            PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(phoneNumber)?.let {
                return CallingPlanManager.getInstance().getBoughtPlan(phoneNumber) != null
            }
            return false
        }
        return false
    }

    /**
     * Fire-and-forget wrapper: it returns at once, and the cache is updated later on an IO thread.
     */
    fun loadDataFromServerAndCacheIt() {
        GlobalScope.launch(Dispatchers.IO) {
            loadDataFromServerAndCacheItRaw() }
    }

    fun setRegFailPlatformTemp(regFailPlatformTemp: String?) {
        PrivatePhoneNumberBuyMethodModel.regFailPlatformTemp = regFailPlatformTemp
    }

    /**
     * Flips newPaySwitchStatus to 1 or 0 on an existing record only; an unknown number adds
     * nothing. The whole map is persisted in either case.
     */
    fun updatePhoneNumberBuyMethodData(phoneNumber: String, isInNewPayState: Boolean) {
        synchronized(numberWithNewPayCacheDataMap) {
            // Records are replaced with a copy instead of being changed in place, and the lock
            // keeps the read-copy-write and the save in step.
            numberWithNewPayCacheDataMap[phoneNumber]?.copy(
                newPaySwitchStatus = if (isInNewPayState) 1 else 0
            )?.also {
                numberWithNewPayCacheDataMap[phoneNumber] = it
            }

            cacheIt(numberWithNewPayCacheDataMap)
        }
    }

    /**
     * The specialType value that marks a social media number; isSocialMediaNumbers compares
     * against it.
     */
    const val SocialMediaNumbersType = 1 // 特殊类型
    fun isSocialMediaNumbers(specialType: Int): Boolean {
        return specialType == SocialMediaNumbersType
    }

}
