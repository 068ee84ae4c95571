/*
 * Shows a two-button alert about credits for an offer, but only when there is an activity and the
 * app is not in the background; otherwise show returns without doing anything. One button only
 * closes the dialog. The other closes it and opens the screen listing offers whose missing credits
 * can be reported. The offer itself is used only in the log line.
 */
package common.app.main.im.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import me.elrania.app.im.activity.FeedbackMissingCreditsOfferListActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.syvovik.app.im.log.TZLog;

/**
 * Shown when the balance did not change after the user came back from an offer: the credits may
 * come later, or the user reports the offer as missing credits.
 */
public class MissCreditDialog {
    private static final String TAG = "MissCreditDialog";

    private final Activity mActivity;
    private final DTSuperOfferWallObject mOffer;

    public MissCreditDialog(Activity activity, DTSuperOfferWallObject offer) {
        mActivity = activity;
        mOffer = offer;
    }

    public void show() {
        if (mActivity == null || DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        // A null offer is logged as "null" instead of causing a failure here.
        TZLog.i(TAG, "show missing credits dialog for offer " + (mOffer == null ? null : mOffer.getName()));
        CustomAlertDialog.showCustomAlertDialog(mActivity,
                mActivity.getString(R.string.more_get_credits_sponsorpay_dialog_title),
                mActivity.getString(R.string.more_get_credits_sponsorpay_dialog_text), null,
                mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first button only closes the dialog, leaving the user where they
                        // were.
                        dialog.dismiss();
                    }
                }, mActivity.getString(R.string.more_get_credits_sponsorpay_dialog_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The report screen is started from the same activity that showed the
                        // dialog, after the dialog has been dismissed.
                        mActivity.startActivity(new Intent(mActivity, FeedbackMissingCreditsOfferListActivity.class));
                    }
                });
    }
}
