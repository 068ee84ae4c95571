package me.elrania.app.im.task;

import java.util.concurrent.atomic.AtomicInteger;

import me.syvovik.app.im.log.TZLog;

/**
 * A request to the server run by DTTaskManager. Its task id goes out as the command cookie, so
 * the response finds the task again (DTTaskManager.onTaskDone). A subclass sends its command in
 * start, after calling super.start, and returns false when it can't be sent yet.
 */
public abstract class DTTask {

    private static final String tag = "DTTask";

    private static final AtomicInteger sTaskIdGenerator = new AtomicInteger(0);

    public enum TaskType {
        DOWNLOAD_HEADIMG, GET_HDIMAGE_URL, UPLOAD_HDIMAGE, UPLOAD_MY_PROFILE, UPDATE_SYSTEM_CONTACTS,
        DELETE_CONTACT, ADD_FAVORITE_USER, DELETE_FAVORITE_USER, GET_FAVORITE_USER_LIST
    }

    public enum TaskState {
        INIT, START, DONE
    }

    /**
     * SERIAL tasks run one after another; CONCURRENT tasks start at once.
     */
    public enum TaskExecuteMode {
        SERIAL, CONCURRENT
    }

    protected TaskType mTaskType;

    private final int mTaskId;
    private TaskState mTaskState = TaskState.INIT;
    private TaskExecuteMode mTaskExecuteMode = TaskExecuteMode.SERIAL;
    private int mMaxRetryTimes = 0;
    private int mRetryTimes = 0;
    private Object mTag;

    public DTTask() {
        mTaskId = allocateTaskId();
    }

    /**
     * A new command cookie; never 0.
     */
    public static int allocateTaskId() {
        return sTaskIdGenerator.incrementAndGet();
    }

    public boolean start() {
        TZLog.d(tag, "start task id=" + mTaskId + " type=" + mTaskType);
        return true;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public TaskType getTaskType() {
        return mTaskType;
    }

    public TaskState getTaskState() {
        return mTaskState;
    }

    public void setTaskState(TaskState taskState) {
        mTaskState = taskState;
    }

    public TaskExecuteMode getTaskExecuteMode() {
        return mTaskExecuteMode;
    }

    public void setTaskExecuteMode(TaskExecuteMode taskExecuteMode) {
        mTaskExecuteMode = taskExecuteMode;
    }

    public void setMaxRetryTimes(int maxRetryTimes) {
        mMaxRetryTimes = maxRetryTimes;
    }

    /**
     * After a failure: whether the task may run again, counting this retry.
     */
    boolean retry() {
        if (mRetryTimes >= mMaxRetryTimes) {
            return false;
        }
        mRetryTimes++;
        mTaskState = TaskState.INIT;
        return true;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }
}
