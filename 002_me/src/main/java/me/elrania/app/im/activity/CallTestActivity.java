/*
 * Runs a three-page call test screen: a network quality check, a voice recording step and a
 * playback step. Each page is added with Tools.AddPageView and recorded in Tools.CallTestMap. The
 * network test starts in onStart or from the left button; two java.util.Timer tasks animate the
 * seek bar and progress bar by posting messages to mHandler, which applies them on the main
 * thread. onNotifyNetworkQuality or a disconnect broadcast ends the test with a reliability score,
 * and a score of 3 or more lets the right button open the record page and start a PSTNCallPostCall
 * whose record and play callbacks drive button states and time labels. onDestroy cancels all four
 * timers, ends the post call and detaches both listeners.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.call.PSTNCallPostCall;
import me.elrania.app.im.call.PrecallNetworkTest;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CallTestFeedbackDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.NetworkQualityMonitor;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Serves as the listener for both the post call (record and play events) and the network quality
 * monitor, so those objects call back into this activity's UI methods.
 */
public class CallTestActivity extends DTActivity implements PSTNCallPostCall.PSTNCallPostCallListener, NetworkQualityMonitor.NetworkQualityMonitorListener {
    private static String tag = CallTestActivity.class.getSimpleName();
    /**
     * Bundle key shared by every message the timer tasks send to mHandler; the int under it is a
     * seek bar position, a progress bar value or a record time in seconds, depending on msg.what.
     */
    public static final String INTENT_PROGRESS = "Progress";
    /**
     * Values of activityStatus; showFeedbackDialog opens a dialog only while the status is START.
     */
    public static final int START = 0;
    public static final int DESTROY = 1;
    /**
     * Root of the page currently shown; its id decides which listener set rebindListeners attaches
     * and whether a disconnect ends the network test.
     */
    private LinearLayout currentLayout;

    private LinearLayout mBackLayout;
    private SeekBar mSeekBar;
    private TextView tvTest;
    private LinearLayout mProgressLayout;
    private ProgressBar mProgressBar;
    private TextView tvResultText;
    private TextView btnLeft;
    private TextView btnRight;

    private LinearLayout layoutRecordBack;
    private TextView tvRecordTime;
    private ImageView ivRecordImg;
    private TextView btnRecordStop;
    private TextView btnRecordLeft;
    private TextView btnRecordRight;
    private LinearLayout layoutListenBack;
    private TextView tvListenTime;
    private TextView tvListenRightTime;
    private ProgressBar mProgressBarListen;
    private TextView btnListenLeft;
    private TextView btnListenRight;

    /**
     * Each timer is cancelled and set to null by its destroy method, so calling destroy again or
     * before creation does nothing.
     */
    private Timer firstTestProgressBarTimer;
    private Timer recordTimer;
    private DTTimer recordDTTimer;
    private Timer seekBarTimer;

    /**
     * Stays null until the first page's right button succeeds; every method that uses it checks
     * for null and only logs in that case.
     */
    private PSTNCallPostCall mPostCall;

    private int activityStatus = START;
    private int curSeekBarProgress = 0;

    /**
     * -1 means no network result yet (test running); otherwise it holds the reliability score, and
     * scores below 3 count as bad.
     */
    private int resultQuality = -1;
    /**
     * Becomes true after the first tap on the listen page's right button, so the second tap closes
     * the activity instead of showing feedback.
     */
    private boolean isClickFinish = false;

    /**
     * Message codes for mHandler; the first three come from timer tasks, the last from the
     * disconnect receiver.
     */
    private final int REFRESH_SEEK_BAR_UI = 1;
    private final int REFRESH_PROGRESS_BAR_UI = 2;
    private final int REFRESH_RECORD_TIME = 3;
    private final int REFRESH_DISCONNECTED = 4;

    /**
     * Builds the network test page, makes it current and records it in the page map before binding
     * its listeners, which need the views looked up here.
     */
    private void initFirstView() {
        Tools.AddPageView(this, R.id.call_test_first, R.layout.activity_call_test_first);
        currentLayout = (LinearLayout) findViewById(R.id.call_test_first);
        Tools.PutMap(Tools.CallTestMap, currentLayout);

        mBackLayout = (LinearLayout) findViewById(R.id.call_test_back);
        mSeekBar = (SeekBar) findViewById(R.id.call_test_seekBar);
        tvTest = (TextView) findViewById(R.id.call_test_dn1_text);

        mProgressLayout = (LinearLayout) findViewById(R.id.call_test_progress_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.call_test_progress);
        tvResultText = (TextView) findViewById(R.id.call_test_result_text);
        btnLeft = (TextView) findViewById(R.id.call_test_btn_left);
        btnRight = (TextView) findViewById(R.id.call_test_btn_right);
        setFirstListener();
    }

    /**
     * The record buttons start disabled; the post call's record callbacks and the 10 second
     * DTTimer enable them later.
     */
    private void initRecordView() {
        Tools.AddPageView(this, R.id.call_test_record, R.layout.activity_call_test_record);
        currentLayout = (LinearLayout) findViewById(R.id.call_test_record);
        Tools.PutMap(Tools.CallTestMap, currentLayout);
        layoutRecordBack = (LinearLayout) findViewById(R.id.call_test_record_back);
        tvRecordTime = (TextView) findViewById(R.id.call_test_record_time);
        ivRecordImg = (ImageView) findViewById(R.id.call_test_record_img);
        btnRecordStop = (TextView) findViewById(R.id.call_test_record_btn_text);
        btnRecordLeft = (TextView) findViewById(R.id.call_test_record_btn_left);
        btnRecordRight = (TextView) findViewById(R.id.call_test_record_btn_right);
        setRecordListener();
        setRecordBtnDisabled();
    }

    /**
     * Buttons start disabled because the caller starts playback right after this; onPlayStop
     * enables them again.
     */
    private void initListenView() {
        Tools.AddPageView(this, R.id.call_test_listen, R.layout.activity_call_test_listen);
        currentLayout = (LinearLayout) findViewById(R.id.call_test_listen);
        Tools.PutMap(Tools.CallTestMap, currentLayout);
        layoutListenBack = (LinearLayout) findViewById(R.id.call_test_listen_back);
        tvListenTime = (TextView) findViewById(R.id.call_test_listen_time);
        tvListenRightTime = (TextView) findViewById(R.id.call_test_listen_time_right);
        mProgressBarListen = (ProgressBar) findViewById(R.id.call_test_listen_progress);
        btnListenLeft = (TextView) findViewById(R.id.call_test_listen_btn_left);
        btnListenRight = (TextView) findViewById(R.id.call_test_listen_btn_right);
        setListenListener();
        setListenBtnDisabledForPlaying();
    }

    /**
     * currentLayout becomes whatever Tools.MoveMap returns, and that page's listeners are attached
     * again.
     */
    public void backView() {
        currentLayout = Tools.MoveMap(Tools.CallTestMap, currentLayout, this);
        rebindListeners();
    }

    /**
     * Ids other than the three pages are ignored. For the first page this also refreshes the
     * progress or result display, because setFirstListener ends with setFirstListenerVisible.
     */
    public void rebindListeners() {
        if (currentLayout == null) {
            return;
        }

        int layoutId = currentLayout.getId();
        if (layoutId == R.id.call_test_first) {
            setFirstListener();
        } else if (layoutId == R.id.call_test_record) {
            setRecordListener();
        } else if (layoutId == R.id.call_test_listen) {
            setListenListener();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TZLog.i(tag, "onCreate...");
        setContentView(R.layout.activity_call_test);
        // The page map is cleared so pages recorded by an earlier instance do not take part in
        // backView for this one.
        Tools.CallTestMap.clear();
        EventTracker.getInstance().trackActivity(tag);
        // Registered here and unregistered in onDestroy; disconnect broadcasts become a
        // REFRESH_DISCONNECTED message.
        registerReceiver(mReceiver1, new IntentFilter(BroadcastAction.APP_DISCONNECTED));
        initFirstView();
    }

    /**
     * Called from initFirstView, rebindListeners and stopNetworkQualityTest; each call re-attaches
     * the handlers and then shows either the progress state or the result.
     */
    private void setFirstListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is rerun only when the network check passes; otherwise the tap has no
                // effect here.
                if (ToolsForConnect.CheckNetworkStatusForLogined(CallTestActivity.this)) {
                    startTestNetworkQuality();
                    setFirstListenerVisible();
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bad score leads to the feedback dialog instead of the next step; a good score
                // opens the record page and starts the post call with this activity as its
                // listener.
                if (isBadForTestResult()) {
                    DialogUtil.ShowSubmitFeedbackDialogForCallTest(CallTestActivity.this);
                } else {
                    initRecordView();
                    mPostCall = PSTNCallManager.getInstance().startPostCall(CallTestActivity.this);
                }
            }
        });

        setFirstListenerVisible();
    }

    /**
     * Alpha 255 draws the button background fully opaque; the disabled variant below dims it to
     * 180 and greys the text.
     */
    private void setFirstListenerForBottomBtnEnabled() {
        btnLeft.setEnabled(true);
        btnLeft.getBackground().setAlpha(255);
        btnLeft.setTextColor(getResources().getColor(R.color.white));

        btnRight.setEnabled(true);
        btnRight.getBackground().setAlpha(255);
        btnRight.setTextColor(getResources().getColor(R.color.white));
    }

    private void setFirstListenerForBottomBtnDisabled() {
        btnLeft.setEnabled(false);
        btnLeft.getBackground().setAlpha(180);
        btnLeft.setTextColor(getResources().getColor(R.color.gray));

        btnRight.setEnabled(false);
        btnRight.getBackground().setAlpha(180);
        btnRight.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Shown while the test runs; both bottom buttons are disabled so a rerun or a move to the next
     * step cannot start before a result arrives.
     */
    private void setFirstListenerForProgressBarVisible() {
        mProgressLayout.setVisibility(View.VISIBLE);
        tvResultText.setVisibility(View.GONE);
        btnRight.setText(R.string.call_test_btn_next);

        setFirstListenerForBottomBtnDisabled();
    }

    private void setFirstListenerForResultVisible() {
        mProgressLayout.setVisibility(View.GONE);
        tvResultText.setVisibility(View.VISIBLE);
        // Maps the score onto the seek bar, for example 3 gives 300 / 5 = 60, and 5 gives 100,
        // which refreshSeekBarProgress clamps to 96.
        int tmp = (resultQuality * 100) / 5;
        curSeekBarProgress = tmp;
        refreshSeekBarProgress(curSeekBarProgress);

        if (isBadForTestResult()) {
            btnRight.setText(R.string.end);
            tvResultText.setText(R.string.call_test_result_bad_text);
        } else {
            btnRight.setText(R.string.call_test_btn_next);
            tvResultText.setText(R.string.call_test_result_good_text);
        }

        setFirstListenerForBottomBtnEnabled();
    }

    /**
     * A negative resultQuality means the test is still running, so the progress layout is shown;
     * any score shows the result text.
     */
    private void setFirstListenerVisible() {
        if (resultQuality < 0) {
            setFirstListenerForProgressBarVisible();
        } else {
            setFirstListenerForResultVisible();
        }
    }

    /**
     * Also true for -1, but while no result exists the right button is disabled, so this only
     * matters once a score is known.
     */
    private boolean isBadForTestResult() {
        if (resultQuality < 3) {
            return true;
        }

        return false;
    }

    private void setRecordListener() {
        layoutRecordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the first page, then stops both recording timers and ends the post
                // call so nothing keeps recording after leaving.
                backView();
                destroyRecordTimer();
                destroyRecordDTTimer();
                endPostCall();
            }
        });

        btnRecordStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop is disabled at once so a second tap cannot call endRecord again; re-record
                // and next are enabled by onRecordEndNotify.
                setRecordStopBtnDisabled();
                endRecord();
            }
        });

        btnRecordLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TZLog.d(tag, "begin reRecord");

                if (mPostCall != null) {
                    // After beginRecord the buttons are disabled again; onRecordBeginNotify then
                    // restarts the 10 second and per-second timers.
                    mPostCall.beginRecord();
                    setRecordBtnDisabled();
                } else {
                    TZLog.d(tag, "begin reRecord...mPostCall == null");
                }
            }
        });

        btnRecordRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the listen page before starting playback, so the play callbacks find its
                // views.
                initListenView();
                recordPlay();
            }
        });
    }

    /**
     * The record buttons are null until initRecordView runs, so each record helper checks before
     * touching them.
     */
    private void setRecordStopBtnDisabled() {
        if (btnRecordStop != null) {
            btnRecordStop.setEnabled(false);
            btnRecordStop.getBackground().setAlpha(180);
            btnRecordStop.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    private void setRecordStopEnabled() {
        if (btnRecordStop != null) {
            btnRecordStop.setEnabled(true);
            btnRecordStop.getBackground().setAlpha(255);
            btnRecordStop.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setReRecordAndNextEnabled() {
        if (btnRecordLeft != null) {
            btnRecordLeft.setEnabled(true);
            btnRecordLeft.getBackground().setAlpha(255);
            btnRecordLeft.setTextColor(getResources().getColor(R.color.white));
        }

        if (btnRecordRight != null) {
            btnRecordRight.setEnabled(true);
            btnRecordRight.getBackground().setAlpha(255);
            btnRecordRight.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setRecordBtnDisabled() {
        setRecordStopBtnDisabled();

        if (btnRecordLeft != null) {
            btnRecordLeft.setEnabled(false);
            btnRecordLeft.getBackground().setAlpha(180);
            btnRecordLeft.setTextColor(getResources().getColor(R.color.gray));
        }

        if (btnRecordRight != null) {
            btnRecordRight.setEnabled(false);
            btnRecordRight.getBackground().setAlpha(180);
            btnRecordRight.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    private void setListenListener() {
        // Shows the recorded length, or the format of 0 when no post call exists, in the left time
        // label.
        int duration = 0;
        if (mPostCall != null) {
            duration = mPostCall.getRecordDuration();
        } else {
            TZLog.d(tag, "setListenListener...mPostCall == null");
        }

        String formatStr = ToolsForTime.FormatTimeToStringForVoicemail(duration);
        tvListenTime.setText(formatStr);

        layoutListenBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from the listen page rebinds the record page's listeners through
                // backView.
                backView();
            }
        });

        btnListenLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListenBtnDisabledForPlaying();
                recordPlay();
            }
        });

        btnListenRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap shows the feedback dialog and later taps close the activity; the
                // flag is set after either branch.
                if (isClickFinish) {
                    finish();
                } else {
                    showFeedbackDialog();
                }

                isClickFinish = true;
            }
        });
    }

    /**
     * The back area is disabled as well, so the user cannot leave the page while playback runs.
     */
    private void setListenBtnDisabledForPlaying() {
        setListenBackBtnDisabled();

        btnListenLeft.setEnabled(false);
        btnListenLeft.getBackground().setAlpha(180);
        btnListenLeft.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));

        btnListenRight.setEnabled(false);
        btnListenRight.getBackground().setAlpha(180);
        btnListenRight.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
    }

    private void setListenBtnEnabledForPlayEnd() {
        setListenBackBtnEnabled();

        btnListenLeft.setEnabled(true);
        btnListenLeft.getBackground().setAlpha(255);
        btnListenLeft.setTextColor(getResources().getColor(R.color.white));

        btnListenRight.setEnabled(true);
        btnListenRight.getBackground().setAlpha(255);
        btnListenRight.setTextColor(getResources().getColor(R.color.white));
    }

    private void setListenBackBtnDisabled() {
        layoutListenBack.setEnabled(false);
    }

    private void setListenBackBtnEnabled() {
        layoutListenBack.setEnabled(true);
    }

    /**
     * Every 160 ms the position moves by 10 and bounces between the ends: 10, 20 … 100, 90 … 0,
     * 10, and so on; refreshSeekBarProgress keeps the shown value between 4 and 96.
     */
    private void refreshSeekBarForAnimation() {
        seekBarTimer = new Timer();

        TimerTask task = new TimerTask() {
            int progress = 0;
            boolean isAddProgress = true;

            @Override
            public void run() {
                if (progress == 0) {
                    isAddProgress = true;
                } else if (progress == 100) {
                    isAddProgress = false;
                }

                if (isAddProgress) {
                    progress += 10;
                } else {
                    progress -= 10;
                }

                Bundle bundle = new Bundle();
                bundle.putInt(INTENT_PROGRESS, progress);
                Message message = new Message();
                message.setData(bundle);
                message.what = REFRESH_SEEK_BAR_UI;
                mHandler.sendMessage(message);
            }
        };
        seekBarTimer.schedule(task, 0, 160);
    }

    /**
     * Posts 9, 18, 27 … once per second, starting immediately, until stopNetworkQualityTest or a
     * restart destroys the timer.
     */
    private void createFirstTestProgressBarTimer() {
        firstTestProgressBarTimer = new Timer();

        TimerTask task = new TimerTask() {
            int time = 0;

            @Override
            public void run() {
                time += 9;
                Bundle bundle = new Bundle();
                bundle.putInt(INTENT_PROGRESS, time);
                Message message = new Message();
                message.setData(bundle);
                message.what = REFRESH_PROGRESS_BAR_UI;
                mHandler.sendMessage(message);
            }
        };
        firstTestProgressBarTimer.schedule(task, 0, 1000);
    }

    /**
     * Counts whole seconds of recording; the first run has no delay and posts 1, then one more
     * each second.
     */
    private void refreshRecordTime() {
        recordTimer = new Timer();

        TimerTask task = new TimerTask() {
            int time = 0;

            @Override
            public void run() {
                time++;

                if (time >= 120) {//超过两分钟强制停止
                    // At 120 ticks the timer cancels itself and ends the recording, and the value
                    // 120 is still posted for display below.
                    destroyRecordTimer();
                    endRecord();
                }
                Bundle bundle = new Bundle();
                bundle.putInt(INTENT_PROGRESS, time);
                Message message = new Message();
                message.setData(bundle);
                message.what = REFRESH_RECORD_TIME;
                mHandler.sendMessage(message);
            }
        };
        recordTimer.schedule(task, 0, 1000);
    }

    /**
     * Any earlier timer is stopped first so a re-record does not leave an older one that enables
     * Stop too early; the timer is built with 10,000 ms and enables Stop when it fires.
     */
    private void createRecordDTTimer() {
        destroyRecordDTTimer();

        recordDTTimer = new DTTimer(1000 * 10, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                TZLog.d(tag, "createRecordDTTimer finish...");
                setRecordStopEnabled();
            }
        });
        recordDTTimer.start();
    }

    private void destroyFirstTestProgressBarTimer() {
        if (firstTestProgressBarTimer != null) {
            firstTestProgressBarTimer.cancel();
            firstTestProgressBarTimer.purge();
            firstTestProgressBarTimer = null;
        }
    }

    /**
     * The value is clamped to 4..96, for example a score of 0 gives 0, shown as 4, and the
     * animation's 100 is shown as 96.
     */
    private void refreshSeekBarProgress(int progress) {
        if (mSeekBar != null) {
            final int MIN_PROGRESS = 4;
            final int MAX_PROGRESS = 96;


            if (progress < MIN_PROGRESS) {
                progress = MIN_PROGRESS;
            } else if (progress > MAX_PROGRESS) {
                progress = MAX_PROGRESS;
            }

            mSeekBar.setProgress(progress);
        }
    }

    private void destroySeekBarTimer() {
        if (seekBarTimer != null) {
            seekBarTimer.cancel();
            seekBarTimer.purge();
            seekBarTimer = null;
        }
    }

    private void refreshProgressBarProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * Overload taking a second count from mHandler; it does nothing until the record page has been
     * built.
     */
    private void refreshRecordTime(int time) {
        if (tvRecordTime == null) {
            return;
        }

        String formatStr = ToolsForTime.FormatTimeToStringForVoicemail(time);
        tvRecordTime.setText(formatStr);
    }

    private void destroyRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer.purge();
            recordTimer = null;
        }
    }

    private void destroyRecordDTTimer() {
        if (recordDTTimer != null) {
            recordDTTimer.stop();
            recordDTTimer = null;
        }
    }

    /**
     * Asking the post call to end the recording leads to onRecordEndNotify, which stops the
     * counter and enables re-record and next.
     */
    private void endRecord() {
        TZLog.d(tag, "end record...");
        if (mPostCall != null) {
            mPostCall.endRecord();
        } else {
            TZLog.d(tag, "endRecord...mPostCall == null");
        }
    }

    private void recordPlay() {
        if (mPostCall != null) {
            mPostCall.play();
        } else {
            TZLog.d(tag, "recordPlay...mPostCall == null");
        }
    }

    private void endPostCall() {
        if (mPostCall != null) {
            mPostCall.endPostCall();
        } else {
            TZLog.d(tag, "endPostCall...mPostCall == null");
        }
    }

    @Override
    public void onDestroy() {
        // Set before anything else so feedback dialogs requested by late callbacks return early in
        // showFeedbackDialog.
        activityStatus = DESTROY;
        super.onDestroy();
        TZLog.i(tag, "onDestory...");
        Tools.CallTestMap.clear();

        destroySeekBarTimer();
        destroyFirstTestProgressBarTimer();
        destroyRecordDTTimer();
        destroyRecordTimer();
        endPostCall();
        // Clears the monitor's listener so it no longer calls back into this finished activity.
        NetworkQualityMonitor.getInstance().setListener(null);

        if (mReceiver1 != null) {
            unregisterReceiver(mReceiver1);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * Timer threads post here and the views are updated on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_SEEK_BAR_UI:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // The position is kept in curSeekBarProgress as well; if the bundle is
                        // missing, the last stored value is shown again.
                        curSeekBarProgress = bundle.getInt(INTENT_PROGRESS);
                    }

                    refreshSeekBarProgress(curSeekBarProgress);
                    break;
                case REFRESH_PROGRESS_BAR_UI:
                    Bundle bundleProgress = msg.getData();
                    if (bundleProgress != null) {
                        int progress = bundleProgress.getInt(INTENT_PROGRESS);
                        refreshProgressBarProgress(progress);
                    }
                    break;
                case REFRESH_RECORD_TIME:
                    Bundle bundleTime = msg.getData();
                    if (bundleTime != null) {
                        int time = bundleTime.getInt(INTENT_PROGRESS);
                        refreshRecordTime(time);
                    }
                    break;
                // A disconnect only ends the test while the first page is current; the other pages
                // ignore it.
                case REFRESH_DISCONNECTED:
                    if (currentLayout != null) {
                        int layoutId = currentLayout.getId();
                        if (layoutId == R.id.call_test_first) {
                            // Zero values give resultQuality 0, a bad result: the seek bar shows
                            // 4, the right button reads as the end, and the label shows
                            // R:0,J:0,L:0.0.
                            int reliability = 0;
                            long rtt = 0;
                            long jitter = 0;
                            float lost = 0;
                            stopNetworkQualityTest(reliability, rtt, jitter, lost);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Starts the 10 second delay before Stop is enabled and the per-second counter, then switches
     * the image to its recording state.
     */
    @Override
    public void onRecordBeginNotify() {
        TZLog.d(tag, "onRecordBeginNotify ");
        createRecordDTTimer();
        refreshRecordTime();

        if (ivRecordImg != null) {
            ivRecordImg.setImageResource(R.drawable.bnt_postcall_recording);
        }
    }

    /**
     * Only the counter timer is stopped here; the DTTimer is left to fire or is stopped elsewhere.
     */
    @Override
    public void onRecordEndNotify() {
        TZLog.d(tag, "onRecordEndNotify ");
        destroyRecordTimer();

        if (ivRecordImg != null) {
            ivRecordImg.setImageResource(R.drawable.bnt_postcall_recording_p);
        }

        setReRecordAndNextEnabled();
    }

    @Override
    public void onPlayBegin() {
        TZLog.d(tag, "onPlayBegin ");

        if (tvListenRightTime != null) {
            // Resets the remaining time label and the bar so a replay starts from zero.
            tvListenRightTime.setText("00:00");
        }

        if (mProgressBarListen != null) {
            mProgressBarListen.setProgress(0);
        }
    }

    /**
     * The formatted time is shown with a leading minus in the right label.
     */
    @Override
    public void onPlayTimeChanged(int time) {
        String formatStr = ToolsForTime.FormatTimeToStringForVoicemail(time);

        if (mPostCall == null) {
            TZLog.d(tag, "onPlayTimeChanged...mPostCall == null");
            return;
        }

        int duration = mPostCall.getRecordDuration();
        // Integer percentage of the recording played, for example time 5 of duration 20 gives 500
        // / 20 = 25.
        int progress = time * 100 / duration;

        if (tvListenRightTime != null) {
            tvListenRightTime.setText("-" + formatStr);
        }

        if (mProgressBarListen != null) {
            mProgressBarListen.setProgress(progress);
        }
    }

    @Override
    public void onPlayStop() {
        TZLog.d(tag, "onPlayStop");
        // The buttons are enabled first, then the feedback dialog is offered, subject to the
        // checks in showFeedbackDialog.
        setListenBtnEnabledForPlayEnd();
        showFeedbackDialog();
    }

    @Override
    public void onStart() {
        // 0 equals START, so feedback dialogs are allowed again while the activity is started.
        activityStatus = 0;
        super.onStart();
        TZLog.i(tag, "onStart...");
        // The network test reruns each time the activity starts, which also resets resultQuality
        // to -1.
        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            startTestNetworkQuality();
        }
    }

    /**
     * No dialog opens while the app is in the background, without a post call, or after onDestroy
     * has set DESTROY.
     */
    private void showFeedbackDialog() {
        boolean isBackGround = DTApplication.getInstance().isAppInBackground();
        if (isBackGround) {
            return;
        }

        if (mPostCall == null) {
            return;
        }

        if (activityStatus != START) {
            return;
        }

        new CallTestFeedbackDialog(this, mPostCall.getConnectedInfo()).show();
    }

    private void startTestNetworkQuality() {
        // Clearing the result first makes setFirstListenerVisible show the progress state until a
        // new score arrives.
        resultQuality = -1;
        // The pre-call test is stopped and reset before the monitor starts and this activity
        // becomes its listener.
        PrecallNetworkTest.getInstance().stopPreCallTest();
        PrecallNetworkTest.getInstance().resetPreCallTest();
        NetworkQualityMonitor.getInstance().startTest();
        NetworkQualityMonitor.getInstance().setListener(this);
        // Old timers are destroyed before new ones start so a rerun never leaves two tasks posting
        // to mHandler.
        destroySeekBarTimer();
        destroyFirstTestProgressBarTimer();
        refreshSeekBarForAnimation();
        createFirstTestProgressBarTimer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TZLog.i(tag, "onActivityResult...requestCode=" + requestCode);

        // Either of these two request codes closes the activity; other results are only logged.
        if (requestCode == 5310 || requestCode == 5311) {
            finish();
        }
    }

    @Override
    public void onNotifyNetworkQuality(int reliability, long rtt, long jitter, float lost) {
        TZLog.i(tag, "onNotifyNetworkQuality...quality=" + reliability);
        stopNetworkQualityTest(reliability, rtt, jitter, lost);
    }

    /**
     * Stops both test animations, stores the score and rebinds the first page, which switches it
     * to the result view.
     */
    private void stopNetworkQualityTest(int reliability, long rtt, long jitter, float lost) {
        destroySeekBarTimer();
        destroyFirstTestProgressBarTimer();
        resultQuality = reliability;
        setFirstListener();
        String reStr = "" + rtt;
        String jiStr = "" + jitter;
        String loststr = "" + lost;
        // For example, rtt 120, jitter 15 and lost 0.5 give "R:120,J:15,L:0.5".
        String text = String.format("R:%s,J:%s,L:%s", reStr, jiStr, loststr);

        if (tvTest != null) {
            tvTest.setText(text);
        }
    }

    /**
     * Turns the disconnect broadcast into a REFRESH_DISCONNECTED message, so mHandler decides what
     * to do based on the current page.
     */
    private BroadcastReceiver mReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastAction.APP_DISCONNECTED)) {
                mHandler.sendEmptyMessage(REFRESH_DISCONNECTED);
            }
        }
    };
}
