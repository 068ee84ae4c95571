/*
 * Fetches and saves offer records on a remote server through DtHttpUtil. Each call picks one of
 * two base URLs from TpClient's isInDN1Environment flag. Both requests are sent as GET with userId
 * and deviceId. Saving also sends countryCode and packs every record into one URL-encoded
 * jsonArray parameter. Results arrive asynchronously through the caller's DtRequestCallBack.
 */
package me.elrania.app.im.ad.http

import android.net.Uri
import me.elrania.app.im.ad.http.data.OfferRecordData
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.mvp.modules.ad.test.utils.GsonUtil
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.DTSystemContext
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestParams
import me.syvovik.im.core.edgehttp.RequestMethod
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val CONFIG_URL_DN1 = "https://server-one.example"
private const val CONFIG_URL_PN1 = "https://server-two.example"

private const val PATH_OFFER_RECORD_GET = "/offer/record/get"

private const val PATH_OFFER_RECORD_SAVE = "/offer/record/save"

/**
 * The response is parsed into OfferRecordData and handed to requestCallback.
 */
fun getOfferRecord(requestCallback: DtRequestCallBack<OfferRecordData>) {
    val params = DtRequestParams()
    params.add("userId", DtAppInfo.getInstance().userID)
    params.add("deviceId", TpClient.getInstance().deviceId)

    // The server is chosen again on every call, so a change to the environment flag applies to the
    // next request.
    val builder = DtHttpUtil.Builder()
        .server(if (TpClient.getInstance().isInDN1Environment) CONFIG_URL_DN1 else CONFIG_URL_PN1)
        .path(PATH_OFFER_RECORD_GET)
        .requestParams(params)
        .requestMethod(RequestMethod.Get)
        .callBack(requestCallback)

    val util = builder.build()
    util.executeAsync()
}

fun saveOfferRecord(
    record: OfferRecordData.OfferRecord,
    requestCallback: DtRequestCallBack<DtBaseModel<Any>>
) {
    saveOfferRecord(listOf(record), requestCallback)
}

fun saveOfferRecord(
    recordList: List<OfferRecordData.OfferRecord>,
    requestCallback: DtRequestCallBack<DtBaseModel<Any>>
) {
    // An empty list returns before any request, so requestCallback is never invoked.
    if (recordList.isEmpty()) return

    val jsonArr = JSONArray()
    // Each record goes through Gson to a string and back into a JSONObject so it fits org.json's
    // JSONArray. One failing record abandons the whole save without calling the callback.
    try {
        recordList.forEach { item ->
            jsonArr.put(JSONObject(GsonUtil.parseBeanToStr(item)))
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        return
    }

    val params = DtRequestParams()
    params.add("userId", DtAppInfo.getInstance().userID)
    params.add("deviceId", TpClient.getInstance().deviceId)
    params.add("countryCode", DTSystemContext.getCountryCode())
    // Two records, for example, become a single parameter holding the encoded text of a
    // two-element array.
    params.add("jsonArray", Uri.encode(jsonArr.toString()))

    val builder = DtHttpUtil.Builder()
        .server(if (TpClient.getInstance().isInDN1Environment) CONFIG_URL_DN1 else CONFIG_URL_PN1)
        .path(PATH_OFFER_RECORD_SAVE)
        .requestParams(params)
        .requestMethod(RequestMethod.Get)
        .callBack(requestCallback)

    val util = builder.build()
    util.executeAsync()
}
