/*
 * DoCallRecordingParseM3U8Task checks the message and runs download on a new named thread. It then
 * posts the outcome to the main thread, where the callback gets either the joined recording or
 * onFailed. download parses the playlist, then handles each segment in turn: it fetches the key,
 * saves the decrypted MP3 to a temporary file, appends it to the target and deletes it. The result
 * is one RecordingModel whose duration is the sum of the segments'.
 */
package me.elrania.app.im.chat.voicemail;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;

import me.elrania.app.im.call.recording.M3UParser;
import me.elrania.app.im.call.recording.RecordingModel;
import me.elrania.app.im.call.recording.RecordingUtil;
import me.syvovik.app.im.log.TZLog;

/**
 * Downloads a voicemail from its playlist (m3u8): every MP3 segment is fetched and decrypted with
 * its key, and the segments are joined, in order, into one file under the caller's folder. The
 * callback is told on the main thread.
 */
public class ChatVoicemailM3U8ParseMgr {
    private static final String tag = "ChatVoicemailM3U8ParseMgr";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The Holder class is initialized on the first getInstance call, so the single instance is
     * created then, guarded by class initialization.
     */
    public static ChatVoicemailM3U8ParseMgr getInstance() {
        return Holder.INSTANCE;
    }

    private static abstract class Holder {
        private static final ChatVoicemailM3U8ParseMgr INSTANCE = new ChatVoicemailM3U8ParseMgr();
    }

    public void DoCallRecordingParseM3U8Task(final DtSmsVoicemailMessage msg, final ChatVoicemailCallback cb) {
        // Without a playlist url this fails at once, on the caller's thread rather than the main
        // one.
        if (msg == null || msg.getUrl() == null) {
            cb.onFailed(msg);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // download returns null on every failure, which selects onFailed below.
                final RecordingModel model = download(msg);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (model != null) {
                            cb.onDownloaded(msg, model);
                        } else {
                            cb.onFailed(msg);
                        }
                    }
                });
            }
        }, tag).start();
    }

    private RecordingModel download(DtSmsVoicemailMessage msg) {
        List<RecordingModel> segments = M3UParser.parseStringFromUrl(msg.getUrl());
        // An empty or missing playlist fails before the output file is created.
        if (segments == null || segments.isEmpty()) {
            TZLog.e(tag, "no segment in voicemail playlist recordingId=" + msg.getRecordingId());
            return null;
        }
        String filePath = RecordingUtil.getSaveFilePathForVoice(msg.getCallerNumber(), true, String.valueOf(msg.getRecordingId()));
        int duration = 0;
        try {
            // Opening the output truncates any earlier file at this path.
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                // Segments are appended in the order the parser returns them.
                for (RecordingModel segment : segments) {
                    byte[] key = M3UParser.parseKeyFromUrl(segment.getKeyUrl());
                    // A target path P and segment position 2 give the temporary file P.2.
                    String segmentPath = filePath + "." + segment.getPosition();
                    // A missing key or a failed save abandons the whole voicemail; the output
                    // keeps the segments written before it.
                    if (key == null || !RecordingUtil.SaveFileForUrl(segment.getMp3Url(), segmentPath, key)) {
                        TZLog.e(tag, "voicemail segment " + segment.getPosition() + " failed");
                        return null;
                    }
                    File segmentFile = new File(segmentPath);
                    FileInputStream in = new FileInputStream(segmentFile);
                    try {
                        out.write(RecordingUtil.input2byte(in));
                    } finally {
                        in.close();
                    }
                    segmentFile.delete();
                    // Durations add up, e.g. segments of 10, 10 and 4 seconds give 24.
                    duration += segment.getDuration();
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            TZLog.e(tag, "download voicemail " + ExceptionUtils.getStackTrace(e));
            return null;
        }
        RecordingModel model = new RecordingModel();
        // The joined file is one piece, so it takes position 0.
        model.setPosition(0);
        model.setFilePath(filePath);
        model.setDuration(duration);
        return model;
    }
}
