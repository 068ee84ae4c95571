package me.elrania.app.vpn.utils.threadconfig;

/**
 * A task for ThreadManager's pool; call() runs on a pool thread.
 */
public abstract class ThreadMonitor implements Runnable {
    public abstract void call();

    @Override
    public void run() {
        call();
    }
}
