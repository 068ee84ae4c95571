/*
 * Repeats connection tests against the single bean returned by ConnectManager.getTestBean, and
 * never switches protocol or IP. Each attempt connects on a worker thread and lowers the bean's
 * test count. Success, disconnect and timeout each report a result through setTestResult. While
 * the count is still above zero, each of them also resets the VPN and calls connectServer, which
 * starts the next attempt. startTimer arms a single pending timeout that resetTimer cancels.
 */
package me.elrania.app.vpn.vpn.proxy;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.vpn.bean.OnConnectBean;
import me.elrania.app.vpn.data.ConnectData;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.manager.ConnectManager;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.threadconfig.ThreadManager;
import me.elrania.app.vpn.vpn.BaseConnectService;
import me.elrania.app.vpn.vpn.VPNClient;
import me.elrania.app.vpn.vpn.config.IConnectMonitor;

public class TestConnectStrategy implements IConnectStrategy {
    public static final String TAG = "TestConnectStrategy";
    public IpBean mCurrentConnectBean;
    public Timer timer;
    public int totalTimes;

    @Override
    public IpBean getCurrentConnectBean() {
        return mCurrentConnectBean;
    }

    @Override
    public boolean isChangeIPs() {
        return false;
    }

    @Override
    public boolean onVpnSwitchAgreement() {
        return false;
    }

    @Override
    public ArrayList<Integer> vpnConnect(VPNClient vpnClient, final ConnectData mConnectData, final int currentTag, final IConnectMonitor connectMonitor) {
        mCurrentConnectBean = ConnectManager.getInstance().getTestBean();
        Utils.log(TAG, "VpnConnect ipBean: " + mCurrentConnectBean + " ConnectData: " + mConnectData);
        if (mCurrentConnectBean == null || mConnectData == null) {
            if (connectMonitor != null)
                connectMonitor.connectSingle(null, 0);
            return null;
        }
        toConnect(vpnClient,  mConnectData, currentTag, connectMonitor);
        return null;
    }

    @Override
    public void vpnConnectSuccess(OnConnectBean onConnectBean) {
        // The test bean is used without a null check, so it must have been set by vpnConnect. The
        // second resetTimer finds timer already null and only logs.
        Utils.log(TAG, "OnVPNConnect " + "onConnectBean: " + onConnectBean.toString()+ ",,,totalTestTime" + mCurrentConnectBean.getTestTimes());
        resetTimer();
        BaseConnectService.getInstance().setTestResult(true, 0);
        // The count is lowered in toConnect, so a bean starting at 3 gets three successful
        // attempts before the loop stops.
        if (mCurrentConnectBean.getTestTimes() > 0) {
            BaseConnectService.getInstance().resetVpn();
            BaseConnectService.getInstance().connectServer();
        }
        resetTimer();
    }

    @Override
    public void vpnReset(String disconnectTime) {

    }

    @Override
    public void vpnDisconnect(int errorCode, String disconnectTime) {
        // A failed attempt is reported with its error code, then the next test starts while
        // attempts remain.
        Utils.log(TAG, "OnVpnDisconnect errorCode: " + errorCode + " errorReason: " + disconnectTime + "testTimes left: " + mCurrentConnectBean.getTestTimes());
        resetTimer();
        BaseConnectService.getInstance().setTestResult(false, errorCode);
        if (mCurrentConnectBean.getTestTimes() > 0) {
            BaseConnectService.getInstance().resetVpn();
            BaseConnectService.getInstance().connectServer();
        }
    }

    public void resetTimer() {
        Utils.log(TAG, "resetTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startTimer() {
        Utils.log(TAG, "startTimer");
        // Any earlier timer is cancelled so only one timeout is pending at a time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Fires after 6 × 1000 ms = 6 s without a response, reports the attempt as failed with
        // code -4444 and starts the next test if any remain.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Utils.log(TAG, "connect has not response, reset vpn");
                BaseConnectService.getInstance().setTestResult(false, -4444);
                if (mCurrentConnectBean.getTestTimes() > 0) {
                    BaseConnectService.getInstance().resetVpn();
                    BaseConnectService.getInstance().connectServer();
                }
            }
        },6 * 1000);
    }
    public void toConnect(VPNClient vpnClient, final ConnectData mConnectData, final int currentTag, final IConnectMonitor connectMonitor) {
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int socketFD = vpnClient.connectSingle(mCurrentConnectBean.getIp(), mCurrentConnectBean.getPort(), mCurrentConnectBean.getProtocol(),
                            Long.parseLong(mConnectData.getUserId()), mConnectData.getDeviceId(), mConnectData.getToken(), JsonUtils.Object2Json(UserInfo.getInstance().getParams()), currentTag);
                    // Each attempt gets a new list, unlike the shared list in the serial strategy.
                    ArrayList<Integer> socketList = new ArrayList<>();
                    socketList.add(socketFD);
                    // The count drops only after connectSingle returns without throwing, so an
                    // attempt that throws does not use up a test.
                    int totalTest = mCurrentConnectBean.getTestTimes();
                    mCurrentConnectBean.setTestTimes(totalTest - 1);
                    if (connectMonitor != null) {
                        connectMonitor.connectSingle(socketList, currentTag);
                    }
                } catch (Exception e) {
                    if (connectMonitor != null)
                        connectMonitor.connectSingle(null, 0);
                }
            }
        });
    }
}
