/*
 * Builds the `CreateOrderParams` handed to the billing client when ordering a phone number,
 * packing the number's details into one JSON string stored in `extParams`. The overload taking
 * `PrivatePhoneInfoCanApply` also fills the ad id, Android id and client IP, and adds
 * `specialType` and `changeType` under conditions. The two overloads taking
 * `PrivatePhoneItemOfMine` set only `extParams`, and the second adds `changeType`. Each one reads
 * `newPaySwitchStatus` from `PhoneNumberOptimizeConfigHelper` at call time and writes `payFlag` as
 * 60.
 */
package me.elrania.app.im.phonenumber.sharecallplan.util

import me.elrania.app.im.adjust.AdjustTracker
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberOptimizeConfigHelper
import me.elrania.app.im.util.DTSystemContext
import me.elrania.app.im.util.DtUtil
import me.tz.gpbilling.data.CreateOrderParams
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog

import org.json.JSONObject

@JvmOverloads
fun gpBillingClientCreateOrderParams(
    phoneInfoCanApply: PrivatePhoneInfoCanApply,
    purchaseInfo: PrivatePhonePurchaseInfo?,
    distributeChangeableNumber: Int = 0): CreateOrderParams {
    TZLog.i(
        "CreateOrderParams",
        "create order params. specialType = ${purchaseInfo?.specialType}, changeType = $distributeChangeableNumber"
    )
    return CreateOrderParams().apply {
        val json = JSONObject()
        json.put("phoneNumber", phoneInfoCanApply.phoneNumber)
        json.put("countryCode", phoneInfoCanApply.countryCode)
        json.put("areaCode", phoneInfoCanApply.areaCode)
        json.put("providerId", phoneInfoCanApply.providerId)
        json.put("packageserviceId", phoneInfoCanApply.packageServiceId)
        json.put("numberType", phoneInfoCanApply.category)
        json.put("source", phoneInfoCanApply.phoneType)
        json.put("newPaySwitchStatus",PhoneNumberOptimizeConfigHelper.newPaySwitchStatus)
        json.put("payFlag",60)
        // The `specialType` key is left out entirely when `purchaseInfo` is null, rather than
        // being sent empty.
        if (purchaseInfo != null) {
            json.put("specialType", purchaseInfo.specialType)
        }
        val currentAppVersion = DtUtil.getAppVersionName()
        // this app version must not send changeType
        if (currentAppVersion == "6.3.6") {
            TZLog.i("CreateOrderParams", "current app version = $currentAppVersion, do not pass changeType value")
        } else {
            json.put("changeType", distributeChangeableNumber)
        }
        // This runs after every `put`, so `extParams` holds a snapshot of the finished JSON;
        // changes to `json` after this line would not reach it.
        extParams = json.toString()
        gpsAdid = AdjustTracker.getGoogleAdId().toString()
        androidId = DTSystemContext.getAndroidId()
        ip = DtAppInfo.getInstance().clientIp
    }
}

/**
 * Sets `extParams` only, so the ad id, Android id and IP stay at the `CreateOrderParams` defaults.
 * `source` is the fixed string "0", and `numberType`, `specialType` and `changeType` are never
 * sent.
 */
fun gpBillingClientCreateOrderParams(itemOfMine: PrivatePhoneItemOfMine): CreateOrderParams {
    val params = CreateOrderParams()
    val json = JSONObject()
    json.put("phoneNumber", itemOfMine.phoneNumber)
    json.put("countryCode", itemOfMine.countryCode)
    json.put("areaCode", itemOfMine.areaCode)
    json.put("providerId", itemOfMine.providerId)
    json.put("packageserviceId", itemOfMine.packageServiceId)
    json.put("source", "0")
    json.put("newPaySwitchStatus", PhoneNumberOptimizeConfigHelper.newPaySwitchStatus)
    json.put("payFlag", 60)
    params.extParams = json.toString()
    return params
}

/**
 * Builds the same JSON as the single-argument overload plus `changeType`. Unlike the
 * `PrivatePhoneInfoCanApply` form, it sends `changeType` on every app version.
 */
fun gpBillingClientCreateOrderParams(itemOfMine: PrivatePhoneItemOfMine, changeType: Int): CreateOrderParams {
    val params = CreateOrderParams()
    val json = JSONObject()
    json.put("phoneNumber", itemOfMine.phoneNumber)
    json.put("countryCode", itemOfMine.countryCode)
    json.put("areaCode", itemOfMine.areaCode)
    json.put("providerId", itemOfMine.providerId)
    json.put("packageserviceId", itemOfMine.packageServiceId)
    json.put("source", "0")
    json.put("newPaySwitchStatus", PhoneNumberOptimizeConfigHelper.newPaySwitchStatus)
    json.put("payFlag", 60)
    json.put("changeType",changeType)
    params.extParams = json.toString()
    return params
}
