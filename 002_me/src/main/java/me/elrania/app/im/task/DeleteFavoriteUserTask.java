/*
 * Sends one delete-favorite command for the user id given at construction. start() sends only from
 * INIT and only while logged in. It stamps the task id as the command's cookie, which TpClient
 * copies into the response, and then sets START, so later calls just return true.
 */
package me.elrania.app.im.task;

import me.elrania.app.im.datatype.DTDeleteFavoriteUserCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * Deletes a user from the favorites kept on the server; the answer goes to
 * FavoriteManager.onDeleteDTFavoriteResponse.
 */
public class DeleteFavoriteUserTask extends DTTask {
    private static final String tag = "DeleteFavoriteUserTask";

    private final long mUserId;

    public DeleteFavoriteUserTask(long userId) {
        mTaskType = TaskType.DELETE_FAVORITE_USER;
        mUserId = userId;
    }

    @Override
    public boolean start() {
        if (getTaskState() != TaskState.INIT) {
            return true;
        }
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.i(tag, "DeleteFavoriteUserTask start when app is not logined");
            // INIT is kept, so a later start() can still send.
            return false;
        }
        super.start();
        DTDeleteFavoriteUserCmd cmd = new DTDeleteFavoriteUserCmd();
        cmd.setCommandCookie(getTaskId());
        cmd.userId = mUserId;
        TpClient.getInstance().deleteFavoriteUser(cmd);
        setTaskState(TaskState.START);
        return true;
    }
}
