package me.elrania.app.vpn.ui;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import me.elrania.app.vpn.utils.Utils;

/**
 * Asks the user for the VPN permission when the system has not granted it yet.
 */
public class UiUtils {
    public static final String TAG = "UiUtils";

    /**
     * Returns true when the VPN may be set up at once. Otherwise AllowActivity is started with the
     * system's consent intent, and false is returned; the user's answer reaches IVpnStateService.
     */
    public static boolean prepareVpnServicePre(Context context) {
        Intent vpnIntent = VpnService.prepare(context);
        if (vpnIntent == null) {
            return true;
        }
        Utils.log(TAG, "prepareVpnServicePre, ask user");
        Intent intent = new Intent(context, AllowActivity.class);
        intent.putExtra("vpnIntent", vpnIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    /**
     * Same, from a running VPN service whose permission was withdrawn.
     */
    public static boolean prepareVpnServicePre(Context context, VpnService service) {
        return prepareVpnServicePre(service != null ? service : context);
    }
}
