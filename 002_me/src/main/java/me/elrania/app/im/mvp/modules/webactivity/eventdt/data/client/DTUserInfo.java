package me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client;

import androidx.annotation.Keep;

import me.dt.fasthybrid.data.client.ClientToJSBaseData;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.wallet.webview.data.ClientToJsBaseData;

/**
 * The signed-in user, as the event pages ask for it. Read when the object is built.
 */
@Keep
public class DTUserInfo extends ClientToJSBaseData {
    public String userId = DtAppInfo.getInstance().getUserID();
    public String deviceId = TpClient.getInstance().getDeviceId();
    public String token = TpClient.getInstance().getLoginToken();
    public String isoCC = DtUtil.getRealCountryIso();
    public String loginisoCC = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
    public int pid = getProductId();

    public static int getProductId() {
        return ClientToJsBaseData.getProductId();
    }

    /**
     * Added to the web view's user agent so the event server knows the app and its version.
     */
    public static String getDTUserAgent() {
        return "DTEvent/" + DtAppInfo.getInstance().getCurrentVersion() + " pid/" + getProductId();
    }
}
