package lib.app.im.base.offerwall;

import java.util.HashSet;
import java.util.Set;

/**
 * What the app wall has shown during one visit: the offers whose row has been drawn, so each is
 * logged once per visit. AppWallActivity resets it when the screen opens and when it closes.
 */
public class AppWallState {

    private static final AppWallState INSTANCE = new AppWallState();

    private final Set<String> mShownOffers = new HashSet<String>();

    public static AppWallState getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the offer as shown; true only the first time in this visit.
     */
    public synchronized boolean markShown(String offerKey) {
        return mShownOffers.add(offerKey);
    }

    public synchronized void reset() {
        mShownOffers.clear();
    }
}
