/*
 * Base for interstitial ads. Subclasses supply init, startLoad, startPlay, destroyInstance and
 * getAdName, and report progress through setAdStatus. handleCallBack turns each status into a log
 * line, a statistics event and a call on the current load or play listener. initializeConFig must
 * run before loading or playing, because the status branches, the timeout timer and the disable
 * check all read the stored configuration. A load start arms a timeout timer that ready, fail and
 * destroy cancel. A disable record kept per provider type makes load and play fail at once.
 */
package com.elrania.adlibrary.ad.abstracts;

import android.content.Context;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;

import com.elrania.adlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import com.elrania.adlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import com.elrania.adlibrary.ad.data.EnumAdStatus;
import com.elrania.adlibrary.ad.exception.data.ErrorMsg;
import com.elrania.adlibrary.ad.exception.data.LoadError;
import com.elrania.adlibrary.ad.exception.data.PlayError;
import com.elrania.adlibrary.config.data.AdInstanceConfigKeyData;
import com.elrania.adlibrary.config.data.AdInstanceConfiguration;
import com.elrania.adlibrary.utils.CheckUtils;
import com.elrania.adlibrary.utils.SPOneDayLimitTimesUtils;

import me.elrania.a.AdStatistics;
import me.elrania.app.im.log.DTLog;

/**
 * desc:插入式广告Service 抽象类
 */
public abstract class AbstractInterstitialAdInstanceService extends AbstractAdInstanceService {
    /**
     * Template whose %s is filled with getAdName(), so a null-check failure names the ad type.
     */
    private static final String EXCEPTION_INITIAL_WITH_NULL = "%s configuration can not be initialized with null , have you declared it in your ADManager?";
    /**
     * Appended to adProviderType to build the disable-record tag, so every instance with the same
     * provider type shares one disable state.
     */
    private static final String SP_AD_INTERSTITIAL_STATUS = "ad_interstitial_status";
    protected Context mContext;
    /**
     * Armed on AD_STATUS_LOAD_START and cleared on load fail, load ready and destroy, so at most
     * one timeout is pending.
     */
    private CountDownTimer mLoadCountDownTimer;
    private AdInstanceConfiguration adLoaderConfiguration;
    private AdInstanceConfigKeyData adLoaderConfigKeyData;

    /**
     * Starts as UNKNOWN. No handleCallBack branch matches it, so it fires no callback.
     */
    protected EnumAdStatus adStatus = EnumAdStatus.AD_STATUS_UNKNOWN;
    /**
     * Replaced on every startLoadAD call; when null, the load callbacks and their statistics are
     * skipped.
     */
    protected AdLoadCallbackListener mAdLoadCallbackListener;
    protected AdPlayCallbackListener mAdPlayCallbackListener;

    //region 抽象方法[Abstract Methods]
    protected abstract void init();

    protected abstract void startLoad();

    protected abstract void startPlay();

    protected abstract void destroyInstance();

    protected abstract String getAdName();
    //endregion

    @Override
    public void initializeConFig(@NonNull Context context, @NonNull AdInstanceConfiguration adLoaderConfiguration) {
        // The application context is kept instead of the given context, so this long-lived
        // instance does not hold on to the caller's context.
        this.mContext = CheckUtils.checkNotNull(context).getApplicationContext();
        this.adLoaderConfiguration = CheckUtils.checkNotNull(adLoaderConfiguration
                , String.format(EXCEPTION_INITIAL_WITH_NULL, getAdName()));
        // Key data is rebuilt from provider type and placement id on each initialisation, so
        // reInitializeConFig refreshes it too.
        this.adLoaderConfigKeyData = new AdInstanceConfigKeyData(adLoaderConfiguration.adProviderType, adLoaderConfiguration.adPlacementId);
    }

    @Override
    public void reInitializeConFig(@NonNull AdInstanceConfiguration adLoaderConfiguration) {
        // Throws if initializeConFig never ran, because mContext is still null then. A successful
        // first call keeps the context, and only the configuration is swapped.
        CheckUtils.checkNotNull(mContext, String.format(EXCEPTION_INITIAL_WITH_NULL, getAdName()));
        initializeConFig(mContext, adLoaderConfiguration);
    }

    @Override
    public EnumAdStatus getAdStatus() {
        return this.adStatus;
    }

    protected void setAdStatus(EnumAdStatus adStatus) {
        // Passes an empty string, not null, because the load-ready branch calls toString() on this
        // argument; the empty string selects the plain succeed event.
        setAdStatus(adStatus, "");
    }

    protected void setAdStatus(EnumAdStatus adStatus, Object errorMsg) {
        // The field is set before callbacks run, so a listener that calls getAdStatus sees the new
        // status.
        this.adStatus = adStatus;
        handleCallBack(this.adStatus, errorMsg);
    }

    private void handleCallBack(EnumAdStatus adStatus, Object errorMsg) {
        if (adStatus == EnumAdStatus.AD_STATUS_LOAD_NOT_INIT) {
            DTLog.i(getAdName(), getAdName() + "_load,is not init");
            if (mAdLoadCallbackListener != null) {
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_IS_NOT_INIT.getErrorCode(),
                        LoadError.AD_IS_NOT_INIT.getErrorMsg(),
                        getAdInstanceConfiguration(),
                        errorMsg));
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            DTLog.i(getAdName(), getAdName() + "_load, is loading");
            if (mAdLoadCallbackListener != null) {
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_IS_LOADING.getErrorCode(),
                        LoadError.AD_IS_LOADING.getErrorMsg(),
                        getAdInstanceConfiguration(),
                        errorMsg));
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_LOAD_START) {
            DTLog.i(getAdName(), getAdName() + "_load, load start");
            // The timer is armed even when no listener is set. A timeout of 0 skips it, and a null
            // configuration here throws.
            createAndStartCountDownTimer(getAdInstanceConfiguration().loadTimeoutMilliseconds, mAdLoadCallbackListener);
            // Statistics events are logged only when a listener is present, and the same holds for
            // the other branches.
            if (mAdLoadCallbackListener != null) {
                AdStatistics.getInstance().logEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_load_start");
                mAdLoadCallbackListener.onAdLoadStart(getAdInstanceConfiguration());
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_LOAD_FAIL) {
            DTLog.i(getAdName(), getAdName() + "_load, load fail");
            // The timer is cancelled so a late onFinish cannot report a timeout after the load has
            // already ended.
            if (mLoadCountDownTimer != null) {
                mLoadCountDownTimer.cancel();
                mLoadCountDownTimer = null;
            }
            if (mAdLoadCallbackListener != null) {
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_LOAD_FAILED.getErrorCode(),
                        LoadError.AD_LOAD_FAILED.getErrorMsg(),
                        getAdInstanceConfiguration(),
                        errorMsg));
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            DTLog.i(getAdName(), getAdName() + "_load, load ready");
            if (mLoadCountDownTimer != null) {
                mLoadCountDownTimer.cancel();
                mLoadCountDownTimer = null;
            }
            if (mAdLoadCallbackListener != null) {
                // Example: setAdStatus(AD_STATUS_LOAD_LOAD_READY, AD_CALL_BACK_LOAD_READY) logs
                // ad_instance_load_succeed_ad_call_back, while the one-argument overload logs
                // ad_instance_load_succeed.
                if (AD_CALL_BACK_LOAD_READY.equals(errorMsg.toString())) {
                    AdStatistics.getInstance().logEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_load_succeed_ad_call_back");
                } else {
                    AdStatistics.getInstance().logEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_load_succeed");
                }
                mAdLoadCallbackListener.onAdLoadSucceeded(getAdInstanceConfiguration());
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_NOT_INIT) {
            DTLog.i(getAdName(), getAdName() + "_play, not init");
            if (mAdPlayCallbackListener != null) {
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_IS_NOT_INIT.getErrorCode(),
                        PlayError.AD_IS_NOT_INIT.getErrorMsg(),
                        getAdInstanceConfiguration(),
                        errorMsg));
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY) {
            DTLog.i(getAdName(), getAdName() + "_play, not ready");
            if (mAdPlayCallbackListener != null) {
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_DO_NOT_LOADED.getErrorCode(),
                        PlayError.AD_DO_NOT_LOADED.getErrorMsg(),
                        getAdInstanceConfiguration(),
                        errorMsg));
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR) {
            // Of the three play-error statuses, only this one logs a statistics event; not-init
            // and not-ready only call the listener.
            DTLog.i(getAdName(), getAdName() + "_play, paly error");
            if (mAdPlayCallbackListener != null) {
                AdStatistics.getInstance().logEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_error");
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_PLAY_FAILED.getErrorCode(),
                        PlayError.AD_PLAY_FAILED.getErrorMsg(),
                        getAdInstanceConfiguration(),
                        errorMsg));
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_START) {
            DTLog.i(getAdName(), getAdName() + "_play, play start");
            if (mAdPlayCallbackListener != null) {
                AdStatistics.getInstance().logEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_start");
                mAdPlayCallbackListener.onAdPlayStart(getAdInstanceConfiguration());
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING) {
            DTLog.i(getAdName(), getAdName() + "_play, is playing");
            if (mAdPlayCallbackListener != null) {
                AdStatistics.getInstance().logEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_succeed");
                mAdPlayCallbackListener.onAdPlaySucceeded(getAdInstanceConfiguration());
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_CLOSED) {
            DTLog.i(getAdName(), getAdName() + "_play, closed");
            if (mAdPlayCallbackListener != null) {
                AdStatistics.getInstance().logEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_closed");
                mAdPlayCallbackListener.onAdClosed(getAdInstanceConfiguration());
            }
        } else if (adStatus == EnumAdStatus.AD_STATUS_PLAY_COMPLETE) {
            DTLog.i(getAdName(), getAdName() + "_play, complete");
            if (mAdPlayCallbackListener != null) {
                AdStatistics.getInstance().logEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_complete");
                mAdPlayCallbackListener.onAdEnded(getAdInstanceConfiguration());
            }
        }
    }

    /**
     * Never reset, not even by destroyADInstance, so init() runs at most once per object.
     */
    private boolean isInit = false;

    private void checkIsInit() {
        if (!isInit) {
            init();
            isInit = true;
        } else {
            DTLog.i(getAdName(), getAdName() + " has  been initialized");
        }
    }

    @Override
    public void initAD() {
        // With isDelayInitUntilLoad set, init is left to the checkIsInit call inside startLoadAD.
        if (!getAdInstanceConfiguration().isDelayInitUntilLoad) {
            checkIsInit();
        } else {
            if (!isInit) {
                DTLog.i(getAdName(), getAdName() + " isDelayInitUntilLoad=true, so delay initAD");
            } else {
                DTLog.i(getAdName(), getAdName() + " isDelayInitUntilLoad=true, has initialized");
            }
        }
    }

    @Override
    public void startLoadAD() {
        this.startLoadAD(null);
    }

    @Override
    public void startLoadAD(AdLoadCallbackListener loadCallback) {

        // The listener is stored first, so the disabled and exception outcomes below reach this
        // caller; passing null drops the earlier listener.
        mAdLoadCallbackListener = loadCallback;
        // Performs the deferred initialisation when isDelayInitUntilLoad kept initAD from doing
        // it.
        checkIsInit();
        if (isAdDisableStatus()) {
            // A disabled ad reports LOAD_FAIL without calling the subclass, which also cancels any
            // pending timer.
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL, "this ad is disable," + "did not load");
        } else {
            try {
                // Only exceptions thrown synchronously become LOAD_FAIL; later results must come
                // from the subclass calling setAdStatus.
                startLoad();
            } catch (Exception e) {
                DTLog.i(getAdName(), "load exception_" + e.getMessage());
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL, "ad load exception");
            }
        }
    }

    @Override
    public void startPlayAD() {
        this.startPlayAD(null);
    }

    @Override
    public void startPlayAD(AdPlayCallbackListener adPlayCallbackListener) {
        // Unlike loading, playing does not call checkIsInit, so init happens only through initAD
        // or a prior load.
        mAdPlayCallbackListener = adPlayCallbackListener;
        if (isAdDisableStatus()) {
            // Reported as PLAY_ERROR, which also logs the play-error statistics event when a
            // listener is set.
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR, "this ad is disable," + "did not play");
        } else {
            try {
                startPlay();
            } catch (Exception e) {
                DTLog.i(getAdName(), "play exception_" + e.getMessage());
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR, "ad play exception");
            }
        }
    }

    @Override
    public void finishPlayAD() {
    }

    @Override
    public void destroyADInstance() {
        // The timer is cancelled first so onFinish cannot fire against the configuration cleared
        // below.
        if (mLoadCountDownTimer != null) {
            mLoadCountDownTimer.cancel();
            mLoadCountDownTimer = null;
        }
        // Once cleared, status branches that read configuration fields would throw until
        // reInitializeConFig, which still works because mContext is kept.
        adLoaderConfiguration = null;
        adLoaderConfigKeyData = null;
        destroyInstance();
    }

    @Override
    public AdInstanceConfiguration getAdInstanceConfiguration() {
        return this.adLoaderConfiguration;
    }

    @Override
    public AdInstanceConfigKeyData getAdInstanceConfigKeyData() {
        return this.adLoaderConfigKeyData;
    }

    //region 拓展支持[Join Ext]
    public Context getContext() {
        return mContext;
    }

    /**
     * Adds a record for this provider type's tag; from then on isAdDisableStatus returns true
     * while the utility reports a nonzero count.
     */
    protected void saveAdDisableStatus() {
        //标记此广告Disable
        SPOneDayLimitTimesUtils.saveRecordTimesByAdRecordTAG(mContext,
                adLoaderConfiguration.adProviderType + SP_AD_INTERSTITIAL_STATUS);
    }

    protected boolean isAdDisableStatus() {
        //获取此广告是否Disable
        int times = SPOneDayLimitTimesUtils.getAlreadyRecordTimesByRecordTAG(mContext,
                adLoaderConfiguration.adProviderType + SP_AD_INTERSTITIAL_STATUS);
        // Any nonzero count disables the ad. For example, one earlier saveAdDisableStatus gives
        // times = 1, so the result is true.
        return times != 0;
    }

    //创建并开启倒计时事件
    private void createAndStartCountDownTimer(long millisInFuture, final AdLoadCallbackListener callbackListener) {
        // A timeout of 0 means no timer; other values, including negative ones, create one.
        if (millisInFuture == 0) {
            return;
        }
        // The earlier timer is cancelled so a repeated load start cannot leave two timeouts
        // running.
        if (mLoadCountDownTimer != null) {
            mLoadCountDownTimer.cancel();
        }
        // loadAd后超时时间内拿不到回调，就认为是load timeout
        mLoadCountDownTimer = new CountDownTimer(millisInFuture, 50) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Uses the listener captured when the timer was created, not the current field.
                // The timeout is suppressed once the status is load-ready or playing, and the
                // current status goes into the error as its extra data.
                if (callbackListener != null
                        && getAdStatus() != EnumAdStatus.AD_STATUS_LOAD_LOAD_READY
                        && getAdStatus() != EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING) {
                    callbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_LOAD_TIMEOUT.getErrorCode(),
                            LoadError.AD_LOAD_TIMEOUT.getErrorMsg(),
                            getAdInstanceConfiguration(),
                            getAdStatus())
                    );
                }
            }
        };
        mLoadCountDownTimer.start();
    }
    //endregion
}
