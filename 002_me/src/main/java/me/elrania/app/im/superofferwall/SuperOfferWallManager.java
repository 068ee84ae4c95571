/*
 * Gathers offers from registered OfferProviders into one list, records the user's clicks and
 * reminders, and tells screens of each change. A refresh asks every provider at once and counts
 * the answers in mPendingProviders; each answer is posted to the main looper, and the last one
 * merges the offers, dropping repeated names, and replaces mOfferList in place. Clicks go into
 * mClickedOfferMap, which getMissingCreditOfferList filters by age and completion. notifyUpdated
 * sends a broadcast and an EventBus OfferReadyEvent, flagged true only for a click.
 */
package me.elrania.app.im.superofferwall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.app.im.base.offerwall.OfferReadyEvent;
import me.elrania.app.im.ad.videoffer.dialog.VideoOfferManager;
import me.elrania.app.im.appwall.OfferProvider;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.util.BroadcastActions;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Super offer wall: the offers collected from the offer providers, the offers the user clicked and
 * the reminders shown for them. Screens listen for SUPER_OFFER_WALL_UPDATED after each refresh.
 */
public class SuperOfferWallManager {
    private static final String TAG = "SuperOfferWallManager";
    private static final int REFRESH_INTERVAL_SECONDS = 5 * 60;
    /** Clicked offers older than this are no longer offered for a missing-credits report. */
    private static final long MISSING_CREDIT_PERIOD = 7L * 24 * 60 * 60 * 1000;

    private final ArrayList<DTSuperOfferWallObject> mOfferList = new ArrayList<>();
    /**
     * Insertion order is kept; clicking an offer again replaces the stored object but keeps its
     * first position.
     */
    private final Map<String, DTSuperOfferWallObject> mClickedOfferMap = new LinkedHashMap<>();
    /**
     * Latest remind type per offer key; a new remind for the same key overwrites the old one.
     */
    private final Map<String, Integer> mRemindMap = new LinkedHashMap<>();
    /**
     * The order decides which copy of a same-named offer survives the merge.
     */
    private final List<OfferProvider> mProviders = new ArrayList<>();
    /**
     * Provider answers are handled on the main thread, so the counter and the list are changed on
     * one thread whatever thread a provider calls back on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stamped when a refresh starts, not when it ends, and also when a call is turned away because
     * one is already running.
     */
    private long mLastRefreshTime;
    private int mPendingProviders;

    private SuperOfferWallManager() {
        addProvider(VideoOfferManager.getInstance().getAMNativeOfferProvider());
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, with class
     * initialization doing the locking.
     */
    private static final class Holder {
        private static final SuperOfferWallManager INSTANCE = new SuperOfferWallManager();
    }

    public static SuperOfferWallManager getInstance() {
        return Holder.INSTANCE;
    }

    public void addProvider(OfferProvider provider) {
        // Duplicates are found by equals; a provider added during a refresh is not counted in
        // mPendingProviders but is still read by the merge.
        if (provider != null && !mProviders.contains(provider)) {
            mProviders.add(provider);
        }
    }

    // ------------------------------------ offers --------------------------------------------------

    public ArrayList<DTSuperOfferWallObject> getOfferList() {
        return mOfferList;
    }

    public DTSuperOfferWallObject getOffer(String offerId) {
        if (offerId == null) {
            return null;
        }
        // Linear search; the first offer with the id wins, and an offer with a null id never
        // matches.
        for (DTSuperOfferWallObject offer : mOfferList) {
            if (offerId.equals(offer.getOfferId())) {
                return offer;
            }
        }
        return null;
    }

    /**
     * adType 0 matches an offer of any type.
     */
    public DTSuperOfferWallObject findOffer(String offerName, int adType) {
        if (offerName == null) {
            return null;
        }
        for (DTSuperOfferWallObject offer : mOfferList) {
            // For example findOffer("X", 3) returns the first offer named X whose adType is 3, and
            // findOffer("X", 0) the first one named X of any type.
            if (offerName.equals(offer.getName()) && (adType == 0 || adType == offer.getAdType())) {
                return offer;
            }
        }
        return null;
    }

    public DTSuperOfferWallObject getOfferByType(int adType) {
        for (DTSuperOfferWallObject offer : mOfferList) {
            if (offer.getAdType() == adType) {
                return offer;
            }
        }
        return null;
    }

    public DTSuperOfferWallObject getInHouseOffer(int adType) {
        return getOfferByType(adType);
    }

    // ------------------------------------ refresh -------------------------------------------------

    public int getRefreshIntervalSeconds() {
        return REFRESH_INTERVAL_SECONDS;
    }

    public boolean needRefreshAtOnce() {
        if (mOfferList.isEmpty()) {
            return true;
        }
        for (OfferProvider provider : mProviders) {
            if (provider.isCacheExpired()) {
                return true;
            }
        }
        // Example: last refresh at 1,000,000 ms and now 1,299,999 gives 299,999, below 300,000, so
        // no refresh; one millisecond later it is due. The 1000L keeps the product in long.
        return System.currentTimeMillis() - mLastRefreshTime >= REFRESH_INTERVAL_SECONDS * 1000L;
    }

    public boolean isAarkiOrSponsorPayEnabled() {
        // True only when at least one provider exists and needRefreshAtOnce says a refresh is due.
        return !mProviders.isEmpty() && needRefreshAtOnce();
    }

    /**
     * Refreshes only when the last refresh is older than the refresh interval; otherwise the
     * screens are told the current list is up to date.
     */
    public void refreshOfferList() {
        if (needRefreshAtOnce()) {
            refreshOfferListAtOnce();
        } else {
            notifyUpdated(false);
        }
    }

    public void refreshOffers() {
        refreshOfferList();
    }

    public void refreshOffersNow() {
        refreshOfferListAtOnce();
    }

    public void refresh() {
        refreshOfferListAtOnce();
    }

    /**
     * Asks every provider for its offers; the list is rebuilt once all of them answered.
     */
    public void refreshOfferListAtOnce() {
        // Stamped before the guards, so a call refused below still restarts the interval.
        mLastRefreshTime = System.currentTimeMillis();
        if (mProviders.isEmpty()) {
            TZLog.i(TAG, "refreshOfferListAtOnce no offer provider");
            notifyUpdated(false);
            return;
        }
        // A second call while answers are pending returns without notifying; the screens hear once
        // the running refresh ends.
        if (mPendingProviders > 0) {
            TZLog.i(TAG, "refreshOfferListAtOnce already refreshing");
            return;
        }
        // The count is set before any request, so it is complete even if a provider answers at
        // once.
        mPendingProviders = mProviders.size();
        // Loops over a copy, so a provider that registers another one from requestOffers does not
        // break the loop with a ConcurrentModificationException.
        for (OfferProvider provider : new ArrayList<>(mProviders)) {
            provider.requestOffers(new Runnable() {
                @Override
                public void run() {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onProviderAnswered();
                        }
                    });
                }
            });
        }
    }

    private void onProviderAnswered() {
        // Keeps the count at zero or above when an answer arrives with none pending.
        if (mPendingProviders > 0) {
            mPendingProviders--;
        }
        if (mPendingProviders > 0) {
            return;
        }
        // The same offer from two providers is listed once, the first provider's copy.
        ArrayList<DTSuperOfferWallObject> merged = new ArrayList<>();
        // Example: provider A gives X and Y, provider B gives Y and Z; the list becomes X, Y from
        // A, Z. Offers are told apart by name only, and among offers with a null name only the
        // first is kept.
        List<String> names = new ArrayList<>();
        for (OfferProvider provider : mProviders) {
            List<DTSuperOfferWallObject> offers = provider.getOffers();
            if (offers == null) {
                continue;
            }
            for (DTSuperOfferWallObject offer : offers) {
                if (offer == null || names.contains(offer.getName())) {
                    continue;
                }
                names.add(offer.getName());
                merged.add(offer);
            }
        }
        // Cleared and refilled in place rather than swapped, so callers holding the list from
        // getOfferList see the new offers.
        mOfferList.clear();
        mOfferList.addAll(merged);
        TZLog.i(TAG, "offer list refreshed size = " + mOfferList.size());
        notifyUpdated(false);
    }

    private void notifyUpdated(boolean updatedClickedOffer) {
        Intent intent = new Intent(BroadcastActions.SUPER_OFFER_WALL_UPDATED);
        intent.putExtra(BroadcastActions.EXTRA_UPDATED_CLICKED_OFFER, updatedClickedOffer);
        DTApplication.getInstance().sendBroadcast(intent);
        OfferReadyEvent event = new OfferReadyEvent();
        event.updatedClickedOffer = updatedClickedOffer;
        EventBus.getDefault().post(event);
    }

    // ------------------------------------ clicks --------------------------------------------------

    /**
     * Records the click and opens the offer's link.
     */
    public void openOffer(Activity activity, DTSuperOfferWallObject offer) {
        if (activity == null || offer == null) {
            return;
        }
        // The click is recorded before the link check, so an offer with no link still enters the
        // clicked map and the missing-credit list.
        reportOfferClick(offer);
        if (TextUtils.isEmpty(offer.getLinkAction())) {
            TZLog.w(TAG, "openOffer no link " + offer);
            return;
        }
        // A failed start, such as no app to handle the URI, is logged and dropped; the click stays
        // recorded.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(offer.getLinkAction()));
            activity.startActivity(intent);
        } catch (Exception e) {
            TZLog.e(TAG, "openOffer failed " + e);
        }
    }

    public void showOffer(Activity activity, DTSuperOfferWallObject offer) {
        openOffer(activity, offer);
    }

    public void launchOffer(Activity activity, DTSuperOfferWallObject offer) {
        openOffer(activity, offer);
    }

    public void reportOfferClick(DTSuperOfferWallObject offer) {
        if (offer == null) {
            return;
        }
        // Each click overwrites the time, so clicking again restarts the seven-day window and
        // moves the offer to the top of the missing-credit list.
        offer.setClickedTime(System.currentTimeMillis());
        mClickedOfferMap.put(getOfferKey(offer), offer);
        EventTracker.getInstance().sendEvent("super_offerwall", "offer_click", offer.getName(), offer.getAdProviderType());
        notifyUpdated(true);
    }

    public Map<String, DTSuperOfferWallObject> getClickedOfferMap() {
        return mClickedOfferMap;
    }

    public ArrayList<DTSuperOfferWallObject> getClickedOffers() {
        return new ArrayList<>(mClickedOfferMap.values());
    }

    /**
     * Clicked, not completed offers of the last seven days, the latest click first.
     */
    public ArrayList<DTSuperOfferWallObject> getMissingCreditOfferList() {
        long now = System.currentTimeMillis();
        ArrayList<DTSuperOfferWallObject> offers = new ArrayList<>();
        for (DTSuperOfferWallObject offer : mClickedOfferMap.values()) {
            // Example: an uncompleted offer clicked six days ago is kept, one clicked eight days
            // ago is not; exactly seven days still counts.
            if (!offer.isCompletedOffer() && now - offer.getClickedTime() <= MISSING_CREDIT_PERIOD) {
                offers.add(offer);
            }
        }
        Collections.sort(offers, new Comparator<DTSuperOfferWallObject>() {
            @Override
            public int compare(DTSuperOfferWallObject o1, DTSuperOfferWallObject o2) {
                // Arguments swapped for newest first; Long.compare avoids the overflow that
                // subtracting the times could cause.
                return Long.compare(o2.getClickedTime(), o1.getClickedTime());
            }
        });
        return offers;
    }

    /**
     * Records a reminder for an offer: remindType says which reminder (3 open the app, 4 download
     * it), opened whether the user followed it.
     */
    public void recordRemind(DTSuperOfferWallObject offer, int remindType, boolean opened) {
        if (offer == null) {
            return;
        }
        mRemindMap.put(getOfferKey(offer), remindType);
        // remindType 3 opened gives the action offer_remind_3_opened, remindType 4 not opened
        // gives offer_remind_4; the value sent is 0.
        EventTracker.getInstance().sendEvent("super_offerwall", "offer_remind_" + remindType + (opened ? "_opened" : ""),
                offer.getName(), 0L);
    }

    private static String getOfferKey(DTSuperOfferWallObject offer) {
        // Falls back to the name when offerId is null, so two such offers with the same name share
        // one entry; with both null the key is null, which LinkedHashMap accepts.
        return offer.getOfferId() != null ? offer.getOfferId() : offer.getName();
    }
}
