package me.elrania.app.im.task;

import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBThread;

/**
 * Rebuilds the contact list from the database on the database thread. Requests made while a
 * rebuild is waiting to run are served by that one.
 */
public class InitElraniaContactListTaskMgr {

    private static boolean sScheduled = false;

    public static synchronized void scheduleTask() {
        if (sScheduled) {
            return;
        }
        sScheduled = true;
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synchronized (InitElraniaContactListTaskMgr.class) {
                    sScheduled = false;
                }
                DBContactManager.initElraniaContactList();
            }
        });
    }
}
