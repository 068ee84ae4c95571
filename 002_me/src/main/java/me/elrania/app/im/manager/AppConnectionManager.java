package me.elrania.app.im.manager;

import android.content.Intent;

import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.vpn.uae.event.LoginEvent;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.DTLoginResponse;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.connect.ConnectReason;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the state of the app's connection and login to the server. DTApplication's connection
 * listener moves the connection states; the login response (event 258, passed on by ServiceMgr)
 * moves the login states.
 */
public class AppConnectionManager {

    private static final String tag = "AppConnectionManager";

    public enum ConnectionStatus {
        DISCONNECTED, CONNECTING, CONNECTED, CONNECTED_FAIL, LOGING, LOGIN_FAIL, LOGINED
    }

    private static volatile AppConnectionManager instance;

    private volatile ConnectionStatus mStatus = ConnectionStatus.DISCONNECTED;
    private boolean mServerMaintenance = false;
    private boolean mAppUpgraded = false;
    private long mRemainTime = 0;

    private AppConnectionManager() {
    }

    public static AppConnectionManager getInstance() {
        if (instance == null) {
            synchronized (AppConnectionManager.class) {
                if (instance == null) {
                    instance = new AppConnectionManager();
                }
            }
        }
        return instance;
    }

    public ConnectionStatus getConnectionStatus() {
        return mStatus;
    }

    public void appConnecting() {
        mStatus = ConnectionStatus.CONNECTING;
    }

    public void appConnectedSuccess() {
        mStatus = ConnectionStatus.CONNECTED;
    }

    public void appConnectedFail() {
        mStatus = ConnectionStatus.CONNECTED_FAIL;
    }

    public void appDisconnected() {
        mStatus = ConnectionStatus.DISCONNECTED;
    }

    /**
     * Sends the login of the activated account once the connection is up. Before activation
     * there is nothing to log in with.
     */
    public void Login() {
        if (!DtAppInfo.getInstance().isActivated()) {
            TZLog.i(tag, "Login, not activated");
            return;
        }
        if (mStatus == ConnectionStatus.LOGING || mStatus == ConnectionStatus.LOGINED) {
            return;
        }
        mStatus = ConnectionStatus.LOGING;
        TpClient.getInstance().login();
    }

    /**
     * The server's answer to Login.
     */
    public void onLoginResponse(DTLoginResponse response) {
        TZLog.i(tag, "onLoginResponse errCode=" + response.errCode);
        EventBus.getDefault().post(new LoginEvent(response.errCode));
        if (response.errCode != 0) {
            mStatus = ConnectionStatus.LOGIN_FAIL;
            return;
        }
        mStatus = ConnectionStatus.LOGINED;
        LoginMgr.onLoginSuccess();
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.APP_LOGIN_SUCCESS));
        ContactManager.OnLoginSuccess(response);
        FavoriteManager.getInstance().OnLoginSuccess(response);
        PrivatePhoneOrderPriceManager.getInstance().handleOrderPriceFromLogin(response);
        TpClient.getInstance().getMyBalance(new me.elrania.app.im.datatype.DTGetMyBalanceCmd());
        PointManager.getInstance().requestAuthGraySwitch();
        DTTaskManager.getInstance().startPendingTasks();
    }

    /**
     * Set by the server's notice of a maintenance, with the time it has left.
     */
    public void setServerMaintenance(boolean maintenance, long remainTime) {
        mServerMaintenance = maintenance;
        mRemainTime = remainTime;
    }

    /**
     * Set when the server refuses this client version.
     */
    public void setAppUpgraded(boolean upgraded) {
        mAppUpgraded = upgraded;
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    public boolean isServerMaintenance() {
        return mServerMaintenance;
    }

    public boolean isAppUpgraded() {
        return mAppUpgraded;
    }

    public void connect() {
        me.syvovik.im.core.connect.ConnectManager.INSTANCE.connect(null, ConnectReason.Default, true);
    }

    public void disconnect() {
        me.syvovik.im.core.connect.ConnectManager.INSTANCE.disconnect();
        mStatus = ConnectionStatus.DISCONNECTED;
    }

    /**
     * Right after activation the account can log in: on a live connection at once, else by
     * connecting (DTApplication's listener logs in from onConnected).
     */
    public void connectAfterActivation() {
        if (isConnected()) {
            Login();
        } else if (!isAppConnecting()) {
            connect();
        }
    }

    public boolean isConnected() {
        return mStatus == ConnectionStatus.CONNECTED || mStatus == ConnectionStatus.LOGING
                || mStatus == ConnectionStatus.LOGIN_FAIL || mStatus == ConnectionStatus.LOGINED;
    }

    public boolean isAppConnectedWithServer() {
        return isConnected();
    }

    public boolean isAppConnecting() {
        return mStatus == ConnectionStatus.CONNECTING;
    }

    public boolean isAppLoging() {
        return mStatus == ConnectionStatus.LOGING;
    }

    public boolean isAppLogined() {
        return mStatus == ConnectionStatus.LOGINED;
    }

    public boolean isLoggedIn() {
        return isAppLogined();
    }

    public boolean isAppDisconnected() {
        return mStatus == ConnectionStatus.DISCONNECTED || mStatus == ConnectionStatus.CONNECTED_FAIL;
    }

    public boolean isAppHasNetwork() {
        return me.syvovik.im.core.connect.NetworkMonitor.Companion.getInstance().isNetworkReachable();
    }

    /**
     * The connecting status is shown while connecting or logging in, and while a connection has
     * failed or dropped but the network is up (a reconnect follows).
     */
    public boolean needShowConnectingStatus() {
        return isAppConnecting() || isAppLoging() || (isAppDisconnected() && isAppHasNetwork());
    }
}
