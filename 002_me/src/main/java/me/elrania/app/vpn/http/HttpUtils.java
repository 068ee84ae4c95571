/*
 * Sends the app's HTTP calls to its backend: fetching VPN server IP lists, reporting connection
 * diagnosis results and posting a protocol diagnosis string. Most request methods put their
 * parameters in a map, pass it through CodecUtil.encodeParam, append the result to
 * Config.getDomain() plus a path, and hand the URL to doGet or goCommon, which enqueue it on the
 * shared mOkClient. When that first call fails at the network level and Config.DEBUG is off, both
 * retry against servers from Config.getRetryServers through doFailOver before notifying the
 * OkHttpListener. Failed diagnosis reports are appended to a JSON list in VpnStoreUtils while
 * holding the HttpUtils.class lock.
 */
package me.elrania.app.vpn.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.elrania.app.vpn.bean.DiagnoseSuccessBean;
import me.elrania.app.vpn.data.Config;
import me.elrania.app.vpn.data.DiagnosisBean;
import me.elrania.app.vpn.data.GetVideoIpBean;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.data.UserParamBean;
import me.elrania.app.vpn.http.codec.CodecUtil;
import me.elrania.app.vpn.manager.ConnectManager;
import me.elrania.app.vpn.tracker.DCTracker;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.VpnStoreUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    public static final String TAG = "HttpUtils";

    /**
     * Header names sent on every doGet, goCommon and doFailOver request, with the value "1" for
     * the API version and Utils.getAppVersionName() for the app version.
     */
    public static final String API_VERSION = "api_version";
    public static final String APP_VERSION = "app_version";

    /**
     * Result callback for doGet and goCommon, called on an OkHttp thread; every call in this class
     * passes 0 as dcTrackerID, and onError gets the first failure's exception even after failover
     * attempts were made.
     */
    public interface OkHttpListener {
        void onSuccess(final String response, int dcTrackerID);

        void onError(Call call, Exception e, int dcTrackerID);
    }

    /**
     * Single client shared by the async requests, doFailOver and protocolDiagnose;
     * retryOnConnectionFailure lets OkHttp retry silently before onFailure fires, so the timeouts
     * can add up across those attempts.
     */
    public static OkHttpClient mOkClient = new OkHttpClient().newBuilder()
            .retryOnConnectionFailure(true)
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .build();


    /**
     * Asks the server for an IP list for the user's current zone, excluding IPs that already
     * failed there; the result goes through goCommon, so the listener gets the raw response body.
     */
    public static void getVideoIp(final OkHttpListener listener) {
        try {
            final String userID = UserInfo.getInstance().getUserParamBean().getUserID();
            final String zone = UserInfo.getInstance().getUserParamBean().getZone();
            final String srcCountry = UserInfo.getInstance().getUserParamBean().getIsoCountryCode();
            final long timeStamp = System.currentTimeMillis();

            // Without a user id, country or zone the request is skipped: only a tracker event is
            // sent and the listener is never called.
            if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(srcCountry) || TextUtils.isEmpty(zone)) {
                DCTracker.getInstance().event("do_get_ip", "get_ip_action_no_message", "");
                return;
            }

            // getFailedIps never returns null, so excludeIps is always sent, as an empty string
            // when nothing has failed.
            final StringBuilder failedIpsStr = getFailedIps(zone);

            // getPackageInfo can throw PackageManager.NameNotFoundException; it lands in the outer
            // catch, which only logs, so again the listener is not called.
            String appVersionName = Resources.mApplication.getPackageManager().getPackageInfo(Resources.mApplication.getPackageName(), 0).versionName;
            final Map<String, String> map = new HashMap<>();
            if (failedIpsStr != null) {
                map.put("excludeIps", failedIpsStr.toString());
            }
            map.put("userId", userID);
            map.put("zone", zone);
            map.put("srcCountry", srcCountry);
            map.put("timestamp", timeStamp + "");

            map.put("isBasic", "" + UserInfo.getInstance().getUserParamBean().getIsBasic());
            map.put("version", "3");
            map.put("osType", "2");
            map.put("vpnType", "8");
            map.put("vType", "" + UserInfo.getInstance().getUserParamBean().getvType());

            // actualIP is added only when ConnectManager already knows the client's public IP.
            if (!TextUtils.isEmpty(ConnectManager.getInstance().getClientIp())) {
                map.put("actualIP", ConnectManager.getInstance().getClientIp());
            }
            if (!TextUtils.isEmpty(appVersionName)) {
                map.put("appVersion", appVersionName);
            }

            String encodeParam = CodecUtil.encodeParam(map, CodecUtil.ENC_TYPE_SKYVPN);
            String url = Config.getDomain() + "/ip/get?" + encodeParam;
            Utils.log(TAG, "getVideoIp url : " + url + " Debug mode: " + Config.DEBUG);
            goCommon(listener, url);
        } catch (Exception e) {
            Utils.log(TAG, "getVideoIp Exception: " + e);
        }
    }

    /**
     * Builds a semicolon-separated list of IPs with at least one recorded failure from
     * ConnectManager's cached list, but only when that list belongs to the requested zone
     * (compared ignoring case). Example: cached IPs A (0 failures), B (2) and C (1) give "B;C". It
     * returns an empty builder when there is no cached list, the zone differs or no IP failed.
     */
    @NonNull
    public static StringBuilder getFailedIps(String zone) {
        final StringBuilder failedIps = new StringBuilder();
        GetVideoIpBean currentIpListSync = ConnectManager.getInstance().getCurrentIpListSync();
        if (currentIpListSync != null) {
            boolean isSuc = currentIpListSync.getZone().equalsIgnoreCase(zone);
            if (isSuc) {
                List<IpBean> ipBeans = currentIpListSync.getIps();
                if (ipBeans != null && ipBeans.size() > 0) {
                    boolean isFirst = true;
                    for (IpBean ipBean : ipBeans) {
                        if (ipBean.getFailedTimes() > 0) {
                            // isFirst keeps the separator off the front, so the result never
                            // starts with ";".
                            if (isFirst) {
                                isFirst = false;
                                failedIps.append(ipBean.getIp());
                            } else {
                                failedIps.append(";" + ipBean.getIp());
                            }
                        }
                    }
                }
            }
        }
        return failedIps;
    }

    /**
     * Requests the default IP list; unlike getVideoIp it sends no zone and uses plain doGet, which
     * retries on at most three servers.
     */
    public static void getDefaultIps(final OkHttpListener listener) {
        String userID = UserInfo.getInstance().getUserParamBean().getUserID();
        String srcCountry = UserInfo.getInstance().getUserParamBean().getIsoCountryCode();
        String appVersion = Utils.getAppVersionName();
        String deviceId = UserInfo.getInstance().getUserParamBean().getDevID();
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", appVersion);
        map.put("srcCountry", srcCountry);
        map.put("userId", userID);
        map.put("deviceId", deviceId);
        // The map is built before this check, but a missing user id, country or device id still
        // returns silently without calling the listener.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(srcCountry) || TextUtils.isEmpty(deviceId)) {
            return;
        }
        String encodeParam = CodecUtil.encodeParam(map, CodecUtil.ENC_TYPE_SKYVPN);
        String url = Config.getDomain() + "/ip/getDefault?" + encodeParam;
        String logContent = "getDefault url : " + url + " Debug mode: " + Config.DEBUG;
        Utils.log(TAG, logContent);
        doGet(listener, url);

    }


    /**
     * 上报成功诊断数据，上报失败时将其追加保存到本地存储中
     *
     * @param bean
     * @param path
     */
    public static void diagnosisSuccessReport(DiagnoseSuccessBean bean, final String path) {
        // Uses a built-in listener: success is only logged, and on failure the bean is kept
        // locally under the given storage key.
        diagnosisSuccessReport(bean, new OkHttpListener() {
            @Override
            public void onSuccess(String response, int dcTrackerID) {
                Utils.log(TAG, "DiagnosisSuccessReport success: " + response, false);
            }

            @Override
            public void onError(Call call, Exception e, int dcTrackerID) {
                Utils.log(TAG, "DiagnosisSuccessReport failed: " + e, false);
                // Same monitor that the static synchronized diagnosisFailedReport holds, so
                // stored-list updates here and there never interleave.
                synchronized (HttpUtils.class) {
                    // Read, append, write back: a stored list [A] with a new bean B is saved as
                    // [A, B]; with no stored value the result is [B].
                    String storedJson = VpnStoreUtils.getJsonByKey(path);
                    Utils.log(TAG, "content is : " + storedJson);
                    List<DiagnoseSuccessBean> list = Collections.synchronizedList(new ArrayList<DiagnoseSuccessBean>());
                    if (!TextUtils.isEmpty(storedJson)) {
                        list.addAll(JsonUtils.json2List(storedJson, DiagnoseSuccessBean.class));
                    }
                    if (list == null) {
                        list = Collections.synchronizedList(new ArrayList<DiagnoseSuccessBean>());
                    }
                    list.add(bean);
                    String json = JsonUtils.Object2Json(list);
                    // If serialization yields an empty string the stored value is left as it was,
                    // and this bean is not kept.
                    if (!TextUtils.isEmpty(json)) {
                        VpnStoreUtils.putJsonByKey(path, json);
                    }
                }
            }
        });
    }


    /**
     * Sends a success report with the caller's listener; timestamp is the send time, while
     * connectTimestamp comes from the bean.
     */
    public static void diagnosisSuccessReport(DiagnoseSuccessBean bean, OkHttpListener listener) {
        long timestamp = System.currentTimeMillis();

        /// 拼接请求参数
        Map<String, String> map = new HashMap<>();
        map.put("userId", bean.getUserId());
        map.put("netRtt", bean.getNetRtt() + "");
        map.put("timestamp", timestamp + "");
        map.put("netType", bean.getNetType());
        map.put("userCountry", bean.getUserCountry());
        map.put("vpnCountry", bean.getVpnCountry());
        map.put("vpnIp", bean.getVpnIp());
        map.put("pingRtt", bean.getPingRtt() + "");
        map.put("connectTimestamp", bean.getConnectTimestamp() + "");
        map.put("clientIp", bean.getClientIp());
        map.put("connectTime", bean.getConnectTime() + "");
        map.put("model", bean.getModel());
        map.put("version", bean.getVersion());
        map.put("osType", bean.getOsType() + "");
        map.put("osVersion", bean.getOsVersion());
        map.put("netState", bean.getNetState() + "");
        map.put("vpnType", bean.getVpnType() + "");
        map.put("vType", bean.getvType() + "");
        map.put("diagnoseJson", bean.getDiagnoseJson());


        String encodeParam = CodecUtil.encodeParam(map, CodecUtil.ENC_TYPE_SKYVPN);
        String url = Config.getDomain() + "/report/diagnose/success?" + encodeParam;

        doGet(listener, url);
    }

    /**
     * The lock covers building and enqueuing the request. onError runs later on an OkHttp
     * thread and takes the same class lock around the read-append-write of the stored list.
     */
    public static synchronized void diagnosisFailedReport(DiagnosisBean bean, final String path) {
        // On success a "diagnose_data" success event is tracked; on failure a failed event is
        // tracked and the bean is appended to the list stored under path.
        diagnosisFailedReport(bean, new OkHttpListener() {
            @Override
            public void onSuccess(String response, int dcTrackerID) {
                Utils.log(TAG, "DiagnosisFailedReport success: " + response, false);
                DCTracker.getInstance().event("diagnose_data", "success", null, null);
            }

            @Override
            public void onError(Call call, Exception e, int dcTrackerID) {
                Utils.log(TAG, "DiagnosisFailedReport failed: " + e, false);
                DCTracker.getInstance().event("diagnose_data", "failed", null, null);
                // Taken on an OkHttp thread after the outer method has returned, so the enclosing
                // synchronized method does not hold this lock here.
                synchronized (HttpUtils.class) {
                    String content = VpnStoreUtils.getJsonByKey(path);
                    List<DiagnosisBean> list = Collections.synchronizedList(new ArrayList<DiagnosisBean>());
                    if (!TextUtils.isEmpty(content)) {
                        list.addAll(JsonUtils.json2List(content, DiagnosisBean.class));
                    }
                    if (list == null) {
                        list = Collections.synchronizedList(new ArrayList<DiagnosisBean>());
                    }
                    Utils.log(TAG, "this bean is  " + bean, false);
                    list.add(bean);
                    String json = JsonUtils.Object2Json(list);
                    Utils.log(TAG, "finally save json = " + json, false);
                    if (!TextUtils.isEmpty(json)) {
                        VpnStoreUtils.putJsonByKey(path, json);
                    }
                }
            }
        });
    }


    /**
     * Sends a failure report; clientIp comes from ConnectManager rather than from the bean and is
     * left out when it is null.
     */
    public static void diagnosisFailedReport(DiagnosisBean bean, OkHttpListener listener) {
        long timestamp = System.currentTimeMillis();

        /// 拼接请求参数
        Map<String, String> map = new HashMap<>();
        map.put("userId", bean.getUserId());
        map.put("netRtt", bean.getNetRtt() + "");
        map.put("timestamp", timestamp + "");
        map.put("downloadSpeed", bean.getDownloadSpeed() + "");
        map.put("netType", bean.getNetType());
        map.put("userCountry", bean.getUserCountry());
        map.put("vpnCountry", bean.getVpnCountry());
        map.put("vpnIp", bean.getVpnIp());
        map.put("failedReason", bean.getFailedReason());
        map.put("Memo", bean.getMemo());
        map.put("connectTimestamp", bean.getConnectTimestamp() + "");
        if (ConnectManager.getInstance().getClientIp() != null) {
            map.put("clientIp", ConnectManager.getInstance().getClientIp());
        }
        map.put("model", bean.getModel());
        map.put("version", bean.getVersion());
        map.put("osType", bean.getOsType() + "");
        map.put("osVersion", bean.getOsVersion());
        map.put("netState", bean.getNetState() + "");
        map.put("vpnType", bean.getVpnType() + "");
        map.put("vType", bean.getvType() + "");

        String encodeParam = CodecUtil.encodeParam(map, CodecUtil.ENC_TYPE_SKYVPN);
        String url = Config.getDomain() + "/report/diagnose/failed?" + encodeParam;

        doGet(listener, url);
    }

    /**
     * Blocking version of the success report, so it must not run on Android's main thread. It
     * returns the response, whose body the caller must close, or null when any exception is
     * thrown, including network errors.
     */
    public static Response diagnosisSuccessSyn(DiagnoseSuccessBean bean) {
        try {
            long timestamp = System.currentTimeMillis();

            /// 拼接请求参数
            Map<String, String> map = new HashMap<>();
            map.put("userId", bean.getUserId());
            map.put("netRtt", bean.getNetRtt() + "");
            map.put("timestamp", timestamp + "");
            map.put("netType", bean.getNetType());
            map.put("userCountry", bean.getUserCountry());
            map.put("vpnCountry", bean.getVpnCountry());
            map.put("vpnIp", bean.getVpnIp());
            map.put("pingRtt", bean.getPingRtt() + "");
            map.put("connectTimestamp", bean.getConnectTimestamp() + "");
            map.put("clientIp", bean.getClientIp());
            map.put("connectTime", bean.getConnectTime() + "");
            map.put("model", bean.getModel());
            map.put("version", bean.getVersion());
            map.put("osType", bean.getOsType() + "");
            map.put("osVersion", bean.getOsVersion());
            map.put("netState", bean.getNetState() + "");
            map.put("vpnType", bean.getVpnType() + "");
            map.put("vType", bean.getvType() + "");

            String encodeParam = CodecUtil.encodeParam(map, CodecUtil.ENC_TYPE_SKYVPN);
            String url = Config.getDomain() + "/report/diagnose/success?" + encodeParam;
            Utils.log(TAG, "url is ----->" + url);

            // Goes through the OkHttpUtils library instead of mOkClient, so there is no failover,
            // and only the Connection header is added.
            return OkHttpUtils.get().url(url).addHeader("Connection", "close").build().execute();
        } catch (Exception e) {
            Utils.log(TAG, "DiagnosisSuccessSyn Exception : " + e);
        }
        return null;
    }

    /**
     * Blocking version of the failure report; it returns null on any exception, and the caller
     * owns and must close a non-null Response.
     */
    public static Response DiagnosisFailedSyn(DiagnosisBean bean) {
        try {
            long timestamp = System.currentTimeMillis();

            /// 拼接请求参数
            Map<String, String> map = new HashMap<>();
            map.put("userId", bean.getUserId());
            map.put("vpnType", bean.getVpnType() + "");
            map.put("netRtt", bean.getNetRtt() + "");
            map.put("timestamp", timestamp + "");
            map.put("downloadSpeed", bean.getDownloadSpeed() + "");
            map.put("netType", bean.getNetType());
            map.put("userCountry", bean.getUserCountry());
            map.put("vpnCountry", bean.getVpnCountry());
            map.put("vpnIp", bean.getVpnIp());
            map.put("failedReason", bean.getFailedReason());
            map.put("Memo", bean.getMemo());
            map.put("connectTimestamp", bean.getConnectTimestamp() + "");
            // As in the async failure report, clientIp is taken from ConnectManager and left out
            // when it is null.
            if (ConnectManager.getInstance().getClientIp() != null) {
                map.put("clientIp", ConnectManager.getInstance().getClientIp());
            }
            map.put("model", bean.getModel());
            map.put("version", bean.getVersion());
            map.put("osType", bean.getOsType() + "");
            map.put("osVersion", bean.getOsVersion());
            map.put("netState", bean.getNetState() + "");
            map.put("vType", bean.getvType() + "");

            String encodeParam = CodecUtil.encodeParam(map, CodecUtil.ENC_TYPE_SKYVPN);
            String url = Config.getDomain() + "/report/diagnose/failed?" + encodeParam;
            Utils.log(TAG, "url is ----->" + url);

            return OkHttpUtils.get().url(url).addHeader("Connection", "close").build().execute();
        } catch (Exception e) {
            Utils.log(TAG, "DiagnosisFailedSyn Exception : " + e);
        }
        return null;
    }

    /**
     * Keeps the latest protocol diagnosis text on disk and posts it as a form to Config.getUrl(1);
     * an empty or null string is ignored.
     */
    public static void protocolDiagnose(String connect) {
        if (TextUtils.isEmpty(connect)) {
            return;
        }
        // The file is written before the request, so the latest text is kept even if the post
        // fails.
        save(connect);
        Utils.log(TAG, "protocolDiagnose =" + connect);
        String url = Config.getUrl(1);
        UserParamBean bean = UserInfo.getInstance().getUserParamBean();
        // When there is no UserParamBean, the literal text "null" is posted for both ids.
        String userId = "null";
        String deviceId = "null";
        if (bean != null) {
            userId = UserInfo.getInstance().getUserParamBean().getUserID();
            deviceId = UserInfo.getInstance().getUserParamBean().getDevID();
        }
        // Line breaks are removed from the connect text before it is sent as a form field.
        FormBody requestBody = new FormBody.Builder()
                .add("connect", connect.replace("\n", ""))
                .add("userId", userId)
                .add("deviceId", deviceId)
                .add("version", "2")
                .build();

        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = mOkClient.newCall(request);
        // Both callbacks only log; this post has no failover and no caller notification.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    Utils.log(TAG, "protocolDiagnose onError ");
                    Utils.log(TAG, "protocolDiagnose onError " + e, false);
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // ResponseBody.string() reads the whole body and closes it, which releases the
                    // connection.
                    String msg = response.body().string();
                    Utils.log(TAG, "protocolDiagnose onSuccess ");
                    Utils.log(TAG, "protocolDiagnose onSuccess " + msg, false);
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * The file is opened in Context.MODE_PRIVATE, so each call replaces the previous file content
     * rather than appending. Text is written in the platform default charset.
     */
    public static void save(String str) {
        FileOutputStream outputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            outputStream = Resources.mApplication.openFileOutput("protocolDiagnose", Context.MODE_PRIVATE);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
            bufferedWriter.write(str);
        } catch (IOException e) {

        } finally {
            try {
                bufferedWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enqueues a GET. On network failure outside debug mode it tries up to three failover servers
     * in order and reports the first successful body, or else the original exception. A response
     * that arrives normally goes to onSuccess whatever its HTTP status code.
     */
    public static void doGet(final OkHttpListener listener, String url) {
        Utils.log(TAG, "url is ----->" + url);
        final Request request = new Request.Builder()
                .addHeader(API_VERSION, "1")
                .addHeader(APP_VERSION, Utils.getAppVersionName())
                .addHeader("Connection", "close")
                .get()
                .url(url)
                .build();

        Call call = mOkClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    Utils.log(TAG, "onFailure " + e.toString() + "  url: " + call.request().url());
                    Response response = null;
                    if (!Config.DEBUG) {
                        int tryCount = 0;
                        // Repeats until a response is successful; an unsuccessful one has its body
                        // closed before the next server is tried.
                        while (response == null || !response.isSuccessful()) {
                            if (response != null) {
                                response.body().close();
                                response = null;
                            }
                            tryCount++;
                            // tryCount runs 1 to 3, giving retry server indexes 0, 1 and 2; the
                            // fourth increment ends the loop with no success.
                            if (tryCount > 3) {
                                break;
                            }
                            String jsonData = "this is " + tryCount + " retry";
                            Utils.log(TAG, jsonData);
                            String server = Config.getRetryServers(tryCount - 1);
                            // An empty server entry uses up that attempt without sending anything.
                            if (!TextUtils.isEmpty(server)) {
                                response = doFailOver(call, server);
                            } else {
                                String errorInfo = "server is null,continue";
                                Utils.log(TAG, errorInfo);
                            }
                        }
                    } else {
                        Utils.log(TAG, "Debug mode, do not retry");
                    }
                    if (response != null && response.isSuccessful()) {
                        // The body is read before closing; string() has already closed it, so the
                        // close call after it has no further effect.
                        listener.onSuccess(response.body().string(), 0);
                        response.body().close();
                    } else {
                        listener.onError(call, e, 0);
                    }
                } catch (Exception e1) {
                    // Any exception while retrying or reading a body is reported as the original
                    // network failure.
                    listener.onError(call, e, 0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status such as 500 also reaches onSuccess with its body, because
                // onResponse does not check isSuccessful().
                String jsonData = response.body().string();
                Utils.log(TAG, "onResponse response is ---> " + jsonData);
                listener.onSuccess(jsonData, 0);
                response.body().close();
            }
        });
    }

    /**
     * Like doGet but with tracker events for the start, failure and success of the call, a null
     * check on the listener, and up to four failover servers.
     */
    public static void goCommon(final OkHttpListener listener, String url) {
        Utils.log(TAG, "goCommon url: " + url);
        DCTracker.getInstance().event("get_video_ip", "get_ip_common", null, null);
        final Request request = new Request.Builder()
                .addHeader(API_VERSION, "1")
                .addHeader(APP_VERSION, Utils.getAppVersionName())
                .addHeader("Connection", "close")
                .get()
                .url(url)
                .build();

        Call call = mOkClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.log(TAG, "goCommon getVideoIp onError " + e.toString() + "  make proxy try ", false);
                DCTracker.getInstance().event("get_video_ip", "common_failed", e.toString(), null);
                try {

                    Response response = null;
                    if (!Config.DEBUG) {
                        int tryCount = 0;

                        while (response == null || !response.isSuccessful()) {
                            if (response != null) {
                                response.body().close();
                                response = null;
                            }
                            // With the check below, tryCount values 1 to 4 map to retry server
                            // indexes 0 to 3; the fifth increment stops the loop.
                            tryCount++;
                            /// 最多重试4次
                            if (tryCount > 4) {
                                break;
                            }
                            String retryStr = "this is " + tryCount + " retry";
                            Utils.log(TAG, retryStr, false);
                            String server = Config.getRetryServers(tryCount - 1);

                            if (!TextUtils.isEmpty(server)) {
                                response = doFailOver(call, server);
                            } else {
                                Utils.log(TAG, "server is null, continue", false);
                            }
                        }
                    } else {
                        Utils.log(TAG, "Debug mode, do not retry", false);
                    }

                    if (response != null && response.isSuccessful()) {
                        Utils.log(TAG, "request success", false);
                        listener.onSuccess(response.body().string(), 0);
                        response.body().close();
                    } else {
                        Utils.log(TAG, "request all failed", false);
                        listener.onError(call, e, 0);
                    }
                } catch (Exception e1) {
                    // The listener is checked for null here and in onResponse, so a null listener
                    // just drops the result.
                    if (listener != null) {
                        listener.onError(call, e, 0);
                    }
                    Utils.log(TAG, "request Exception" + e1.toString(), false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.log(TAG, "goCommon getVideoIp onSuccess " + UserInfo.getInstance().getIspInfo(), false);
                DCTracker.getInstance().event("get_video_ip", "common_success", null, null);
                // Any HTTP status is passed on as success here as well; string() closes the body.
                if (listener != null)
                    listener.onSuccess(response.body().string(), 0);
            }
        });
    }

    /**
     * Repeats a failed call against another server, blocking on the caller's thread, which in this
     * class is the OkHttp callback thread. It returns the response, or null if executing it
     * throws.
     */
    public static Response doFailOver(Call call, String server) throws IOException {
        String url = call.request().url().toString();
        // The prefix kept for replacement is the URL up to and including the seven-character path
        // segment it searches for, so scheme, host and that segment are all swapped for server
        // while the rest of the path and query stay the same.
        int position = url.indexOf("/skyvpn") + 7;
        String host = url.substring(0, position);
        // String.replace swaps every occurrence of the prefix, not only the leading one.
        url = url.replace(host, server);
        String logContent = "doFailOver new url: " + url;
        Utils.log(TAG, logContent);
        // The new request carries only the two version headers, so it does not ask for the
        // connection to be closed.
        Request request = new Request.Builder()
                .url(url)
                .addHeader(API_VERSION, "1")
                .addHeader(APP_VERSION, Utils.getAppVersionName())
                .build();
        Call newCall = mOkClient.newCall(request);
        Response execute = null;
        try {
            execute = newCall.execute();
        } catch (Exception e) {
            String error = "doFailOver Exception " + e;
            Utils.log(TAG, error);
        }
        return execute;
    }

    public static void main(String[] args) {
        String test = "";
        String encode = URLEncoder.encode(test);
        System.out.println(encode);
    }
}
