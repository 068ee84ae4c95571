/*
 * Sends client information only when it has changed. Each upload goes through collect, which reads
 * a fresh value from an uploader and compares it with the copy kept in a file named by that
 * uploader under the document folder. Only a non-empty value that differs from that copy is sent
 * and then written back to the file. collect is synchronized, so two uploads never interleave
 * their read, compare and write steps. A sent package upload records its time in DtAppInfo and in
 * shared preferences; a sent SIM upload sets a completed flag in both places.
 */
package me.elrania.app.im.manager;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import me.elrania.app.im.datatype.DTUploadPackageInfoCmd;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.log.TZLog;

/**
 * Gathers client information (installed packages, the SIM card) and sends what changed since
 * the last upload. Called from background threads.
 */
public class ClientInfoCollector {

    private static final String TAG = "ClientInfoCollector";

    /**
     * The last upload time changes only when data was actually sent; an empty or unchanged value
     * leaves it as it was.
     */
    public static void uploadPakcageInfo() {
        if (collect(new PackagesInfoUploader())) {
            DtAppInfo.getInstance().setUploadPackageInfoLastTime(System.currentTimeMillis());
            SharedPreferencesUtil.saveUploadPackageInfoTime(System.currentTimeMillis());
        }
    }

    /**
     * The SIM information is sent once per install.
     */
    public static void uploadSimInfo() {
        // Once the flag is set, the SIM is not even read again, so later SIM changes are never
        // sent.
        if (DtAppInfo.getInstance().isUploadSimInfoCompleted()) {
            return;
        }
        // If nothing was sent (no ready SIM, or data equal to the stored copy), the flag stays
        // unset and the next call tries again.
        if (collect(new SimInfoUploader())) {
            DtAppInfo.getInstance().setUploadSimInfoCompleted(true);
            SharedPreferencesUtil.saveUploadSimInfoCompletedFlag();
        }
    }

    /**
     * Sends the uploader's data unless it is empty or the same as the data last sent. Returns
     * whether it was sent.
     */
    private static synchronized boolean collect(ClientInfoUploader uploader) {
        String data = uploader.getRawData();
        if (data == null || data.length() == 0) {
            return false;
        }
        // The stored copy lives in one file per uploader, named by getFileName, so each kind of
        // data is compared only with its own history.
        File file = new File(DTSystemContext.getDocumentHomeFolder(), uploader.getFileName());
        // readFile gives null for a missing or unreadable file, so the first upload of a non-empty
        // value is always sent.
        if (data.equals(readFile(file))) {
            TZLog.d(TAG, uploader.getFileName() + " not changed");
            return false;
        }
        // The upload is handed off before the copy is written; if writing fails, the error is only
        // logged and the same data is sent again on the next call.
        uploader.uploadInfo(data);
        writeFile(file, data);
        return true;
    }

    private static String readFile(File file) {
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length; a read count of -1 at end of stream is
            // clamped to 0 and yields an empty string.
            byte[] buf = new byte[(int) file.length()];
            int len = in.read(buf);
            return new String(buf, 0, Math.max(len, 0), "UTF-8");
        } catch (Exception e) {
            TZLog.e(TAG, "readFile " + e.getMessage());
            return null;
        }
    }

    private static void writeFile(File file, String data) {
        // The file is replaced whole with the new data, encoded as UTF-8 like readFile expects.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes("UTF-8"));
        } catch (Exception e) {
            TZLog.e(TAG, "writeFile " + e.getMessage());
        }
    }

    /**
     * The SIM operator and country, sent with the client information command.
     */
    static class SimInfoUploader implements ClientInfoUploader {

        @Override
        public String getFileName() {
            return "sim_info";
        }

        @Override
        public String getRawData() {
            try {
                TelephonyManager tm = (TelephonyManager) DTApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                // Only a ready SIM is read; a missing service or a SIM in any other state gives
                // null, which collect treats as nothing to send.
                if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                    return null;
                }
                JSONObject sim = new JSONObject();
                sim.put("simOperator", tm.getSimOperator());
                sim.put("simOperatorName", tm.getSimOperatorName());
                sim.put("simCountryIso", tm.getSimCountryIso());
                sim.put("networkCountryIso", tm.getNetworkCountryIso());
                // The result has the form {"sim":{...four fields...}}; this exact string is what
                // collect compares with the stored copy.
                return new JSONObject().put("sim", sim).toString();
            } catch (Exception e) {
                TZLog.w(TAG, "sim info error: " + e);
                return null;
            }
        }

        @Override
        public void uploadInfo(String mInfo) {
            // The SIM data goes out in the same command type as the package data, carried in its
            // mInfo field.
            DTUploadPackageInfoCmd cmd = new DTUploadPackageInfoCmd();
            cmd.mInfo = mInfo;
            TpClient.getInstance().UploadPackageInfo(cmd);
        }
    }
}
