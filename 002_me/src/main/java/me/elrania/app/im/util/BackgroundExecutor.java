package me.elrania.app.im.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the screens' searches: tasks run one after another, in the order given.
 */
public class BackgroundExecutor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "background-executor");
        t.setDaemon(true);
        return t;
    });

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }

    /**
     * A screen's search task runs on the same thread; its result comes back on the main thread.
     */
    public void execute(android.os.AsyncTask task) {
        if (task != null) {
            task.executeOnExecutor(executor);
        }
    }
}
