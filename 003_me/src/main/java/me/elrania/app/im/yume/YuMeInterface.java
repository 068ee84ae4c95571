/*
 * A process-wide singleton that sits between the app and the ad SDK. The SDK calls it back through
 * YuMeAppInterface, and the app calls the SDK through wrappers that catch every exception and
 * report the result as a boolean or a log line. It holds the home activity, set by YuMeManager,
 * and the current YuMeAdView, set and cleared by that activity. These answer the SDK's requests
 * for contexts and view size. Events update a ready flag, forward start and end codes to an
 * optional listener, close the ad view on completion and prefetch again on expiry. The expected
 * order is getYuMeInterface, setHomeView, initYuMeSDK, prefetchAd and later displayAd, then
 * deInitYuMeSDK before cleanUp.
 */
package me.elrania.app.im.yume;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdParams;
import com.calrefen.android.sdk.YuMeAppInterface;
import com.calrefen.android.sdk.YuMeException;
import com.calrefen.android.sdk.YuMeParentViewInfo;
import com.calrefen.android.sdk.YuMeSDKInterface;
import com.calrefen.android.sdk.YuMeSDKInterfaceImpl;
import com.calrefen.android.sdk.YuMeStorageMode;

import me.elrania.app.im.adinterface.YuMeEventListener;

public class YuMeInterface implements YuMeAppInterface {

	/**
	 * Cleared by cleanUp, so the next getYuMeInterface builds a new instance.
	 */
	private static YuMeInterface yumeInterface;
	private Activity homeActivity;

	//Get the reference to the YuMe SDK interface.
	private static YuMeSDKInterface yumeSDK = null;

	private String TAG = "YuMeAndroidSampleApp";
	/**
	 * While false, no event toasts are shown and SDK console logging is off.
	 */
	private boolean DEBUG = false;

	DisplayMetrics displayMetrics = new DisplayMetrics();
	private YuMeAdView adView;
    /**
     * Changed only by SDK events. It becomes true on AD_AND_ASSETS_READY and false on
     * AD_NOT_READY, AD_ERROR or AD_EXPIRED.
     */
    private boolean isVideoAdReady;
    private YuMeEventListener yuMeEventListener;

	//Mark the constructor as private so that this class can be instantiated only from within this class.
	private YuMeInterface()
	{
		//Verify if Android API Level is >= 8
		if (Integer.parseInt(Build.VERSION.SDK)>=8) {

			Log.i(TAG, "Android API Level >= 8.");

			//Instantiate the YuMe SDK interface.
			if(yumeSDK == null)
			{
				// The SDK field is static, so a new singleton built after cleanUp reuses the
				// existing SDK unless deInitYuMeSDK has cleared it. Below API 8 it stays null, and
				// each wrapper's catch-all turns the failed call into a false result or no effect.
				yumeSDK = new YuMeSDKInterfaceImpl(); 
				Log.i(TAG,"YuMe SDK instantiated...");	
			}

		} else {
			Log.i(TAG, "Android API Level < 8. Hence, not instantiating YuMe SDK, BSP and Player.");
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	synchronized public static YuMeInterface getYuMeInterface() {
		if(yumeInterface == null) {
			yumeInterface = new YuMeInterface();
		}
		return yumeInterface;
	}


	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		// Throwing here keeps the singleton from being copied.
		throw new CloneNotSupportedException();
	}

	public static void cleanUp()
	{
		// This drops only the cached instance. The SDK itself is shut down by deInitYuMeSDK, which
		// YuMeManager calls first.
		yumeInterface = null;
	}

	public void setHomeView(Activity activity) {
		homeActivity = activity;
	}

	public void setAdView(YuMeAdView activity) {
		adView = activity;
	}

	@Override
	public void YuMeApp_EventListener(YuMeAdBlockType adBlockType,
			YuMeAdEvent adEvent, String pInfo) {
		Log.i(TAG, "YuMeAdBlockType: " + adBlockType + ", YuMeAdEvent: " + adEvent + ", Event Info: " + pInfo);

		switch (adEvent) {
		case AD_READY:
			if (DEBUG) {
				showInfo("Playlist Received, Ad Caching in Progress...");
			}
			break;
		case AD_AND_ASSETS_READY:
			if (DEBUG) {
				showInfo("All Ad Creatives Downloaded. Ad Ready for Playing.");
			}
			setVideoAdReady(true);
			break;
		case AD_NOT_READY:
			if (DEBUG) {
				showInfo("AD NOT READY.");
			}
			setVideoAdReady(false);
			break;
		case AD_PRESENT:
			if (DEBUG) {
				Log.i(TAG, "AD PRESENT.");
			}
			break;
		case AD_ABSENT:
			if (DEBUG) {
				Log.i(TAG, "AD ABSENT.");

			}
			break;
		case AD_PLAYING:
			if (DEBUG) {
				Log.i(TAG, "AD PLAYING.");
			}
			if(null != yuMeEventListener){
				// 1: video started
				yuMeEventListener.onYuMeEventListener(1);
			}
			break;
		case AD_COMPLETED:
			if (DEBUG) {
				if (pInfo == null) {
					Log.i(TAG, "AD COMPLETED.");
				} else {
					Log.i(TAG,
							"AD COMPLETED event received from SDK, Event Info: "
									+ pInfo);
				}
			}
			if(null != yuMeEventListener){
				// 2: video ended
				yuMeEventListener.onYuMeEventListener(2);
			}
			// Completion closes the ad screen through its back-key path, which also notifies the
			// SDK.
			if (null != adView) {
				adView.onBackPressed();
			}

			break;
		case AD_ERROR:
			if (DEBUG) {
				showError("AD ERROR event received from SDK, Event Info: "
						+ pInfo);
			}
            setVideoAdReady(false);
			break;
		case AD_EXPIRED:
			if (DEBUG) {
				Log.i(TAG, "AD EXPIRED.");
			}
			// Prefetch a new Ad.
			prefetchAd();

            setVideoAdReady(false);
            break;
		default:
			break;
		}

	}

	@Override
	public Context YuMeApp_GetApplicationContext() 
	{
		return getApplicationContext();
	}

	@Override
	public Context YuMeApp_GetActivityContext() 
	{
		return getActivityContext();
	}

	/**
	 * The SDK is given the full display size at origin 0,0, plus the bar height measured by
	 * YuMeAdView. It returns null when neither the home activity nor an ad view is set.
	 */
	@Override
	public YuMeParentViewInfo YuMeApp_GetParentViewInfo() {
		YuMeParentViewInfo parentViewInfo = null;
		Context appContext = getApplicationContext();
		
		if(null != appContext){
			WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			display.getMetrics(displayMetrics);

			parentViewInfo = new YuMeParentViewInfo();
			parentViewInfo.width = displayMetrics.widthPixels;
			parentViewInfo.height = displayMetrics.heightPixels;
			parentViewInfo.left = 0;
			parentViewInfo.top = 0;
			parentViewInfo.statusBarAndTitleBarHeight = YuMeAdView.STATUS_BAR_AND_TITLE_BAR_HEIGHT;
		}
		
		return parentViewInfo;
	}

	public Context getActivityContext() {
		// This is null before the ad activity registers and after its onDestroy.
		return adView != null ? adView.getActivityContext() : null;
	}

	public Context getApplicationContext()
	{
		// The home activity takes precedence. The ad view is used only when no home activity is
		// set.
		return homeActivity != null ? homeActivity.getApplicationContext() : adView != null ? adView.getAppContext() : null;
	}

	public String getVersion()
	{
		String sdkVersion = null;
		try
		{
			// Returns null if the SDK throws.
			sdkVersion = yumeSDK.YuMeSDK_GetVersion();
		}
		catch (YuMeException e1) 
		{
			Log.e(TAG, e1.getMessage());
		}
		catch (Exception e1)
		{
		}

		return sdkVersion;
	}

	/**
	 * This passes itself as the app interface so that SDK callbacks reach YuMeApp_EventListener.
	 * It returns true only if YuMeSDK_Init returned without throwing.
	 */
	public boolean initYuMeSDK()
	{
		boolean retVal = false;
		try {
			YuMeAdParams adParams = new YuMeAdParams();

			adParams.adServerUrl = "http://pl6.yumenetworks.com";
			adParams.domainId = "YOUR_YUME_DOMAIN_ID";
			adParams.storageSize = 10.0F;
			adParams.adTimeout = 8;
			adParams.videoTimeout = 8;
			adParams.eStorageMode = YuMeStorageMode.EXTERNAL_STORAGE;
			adParams.bEnableConsoleLogging = DEBUG;
            

			yumeSDK.YuMeSDK_Init(adParams, this);
			retVal = true;
		} catch (YuMeException e) {
			Log.e(TAG, e.getMessage());
		}catch (Exception e){
			
		}
		return retVal;
	}

	public void deInitYuMeSDK()
	{
		try {
			//Deinitialize the YuMe SDK
			yumeSDK.YuMeSDK_DeInit();
		} catch (YuMeException e) {
			Log.e(TAG, e.getMessage());
		}catch (Exception e){
			
		}

		// Both fields are cleared even if DeInit threw. A singleton built after cleanUp then
		// creates a new SDK instance.
		yumeSDK = null;
        homeActivity = null;
	}


	/**
	 * Requests a preroll block. True means only that the request was accepted. Readiness arrives
	 * later through AD_AND_ASSETS_READY.
	 */
	public boolean prefetchAd()
	{
		YuMeAdBlockType adBlockType = YuMeAdBlockType.PREROLL;
		boolean retVal = false;
		try {   	   	
			yumeSDK.YuMeSDK_InitAd(adBlockType);
			retVal = true;
			Log.i(TAG,"Prefetching Preroll Ad...");
		} catch (YuMeException e) {
			showError(e.getMessage());
		}catch (Exception e){
			
		}
		return retVal;
	}

	/**
	 * YuMeAdView calls this right after setParentView and finishes itself on false.
	 */
	public boolean displayAd()
	{
		YuMeAdBlockType adBlockType = YuMeAdBlockType.PREROLL;
		boolean retVal = false;
		try {
			yumeSDK.YuMeSDK_ShowAd(adBlockType);
			retVal = true;
		} catch (YuMeException e) {
			showError(e.getMessage());
		}catch (Exception e){
			
		}
		return retVal;
	}

	public void setParentView(FrameLayout parentView)
	{
		try {
			yumeSDK.YuMeSDK_SetParentView(parentView);
		} catch (YuMeException e) {
			Log.e(TAG, e.getMessage());
		}catch (Exception e){
			
		}
	}

	public void backKeyPressed()
	{
		try {
			yumeSDK.YuMeSDK_BackKeyPressed();
		} catch (YuMeException e) {
			Log.e(TAG, e.getMessage());
		}catch (Exception e){
			
		}
	}

	public void stopAd()
	{
		try {
			yumeSDK.YuMeSDK_StopAd();
		} catch (YuMeException e) {
			Log.e(TAG, e.getMessage());
		}catch (Exception e){
			
		}
	}

	/**
	 * The toast appears only when some context is available. The log line is always written.
	 */
	public void showInfo(String infoMsg){
		Context appContext = getApplicationContext();
		if(null != appContext){
			Utils.displayShortToastMsg(appContext, infoMsg);
		}
		Log.i(TAG, infoMsg);
	}

	public void showError(String errMsg){
		Context appContext = getApplicationContext();
		if(null != appContext){
			Utils.displayShortToastMsg(appContext, errMsg);
		}
		Log.e(TAG, errMsg);
	}
	
	

	public YuMeEventListener getYuMeEventListener() {
		return yuMeEventListener;
	}

	public void setYuMeEventListener(YuMeEventListener yuMeEventListener) {
		this.yuMeEventListener = yuMeEventListener;
	}

    public boolean isVideoAdReady() {
        return isVideoAdReady;
    }

    public void setVideoAdReady(boolean isVideoAdReady) {
        this.isVideoAdReady = isVideoAdReady;
    }

}
