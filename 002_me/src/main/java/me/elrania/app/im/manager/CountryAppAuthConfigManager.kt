/*
 * Fetches a per-country config on a background coroutine and turns the answer into one call on a
 * PreCheckActionsCallback. The request carries the user's country, app version, user id, device id
 * and login token. The integer type passed in decides which part of the response is read: the
 * first auth method, the first call pre-action, or the fraud flag. A network failure ends in
 * onError, and so does a null or unsuccessful response.
 */
package me.elrania.app.im.manager

import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.elrania.app.im.okhttpforpost.ApiManager
import me.elrania.app.im.okhttpforpost.response.CountryAppAuthConfigResponse
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.UserCountryInfoUtil
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.syvovik.app.im.log.TZLog

@Keep
object CountryAppAuthConfigManager {

    /**
     * A success response calls exactly one of these methods when the type is one of the three
     * action types. For any other type it calls none of them, while failures still reach onError.
     */
    interface PreCheckActionsCallback {
        fun doNothing()
        fun doSomeThing()
        fun onSubscribe()
        fun onBuyCoin()
        fun onNextAction()
        fun onSMSActive()
        fun onEmailActive()
        fun onError()
    }

    interface ResultCallback {
        fun onResult(result: Boolean)
    }

    private const val TAG = "CountryAppAuthConfigMgr"

    /**
     * The constant groups reuse the same numbers: FRAUD_COUNTRY, ACTION_AUTH_TYPE,
     * ACTION_SUBSCRIBE and ACTION_SMS are all 1. Each group therefore only has meaning against its
     * own value: fraudFlag, the type argument, callPreActions entries or authMethods entries.
     */
    @JvmField
    val FRAUD_COUNTRY = 1

    @JvmField
    val NORMAL_COUNTRY = 0

    @JvmField
    val ACTION_AUTH_TYPE = 1

    @JvmField
    val ACTION_CALL_PRE_TYPE = 2

    @JvmField
    val ACTION_HIGH_fRAUD_TYPE = 3

    @JvmField
    val ACTION_SUBSCRIBE = 1

    @JvmField
    val ACTION_BUY_COIN = 2

    @JvmField
    val ACTION_SMS = 1

    @JvmField
    val ACTION_EMAIL = 2

    /**
     * No branch below tests for 3, so an authMethods list starting with ACTION_BIND_NUMBER falls
     * to the else branch and calls onSMSActive.
     */
    @JvmField
    val ACTION_BIND_NUMBER = 3

    // Fetches the country auth config and routes the result to the callback by action type
    @JvmStatic
    fun whetherFirstToSubOrCredits(type: Int, callback: PreCheckActionsCallback) {
        // The scope is created inline and kept nowhere, so nothing here can cancel it. The method
        // returns at once and the callback fires later.
        CoroutineScope(Dispatchers.IO).launch {
            val countryCode = UserCountryInfoUtil.fetchUserCountryInfo()
            val appVersion = DtUtil.getAppVersionName()
            val appUserId = DtAppInfo.getInstance().getUserID()
            val deviceId = TpClient.getInstance().getDeviceId()
            val sessionId = TpClient.getInstance().getLoginToken()

            val params = HashMap<String, String>()
            params["countryCode"] = countryCode
            params["appVersion"] = appVersion
            params["userId"] = appUserId
            params["deviceId"] = deviceId
            params["token"] = sessionId

            // The device id and token are sent with the request but kept out of this log line.
            TZLog.i(
                TAG,
                "whetherFirstToSubOrCredits countryCode=$countryCode, appVersion=$appVersion, userId=$appUserId"
            )

            ApiManager.getApi().getCountryAppAuthConfig(params,
                object : GsonResponseHandler<CountryAppAuthConfigResponse>() {
                    override fun onSuccess(
                        statusCode: Int,
                        response: CountryAppAuthConfigResponse?
                    ) {
                        TZLog.i(TAG, "getCountryAppAuthConfig onSuccess response=$response")
                        // A null body, or one whose isSuccess is false, goes to onError just like
                        // a network failure.
                        if (response != null && response.isSuccess) {
                            when (type) {
                                ACTION_AUTH_TYPE -> {
                                    // Only the first auth method counts: [2, 1] gives
                                    // onEmailActive, while a null or empty list, or a first code
                                    // of 3, gives onSMSActive.
                                    when (response.authMethods?.firstOrNull()) {
                                        ACTION_SMS -> {
                                            callback.onSMSActive()
                                        }
                                        ACTION_EMAIL -> {
                                            callback.onEmailActive()
                                        }
                                        else -> {
                                            callback.onSMSActive()
                                        }
                                    }
                                }

                                ACTION_CALL_PRE_TYPE -> {
                                    // Again only the first entry counts: [2, 1] gives onBuyCoin,
                                    // and a null, empty or unknown list gives onNextAction.
                                    when (response.callPreActions?.firstOrNull()) {
                                        ACTION_SUBSCRIBE -> {
                                            callback.onSubscribe()
                                        }

                                        ACTION_BUY_COIN -> {
                                            callback.onBuyCoin()
                                        }

                                        else -> {
                                            callback.onNextAction()
                                        }
                                    }
                                }

                                ACTION_HIGH_fRAUD_TYPE -> {
                                    when (response.fraudFlag) {
                                        NORMAL_COUNTRY -> {
                                            callback.doNothing()
                                        }

                                        FRAUD_COUNTRY -> {
                                            // Unlike the other branches, this scans the whole
                                            // list, so [5, 2] gives doSomeThing. A null list makes
                                            // the comparison false and gives doNothing.
                                            if (response.callPreActions?.let {
                                                    it.contains(ACTION_SUBSCRIBE) || it.contains(
                                                        ACTION_BUY_COIN
                                                    )
                                                } == true
                                            ) {
                                                callback.doSomeThing()
                                            } else {
                                                callback.doNothing()
                                            }
                                        }

                                        else -> {
                                            // Any fraudFlag other than 0 or 1 is handled like a
                                            // normal country.
                                            callback.doNothing()
                                        }
                                    }
                                }
                            }
                        } else {
                            TZLog.e(
                                TAG,
                                "getCountryAppAuthConfig logic failed, result=${response?.result}"
                            )
                            callback.onError()
                        }
                    }

                    // Transport failures reach the same onError as logical failures, so callers
                    // cannot tell the two apart.
                    override fun onFailure(errorCode: Int, errorMsg: String?) {
                        TZLog.e(TAG, "getCountryAppAuthConfig onFailure code=$errorCode, msg=$errorMsg")
                        callback.onError()
                    }
                })
        }
    }

}
