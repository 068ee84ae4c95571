/*
 * Sends one add-favorite command for a user id once the app is logged in, with the task id as
 * cookie.
 */
package me.elrania.app.im.task;

import me.elrania.app.im.datatype.DTAddFavoriteUserCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * Adds a user to the favorites kept on the server; the answer goes to
 * FavoriteManager.onAddDTFavoriteResponse.
 */
public class AddFavoriteUserTask extends DTTask {
    private static final String tag = "AddFavoriteUserTask";

    private final long mUserId;

    public AddFavoriteUserTask(long userId) {
        mTaskType = TaskType.ADD_FAVORITE_USER;
        mUserId = userId;
    }

    @Override
    public boolean start() {
        // A repeat call sends nothing and still returns true.
        if (getTaskState() != TaskState.INIT) {
            return true;
        }
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.i(tag, "AddFavoriteUserTask start when app is not logined");
            // The task stays in INIT, so a later startPendingTasks tries it again; because false
            // is returned, a serial task behind it is not held back.
            return false;
        }
        super.start();
        DTAddFavoriteUserCmd cmd = new DTAddFavoriteUserCmd();
        cmd.setCommandCookie(getTaskId());
        cmd.userId = mUserId;
        TpClient.getInstance().addFavoriteUser(cmd);
        // From here the manager counts this task as a running serial task until onTaskDone.
        setTaskState(TaskState.START);
        return true;
    }
}
