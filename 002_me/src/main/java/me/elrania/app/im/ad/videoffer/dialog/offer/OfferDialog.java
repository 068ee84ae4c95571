/*
 * Shows an ad dialog with a countdown. Callers set the ad view, listener, type, placement and ad
 * data before show(). onCreate inflates the layout and wires the clicks, and show() picks reward
 * mode, sets the starting tick and starts a timer whose callbacks run the countdown. dismiss()
 * stops the timer and reports the close to the listener. Outside watch-video mode, each show also
 * records a per-placement time and show count in the ad preferences.
 */
package me.elrania.app.im.ad.videoffer.dialog.offer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.NativeInterstialListener;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.ad.videoffer.dialog.VideoOfferManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.SuperDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdData;
import me.elrania.app.im.util.SpForAd;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public class OfferDialog extends SuperDialog implements View.OnClickListener, DTTimer.TimerListener {


    private static final String TAG = "OfferDialog";
    /**
     * Non-null only while a countdown runs; onTimer ignores callbacks once this is nulled, so
     * destroyCountDownTimer stops further state changes.
     */
    private DTTimer mCountTimer;
    private boolean mIsLoaded = false;
    private boolean mIsAlive = false;
    /**
     * Remaining ticks, reset by getCountDownTick on each show and decremented in onTimer until it
     * reaches zero.
     */
    private int mCountDownTick = 5;
    /**
     * Elapsed ticks, never reset, so a reused instance keeps counting across shows; compared
     * against 2 and 3 for delayed reveals.
     */
    private int mCountDownTime = 0;
    private ViewGroup mLoadingView = null;
    private ProgressBar mProgressbar = null;
    private ViewGroup mRewardView = null;
    private ViewGroup mTitleContainerView = null;
    private TextView mTitleTextView = null;
    private TextView mTipsTextView = null;
    private TextView mLoadTime;
    private Context mContext;
    private ImageView mNoRewardCloseView = null;
    /**
     * Result of canShowClickRewardTip; any nonzero value selects reward mode with a 5-tick
     * countdown.
     */
    private int mShowReward = 0;
    private NativeAdData loadedAdData = null;
    private TextView mNoRewardBtnTextView = null;
    /**
     * When set, the dialog dismisses itself at zero, reveals the native close on the third tick
     * and skips the show bookkeeping.
     */
    private boolean isWatchVideoNative = false;
    private TextView tv_wait;
    private ImageView iv_native_close;

    NativeInterstialListener mNativeInterstialListener;
    /**
     * the view to be displayed in the interstial dialog.
     */
    private View mInterstialView;
    /**
     * the type to distinguish different dialogs.
     */
    private int mType;
    private int mPlacement;
    /**
     * Enables the balance tip and the credits button when no reward is shown.
     */
    private boolean isLowBalance;

    public OfferDialog(Context context, boolean isLowBalance) {
        super(context, R.style.mydialog);
        mContext = context;
        this.isLowBalance = isLowBalance;
    }

    private void initAdReward(View closeReward) {
    }

    private void createCountDownTimer() {
        // Stops any earlier timer first, so repeated calls never leave two timers ticking.
        destroyCountDownTimer();
        mCountTimer = new DTTimer(1000, true, this);
        mCountTimer.start();
    }

    /**
     * True only for AdMob native ads whose call-to-action text ToolsForAd reports as containing
     * install words; relies on setLoadedAdData having been called before show.
     */
    private boolean isDownloadAd() {
        if (loadedAdData.getAdType() == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            return ToolsForAd.containInstallWords(((NativeAd) loadedAdData.getAdData()).getCallToAction());
        } else {
            return false;
        }
    }

    /**
     * Width becomes 90% of the screen pixels, e.g. 1080 gives 972, and the height wraps its
     * content; any exception is printed and the dialog keeps its default size.
     */
    public static void setDialogLayoutParams(Context context, Dialog dialog) {

        try {
            DisplayMetrics d = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(d);
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (d.widthPixels * 0.9); // 90% of the screen width
            p.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
            p.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only in low-balance mode: the balance string is wrapped in a blue HTML font tag and inserted
     * into the resource text, then the title container is shown. Needs the views found in
     * onCreate.
     */
    private void showTip() {
        if (isLowBalance) {
            String tipText1 = mContext.getString(R.string.private_phone_buy_low_balance_text1);
            String strcredit = ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance());
            String creditText = String.format("<font color=\"#0D8EF0\">%s</font>", strcredit);
            tipText1 = String.format(tipText1, creditText);
            mTipsTextView.setText(Html.fromHtml(tipText1));
            mTitleTextView.setText(mContext.getResources().getString(R.string.iap_out_of_balance));
            mTitleContainerView.setVisibility(View.VISIBLE);
        }
    }

    public void destroyCountDownTimer() {
        if (mCountTimer != null) {
            mCountTimer.stop();
            mCountTimer = null;
        }
    }

    @Override
    public void dismiss() {
        // The timer stops before super.dismiss so no tick runs on a dismissed dialog; if
        // super.dismiss throws, mIsAlive and onAdClosed are skipped and the exception is only
        // logged.
        destroyCountDownTimer();
        try {
            super.dismiss();
            this.mIsAlive = false;
            if (mNativeInterstialListener != null) {
                mNativeInterstialListener.onAdClosed(mType);
            }
            TZLog.i(TAG, "dismiss");
        } catch (Exception e) {
            TZLog.i(TAG, "dismiss" + " exception " + e);
        }
    }

    /**
     * Gives 5 ticks in reward or watch-video mode and 3 otherwise, and stores the value so the
     * countdown starts from what is returned.
     */
    public int getCountDownTick() {
        if (mShowReward != 0) {
            mCountDownTick = 5;
        } else if (isWatchVideoNative){
            mCountDownTick = 5;
        }else{
            mCountDownTick = 3;
        }
        return mCountDownTick;
    }

    public int isShowReward() {
        return mShowReward;
    }

    @Override
    public void onClick(View v) {
        // Bottom close: dismiss, report the cancel with type, placement and reward state, then
        // open another offer if VideoOfferManager allows; otherwise placements 17 and 28 fall back
        // to the credits screen.
        if (v.getId() == R.id.iv_bottom_close) {
            this.dismiss();
            NativeAdClickRewardManager.onCancel(mType, mPlacement, mShowReward);
            if (VideoOfferManager.getInstance().canShowOffer()) {
                VideoOfferManager.getInstance().showOfferDialog(
                        DTApplication.getInstance().getCurrentActivity(), "" + mPlacement);
            } else {
                if (mPlacement == 17 || mPlacement == 28) {
                    GetCreditsActivity.launch(mContext);
                }
            }
        } else if (v.getId() == R.id.tv_btn) {
            // The credits button opens the credits screen before closing this dialog.
            GetCreditsActivity.launch(mContext);
            this.dismiss();
        } else if (v.getId() == R.id.iv_native_close) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.offer_ad);
        final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.ll_interstial_content);
        // The ad view must be set before the first show triggers onCreate, or the content area
        // stays empty.
        if (mInterstialView != null) {
            contentLayout.addView(mInterstialView);
        }
        this.setCanceledOnTouchOutside(false);
        // onAdOpened fires from onCreate, so only when the dialog is first created, not on every
        // show.
        if (mNativeInterstialListener != null) {
            mNativeInterstialListener.onAdOpened(mType);
        }
        mLoadTime = (TextView) findViewById(R.id.load_time);
        mLoadingView = (ViewGroup) findViewById(R.id.rl_wait_progress);
        mProgressbar = (ProgressBar) findViewById(R.id.load_progress);
        mTitleContainerView = (ViewGroup) findViewById(R.id.tv_title_container);
        mTitleTextView = (TextView) findViewById(R.id.tv_dialog_title);
        mTipsTextView = (TextView) findViewById(R.id.tv_middle_tips);

        mNoRewardBtnTextView = (TextView) findViewById(R.id.tv_btn);
        mNoRewardBtnTextView.setOnClickListener(this);
        mNoRewardBtnTextView.setClickable(true);
        mNoRewardCloseView = (ImageView) findViewById(R.id.iv_bottom_close);
        mNoRewardCloseView.setOnClickListener(this);
        this.mIsAlive = true;
        tv_wait = (TextView) findViewById(R.id.tv_wait);
        iv_native_close = (ImageView) findViewById(R.id.iv_native_close);
        iv_native_close.setOnClickListener(this);
        // Sizing runs after setContentView, once the window holds its content.
        setDialogLayoutParams(getContext(), this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TZLog.i(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onTimer(DTTimer timer) {
        if (mCountTimer != null) {
            mCountDownTick--;
            // Non-reward trace: a 3-tick start shows 2s, then 1s; the third callback reaches zero,
            // hides the label and progress, allows outside taps, and shows the close button.
            if (mCountDownTick == 0) {
                destroyCountDownTimer();
                setCanceledOnTouchOutside(true);
                mLoadTime.setVisibility(View.GONE);
                mProgressbar.setVisibility(View.GONE);
                if (isWatchVideoNative) {
                    this.dismiss();
                } else mNoRewardCloseView.setVisibility(View.VISIBLE);
            } else {
                setTimeText(mCountDownTick);
            }
            // Counted after the zero check. In watch-video mode with 5 ticks, the third callback
            // reveals the native close and the fifth dismisses.
            mCountDownTime++;
            // Reward mode reveals the reward view on the second elapsed tick.
            if (mCountDownTime == 2 && mShowReward != 0) {
                initAdReward(getWindow().getDecorView());
                mRewardView.setVisibility(View.VISIBLE);
            }
            if (mCountDownTime == 3 && isWatchVideoNative) {
                iv_native_close.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAdListener(NativeInterstialListener listener) {
        mNativeInterstialListener = listener;
    }

    public void setInterstialView(View interstialView) {
        mInterstialView = interstialView;
    }

    public void setLoadedAdData(NativeAdData loadedAdData) {
        this.loadedAdData = loadedAdData;
    }

    public void setPlacement(int placement) {
        mPlacement = placement;
    }

    public void setTimeText(int time) {
        String contentStr = String.format("%ds", time);
        mLoadTime.setText(contentStr);
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setWatchVideoNative(boolean watchVideoNative) {
        isWatchVideoNative = watchVideoNative;
    }

    @Override
    public void show() {
        super.show();
        // The bottom close stays hidden until the countdown reaches zero.
        mNoRewardCloseView.setVisibility(View.GONE);
        // Computed on every show from type, placement and whether the ad is a download ad.
        mShowReward = NativeAdClickRewardManager.getInstance().canShowClickRewardTip(mType, mPlacement,
                isDownloadAd());
        showTip();
        if (mShowReward != 0) {
            initAdReward(getWindow().getDecorView());
            // If an earlier show of this instance already passed two ticks, the reward view
            // appears at once; otherwise it waits for onTimer.
            if (mCountDownTime >= 2) {
                mRewardView.setVisibility(View.VISIBLE);
            } else {
                mRewardView.setVisibility(View.INVISIBLE);
            }
        } else {
            // The credits button appears only for low balance when no reward is offered.
            if (isLowBalance) {
                mNoRewardBtnTextView.setVisibility(View.VISIBLE);
            }
        }
        // The label shows the starting tick before the first timer callback.
        setTimeText(getCountDownTick());
        createCountDownTimer();

        if (isWatchVideoNative) {
            tv_wait.setVisibility(View.VISIBLE);
        }
        if (!isWatchVideoNative) {
            // Keys are suffixed with the placement, e.g. placement 17 uses
            // show_video_offer_times_17; with the default of 0, the first show stores 1.
            SpForAd.saveNameValuePair("show_video_offer_last_time_" + mPlacement, System.currentTimeMillis());
            int times = SpForAd.getValue("show_video_offer_times_" + mPlacement, 0);
            SpForAd.saveNameValuePair("show_video_offer_times_" + mPlacement, times + 1);
        }

    }
}
