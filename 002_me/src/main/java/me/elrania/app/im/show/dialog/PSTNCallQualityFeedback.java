/*
 * Adapts CallQualityFeedbackDialog to the IDialog interface for PSTN calls. The call is handed in
 * through setCurrentPstnCall and the soft-input flag through the constructor. showDialog skips
 * showing when the overlay-permission dialog for the call end is shown or when the app is in the
 * background; otherwise it builds, configures and shows the feedback dialog. It also sets and
 * saves the need-show-close flag the first time it is false.
 */
package me.elrania.app.im.show.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import me.elrania.app.im.call.PSTNCall;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CallQualityFeedbackDialog;
import me.elrania.app.im.dialog.OverlayPermissionDlgForCall;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.SharedPreferencesUtil;

/**
 * @brief PSTN call quality feedback dialog of view layer
 * @see me.elrania.app.im.dialog.CallQualityFeedbackDialog
 */
public class PSTNCallQualityFeedback implements IDialog {

    private PSTNCall currentPstnCall;

    public void setCurrentPstnCall(PSTNCall currentPstnCall) {
        this.currentPstnCall = currentPstnCall;
    }
    /**
     * Forwarded to the dialog only when true; the no-argument constructor leaves it false.
     */
    private boolean mNeedChangeSoftInputMode = false;
    public PSTNCallQualityFeedback(boolean needChangeSoftInputMode) {
        mNeedChangeSoftInputMode = needChangeSoftInputMode;
    }

    public PSTNCallQualityFeedback() {
    }

    @Override
    public void showDialog(final Activity activity) {
        showDialog(activity, null);
    }

    public void showDialog(final Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        // When this check shows the overlay-permission dialog, the feedback dialog is skipped for
        // this call.
        if (OverlayPermissionDlgForCall.showOverlayPerDlgForCallEnd()){
            return;
        }
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if(activity != null ){
            CallQualityFeedbackDialog feedbackDialog = new CallQualityFeedbackDialog(activity, R.style.dialog_new, 1);
            feedbackDialog.setCurrentPstnCall(currentPstnCall);
            feedbackDialog.setCanceledOnTouchOutside(false);

            if (mNeedChangeSoftInputMode) {
                feedbackDialog.setmNeedChangeSoftInputMode(true);
            }

            feedbackDialog.show();
            // The dismiss listener is attached after show(), and a null one is passed from the
            // single-argument overload.
            feedbackDialog.setDismissListener(onDismissListener);

            // Only the first false-to-true change is saved through SharedPreferencesUtil; later
            // calls find it true and skip both steps.
            if (DtAppInfo.getInstance().isNeedShowClose() == false) {
                DtAppInfo.getInstance().setNeedShowClose(true);
                SharedPreferencesUtil.SaveIsNeedShowClose();
            }
        }
    }
}
