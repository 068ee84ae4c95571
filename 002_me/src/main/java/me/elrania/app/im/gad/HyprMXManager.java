/*
 * Connects the HyprMX offer SDK to the app's VideoAD interface. init stores the activity, user id
 * and SDK ids and sets up the HyprMXHelper singleton. showVideo either reuses a fresh, unseen
 * cached offer or asks an HyprMXPresentation to prepare offers; the inner listener's callbacks
 * then pick one and launch HyprMXBaseActivity. HyprMXOfferEvent posts arrive in onEventMainThread,
 * which displays the current offer, records a finished offer as shown, or reports a close to the
 * AdNotifier. The offer lists, current offer and cache timestamp are shared across these paths
 * without locking. Only the cancel and availability flags go through lock.
 */
package me.elrania.app.im.gad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.HyprMXPresentation;
import com.hyprmx.android.sdk.api.data.Image;
import com.hyprmx.android.sdk.api.data.ImageWrapper;
import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.api.data.SplashScreen;
import com.hyprmx.android.sdk.utility.OfferHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.HyprMXOfferEvent;
import me.elrania.app.im.adinterface.VideoAD;
import me.elrania.app.im.adinterface.VideoAvailabilityEvent;
import me.elrania.app.im.adinterface.VideoListener;
import me.elrania.app.im.log.DTLog;

public class HyprMXManager implements VideoAD {

	private static final String TAG = "HyprMXManager";
	/**
	 * Guards only cancelled and videoAvailable; the other fields are read and written without it.
	 */
	private Object lock = new Object();
	private boolean videoAvailable = false;
	private boolean cancelled = false;
	/**
	 * A no-argument Handler binds to the constructing thread's looper. init replaces it with a
	 * main-looper handler, so listener callbacks posted after init run on the UI thread.
	 */
	private Handler mainHandler = new Handler();
	public VideoListener videoListener;
	public AdNotifier adNotifier;
	private Activity activity = null;
	private String userId;
	
	private String distributorId = null;
    private String propertyId = null;
    private HyprMXPresentation presentation = null;

    /**
     * Latest list from the SDK, replaced on every onOffersAvailable; it stays null until the first
     * response.
     */
    private List<Offer> offers = null;
    /**
     * Offers reported finished, matched by id in selectOffer so each is picked at most once per
     * cache window.
     */
    private List<Offer> shownOffers = new ArrayList<Offer>();
    private Offer currentOffer = null;
    /**
     * Time of the last prepare request; while it is zero the expiry check in selectOffer is
     * skipped.
     */
    private long cacheTimestamp;
    
    public HyprMXManager(){
    	// Registration routes HyprMXOfferEvent posts to onEventMainThread.
    	EventBus.getDefault().register(this);
    }


	@Override
	public void cancel() {
		this.setCancelled(true);
	}

	private void setCancelled(boolean cancelled) {
		synchronized (lock) {
			this.cancelled = cancelled;
		}
	}


	private boolean isCancelled() {
		synchronized (lock) {
			return this.cancelled;
		}
	}


	@Override
	public void deInit(Activity activity) {
		// Setting cancelled keeps pending prepare callbacks from launching an offer or reporting a
		// start failure.
		setCancelled(true);
		adNotifier = null;
		videoListener = null;
		if(presentation != null){
			presentation = null;
		}
		if(this.activity != null){
			this.activity = null;
		}
		if(userId != null){
			userId = null;
		}
		
	}


	@Override
	public void init(Activity activity, String userId, AdNotifier adNotifier, HashMap<String, String> props) {
		this.activity = activity;
		this.userId = userId;
		this.adNotifier = adNotifier;
		this.mainHandler = new Handler(Looper.getMainLooper());
		// Reset so callbacks from this session's requests act again.
		this.cancelled = false;
		// props must be non-null; a missing key passes a null id on to the SDK.
		distributorId = props.get("distributor_id");
		propertyId = props.get("property_id");
		// Configures the singleton that showHyprMxVideo2 later fetches with the no-argument
		// getInstance, so init must run before any offer is displayed.
		HyprMXHelper.getInstance(activity, this.distributorId, this.propertyId, this.userId);
		DTLog.i(TAG, "HyprMXManager init.");
	}


	@Override
	public boolean isVideoAvailable() {
		synchronized (lock) {
			return videoAvailable;
		}
	}


	@Override
	public void onPause(Activity activity) {
		
	}


	@Override
	public void onResume(Activity activity) {
		
	}


	@Override
	public void onStart(Activity activity) {
		
	}


	@Override
	public void onStop(Activity activity) {
		
	}


	@Override
	public boolean showOffers(Activity activity) {
		return false;
	}


	@Override
	public boolean showVideo(Activity activity) {
		// Clears an earlier cancel so the prepare callback started below can still show the offer.
		cancelled = false;
		this.activity = activity;
		// Both branches return true; a failure surfaces later through notifyStartVideoFailed from
		// the listener.
		currentOffer = selectOffer();
        if (currentOffer == null){
        	checkVideoAvailability(); // offers arrive in OnOfferAvailRespReceListener
        }else{
        	showOffer(activity, currentOffer);
        }
		return true;
	}
	
	/**
	 * Returns null when there are no offers, the cache has expired, or every offer is already
	 * shown. Otherwise it returns the first offer whose id is not in shownOffers. Example: offers
	 * A, B, C with A shown gives B; with all three shown it gives null, and showVideo then
	 * prepares anew.
	 */
	private Offer selectOffer() {
		Offer selectedOffer = null;
        if (offers == null || offers.size() == 0) {
        	return selectedOffer;
        }
        
        long currentTimestamp = System.currentTimeMillis();
        // cached offers expire after 10 minutes
        if (cacheTimestamp != 0 && currentTimestamp - cacheTimestamp >= 600000L){
        	DTLog.i(TAG, "HyprMX Cache Offers Timeout.");
        	clearShownOffers();
        	return selectedOffer;
        }
        
        if (shownOffers.size() > 0){
        	// just return an offer not showing before.
            for (Offer offer : offers) {  // check every offers
            	boolean found =false;
            	for (Offer shownOffer : shownOffers){
            		if (offer.getId().equals(shownOffer.getId())){
            			found = true;
            			break;
            		}
            	}
            	
            	if (!found){
            		selectedOffer = offer;
            		break;
            	}
            }	
        }else{
        	//just return first one, as we notice the priority of the offer.
        	if (offers.size() > 0){
        		selectedOffer = offers.get(0);
        	}
        }
		
		return selectedOffer;
	}


	/**
	 * Linear scan by id; returns null for a null id or an empty list.
	 */
	public Offer findOfferById(String offerId){
		Offer offer = null;
		if (offerId == null || offers == null || offers.size() == 0){
			return offer;
		}
		
		for (Offer _offer : offers) {
            if (_offer.getId().equals(offerId)) {
                offer = _offer;
                break;
            }
        }
		
		return offer;
	}
	
	private void clearShownOffers(){
		this.shownOffers.clear();
		return;
	}


	private void showOffer(Activity activity, Offer offer) {
        
        logOfferImages(offer);
        // Reads currentOffer rather than the parameter; every caller passes currentOffer, so the
        // two match.
        String rewardQuantity = String.valueOf(currentOffer.getRewardQuantity());
        String offerTitle = currentOffer.getTitle();
        if(offerTitle == null){
        	offerTitle = "";
        }
        // The reward quantity is passed as text, and a missing title becomes an empty string.
        launchBaseActivity(activity, rewardQuantity, offerTitle);
        
	}
	
	private void launchBaseActivity(Activity activity, String rewardQuantity, String offerTitle) {
		 HyprMXBaseActivity.start(activity, rewardQuantity, offerTitle);
	}
	
	public void showHyprMxVideo2(Activity activity) {
		DTLog.i(TAG, "HyprMXManager showHyprMxVideo.");
		// With no current offer, this falls back to the first offer even when all have been shown
		// or the cache has expired.
		if(currentOffer == null && offers != null && offers.size() > 0){
			currentOffer = selectOffer();
			if(currentOffer == null){
				// use the first one
				currentOffer = offers.get(0);
			}
		}
        if(currentOffer != null){
        	DTLog.i(TAG, "HyprMXManager showHyprMxVideo.displayOffer");
        	// The notifier hears about playback before displayOffer is called.
        	notifyPlayingVideo();
        	DTLog.i(TAG, "getTransactionId=" + currentOffer.getTransactionId());
        	DTLog.i(TAG, "getRewardId=" + currentOffer.getRewardId());
        	DTLog.i(TAG, "getId=" + currentOffer.getId());
        	DTLog.i(TAG, "getTitle=" + currentOffer.getTitle());
        	DTLog.i(TAG, "getDescription=" + currentOffer.getDescription());
        	DTLog.i(TAG, "getType=" + currentOffer.getType());
        	DTLog.i(TAG, "getRewardTitle=" + currentOffer.getRewardTitle());
        	
        	DTLog.i(TAG, "getRewardImages=" + currentOffer.getRewardImages());
        	List<Image> images = currentOffer.getRewardImages();
        	if(images != null){
        		DTLog.i(TAG, "getRewardImages.size=" + images.size());
        	}
        	
        	DTLog.d(TAG, "getBanners=" + currentOffer.getBanners());
        	List<ImageWrapper> banners = currentOffer.getBanners();
        	if(banners != null){
        		DTLog.i(TAG, "getBanners.size=" + banners.size());
        	}
        	
        	DTLog.d(TAG, "getButtons=" + currentOffer.getButtons());
        	List<ImageWrapper> buttons = currentOffer.getButtons();
        	if(buttons != null){
        		DTLog.i(TAG, "getButtons.size=" + buttons.size());
        	}
        	
        	DTLog.d(TAG, "getIcons=" + currentOffer.getIcons());
        	List<ImageWrapper> icons = currentOffer.getIcons();
        	if(icons != null){
        		DTLog.i(TAG, "getIcons.size=" + icons.size());
        	}
        	
        	DTLog.d(TAG, "getSplashScreens=" + currentOffer.getSplashScreens());
        	List<SplashScreen> splashScreens = currentOffer.getSplashScreens();
        	if(splashScreens != null){
        		DTLog.i(TAG, "getSplashScreens.size=" + splashScreens.size());
        	}
        	
        	// A missing or empty transaction id is replaced with userId plus the current
        	// milliseconds, e.g. "u1-12345".
        	if(currentOffer.getTransactionId() == null || "".equals(currentOffer.getTransactionId())){
        		currentOffer.setTransactionId(generateTransactionId());
        	}
        	
        	HyprMXHelper.getInstance().displayOffer(activity, currentOffer);
        }else{
        	DTLog.i(TAG, "Offer maybe time out.");
        }
    }
	

	private void checkVideoAvailability() {
        DTLog.i(TAG, "HyprMXManager checkHyprMxVideo.");

		// A fresh request restarts the ten-minute window with an empty shown list.
		clearShownOffers(); //clearing cache
		cacheTimestamp = System.currentTimeMillis();
		
        presentation = new HyprMXPresentation();
        // The result arrives later in OnOfferAvailRespReceListener, which decides whether to show
        // an offer.
        presentation.prepare(new OnOfferAvailRespReceListener());
	}


	@Override
	public void setVideoListener(VideoListener videoListener) {
		this.videoListener = videoListener;
	}

	@Override
	public void setAdNotifier(AdNotifier adNotifier) {
		this.adNotifier = adNotifier;
	}
	
	/**
	 * The flag is updated under lock, and the EventBus event is posted only when available is
	 * true. videoListener is read when the runnable runs, so a listener cleared by deInit in the
	 * meantime is not called.
	 */
	private void notifyAvailabilityChanged(final boolean available) {
		synchronized (lock) {
			this.videoAvailable = available;
		}
		if(available){
			EventBus.getDefault().post(new VideoAvailabilityEvent(31));
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run(){
				if(videoListener != null){
					videoListener.onVideoAvailabilityChanged(available);
				}
			}
		});
	}
	
	private void notifyPlayingVideo(){
		DTLog.i(TAG, "HyprMXManager.onPlayingVideo");
		if(adNotifier != null){
			this.adNotifier.onPlayingVideo(31);
		}
	}
	
	/**
	 * Each callback updates availability first. The start-or-fail step runs only while the manager
	 * is not cancelled.
	 */
	class OnOfferAvailRespReceListener implements OfferHolder.OnOffersAvailableResponseReceivedListener{

		@Override
		public void onOffersAvailable(OffersAvailableResponse response) {
			notifyAvailabilityChanged(true);
			// Offers are stored even after a cancel, so a later showVideo can reuse them within
			// the cache window.
			offers = response.getOffersAvailable();
            if (!isCancelled()) {

                currentOffer = selectOffer();

                if (currentOffer != null){
                    showOffer(activity, currentOffer);
                }
                else{
                	// Reached when the response holds no offers or every offer was already shown.
                	notifyStartVideoFailed();
                }
            }
			DTLog.i(TAG, "HyprMXManager checkHyprMxVideo->onOffersAvailable." + (offers!=null?offers.size():0));
			
		}

		@Override
		public void onError(int errorCode) {
			notifyAvailabilityChanged(false);
			if(!isCancelled()){
				notifyStartVideoFailed();
			}
			DTLog.i(TAG, "HyprMXManager checkHyprMxVideo->onError: HyprMX video is Prepare failed");
			
		}

		@Override
		public void onNoOffersAvailable(OffersAvailableResponse response) {
			notifyAvailabilityChanged(false);
			if(!isCancelled()){
				notifyStartVideoFailed();
			}
			DTLog.i(TAG, "HyprMXManager checkHyprMxVideo->onNoOffersAvailable: HyprMX video is No Offers");
			
		}
		
	}
	
	/**
	 * Each notifier call here is skipped when adNotifier is null, for example after deInit.
	 */
	public void notifyVideoComplete() {
		DTLog.i(TAG, "HyprMXManager.onVideoComplete");
		if(adNotifier != null){
			this.adNotifier.onVideoComplete(31);
		}
	}
	
	public void notifyVideoDidClose() {
		DTLog.i(TAG, "HyprMXManager.onVideoDidClose");
		if(adNotifier != null){
			this.adNotifier.adViewDidClose(31);
		}
	}
	
	public void notifyStartVideoFailed(){
		DTLog.i(TAG, "HyprMXManager.onStartVideoFailed");
		if(adNotifier != null){
			this.adNotifier.onStartVideoFailed(31);
		}
	}
	
	/**
	 * Duplicates are not checked; selectOffer matches by id, so repeats change no result.
	 */
	public void addShownOffer(Offer offer){
		shownOffers.add(offer);
	}
	
	/**
	 * Ids that are not in the current offers list are ignored.
	 */
	public void addShownOfferById(String offerId){
		Offer offer = findOfferById(offerId);
		if (offer != null){
			addShownOffer(offer);
		}
	}
	
	/**
	 * Logs the images of splash screens and banners only; imageUrl is never assigned, so it
	 * returns null.
	 */
	private String logOfferImages(Offer offer) {
		String imageUrl = null;
		DTLog.i(TAG, "HyprMXManager.getOfferImageUrl.SplashScreens");
        List<SplashScreen> splashScreens = offer.getSplashScreens();
        if(splashScreens != null){
        	for(SplashScreen splashScreen : splashScreens){
        		Image image = splashScreen.getImage();
        		if(image != null){
        			logImage(image);
        		}
        	}
        }
        
       DTLog.i(TAG, "HyprMXManager.getOfferImageUrl.Banners");
       List<ImageWrapper> banners = offer.getBanners();
       if(banners != null){
           	for(ImageWrapper banner : banners){
           		Image image = banner.getImage();
           		if(image != null){
                   	logImage(image);
           		}
           	}
        }
        
		return imageUrl;
	}

	private void logImage(Image image) {
		// Logs url, size, position and scale for one image.
		DTLog.i(TAG, "url:" + image.getUrl());
		DTLog.i(TAG, "width:" + image.getWidth() + " height:" + image.getHeight());
		DTLog.i(TAG, "x:" + image.getX() + " y:" + image.getY());
		DTLog.i(TAG, "scale:" + image.getScale());
	}
	
	/**
	 * Builds the id as userId, a dash, and the epoch milliseconds; a null userId appears as
	 * "null".
	 */
	private String generateTransactionId() {
		Date dt = new Date();
		return userId + "-" + dt.getTime();
	}
	
	/**
	 * With greenrobot EventBus, a method named onEventMainThread receives posts on the main
	 * thread. Action 1 displays, 2 marks an offer finished, 3 reports a close, and other values
	 * are ignored.
	 */
	public void onEventMainThread(HyprMXOfferEvent event) {
		if(event == null){
			return;
		}
		
		switch(event.getAction()){
			case 1: // show the video
				this.showHyprMxVideo2(event.getActivity());
			break;
			
			case 2: // video finished
				// The offer is recorded as shown before completion is reported, so the next
				// selectOffer skips it.
				this.addShownOfferById(event.getOfferId());
				this.notifyVideoComplete();
			break;
			
			case 3: // video closed
				this.notifyVideoDidClose();
			break;

			default:
			break;
		}
	}
	
}
