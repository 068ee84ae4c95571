/*
 * A subclass's doInBackground runs off the main thread. executeOnExecutor calls onPreExecute on
 * the calling thread, stores the params and hands a FutureTask to an executor. When the future
 * completes, its done hook posts the result to a main-looper Handler. There, finish calls
 * onPostExecute, or onCancelled if cancel was called. status moves PENDING, RUNNING, FINISHED, and
 * each task runs once. publishProgress posts values to the main thread for onProgressUpdate.
 */
package me.syvovik.app.im.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a worker thread and hands progress and the result to the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * The pool keeps 5 core threads, and extra threads up to 128 start only once the 10-slot queue
     * is full. For example, with 5 threads busy and 10 tasks queued, the next task starts a sixth
     * thread. With 128 busy and 10 queued, the next task is rejected with
     * RejectedExecutionException.
     */
    public static final Executor THREAD_POOL_EXECUTOR =
            new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10));

    /** Runs the tasks one at a time, in the order they were given. */
    public static final Executor SERIAL_EXECUTOR = new Executor() {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        private Runnable active;

        public synchronized void execute(final Runnable r) {
            // Each task is wrapped so that its end, normal or by exception, starts the next one.
            // Tasks therefore never overlap, even though they run on THREAD_POOL_EXECUTOR.
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Only an idle executor starts a task here; while one is active, the new task waits in
            // the deque until scheduleNext polls it.
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    };

    private static Handler handler;

    private volatile Status status = Status.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private Params[] params;
    private final FutureTask<Result> future;

    /** Makes the handler on the main thread; called once when the application starts. */
    public static void init() {
        getHandler();
    }

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public AsyncTask() {
        future = new FutureTask<Result>(new Callable<Result>() {
            public Result call() {
                // This reads params on the worker thread. executeOnExecutor sets them before
                // handing the future to the executor.
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (InterruptedException | CancellationException e) {
                    // A cancelled or interrupted task still posts a null result, so finish runs
                    // and calls onCancelled.
                    result = null;
                } catch (ExecutionException e) {
                    // An exception from doInBackground is rethrown on the worker thread and no
                    // result is posted, so neither onPostExecute nor onCancelled runs.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                }
                postResult(result);
            }
        };
    }

    private void postResult(final Result result) {
        getHandler().post(new Runnable() {
            public void run() {
                finish(result);
            }
        });
    }

    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    public final Status getStatus() {
        return status;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so the finish that follows from done
        // already sees it.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // A second execute, or one after the task has finished, throws here; status is never reset
        // to PENDING.
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        onPreExecute();
        this.params = params;
        exec.execute(future);
        return this;
    }

    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            getHandler().post(new Runnable() {
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }
}
