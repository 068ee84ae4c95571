package common.app.main.im.popup.queue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import me.elrania.app.im.manager.DTApplication;

/**
 * Shows queued dialogs, in the order they were added, on whichever of the app's
 * screens is in front. While no screen is in front (e.g. the one that added the dialog is
 * finishing) the queue waits and looks again a little later.
 */
public class DialogQueueManager {

    private static final long RETRY_DELAY = 500;

    private static final DialogQueueManager INSTANCE = new DialogQueueManager();

    private final LinkedList<MissingCreditsCallback> queue = new LinkedList<MissingCreditsCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            showPending();
        }
    };

    public static DialogQueueManager getInstance() {
        return INSTANCE;
    }

    public void addDialog(MissingCreditsCallback callback) {
        if (callback == null) {
            return;
        }
        queue.add(callback);
        handler.removeCallbacks(showNext);
        handler.postDelayed(showNext, RETRY_DELAY);
    }

    private void showPending() {
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            if (!queue.isEmpty()) {
                handler.postDelayed(showNext, RETRY_DELAY);
            }
            return;
        }
        while (!queue.isEmpty()) {
            queue.removeFirst().onShowDialog(activity);
        }
    }
}
