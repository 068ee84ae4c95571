package me.elrania.app.im.activity;

import android.os.AsyncTask;

import me.elrania.app.im.manager.ChatSettingMgr;

/**
 * Prepares the chat background pictures off the main thread, then has the background screen
 * redraw its grid (handler message 1) while the screen is still open.
 */
class BgLoadTask extends AsyncTask<Void, Void, Void> {

    private final MessageChatSettingSelectBgActivity activity;

    BgLoadTask(MessageChatSettingSelectBgActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ChatSettingMgr.getInstance();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.activityStatus == 0) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
