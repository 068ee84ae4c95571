/*
 * Sets up the newbie task dialog on the shared wallet layout, with a cancel button and a task
 * button. It can't be cancelled by back or by a touch outside it, so the user can close it only
 * through one of its buttons.
 */
package me.elrania.app.im.wallet.dialog;

import android.app.Activity;

import me.elrania.app.im.core.R;
import me.elrania.app.im.wallet.util.FeedbackListener;

/**
 * The newbie task: the cancel button reports R.id.tv_cancel, the task button reports 100 (task
 * done).
 */
public class NewbieTaskDialog extends BaseWalletDialog {
    public static final int FEEDBACK_TASK_DONE = 100;

    public NewbieTaskDialog(Activity activity, FeedbackListener listener) {
        super(activity, listener);
        setCancelable(false);
        titleText.setText(R.string.wallet_newbie_task_title);
        contentText.setText(R.string.wallet_newbie_task_content);
        addButton(R.id.tv_cancel, R.string.cancel, R.id.tv_cancel);
        addButton(R.id.btn_ok, R.string.wallet_newbie_task_start, FEEDBACK_TASK_DONE);
    }
}
