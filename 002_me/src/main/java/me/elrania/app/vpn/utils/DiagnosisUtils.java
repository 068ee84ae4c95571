/*
 * Fills diagnosis beans for failed and successful connects from UserInfo's user parameters,
 * ConnectManager's connect time and net state, and device build data. It also retries uploads of
 * reports stored as JSON arrays through VpnStoreUtils. checkFailed and checkSuccessData parse the
 * stored array and post each entry through the HttpUtils Syn calls, waiting on each Response. They
 * then write back only the entries that were not accepted, so the calling thread is held for every
 * request.
 */
package me.elrania.app.vpn.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.vpn.bean.DiagnoseSuccessBean;
import me.elrania.app.vpn.bean.OnConnectBean;
import me.elrania.app.vpn.data.DiagnosisBean;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.data.UserParamBean;
import me.elrania.app.vpn.http.HttpUtils;
import me.elrania.app.vpn.manager.ConnectManager;
import okhttp3.Response;

/**
 * Builds the connect diagnose reports and sends again the ones stored after a failed upload.
 */
public class DiagnosisUtils {
    public static final String TAG = "DiagnosisUtils";
    /**
     * Both constants are written unchanged into every report of either kind, as osType and
     * vpnType.
     */
    private static final int OS_TYPE_ANDROID = 2;
    private static final int VPN_TYPE = 8;

    public static DiagnosisBean getDiagnosisFailBean(String failedIp, String failedReason, float pingRtt, float downloadSpeed) {
        // Both builders dereference this bean at once, so a null UserParamBean makes them throw
        // NullPointerException.
        UserParamBean param = UserInfo.getInstance().getUserParamBean();
        DiagnosisBean bean = new DiagnosisBean();
        bean.setUserId(param.getUserID());
        bean.setUserCountry(param.getIsoCountryCode());
        bean.setVpnCountry(param.getZone());
        bean.setvType(param.getvType());
        bean.setVpnIp(failedIp);
        bean.setFailedReason(failedReason);
        // The memo is always empty in failure reports.
        bean.setMemo("");
        bean.setNetRtt(pingRtt);
        bean.setDownloadSpeed(downloadSpeed);
        // Both report kinds read the connect timestamp and net state from the same ConnectManager
        // singleton at build time.
        bean.setConnectTimestamp(ConnectManager.getInstance().getDoConnectTime());
        bean.setNetType(getNetType());
        bean.setNetState(ConnectManager.getInstance().getNetState());
        bean.setModel(Build.MODEL);
        bean.setVersion(Utils.getAppVersionName());
        bean.setOsType(OS_TYPE_ANDROID);
        bean.setOsVersion(Build.VERSION.RELEASE);
        bean.setVpnType(VPN_TYPE);
        return bean;
    }

    public static DiagnoseSuccessBean getDiagnoseSuccessBean(float pingRtt, String connectIp, OnConnectBean onConnectBean, float connectTime) {
        UserParamBean param = UserInfo.getInstance().getUserParamBean();
        DiagnoseSuccessBean bean = new DiagnoseSuccessBean();
        bean.setUserId(param.getUserID());
        bean.setUserCountry(param.getIsoCountryCode());
        bean.setVpnCountry(param.getZone());
        bean.setvType(param.getvType());
        bean.setVpnIp(connectIp);
        bean.setPingRtt(pingRtt);
        // A single pingRtt value fills both pingRtt and netRtt in the success report.
        bean.setNetRtt(pingRtt);
        bean.setConnectTime(connectTime);
        bean.setConnectTimestamp(ConnectManager.getInstance().getDoConnectTime());
        // Without an OnConnectBean, the client ip and diagnose JSON stay unset on the bean.
        if (onConnectBean != null) {
            bean.setClientIp(onConnectBean.getPublicIpv4Address());
            bean.setDiagnoseJson(onConnectBean.getExtraJsonInfo());
        }
        bean.setNetType(getNetType());
        bean.setNetState(ConnectManager.getInstance().getNetState());
        bean.setModel(Build.MODEL);
        bean.setVersion(Utils.getAppVersionName());
        bean.setOsType(OS_TYPE_ANDROID);
        bean.setOsVersion(Build.VERSION.RELEASE);
        bean.setVpnType(VPN_TYPE);
        return bean;
    }

    /**
     * Sends the failure reports stored under path; the ones that fail again stay stored.
     */
    public static void checkFailed(String path) {
        String content = VpnStoreUtils.getJsonByKey(path);
        // An empty string is the store's default, so it means no pending reports and nothing is
        // sent or written.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        List<DiagnosisBean> beans = JsonUtils.json2List(content, DiagnosisBean.class);
        // Stored text that is not a JSON array makes json2List return null. It is cleared so it is
        // not parsed again on the next call.
        if (beans == null) {
            VpnStoreUtils.putJsonByKey(path, "");
            return;
        }
        List<DiagnosisBean> left = new ArrayList<>();
        // Entries are sent one at a time in stored order, and a refusal does not stop the loop.
        // With three stored reports where only the second is refused, only the second is written
        // back.
        for (DiagnosisBean bean : beans) {
            if (!sent(HttpUtils.DiagnosisFailedSyn(bean))) {
                left.add(bean);
            }
        }
        // An empty remainder is stored as "" rather than "[]", which the early return above treats
        // as nothing pending.
        VpnStoreUtils.putJsonByKey(path, left.isEmpty() ? "" : JsonUtils.Object2Json(left));
    }

    /**
     * Sends the success reports stored under path; the ones that fail again stay stored.
     */
    public static void checkSuccessData(String path) {
        String content = VpnStoreUtils.getJsonByKey(path);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        List<DiagnoseSuccessBean> beans = JsonUtils.json2List(content, DiagnoseSuccessBean.class);
        if (beans == null) {
            VpnStoreUtils.putJsonByKey(path, "");
            return;
        }
        List<DiagnoseSuccessBean> left = new ArrayList<>();
        for (DiagnoseSuccessBean bean : beans) {
            if (!sent(HttpUtils.diagnosisSuccessSyn(bean))) {
                left.add(bean);
            }
        }
        VpnStoreUtils.putJsonByKey(path, left.isEmpty() ? "" : JsonUtils.Object2Json(left));
    }

    /**
     * A null response counts as not sent. Otherwise only a 2xx status counts, and the response is
     * closed in both of those cases.
     */
    private static boolean sent(Response response) {
        if (response == null) {
            return false;
        }
        boolean ok = response.isSuccessful();
        response.close();
        return ok;
    }

    /**
     * Any exception while reading the network type leaves it as an empty string, so a report is
     * still built.
     */
    private static String getNetType() {
        try {
            return NetworkUtils.getNetWorkStr(Resources.mApplication);
        } catch (Exception e) {
            return "";
        }
    }
}
