/*
 * Drives the Tapjoy SDK for three kinds of content: the offer wall, rewarded video and
 * interstitials, each requested through its own TJPlacement whose listener shows the content once
 * it is ready. init reads ids and keys from the params map and connects to Tapjoy unless a
 * connection already exists, with the result going to the ITapjoyListener. Every outward
 * notification (AdNotifier, InterstitialEventListener, IOfferWallListener, ITapjoyListener) is
 * posted through a main-looper Handler, so listeners run on the UI thread. Two flags under mLock
 * let callers stop content that is still loading: mCanceled for video and interstitials, and
 * mOfferWallCanceled for the offer wall.
 */
package me.elrania.app.im.gad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;
import java.util.Hashtable;

import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.CrashlyticsUtils;
import me.elrania.app.im.adinterface.IOfferWallListener;
import me.elrania.app.im.adinterface.ITapjoyListener;
import me.elrania.app.im.adinterface.InterstitialEventListener;
import me.elrania.app.im.adinterface.LogUtil;
import me.elrania.app.im.adinterface.TapjoyAD;
import me.elrania.app.im.adinterface.AdProviderType;

public class TapJoyManager implements TapjoyAD {

	public static final String TAG = "TapJoyManager";
	
    /**
     * Feeds both the logging option passed to connect and setDebugEnabled.
     */
    public static final boolean ENABLE_LOG = false;
    
    public static final String PLACEMENT_NAME_REWARDVIDEO = "RewardedVideo";
    public static final String PLACEMENT_NAME_OFFERWALL = "Offerwall";
    public static final String PLACEMENT_NAME_BALANCE = "FS_CheckBalance";
    public static final String PLACEMENT_NAME_COIN = "FS_NeedCoin";
    public static final String PLACEMENT_NAME_VIDEO = "FS_DirectPlayVideo";
    
    public static final String EVENT_NAME_BALANCE = "CheckBalance";
    public static final String EVENT_NAME_COIN = "NeedCoin";
    public static final String EVENT_NAME_VIDEO = "DirectPlayVideo";
    
    public static final String EVENT_VALUE_BALANCE = "3";
    public static final String EVENT_VALUE_COIN = "1";
    public static final String EVENT_VALUE_VIDEO = "2";
    
    private AdNotifier mgrCallback;
    private Context context;
    private String mAppId;
    private String mSecretKey;
    private String mVideoCurrencyID;
    private String mOfferCurrencyID;
    private String mSDKKey;
    
    private ITapjoyListener mTapjoyListener;
    private InterstitialEventListener mEventListener;

    private TJPlacement offerWallPlacement;
    private TJPlacement rewardVideoPlacement;
    private TJPlacement interstialPlacement;

    private boolean earnedPoints;
    private Object mLock = new Object();
    /**
     * Set by cancel() and checked in onContentReady of the video and interstitial placements;
     * showInterstitial and reset clear it.
     */
    private boolean mCanceled = false;
    /**
     * True from an interstitial request until its content is dismissed, or until cancel or reset.
     */
    private boolean mIsShowing = false;
	
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IOfferWallListener mShowOfferWallListener;
    /**
     * Set by cancelLoadingOfferWall; when true at onContentReady, the offer wall is neither shown
     * nor reported.
     */
    private boolean mOfferWallCanceled = false;
    
	@Override
	public void init(Activity activity, String userId, AdNotifier adNotifier,
			HashMap<String, String> params) {
		LogUtil.i(TAG, "initAdManager...userId=" +userId );
	
        mAppId = params.get("appid");
        mSecretKey = params.get("secretKey");
        mVideoCurrencyID = params.get("videoCurrency");
        mOfferCurrencyID = params.get("offerCurrency");
        mSDKKey = params.get("sdkKey");
        String disableAdvertisingIdCheck = params.get("disableAdvertisingIdCheck");
        
        mgrCallback = adNotifier;

        Hashtable<String, String> tapjoyParams = new Hashtable<String, String>();
        // Option values are strings, so the boolean log switch is written as "true" or "false".
        tapjoyParams.put("TJC_OPTION_ENABLE_LOGGING", ENABLE_LOG ? "true" : "false");
        tapjoyParams.put("TJC_OPTION_USER_ID", userId);
        // Only the presence of this key matters: any value, even "false", adds the disable option
        // set to "true".
        if(disableAdvertisingIdCheck != null) {
        	LogUtil.i(TAG, " dont check android advertising id");
    		tapjoyParams.put("TJC_OPTION_DISABLE_ADVERTISING_ID_CHECK", "true");
        }
        // Assigned before requestTapjoyConnect, because that method passes this context to
        // Tapjoy.connect; preloadOffers also requires it.
        context = activity.getApplicationContext();
        
		// A second init while already connected skips connect, so the new user id and keys are not
		// sent again and the ITapjoyListener gets no connect callback.
		if (!Tapjoy.isConnected()) {
			LogUtil.d(TAG, "Begin request tapjoy connect ");
			requestTapjoyConnect(tapjoyParams);
			LogUtil.d(TAG, "End request tapjoy connect ");
			Tapjoy.setDebugEnabled(ENABLE_LOG);
		} else {
			LogUtil.d(TAG, "has connected");
		}
	}
	
    private void requestTapjoyConnect(Hashtable<String, String> tapjoyParams){
    	// Results arrive through the listener after the call returns; each is forwarded on the
    	// main thread to whatever ITapjoyListener is set when the runnable runs.
    	Tapjoy.connect(context, mSDKKey, tapjoyParams, new TJConnectListener() {
			
			@Override
			public void onConnectSuccess() {
				LogUtil.i(TAG, "Tapjoy connect success");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(mTapjoyListener != null) {
							mTapjoyListener.onConnectSuccess();
						}
					}
				});
			}
			
			@Override
			public void onConnectFailure() {
				LogUtil.i(TAG, "Tapjoy connect failed");
				mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        if(mTapjoyListener != null) {
                            mTapjoyListener.onConnectFail();
                        }
                    }
                });
			}
		});
    }

	@Override
	public void deInit(Activity activity) {
		// After this, callbacks of in-flight video and interstitial requests find null callbacks
		// and stay silent, and a null context turns preloadOffers into a no-op.
		mgrCallback = null;
		context = null;
		mEventListener = null;
		mTapjoyListener = null;
		
		offerWallPlacement = null;
		rewardVideoPlacement = null;
		interstialPlacement = null;
	}

	@Override
	public void onStart(Activity activity) {
		// Activity lifecycle events are forwarded only once a connection exists.
		if(Tapjoy.isConnected()) {
			Tapjoy.onActivityStart(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		if(Tapjoy.isConnected()) {
			Tapjoy.onActivityStop(activity);
		}
	}

	@Override
	public boolean showOffers(Activity activity) {
		
        try {
		// A fresh placement is built on each call, replacing any earlier one in
		// offerWallPlacement.
		offerWallPlacement = new TJPlacement(activity, PLACEMENT_NAME_OFFERWALL, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                LogUtil.i(TAG, "showOffers onRequestSuccess. isContentAvailable = " + placement.isContentAvailable());
                
                // The request succeeded but there is nothing to show, so the offer wall listener
                // hears onRequestFailed.
                if(!placement.isContentAvailable()) {
                	if(mShowOfferWallListener != null) {
                		callShowOfferFailed();
                	}
                }
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                LogUtil.i(TAG, "showOffers onRequestFailure. error = " + error.message);
                if(mShowOfferWallListener != null) {
                	callShowOfferFailed();
                }
            }

           
            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                LogUtil.i(TAG, "showOffers onRewardRequest, itemId = " + itemId + ", quantity = " + quantity);
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                LogUtil.i(TAG, "showOffers onPurchaseRequest. productId = " + productId);
            }
            
            @Override
            public void onContentShow(TJPlacement placement) {
            	LogUtil.i(TAG, "showOffers onContentShow.");
            }
            
            @Override
            public void onContentReady(TJPlacement placement) {
            	LogUtil.i(TAG, "showOffers onContentReady. mOfferWallCanceled = " + mOfferWallCanceled);
            	// Content is shown only if cancelLoadingOfferWall was not called since this
            	// request; a cancelled load gets no callback at all.
            	if (!mOfferWallCanceled) {
            		if (placement.isContentAvailable()) {
            			// Success is posted before showContent is called.
            			callShowOfferSuccess();
            			placement.showContent();
            		} else if(mShowOfferWallListener != null) {
                         callShowOfferFailed();
                     }
            	}
           }
            
            @Override
            public void onContentDismiss(TJPlacement placement) {
            	LogUtil.i(TAG, "showOffers onContentDismiss.");
            	if (mShowOfferWallListener != null) {
            		mHandler.post(new Runnable() {

						@Override
						public void run() {
							mShowOfferWallListener.onOfferWallDismiss();
						}
					});
                }
            }
        });

	   offerWallPlacement.requestContent();
       // The cancel flag is cleared after requestContent is issued, so a cancelLoadingOfferWall
       // made before this call is discarded; only a cancel arriving afterwards, before
       // onContentReady, stops the wall.
       setLoadingOfferWallCancel(false);
       LogUtil.i(TAG, "showOffers requestContent.");
        } catch(Exception e) {
        	CrashlyticsUtils.logException(e);
        }
       	// Returns true even when building or requesting the placement threw; outcomes are reported
       	// only through the offer wall listener.
       	return true;
	}

	@Override
	public boolean showVideo(Activity activity) {
        try {
		rewardVideoPlacement = new TJPlacement(activity, PLACEMENT_NAME_REWARDVIDEO, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                LogUtil.i(TAG, "showVideo onRequestSuccess");
                // With no content to play, the AdNotifier gets onStartVideoFailed; the same signal
                // also covers request failure and missing content at ready time.
                if(!placement.isContentAvailable()) {
                	mHandler.post(new Runnable() {
                		
                		@Override
                		public void run() {
                			if(mgrCallback != null) {
                				mgrCallback.onStartVideoFailed(AdProviderType.AD_PROVIDER_TYPE_TAPJOY);
                			}
                		}
                	});
                }
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                LogUtil.i(TAG, "showVideo onRequestFailure error = " + error.message);
                mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        if(mgrCallback != null) {
                            mgrCallback.onStartVideoFailed(AdProviderType.AD_PROVIDER_TYPE_TAPJOY);
                        }
                    }
                });
            }
           
            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                LogUtil.i(TAG, "showVideo onRewardRequest, itemId = " + itemId + ", quantity = " + quantity);
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                LogUtil.i(TAG, "showVideo onPurchaseRequest productId = " + productId);
            }
            
            
            @Override
            public void onContentShow(TJPlacement placement) {
            	LogUtil.i(TAG, "showVideo onContentShow");
            	mHandler.post(new Runnable() {
            		
            		@Override
            		public void run() {
            			if(mgrCallback != null) {
            				mgrCallback.onPlayingVideo(AdProviderType.AD_PROVIDER_TYPE_TAPJOY);
            			}
            		}
            	});
           }
            
            @Override
            public void onContentReady(TJPlacement placement) {
            	LogUtil.i(TAG, "showVideo onContentReady");
	           if(placement.isContentAvailable()){
            	   // Shares mCanceled with interstitials; showVideo never clears it, so after
            	   // cancel() video content stays hidden, with no failure callback, until reset()
            	   // or showInterstitial clears the flag.
            	   if(!isCanceled()) {
            		   placement.showContent();
            	   }
	           } else {
	        	   mHandler.post(new Runnable() {
	        		   
	        		   @Override
	        		   public void run() {
	        			   if(mgrCallback != null) {
	        				   mgrCallback.onStartVideoFailed(AdProviderType.AD_PROVIDER_TYPE_TAPJOY);
	        			   }
	        		   }
	        	   });
	           }
          }
            
            @Override
            public void onContentDismiss(TJPlacement placement) {
            	LogUtil.i(TAG, "showVideo onContentDismiss");
            	// Dismissal, not a reward callback, is what reports the video as complete to the
            	// AdNotifier.
            	mHandler.post(new Runnable() {

					@Override
					public void run() {
						if(mgrCallback != null) {
							mgrCallback.onVideoComplete(AdProviderType.AD_PROVIDER_TYPE_TAPJOY);
						}
					}
				});
           }
        });

	   rewardVideoPlacement .requestContent();
       } catch(Exception e){
    	   CrashlyticsUtils.logException(e);
       }
	   // Returns true even if the request could not be made; availability and failure come back
	   // asynchronously.
	   return true;
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public boolean isVideoAvailable() {
		// Availability is not checked in advance; a missing video surfaces later as
		// onStartVideoFailed from showVideo's placement.
		return true;
	}
	
	public void setEventListener(InterstitialEventListener eventListener) {
        mEventListener = eventListener;
    }

    private void showInterstitialByPlacement(Activity activity, String placementName) {
    	LogUtil.i(TAG, "Sending TapJoy placement " + placementName);
    	
        // Each call replaces interstialPlacement; the listener below reports through both
        // mEventListener and mgrCallback.
        interstialPlacement = new TJPlacement(activity, placementName, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                LogUtil.i(TAG, "Tapjoy interstitial onRequestSuccess. isContentAvailable = " + placement.isContentAvailable());
                if(!placement.isContentAvailable()) {
                	callInterstitialFalied();
                }
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                LogUtil.i(TAG, "Tapjoy interstitial onRequestFailure error = " + error.message);
                callInterstitialFalied();
            }
           
            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                LogUtil.i(TAG, "Tapjoy interstitial onRewardRequest.");
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                LogUtil.i(TAG, "Tapjoy interstitial onPurchaseRequest.");
            }
            
            @Override
            public void onContentShow(TJPlacement placement) {
            	LogUtil.i(TAG, "Tapjoy interstitial onContentShow.");
            	// For interstitials, showing the content counts as completion: the AdNotifier gets
            	// onVideoComplete here, while onPlayingVideo is posted from onContentReady.
            	mHandler.post(new Runnable() {
            		
            		@Override
            		public void run() {
            			if(mgrCallback != null) {
            				mgrCallback.onVideoComplete(AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL);
            			}
            		}
            	});
            }
            
            @Override
            public void onContentReady(TJPlacement placement) {
            	LogUtil.i(TAG, "Tapjoy interstitial onContentReady.");
	           if(placement.isContentAvailable()){
	        	   // A cancel between showInterstitial returning and this callback drops the
	        	   // content with no failure or close event; cancel has already cleared
	        	   // mIsShowing.
	        	   if(!isCanceled()) {
	        		   placement.showContent();
	        		   mHandler.post(new Runnable() {
	           			
	           			@Override
	           			public void run() {
	           				if(mEventListener != null) {
	           					mEventListener.onResponseSuccessful(AdProviderType.AD_PROVIDER_TYPE_TAPJOY);
	           				}
	           				if(mgrCallback != null) {
	           					mgrCallback.onPlayingVideo(AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL);
	           				}
	           			}
	           		});
	        	   }
	           }
          }
            
            @Override
            public void onContentDismiss(TJPlacement placement) {
            	LogUtil.i(TAG, "Tapjoy interstitial onContentDismiss.");
            	// Cleared here rather than in the posted runnable, so isShowing turns false as
            	// soon as the SDK reports dismissal.
            	mIsShowing = false;
            	mHandler.post(new Runnable() {

					@Override
					public void run() {
						if(mEventListener != null) {
							mEventListener.onAdClosed(AdProviderType.AD_PROVIDER_TYPE_TAPJOY);
						}
					}
				});
           }
        });

		interstialPlacement.requestContent();
		mIsShowing = true;
	}
    
    @Override
    public void cancel() {
        // Stops content that is still loading at its onContentReady; content already on screen is
        // not dismissed.
        setCanceled(true);
        mIsShowing = false;
    }
    
    private void setCanceled(boolean canceled) {
        synchronized(mLock) {
            mCanceled = canceled;
        }
    }
    
    private boolean isCanceled() {
        synchronized(mLock) {
            return mCanceled;
        }
    }
    
    public boolean isShowing() {
    	return mIsShowing;
    }
    
    /**
     * Clears both flags, so the next video or interstitial request can show content again after a
     * cancel.
     */
    public void reset() {
    	setCanceled(false);
    	mIsShowing = false;
    }
    
    /**
     * Accepts a placement but stores nothing; the interstitial placement is chosen per call in
     * showInterstitial.
     */
    public void setPlacement(int placement) {
    }
    
    public void showInterstitial(Activity activity, int placement) {
    	// A cancel made before this call suppresses just this one interstitial, since the flag is
    	// cleared at the end either way.
    	if(!isCanceled()) {
    		LogUtil.i(TAG, "Trying to show tapjoy interstitial.");
    		// Map the interstitial type to its Tapjoy placement
    		switch(placement) {
    		// Codes 0 and 1 both open FS_NeedCoin, 2 opens FS_DirectPlayVideo and 3 opens
    		// FS_CheckBalance; for example showInterstitial(a, 2) requests the direct-play
    		// placement, and any other value requests nothing yet still clears the cancel flag.
    		case 0:
    		case 1:
    			showInterstitialByPlacement(activity, PLACEMENT_NAME_COIN);
    			break;
    		case 2:
				showInterstitialByPlacement(activity, PLACEMENT_NAME_VIDEO);
    			break;
    		case 3:
    			showInterstitialByPlacement(activity, PLACEMENT_NAME_BALANCE);
    			break;
			default:
				break;
			}
    	} else {
    		LogUtil.i(TAG, "Tapjoy interstitial is canceled.");
    	}
    	// Because of this reset, stopping this request's content needs a new cancel() after the
    	// method returns and before onContentReady.
    	setCanceled(false);
    }
    
    public void setTapjoyListener(ITapjoyListener tapjoyListener) {
        mTapjoyListener = tapjoyListener;
    }
    
    public boolean isConnected() {
        return Tapjoy.isConnected();
    }
    
    public void setShowOfferWallListener(IOfferWallListener offerWallListener) {
    	mShowOfferWallListener = offerWallListener;
    }
    
    /**
     * Requests the offer wall's content without showing it, so a later showOffers finds it
     * cached. Nothing is reported to the listeners.
     */
    @Override
    public void preloadOffers() {
        // Without init, or after deInit, there is no context to build a placement, so preloading
        // does nothing.
        if (context == null) {
            return;
        }
        try {
            // The placement is not stored; only its request is made, and its callbacks just log or
            // do nothing.
            new TJPlacement(context, PLACEMENT_NAME_OFFERWALL, new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement placement) {
                    LogUtil.i(TAG, "preloadOffers onRequestSuccess. isContentAvailable = " + placement.isContentAvailable());
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    LogUtil.i(TAG, "preloadOffers onRequestFailure.");
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                }

                @Override
                public void onContentShow(TJPlacement placement) {
                }

                @Override
                public void onContentDismiss(TJPlacement placement) {
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                }
            }).requestContent();
        } catch (Exception e) {
            CrashlyticsUtils.logException(e);
        }
    }

    private void callShowOfferFailed() {
    	// Nothing is posted when no offer wall listener is set at call time.
    	if(mShowOfferWallListener != null) {
    		mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mShowOfferWallListener.onRequestFailed();
				}
			});
    	}
    }
    
    private void callShowOfferSuccess() {
    	if(mShowOfferWallListener != null) {
    		mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mShowOfferWallListener.onRequestSuccess();
				}
			});
    	}
    }
    
    private void callInterstitialFalied() {
        // Unlike the offer wall helpers, this always posts and checks mEventListener inside the
        // runnable on the main thread.
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                if(mEventListener != null) {
                    mEventListener.onResponseFailed(AdProviderType.AD_PROVIDER_TYPE_TAPJOY);
                }
            }
        });
    }
    
    @Override
    public void cancelLoadingOfferWall() {
    	// Affects only an offer wall whose onContentReady has not fired yet; the request itself is
    	// not stopped.
    	setLoadingOfferWallCancel(true);
    }
    
    private void setLoadingOfferWallCancel(boolean cancel) {
    	synchronized(mLock) {
    		mOfferWallCanceled = cancel;
    	}
    }
    
    @Override
    public void setAdNotifier(AdNotifier adNotifier) {
        mgrCallback = adNotifier;        
    }
}
