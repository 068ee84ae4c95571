/*
 * Builds ad instances from a list of configurations and runs them through several load and play
 * strategies, each of which moves from one ad to the next inside the ad's own callbacks. One
 * shared AdInstanceLoadAndPlayManagerData holds the key-to-instance map, the cache queue, a
 * callback status per key, the work queues and the success counters, and every strategy reads and
 * writes that one object. initialize (or resetConfigurations) must run first, because it fills the
 * registries and stores the context that every instance is configured with. Each strategy resets
 * its part of the shared data, filters its queue by provider type, and then starts a chain that
 * reports its end through onAdsLoadEnd or onAdsPlayEnd. Every event is forwarded first to the
 * configuration's own listener and then to the manager-wide listener, and the interception and
 * counting hooks default to no-ops that a subclass can override.
 */
package me.elrania.baseadlibrary.ad.scheme;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.elrania.baseadlibrary.ad.generator.AdInstanceGenerator;
import me.elrania.baseadlibrary.ad.scheme.data.AdInstanceLoadAndPlayCallbackStatus;
import me.elrania.baseadlibrary.ad.scheme.data.AdInstanceLoadAndPlayManagerData;
import me.elrania.baseadlibrary.ad.scheme.interfaces.ADInstanceInterceptService;
import me.elrania.baseadlibrary.ad.scheme.interfaces.ADInstanceManagerService;
import me.elrania.baseadlibrary.ad.scheme.interfaces.ADInstancePreloadService;
import me.elrania.baseadlibrary.ad.scheme.interfaces.ADInstanceSavePlayTimesService;
import me.elrania.baseadlibrary.ad.scheme.interfaces.AdInstanceConfigurationManagerService;
import me.elrania.baseadlibrary.config.abstracts.AdInstanceConfigManagerCallBack;
import me.elrania.baseadlibrary.config.data.AdInstanceConfigKeyData;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;
import me.elrania.baseadlibrary.exception.data.LoadError;
import me.elrania.baseadlibrary.exception.data.PlayError;

import checks.NullChecks;

/**
 * Puts the manager, interception, play-count, preload and configuration contracts in one abstract
 * class. The chain methods call the interception and counting hooks declared near the end, so a
 * subclass changes which ads are skipped or counted by overriding those hooks, without touching
 * the chains.
 */
public abstract class AbstractADInstanceManagerService implements
        ADInstanceManagerService, ADInstanceInterceptService, ADInstanceSavePlayTimesService, ADInstancePreloadService, AdInstanceConfigurationManagerService {
    private static final String ERROR_NOT_INIT = "ADManager must be init with configuration before  using";
    /**
     * Holds the application context taken from initialize, and each instance gets it through
     * initializeConFig. It stays null if produceAllAdInstances or resetConfigurations runs before
     * initialize, and in that case null is passed to the instances.
     */
    private Context mContext;
    /**
     * Manager-wide load listener. It may be null, and each use checks it first. Every forwarding
     * path calls the configuration's own listener first and this one second.
     */
    private AdLoadCallbackListener mAdLoadCallbackListener;
    /**
     * Manager-wide play listener. It may be null. play() also takes a per-call listener, which is
     * called after this one.
     */
    private AdPlayCallbackListener mAdPlayCallbackListener;

    private static final String DEFAULT_MANAGER_NAME = "AbstractADInstanceManagerService";
    /**
     * The %s is filled with getManagerName(). This gives the message used when initialize or
     * resetConfigurations gets a null configuration list.
     */
    private static final String EXCEPTION_INITIAL_WITH_NULL = "%s configuration can not be initialized with null , have you declared it in your ADManager?";
    /**
     * Equals 2^30. The overloads of loadAllAds, loadOneAndPlayOne, playAllAds and
     * playOneAndLoadNext that take no limit pass it as the limit. The success and close counters
     * in practice never reach it, so those runs end only when their queue runs out.
     */
    private static final int MAX_VALUE_EXACTLY = 1073741824;
    /**
     * Copy of the list given to initialize or resetConfigurations. isInited treats a null or empty
     * list as not initialized, and destroyAllAds sets it to null so that initialize can run again.
     */
    private List<AdInstanceConfiguration> adInstancesConfigurations = new ArrayList<>();
    /**
     * The single state object shared by every strategy. Two strategies started at the same time
     * therefore use the same counters, callback statuses and per-key registries.
     */
    private AdInstanceLoadAndPlayManagerData adLoadPlayManagerData = new AdInstanceLoadAndPlayManagerData();

    /**
     * check
     * @return
     */
    private boolean isInited() {
        getManagerName();
        new StringBuilder().append("isInited___Check isInited :adInstancesConfigurations size =")
                .append(this.adInstancesConfigurations == null ? 0 : this.adInstancesConfigurations.size());
        // Returns true only for a list that is not null and not empty. If initialize was called
        // with an empty list, the manager still counts as uninitialized and a later initialize
        // call is not skipped.
        List<AdInstanceConfiguration> adInstancesConfigurations = this.adInstancesConfigurations;
        return adInstancesConfigurations != null && adInstancesConfigurations.size() != 0;
    }

    /**
     * 初始化管理器数据
     * @param adInstance
     * @param adInstanceConfiguration
     */
    private void initAdManagerData(AdInstanceService adInstance , AdInstanceConfiguration adInstanceConfiguration) {
        // Locks on this, the same monitor that produceAllAdInstances holds while it calls down to
        // here. The three registries are therefore updated together, and the lock is reentrant for
        // that call path.
        synchronized (this) {
            // The key is the pair (adProviderType, adPlacementId). If two configurations share a
            // pair, the map put and the status put replace the earlier entries, but the queue
            // offer keeps both instances, so the cache queue can hold more entries than the map.
            AdInstanceConfigKeyData adInstanceConfigKeyData = new AdInstanceConfigKeyData(adInstanceConfiguration.adProviderType , adInstanceConfiguration.adPlacementId);
            getManagerName();
            new StringBuilder().append("initAdManagerData___ad instance's keyData=").append(adInstanceConfigKeyData.toString());
            adLoadPlayManagerData.getAdLoadInstanceLinkedMap().put(adInstanceConfigKeyData, adInstance);
            // offer appends at the tail, so the cache queue keeps instances in configuration
            // order. destroyAllAds walks this queue.
            adLoadPlayManagerData.getAdCaCheServiceQueue().offer(adInstance);
            // Each registration gets a fresh status object. The load chains check and set its
            // hasDealedNext flag, so each ad advances a chain at most once until the flag is
            // reset.
            adLoadPlayManagerData.getAdLoaderConfigKeyDataAdCallbackStatusArrayMap().put(adInstanceConfigKeyData,
                    new AdInstanceLoadAndPlayCallbackStatus());
        }
    }

    /**
     * 过滤不是符合provider 要求的
     * @param blockingQueue
     * @param adProviderTypeList
     */
    private void filterWorkQueue(BlockingQueue<AdInstanceService> blockingQueue, List<Integer> adProviderTypeList) {
        // A null or empty type list means no filtering, and every queued ad stays.
        if (adProviderTypeList != null && adProviderTypeList.size() != 0) {
            for (AdInstanceService adInstanceService : blockingQueue) {
                // Removes in place each ad whose configured adProviderType is not in the list.
                // Example: the queue [A type 1, B type 2, C type 1] with the list [1] leaves [A,
                // C], still in their original order.
                if (!adProviderTypeList.contains(adInstanceService.getAdInstanceConfiguration().adProviderType)) {
                    blockingQueue.remove(adInstanceService);
                }
            }
        }
    }

    /**
     * 获取队列头部 播放广告
     * @param blockingQueue
     * @param adProviderTypeList
     * @return
     */
    private AdInstanceService getFirstAvailableAdInFrontOfTheQueue(BlockingQueue<AdInstanceService> blockingQueue, List<Integer> adProviderTypeList) {

        AdInstanceService result = null;
        // A null or empty list returns null at once. Strategies called without a can-play list
        // therefore never take the "play a ready ad" branch and always go through the load path.
        if (adProviderTypeList != null && adProviderTypeList.size() != 0) {
            // The search runs on a copy, so polling here does not remove anything from the real
            // queue. The caller removes the ad returned from the real queue before playing it.
            LinkedBlockingQueue queueCopy = new LinkedBlockingQueue();
            queueCopy.addAll(blockingQueue);

            // The count is fixed before the loop, so each copied element is polled exactly once
            // and the loop ends even though the copy shrinks.
            int count = queueCopy.size();
            for (int i = 0; i < count; i++) {
                AdInstanceService adInstanceService = (AdInstanceService) queueCopy.poll();
                // An ad matches only if its type is in the list, its status is
                // AD_STATUS_LOAD_LOAD_READY, and neither interception hook rejects it. Example: in
                // [A type 1 loading, B type 2 ready, C type 1 ready] with the list [1], A fails
                // the status test, B fails the type test, and C is returned. The result is the
                // first match in queue order, not always the head.
                if (adInstanceService != null && adProviderTypeList.contains(adInstanceService.getAdInstanceConfiguration().adProviderType)
                        && adInstanceService.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
                    if (!isLoadActionIntercept(adInstanceService) && !isPlayActionIntercept(adInstanceService)) {
                        result = adInstanceService;
                        break;
                    }
                }
            }
        }

        return result;
    }
    /**
     * 处理　加载广告End
     * @param adInstanceConfigManagerCallBack
     * @param adLoadPlayManagerData
     */
    private void handleAdInstanceConfigManagerCallBackLoadEnd(AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, AdInstanceLoadAndPlayManagerData adLoadPlayManagerData) {
        // A null callback means nobody is told that the load run ended. The manager's own data
        // field is passed, not the parameter, but every caller here passes that same field, so
        // both are one object.
        if (adInstanceConfigManagerCallBack != null) {
            getManagerName();
            adInstanceConfigManagerCallBack.onAdsLoadEnd(this.adLoadPlayManagerData);
        }
    }

    /**
     * 处理播放广告 End
     *
     * @param adInstanceConfigManagerCallBack
     * @param adLoadPlayManagerData
     */
    private void handleAdInstanceConfigManagerCallBackPlayEnd(AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, AdInstanceLoadAndPlayManagerData adLoadPlayManagerData) {
        // Same as the load-end handler, but calls onAdsPlayEnd. Each play strategy ends through
        // here when its queue is empty, its limit is reached or, in the load-play strategies, a
        // play fails.
        if (adInstanceConfigManagerCallBack != null) {
            getManagerName();
            adInstanceConfigManagerCallBack.onAdsPlayEnd(this.adLoadPlayManagerData);
        }
    }
    /**
     * get manager name
     *
     * @return
     */
    public String getManagerName(){
        // Supplies the name used in the null-configuration message. A subclass can override it so
        // that message names the concrete manager.
        return DEFAULT_MANAGER_NAME;
    }
    /**
     * 初始化ｍanager
     * @param context
     * @param initialAdInstanceConfigurations
     */
    public void initialize(Context context, List<AdInstanceConfiguration> initialAdInstanceConfigurations) {
        // Equivalent to initializing with no manager-wide load or play listener.
        initialize(context, initialAdInstanceConfigurations, null);
    }

    /**
     * 初始化Manager
     * @param context
     * @param initialAdInstanceConfigurations
     * @param adLoadCallbackListener
     */
    public void initialize(Context context, List<AdInstanceConfiguration> initialAdInstanceConfigurations, AdLoadCallbackListener adLoadCallbackListener) {
        // Leaves the manager-wide play listener null. Play events then reach only each
        // configuration's own listener and, for play(), the per-call listener.
        initialize(context, initialAdInstanceConfigurations, adLoadCallbackListener, null);
    }

    /**
     * 初始化Manager
     * @param context
     * @param initialAdInstanceConfigurations
     * @param adLoadCallbackListener
     * @param adPlayCallbackListener
     */
    public void initialize(Context context, List<AdInstanceConfiguration> initialAdInstanceConfigurations, AdLoadCallbackListener adLoadCallbackListener, AdPlayCallbackListener adPlayCallbackListener) {
        // A second call on an initialized manager returns here, so its context, listeners and
        // configurations are ignored. To load new configurations, use resetConfigurations, or call
        // destroyAllAds first so this check fails.
        if (isInited()) {
            getManagerName();
            return;
        }
        // The listeners are assigned before the null check below. A null configuration list
        // therefore throws after the listeners have already been replaced.
        this.mAdLoadCallbackListener = adLoadCallbackListener;
        this.mAdPlayCallbackListener = adPlayCallbackListener;
        // checkNotNull rejects a null list with the formatted message. The new ArrayList copy
        // means later changes to the caller's list do not change this field.
        this.adInstancesConfigurations = new ArrayList<AdInstanceConfiguration>(NullChecks.checkNotNull(initialAdInstanceConfigurations, String.format(EXCEPTION_INITIAL_WITH_NULL, getManagerName())));
        // getApplicationContext is called on the argument, so a null context throws a
        // NullPointerException here. The stored application context is what every instance
        // receives in initAdInstanceConfiguration.
        this.mContext = NullChecks.checkNotNull(context.getApplicationContext());
        // Instances are built from the caller's list, while the field keeps the copy. Each
        // configuration goes through the generator, then initializeConFig, then initAD, and is
        // then registered.
        produceAllAdInstances(initialAdInstanceConfigurations);
        getManagerName();
        new StringBuilder().append("initialize___produce success ad instance size =").append(adLoadPlayManagerData.getAdLoaderConfigKeyDataAdCallbackStatusArrayMap().size());
    }

    /**
     * 产生所有广告provider配置的ad
     * @param adInstancesConfigurations
     */
    public synchronized void produceAllAdInstances(List<AdInstanceConfiguration> adInstancesConfigurations) {
        // Synchronized on this, so it does not overlap initAdManagerData on another thread. With a
        // null list, the size() call above the clears throws first, the outer catch prints it, and
        // the existing registries are kept.
        try {
            getManagerName();
            new StringBuilder().append("produceAllAdInstances___adInstancesConfigurations size =").append(adInstancesConfigurations.size());
            // The three registries are emptied under a lock on Object.class before anything is
            // produced. After a normal run they hold only instances from this list.
            // destroyADInstance is not called on the entries that are dropped.
            synchronized (Object.class) {
                adLoadPlayManagerData.getAdLoadInstanceLinkedMap().clear();
                adLoadPlayManagerData.getAdCaCheServiceQueue().clear();
                adLoadPlayManagerData.getAdLoaderConfigKeyDataAdCallbackStatusArrayMap().clear();
            }
            // If one configuration throws, only that configuration is skipped and the rest are
            // still produced.
            for (AdInstanceConfiguration adInstancesConfiguration : adInstancesConfigurations) {
                try {
                    produceAdInstanceByConfiguration(adInstancesConfiguration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdInstanceConfiguration(AdInstanceService adInstance, AdInstanceConfiguration adInstanceConfiguration) {
        // A null instance, for example when the generator produced nothing for a configuration, is
        // skipped with no error, and that configuration simply has no ad.
        if (adInstance != null) {
            // The order is: configure with the stored context, start the SDK, and only then
            // register. If either earlier step throws, the instance is never added to the map,
            // queue or status map. Under produceAllAdInstances that exception is printed and the
            // next configuration is handled.
            adInstance.initializeConFig(mContext, adInstanceConfiguration);
            initAdInstanceSDK(adInstance);
            initAdManagerData(adInstance, adInstanceConfiguration);
        }
    }

    /**
     * 初始化广告SDK
     * @param adInstance
     */
    public void initAdInstanceSDK(AdInstanceService adInstance) {
        // Only delegates to initAD. A subclass can override it to change how the SDK is started.
        // initAdInstanceConfiguration calls it only with a non-null instance.
        adInstance.initAD();
    }

    /**
     * produce ad instance
     *
     * @param adInstanceConfiguration
     */
    @Override
    public void produceAdInstanceByConfiguration(AdInstanceConfiguration adInstanceConfiguration) {
        // The generator's result goes straight to initAdInstanceConfiguration, which ignores null.
        // Exceptions propagate to the caller, and produceAllAdInstances catches them per
        // configuration.
        initAdInstanceConfiguration(AdInstanceGenerator.newInstance().produceAdInstance(adInstanceConfiguration), adInstanceConfiguration);
    }

    /**
     * 停止所有的广告action
     */
    @Override
    public void stopAllAdsAction() {
        // Only calls clearWorkQueue on the shared data. Loads or plays already started through
        // startLoadAD or startPlayAD are not cancelled here, and their callbacks still run when
        // they arrive.
        adLoadPlayManagerData.clearWorkQueue();
    }

    @Override
    public void destroyAllAds() {
        // The count covers every cached instance, including duplicates that share a key.
        int size = adLoadPlayManagerData.getAdCaCheServiceQueue().size();
        getManagerName();
        new StringBuilder().append("destroyAllAds___, size=").append(size);
        // Calls destroyADInstance once per cache-queue entry and skips null entries. The map,
        // queue and status map are not cleared here, so getAdLoadPlayManagerData still exposes the
        // destroyed instances until produceAllAdInstances runs again.
        for (AdInstanceService adInstanceService : adLoadPlayManagerData.getAdCaCheServiceQueue()) {
            if (adInstanceService != null) {
                adInstanceService.destroyADInstance();
            }
        }
        // The list is emptied and set to null, so isInited returns false and initialize can run
        // again. resetConfigurations creates a new list when it finds null.
        List<AdInstanceConfiguration> list = this.adInstancesConfigurations;
        if (list != null) {
            list.clear();
            this.adInstancesConfigurations = null;
        }
    }

    /**
     * 同时加载所有的广告
     */
    @Override
    public void loadAllWithTheSameTime() {
        getManagerName();
        // The LOAD reset comes before iteration. The loop walks the load queue without removing
        // anything and starts every load at once, without waiting. No counter, status flag or end
        // callback is involved, because loadOneAd's listener only forwards events.
        resetManagerData(LOAD_MANAGER_DATA_RESET_TYPE);
        Iterator<AdInstanceService> iterator = adLoadPlayManagerData.getAdLoadServiceQueue().iterator();
        while (iterator.hasNext()) {
            loadOneAd(iterator.next());
        }
    }

    /**
     * 加载单个广告
     * @param adInstanceService
     */
    @Override
    public void loadOneAd(final AdInstanceService adInstanceService) {
        getManagerName();
        new StringBuilder().append("loadOneAd___start load one Ad, adProviderType = ").append(adInstanceService.getAdInstanceConfiguration().adProviderType);
        // An intercepted ad is not loaded. Instead, the configuration's listener and then the
        // manager listener each get an AD_LOAD_EXCEED_LIMIT_TIMES error. Nothing tells a chain, so
        // a reload or preload that is intercepted does not advance any strategy.
        if (isLoadActionIntercept(adInstanceService)) {
            getManagerName();
            new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is Intercepted ");
            if (adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener != null) {
                adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener.onAdLoadError(
                        new ErrorMsg(LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorCode() , LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorMsg() , adInstanceService.getAdInstanceConfiguration())
                );
            }

            if (this.mAdLoadCallbackListener != null) {
                this.mAdLoadCallbackListener.onAdLoadError(
                        new ErrorMsg(LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorCode() , LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorMsg() , adInstanceService.getAdInstanceConfiguration())
                );
            }
        } else {
            getManagerName();
            new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is not be intercepted,so start load ");
            // This listener only forwards events. Reloads and preloads that go through loadOneAd
            // never change loadSucceedTimes or a hasDealedNext flag, so they do not count toward
            // any limit.
            adInstanceService.startLoadAD(new AbstractAdLoadCallbackListener() {
                @Override
                public void onAdLoadError(ErrorMsg errorMsg) {
                    super.onAdLoadError(errorMsg);
                    // Error forwarding is wrapped in try/catch, so a listener that throws, or an
                    // errorMsg without a configuration, does not propagate back into the ad's
                    // callback. The received, start and success paths have no such guard.
                    try {
                        getManagerName();
                        new StringBuilder().append("onAdLoadError___").append(errorMsg.getAdInstanceConfiguration().adProviderType)
                                .append(" _").append(errorMsg.toString());
                        // For errors, the per-ad listener is read from the service's own
                        // configuration. For the other three events it comes from the
                        // configuration passed into the callback.
                        if (adInstanceService != null && adInstanceService.getAdInstanceConfiguration() != null
                                && adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener != null) {
                            adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener.onAdLoadError(errorMsg);
                        }

                        if (mAdLoadCallbackListener != null) {
                            mAdLoadCallbackListener.onAdLoadError(errorMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onAdLoadReceived(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdLoadReceived(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdLoadReceived___").append(adInstanceConfiguration.adProviderType);
                    // The configuration listener comes first, the manager listener second. This
                    // order is the same in every forwarding block.
                    final AdLoadCallbackListener adLoadCallbackListener = adInstanceConfiguration.adLoadCallbackListener;
                    if (adLoadCallbackListener != null) {
                        adLoadCallbackListener.onAdLoadReceived(adInstanceConfiguration);
                    }

                    if (mAdLoadCallbackListener != null) {
                        mAdLoadCallbackListener.onAdLoadReceived(adInstanceConfiguration);
                    }
                }

                public void onAdLoadStart(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdLoadStart(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdLoadStart___").append(adInstanceConfiguration.adProviderType);

                    final AdLoadCallbackListener adLoadCallbackListener = adInstanceConfiguration.adLoadCallbackListener;
                    if (adLoadCallbackListener != null) {
                        adLoadCallbackListener.onAdLoadStart(adInstanceConfiguration);
                    }

                    if (mAdLoadCallbackListener != null) {
                        mAdLoadCallbackListener.onAdLoadStart(adInstanceConfiguration);
                    }
                }

                public void onAdLoadSucceeded(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdLoadSucceeded(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdLoadSucceeded___").append(adInstanceConfiguration.adProviderType);

                    final AdLoadCallbackListener adLoadCallbackListener = adInstanceConfiguration.adLoadCallbackListener;
                    if (adLoadCallbackListener != null) {
                        adLoadCallbackListener.onAdLoadSucceeded(adInstanceConfiguration);
                    }

                    if (mAdLoadCallbackListener != null) {
                        mAdLoadCallbackListener.onAdLoadSucceeded(adInstanceConfiguration);
                    }
                }
            });
        }
    }

    /**
     * 加载配置表里面所有的广告
     */
    @Override
    public void loadAllAds() {
        // No limit in practice. The chain runs until the load queue, after the provider filter, is
        // used up.
        loadAllAds(MAX_VALUE_EXACTLY);
    }

    /**
     * 加载配置表里面所有的广告,限制加载的次数
     * @param limitLoadNumber 上限加载次数
     */
    @Override
    public void loadAllAds(int limitLoadNumber) {
        // A null provider list leaves the load queue unfiltered.
        loadAllAds(limitLoadNumber, null);
    }

    /**
     * 加载配置表里面所有的广告
     * @param limitLoadNumber　加载广告的上限
     * @param providerTypeList 加载的广告类型
     */
    @Override
    public void loadAllAds(int limitLoadNumber, List<Integer> providerTypeList) {
        // A null callback means the run's end goes unreported, though every per-ad event is still
        // forwarded.
        loadAllAds(limitLoadNumber, providerTypeList, null);
    }
    /**
     * 加载配置表里面所有的广告
     * @param limitLoadNumber　加载广告的上限
     * @param providerTypeList 加载的广告类型
     * @param adInstanceConfigManagerCallBack 数据回调
     */
    @Override
    public void loadAllAds(final int limitLoadNumber, final List<Integer> providerTypeList, final AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {
        // Each call starts a new thread, and the reset, filter and first poll all run on it, so
        // the call returns at once. Two calls in quick succession run two chains at the same time
        // over the same shared queues and counters.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getManagerName();
                new StringBuilder().append("loadAllAds___limitLoadNumber=").append(limitLoadNumber);
                // LOAD reset first, so the provider filter then works on the load queue that the
                // reset leaves.
                resetManagerData(LOAD_MANAGER_DATA_RESET_TYPE);
                // Ads whose type is not in providerTypeList are removed before the chain starts.
                // If every ad is removed, the first poll returns null and onAdsLoadEnd fires at
                // once.
                filterWorkQueue(adLoadPlayManagerData.getAdLoadServiceQueue(), providerTypeList);
                loadThisAndLoadNextAction(adLoadPlayManagerData, limitLoadNumber, adInstanceConfigManagerCallBack);
            }
        }).start();
    }

    /**
     * 逐个加载广告，当前广告加载成功或失败后再加载下一个
     */
    private void loadThisAndLoadNextAction(final AdInstanceLoadAndPlayManagerData adLoadPlayManagerData, final int limitLoadNumber, final AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {
        BlockingQueue<AdInstanceService> adLoadServiceQueue = adLoadPlayManagerData.getAdLoadServiceQueue();
        getManagerName();
        new StringBuilder().append("loadThisAndLoadNextAction___adLoadServiceQueue.size()=").append(adLoadServiceQueue.size());
        // poll removes the head. A null result means the queue is used up, and onAdsLoadEnd is
        // sent; it is also sent when the success limit is reached.
        final AdInstanceService adInstanceService = adLoadServiceQueue.poll();
        // Loads one ad at a time: the next poll happens only from this ad's success or error
        // callback, or at once when the ad is intercepted.
        if (adInstanceService != null) {
            // An intercepted ad is skipped by recursing first and reporting afterwards. Example:
            // with [A, B] both intercepted, A is polled, B is polled, the empty poll fires
            // onAdsLoadEnd, and only then are B's errors and A's errors reported, in that order.
            if (isLoadActionIntercept(adInstanceService)) {
                getManagerName();
                new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is Intercepted  and  to loadThisAndLoadNext");
                loadThisAndLoadNextAction(adLoadPlayManagerData, limitLoadNumber, adInstanceConfigManagerCallBack);
                if (adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener != null) {
                    getManagerName();
                    new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is Intercepted  and  to loadThisAndLoadNext 1");

                    adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener.onAdLoadError(
                            new ErrorMsg(LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorCode() , LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorMsg() , adInstanceService.getAdInstanceConfiguration())
                    );
                }
                if (mAdLoadCallbackListener != null) {
                    getManagerName();
                    new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is Intercepted  and  to loadThisAndLoadNext 2");

                    mAdLoadCallbackListener.onAdLoadError(
                            new ErrorMsg(LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorCode() , LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorMsg() , adInstanceService.getAdInstanceConfiguration())
                    );
                }

            } else {
                getManagerName();
                new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is not be intercepted,so start load ");
                // Each ad gets its own listener, which captures adInstanceService, so the status
                // lookup and reload in the callbacks always refer to the ad that was polled.
                adInstanceService.startLoadAD(new AbstractAdLoadCallbackListener() {
                    @Override
                    public void onAdLoadError(ErrorMsg errorMsg) {
                        super.onAdLoadError(errorMsg);
                        try {
                            getManagerName();
                            new StringBuilder().append("onAdLoadError___").append(errorMsg.getAdInstanceConfiguration().adProviderType)
                                    .append(" _").append(errorMsg.toString());
                            SimpleArrayMap<AdInstanceConfigKeyData, AdInstanceLoadAndPlayCallbackStatus> adLoaderConfigKeyDataAdCallbackStatusArrayMap = adLoadPlayManagerData.getAdLoaderConfigKeyDataAdCallbackStatusArrayMap();
                            if ((adLoadPlayManagerData != null) && (adLoaderConfigKeyDataAdCallbackStatusArrayMap != null)) {
                                AdInstanceConfigKeyData adInstanceConfigKeyData = adInstanceService.getAdInstanceConfigKeyData();
                                if (adInstanceConfigKeyData != null) {
                                    // The hasDealedNext check and set happen under the status
                                    // map's monitor. Two error callbacks for the same ad therefore
                                    // cannot both advance the chain.
                                    synchronized (adLoaderConfigKeyDataAdCallbackStatusArrayMap) {
                                        AdInstanceLoadAndPlayCallbackStatus adInstanceLoadAndPlayCallbackStatus = adLoaderConfigKeyDataAdCallbackStatusArrayMap.get(adInstanceConfigKeyData);
                                        // If no status exists for the ad's key, for example after
                                        // the registries were rebuilt, this callback neither
                                        // advances nor ends the chain, but the listeners below are
                                        // still told about the error.
                                        if (adInstanceLoadAndPlayCallbackStatus != null) {
                                            // A set flag means this ad has already moved the chain
                                            // on, so a repeated or late error callback does
                                            // nothing more.
                                            if (adInstanceLoadAndPlayCallbackStatus.isHasDealedNext()) {
                                                getManagerName();
                                                new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad has dealed next ad ,so do nothing");
                                            } else {
                                                adInstanceLoadAndPlayCallbackStatus.setHasDealedNext(true);
                                                // With isLoadErrorReloadSelf set, the same ad is
                                                // loaded again through loadOneAd. That reload runs
                                                // alongside the chain's next step, and its outcome
                                                // does not count.
                                                if (adInstanceService.getAdInstanceConfiguration().isLoadErrorReloadSelf) {
                                                    getManagerName();
                                                    new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad Load Error and load self");
                                                    loadOneAd(adInstanceService);
                                                } else {
                                                    getManagerName();
                                                    new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad Load Error and do not load self");

                                                }
                                                getManagerName();
                                                new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad Load Error and load next");
                                                // The chain moves on after a failure whether or not
                                                // the ad reloads. Failures do not raise
                                                // loadSucceedTimes. Example: with limit 1 and [A,
                                                // B], A fails, so B is loaded, and B succeeds, so
                                                // the count is 1 and onAdsLoadEnd fires.
                                                loadThisAndLoadNextAction(adLoadPlayManagerData, limitLoadNumber, adInstanceConfigManagerCallBack);
                                            }
                                        }
                                    }
                                }
                            }

                            // The listeners hear about the error after the chain has already been
                            // advanced or ended.
                            if (adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener != null) {
                                adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener.onAdLoadError(errorMsg);
                            }

                            if (mAdLoadCallbackListener != null) {
                                mAdLoadCallbackListener.onAdLoadError(errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoadReceived(AdInstanceConfiguration adInstanceConfiguration) {
                        super.onAdLoadReceived(adInstanceConfiguration);
                        getManagerName();
                        new StringBuilder().append("onAdLoadReceived__").append(adInstanceConfiguration.adProviderType);
                        AdLoadCallbackListener adLoadCallbackListener = adInstanceConfiguration.adLoadCallbackListener;
                        if (adLoadCallbackListener != null) {
                            adLoadCallbackListener.onAdLoadReceived(adInstanceConfiguration);
                        }

                        if (mAdLoadCallbackListener != null) {
                            mAdLoadCallbackListener.onAdLoadReceived(adInstanceConfiguration);
                        }

                    }

                    @Override
                    public void onAdLoadStart(AdInstanceConfiguration adInstanceConfiguration) {
                        super.onAdLoadStart(adInstanceConfiguration);
                        getManagerName();
                        new StringBuilder().append("onAdLoadStart___").append(adInstanceConfiguration.adProviderType);
                        AdLoadCallbackListener adLoadCallbackListener = adInstanceConfiguration.adLoadCallbackListener;
                        if (adLoadCallbackListener != null) {
                            adLoadCallbackListener.onAdLoadStart(adInstanceConfiguration);
                        }

                        if (mAdLoadCallbackListener != null) {
                            mAdLoadCallbackListener.onAdLoadStart(adInstanceConfiguration);
                        }
                    }

                    @Override

                    public void onAdLoadSucceeded(AdInstanceConfiguration adInstanceConfiguration) {
                        super.onAdLoadSucceeded(adInstanceConfiguration);
                        getManagerName();
                        new StringBuilder().append("onAdLoadSucceeded___").append(adInstanceConfiguration.adProviderType);

                        // The counter goes up before the flag check, so every success callback
                        // counts, including a second one for an ad that has already advanced the
                        // chain.
                        adLoadPlayManagerData.setLoadSucceedTimes(adLoadPlayManagerData.getLoadSucceedTimes() + 1);
                        // The ad's status is found by its (provider type, placement id) key. A
                        // missing status stops the chain here without onAdsLoadEnd.
                        AdInstanceLoadAndPlayCallbackStatus adInstanceLoadAndPlayCallbackStatus = adLoadPlayManagerData.getAdLoaderConfigKeyDataAdCallbackStatusArrayMap().get(adInstanceService.getAdInstanceConfigKeyData());
                        if (adInstanceLoadAndPlayCallbackStatus != null){
                            if(adInstanceLoadAndPlayCallbackStatus.isHasDealedNext()) {
                                getManagerName();
                                new StringBuilder().append(adInstanceConfiguration.adProviderType).append("_Ad has dealed next ad ,so do nothing");
                            }else {
                                adInstanceLoadAndPlayCallbackStatus.setHasDealedNext(true);
                                // Example with limit 2 and [A, B, C]: A succeeds and the count is
                                // 1, so B is polled; B fails, so C is polled; C succeeds and the
                                // count is 2, so onAdsLoadEnd fires.
                                int loadSucceedTimes = adLoadPlayManagerData.getLoadSucceedTimes();
                                getManagerName();
                                new StringBuilder().append("adLoadPlayManagerData.getLoadSucceedTimes() =").append(loadSucceedTimes);
                                // The chain ends when the success count reaches the limit, and
                                // that ending also calls onAdsLoadEnd. A limit of 0 or less still
                                // loads the first ad, because its success already satisfies >=.
                                if (loadSucceedTimes >= limitLoadNumber) {
                                    getManagerName();
                                    handleAdInstanceConfigManagerCallBackLoadEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);
                                } else {
                                    getManagerName();
                                    loadThisAndLoadNextAction(adLoadPlayManagerData, limitLoadNumber, adInstanceConfigManagerCallBack);
                                }
                            }
                        }




                        // The listeners are told about the success after the chain has decided to
                        // go on or end.
                        AdLoadCallbackListener adLoadCallbackListener = adInstanceConfiguration.adLoadCallbackListener;
                        if (adLoadCallbackListener != null) {
                            adLoadCallbackListener.onAdLoadSucceeded(adInstanceConfiguration);
                        }


                        if (mAdLoadCallbackListener != null) {
                            mAdLoadCallbackListener.onAdLoadSucceeded(adInstanceConfiguration);
                        }


                    }
                });
            }
        } else {
            // The queue is used up, either at the end of a run or at once when the filter removed
            // every ad.
            getManagerName();
            handleAdInstanceConfigManagerCallBackLoadEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);
        }


    }

    /**
     * 根据加载策略：加载时同时播放的广告，单个广告加载以及单个广告加载播放
     */
    @Override
    public void loadOneAndPlayOne() {
        // No play limit, no end callback, no filters.
        loadOneAndPlayOne(MAX_VALUE_EXACTLY);
    }

    /**
     * 根据加载策略：加载时同时播放的广告，单个广告加载以及单个广告加载播放
     * @param limitPlayNumber　播放的上限
     *
     */
    @Override
    public void loadOneAndPlayOne(int limitPlayNumber) {
        loadOneAndPlayOne(limitPlayNumber, null);
    }

    /**
     * 根据加载策略：加载时同时播放的广告，单个广告加载以及单个广告加载播放
     * @param limitPlayNumber　播放的上限
     * @param adInstanceConfigManagerCallBack 数据回调
     *
     */
    @Override
    public void loadOneAndPlayOne(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {
        // No load filter and no can-play list. The run therefore always loads the queue head
        // before playing it.
        loadOneAndPlayOne(limitPlayNumber, adInstanceConfigManagerCallBack, null);
    }

    /**
     * 根据加载策略：加载时同时播放的广告，单个广告加载以及单个广告加载播放
     * @param limitPlayNumber　播放的上限
     * @param adInstanceConfigManagerCallBack 数据回调
     * @param providerTypeList 可以播放的广告类型
     */
    @Override
    public void loadOneAndPlayOne(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList) {
        // This three-argument form passes its list as the can-play list and null as the load
        // filter. It picks ready ads by type but removes nothing from the queue. Only the
        // four-argument form filters.
        loadOneAndPlayOne(limitPlayNumber, adInstanceConfigManagerCallBack, null, providerTypeList);
    }

    /**
     * 根据加载策略：加载时同时播放的广告，单个广告加载以及单个广告加载播放
     * @param limitPlayNumber　播放的上限
     * @param adInstanceConfigManagerCallBack 数据回调
     * @param providerTypeList 加载的广告类型
     * @param canPlayIfAvailableAdProviderTypeList 可以播放的广告类型
     */
    @Override
    public void loadOneAndPlayOne(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList, List<Integer> canPlayIfAvailableAdProviderTypeList) {
        getManagerName();
        new StringBuilder().append("loadOneAndPlayOne___limitPlayNumber=").append(limitPlayNumber);
        // No thread check and no new thread: the first load starts on the caller's thread. The
        // LOAD_PLAY reset prepares the combined queue that both load-play strategies use.
        resetManagerData(LOAD_PLAY_MANAGER_DATA_RESET_TYPE);
        // providerTypeList decides which ads stay in the queue.
        // canPlayIfAvailableAdProviderTypeList only decides which already-ready ads may be played
        // at once.
        filterWorkQueue(adLoadPlayManagerData.getAdLoadPlayServiceQueue(), providerTypeList);
        loadOneAndPlayOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack, canPlayIfAvailableAdProviderTypeList);
    }

    /**
     * 播放所有加载广告
     */
    @Override
    public void playAllAds() {
        // Plays everything in the play queue, one after another.
        playAllAds(MAX_VALUE_EXACTLY);
    }

    /**
     * 播放所有加载广告
     * @param limitPlayNumber　播放上限
     */
    @Override
    public void playAllAds(int limitPlayNumber) {
        playAllAds(limitPlayNumber, null);
    }

    /**
     * 播放所有加载广告
     * @param limitPlayNumber　播放上限
     * @param adInstanceConfigManagerCallBack 数据回调
     */
    @Override
    public void playAllAds(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {
        // A null provider list leaves the play queue unfiltered.
        playAllAds(limitPlayNumber, adInstanceConfigManagerCallBack, null);
    }

    /**
     * 播放所有加载广告
     * @param limitPlayNumber　播放上限
     * @param adInstanceConfigManagerCallBack 数据回调
     * @param providerTypeList 加载的广告类型
     */
    @Override
    public void playAllAds(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList) {

        // NullChecks.checkMainThread runs before any state is reset. Unlike loadAllAds, this
        // method is expected to run on the caller's thread.
        NullChecks.checkMainThread();
        getManagerName();
        new StringBuilder().append("playAllAds___limitPlayNumber=").append(limitPlayNumber);
        // PLAY reset. Ads in the play queue are then played in order, each one only after the one
        // before it closes or fails.
        resetManagerData(PLAY_MANAGER_DATA_RESET_TYPE);
        filterWorkQueue(adLoadPlayManagerData.getAdPlayServiceQueue(), providerTypeList);
        playThisAndPlayNextAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack);
    }



    /**
     * 播放单个广告并加载下一个广告
     */
    @Override
    public void playOneAndLoadNext() {
        // Plays and reloads with no limit until the combined queue runs out.
        playOneAndLoadNext(MAX_VALUE_EXACTLY);
    }

    /**
     * 播放单个广告并加载下一个广告
     * @param limitPlayNumber 播放上限
     */
    @Override
    public void playOneAndLoadNext(int limitPlayNumber) {
        playOneAndLoadNext(limitPlayNumber, null);
    }

    /**
     *
     * 播放单个广告并加载下一个广告
     * @param limitPlayNumber 播放上限
     * @param adInstanceConfigManagerCallBack 数据回调
     */
    @Override
    public void playOneAndLoadNext(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {
        playOneAndLoadNext(limitPlayNumber, adInstanceConfigManagerCallBack, null);
    }

    /**
     * 播放单个广告并加载下一个广告
     * @param limitPlayNumber 播放上限
     * @param adInstanceConfigManagerCallBack 数据回调
     * @param providerTypeList 可以播放的广告类型
     */
    @Override
    public void playOneAndLoadNext(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList) {
        // Same argument mapping as the three-argument loadOneAndPlayOne: the list becomes the
        // can-play list and no load filter is applied.
        playOneAndLoadNext(limitPlayNumber, adInstanceConfigManagerCallBack, null, providerTypeList);
    }

    /**
     * 播放单个广告并加载下一个广告
     * @param limitPlayNumber 播放上限
     * @param adInstanceConfigManagerCallBack 数据回调
     * @param providerTypeList 加载的广告类型
     * @param canPlayIfAvailableAdProviderTypeList 可以播放的广告类型
     */
    @Override
    public void playOneAndLoadNext(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList, List<Integer> canPlayIfAvailableAdProviderTypeList) {

        // NullChecks.checkMainThread is called first. loadOneAndPlayOne makes no such call.
        NullChecks.checkMainThread();

        getManagerName();
        new StringBuilder().append("playOneAndLoadNext___limitPlayNumber=").append(limitPlayNumber);
        resetManagerData(LOAD_PLAY_MANAGER_DATA_RESET_TYPE);
        filterWorkQueue(adLoadPlayManagerData.getAdLoadPlayServiceQueue(), providerTypeList);
        // Starts with a play attempt rather than a load. If no ready ad matches the can-play list,
        // the queue head is polled and startPlayAD is called on it, whether or not it has loaded.
        playOneAndLoadOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack, canPlayIfAvailableAdProviderTypeList);
    }

    /**
     * 单个广告播放:限制播放的次数
     * 当一个广告播放closed后触发下一个广告的播放
     */
    private void playThisAndPlayNextAction(final AdInstanceLoadAndPlayManagerData adLoadPlayManagerData, final int limitPlayNumber, final AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {

        final BlockingQueue<AdInstanceService> adServiceQueue = adLoadPlayManagerData.getAdPlayServiceQueue();
        getManagerName();
        new StringBuilder().append("playThisAndPlayNextAction____adServiceQueue.size()=").append(adServiceQueue.size());

        // poll removes the head before it plays, so no later step of this run plays it again. A
        // null poll ends the run with onAdsPlayEnd.
        final AdInstanceService adInstanceService = adServiceQueue.poll();
        if (adInstanceService == null) {
            getManagerName();
            handleAdInstanceConfigManagerCallBackPlayEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);
        } else if (isPlayActionIntercept(adInstanceService)) {
            getManagerName();
            new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is Intercepted  and  to  PlayNext");

            // Same order as the load chain: skip to the next ad first, then report
            // AD_PLAY_EXCEED_LIMIT_TIMES for the skipped one.
            playThisAndPlayNextAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack);

            if (adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener != null) {
                adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener.onAdPlayError(new ErrorMsg(PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorCode(), PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorMsg(), adInstanceService.getAdInstanceConfiguration()));
            }

            if (mAdPlayCallbackListener != null) {
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg(PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorCode(), PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorMsg(), adInstanceService.getAdInstanceConfiguration()));
            }

        }  else {
            getManagerName();
            new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is not be intercepted,so start play ");
            // startPlayAD is called directly rather than through play(), so the counting and
            // savePlayTimes call in this listener are the only ones for this ad.
            adInstanceService.startPlayAD(new AbstractAdPlayCallbackListener() {
                @Override
                public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdClosed(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdClosed___").append(adInstanceConfiguration.adProviderType);
                    // A close is what counts as a completed play. savePlayTimes sees the ad first,
                    // and then the shared counter goes up. onAdPlaySucceeded counts nothing.
                    savePlayTimes(adInstanceService);
                    adLoadPlayManagerData.setPlaySucceedTimes(adLoadPlayManagerData.getPlaySucceedTimes() + 1);
                    int succeedTimes = adLoadPlayManagerData.getPlaySucceedTimes();
                    getManagerName();
                    new StringBuilder().append("adLoadPlayManagerData.getPlaySucceedTimes() =").append(succeedTimes);
                    // Example with limit 2 and [A, B, C]: A closes and the count is 1, so B plays;
                    // B closes and the count is 2, so onAdsPlayEnd fires and C is never played.
                    // Play errors never raise the count.
                    if (succeedTimes >= limitPlayNumber) {
                        getManagerName();
                        handleAdInstanceConfigManagerCallBackPlayEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);
                    } else {
                        getManagerName();
                        playThisAndPlayNextAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack);
                    }
                    //选择加载当前广告
                    if(adInstanceConfiguration.isPlaySuccessReloadSelf) {
                        getManagerName();
                        new StringBuilder().append(adInstanceConfiguration.adProviderType).append("_Ad closed, to reload self ");
                        // The reload starts after the next ad has already begun playing, and it
                        // goes through loadOneAd, so it does not count.
                        loadOneAd(adInstanceService);
                    }else {
                        getManagerName();
                        new StringBuilder().append(adInstanceConfiguration.adProviderType).append("_Ad closed, do not to reload self ");
                    }

                    //选择加载下一个广告
                    AdInstanceService adInstanceServiceNextPlay = adServiceQueue.peek();
                    // The peek runs after the chain step above. If the chain went on, B has
                    // already been polled and C is preloaded. If the limit was reached, the peek
                    // returns B.
                    if (adInstanceServiceNextPlay != null) {
                        if(adInstanceConfiguration.isPlaySuccessPreloadNext) {
                            getManagerName();
                            new StringBuilder().append(adInstanceConfiguration.adProviderType).append("_Ad closed, to preload next ");
                            loadOneAd(adInstanceServiceNextPlay);
                        }else {
                            getManagerName();
                            new StringBuilder().append(adInstanceConfiguration.adProviderType).append("_ Ad closed, do not to preload next ");
                        }
                    }

                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdClosed(adInstanceConfiguration);
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdClosed(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdClick(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdClick___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdClick(adInstanceConfiguration);
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdClick(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdEnded(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdEnded(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdEnded___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdEnded(adInstanceConfiguration);
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdEnded(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdOpened(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdOpened(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdOpened___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdOpened(adInstanceConfiguration);
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdOpened(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdPlayError(ErrorMsg errorMsg) {
                    super.onAdPlayError(errorMsg);
                    getManagerName();
                    new StringBuilder().append("onAdPlayError___").append(errorMsg.getAdInstanceConfiguration().adProviderType)
                            .append(" _").append(errorMsg.toString());
                    getManagerName();
                    new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad PlayError and Play next");
                    // A failed play moves on to the next ad without raising the count or calling
                    // savePlayTimes, and the listeners are told afterwards.
                    playThisAndPlayNextAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack);
                    if (adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener != null) {
                        adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener.onAdPlayError(errorMsg);
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdPlayError(errorMsg);
                    }
                }

                @Override
                public void onAdPlayStart(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdPlayStart(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdPlayStart___").append(adInstanceConfiguration.adProviderType);

                    // Preloading happens only while a next ad exists, the playing ad passes
                    // isLoadActionIntercept, and the count is still under the limit. Example with
                    // limit 1: the first ad starts with the count at 0, so the next one is handed
                    // to specialPreloadNextAd with the configuration's delay.
                    AdInstanceService nextAdInstanceService = adServiceQueue.peek();

                    if (nextAdInstanceService != null) {
                        if (!isLoadActionIntercept(adInstanceService)) {
                            getManagerName();
                            new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is not be intercepted");
                            int succeedTimes = adLoadPlayManagerData.getPlaySucceedTimes();
                            if (succeedTimes < limitPlayNumber) {
                                getManagerName();
                                specialPreloadNextAd(adInstanceConfiguration.preLoadNextAdDelayMilliseconds , nextAdInstanceService);
                            }
                        }
                    }
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdPlayStart(adInstanceConfiguration);
                    }
                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdPlayStart(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdPlaySucceeded(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdPlaySucceeded___").append(adInstanceConfiguration.adProviderType);

                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdPlaySucceeded(adInstanceConfiguration);
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdPlaySucceeded(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdPrice(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdPrice(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdPrice___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdPrice(adInstanceConfiguration);
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdPrice(adInstanceConfiguration);
                    }
                }
            });


        }
    }

    /**
     * 加载策略为：单个广告加载完成后即播放
     */
    private void loadOneAndPlayOneAction(final AdInstanceLoadAndPlayManagerData adLoadPlayManagerData, final int limitPlayNumber, final AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList) {
        getManagerName();
        new StringBuilder().append("loadOneAndPlayOneAction___adLoadServiceQueue.size()=").append(adLoadPlayManagerData.getAdLoadPlayServiceQueue().size());

        // Prefers an already-loaded ad whose type is in the can-play list. With a null list the
        // search returns null and the load branch below is taken.
        AdInstanceService adInstanceServiceInFrontOfTheQueue = getFirstAvailableAdInFrontOfTheQueue(adLoadPlayManagerData.getAdLoadPlayServiceQueue(), providerTypeList);
        if(adInstanceServiceInFrontOfTheQueue!=null){
            // The search ran on a copy, so the chosen ad is removed here from the real queue. This
            // keeps it from being loaded or played again in this run.
            adLoadPlayManagerData.getAdLoadPlayServiceQueue().remove(adInstanceServiceInFrontOfTheQueue);
            getManagerName();
            new StringBuilder().append("loadOneAndPlayOneAction___in front of The AdLoadPlayServiceQueue has available ad_")
                    .append(adInstanceServiceInFrontOfTheQueue.getAdInstanceConfiguration().adProviderType).append("_and is going to play");
            // play() handles interception, calls savePlayTimes and raises the counter before it
            // forwards a close to this listener.
            play(adInstanceServiceInFrontOfTheQueue, new AbstractAdPlayCallbackListener() {

                @Override
                public void onAdPlayError(ErrorMsg errorMsg) {
                    super.onAdPlayError(errorMsg);
                    getManagerName();
                    new StringBuilder().append("loadOneAndPlayOneAction___in front of The AdLoadPlayServiceQueue has available ad_")
                            .append(adInstanceServiceInFrontOfTheQueue.getAdInstanceConfiguration().adProviderType).append("_but Play error,so stop");
                    // In this strategy a play error ends the whole run through onAdsPlayEnd,
                    // unlike playThisAndPlayNextAction, which moves on to the next ad.
                    handleAdInstanceConfigManagerCallBackPlayEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);
                }

                @Override
                public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdClosed(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("loadOneAndPlayOneAction___in front of The AdLoadPlayServiceQueue has available ad_")
                            .append(adInstanceServiceInFrontOfTheQueue.getAdInstanceConfiguration().adProviderType).append("_Play Closed");
                    // The count already includes this ad, because play() raised it before
                    // forwarding the close. Example with limit 2: the first close reads 1, so the
                    // next ad is loaded; the second close reads 2, so the run ends.
                    int playSucceedTimes = adLoadPlayManagerData.getPlaySucceedTimes();
                    getManagerName();
                    new StringBuilder().append("loadOneAndPlayOneAction___adLoadPlayManagerData.getPlaySucceedTimes() =").append(playSucceedTimes);
                    if (playSucceedTimes >= limitPlayNumber) {
                        getManagerName();
                        handleAdInstanceConfigManagerCallBackPlayEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);

                    } else {
                        getManagerName();
                        loadOneAndPlayOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack, providerTypeList);
                    }
                }
            });
        }else {
            BlockingQueue<AdInstanceService> adServiceQueue = adLoadPlayManagerData.getAdLoadPlayServiceQueue();
            // peek, not poll: the head stays in the queue while it loads. playOneAndLoadOneAction
            // can then find it ready, or poll and play it.
            final AdInstanceService adInstanceService = adServiceQueue.peek();
            if (adInstanceService != null) {
                // An ad rejected by either hook is polled out and the chain moves on first. The ad
                // is then reported as a load error, AD_LOAD_EXCEED_LIMIT_TIMES, even when only the
                // play hook rejected it.
                if (isLoadActionIntercept(adInstanceService) || isPlayActionIntercept(adInstanceService)) {
                    getManagerName();
                    new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is intercepted  and poll self to loadOneAndPlayOneAction");
                    adServiceQueue.poll();
                    loadOneAndPlayOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack ,providerTypeList);
                    if (adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener != null) {
                        adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener.onAdLoadError(
                                new ErrorMsg(LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorCode() , LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorMsg() , adInstanceService.getAdInstanceConfiguration())
                        );
                    }
                    if (mAdLoadCallbackListener != null) {
                        mAdLoadCallbackListener.onAdLoadError(
                                new ErrorMsg(LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorCode() , LoadError.AD_LOAD_EXCEED_LIMIT_TIMES.getErrorMsg() , adInstanceService.getAdInstanceConfiguration())
                        );
                    }

                } else {
                    getManagerName();
                    new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is not be intercepted,so start load ");
                    adInstanceService.startLoadAD(new AbstractAdLoadCallbackListener() {
                        @Override
                        public void onAdLoadReceived(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdLoadReceived(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdLoadReceived___").append(adInstanceConfiguration.adProviderType);

                            final AdLoadCallbackListener adLoadCallbackListener = adInstanceConfiguration.adLoadCallbackListener;
                            if (adLoadCallbackListener != null) {
                                adLoadCallbackListener.onAdLoadReceived(adInstanceConfiguration);
                            }

                            if (mAdLoadCallbackListener != null) {
                                mAdLoadCallbackListener.onAdLoadReceived(adInstanceConfiguration);
                            }

                        }

                        @Override
                        public void onAdLoadStart(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdLoadStart(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdLoadStart___").append(adInstanceConfiguration.adProviderType);
                            final AdLoadCallbackListener adLoadCallbackListener = adInstanceConfiguration.adLoadCallbackListener;
                            if (adLoadCallbackListener != null) {
                                adLoadCallbackListener.onAdLoadStart(adInstanceConfiguration);
                            }

                            if (mAdLoadCallbackListener != null) {
                                mAdLoadCallbackListener.onAdLoadStart(adInstanceConfiguration);
                            }
                        }

                        @Override
                        public void onAdLoadSucceeded(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdLoadSucceeded(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdLoadSucceeded___").append(adInstanceConfiguration.adProviderType);

                            // Here the listeners hear about the success before the chain goes on,
                            // the opposite order to loadThisAndLoadNextAction.
                            final AdLoadCallbackListener adLoadCallbackListener = adInstanceConfiguration.adLoadCallbackListener;
                            if (adLoadCallbackListener != null) {
                                adLoadCallbackListener.onAdLoadSucceeded(adInstanceConfiguration);
                            }

                            if (mAdLoadCallbackListener != null) {
                                mAdLoadCallbackListener.onAdLoadSucceeded(adInstanceConfiguration);
                            }


                            // Only the first success for this key moves the run on. A missing
                            // status means the ad loaded but is not played by this run.
                            AdInstanceLoadAndPlayCallbackStatus adInstanceLoadAndPlayCallbackStatus = adLoadPlayManagerData.getAdLoaderConfigKeyDataAdCallbackStatusArrayMap().get(adInstanceService.getAdInstanceConfigKeyData());
                            if (adInstanceLoadAndPlayCallbackStatus != null) {

                                if(adInstanceLoadAndPlayCallbackStatus.isHasDealedNext()){
                                    getManagerName();
                                    new StringBuilder().append(adInstanceConfiguration.adProviderType).append("_Ad has dealed next ad ,so do nothing");
                                }else {
                                    adInstanceLoadAndPlayCallbackStatus.setHasDealedNext(true);
                                    getManagerName();
                                    new StringBuilder().append(adInstanceConfiguration.adProviderType).append("_Ad load Succeeded and play this and load next");
                                    // With no can-play list the search in playOneAndLoadOneAction
                                    // returns null, so it polls the head, which is normally the ad
                                    // that just loaded, and plays it. With a matching can-play
                                    // list and a ready status, the search finds it instead.
                                    playOneAndLoadOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack, providerTypeList);
                                }
                            }
                        }

                        @Override
                        public void onAdLoadError(ErrorMsg errorMsg) {
                            super.onAdLoadError(errorMsg);
                            try {
                                getManagerName();
                                new StringBuilder().append("onAdLoadError___").append(errorMsg.getAdInstanceConfiguration().adProviderType)
                                        .append(" _").append(errorMsg.toString());
                                if (adInstanceService != null && adInstanceService.getAdInstanceConfigKeyData() != null) {
                                    AdInstanceConfigKeyData adInstanceConfigKeyData = adInstanceService.getAdInstanceConfigKeyData();
                                    if (adLoadPlayManagerData != null && adLoadPlayManagerData.getAdLoaderConfigKeyDataAdCallbackStatusArrayMap() != null) {
                                        SimpleArrayMap<AdInstanceConfigKeyData, AdInstanceLoadAndPlayCallbackStatus> adLoaderConfigKeyDataAdCallbackStatusArrayMap = adLoadPlayManagerData.getAdLoaderConfigKeyDataAdCallbackStatusArrayMap();
                                        // The same monitor as in loadThisAndLoadNextAction, so one
                                        // check-and-set of hasDealedNext wins for each key.
                                        synchronized (adLoaderConfigKeyDataAdCallbackStatusArrayMap) {
                                            AdInstanceLoadAndPlayCallbackStatus adInstanceLoadAndPlayCallbackStatus = adLoaderConfigKeyDataAdCallbackStatusArrayMap.get(adInstanceConfigKeyData);
                                            if (adInstanceLoadAndPlayCallbackStatus != null) {
                                                if(adInstanceLoadAndPlayCallbackStatus.isHasDealedNext()){
                                                    getManagerName();
                                                    new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad has dealed next ad ,so do nothing");
                                                }else {
                                                    adInstanceLoadAndPlayCallbackStatus.setHasDealedNext(true);
                                                    if (adInstanceService.getAdInstanceConfiguration().isLoadErrorReloadSelf) {
                                                        getManagerName();
                                                        new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad Load Error and load self");
                                                        loadOneAd(adInstanceService);
                                                    } else {
                                                        getManagerName();
                                                        new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad Load Error and do not load self");
                                                    }
                                                    // Drops the current queue head, which is the failed
                                                    // ad as long as nothing else has changed the head
                                                    // since the peek above.
                                                    adServiceQueue.poll();
                                                    getManagerName();
                                                    new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad Load Error and play this and load next");
                                                    // Failures do not count toward the limit. A run ends
                                                    // only when the queue runs out, the close count
                                                    // reaches the limit, or a play fails through play().
                                                    loadOneAndPlayOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack, providerTypeList);
                                                }
                                            }
                                        }

                                    }
                                }


                                if (adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener != null) {
                                    adInstanceService.getAdInstanceConfiguration().adLoadCallbackListener.onAdLoadError(errorMsg);
                                }

                                if (mAdLoadCallbackListener != null) {
                                    mAdLoadCallbackListener.onAdLoadError(errorMsg);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
            } else {
                // An empty combined queue ends the run with onAdsPlayEnd.
                getManagerName();
                handleAdInstanceConfigManagerCallBackPlayEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);
            }
        }
    }

    /**
     * 播放单个广告并加载下一个广告
     */
    private void playOneAndLoadOneAction(final AdInstanceLoadAndPlayManagerData adLoadPlayManagerData, final int limitPlayNumber, final AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList) {
        getManagerName();
        new StringBuilder().append("playOneAndLoadOneAction____adServiceQueue.size()=").append(adLoadPlayManagerData.getAdLoadPlayServiceQueue().size());

        // Same can-play search as in loadOneAndPlayOneAction. A ready ad of an allowed type is
        // played without loading first.
        AdInstanceService adInstanceServiceInFrontOfTheQueue = getFirstAvailableAdInFrontOfTheQueue(adLoadPlayManagerData.getAdLoadPlayServiceQueue(), providerTypeList);
        if(adInstanceServiceInFrontOfTheQueue!=null){
            adLoadPlayManagerData.getAdLoadPlayServiceQueue().remove(adInstanceServiceInFrontOfTheQueue);
            getManagerName();
            play(adInstanceServiceInFrontOfTheQueue, new AbstractAdPlayCallbackListener() {
                @Override
                public void onAdPlayError(ErrorMsg errorMsg) {
                    super.onAdPlayError(errorMsg);
                    getManagerName();
                    // A play error on a ready ad ends the whole run.
                    handleAdInstanceConfigManagerCallBackPlayEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);
                }

                @Override
                public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdClosed(adInstanceConfiguration);
                    getManagerName();
                    // Includes this ad, since play() raised the counter before this listener ran.
                    int playSucceedTimes = adLoadPlayManagerData.getPlaySucceedTimes();
                    getManagerName();
                    new StringBuilder().append("playOneAndLoadOneAction____adLoadPlayManagerData.getPlaySucceedTimes() =").append(playSucceedTimes);
                    if (playSucceedTimes >= limitPlayNumber) {
                        getManagerName();
                        handleAdInstanceConfigManagerCallBackPlayEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);

                    } else {
                        getManagerName();
                        // While under the limit, the next step goes back to loading the queue
                        // head.
                        loadOneAndPlayOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack, providerTypeList);
                    }
                }
            });
        }else {
            final BlockingQueue<AdInstanceService> adServiceQueue = adLoadPlayManagerData.getAdLoadPlayServiceQueue();
            // The head is polled and played directly. If the ad has not loaded, its failure
            // arrives through onAdPlayError below, and the run then goes back to the load path.
            final AdInstanceService adInstanceService = adServiceQueue.poll();
            if (adInstanceService != null) {
                // A rejected ad is reported as a play error, AD_PLAY_EXCEED_LIMIT_TIMES, after the
                // chain has already moved to the load path.
                if (isLoadActionIntercept(adInstanceService) || isPlayActionIntercept(adInstanceService)) {
                    getManagerName();
                    new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is Intercepted  and  to loadOneAndPlayOne");
                    loadOneAndPlayOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack, providerTypeList);
                    if (adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener != null) {
                        adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener.onAdPlayError(new ErrorMsg(PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorCode(), PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorMsg(), adInstanceService.getAdInstanceConfiguration()));
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdPlayError(new ErrorMsg(PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorCode(), PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorMsg(), adInstanceService.getAdInstanceConfiguration()));
                    }

                } else {
                    getManagerName();
                    new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is not be intercepted,so start play ");
                    adInstanceService.startPlayAD(new AbstractAdPlayCallbackListener() {
                        @Override
                        public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdClick(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdClick___").append(adInstanceConfiguration.adProviderType);
                            AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                            if (adPlayCallbackListener != null) {
                                adPlayCallbackListener.onAdClick(adInstanceConfiguration);
                            }

                            if (mAdPlayCallbackListener != null) {
                                mAdPlayCallbackListener.onAdClick(adInstanceConfiguration);
                            }
                        }

                        @Override
                        public void onAdEnded(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdEnded(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdEnded___").append(adInstanceConfiguration.adProviderType);
                            AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                            if (adPlayCallbackListener != null) {
                                adPlayCallbackListener.onAdEnded(adInstanceConfiguration);
                            }

                            if (mAdPlayCallbackListener != null) {
                                mAdPlayCallbackListener.onAdEnded(adInstanceConfiguration);
                            }
                        }

                        @Override
                        public void onAdOpened(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdOpened(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdOpened___").append(adInstanceConfiguration.adProviderType);
                            AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                            if (adPlayCallbackListener != null) {
                                adPlayCallbackListener.onAdOpened(adInstanceConfiguration);
                            }

                            if (mAdPlayCallbackListener != null) {
                                mAdPlayCallbackListener.onAdOpened(adInstanceConfiguration);
                            }
                        }

                        @Override
                        public void onAdPlayError(ErrorMsg errorMsg) {
                            super.onAdPlayError(errorMsg);
                            getManagerName();
                            new StringBuilder().append("onAdPlayError___").append(errorMsg.getAdInstanceConfiguration().adProviderType)
                                    .append(" _").append(errorMsg.toString());
                            getManagerName();
                            new StringBuilder().append(errorMsg.getAdInstanceConfiguration().adProviderType).append("_Ad PlayError and load next");
                            // A play failure sends the run back to loading the next head. It
                            // neither counts nor calls savePlayTimes.
                            loadOneAndPlayOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack, providerTypeList);
                            if (adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener != null) {
                                adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener.onAdPlayError(errorMsg);
                            }

                            if (mAdPlayCallbackListener != null) {
                                mAdPlayCallbackListener.onAdPlayError(errorMsg);
                            }
                        }

                        @Override
                        public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdClosed(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdClosed___").append(adInstanceConfiguration.adProviderType);
                            // As in the other play chains, the close is the counted event.
                            // savePlayTimes runs before the counter goes up.
                            savePlayTimes(adInstanceService);
                            adLoadPlayManagerData.setPlaySucceedTimes(adLoadPlayManagerData.getPlaySucceedTimes() + 1);
                            int succeedTimes = adLoadPlayManagerData.getPlaySucceedTimes();
                            getManagerName();
                            new StringBuilder().append("adLoadPlayManagerData.getPlaySucceedTimes() =").append(succeedTimes);
                            // The same limit rule as elsewhere. Reaching the limit ends the run
                            // before any reload or preload is started below.
                            if (succeedTimes >= limitPlayNumber) {
                                getManagerName();
                                handleAdInstanceConfigManagerCallBackPlayEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);
                            } else {
                                getManagerName();
                                loadOneAndPlayOneAction(adLoadPlayManagerData, limitPlayNumber, adInstanceConfigManagerCallBack, providerTypeList);
                            }
                            //选择加载当前广告
                            if(adInstanceConfiguration.isPlaySuccessReloadSelf) {
                                getManagerName();
                                new StringBuilder().append(adInstanceConfiguration.adProviderType).append(" _Ad Play closed , to reload self ");
                                loadOneAd(adInstanceService);
                            }else {
                                getManagerName();
                                new StringBuilder().append(adInstanceConfiguration.adProviderType).append(" _Ad Play closed , do not to reload self ");
                            }

                            //选择加载下一个广告
                            AdInstanceService adInstanceServiceNextPlay = adServiceQueue.peek();
                            // loadOneAndPlayOneAction leaves the head in the queue while it loads.
                            // If the run went on above, this peek can return the very ad that step
                            // just started loading.
                            if (adInstanceServiceNextPlay != null) {
                                if(adInstanceConfiguration.isPlaySuccessPreloadNext) {
                                    getManagerName();
                                    new StringBuilder().append(adInstanceConfiguration.adProviderType).append("_Ad closed, to preload next ");
                                    loadOneAd(adInstanceServiceNextPlay);
                                }else {
                                    getManagerName();
                                    new StringBuilder().append(adInstanceConfiguration.adProviderType).append(" _Ad closed, do not to preload next ");
                                }
                            }

                            AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                            if (adPlayCallbackListener != null) {
                                adPlayCallbackListener.onAdClosed(adInstanceConfiguration);
                            }

                            if (mAdPlayCallbackListener != null) {
                                mAdPlayCallbackListener.onAdClosed(adInstanceConfiguration);
                            }
                        }

                        @Override
                        public void onAdPlayStart(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdPlayStart(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdPlayStart___").append(adInstanceConfiguration.adProviderType);

                            AdInstanceService nextAdInstanceService = adServiceQueue.peek();

                            // Preload is handed to specialPreloadNextAd only for an existing next
                            // ad, when the playing ad passes isLoadActionIntercept, and while the
                            // count is under the limit.
                            if (nextAdInstanceService != null && !isLoadActionIntercept(adInstanceService)) {
                                getManagerName();
                                new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is not be intercepted");
                                if (adLoadPlayManagerData.getPlaySucceedTimes() < limitPlayNumber) {
                                    getManagerName();
                                    specialPreloadNextAd(adInstanceConfiguration.preLoadNextAdDelayMilliseconds , nextAdInstanceService);
                                }
                            }
                            AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                            if (adPlayCallbackListener != null) {
                                adPlayCallbackListener.onAdPlayStart(adInstanceConfiguration);
                            }
                            if (mAdPlayCallbackListener != null) {
                                mAdPlayCallbackListener.onAdPlayStart(adInstanceConfiguration);
                            }
                        }

                        @Override
                        public void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdPlaySucceeded(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdPlaySucceeded___").append(adInstanceConfiguration.adProviderType);

                            AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                            if (adPlayCallbackListener != null) {
                                adPlayCallbackListener.onAdPlaySucceeded(adInstanceConfiguration);
                            }

                            if (mAdPlayCallbackListener != null) {
                                mAdPlayCallbackListener.onAdPlaySucceeded(adInstanceConfiguration);
                            }
                        }

                        @Override
                        public void onAdPrice(AdInstanceConfiguration adInstanceConfiguration) {
                            super.onAdPrice(adInstanceConfiguration);
                            getManagerName();
                            new StringBuilder().append("onAdClick___").append(adInstanceConfiguration.adProviderType);
                            AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                            if (adPlayCallbackListener != null) {
                                adPlayCallbackListener.onAdPrice(adInstanceConfiguration);
                            }

                            if (mAdPlayCallbackListener != null) {
                                mAdPlayCallbackListener.onAdPrice(adInstanceConfiguration);
                            }
                        }
                    });
                }
            } else {
                getManagerName();
                handleAdInstanceConfigManagerCallBackPlayEnd(adInstanceConfigManagerCallBack, adLoadPlayManagerData);
            }
        }
    }


    /**
     * 开始播放广告
     *
     * @param adInstanceService
     */
    @Override
    public void play(AdInstanceService adInstanceService) {
        // No per-call listener: events go only to the configuration's listener and the manager
        // listener.
        play(adInstanceService, null);
    }

    /**
     * 播放某个广告
     *
     * @param adInstanceService
     * @param callbackListener
     */
    @Override
    public void play(final AdInstanceService adInstanceService, final AbstractAdPlayCallbackListener callbackListener) {
        getManagerName();
        new StringBuilder().append("play___play one adInstanceService,adProviderType = ").append(adInstanceService.getAdInstanceConfiguration().adProviderType);

        // An intercepted ad is not played. Three listeners get AD_PLAY_EXCEED_LIMIT_TIMES: the
        // configuration's, the manager's, and then the caller's. The load-play strategies end
        // their run on this.
        if (isPlayActionIntercept(adInstanceService)) {
            getManagerName();
            new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is Intercepted  and  stop play");


            if (adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener != null) {
                adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener.onAdPlayError(new ErrorMsg(PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorCode(), PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorMsg(), adInstanceService.getAdInstanceConfiguration()));
            }

            if (mAdPlayCallbackListener != null) {
                mAdPlayCallbackListener.onAdPlayError(new ErrorMsg(PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorCode(), PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorMsg(), adInstanceService.getAdInstanceConfiguration()));
            }
            if (callbackListener != null) {
                callbackListener.onAdPlayError(new ErrorMsg(PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorCode(), PlayError.AD_PLAY_EXCEED_LIMIT_TIMES.getErrorMsg(), adInstanceService.getAdInstanceConfiguration()));
            }


        } else {
            getManagerName();
            new StringBuilder().append(adInstanceService.getAdInstanceConfiguration().adProviderType).append(" is not be intercepted,so start play ");
            adInstanceService.startPlayAD(new AbstractAdPlayCallbackListener() {
                @Override
                public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdClosed(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdClosed___").append(adInstanceConfiguration.adProviderType);
                    // savePlayTimes and the counter increment come before any listener is called,
                    // so a caller's onAdClosed sees the updated count. No limit is checked here,
                    // because the caller decides.
                    savePlayTimes(adInstanceService);
                    adLoadPlayManagerData.setPlaySucceedTimes(adLoadPlayManagerData.getPlaySucceedTimes() + 1);

                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdClosed(adInstanceConfiguration);
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdClosed(adInstanceConfiguration);
                    }
                    // The per-call listener always comes last, after the configuration and manager
                    // listeners, in every event below.
                    if (callbackListener != null) {
                        callbackListener.onAdClosed(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdClick(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdClick___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdClick(adInstanceConfiguration);
                    }
                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdClick(adInstanceConfiguration);
                    }
                    if (callbackListener != null) {
                        callbackListener.onAdClick(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdEnded(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdEnded(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdEnded___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdEnded(adInstanceConfiguration);
                    }
                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdEnded(adInstanceConfiguration);
                    }
                    if (callbackListener != null) {
                        callbackListener.onAdEnded(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdOpened(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdOpened(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdOpened___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdOpened(adInstanceConfiguration);
                    }
                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdOpened(adInstanceConfiguration);
                    }

                    if (callbackListener != null) {
                        callbackListener.onAdOpened(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdPlayError(ErrorMsg errorMsg) {
                    super.onAdPlayError(errorMsg);
                    getManagerName();
                    new StringBuilder().append("onAdPlayError___").append(errorMsg.getAdInstanceConfiguration().adProviderType)
                            .append(" _").append(errorMsg.toString());

                    // Errors are passed on only. play() itself does not retry or move to another
                    // ad.
                    if (adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener != null) {
                        adInstanceService.getAdInstanceConfiguration().adPlayCallbackListener.onAdPlayError(errorMsg);
                    }

                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdPlayError(errorMsg);
                    }
                    if (callbackListener != null) {
                        callbackListener.onAdPlayError(errorMsg);
                    }
                }

                @Override
                public void onAdPlayStart(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdPlayStart(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdPlayStart___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdPlayStart(adInstanceConfiguration);
                    }
                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdPlayStart(adInstanceConfiguration);
                    }
                    if (callbackListener != null) {
                        callbackListener.onAdPlayStart(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdPlaySucceeded(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdPlaySucceeded___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdPlaySucceeded(adInstanceConfiguration);
                    }
                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdPlaySucceeded(adInstanceConfiguration);
                    }

                    if (callbackListener != null) {
                        callbackListener.onAdPlaySucceeded(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdPrice(AdInstanceConfiguration adInstanceConfiguration) {
                    super.onAdPrice(adInstanceConfiguration);
                    getManagerName();
                    new StringBuilder().append("onAdPrice___").append(adInstanceConfiguration.adProviderType);
                    AdPlayCallbackListener adPlayCallbackListener = adInstanceConfiguration.adPlayCallbackListener;
                    if (adPlayCallbackListener != null) {
                        adPlayCallbackListener.onAdPrice(adInstanceConfiguration);
                    }
                    if (mAdPlayCallbackListener != null) {
                        mAdPlayCallbackListener.onAdPrice(adInstanceConfiguration);
                    }
                    if (callbackListener != null) {
                        callbackListener.onAdPrice(adInstanceConfiguration);
                    }
                }
            });
        }
    }

    public AdInstanceLoadAndPlayManagerData getAdLoadPlayManagerData(){
        // Returns the live shared object, not a copy. Changes made through it affect running
        // strategies.
        return adLoadPlayManagerData;
    }

    /**
     * 重新初始化当前的广告配置
     * @param adInstance
     * @param adInstanceConfiguration
     */
    @Override
    public void reInitializeConFig(AdInstanceService adInstance, AdInstanceConfiguration adInstanceConfiguration) {
        getManagerName();
        new StringBuilder().append("reInitializeConFig___adInstanceConfiguration=").append(adInstanceConfiguration);
        // Delegates to the instance with no other effect; the map, queue and status entries under
        // the old key are left as they are. A null instance throws a NullPointerException.
        adInstance.reInitializeConFig(adInstanceConfiguration);
    }

    /**
     * 重置所有的广告信息
     *
     * @param adInstanceConfigurations 需要重置的问广告配置
     */
    @Override
    public void resetConfigurations(List<AdInstanceConfiguration> adInstanceConfigurations) {

        getManagerName();
        // A null list throws here, before any state has changed.
        NullChecks.checkNotNull(adInstanceConfigurations, String.format(EXCEPTION_INITIAL_WITH_NULL, getManagerName()));

        // The work queues are cleared before the registries are rebuilt.
        stopAllAdsAction();
        // adInstancesConfigurations is null after destroyAllAds, so a new list is created then.
        if (adInstancesConfigurations == null) {
            // After destroyAllAds the list field is null, so it is recreated here.
            adInstancesConfigurations = new ArrayList<>();
        }
        adInstancesConfigurations.clear();
        // The field gets a copy of the new list, which also makes isInited true when the list is
        // not empty.
        adInstancesConfigurations.addAll(adInstanceConfigurations);
        // The registries are rebuilt from the argument. destroyAllAds is the only method here that
        // calls destroyADInstance, so instances from the previous configuration are dropped
        // without it.
        produceAllAdInstances(adInstanceConfigurations);
        getManagerName();
        new StringBuilder().append("resetConfigurations___produce success ad instance size =").append(adLoadPlayManagerData.getAdLoaderConfigKeyDataAdCallbackStatusArrayMap().size());
    }

    @Override
    public boolean isInterceptByAdProviderType(AdInstanceService adInstanceService) {
        // Returns false by default. A subclass overrides it to reject ads by provider type.
        return false;
    }

    @Override
    public boolean isInterceptByPlacementId(AdInstanceService adInstanceService) {
        // Returns false by default. A subclass overrides it to reject ads by placement id.
        return false;
    }

    @Override
    public boolean isInterceptByPosition(AdInstanceService adInstanceService) {
        // Returns false by default. A subclass overrides it to reject ads by position.
        return false;
    }

    @Override
    public boolean isInterceptByVideoPlayTimesLimit(AdInstanceService adInstanceService) {
        // Returns false by default. A subclass overrides it to reject ads once a play-count limit
        // is reached.
        return false;
    }

    @Override
    public boolean isLoadActionIntercept(AdInstanceService adInstanceService) {
        // Returns false here, so every ad is loaded. Overriding it changes loadOneAd, both load
        // chains, the ready-ad search and the preload checks in the play chains.
        return false;
    }

    @Override
    public boolean isPlayActionIntercept(AdInstanceService adInstanceService) {
        // Returns false here, so every ad may play. Overriding it changes play(), both play
        // chains, the ready-ad search and the intercept branches of the load-play strategies.
        return false;
    }

    @Override
    public void savePlayTimes(AdInstanceService adInstanceService) {
    }

    @Override
    public void specialPreloadNextAd(long delayMilliseconds, AdInstanceService adInstanceService) {
    }

    /**
     * 重置管理器的缓存数据
     */
    private static final int LOAD_MANAGER_DATA_RESET_TYPE = 0;
    /**
     * Reset types handed to resetData: 0 for loadAllAds and loadAllWithTheSameTime, 1 for
     * playAllAds, and 2 for loadOneAndPlayOne and playOneAndLoadNext.
     */
    private static final int PLAY_MANAGER_DATA_RESET_TYPE = 1;
    private static final int LOAD_PLAY_MANAGER_DATA_RESET_TYPE = 2;
    private void resetManagerData() {
        adLoadPlayManagerData.resetData();
    }
    private void resetManagerData(int resetType) {
        // Each strategy calls this before filtering its queue, so a new run starts with that
        // type's data reset.
        adLoadPlayManagerData.resetData(resetType);
    }
}
