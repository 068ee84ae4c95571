package me.elrania.app.im.wallet.dialog;

import android.app.Activity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.wallet.util.FeedbackListener;

/**
 * The weekly point reward of the newbie task: waits while the wallet activates points; on failure
 * updateState(false) says so. Its button reports R.id.btn_ok.
 */
public class PointWeekDialog extends BaseWalletDialog {
    public PointWeekDialog(Activity activity, FeedbackListener listener) {
        super(activity, listener);
        setCancelable(false);
        titleText.setText(R.string.wallet_point_week_title);
        contentText.setText(R.string.wallet_point_week_content);
        addButton(R.id.btn_ok, R.string.wallet_point_week_get, R.id.btn_ok);
    }

    public void updateState(boolean success) {
        contentText.setText(success ? R.string.wallet_point_week_content : R.string.wallet_point_week_failed);
    }
}
