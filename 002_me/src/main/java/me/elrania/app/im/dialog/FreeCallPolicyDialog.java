/*
 * Shows the check-in ad dialog with a free-call policy message, a "do not show ad" option that
 * asks the FreeCallPolicyAdListener to show the free-call mode alert, and a close option. onCreate
 * hides the image close button, hands the listener to the base class and turns on free mode, and
 * showAdClose later reveals both options.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.ad.FreeCallPolicyAdListener;
import me.elrania.app.im.core.R;
import me.elrania.app.im.tracker.FreeModeTracker;
import me.syvovik.app.im.log.TZLog;

public class FreeCallPolicyDialog extends CheckInAdDialog {

    private static final String TAG = "FreeCallPolicyDialog";
    private static final int DELAY_TIME = 3000;

    private LinearLayout llShowSelectAlert;
    private FreeCallPolicyAdListener mListener = null;
    private LinearLayout llClose;

    public FreeCallPolicyDialog(Context context, int adType, String freeTime, FreeCallPolicyAdListener listener) {
        super(context, adType, freeTime);
        this.mListener = listener;
    }

    /**
     * Leaves mListener null, so the "do not show ad" option only records the tracking event.
     */
    public FreeCallPolicyDialog(Context context, int theme, int adType, String freeTime) {
        super(context,theme,adType, freeTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView checkAdTitleTV = (TextView) this.findViewById(R.id.checkin_message_conditions);
        checkAdTitleTV.setText(getContext().getString(R.string.show_free_call_end_dialog_wait_tip));

        llShowSelectAlert = (LinearLayout) findViewById(R.id.ll_do_not_show_ad);
        llShowSelectAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListener is null when this dialog was built without a listener.
                if (mListener != null) {
                    mListener.showSelectFreeCallModeAlert();
                }
                FreeModeTracker.INSTANCE.trackRemoveAdClick("aftercallnativead");
            }
        });

        mDialogImageView = (ImageView) findViewById(R.id.btn_close_dialog);
        llClose = (LinearLayout) findViewById(R.id.ll_close);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // INVISIBLE hides the image button but keeps its space in the layout; closing goes through
        // llClose instead.
        mDialogImageView.setVisibility(View.INVISIBLE);
        // Passed even when null, as it is after the constructor that takes a theme.
        setFreeCallPolicyAdListener(mListener);
        setFreeModeFlag(true);
        TZLog.i(TAG, "show dialog");
    }

    /**
     * Both layouts are bound in onCreate, so calling this earlier throws.
     */
    public void showAdClose() {
        llShowSelectAlert.setVisibility(View.VISIBLE);
        llClose.setVisibility(View.VISIBLE);
    }
}
