/*
 * Sends one batch of system contacts to add, together with user ids to delete, in one command once
 * the app is logged in. It also counts how many of these tasks exist and have not reached DONE.
 * Every constructed task counts, whether or not it is added to the manager. The count rises in the
 * constructor and falls the first time the state becomes DONE, which DTTaskManager.onTaskDone
 * sets. The task runs concurrently.
 */
package me.elrania.app.im.task;

import java.util.ArrayList;

import me.elrania.app.im.datatype.DTUpdateSystemContactsCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTSystemContactElement;
import me.syvovik.app.im.log.TZLog;

/**
 * Sends a batch of system contacts to be matched with users, and the user ids of friends whose
 * contacts were deleted. ContactManager.handleUpdateSystemContactResponse ends it.
 */
public class DTUpdateSystemContactsTask extends DTTask {
    private static final String tag = "DTUpdateSystemContactsTask";

    /**
     * Guarded by the class lock: the constructor and setTaskState lock
     * DTUpdateSystemContactsTask.class, and the static synchronized getter uses that same lock.
     */
    private static int sUpdateTaskCount = 0;

    private final ArrayList<DTSystemContactElement> mAddContacts;
    private final ArrayList<Long> mDeletedUserIds;

    public DTUpdateSystemContactsTask(ArrayList<DTSystemContactElement> addContacts, ArrayList<Long> deletedUserIds) {
        mTaskType = TaskType.UPDATE_SYSTEM_CONTACTS;
        mAddContacts = addContacts;
        mDeletedUserIds = deletedUserIds;
        setTaskExecuteMode(TaskExecuteMode.CONCURRENT);
        synchronized (DTUpdateSystemContactsTask.class) {
            sUpdateTaskCount++;
        }
    }

    /**
     * The number of these tasks not yet done.
     */
    public static synchronized int getUpdateTaskCount() {
        return sUpdateTaskCount;
    }

    @Override
    public void setTaskState(TaskState taskState) {
        // Only the first move to DONE counts down. For example, two tasks constructed give 2; one
        // done gives 1; setting that task DONE again leaves the count at 1.
        if (taskState == TaskState.DONE && getTaskState() != TaskState.DONE) {
            synchronized (DTUpdateSystemContactsTask.class) {
                sUpdateTaskCount--;
            }
        }
        // The base state is set after the check, because the check must read the old state.
        super.setTaskState(taskState);
    }

    @Override
    public boolean start() {
        if (getTaskState() != TaskState.INIT) {
            return true;
        }
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.i(tag, "DTUpdateSystemContactsTask start when app is not logined");
            // The task stays in INIT and keeps its place in the count until it is sent and done.
            return false;
        }
        super.start();
        DTUpdateSystemContactsCmd cmd = new DTUpdateSystemContactsCmd();
        cmd.setCommandCookie(getTaskId());
        cmd.AddRequest = mAddContacts;
        cmd.DeleteUserIds = mDeletedUserIds;
        TpClient.getInstance().updateSystemContacts(cmd);
        // This goes through the override, but START leaves the count unchanged.
        setTaskState(TaskState.START);
        return true;
    }
}
