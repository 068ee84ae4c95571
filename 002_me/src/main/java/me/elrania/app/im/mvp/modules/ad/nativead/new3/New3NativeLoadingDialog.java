/*
 * Shows a native ad in a dialog while a reward request runs, with a progress bar and a pulsing
 * gift icon, then swaps the loading content for a result page picked from the server reply.
 * onCreate attaches the cached ad view, loads timing config, starts the loading view and its
 * background thread, sends the reward request, and sets whether the close button is clickable. The
 * reward callback sets mStatus and then the volatile isResponsed flag. The background thread polls
 * that flag to finish the bar, reveal the close button and post showResult to the handler's
 * thread. The coupon and lottery result pages open another screen and dismiss the dialog.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.new3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.NativeAdRatioControl;
import me.elrania.app.im.ad.nativeAdDialog.NativeAdDialog;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.New3CommonRewardCmd;
import me.elrania.app.im.datatype.New3CommonRewardResponse;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.test.New3TestMockDataManager;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.tracker.EventTracker;

public class New3NativeLoadingDialog extends NativeAdDialog implements CommonRewardProtocalManager.CommonRewardListener {

    private static final String TAG = "New3NativeInterstitialDialog";
    /**
     * Scale of the progress bar, so progress values run from 0 to 1000.
     */
    private static int MAX_VALUE = 1000;
    /**
     * These two durations are static and initTimes overwrites them from config, so a value loaded
     * by one dialog carries over to later ones.
     */
    private static int DEFAULT_MIN_TIME = 3 * 1000; //最小读进度时间
    private static int DEFAULT_MAX_CLOSE_TIME = 15 * 1000;//广告最小加载时间
    /**
     * Never overwritten by initTimes, so the overall wait is always 30 seconds from the start of
     * loading.
     */
    private static int DEFAULT_MAX_TIMEOUT_TIME = 30 * 1000;//广告加载超时时间

    private View mCurrentAdView = null;
    private int mAdProviderType;
    private boolean isClicked = false;
    /**
     * Written by handleResponse and polled by the loading thread, which is why it is volatile.
     */
    private volatile boolean isResponsed = false;
    /**
     * Starts as the thank-you status, so showResult falls back to the thank-you page when no reply
     * arrives or the reply has no content.
     */
    private volatile int mStatus = STATUS_THANKYOU;
    private String entryType;
    /**
     * Created during construction, so it posts to the looper of the constructing thread; the
     * loading thread uses it for all view updates.
     */
    private Handler handler = new Handler();
    /**
     * Set to true by the loading thread once the bar phase ends; onClickAdView reads it to decide
     * whether an ad click closes the dialog.
     */
    private boolean canShowClose;
    /**
     * Seconds from loading start to the reply, kept to one decimal by handleResponse.
     */
    private double responseTime = 0.0;
    private long startLoadingTime;
    private int surpriseTime;
    private New3CommonRewardResponse rewardResponse = null;
    private AdHeadViewLoader mAdHeadViewLoader;

    /**
     * Compared against response.content.type in showResult.
     */
    private static final int STATUS_CREDIT = 1;//跳转credit
    private static final int STATUS_COUPON = 2;//跳转兑换券
    private static final int STATUS_LOTTERY = 3;//跳转大转盘
    private static final int STATUS_THANKYOU = 4;//显示thankyou

    public New3NativeLoadingDialog(Context context, AdHeadViewLoader adHeadViewLoader, String entryType, int surpriseTime) {
        super(context);
        // Takes the ad view and provider type that the loader already cached; the view may be null
        // and onCreate checks for that.
        this.mCurrentAdView = adHeadViewLoader.getCachedAdView();
        this.mAdProviderType = adHeadViewLoader.getCachedAdType();
        this.mAdHeadViewLoader = adHeadViewLoader;
        // Registers an anonymous adapter subclass that overrides nothing.
        this.mAdHeadViewLoader.setAdHeadViewLoaderListener(new AdHeadViewLoader.AdHeadViewLoaderListenerAdapter() {

        });
        // The same placement number, 33, is passed to the ratio check in onCreate.
        this.mAdHeadViewLoader.setAdPlacement(33);
        this.entryType = entryType;
        this.surpriseTime = surpriseTime;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setAdView is skipped when the loader had no cached view.
        if (mCurrentAdView != null) {
            TZLog.i(TAG, "onCreate setAdView");
            super.setAdView(mCurrentAdView, mAdProviderType);
        }

        // Must run before showLoading, because the loading thread reads the durations set here.
        initTimes();
        showLoading();
        // Runs after showLoading has set startLoadingTime, which handleResponse and the test delay
        // both measure from.
        requestReward();
        hideCloseBtn();
        NativeAdRatioControl ratioControl = AdConfig.getInstance().getNativeAdConfig().getNativeAdRatioControl();
        boolean mIsInRatio = false;
        // If there is no ratio control, mIsInRatio stays false and the close button stays
        // unclickable until onClickAdView enables it.
        if (ratioControl != null) {
            mIsInRatio = ratioControl.isInRatio(this.mAdProviderType, 33);
        }
        TZLog.i(TAG, "onCreate mIsInRatio = " + mIsInRatio);
        if (mIsInRatio) {
            setCloseClickAble(true);
        } else {
            setCloseClickAble(false);
        }
        // In test mode the mock settings replace the ratio result: a click-rate test disables the
        // close button and any other test enables it.
        if (New3TestMockDataManager.getInstance().needTest()) {
            if (New3TestMockDataManager.getInstance().isClickRate()) {
                setCloseClickAble(false);
            } else {
                setCloseClickAble(true);
            }
        }

    }

    /**
     * 初始化时间
     */
    private void initTimes() {
        DEFAULT_MIN_TIME = AdConfig.getInstance().getCommonConfig().getChatNewThreeAdConfig().getMinTime() * 1000;
        DEFAULT_MAX_CLOSE_TIME = AdConfig.getInstance().getCommonConfig().getChatNewThreeAdConfig().getDefaultTime() * 1000;
    }

    /**
     * 展示loading
     */
    private void showLoading() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new3_loading, null, false);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The loading view goes into rl_loading_content, which generalAndAddViewWithResId clears
        // when a result page is shown.
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rl_loading_content);
        rootView.addView(view);
        ColorProgressbar progressBar = (ColorProgressbar) view.findViewById(R.id.pb_loading);
        progressBar.setMax(MAX_VALUE);
        ImageView giftView = (ImageView) findViewById(R.id.iv_gift);
        startLoadingTime = System.currentTimeMillis();
        // The background thread runs three phases: a linear fill while waiting, a catch-up fill
        // after a reply, and then polling until a reply or the timeout.
        new Thread() {
            @Override
            public void run() {
                super.run();
                long currentTime = System.currentTimeMillis();
                int pbValue = 0;
                // Phase one fills the bar linearly over DEFAULT_MAX_CLOSE_TIME and stops early
                // once a reply arrives. For example, with 15000 ms, after 6000 ms pbValue = 1000 *
                // 6000 / 15000 = 400.
                while (currentTime < (startLoadingTime + DEFAULT_MAX_CLOSE_TIME) && !isResponsed) {//小于时间阀值
                    long distanceTime = currentTime - startLoadingTime;
                    pbValue = (int) (MAX_VALUE * distanceTime / DEFAULT_MAX_CLOSE_TIME);
                    if (pbValue == MAX_VALUE) {
                        break;
                    }
                    // The final copy lets the posted Runnable capture this tick's value;
                    // setProgress then runs on the handler's thread.
                    final int bpValueCopy = pbValue;
                    TZLog.i(TAG, "pbValue = " + bpValueCopy);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.setProgress(bpValueCopy);
                            if (TestAd.getInstance().testMopub()) {
                                showTestText("总计耗时:" + (distanceTime / 100 / 10.0));
                            }
                        }
                    });
                    try {
                        // A 20 ms tick gives about 50 progress updates a second.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    currentTime = System.currentTimeMillis();
                }
                //如果返回成功了
                if (isResponsed) {
                    // Phase two runs only after a reply. It fills the rest of the bar over
                    // whatever remains of DEFAULT_MIN_TIME, with a floor of 400 ms, so even a late
                    // reply gets a short visible finish.
                    long sleepTime = DEFAULT_MIN_TIME - (currentTime - startLoadingTime);
                    if (sleepTime < 400) {
                        sleepTime = 400;
                    }
                    long remainCount = MAX_VALUE - pbValue;
                    long startTime = System.currentTimeMillis();
                    while (currentTime < (startTime + sleepTime)) {
                        long distanceTime = currentTime - startLoadingTime;
                        // Worked example with a 3000 ms minimum: a reply at 1000 ms with pbValue
                        // 66 gives sleepTime 2000 and remainCount 934, so 1000 ms into this phase
                        // the bar shows 1000 * 934 / 2000 + 66 = 533.
                        int pbValue2 = (int) ((currentTime - startTime) * remainCount / sleepTime) + pbValue;
                        TZLog.i(TAG, "pbValue = " + pbValue2);
                        final int bpValueCopy = pbValue2;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(bpValueCopy);
                                if (TestAd.getInstance().testMopub()) {
                                    showTestText("总计耗时:" + (distanceTime / 100 / 10.0) + " 响应时间:"+ responseTime+ " 类型：" + mStatus);
                                }
                            }
                        });
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        currentTime = System.currentTimeMillis();
                    }
                }
                //走到这里说明已经可以点击了
                canShowClose = true;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showCloseBtn();
                    }
                });
                //等待响应，直到超时
                while (!isResponsed) {
                    if (System.currentTimeMillis() >= (startLoadingTime + DEFAULT_MAX_TIMEOUT_TIME)) {
                        break;
                    }
                    if (TestAd.getInstance().testMopub()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                long currentTime = System.currentTimeMillis();
                                showTestText("总计耗时:" + ((currentTime - startLoadingTime) / 100 / 10.0));
                            }
                        });
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The timeout event is logged only when no reply came in time.
                if (!isResponsed) {
                    EventTracker.getInstance().sPeriod("NewChatAdLoadSurpriseCategory", "Load", "Failed_TimeOut_" + entryType + "_" + surpriseTime + "_" + mAdProviderType, 0);
                }
                // The result page is posted whether or not a reply arrived; mStatus decides which
                // page appears.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        canShowClose = true;
                        showCloseBtn();
                        showResult();
                        if (TestAd.getInstance().testMopub()) {
                            long currentTime = System.currentTimeMillis();
                            showTestText("总计耗时:" + ((currentTime - startLoadingTime) / 100 / 10.0) + " 响应时间:"+ responseTime+ " 类型：" + mStatus);
                        }
                    }
                });


            }
        }.start();

        // The gift icon pulses in scale from 0.83 to 1 and in alpha from 0.3 to 1, reversing
        // without end, one second each way.
        ValueAnimator animator1 = ObjectAnimator.ofFloat(giftView, "scaleX", new float[]{0.83f, 1f});
        ValueAnimator animator2 = ObjectAnimator.ofFloat(giftView, "scaleY", new float[]{0.83f, 1f});
        ValueAnimator animator3 = ObjectAnimator.ofFloat(giftView, "alpha", new float[]{0.3f, 1f});
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.REVERSE);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        animator3.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2).with(animator3);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }


    /**
     * 请求积分
     */
    private void requestReward() {
        New3CommonRewardCmd cmd = new New3CommonRewardCmd();
        cmd.type = 1;
        cmd.isreward = 1;
        cmd.entrance = 1;
        cmd.adtype = mAdProviderType;
        // The lottery flag comes from app config, and test mode may replace it below.
        cmd.isshowlottery = AppConfig.getInstance().isShowDailyLottery() ? BOOL.TRUE : BOOL.FALSE;

        // In test mode the mock manager supplies the get-reward, get-credit and lottery flags sent
        // to the server.
        if (New3TestMockDataManager.getInstance().needTest()) {
            cmd.testgetreward = New3TestMockDataManager.getInstance().getTestgetreward();
            cmd.testgetcredt = New3TestMockDataManager.getInstance().testgetcredt();
            cmd.isshowlottery = New3TestMockDataManager.getInstance().isshowlottery() ? BOOL.TRUE : BOOL.FALSE;
        }
        // Registered before the request is sent, so the reply can reach onCommonRewardResponse.
        CommonRewardProtocalManager.register(this);
        TpClient.getInstance().commonReward(cmd);
        // The start event label has the form Start_entryType_surpriseTime_adType; the later
        // success, failure and click events use the same tail.
        EventTracker.getInstance().sPeriod("NewChatAdLoadSurpriseCategory", "Load", "Start" + "_" + entryType + "_" + surpriseTime + "_" + mAdProviderType, 0);
    }

    /**
     * 请求结果后的动画
     */
    private void showResult() {
        TZLog.i(TAG, "showResult mStatus = " + mStatus);
        // Any type value not listed falls back to the thank-you page.
        switch (mStatus) {
            case STATUS_COUPON:
                showCoupon();
                break;
            case STATUS_CREDIT:
                showCredit();
                break;
            case STATUS_LOTTERY:
                showLottery();
                break;
            case STATUS_THANKYOU:
                showThankYou();
                break;
            default:
                showThankYou();
                break;
        }
    }

    ///////////////////////////////////////////////// 展示各种页面 ///////////////////////////////////////////////

    /**
     * 根据resid显示相应的
     */
    private View generalAndAddViewWithResId(int resId) {
        View view = LayoutInflater.from(getContext()).inflate(resId, null, false);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rl_loading_content);
        // Removes the loading view before the new page replaces the dialog content.
        rootView.removeAllViews();
        replaceContentView(view);
        return view;
    }

    /**
     * 点击结束后的coupon
     */

    public void showCoupon() {
        generalAndAddViewWithResId(R.layout.dialog_new3_coupon);
        // With no reply, the coupon layout still shows, but without its text or a button listener.
        if (rewardResponse != null) {
            TextView tvCoupon = (TextView) findViewById(R.id.tv_coupon);
            // The text uses the product and bonus of getMaxBonus, and couponString fills two slots
            // of the format string.
            New3CommonRewardResponse.CreditsBonus maxCreditsBonus = rewardResponse.getMaxBonus();
            String couponString = getContext().getString(R.string.credits);
            String reward = getContext().getString(R.string.new_chatad3_get_coupon_reward_des,
                    New3CommonRewardResponse.getProduct(maxCreditsBonus.productId), couponString, maxCreditsBonus.bonus + "", couponString);
            tvCoupon.setText(StrUtils.getCouponString(DTApplication.getInstance().getCurrentActivity(),
                    reward, New3CommonRewardResponse.getProduct(maxCreditsBonus.productId), maxCreditsBonus.bonus + ""));
            View btnCoupon = findViewById(R.id.btn_coupon);
            btnCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase screen starts from the current activity before the dialog is
                    // dismissed and the click is logged.
                    Intent intent = new Intent(DTApplication.getInstance().getCurrentActivity(), PurchaseActivity.class);
                    DTApplication.getInstance().getCurrentActivity().startActivity(intent);
                    dismiss();

                    EventTracker.getInstance().sPeriod("NewChatAdLoadSurpriseCategory", "Click",
                            "PurchaseCredit_" + entryType + "_" + surpriseTime
                            + "_" + mAdProviderType, 0);
                }
            });
        }
    }

    /**
     * 显示credit
     */
    public void showCredit() {
        generalAndAddViewWithResId(R.layout.dialog_new3_credit);
        if (rewardResponse != null) {
            TextView tvCredit = (TextView) findViewById(R.id.tv_credit);
            // The credit amount is shown only when the reply has content and the dialog still has
            // a context.
            if (rewardResponse.content != null && getContext() != null) {
                String creditString = "+ " + rewardResponse.content.amount + " " + getContext().getString(R.string.credits);
                tvCredit.setText(StrUtils.getNew3CreditString(creditString, rewardResponse.content.amount + ""));
            }
        }
    }

    /**
     * 展示lottery
     */
    public void showLottery() {
        generalAndAddViewWithResId(R.layout.dialog_new3_lottery);
        View btnCheck = findViewById(R.id.btn_check_result);
        // The check button is wired whether or not a reply exists; it opens the lottery screen,
        // then dismisses and logs.
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameActivity.startLotteryActivity(DTApplication.getInstance().getCurrentActivity(), true);
                dismiss();
                EventTracker.getInstance().sPeriod("NewChatAdLoadSurpriseCategory", "Click",
                        "Lottery_" + entryType + "_" + surpriseTime
                        + "_" + mAdProviderType, 0);
            }
        });

    }

    /**
     * 展示thankyou
     */
    public void showThankYou() {
        generalAndAddViewWithResId(R.layout.dialog_new3_thankyou);
    }


    ///////////////////////////////////////////////// 各种事件回调 ///////////////////////////////////////////////

    public boolean canShowClose() {
        return canShowClose;
    }

    @Override
    public void onClickAdView(int platform) {
        // After the bar phase has ended, a click on the ad closes the dialog 2 seconds later, but
        // only if it is still alive then.
        if (canShowClose) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive()) {
                        dismiss();
                    }
                }
            }, 2000);
        }
        // Any ad click makes the close button clickable, whatever the ratio check decided.
        isClicked = true;
        setCloseClickAble(true);
    }

    /**
     * 请求回调
     *
     * @param rewardResponse
     */
    @Override
    public void onCommonRewardResponse(New3CommonRewardResponse rewardResponse) {
        this.rewardResponse = rewardResponse;
        // Test mode holds back handling until the mock delay, counted from loading start, has
        // passed. With a 5-second delay and a reply at 2000 ms, durTime = 5000 - 2000 = 3000 ms. A
        // reply that is already past the delay gets 0.
        if (New3TestMockDataManager.getInstance().needTest()) {
            long durTime = 0;
            long nowTime = System.currentTimeMillis();
            long mockTime = New3TestMockDataManager.getInstance().delayTime() * 1000;
            durTime = mockTime - nowTime + startLoadingTime;
            if (durTime < 0) {
                durTime = 0;
            }
            new DTTimer(durTime, false, new DTTimer.TimerListener() {
                @Override
                public void onTimer(DTTimer timer) {
                    handleResponse(rewardResponse);
                }
            }).start();
        } else {
            handleResponse(rewardResponse);
        }


    }

    /**
     * 处理response
     *
     * @param response
     */
    private void handleResponse(New3CommonRewardResponse response) {
        TZLog.i(TAG, "handleResponse response = " + response);
        // Content that is null leaves mStatus unchanged, so the page shown is the thank-you
        // default.
        if (response.content != null) {
            mStatus = response.content.type;
        }
        // Set after mStatus, so the loading thread sees the new status as soon as it sees this
        // flag.
        isResponsed = true;
        // Integer division before dividing by 10.0 keeps one decimal: 2345 ms becomes 23 and then
        // 2.3.
        responseTime = (System.currentTimeMillis() - startLoadingTime) / 100 / 10.0;
        // An error code of 0 logs success with the status; any other code logs a failure, while
        // the page shown still follows mStatus.
        if (response.getErrCode() == 0) {
            EventTracker.getInstance().sPeriod("NewChatAdLoadSurpriseCategory", "Load", "Success_" + mStatus + "_" + entryType + "_" + surpriseTime + "_" + mAdProviderType, 0);
        } else {
            EventTracker.getInstance().sPeriod("NewChatAdLoadSurpriseCategory", "Load",
                    "Failed_" + entryType + "_" + surpriseTime + "_" + mAdProviderType, 0);
        }
    }


}
