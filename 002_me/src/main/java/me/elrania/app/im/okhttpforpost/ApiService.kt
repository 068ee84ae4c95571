/*
 * Wraps OkHttpManager for backend calls. Each public method fixes a relative path and a response
 * type, then delegates to executeGet, which sends the map as query parameters, or to executePost,
 * which serializes the map to a JSON body. Both helpers choose the host on every call: the
 * app.server.url system property if it is set, otherwise one of two fixed hosts picked by
 * TpClient's DN1 flag. Results come back only through the GsonResponseHandler passed in. The class
 * has no fields, so any instance can be reused.
 */
package me.elrania.app.im.okhttpforpost

import com.google.gson.GsonBuilder
import me.elrania.app.im.config.model.AppConfigClientData
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.okhttpforpost.response.CountryAppAuthConfigResponse
import me.elrania.app.im.okhttpforpost.response.LocationIPResponse
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.okhttpforpost.response.SpecialPhoneNumberResponse
import me.elrania.app.im.okhttpforpost.response.SubNumberResponse
import me.elrania.app.im.okhttpforpost.response.SubUpgradeProductResponse
import me.elrania.app.im.okhttpforpost.response.UserISOCCResponse
import me.elrania.app.im.phonenumber.sharecallplan.model.SubAdvanceProductInfo
import me.elrania.app.im.phonenumber.sharecallplan.model.UnbindProductInfo
import me.elrania.app.im.tp.TpClient
import me.dt.libok.OkHttpManager
import me.dt.libok.response.responsehandler.GsonResponseHandler

class ApiService {

    // 获取客户端配置信息
    fun getConfigClient(
        request: Map<String, String>,
        callBack: GsonResponseHandler<OkHttpBaseResponse<AppConfigClientData>>
    ) {
        executeGet(relativeUrl = "/config/client", requestMap = request, callBack = callBack)
    }

    // 获取国家的配置信息
    fun getCountryAppAuthConfig(
        request: Map<String, String>,
        callBack: GsonResponseHandler<CountryAppAuthConfigResponse>
    ) {
        executeGet(
            relativeUrl = "/websvr/getCountryAppAuthConfig",
            requestMap = request,
            callBack = callBack
        )
    }

    // 获取ip的位置信息
    fun getLocationIP(callBack: GsonResponseHandler<OkHttpBaseResponse<LocationIPResponse>>) {
        // An empty map is passed, so this request carries no query parameters.
        executeGet("/location/ip", HashMap(), callBack = callBack)
    }

    // 通过手机号绑定
    fun bindPhoneNumber(request: Map<String, Any>, callBack: GsonResponseHandler<OkHttpBaseResponse<Any?>?>) {
        // POST methods take Map<String, Any> because their values are serialized to JSON rather
        // than added as query strings.
        executePost("/web/user/bindPhoneNumber", requestMap = request, callBack = callBack)
    }

    // 查询订阅的号码列表
    fun getSubNumberList(
        request: Map<String, String>,
        callBack: GsonResponseHandler<OkHttpBaseResponse<List<SubNumberResponse>>>
    ) {
        // The response is parsed as a list wrapped in the common base response type.
        executeGet(
            relativeUrl = "/plan/query/number/getSubList",
            requestMap = request,
            callBack = callBack
        )
    }

    // 查询特殊号码列表
    fun querySpecialPhoneNumberList(
        request: Map<String, String>,
        callBack: GsonResponseHandler<OkHttpBaseResponse<SpecialPhoneNumberResponse>>
    ) {

        executeGet(
            relativeUrl = "/number/query/list/specialV2",
            requestMap = request,
            callBack = callBack
        )
    }

    // 查询user isocc
    fun getUserISOCC(
        request: Map<String, String>,
        callBack: GsonResponseHandler<OkHttpBaseResponse<UserISOCCResponse>>
    ) {

        executeGet(
            relativeUrl = "/web/user/isoCc/get",
            requestMap = request,
            callBack = callBack
        )
    }

    // 获取unbind数据
    fun queryUnBindProductInfo(
        request: Map<String, String>,
        callBack: GsonResponseHandler<OkHttpBaseResponse<UnbindProductInfo?>?>
    ) {

        executeGet(
            relativeUrl = "/web/user/getUnbinds",
            requestMap = request,
            callBack = callBack
        )
    }

    // 查询用户可升级的方案
    fun getSubUpgradeProductList(
        request: Map<String, String>,
        callBack: GsonResponseHandler<OkHttpBaseResponse<List<SubUpgradeProductResponse>?>>
    ) {

        executeGet(
            relativeUrl = "/plan/query/upgrade/product",
            requestMap = request,
            callBack = callBack
        )
    }

    // 查询用户订阅的advance产品信息
    fun querySubAdvanceProductInfo(
        request: Map<String, String>,
        callBack: GsonResponseHandler<OkHttpBaseResponse<List<SubAdvanceProductInfo>>?>
    ) {

        executeGet(
            relativeUrl = "/plan/query/subAdvanceProductinfo",
            requestMap = request,
            callBack = callBack
        )
    }

    // 设置免打扰
    fun setNotDisturb(request: Map<String, String>, callBack: GsonResponseHandler<OkHttpBaseResponse<Any?>?>) {
        // Sent as GET, so the settings go in the query string rather than in a body.
        executeGet("/websvr/setNotDisturb", requestMap = request, callBack = callBack)
    }

    // 延长免费号码周期
    fun extendFreeNumberPeriod(request: Map<String, Any>, callBack: GsonResponseHandler<OkHttpBaseResponse<Any?>?>) {
        executePost(relativeUrl = "/web/freeNum/giftNumber", requestMap = request, callBack = callBack)
    }

    // 上报用户转化失败
    fun reportUserConvertFailed(request: Map<String, Any>, callBack: GsonResponseHandler<OkHttpBaseResponse<Any?>?>) {
        executePost(relativeUrl = "/web/freeNum/skip/report", requestMap = request, callBack = callBack)
    }

    // 提交邮箱
    fun submitEmail(email: String, callBack: GsonResponseHandler<OkHttpBaseResponse<String>>) {
        // Builds its own body from the email plus the user ID and device ID read at call time, so
        // the caller supplies only the email.
        executePost(
            relativeUrl = "/plan/freeTrial/reportDetainEmail",
            requestMap = hashMapOf("email" to email, "userId" to DtAppInfo.getInstance().userID, "deviceId" to TpClient.getInstance().deviceId),
            callBack = callBack)
    }





    private fun <T> executeGet(relativeUrl: String, requestMap: Map<String, String>, callBack: GsonResponseHandler<T>) {
        val host = System.getProperty("app.server.url") ?: if (TpClient.getInstance().isInDN1Environment) {
            "https://primary.example"
        } else {
            "https://gateway.example"
        }
        OkHttpManager.getInstance().get(host + relativeUrl)
            .addParams(requestMap).execute(callBack)
    }

    private fun <T> executePost(relativeUrl: String, requestMap: Map<String, Any>, callBack: GsonResponseHandler<T>) {
        val requestJson = GsonBuilder().disableHtmlEscaping().create().toJson(requestMap)

        // This host rule repeats the one in executeGet, so a change to host selection must be made
        // in both helpers.
        val host = System.getProperty("app.server.url") ?: if (TpClient.getInstance().isInDN1Environment) {
            "https://primary.example"
        } else {
            "https://gateway.example"
        }
        // The JSON string is sent as the raw request body, and the outcome reaches the caller only
        // through callBack.
        OkHttpManager.getInstance().postString(host + relativeUrl)
            .addBodyContent(requestJson).execute(callBack)
    }
}
