package common.app.main.im.popup.queue;

import android.app.Activity;

/**
 * A dialog waiting in the {@link DialogQueueManager}: told which activity to show itself on.
 */
public interface MissingCreditsCallback {
    void onShowDialog(Activity activity);
}
