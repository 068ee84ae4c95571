package me.elrania.app.im.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Cancel in two screens: on the HyprMX video screen the cancel button skips to the next ad; in the
 * phone contacts picker the dialog's cancel only closes the dialog so the numbers can be fixed.
 */
class CancelClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    private final HyprMXBaseActivity hyprMXActivity;

    CancelClickListener(HyprMXBaseActivity activity) {
        hyprMXActivity = activity;
    }

    CancelClickListener(PhoneContactsPickerActivity activity) {
        hyprMXActivity = null;
    }

    @Override
    public void onClick(View v) {
        if (hyprMXActivity != null) {
            hyprMXActivity.toNextAd();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
