/*
 * Gives a video ad instance its shared lifecycle; subclasses supply the setup, load, play and
 * teardown hooks. initializeConFig has to run first: it stores the configuration that every
 * callback, the timeout and the disable check read. startLoadAD and startPlayAD check a stored
 * disable record, then call the subclass hook, and turn a thrown exception into a failure status.
 * Subclasses report progress through setAdStatus, which saves the status and maps it to listener
 * callbacks and tracker events. A LOAD_START status starts a timeout timer, and a failure, a ready
 * load or destroyADInstance cancels it.
 */
package me.elrania.baseadlibrary.ad.abstracts;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.elrania.baseadlibrary.config.data.AdInstanceConfigKeyData;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;
import me.elrania.baseadlibrary.exception.data.LoadError;
import me.elrania.baseadlibrary.exception.data.PlayError;
import me.elrania.baseadlibrary.utils.SPOneDayLimitTimesUtils;
import me.elrania.baseadlibrary.utils.TrackerAnalytics;

import checks.NullChecks;

/**
 *  做一些处理：
 *  1.load、play错误导致的回调
 *  2.load回调计时
 *  3.当广告被禁用后，不再load、play
 */
public abstract class AbstractVideoAdInstanceService extends AbstractAdInstanceService {

    /**
     * Appended to the provider type to form the key for the disable record, so each provider type
     * has its own record.
     */
    private static final String SP_AD_VIDEO_STATUS = "ad_video_status";
    /**
     * The %s is filled with getAdName() when a null check fails.
     */
    private static final String EXCEPTION_INITIAL_WITH_NULL = "%s configuration can not be initialized with null , have you declared it in your ADManager?";
    /**
     * At most one load timer is kept: a new one cancels the old before replacing it.
     */
    private CountDownTimer  mLoadCountDownTimer;
    /**
     * Writing this field directly skips handleCallBack, so no listener or tracker hears of the
     * change.
     */
    protected EnumAdStatus   adStatus        = EnumAdStatus.AD_STATUS_UNKNOWN;
    /**
     * Set by initializeConFig and set back to null by destroyADInstance.
     */
    private AdInstanceConfiguration adLoaderConfiguration;
    private AdInstanceConfigKeyData adLoaderConfigKeyData;
    /**
     * Replaced on each startLoadAD or startPlayAD call and may be null; every callback checks
     * before use.
     */
    protected AdLoadCallbackListener  mAdLoadCallbackListener;
    protected AdPlayCallbackListener mAdPlayCallbackListener;
    private Object extraMessage;
    /**
     * Always the application context, taken from whatever context initializeConFig received.
     */
    protected Context mContext;
    /**
     * Not reset by destroyADInstance, so init() runs at most once per object.
     */
    private boolean isInit;

    /**
     * A timeout of 0 disables the timer; nothing is scheduled.
     */
    private void createAndStartCountDownTimer(long milliseconds,final AdLoadCallbackListener mAdLoadCallbackListener){
        if (milliseconds==0){
            return;
        }
        // The load thread has no looper for the timer: it runs on the main looper.
        if (Looper.myLooper() == null) {
            // The reposted call runs on the main thread, which has a looper, so it goes on to
            // create the timer.
            new Handler(Looper.getMainLooper()).post(() -> createAndStartCountDownTimer(milliseconds, mAdLoadCallbackListener));
            return;
        }
        // Cancelling first keeps an earlier load's timeout from firing on top of this one.
        if (mLoadCountDownTimer!=null){
            mLoadCountDownTimer.cancel();
        }
        // Ticks every 50 ms, but onTick does nothing; only onFinish matters.
        mLoadCountDownTimer = new CountDownTimer(milliseconds,50) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // A ready, playing or failed status suppresses the timeout. A failure or a ready
                // load cancels the timer, but one posted from a thread without a looper can start
                // after them.
                if (getAdStatus()==EnumAdStatus.AD_STATUS_LOAD_LOAD_READY||getAdStatus()==EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING||getAdStatus()==EnumAdStatus.AD_STATUS_LOAD_FAIL){
                    //fail callback 不回调了
                }else {
                    // Uses the listener captured when the timer started, so a later startLoadAD
                    // with a new listener does not receive this timeout; the current status is
                    // sent as the extra.
                    if (mAdLoadCallbackListener!=null){
                        mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_LOAD_TIMEOUT.getErrorCode(),LoadError.AD_LOAD_TIMEOUT.getErrorMsg(),getAdInstanceConfiguration(),getAdStatus()));
                    }
                }
            }
        }.start();
    }

    /**
     * Statuses not matched here, such as AD_STATUS_UNKNOWN, produce no callback. Error callbacks
     * wrap the extra in an ErrorMsg, while success callbacks get only the configuration.
     */
    private void handleCallBack(EnumAdStatus adStatus, Object extra) {
        // Not-init and is-loading are reported as load errors without touching the timer.
        if (adStatus==EnumAdStatus.AD_STATUS_LOAD_NOT_INIT){
            //调用者错误
            if (mAdLoadCallbackListener!=null){
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_IS_NOT_INIT.getErrorCode(),LoadError.AD_IS_NOT_INIT.getErrorMsg(),getAdInstanceConfiguration(),extra));
            }
        }else if (adStatus==EnumAdStatus.AD_STATUS_LOAD_IS_LOADING){
            //调用者错误
            if (mAdLoadCallbackListener!=null){
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_IS_LOADING.getErrorCode(),LoadError.AD_IS_LOADING.getErrorMsg(),getAdInstanceConfiguration(),extra));
            }
        }else if (adStatus==EnumAdStatus.AD_STATUS_LOAD_START){
            //start
            //start timer
            createAndStartCountDownTimer(getAdInstanceConfiguration().loadTimeoutMilliseconds,mAdLoadCallbackListener);
            // The timer has already started even with no listener; only the tracker event and the
            // callback depend on one.
            if (mAdLoadCallbackListener!=null){
                //tracker
                TrackerAnalytics.getInstance().sentEvent("ad_instance_"+getAdInstanceConfiguration().adProviderType,"ad_instance_load_start");
                mAdLoadCallbackListener.onAdLoadStart(getAdInstanceConfiguration());
            }
        } else  if (adStatus==EnumAdStatus.AD_STATUS_LOAD_FAIL){
            // Cancelling here stops a later timeout from being reported after the failure;
            // clearing the field lets destroyADInstance skip it.
            if (mLoadCountDownTimer!=null){
                mLoadCountDownTimer.cancel();
                mLoadCountDownTimer = null;
            }
            if (mAdLoadCallbackListener!=null){
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_LOAD_FAILED.getErrorCode(),LoadError.AD_LOAD_FAILED.getErrorMsg(),getAdInstanceConfiguration(),extra));
            }
        }else if (adStatus==EnumAdStatus.AD_STATUS_LOAD_LOAD_READY){
            //ready
            if (mLoadCountDownTimer!=null){
                mLoadCountDownTimer.cancel();
                mLoadCountDownTimer = null;
            }
            // The extra picks the tracker event: the AD_CALL_BACK_LOAD_READY marker gives the
            // call-back variant, while the one-argument setAdStatus passes "" and gives the plain
            // succeed event.
            if (mAdLoadCallbackListener!=null){
                //tracker
                if (AbstractAdInstanceService.AD_CALL_BACK_LOAD_READY.equals(extra)){
                    TrackerAnalytics.getInstance().sentEvent("ad_instance_"+getAdInstanceConfiguration().adProviderType,"ad_instance_load_succeed_ad_call_back");
                }else {
                    TrackerAnalytics.getInstance().sentEvent("ad_instance_"+getAdInstanceConfiguration().adProviderType,"ad_instance_load_succeed");
                }
                mAdLoadCallbackListener.onAdLoadSucceeded(getAdInstanceConfiguration());
            }
        } else if (adStatus==EnumAdStatus.AD_STATUS_PLAY_NOT_INIT){
            //调用者错误
            if (mAdPlayCallbackListener!=null) {
                // Play statuses never touch the load timer.
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_IS_NOT_INIT.getErrorCode(),PlayError.AD_IS_NOT_INIT.getErrorMsg(),getAdInstanceConfiguration(),extra));
            }
        } else  if (adStatus==EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY){
            //调用者错误
            if (mAdPlayCallbackListener!=null){
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_DO_NOT_LOADED.getErrorCode(),PlayError.AD_DO_NOT_LOADED.getErrorMsg(),getAdInstanceConfiguration(),extra));
            }
        }else  if (adStatus==EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR){
            if (mAdPlayCallbackListener!=null){
                //tracker
                TrackerAnalytics.getInstance().sentEvent("ad_instance_"+getAdInstanceConfiguration().adProviderType,"ad_instance_play_error");
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_PLAY_FAILED.getErrorCode(),PlayError.AD_PLAY_FAILED.getErrorMsg(),getAdInstanceConfiguration(),extra));
            }
        }else if (adStatus==EnumAdStatus.AD_STATUS_PLAY_START){
            if (mAdPlayCallbackListener!=null){
                //tracker
                TrackerAnalytics.getInstance().sentEvent("ad_instance_"+getAdInstanceConfiguration().adProviderType,"ad_instance_play_start");
                mAdPlayCallbackListener.onAdPlayStart(getAdInstanceConfiguration());
            }
        }else  if (adStatus==EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING){
            if (mAdPlayCallbackListener!=null){
                //tracker
                TrackerAnalytics.getInstance().sentEvent("ad_instance_"+getAdInstanceConfiguration().adProviderType,"ad_instance_play_succeed");
                mAdPlayCallbackListener.onAdPlaySucceeded(getAdInstanceConfiguration());
            }
        }else  if (adStatus==EnumAdStatus.AD_STATUS_PLAY_CLOSED){
            if (mAdPlayCallbackListener!=null){
                    //tracker
                TrackerAnalytics.getInstance().sentEvent("ad_instance_"+getAdInstanceConfiguration().adProviderType,"ad_instance_play_closed");
                mAdPlayCallbackListener.onAdClosed(getAdInstanceConfiguration());
            }
        }else  if (adStatus==EnumAdStatus.AD_STATUS_PLAY_COMPLETE){
            if (mAdPlayCallbackListener!=null){
                //tracker
                TrackerAnalytics.getInstance().sentEvent("ad_instance_"+getAdInstanceConfiguration().adProviderType,"ad_instance_play_complete");
                mAdPlayCallbackListener.onAdEnded(getAdInstanceConfiguration());
            }
        }else if (adStatus==EnumAdStatus.AD_STATUS_CLICK_AD){
            // Click and price go to the play listener with no tracker event.
            if (mAdPlayCallbackListener!=null){
                mAdPlayCallbackListener.onAdClick(getAdInstanceConfiguration());
            }
        }else if (adStatus==EnumAdStatus.AD_STATUS_PRICE){
            if (mAdPlayCallbackListener!=null){
                mAdPlayCallbackListener.onAdPrice(getAdInstanceConfiguration());
            }
        }
    }

    public abstract String getAdName();


    /**
     * Expected to report progress through setAdStatus; anything it throws becomes
     * AD_STATUS_LOAD_FAIL.
     */
    public abstract void startLoad();

    public abstract void startPlay();


    public abstract void destroyInstance();


    /**
     * Passes an empty string as the extra.
     */
    public void setAdStatus(EnumAdStatus value) {
        setAdStatus(value,"");
    }

    public void setAdStatus(EnumAdStatus value,Object extraMessage) {
        // The status is saved before dispatch, so listeners and the timer's onFinish that call
        // getAdStatus see the new value.
        adStatus = value;
        handleCallBack(adStatus,extraMessage);
    }

    /**
     * 销毁广告实例
     */
    @Override
    public void destroyADInstance() {
        // Cancelled first so a pending timeout cannot fire after teardown.
        if (mLoadCountDownTimer!=null){
            mLoadCountDownTimer.cancel();
            mLoadCountDownTimer = null;
        }
        // With the configuration cleared, loading again needs initializeConFig first, because
        // callbacks and the disable check read it.
        adLoaderConfiguration = null;
        adLoaderConfigKeyData = null;
        // Subclass teardown runs after the base state has been cleared.
        destroyInstance();
    }

    /**
     * 获得广告配置信息
     */
    @Override
    public AdInstanceConfigKeyData getAdInstanceConfigKeyData() {
        return adLoaderConfigKeyData;
    }
    /**
     * 获得广告配置信息
     */
    @Override
    public AdInstanceConfiguration getAdInstanceConfiguration() {
        return adLoaderConfiguration;
    }


    /**
     * 加载广告
     */
    @Override
    public void startLoadAD() {
        // With a null listener the load still runs and the timer still starts, but no callback or
        // tracker event follows.
        startLoadAD(null);
    }
    /**
     * 播放广告
     */
    @Override
    public void startPlayAD() {
        startPlayAD(null);
    }

    /**
     * 获取广告状态
     */
    @Override
    public EnumAdStatus getAdStatus() {
        return adStatus;
    }

    @Override
    public void initializeConFig(Context context,AdInstanceConfiguration configuration) {
        // The application context lives as long as the app, not as long as the caller's component.
        this.mContext = NullChecks.checkNotNull(context).getApplicationContext();
        this.adLoaderConfiguration = NullChecks.checkNotNull(configuration, String.format(EXCEPTION_INITIAL_WITH_NULL,getAdName()));

        // Rebuilt from the provider type and placement id on every initializeConFig call.
        this.adLoaderConfigKeyData = new AdInstanceConfigKeyData(configuration.adProviderType, configuration.adPlacementId);
    }

    @Override
    public void reInitializeConFig(AdInstanceConfiguration configuration) {
        // Works only after an earlier initializeConFig, whose context it reuses with the new
        // configuration.
        NullChecks.checkNotNull(mContext, String.format(EXCEPTION_INITIAL_WITH_NULL,getAdName()));
        initializeConFig(mContext,configuration);
    }

    /**
     * Records an entry under the provider-type key; while the stored count is non-zero, both load
     * and play refuse to run.
     */
    public void saveAdDisableStatus() {
        SPOneDayLimitTimesUtils.saveRecordTimesByAdRecordTAG(mContext,adLoaderConfiguration.adProviderType+SP_AD_VIDEO_STATUS);
    }

    public boolean isAdDisableStatus() {
        return SPOneDayLimitTimesUtils.getAlreadyRecordTimesByRecordTAG(mContext,adLoaderConfiguration.adProviderType+SP_AD_VIDEO_STATUS)!=0;
    }

    /**
     * The listener is stored before any check, so even the disabled and exception paths report to
     * it. init() runs before the disable check, so a disabled ad still gets initialized.
     */
    @Override
    public void startLoadAD(AdLoadCallbackListener adLoadCallbackListener) {
        mAdLoadCallbackListener = adLoadCallbackListener;
        checkIsInit();
        // The disabled path reports LOAD_FAIL without LOAD_START, so no timer is started.
        if (isAdDisableStatus()){
            //被禁用了
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL,"this ad is disable,did not load");
        }else {
            try {
                startLoad();
            }catch (Exception e){
                // If startLoad had already set LOAD_START, this failure also cancels the running
                // timer.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL,"ad load exception");
            }
        }
    }

    /**
     * isInit is set only after init() returns, so if init() throws it stays false and the next
     * call tries again.
     */
    private void checkIsInit(){
        if (!isInit){
            init();
            isInit = true;
        }
    }

    @Override
    public void initAD() {
        // When isDelayInitUntilLoad is true, init waits for the first startLoadAD.
        if (!getAdInstanceConfiguration().isDelayInitUntilLoad) {
            checkIsInit();
        }
    }

    @Override
    public void startPlayAD(AdPlayCallbackListener adPlayCallbackListener) {
        // Unlike loading, playing does not run init(). Disabled or throwing plays are reported as
        // AD_STATUS_PLAY_PLAY_ERROR with a message as the extra.
        mAdPlayCallbackListener = adPlayCallbackListener;
        if (isAdDisableStatus()){
            //被禁用了
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR,"this ad is disable,did not play");
        }else {
            try {
                startPlay();
            }catch (Exception e){
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR,"ad play exception");
            }
        }
    }

    /**
     * Called only through checkIsInit, so it runs once per object unless it throws.
     */
    public abstract void init();

    /**
     * Does nothing here; subclasses can override it.
     */
    @Override
    public void finishPlayAD() {

    }
}
