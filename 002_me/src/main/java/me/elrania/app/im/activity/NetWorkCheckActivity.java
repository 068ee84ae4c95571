/*
 * Runs a staged connectivity self-check and shows a view and title for the first stage that fails:
 * device connection, network availability, server reconnect and login, or a success view if all
 * pass. The first check runs on the main thread, and the other three run in order on a background
 * thread. Each outcome is posted to the application's handler, which updates the views and
 * dismisses the waiting dialog. The public methods that take a View act as button callbacks that
 * open feedback, restart the app, open wireless settings or close the screen.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.NetSelfCheckUtil;
import me.syvovik.app.im.log.TZLog;

public class NetWorkCheckActivity extends DTActivity {
    private static final String TAG = "NetWorkCheckActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_check);
        TextView title = (TextView)findViewById(R.id.network_check_title);

        // When the device has no connection, only the not-connected view is shown, and no thread
        // or waiting dialog is started.
        if (!NetSelfCheckUtil.checkIfConnectedToNet()) {
            findViewById(R.id.not_connect_to_the_network).setVisibility(View.VISIBLE);
            title.setText(R.string.not_connected_to_the_network);
        } else {
            // The waiting dialog has a 60000 ms (60 second) timeout, in case the background checks
            // take longer.
            showWaitingDialog(60000, R.string.wait, null);
            new Thread() {
                @Override
                public void run() {
                    // The checks run in an else-if chain, so each later check runs only after the
                    // earlier one succeeds, and exactly one result view is posted.
                    if (!NetSelfCheckUtil.checkIfNetWorkAvailable()) {
                        // The results are posted to the main-thread handler because this run
                        // method executes on the worker thread, and views must be changed on the
                        // main thread.
                        DTApplication.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.not_connect_to_the_network).setVisibility(View.VISIBLE);
                                title.setText(R.string.not_connected_to_the_network);
                                TZLog.e(TAG, "Network is not available");
                                dismissWaitingDialog();
                            }
                        });

                    } else if (!NetSelfCheckUtil.reconnectServer()) {
                        DTApplication.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.no_connect_to_elrania).setVisibility(View.VISIBLE);
                                title.setText(R.string.not_connected_to_elrania);
                                TZLog.e(TAG, "Can not connect to server");
                                dismissWaitingDialog();
                            }
                        });

                    } else if (!NetSelfCheckUtil.reLogin()) {
                        DTApplication.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.not_connected_to_elrania).setVisibility(View.VISIBLE);
                                title.setText(R.string.not_connected_to_elrania);
                                TZLog.e(TAG, "Can not login ");
                                dismissWaitingDialog();
                            }
                        });

                    } else {
                        DTApplication.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.connected_to_elrania).setVisibility(View.VISIBLE);
                                title.setText(R.string.connected_to_elrania);
                                TZLog.e(TAG, "connected and login to server, you can use app again now!  ");
                                dismissWaitingDialog();
                            }
                        });

                    }
                }
            }.start();
        }
    }

    public void feedbackReport(View view) {
        String[] strs = this.getApplicationContext().getResources().getStringArray(R.array.more_feedback);
        // Uses the second entry of the feedback string array as the topic and passes "37" as
        // given, then closes this screen.
        FeedbackForMoreActivity.launch(NetWorkCheckActivity.this, strs[1], "37");
        finish();
    }

    /**
     * Picks the splash class according to whether the package name contains the checked text, and
     * otherwise loads one by name. If that class is missing, no activity is started, but the
     * process is still killed. NEW_TASK is required because the start goes through the application
     * context rather than an activity.
     */
    public void restartApp(View view) {
        Intent intent = null;
        if (this.getPackageName().contains("elrania")) {
            intent = new Intent(DTApplication.getInstance(), SplashActivity.class);
        } else {
            try {
                intent = new Intent(DTApplication.getInstance(), Class.forName("me.talkyou.app.im.activity.TalkuSplashActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DTApplication.getInstance().startActivity(intent);
        }

        Process.killProcess(Process.myPid());
    }

    public void goNetWorkSetting(View view) {
        // Opens the system wireless settings screen and finishes this activity, so returning from
        // settings does not land here.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);

        finish();
    }

    public void closeActivity(View view) {
        finish();
    }
}
