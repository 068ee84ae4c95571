/*
 * Wraps a provider-specific interstitial ad in a status-driven flow. The service calls
 * initializeConFig first, then initAD, startLoadAD and startPlayAD, which reach the subclass hooks
 * init, startLoad and startPlay. Subclasses report progress through setAdStatus, which stores the
 * status and turns it into a call on the current load or play listener, sending analytics events
 * for some statuses. A load-start status arms a timeout that ready and fail cancel. A disabled
 * flag, kept in shared preferences per provider type, makes load and play report failure without
 * calling the hooks.
 */
package me.elrania.baseadlibrary.ad.abstracts;

import android.content.Context;
import android.os.CountDownTimer;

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
 * 定义了和Interstitial Ad相关的参数以及方法。setAdStatus方法是AD调用的核心方法。
 * 广告被标记为禁用时，该状态保存在本地，调用destroy方法时保持该状态，期间不会加载或播放该广告。
 */

public abstract class AbstractInterstitialAdInstanceService extends AbstractAdInstanceService {
    /**
     * Changed through setAdStatus or directly by subclasses, and read by the load-timeout check
     * when the timer finishes.
     */
    protected EnumAdStatus adStatus = EnumAdStatus.AD_STATUS_UNKNOWN;
    /**
     * The %s is filled with getAdName(), so that method must work before any configuration is set.
     */
    private static final String EXCEPTION_INITIAL_WITH_NULL = "%s configuration can not be initialized with null , have you declared it in your ADManager?";

    /**
     * Both listeners are replaced on every startLoadAD or startPlayAD call and may be null, in
     * which case handleCallBack sends no callback and no analytics event for that side.
     */
    protected AdLoadCallbackListener mAdLoadCallbackListener;
    protected AdPlayCallbackListener mAdPlayCallbackListener;

    private AdInstanceConfiguration adLoaderConfiguration;
    private AdInstanceConfigKeyData adLoaderConfigKeyData;
    /**
     * Holds at most one timer: starting a new one cancels the previous one, and load fail, load
     * ready and destroy cancel it and clear it.
     */
    private CountDownTimer mLoadCountDownTimer;
    /**
     * Appended to adProviderType to form the preference tag, so every placement of one provider
     * type shares the same disabled flag.
     */
    private static final String SP_AD_INTERSTITIAL_STATUS = "ad_interstitial_status";

    /**
     * Set only after init() returns, so init runs at most once per object unless it throws.
     */
    private boolean isInit;

    /**
     * Holds the application context from initializeConFig, not the context that was passed in.
     */
    protected Context mContext;


    public Context getContext() {
        return mContext;
    }

    public abstract void init();

    public abstract void destroyInstance();

    public abstract String getAdName();

    public abstract void startLoad();

    public abstract void startPlay();


    /**
     * A timeout of 0 turns the timeout off. For example, a loadTimeoutMilliseconds of 10000 makes
     * onFinish run about 10 s later. The 50 ms tick interval has no effect because onTick is
     * empty.
     */
    private void createAndStartCountDownTimer(final long timeoutMillis, final AdLoadCallbackListener callbackListener) {
        if (timeoutMillis == 0) {
            return;
        }
        if (mLoadCountDownTimer != null) {
            mLoadCountDownTimer.cancel();
        }
        mLoadCountDownTimer = new CountDownTimer(timeoutMillis, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            /**
             * ad load没有返回，时间超过加载启动时设置的超时时间参数，回调onAdLoadError（AD_LOAD_TIMEOUT）。
             */
            @Override
            public void onFinish() {
                // Uses the listener captured when the timer was created, not the current field.
                // The status is read when the timer fires, so only a load that has not reached
                // ready or playing is reported as AD_LOAD_TIMEOUT, with that status as the extra.
                if (callbackListener != null) {
                    if (getAdStatus() != EnumAdStatus.AD_STATUS_LOAD_LOAD_READY
                            && getAdStatus() != EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING) {
                        callbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_LOAD_TIMEOUT.getErrorCode(), LoadError.AD_LOAD_TIMEOUT.getErrorMsg(),
                                getAdInstanceConfiguration(), getAdStatus()));
                    }

                }
            }
        };
        mLoadCountDownTimer.start();

    }


    /**
     * Passes "" as the extra, so a LOAD_READY set through this overload counts as a plain load
     * success.
     */
    public void setAdStatus(EnumAdStatus adStatus) {
        setAdStatus(adStatus, "");
    }


    /**
     * The status is stored before callbacks run, so listeners that read getAdStatus() see the new
     * value. extraMessage is forwarded to error callbacks. For LOAD_READY, toString() is called on it, so
     * it must not be null there.
     */
    public void setAdStatus(EnumAdStatus adStatus, Object extraMessage) {
        this.adStatus = adStatus;
        handleCallBack(adStatus, extraMessage);
    }

    /**
     * Any nonzero recorded count means disabled. This reads adLoaderConfiguration, so it needs
     * initializeConFig to have run and destroyADInstance not to have cleared the configuration
     * since.
     */
    public boolean isAdDisableStatus() {
        long times = SPOneDayLimitTimesUtils.getAlreadyRecordTimesByRecordTAG(mContext, adLoaderConfiguration.adProviderType + SP_AD_INTERSTITIAL_STATUS);
        if (times != 0) {
            return true;
        }
        return false;

    }


    /**
     * Records one entry under the same tag that isAdDisableStatus reads, so from then on it
     * reports the ad as disabled for as long as the utility keeps the record.
     */
    public void saveAdDisableStatus() {
        SPOneDayLimitTimesUtils.saveRecordTimesByAdRecordTAG(mContext, adLoaderConfiguration.adProviderType + SP_AD_INTERSTITIAL_STATUS);
    }


    /**
     * Maps each known status to at most one listener call. Load statuses go to the load listener,
     * and play, click and price statuses go to the play listener. Any other status, such as
     * AD_STATUS_UNKNOWN, only changes the stored value. Error statuses wrap extraMessage in the
     * ErrorMsg.
     */
    private void handleCallBack(EnumAdStatus status, Object extraMessage) {
        if (status == EnumAdStatus.AD_STATUS_LOAD_NOT_INIT) {
            //not init
            getAdName();
            new StringBuilder().append(getAdName()).append("_load,is not init");
            if (mAdLoadCallbackListener != null) {
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_IS_NOT_INIT.getErrorCode(), LoadError.AD_IS_NOT_INIT.getErrorMsg(), getAdInstanceConfiguration(), extraMessage));
            }

        } else if (status == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            //is loading
            getAdName();
            new StringBuilder().append(getAdName()).append("_load, is loading");
            if (mAdLoadCallbackListener != null) {
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_IS_LOADING.getErrorCode(), LoadError.AD_IS_LOADING.getErrorMsg(), getAdInstanceConfiguration(), extraMessage));
            }
        } else if (status == EnumAdStatus.AD_STATUS_LOAD_START) {
            //load start
            getAdName();
            new StringBuilder().append(getAdName()).append("_load, load start");
            // The timer is armed before the listener check, so a load with no listener still gets
            // a timer, but its onFinish does nothing. A null configuration here throws.
            createAndStartCountDownTimer(getAdInstanceConfiguration().loadTimeoutMilliseconds, mAdLoadCallbackListener);
            if (mAdLoadCallbackListener != null) {
                // The event category is "ad_instance_" plus the provider type. Events on every
                // branch are sent only when a listener is registered.
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_load_start");

                mAdLoadCallbackListener.onAdLoadStart(getAdInstanceConfiguration());
            }
        } else if (status == EnumAdStatus.AD_STATUS_LOAD_FAIL) {
            //load fail
            getAdName();
            new StringBuilder().append(getAdName()).append("_load, load fail");
            // Cancels the timer first, so a timeout cannot be reported after this failure.
            if (mLoadCountDownTimer != null) {
                mLoadCountDownTimer.cancel();
                mLoadCountDownTimer = null;
            }
            if (mAdLoadCallbackListener != null) {
                mAdLoadCallbackListener.onAdLoadError(new ErrorMsg<>(LoadError.AD_LOAD_FAILED.getErrorCode(), LoadError.AD_LOAD_FAILED.getErrorMsg(), getAdInstanceConfiguration(), extraMessage));
            }
        } else if (status == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            //load ready
            getAdName();
            new StringBuilder().append(getAdName()).append("_load, load ready");
            if (mLoadCountDownTimer != null) {
                mLoadCountDownTimer.cancel();
                mLoadCountDownTimer = null;
            }
            if (mAdLoadCallbackListener != null) {
                // For example, setAdStatus(LOAD_READY, AD_CALL_BACK_LOAD_READY) sends
                // "ad_instance_load_succeed_ad_call_back", while setAdStatus(LOAD_READY) compares
                // "" and sends "ad_instance_load_succeed".
                if (AbstractAdInstanceService.AD_CALL_BACK_LOAD_READY.equals(extraMessage.toString())) {
                    TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_load_succeed_ad_call_back");
                } else {
                    TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_load_succeed");
                }
                mAdLoadCallbackListener.onAdLoadSucceeded(getAdInstanceConfiguration());
            }
        } else if (status == EnumAdStatus.AD_STATUS_PLAY_NOT_INIT) {
            //not init
            getAdName();
            new StringBuilder().append(getAdName()).append("_play, not init");
            if (mAdPlayCallbackListener != null) {
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_IS_NOT_INIT.getErrorCode(), PlayError.AD_IS_NOT_INIT.getErrorMsg(), getAdInstanceConfiguration(), extraMessage));
            }
        } else if (status == EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY) {
            //not ready
            getAdName();
            new StringBuilder().append(getAdName()).append("_play, not ready");
            if (mAdPlayCallbackListener != null) {
                // A play attempt before the ad has loaded is reported with the PlayError code
                // AD_DO_NOT_LOADED.
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_DO_NOT_LOADED.getErrorCode(), PlayError.AD_DO_NOT_LOADED.getErrorMsg(), getAdInstanceConfiguration(), extraMessage));
            }

        } else if (status == EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR) {
            //play error
            getAdName();
            new StringBuilder().append(getAdName()).append("_play, paly error");
            if (mAdPlayCallbackListener != null) {
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_error");
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg<>(PlayError.AD_PLAY_FAILED.getErrorCode(), PlayError.AD_PLAY_FAILED.getErrorMsg(), getAdInstanceConfiguration(), extraMessage));
            }

        } else if (status == EnumAdStatus.AD_STATUS_PLAY_START) {
            //play start
            getAdName();
            new StringBuilder().append(getAdName()).append("_play, play start");
            if (mAdPlayCallbackListener != null) {
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_start");
                mAdPlayCallbackListener.onAdPlayStart(getAdInstanceConfiguration());
            }
        } else if (status == EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING) {
            //is playing
            getAdName();
            new StringBuilder().append(getAdName()).append("_play, is playing");
            // The playing status is reported to the listener as onAdPlaySucceeded. It also stops a
            // pending load timeout from reporting.
            if (mAdPlayCallbackListener != null) {
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_succeed");
                mAdPlayCallbackListener.onAdPlaySucceeded(getAdInstanceConfiguration());
            }
        } else if (status == EnumAdStatus.AD_STATUS_PLAY_CLOSED) {
            //is close
            getAdName();
            new StringBuilder().append(getAdName()).append("_play, closed");
            if (mAdPlayCallbackListener != null) {
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_closed");
                mAdPlayCallbackListener.onAdClosed(getAdInstanceConfiguration());
            }
        } else if (status == EnumAdStatus.AD_STATUS_PLAY_COMPLETE) {
            //is complete
            getAdName();
            new StringBuilder().append(getAdName()).append("_play, complete");
            if (mAdPlayCallbackListener != null) {
                TrackerAnalytics.getInstance().sentEvent("ad_instance_" + getAdInstanceConfiguration().adProviderType, "ad_instance_play_complete");
                mAdPlayCallbackListener.onAdEnded(getAdInstanceConfiguration());
            }
        } else if (status == EnumAdStatus.AD_STATUS_CLICK_AD) {
            //click
            getAdName();
            new StringBuilder().append(getAdName()).append("_click, complete");
            if (mAdPlayCallbackListener != null) {
                mAdPlayCallbackListener.onAdClick(getAdInstanceConfiguration());
            }
        }else if (status == EnumAdStatus.AD_STATUS_PRICE) {
            //price
            getAdName();
            new StringBuilder().append(getAdName()).append("_price, , is playing");
            if (mAdPlayCallbackListener != null) {
                mAdPlayCallbackListener.onAdPrice(getAdInstanceConfiguration());
            }
        }
    }

    /**
     * If init() throws, isInit stays false and the next call tries again. The exception is not
     * caught here.
     */
    private void checkIsInit() {
        if (!isInit) {
            init();
            isInit = true;
        } else {
            getAdName();
            new StringBuilder().append(getAdName()).append(" has  been initialized");
        }
    }

    /**
     * 供service调用
     */
    @Override
    public void initAD() {
        // Reads the configuration, so initializeConFig must come first. When isDelayInitUntilLoad
        // is true, init is deferred to the checkIsInit call in the first startLoadAD.
        if (!getAdInstanceConfiguration().isDelayInitUntilLoad) {
            checkIsInit();
        } else {
            if (!isInit) {
                getAdName();
                new StringBuilder().append(getAdName()).append(" isDelayInitUntilLoad=true, so delay initAD");
            } else {
                getAdName();
                new StringBuilder().append(getAdName()).append(" isDelayInitUntilLoad=true, has initialized");
            }
        }
    }


    /**
     * 供service调用
     */
    @Override
    public void initializeConFig(Context context, AdInstanceConfiguration configuration) {
        // The context is checked and stored before the configuration, so a null configuration
        // still leaves mContext set before the exception is thrown.
        mContext = NullChecks.checkNotNull(context).getApplicationContext();
        this.adLoaderConfiguration = NullChecks.checkNotNull(configuration,
                String.format(EXCEPTION_INITIAL_WITH_NULL, getAdName()));
        // Rebuilt on every call from the provider type and placement id, so it always matches the
        // current configuration.
        this.adLoaderConfigKeyData = new AdInstanceConfigKeyData(configuration.adProviderType, configuration.adPlacementId);

    }


    @Override
    public void reInitializeConFig(AdInstanceConfiguration configuration) {
        // Needs an earlier initializeConFig to have set mContext. It replaces the configuration
        // and key data but leaves isInit alone, so init does not run again.
        NullChecks.checkNotNull(mContext,
                String.format(EXCEPTION_INITIAL_WITH_NULL, getAdName()));
        initializeConFig(mContext, configuration);

    }

    /**
     * 供service调用，根据不同平台的protocol做出不同操作
     */
    @Override
    public void startLoadAD() {
        // Clears the load listener to null, so statuses from this load send no load callbacks and
        // no analytics events.
        startLoadAD(null);
    }

    /**
     * 供service调用, 根据不同平台的protocol做出不同操作
     */
    @Override
    public void startPlayAD() {
        startPlayAD(null);
    }

    /**
     * 供service调用，参数回调，根据不同平台的protocol做出不同操作
     */
    @Override
    public void startLoadAD(AdLoadCallbackListener adLoadCallbackListener) {

        // The listener is stored before checkIsInit and the disabled check, so the failure status
        // below reaches the new listener. An exception from init propagates to the caller instead
        // of becoming LOAD_FAIL.
        mAdLoadCallbackListener = adLoadCallbackListener;
        checkIsInit();

        // A disabled ad reports LOAD_FAIL without calling startLoad. No timer is started, because
        // only LOAD_START arms one.
        if (isAdDisableStatus()) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL, "this ad is disable,did not load");
        } else {
            try {
                startLoad();
            } catch (Exception e) {
                getAdName();
                new StringBuilder().append("load exception_").append(e.getMessage());
                // Only the fixed text reaches the listener as the extra. The exception's own
                // message is not passed on.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL, "ad load exception");
            }
        }
    }

    /**
     * 供service 调用，参数回调，根据不同平台的protocol做出不同操作
     */
    @Override
    public void startPlayAD(AdPlayCallbackListener adPlayCallbackListener) {
        // Unlike loading, playing does not call checkIsInit, so it relies on an earlier initAD or
        // startLoadAD having run init.
        mAdPlayCallbackListener = adPlayCallbackListener;
        if (isAdDisableStatus()) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR, "this ad is disable,did not play");

        } else {
            try {
                // Exceptions thrown by the subclass are turned into PLAY_PLAY_ERROR with a fixed
                // extra message.
                startPlay();
            } catch (Exception e) {
                getAdName();
                new StringBuilder().append("play exception_").append(e.getMessage());
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR, "ad play exception");
            }
        }
    }

    /**
     * 销毁AD实例
     */
    @Override
    public void destroyADInstance() {
        if (mLoadCountDownTimer != null) {
            mLoadCountDownTimer.cancel();
            mLoadCountDownTimer = null;
        }
        // After this, getAdInstanceConfiguration() returns null until the configuration is set
        // again. The listeners, mContext and isInit are kept; adStatus is kept unless the
        // subclass's destroyInstance resets it.
        adLoaderConfiguration = null;
        adLoaderConfigKeyData = null;
        destroyInstance();
    }


    /**
     * Overrides the base method with another empty body, so finishing playback changes no state
     * here.
     */
    @Override
    public void finishPlayAD() {


    }


    @Override
    public AdInstanceConfiguration getAdInstanceConfiguration() {
        return adLoaderConfiguration;
    }

    /**
     * 提供service调用,返回由adProviderType和adPlacementId组成的key数据
     */
    @Override
    public AdInstanceConfigKeyData getAdInstanceConfigKeyData() {
        return adLoaderConfigKeyData;
    }

    @Override
    public EnumAdStatus getAdStatus() {
        return adStatus;
    }
}
