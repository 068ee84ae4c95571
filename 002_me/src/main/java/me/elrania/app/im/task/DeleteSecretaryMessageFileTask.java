package me.elrania.app.im.task;

import java.util.ArrayList;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.event.DeleteSecretaryMessageEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.util.AsyncTask;
import org.greenrobot.eventbus.EventBus;

/**
 * Deletes the secretary conversation's messages in the first list, their rows and their files,
 * when that conversation is cleared, off the main thread; then the clear page shows the new size.
 */
public class DeleteSecretaryMessageFileTask extends AsyncTask<ArrayList<DTMessage>, Void, Void> {
    @Override
    public Void doInBackground(ArrayList<DTMessage>... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }
        DatabaseManager.getInstance().deleteDBMessageList(params[0]);
        ConversationMgr.getInstance().deleteMessageFile(params[0]);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // the Assistant's notification goes with its messages, as a cleared chat's does
        ToolsForNotification.clearNotificationByKey(DTApplication.getInstance(), UtilSecretary.SECRETARY_ID);
        EventBus.getDefault().post(new DeleteSecretaryMessageEvent());
    }
}
