/*
 * uploadClientInfo gathers device fields into JSON under "client", sends it through TpClient and
 * then stores today's day number, which isTodayUploaded compares with today(). uploadClientInfo
 * does not check that day itself, so the once-a-day rule holds only if callers ask isTodayUploaded
 * first.
 */
package me.elrania.app.im.util;

import android.os.Build;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

import me.elrania.app.im.datatype.DTUploadPackageInfoCmd;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * Sends the client's device information (model, system, language, time zone, VPN state) once a day,
 * with the client information command. The day of the last upload is kept.
 */
public class AntiClientInfoCollector {
    private static final String TAG = "AntiClientInfoCollector";
    private static final String FILE_NAME = "anti_client_info";
    private static final String LAST_UPLOAD_DAY = "last_upload_day";

    private static long today() {
        long now = System.currentTimeMillis();
        // Days since the epoch in local time: the zone offset at this instant is added before
        // dividing by a day's milliseconds, so the number changes at local midnight, not UTC
        // midnight.
        return (now + TimeZone.getDefault().getOffset(now)) / (24L * 3600 * 1000);
    }

    public static boolean isTodayUploaded() {
        return SPUtils.getLong(FILE_NAME, LAST_UPLOAD_DAY, -1L) == today();
    }

    public static void uploadClientInfo() {
        try {
            JSONObject info = new JSONObject();
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("language", Locale.getDefault().toString());
            info.put("timeZone", TimeZone.getDefault().getID());
            info.put("vpn", VPNChecker.isVpnInterfaceUp());
            DTUploadPackageInfoCmd cmd = new DTUploadPackageInfoCmd();
            cmd.mInfo = new JSONObject().put("client", info).toString();
            TpClient.getInstance().UploadPackageInfo(cmd);
            // Reached only if sending did not throw; otherwise the old day stays and the next
            // isTodayUploaded check reports false.
            SPUtils.put(FILE_NAME, LAST_UPLOAD_DAY, today());
        } catch (Exception e) {
            TZLog.e(TAG, "uploadClientInfo " + e);
        }
    }
}
