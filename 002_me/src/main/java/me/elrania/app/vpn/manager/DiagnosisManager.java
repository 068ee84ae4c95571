/*
 * Singleton that runs diagnostics and session monitoring around a VPN connection: it uploads
 * failure diagnoses built from ping results, reports a diagnosis after a successful connect, polls
 * connection quality on its own thread and traffic counters on a pool thread, and stores and
 * reports a connect-session record through MMKV. Most work is handed to ThreadManager's pool so
 * callers return quickly, and exceptions inside those tasks are swallowed or only logged. The
 * quality thread started by init waits on lock until startSessionCheck sets sessionCheckFlag. The
 * success diagnosis keeps a random token in startCounts, so a ping result drives the connection
 * only if no newer attempt or reset has replaced that token.
 */
package me.elrania.app.vpn.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.vpn.bean.ConnectSessionBeans;
import me.elrania.app.vpn.bean.ConnectionBeans;
import me.elrania.app.vpn.bean.ConnectionJsonBeans;
import me.elrania.app.vpn.bean.DiagnoseSuccessBean;
import me.elrania.app.vpn.bean.OnConnectBean;
import me.elrania.app.vpn.config.PingMonitor;
import me.elrania.app.vpn.data.DiagnosisBean;
import me.elrania.app.vpn.data.SessionDetail;
import me.elrania.app.vpn.data.SessionSettings;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.http.HttpUtils;
import me.elrania.app.vpn.tracker.DCTracker;
import me.elrania.app.vpn.utils.DiagnosisUtils;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.MMKVManager;
import me.elrania.app.vpn.utils.NetworkUtils;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.VPNUtils;
import me.elrania.app.vpn.utils.threadconfig.ThreadManager;
import me.elrania.app.vpn.utils.threadconfig.ThreadMonitor;
import me.elrania.app.vpn.vpn.BaseConnectService;
import me.elrania.app.vpn.vpn.proxy.IConnectStrategy;

/**
 * Description: 提供给外部的带诊断的方法
 */
public class DiagnosisManager {
    public static final String TAG = "DiagnosisManager";
    /**
     * Upload path for failure reports and the argument to DiagnosisUtils.checkFailed; when it is
     * empty, both failure paths only log.
     */
    public String diagnosisFailedPath = "diagnosisFailedKey";
    /**
     * MMKV key holding the serialized connect session between saveFileSessionConnect and
     * readFileSessionConnect.
     */
    public String sessionKey = "connectSessionKey";
    public String diagnosisSuccessPath = "diagnosisSuccessKey";

    /**
     * Guarded by lock; the quality-check thread blocks in lock.wait() while this is false.
     */
    public boolean sessionCheckFlag;
    /**
     * Loop condition of the traffic polling task; clearing it ends that task after its current
     * iteration.
     */
    public boolean sessionConnectCheckFlag;

    /**
     * Failed queryConnect results since the last startSessionCheck; a good result does not lower
     * it.
     */
    public int badSessionTimes;
    /**
     * Incremented by both the quality loop and the traffic loop, passed to queryConnect, and used
     * to log verbosely only while below 3.
     */
    public int succeedTimes;
    /**
     * Non-zero while a readFileSessionConnect task is pending, which makes further reads return at
     * once.
     */
    public int sessionCounts = 0;

    /**
     * Random token of the latest success diagnosis; 0 means none is pending.
     */
    public int startCounts = 0;

    /**
     * 标记当前成功诊断是否仍在等待结果
     */
    public boolean startFlag = false;


    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    public static class DiagnosisManagerHolder {
        public static final DiagnosisManager INSTANCE = new DiagnosisManager();
    }

    /**
     * Created by init and never ends, because its run loop has no exit.
     */
    public Thread sessionCheckThread;
    /**
     * When null, or when getCheckIPQuality() is 0, startSessionCheck skips quality checks and
     * starts only traffic polling.
     */
    public SessionSettings sessionSettings;

    public static DiagnosisManager getInstance() {
        return DiagnosisManagerHolder.INSTANCE;
    }

    public DiagnosisManager() {
    }

    /**
     * 进行诊断请求
     */
    public void protocolDiagnose(final String errorReason) {
        Utils.log(TAG, "startDiagnose");
        // An empty or null reason returns without any network call.
        if (TextUtils.isEmpty(errorReason)) return;
        try {
            // Runs the upload on the pool so the caller does not block on HTTP; failures there and
            // in scheduling are ignored.
            ThreadManager.getThreadPollProxy().executes(new ThreadMonitor() {
                @Override
                public void call() {
                    try {
                        HttpUtils.protocolDiagnose(errorReason);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Each call starts another thread waiting on the same lock and flags; the string argument is
     * not read.
     */
    public void init(String sessionSettingsStr) {
        sessionCheckThread = new Thread(new SessionCheckRunnable());
        sessionCheckThread.start();
    }

    public void startFailDiagnose(final int failedReason, final String failedIp) {
        Utils.log(TAG, "startDiagnose");
        try {
            // Only reasons accepted by VPNUtils.isUploadDiagnose are diagnosed; the int reason is
            // passed on as its decimal string.
            if (VPNUtils.isUploadDiagnose(failedReason) && !TextUtils.isEmpty(diagnosisFailedPath)) {
                ThreadManager.getThreadPollProxy().executes(new ThreadMonitor() {
                    @Override
                    public void call() {
                        diagnosisFailRunnable(String.valueOf(failedReason), failedIp);
                    }
                });
            } else {
                Utils.log(TAG, "startDiagnose diagnosisFailedPath is null", false);
            }
        } catch (Exception e) {
        }


    }

    public synchronized void startSuccessDiagnose(final OnConnectBean onConnectBean, final IConnectStrategy mStrategy) {

        if (ConnectManager.getInstance().getDoConnectTime() != 0) {
            // Elapsed connect time in seconds, for example a doConnectTime 10,000 ms before now
            // gives 10.0; it is stored even when the checks below return early.
            float connectTime = (System.currentTimeMillis() - ConnectManager.getInstance().getDoConnectTime()) / 1000.0f;
            ConnectManager.getInstance().setTotalConnectTime(connectTime);
        }

        if (mStrategy == null || mStrategy.getCurrentConnectBean() == null || mStrategy.getCurrentConnectBean().getIp() == null || TextUtils.isEmpty(diagnosisSuccessPath))
            return;
        Utils.log(TAG, "startSuccessDiagnose");
        // Clears any earlier token first, so a diagnosis still pending from a previous connect can
        // no longer act.
        destoryThreadCallHttps();

        // runCount is captured by the task and handed through the ping back to the callback, where
        // isCurrentThread compares it with startCounts.
        startCounts = VPNUtils.getRandomForIntegerUnbounded();
        startFlag = true;
        final int runCount = startCounts;

        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The total connect time is read when the task runs, not when it is queued.
                    diagnoseSuccessHttps(ConnectManager.getInstance().getTotalConnectTime(), mStrategy.getCurrentConnectBean().getIp(), onConnectBean, runCount);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns false exactly once for the pending token and consumes it by zeroing startCounts and
     * startFlag; it returns true for a stale token, after consumption, or after
     * destoryThreadCallHttps. Example: with startCounts 42 and startFlag true, isCurrentThread(42)
     * gives false, a second call with 42 gives true, and isCurrentThread(7) gives true.
     */
    public boolean isCurrentThread(int startCount) {
        if (startCounts == 0 || startCounts != startCount) {
            return true;
        }
        if (!startFlag) {
            return true;
        } else {
            startCounts = 0;
            startFlag = false;
            return false;
        }
    }

    public void startCheckFailedReport() {
        Utils.log(TAG, "startCheckFailedReport");
        if (!TextUtils.isEmpty(diagnosisFailedPath)) {
            try {
                // Runs DiagnosisUtils.checkFailed with the failure path on a pool thread.
                ThreadManager.getThreadPollProxy().executes(new ThreadMonitor() {
                    @Override
                    public void call() {
                        DiagnosisUtils.checkFailed(diagnosisFailedPath);
                    }
                });
            } catch (Exception e) {
            }
        } else {
            Utils.log(TAG, "diagnosisFailedPath is null", false);
        }
    }

    public void startCheckSuccessReport() {
        Utils.log(TAG, "startCheckSuccessReport");
        if (!TextUtils.isEmpty(diagnosisSuccessPath)) {
            try {
                // Same pattern for success data, but queued with execute and a plain Runnable
                // rather than executes and ThreadMonitor.
                ThreadManager.getThreadPollProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        DiagnosisUtils.checkSuccessData(diagnosisSuccessPath);
                    }
                });
            } catch (Exception e) {
            }

        } else {
            Utils.log(TAG, "diagnosisSuccessPath is null", false);
        }
    }


    public synchronized void startSessionCheck() {
        Utils.log(TAG, "startSessionCheck");
        // Without settings, or with checking off, only traffic polling starts; the quality thread
        // keeps waiting.
        if (sessionSettings == null) {
            Utils.log(TAG, "sessionSettings is null");
            startSessionConnectCheck();
            return;
        }
        if (sessionSettings.getCheckIPQuality() == 0) {
            Utils.log(TAG, "sessionCheck is off,do not check");
            startSessionConnectCheck();
            return;
        }
        try {
            Utils.log(TAG, "sessionCheck is qualityBeginCheckTime + "
                    + sessionSettings.getQualityBeginCheckTime()
                    + " sessionSettings.getQualityCheckIntervalTime() "
                    + sessionSettings.getQualityCheckIntervalTime());
            // The flag is set and the begin-check delay in seconds is slept while holding lock, so
            // the quality thread cannot run a check, and this caller blocks, until the delay ends;
            // then the counters reset and notify wakes the waiting thread. This branch does not
            // start traffic polling.
            synchronized (lock) {
                sessionCheckFlag = true;
                if (sessionSettings != null)
                    Thread.sleep(sessionSettings.getQualityBeginCheckTime() * 1000);
                badSessionTimes = 0;
                succeedTimes = 0;
                lock.notify();
            }

        } catch (Exception e) {
            Utils.log(TAG, e.toString(), false);
        }
    }

    public synchronized void stopSessionCheck() {
        Utils.log(TAG, "stopSessionCheck");
        // The quality thread finishes its current iteration and then returns to waiting; traffic
        // polling is stopped as well.
        sessionCheckFlag = false;
        stopSessionConnectCheck();
    }

    /**
     * 会话检测线程等待与唤醒所用的锁
     */
    public final Object lock = new Object();

    /**
     * Each loop pass performs at most one quality check, and the whole check, including the
     * interval sleep, runs inside lock.
     */
    public class SessionCheckRunnable implements Runnable {

        @Override
        public void run() {
            Utils.log(TAG, "start run");
            while (true) {
                boolean stopConnectCheck = false;
                boolean reconnect = false;

                synchronized (lock) {
                    try {
                        // Waiting in a loop re-checks the flag after each wakeup, including
                        // spurious ones.
                        while (!sessionCheckFlag) {
                            Utils.log(TAG, "waiting...");
                            lock.wait();
                        }
                        Utils.log(TAG, succeedTimes + "sessionCheckFlag data  " + sessionCheckFlag, (succeedTimes < 3));
                        // Checks run only while the service exists, has connect data and reports
                        // connected; otherwise both checks are stopped.
                        if (sessionSettings != null && BaseConnectService.getInstance() != null &&
                                BaseConnectService.getInstance().getmConnectData() != null && BaseConnectService.getInstance().isConnect()) {
                            boolean sessionCheck = BaseConnectService.getInstance().queryConnect(succeedTimes);
                            if (sessionCheck) {
                                Utils.log(TAG, "session is good", (succeedTimes < 3));
                            } else {
                                badSessionTimes++;
                                Utils.log(TAG, "bad session checked  badSessionTimes  " + badSessionTimes, (succeedTimes < 3));
                                // Strictly greater: with a threshold of 3, the fourth bad result
                                // since startSessionCheck triggers the reconnect.
                                if (badSessionTimes > sessionSettings.getQualityThresholdCount()) {
                                    Utils.log(TAG, "this session is bad, do reconnect");
                                    sessionCheckFlag = false;
                                    stopConnectCheck = true;
                                    reconnect = true;
                                }
                            }
                            succeedTimes++;
                            // The interval sleep is skipped when reconnecting, so
                            // switchIpReconnect runs right after the lock is released.
                            if (!reconnect)
                                Thread.sleep(sessionSettings.getQualityCheckIntervalTime() * 1000);
                        } else {
                            //某个连不上的情况
                            sessionCheckFlag = false;
                            stopConnectCheck = true;
                        }
                    } catch (Exception e) {
                        Utils.log(TAG, "SessionCheckRunnable" + e.toString(), false);
                    }
                }
                // These calls are made outside lock so they do not hold it while touching the
                // service.
                if (stopConnectCheck) stopSessionConnectCheck();
                if (reconnect) BaseConnectService.getInstance().switchIpReconnect();

            }
        }
    }

    public void startSessionConnectCheck() {
        // Sets the flag, waits one second, then queues a new polling task; each call queues
        // another task, and the nested synchronized on this is reentrant.
        synchronized (this) {
            Utils.log(TAG, "startSessionConnectCheck");
            try {
                synchronized (this) {
                    sessionConnectCheckFlag = true;
                    Thread.sleep(1000);
                    sessionConnectThread();
                }
            } catch (Exception e) {
                Utils.log(TAG, e.toString(), false);
            }

        }


    }

    public synchronized void stopSessionConnectCheck() {
        Utils.log(TAG, "stopSessionConnectCheck");
        sessionConnectCheckFlag = false;
    }

    /**
     * session query from service
     */
    public void sessionConnectThread() {
        // Every 3 seconds it reads a SessionDetail from the connected service and passes it to
        // setTotalBytes; it stops when the flag is cleared or the service is no longer connected.
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                while (sessionConnectCheckFlag) {
                    try {
                        if (sessionConnectCheckFlag) {
                            if (BaseConnectService.getInstance() != null &&
                                    BaseConnectService.getInstance().getmConnectData() != null && BaseConnectService.getInstance().isConnect()) {
                                SessionDetail sessionDetail = BaseConnectService.getInstance().getSessionDetail();
                                // Shares succeedTimes with the quality thread, which changes both
                                // log verbosity and the value given to queryConnect.
                                succeedTimes++;
                                Utils.log(TAG, "BaseConnectService.getInstance().getSessionDetail() " + sessionDetail.toString(), (succeedTimes < 3));
                                BaseConnectService.getInstance().setTotalBytes(sessionDetail);//更新字节数据
                                Thread.sleep(3000);
                            } else {
                                //某个连不上的情况
                                stopSessionConnectCheck();
                            }
                        } else {
                            Utils.log(TAG, "SessionConnectCheckRunnable waiting...");
                            break;
                        }
                    } catch (Exception e) {
                        Utils.log(TAG, "SessionCheckRunnable" + e.toString(), false);
                    }
                }
            }
        });
    }

    /**
     * 将session数据写入MMKV中sessionKey对应的值
     */
    public synchronized void saveFileSessionConnect(final String jsonSession) {
        // Written asynchronously on the pool; connectSessionWhole passes an empty string to clear
        // the stored session.
        ThreadManager.getThreadPollProxy().executes(new ThreadMonitor() {
            @Override
            public void call() {
                try {
                    MMKVManager.getInstance().put(sessionKey, jsonSession);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 从MMKV中读取保存的session字符串，整理后作为connect_session上报，然后清空
     */
    public synchronized void readFileSessionConnect(final int type) {
        // Reentry guard: a second call while the first task is pending returns at once; the task
        // resets sessionCounts to 0 when it ends.
        if (sessionCounts != 0) return;
        sessionCounts = VPNUtils.getRandomForIntegerUnbounded();
        ThreadManager.getThreadPollProxy().executes(new ThreadMonitor() {
            @Override
            public void call() {
                // An empty stored session reports nothing but is still cleared below.
                String storedSession = MMKVManager.getInstance().getString(sessionKey, "");
                if (!TextUtils.isEmpty(storedSession)) {
                    connectSessionWhole(storedSession, type);
                }
                try {
                    // The stored session is cleared after reporting, whether or not the report
                    // succeeded.
                    MMKVManager.getInstance().put(sessionKey, "");
                } catch (Exception e) {
                }
                sessionCounts = 0;
            }
        });

    }

    public void diagnosisFailRunnable(String failedReason, String failedIp) {
        try {
            //失败诊断只检测网络质量
            new ConnectPingManage(new PingMonitor() {
                @Override
                public void onPingResult(float pingRtt, float downLoadSpeed, int startCount) {
                    if (null != UserInfo.getInstance().getUserParamBean() && !TextUtils.isEmpty(failedReason)
                            && !TextUtils.isEmpty(UserInfo.getInstance().getUserParamBean().getUserID())) {
                        Utils.log(TAG, "pingRtt: " + pingRtt + " downLoadSpeed: " + downLoadSpeed);
                        DiagnosisBean diagnosisBean = DiagnosisUtils.getDiagnosisFailBean(failedIp, failedReason, pingRtt, downLoadSpeed);
                        // The bean is kept in ConnectManager as the current diagnosis before the
                        // failure report is uploaded.
                        ConnectManager.getInstance().setCurrentDiagnoseBean(diagnosisBean);
                        DCTracker.getInstance().event("diagnose_data", "start", null, null);
                        HttpUtils.diagnosisFailedReport(diagnosisBean, diagnosisFailedPath);
                    }
                }
            }, 0).ping();

        } catch (Exception e) {
            Utils.log(TAG, " DiagnosisRunnable Exception " + e, false);
        }
    }


    public void diagnoseSuccessHttps(final float totalconnectTime, final String connectIp, final OnConnectBean onConnectBean, final int startCount) {

        try {
            Utils.log(TAG, "sleep..." + "");
            // Waits 2 seconds after the connect before pinging; an interrupt skips the rest of the
            // wait and continues.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }

        Utils.log("BaseConnectService", "start...diagnose");

        try {

            new ConnectPingManage(new PingMonitor() {
                @Override
                public void onPingResult(float pingRtt, float downLoadSpeed, int startCount) {
                    Utils.log("BaseConnectService", "pingRtt: " + pingRtt + " downLoadSpeed: " + downLoadSpeed);
                    // A value of -1 in either result is treated as a failed ping.
                    if (pingRtt == -1 || downLoadSpeed == -1) {


                        // Only the run holding the current token, with a connected service,
                        // network and flagReConnect set, disconnects and calls switchStrategy(-65,
                        // 1); evaluating isCurrentThread here consumes the token.
                        if (!isCurrentThread(startCount) && BaseConnectService.getInstance() != null && BaseConnectService.getInstance().getmConnectData() != null &&
                                NetworkUtils.hasNetwork() && BaseConnectService.getInstance().flagReConnect && BaseConnectService.getInstance().isConnect()) {
                            Utils.log("BaseConnectService", "ping google  ");
                            BaseConnectService.getInstance().disConnect();
                            BaseConnectService.getInstance().switchStrategy(-65, 1);
                        }

                    } else if (null != UserInfo.getInstance().getUserParamBean() && !TextUtils.isEmpty(UserInfo.getInstance().getUserParamBean().getUserID())) {


                        // Only the run holding the current token marks the connect successful and
                        // records the ping time, so a stale diagnosis cannot act on a newer
                        // connection.
                        if (!isCurrentThread(startCount) && BaseConnectService.getInstance().getmStrategy() != null && onConnectBean != null &&
                                BaseConnectService.getInstance().isConnect()) {
                            BaseConnectService.getInstance().getmStrategy().vpnConnectSuccess(onConnectBean);
                            BaseConnectService.getInstance().setPingsTime(pingRtt);
                        }


                        // The success report is built and sent even when the token check above
                        // failed.
                        DiagnoseSuccessBean diagnoseSuccessBean = DiagnosisUtils.getDiagnoseSuccessBean(pingRtt, connectIp, onConnectBean, totalconnectTime);
                        Utils.log(TAG, "DiagnoseSuccessBean = " + diagnoseSuccessBean.toString(), false);
                        HttpUtils.diagnosisSuccessReport(diagnoseSuccessBean, diagnosisSuccessPath);
                    }
                }
            }, startCount).ping();
        } catch (Exception e) {
            Utils.log(TAG, "DiagnoseSuccessRunnable Exception " + e, false);
        }

    }


    /**
     * Resetting the token makes every pending success diagnosis see isCurrentThread return true,
     * so they no longer act on the connection.
     */
    public void destoryThreadCallHttps() {
        try {
            startCounts = 0;
            startFlag = false;
        } catch (Exception e) {
        }

    }

    public synchronized void connectSessionWhole(String json, int reason) {
        try {

            ConnectSessionBeans connectSession = JsonUtils.parseObject(json, ConnectSessionBeans.class);
            // A session that fails to parse, has no bytes sent or received, or has an empty or
            // null-ended connection list is cleared from storage and not reported. For example,
            // send 0 and receive 0 bytes is discarded.
            if (connectSession == null || (connectSession.getRecv_data_bytes() <= 0 && connectSession.getSend_data_bytes() <= 0) || connectSession.getConnection() == null || connectSession.getConnection().size() <= 0 || connectSession.getConnection().get(connectSession.getConnection().size() - 1) == null) {
                saveFileSessionConnect("");
                return;
            }

            ConnectionBeans lastConnect = connectSession.getConnection().get(connectSession.getConnection().size() - 1);
            // The last connection's error text defaults to the caller's reason when it is empty or
            // the literal "null", and it becomes the session's disconnected_reason.
            if (TextUtils.isEmpty(lastConnect.getErrorDesc()) || TextUtils.equals(lastConnect.getErrorDesc(), "null")) {
                lastConnect.setErrorDesc(String.valueOf(reason));
            }
            connectSession.setDisconnected_reason(lastConnect.getErrorDesc());
            // A missing agt, or the literal "null", is reported as "-1".
            if (TextUtils.isEmpty(connectSession.getAgt()) || TextUtils.equals(connectSession.getAgt(), "null")) {
                connectSession.setAgt("-1");
            }

            List<ConnectionJsonBeans> connectionBeans = Collections.synchronizedList(new ArrayList<ConnectionJsonBeans>());
            // Copies seven fields of each connection, in list order, into ConnectionJsonBeans,
            // which are serialized as JSON into the "connection" parameter.
            for (int i = 0; i < connectSession.getConnection().size(); i++) {
                ConnectionJsonBeans connectionJsonBeans = new ConnectionJsonBeans();
                connectionJsonBeans.setIdx(connectSession.getConnection().get(i).getIdx());
                connectionJsonBeans.setAttempting_ips(connectSession.getConnection().get(i).getAttempting_ips());
                connectionJsonBeans.setConnect_time(connectSession.getConnection().get(i).getConnect_time());
                connectionJsonBeans.setDuration(connectSession.getConnection().get(i).getDuration());
                connectionJsonBeans.setRecv_data_bytes(connectSession.getConnection().get(i).getRecv_data_bytes());
                connectionJsonBeans.setSend_data_bytes(connectSession.getConnection().get(i).getSend_data_bytes());
                connectionJsonBeans.setStart_time(connectSession.getConnection().get(i).getStart_time());
                connectionBeans.add(connectionJsonBeans);
            }

            Map<String, String> params = new HashMap<>();
            params.put("duration", String.valueOf(connectSession.getDuration()));
            params.put("send_data_bytes", String.valueOf(connectSession.getSend_data_bytes()));
            params.put("recv_data_bytes", String.valueOf(connectSession.getRecv_data_bytes()));

            params.put("bps", connectSession.getBps());
            params.put("connection_num", String.valueOf(connectSession.getConnection_num()));
            params.put("disconnected_reason", connectSession.getDisconnected_reason());
            params.put("agt", String.valueOf(connectSession.getAgt()));
            params.put("connection", JsonUtils.Object2Json(connectionBeans));

            // The flattened session is sent as a connect_session tracker event, after which the
            // service receives the session duration.
            DCTracker.getInstance().event("connect_session", "connect_action", "", params);

            Utils.log(BaseConnectService.class.getSimpleName(), "connect_session  " + params.toString(), false);
            BaseConnectService.getInstance().sessionTimeConnects(connectSession.getDuration());

        } catch (Exception e) {

            Utils.log(BaseConnectService.class.getSimpleName(), "connectSessionWhole" + "  " + e.toString(), false);
        }

    }
}
