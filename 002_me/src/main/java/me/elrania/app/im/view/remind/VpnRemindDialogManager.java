/*
 * Turns a reminder intent into a dialog over the application's current activity. The type extra
 * picks the text and the open action. 101 names the offer's app, by its label if installed or else
 * by its storeId, and launches it. Any other value says the VPN isn't connected and opens an
 * installed VPN app. Dismissing the dialog starts DingVpnService through the context passed in.
 * Nothing is shown without a live activity, an intent and an OfferEvent.
 */
package me.elrania.app.im.view.remind;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.OfferEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.service.DingVpnService;
import me.elrania.app.im.util.VPNChecker;

/**
 * Shows the reminders raised by DingVpnService for an installed offer: the intent's extras
 * ("vpn_offer_install_type_key" 101 the VPN is on, open the offer's app / 102 the VPN is off, open
 * the VPN app; "vpn_offer_install_data_key" the OfferEvent) go to a dialog over the current screen.
 * When the dialog closes, DingVpnService starts again for the next offer in the list.
 */
public class VpnRemindDialogManager {

    private static final String TAG = "VpnRemindDialogManager";
    /**
     * Created eagerly and holds no state, so each call works only from its arguments.
     */
    private static final VpnRemindDialogManager INSTANCE = new VpnRemindDialogManager();

    public static VpnRemindDialogManager getInstance() {
        return INSTANCE;
    }

    public void showDialog(final Context context, Intent data) {
        // The dialog is attached to the application's current activity, not to the passed context.
        final Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || data == null) {
            DTLog.i(TAG, "no screen to show the vpn remind dialog");
            return;
        }
        // A missing extra reads as 0, which falls into the VPN-not-connected branch.
        int type = data.getIntExtra("vpn_offer_install_type_key", 0);
        final OfferEvent offerEvent = (OfferEvent) data.getSerializableExtra("vpn_offer_install_data_key");
        if (offerEvent == null) {
            DTLog.i(TAG, "vpn remind offer is null");
            return;
        }
        CharSequence message;
        DialogInterface.OnClickListener openListener;
        if (type == 101) {
            PackageManager packageManager = activity.getPackageManager();
            // storeId is used as a package name, and its text is the fallback label when the
            // lookup fails.
            CharSequence appName = offerEvent.storeId;
            try {
                appName = packageManager.getApplicationInfo(offerEvent.storeId, 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                DTLog.i(TAG, "vpn remind app " + offerEvent.storeId + " is not installed");
            }
            message = activity.getString(R.string.vpn_open_tip, appName);
            openListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // getLaunchIntentForPackage returns null for a package with no launcher entry
                    // or not installed; the click then does nothing.
                    Intent launch = activity.getPackageManager().getLaunchIntentForPackage(offerEvent.storeId);
                    if (launch != null) {
                        activity.startActivity(launch);
                    }
                }
            };
        } else {
            message = activity.getString(R.string.vpn_not_connected_tip);
            openListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without an installed VPN app, the open button only closes the dialog.
                    if (VPNChecker.getInstance().hasInstalledVpnApp()) {
                        VPNChecker.getInstance().openInstalledVpnApp(activity);
                    }
                }
            };
        }
        // The open button runs openListener; the cancel button has no listener.
        CustomAlertDialog dialog = CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.tip),
                message, null, activity.getString(R.string.remind_page_action_open), openListener,
                activity.getString(R.string.remind_page_cancel), null);
        if (dialog != null) {
            // The dismiss listener runs on any dismissal, so the service is started again however
            // the dialog was closed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    context.startService(new Intent(context, DingVpnService.class));
                }
            });
        }
    }
}
