/*
 * Gathers the phone's SIM, carrier, network and phone-type values from TelephonyUtil into one JSON
 * object. It sends them to the server through TpClient's UploadPackageInfo command, using a single
 * shared instance.
 */
package me.elrania.app.im.antifraud;

import org.json.JSONObject;

import me.elrania.app.im.datatype.DTUploadPackageInfoCmd;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.TelephonyUtil;
import me.syvovik.app.im.log.TZLog;

/**
 * Anti-fraud checks of purchases: before a purchase the phone's telephone information (SIM,
 * carrier, network) goes to the server with the client information command.
 */
public class AntiFraudMgr {
    private static final String TAG = "AntiFraudMgr";
    private static final AntiFraudMgr INSTANCE = new AntiFraudMgr();

    public static AntiFraudMgr getInstance() {
        return INSTANCE;
    }

    public void uploadTelephoneInformation() {
        try {
            JSONObject info = new JSONObject();
            info.put("sim", TelephonyUtil.getSIMInfoInJson());
            info.put("simCC", TelephonyUtil.getSimCountryIso());
            info.put("simOperator", TelephonyUtil.getSimOperator());
            info.put("carrier", TelephonyUtil.getCarrierName());
            info.put("networkCC", TelephonyUtil.getNetworkCountryIso());
            info.put("networkOperator", TelephonyUtil.getNetworkOperator());
            info.put("networkType", TelephonyUtil.getNetworkType());
            info.put("phoneType", TelephonyUtil.getPhoneType());
            info.put("simState", TelephonyUtil.getSimState());
            DTUploadPackageInfoCmd cmd = new DTUploadPackageInfoCmd();
            // The payload is the object {"telephone": {...}}, serialized to a string in mInfo.
            cmd.mInfo = new JSONObject().put("telephone", info).toString();
            TpClient.getInstance().UploadPackageInfo(cmd);
        } catch (Exception e) {
            TZLog.e(TAG, "uploadTelephoneInformation " + e);
        }
    }
}
