package me.syvovik.app.im.util;

/**
 * Runs a runnable on the task pool; the way TZAsyncTaskHelper runs work when a coroutine can't be launched.
 */
public class AsyncTaskFallback extends AsyncTask<Void, Void, Void> {
    private final Runnable runnable;

    public AsyncTaskFallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (runnable != null) {
            runnable.run();
        }
        return null;
    }
}
