/*
 * Decides whether the current user counts as a normal US user for the campaign flow and whether
 * that user gets the configured campaign, storing both answers as booleans in a dedicated
 * SharedPreferences file. The country comes from a chain of sources: users flagged as ad-campaign
 * users are handled first, then the SIM country, then the carrier MCC mapped through a resource
 * table, then a fallback (the server ISO code or location data). The campaign decision combines
 * the register-guide country check with a percentage roll against the remote config scale. Callers
 * wanting a fresh decision must go through isNormalUSUserWithCampaignEnable, while the plain
 * getters only read the last stored value.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage.campaign

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.SparseArray
import java.util.Random
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr
import me.elrania.app.im.util.DTSystemContext
import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.TelephonyUtil
import me.syvovik.app.im.log.TZLog

object NormalUserCampaignHelper {

    private const val SP_FILE_NAME = "phonenumberadbuy.registerguide.NormalUserCampaignHelper"

    private const val TAG = "NormalUserCampaignHelper"

    private const val KEY_isNormalUSUserActivated = "isNormalUSUserActivated"

    private const val KEY_isNormalUSUserWithCampaign = "isNormalUSUserWithCampaign"

    private val sp: SharedPreferences = SPUtils.getSharedPreferences(SP_FILE_NAME)

    /**
     * Built when the object is first accessed, so application resources must be reachable through
     * DTApplication at that moment; it maps each integer MCC to its country string from the
     * mcc_with_isocc array.
     */
    private val mccWithISOCCSparseArray = parseMCCWithISOCCStringArray()

    /**
     * Returns false when the campaign is disabled or missing from config. Otherwise the roll is
     * 1..100 inclusive and passes when it is at most scale, so scale acts as a percentage: scale
     * 30 passes on rolls 1 to 30, about 30% of calls. Scale 0 never passes, and 100 or more passes
     * on every roll. A new Random is drawn on each call, so repeated calls can disagree.
     */
    private fun isNormalCampaignEnable(): Boolean {
        val campaignEnable = AppConfigClientHelper.commonConfig?.campaign?.enable ?: 0
        if (campaignEnable == 0) return false
        val scale = AppConfigClientHelper.commonConfig?.campaign?.scale ?: 0
        val randomValue = Random().nextInt(100) + 1
        TZLog.d(TAG, "ADBuy, NormalUserCampaign, isCampaignEnable, randomValue=$randomValue scale=$scale")
        return scale != 0 && randomValue <= scale
    }

    /**
     * Returns an empty string when the config or its campaign section is absent.
     */
    fun getCampaign(): String {
        return AppConfigClientHelper.commonConfig?.campaign?.campaignName ?: ""
    }

    /**
     * Resolution order: ad-campaign users get the server ISO code immediately; otherwise a
     * non-empty SIM country wins; then an MCC above 1 that is found in the table; and finally the
     * server ISO code. The SIM value is returned in whatever case TelephonyUtil supplies.
     */
    fun getISOCountryCode(): String {
        if (CampaignConfigMgr.getInstance().isAdCampaignUser) {
            TZLog.i(TAG, "ADBuy, getISOCountryCode, isAdCampaignUser")
            return DtAppInfo.getInstance().isoCountryCodeFromServer
        }

        val simCC = TelephonyUtil.getSimCountryIso()
        TZLog.i(TAG, "ADBuy, getISOCountryCode, simCC=$simCC")
        if (!TextUtils.isEmpty(simCC)) return simCC

        val carrierInfo = DTSystemContext.getCarrierInfo()
        TZLog.i(TAG, "ADBuy, getISOCountryCode, mcc=${carrierInfo?.mcc}")
        // indexOfKey is checked first, so only MCCs present in the table are looked up.
        if (carrierInfo != null && carrierInfo.mcc > 1 && mccWithISOCCSparseArray.indexOfKey(carrierInfo.mcc) >= 0) {
            return mccWithISOCCSparseArray.get(carrierInfo.mcc)
        }

        TZLog.i(TAG, "ADBuy, getISOCountryCode, else")
        return DtAppInfo.getInstance().isoCountryCodeFromServer
    }

    /**
     * A non-empty SIM country settles the answer outright, US or not, before any other source is
     * read. Without one, a carrier MCC above 1 decides by whether that MCC is in the table. Only
     * when neither is available is the location country code from config compared with US.
     */
    fun isNormalUSUser(): Boolean {
        if (CampaignConfigMgr.getInstance().isAdCampaignUser) return false

        var simCC = TelephonyUtil.getSimCountryIso()
        TZLog.i(TAG, "ADBuy, NormalUserCampaign, simCC=$simCC")
        if (!TextUtils.isEmpty(simCC)) {
            if ("US".equals(simCC, true)) return true else return false
        }

        val carrierInfo = DTSystemContext.getCarrierInfo()
        TZLog.i(TAG, "ADBuy, NormalUserCampaign, mcc=${carrierInfo?.mcc}")
        if (carrierInfo != null && carrierInfo.mcc > 1) {
            return mccWithISOCCSparseArray.indexOfKey(carrierInfo.mcc) >= 0
        }

        val locationData = AppConfigClientHelper.locationData
        var isoCC = locationData?.countryCode

        TZLog.i(TAG, "ADBuy, NormalUserCampaign, isoCC=$isoCC, isVConnected=false")

        if (!TextUtils.isEmpty(isoCC) && "US".equals(isoCC, true)) return true

        TZLog.d(TAG, "ADBuy, NormalUserCampaign, not US")
        return false
    }

    fun setNormalUSUserActivated(isNormalUSUserActivated: Boolean) {
        // Written with apply, so the disk write is asynchronous, but the in-memory value read by
        // isNormalUSUserActivated updates at once.
        sp.edit().putBoolean(KEY_isNormalUSUserActivated, isNormalUSUserActivated).apply()
    }

    fun isNormalUSUserActivated(): Boolean {
        return sp.getBoolean(KEY_isNormalUSUserActivated, false)
    }

    /**
     * Unlike isNormalUSUser, a non-US SIM does not end the check and the MCC table is never
     * consulted. A US SIM or a US location code is each enough on its own, so a non-US SIM with US
     * location data returns true.
     */
    fun isNormalUSUserForRegisterGuide(): Boolean {
        if (CampaignConfigMgr.getInstance().isAdCampaignUser) return false

        var simCC = TelephonyUtil.getSimCountryIso()
        TZLog.i(TAG, "ADBuy, isNormalUSUserForRegisterGuide, simCC=$simCC")
        if (!TextUtils.isEmpty(simCC) && "US".equals(simCC, true)) return true

        val locationData = AppConfigClientHelper.locationData
        var isoCC = locationData?.countryCode

        TZLog.i(TAG, "ADBuy, isNormalUSUserForRegisterGuide, isoCC=$isoCC, isVConnected=false")

        if (!TextUtils.isEmpty(isoCC) && "US".equals(isoCC, true)) return true

        TZLog.d(TAG, "ADBuy, isNormalUSUserForRegisterGuide, not US")
        return false
    }

    fun setNormalUSUserWithCampaign(isNormalUSUserWithCampaign: Boolean) {
        sp.edit().putBoolean(KEY_isNormalUSUserWithCampaign, isNormalUSUserWithCampaign).apply()
    }

    fun isNormalUSUserWithCampaign(): Boolean {
        return sp.getBoolean(KEY_isNormalUSUserWithCampaign, false)
    }

    fun isNormalUSUserWithCampaignEnable(): Boolean { // 美国的所有注册用户，每次call此函数时，会重新随机
        val isNormalUSUserWithCampaign = NormalUserCampaignHelper.isNormalUSUserForRegisterGuide() && NormalUserCampaignHelper.isNormalCampaignEnable()
        // The fresh result is written and then read back, so the flag later returned by
        // isNormalUSUserWithCampaign matches this call's outcome.
        NormalUserCampaignHelper.setNormalUSUserWithCampaign(isNormalUSUserWithCampaign)
        return NormalUserCampaignHelper.isNormalUSUserWithCampaign()
    }

    /**
     * Each array entry must hold the MCC digits, a pipe, then the code; an entry of the form
     * 123|AB maps key 123 to AB. An entry with no pipe or a non-numeric prefix throws, which fails
     * initialisation of the whole object. For duplicate MCCs, the later entry overwrites the
     * earlier one.
     */
    fun parseMCCWithISOCCStringArray(): SparseArray<String> {
        val mccWithISOCCStringArray = DTApplication.getInstance().resources.getStringArray(R.array.mcc_with_isocc)
        val mccWithISOCCSparseArray = SparseArray<String>(mccWithISOCCStringArray.size)
        for (element in mccWithISOCCStringArray) {
            val mccWithISOCC = element.split("|")
            mccWithISOCCSparseArray.put(mccWithISOCC[0].toInt(), mccWithISOCC[1])
        }
        return mccWithISOCCSparseArray
    }
}
