/*
 * Keeps a list of shown-ad records in one SPUtils file and later sends each as a tracking event.
 * Saving and uploading both read the whole list, change it and write it back. Both hold the
 * instance lock, so a save cannot fall between an upload's read and its clearing.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.phonenumberadbuy.event.CommonTrackerKt;
import me.syvovik.app.im.log.TZLog;

/**
 * Keeps a record of each native ad shown (time, ad type, position) and sends the records when
 * the app goes to the background.
 */
public class UploadAdDataManager {

    private static final String TAG = "UploadAdDataManager";
    private static final String SP_FILE = "upload_ad_data";
    private static final String SP_KEY = "ad_show_records";

    /**
     * Volatile so the double-checked getInstance sees a fully built instance.
     */
    private static volatile UploadAdDataManager instance;

    public static class AdShowRecord {
        public long time;
        public int adType;
        public int position;
    }

    private UploadAdDataManager() {
    }

    public static UploadAdDataManager getInstance() {
        // The first check avoids the lock once the instance exists; the second stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (UploadAdDataManager.class) {
                if (instance == null) {
                    instance = new UploadAdDataManager();
                }
            }
        }
        return instance;
    }

    public synchronized void saveAdToDatabase(long time, int adType, int position) {
        // Each save reads and rewrites the whole stored list, so its cost grows with the records
        // not yet uploaded.
        List<AdShowRecord> records = readRecords();
        AdShowRecord record = new AdShowRecord();
        record.time = time;
        record.adType = adType;
        record.position = position;
        records.add(record);
        SPUtils.saveDataList(SP_FILE, SP_KEY, records);
    }

    /**
     * Sends the kept records, one event each, and clears them.
     */
    public synchronized void uploadAdData() {
        List<AdShowRecord> records = readRecords();
        if (records.isEmpty()) {
            return;
        }
        TZLog.i(TAG, "uploadAdData count=" + records.size());
        for (AdShowRecord record : records) {
            Map<String, Object> params = new HashMap<>();
            params.put("time", record.time);
            params.put("adType", record.adType);
            params.put("position", record.position);
            // The ad type, as text, is the event label, and all three fields are also sent as
            // parameters.
            CommonTrackerKt.sendEvent("AdShowRecord", String.valueOf(record.adType), params);
        }
        // The list is cleared only after the loop. If sendEvent throws partway, every record stays
        // stored and the ones already sent go again next time.
        SPUtils.saveDataList(SP_FILE, SP_KEY, new ArrayList<AdShowRecord>());
    }

    private List<AdShowRecord> readRecords() {
        List<AdShowRecord> records = SPUtils.getDataList(SP_FILE, SP_KEY, AdShowRecord.class);
        // A stored null becomes an empty list, and the result is a fresh ArrayList that callers
        // can add to.
        return records == null ? new ArrayList<AdShowRecord>() : new ArrayList<>(records);
    }
}
