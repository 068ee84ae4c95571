/*
 * Wraps the HyprMX SDK behind the VideoAD interface: it fetches a list of offers through
 * HyprMXPresentation, picks the first one not yet watched, and opens HyprMXBaseActivity with that
 * offer's reward and title. showVideo either reuses a cached offer or starts a fresh request. The
 * response listener stores the list and, unless cancel or deInit has set the cancel flag, opens
 * the activity or reports failure. HyprMXOfferEvent posts received on the main thread then trigger
 * the SDK's displayOffer, record watched offers, and report completion or close to the AdNotifier.
 * init must run first, since it supplies the activity, user id and the distributor and property
 * ids the SDK helper is built from.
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
    private static final String tag = "HyprMXManager";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before the constructor has finished.
     */
    private static volatile HyprMXManager mInstance = null;
    public int StartPositionAdVideo;
    /**
     * setCanceled, isCancelled, isVideoAvailable and setVideoAvailable lock on this object,
     * because SDK callbacks and UI callers both reach these flags.
     */
    private Object mLock = new Object();
    public AdNotifier mAdNotifier;
    private boolean mIsVideoAvailable = false;
    /**
     * While true, offer responses still update the cache and the availability state, but they no
     * longer open the activity or report a start failure.
     */
    private boolean mCanceled = false;

    /**
     * Bound to the looper of the thread that builds the instance; init swaps in a main-looper
     * handler so availability callbacks reach the listener on the UI thread.
     */
    private Handler mHandler = new Handler();
    public VideoListener mVideoListener;

    private String mUserId;

    private Activity mActivity = null;
    private String DISTRIBUTOR_ID = null;
    private String PROPERTY_ID = null;

    private HyprMXPresentation _presentation = null;

    /**
     * Holds the last list the SDK returned and is replaced on each successful response; nothing
     * here empties it, so getOfferById can still resolve ids from it after a timeout.
     */
    private List<Offer> mOffers = null;

    /**
     * Offers recorded as watched, compared by id; emptied on cache timeout and before every new
     * request, so the filter only applies within one fetched list.
     */
    private List<Offer> mShowedOffers = new ArrayList<>();

    /**
     * The offer chosen for the next display, set by showVideo or the response listener and read
     * later by showHyprMxVideo.
     */
    private Offer mCurrentShowOffer = null;

    /**
     * Milliseconds at which the last request started; 0 means no request yet, which turns the
     * timeout check off.
     */
    private long mLastRequestTime;

    /**
     * Ten minutes; getCacheNoShowOffer multiplies it by 1000 to compare against milliseconds,
     * giving 600000.
     */
    private static final long CACHE_TIMEOUT_SECONDS = 600;

    public static HyprMXManager getInstance() {
        if (mInstance == null) {
            synchronized (HyprMXManager.class) {
                if (mInstance == null) {
                    mInstance = new HyprMXManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Registration lets EventBus deliver onEventMainThread; every instance is registered,
     * including those made directly through this public constructor.
     */
    public HyprMXManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Action 1 displays the current offer in the event's activity, 2 marks the event's offer id as
     * watched and then reports completion, and 3 reports the close; any other action is ignored.
     */
    public void onEventMainThread(HyprMXOfferEvent event) {
        if (event != null) {

            switch (event.getAction()) {
                case 1:
                    showHyprMxVideo(event.getActivity());
                    break;
                case 2:
                    String offerId = event.getOfferId();
                    addShowedOffer(offerId);

                    onVideoComplete();
                    break;
                case 3:
                    onVideoDidClose();

                    break;
                default:
            }
        }
    }

    @Override
    public boolean showOffers(Activity activity) {
        // Offer walls are not handled here; callers always get false.
        return false;
    }

    public void cancel() {
        setCanceled(true);
    }

    private void setCanceled(boolean flag) {
        synchronized (mLock) {
            mCanceled = flag;
        }
    }

    private boolean isCancelled() {
        synchronized (mLock) {
            return mCanceled;
        }
    }


    /**
     * Sets the cancel flag first so that a response still in flight does not open the activity or
     * notify anyone. The cached offers and the watched list are left as they are.
     */
    @Override
    public void deInit(Activity activity) {
        setCanceled(true);
        mAdNotifier = null;
        mVideoListener = null;

        if (_presentation != null) {
            _presentation = null;
        }

        if (mActivity != null) {
            mActivity = null;
        }

        if (mUserId != null) {
            mUserId = null;
        }
    }

    /**
     * metaData must not be null; keys missing from it give null ids. Creating the SDK helper here
     * is what lets later HyprMXHelper.getInstance() calls without arguments work.
     */
    @Override
    public void init(Activity activity, String userID, AdNotifier adNotifier, HashMap<String, String> metaData) {

        mActivity = activity;
        mUserId = userID;
        mAdNotifier = adNotifier;
        mHandler = new Handler(Looper.getMainLooper());

        mCanceled = false;

        DISTRIBUTOR_ID = metaData.get("distributor_id");
        PROPERTY_ID = metaData.get("property_id");


        HyprMXHelper.getInstance(activity, DISTRIBUTOR_ID, PROPERTY_ID, mUserId);

        DTLog.i(tag, "HyprMXManager init.");
    }

    /**
     * Discards the SDK helper and rebuilds it from the values init stored.
     */
    private void reInit(){
        HyprMXHelper.resetInstance();

        HyprMXHelper.getInstance(mActivity, DISTRIBUTOR_ID, PROPERTY_ID, mUserId);
    }

    /**
     * True after a response with offers, false after a no-offers response or an error, and false
     * before any response.
     */
    @Override
    public boolean isVideoAvailable() {
        synchronized (mLock) {
            return mIsVideoAvailable;
        }
    }

    /**
     * The lifecycle hooks need no work for this SDK.
     */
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

    /**
     * Always returns true; the real result arrives later through the AdNotifier, either when the
     * activity opens or through onStartVideoFailed.
     */
    public boolean showVideo(Activity activity) {
        mCanceled = false;
        mActivity = activity;
        mCurrentShowOffer = getCacheNoShowOffer();
        if (mCurrentShowOffer == null) {
            checkHyprMxVideo();
        }else{
            showHyprMxVideoActivity(activity, mCurrentShowOffer);
        }

        return true;
    }

    /**
     * Returns null when there is no list or the cache has timed out; otherwise the first offer
     * whose id is not watched. For example, with offers A, B, C and A watched, it returns B; with
     * all three watched, it returns null, so showVideo requests a new list.
     */
    private Offer getCacheNoShowOffer(){
        Offer curOffer = null;
        if(mOffers == null || mOffers.size() == 0){
            return curOffer;
        }

        long currentTime = System.currentTimeMillis();
        // A request at time t checked at t+600000 ms times out; only the watched list is cleared,
        // and the null result makes showVideo fetch again.
        if (mLastRequestTime != 0 && currentTime - mLastRequestTime >= CACHE_TIMEOUT_SECONDS * 1000) {
            DTLog.i(tag, "HyprMX Cache Offers Timeout.");
            clearCacheOffers();
            return curOffer;
        }

        if(mShowedOffers.size() > 0){
            for(Offer offer : mOffers){
                boolean isShowed = false;
                for(Offer showOffer : mShowedOffers){
                    if(offer.getId().equals(showOffer.getId())){
                        isShowed = true;
                        break;
                   }
                }

                if(!isShowed){
                    curOffer = offer;
                    break;
                }
            }
        }else{
            // With nothing watched, the first offer is taken as it is.
            if(mOffers.size() > 0){
                curOffer = mOffers.get(0);
            }
        }

        return curOffer;
    }

    /**
     * Linear scan that returns the first offer with a matching id, or null for a null id, an empty
     * cache, or no match.
     */
    public Offer getOfferById(String offerId){
        Offer offer = null;

        if(offerId == null ||
                mOffers == null || mOffers.size() == 0){
            return offer;
        }

        for(Offer curOffer : mOffers){
            if(curOffer.getId().equals(offerId)){
                offer = curOffer;
                break;
            }
        }

        return offer;
    }

    /**
     * Clears only the watched list; mOffers stays until the next response replaces it.
     */
    private void clearCacheOffers() {
        mShowedOffers.clear();
    }

    /**
     * Both callers pass mCurrentShowOffer, which the body reads directly. The reward quantity is
     * sent as text, and a null title becomes an empty string before the activity opens.
     */
    private void showHyprMxVideoActivity(Activity activity, Offer offer) {
        getOfferImageUrl(offer);

        String gem = String.valueOf(mCurrentShowOffer.getRewardQuantity());
        String title = mCurrentShowOffer.getTitle();
        if (title == null) {
            title = "";
        }

        showHyprMxVideoActivity(activity, gem,  title);
    }

    private void showHyprMxVideoActivity(Activity activity, String gem, String title) {

        HyprMXBaseActivity.start(activity, gem, title);
    }

    /**
     * Unlike showVideo, this falls back to the first cached offer when every offer is already
     * watched, so an offer can be shown again. onPlayingVideo is reported before displayOffer is
     * called.
     */
    public void showHyprMxVideo(Activity activity){
        DTLog.i(tag, "HyprMXManager showHyprMxVideo.");

        if(mCurrentShowOffer == null){
            if(mOffers != null && mOffers.size() > 0) {
                mCurrentShowOffer = getCacheNoShowOffer();
                if(mCurrentShowOffer == null){
                    mCurrentShowOffer = mOffers.get(0);
                }
            }
        }

        if (mCurrentShowOffer != null) {
            DTLog.i(tag, "HyprMXManager showHyprMxVideo.displayOffer");

            onPlayingVideo();

            DTLog.i(tag, "getTransactionId=" + mCurrentShowOffer.getTransactionId());
            DTLog.i(tag, "getRewardId=" + mCurrentShowOffer.getRewardId());
            DTLog.i(tag, "getId=" + mCurrentShowOffer.getId());
            DTLog.i(tag, "getTitle=" + mCurrentShowOffer.getTitle());
            DTLog.i(tag, "getDescription=" + mCurrentShowOffer.getDescription());
            DTLog.i(tag, "getType=" + mCurrentShowOffer.getType());
            DTLog.i(tag, "getRewardTitle=" + mCurrentShowOffer.getRewardTitle());
            DTLog.i(tag, "getRewardImages=" + mCurrentShowOffer.getRewardImages());

            List<ImageWrapper> array1 = mCurrentShowOffer.getRewardImages();
            if (array1 != null) {
                DTLog.i(tag, "getRewardImages.size=" + array1.size());
            }
            DTLog.d(tag, "getBanners=" + mCurrentShowOffer.getBanners());
            List<ImageWrapper> array2 = mCurrentShowOffer.getBanners();
            if (array2 != null) {
                DTLog.i(tag, "getBanners.size=" + array2.size());
            }
            DTLog.d(tag, "getButtons=" + mCurrentShowOffer.getButtons());
            List<ImageWrapper> array3 = mCurrentShowOffer.getButtons();
            if (array3 != null) {
                DTLog.i(tag, "getButtons.size=" + array3.size());
            }
            DTLog.d(tag, "getIcons=" + mCurrentShowOffer.getIcons());
            List<ImageWrapper> array4 = mCurrentShowOffer.getIcons();
            if (array4 != null) {
                DTLog.i(tag, "getIcons.size=" + array4.size());
            }
            DTLog.d(tag, "getSplashScreens=" + mCurrentShowOffer.getSplashScreens());
            List<SplashScreen> array5 = mCurrentShowOffer.getSplashScreens();
            if (array5 != null) {
                DTLog.i(tag, "getSplashScreens.size=" + array5.size());
            }

            // An offer without a transaction id gets one from generateTransactionId before it is
            // handed to the SDK.
            if(mCurrentShowOffer.getTransactionId() == null ||
                    "".equals(mCurrentShowOffer.getTransactionId())){
                mCurrentShowOffer.setTransactionId(generateTransactionId());
            }

            HyprMXHelper.getInstance().displayOffer(activity, mCurrentShowOffer);

        } else {
            DTLog.i(tag, "Offer maybe time out.");
        }
    }

    /**
     * The watched list is cleared and the time stamped before prepare, so the ten-minute timeout
     * counts from the request. Each call builds a new presentation.
     */
    private void checkHyprMxVideo() {
        DTLog.i(tag, "HyprMXManager checkHyprMxVideo.");

        clearCacheOffers();
        mLastRequestTime = System.currentTimeMillis();

        _presentation = new HyprMXPresentation();
        _presentation.prepare(new OnOfferAvailRespReceListener());
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        mVideoListener = videoListener;

    }


    @Override
    public void setAdNotifier(AdNotifier adNotifier) {
        mAdNotifier = adNotifier;
    }

    /**
     * Handles the three possible outcomes of prepare; each one updates availability first and only
     * reports to the notifier when the request was not canceled.
     */
    class OnOfferAvailRespReceListener implements OfferHolder.OnOffersAvailableResponseReceivedListener {
        @Override
        public void onOffersAvailable(final OffersAvailableResponse offersAvailable) {
            // Availability and the offer list are updated before the cancel check, so
            // isVideoAvailable stays accurate even after a cancel.
            setVideoAvailable(true);
            mOffers = offersAvailable.getOffersAvailable();

            if (!isCancelled()) {

                mCurrentShowOffer = getCacheNoShowOffer();
                if(mCurrentShowOffer != null) {
                    showHyprMxVideoActivity(mActivity, mCurrentShowOffer);
                }else {
                    onStartVideoFailed();
                }
            }

            DTLog.i(tag, "HyprMXManager checkHyprMxVideo->onOffersAvailable." + (mOffers != null ? mOffers.size() : 0));
        }

        @Override
        public void onNoOffersAvailable(final OffersAvailableResponse nofferResponse) {
            setVideoAvailable(false);
            if (!isCancelled()) {
                onStartVideoFailed();
            }
            DTLog.i(tag, "HyprMXManager checkHyprMxVideo->onNoOffersAvailable: HyprMX video is No Offers");
        }

        @Override
        public void onError(final int errorCode) {
            setVideoAvailable(false);
            if (!isCancelled()) {
                onStartVideoFailed();
            }
            DTLog.i(tag, "HyprMXManager checkHyprMxVideo->onError: HyprMX video is Prepare failed");
        }
    }

    ////////////////////////////////////////////////////
    /////                     Ad Listener
    ////////////////////////////////////////////////////

    private void setVideoAvailable(boolean videoAvailable) {
        synchronized (mLock) {
            mIsVideoAvailable = videoAvailable;
        }

        // Only a true value is broadcast as a VideoAvailabilityEvent; the listener is told about
        // both values.
        if (videoAvailable) {
            EventBus.getDefault().post(new VideoAvailabilityEvent(31));
        }

        final boolean available = videoAvailable;
        // The listener is read when the runnable runs, so a listener cleared by deInit before then
        // is not called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoListener != null) {
                    mVideoListener.onVideoAvailabilityChanged(available);
                }
            }
        });
    }

    /**
     * This method and the three notifier methods below all pass the same code, 31, and do nothing
     * when no notifier is set.
     */
    private void onPlayingVideo() {
        DTLog.i(tag, "HyprMXManager.onPlayingVideo");
        if (mAdNotifier != null) {
            mAdNotifier.onPlayingVideo(31);
        }
    }

    public void onStartVideoFailed() {
        DTLog.i(tag, "HyprMXManager.onStartVideoFailed");
        if (mAdNotifier != null) {
            mAdNotifier.onStartVideoFailed(31);
        }
    }

    public void onVideoComplete(){
        DTLog.i(tag, "HyprMXManager.onVideoComplete");
        if (mAdNotifier != null) {
            mAdNotifier.onVideoComplete(31);
        }
    }

    public void onVideoDidClose() {
        DTLog.i(tag, "HyprMXManager.onVideoDidClose");
        if (mAdNotifier != null) {
            mAdNotifier.adViewDidClose(31);
        }
    }

    /**
     * Duplicates are not filtered out; that is harmless because lookups only test whether an id is
     * present.
     */
    public void addShowedOffer(Offer currentOffer) {
        mShowedOffers.add(currentOffer);
    }

    /**
     * Ids not in the current list are ignored, so an offer id from an older list is not recorded.
     */
    public void addShowedOffer(String offerId){
        Offer offer = getOfferById(offerId);
        if(offer != null){
            addShowedOffer(offer);
        }
    }

    /**
     * Only logs the image details of splash screens and banners; url is never assigned, so the
     * method returns null, and its caller ignores the result.
     */
    private String getOfferImageUrl(Offer offer) {
        String url = null;
        DTLog.i(tag, "HyprMXManager.getOfferImageUrl.SplashScreens");
        List<SplashScreen> splashScreens = offer.getSplashScreens();
        if (splashScreens != null) {
            for (SplashScreen screen : splashScreens) {
                Image image = screen.getImage();
                if (image != null) {
                    logImageInfo(image);
                }
            }
        }

        DTLog.i(tag, "HyprMXManager.getOfferImageUrl.Banners");
        List<ImageWrapper> banners = offer.getBanners();
        if (banners != null) {
            for (ImageWrapper wrapper : banners) {
                Image image = wrapper.getImage();
                if (image != null) {
                    logImageInfo(image);
                }
            }
        }

        return url;
    }

    /**
     * Logs the position, size and scale of one image.
     */
    private void logImageInfo(Image image) {
        DTLog.i(tag, "url:" + image.getUrl());
        DTLog.i(tag, "width:" + image.getWidth() + " height:" + image.getHeight());
        DTLog.i(tag, "x:" + image.getX() + " y:" + image.getY());
        DTLog.i(tag, "scale:" + image.getScale());

    }

    /**
     * Joins the user id and the current epoch milliseconds; for a user id u1 at 123456 ms it gives
     * u1-123456.
     */
    private String generateTransactionId(){
        Date date = new Date();

        return mUserId+"-"+date.getTime();
    }
}
