package base.app.core.im.util;

import android.app.Activity;
import android.content.DialogInterface;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;

/**
 * The warnings shown about VPNs and the connection: turn off the VPN, a VPN app is already
 * installed, another VPN is connected, no network, the account was deactivated.
 */
public class VpnWarningHelper {

    /**
     * Asks the user to turn off the VPN; completion runs once the dialog is confirmed.
     */
    public static void showDisableVpnDialog(Activity activity, final Runnable completion) {
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.vpn_disable_tip), null, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (completion != null) {
                            completion.run();
                        }
                    }
                });
    }

    public static void showInstalledVpnDialog(Activity activity) {
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.tip),
                activity.getString(R.string.vpn_installed_tip), null, activity.getString(R.string.ok));
    }

    /**
     * Another app's VPN is connected; listener runs when the warning is confirmed.
     */
    public static void showOtherVpnWarningDialog(Activity activity, DialogInterface.OnClickListener listener) {
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.vpn_other_connected_warning), null, activity.getString(R.string.ok),
                listener);
    }

    public static void showNetworkWarning(Activity activity) {
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.network_error_title),
                activity.getString(R.string.network_error_text), null, activity.getString(R.string.ok));
    }

    public static CustomAlertDialog showUserDeactivatedDialog(Activity activity) {
        return CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.user_deactivated), null, activity.getString(R.string.ok));
    }
}
