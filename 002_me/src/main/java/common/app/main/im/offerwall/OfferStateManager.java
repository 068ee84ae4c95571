package common.app.main.im.offerwall;

import android.app.Activity;

import java.util.ArrayList;

import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.syvovik.app.im.datatype.OfferTip;
import me.syvovik.app.im.log.TZLog;

/**
 * The offer tip state shared by the offer walls. State 0: no tip has been shown yet on this visit;
 * 1: the list has been shown or a tip has moved the state on. The offer walls register as
 * listeners while they are open; a tip is handed to them through showSuperOfferWallTipAfter.
 */
public class OfferStateManager {

    private static final String TAG = "OfferStateManager";

    /** Called from where the offer is tried: list shown. */
    public static final int FROM_LIST_SHOWN = 1;

    private static final OfferStateManager INSTANCE = new OfferStateManager();

    public interface OfferWallListener {
        void showSuperOfferWallTipAfter(OfferTip offerTip, DTSuperOfferWallObject offerObj);
    }

    private final ArrayList<OfferWallListener> mListeners = new ArrayList<OfferWallListener>();
    private int mState;

    public static OfferStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(OfferWallListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(OfferWallListener listener) {
        mListeners.remove(listener);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    /**
     * Gives the state manager the first chance at an offer: from 1 when a non-empty list is shown
     * (offer null), 3 when an offer is clicked. The first list shown moves state 0 to 1. Returns
     * true only when a tip was handed to the listeners; no offer tip is configured for the offer
     * walls, so the caller goes on with its own dialog.
     */
    public boolean tryShowOffer(Activity activity, int from, DTSuperOfferWallObject offer) {
        TZLog.d(TAG, "tryShowOffer from = " + from + " state = " + mState + " offer = " + offer);
        if (from == FROM_LIST_SHOWN && mState == 0) {
            mState = 1;
        }
        return false;
    }
}
