/*
 * Shows a native ad dialog with a countdown before the next video plays, then hands control back
 * through the listener when the countdown ends. preloadAd starts loading; setAdView stores the
 * loaded view, tells the listener the preload is done and shows the dialog if the activity is
 * still running; onCreate then attaches the stored view, inflates the countdown layout and starts
 * the timer. Each timer callback decrements currentTime and rebuilds the timer until the count
 * reaches zero or a pending button click becomes allowed, and then doAfterTimeout notifies the
 * listener and dismisses. The click handler and the timer callback share currentTime,
 * realTotalTimeOutTime and isButtonClicked.
 */
package me.elrania.app.im.ad.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.CommonConfig;
import me.elrania.app.im.ad.nativeAdDialog.NativeAdDialog;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.tracker.EventTracker;

public class VideoHasCacheVideoDialog extends NativeAdDialog {
    /**
     * Held until onCreate, which passes it to the parent's setAdView; if setAdView was never
     * called it stays null and onCreate skips that step.
     */
    protected View mCurrentAdView = null;
    private static final String TAG = "VideoHasCacheVideoDialog";
    private int mAdType;
    private TextView tvPlayTime;
    private DTTimer mTimer;
    private TextView tvVideoIsReady;
    private Button btnPlayNow;
    private static final int TIME_OUT_TIME = 3;
    private int currentTime;
    /**
     * Total countdown length; starts at TIME_OUT_TIME and is overwritten by
     * getVideoAfterVideoWaitingTime, so both the click check and the timer check measure elapsed
     * steps as realTotalTimeOutTime minus currentTime.
     */
    private int realTotalTimeOutTime = TIME_OUT_TIME;
    /**
     * Set when the user pressed play too early; the timer callback then finishes the dialog as
     * soon as the elapsed count reaches the loading-view waiting time.
     */
    private boolean isButtonClicked = false;
    /**
     * Kept weakly so the dialog does not hold the context alive; setAdView reads it to decide
     * whether the dialog can still be shown.
     */
    WeakReference<Context> contextWeakReference = null;

    public VideoHasCacheVideoDialog(Context context) {
        super(context);
        contextWeakReference = new WeakReference<Context>(context);
    }

    private void findViews(View view) {
        if (view != null) {
            tvVideoIsReady = view.findViewById(R.id.tv_video_is_ready);
            // The last occurrence of the literal "0.5 - 5" in the text is tinted with the theme
            // color; if the string lacks it, the text is shown plain.
            tvVideoIsReady.setText(getSpannableString(DTApplication.getInstance().getString(R.string.video_next_video_is_ready),
                    "0.5 - 5", DTApplication.getInstance().getResources().getColor(R.color.app_theme_base_blue)));
            btnPlayNow = view.findViewById(R.id.btn_play_now);
            btnPlayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Elapsed steps are realTotalTimeOutTime minus currentTime. With a total of 3
                    // and a waiting time of 1, a click at currentTime 3 gives 0, which is too
                    // early, so a waiting dialog is shown and the click is remembered; at
                    // currentTime 2 the elapsed count is 1 and the timer callback finishes the
                    // dialog.
                    if (realTotalTimeOutTime - currentTime >= (AdConfig.getInstance().getLoadingViewWaitingTime())) {
                            EventTracker.getInstance().trackEvent("video", "video_video_after_video_click_play_now", "1", 0L);

                            // The timer is stopped first so that its callback cannot call
                            // doAfterTimeout a second time.
                            stopTimer();
                            doAfterTimeout();
                    } else {
                        EventTracker.getInstance().trackEvent("video", "video_video_after_video_click_play_now", "2", 0L);
                        if (DTApplication.getInstance().getCurrentActivity() != null) {
                            DTApplication.getInstance().getCurrentActivity().showWaitingDialog(R.string.wait);
                        }
                        // No dismissal happens here; the timer callback checks this flag on each
                        // later step.
                        isButtonClicked = true;
                    }
                }
            });

        }
    }

    // Colors the last occurrence of coloredPart inside text
    private SpannableString getSpannableString(String text, String coloredPart, int color) {
        SpannableString sp = new SpannableString(text);
        // If coloredPart does not occur in text, the text is returned with no color.
        if (text.contains(coloredPart)) {
            int intStart;
            int intEnd;
            intStart = text.lastIndexOf(coloredPart);
            // The span end is exclusive: a seven-character match starting at index 9 covers
            // indices 9 to 15, so intEnd is 16.
            intEnd = intStart + coloredPart.length();
            sp.setSpan(new ForegroundColorSpan(color), intStart, intEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Resets the total to TIME_OUT_TIME, replaces it with the configured value when a common
     * config exists, and returns it so onCreate can start the countdown at the full total.
     */
    private int getVideoAfterVideoWaitingTime() {
        realTotalTimeOutTime = TIME_OUT_TIME;
        CommonConfig commonConfig = AdConfig.getInstance().getCommonConfig();
        if (commonConfig != null) {
            realTotalTimeOutTime = commonConfig.getVideoAfterVideoWaitingTime();
        }
        TZLog.i(TAG, "getVideoAfterVideoWaitingTime realTotalTimeOutTime = " + realTotalTimeOutTime);
        return realTotalTimeOutTime;
    }

    private void refreshUI() {
        if (btnPlayNow != null) {
            // A positive count shows the remaining number on the button; at zero the plain
            // play-now label is used.
            if (currentTime > 0) {
                btnPlayNow.setText(DTApplication.getInstance().getString(R.string.video_play_after_timer, String.valueOf(currentTime)));
            } else {
                btnPlayNow.setText(R.string.video_play_now);
            }
        }
    }

    private void startTimer() {
        // stopTimer clears mTimer, so the null check below always passes and only the newly
        // created timer remains.
        stopTimer();
        if (mTimer == null) {
            mTimer = new DTTimer(1000, false, new DTTimer.TimerListener() {

                @Override
                public void onTimer(final DTTimer timer) {
                    // Each callback counts down by one and then either finishes early for a
                    // pending click, or refreshes the label and calls startTimer to build the
                    // timer for the next step.
                    if (currentTime > 0) {
                        currentTime--;
                        if (isButtonClicked && (realTotalTimeOutTime - currentTime >= (AdConfig.getInstance().getLoadingViewWaitingTime()))) {
                            TZLog.i(TAG, "startTimer onTimer clicked & time is not out");
                            if (DTApplication.getInstance().getCurrentActivity() != null) {
                                DTApplication.getInstance().getCurrentActivity().dismissWaitingDialog();
                            }
                            stopTimer();
                            EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new1_native_timeout", "already_clicked", 0L);
                            doAfterTimeout();
                        } else {
                            TZLog.d(TAG, "startTimer onTimer time is not out");
                            refreshUI();
                            startTimer();
                        }
                    } else {
                        // Reaching zero ends the countdown whether or not the user clicked; the
                        // waiting dialog is dismissed only when a click had shown it.
                        TZLog.i(TAG, "startTimer onTimer time out");
                        if (isButtonClicked && DTApplication.getInstance().getCurrentActivity() != null) {
                            DTApplication.getInstance().getCurrentActivity().dismissWaitingDialog();
                        }
                        EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new1_native_timeout", "timeout", 0L);
                        doAfterTimeout();
                    }
                }
            });
            mTimer.start();
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
        }
        mTimer = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(mCurrentAdView != null){
            TZLog.i(TAG, "onCreate setAdView");
            super.setAdView(mCurrentAdView,mAdType);
        }
        // currentTime must be set before refreshUI and startTimer, because both read it.
        currentTime = getVideoAfterVideoWaitingTime();
        LayoutInflater lf = LayoutInflater.from(getContext());
        View view = lf.inflate(R.layout.dialog_video_has_video_native_ad, null);
        findViews(view);
        replaceContentView(view);
        refreshUI();
        startTimer();

        setShouldIntercept(AdConfig.getInstance().getLoadingViewAdMaskEnable());

        // When the ratio check for this ad type and placement 29 passes, one rectangle built from
        // the four given values is handed to setClickableRectList.
        if (AdConfig.getInstance().isInRatioOfAreaClickControlWithTypeAndPlacement(mAdType, 29)) {
            TZLog.i(TAG, "onCreate is in ratio");
            List<RectF> rectList = new ArrayList<>();
            RectF rectF = new RectF(0,0,0.75f,0.5f);
            rectList.add(rectF);
            setClickableRectList(rectList);
        }
    }

    public void preloadAd(List<Integer> adTypesList, VideoLoadingDialogListener listener) {
        // The listener is stored before loading starts so that setAdView can report
        // onPreloadAdComplete to it.
        mVideoLoadingDialogListener = listener;
        setAdTypeList(adTypesList);
        startLoadAd();
    }

    @Override
    public void setAdView(View adView, int adType) {
        mCurrentAdView = adView;
        mAdType = adType;

        TZLog.i(TAG, "setAdView getAdView adType = " + adType);

        // The listener is told about completion before the show attempt, even when showing is then
        // skipped.
        if (mVideoLoadingDialogListener != null) {
            mVideoLoadingDialogListener.onPreloadAdComplete(mAdType);
        }
        if (contextWeakReference != null) {
            try{
                Context context = contextWeakReference.get();
                // The context is cast to Activity; a missing or finishing activity means the
                // dialog is not shown, and any exception from the cast or from show() is only
                // logged.
                if (context != null && !((Activity) context).isFinishing()) {
                    show();
                } else {
                    TZLog.w(TAG, "setAdView activity is finishing");
                }
            }catch (Exception e) {
                TZLog.e(TAG, "setAdView failed e = " + e);
            }
        } else {
            TZLog.e(TAG, "setAdView contextWeakReference null");
        }
    }

    private void doAfterTimeout() {
        // mIsAlive, a parent field, gates the listener callback; dismiss() runs in either case,
        // and any exception from it is printed rather than thrown.
        if (mIsAlive && mVideoLoadingDialogListener != null) {
            mVideoLoadingDialogListener.onTimeOut();
        }
        try {
            dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
