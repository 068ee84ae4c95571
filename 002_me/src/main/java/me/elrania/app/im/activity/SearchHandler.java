package me.elrania.app.im.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import me.elrania.app.im.util.CurrencyUtil;

/**
 * Message 1, sent a moment after the search text was cleared, puts the focus and the keyboard back
 * on the search field.
 */
class SearchHandler extends Handler {

    private final WeakReference<DTSearchActivity> activityRef;

    SearchHandler(DTSearchActivity activity) {
        activityRef = new WeakReference<DTSearchActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        DTSearchActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || msg.what != 1) {
            return;
        }
        activity.searchEdit.requestFocus();
        CurrencyUtil.showKeyboard(activity, activity.searchEdit);
    }
}
