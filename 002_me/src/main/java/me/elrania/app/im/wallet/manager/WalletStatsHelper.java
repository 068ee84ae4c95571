package me.elrania.app.im.wallet.manager;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Statistics of the wallet pages.
 */
public class WalletStatsHelper {

    /**
     * Records that the wallet was entered from the given entry (e.g. 2 the wallet home page).
     */
    public static void recordEntry(int entry) {
        EventTracker.getInstance().sendEvent("point_wallet", "wallet_entry", String.valueOf(entry), 0L);
    }
}
