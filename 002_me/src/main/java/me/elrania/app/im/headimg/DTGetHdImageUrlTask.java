/*
 * Requests the address of a high-resolution head image for either a group or a user, chosen by
 * category. The constructor stores the id and category, makes the task run concurrently and allows
 * it one retry. start runs only while the task is still in INIT and the app is logged in. It then
 * builds the matching command, tags it with this task's id as the cookie, hands it to TpClient and
 * marks the task started.
 */
package me.elrania.app.im.headimg;

import me.elrania.app.im.datatype.DTGetGroupHdImageCmd;
import me.elrania.app.im.datatype.DTGetUserHdImageCmd;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

public class DTGetHdImageUrlTask extends DTTask {
    private static final String tag = "DTGetHdImageUrlTask";

    private long mUserOrGroupId;
    private int mCategory;

    public DTGetHdImageUrlTask(long userOrGroupId, int category) {
        TZLog.d(tag, "Profile DTGetHdImageUrlTask() userOrGroupId = " + userOrGroupId +" category = "+category);
        mTaskType = TaskType.GET_HDIMAGE_URL;
        mUserOrGroupId = userOrGroupId;
        mCategory = category;
        setTaskExecuteMode(TaskExecuteMode.CONCURRENT); 
        setMaxRetryTimes(1);
    }

    @Override
    public boolean start() {
        TZLog.d(tag, "yy DTGetHdImageUrlTask start()");

        // Calling start again on a task that has left INIT sends nothing and reports true.
        if(getTaskState() != TaskState.INIT) {
            TZLog.e(tag, String.format("DTGetHdImageUrlTask star is not init state(%s)", getTaskState().toString()));
            return true;
        }
        
        if(!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.e(tag, "DTGetHdImageUrlTask start when app is not logined");
            return false;
        }
        
        super.start();

        // category 4 is a group image
        if(mCategory == 4) {
            TZLog.d(tag, " DTGetGroupHdImageCmd id "+mUserOrGroupId+" category "+ DTHdImageInfo.descCategory(mCategory));
            DTGetGroupHdImageCmd cmd = new DTGetGroupHdImageCmd();
            cmd.setCommandCookie(this.getTaskId());
            // The command carries the id as a string, so 12345 becomes "12345"; the user branch
            // below converts its id the same way.
            cmd.groupId = "" + mUserOrGroupId;
            TpClient.getInstance().getGroupHdImage(cmd);
        } else {
            TZLog.d(tag, " DTGetUserHdImageCmd id "+mUserOrGroupId+" category "+ DTHdImageInfo.descCategory(mCategory));
            DTGetUserHdImageCmd cmd = new DTGetUserHdImageCmd();
            cmd.setCommandCookie(this.getTaskId());
            cmd.targetUserId = ""+mUserOrGroupId;
            TpClient.getInstance().getUserHdImage(cmd);
        }        
        
        setTaskState(TaskState.START);
        return true;
    }
}
