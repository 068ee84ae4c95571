/*
 * Keeps a queue of offline messages and stores it as JSON in one file under the app's files
 * directory. initialize loads that file once in the background and appends the result to the
 * queue. A non-null result starts mTimer. Each tick passes the head message to TpClient. When the
 * queue is found empty, the timer stops and the queue is saved. The queue is also saved whenever
 * the app-enter-background broadcast arrives. Each save serializes a copy of the queue and
 * replaces the file only through a temporary file.
 */
package me.elrania.app.im.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedList;

import me.elrania.app.im.datatype.message.AbstractMessageTypeAdapter;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.message.AbstractMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.app.im.util.ErrorReporter;

public class OfflineMessageManager {
    private static final String TAG = "OfflineMessageManager";

    /**
     * Messages waiting to be handed to TpClient, oldest first. The async load fills it, timer
     * ticks drain it from the head, and every save writes a snapshot of it.
     */
    private LinkedList<AbstractMessage> mOfflineMessagesQueue = new LinkedList<AbstractMessage>();
    /**
     * Non-null only while delivery is running. It is cleared on stop so that a later load can
     * start a fresh timer.
     */
    private DTTimer mTimer;
    private int mReceviceCount = 0;
    private boolean mInitialized = false;

    /**
     * Runs when getInstance first touches the holder class, so the background receiver is
     * registered at that moment and DTApplication must already exist.
     */
    private OfflineMessageManager() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.APP_ENTER_BACKGROUND);
        DTApplication.getInstance().registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastAction.APP_ENTER_BACKGROUND)) {
                // Going to the background saves whatever is still queued, so messages the timer
                // has not yet delivered are kept in the file.
                handleAppEnterbackGround();
            }
        }
    };
    public static OfflineMessageManager getInstance() {
        return OfflineMessageManagerHolder.INSTANCE;
    }

    public static abstract class OfflineMessageManagerHolder {
        private static final OfflineMessageManager INSTANCE = new OfflineMessageManager();
    }

    /**
     * Load and save both use this path. The save writes to this path plus ".tmp" first.
     */
    private String getSavedPath() {
        return DTApplication.getInstance().getFilesDir().getAbsolutePath() + "/OfflineMessages";
    }

    private void handleAppEnterbackGround() {
        TZLog.d(TAG, "handleAppEnterbackGround");
        saveOfflineMessagesAsync(mOfflineMessagesQueue);
    }

    /**
     * Returns null when the file is absent or when reading or parsing throws; any exception is
     * only logged. A file saved from an empty queue holds an empty JSON array, so it loads as an
     * empty list, not null.
     */
    private LinkedList<AbstractMessage> loadOfflineMessages() {
        LinkedList<AbstractMessage> messages = null;
        String filePath = getSavedPath();
        File file = new File(filePath);
        if (file.exists()) {
            DataInputStream dataInputStream = null;
            try {
                dataInputStream = new DataInputStream(new FileInputStream(filePath));

                // The whole file is read with a single read call into a buffer of its exact
                // length. The assertion only reports a short read; it does not stop parsing.
                int len = (int) file.length();
                TZLog.i(TAG, "loadOfflineMessages file size = " + len);
                byte[] buffer = new byte[len];
                int actualRead = dataInputStream.read(buffer);
                ErrorReporter.assertTrue(" len should equal to file size " + len + " expected " + actualRead + " actual read", actualRead == len);

                // Uses the platform default charset, the same one getBytes uses in
                // saveOfflineMessages, so load and save agree on encoding.
                String jsonRep = new String(buffer);

                TZLog.d(TAG, "load jsonRep = " + jsonRep);

                GsonBuilder builder = new GsonBuilder();

                // Load and save build the same Gson setup: the adapter for AbstractMessage plus
                // the LinkedList type token. Both must keep matching for saved files to stay
                // readable.
                builder.registerTypeAdapter(AbstractMessage.class, new AbstractMessageTypeAdapter());
                Type messagesListType = new TypeToken<LinkedList<AbstractMessage>>() {
                }.getType();
                messages = builder.create().fromJson(jsonRep, messagesListType);

                if (messages != null) {
                    TZLog.d(TAG, "offlineMessage size = " + messages.size());
                }

            } catch (Throwable e) {
                TZLog.e(TAG, " load loadProcessingMessages failed e = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
            } finally {
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            TZLog.i(TAG, "load file=" + filePath + " not exist");
        }

        return messages;
    }

    /**
     * A null result logs only and does not start delivery. A non-null list, even an empty one, is
     * appended after anything already queued and starts the timer; for an empty list, the first
     * tick finds nothing, then stops and saves.
     */
    public void loadOfflineMessagesAsync() {
        new AsyncTask<Void, Void, LinkedList<AbstractMessage>>() {
            @Override
            public LinkedList<AbstractMessage> doInBackground(Void... params) {
                LinkedList<AbstractMessage> messages = null;
                try {
                    messages = loadOfflineMessages();
                } catch (Exception e) {
                }
                return messages;
            }

            @Override
            public void onPostExecute(LinkedList<AbstractMessage> messages) {
                if (messages != null) {
                    mOfflineMessagesQueue.addAll(messages);
                    startDeliverOfflineMessagesTimer();
                } else {
                    TZLog.e(TAG, "loadOfflineMessagesAsync read failed");
                }
            }
        }.execute();
    }

    /**
     * The head is removed only after handleOfflineMessage returns, so if that call throws, the
     * message stays first for the next tick. Every queued item must be a DTMessage or the cast
     * fails. Saving the empty queue overwrites the file with an empty list, so delivered messages
     * are not loaded again.
     */
    private void onTimeToReadOfflineMessages() {
        DTMessage offlineMessage = (DTMessage) mOfflineMessagesQueue.peek();
        if (offlineMessage != null) {
            TpClient.getInstance().handleOfflineMessage(offlineMessage);
            mOfflineMessagesQueue.poll();
        } else {
            TZLog.i(TAG, "onTimeToReadOfflineMessages no message to handle stop timer");
            stopDeliverOfflineMessagesTimer();
            saveOfflineMessagesAsync(mOfflineMessagesQueue);
        }


    }

    /**
     * The list is shallow-cloned on the calling thread and only the copy is serialized in the
     * background, so later changes to the live queue cannot alter what is written. The worker
     * swallows exceptions; saveOfflineMessages logs its own.
     */
    private void saveOfflineMessagesAsync(final LinkedList<AbstractMessage> messages) {
        new AsyncTask<LinkedList<AbstractMessage>, Void, Void>() {

            @Override
            public Void doInBackground(LinkedList<AbstractMessage>... params) {
                try {
                    saveOfflineMessages(params[0]);
                } catch (Exception e) {
                }
                return null;
            }

        }.execute((LinkedList<AbstractMessage>) messages.clone());
    }

    private void saveOfflineMessages(final LinkedList<AbstractMessage> messages) {
        String filePath = getSavedPath();
        TZLog.d(TAG, "saveOfflineMessages filePath = " + filePath);

        DataOutputStream dataOutputStream = null;
        try {
            // The JSON is written to a temporary file that replaces the previous file only once it
            // is fully written. Failures are logged.
            dataOutputStream = new DataOutputStream(new FileOutputStream(filePath + ".tmp"));

            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(AbstractMessage.class, new AbstractMessageTypeAdapter());
            Type messagesListType = new TypeToken<LinkedList<AbstractMessage>>() {
            }.getType();
            String jsonRep = builder.create().toJson(messages, messagesListType);

            dataOutputStream.write(jsonRep.getBytes());
            // Closed and nulled before the rename so all bytes are in the temporary file first and
            // the finally block does not close the stream twice.
            dataOutputStream.close();
            dataOutputStream = null;
            // A failed rename throws into the catch below, so the previously saved file is left as
            // it was.
            if (!new File(filePath + ".tmp").renameTo(new File(filePath))) {
                throw new IOException("rename of " + filePath + ".tmp failed");
            }
            TZLog.d(TAG, "save JsonRep = " + jsonRep);
        } catch (Exception e) {
            TZLog.e(TAG, " saveOfflineMessages failed e = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The guard keeps a single timer even if a load completes while delivery is already running.
     */
    private void startDeliverOfflineMessagesTimer() {
        if (mTimer != null) {
            return;
        }

        mTimer = new DTTimer(500, true, new DTTimer.TimerListener() {

            @Override
            public void onTimer(DTTimer timer) {
                onTimeToReadOfflineMessages();
            }

        });
        mTimer.startTimer();
        TZLog.i(TAG, "startDeliverOfflineMessagesTimer " + mTimer);
    }

    private void stopDeliverOfflineMessagesTimer() {
        if (mTimer != null) {
            TZLog.i(TAG, "stopDeliverOfflineMessagesTimer " + mTimer);
            mTimer.stopTimer();
            mTimer = null;
        }
    }

    /**
     * Only the first call schedules a load. The flag is set as soon as the task is queued, not
     * when it finishes.
     */
    public void initialize() {
        if (!mInitialized) {
            loadOfflineMessagesAsync();
            mInitialized = true;
        }
    }

}
