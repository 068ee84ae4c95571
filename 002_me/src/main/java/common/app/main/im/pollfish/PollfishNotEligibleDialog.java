package common.app.main.im.pollfish;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;

/**
 * Tells the user that Pollfish found them not eligible for its survey.
 */
public class PollfishNotEligibleDialog {

    /**
     * Shows the notice; onConfirm runs when the user taps its button.
     */
    public static Dialog create(Activity activity, final View.OnClickListener onConfirm) {
        return CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.tips),
                activity.getString(R.string.offers_no_available), null, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.onClick(null);
                    }
                });
    }
}
