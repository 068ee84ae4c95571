/*
 * Asks the server for one user's head image as a task that runs concurrently. The constructor
 * stores the user id and the image version. start runs only while the task is still in INIT and
 * the app is logged in; it then passes the download to ContactManager along with this task's id
 * and marks the task started.
 */
package me.elrania.app.im.headimg;

import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.task.DTTask;
import me.syvovik.app.im.log.TZLog;

public class DTDownloadHeadimgTask extends DTTask {
    private static final String tag = "DTDownloadHeadimgTask";

    private long mUserId;
    private int mImageVersionCode;

    public DTDownloadHeadimgTask(long userId, int imageVersionCode) {
        TZLog.d(tag, "Profile DTDownloadHeadimgTask() userId = " + userId +" imageVersionCode = "+imageVersionCode);
        mTaskType = TaskType.DOWNLOAD_HEADIMG;
        mUserId = userId;
        mImageVersionCode = imageVersionCode;
        setTaskExecuteMode(TaskExecuteMode.CONCURRENT);        
    }

    @Override
    public boolean start() {
        TZLog.d(tag, "yy DTDownloadHeadimgTask start()");

        // A task that has already left INIT is not started again, and this path returns true
        // rather than false.
        if(getTaskState() != TaskState.INIT) {
            TZLog.e(tag, String.format("DTDownloadHeadimgTask star is not init state(%s)", getTaskState().toString()));
            return true;
        }
        
        if(!AppConnectionManager.getInstance().isAppLogined()) {
            return false;
        }
        
        super.start();

        ContactManager.downloadUserHeadImage(mUserId, this.getTaskId(), mImageVersionCode);
        
        setTaskState(TaskState.START);
        
        return true;
    }
}
