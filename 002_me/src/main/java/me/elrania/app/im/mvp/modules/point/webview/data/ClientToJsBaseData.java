/*
 * Captures the client's context once, at construction: user id, device id, login token, version,
 * real and server-reported country codes, client IP, dev flag and product id. Values come from app
 * singletons, so later changes to them do not show in an existing instance.
 */
package me.elrania.app.im.mvp.modules.point.webview.data;

import android.content.pm.ApplicationInfo;

import androidx.annotation.Keep;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;

import me.elrania.app.im.util.EnvUtil;
import me.elrania.app.im.manager.DtAppInfo;
import lib.app.core.im.mvp.modules.web.js.constant.ProductIds;

@Keep
public class ClientToJsBaseData {
/**
 * Fixed defaults. The constructor does not change businessType or osType.
 */
public String businessType = "1";
public String osType = "Android";
public String userId;
public String deviceId;
public String token;
public String version;
public String isoCC;
public String loginisoCC;
public String loginIp;
/**
 * Starts empty, and the constructor never sets it.
 */
public String jwtToken = "";
public boolean isDev;
public int pid;

public ClientToJsBaseData() {
    userId = DtAppInfo.getInstance().getUserID();
    deviceId = TpClient.getInstance().getDeviceId();
    token = TpClient.getInstance().getLoginToken();
    version = DtAppInfo.getInstance().getCurrentVersion();
    isoCC = DtUtil.getRealCountryIso();
    loginisoCC = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
    loginIp = DtAppInfo.getInstance().getClientIp();
    isDev = EnvUtil.isDev();
    pid = getProductId();
}

public static int getProductId() {
    // A package name that matches neither name gives OTHER_APP_PID.
    return isElrania() ? ProductIds.MAIN_APP_PID : ProductIds.OTHER_APP_PID;
}

public static boolean isElrania() {
    ApplicationInfo info = DTApplication.getInstance().getApplicationInfo();
    // Both the release package name and its .debug variant count as the main app.
    return "me.elrania.app.im".equals(info.packageName) || "me.elrania.app.im.debug".equals(info.packageName);
}
}
