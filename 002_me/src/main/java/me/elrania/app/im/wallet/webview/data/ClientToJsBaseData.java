/*
 * Collects the platform, user, device, login-token, version, country, IP and environment values
 * that a web page needs. Each value is read from app singletons once, when the object is built, so
 * picking up changed login or network values requires a new instance. pid is a product id chosen
 * by the running package name.
 */
package me.elrania.app.im.wallet.webview.data;

import androidx.annotation.Keep;

import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.webactivity.creditsassistance.data.CreditsAssistanceData;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.EnvUtil;

@Keep
public class ClientToJsBaseData {
    public String businessType = "1";
    public String osType = "Android";//系统平台
    public String userId = DtAppInfo.getInstance().getUserID();
    public String deviceId = TpClient.getInstance().getDeviceId();
    public String token = TpClient.getInstance().getLoginToken();
    public String version = DtAppInfo.getInstance().getCurrentVersion();
    public String isoCC = DtUtil.getRealCountryIso();
    public String loginisoCC = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
    public String loginIp = DtAppInfo.getInstance().getClientIp();
    /**
     * Starts empty, and nothing in this class fills it.
     */
    public String jwtToken = "";
    public boolean isDev = EnvUtil.isDev();

    public int pid;

    public ClientToJsBaseData() {
        // Computed per instance through getProductId, which callers can also use statically
        // without building the object.
        this.pid = getProductId();
    }

    /**
     * Release and debug builds of the main package count as Elrania. Any other package name gets
     * otherId.
     */
    private static boolean isElrania() {

        String packageName = DTApplication.getInstance().getApplicationInfo().packageName;
        return "me.elrania.app.im".equals(packageName) || "me.elrania.app.im.debug".equals(packageName);

    }

    public static int getProductId() {
        return isElrania() ? CreditsAssistanceData.elraniaId : CreditsAssistanceData.otherId;
    }
}
