/*
 * Sends the profile held by MyProfileMgr to TpClient.uploadMyProfile, which stores it in the core
 * and hands the answer to NewProfileMgr. start() sends only from INIT and only while logged in,
 * and once started it returns true without resending.
 */
package me.elrania.app.im.task;

import me.elrania.app.im.datatype.DTUploadMyProfileCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * Sends my profile, as saved in MyProfileMgr, to the server once logged in.
 */
public class UploadMyProfileTask extends DTTask {
    private static final String tag = "UploadMyProfileTask";

    public UploadMyProfileTask() {
        mTaskType = TaskType.UPLOAD_MY_PROFILE;
        setMaxRetryTimes(1);
    }

    @Override
    public boolean start() {
        if (getTaskState() != TaskState.INIT) {
            return true;
        }
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.i(tag, "UploadMyProfileTask start when app is not logined");
            return false;
        }
        super.start();
        DTUploadMyProfileCmd cmd = new DTUploadMyProfileCmd();
        cmd.setCommandCookie(getTaskId());
        // Read at send time, so whatever MyProfileMgr holds when start() runs is what goes out.
        cmd.myProfile = MyProfileMgr.getMyProfile();
        TpClient.getInstance().uploadMyProfile(cmd);
        setTaskState(TaskState.START);
        return true;
    }
}
