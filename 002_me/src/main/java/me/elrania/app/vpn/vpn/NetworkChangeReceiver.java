/*
 * Watches connectivity broadcasts, clears the cached switch strategy when the network identity
 * changes, and restarts the VPN service once a network is back. Each broadcast compares
 * NetworkUtils.getNetWork with ConnectManager.netWorkStrs and stores the new value only while a
 * network is available. If ConnectManager's reconnect flag was set, it clears the flag and starts
 * BaseConnectService with the logged-in user's credentials.
 */
package me.elrania.app.vpn.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import me.elrania.app.vpn.data.ConnectData;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.manager.ConnectManager;
import me.elrania.app.vpn.utils.NetworkUtils;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static final String TAG = "NetworkChangeReceiver";
    /**
     * Last active network info seen; each broadcast overwrites it, and it is null when no network
     * is active.
     */
    public NetworkInfo info;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read before any other step, so the decision uses the flag as it stood when the broadcast
        // arrived.
        boolean needReConnectVpn = ConnectManager.getInstance().isNeedReConnectVpn();
        info = connectivityManager.getActiveNetworkInfo();
        try {
            // Runs even without an active network, comparing against the last value stored while
            // one was available; any exception is swallowed so the reconnect step below still
            // runs.
            if (UserInfo.getInstance().getUserParamBean() != null && !TextUtils.equals(ConnectManager.getInstance().netWorkStrs, NetworkUtils.getNetWork(context))) {
                SharedPreferencesUtilForVpn.setSwitchStrategy(Resources.mApplication, UserInfo.getInstance().getSwitchKey(), null);
            }
        } catch (Exception e) {

        }
        if (info != null && info.isAvailable()) {
            ConnectManager.getInstance().netWorkStrs = NetworkUtils.getNetWork(context);
            if (needReConnectVpn && UserInfo.getInstance().getUserParamBean() != null && !TextUtils.isEmpty(UserInfo.getInstance().getUserParamBean().getToken())) {
                // Cleared before the service starts, so later broadcasts do not start a second
                // reconnect.
                ConnectManager.getInstance().setNeedReConnectVpn(false);
                ConnectData connectData = new ConnectData();
                String deviceIds = UserInfo.getInstance().getTempDevIds();
                // Temporary device IDs, when non-empty, take precedence over the bean's own device
                // ID.
                connectData.setDeviceId(TextUtils.isEmpty(deviceIds) ? UserInfo.getInstance().getUserParamBean().getDevID() : deviceIds);
                connectData.setUserId(UserInfo.getInstance().getUserParamBean().getUserID());
                connectData.setToken(UserInfo.getInstance().getUserParamBean().getToken());
                Intent reconnectIntent = new Intent(context, BaseConnectService.class);
                reconnectIntent.putExtra("profile", connectData);
                reconnectIntent.putExtra("isReconnect", true);
                // From Android O a service started from here must use startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(reconnectIntent);
                } else {
                    context.startService(reconnectIntent);
                }
            }

        }
    }
}
