/*
 * Wraps the Pollfish survey SDK. init sets it up with a user id, the API key and listeners, and
 * show opens a survey only after one has been reported as received. pollfishAvailable is the
 * shared flag: the received callback sets it, and the not-eligible, not-available and rejected
 * callbacks clear it. show therefore depends on init having run and a survey having arrived;
 * otherwise it shows a toast with the offers_no_available string.
 */
package me.elrania.app.im.ad.helper

import android.app.Activity

import com.pollfish.Pollfish
import com.pollfish.builder.Params
import com.pollfish.callback.PollfishClosedListener
import com.pollfish.callback.PollfishOpenedListener
import com.pollfish.callback.PollfishSurveyCompletedListener
import com.pollfish.callback.PollfishSurveyNotAvailableListener
import com.pollfish.callback.PollfishSurveyReceivedListener
import com.pollfish.callback.PollfishUserNotEligibleListener
import com.pollfish.callback.PollfishUserRejectedSurveyListener
import com.pollfish.callback.SurveyInfo

import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.CommonUtil
import me.elrania.app.im.util.ToastUtil
import me.syvovik.app.im.log.TZLog

object PollfishHelper {
    private val TAG ="PollfishHelper"

    /**
     * Starts false. The opened, completed and closed callbacks leave it unchanged, so after a
     * completed survey it stays true until a clearing callback arrives.
     */
    internal var pollfishAvailable =  false
    fun init(activity: Activity) {
        // Same as the two-argument init with a null listener.
        init(activity, null)
    }

    fun show() {
        // Before any survey is received, or after a clearing callback, the user gets a toast
        // instead of Pollfish.show.
        if (!pollfishAvailable) {
            ToastUtil.showMessage(
                DTApplication.getInstance(),
                DTApplication.getInstance().getString(R.string.offers_no_available)
            )
            return
        }
        Pollfish.show()
    }

    fun init(activity: Activity, onPollfishListener: OnPollfishListener?) {
        // Joins an "And." prefix, the app user id and the device id with "-". The same value is
        // passed as both the request UUID and the user id.
        val userId = "And." + DtAppInfo.getInstance().userID + "-" + TpClient.getInstance().deviceId

        val apiKey = Resources.POLLFISH_API_KEY
        // Reward mode is always on, and release mode is turned off when CommonUtil reports dev
        // mode.
        val params = Params.Builder(apiKey)
            .requestUUID(userId)
            .userId(userId)
            .rewardMode(true)
            .releaseMode(!CommonUtil.isDevMode())
            .pollfishSurveyReceivedListener(object : PollfishSurveyReceivedListener {
                override fun onPollfishSurveyReceived(surveyInfo: SurveyInfo?) {
                    TZLog.i(TAG, "onPollfishSurveyReceived")
                    pollfishAvailable = true
                }
            })
            .pollfishOpenedListener(object : PollfishOpenedListener {
                override fun onPollfishOpened() {
                    TZLog.i(TAG, "onPollfishOpened")
                }
            })
            .pollfishSurveyCompletedListener(object : PollfishSurveyCompletedListener {
                override fun onPollfishSurveyCompleted(surveyInfo: SurveyInfo) {
                    TZLog.i(TAG, "onPollfishSurveyCompleted")
                }
            })
            .pollfishClosedListener(object : PollfishClosedListener {
                override fun onPollfishClosed() {
                    TZLog.i(TAG, "onPollfishClosed")
                }
            })
            .pollfishUserNotEligibleListener(object : PollfishUserNotEligibleListener {
                override fun onUserNotEligible() {
                    TZLog.i(TAG, "onUserNotEligible")
                    pollfishAvailable = false
                }
            })
            .pollfishSurveyNotAvailableListener(object : PollfishSurveyNotAvailableListener {
                override fun onPollfishSurveyNotAvailable() {
                    TZLog.i(TAG, "onPollfishSurveyNotAvailable")
                    pollfishAvailable = false
                }
            })
            .pollfishUserRejectedSurveyListener(object : PollfishUserRejectedSurveyListener {
                override fun onUserRejectedSurvey() {
                    TZLog.i(TAG, "onUserRejectedSurvey")
                    pollfishAvailable = false
                }
            })
            .build()

        // Uses the Params built above, so pollfishAvailable only changes after this call has
        // registered the listeners.
        Pollfish.initWith(activity, params)
    }

    interface OnPollfishListener {}
}
