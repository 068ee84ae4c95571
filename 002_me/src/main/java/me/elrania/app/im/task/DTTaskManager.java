package me.elrania.app.im.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.syvovik.app.im.log.TZLog;

/**
 * Runs DTTasks: concurrent ones at once, serial ones one at a time in the order added. A task
 * that can't start yet (for example before login) waits until startPendingTasks. The server's
 * answer ends a task through onTaskDone; a failed task is retried up to its retry limit.
 */
public class DTTaskManager {

    private static final String tag = "DTTaskManager";

    private static volatile DTTaskManager instance;

    private final List<DTTask> mTasks = new ArrayList<>();

    private DTTaskManager() {
    }

    public static DTTaskManager getInstance() {
        if (instance == null) {
            synchronized (DTTaskManager.class) {
                if (instance == null) {
                    instance = new DTTaskManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addTask(DTTask task) {
        if (task == null) {
            return;
        }
        mTasks.add(task);
        TZLog.d(tag, "addTask id=" + task.getTaskId() + " type=" + task.getTaskType() + " count=" + mTasks.size());
        startPendingTasks();
    }

    /**
     * The first task of that type whose tag equals the given one, or null.
     */
    public synchronized DTTask getTaskByTag(Object taskTag, DTTask.TaskType type) {
        for (DTTask task : mTasks) {
            if (task.getTaskType() == type && task.getTag() != null && task.getTag().equals(taskTag)) {
                return task;
            }
        }
        return null;
    }

    public synchronized void onTaskDone(int taskId, boolean success) {
        Iterator<DTTask> it = mTasks.iterator();
        while (it.hasNext()) {
            DTTask task = it.next();
            if (task.getTaskId() != taskId) {
                continue;
            }
            TZLog.d(tag, "onTaskDone id=" + taskId + " success=" + success);
            if (success || !task.retry()) {
                task.setTaskState(DTTask.TaskState.DONE);
                it.remove();
            }
            break;
        }
        startPendingTasks();
    }

    /**
     * Starts every concurrent task still in INIT, and the first serial task unless one is
     * running.
     */
    public synchronized void startPendingTasks() {
        boolean serialRunning = false;
        for (DTTask task : mTasks) {
            if (task.getTaskExecuteMode() == DTTask.TaskExecuteMode.SERIAL && task.getTaskState() == DTTask.TaskState.START) {
                serialRunning = true;
            }
        }
        for (DTTask task : new ArrayList<>(mTasks)) {
            if (task.getTaskState() != DTTask.TaskState.INIT) {
                continue;
            }
            if (task.getTaskExecuteMode() == DTTask.TaskExecuteMode.SERIAL) {
                if (serialRunning) {
                    continue;
                }
                serialRunning = task.start();
            } else {
                task.start();
            }
        }
    }
}
