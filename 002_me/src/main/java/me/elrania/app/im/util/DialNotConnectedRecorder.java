/*
 * Keeps per-number counts of dial attempts that did not connect, one JSON file per destination
 * number in a per-user folder under the app's files directory. Each public call finds or creates
 * the number's file, reads it with Gson, changes one counter and rewrites the whole file. An empty
 * or unreadable file is treated as a fresh record. The invalidate methods set a counter to
 * Integer.MIN_VALUE.
 */
package me.elrania.app.im.util;

import com.google.gson.Gson;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.log.TZLog;

public class DialNotConnectedRecorder {

    private String TAG = DialNotConnectedRecorder.class.getSimpleName();

    /**
     * The user ID is read once, when the instance is built, so the folder stays fixed for this
     * object's lifetime.
     */
    private String dirPath = "DialRecord/" + DtAppInfo.getInstance().getUserID();
    private File recordDir = new File(DTApplication.getInstance().getFilesDir(), dirPath);

    private Gson gson;


    public DialNotConnectedRecorder() {
        gson = new Gson();
        // Creates the folder before any lookup; the mkdirs result is ignored, and a missing folder
        // later makes listFiles return null.
        recordDir.mkdirs();
    }

    public void recordNotConnectedTimesPlusOne(String destinationPhoneNumber) {

        File file = getRecordFile(destinationPhoneNumber);
        if (file != null) {
            DialNotConnectedRecord readRecord = readNotConnectedRecordFromFile(file);
            if (readRecord == null) {
                readRecord = new DialNotConnectedRecord();
            }
            // The number is read, raised by one and written back: a stored count of 2 becomes 3,
            // and a new file starts from whatever a fresh DialNotConnectedRecord holds.
            readRecord.setNotConnectedCounts(readRecord.getNotConnectedCounts() + 1);
            overWriteNotConnectedRecordIntoFile(readRecord, file);
        } else {
                TZLog.i(TAG, "destinationPhoneNumber plus one not connected record failed for can't get file ");
        }

    }

    /**
     * Shared by the invalidate methods. getRecordFile as written always returns a file, so this
     * gives the stored record or a fresh one.
     */
    private DialNotConnectedRecord getDialNotConnectedRecord(String destinationPhoneNumber) {
        DialNotConnectedRecord readRecord;
        File file = getRecordFile(destinationPhoneNumber);
        if (file != null) {
            readRecord = readNotConnectedRecordFromFile(file);
            if (readRecord == null) {
                readRecord = new DialNotConnectedRecord();
            }
        } else {
            TZLog.i(TAG, "destinationPhoneNumber plus one not connected After Ring 20 Seconds record failed for can't get file ");
            return null;
        }
        return readRecord;
    }


    public void recordNotConnectedAfterRing20SecondsTimesPlusOne(String destinationPhoneNumber) {

        File file = getRecordFile(destinationPhoneNumber);
        if (file != null) {
            DialNotConnectedRecord readRecord = readNotConnectedRecordFromFile(file);
            if (readRecord == null) {
                readRecord = new DialNotConnectedRecord();
            }
            readRecord.setNotConnectedCountsAfterRing20s(readRecord.getNotConnectedCountsAfterRing20s() + 1);
            overWriteNotConnectedRecordIntoFile(readRecord, file);
        } else {
            TZLog.i(TAG, "destinationPhoneNumber plus one not connected After Ring 20 Seconds record failed for can't get file ");
        }

    }

    public void makeNotConnectedAfterRing20SecondsTimesRecordInvalid(String destinationPhoneNumber) {
        DialNotConnectedRecord readRecord = getDialNotConnectedRecord(destinationPhoneNumber);
        // After Integer.MIN_VALUE, later increments keep the value deeply negative. For example, 5
        // calls give MIN_VALUE + 5, so it stays far below any positive count. The file is looked
        // up a second time for the write.
        readRecord.setNotConnectedCountsAfterRing20s(Integer.MIN_VALUE);
        overWriteNotConnectedRecordIntoFile(readRecord, getRecordFile(destinationPhoneNumber));
    }

    public void makeNotConnectedTimesRecordInvalid(String destinationPhoneNumber) {
        DialNotConnectedRecord readRecord = getDialNotConnectedRecord(destinationPhoneNumber);
        readRecord.setNotConnectedCounts(Integer.MIN_VALUE);
        overWriteNotConnectedRecordIntoFile(readRecord, getRecordFile(destinationPhoneNumber));
    }

    /**
     * Returns 0 for an empty or unparsable file. It may also create an empty file for the number
     * as a side effect of getRecordFile.
     */
    public int getCurrentNotConnectedAfterRing20SecondsRecordTimes(String destinationPhoneNumber) {
        DialNotConnectedRecord readRecord;
        File file = getRecordFile(destinationPhoneNumber);
        if (file != null) {
            readRecord = readNotConnectedRecordFromFile(file);
            if (readRecord == null) {
                return 0;
            } else {
                return readRecord.getNotConnectedCountsAfterRing20s();
            }
        } else {
            TZLog.i(TAG, "destinationPhoneNumber get not connected After Ring 20 Seconds record failed for can't get file ");
        }
        return 0;
    }

    public int getCurrentNotConnectedRecordTimes(String destinationPhoneNumber) {
        DialNotConnectedRecord readRecord;
        File file = getRecordFile(destinationPhoneNumber);
        if (file != null) {
            readRecord = readNotConnectedRecordFromFile(file);
            if (readRecord == null) {
                return 0;
            } else {
                return readRecord.getNotConnectedCounts();
            }
        } else {
            TZLog.i(TAG, "destinationPhoneNumber get not connected record failed for can't get file ");
        }
        return 0;
    }

    /**
     * Finds the file whose name equals the number exactly. A null listing, which happens when the
     * folder is missing or cannot be read, and an empty listing both lead to a new empty file.
     * More than one match throws IllegalStateException.
     */
    private File getRecordFile(final String destinationPhoneNumber) {
        File result = null;
        File[] recordFiles = recordDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                return filename.equals(destinationPhoneNumber);
            }
        });

        if (recordFiles == null) {
            result = createNewRecordFile(destinationPhoneNumber);
        } else if (recordFiles.length > 1) {
            throw new IllegalStateException("一个文件夹下同时存在两个同名文件，文件名：" + destinationPhoneNumber);
        } else if (recordFiles.length == 0) {
            result = createNewRecordFile(destinationPhoneNumber);
        } else {
            result = recordFiles[0];
        }

        return result;
    }

    /**
     * A read error, malformed JSON or empty content is logged or gives null. Callers turn null
     * into a fresh record or a count of 0.
     */
    private DialNotConnectedRecord readNotConnectedRecordFromFile(File file) {
        DialNotConnectedRecord r = null;
        try {
            String json = FileUtil.read(file.getAbsolutePath());
            r = gson.fromJson(json, DialNotConnectedRecord.class);
        } catch (Exception e) {
            TZLog.e(TAG, "Read not connected record from file failed" + e.getMessage());
        }
        return r;
    }

    /**
     * Replaces the file's contents with the full serialized record. An IOException is only logged,
     * so that update is lost.
     */
    private void overWriteNotConnectedRecordIntoFile(DialNotConnectedRecord r, File file) {
        String json = gson.toJson(r);
        try {
            FileUtil.write(file.getAbsolutePath(), json);
        } catch (IOException e) {
            TZLog.e(TAG, "Write not connected record from file failed " + e.getMessage());
        }
    }

    /**
     * Any existing file at this path is deleted first so the record starts empty. If creation
     * fails, the trace is printed and the File is still returned, so later reads yield null.
     */
    private File createNewRecordFile(String destinationPhoneNumber) {
        File file = new File(recordDir, destinationPhoneNumber);
        file.delete();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
