/*
 * Adapts Tapjoy Connect to ADCom. init connects with the app id and secret key from metadata, then
 * registers notifiers that forward video completion and view open and close events to an
 * AdNotifier with network code 1. showOffers and showVideo request the offer wall or a full-screen
 * ad with the currency ids saved by init, and the full-screen ad is shown from its response
 * callback. showOffers, showVideo, onPause, onResume and deInit check the connect singleton first
 * and skip Tapjoy when it is absent, the first two then returning false.
 */
package me.elrania.app.im.gad;

import android.app.Activity;
import android.content.Context;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.util.HashMap;
import java.util.Hashtable;

import me.elrania.app.im.adinterface.ADCom;
import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.CrashlyticsUtils;
import me.elrania.app.im.adinterface.LogUtil;

public class TapJoyManager implements ADCom{

	public static final String TAG = "TapJoyManager";
	
	private Context context;
	private String mAppId;
	private String mSecretKey;
	private String mVideoCurrencyID;
	private String mOfferCurrencyID;
	private AdNotifier mgrCallback;
	
	/**
	 * Set true by the earned-points notifier registered in init and not reset in this class.
	 */
	private boolean earnedPoints;
	
	/**
	 * Example: 3 gives "video ad", while 2, having no case, keeps "undefined type: 2".
	 */
	public static String getViewName(int viewType) {
		String viewName = "undefined type: " + viewType;
		switch (viewType) {
		case 0:
			viewName = "offer wall ad";
			break;
		case 1:
			viewName = "fullscreen ad";
			break;
		case 3:
			viewName = "video ad";
			break;
		case 4:
			viewName = "event";
			break;

		}
		return viewName;
	}

	
	
	
	@Override
	public void init(Activity activity, String userId, AdNotifier adNofier,
			HashMap<String, String> metaData) {
		LogUtil.i(TAG, "initAdManager...userId=" + userId);
		
		// Each value is null when its key is missing from metaData.
		this.mAppId = metaData.get("appid");
		this.mSecretKey = metaData.get("secretKey");
		this.mVideoCurrencyID = metaData.get("videoCurrency");
		this.mOfferCurrencyID = metaData.get("offerCurrency");
		// Only presence counts: any value, even "false", adds the disable flag.
		String isNeedToUpdateAdvertisingId = metaData.get("disableAdvertisingIdCheck");
		
		this.mgrCallback = adNofier;
		
		// Hashtable rejects null values, so userId must not be null here.
		Hashtable<String, String> connectFlags = new Hashtable<String, String>();
		connectFlags.put("enable_logging", "false");
		connectFlags.put("user_id", userId);
		
		if (isNeedToUpdateAdvertisingId != null) {
			LogUtil.i(TAG, " dont check android advertising id");
			connectFlags.put("disable_advertising_id_check", "true");
		}
		
		
		// The application context is kept rather than the activity, so the stored reference does
		// not depend on the activity's lifetime.
		context = activity.getApplicationContext();
		TapjoyConnect.requestTapjoyConnect(context, mAppId, mSecretKey,
				connectFlags);
		// If the connect request left no instance, no notifiers are registered and init returns
		// without error.
		if(TapjoyConnect.getTapjoyConnectInstance() == null) {
			return;
		}
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(
				new TapjoyEarnedPointsNotifier() {
					@Override
					public void earnedTapPoints(int points) {
						earnedPoints = true;
						LogUtil.i(TAG, "earnedTapPoints...earnedPoints="+earnedPoints);
					}
				});

		TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier(
				new TapjoyVideoNotifier() {
					@Override
					public void videoComplete() {
						LogUtil.i(TAG, "videoComplete");
						if (mgrCallback != null) {
							// Only completion reaches the notifier, with code 1; start and error
							// are just logged.
							mgrCallback.onVideoComplete(1);
						}
					}

					@Override
					public void videoError(int error) {
						LogUtil.i(TAG, "videoError");
					}

					@Override
					public void videoStart() {
						LogUtil.i(TAG, "videoStart");
					}
				});

		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(
				new TapjoyViewNotifier() {

					@Override
					public void viewWillOpen(int viewType) {
						LogUtil.i(TAG,
								"viewWillOpen: " + getViewName(viewType));
						if (mgrCallback != null) {
							mgrCallback.adViewWillOpen();
						}
					}

					@Override
					public void viewWillClose(int viewType) {
						LogUtil.i(TAG, "viewWillClose: "
								+ getViewName(viewType));
						if (mgrCallback != null) {
							mgrCallback.adViewWillClose();
						}
					}

					@Override
					public void viewDidOpen(int viewType) {
						LogUtil.i(TAG, "viewDidOpen: " + getViewName(viewType));
						if (mgrCallback != null) {
							// Open always reports codes 1 and 1, whatever viewType is.
							mgrCallback.adViewDidOpen(1,1);
						}
					}

					@Override
					public void viewDidClose(int viewType) {
						LogUtil.i(TAG, "viewDidClose: "
								+ getViewName(viewType));
						if (mgrCallback != null) {
							mgrCallback.adViewDidClose(1);
						}
					}
				});

	}

	@Override
	public void deInit(Activity activity) {
		// The notifiers stay registered with Tapjoy, but with mgrCallback null their events are no
		// longer forwarded.
		mgrCallback = null;
		context = null;
		if(TapjoyConnect.getTapjoyConnectInstance() != null) {
			TapjoyConnect.getTapjoyConnectInstance().appPause();
		}
		
	}
	
	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public boolean showOffers(Activity activity) {
		boolean isRequst =false;
		// Returns false only when there is no instance; an exception from the request is logged
		// and true is still returned.
		if(TapjoyConnect.getTapjoyConnectInstance() == null) {
			LogUtil.i(TAG, "TapjoyConnect.getTapjoyConnectInstance() == null...");
		} else {
			try {
				TapjoyConnect.getTapjoyConnectInstance().showOffersWithCurrencyID(
						mOfferCurrencyID, false, new TapjoyOffersNotifier() {
							@Override
							public void getOffersResponse() {
								LogUtil.i(TAG, "getOffersResponse");
								
							}
	
							@Override
							public void getOffersResponseFailed(String error) {
								LogUtil.e(TAG, "getOffersResponseFailed error = " + error);
							}
						});
			} catch (Exception e) {
				CrashlyticsUtils.logException(e);
			}
			isRequst = true;
		}
		
		
		return isRequst;
	}

	@Override
	public boolean showVideo(Activity activity) {
		boolean isRequst = false;
		if(TapjoyConnect.getTapjoyConnectInstance() == null) {
			return isRequst;
		} else {
			try {
				TapjoyConnect.getTapjoyConnectInstance()
						.getFullScreenAdWithCurrencyID(mVideoCurrencyID,
								new TapjoyFullScreenAdNotifier() {
									@Override
									public void getFullScreenAdResponse() {
										LogUtil.i(TAG, "getFullScreenAdResponse");
										
										// The ad is shown only after the response arrives; a
										// failed response is only logged and the notifier hears
										// nothing.
										TapjoyConnect.getTapjoyConnectInstance()
												.showFullScreenAd();
									}
	
									@Override
									public void getFullScreenAdResponseFailed(
											int error) {
										LogUtil.i(TAG,
												"getFullScreenAdResponseFailed");
									}
								});
			} catch (Exception e) {
				CrashlyticsUtils.logException(e);
			}
			isRequst = true;
		}
		
		return isRequst;
	}

	@Override
	public void onPause(Activity activity) {
		if(TapjoyConnect.getTapjoyConnectInstance() != null) {
			// Auto-refresh is turned off before appPause here and back on before appResume in
			// onResume.
			TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
			TapjoyConnect.getTapjoyConnectInstance().appPause();
		}
	}

	@Override
	public void onResume(Activity activity) {
		if(TapjoyConnect.getTapjoyConnectInstance() != null) {
			TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
			TapjoyConnect.getTapjoyConnectInstance().appResume();
		}
	}

	@Override
	public boolean isVideoAvailable() {
		// Always true; real availability shows up only through showVideo and the notifiers.
		return true;
	}

}
