package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * The "continue" button of the picker's invalid number dialog: closes the dialog and goes on.
 */
class ContinueClickListener implements DialogInterface.OnClickListener {

    private final PhoneContactsPickerActivity activity;
    private final Runnable continueRunnable;

    ContinueClickListener(PhoneContactsPickerActivity activity, Runnable continueRunnable) {
        this.activity = activity;
        this.continueRunnable = continueRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!activity.isFinishing()) {
            continueRunnable.run();
        }
    }
}
