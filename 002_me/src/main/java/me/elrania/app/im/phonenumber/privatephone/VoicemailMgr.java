/*
 * Manages voicemail greeting audio for private phone numbers. It picks and downloads a stock
 * greeting (Chinese or English, chosen by the main country code), a wake-up recording tied to a
 * voicemail chat message, and per-number custom greetings, and it sends the voicemail order and
 * free-trial commands. Each download runs as a background task that streams the URL into a file
 * through writeFile, then posts an EventBus event from onPostExecute. Custom greetings are found
 * through an in-memory map keyed by phone number plus the file name taken from the greeting URL:
 * the greeting download task fills it, and the status checks read it when an item has no cached
 * path. Whether a download starts depends on checkFileIsExist.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.call.recording.RecordingModel;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.datatype.DTCanFreeTrialVoiceMailCmd;
import me.elrania.app.im.datatype.DTOrderVoiceMailCmd;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.secretary.SecretaryDataMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Process-wide holder reached through getInstance; its only instance state is the path map, so
 * every caller of getInstance shares the same map.
 */
public class VoicemailMgr {
    private static String tag = "VoicemailMgr";
    private static volatile VoicemailMgr instance = null;
    public static String DefaultEnUrl = "https://d2sz5q6cdy6kk8.cloudfront.net/10000/vm_default_greeting_EN_1.mp3";
    public static String DefaultEnFileName = SDCardUtil.VoicemailPath + "/" + "vm_default_greeting_EN_1.mp3";
    public static String DefaultCnUrl = "https://d2sz5q6cdy6kk8.cloudfront.net/10000/vm_default_greeting_CN_1.mp3";
    public static String DefaultCnFileName = SDCardUtil.VoicemailPath + "/"  + "vm_default_greeting_CN_1.mp3";
    public static final String USER_WAKEUP_VOICE_MAIL_RECORD_DN1_URL = "https://d2ihz6u9uzwda8.cloudfront.net/indicate/UserWakeupKeepEnjoy.mp3";
    public static final String USER_WAKEUP_VOICE_MAIL_RECORD_PN1_URL = "https://d2sz5q6cdy6kk8.cloudfront.net/indicate/UserWakeupKeepEnjoy.mp3";
    /**
     * The wake-up recording's file name is appended straight to SDCardUtil.VoicemailPath with no
     * separator, unlike the stock greeting paths above.
     */
    public static final String USER_WAKEUP_VOICE_MAIL_RECORD_DN1_PATH = SDCardUtil.VoicemailPath + "UserWakeupKeepEnjoy.mp3";
    public static final String USER_WAKEUP_VOICE_MAIL_RECORD_PN1_PATH = SDCardUtil.VoicemailPath + "UserWakeupKeepEnjoy.mp3";


    public static String getTag() {
        return tag;
    }

    /**
     * Build type 1 selects the DN1 URL; any other build type selects the PN1 URL.
     * getDefaultUserWakeUpRecordPath makes the same choice for the local file.
     */
    private String getDefaultUserWakeUpRecordUrl() {
        return (DtAppInfo.getInstance().getBuildType() == 1) ? USER_WAKEUP_VOICE_MAIL_RECORD_DN1_URL : USER_WAKEUP_VOICE_MAIL_RECORD_PN1_URL;
    }

    public String getDefaultUserWakeUpRecordPath() {
        return (DtAppInfo.getInstance().getBuildType() == 1) ? USER_WAKEUP_VOICE_MAIL_RECORD_DN1_PATH : USER_WAKEUP_VOICE_MAIL_RECORD_PN1_PATH;
    }

    /**
     * Maps "phoneNumber#fileName" keys, built by getKey, to local greeting paths. It is
     * synchronized because the greeting download task writes to it on a background thread while
     * the status checks read it from the caller's thread.
     */
    private Map<String, String> VoicemailUrlMap = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Double-checked locking: the volatile field lets the first unlocked check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static VoicemailMgr getInstance() {
        if (null == instance) {
            synchronized (VoicemailMgr.class) {
                if (null == instance) {
                    instance = new VoicemailMgr();
                }
            }
        }
        return instance;
    }

    public VoicemailMgr() {
    }

    /**
     * Starts a stock greeting download when the local file is missing or is shorter than 8
     * seconds. It returns whether the file existed before any download, not the download's
     * outcome, which arrives later as a DownloadVoicemailDefaultFileEvent.
     */
    public boolean downloadDefaultImgStatus() {
        String localDefaultUrl = getDefaultVoiceMailSavePath();
        boolean isDefaultExist = checkFileIsExist(localDefaultUrl);
        TZLog.i(tag, "getDefaultImgStatus, isDefaultExist:" + isDefaultExist);
        boolean downloadFile = true;
        if (isDefaultExist) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(localDefaultUrl);
                mp.prepare();
                int duration = mp.getDuration();
                // Example: a 5000 ms file counts as truncated and is fetched again, while a 9000
                // ms file is kept. If the player cannot open the file, the exception path sets
                // downloadFile to false, so no download is started.
                downloadFile = duration < 8000;
            } catch (Exception e) {
                e.printStackTrace();
                downloadFile = false;
            } finally {
                mp.release();
            }
        }

        TZLog.i(tag, "getDefaultImgStatus, downloadFile:" + downloadFile);
        if (true == downloadFile) {
            downloadVoicemailDefaultFileAsync(getDefaultVoiceMailUrl(), localDefaultUrl);
        }

        return isDefaultExist;
    }

    /**
     * Ensures the wake-up recording exists for a message of type 592. It returns true only when
     * the file is already on disk, and in that case marks the message state 2.
     */
    public boolean downloadDefaultUserWakeUpRecord(DtSmsVoicemailMessage msg){
        if (msg == null) {
            TZLog.e(tag, "downloadDefaultUserWakeUpRecord...msg == null");
            return false;
        }

        if(msg.getMsgType() != 592){
            TZLog.e(tag, "downloadDefaultUserWakeUpRecord...type err:=" + msg.getMsgType());
            return false;
        }

        int msgState = msg.getMsgState();
        // A message already in state 2 is rejected before any file check, so it never triggers a
        // second download.
        if (msgState == 2) {
            TZLog.e(tag, "downloadDefaultUserWakeUpRecord...MsgState err:=" + msg.getMsgState());
            return false;
        }

        String localSavePath = getDefaultUserWakeUpRecordPath();
        TZLog.i(tag, " localSavePath = " + localSavePath);
        boolean isFileExist = checkFileIsExist(localSavePath);
        // When the file is missing, the message is set to state 1 and passed to the download task.
        // That task's onPostExecute later moves it to state 2 on success or state 3 on failure and
        // attaches it to the posted event.
        if(!isFileExist)
        {
            TZLog.i(tag, "checkFileIsExist...");
            msg.setMsgState(1);
            downloadVoicemailDefaultFileAsync(getDefaultUserWakeUpRecordUrl(), localSavePath, msg);
            return false;
        }else {
            msg.setMsgState(2);
        }
        return true;
    }

    /**
     * Country code 86 selects the CN greeting file, and any other code selects the EN file.
     * getDefaultVoiceMailUrl and getDefaultImgStatus use the same rule, so the URL and the local
     * path always refer to the same language.
     */
    public String getDefaultVoiceMailSavePath()
    {
        int countryCode = DtAppInfo.getInstance().getMainCountryCode();
        String localDefaultName = null;
        if (countryCode == 86) {
            //是中国
            localDefaultName = DefaultCnFileName;
        } else {
            localDefaultName = DefaultEnFileName;
        }
        return  localDefaultName;

    }

    public String getDefaultVoiceMailUrl() {
        int countryCode = DtAppInfo.getInstance().getMainCountryCode();
        String localDefaultUrl = null;
        if (countryCode == 86) {
            //是中国
            localDefaultUrl = DefaultCnUrl;
        } else {
            localDefaultUrl = DefaultEnUrl;
        }
        return  localDefaultUrl;
    }

    /**
     * Only checks for the local stock greeting file and never starts a download, unlike
     * downloadDefaultImgStatus.
     */
    public boolean getDefaultImgStatus()
    {
        int countryCode = DtAppInfo.getInstance().getMainCountryCode();
        String localDefaultUrl = null;
        if (countryCode == 86) {
            //是中国
            localDefaultUrl = DefaultCnFileName;
        } else {
            localDefaultUrl = DefaultEnFileName;
        }

        boolean isFileExist = checkFileIsExist(localDefaultUrl);
        return isFileExist;
    }

    public boolean checkDefaultUserWakeUpRecord(){
        String localDefaultUrl = getDefaultUserWakeUpRecordPath();
        boolean isFileExist = checkFileIsExist(localDefaultUrl);
        return isFileExist;
    }

    /**
     * Returns false for a null or empty path instead of building a File, so callers can pass paths
     * that were never resolved.
     */
    public boolean checkFileIsExist(String filePath) {
        if (filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            if(!file.exists()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the clip length in whole seconds, truncated; for example, a 8750 ms clip yields 8.
     * An empty path or an IOException from the player yields 0, and the player is released in
     * every case.
     */
    public int getDurationByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaPlayer mp = new MediaPlayer();
        double duration;
        try {
            mp.setDataSource(path);
            mp.prepare();
            duration = mp.getDuration();
            TZLog.i(tag, "duration = " + duration);
        } catch (IOException e) {
            return 0;
        } finally {
            mp.release();
        }
        // MediaPlayer reports milliseconds; the result is in seconds
        return (int) (duration / 1000.0);
    }

    public String getJsonStrForVoicemail(PrivatePhoneItemOfMine item) {
        JSONObject jsonObject = VoicemailJsonAction.itemToJsonObject(item);
        return jsonObject != null ? jsonObject.toString() : "";
    }

    /**
     * Decides whether the stock greeting option starts out selected. It returns false only when
     * the item exists, its defaultGreetings flag converts to false, and it has a voicemail id that
     * differs from the current stock greeting URL.
     */
    public boolean getDefaultRadioCheckedInit(PrivatePhoneItemOfMine item) {
        if (item == null) {
            TZLog.i(tag, "getDefaultRadioCheckedInit...item == null");
            return true;
        }

        if (VoicemailUtil.intToBoolean(item.defaultGreetings)) {
            TZLog.d(tag, "getDefaultRadioCheckedInit...isDefault == true");
            return true;
        }

        String voiceId = item.getVoicemailId();
        if (voiceId == null) {
            TZLog.d(tag, "getDefaultRadioCheckedInit...voicemailId == null");
            return true;
        }

        if (voiceId.equals(getDefaultVoiceMailUrl())) {
            TZLog.d(tag, "getDefaultRadioCheckedInit...voicemailId equals DefaultEnUrl");
            return true;
        }

        TZLog.d(tag, "getDefaultRadioCheckedInit...voicemailId !equals DefaultEnUrl");
        return false;
    }

    /**
     * Reports whether a custom greeting file is on disk for the item, without downloading. A path
     * found in the URL map is written back to item.voicemailGreetingPath, so later calls skip the
     * map lookup.
     */
    public boolean getRecordImgStatus(PrivatePhoneItemOfMine item) {
        if (item == null) {
            TZLog.i(tag, "getRecordImgStatus...item == null");
            return false;
        }

        String voiceId = item.getVoicemailId();
        if (voiceId == null) {
            TZLog.i(tag, "getRecordImgStatus...voiceId == null");
            return false;
        }

        if (voiceId.equals(getDefaultVoiceMailUrl())) {
            TZLog.i(tag, "getRecordImgStatus...voiceId equals DefaultEnUrl");
            return false;
        }

        String voicemailGreetingPath = item.voicemailGreetingPath;
        if (voicemailGreetingPath == null) {
            // The lookup key is the phone number plus the file name parsed from the voicemail id,
            // which matches the key addPathToUrlMap stores after a greeting download finishes.
            voicemailGreetingPath = getPathFormUrlMap(item.getPhoneNumber(), item.getVoicemailId());
            TZLog.i(tag, "getRecordImgStatus...getPathFormUrlMap...path=" + voicemailGreetingPath);
            if (voicemailGreetingPath == null) {
                return false;
            } else {
                item.voicemailGreetingPath = voicemailGreetingPath;
            }
        }

        TZLog.i(tag, "getRecordImgStatus...path=" + voicemailGreetingPath);
        boolean isExist = checkFileIsExist(voicemailGreetingPath);
        TZLog.i(tag, "getRecordImgStatus...isExist=" + isExist);
        return isExist;
    }

    /**
     * Same checks as getRecordImgStatus, but when the file is absent it also starts a download to
     * the per-number "_ok.pcm" path. It returns whether the file existed at call time; the
     * download result arrives as a DownloadVoicemailSelfRecordEvent.
     */
    public boolean downloadRecordImgStatus(PrivatePhoneItemOfMine item) {
        if (item == null) {
            TZLog.i(tag, "getRecordImgStatus Callback...item == null");
            return false;
        }

        String voiceId = item.getVoicemailId();
        if (voiceId == null) {
            TZLog.i(tag, "getRecordImgStatus Callback...voiceId == null");
            return false;
        }

        if (voiceId.equals(getDefaultVoiceMailUrl())) {
            TZLog.i(tag, "getRecordImgStatus Callback...voiceId equals DefaultEnUrl");
            return false;
        }

        String voicemailGreetingPath = item.voicemailGreetingPath;
        if (voicemailGreetingPath == null) {
            voicemailGreetingPath = getPathFormUrlMap(item.getPhoneNumber(), item.getVoicemailId());
            TZLog.i(tag, "getRecordImgStatus Callback...getPathFormUrlMap...path=" + voicemailGreetingPath);
            if (voicemailGreetingPath != null) {
                item.voicemailGreetingPath = voicemailGreetingPath;
            }
        }

        TZLog.i(tag, "getRecordImgStatus Callback...path=" + voicemailGreetingPath);
        boolean isExist = checkFileIsExist(voicemailGreetingPath);
        // The voicemail id itself is used as the download URL. It is handed to
        // downloadVoicemailGreetingFileAsync, whose task stores the result under the same map key
        // that later lookups use.
        if (!isExist) {
            if (item.getVoicemailId() != null) {
                TZLog.i(tag, "getRecordImgStatus Callback...!isExist");
                String savePath = getDownloadOrSaveRecordFilePath(item.getPhoneNumber());
                if (savePath != null && !savePath.isEmpty()) {
                    downloadVoicemailGreetingFileAsync(item, savePath);
                }
            }
        }

        return isExist;
    }

    /**
     * Builds the per-number raw recording path ("_voicemail_record.pcm"). This is a different file
     * from the "_voicemail_record_ok.pcm" path that CopyAudioRecordFileForSave and the greeting
     * download use.
     */
    public String getRecordingFilePath(PrivatePhoneItemOfMine item) {
        if (item == null) {
            TZLog.i(tag, "getRecordingFilePath...item == null");
            return null;
        }
        String phoneNumber = item.getPhoneNumber();
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            return SDCardUtil.VoicemailPath + phoneNumber + "_voicemail_record.pcm";
        }
        return null;
    }

    public void downloadVoicemailDefaultFileAsync(String fileUrl, String localSavePath) {
        downloadVoicemailDefaultFileAsync(fileUrl, localSavePath, null);
    }

    /**
     * Runs the task on AsyncTask.THREAD_POOL_EXECUTOR, so stock and wake-up downloads can run at
     * the same time. Passing a null message means only the result flag is reported in the event.
     */
    public void downloadVoicemailDefaultFileAsync(String fileUrl, String localSavePath, DtSmsVoicemailMessage msg) {
        DownloadVoicemailDefaultFileAsyncTask task = new DownloadVoicemailDefaultFileAsyncTask(fileUrl, localSavePath, msg);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Background half downloads and writes the file; onPostExecute updates the optional message
     * and posts a DownloadVoicemailDefaultFileEvent whether the download succeeded or failed.
     */
    public class DownloadVoicemailDefaultFileAsyncTask extends AsyncTask<Void, Integer, Boolean> {
        private String fileUrl;
        private String localSavePath;
        private DtSmsVoicemailMessage voicemailMessage;

        public DownloadVoicemailDefaultFileAsyncTask(String fileUrl, String localSavePath, DtSmsVoicemailMessage msg) {
            this.fileUrl = fileUrl;
            this.localSavePath = localSavePath;
            this.voicemailMessage = msg;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            InputStream is = null;
            TZLog.d(tag, "DownloadVoicemailDefaultFileAsyncTask, begin download.");
            try {
                is = ToolsForImage.UrlAsByte(this.fileUrl);
                if (null != is) {
                    // writeFile does not close the stream; the finally block below closes it,
                    // whether writing succeeded or threw.
                    return VoicemailMgr.writeFile(this.localSavePath, is);
                } else {
                    TZLog.i(tag, "DownloadVoicemailDefaultFileAsyncTask...InputStream==null");
                }
            } catch (Exception e) {
                TZLog.i(tag, "DownloadVoicemailDefaultFileAsyncTask...Exception...");
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(final Boolean success) {
            TZLog.i(tag, "DownloadVoicemailDefaultFileAsyncTask...exit");
            DownloadVoicemailDefaultFileEvent event = new DownloadVoicemailDefaultFileEvent();

            event.setResult(success);

            if (voicemailMessage != null) {
                //设置时长
                if (success) {
                    voicemailMessage.setMsgState(2);
                    RecordingModel rm =  voicemailMessage.getRecordingModel();
                    // The duration is always read from the wake-up recording path, because the
                    // only caller in this class that passes a message is
                    // downloadDefaultUserWakeUpRecord.
                    rm.setDuration(getDurationByPath(getDefaultUserWakeUpRecordPath()));
                } else {
                    voicemailMessage.setMsgState(3);
                }
                TZLog.i(tag, "state = " + voicemailMessage.getMsgState());
                event.setMsg(voicemailMessage);
            }

            EventBus.getDefault().post(event);
        }
    }

    /**
     * Carries the download result, plus the wake-up message when one was supplied; the message
     * field stays null for stock greeting downloads.
     */
    public static class DownloadVoicemailDefaultFileEvent {
        private boolean result;
        private DtSmsVoicemailMessage msg;

        public DtSmsVoicemailMessage getSmsVoicemailMessage() {
            return msg;
        }

        public boolean isResult() {
            return result;
        }

        public void setMsg(DtSmsVoicemailMessage msg) {
            this.msg = msg;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    /**
     * The url goes through getKey, so only its file name (the part between the last '/' and the
     * last '?') ends up in the key.
     */
    public void addPathToUrlMap(String phoneNumber, String url, String path) {
        String key = getKey(phoneNumber, url);
        VoicemailUrlMap.put(key, path);
    }

    public void addAllToMap(Map<String, String> map) {
        VoicemailUrlMap.putAll(map);
    }

    public String getPathFormUrlMap(String phoneNumber, String voicemailId) {
        String key = getKey(phoneNumber, voicemailId);
        return VoicemailUrlMap.get(key);
    }

    /**
     * For example, phone number "15550001" with id ".../g123.pcm?sig=x" gives the key
     * "15550001#g123.pcm". A null or empty id gives "", which is not tied to any phone number.
     */
    public String getKey(String phoneNumber, String voicemailId) {
        TZLog.d(tag, "getKey...phoneNumber=" + phoneNumber + "; voicemailId=" + voicemailId);
        if (voicemailId == null || voicemailId.isEmpty()) {
            return "";
        }
        String voiceId = fileNameInTheUrl(voicemailId);
        TZLog.i(tag, "getKey...phoneNumber=" + phoneNumber + "; voiceId=" + voiceId);
        return phoneNumber + "#" + voiceId;
    }

    public String fileNameInTheUrl(String urlString) {
        if (urlString == null || urlString.isEmpty()) {
            return "";
        }
        // Takes the text after the last '/' and before the last '?', so ids are expected to be
        // URLs with a query string. For example, ".../a/b.mp3?t=1" gives "b.mp3".
        String fileName = urlString.substring(urlString.lastIndexOf("/") + 1, urlString.lastIndexOf("?"));
        TZLog.d(tag, "fileNameInTheUrl fileName = " + fileName);
        return fileName;
    }

    /**
     * Replaces any existing file and copies the stream in 1 KB chunks. It returns true only when a
     * new file was created and fully written; failures are logged and return false, and closing
     * the input stream is left to the caller.
     */
    public static boolean writeFile(String fileName, InputStream inStream) {
        if (fileName != null && fileName.length() >= 1) {
            try {
                File myFile = new File(fileName);
                if (myFile.exists()) {
                    myFile.delete();
                }
                // If createNewFile returns false, nothing is written and the method falls through
                // to return false.
                if (myFile.createNewFile()) {
                    FileOutputStream oFstream = new FileOutputStream(myFile);
                    try {
                        byte[] bt = new byte[1024];
                        int readCount = inStream.read(bt);
                        while (-1 != readCount) {
                            oFstream.write(bt, 0, readCount);
                            readCount = inStream.read(bt);
                        }
                        oFstream.flush();
                    } finally {
                        oFstream.close();
                    }
                    return true;
                }
            } catch (Exception e) {
                TZLog.e(tag, "writeFile:" + e.toString());
                e.printStackTrace();
            }
        }
        return false;
    }

    //自定义语音信箱----begin---

    public String CopyAudioRecordFileForSave(String srcFilePath, String phoneNumber) {
        // Moves a finished recording to the per-number "_ok.pcm" path that greeting downloads also
        // use. The source is deleted only after ToolsForAll.CopyFile returns, so an IOException
        // leaves the source in place and returns null.
        if (srcFilePath == null || phoneNumber == null) {
            return null;
        }
        File srcFile = new File(srcFilePath);
        String newPath = getDownloadOrSaveRecordFilePath(phoneNumber);
        File newFile = new File(newPath);
        if (newFile.exists()) {
            newFile.delete();
        }
        try {
            newFile.createNewFile();
            ToolsForAll.CopyFile(srcFile, newFile);
            if (srcFile.exists()) {
                srcFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return newPath;
    }

    /**
     * Returns null for a null or empty number; callers that pass the result to a File must handle
     * that case.
     */
    public String getDownloadOrSaveRecordFilePath(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return null;
        }
        return SDCardUtil.VoicemailPath + phoneNumber + "_voicemail_record_ok.pcm";
    }

    public void downloadVoicemailGreetingFileAsync(PrivatePhoneItemOfMine item, String savePath) {
        TZLog.d(tag, "downloadVoicemailGreetingFileAsync...start");
        if (item == null || item.getPhoneNumber() == null || item.getVoicemailId() == null
                || savePath == null || savePath.isEmpty()) {
            return;
        }
        // The phone number and URL travel as one "#"-joined string, because the task's execute
        // call takes only String parameters; doInBackground splits it back into the two parts.
        String tmp = item.getPhoneNumber() + "#" + item.getVoicemailId();
        new DownloadVoicemailGreetingFileAsyncTask().execute(tmp, savePath);
    }

    /**
     * Returns the saved path on success and null on any failure. onPostExecute posts that value
     * unchanged, so a DownloadVoicemailSelfRecordEvent with a null path means the download failed.
     */
    public class DownloadVoicemailGreetingFileAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        public String doInBackground(String... params) {

            try {
                String phoneNumber = null, fileUrl = null;
                String localSavePath;
                String phoneNumberAndUrl = params[0];
                if (phoneNumberAndUrl == null) {
                    return null;
                }
                // Splitting on "#" assumes neither the phone number nor the URL contains "#";
                // otherwise tmp[1] holds only part of the URL.
                String[] tmp = phoneNumberAndUrl.split("#");
                phoneNumber = tmp[0];
                fileUrl = tmp[1];
                localSavePath = params[1];
                TZLog.d(tag, "url=" + fileUrl + "..." + "path" + localSavePath);
                InputStream is = ToolsForImage.UrlAsByte(fileUrl);
                if (null != is) {
                    boolean writeResult = VoicemailMgr.writeFile(localSavePath, is);
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On success the path is recorded both in the in-memory map and through
                    // DBPrivatePhoneUtil.InsertDBForSaveGreetingFile, so getRecordImgStatus can
                    // find it without the item carrying a path.
                    if (writeResult) {
                        addPathToUrlMap(phoneNumber, fileUrl, localSavePath);
                        DBPrivatePhoneUtil.InsertDBForSaveGreetingFile(phoneNumber, fileUrl, localSavePath);
                        return localSavePath;
                    } else {
                        return null;
                    }
                } else {
                    TZLog.i(tag, "DownloadVoicemailGreetingFileAsyncTask...InputStream==null");
                }
            } catch (Exception e) {
                TZLog.i(tag, "DownloadVoicemailGreetingFileAsyncTask...Exception...");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(final String result) {
            TZLog.d(tag, "DownloadVoicemailGreetingFileAsyncTask...exit...result=" + result);
            DownloadVoicemailSelfRecordEvent event = new DownloadVoicemailSelfRecordEvent();
            event.setFilePath(result);
            EventBus.getDefault().post(event);
        }
    }

    public static class DownloadVoicemailSelfRecordEvent {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
    //自定义语音信箱----Over---


    //语音信箱 订购、免费试用 -------begin------
    public void canFreeTrialVoiceMail() {
        // Fire-and-forget: the command goes through TpClient and no result is handled in this
        // class.
        DTCanFreeTrialVoiceMailCmd canFreeTrialVoiceMailCmd = new DTCanFreeTrialVoiceMailCmd();
        TpClient.getInstance().canFreeTrialVoiceMail(canFreeTrialVoiceMailCmd);
    }

    public void OrderVoiceMail(Activity activity, PrivatePhoneItemOfMine phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        // Nothing is tracked, broadcast or sent unless
        // ToolsForConnect.CheckNetworkStatusForLogined passes for the activity.
        if (ToolsForConnect.CheckNetworkStatusForLogined(activity)) {
            TZLog.i(tag, "orderVoiceMail...PhoneNumber=" + phoneNumber.getPhoneNumber());
            EventTracker.getInstance().sendEvent("private_phone", "private_phone_voicemail_order_cmd", null, 0L);
            //启动 loading dialog
            Intent intent = new Intent(BroadcastAction.VOICEMAIL_ORDER_START);
            // The VOICEMAIL_ORDER_START broadcast is sent before the order command, so receivers
            // can react before the request goes out.
            DTApplication.getInstance().sendBroadcast(intent);

            DTOrderVoiceMailCmd orderVoiceMailCmd = new DTOrderVoiceMailCmd();
            orderVoiceMailCmd.phoneNumber = phoneNumber.getPhoneNumber();
            orderVoiceMailCmd.countryCode = phoneNumber.getCountryCode();
            orderVoiceMailCmd.areaCode = phoneNumber.getAreaCode();
            orderVoiceMailCmd.payYears = 1;

            TpClient.getInstance().orderVoiceMail(orderVoiceMailCmd);

            // After the order is sent, a secretary entry is created under the number's
            // enable-voicemail key with the arguments "100" and 10024. This happens right away and
            // does not wait for the order's result.
            UtilSecretary.createSecretaryForDeductedCredits(SecretaryDataMgr.getInstance().
                    getMapKeyForDeductedCreditsEnableVoicemail(phoneNumber.getPhoneNumber()),
                    "100", 10024);
        }
    }

    //语音信箱 订购、免费试用 -------over------
}
