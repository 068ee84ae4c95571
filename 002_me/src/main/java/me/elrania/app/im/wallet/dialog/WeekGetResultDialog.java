package me.elrania.app.im.wallet.dialog;

import android.app.Activity;

import me.elrania.app.im.core.R;

/**
 * The points of the week just received, and what they are worth in dollars.
 */
public class WeekGetResultDialog extends BaseWalletDialog {

    public WeekGetResultDialog(Activity activity, String point, String dollar, boolean isNewTask) {
        super(activity, null);
        titleText.setText(isNewTask ? R.string.wallet_newbie_week_get_title : R.string.wallet_point_week_title);
        contentText.setText(activity.getString(R.string.wallet_week_get_result, point, dollar));
        addButton(R.id.btn_ok, R.string.ok, R.id.btn_ok);
    }
}
