package app.main.im.core.vpn;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.vpn.VpnStateManager;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.VPNChecker;

/**
 * The VPN state the offer screens look at: whether a VPN is up, whether it is the app's own, and
 * the floating view of the app's VPN service.
 */
public class VpnHelper {

    private static final String FLOAT_VIEW_SERVICE = "me.elrania.app.vpn.ui.FloatViewService";
    private static final String EXTRA_FLOAT_VIEW_SHOWN = "float_view_shown";

    /**
     * Whether any VPN (the app's own or another app's) carries the traffic.
     */
    public static boolean isVpnConnected() {
        return DtUtil.checkVPNConnectionByNetworkInterface();
    }

    public static boolean isOwnVpnConnected() {
        return VpnStateManager.getInstance().isConnected();
    }

    /**
     * After the warning about another app's VPN: opens that VPN app, or the VPN settings, so the
     * user can turn it off.
     */
    public static void handleOtherVpnWarningDismiss() {
        VPNChecker.getInstance().openInstalledVpnApp(DTApplication.getInstance());
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the VPN service to show or hide its floating view.
     */
    public static void setFloatViewShown(boolean shown) {
        Context context = DTApplication.getInstance();
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), FLOAT_VIEW_SERVICE);
        intent.putExtra(EXTRA_FLOAT_VIEW_SHOWN, shown);
        try {
            context.startService(intent);
        } catch (Exception e) {
            // no such service running in this build
        }
    }
}
