/*
 * Keeps the VoIP device configuration for the app. At startup it loads a saved version code and
 * locate country code from preferences and a saved JSON file from private storage. When the server
 * reports a newer version, it requests the config through TpClient. The response is compared by
 * hash with the config in memory. A changed config is parsed into a VoipConfigData that holds one
 * VoipParam per call type, then written to disk on a background thread, and only after that is the
 * version stored. All state sits in one singleton. Getters return fixed fallbacks while no config
 * is loaded, and each response pushes the RUDP, secure socket and anti-DPI flags into TpClient.
 */
package me.elrania.app.im.deviceconfig;

import android.content.Context;
import android.media.AudioManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.DTGetDeviceConfigCmd;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.syvovik.app.im.datatype.DTGetConfigVersionCodeListResponse;
import me.syvovik.app.im.datatype.DTGetDeviceConfigResponse;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single shared instance holds the in-memory config, version, locate country and save flag.
 * initialzie must run before the response handlers so that these fields hold the persisted values.
 */
public class DeviceConfigManager {
    /**
     * Preference key, in the PREFS_NAME store, under which the version code of the last stored
     * config is kept.
     */
    private static final String DEVICE_CONFIG_VERSION = "deviceConfigVerCode";
    /**
     * Preference key, in the same store, for the locate country code returned with the last config
     * response.
     */
    private static final String LOCATE_COUNTRY_CODE = "locateCC";
    private static final String TAG = "DeviceConfigManager";
    public static final int CALL_TYPE_PSTN = 1;
    public static final int CALL_TYPE_FREECALL = 2;
    public static final String PREFS_NAME = "DeviceConfig";
    /**
     * Version of the config already held. It starts at 0 after a clear or on first run, so any
     * positive server version is newer and triggers a request.
     */
    private int mVersionCode;
    /**
     * Locate country code taken from the tag of the last config response. Callers compare it with
     * 971 to decide whether a UAE user needs a fresh request and forced transport flags.
     */
    private int mLocateCountryCode;
    /**
     * Null until a saved file parses at startup or a response parses. Every getter below returns
     * its own fallback while it is null.
     */
    private VoipConfigData mVoipConfigData;
    /**
     * Recomputed on each successful voip response: true when a new config had to be parsed, false
     * when the hash matched.
     */
    private boolean mVoipConfigChanged = false;
    /**
     * Written by saveConfigData on a background executor thread and read by onGetDeviceConfig and
     * by the post-execute step. Volatile makes each write visible to those readers.
     */
    private volatile boolean mVoipConfigSaved = false;


    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialised, which the JVM
     * does lazily and only once, even when several threads call get together.
     */
    public abstract static class DeviceConfigManagerHolder {
        private static final DeviceConfigManager INSTANCE = new DeviceConfigManager();

        public static DeviceConfigManager get() {
            return INSTANCE;
        }
    }

    public static DeviceConfigManager getInstance() {
        return DeviceConfigManagerHolder.get();
    }

    /**
     * Builds one call-type parameter set from a JSON object. Each numeric field is read as a
     * string with optString, so a missing key gives an empty string and falls back to the default.
     * Any non-numeric value makes parseInt throw. The catch then logs and returns the object with
     * only the fields set before the failure, and this method sets none of the later ones.
     */
    private VoipParam createVoipParamByType(JSONObject jsonObject, int type) {
        VoipParam voipParam = new VoipParam();

        try {
            // freecall uses its own defaults, every other type uses the pstn ones
            boolean isFreecall = VoipParam.VOIP_PARAM_TYPE_PSTN != type && VoipParam.VOIP_PARAM_TYPE_FREECALL == type;
            // Worked values: a freecall object without CallFrameSize or evaluateprobrate gets 60
            // and 20, and a pstn object gets 30 and 50. These match the fallbacks of the probrate
            // getters further down.
            int duration = isFreecall ? 60 : 30;
            int probrate = isFreecall ? 20 : 50;

            String isVoipForceUseTCP = jsonObject.optString("voipForceUseTCP");
            // Example: "1" gives 1, and an absent or empty value gives 0. The same pattern repeats
            // for each field below.
            int iNeedVoipForceUseTCP = (isVoipForceUseTCP != null && !isVoipForceUseTCP.isEmpty()) ? Integer.parseInt(isVoipForceUseTCP) : 0;
            voipParam.setForceUseTcp(iNeedVoipForceUseTCP);

            String isDisableP2P = jsonObject.optString("voipDisableP2P");
            int iNeedDisableP2P = (isDisableP2P != null && !isDisableP2P.isEmpty()) ? Integer.parseInt(isDisableP2P) : 0;
            voipParam.setDisableP2P(iNeedDisableP2P);

            String isFECStatusValid = jsonObject.optString("FECStatus");
            int iNeedFECStatus = (isFECStatusValid != null && !isFECStatusValid.isEmpty()) ? Integer.parseInt(isFECStatusValid) : 0;
            voipParam.setFECStatus(iNeedFECStatus);

            String isFECLevelValid = jsonObject.optString("FECLevel");
            int iNeedFECLevel = (isFECLevelValid != null && !isFECLevelValid.isEmpty()) ? Integer.parseInt(isFECLevelValid) : 0;
            voipParam.setFECLevel(iNeedFECLevel);

            String isVADStatusValid = jsonObject.optString("VADStatus");
            int iNeedVADStatus = (isVADStatusValid != null && !isVADStatusValid.isEmpty()) ? Integer.parseInt(isVADStatusValid) : 0;
            voipParam.setVADStatus(iNeedVADStatus);

            String isVADLevelValid = jsonObject.optString("VADLevel");
            int iNeedVADLevel = (isVADLevelValid != null && !isVADLevelValid.isEmpty()) ? Integer.parseInt(isVADLevelValid) : 0;
            voipParam.setVADLevel(iNeedVADLevel);

            String isCallFrameSizeValid = jsonObject.optString("CallFrameSize");
            int iNeedCallFrameSize = (isCallFrameSizeValid != null && !isCallFrameSizeValid.isEmpty()) ?  Integer.parseInt(isCallFrameSizeValid) : duration;
            voipParam.setCallFrameSize(iNeedCallFrameSize);

            String isAuidoJniStatus = jsonObject.optString("AudioJNIStatus");
            int iNeedAuidoJniStatus = (isAuidoJniStatus != null && !isAuidoJniStatus.isEmpty()) ? Integer.parseInt(isAuidoJniStatus) : 0;
            voipParam.setAuidoJniStatus(iNeedAuidoJniStatus);

            String isEvaluateStatus = jsonObject.optString("evaluatestatus");
            // Defaults to 1, which differs from the fields above, so quality evaluation is on
            // unless the server sends a value. This matches isFreecallQualityDialogEnable and
            // isPstncallQualityDialogEnable returning true without config.
            int iNeedEvaluateStatus = (isEvaluateStatus != null && !isEvaluateStatus.isEmpty()) ? Integer.parseInt(isEvaluateStatus) : 1;
            voipParam.setEvaluatestatus(iNeedEvaluateStatus);

            String isEvaluateFor2g = jsonObject.optString("evaluatefor2g");
            int isEvaluateFor2gStatus = (isEvaluateFor2g != null && !isEvaluateFor2g.isEmpty()) ? Integer.parseInt(isEvaluateFor2g) : 0;
            voipParam.setEvaluatefor2g(isEvaluateFor2gStatus);

            String isEvaluateForWeakWifi = jsonObject.optString("evaluateforweakwifi");
            int iNeedEvaluateForWeakWifi = (isEvaluateForWeakWifi != null && !isEvaluateForWeakWifi.isEmpty()) ? Integer.parseInt(isEvaluateForWeakWifi) : 0;
            voipParam.setEvaluateforweakwifi(iNeedEvaluateForWeakWifi);

            String isEvaluateLimit = jsonObject.optString("evaluatelimit");
            // The per-day limit defaults to 1, the same fallback the MaxDialogsPerDay getters use.
            int iNeedEvaluateLimit = (isEvaluateLimit != null && !isEvaluateLimit.isEmpty()) ? Integer.parseInt(isEvaluateLimit) : 1;
            voipParam.setEvaluatelimit(iNeedEvaluateLimit);

            String isEvaluateProbRate = jsonObject.optString("evaluateprobrate");
            int iNeedEvaluateProbRate = (isEvaluateProbRate != null && !isEvaluateProbRate.isEmpty()) ? Integer.parseInt(isEvaluateProbRate) : probrate;
            voipParam.setEvaluateprobrate(iNeedEvaluateProbRate);

            // Stays null when the array is absent or empty. isQualityDialogForToCountryEnable
            // handles null and empty alike and allows every country.
            ArrayList<String> evaluateCpuntryList = null;
            JSONArray evaluateToNode = jsonObject.optJSONArray("evaluateToList");
            if (evaluateToNode != null && evaluateToNode.length() > 0) {
                evaluateCpuntryList = new ArrayList<String>();
                int toLength = evaluateToNode.length();

                for (int j = 0; j < toLength; j++) {
                    JSONObject countryNodes = evaluateToNode.optJSONObject(j);
                    // optString gives an empty string, not null, for an entry without a To key, so
                    // such an entry adds "" to the list.
                    if (countryNodes != null && countryNodes.optString("To") != null) {
                        String country = countryNodes.optString("To");
                        evaluateCpuntryList.add(country);
                    }
                }
            }
            voipParam.setEvaluateCountryList(evaluateCpuntryList);

            // Built the same way as the country list: null when absent or empty, one entry per
            // object in the array.
            ArrayList<String> evaluateProviderList = null;
            JSONArray evaluateProviderNode = jsonObject.optJSONArray("evaluateProviderList");
            if (evaluateProviderNode != null && evaluateProviderNode.length() > 0) {
                evaluateProviderList = new ArrayList<String>();
                int providerLength = evaluateProviderNode.length();

                for (int j = 0; j < providerLength; j++) {
                    JSONObject providerNodes = evaluateProviderNode.optJSONObject(j);
                    if (providerNodes != null && providerNodes.optString("Provider") != null) {
                        String provider = providerNodes.optString("Provider");
                        evaluateProviderList.add(provider);
                    }
                }
            }
            voipParam.setEvaluateProviderList(evaluateProviderList);

        } catch (Exception e) {
            TZLog.d(TAG, "createVoipParam exception = " + ExceptionUtils.getMessage(e));
        }
        return voipParam;

    }

    /**
     * Parses the voip block into a VoipConfigData. "hash" and "data" are read with the throwing
     * getters, and so are all six multiRatesDialog fields when that block is present. A missing
     * one of these, or a non-numeric flag, aborts the whole parse and returns null, so the caller
     * keeps its previous config.
     */
    private VoipConfigData createVoipConfigData(JSONObject jsonObject) {
        try {

            VoipConfigData configdata = new VoipConfigData();
            String hash = jsonObject.getString("hash");
            configdata.setHash(hash);

            JSONObject remoteConfigData = jsonObject.getJSONObject("data");
            // Each call type is optional. Its VoipParam is stored under the same "pstn" or
            // "freecall" key that the getters pass to getVoipParam, and a missing block makes
            // those getters fall back.
            JSONObject pstnJson = remoteConfigData.optJSONObject("pstn");
            if (pstnJson != null) {
                VoipParam voipParamPSTN = createVoipParamByType(pstnJson, VoipParam.VOIP_PARAM_TYPE_PSTN);
                voipParamPSTN.setType(VoipParam.VOIP_PARAM_TYPE_PSTN);
                configdata.putVoipParam("pstn", voipParamPSTN);
            }

            JSONObject freecallJson = remoteConfigData.optJSONObject("freecall");
            if (freecallJson != null) {
                VoipParam voipParamFreecall = createVoipParamByType(freecallJson, VoipParam.VOIP_PARAM_TYPE_FREECALL);
                voipParamFreecall.setType(VoipParam.VOIP_PARAM_TYPE_FREECALL);
                configdata.putVoipParam("freecall", voipParamFreecall);
            }

            JSONObject multiRatestJson = remoteConfigData.optJSONObject("multiRatesDialog");
            if (multiRatestJson != null) {
                int callfailedCounts = multiRatestJson.getInt("callfailedCounts");
                String callfailedFrequency = multiRatestJson.getString("callfailedFrequency");
                int ratio = multiRatestJson.getInt("ratio");
                String poorQualityFrequency = multiRatestJson.getString("poorQualityFrequency");
                boolean bPoorQualityShowDialog = multiRatestJson.getBoolean("poorQualityShowDialog");
                int poorQualityCounts = multiRatestJson.getInt("poorQualityCounts");
                // This preference is written during parsing, so it also happens when the saved
                // file is re-parsed at startup, and before any later field can still abort the
                // parse.
                long elraniaId = multiRatestJson.optLong("newUserElraniaId", 0);
                SharedPreferenceUtilVariousStatus.setNewUserElraniaId(elraniaId);

                configdata.setMultiRatesCallfailedCounts(callfailedCounts);
                configdata.setMultiRatesCallFailedFrequency(callfailedFrequency);
                configdata.setMultiRatesRatio(ratio);
                configdata.setMultiRatesPoorQualityFrequency(poorQualityFrequency);
                configdata.setMultiRatesPoorQualityShowDialog(bPoorQualityShowDialog);
                configdata.setMultiRatesPoorQualityCounts(poorQualityCounts);
            }

            // Socket security defaults to 0 when absent. isSockSecurityEnabled reads the stored
            // value through isClientSockSecurityEnabled.
            String clientSockSecurity = remoteConfigData.optString("clientSockSecurity");
            if (clientSockSecurity != null && !"".equals(clientSockSecurity)) {
                configdata.setClientSockSecurity(Integer.parseInt(clientSockSecurity));
            } else {
                configdata.setClientSockSecurity(0);
            }

            // Anti-DPI defaults to BOOL.FALSE. isAntiDPIEnabled compares the stored value with
            // BOOL.TRUE, so any value other than TRUE counts as off.
            int defaultValue = BOOL.FALSE;
            String antiDPIEnabeld = remoteConfigData.optString("AntiDPI");
            if (antiDPIEnabeld != null && !"".equals(antiDPIEnabeld)) {
                configdata.setAntiDPIEnabled(Integer.parseInt(antiDPIEnabeld));
            } else {
                int needDefault = defaultValue;
                configdata.setAntiDPIEnabled(needDefault);
            }

            String clientRUDP = remoteConfigData.optString("clientRUDP");
            if (clientRUDP != null && !"".equals(clientRUDP)) {
                configdata.setClientRUDP(Integer.parseInt(clientRUDP));
            } else {

                configdata.setClientRUDP(0);
            }

            // Integer.valueOf throws on a non-numeric value such as "yes", and that makes the
            // whole method return null.
            String use44KSampleRate = remoteConfigData.optString("Use44kSamRate");
            if (!"".equals(use44KSampleRate)) {
                configdata.setUse44kSampleRate(Integer.valueOf(use44KSampleRate));
            } else {
                configdata.setUse44kSampleRate(BOOL.FALSE);
            }

            String staticNoiseLimitValue = remoteConfigData.optString("StaticNoiseLimit");
            if (!"".equals(staticNoiseLimitValue)) {
                configdata.setStaticNoiseLimit(Integer.valueOf(staticNoiseLimitValue));
            } else {
                configdata.setStaticNoiseLimit(BOOL.FALSE);
            }

            // Unlike most flags this one defaults to BOOL.TRUE, the same fallback
            // getRudpPriorToTcp returns without config.
            String rudpPriorToTcpValue = remoteConfigData.optString("rudpPriorToTcp");
            if (null != rudpPriorToTcpValue && !rudpPriorToTcpValue.isEmpty()) {
                configdata.setRudpPriorToTcp(Integer.valueOf(rudpPriorToTcpValue));
            } else {
                configdata.setRudpPriorToTcp(BOOL.TRUE);
            }

            String isPretestbadindicatestatus = remoteConfigData.optString("pretestbadindicatestatus");
            // The pretest and wifi indicator fields below default to 1 when absent, which matches
            // the true or 1 fallbacks of their getters.
            int iPretestbadindicatestatus = (null != isPretestbadindicatestatus && !isPretestbadindicatestatus.isEmpty()) ? Integer.parseInt(isPretestbadindicatestatus) : 1;
            configdata.setPretestbadindicatestatus(iPretestbadindicatestatus);

            String isPretestbadindicatelimit = remoteConfigData.optString("pretestbadindicatelimit");
            int iPretestbadindicatelimit = (null != isPretestbadindicatelimit && !isPretestbadindicatelimit.isEmpty()) ? Integer.parseInt(isPretestbadindicatelimit) : 1;
            configdata.setPretestbadindicatelimit(iPretestbadindicatelimit);

            String isWifiBadindicatestatus = remoteConfigData.optString("wifibadindicatestatus");
            int iWifibadindicatestatus = (null != isWifiBadindicatestatus && !isWifiBadindicatestatus.isEmpty()) ? Integer.parseInt(isWifiBadindicatestatus) : 1;
            configdata.setWifibadindicatestatus(iWifibadindicatestatus);

            String enableMcsRudp2Value = remoteConfigData.optString("EnableMcsRudp2");
            int iEnableMcsRudp2 = (null != enableMcsRudp2Value && !enableMcsRudp2Value.isEmpty()) ? Integer.parseInt(enableMcsRudp2Value) : 0;
            configdata.setEnableMcsRudp2(iEnableMcsRudp2);

            String isWifibadindicatelimit = remoteConfigData.optString("wifibadindicatelimit");
            int iWifibadindicatelimit = (null != isWifibadindicatelimit && !isWifibadindicatelimit.isEmpty()) ? Integer.parseInt(isWifibadindicatelimit) : 1;
            configdata.setWifibadindicatelimit(iWifibadindicatelimit);

            String isParallelSession = remoteConfigData.optString("ParallelSession");
            // Assigned straight to the field. getParallelSession returns it, with BOOL.FALSE as
            // both the parse default and the no-config fallback.
            configdata.mParallelSession = (null != isParallelSession && !isParallelSession.isEmpty()) ? Integer.parseInt(isParallelSession) : BOOL.FALSE;

            String isRtcPingSessionEnableValue = remoteConfigData.optString("EnableRTCPingSession");
            configdata.mRtcPingEnabled = (null != isRtcPingSessionEnableValue && !isRtcPingSessionEnableValue.isEmpty()) ? Integer.parseInt(isRtcPingSessionEnableValue) : BOOL.FALSE;

            TZLog.i(TAG, "createVoipConfigData config: " + configdata);
            return configdata;

        } catch (Exception e) {
            TZLog.d(TAG, "createVoipConfigData exception = " + ExceptionUtils.getMessage(e));
        }

        return null;
    }

    /**
     * Logs the dialog settings after a new config is adopted. Every value goes through the public
     * getters on the singleton, so entries missing from the config show their fallback values, for
     * example probrate 50 for pstn.
     */
    private void printDeviceConfig() {
        TZLog.d(TAG, "isFreecallQualityEnable:" + getInstance().isFreecallQualityDialogEnable() +
                " isFreecallQuality2GEnable:" + getInstance().isFreecallQualityDialogFor2GEnable() +
                " isFreecallQualityWeakWifiEnable:" + getInstance().isFreecallQualityDialogForWeakWifiEnable() +
                " freecallQualityProbrate:" + getInstance().getFreecallQualityDialogProbrate() +
                " freecallMaxPerday:" + getInstance().getFreecallQualityMaxDialogsPerDay());

        TZLog.d(TAG, "isPstncallQualityEnable:" + getInstance().isPstncallQualityDialogEnable() +
                " isPstncallQuality2GEnable:" + getInstance().isPstncallQualityDialogFor2GEnable() +
                " isPstncallQualityWeakWifiEnable:" + getInstance().isPstncallQualityDialogForWeakWifiEnable() +
                " pstncallQualityProbrate:" + getInstance().getPstncallQualityDialogProbrate() +
                " pstncallMaxPerday:" + getInstance().getPstncallQualityMaxDialogsPerDay());

        TZLog.d(TAG, "isPretestBadEnable:" + getInstance().isPretestBadDialogEnable() +
                " pretestBadMaxPerDay:" + getInstance().getPretestBadMaxDialogsPerDay());

        TZLog.d(TAG, "isWeakWifiEnable:" + getInstance().isWeakWifiDialogEnable() +
                " weakWifiMaxPerDay:" + getInstance().getWeakWifiMaxDialogsPerDay());
    }


    /**
     * Changes memory only. The value reaches preferences through saveDeviceConfigPreference.
     */
    public void setVersionCode(int version) {
        this.mVersionCode = version;
    }

    public void setLocateCountryCode(int locateCountryCode) {
        this.mLocateCountryCode = locateCountryCode;
    }

    /**
     * Reads the whole file into an array sized from the file length. It returns null when the file
     * does not exist or reading throws. The stream is closed in finally on both paths.
     */
    private byte[] readConfigData(String zipFilePath) {
        byte[] data = null;
        File fileConfigFile = new File(zipFilePath);
        DataInputStream is = null;
        if (fileConfigFile.exists()) {
            try {
                int length = (int) fileConfigFile.length();
                data = new byte[length];
                is = new DataInputStream(new FileInputStream(fileConfigFile));
                is.read(data);
                return data;
            } catch (Throwable e) {
                TZLog.e(TAG, "readConfigData zipFilePath = " + zipFilePath + " e = " + ExceptionUtils.getStackTrace(e));
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Path of the single voip file inside an app-private directory. Reading, writing, clearing and
     * isVoipConfigDataReady all use this path, so changing it leaves any existing file unread.
     */
    private String getVoipSavedPath() {
        Context context = DTApplication.getInstance();
        String dirSaveConfig = "device_config";
        File fileConfigDir = context.getDir(dirSaveConfig, Context.MODE_PRIVATE);
        return fileConfigDir.getAbsolutePath() + "/voip";
    }

    /**
     * Writes the JSON text with the platform default charset, which is the same charset new String
     * uses in readVoipConfigData. The flag is cleared before the write and set only after write
     * and close succeed, so any failure leaves it false.
     */
    private void saveConfigData(String fileName, String jsonData) {
        TZLog.d(TAG, "save voip config filePath = " + fileName + " jsonData = " + jsonData);
        DataOutputStream dos = null;
        mVoipConfigSaved = false;
        try {
            dos = new DataOutputStream(new FileOutputStream(fileName));
            dos.write(jsonData.getBytes());
            dos.close();
            mVoipConfigSaved = true;
        } catch (Throwable e) {
            TZLog.e(TAG, "saveConfigData filePath = " + fileName + " e = " + ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                if (dos != null)
                    dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The path is computed on the calling thread, and the file is written on the thread-pool
     * executor. After the write, the version is applied only if the save succeeded. The
     * preferences are persisted in either case, so a locate country code set before this call is
     * stored even when the file write failed.
     */
    private void saveVoipConfigData(String jsonData, final int versionCode) {
        final String voipConfigFilePath = getVoipSavedPath();
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                writeVoipConfigFile(DeviceConfigManager.this, voipConfigFilePath, jsonData);
                return null;
            }

            @Override
            public void onPostExecute(Void v) {
                TZLog.d(TAG, "saveVoipConfigData version code = " + versionCode);
                // The version code is stored only after the file write succeeds. If the write
                // fails or the process dies first, the old version remains and the next version
                // list response requests the config again.
                if (mVoipConfigSaved) {
                    setVersionCode(versionCode);
                }
                persistDeviceConfigPreference(DeviceConfigManager.this);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static forwarder that lets the anonymous task call the private saveConfigData on the given
     * manager.
     */
    public static void writeVoipConfigFile(DeviceConfigManager mgr, String targetPath, String jsonData) {
        mgr.saveConfigData(targetPath, jsonData);
    }


    /**
     * A missing key yields 0 for both values. A version of 0 makes the next version-list response
     * request the config whenever the server version is above 0.
     */
    private void readDeviceConfigPreference() {
        int defaultValue = 0;
        mVersionCode = (Integer) SPUtils.get(PREFS_NAME, DEVICE_CONFIG_VERSION, defaultValue);
        mLocateCountryCode = (Integer) SPUtils.get(PREFS_NAME, LOCATE_COUNTRY_CODE, defaultValue);
    }


    /**
     * Stores the in-memory values as they are. Calling it before readDeviceConfigPreference has
     * run writes the initial zeros.
     */
    private void saveDeviceConfigPreference() {
        SPUtils.put(PREFS_NAME, DEVICE_CONFIG_VERSION, mVersionCode);
        SPUtils.put(PREFS_NAME, LOCATE_COUNTRY_CODE, mLocateCountryCode);
    }

    /**
     * Static forwarder used from the anonymous task to reach the private preference writer.
     */
    public static void persistDeviceConfigPreference(DeviceConfigManager mgr) {
        mgr.saveDeviceConfigPreference();
    }

    /**
     * Returns null when the file is absent, unreadable, not valid JSON, or rejected by
     * createVoipConfigData. initialzie turns that null into mVoipConfigSaved being false.
     */
    private VoipConfigData readVoipConfigData() {
        String zipFilePath = getVoipSavedPath();
        byte[] data = readConfigData(zipFilePath);
        if (data == null) {
            return null;
        } else {
            try {
                String jsonString = new String(data);
                JSONObject jsonObject = new JSONObject(jsonString);
                VoipConfigData result = createVoipConfigData(jsonObject);
                return result;
            } catch (Exception e) {

                return null;
            }
        }
    }

    /**
     * The version code travels as the command cookie and the locate country as the command tag.
     * onGetDeviceConfig reads both back from the response, because the response body itself is not
     * used for either value.
     */
    private void requestVoipConfig(int versionCode) {
        TZLog.i(TAG, "requestVoipConfig versionCode = " + versionCode);
        DTGetDeviceConfigCmd cmd = new DTGetDeviceConfigCmd();
        int regCC = DtAppInfo.getInstance().getMainCountryCode();
        cmd.registerCountryCode = regCC;
        // UAE users always report 971 as the locate country. This is the value that
        // handleGetConfigVersionCodeListResponse later checks the stored locate code against.
        if (DtUtil.isUAEuser()) {
            cmd.locateCountryCode = 971;
        } else {
            int adCC = DtUtil.getADCountryCode();
            cmd.locateCountryCode = adCC;
        }
        cmd.appVersion = DtUtil.getAppVersionName();
        cmd.module = "voip";
        cmd.setCommandCookie(versionCode);
        cmd.elraniaId = DtAppInfo.getInstance().getElraniaID();
        // The current hash is sent only when a config is in memory. A first request goes without
        // one.
        if (mVoipConfigData != null)
            cmd.hash = mVoipConfigData.getHash();
        cmd.setCommandTag(cmd.locateCountryCode);
        TZLog.i(TAG, "requestVoipConfig cmd = " + cmd.toString());
        TpClient.getInstance().getDeviceConfig(cmd);
    }

    /**
     * Handles the config response. When the error code is 0 and a voip block is present, the
     * block's hash decides whether to parse it. The flag push at the end runs for every response,
     * including errors, and uses whatever config is then in memory.
     */
    public void onGetDeviceConfig(DTGetDeviceConfigResponse response) {
        int remoteVersionCode = response.getCommandCookie();
        int remoteLocateCC = response.getCommandTag();
        TZLog.i(TAG, "onGetDeviceConfig versionCode = " + remoteVersionCode + " locateCountryCode = " + remoteLocateCC);
        if (response.getErrCode() == 0) {
            if (null != response.jsonDeviceConfig && !"".equals(response.jsonDeviceConfig)) {
                try {
                    TZLog.i(TAG, "onGetDeviceConfig:" + response.jsonDeviceConfig);
                    JSONObject voipJsonObject = new JSONObject(response.jsonDeviceConfig);
                    voipJsonObject = voipJsonObject.optJSONObject("voip");
                    if (voipJsonObject != null) {
                        String remoteHash = voipJsonObject.optString("hash");
                        mVoipConfigChanged = false;
                        // A config counts as unchanged only when one is in memory, its last save
                        // succeeded, and the hash matches. Example: held hash "h1" and remote "h1"
                        // means unchanged, while remote "h2", no held config, or a failed save all
                        // mean changed.
                        if (mVoipConfigData != null && mVoipConfigSaved) {
                            if (remoteHash != null && !remoteHash.equals(mVoipConfigData.getHash())) {
                                mVoipConfigChanged = true;
                                TZLog.i(TAG, "voip config data is changed");
                            }

                        } else
                            mVoipConfigChanged = true;

                        // Set before branching so both paths persist it: the unchanged path right
                        // away, the changed path after the background write.
                        setLocateCountryCode(remoteLocateCC);
                        if (mVoipConfigChanged) {
                            VoipConfigData configData = createVoipConfigData(voipJsonObject);
                            // If parsing fails, the previous config stays in memory and neither
                            // the file nor the version is updated, so the same version is
                            // requested again later.
                            if (configData != null) {
                                mVoipConfigData = configData;
                                printDeviceConfig();
                                saveVoipConfigData(voipJsonObject.toString(), remoteVersionCode);
                            }
                        } else {
                            // With an unchanged config only preferences are written. mVersionCode
                            // takes the version from the response, since the config already
                            // matches it.
                            setVersionCode(remoteVersionCode);
                            // Both the version and the locate country code are persisted here.
                            this.saveDeviceConfigPreference();
                        }
                    }
                } catch (Exception e) {
                    TZLog.e(TAG, "onGetDeviceConfig parse json exceptoin e + " + e.getMessage());
                }
            }
        }

        // These read the config in memory, which is the new one if it was just adopted. Its file
        // write may still be running.
        boolean isRUDPEnabled = isRUDPEnabled();
        boolean isSockSecurityEnabled = isSockSecurityEnabled();
        boolean isAntiDPIEnabled = isAntiDPIEnabled();
        TZLog.i(TAG, "onGetDeviceConfig is Rudp enalbed = " + isRUDPEnabled + " socket secure enabled = " + isSockSecurityEnabled
                             + " use44ksampleRate = " + use44kSampleRate() + " antiDPIEnabled = " + isAntiDPIEnabled);

        try {
            // The RUDP setting is left as it is on a 2G network. Secure socket and anti-DPI are
            // always applied, and any throwable from these calls is swallowed.
            if (!DTApplication.getInstance().getNetworkMonitor().is2GNetwork()) {
                TZLog.i(TAG, "onGetDeviceConfig set rudp " + isRUDPEnabled);
                TpClient.getInstance().setClientMcsRUDPEnabled(isRUDPEnabled);
            }
            TpClient.getInstance().setClientSecureSocketEnabled(isSockSecurityEnabled);
            TpClient.getInstance().setSocketAntiDPIEnabled(isAntiDPIEnabled);
        } catch (Throwable t) {

        }

    }

    /**
     * Requests the config when the local version is behind the server, for example local 5 and
     * server 7 requests version 7. A UAE user whose stored locate country is not 971 is also
     * requested, even when the versions are equal.
     */
    public void handleGetConfigVersionCodeListResponse(DTGetConfigVersionCodeListResponse response) {

        if (response.getErrCode() == 0) {
            int serverVersionCode = response.deviceConfigVerCode;
            boolean needRequestForUAE = false;
            if (DtUtil.isUAEuser()) {
                if (mLocateCountryCode != 971) {
                    needRequestForUAE = true;
                }
            }
            TZLog.i(TAG, "handleGetConfigVersionCodeListResponse serverVersionCode = " + serverVersionCode + " localVersionCode = " + mVersionCode + " needRequestForUae " + needRequestForUAE);
            if (mVersionCode < serverVersionCode || needRequestForUAE) {
                requestVoipConfig(serverVersionCode);
            }


        }

    }

    /**
     * Runs only for UAE users whose app version differs from the last recorded one, and only if a
     * last version exists. Every non-digit in it is replaced by a dot before comparing, so "5_2_1"
     * becomes "5.2.1". The config is cleared when compareVersion returns a negative result against
     * the forced-clear version.
     */
    public void checkNeedClearDeviceConfigForUAEUser() {
        if (!DtUtil.isUAEuser(true))
            return;

        String lastAppVersion = DtAppInfo.getInstance().getLastAppVersion();
        String currentAppVersion = DtAppInfo.getInstance().getCurrentVersion();

        TZLog.i(TAG, "checkNeedClearDeviceConfigForUAEUser currentVersion " + currentAppVersion + " lastAppVersion " + lastAppVersion);
        if (!currentAppVersion.equals(lastAppVersion)) {
            if (lastAppVersion != null && !lastAppVersion.isEmpty()) {

                int ret = DtUtil.compareVersion(lastAppVersion.replaceAll("[^\\d]", "."), Resources.FORCE_CLEAR_UAE_VERSION);
                if (ret < 0) {
                    TZLog.i(TAG, "appversion < " + Resources.FORCE_CLEAR_UAE_VERSION + "should force clear device config for uae user" + Resources.FORCE_CLEAR_UAE_VERSION);
                    // When called from initialzie on a fresh instance, mLocateCountryCode is still
                    // 0 here. The cleared preferences therefore also store locate code 0, which
                    // for a UAE user then triggers a new request.
                    clearConfig();
                }

            }
        }

    }

    /**
     * Removes the saved file and resets the stored version to 0. The config already in memory
     * stays in mVoipConfigData until it is replaced.
     */
    public void clearConfig() {
        try {
            String zipFilePath = getVoipSavedPath();
            File fileConfigFile = new File(zipFilePath);
            if (fileConfigFile.exists()) {
                boolean ret = fileConfigFile.delete();
                TZLog.i(TAG, "clearConfig file exist delete it ret = " + ret);
            }
            // clear version code save to local preference
            setVersionCode(0);
            saveDeviceConfigPreference();
        } catch (Exception e) {
            TZLog.e(TAG, "clearConfig  exception e " + ExceptionUtils.getStackTrace(e));
        }


    }

    /**
     * Order matters. The possible clear runs first, so the reset version is what
     * readDeviceConfigPreference loads. The saved file is then parsed, and the save flag records
     * whether a usable config exists, which onGetDeviceConfig needs for its hash check.
     */
    public void initialzie() {
        checkNeedClearDeviceConfigForUAEUser();
        readDeviceConfigPreference();
        mVoipConfigData = readVoipConfigData();
        mVoipConfigSaved = mVoipConfigData != null;
    }

    /**
     * Reflects only the latest successful voip response. It stays false before any response
     * arrives.
     */
    public boolean isVoipConfigChanged() {
        return mVoipConfigChanged;
    }

    /**
     * Checks that the file exists, not that it parses, so this can be true while
     * readVoipConfigData returns null.
     */
    public boolean isVoipConfigDataReady() {
        String zipFilePath = getVoipSavedPath();
        File fileConfigFile = new File(zipFilePath);
        return fileConfigFile.exists();
    }

    /**
     * Without a loaded config, RUDP is reported off, and onGetDeviceConfig passes that to
     * TpClient.
     */
    public boolean isRUDPEnabled() {
        if (mVoipConfigData != null)
            return mVoipConfigData.isRUDPEnabled();
        return false;
    }

    /**
     * Uses the default false for ignoreConfig.
     */
    public boolean isSockSecurityEnabled() {
        return isSockSecurityEnabled(false);
    }

    public boolean isJNIModeEnabled() {
        if (mVoipConfigData != null)
            return mVoipConfigData.isJNIModeEnabled();
        return false;
    }

    /**
     * callType is handed to the config, and without one TCP is never forced.
     */
    public boolean isUsedTcpForced(int callType) {
        if (mVoipConfigData != null)
            return mVoipConfigData.isUseTcpForced(callType);
        return false;
    }

    public boolean isVADEnabled(int callType) {
        if (mVoipConfigData != null)
            return mVoipConfigData.isVADEnabled(callType);
        return false;
    }


    /**
     * Without a loaded config the 44.1 kHz preference is reported off.
     */
    public boolean use44kSampleRate() {
        if (mVoipConfigData != null)
            return mVoipConfigData.use44kSampleRate();
        return false;
    }

    /**
     * On API level 17 and above the device output rate is used. Example: a property of "48000"
     * returns 48000, and a null or empty property returns 44100. The result does not depend on the
     * loaded config.
     */
    public int get44kSampleRate() {
        if (DtUtil.runningOnJellyBeanMR1OrHigher()) {
            AudioManager audioManager = (AudioManager) DTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            String sampleRateStr = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            int sampleRate = (sampleRateStr != null && !sampleRateStr.isEmpty()) ? Integer.parseInt(sampleRateStr) : 44100;
            return sampleRate;
        } else {
            return 44100;
        }
    }

    /**
     * Uses the default false for ignoreConfig.
     */
    public boolean isAntiDPIEnabled() {
        return isAntiDPIEnabled(false);
    }

    /**
     * Starts from whether the user counts as a UAE user, and a loaded config overrides that with
     * its AntiDPI flag. A UAE user whose locate country is not 971 always gets true. Example: a
     * UAE user with locate code 0 and AntiDPI 0 gets true, while with locate code 971 the result
     * is false.
     */
    public boolean isAntiDPIEnabled(boolean ignoreConfig) {
        boolean isEnablded = DtUtil.isUAEuser(ignoreConfig);
        if (mVoipConfigData != null) {
            isEnablded = mVoipConfigData.getAntiDPIEnabled() == BOOL.TRUE;
        }

        if (DtUtil.isUAEuser(ignoreConfig)) {

            if (mLocateCountryCode != 971) {
                TZLog.i(TAG, " isAnitDPEEnalbed uae user but locate cc is not uae");
                return true;
            }
        }
        return isEnablded;
    }

    /**
     * Same rules as isAntiDPIEnabled: the UAE status is the start value, a loaded config overrides
     * it, and a UAE user located outside 971 always gets true.
     */
    public boolean isSockSecurityEnabled(boolean ignoreConfig) {
        boolean isEnablded = DtUtil.isUAEuser(ignoreConfig);

        if (mVoipConfigData != null)
            isEnablded = mVoipConfigData.isClientSockSecurityEnabled();

        if (DtUtil.isUAEuser(ignoreConfig)) {

            if (mLocateCountryCode != 971) {
                TZLog.i(TAG, " isSockSecurityEnabled uae user but locate cc is not uae");
                return true;
            }
        }
        return isEnablded;
    }

    /**
     * Defaults to enabled without config, matching the parse default of 1 for
     * pretestbadindicatestatus.
     */
    public boolean isPretestBadDialogEnable() {
        if (mVoipConfigData != null) {
            return mVoipConfigData.isPretestBadDialogEnable();
        }

        return true;
    }

    /**
     * Falls back to 1 per day, the same as the parse default.
     */
    public int getPretestBadMaxDialogsPerDay() {
        if (mVoipConfigData != null) {
            return mVoipConfigData.getPretestbadindicatelimit();
        }
        return 1;
    }

    /**
     * Defaults to enabled without config, matching the parse default for wifibadindicatestatus.
     */
    public boolean isWeakWifiDialogEnable() {
        if (mVoipConfigData != null) {
            return mVoipConfigData.isWeakWifiDialogEnable();
        }

        return true;
    }

    /**
     * Falls back to 1 per day, the same as the parse default.
     */
    public int getWeakWifiMaxDialogsPerDay() {
        if (mVoipConfigData != null) {
            return mVoipConfigData.getWifibadindicatelimit();
        }
        return 1;
    }

    /**
     * True when there is no config or no freecall block. Otherwise the parsed evaluatestatus must
     * equal BOOL.TRUE.
     */
    public boolean isFreecallQualityDialogEnable() {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("freecall");
            if (vp != null) {
                return vp.getEvaluatestatus() == BOOL.TRUE;
            }
        }

        return true;
    }

    /**
     * Same rule as the freecall check, applied to the pstn block.
     */
    public boolean isPstncallQualityDialogEnable() {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("pstn");
            if (vp != null) {
                return vp.getEvaluatestatus() == BOOL.TRUE;
            }
        }

        return true;
    }

    /**
     * Returns the pstn evaluatelimit, or 1 when there is no config or no pstn block.
     */
    public int getPstncallQualityMaxDialogsPerDay() {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("pstn");
            if (vp != null) {
                return vp.getEvaluatelimit();
            }
        }
        return 1;
    }

    /**
     * Returns the freecall evaluatelimit, or 1 when there is no config or no freecall block.
     */
    public int getFreecallQualityMaxDialogsPerDay() {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("freecall");
            if (vp != null) {
                return vp.getEvaluatelimit();
            }
        }
        return 1;
    }

    /**
     * The fallback 50 equals the pstn default used while parsing, so the result is the same
     * whether the block is missing or only the key is.
     */
    public int getPstncallQualityDialogProbrate() {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("pstn");
            if (vp != null) {
                return vp.getEvaluateprobrate();
            }
        }

        return 50;
    }

    /**
     * The fallback 20 equals the freecall default used while parsing.
     */
    public int getFreecallQualityDialogProbrate() {


        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("freecall");
            if (vp != null) {
                return vp.getEvaluateprobrate();
            }
        }
        return 20;
    }

    /**
     * Unlike the general enable checks, the 2G check defaults to false when there is no config or
     * no block.
     */
    public boolean isPstncallQualityDialogFor2GEnable() {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("pstn");
            if (vp != null) {
                return vp.getEvaluatefor2g() == BOOL.TRUE;
            }
        }
        return false;
    }

    /**
     * Defaults to false, as for pstn.
     */
    public boolean isFreecallQualityDialogFor2GEnable() {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("freecall");
            if (vp != null) {
                return vp.getEvaluatefor2g() == BOOL.TRUE;
            }
        }
        return false;
    }

    /**
     * The weak-wifi check also defaults to false without config or block.
     */
    public boolean isPstncallQualityDialogForWeakWifiEnable() {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("pstn");
            if (vp != null) {
                return vp.getEvaluateforweakwifi() == BOOL.TRUE;
            }
        }
        return false;
    }

    /**
     * Defaults to false, as for pstn.
     */
    public boolean isFreecallQualityDialogForWeakWifiEnable() {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("freecall");
            if (vp != null) {
                return vp.getEvaluateforweakwifi() == BOOL.TRUE;
            }
        }
        return false;
    }

    /**
     * type must be "pstn" or "freecall" to find a block, and anything else returns false. Without
     * config the result is false, but with a block and a null or empty list it is true. Example:
     * list ["1","44"] with "86" gives false, and list ["0","44"] gives true for any code.
     */
    public boolean isQualityDialogForToCountryEnable(String type, String toCountryCode) {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam(type);
            if (vp != null) {
                ArrayList<String> pstnCountryList = vp.getEvaluateCountryList();
                if (pstnCountryList != null && !pstnCountryList.isEmpty()) {
                    TZLog.d(TAG, "isQualityDialogForToCountryEnable configType: " + type + ", countryCode: " + toCountryCode + ", countries: " + Arrays.toString(pstnCountryList.toArray()));
                    // here we judge 0 because 0 means for all countries
                    boolean enable = false;
                    for (int i = 0; i < pstnCountryList.size(); i++) {
                        String countryEnabled = pstnCountryList.get(i);
                        // The "0" literal comes first, so a null toCountryCode can still match a
                        // "0" entry without being dereferenced.
                        if ("0".equals(countryEnabled) || countryEnabled.equals(toCountryCode)) {
                            enable = true;
                            break;
                        }
                    }

                    return enable;
                } else {
                    TZLog.d(TAG, "evaluate country list is empty");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works like the country check but always uses the pstn block: false without config or block,
     * true for an empty list, and a "0" entry matches any provider.
     */
    public boolean isPstncallQualityDialogForProviderEnable(String provider) {
        if (mVoipConfigData != null) {
            VoipParam vp = mVoipConfigData.getVoipParam("pstn");
            if (vp != null) {
                ArrayList<String> providerList = vp.getEvaluateProviderList();
                if (providerList != null && !providerList.isEmpty()) {
                    TZLog.d(TAG, "isPstncallQualityDialogForProviderEnable providerId: " + provider + ", providers: " + Arrays.toString(providerList.toArray()));
                    boolean enable = false;
                    for (int i = 0; i < providerList.size(); i++) {
                        String providerEnabled = providerList.get(i);
                        if ("0".equals(providerEnabled) || providerEnabled.equals(provider)) {
                            enable = true;
                            break;
                        }
                    }

                    return enable;
                } else {
                    TZLog.d(TAG, "isPstncallQualityDialogForProviderEnable evaluate provider list is empty");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Falls back to BOOL.FALSE, the same as the parse default.
     */
    public int getParallelSession() {
        if (mVoipConfigData != null)
            return mVoipConfigData.mParallelSession;
        return BOOL.FALSE;
    }

    /**
     * Falls back to BOOL.TRUE, the same as the parse default.
     */
    public int getRudpPriorToTcp() {
        if (mVoipConfigData != null)
            return mVoipConfigData.getRudpPriorToTcp();
        return BOOL.TRUE;
    }

    /**
     * Returns 0 without config. With a config, the value only comes from a multiRatesDialog block,
     * whose absence leaves it to VoipConfigData.
     */
    public int getMultiRatesRatio() {
        if (mVoipConfigData == null) {
            return 0;
        }
        return mVoipConfigData.getMultiRatesRatio();
    }

    /**
     * Returns false without config.
     */
    public boolean getMultiRatesPoorQualityShowDialog() {
        if (mVoipConfigData == null) {
            return false;
        }
        return mVoipConfigData.getMultiRatesPoorQualityShowDialog();
    }

    /**
     * Returns 0 without config.
     */
    public int getMultiRatesCallFailedCounts() {
        if (mVoipConfigData == null) {
            return 0;
        }
        return mVoipConfigData.getMultiRatesCallFailedCounts();
    }

    /**
     * Falls back to BOOL.FALSE, the same as the parse default for StaticNoiseLimit.
     */
    public int getStaticNoiseLimit() {
        if (mVoipConfigData != null)
            return mVoipConfigData.getStaticNoiseLimit();
        return BOOL.FALSE;
    }
    /**
     * True only when the parsed EnableRTCPingSession equals BOOL.TRUE. An absent key was stored as
     * BOOL.FALSE.
     */
    public boolean isRtcPingEnabled() {
        if (mVoipConfigData == null) {
            return false;
        }
        return mVoipConfigData.mRtcPingEnabled == BOOL.TRUE;
    }
}
