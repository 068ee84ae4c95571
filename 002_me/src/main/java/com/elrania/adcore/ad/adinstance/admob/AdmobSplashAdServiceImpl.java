/*
 * Loads and shows one app-open ad, recording each stage in the ad-status field inherited from the
 * base service. init reads the activity and placement from the instance configuration and starts
 * the SDK. startLoad calls fetchAd, whose callback keeps the loaded ad and marks it ready, and
 * startPlay shows it only from that ready state. While the ad is on screen, a timer posts messages
 * to a handler that sends a back key if the ad is still showing. Paid events turn the ad's revenue
 * into a callback map and saved prices.
 */
package com.elrania.adcore.ad.adinstance.admob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.adConfig.AdConfigManager;
import com.elrania.adcore.data.PriceHelper;
import com.elrania.adcore.utils.AdCommonUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import checks.NullChecks;

public class AdmobSplashAdServiceImpl extends AbstractVideoAdInstanceService {
    private static final String TAG = "AdmobSplAdServiceIp";
    private static final String AD_NAME = "AdConfigLog AdmobSplash";
    /**
     * Non-null means an ad has loaded and has not yet been dismissed or failed to show;
     * isAdAvailable and startPlay both test it.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Set true only once the ad is on screen and false on dismissal, so the force-close handler
     * acts only while the ad is visible.
     */
    private boolean isShowingAd = false;
    /**
     * Only the value 0 leads to the ad being shown in showAdIfAvailable; any other value makes
     * that call do nothing once an ad is loaded.
     */
    private int showType = 0;
    private int forceCloseTime = 5 * 1000;

    private WeakReference<Activity> mActivity;
    private String adPlacementId;
    /**
     * Created on first show and cancelled and dropped on dismissal, so each showing starts a fresh
     * schedule.
     */
    private Timer mTimer; //force close timer
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;


    @Override
    public void destroyInstance() {
        appOpenAd = null;
        adStatus = EnumAdStatus.AD_STATUS_PLAY_NOT_INIT;
    }


    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void fetchAd() {
        // init must have run so mActivity is set; if the activity behind the weak reference is
        // gone, no request is made.
        if(mActivity.get() == null){
            return;
        }

        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }
        // A new callback is made per fetch; its results are what startPlay later checks through
        // appOpenAd and the ready status.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);

                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(mActivity.get(), adPlacementId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }


    @SuppressLint("LongLogTag")
    @Override
    public void init() {

        // If the referenced activity is already gone, init stops here, before the placement is
        // read or the SDK is started.
        mActivity = NullChecks.checkNotNull(getAdInstanceConfiguration().activity, "Admob Splash activity cannot be null");
        if( mActivity.get() == null){
            return;
        }

        adPlacementId = NullChecks.checkNotNull(getAdInstanceConfiguration().adPlacementId, "Admit Splash  adPlacementId cannot be null");

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(mActivity.get(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Test device IDs are applied only when the config manager reports a debug build.
        if (AdConfigManager.Companion.getInstance().isDebug()) {
            List<String> testDeviceIds = Arrays.asList("17e64b8c-9f39-4b8f-90a8-b49473e96cad", "6B69401D3090DE3209CF656BFB8B68B1");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @SuppressLint("LongLogTag")
    public void showAdIfAvailable() {
        // A call while an ad is showing or none is loaded starts a fetch instead, so this method
        // also serves as a reload.
        if(isShowingAd || !isAdAvailable()){
            fetchAd();
            return;
        }

        if(showType==0) {
            if(mActivity.get() == null){
                return;
            }
            appOpenAd.show(mActivity.get());
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
			appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
					try{
							ToolsForAd.printInfoAdmobPaidInfo(TAG, adValue);
							Map<String,Object> extraMapData = new HashMap<>();
                            // Revenue arrives in micro-units: for example, 1,250,000 micros
                            // becomes 1.25, which is passed to formatDouble with 6 digits.
                            String value = AdCommonUtils.formatDouble(adValue.getValueMicros() / 1000000d, 6);
                            extraMapData.put("value", value);
							extraMapData.put("currency", adValue.getCurrencyCode());
							extraMapData.put("precisionType",adValue.getPrecisionType());
							if (null != appOpenAd) {
								// The mediation adapter name is added only when it is non-empty.
								String mediationName = appOpenAd.getResponseInfo().getMediationAdapterClassName();
								if (!TextUtils.isEmpty(mediationName)) {
									extraMapData.put("adNetwork", mediationName);
									}
								}
								getAdInstanceConfiguration().setExtraCallBackMapData(extraMapData);
								
					// The formatted string is parsed back to a double and saved as both prices,
					// then the PRICE status reports the revenue upward.
					PriceHelper.INSTANCE.saveRoasPrice(Double.valueOf(value));
                    PriceHelper.INSTANCE.saveCPAPrice(Double.valueOf(value));
							setAdStatus(EnumAdStatus.AD_STATUS_PRICE);
						
						}catch(Exception e){
							e.printStackTrace();
							}

                    }
			});
        }
    }

    /**
     * Dismissal clears the ad so the next showAdIfAvailable or startLoad fetches a new one, and
     * stops the force-close timer.
     */
    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback(){

                @SuppressLint("LongLogTag")
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.

                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
                    appOpenAd = null;
                    isShowingAd = false;
                    mTimer.cancel();
                    mTimer = null;
                }

                @SuppressLint("LongLogTag")
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                    // A failed show drops the ad, so startPlay reports NOT_INIT until a new load
                    // finishes.
                    appOpenAd = null;
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR);
                }

                @SuppressLint("LongLogTag")
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
                    // The configured value is in seconds: 5 becomes 5000 ms, so the first tick
                    // comes after 5000 ms and then every 5000 ms until dismissal.
                    int closeTime = AdConfigManager.Companion.getInstance().getSplashForceCloseTime() *1000;
                    if(mTimer==null){
                        mTimer = new Timer();
                    }
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer runs on its own thread, so it only posts a message and
                            // leaves the key event to the handler.
                            Message message = new Message();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
                    }, (long)closeTime, (long)closeTime);
                    // The status moves to IS_PLAYING and then straight to COMPLETE within this
                    // callback, so COMPLETE is what remains while the ad is up.
                    isShowingAd = true;
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
                }
            };

    /**
     * Built without a looper argument, the handler is tied to the thread that constructs this
     * service.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                    // Force close the ad by sending a back key event.
                    if (isShowingAd) {
						Runtime runtime = Runtime.getRuntime();
						try {
							// Exceptions from the shell command are ignored, and the ad reference
							// is cleared whether or not the command ran.
							runtime.exec("input keyevent 4");
						} catch (Exception e) {
							}
                        appOpenAd = null;
                       }
                }
        }
    };


    @SuppressLint("LongLogTag")
    @Override
    public void startLoad() {
        // A call during loading only re-marks IS_LOADING and a ready ad stays ready, so repeated
        // calls never start a second request.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else {
            // After LOAD_FAIL or CLOSED a new fetch starts; once a play has started, nothing is
            // fetched.
            if (getAdStatus() != EnumAdStatus.AD_STATUS_PLAY_START) {
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
                fetchAd();
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void startPlay() {
        // Showing needs both a loaded ad and the READY status; after a PRICE or COMPLETE status
        // the call reports IS_NOT_READY.
        if (appOpenAd == null ) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
            return;
        }

        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
            showAdIfAvailable();
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }
}
