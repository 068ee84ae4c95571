/*
 * Keeps a per-message transfer phase in a map keyed by sender id and message id, persisted to one
 * serialized file in the app's private "State" directory. A single instance loads the file once,
 * when first requested, and rewrites it after every change. This lets a phase set before an app
 * restart be read back afterwards.
 */
package me.elrania.app.im.cdn;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.datatype.message.DTMessage;

public class MessageTransferingState {
    private static String tag = "MessageTransferingState";
    private HashMap<String, Integer> mStateMap;
    String mFilePath;

    /**
     * Phase values stored in the map; the uploader reads UploadingSclip and UploadingBclip to
     * choose which clip to resume with.
     */
    public static int DownloadingBclip = 3;
    public static int DownloadingSclip = 2;
    public static int UploadingBclip = 1;
    public static int UploadingSclip = 0;

    public static final MessageTransferingState getInstance() {
        return MessageTransferingStateHolder.getInstance();
    }

    /**
     * The nested holder delays creating the instance until getInstance is first called, and class
     * initialization makes that creation happen once.
     */
    public abstract static class MessageTransferingStateHolder {
        private static final MessageTransferingState INSTANCE = new MessageTransferingState();

        public static MessageTransferingState getInstance() {
            return INSTANCE;
        }
    }

    private MessageTransferingState() {
        File dir = DTApplication.getInstance().getDir("State", Context.MODE_PRIVATE);
        mFilePath = dir.getAbsolutePath() + "/msgTransferState.out";

        File file = new File(mFilePath);
        if (file.exists()) {
            ObjectInputStream ois = null;

            try {
                ois = new ObjectInputStream(new FileInputStream(mFilePath));
                // Any read failure, including a corrupt file or a stored object of another type,
                // is silently dropped and leaves the map null, so it is replaced below by an empty
                // one.
                mStateMap = (HashMap<String, Integer>) ois.readObject();
            } catch (Throwable e) {
            } finally {
                try {
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (mStateMap == null) {
            mStateMap = new HashMap<String, Integer>();
        }
    }

    private String getKeyOfMessage(DTMessage msg) {
        // The key is the two ids joined with no separator.
        String key = String.format("%s%s", msg.getSenderId(), msg.getMsgId());
        return key;
    }

    public int getUploadStateOfMessage(DTMessage msg) {
        // A message with no stored entry is treated as still in the small clip phase.
        int result = UploadingSclip;

        String key = getKeyOfMessage(msg);
        Integer state = mStateMap.get(key);
        if (state != null) {
            result = state;
        }

        return result;
    }

    public void setStateOfMessage(DTMessage msg, int state) {
        String key = getKeyOfMessage(msg);
        mStateMap.put(key, new Integer(state));
        save();
    }

    public void removeStateOfMessage(DTMessage msg) {
        String key = getKeyOfMessage(msg);
        mStateMap.remove(key);
        save();
    }

    public void save() {
        if (mStateMap == null) {
            return;
        }
        // Rewrites the whole map on each call. Write failures are only logged, and the in-memory
        // map stays current.
        try (FileOutputStream fos = new FileOutputStream(mFilePath);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(mStateMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
