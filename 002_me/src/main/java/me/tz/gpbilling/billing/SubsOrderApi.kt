/*
 * Each call builds a fresh request and a new SubsOrderServiceImpl. The user, device and app type
 * fields come from GooglePlayBillingLib.commonParams, so they are null if setCommonParams was
 * never called. createSubsOrder also gathers device facts from DeviceInfo and ad, location and
 * extra data from CreateOrderParams. deliverSubsOrder sends only the purchase token and payload.
 * Neither returns anything.
 */
package me.tz.gpbilling.billing

import android.content.Context
import app.net.SubsOrderServiceImpl
import billing.support.DeviceInfo
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.tz.gpbilling.GooglePlayBillingLib
import me.tz.gpbilling.data.CreateOrderParams
import me.tz.gpbilling.data.request.CreateSubsOrderRequest
import me.tz.gpbilling.data.request.DeliverSubsOrderRequest

/**
 * Builds order requests from GooglePlayBillingLib.commonParams plus per-call data and sends them
 * through SubsOrderServiceImpl; results arrive in callBack.
 */
object SubsOrderApi {
    fun createSubsOrder(
        context: Context, productId: String, params: CreateOrderParams, callBack: GsonResponseHandler<*>
    ) {
        // Device fields are read at call time, so each order reflects the device's current state.
        var createOrderRequest = CreateSubsOrderRequest(
            CreateSubsOrderRequest.BD(
                deviceId = GooglePlayBillingLib.commonParams?.deviceId,
                userId = GooglePlayBillingLib.commonParams?.userId,
                appType = GooglePlayBillingLib.commonParams?.appType,
                productId = productId,
                clientInfo = CreateSubsOrderRequest.BD.ClientInfo().apply {
                    osVersion = DeviceInfo.getOsVersion()
                    appVersion = DeviceInfo.getAppVersionName(context)
                    deviceModel = DeviceInfo.getDeviceModel()
                    // Sends 2 for a tablet and 1 for anything else.
                    deviceType = if (DeviceInfo.isTablet(context)) 2 else 1
                    deviceName = DeviceInfo.getDeviceManufacturerModel()
                    // Boolean checks are sent as 1 for true and 0 for false; for example, a rooted
                    // emulator sends rooted 1 and simulator 1.
                    rooted = if (DeviceInfo.isRooted()) 1 else 0
                    simulator = if (DeviceInfo.isEmulator()) 1 else 0
                    connectedV = if (DeviceInfo.isSimulatedDevice(context)) 1 else 0
                    simCC = DeviceInfo.getSimCountryCode(context)
                    language = DeviceInfo.getSystemLanguage()
                    timezone = DeviceInfo.getTimeZoneId()
                    tzOffset = DeviceInfo.getTimeZoneShortName()
                    // Ad id, country codes and coordinates come from the caller's params, not from
                    // DeviceInfo.
                    adId = params.advertiseId
                    geoCCs = params.geoCCs
                    lng = params.longitude
                    lat = params.latitude
                },
                adjustInfo = CreateSubsOrderRequest.BD.ReportIdentifier().apply {
                    adjust = CreateSubsOrderRequest.BD.AdjustInfo().apply {
                        gpsAdid = params.gpsAdid
                        androidId = params.androidId
                        ip = params.ip
                    }
                },
                extParams = params.extParams,
            )
        )
        // Both the result and any error reach the caller only through callBack.
        SubsOrderServiceImpl().createSubsOrder(createOrderRequest, callBack)
    }

    fun deliverSubsOrder(
        purchaseToken: String, developerPayload: String, callBack: GsonResponseHandler<*>
    ) {
        // Unlike createSubsOrder, this request carries no client or device details.
        var request = DeliverSubsOrderRequest(
            DeliverSubsOrderRequest.BD(
                deviceId = GooglePlayBillingLib.commonParams?.deviceId,
                userId = GooglePlayBillingLib.commonParams?.userId,
                appType = GooglePlayBillingLib.commonParams?.appType,
                purchaseToken = purchaseToken,
                developerPayload = developerPayload
            )
        )
        // As with order creation, a new service instance handles this one request.
        SubsOrderServiceImpl().deliverSubsOrder(request, callBack)
    }

}
