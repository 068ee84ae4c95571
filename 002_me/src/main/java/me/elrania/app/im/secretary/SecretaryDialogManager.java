/*
 * Queues secretary messages and shows them together in one alert. addNewSecretaryToList appends to
 * the queue, removeSecretary drops queued messages by type, and showSecretaryDialog joins the
 * texts, empties the queue and shows the dialog. The queue and the current dialog are shared on
 * the singleton, and the queue is guarded by its lock.
 */
package me.elrania.app.im.secretary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Collects the secretary messages that should pop up as a dialog on the main screen and shows
 * them, one dialog for all that are waiting.
 */
public class SecretaryDialogManager {
    private static final String tag = "SecretaryDialogManager";

    /**
     * volatile is required for the double-checked locking below, so no thread can see a partly
     * constructed instance.
     */
    private static volatile SecretaryDialogManager instance;

    private final ArrayList<DTMessage> mSecretaryList = new ArrayList<DTMessage>();
    /**
     * The last dialog shown. It is kept so that a second dialog is not stacked over it, and it is
     * never set back to null.
     */
    private Dialog mShowingDialog;

    public static SecretaryDialogManager getInstance() {
        if (instance == null) {
            synchronized (SecretaryDialogManager.class) {
                if (instance == null) {
                    instance = new SecretaryDialogManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addNewSecretaryToList(DTMessage message) {
        if (message != null) {
            mSecretaryList.add(message);
        }
    }

    /**
     * Drops the waiting messages of this type, e.g. when another device has already shown them.
     */
    public synchronized void removeSecretary(int messageType) {
        Iterator<DTMessage> iterator = mSecretaryList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getMsgType() == messageType) {
                iterator.remove();
            }
        }
    }

    /**
     * True before any dialog exists, and again once the last one is dismissed, since isShowing
     * then returns false.
     */
    public boolean isNoDialogShow() {
        return mShowingDialog == null || !mShowingDialog.isShowing();
    }

    public synchronized void showSecretaryDialog(Activity activity) {
        // When any guard fails, the queue is left as it is, so the messages wait for the next
        // call.
        if (activity == null || activity.isFinishing() || mSecretaryList.isEmpty() || !isNoDialogShow()) {
            return;
        }
        StringBuilder content = new StringBuilder();
        for (DTMessage message : mSecretaryList) {
            // The separator goes only between entries: messages A and B give "A\n\nB", with no
            // leading blank lines.
            if (content.length() > 0) {
                content.append("\n\n");
            }
            content.append(UtilSecretary.getTextFromSpanText(message));
        }
        // The queue is cleared before the dialog is shown, so each message appears in at most one
        // dialog.
        mSecretaryList.clear();
        TZLog.i(tag, "showSecretaryDialog content=" + content);
        mShowingDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.secretary_title)
                .setMessage(content.toString())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mShowingDialog.show();
    }
}
