/*
 * Runs the share-call-plan number binding. lockAndBindPhoneNumber shows a waiting dialog and asks
 * PrivatePhoneNumberManager to lock the number; bindPhoneNumber posts the bind request and reports
 * through BindPhoneNumberListener. Every bind outcome then calls getUnbindProductInfo, which
 * refreshes the shared unBindProductList that hasUnbindPhoneNumber reads. needShowFreeFlag
 * decides, from country codes, existing numbers and a stored flag, whether a free number may be
 * offered.
 */
package me.elrania.app.im.phonenumber.sharecallplan.helper

import java.util.HashMap

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.okhttpforpost.ApiManager
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumber.sharecallplan.model.UnBindProduct
import me.elrania.app.im.phonenumber.sharecallplan.model.UnbindProductInfo
import me.elrania.app.im.phonenumber.sharecallplan.util.ShareCallPlanTracker
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.DTSystemContext
import me.elrania.app.im.util.SharedPreferencesUtil
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.log.TZLog

object PackagePurchaseForShareCallPlanManager {

    const val TAG = "ShareCallPlan.Manager"

    const val ERROR_BIND_PHONE_TYPE_NOT_MATCH = 11001  //权益类型不可绑定号码的地区

    const val ERROR_BIND_PHONE_GOOD_LEVEL_NOT_MATCH = 11002  //权益对应等级不可绑定号码的地区

    /**
     * This list starts empty and is replaced only by a successful query that carries data, so a
     * failed query keeps the previous contents.
     */
    private val unBindProductList = mutableListOf<UnBindProduct>()

    fun bindPhoneNumber(
        item: PrivatePhoneInfoCanApply,
        bindPhoneNumberListener: BindPhoneNumberListener
    ) {
        // Values are typed Any because the map mixes strings and numbers; bindType is always sent
        // as -1 here.
        val map: MutableMap<String, Any> = HashMap()
        val phoneNumber = item.phoneNumber
        ShareCallPlanTracker.tryBindNumber(phoneNumber)
        map["userId"] = DtAppInfo.getInstance().userID
        map["phoneNumber"] = phoneNumber
        map["countryCode"] = item.countryCode
        map["providerId"] = item.providerId
        map["areaCode"] = item.areaCode
        map["bindType"] = -1
        map["sourceType"] = item.phoneType
        map["packageServiceId"] = item.packageServiceId
        TZLog.i(
            TAG,
            "bindPhoneNumber, bindPhoneNumber begin requestParams=$map"
        )
        ApiManager.getApi().bindPhoneNumber(
            map,
            object : GsonResponseHandler<OkHttpBaseResponse<Any?>?>() {
                // The listener receives -1 rather than statusCode, so LockSuccessBindListener
                // shows the expired dialog, while the tracker still records the real status code.
                override fun onFailure(statusCode: Int, errorContent: String?) {
                    val error = String.format(
                        "errorCode= %s , errorMsg = %s",
                        statusCode,
                        errorContent
                    )
                    TZLog.e(
                        TAG,
                        "bindPhoneNumber, onFailure: $error"
                    )
                    ShareCallPlanTracker.failBindNumber(statusCode.toString())
                    bindPhoneNumberListener.onBindPhoneNumberFail(-1)
                    // The unbound list is refreshed after every outcome, because a bind attempt
                    // can change which products are still unbound.
                    getUnbindProductInfo()
                }

                override fun onSuccess(
                    statusCode: Int,
                    response: OkHttpBaseResponse<Any?>?
                ) {
                    TZLog.i(
                        TAG,
                        "bindPhoneNumber, bindPhoneNumber onSuccess response=$response"
                    )
                    // There are three cases: success; a failed response passes its errCode through
                    // (11001 leads to the type-mismatch toast); and a null response is reported as
                    // -1.
                    if (response != null && response.isSuccess) {
                        ShareCallPlanTracker.finishBindNumber(phoneNumber)
                        // The number list and balance reloads are requested before the listener is
                        // told, so the success screen can reflect the new number.
                        TpClient.getInstance().GetPrivateNumberList(DTGetPrivateNumberListCmd())
                        TpClient.getInstance().getMyBalance()
                        bindPhoneNumberListener.onBindPhoneNumberSuccess()
                    } else if (response != null) {
                        ShareCallPlanTracker.failBindNumber(response.errCode.toString())
                        bindPhoneNumberListener.onBindPhoneNumberFail(response.errCode)
                    } else {
                        ShareCallPlanTracker.failBindNumber("-1")
                        bindPhoneNumberListener.onBindPhoneNumberFail(-1)
                    }
                    getUnbindProductInfo()
                }
            })
    }

    fun finishCountryListPage() {
        // Every CountryListOfPhoneNumberActivity in the activity list is finished; a null list
        // makes this a no-op.
        if (DTActivity.getActivityList() != null) {
            for (activity in DTActivity.getActivityList()!!) {
                if (activity is CountryListOfPhoneNumberActivity) {
                    activity.finish()
                }
            }
        }
    }

    fun needShowFreeFlag(): Boolean {
        val listData =
            PrivatePhoneNumberManager.getInstance().listData
        // Despite being a query, this has a side effect: a user who already owns numbers has the
        // free US chance marked used.
        if (!listData.isNullOrEmpty() && !AdBuyPhoneNumberSPUtil.isFreeChanceForUSUsed()) {
            AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
        }
        // toInt() throws NumberFormatException if the stored country code is not numeric.
        val countryCode = DTSystemContext.getCountryCode().toInt()
        val ipCC = DtAppInfo.getInstance().countryCodeFromServer
        val canFree =
            if (countryCode == 1 && (ipCC == 0 || ipCC == 1)) {
                TZLog.i(TAG, "canFree is true")
                listData.isNullOrEmpty() && SharedPreferencesUtil.getQueryFreeChance()==1
            } else {
                TZLog.i(
                    TAG,
                    "canFree is false,countryCode = $countryCode,ipCC = $ipCC"
                )
                false
            }
        TZLog.i(
            TAG,
            "needShowFreeFlag result is $canFree"
        )
        return canFree
    }

    fun hasUnbindPhoneNumber(isoCC: String): Boolean {
        return if (unBindProductList.isEmpty()) {
            false
        } else unBindProductList.any { it.country == isoCC }
    }

    fun lockAndBindPhoneNumber(
        activity: DTActivity,
        item: PrivatePhoneInfoCanApply
    ) {
        activity.showWaitingDialog(R.string.wait)
        TZLog.i(
            TAG, "bindPhoneNumber, lockAndBindPhoneNumber item=$item"
        )
        // The country code and provider id go to the lock call as strings built by concatenation;
        // the lock result goes to LockNumberCallback.
        PrivatePhoneNumberManager.getInstance().newLockNumber(
            item.phoneNumber,
            "" + item.countryCode,
            "" + item.providerId,
            LockNumberCallback(item, activity)
        )
    }

    fun getUnbindProductInfo() {
        getUnbindProductInfo(null)
    }

    /**
     * The coroutine resumes on both success and failure, so callers can wait for the request to
     * finish but cannot tell how it went. Cancelling the coroutine does not cancel the HTTP
     * request.
     */
    suspend fun getUnbindProductInfoWithSuspend() {
       suspendCancellableCoroutine<Unit> { continuation ->
         getUnbindProductInfo(object : RequestDataListener {
             override fun onRequestSuccessful() {
                 continuation.resume(Unit)
             }

             override fun onRequestFailed() {
                 continuation.resume(Unit)
             }
         })
       }
    }

    fun getUnbindProductInfo(
        requestDataListener: RequestDataListener?
    ) {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = DtAppInfo.getInstance().userID
        // bindType is the string "-1" here, while bindPhoneNumber sends the integer -1.
        map["bindType"] = "-1"
        TZLog.i(
            TAG,
            "bindPhoneNumber, queryUnBindProductInfo requestParams=$map"
        )
        ApiManager.getApi().queryUnBindProductInfo(
            map,
            object : GsonResponseHandler<OkHttpBaseResponse<UnbindProductInfo?>?>() {
                override fun onFailure(
                    statusCode: Int,
                    errorContent: String
                ) {
                    val error = String.format(
                        "errorCode= %s , errorMsg = %s",
                        statusCode,
                        errorContent
                    )
                    TZLog.e(
                        TAG,
                        "bindPhoneNumber, queryUnBindProductInfo onFailure: $error"
                    )
                    requestDataListener?.onRequestFailed()
                }

                override fun onSuccess(
                    statusCode: Int,
                    response: OkHttpBaseResponse<UnbindProductInfo?>?
                ) {
                    TZLog.i(
                        TAG,
                        "bindPhoneNumber, queryUnBindProductInfo onSuccess response=$response"
                    )
                    // A non-success response, or a successful one without data, leaves the list
                    // unchanged but still reports onRequestSuccessful.
                    if (response != null && response.isSuccess) {
                        if (response.data != null) {
                            unBindProductList.clear()
                            unBindProductList.addAll(response.data.products)
                        }
                    }
                    requestDataListener?.onRequestSuccessful()
                }
            })
    }

    /**
     * LockSuccessBindListener implements this; bindPhoneNumber calls exactly one method per
     * request.
     */
    interface BindPhoneNumberListener {
        fun onBindPhoneNumberFail(errorCode: Int)
        fun onBindPhoneNumberSuccess()
    }
}
