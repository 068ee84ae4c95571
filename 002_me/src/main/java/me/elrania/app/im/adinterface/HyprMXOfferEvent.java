package me.elrania.app.im.adinterface;

import android.app.Activity;

/**
 * Posted for a HyprMX offer action: 1 an offer activity opened, 2 an offer was completed, 3 the
 * offers ended.
 */
public class HyprMXOfferEvent {
    private final int action;
    private Activity activity;
    private String offerId;

    public HyprMXOfferEvent(int action) {
        this.action = action;
    }

    public HyprMXOfferEvent(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public HyprMXOfferEvent(String offerId, int action) {
        this.offerId = offerId;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getOfferId() {
        return offerId;
    }
}
