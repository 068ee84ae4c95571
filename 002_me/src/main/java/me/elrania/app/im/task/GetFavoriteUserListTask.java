/*
 * Requests the favorite-user list once per task through TpClient. start() sends only from INIT and
 * only while logged in; otherwise it returns false with the state unchanged, so it can be called
 * again. After sending it just returns true.
 */
package me.elrania.app.im.task;

import me.elrania.app.im.datatype.DTGetFavoriteUserListCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * Asks the server for the favorites list; the answer goes to
 * FavoriteManager.onGetFavoriteUserListResponse.
 */
public class GetFavoriteUserListTask extends DTTask {
    private static final String tag = "GetFavoriteUserListTask";

    public GetFavoriteUserListTask() {
        mTaskType = TaskType.GET_FAVORITE_USER_LIST;
    }

    @Override
    public boolean start() {
        if (getTaskState() != TaskState.INIT) {
            return true;
        }
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.i(tag, "GetFavoriteUserListTask start when app is not logined");
            return false;
        }
        super.start();
        DTGetFavoriteUserListCmd cmd = new DTGetFavoriteUserListCmd();
        // The task id becomes the cookie that TpClient copies into the response.
        cmd.setCommandCookie(getTaskId());
        TpClient.getInstance().getFavoriteUserList(cmd);
        setTaskState(TaskState.START);
        return true;
    }
}
