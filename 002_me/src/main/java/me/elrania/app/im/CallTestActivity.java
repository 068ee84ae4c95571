/*
 * Runs a call quality test over three stacked panels (network test, record and listen), swapped
 * through LayoutUtil's shared panel stack. startTest runs from onStart when the network is up and
 * from the retry button. It starts the test in CallManager3, asks for a quality reading every
 * second and moves a progress bar every 160 ms until onNotifyNetworkQuality delivers a score. A
 * score of 3 or more opens the record panel. From there, PostCallListener callbacks drive a capped
 * recording, a running timer and playback progress on postCall. onDestroy stops every timer and
 * clears the listener.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.call.CallManager3;
import me.elrania.app.im.call.PSTNCallPostCall;
import me.elrania.app.im.call.PostCallListener;
import me.elrania.app.im.dialog.PostCallDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.NetworkQualityListener;
import me.elrania.app.im.manager.PostCallManager;
import me.elrania.app.im.util.BroadcastActions;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.app.im.util.DTTimer.DTTimerListener;
import me.elrania.app.im.util.DateFormatUtil;
import me.elrania.app.im.util.LayoutUtil;
import me.elrania.app.im.util.NetworkUtil;

public class CallTestActivity extends DTActivity implements PostCallListener, NetworkQualityListener {

    static String TAG = "CallTestActivity";
    /** The current panel. */
    LinearLayout currentPanel;

    /** Start Panel. */
    private LinearLayout firstBackButton;
    private TextView listenTime;
    private TextView dn1Text;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView resultText;
    private TextView firstLeftButton;
    private TextView firstRightButton;

    /** record panel. */
    private LinearLayout recordBackButton;
    private TextView recordTime;
    private ImageView recordImage;
    private TextView recordButtonText;
    private TextView recordLeftButton;
    private TextView recordRightButton;

    /** listen result panel. */
    private LinearLayout listenBackButton;
    private TextView listenTimeRight;
    private ProgressBar listenProgress;
    private TextView listenLeftButton;
    private TextView listenRightButton;

    PSTNCallPostCall postCall;
    /**
     * Set in onStart and onDestroy. showPostCallDialog shows nothing once this is 1.
     */
    private int lifecycleState = 0; // 0 : started; 1 : destroyed

    /**
     * The score scaled out of 5; for example, quality 4 gives 4*100/5 = 80.
     */
    int resultPercent = 0;
    private SeekBar progressSeekBar;
    /**
     * -1 means no result yet. refreshFirstPage then shows the in-progress state, and the next
     * button ignores clicks.
     */
    private int networkQuality = -1;
    private Timer progressTimer;
    private Timer refreshTimer;
    private Timer playbackTimer;

    /**
     * Caps a recording: when it fires, endRecord stops the recording.
     */
    private DTTimer recordLimitTimer;

    boolean ended = false;

    private final int stageOne = 1;
    private final int stageTwo = 2;
    private final int stageThree = 3;
    private final int stageFour = 4;

    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTLog.i(TAG, "onCreate...");
        setContentView(R.layout.activity_call_test);

        // panelStack is held by LayoutUtil rather than by this instance, so it is emptied here and
        // in onDestroy to drop panels left by an earlier screen.
        LayoutUtil.panelStack.clear();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.CALL_TEST_EVENT);
        registerReceiver(actionReceiver, intentFilter);

        initFirstPage();
    }

    @Override
    protected void onStart() {
        lifecycleState = 0;
        super.onStart();
        DTLog.i(TAG, "onStart...");

        // Each time the activity becomes visible with a network, the test starts over.
        if (NetworkUtil.isNetworkAvailable(this)) {
            startTest();
        }
    }

    @Override
    protected void onDestroy() {
        lifecycleState = 1;
        super.onDestroy();
        DTLog.i(TAG, "onDestory...");
        LayoutUtil.panelStack.clear();

        // Stops all four timers, then ends any post call and detaches from PostCallManager.
        stopProgressTimer();
        stopRefreshTimer();
        stopRecordLimit();
        stopPlaybackTimer();

        endPostCall();

        PostCallManager.getInstance().setListener(null);

        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
    }

    /**
     * Resets networkQuality to -1 before refreshing, so the first page goes back to its
     * in-progress look with disabled buttons. It then starts the test, registers for post-call
     * events and starts both timers. The timers run until applyNetworkQuality stops them.
     */
    final void startTest() {
        networkQuality = -1;
        refreshFirstPage();
        CallManager3.getInstance().startNetworkTest();
        CallManager3.getInstance().requestNetworkQuality();

        PostCallManager.getInstance().prepare();
        PostCallManager.getInstance().setListener(this);
        startProgressTimer();
        startRefreshTimer();
    }

    /**
     * Only logs when there is no post call.
     */
    final void endPostCall() {
        if (postCall != null) {
            postCall.end();
        } else {
            DTLog.d(TAG, "endPostCall...mPostCall == null");
        }
    }

    final void playRecording() {
        if (postCall != null) {
            postCall.play();
        } else {
            DTLog.d(TAG, "recordPlay...mPostCall == null");
        }
    }

    /**
     * Inits the first page.
     */
    private void initFirstPage() {
        LayoutUtil.inflatePanel(this, R.id.call_test_first, R.layout.activity_call_test_first);
        currentPanel = (LinearLayout) findViewById(R.id.call_test_first);
        LayoutUtil.pushPanel(LayoutUtil.panelStack, currentPanel);

        firstBackButton = (LinearLayout) findViewById(R.id.call_test_back);
        progressSeekBar = (SeekBar) findViewById(R.id.call_test_seekBar);
        dn1Text = (TextView) findViewById(R.id.call_test_dn1_text);
        progressLayout = (LinearLayout) findViewById(R.id.call_test_progress_layout);

        progressBar = (ProgressBar) findViewById(R.id.call_test_progress);

        resultText = (TextView) findViewById(R.id.call_test_result_text);

        firstLeftButton = (TextView) findViewById(R.id.call_test_btn_left);
        firstRightButton = (TextView) findViewById(R.id.call_test_btn_right);

        bindFirstPageListeners();
    }

    /**
     * Runs again on return to this panel and after each quality result. It reattaches the
     * listeners and ends with refreshFirstPage, so the buttons match the current result.
     */
    private void bindFirstPageListeners() {
        firstBackButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CallTestActivity.this.backToPreviousPanel();
            }

        });

        firstLeftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startTest();
            }

        });

        firstRightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks before a result are ignored. A bad result closes the screen; a passing
                // one opens the record panel.
                if (networkQuality >= 0) {
                    if (isQualityBad()) {
                        finish();
                    } else {
                        CallTestActivity.this.initRecordPage();
                    }
                }
            }

        });

        refreshFirstPage();
    }

    /**
     * Refresh first page.
     */
    final void refreshFirstPage() {
        if (networkQuality < 0) {
            showTestInProgress();
        } else {
            showTestResult();
        }
    }

    /**
     * Enabled buttons get alpha 255 and white text, and disabled ones get alpha 180 and gray text.
     * The other panels use the same pairing.
     */
    private void enableFirstButtons() {
        firstLeftButton.setEnabled(true);
        firstLeftButton.getBackground().setAlpha(255);
        firstLeftButton.setTextColor(getResources().getColor(R.color.white));

        firstRightButton.setEnabled(true);
        firstRightButton.getBackground().setAlpha(255);
        firstRightButton.setTextColor(getResources().getColor(R.color.white));
    }

    private void disableFirstButtons() {
        firstLeftButton.setEnabled(false);
        firstLeftButton.getBackground().setAlpha(180);
        firstLeftButton.setTextColor(getResources().getColor(R.color.gray));

        firstRightButton.setEnabled(false);
        firstRightButton.getBackground().setAlpha(180);
        firstRightButton.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Show progress bar.
     */
    private void showTestInProgress() {
        progressLayout.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.GONE);
        firstRightButton.setText(R.string.call_test_btn_next);
        disableFirstButtons();
    }

    /**
     * Show result text.
     */
    private void showTestResult() {
        progressLayout.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);

        // Integer math: quality 2 gives 40, and quality 5 gives 100, which setSeekBarProgress then
        // clamps.
        resultPercent = networkQuality * 100 / 5;
        setSeekBarProgress(resultPercent);

        if (isQualityBad()) {
            firstRightButton.setText(R.string.end);
            resultText.setText(R.string.call_test_result_bad_text);
        } else {
            firstRightButton.setText(R.string.call_test_btn_next);
            resultText.setText(R.string.call_test_result_good_text);
        }

        enableFirstButtons();
    }

    final boolean isQualityBad() {
        // Scores below 3 (0, 1 and 2) count as bad; 3 and up pass.
        return networkQuality < 3;
    }

    final void setTestProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    final void setSeekBarProgress(int progress) {
        if (progressSeekBar != null) {
            // Keeps the thumb off both ends: 0 becomes 4 and 100 becomes 96.
            if (progress < 4) {
                progress = 4;
            } else if (progress > 96) {
                progress = 96;
            }

            progressSeekBar.setProgress(progress);
        }
    }

    private void startProgressTimer() {
        // Stopping first means a retry never leaves an earlier timer running, and each new task
        // counts from 0.
        stopProgressTimer();
        progressTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            private int progress = 0;

            @Override
            public void run() {
                // Runs on the Timer thread, one step per 160 ms.
                progress++;
                setTestProgress(progress);
            }
        };

        progressTimer.schedule(timerTask, 0, 160);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    /**
     * Inflates and pushes the record panel. Its buttons start disabled, and onRecordEndNotify
     * later enables play and next.
     */
    final void initRecordPage() {
        LayoutUtil.inflatePanel(this, R.id.call_test_record, R.layout.activity_call_test_record);
        currentPanel = (LinearLayout) findViewById(R.id.call_test_record);
        LayoutUtil.pushPanel(LayoutUtil.panelStack, currentPanel);

        recordBackButton = (LinearLayout) findViewById(R.id.call_test_record_back);
        recordTime = (TextView) findViewById(R.id.call_test_record_time);
        recordImage = (ImageView) findViewById(R.id.call_test_record_img);
        recordButtonText = (TextView) findViewById(R.id.call_test_record_btn_text);
        recordLeftButton = (TextView) findViewById(R.id.call_test_record_btn_left);
        recordRightButton = (TextView) findViewById(R.id.call_test_record_btn_right);

        bindRecordListeners();

        disableRecordButtons();

    }

    private void bindRecordListeners() {
        recordBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CallTestActivity.this.backToPreviousPanel();
            }
        });

        // The text button on the record panel closes the screen.
        recordButtonText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recordLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecording();
            }
        });

        recordRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CallTestActivity.this.initListenPage();
            }
        });
    }

    /**
     * Ends the recording of the post call.
     */
    final void endRecord() {
        DTLog.d(TAG, "end record...");
        // Also reached from the record limit timer when it fires.
        if (postCall != null) {
            postCall.stopRecord();
        } else {
            DTLog.d(TAG, "endRecord...mPostCall == null");
        }
    }

    final void setRecordTime(int cost) {
        if (recordTime != null) {
            // Does nothing before the record panel's views are found.
            String timeStr = DateFormatUtil.formatDuration(cost);
            recordTime.setText(timeStr);
        }
    }

    final void disableRecordButtons() {
        disableRecordButton();

        if (recordLeftButton != null) {
            recordLeftButton.setEnabled(false);
            recordLeftButton.getBackground().setAlpha(180);
            recordLeftButton.setTextColor(getResources().getColor(R.color.gray));
        }

        if (recordRightButton != null) {
            recordRightButton.setEnabled(false);
            recordRightButton.getBackground().setAlpha(180);
            recordRightButton.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    final void disableRecordButton() {
        if (recordButtonText != null) {
            recordButtonText.setEnabled(false);
            recordButtonText.getBackground().setAlpha(180);
            recordButtonText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    final void enableRecordButton() {
        if (recordButtonText != null) {
            recordButtonText.setEnabled(true);
            recordButtonText.getBackground().setAlpha(255);
            recordButtonText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Enables play and next together once a recording has ended. The finish text button is handled
     * separately by enableRecordButton and disableRecordButton.
     */
    private void enableRecordControls() {
        if (recordLeftButton != null) {
            recordLeftButton.setEnabled(true);
            recordLeftButton.getBackground().setAlpha(255);
            recordLeftButton.setTextColor(getResources().getColor(R.color.white));
        }

        if (recordRightButton != null) {
            recordRightButton.setEnabled(true);
            recordRightButton.getBackground().setAlpha(255);
            recordRightButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Every listen button, back included, starts disabled until onPlayStop enables them.
     */
    final void initListenPage() {
        LayoutUtil.inflatePanel(this, R.id.call_test_listen, R.layout.activity_call_test_listen);
        currentPanel = (LinearLayout) findViewById(R.id.call_test_listen);
        LayoutUtil.pushPanel(LayoutUtil.panelStack, currentPanel);

        listenBackButton = (LinearLayout) findViewById(R.id.call_test_listen_back);
        listenTime = (TextView) findViewById(R.id.call_test_listen_time);

        listenTimeRight = (TextView) findViewById(R.id.call_test_listen_time_right);

        listenProgress = (ProgressBar) findViewById(R.id.call_test_listen_progress);

        listenLeftButton = (TextView) findViewById(R.id.call_test_listen_btn_left);
        listenRightButton = (TextView) findViewById(R.id.call_test_listen_btn_right);

        bindListenListeners();

        disableListenButtons();
    }

    private void bindListenListeners() {
        // Shows the full recorded length, or a zero duration when there is no post call.
        int totalTime = 0;
        if (postCall != null) {
            totalTime = postCall.getRecordDuration();
        } else {
            DTLog.d(TAG, "setListenListener...mPostCall == null");
        }
        String timeStr = DateFormatUtil.formatDuration(totalTime);
        listenTime.setText(timeStr);

        listenBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CallTestActivity.this.backToPreviousPanel();
            }
        });

        listenLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecording();
            }
        });

        listenRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void disableListenBack() {
        listenBackButton.setEnabled(false);
    }

    private void enableListenBack() {
        listenBackButton.setEnabled(true);
    }

    final void disableListenButtons() {
        disableListenBack();
        listenLeftButton.setEnabled(false);
        listenLeftButton.getBackground().setAlpha(180);
        listenLeftButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
        listenRightButton.setEnabled(false);
        listenRightButton.getBackground().setAlpha(180);
        listenRightButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
    }

    private void enableListenButtons() {
        enableListenBack();
        listenLeftButton.setEnabled(true);
        listenLeftButton.getBackground().setAlpha(255);
        listenLeftButton.setTextColor(getResources().getColor(R.color.white));
        listenRightButton.setEnabled(true);
        listenRightButton.getBackground().setAlpha(255);
        listenRightButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * popPanel returns the panel now on top, which becomes currentPanel. Its listeners are rebound
     * because that panel is shown again.
     */
    public void backToPreviousPanel() {
        // Back to the previous screen
        currentPanel = LayoutUtil.popPanel(LayoutUtil.panelStack, currentPanel, this);

        // set the event listeners for the new panel
        bindPanelListeners();
    }

    /*
     * Bind UI listeners for corresponding screen
     */
    public void bindPanelListeners() {
        // The panel id chooses the bind method. A null panel or an unknown id binds nothing.
        if (currentPanel != null) {
            int key = currentPanel.getId();
            if (key == R.id.call_test_first) {
                bindFirstPageListeners();
            } else if (key == R.id.call_test_record) {
                bindRecordListeners();
            } else if (key == R.id.call_test_listen) {
                bindListenListeners();
            }
        }
    }

    private void startPlaybackTimer() {
        // Reads the elapsed recording time once a second on the Timer thread and posts it to the
        // UI thread, where the label is updated.
        playbackTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (postCall != null) {
                    final int costTime = postCall.getRecordTime();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setRecordTime(costTime);
                        }
                    });
                } else {
                    DTLog.d(TAG, "startPlaybackTimer...mPostCall == null");
                }
            }
        };
        playbackTimer.schedule(timerTask, 0, 1000);
    }

    final void stopPlaybackTimer() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer.purge();
            playbackTimer = null;
        }

    }

    private void startRecordLimit() {
        // Any running limit is stopped first, so each recording gets a fresh 10000 period as
        // DTTimer measures it.
        this.stopRecordLimit();

        recordLimitTimer = new DTTimer(10000L, false, new DTTimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                endRecord();
            }
        });

        recordLimitTimer.start();
    }

    final void stopRecordLimit() {
        if (recordLimitTimer != null) {
            recordLimitTimer.stop();
            recordLimitTimer = null;
        }
    }

    @Override
    public void onRecordBeginNotify() {
        DTLog.d(TAG, "onRecordBeginNotify ");
        // Recording start arms the limit, starts the elapsed-time display and switches the image.
        startRecordLimit();
        startPlaybackTimer();
        if (recordImage != null) {
            recordImage.setImageResource(R.drawable.bnt_postcall_recording);
        }
    }

    @Override
    public void onRecordEndNotify() {
        DTLog.d(TAG, "onRecordEndNotify ");
        // Stops the time display, shows the idle image and enables play and next.
        stopPlaybackTimer();
        if (recordImage != null) {
            recordImage.setImageResource(R.drawable.bnt_postcall_recording_p);
        }
        enableRecordControls();
    }

    @Override
    public void onPlayBegin() {
        DTLog.d(TAG, "onPlayBegin ");
        if (listenTimeRight != null) {
            // Playback resets the remaining-time label and the bar before onPlayTimeChanged
            // updates them.
            listenTimeRight.setText("00:00");
        }
        if (listenProgress != null) {
            listenProgress.setProgress(0);
        }
    }

    @Override
    public void onPlayTimeChanged(int cost) {
        String timeStr = DateFormatUtil.formatDuration(cost);
        if (postCall == null) {
            DTLog.d(TAG, "onPlayTimeChanged...mPostCall == null");
        } else {
            // Percentage played: a cost of 3 against a duration of 10 gives 30.
            int per = cost * 100 / postCall.getRecordDuration();

            if (listenTimeRight != null) {
                // The time is shown with a leading minus.
                listenTimeRight.setText("-" + timeStr);
            }
            if (listenProgress != null) {
                listenProgress.setProgress(per);
            }
        }
    }

    @Override
    public void onPlayStop() {
        DTLog.d(TAG, "onPlayStop");
        // Playback end re-enables the listen buttons, then offers the post-call dialog.
        enableListenButtons();
        showPostCallDialog();
    }

    final void showPostCallDialog() {
        // The dialog appears only when the app is in the foreground, a post call exists and
        // onDestroy has not run.
        if (!(DTApplication.getInstance().isInBackground()) && (postCall != null && lifecycleState == 0)) {
            new PostCallDialog(this, postCall.getCallInfo()).show();
        }
    }

    final void applyNetworkQuality(int quality, long rrt, long jitter, float loss) {
        // A result ends the test: both timers stop, the score is stored, and rebinding the first
        // page switches it to the result view.
        stopProgressTimer();
        stopRefreshTimer();
        networkQuality = quality;
        bindFirstPageListeners();

        // For example, an rrt of 120, jitter of 8 and loss of 0.5 give R:120,J:8,L:0.5.
        String rrtTest = String.format("R:%s,J:%s,L:%s", "" + rrt, "" + jitter, "" + loss);
        if (dn1Text != null)
            dn1Text.setText(rrtTest);
    }

    @Override
    public void onNotifyNetworkQuality(int quality, long rrt, long jitter, float loss) {
        DTLog.i(TAG, "onNotifyNetworkQuality...quality=" + quality);
        this.applyNetworkQuality(quality, rrt, jitter, loss);
    }

    private void startRefreshTimer() {
        stopRefreshTimer();
        refreshTimer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // Asks once a second; answers come back through onNotifyNetworkQuality.
                CallManager3.getInstance().requestNetworkQuality();
            }
        };

        refreshTimer.schedule(timerTask, 0, 1000);
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        DTLog.i(TAG, "onActivityResult...requestCode=" + requestCode);

        switch (requestCode) {
            // Either of these two request codes closes the screen; other codes are ignored.
            case 5310:
            case 5311:
                finish();
                break;

            default:
                break;
        }
    }

    /** Broadcast receiver */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered for CALL_TEST_EVENT, but only logs the action.
            String action = intent.getAction();
            DTLog.i(TAG, "onReceive..." + action);
        }
    };

}
