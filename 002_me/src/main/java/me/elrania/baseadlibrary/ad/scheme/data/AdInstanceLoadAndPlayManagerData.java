/*
 * Mutable state a manager shares across its load, play and load-then-play chains. The cache queue
 * is the master list; resetData copies it into one or all three work queues for the chains to
 * drain, zeroes the matching success counts and clears every callback flag. Collections are handed
 * out by reference, so callers change them in place.
 */
package me.elrania.baseadlibrary.ad.scheme.data;

import androidx.collection.SimpleArrayMap;

import java.util.LinkedHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.config.data.AdInstanceConfigKeyData;

/**
 * State shared by a manager's load and play chains: every instance in the cache queue, the work
 * queues refilled from it on each reset, each instance's callback status and the success counts.
 */
public class AdInstanceLoadAndPlayManagerData {
    /**
     * Type codes for resetData(int); any other value takes the load branch.
     */
    private static final int RESET_TYPE_LOAD = 0;
    private static final int RESET_TYPE_PLAY = 1;
    private static final int RESET_TYPE_LOAD_PLAY = 2;

    private LinkedHashMap<AdInstanceConfigKeyData, AdInstanceService> adLoadInstanceLinkedMap = new LinkedHashMap<>();
    /**
     * Master list of instances; resets read it and never remove from it.
     */
    private BlockingQueue<AdInstanceService> adCaCheServiceQueue = new LinkedBlockingQueue<>();
    /**
     * One work queue per chain, refilled from the cache queue in its order on each reset.
     */
    private BlockingQueue<AdInstanceService> adLoadServiceQueue = new LinkedBlockingQueue<>();
    private BlockingQueue<AdInstanceService> adPlayServiceQueue = new LinkedBlockingQueue<>();
    private BlockingQueue<AdInstanceService> adLoadPlayServiceQueue = new LinkedBlockingQueue<>();
    /**
     * Per-key flag for whether the chain moved past that instance's callback; any reset clears
     * every flag, not only its own chain's.
     */
    private SimpleArrayMap<AdInstanceConfigKeyData, AdInstanceLoadAndPlayCallbackStatus> adLoaderConfigKeyDataAdCallbackStatusArrayMap = new SimpleArrayMap<>();
    /**
     * Success counts of the current round, zeroed by the resets that match them.
     */
    private int loadSucceedTimes;
    private int playSucceedTimes;

    public LinkedHashMap<AdInstanceConfigKeyData, AdInstanceService> getAdLoadInstanceLinkedMap() {
        return adLoadInstanceLinkedMap;
    }

    public BlockingQueue<AdInstanceService> getAdCaCheServiceQueue() {
        return adCaCheServiceQueue;
    }

    public BlockingQueue<AdInstanceService> getAdLoadServiceQueue() {
        return adLoadServiceQueue;
    }

    public BlockingQueue<AdInstanceService> getAdPlayServiceQueue() {
        return adPlayServiceQueue;
    }

    public BlockingQueue<AdInstanceService> getAdLoadPlayServiceQueue() {
        return adLoadPlayServiceQueue;
    }

    public SimpleArrayMap<AdInstanceConfigKeyData, AdInstanceLoadAndPlayCallbackStatus> getAdLoaderConfigKeyDataAdCallbackStatusArrayMap() {
        return adLoaderConfigKeyDataAdCallbackStatusArrayMap;
    }

    public int getLoadSucceedTimes() {
        return loadSucceedTimes;
    }

    public void setLoadSucceedTimes(int loadSucceedTimes) {
        this.loadSucceedTimes = loadSucceedTimes;
    }

    public int getPlaySucceedTimes() {
        return playSucceedTimes;
    }

    public void setPlaySucceedTimes(int playSucceedTimes) {
        this.playSucceedTimes = playSucceedTimes;
    }

    /**
     * Empties the work queues only; the cache queue, counts and flags stay as they are.
     */
    public void clearWorkQueue() {
        adLoadServiceQueue.clear();
        adPlayServiceQueue.clear();
        adLoadPlayServiceQueue.clear();
    }

    /**
     * Refills every work queue from the cache queue and clears counts and callback statuses.
     */
    public void resetData() {
        resetData(RESET_TYPE_LOAD);
        resetData(RESET_TYPE_PLAY);
        resetData(RESET_TYPE_LOAD_PLAY);
    }

    /**
     * Refills the work queue of one chain (0 load, 1 play, 2 load and play) from the cache queue
     * and clears its count and the callback statuses.
     */
    public void resetData(int resetType) {
        BlockingQueue<AdInstanceService> queue;
        // Example: 1 picks the play queue and zeroes playSucceedTimes; 2 zeroes both counts; 0 or
        // an unknown value such as 7 picks the load queue.
        if (resetType == RESET_TYPE_PLAY) {
            queue = adPlayServiceQueue;
            playSucceedTimes = 0;
        } else if (resetType == RESET_TYPE_LOAD_PLAY) {
            queue = adLoadPlayServiceQueue;
            loadSucceedTimes = 0;
            playSucceedTimes = 0;
        } else {
            queue = adLoadServiceQueue;
            loadSucceedTimes = 0;
        }
        // Clearing first stops leftover instances from the last round being queued twice.
        queue.clear();
        queue.addAll(adCaCheServiceQueue);
        for (int i = 0; i < adLoaderConfigKeyDataAdCallbackStatusArrayMap.size(); i++) {
            adLoaderConfigKeyDataAdCallbackStatusArrayMap.valueAt(i).setHasDealedNext(false);
        }
    }
}
