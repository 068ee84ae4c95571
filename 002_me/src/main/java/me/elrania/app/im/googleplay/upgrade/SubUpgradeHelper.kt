/*
 * Keeps two lists cached in memory and in shared preferences: the user's subscription numbers, and
 * the upgrade products for each subscription. Every list is saved as a set of JSON strings and
 * read back when the object first loads. The "needed" checks and getSubUpgradeProductData read
 * only the in-memory lists. Until the restore or a successful fetch fills them, they return false
 * or null. The dialog helpers look up the product data, show a dialog, and report the result
 * through the caller's callback. Most also fetch the number list again after a delivered upgrade.
 */
package me.elrania.app.im.googleplay.upgrade

import com.google.gson.Gson
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.call.FreeCallPolicyManager
import me.elrania.app.im.googleplay.upgrade.ftplan.FTPlanSubUpgradeDialog
import me.elrania.app.im.manager.BlockInboundSMSManager
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.mvp.modules.ad.test.utils.GsonUtil
import me.elrania.app.im.okhttpforpost.ApiManager
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.okhttpforpost.response.SubNumberResponse
import me.elrania.app.im.okhttpforpost.response.SubUpgradeProductResponse
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.SPUtils
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.syvovik.app.im.log.TZLog

object SubUpgradeHelper {

    const val TAG = "SubUpgradeHelper"

    private const val SP_FILE_NAME = "googleplay.upgrade.SubUpgradeHelper"

    private const val KEY_subNumberListJSONStr = "subNumberListJSONStr"
    private const val KEY_subUpgradeListJSONStr = "subUpgradeListJSONStr"

    private val sp =
        SPUtils.getSharedPreferences(SP_FILE_NAME)

    /**
     * Looked up by phoneNum with firstOrNull, so if two entries share a number, the first one in
     * list order wins.
     */
    private val subNumberList = mutableListOf<SubNumberResponse>()

    /**
     * Each entry links one lowProduct id to the highProduct ids it can be upgraded to.
     */
    private val subUpgradeList = mutableListOf<SubUpgradeProductResponse>()

    /**
     * 判断是否需要进行FT套餐号码 低消不足的月费订阅升级
     */
    fun ftPlanLowBalanceSubUpgradeNeeded(fromPhoneNumber: String, toPhoneNumber: String): Boolean {
        TZLog.d(
            TAG,
            "SubUpgrade, ftPlanLowBalanceSubUpgradeNeeded fromPhoneNumber=${fromPhoneNumber}, toPhoneNumber=${toPhoneNumber}"
        )
        // Both checks must pass, and && short-circuits: the policy manager is never asked about
        // toPhoneNumber when the source number does not qualify.
        return ftPlanSubUpgradeNeeded(fromPhoneNumber)
                && FreeCallPolicyManager.getInstance()
            .checkUSOrCANumberWithLowDestCode(toPhoneNumber)
    }

    /**
     * 判断是否需要进行FT套餐号码的月费订阅升级
     */
    fun ftPlanSubUpgradeNeeded(phoneNumber: String): Boolean {
        val subNumber = subNumberList.firstOrNull {
            it.phoneNum == phoneNumber
        } ?: return false
        // Only freeTrail == 1 counts. Any other value returns false even when an upgrade product
        // exists.
        return subNumber.freeTrail == 1
                && getSubUpgradeProductData(phoneNumber) != null
    }

    /**
     * 获取月付订阅列表
     */
    fun getSubListRequest() {
        val pros = HashMap<String, String>().apply {
            put("userId", DtAppInfo.getInstance().userID)
            put("deviceId", TpClient.getInstance().deviceId)
        }
        ApiManager.getApi().getSubNumberList(pros, object : GsonResponseHandler<OkHttpBaseResponse<List<SubNumberResponse>>>() {
            override fun onSuccess(statusCode: Int, response: OkHttpBaseResponse<List<SubNumberResponse>>?) {
                // The fetched list replaces the cache rather than merging into it. If the response
                // has null data, the list ends up empty, and that empty set is then saved over the
                // stored copy.
                subNumberList.clear()
                response?.data?.let { subNumberList.addAll(it) }
                // The list is stored as a set, so identical JSON strings collapse into one. The
                // order restored in init is not guaranteed to match the order fetched.
                sp.edit().putStringSet(
                    KEY_subNumberListJSONStr,
                    subNumberList.map { Gson().toJson(it) }.toSet()
                ).apply()
            }

            // On failure, both the cached list and the stored list stay exactly as they were.
            override fun onFailure(statusCode: Int, errorMsg: String?) {
                TZLog.e(TAG, "SubUpgrade, getSubListRequest failed statusCode=$statusCode, errorMsg=$errorMsg")
            }
        })
    }

    /**
     * 获取月付号码升级商品列表
     */
    fun getSubUpgradeListRequest() {
        val pros = HashMap<String, String>().apply {
            put("userId", DtAppInfo.getInstance().userID)
            put("deviceId", TpClient.getInstance().deviceId)
        }
        ApiManager.getApi().getSubUpgradeProductList(
            pros,
            object : GsonResponseHandler<OkHttpBaseResponse<List<SubUpgradeProductResponse>?>>() {
                override fun onSuccess(statusCode: Int, response: OkHttpBaseResponse<List<SubUpgradeProductResponse>?>?) {
                    // Works the same way as the number list: the cache is replaced, and null data
                    // clears both memory and storage.
                    subUpgradeList.clear()
                    response?.data?.let { subUpgradeList.addAll(it) }
                    sp.edit().putStringSet(
                        KEY_subUpgradeListJSONStr,
                        subUpgradeList.map { Gson().toJson(it) }.toSet()
                    ).apply()
                }

                override fun onFailure(statusCode: Int, errorMsg: String?) {
                    TZLog.e(TAG, "SubUpgrade, getSubUpgradeListRequest failed statusCode=$statusCode, errorMsg=$errorMsg")
                }
            }
        )
    }

    /**
     * UI界面需要展示的升级信息
     */
    fun getSubUpgradeProductData(phoneNumber: String): SubUpgradeProductForUI? {
        // Two lookups chain together: phone number to its productId, then productId to the upgrade
        // entry with that lowProduct. For example, if number X has productId "A" and an entry maps
        // "A" to ["B", "C"], the result holds two SubProducts. Their prices and descriptions start
        // empty.
        val subNumberResponse = subNumberList.firstOrNull {
            it.phoneNum == phoneNumber
        } ?: return null
        val upgradeProductResponse = subUpgradeList.firstOrNull {
            it.lowProduct == subNumberResponse.productId
        } ?: return null
        return SubUpgradeProductForUI(
            lowProduct = upgradeProductResponse.lowProduct,
            highProductList = upgradeProductResponse.highProduct.map {
                SubUpgradeProductForUI.SubProduct(productId = it)
            }
        )
    }

    /**
     * The caller supplies upgradeData already resolved, so nothing is looked up here. The listener
     * gets (success, errorCode, errorMessage). Both error values are null on success.
     */
    fun showDialog(
        activity: DTActivity, phoneNumber: String, upgradeData: SubUpgradeProductForUI,
        refreshSMS: Boolean,
        listener: ((Boolean, Int?, String?) -> Unit)?
    ) {
        SubUpgradeCaseSubscribeChangeNumberDialog.newInstance(activity,
            phoneNumber,
            upgradeData,
            object : SubUpgradeDialog.OnSubUpgradeListener {
            override fun onUpgradeDeliverSuccess() {
                listener?.invoke(true, null, null)
                // This refetch runs asynchronously, so checks made straight after the callback may
                // still see the number's pre-upgrade data.
                getSubListRequest()
                if (refreshSMS) {
                    BlockInboundSMSManager.getInstance().handleSubUpgradePhoneNumber()
                }
            }

            override fun onUpgradeFail(errorCode: Int, errorMessage: String) {
                listener?.invoke(false, errorCode, errorMessage)
            }
        }).show()
    }

    /**
     * 弹出 升级对话框
     */
    fun showFTPlanSubUpgradeDialog(
        activity: DTActivity,
        phoneNumber: String,
        sceneType: FTPlanSubUpgradeDialog.SceneType,
        listener: ((Boolean) -> Unit)?,
    ) {
        // If no upgrade data is found, the listener gets false at once and no dialog is shown.
        val upgradeData = getSubUpgradeProductData(phoneNumber) ?: run {
            TZLog.e(TAG, "SubUpgrade, ftPlan upgradeData is null")
            listener?.invoke(false)
            return
        }
        FTPlanSubUpgradeDialog.newFTPlanInstance(
            activity,
            phoneNumber,
            upgradeData,
            sceneType,
            object : FTPlanSubUpgradeDialog.OnFTPLanSubUpgradeListener {
                // Unlike the other two dialog helpers, this success path does not refetch the
                // number list or call the SMS manager.
                override fun onUpgradeDeliverSuccess() {
                    listener?.invoke(true)
                }

                override fun onUpgradeFail() {
                    listener?.invoke(false)
                }
            }).show()
    }

    /**
     * 弹出 升级对话框
     */
    fun showSubUpgradeDialog(
        activity: DTActivity, phoneNumber: String,
        listener: ((Boolean) -> Unit)?
    ) {
        // Same as the four-argument overload, with refreshSMS always true.
        showSubUpgradeDialog(activity, phoneNumber, true, listener)
    }

    /**
     * 判断是否需要进行月付号码升级
     */
    fun subUpgradeNeeded(phoneNumber: String): Boolean {
        val subNumber = subNumberList.firstOrNull {
            it.phoneNum == phoneNumber
        } ?: return false
        // && binds tighter than ||. So a number qualifies if freeTrail is 1, or if freeTrail is 0
        // and it is a new US free number, and in both cases upgrade data must exist. For example,
        // freeTrail 0 on a number that is not a new free number gives false.
        return (subNumber.freeTrail == 1
                || subNumber.freeTrail == 0 && AdBuyPhoneNumberManager.getInstance()
            .isUSNewFreeNumber(phoneNumber))
                && getSubUpgradeProductData(phoneNumber) != null
    }

    fun showSubUpgradeDialog(
        activity: DTActivity, phoneNumber: String, refreshSMS: Boolean,
        listener: ((Boolean) -> Unit)?
    ) {
        val upgradeData = getSubUpgradeProductData(phoneNumber) ?: run {
            TZLog.e(TAG, "SubUpgrade, upgradeData is null")
            listener?.invoke(false)
            return
        }
        SubUpgradeDialog.newInstance(activity, phoneNumber, upgradeData, object : SubUpgradeDialog.OnSubUpgradeListener {
            override fun onUpgradeDeliverSuccess() {
                listener?.invoke(true)
                getSubListRequest()
                if (refreshSMS) {
                    BlockInboundSMSManager.getInstance().handleSubUpgradePhoneNumber()
                }
            }

            override fun onUpgradeFail(errorCode: Int, errorMessage: String) {
                // The error code and message are dropped here; the caller only learns false.
                listener?.invoke(false)
            }
        }).show()
    }

    /**
     * Kotlin runs object initializers in the order they are written. That puts sp and both lists
     * in place before this block adds to them.
     */
    init {
        // One try covers both restores. If a stored entry fails to parse, loading stops at that
        // point: the lists keep what was already added, and the upgrade list is skipped entirely
        // if the failure happens in the number list.
        try {
            sp.getStringSet(KEY_subNumberListJSONStr, mutableSetOf())?.forEach {
                subNumberList.add(GsonUtil.parseJsonStrToBean(it, SubNumberResponse::class.java))
            }
            sp.getStringSet(KEY_subUpgradeListJSONStr, mutableSetOf())?.forEach {
                subUpgradeList.add(GsonUtil.parseJsonStrToBean(it, SubUpgradeProductResponse::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
