package me.elrania.app.im.task;

import java.util.ArrayList;

import me.elrania.app.im.conversation.ConversationMgr;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.util.AsyncTask;

/**
 * Deletes the files of the secretary conversation's messages in the first list when that
 * conversation is cleared, off the main thread.
 */
public class DeleteSecretaryMessageFileTask extends AsyncTask<ArrayList<DTMessage>, Void, Void> {
    @Override
    public Void doInBackground(ArrayList<DTMessage>... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }
        ConversationMgr.getInstance().deleteMessageFile(params[0]);
        return null;
    }
}
