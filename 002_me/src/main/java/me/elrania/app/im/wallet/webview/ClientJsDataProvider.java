package me.elrania.app.im.wallet.webview;

import me.elrania.app.im.wallet.webview.data.ClientToJsBaseData;

/**
 * The data the wallet's web pages get from the client: the user's identity, and with it the data
 * of one action.
 */
public class ClientJsDataProvider {

    public static ClientToJsBaseData getClientToJsBaseData() {
        return new ClientToJsBaseData();
    }

    /**
     * Puts the current identity into data (it may come from the page) and returns it.
     */
    public static <T extends ClientToJsBaseData> T getClientToJsData(T data) {
        ClientToJsBaseData base = getClientToJsBaseData();
        data.businessType = base.businessType;
        data.osType = base.osType;
        data.userId = base.userId;
        data.deviceId = base.deviceId;
        data.token = base.token;
        data.version = base.version;
        data.isoCC = base.isoCC;
        data.loginisoCC = base.loginisoCC;
        data.loginIp = base.loginIp;
        data.isDev = base.isDev;
        data.pid = base.pid;
        return data;
    }
}
