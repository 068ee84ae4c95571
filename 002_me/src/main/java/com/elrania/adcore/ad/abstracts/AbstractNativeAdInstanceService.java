/*
 * Base for a single ad instance. It holds the instance's configuration and application context,
 * runs the subclass's init() until it has completed once, and wraps the subclass's startLoad and
 * startPlay with a disable check and exception handling. Subclasses report progress through
 * setAdStatus, which stores the status and an extra message, then calls handleCallBack to turn the
 * status into log lines, analytics events and calls on the current load or play listener. A load
 * start arms a countdown timer that reports a timeout unless the ad has become ready or playing
 * first; a load ready or load fail cancels it. initializeConFig must run before anything that
 * reads the context or configuration.
 */
package com.elrania.adcore.ad.abstracts;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdInstanceService;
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

public abstract class AbstractNativeAdInstanceService extends AbstractAdInstanceService {


    /**
     * This suffix is added to the provider type to form the record tag used by saveAdDisableStatus
     * and isAdDisableStatus. As a result, every instance with the same provider type shares one
     * disable status.
     */
    private final static String SP_AD_NATIVE_STATUS = "ad_native_status";

    /**
     * The single active load-timeout timer. It is replaced on each load start and set to null when
     * cancelled or on destroy.
     */
    private CountDownTimer mLoadCountDownTimer;

    private AdInstanceConfigKeyData adLoaderConfigKeyData;
    private AdInstanceConfiguration adLoaderConfiguration;
    protected Context mContext;
    protected AdLoadCallbackListener mAdLoadCallbackListener;
    protected AdPlayCallbackListener mAdPlayCallbackListener;

    /**
     * The %s is filled with getAdName().
     */
    private static final String EXCEPTION_INITIAL_WITH_NULL = "%s configuration can not be initialized with null , have you declared it in your ADManager?";


    /**
     * Set to true only after init() returns inside checkIsInit, and never reset here.
     */
    private boolean isInit ;
    /**
     * Stored by setAdStatus. It goes out as the extra data of load and play errors and is compared
     * with AD_CALL_BACK_LOAD_READY.
     */
    private Object extraMessage;
    protected EnumAdStatus adStatus = EnumAdStatus.AD_STATUS_UNKNOWN;



    public abstract void init();

    public abstract void startLoad();

    public abstract void startPlay();

    public abstract String getAdName();

    @Override
    public void initializeConFig(Context context, AdInstanceConfiguration adLoaderConfiguration) {
        // The application context is kept instead of the given one, so an activity passed in is
        // not retained by this instance.
        mContext = NullChecks.checkNotNull(context).getApplicationContext();
        this.adLoaderConfiguration = NullChecks.checkNotNull(adLoaderConfiguration, String.format(EXCEPTION_INITIAL_WITH_NULL, getAdName()));
        // The key data is rebuilt from the provider type and placement id on every initialization
        // or re-initialization.
        this.adLoaderConfigKeyData = new AdInstanceConfigKeyData(adLoaderConfiguration.adProviderType, adLoaderConfiguration.adPlacementId);
    }

    @Override
    public void reInitializeConFig(AdInstanceConfiguration adLoaderConfiguration) {
        // Re-initialization reuses the context stored by an earlier initializeConFig, so that call
        // must have happened first.
        NullChecks.checkNotNull(mContext, String.format(EXCEPTION_INITIAL_WITH_NULL, getAdName()));
        initializeConFig(mContext, adLoaderConfiguration);
    }


    @Override
    public void initAD() {
        // When isDelayInitUntilLoad is false, init runs now. Otherwise this method only logs, and
        // init happens later in startLoadAD through checkIsInit.
        if (!getAdInstanceConfiguration().isDelayInitUntilLoad){
            Log.d(getAdName(), getAdName() + " initAD");
            checkIsInit();
        }else {
            if (isInit == false){
                Log.d(getAdName(), getAdName() + " isDelayInitUntilLoad=true, so delay initAD");
            }else {
                Log.d(getAdName(), getAdName() + " isDelayInitUntilLoad=true, has initialized");
            }

        }
    }

    private void checkIsInit() {
        if (isInit == false){
            long startTime = System.nanoTime();
            init();
            long endTime = System.nanoTime();
            Log.d(getAdName(), "init end,spend time："+ (endTime - startTime));
            // The flag is set only after init returns. If init throws, it stays false and the next
            // checkIsInit call tries again.
            isInit = true;
        }else {
            Log.d(getAdName(), getAdName() + " has " +" been initialized");
        }
    }


    @Override
    public AdInstanceConfiguration getAdInstanceConfiguration() {
        return adLoaderConfiguration;
    }

    @Override
    public AdInstanceConfigKeyData getAdInstanceConfigKeyData() {
        return adLoaderConfigKeyData;
    }

    public void saveAdDisableStatus(){
        // Each call adds one record under this provider's tag. Any non-zero count makes
        // isAdDisableStatus return true.
        SPOneDayLimitTimesUtils.saveRecordTimesByAdRecordTAG(mContext, adLoaderConfiguration.adProviderType + SP_AD_NATIVE_STATUS);
    }

    public boolean isAdDisableStatus(){
        // A count of zero means enabled. Any other count blocks both startLoadAD and startPlayAD.
        int alreadyRecordTimes= SPOneDayLimitTimesUtils.getAlreadyRecordTimesByRecordTAG(mContext, adLoaderConfiguration.adProviderType + SP_AD_NATIVE_STATUS);
        if (alreadyRecordTimes==0){
            return false;
        }
        return true;
    }

    private Object getExtraData(){
        return extraMessage;
    }

    /**
     * Maps each status to its listener call. When the relevant listener is null, only the log line
     * is written and no analytics event is sent. Statuses not listed here, such as the initial
     * UNKNOWN, do nothing.
     */
    private void handleCallBack(EnumAdStatus adStatus){
        if (adStatus == EnumAdStatus.AD_STATUS_LOAD_NOT_INIT ){
            Log.d(getAdName(),getAdName() + "_load,is not init");
            if (mAdLoadCallbackListener != null){
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_IS_NOT_INIT.getErrorCode() , LoadError.AD_IS_NOT_INIT.getErrorMsg(), getAdInstanceConfiguration(),getExtraData()));
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING){  //isLoading
            Log.d(getAdName(),getAdName() + "_load, is loading");
            if (mAdLoadCallbackListener != null){
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_IS_LOADING.getErrorCode() , LoadError.AD_IS_LOADING.getErrorMsg(), getAdInstanceConfiguration(),getExtraData()));
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_LOAD_START){
            Log.d(getAdName(),getAdName() + "_load, load start");
            // The timer is armed before the listener check, so it starts even with a null
            // listener, although its onFinish then reports nothing.
            createAndStartCountDownTimer(getAdInstanceConfiguration().loadTimeoutMilliseconds, mAdLoadCallbackListener);
            if (mAdLoadCallbackListener != null){
                TrackerAnalytics.getInstance().sentEvent("ad_instance_"+getAdInstanceConfiguration().adProviderType, "ad_instance_load_start", "", 0L);
                mAdLoadCallbackListener.onAdLoadStart(getAdInstanceConfiguration());
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_LOAD_FAIL){
            Log.d(getAdName(),getAdName() + "_load, load fail");
            // Ready and fail both cancel the timer, so no timeout is reported after the load has
            // already ended.
            cancelLoadCountDownTimer();
            if (mAdLoadCallbackListener != null){
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_LOAD_FAILED.getErrorCode() , LoadError.AD_LOAD_FAILED.getErrorMsg(), getAdInstanceConfiguration(),getExtraData()));
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY){
            Log.d(getAdName(),getAdName() + "_load, load ready");
            cancelLoadCountDownTimer();
            if (mAdLoadCallbackListener != null){
                // An extra message equal to AD_CALL_BACK_LOAD_READY sends a separate success event
                // name. The listener callback is the same in both cases.
                if (AD_CALL_BACK_LOAD_READY.equals(getExtraData())){
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_load_succeed_ad_call_back", "", 0L);
                }else {
                    TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_load_succeed", "", 0L);
                }
                mAdLoadCallbackListener.onAdLoadSucceeded(getAdInstanceConfiguration());
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_NOT_INIT){
            Log.d(getAdName(),getAdName() + "_play, not init");
            if (mAdPlayCallbackListener != null){
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_IS_NOT_INIT.getErrorCode() , PlayError.AD_IS_NOT_INIT.getErrorMsg(), getAdInstanceConfiguration(),getExtraData()));
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY){
            Log.d(getAdName(),getAdName() + "_play, not ready");
            if (mAdPlayCallbackListener != null){
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_DO_NOT_LOADED.getErrorCode() , PlayError.AD_DO_NOT_LOADED.getErrorMsg(), getAdInstanceConfiguration(),getExtraData()));
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR){
            Log.d(getAdName(),getAdName() + "_play, paly error");
            if (mAdPlayCallbackListener != null){
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_error", "", 0L);
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_PLAY_FAILED.getErrorCode() , PlayError.AD_PLAY_FAILED.getErrorMsg(), getAdInstanceConfiguration(),getExtraData()));
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_START){
            Log.d(getAdName(),getAdName() + "_play, play start");
            if (mAdPlayCallbackListener != null){
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_start", "", 0L);
                mAdPlayCallbackListener.onAdPlayStart(getAdInstanceConfiguration());
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING){
            Log.d(getAdName(),getAdName() + "_play, is playing");
            if (mAdPlayCallbackListener != null){
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_succeed", "", 0L);
                mAdPlayCallbackListener.onAdPlaySucceeded(getAdInstanceConfiguration());
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_CLOSED){
            Log.d(getAdName(),getAdName() + "_play, closed");
            if (mAdPlayCallbackListener != null){
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_closed", "", 0L);
                mAdPlayCallbackListener.onAdClosed(getAdInstanceConfiguration());
            }
        }else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_COMPLETE){
            Log.d(getAdName(),getAdName() + "_play, complete");
            if (mAdPlayCallbackListener != null){
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_complete", "", 0L);
                mAdPlayCallbackListener.onAdEnded(getAdInstanceConfiguration());
            }
        }
    }

    @Override
    public void startLoadAD() {
        // The no-argument overloads pass a null listener, so their outcomes are only logged.
        startLoadAD(null);
    }

    @Override
    public void startPlayAD() {

        startPlayAD(null);
    }



    public void setAdStatus(EnumAdStatus adStatus) {
        // The default extra message is an empty string.
        setAdStatus(adStatus,"");
    }

    public void setAdStatus(EnumAdStatus adStatus, Object extraMessage) {
        // The status and extra message are stored before dispatch, so listeners and the timer see
        // the new values.
        this.adStatus = adStatus;
        this.extraMessage = extraMessage;
        handleCallBack(adStatus);
    }

    @Override
    public EnumAdStatus getAdStatus() {
        return adStatus;
    }


    @Override
    public void finishPlayAD() {

    }


    @Override
    public void startLoadAD(AdLoadCallbackListener adLoadCallbackListener) {

        // The listener is replaced on every call. Later callbacks, including late ones from an
        // earlier load, go to this newest listener.
        this.mAdLoadCallbackListener = adLoadCallbackListener;
        // Load always makes sure init has run, whatever isDelayInitUntilLoad says. This is where a
        // delayed init takes place.
        checkIsInit();
        if (isAdDisableStatus()){
            // A disabled ad reports LOAD_FAIL with this reason, and startLoad is never called.
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL,"this ad is disable,did not load");
            return;
        }
        try {
            // Only exceptions thrown synchronously by startLoad become LOAD_FAIL. A failure that
            // happens later must be reported by the subclass through setAdStatus.
            startLoad();
        }catch (Exception e){
            Log.i(getAdName(),"load exception_"+e.getMessage());
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL,"ad load exception");
        }
    }

    @Override
    public void startPlayAD(AdPlayCallbackListener adPlayCallbackListener) {

        // Unlike load, play does not call checkIsInit.
        this.mAdPlayCallbackListener = adPlayCallbackListener;
        if (isAdDisableStatus()){
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR,"this ad is disable,did not play");
            return;
        }
        try {
            startPlay();
        }catch (Exception e){
            Log.i(getAdName(),"play exception_"+e.getMessage());
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR,"ad play exception");
        }
    }

    @Override
    public void destroyADInstance() {
        // The timer is cancelled before the configuration is cleared, because its onFinish reads
        // getAdInstanceConfiguration. The subclass's own cleanup runs last.
        if (mLoadCountDownTimer != null){
            mLoadCountDownTimer.cancel();
            mLoadCountDownTimer = null;
        }
        this.adLoaderConfiguration = null;
        this.adLoaderConfigKeyData = null;
        destroyInstance();
    }

    public abstract void destroyInstance();

    /**
     * Because the timer is activated, so call back load time out
     * @param milliseconds
     */
    private void createAndStartCountDownTimer(long milliseconds, final AdLoadCallbackListener adLoadCallbackListener) {

        // For example, a loadTimeoutMilliseconds of 5000 leads to onFinish about 5 seconds after
        // the load starts.
        Log.i(getAdName(),"createAndStartCountDownTimer_milliseconds="+milliseconds);

        //support config it with zero Milliseconds,just not limit duration
        if (milliseconds == 0){
            // A timeout of zero means no time limit, so no new timer is created.
            return;
        }

        if (mLoadCountDownTimer != null){
            // Cancelling the old timer before replacing it keeps only one timeout pending at a
            // time.
            mLoadCountDownTimer.cancel();
        }

        // Ticks every 50 ms, but onTick does nothing. Only onFinish matters.
        mLoadCountDownTimer = new CountDownTimer(milliseconds, 50) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // A timeout is reported only if, at that moment, the status is neither LOAD_READY
                // nor PLAY_IS_PLAYING. It goes to the listener captured when the timer started,
                // with the current status as its extra data instead of extraMessage.
                if (adLoadCallbackListener != null && getAdStatus() != EnumAdStatus.AD_STATUS_LOAD_LOAD_READY && getAdStatus() != EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING){
                    LoadError adLoadTimeout = LoadError.AD_LOAD_TIMEOUT;
                    adLoadCallbackListener.onAdLoadError(new ErrorMsg<>(adLoadTimeout.getErrorCode(),adLoadTimeout.getErrorMsg(),getAdInstanceConfiguration(),getAdStatus()));
                }
            }
        };

        mLoadCountDownTimer.start();
    }

    private void cancelLoadCountDownTimer() {
        // The field is set to null after cancelling, so a later cancel or destroy does nothing.
        if (mLoadCountDownTimer != null){
            mLoadCountDownTimer.cancel();
            mLoadCountDownTimer = null;
        }
    }

}
