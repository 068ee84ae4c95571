package me.elrania.app.im.phonenumber.buy.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanManager
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.util.SharedPreferencesUtil
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestParams

/**
 * Finds, for the country of isoCC, the area code nearest to the user and a random number the user
 * can buy at once; both come from the edge server.
 */
class NearestAreaCodeAndRandomPhoneNumberModel(private val isoCC: String) {
    private val tag = "OptimizePhoneNumber.NearestAreaCodeAndRandomPhoneNumberModel"

    fun getIsoCountryCode(): String = isoCC

    /** The nearest area code that still has numbers, or null when none has. */
    suspend fun findNearestAreaCode(): String? = withContext(Dispatchers.IO) {
        val params = DtRequestParams()
        params.add("isoCC", isoCC)
        val res = DtHttpUtil.edgeRequestData<DtBaseModel<RandomAreaCode>>("/pstn/getNearestAreaCode", params)
        val areaCode = res?.data?.areaCode
        TZLog.i(tag, "findNearestAreaCode isoCC=$isoCC areaCode=$areaCode")
        if (areaCode.isNullOrEmpty()) null else areaCode
    }

    /** A random number of the country, or null when the request fails; its phoneNumber is empty when none is left. */
    suspend fun obtainRandomPhoneNumber(): PhoneNumberInfo? = withContext(Dispatchers.IO) {
        val params = DtRequestParams()
        params.add("isoCC", isoCC)
        val res = DtHttpUtil.edgeRequestData<DtBaseModel<PrivatePhoneInfoCanApply>>("/pstn/getRandomPhoneNumber", params)
        TZLog.i(tag, "obtainRandomPhoneNumber isoCC=$isoCC result=${res?.data?.phoneNumber}")
        res?.data?.let { PhoneNumberInfo.from(it) }
    }

    fun isUSUserWithFreeNumberAccess(): Boolean {
        val numbers = PrivatePhoneNumberManager.getInstance().listData
        if (numbers != null && numbers.isNotEmpty()) {
            if (!AdBuyPhoneNumberSPUtil.isFreeChanceForUSUsed()) {
                AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
            }
        }
        return SharedPreferencesUtil.getQueryFreeChance() == 1
    }

    fun inUSSearchNumberCase(): Boolean = isoCC.equals("US", ignoreCase = true)

    fun hasUnbindPhoneNumber(): Boolean = PackagePurchaseForShareCallPlanManager.hasUnbindPhoneNumber(isoCC)
}
