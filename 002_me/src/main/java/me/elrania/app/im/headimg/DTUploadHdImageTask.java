/*
 * Uploads the small and large high-resolution head images of a user or a group as a concurrent
 * task. start needs the task in INIT, the app logged in and an info object with at least one
 * image. It then copies the id and both images into the update command for category 3 or 4, sends
 * it through TpClient with the task id as cookie and marks the task started.
 */
package me.elrania.app.im.headimg;

import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.datatype.DTUpdateGroupHdImageCmd;
import me.elrania.app.im.datatype.DTUpdateUserHdImageCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

public class DTUploadHdImageTask extends DTTask {
    private static final String tag = "DTUploadHdImageTask";

    private DTHdImageInfo mHdImageInfo;

    public DTUploadHdImageTask(DTHdImageInfo hdImageInfo) {
        // hdImageInfo must not be null, because its fields are already read here to build the log
        // line.
        TZLog.d(tag, "Profile DTUploadHdImageTask() userOrGroupId = " + hdImageInfo.userOrGroupId +" category = "+hdImageInfo.category);
        mTaskType = TaskType.UPLOAD_HDIMAGE;
        mHdImageInfo = hdImageInfo;
        setTaskExecuteMode(TaskExecuteMode.CONCURRENT);        
    }

    @Override
    public boolean start() {
        TZLog.d(tag, "yy DTUploadHdImageTask start() taskId = "+getTaskId());

        if(getTaskState() != TaskState.INIT) {
            TZLog.e(tag, String.format("DTUploadHdImageTask star is not init state(%s)", getTaskState().toString()));
            return true;
        }
        
        if(!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.e(tag, "DTUploadHdImageTask start when app is not logined");
            return false;
        }
        
        if(mHdImageInfo == null) {
            return false;
        }
        
        // One image is enough to proceed: with only smallImage or only bigImage set, the upload
        // still goes ahead and the missing image is passed on as null.
        if(mHdImageInfo.smallImage == null && mHdImageInfo.bigImage == null) {
            return false;
        }
        
        super.start();
        
        // category 3 is a user image, 4 a group image
        if(mHdImageInfo.category == 3) {
            DTUpdateUserHdImageCmd cmd = new DTUpdateUserHdImageCmd();
            cmd.setCommandCookie(this.getTaskId());
            // Ids are sent as text, so an id of 77 becomes "77".
            cmd.userId = "" + mHdImageInfo.userOrGroupId;
            cmd.smallImage = mHdImageInfo.smallImage;
            cmd.bigImage = mHdImageInfo.bigImage;
            TpClient.getInstance().updateUserHdImage(cmd);
        }else if(mHdImageInfo.category == 4) {
            DTUpdateGroupHdImageCmd cmd = new DTUpdateGroupHdImageCmd();
            cmd.setCommandCookie(this.getTaskId());
            cmd.groupId = "" + mHdImageInfo.userOrGroupId;
            cmd.smallImage = mHdImageInfo.smallImage;
            cmd.bigImage = mHdImageInfo.bigImage;
            TpClient.getInstance().updateGroupHdImage(cmd);
        }

        setTaskState(TaskState.START);
        
        return true;
    }
}
