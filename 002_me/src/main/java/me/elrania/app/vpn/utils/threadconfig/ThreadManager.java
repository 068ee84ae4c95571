package me.elrania.app.vpn.utils.threadconfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The thread pool the VPN library runs its network and file work on.
 */
public class ThreadManager {
    private static ThreadPollProxy mThreadPollProxy;

    public static synchronized ThreadPollProxy getThreadPollProxy() {
        if (mThreadPollProxy == null || mThreadPollProxy.executor.isShutdown()) {
            mThreadPollProxy = new ThreadPollProxy();
        }
        return mThreadPollProxy;
    }

    public static class ThreadPollProxy {
        private final ExecutorService executor = Executors.newCachedThreadPool();

        public Future<?> execute(Runnable runnable) {
            return executor.submit(runnable);
        }

        public Future<?> executes(ThreadMonitor monitor) {
            return executor.submit(monitor);
        }

        /**
         * Stops the pool and its running tasks; the next getThreadPollProxy() makes a new one.
         */
        public void cancle() {
            executor.shutdownNow();
        }
    }
}
