/*
 * Singleton hub that links the app's ad wrappers to the rest of the app. It builds an offer-wall
 * schedule and rotates through it, keeping its position in preferences through SPUtils. It also
 * parses server strings into a video play order and runs an interstitial waterfall that tries
 * items in turn and falls back when one fails. Wrapper callbacks arrive at AdMgrCallback, which
 * does shared bookkeeping (video lock, timers, balance refresh) before forwarding to whatever
 * notifier is set. Wait dialogs and wait timers open before a show and close on its success or
 * failure paths. Server reward responses are routed by command tag to toasts, balance refreshes
 * and daily limits.
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import analytics.AnalyticsEventNames;
import me.elrania.app.im.tracker.EventTracker;

import com.elrania.adcore.ad.scheme.watchvideo.AdmobInterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;
import me.elrania.baseadlibrary.ad.tool.GdprManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.im.activity.CheckinActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.GetCreditsUtils;
import me.elrania.app.im.activity.MessageChatActivity;
import me.elrania.app.im.ad.video.VideoAdManager;
import me.elrania.app.im.ad.video.VideoAfterInterstitialDialog;
import me.elrania.app.im.ad.video.VideoTimerManager;
import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.adinterface.IOfferWallListener;
import me.elrania.app.im.adinterface.ITapjoyListener;
import me.elrania.app.im.adinterface.InterstitialAD;
import me.elrania.app.im.adinterface.InterstitialEventListener;
import me.elrania.app.im.adinterface.TapjoyAD;
import me.elrania.app.im.gad.FlurryManager;
import me.elrania.app.im.gad.GeminiAdFetcher;
import me.elrania.app.im.adinterface.NativeAd;
import me.elrania.app.im.adinterface.VideoAD;
import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.elrania.app.im.entity.SpecialOfferSetting;
import me.elrania.app.im.event.AdShowEvent;
import me.elrania.app.im.event.LuckyBoxRewardEvent;
import me.elrania.app.im.event.PrecacheForAppWallEvent;
import me.elrania.app.im.event.RefreshBalanceForWatchVideoEvent;
import me.elrania.app.im.manager.AdTimerManager;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.ad.tapjoy.TapjoyCurrencySales;
import me.elrania.app.im.plugin.PluginManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.LabelUtil;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.datatype.BannerInfo;
import me.syvovik.app.im.datatype.DTAdRewardResponse;
import me.syvovik.app.im.datatype.DTOfferWallInfoType;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *广告管理类 ， 统管各个广告代理商
 */
public class AdManager {
    private final static String TAG = "AdManager";
    /**
     * The single forwarding callback handed to wrappers at init. Its notifier field decides who
     * hears the events, and unitAdManager sets that field to null to stop forwarding.
     */
    private AdMgrCallback adMgrCallback = new AdMgrCallback();
    /**
     * The offer-wall schedule, as (adType, adWeight) entries in play order. A type plays adWeight
     * times in a row before the rotation moves on, and an empty list turns the offer walls off.
     */
    private ArrayList<DTOfferWallInfoType> mOfferWallWeightList = new ArrayList<DTOfferWallInfoType>();
    /**
     * Video provider types in server order, limited to the four types addVideoToList accepts.
     * initDefaultVideoList fills it only while it is empty, and resetVideoList rebuilds it.
     */
    private ArrayList<Integer> mVideoList = new ArrayList<Integer>();
    /**
     * The show order: types that VideoAdManager reports as cached come first, then the whole of
     * mVideoList. A type can therefore appear twice, and getVideoIndexByAdType finds its first
     * position.
     */
    private ArrayList<Integer> mCurrentShowVideoList = new ArrayList<Integer>();
    /**
     * Types that come before another type in a plus-joined token of the video list string. Key and
     * value are the same type, so only the key set carries meaning.
     */
    private HashMap<Integer, Integer> mRelativedVideoMap = new HashMap<Integer, Integer>();
    
    public int currentAdIndex = 0;
    
    private int mCurOfferAdType = 0;
    private int mOfferShowTimes = 0;
    
    /**
     * Held weakly, so the wrapper can be collected once nothing else references it. Every use
     * calls get() again and treats null as not created, and in that case initTapjoy builds a new
     * one.
     */
    WeakReference<TapjoyAD> mTapjoyAd = new WeakReference<TapjoyAD>(null); 
    VideoAD mSupersonicAd;
    VideoAD mAdcolonyAd;
    InterstitialManager mInterstitialMgr = null;
    AdMobInterstitialManager adMobInterstitialMgr;
    private AdMobNativeInterstitialManager mAdMobNativeInterstitialManager;
    /**
     * Set to true when a related video starts playing (see onPlayingVideo). In this class only the
     * constructor and unitAdManager set it back to false.
     */
    boolean isShowRelativeVideo = false;
    
    private boolean mIsCreditsPopShown = false;

    /**
     * Countdown length for the interstitial loading dialog, 10,000 ms. The offer-wall wait dialog
     * uses 30 s instead.
     */
    private static final int LOADING_WAIT_TIME = 10 * 1000;
    /**
     * Entry point used to label the offer-wall analytics. The Tapjoy listeners read this field
     * when they fire, not when they are set. It must be set before a wall is shown, and changing
     * it later relabels callbacks that have not fired yet.
     */
    private int adPosition;
    
    /**
     * Set when a TAPJOY or ADCOLONY video starts playing. Nothing in this class sets it back to
     * false.
     */
    boolean hasCachedVideoShowed = false;
    /**
     * Preference file and keys for the offer rotation. The index key is stored once per type by
     * appending the type number to the key, so type 7 is counted under sp_tag_current_play_index7.
     */
    public static final String SP_FILE_NAME = "sp_file_offer";
    public static final String SP_KEY_OFFER_WEIGHT_LIST = "sp_tag_offer_weight_list";
    public static final String SP_KEY_CURRENT_PLAY_OFFER_TYPE = "sp_tag_current_play_offer_type";
    public static final String SP_KEY_CURRENT_PLAY_INDEX = "sp_tag_current_play_index";

      
    /**
     * Created on the thread that builds the singleton and tied to that thread's looper. The
     * waterfall posts its retries and video fallbacks here, so they run as separate queued tasks
     * and not inside the failing callback.
     */
    private Handler mMsgHandler = new Handler();
    
    /**
     * The TAPJOY and FYBER weight pair that resetVShowTJWeight builds from the adConfig JSON.
     */
    private ArrayList<DTOfferWallInfoType> vOfferwallWeight = new ArrayList<DTOfferWallInfoType>();
    
    //TapjoyCurrencySales
    ArrayList<DTOfferWallInfoType> tapJoyCurrencySaleOfferWallWeightList = new ArrayList<DTOfferWallInfoType>();
    
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }
    
    /**
     * Placement of the latest native interstitial request, -1 until a request is made. Each
     * AdMobNativeInterstitialItem copies the value at the moment the play order is built.
     */
    private int mPlacement = -1;

    // drawn once per instance and reused by showSpecialOfferType
    private int randomRadio = (int) (Math.random() * 100 + 0.5);
    
    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class. It
     * does so once, and class initialization makes that thread-safe without explicit locks.
     */
    private static class AdManagerHolder {
        private static final AdManager INSTANCE = new AdManager();
    }
    
    public static AdManager getInstance() {
        return AdManagerHolder.INSTANCE;
    }

    private AdManager() {
        currentAdIndex = 0;
        isShowRelativeVideo = false;
    }

    /*
     * 取消各广告的缓存视频
     */
    public void cancelAllVideos() {
        // Only ADCOLONY, SUPERSONIC and INTERSTITIAL entries lead to a cancel. Other types in
        // mVideoList, such as APPLOVIN_VIDEO, pass through cancelVideo without any effect.
        if (mVideoList != null && mVideoList.size() > 0) {
            for (Integer adType : mVideoList) {
                cancelVideo(adType);
            }
        }
    }

    /**
     * The INTERSTITIAL branch goes through cancelInterstitial(), which cancels mTapjoyAd and
     * adMobInterstitialMgr but not the native interstitial manager.
     */
    public void cancelVideo(int adType) {
        if (adType == AdProviderType.AD_PROVIDER_TYPE_ADCOLONY) {
            if (mAdcolonyAd != null) {
                mAdcolonyAd.cancel();
            }
        } else if (adType == AdProviderType.AD_PROVIDER_TYPE_SUPERSONIC) {
            if (mSupersonicAd != null) {
                mSupersonicAd.cancel();
            }
        } else if (adType == AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL) {
            cancelInterstitial();
        }
    }

    /**
     * Keeps the order of mVideoList but returns only ADCOLONY and SUPERSONIC entries whose wrapper
     * exists, reports an available video and is allowed by AdConfig. INTERSTITIAL and
     * APPLOVIN_VIDEO entries are never returned.
     */
    public List<Integer> getCachedAdList() {
        List<Integer> cachedList = new ArrayList<Integer>();
        for (Integer adType : mVideoList) {
            int type = adType;
            if (type == AdProviderType.AD_PROVIDER_TYPE_ADCOLONY) {
                if (mAdcolonyAd != null && mAdcolonyAd.isVideoAvailable() && AdConfig.getInstance().canShowAdcolonyVideo()) {
                    TZLog.d(TAG, "getCachedAdList add cached ad = " + type);
                    cachedList.add(adType);
                }
            } else if (type == AdProviderType.AD_PROVIDER_TYPE_SUPERSONIC) {
                if (mSupersonicAd != null && mSupersonicAd.isVideoAvailable() && AdConfig.getInstance().canShowSupersonicVideo()) {
                    TZLog.d(TAG, "getCachedAdList add cached ad = " + type);
                    cachedList.add(adType);
                }
            }
        }
        return cachedList;
    }

    /**
     * A saved type takes priority. Without one, the fallback is the type of the first schedule
     * entry, or 0 when the schedule is empty, so a fresh install starts at the head of the list.
     */
    public int getCurrentPlayOfferType() {
    	int adType = 0;
        if (mOfferWallWeightList != null && mOfferWallWeightList.size() != 0) {
        	adType = mOfferWallWeightList.get(0).adType;
        }
    	return (Integer)SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FILE_NAME, SP_KEY_CURRENT_PLAY_OFFER_TYPE, adType);
	}
    
    /**
     * Returns the type of the entry after the first entry whose type matches, wrapping from the
     * last entry back to the first. A type not in the list is handled as index 0, so with types
     * [A, B, C] an unknown type gives B, and C gives A. An empty list makes get(0) throw
     * IndexOutOfBoundsException, so callers check the size first.
     */
    public int getNextOfferAdType(int adType){
    	TZLog.d(TAG, "getNextOfferAdType curAdType = " +  adType);
    	int curOfferAdType = 0;
    	DTOfferWallInfoType lastOffer;
        if (mOfferWallWeightList.size() > 0) {
        	lastOffer = mOfferWallWeightList.get(mOfferWallWeightList.size()-1);
        	curOfferAdType = lastOffer.adType;
        }

        int foundOfferIndex = 0;
        for (int i = 0; i < mOfferWallWeightList.size(); i++) {
            lastOffer = mOfferWallWeightList.get(i);
            if (lastOffer.adType == adType) {
            	foundOfferIndex = i;
            	break;
            }
        }
        
        int nextOfferIndex;
        if (foundOfferIndex < mOfferWallWeightList.size() - 1) {
        	nextOfferIndex = foundOfferIndex + 1;
        } else {
        	nextOfferIndex = 0;
        }
        
        TZLog.d(TAG, "getNextOfferAdType foundOfferIndex = " +  foundOfferIndex + " nextOfferIndex = " + nextOfferIndex);
        return mOfferWallWeightList.get(nextOfferIndex).adType;
    }

    /**
     * Weight of the first entry with this type, or 0 when the type is absent. A weight of 0 makes
     * the rotation treat that type's run as already finished and move to the next type.
     */
    public int getOfferWeight(int adType){
        if (mOfferWallWeightList != null) {
            for (DTOfferWallInfoType offer : mOfferWallWeightList) {
                if (offer.adType == adType) {
                    return offer.adWeight;
                }
            }
        }
        
    	return 0;
    }
    
    /**
     * Per-type count of plays already made in the current run; it is 0 when nothing has been saved
     * for that type.
     */
    private int getCurrentPlayOfferIndex(int offerType){
    	return (Integer)SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FILE_NAME, SP_KEY_CURRENT_PLAY_INDEX + offerType , 0);
    }
    
    /**
     * Reports which type the next show would use without advancing the play count. It rewrites
     * only the saved current type. It returns that type while its count is below its weight, and
     * otherwise the following type. For example, with weight 2 and count 2 it returns the next
     * type, but the saved count is left at 2.
     */
    public int getSaveNextOfferAdType(){
    	//get current adtype
    	int currentOfferType = getCurrentPlayOfferType();
        int currentOfferIndex = getCurrentPlayOfferIndex(currentOfferType);
        
        if (mOfferWallWeightList == null || mOfferWallWeightList.size() == 0) {
        	return  0;
        }
        
        int weight = getOfferWeight(currentOfferType);
        //save current adtype
        saveCurrentPlayOfferType(currentOfferType);
        
        if (currentOfferIndex < weight) {
        	return currentOfferType;
        } else {
        	return getNextOfferAdType(currentOfferType);
        }
    }
    
    /**
     * Advances the saved rotation by one show and returns the type to show. Trace with schedule
     * [(A,2),(B,1)] and nothing saved: count 0 → save 1, return A; count 1 → save 2, return A;
     * count 2 reaches the weight → A reset to 0, B stored with count 1, return B. B's count 1 then
     * reaches weight 1 → A stored with count 1, return A. The sequence is A, A, B, A, A, B.
     */
    public int getSaveCurrentOfferAdType(Activity act, boolean isNeedPreLoad){
        //get current adtype
        int currentOfferType = getCurrentPlayOfferType();
        int currentOfferIndex = getCurrentPlayOfferIndex(currentOfferType);
        
        if (mOfferWallWeightList == null || mOfferWallWeightList.size() == 0) {
        	return  0;
        }
        
        int weight = getOfferWeight(currentOfferType);
        if (currentOfferIndex < weight){//当前的还没有播完
        	TZLog.i(TAG, "getCurrentOfferAdType currentOfferType = " + currentOfferType);
        	TZLog.i(TAG, "getCurrentOfferAdType currentOfferIndex = " + currentOfferIndex);
        	TZLog.i(TAG, "getCurrentOfferAdType weight = " + weight);
        	TZLog.i(TAG, "getCurrentOfferAdType getNextOfferAdType = " + getNextOfferAdType(currentOfferType));
            saveCurrentPlayOfferIndex(currentOfferType, currentOfferIndex + 1);
            saveCurrentPlayOfferType(currentOfferType);
            // A preload happens when this show is the last of the current run (count + 1 equals
            // weight) and the type that follows is 1, so the wall is loaded before its turn comes.
            if (isNeedPreLoad && (currentOfferIndex + 1) == weight && getNextOfferAdType(currentOfferType) == 1) {//下次是tapjoy，预加载
                preLoadTapjoyOffers(act);
            } else {
                TZLog.i(TAG, "do not preLoadTapjoyOffers");
            }
        	return currentOfferType;
        } else {//当前的播完了
            // The run is finished. The old type's count goes back to 0 and the next type starts at
            // 1, because this call is itself that type's first show.
            saveCurrentPlayOfferIndex(currentOfferType, 0);
            int nextOfferType = getNextOfferAdType(currentOfferType);
            int nextOfferWeight = getOfferWeight(nextOfferType);
            saveCurrentPlayOfferIndex(nextOfferType, 1);
            saveCurrentPlayOfferType(nextOfferType);
            TZLog.i(TAG, "getCurrentOfferAdType currentOfferType = " + nextOfferType);
            TZLog.i(TAG, "getCurrentOfferAdType currentOfferIndex = " + 0);
            TZLog.i(TAG, "getCurrentOfferAdType weight = " + nextOfferWeight);
            TZLog.i(TAG, "getCurrentOfferAdType getNextOfferAdType = " + getNextOfferAdType(nextOfferType));
            
            // In this branch, a next type with weight 1 has its whole run in this single show. So
            // the type after it is the one that must be 1 for a preload to start.
            if (isNeedPreLoad && 1 == nextOfferWeight && getNextOfferAdType(nextOfferType) == 1) {//下次是tapjoy，预加载
                preLoadTapjoyOffers(act);
            } else {
                TZLog.i(TAG, "do not preLoadTapjoyOffers");
            }

            return nextOfferType;
        }
        
    }
    
    private void saveCurrentPlayOfferIndex(int OfferType, int Index){
    	SPUtils.put(DTApplication.getInstance().getApplicationContext(), SP_FILE_NAME, SP_KEY_CURRENT_PLAY_INDEX + OfferType, Index);
    }
    
    private void saveCurrentPlayOfferType(int type){
    	SPUtils.put(DTApplication.getInstance().getApplicationContext(), SP_FILE_NAME, SP_KEY_CURRENT_PLAY_OFFER_TYPE, type);
    }
    
    public void resetCurrentOfferAdType(){
        mCurOfferAdType = 0;
    }
    
    /**
     * The notifier is cleared first, so callbacks that arrive during teardown are still logged but
     * no longer forwarded. Wrappers are torn down only outside the China version. The weak Tapjoy
     * reference itself is kept; reInitTapjoy decides later whether to rebuild it.
     */
    public void unitAdManager(Activity activity) {
    	TZLog.i(TAG, "unitAdManager activity = " + activity);
        adMgrCallback.notifier = null;
        if (!DtAppInfo.getInstance().isChinaVersion()) {
            deInitTapjoy(activity);
            deInitSupersonic(activity);
            deInitAdcolony(activity);
        }
        currentAdIndex = 0;
        isShowRelativeVideo = false;
    }
    
    /**
     * Builds the offer-wall schedule and the TAPJOY/FYBER weight pair. showOfferWall returns
     * without showing anything while the schedule is still empty.
     */
    public void initAdManager() {
        initDefaultOfferWeightList();
    }
    
    /**
     * Rebuilds the Tapjoy wrapper only when it is missing or not connected; a connected wrapper is
     * left as it is.
     */
    public void preInitTapjoy(Activity activity){
        if (mTapjoyAd.get() != null && mTapjoyAd.get().isConnected()) {
        	TZLog.i(TAG, "tapjoy has connected");
        } else {
        	TZLog.i(TAG, "tapjoy has not connected");
        	reInitTapjoy(activity);
        }
    }
    
    
    /**
     * GDPR settings are applied before any (re)init. preloadOffers runs only if isConnected() is
     * true right after preInitTapjoy returns; otherwise this call preloads nothing, even if a
     * reconnect was just started.
     */
    public void preLoadTapjoyOffers(Activity activity)
    {
        TZLog.i(TAG, "admanager preLoadTapjoyOffers");
        GdprManager.getInstance().setTapjoyGdpr();
        preInitTapjoy(activity);
        if (mTapjoyAd.get() != null) {
            if (mTapjoyAd.get().isConnected())
            {
                mTapjoyAd.get().preloadOffers();
            }
        }
    }

    /**
     * Whether an AdMob interstitial is already cached; activity is not used.
     */
    public boolean isAdmobInterstitialCacheReady(Activity activity) {
        return AdmobInterstitialStrategyManager.getInstance().isAdmobCached();
    }

    /**
     * Each call starts a new thread for preCache, so the caller returns at once. Nothing here
     * waits for the result or reports it.
     */
    public void preLoadAdmob(final Activity activity, final int adPosition) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdmobInterstitialStrategyManager.getInstance().preCache(activity, adPosition);
            }
        }).start();
    }
    
    /**
     * Returns early when VideoInterstitialConfig does not allow TAPJOY. The main activity is used
     * in place of the given one when it exists and is not finishing. A missing or disconnected
     * wrapper is torn down and the weak reference cleared, which makes initTapjoy create a fresh
     * one. A connected wrapper is kept and only has adMgrCallback attached again.
     */
    public void reInitTapjoy(Activity activity) {

        if (!VideoInterstitialConfig.getInstance().canUseAd(AdProviderType.AD_PROVIDER_TYPE_TAPJOY)) {
            TZLog.i(TAG, "showTapJoyWall canUseAd false");
            return;
        }

        Activity currentAct = DTApplication.getInstance().getMainActivity();
        if (currentAct != null && !currentAct.isFinishing()) {
            activity = currentAct;
        }

        if (mTapjoyAd.get() == null) {
            TZLog.d(TAG, "reInitTapjoy tapjoy is null");
            TZLog.d(TAG, "reInitTapjoy need reinit tapjoy");
            deInitTapjoy(activity);
            mTapjoyAd.clear();
        } else {
            if (mTapjoyAd.get().isConnected()) {
                TZLog.d(TAG, "reInitTapjoy tapjoy is connected with server");
            } else {
                TZLog.d(TAG, "reInitTapjoy tapjoy is disconnected with server");
                TZLog.d(TAG, "reInitTapjoy need reinit tapjoy");
                deInitTapjoy(activity);
                mTapjoyAd.clear();
            }
        }

        initTapjoy(activity);
    }

    /**
     * Tears down the wrapper but keeps the reference. In this class the reference is cleared only
     * in reInitTapjoy.
     */
    public void deInitTapjoy(Activity activity) {
        TZLog.i(TAG, "deInitTapjoy mTapjoyAd " + mTapjoyAd.get());
        if (mTapjoyAd.get() != null) {
            mTapjoyAd.get().deInit(activity);
        }
    }

    /**
     * The video listener is removed before deInit, so video callbacks the wrapper sends during or
     * after teardown have no listener to reach.
     */
    private void deInitSupersonic(Activity activity) {
        if (mSupersonicAd != null) {
            mSupersonicAd.setVideoListener(null);
            mSupersonicAd.deInit(activity);
        }
    }

    private void deInitAdcolony(Activity activity) {
        if (mAdcolonyAd != null) {
            mAdcolonyAd.deInit(activity);
        }

    }

    /*
     * 同步各广告的状态
     */
    public void onStart(Activity activity) {
        // Each lifecycle method passes the activity to every wrapper that currently exists and
        // skips the missing ones, so these methods can be called before any init.
        if (mTapjoyAd != null && mTapjoyAd.get() != null) {
            mTapjoyAd.get().onStart(activity);
        }
        if (mAdcolonyAd != null) {
            mAdcolonyAd.onStart(activity);
        }
        if (mSupersonicAd != null) {
            mSupersonicAd.onStart(activity);
        }

    }

    public void onPause(Activity activity) {
        if (mTapjoyAd.get() != null) {
            mTapjoyAd.get().onPause(activity);
        }
        if (mAdcolonyAd != null) {
            mAdcolonyAd.onPause(activity);
        }
        if (mSupersonicAd != null) {
            mSupersonicAd.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        if (mTapjoyAd.get() != null) {
            mTapjoyAd.get().onResume(activity);
        }
        if (mAdcolonyAd != null) {
            mAdcolonyAd.onResume(activity);
        }
        if (mSupersonicAd != null) {
            mSupersonicAd.onResume(activity);
        }
    }

    public void onStop(Activity activity) {
        if (mTapjoyAd.get() != null) {
            mTapjoyAd.get().onStop(activity);
        }
        if (mAdcolonyAd != null) {
            mAdcolonyAd.onStop(activity);
        }
        if (mSupersonicAd != null) {
            mSupersonicAd.onStop(activity);
        }
    }

    /*
     * 登录成功后， 初始化默认的视频列表
     */
    public void onLoginSucess() {
        TZLog.i(TAG, "onLoginSucess");
        initDefaultVideoList();
    }
    
    /**
     * The China version gets an empty schedule, which keeps the offer walls off. Otherwise the
     * sources are tried in order: the server string AdConfig.offerWallWeightList, then the list
     * stored by saveWeightList, then a single TAPJOY entry with weight 1. A stored list that is
     * empty but not null is kept, and the schedule then ends up empty.
     */
    private void initDefaultOfferWeightList() {
    	ArrayList<DTOfferWallInfoType> weightList = null;
    	if (DtAppInfo.getInstance().isChinaVersion()) {
    		weightList = new ArrayList<DTOfferWallInfoType>();
    	}else{
            weightList = AdConfig.getInstance().offerwallInfoListFromString(AdConfig.getInstance().offerWallWeightList);
            if (weightList == null || weightList.size() == 0) {
                weightList = getWeightList();
            } else {
                TZLog.i(TAG, "offerWallWeightList =" + Arrays.toString(weightList.toArray()));
            }

            if (weightList == null) {
                weightList = new ArrayList<DTOfferWallInfoType>();
                DTOfferWallInfoType offerWallInfoType = createOfferWallInfo(AdProviderType.AD_PROVIDER_TYPE_TAPJOY, 1);
                weightList.add(offerWallInfoType);
            }

    	}

        // weightList is non-null here in every branch, so resetOfferWallWeightList's
        // server-default path is never reached from this method.
        resetOfferWallWeightList(weightList);
        String config = AdConfig.getInstance().adConfig;
        // Rebuilt from the raw adConfig JSON each time initAdManager runs.
        resetVShowTJWeight(config);
    }

    private DTOfferWallInfoType createOfferWallInfo(int type, int weight) {
        DTOfferWallInfoType info = new DTOfferWallInfoType();
        info.adType = type;
        info.adWeight = weight;
        return info;
    }

    /**
     * Stored as one serialized object under SP_KEY_OFFER_WEIGHT_LIST. getWeightList reads it back
     * with an unchecked cast, and initDefaultOfferWeightList uses it when the server string yields
     * nothing.
     */
    public void saveWeightList(ArrayList<DTOfferWallInfoType> weightList) {
        SPUtils.saveObject(SP_FILE_NAME, SP_KEY_OFFER_WEIGHT_LIST, DTApplication.getInstance().getApplicationContext(), weightList);
    }

    public ArrayList<DTOfferWallInfoType> getWeightList() {
        return (ArrayList<DTOfferWallInfoType>) SPUtils.getObject(SP_FILE_NAME, SP_KEY_OFFER_WEIGHT_LIST, DTApplication.getInstance().getApplicationContext());
    }
    
    /**
     * Runs only while mVideoList is empty, so it never replaces a list that resetVideoList already
     * built. Source priority is videoListEx when AdConfig says it is not empty, otherwise
     * videoList. A null or empty choice keeps the default of SUPERSONIC, ADCOLONY, INTERSTITIAL.
     * The same string also goes to VideoInterstitialConfig, so both keep one order.
     */
    private void initDefaultVideoList() {
    	if (mVideoList.size() == 0) {
    		String videolistStr = String.format("%d,%d,%d", AdProviderType.AD_PROVIDER_TYPE_SUPERSONIC, AdProviderType.AD_PROVIDER_TYPE_ADCOLONY, AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL);
    		String configList;
    		if (!AdConfig.getInstance().isVideoExListEmpty()) {
    			configList = AdConfig.getInstance().videoListEx;
    		}else {
                configList = AdConfig.getInstance().videoList;
            }
    		if (configList != null && !configList.isEmpty()) {
    		    videolistStr = configList;
    		}

			resetVideoList(videolistStr);
            VideoInterstitialConfig.getInstance().setWithVideoAdListString(videolistStr);
		}
    }

    /**
     * Creates the wrapper through PluginManager only when none is held. It passes the resource
     * ids, the sdkKey from the common config, the ad user id and adMgrCallback. With a live
     * wrapper it only attaches adMgrCallback as notifier again. If the plugin returns null, init
     * is skipped but the init event is still tracked.
     */
    private void initTapjoy(Activity activity) {
        TZLog.d(TAG, "yxw ad init tapjoy");
        if (mTapjoyAd.get() == null) {
            // This class keeps only a weak reference to the new wrapper.
            mTapjoyAd = new WeakReference<TapjoyAD>(PluginManager.getInstance().createTapJoyManager());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("appid", Resources.TAPJOY_APPID);
            map.put("secretKey", Resources.TAPJOY_SECRET_KEY);
            map.put("offerCurrency", Resources.TAPJOY_OFFER_CURRENCY);
            map.put("videoCurrency", Resources.TAPJOY_VIDEO_CURRENCY);

            String sdkKey = AdConfig.getInstance().getCommonConfig().getTapjoyKey();
            map.put("sdkKey", sdkKey);

            if (mTapjoyAd.get() != null) {
                mTapjoyAd.get().init(activity, getAdUserId(), adMgrCallback, map);
            }
            EventTracker.getInstance().trackEvent("get_credits", "interstitial_init_tapjoy", null, 0);
            TZLog.i(TAG, "initTapjoy mTapjoyAd = " + mTapjoyAd.get() + " end");
        }else
        {
            mTapjoyAd.get().setAdNotifier(adMgrCallback);
        }
    }
    
    /**
     * Created once and reused; later calls return early until deInitAdMob sets the field back to
     * null. null is passed in the place where initTapjoy passes adMgrCallback.
     */
    public void initAdMob(Activity activity) {
        TZLog.i(TAG, "initAdMob adMobInterstitialmgr = " + adMobInterstitialMgr);
        if (adMobInterstitialMgr != null) {
            return;
        }
        
        if (adMobInterstitialMgr == null) {
            HashMap<String, String> adMobInterstitialMap = new HashMap<String, String>();
            adMobInterstitialMap.put("appId", Resources.ADMOB_INTERSITTIAL_APPID);
            adMobInterstitialMgr = new AdMobInterstitialManager();
            adMobInterstitialMgr.init(activity, getAdUserId(), null, adMobInterstitialMap);
        }
    }
    
    /**
     * Unlike initAdMob, this initializes an existing manager again on every call, each time with a
     * new empty metadata map.
     */
    public void initAdMobNative(Activity activity) {
        TZLog.i(TAG, "initAdMobNative activity = " + activity);
        HashMap<String, String> metaData = new HashMap<String, String>();
        if (mAdMobNativeInterstitialManager == null) {
            mAdMobNativeInterstitialManager = new AdMobNativeInterstitialManager();
            mAdMobNativeInterstitialManager.init(activity, getAdUserId(), null, metaData);
        } else {
            mAdMobNativeInterstitialManager.init(activity, getAdUserId(), null, metaData);
        }
     }

    /**
     * Drops the manager after deInit, so the next initAdMobNative builds a new one.
     */
    public void deInitAdMobNative() {
        if (mAdMobNativeInterstitialManager != null) {
            mAdMobNativeInterstitialManager.deInit(null);
            mAdMobNativeInterstitialManager = null;
        }
    }

    public void deInitAdMob(Activity activity) {
        if (adMobInterstitialMgr != null) {
            adMobInterstitialMgr.deInit(activity);
            adMobInterstitialMgr = null;
        }
    }

    /**
     * Tears down the interstitial wrappers. deInitTapjoy keeps the weak reference, while
     * deInitAdMob and deInitAdMobNative set their manager fields to null.
     */
    public void deInitInterstitial(Activity activity) {
        deInitTapjoy(activity);
        deInitAdMob(activity);
        deInitAdMobNative();
    }
    /*
     * 返回各广告代理返回的回调，并转发给当前设置的 notifier
     */
    public class AdMgrCallback implements AdNotifier {
        /**
         * Receiver of the forwarded events. When it is null, events are dropped after the shared
         * bookkeeping in each method has still run.
         */
        AdNotifier notifier;

        @Override
        public void onStartVideo(int type) {
            TZLog.i(TAG, "onStartVideo adType = " + type);
            if (null != notifier) {
                notifier.onStartVideo(type);
            }
        }

        @Override
        public void onStartVideoFailed(int type) {
            // The video lock is released and the video timer stopped before forwarding. The
            // interstitial waterfall also calls this with type INTERSTITIAL as its fallback signal
            // once it runs out of items.
            VideoAdManager.getInstance().setCurrentVideoLock(false);
            TZLog.d(TAG, "onStartVideoFailed adType = " + type);
            VideoTimerManager.getInstance().stopTimer();
            if (null != notifier) {
                notifier.onStartVideoFailed(type);
            }
        }

        @Override
        public void onVideoComplete(int type) {
            TZLog.i(TAG, "videoCompelete adType = " + type);
            // Credit bookkeeping and a balance-refresh event come before forwarding. The timer is
            // stopped last, after the notifier has run.
            GetCreditsUtils.OnVideoComplete(null);    

            EventBus.getDefault().post(new RefreshBalanceForWatchVideoEvent());
            AdManager.getInstance().handleVideoComplete(type);
            if (null != notifier) {
                notifier.onVideoComplete(type);
            }
            VideoTimerManager.getInstance().stopTimer();
        }

        @Override
        public void adViewWillOpen() {
            TZLog.i(TAG, "adViewWillOpen...");
            if (null != notifier) {
                notifier.adViewWillOpen();
            }

        }

        @Override
        public void adViewDidOpen(int type, int adTargetType) {
            TZLog.i(TAG, "adViewDidOpen adType = " + type + " adTargetType = " + adTargetType);
            if (null != notifier) {
                notifier.adViewDidOpen(type, adTargetType);
            }
        }

        @Override
        public void adViewWillClose() {
            TZLog.i(TAG, "adViewWillClose...");
            if (null != notifier) {
                notifier.adViewWillClose();
            }
        }

        @Override
        public void adViewDidClose(int type) {
            TZLog.i(TAG, "adViewDidClose adType = " + type);
            if (null != notifier) {
                notifier.adViewDidClose(type);
            }

        }

        @Override
        public void onAdCached(int adType) {
            
        }

        @Override
        public void onPlayingVideo(int adType) {
            // A successful start releases the lock and stops the timer, just as a failed start
            // does.
            VideoAdManager.getInstance().setCurrentVideoLock(false);
            TZLog.d(TAG, "onPlayingVideo adType = " + adType);
            GetCreditsUtils.isServiceWork(DTApplication.getInstance(), "me.elrania.app.ui.FloatViewService");
            
            VideoTimerManager.getInstance().stopTimer();
            
            // Only TAPJOY and ADCOLONY starts set hasCachedVideoShowed.
            if (adType == AdProviderType.AD_PROVIDER_TYPE_TAPJOY || adType == AdProviderType.AD_PROVIDER_TYPE_ADCOLONY) {
                hasCachedVideoShowed = true;
            }
            
            // A type that comes before another in a plus-joined video token sets
            // isShowRelativeVideo. It stays true until unitAdManager resets it.
            if (isAdHasRelatived(adType)) {
                isShowRelativeVideo = true;
            } 
            
            if (null != notifier) {
                notifier.onPlayingVideo(adType);
            }
        }
    }

    public void handleVideoComplete(int adType) {
        TZLog.d(TAG, "handleVideoComplete adType = " + adType);
    }

    public void resetOfferList(String str) {
        TZLog.i(TAG, "resetOfferList...str=" + str);
        String arr[] = str.split(",");
        int len = arr.length;
        try {
            for (int i = 0; i < len; i++) {
                Integer.parseInt(arr[i]);
            }
        } catch (NumberFormatException e) {
        }
    }   

    /**
     * Rebuilds mVideoList and mRelativedVideoMap from a comma-separated string. Numeric tokens go
     * to addVideoToList, and anything else is read as a plus-joined group. For "3,5+7", if all
     * three are accepted types, the list becomes 3, 5, 7 and 5 is marked related. A token with a
     * space, such as " 3", fails parseInt, contains no plus and is dropped.
     */
    public void resetVideoList(String str) {
        TZLog.i(TAG, "resetVideoList server video list = " + str);
        String arr[] = str.split(",");
        int len = arr.length;

        mVideoList.clear();
        mRelativedVideoMap.clear();
        for (int i = 0; i < len; i++) {
            try {
                int index = Integer.parseInt(arr[i]);
                addVideoToList(index);

            } catch (NumberFormatException e) {
                addRelativedVideo(arr[i]);
            }
        }
        TZLog.d(TAG, " video list = " + Arrays.toString(mVideoList.toArray()));
        // The show order is recomputed after every rebuild so its cached-first order matches the
        // new list.
        setCurrentVideoList(mVideoList);
        TZLog.d(TAG, "resetVideoList video list = " + Arrays.toString(mVideoList.toArray()));
    }

    /**
     * Cached types from VideoAdManager go first, then every entry of the given list, duplicates
     * included. For example, cached [B] and list [A, B] give [B, A, B].
     */
    private void setCurrentVideoList(ArrayList<Integer> currentVideoList) {
        if (currentVideoList != null) {
        	TZLog.d(TAG, "setCurrentVideoList videoList = " + Arrays.toString(currentVideoList.toArray()));
        }
        
    	mCurrentShowVideoList.clear();
    	
    	List<Integer> cachedList = VideoAdManager.getInstance().getCachedAdList();
    	if (cachedList.size() > 0) {
    		mCurrentShowVideoList.addAll(cachedList);
    	}
    	
        mCurrentShowVideoList.addAll(currentVideoList);
        
        mCurrentShowVideoList = filterNoSupportAd(mCurrentShowVideoList);
    }

    private ArrayList<Integer> filterNoSupportAd(List<Integer> videoList) {
        return new ArrayList<Integer>(videoList);
    }

    public String getCurrentShowVideoList() {
        if (mCurrentShowVideoList != null) {
            return "ShowVideoList = " + Arrays.toString(mCurrentShowVideoList.toArray());
        }
        return "ShowVideoList = []";
    }

    /**
     * First position of the type in the show order, or -1 if it is absent. Cached entries at the
     * front take precedence over later duplicates.
     */
    public int getVideoIndexByAdType(int adtype) {
        int index = -1;
        for (int i = 0; i < mCurrentShowVideoList.size(); i++) {
            if (mCurrentShowVideoList.get(i).intValue() == adtype) {
                index = i;
                break;
            }
        }
        return index;
    }
    
    /**
     * Any type other than ADCOLONY, SUPERSONIC, APPLOVIN_VIDEO and INTERSTITIAL is dropped without
     * a log.
     */
    private void addVideoToList(int adType){
        if (adType == AdProviderType.AD_PROVIDER_TYPE_ADCOLONY || adType == AdProviderType.AD_PROVIDER_TYPE_SUPERSONIC 
                || adType == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_VIDEO
                || adType == AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL) {

    		mVideoList.add(adType);
    	}
	}
    
    /**
     * Splits on a literal plus; a token without a plus is ignored. Every part that parses goes
     * through addVideoToList in order, and every part except the last is recorded as related, so
     * "5+7+9" marks 5 and 7. The map entry is added even when addVideoToList rejects the type, and
     * a part that fails to parse is skipped without affecting the others.
     */
    private void addRelativedVideo(String string) {
    	String[] strings = string.split("\\+");
    	if (strings.length > 1) {
    		for(int i = 0; i < strings.length; i++){
    			try {
    				int adType = Integer.parseInt(strings[i]);
    				addVideoToList(adType);
    				if ( i < strings.length - 1) {
    					mRelativedVideoMap.put(adType, adType);
    				} 
    				
    			} catch (NumberFormatException e) {
    				
    			}
    		} 
    	}
    	
    }

    /**
     * Returns the live map, not a copy. Callers see later rebuilds, and any change they make
     * affects isAdHasRelatived.
     */
    public HashMap<Integer, Integer> getRelativedVideoMap() {
        return mRelativedVideoMap;
    }

    public static String getAdUserId() {
        // 分配给各个广告平台的userid, 格式 And. UserID - DeviceID
        
        String deviceId = TpClient.getInstance().getDeviceId();
        // With user id 42 and device id abc the result is And.42-abc. The value is rebuilt on each
        // call, so it follows the current user id.
        String adUserId = "And." + DtAppInfo.getInstance().getUserID() + "-" + deviceId ;
        TZLog.d(TAG , "getAdUserId = " + adUserId);
        
        return adUserId;
    }
    
    public boolean isCreditsPopShown() {
        return mIsCreditsPopShown;
    }

    public void setCreditsPopShown(boolean isCreditsPopShown) {
        this.mIsCreditsPopShown = isCreditsPopShown;
    }

    /**
     * Result callbacks for one interstitial request. showAdmobInterstitial reports showing as
     * successful (with play type 0), then closed, complete, or failed when every instance has
     * failed.
     */
    public interface InterstitialManangerListener{
        void onInterstitialSuccessful(int adType, int playType);
        void onInterstitialComplete(int adType);
        void onInterstitialClosed(int adType);
        void onInterstitialFailed();
    }
    
    /**
     * Waterfall over mList. mCurrentIndex points at the item being tried and only moves forward:
     * it steps over unplayable items and past failures, and a success leaves it on the item that
     * played. With tryNext set, running out of items is reported to adMgrCallback as an
     * INTERSTITIAL start failure so the video flow can move on.
     */
    public class InterstitialManager implements InterstitialEventListener {
        /**
         * Items built by resetPlayOrder; each item has its own play-count limit.
         */
        private ArrayList<InterstitialItem> mList = new ArrayList<InterstitialItem>();
        private int mCurrentIndex = 0;
        /**
         * Play type passed to the item when it shows and echoed in onInterstitialSuccessful.
         */
        private int mCurrentType = 0;
        /**
         * When true, running out of items is reported to adMgrCallback as a failed video start.
         */
        private boolean mTryNext = false;
        private InterstitialManangerListener mResultListener = null;
        private ArrayList<Integer> mPlayOrderList = new ArrayList<Integer>();
        private boolean mIsShowLoadingDialog = true;
        /**
         * The scene the list was last built for. It drives the ADMOB blacklist check in
         * addInterstitialToListWithType and the WATCH_VIDEO check in onAdClosed.
         */
        private AdConfig.VIDEOLISTTYPE videoType;

        public InterstitialManager() {
            TZLog.i(TAG, "InterstitialManager");
        }
        
        /**
         * 设置播放Interstitial的顺序，并按Default场景重置播放列表
         */
        public void setOrder(ArrayList<Integer> orderList) {
            // Copies the caller's list, then rebuilds for DEFAULT, which also sets videoType back
            // to DEFAULT.
            mPlayOrderList.clear();
            mPlayOrderList.addAll(orderList);
            resetPlayOrder(AdConfig.VIDEOLISTTYPE.DEFAULT);
        }

        /**
         * A null activity returns without any callback. Otherwise the loop starts at the current
         * cursor and shows the first playable item. The cursor stays on that item so
         * onResponseFailed can match the failing provider. Unplayable items are stepped over and
         * are not tried again from this list.
         */
        public void playInterstitial(Activity activity, int playType, boolean tryNext) {
            if (activity == null) {
                return;
            }

            TZLog.i(TAG, "try to show interstitial " + playType + ", index = " + mCurrentIndex + " tryNext = " + tryNext + " mCurrentType = " + playType);
            // A cursor already past the end means nothing is left to try. With tryNext, the
            // failure goes to adMgrCallback so the video flow moves on.
            if (mList == null || mCurrentIndex >= mList.size()) {
                TZLog.w(TAG, "interstitial AD list is empty");

                 if (tryNext) {
                 AdMgrCallback callback = adMgrCallback;
                 if (callback != null) {
                   callback.onStartVideoFailed(AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL);
                 }
                 }else {
                     if (mResultListener != null) {
                         mResultListener.onInterstitialFailed();
                         unregisterManagerListener();
                     }
              }

                return;
            }

            mCurrentType = playType;
            mTryNext = tryNext;
            boolean hasPlayed = false;
            for (; mCurrentIndex < mList.size(); mCurrentIndex++) {
                InterstitialItem item = mList.get(mCurrentIndex);
                String providerName = AdProviderType.getName(item.getAdProviderType());
                if (!item.isPlayable()) {
                    TZLog.i(TAG, "playInterstitial failed play " + providerName);
                    continue;
                } else {
                    TZLog.i(TAG, "playInterstitial success play " + providerName);
                    GetCreditsUtils.addAdReport("fulls", "requestShow", providerName, null, null, null, null);
                    item.showInterstitial(activity, mCurrentType, this);
                    hasPlayed = true;
                    EventTracker.getInstance().trackEvent("get_credits", "interstitial_play", "" + mCurrentType, 0);
                    break;
                }
            }

            // Every remaining item was unplayable. The dialog and wait timer opened for this
            // request are closed before the same failure routing as above.
            if (!hasPlayed) {
                dismissProgressDialog();
                stopAdWaitTimer();
                
                TZLog.i(TAG, " all interstitial are played show next video tryNex = " + tryNext);
                if (tryNext) {
                    AdMgrCallback callback = adMgrCallback;
                    if (callback != null) {
                      callback.onStartVideoFailed(AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL);
                    }
                } else {
                    if (mResultListener != null) {
                      mResultListener.onInterstitialFailed();
                      unregisterManagerListener();
                    }
                }
                
                return;
            }

        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed(int type) {
            if (videoType == AdConfig.VIDEOLISTTYPE.WATCH_VIDEO) {
                SharedPreferencesUtil.isNeedShowVideoGuide();
            }

            TZLog.i(TAG, "interstitial onAdClosed adType = " + type + " mResultListener = " + mResultListener);
            if (mResultListener != null) {
                mResultListener.onInterstitialClosed(type);
                unregisterManagerListener();
            }
        }

        @Override
        public void onAdClicked(int type) {
        }

        @Override
        public void onResponseFailed(int type) {
            TZLog.i(TAG, "onResponseFailed Failed to show interstitial " + type);

            // A failure from a provider other than the current item's is ignored, and the cursor
            // stays where it is.
            if (mCurrentIndex < mList.size()) {
                InterstitialItem currentItem = mList.get(mCurrentIndex);
                int currentAdCode = currentItem.getAdProviderType();
                if (currentAdCode != type) {
                    TZLog.e(TAG, "onResponseFailed current adCode " + currentAdCode + " not equal to failed adCode = " + type);
                    return;
                }
            }

            EventTracker.getInstance().trackEvent("get_credits", "interstitial_failed", "" + type, 0);

            dismissProgressDialog();
            stopAdWaitTimer();

            // The failed provider is cancelled and the cursor steps past it.
            cancelInterstitial(type);

            mCurrentIndex++;

            // Out of items. With mTryNext, the video fallback is posted to mMsgHandler and does
            // not run inside this callback.
            if (mCurrentIndex >= mList.size()) {
                TZLog.i(TAG, "No interstitial is available, try next video mTryNex = " + mTryNext);
                if (mTryNext) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TZLog.i(TAG, "Play interstitial failed try next");
                            AdMgrCallback callback = adMgrCallback;
                            if (callback != null) {
                              callback.onStartVideoFailed(AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL);
                            }
                        }
                    });
                }
                if (mResultListener != null) {
                    mResultListener.onInterstitialFailed();
                    unregisterManagerListener();
                }

                return;
            } else {
                // The retry is queued. When it runs, the cursor is checked again, and the activity
                // that is current at that moment is used, not the one from the first call.
                mMsgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TZLog.i(TAG, "Try next interstitial");
                        if (mIsShowLoadingDialog) {
                            showLoadingInterstitialProgressDialog();
                        }

                        if (mCurrentIndex >= mList.size()) {
                            TZLog.i(TAG, "no interstitial is available");
                            return;
                        } else {
                            playInterstitial(DTApplication.getInstance().getCurrentActivity(), mCurrentType, mTryNext);
                        }

                    }
                });

            }
        }

        @Override
        public void onResponseSuccessful(int type) {
            TZLog.i(TAG, "Interstitial " + type + " is shown.");
            
            DTActivity act = DTApplication.getInstance().getCurrentActivity();
            String from = "";
            if (act != null) {
                from = " " + act.toString();
            }
            EventTracker.getInstance().trackEvent("get_credits", "interstitial_success", type + from, 0);
            GetCreditsUtils.addAdReport("fulls", "show", AdProviderType.getName(type), true, null, null, null);

            InterstitialItem item = getInterstitialItemByAdProviderType(type);
            if (item != null) {
                item.onInterstitialPlayed();
            }

            if (mResultListener != null) {
                mResultListener.onInterstitialSuccessful(type, mCurrentType);
            }

            dismissProgressDialog();
            stopAdWaitTimer();
            
            EventBus.getDefault().post(new AdShowEvent());

        }

        /**
         * Returns the first item with this provider type, or null. When a type appears twice,
         * onResponseSuccessful counts every play of that type against the first of those items.
         */
        public InterstitialItem getInterstitialItemByAdProviderType(int type) {
            for (int i = 0; i < mList.size(); i++) {
                InterstitialItem tmpItem = mList.get(i);
                if (tmpItem.getAdProviderType() == type) {
                    return tmpItem;
                }
            }

            return null;
        }

        /**
         * With the B test on and a non-null list from the common config, mList is rebuilt from
         * that list's (type, count) pairs, even when the list is empty. Otherwise, including when
         * commonConfig is null, each type in mPlayOrderList is added with a limit of 2. An empty
         * mPlayOrderList returns early and leaves the previous items in place.
         */
        public void resetPlayOrder(AdConfig.VIDEOLISTTYPE videoType) {
            TZLog.i(TAG, "resetPlayOrder videoType = " + videoType);
            this.videoType = videoType;
            CommonConfig commonConfig = AdConfig.getInstance().getCommonConfig();
            if (commonConfig != null && commonConfig.isUseBTest()) {
                List<CommonConfig.AdTypeCount> typeCounts = commonConfig.getInterstitialAdListNew();
                if (typeCounts != null) {
                    TZLog.i(TAG, "resetPlayOrder interstitial use B adList typeCounts = " + Arrays.toString(typeCounts.toArray()));
                    mList.clear();
                    for (CommonConfig.AdTypeCount count : typeCounts) {
                        addInterstitialToListWithType(count.adType, count.adCount);
                    }
                } else {
                    TZLog.i(TAG, "resetPlayOrder interstitial use A adList");
                    if (mPlayOrderList.size() == 0) {
                        return;
                    }
                    mList.clear();
                    TZLog.d(TAG, "resetPlayOrder Adding interstitial: " + mPlayOrderList);
                    for (Integer ads : mPlayOrderList) {
                        addInterstitialToListWithType(ads, 2);
                    }
                }

            } else {
                TZLog.i(TAG, "resetPlayOrder interstitial use A adList");
                if (mPlayOrderList.size() == 0) {
                    return;
                }
                mList.clear();
                TZLog.i(TAG, "resetPlayOrder Adding interstitial: " + mPlayOrderList);
                for (Integer ads : mPlayOrderList) {
                    addInterstitialToListWithType(ads, 2);
                }

            }
        }

        /**
         * Types other than TAPJOY, ADMOB and ADMOB_NATIVE add nothing. ADMOB is left out only when
         * it is blacklisted and the scene is FELLING_LUCKY or WATCH_VIDEO. The native item
         * captures mPlacement as it is now, so a later placement change needs a rebuild to take
         * effect.
         */
        private void addInterstitialToListWithType(int adType, int adPlayCount) {
            TZLog.i(TAG, "addInterstitialToListWithType type = " + adType + " playCountLimit = " + adPlayCount);
            switch (adType) {
            case AdProviderType.AD_PROVIDER_TYPE_TAPJOY:
                mList.add(new TapjoyInterstitialItem(adType, adPlayCount));
                break;
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB:
                if (AdConfig.getInstance().isAdInBlackList(adType)) {
                    if (videoType == AdConfig.VIDEOLISTTYPE.FELLING_LUCKY || videoType == AdConfig.VIDEOLISTTYPE.WATCH_VIDEO) {
                        TZLog.i(TAG, "adMob is in black list, current list is felling lucky or watch video, do not add");
                        break;
                    }
                }

                mList.add(new AdMobInterstitialItem(adType, adPlayCount));
                break;
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                mList.add(new AdMobNativeInterstitialItem(adType, mPlacement, adPlayCount));
                break;
            }
        }

        public void unregisterManagerListener() {
            mResultListener = null;
        }
    }

    /**
     * Cancels the existing mTapjoyAd and adMobInterstitialMgr wrappers. Unlike
     * cancelInterstitial(int), it does not touch the native manager.
     */
    public void cancelInterstitial() {
        TZLog.i(TAG, "cancelling interstitial...");
        EventTracker.getInstance().trackEvent("get_credits", AnalyticsEventNames.INTERSTITIAL_CANCEL_ALL, null, 0);

        if (mTapjoyAd.get() != null) {
            mTapjoyAd.get().cancel();
        }
        
        if (adMobInterstitialMgr != null) {
            adMobInterstitialMgr.cancel();
        }
    }

    /**
     * Cancels only the named provider. Other types are logged and tracked but cancel nothing.
     */
    public void cancelInterstitial(int adType) {
        TZLog.i(TAG, "cancelling interstitial " + adType);
        EventTracker.getInstance().trackEvent("get_credits", AnalyticsEventNames.INTERSTITIAL_CANCEL, null, adType);

        switch (adType) {
        case AdProviderType.AD_PROVIDER_TYPE_TAPJOY:
            if (mTapjoyAd.get() != null) {
                mTapjoyAd.get().cancel();
            }
            break;
        case AdProviderType.AD_PROVIDER_TYPE_ADMOB:
            if (adMobInterstitialMgr != null) {
                adMobInterstitialMgr.cancel();
            }
            break;
        case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
            if (mAdMobNativeInterstitialManager != null) {
                mAdMobNativeInterstitialManager.cancel();
            }
            break;
        }
    }

    /**
     * Both the config switch and a Wi-Fi connection are required, and each refusal is tracked with
     * its own reason label.
     */
    public static boolean isInterstitialPlayable() {
        
        if (!AppConfig.getInstance().isInterstitialADEnabled()) {
            TZLog.i(TAG, "Interstitial is disabled.");
            EventTracker.getInstance().trackEvent("get_credits", "interstitial_disabled", "disabled", 0);
            return false;
        }
        
        if (!DTApplication.getInstance().getNetworkMonitor().isWifiConnected()) {
            TZLog.i(TAG, "Interstitial is only available in WIFI network");
            EventTracker.getInstance().trackEvent("get_credits", "interstitial_disabled", "non-wifi", 0);
            return false;
        }
        
        return true;
    }

    /**
     * 判断是否存在关联视频， 如插屏的关联视频
     *@param currentType
     *@return boolean
     */
    public boolean isAdHasRelatived(int currentType) {
        boolean result = mRelativedVideoMap.containsKey(currentType);
        TZLog.d(TAG, "isAdHasRelatived: " + result);
        return result;
    }
    
    /**
     * Creates the manager on first use. Tokens that are not integers are skipped, so "3,x,5" gives
     * the order [3, 5]. A null or empty string gives an empty order, and resetPlayOrder then keeps
     * the previous items unless the B test list applies.
     */
    public void resetInterstitialOrder(String playOrder) {
        if (mInterstitialMgr == null) {
            mInterstitialMgr = new InterstitialManager();
        }

        TZLog.i(TAG, "str is " + playOrder);
        EventTracker.getInstance().trackEvent("get_credits", AnalyticsEventNames.INTERSTITIAL_REST_ORDER, playOrder, 0);
        ArrayList<Integer> orderList = new ArrayList<Integer>();
        if (playOrder != null && playOrder.length() != 0) {
            String arr[] = playOrder.split(",");
            int len = arr.length;
            for (int i = 0; i < len; i++) {
                try {
                    orderList.add(Integer.parseInt(arr[i]));
                } catch (Exception e) {
                    TZLog.e(TAG, "");
                }
            }

            mInterstitialMgr.setOrder(orderList);
        } else {
            TZLog.w(TAG, "Interstitial order list is empty!");
            mInterstitialMgr.setOrder(orderList);
        }

    }
    
    /**
     * Empty schedule. From then on, showOfferWall returns early and both rotation getters return
     * 0.
     */
    public void setChinaOfferWallWeightList() {
        resetOfferWallWeightList(new ArrayList<DTOfferWallInfoType>());
    }

    /**
     * A non-null weightList is used as given, so an empty one turns the offer walls off. When it
     * is null and the common config has no offer-wall weights, the default is type 1 weight 2 and
     * type 129 weight 1, which the rotation plays as 1, 1, 129.
     */
    public void resetOfferWallWeightList(ArrayList<DTOfferWallInfoType> weightList) {
        ArrayList<DTOfferWallInfoType> list = null;
        if (weightList != null) {
            list = new ArrayList<DTOfferWallInfoType>(weightList);
        } else {
            list = AdConfig.getInstance().getCommonConfig().getOfferWallWeightList();
            if (list == null) {
                list = new ArrayList<DTOfferWallInfoType>();
            }
            //如果服务器端没有配置，使用默认权重
            if (list.size() == 0) {
                list.add(createOfferWallInfo(AdProviderType.AD_PROVIDER_TYPE_TAPJOY, 2));
                list.add(createOfferWallInfo(AdProviderType.AD_PROVIDER_TYPE_FYBER, 1));
            }
        }
        // Entries are copied into the existing list object, so the schedule never shares a list
        // object with the caller or the common config.
        mOfferWallWeightList.clear();
        mOfferWallWeightList.addAll(list);
    }
    
    /**
     * Without config, TAPJOY and FYBER entries of weight 1 each are appended. With JSON, a
     * vShowTjWeight of at least 1 becomes TAPJOY's weight (truncated), with FYBER at 1. Below 1,
     * TAPJOY gets 1 and FYBER gets (int)(1/value). For example, 3.7 gives 3 and 1, and 0.3 gives 1
     * and 3.
     */
    public void resetVShowTJWeight(String config) {
        final String TAPJOY_WEIGHT_KEY = "vShowTjWeight";
        if(config == null || config.isEmpty()) {
            DTOfferWallInfoType tapjoyOffer = new DTOfferWallInfoType();
            tapjoyOffer.adWeight = 1;
            tapjoyOffer.adType = AdProviderType.AD_PROVIDER_TYPE_TAPJOY;
            vOfferwallWeight.add(tapjoyOffer);
            DTOfferWallInfoType fyberOffer = new DTOfferWallInfoType();
            fyberOffer.adType = AdProviderType.AD_PROVIDER_TYPE_FYBER;
            fyberOffer.adWeight = 1;
            vOfferwallWeight.add(fyberOffer);
        } else {
            // json {"vShowTjWeight":1}
            JSONObject jsonObject = null;
            // getDouble runs before clear, so a missing key or invalid JSON throws JSONException
            // and leaves the previous pair untouched.
            try {
                jsonObject = new JSONObject(config);
                double value = jsonObject.getDouble(TAPJOY_WEIGHT_KEY);
                vOfferwallWeight.clear();
                int tapJoyWeight = value >= 1 ? (int) value : 1;
                DTOfferWallInfoType tapjoyOffer = new DTOfferWallInfoType();
                tapjoyOffer.adWeight = tapJoyWeight;
                tapjoyOffer.adType = AdProviderType.AD_PROVIDER_TYPE_TAPJOY;
                vOfferwallWeight.add(tapjoyOffer);
                // A value of 0 gives 1/0 = Infinity, which the int cast turns into
                // Integer.MAX_VALUE.
                int fyberTJWeight = value >= 1 ? 1 : (int)(1/value);
                DTOfferWallInfoType fyberOffer = new DTOfferWallInfoType();
                fyberOffer.adType = AdProviderType.AD_PROVIDER_TYPE_FYBER;
                fyberOffer.adWeight = fyberTJWeight;
                vOfferwallWeight.add(fyberOffer);
                TZLog.i(TAG, " tapjoy offerwall weight: " + value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    public boolean showAdPlacementAdInFeed(int placement, Activity act) {
        return false;
    }

    public boolean showInHouseOffer(Context context, DTSuperOfferWallObject offerWallObject, int placement) {
        return false;
    }

    public void unregisterManagerListener() {
    }
    
    /**
     * An empty schedule returns before the rotation moves. Otherwise one show is counted, a Tapjoy
     * preload may start, and both branches go to showOfferWallByAdType with the chosen type.
     */
    public void showOfferWall(Activity act) {
        if (mOfferWallWeightList.size() == 0) {
            TZLog.i(TAG, "showOfferWall mOfferWallWeightList size = 0 ");
            return;
        }
        
        int currentAdType = getSaveCurrentOfferAdType(act, true);
        TZLog.i(TAG, "showOfferWall, adType:" + currentAdType);
        if (currentAdType == AdProviderType.AD_PROVIDER_TYPE_TAPJOY) {
            TZLog.i(TAG, "showOfferWall, will show AD_PROVIDER_TYPE_TAPJOY");
            showOfferWallByAdType(currentAdType, act);
        } else {
            TZLog.i(TAG, "showOfferWall, will show super offer wall");
            showOfferWallByAdType(currentAdType, act);
        }
    }

    /**
     * TAPJOY, and any type without its own case, opens the Tapjoy wall with a wait dialog. FYBER
     * builds a new FyberManager each time on the current activity, passing that activity rather
     * than act.
     */
    public void showOfferWallByAdType(int adType, Activity act) {
        TZLog.i(TAG, "showSpecificOfferWall...adType =" + adType);
        switch (adType) {
            case AdProviderType.AD_PROVIDER_TYPE_TAPJOY:
                showTapJoyWall(act, true);
                break;
            case AdProviderType.AD_PROVIDER_TYPE_FYBER:
                FyberManager fyberManager = new FyberManager(DTApplication.getInstance().getCurrentActivity());
                fyberManager.requstOffer(DTApplication.getInstance().getCurrentActivity(), new FyberManager.FyberListener() {

                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onFail() {}
                });
                break;

            default:
                showTapJoyWall(act, true);
        }
    }
    
    /**
     * There are two paths. On CheckinActivity, or when FreeCallPolicyManager's show-ad flag is
     * set, only a silent wait timer runs and its timeout does nothing; the flag is cleared here,
     * so it applies once. Otherwise a countdown dialog is shown unless the activity is finishing,
     * and the dialog's timeout cancels the Tapjoy wrapper.
     */
    private void showLoadingInterstitialProgressDialog(int text, int time) {
        TZLog.i(TAG, "showLoadingInterstitialProgressDialog duration = " + time);
        DTActivity currentAct = DTApplication.getInstance().getCurrentActivity();
        if (currentAct != null) {  
            if ((currentAct instanceof CheckinActivity)||FreeCallPolicyManager.getInstance().isShowAd()) {
                FreeCallPolicyManager.getInstance().setShowAd(false);
                AdTimerManager.getInstance().startAdWaitTimer(currentAct, time, new DTActivity.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                    }
                });
            } else {
                if (!currentAct.isFinishing()) {
                    currentAct.showWaitingCountDownDialog(time, text, new DTActivity.OnTimeoutListener() {
                        @Override
                        public void onTimeout() {
                            if (mTapjoyAd.get() != null) {
                                mTapjoyAd.get().cancel();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Closes any waiting dialog first so only one is up. It then opens a 30 s wait dialog, except
     * in MessageChatActivity.
     */
    private void showOfferwallProgressDialog() {
        DTActivity currentAct = DTApplication.getInstance().getCurrentActivity();
        if (currentAct != null && !currentAct.isFinishing()) {
            currentAct.dismissWaitingDialog();
        }

        if (currentAct != null && !(currentAct instanceof MessageChatActivity)) {
            showLoadingInterstitialProgressDialog(R.string.wait, 30 * 1000);
        }
    }

    /**
     * Acts on whatever activity is current now, which need not be the one that opened the dialog.
     */
    private void dismissProgressDialog() {
        DTActivity currentAct = DTApplication.getInstance().getCurrentActivity();
        if (currentAct != null) {
            currentAct.dismissWaitingDialog();
        }
    }

    private void stopAdWaitTimer() {
        AdTimerManager.getInstance().stopAdWaitTimer();
    }

    /**
     * Called only after a successful wall show at position 13. Subscribers of
     * PrecacheForAppWallEvent do the caching.
     */
    private void checkNeedPreCacheForSOW() {
        TZLog.i(TAG, " prepareCacheForSOW  checkNeedPreCacheForSOW");
        EventBus.getDefault().post(new PrecacheForAppWallEvent());
    }

    /**
     * Formats the string with args through the current activity. Any exception from formatting or
     * showing is swallowed, so a toast failure does not interrupt reward handling. Nothing is
     * shown when no activity is current.
     */
    private void showToast(int resId, Object... args) {
        Context currentAct = DTApplication.getInstance().getCurrentActivity();
        if (currentAct != null) {
            try {
                Toast.makeText(currentAct, currentAct.getString(resId, args), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Only SUPERSONIC amounts can count. An amount that cannot be parsed, including null, becomes
     * 0. "5" and "12.5" give true, while "4.9" and "abc" give false.
     */
    public static boolean isCreditForDownloadingApp(int adType, String amount) {
        if (adType != AdProviderType.AD_PROVIDER_TYPE_SUPERSONIC) {
            TZLog.i(TAG, "other ad type, type=" + adType + ", credits=" + amount);
            return false;
        }
        float credit = 0.0f;
        try {
            credit = Float.parseFloat(amount);
        } catch (Exception e) {

        }
        if (Float.compare(credit, 5F) >= 0) {
            TZLog.i(TAG, "downloading app credit of supersonic, credit=" + credit);
            return true;
        }
        
        TZLog.i(TAG, "video credit of supersonic, credit=" + credit);
        return false;
    }

    public void handleAdRewardResponse(final DTAdRewardResponse response) {
        // response must be non-null, because this first log line already reads it. Command tags
        // not listed below are ignored. Most success paths show the amount in a toast and send a
        // DTGetMyBalanceCmd.
        TZLog.i(TAG, "bill   handleAdRewardResponse maxLimited = " + response.maxLimited + " resposne = " + response.toString());
        // Tag 20 only reports its error code, and tag 12 only logs the step cookie and result.
        if (response.getCommandTag() == 20) {
            EventTracker.getInstance().reportEvent("sno", "sno_reward_success", "" + response.getErrCode(), 0);
            TZLog.i(TAG, "bill sno jiangLiOffer response = " + response.toString());
        }else if (response.getCommandTag() == 12) {
            
            TZLog.i(TAG, "CURRENT_STEP_NUMBER=" + response.getCommandCookie());
            if (response.getErrCode() == 0) {
                TZLog.i(TAG, "promote sky reward credit success");
            } else {
                TZLog.i(TAG, "response.getErrCode()=" + response.getErrCode());
                TZLog.i(TAG, "response.getReason()=" + response.getReason());
            }
        } else if (response.getCommandTag() == 8) {
            // When the limit is reached, the time is recorded and further AdMob rewards are turned
            // off. A toast appears only if StringUtils.isEmpty(response.amount) is false, and the
            // balance is refreshed either way.
            if (response.maxLimited == 1) {
                TZLog.i("GetCreditsUtils", "handleAdRewardResponse times are limited");
                GetCreditsUtils.SetLastTimeGetAdmobReward(DTApplication.getInstance(), System.currentTimeMillis());
                GetCreditsUtils.SetCanAdmobReward(DTApplication.getInstance(), false);
                if (!StringUtils.isEmpty(response.amount)) {
                    showToast(R.string.flu_native_redeem_reward_success, response.amount);
                }
                TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
            } else if (response.getErrCode() == 0) {
                GetCreditsUtils.addAdReport("fulls", "reward", "admob_v", null, null, null, null);
                showToast(R.string.flu_native_redeem_reward_success, response.amount);
                TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
            }
        } else if (response.getCommandTag() == 0){
            // On success only, tag 0 stores the response's maxLimited value through
            // setMaxRewardCreditsReached and saves the config.
            if (response.getErrCode() == 0) {
                EventTracker.getInstance().logEvent("get_credits", "reward_yume_ad_success", null, 0);
                showToast(R.string.flu_native_redeem_reward_success, response.amount);
                TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());

                AdConfig.getInstance().setMaxRewardCreditsReached(response.maxLimited);
                AdConfig.getInstance().save();
            }

        }else if (response.getCommandTag() == 11) {
            // Tag 11 is handled by VideoAfterInterstitialDialog.
            VideoAfterInterstitialDialog.handlerRewardAdForAfterInterstitial(response);
        } else if (response.getCommandTag() == 17) {
            // nothing to handle for this tag
        } else if (response.getCommandTag() == 322 || response.getCommandTag() == 323
        || response.getCommandTag() == 324){
            // Tags 322 to 324 show a toast and refresh the balance on success; failures produce no
            // output.
            if (response.getErrCode() == 0) {
                TZLog.i(TAG, "Top, reward response amount: " + response.amount);
                showToast(R.string.flu_native_redeem_reward_success, response.amount);
                TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
            }
        }  else if (response.getCommandTag() == 21) {
            TZLog.i(TAG, "yxw video offer onReward admob response = " + response.toString());
            // The dialog is closed before the error check, so it also goes away on failure. A
            // success with maxLimited 1 marks the daily limit and saves it.
            dismissProgressDialog();
            if (response.getErrCode() == 0) {
                EventTracker.getInstance().reportEvent("admob_native", "video_offer_reward_success", "new", 0);
                TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
                if (response.maxLimited == 1) {
                    TZLog.i(TAG, "yxw video offer onRewardAdmobNative maxLimited = 1");
                    AdConfig.getInstance().setShowVideoAMOfferMaxToday();
                    AdConfig.getInstance().save();

                    EventTracker.getInstance().reportEvent("admob_native", "video_offer_reward_max", null, 0);
                }
            }
         
        } else if (response.getCommandTag() == 23) {
            TZLog.i(TAG, "yxw video offer onReward flu response = " + response.toString());
            // Closes the dialog in every case, but refreshes the balance only on success.
            dismissProgressDialog();
            if (response.getErrCode() == 0) {
                TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
            }
        } else if (response.getCommandTag() == 26) {
            TZLog.i(TAG, "yxw video offer onReward applovin response = " + response.toString());
            // Same handling as tag 21, but without the analytics events.
            dismissProgressDialog();
            if (response.getErrCode() == 0) {
                TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
                if (response.maxLimited == 1) {
                    TZLog.i(TAG, "yxw video offer applovin maxLimited = 1");
                    AdConfig.getInstance().setShowVideoApplovinOfferMaxToday();
                    AdConfig.getInstance().save();
                }
            }
        } else if (response.getCommandTag() == 25){
            // The balance refresh runs regardless of the error code; the toast needs a non-empty
            // amount.
            if (!StringUtils.isEmpty(response.amount)) {
                showToast(R.string.flu_native_redeem_reward_success, response.amount);
            }
            TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
        }else if (response.getCommandTag() == 5003) {
            LuckyBoxRewardEvent rewardEvent = new LuckyBoxRewardEvent();
            rewardEvent.credits = response.amount;
            // success requires error code 0 and StringUtils.isEmpty(response.amount) being false. When
            // the limit is reached, the lucky-box show times are set to the configured show count.
            rewardEvent.success = response.getErrCode() == 0 && !StringUtils.isEmpty(response.amount) ? true : false;
            if (response.maxLimited == 1) {
                SharedPreferencesUtilForAd.setShowLuckyBoxTimes(AdConfig.getInstance().getCommonConfig().getLuckyBoxAdConfig().getShowCount());
            }
            EventBus.getDefault().post(rewardEvent);
        }
    }
    
    public void showAdMobNativeInterstitial(Activity activity, InterstitialEventListener listener, int placement) {
        // mPlacement is stored before the null checks, so even a refused call changes the
        // placement that later native items are built with.
        mPlacement = placement;
        TZLog.i(TAG, "showAdMobNativeInterstitial activity = " + activity);
        if (activity == null || listener == null) {
            return;
        }
        // The manager is initialized again, then given the listener, reset and given the placement
        // before it shows.
        initAdMobNative(activity);
        if (mAdMobNativeInterstitialManager != null) {
            mAdMobNativeInterstitialManager.setEventListener(listener);
            mAdMobNativeInterstitialManager.reset();
            mAdMobNativeInterstitialManager.setPlacement(placement);
            mAdMobNativeInterstitialManager.showInterstitial(activity, AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
        }
    }
    
    public void showAdmobInterstitial(Activity activity, final int placement, final InterstitialManangerListener listener) {
        // The adapter and placement are passed to init before loadAndPlay starts. Each callback
        // logs with the placement's label, and every listener call is skipped when listener is
        // null.
        AdmobInterstitialStrategyManager.getInstance().init(activity, placement, new VideoInterstitialStategyListenerAdapter() {
            @Override
            public void onAdAllFailed() {
                TZLog.i(TAG, "showAdmobInterstitial onAdAllFailed");
                EventTracker.getInstance().logEvent("admob_interstitial", "admobinterstitial_all_failed",
                        BannerInfo.getAdPositionNameForGALabel(placement), 0);
                if (null != listener) {
                    listener.onInterstitialFailed();
                }
            }

            @Override
            public void onAdStartLoading(AdInstanceConfiguration config) {
                
            }

            @Override
            public void onAdAllStartLoading() {

            }

            @Override
            public void onAdCached(AdInstanceConfiguration config) {
                
                EventTracker.getInstance().logEvent("admob_interstitial", "admobinterstitial_load_success",
                        BannerInfo.getAdPositionNameForGALabel(placement), 0);
            }

            @Override
            public void onAdShowing(AdInstanceConfiguration config) {
                TZLog.i(TAG, "showAdmobInterstitial onAdShowing adProviderType = " + config.adProviderType);
                EventTracker.getInstance().logEvent("admob_interstitial", "admobinterstitial_show_success",
                        BannerInfo.getAdPositionNameForGALabel(placement), 0);
                if (null != listener) {
                    listener.onInterstitialSuccessful(config.adProviderType, 0);
                }
            }

            @Override
            public void onAdClosed(AdInstanceConfiguration config) {
                TZLog.i(TAG, "showAdmobInterstitial onAdClosed adProviderType = " + config.adProviderType);
                EventTracker.getInstance().logEvent("admob_interstitial", "admobinterstitial_show_close",
                        BannerInfo.getAdPositionNameForGALabel(placement), 0);
                if (null != listener) {
                    listener.onInterstitialClosed(config.adProviderType);
                }
            }

            @Override
            public void onAdComplete(AdInstanceConfiguration config) {
                if (null != listener) {
                    listener.onInterstitialComplete(config.adProviderType);
                }
            }

        });
        AdmobInterstitialStrategyManager.getInstance().loadAndPlay();
    }
    
    public void showFBNativeInterstitial(Activity activity, InterstitialEventListener listener, int placement) {
        mPlacement = placement;
        TZLog.i(TAG, "showFBNativeInterstitial activity = " + activity);
    }
    
    public void showMopubNativeInterstitial(Activity activity, InterstitialEventListener listener, int placement) {
        mPlacement = placement;
        TZLog.i(TAG, "showMopubNativeInterstitial activity = " + activity);
    }

    public AdMobInterstitialManager getAdMobInterstitialAD() {
        return adMobInterstitialMgr;
    }
    
    public AdMobNativeInterstitialManager getAdMobNativeInterstitialAD() {
        return mAdMobNativeInterstitialManager;
    }
    
    public void setTapJoyAndOfferWallShowWeight() {
        TZLog.i(TAG, "adManager  setTapJoyAndOfferWallShowWeight ");
        // Inside the sale window, the sale list is rebuilt with one TAPJOY entry that carries the
        // sale weight; tjSales is non-null here, because isInTapjoyCurrencyTime returns false for
        // null. Outside the window, the list keeps whatever it held.
        if (isInTapjoyCurrencyTime()) {
            TapjoyCurrencySales currencySales = AppConfig.getInstance().getAppCommonConfig().tjSales;
            TZLog.i(TAG, "is In TapjoyCurrencyTime ," + currencySales.toString());
            if(tapJoyCurrencySaleOfferWallWeightList == null) {
                tapJoyCurrencySaleOfferWallWeightList = new ArrayList<DTOfferWallInfoType>();
            }
            tapJoyCurrencySaleOfferWallWeightList.clear();
            DTOfferWallInfoType saleInfoType = createOfferWallInfo(AdProviderType.AD_PROVIDER_TYPE_TAPJOY, currencySales.getTapjoyWeight());
            tapJoyCurrencySaleOfferWallWeightList.add(saleInfoType);
        } else {
            TZLog.i(TAG, "is not In TapjoyCurrencyTime ");
        }
        
    }
    
    public TapjoyAD getTapjoyAD() {
        return mTapjoyAd.get();
    }
    
    /**
     * Gated by VideoInterstitialConfig. A connected wrapper shows the wall at once. Otherwise the
     * wait dialog opens (if manual), the wrapper is initialized again, and a one-shot connect
     * listener is set. On success it shows the wall; on failure it logs for positions 17, 14 and
     * 13 and closes the dialog. Either way it removes itself.
     */
    public void showTapJoyWall(final Activity activity, boolean isManual) {
        if (!VideoInterstitialConfig.getInstance().canUseAd(AdProviderType.AD_PROVIDER_TYPE_TAPJOY)) {
            TZLog.i(TAG, "showTapJoyWall canUseAd false");
            return;
        }
        
        if (mTapjoyAd.get() != null && mTapjoyAd.get().isConnected()) {
            TZLog.i(TAG, "showTapJoyWall tapjoy has connected, show tapjoy wall");
            if (isManual) {
                showOfferwallProgressDialog();
            }
            showTapJoyOfferWall(activity);
        } else {
            if (isManual) {
                showOfferwallProgressDialog();
            }
            TZLog.i(TAG, "showTapJoyWall showOfferWallByAdType Tapjoy is disconnected");
            reInitTapjoy(activity);
            if (mTapjoyAd.get() != null) {
                mTapjoyAd.get().setTapjoyListener(new ITapjoyListener() {
                    @Override
                    public void onConnectSuccess() {
                        TZLog.i(TAG, "Tapjoy connected success");
                        if (mTapjoyAd.get() != null) {
                            showTapJoyOfferWall(activity);
                            mTapjoyAd.get().setTapjoyListener(null);
                        }
                    }

                    @Override
                    public void onConnectFail() {
                        TZLog.i(TAG, "Tapjoy connected fail");
                        // Positions other than 17, 14 and 13 log nothing when the connect fails.
                        if (adPosition == 17) {
                            EventTracker.getInstance().logEvent("watchvideo", "watchvideo_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                    17) + "wall__" + "not connect", 0);
                        } else if (adPosition == 14) {
                            EventTracker.getInstance().logEvent("feelinglucky", "feelinglucky_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                    14) + "wall__" + "not connect", 0);
                        } else if (adPosition == 13) {
                            EventTracker.getInstance().logEvent("super_offerwall", "superofferwall_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                    13) + "wall__" + "not connect", 0);
                        }
                        if (mTapjoyAd.get() != null) {
                            mTapjoyAd.get().setTapjoyListener(null);
                        }
                        dismissProgressDialog();
                    }
                });

            }
        }
    }
    
    private void showLoadingInterstitialProgressDialog() {
        DTActivity currentAct = DTApplication.getInstance().getCurrentActivity();
        if (currentAct != null && !currentAct.isFinishing()) {
            currentAct.dismissWaitingDialog();
        }
        if (currentAct != null && !(currentAct instanceof MessageChatActivity)) {
            if (AdConfig.getInstance().isCompliance()){
                showLoadingInterstitialProgressDialog(R.string.loading, LOADING_WAIT_TIME);
            }else{
                showLoadingInterstitialProgressDialog(R.string.loading_rewards, LOADING_WAIT_TIME);
            }
        }
    }
    
    /**
     * Sets the wall listener, logs the load start for the current position, then calls showOffers.
     * Every listener method except onOfferWallDismiss closes the dialog. With no wrapper, the
     * dialog is closed at once.
     */
    private void showTapJoyOfferWall(Activity act) {
        GetCreditsUtils.addAdReport("video", "requestShow", "Tapjoy", null, null, null, null);
        if (mTapjoyAd.get() != null) {
            mTapjoyAd.get().setShowOfferWallListener(new IOfferWallListener() {

                @Override
                public void onLoadTimeOut(String title) {
                    TZLog.i(TAG, "showTapJoyOfferWall onLoadTimeOut");
                    dismissProgressDialog();
                    EventTracker.getInstance().reportEvent("get_credits", "tapjoy_offer_load_time_out", adPosition + "_" + title, 0);
                }

                @Override
                public void onRequestFailed() {
                    TZLog.i(TAG, "showTapJoyOfferWall onRequestFailed");
                    dismissProgressDialog();
                    GetCreditsUtils.addAdReport("video", "show", "Tapjoy", false, null, null, null);

                    if (adPosition == 13) {
                        EventTracker.getInstance().logEvent("super_offerwall", "superofferwall_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                13) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                13) + "wall__", 0);
                    } else if (adPosition == 14) {
                        EventTracker.getInstance().logEvent("feelinglucky", "feelinglucky_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                14) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("feelinglucky", "feelinglucky_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                14) + "wall__", 0);
                    } else if (adPosition == 17) {
                        EventTracker.getInstance().logEvent("watchvideo", "watchvideo_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                17) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("watchvideo", "watchvideo_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                17) + "wall__", 0);
                    } else if (adPosition == 31) {
                        EventTracker.getInstance().logEvent("checkin", "checkin_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                31) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("checkin", "checkin_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                31) + "wall__", 0);
                    } else if (adPosition == 99) {
                        EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                99) + "wall__", 0);
                    }
                }

                @Override
                public void onRequestSuccess() {
                    TZLog.i(TAG, "showTapJoyOfferWall onRequestSuccess");
                    dismissProgressDialog();
                    GetCreditsUtils.addAdReport("video", "show", "Tapjoy", true, null, null, null);

                    if (adPosition == 13) {
                        EventTracker.getInstance().logEvent("super_offerwall", "superofferwall_ad_load_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                13) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_load_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                13) + "wall__", 0);
                    } else if (adPosition == 14) {
                        EventTracker.getInstance().logEvent("feelinglucky", "feelinglucky_ad_load_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                14) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("feelinglucky", "feelinglucky_ad_load_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                14) + "wall__", 0);
                    } else if (adPosition == 17) {
                        EventTracker.getInstance().logEvent("watchvideo", "watchvideo_ad_load_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                17) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("watchvideo", "watchvideo_ad_load_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                17) + "wall__", 0);
                    } else if (adPosition == 31) {
                        EventTracker.getInstance().logEvent("checkin", "checkin_ad_load_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                31) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("checkin", "checkin_ad_load_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                31) + "wall__", 0);
                    } else if (adPosition == 99) {
                        EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_load_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                99) + "wall__", 0);
                    }

                }

                @Override
                public void onOfferWallDismiss() {

                    if (adPosition == 13) {
                        EventTracker.getInstance().logEvent("super_offerwall", "superofferwall_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                13) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                13) + "wall__", 0);
                    } else if (adPosition == 14) {
                        EventTracker.getInstance().logEvent("feelinglucky", "feelinglucky_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                14) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("feelinglucky", "feelinglucky_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                14) + "wall__", 0);
                    } else if (adPosition == 17) {
                        EventTracker.getInstance().logEvent("watchvideo", "watchvideo_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                17) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("watchvideo", "watchvideo_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                17) + "wall__", 0);
                    } else if (adPosition == 31) {
                        EventTracker.getInstance().logEvent("checkin", "checkin_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                31) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("checkin", "checkin_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                31) + "wall__", 0);
                    } else if (adPosition == 99) {
                        EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                99) + "wall__", 0);
                    }

                }

                @Override
                public void onShowSuccess() {
                    TZLog.i(TAG, "showTapJoyOfferWall onShowSuccess");
                    dismissProgressDialog();
                    GetCreditsUtils.addAdReport("video", "show", "Tapjoy", true, null, null, null);

                    if (adPosition == 13) {
                        EventTracker.getInstance().logEvent("super_offerwall", "superofferwall_ad_show_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                13) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_show_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                13) + "wall__", 0);
                    } else if (adPosition == 14) {
                        EventTracker.getInstance().logEvent("feelinglucky", "feelinglucky_ad_show_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                14) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("feelinglucky", "feelinglucky_ad_show_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                14) + "wall__", 0);
                    } else if (adPosition == 17) {
                        EventTracker.getInstance().logEvent("watchvideo", "watchvideo_ad_show_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                17) + "wall__", 0);
                    } else if (adPosition == 31) {
                        EventTracker.getInstance().logEvent("checkin", "checkin_ad_show_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                31) + "wall__", 0);
                        EventTracker.getInstance().reportEvent("checkin", "checkin_ad_show_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                31) + "wall__", 0);
                    } else if (adPosition == 99) {
                        EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_show_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                                99) + "wall__", 0);
                    }
                    
                    // Only position 13 asks for the precache after a successful show.
                    if (adPosition == 13) {
                        checkNeedPreCacheForSOW();
                    }
                }

                @Override
                public void onLoadFailGotoSOW() {
                    TZLog.i(TAG, "showTapJoyOfferWall onLoadFailGotoSOW");
                    dismissProgressDialog();
                }
            });
            
            if (adPosition == 13) {
                EventTracker.getInstance().logEvent("super_offerwall", "superofferwall_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                        13) + "wall__", 0);
                EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                        13) + "wall__", 0);
            } else if (adPosition == 14) {
                EventTracker.getInstance().logEvent("feelinglucky", "feelinglucky_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                        14) + "wall__", 0);
                EventTracker.getInstance().reportEvent("feelinglucky", "feelinglucky_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                        14) + "wall__", 0);
            } else if (adPosition == 17) {
                EventTracker.getInstance().logEvent("watchvideo", "watchvideo_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                        17) + "wall__", 0);
                EventTracker.getInstance().reportEvent("watchvideo", "watchvideo_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                        17) + "wall__", 0);
            } else if (adPosition == 31) {
                EventTracker.getInstance().logEvent("checkin", "checkin_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                        31) + "wall__", 0);
                EventTracker.getInstance().reportEvent("checkin", "checkin_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                        31) + "wall__", 0);
            } else if (adPosition == 99) {
                EventTracker.getInstance().reportEvent("super_offerwall", "superofferwall_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_TAPJOY,
                        99) + "wall__", 0);
            }

            mTapjoyAd.get().showOffers(act); 
            TZLog.i(TAG, "showTapJoyOfferWall request and show tapjoywall");
            // The wrapper's interstitial event listener is cleared once the wall request has been
            // made.
            mTapjoyAd.get().setEventListener(null);
        } else {
            TZLog.i(TAG, "showTapJoyOfferWall mTapjoyAd.get() is null");
            dismissProgressDialog();
        }
    }

    /**
     * Without a setting it returns 2. Otherwise randomRadio, fixed in 0 to 100 for this instance,
     * picks 1 when it is below getShowFyber(). With randomRadio 30, a value of 40 gives 1 and a
     * value of 30 gives 2. getShowSupersonic() is only logged.
     */
    public int showSpecialOfferType() {
        int type = 0;
        SpecialOfferSetting specialOfferSetting = AdConfig.getInstance().getCommonConfig().getSpecialOfferSetting();
        if (specialOfferSetting == null) {
            return 2;
        }
        int showFyperRadio = specialOfferSetting.getShowFyber();
        int showSupersonicRadio = specialOfferSetting.getShowSupersonic();
        TZLog.i("bill SpecialOfferSetting", "randomRadio = " + randomRadio + " showFyperRadio = " + showFyperRadio + "supersonicRadio " + showSupersonicRadio);
        if (randomRadio < showFyperRadio) {
            type = 1;
        } else {
            type = 2;
        }

        return type;
    }
    
    /**
     * Sale bounds are in seconds and are turned into milliseconds, and both ends are included: a
     * start of 1000 means from 1,000,000 ms on. Returns false when no sales config exists.
     */
    private boolean isInTapjoyCurrencyTime() {
        TapjoyCurrencySales tapjoyCurrencySales = AppConfig.getInstance().getAppCommonConfig().tjSales;
        if (tapjoyCurrencySales == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long tjStartTime = tapjoyCurrencySales.getStart() * 1000L;
        long tjEndTime = tapjoyCurrencySales.getEnd() * 1000L;
        if (currentTime <= tjEndTime && currentTime >= tjStartTime) {
            return true;
        } else {
            return false;
        }
    }

    private NativeAd mNativeAd;

    /**
     * The native ad shown in the offer screens' lists (Flurry's stream ads), made on first use.
     */
    public NativeAd getNativeAd() {
        if (mNativeAd == null) {
            mNativeAd = new FlurryManager();
        }
        return mNativeAd;
    }

    /**
     * Starts Flurry's native ads over for an offer screen: the views of the last screen are no
     * longer tracked and fetching may start again.
     */
    public void resetFlurryNativeAD(Activity activity) {
        TZLog.i(TAG, "resetFlurryNativeAD " + activity);
        GeminiAdFetcher.getInstance().destroyAllAds();
        GeminiAdFetcher.getInstance().refreshAds();
    }

    /**
     * An interstitial that may play playCountLimit times from one play order.
     */
    private abstract class CountedInterstitialItem extends InterstitialItem {
        private final int mPlayCountLimit;
        /**
         * Rises only through onInterstitialPlayed, which onResponseSuccessful calls. New items
         * start at 0, so rebuilding the order restores every limit.
         */
        private int mPlayedCount;

        CountedInterstitialItem(int adType, int playCountLimit) {
            super(adType);
            mPlayCountLimit = playCountLimit;
        }

        protected abstract InterstitialAD getInterstitialAD();

        @Override
        public boolean isPlayable() {
            // With limit 2, two confirmed shows make the item unplayable. A missing wrapper makes
            // it unplayable at any count.
            return mPlayedCount < mPlayCountLimit && getInterstitialAD() != null;
        }

        @Override
        public void showInterstitial(Activity activity, int placement, InterstitialEventListener interstitialEventListener) {
            InterstitialAD ad = getInterstitialAD();
            // The wrapper can be gone by the time of the show. Failing through the listener then
            // lets the waterfall step on to the next item.
            if (ad == null) {
                interstitialEventListener.onResponseFailed(getAdProviderType());
                return;
            }
            // The wrapper is stored on the item, reset, and given the listener and placement
            // before showing, so its callbacks reach the waterfall that asked.
            setInterstitialAD(ad);
            ad.reset();
            ad.setEventListener(interstitialEventListener);
            ad.setPlacement(placement);
            ad.showInterstitial(activity, placement);
        }

        @Override
        public void onInterstitialPlayed() {
            mPlayedCount++;
        }
    }

    private class TapjoyInterstitialItem extends CountedInterstitialItem {
        TapjoyInterstitialItem(int adType, int playCountLimit) {
            super(adType, playCountLimit);
        }

        @Override
        protected InterstitialAD getInterstitialAD() {
            // A Tapjoy wrapper counts only while it is connected; otherwise the item reports no
            // wrapper.
            TapjoyAD tapjoyAD = mTapjoyAd.get();
            return tapjoyAD != null && tapjoyAD.isConnected() ? tapjoyAD : null;
        }
    }

    private class AdMobInterstitialItem extends CountedInterstitialItem {
        AdMobInterstitialItem(int adType, int playCountLimit) {
            super(adType, playCountLimit);
        }

        @Override
        protected InterstitialAD getInterstitialAD() {
            return adMobInterstitialMgr;
        }
    }

    /**
     * The native interstitial shows for the placement the play order was built for.
     */
    private class AdMobNativeInterstitialItem extends CountedInterstitialItem {
        private final int mItemPlacement;

        AdMobNativeInterstitialItem(int adType, int placement, int playCountLimit) {
            super(adType, playCountLimit);
            mItemPlacement = placement;
        }

        @Override
        protected InterstitialAD getInterstitialAD() {
            return mAdMobNativeInterstitialManager;
        }

        @Override
        public void showInterstitial(Activity activity, int placement, InterstitialEventListener interstitialEventListener) {
            // playInterstitial passes its play type in the placement argument; this item
            // substitutes the placement it captured.
            super.showInterstitial(activity, mItemPlacement, interstitialEventListener);
        }
    }
}
