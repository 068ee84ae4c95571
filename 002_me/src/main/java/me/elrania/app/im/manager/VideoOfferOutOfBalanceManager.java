package me.elrania.app.im.manager;

import me.elrania.app.im.ad.videoffer.dialog.offer.OfferManager;

/**
 * Whether a video offer is shown in place of the low balance dialog: only when the offer of the
 * out-of-balance placement (1009) passes the offer limits and has an ad ready.
 */
public class VideoOfferOutOfBalanceManager {

    private static final int OUT_OF_BALANCE_PLACEMENT = 1009;

    private static volatile VideoOfferOutOfBalanceManager instance;

    private VideoOfferOutOfBalanceManager() {
    }

    public static VideoOfferOutOfBalanceManager getInstance() {
        if (instance == null) {
            synchronized (VideoOfferOutOfBalanceManager.class) {
                if (instance == null) {
                    instance = new VideoOfferOutOfBalanceManager();
                }
            }
        }
        return instance;
    }

    public boolean canShowVideoOfferOutOfBalanceDialog() {
        return OfferManager.getInstance().canShowOffer(OUT_OF_BALANCE_PLACEMENT);
    }
}
