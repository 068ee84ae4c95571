package lib.app.core.base.ad.offerwall.promote.selfapp.data.cache.vpn;

import java.util.List;

import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.PromoteInfo;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local.PromoteLocalDataSourceForVpn;

/**
 * The steps of the VPN app's promotion that still pay credits, as the offer wall lists them: read
 * from the stored promote info when first asked for, dropped on reset so the next list reads them
 * anew.
 */
public class AarkiOfferCache {
    private static final AarkiOfferCache INSTANCE = new AarkiOfferCache();

    private List<PromoteInfo.Step> mSteps;

    public static AarkiOfferCache getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the promotion is on and has steps left that pay credits.
     */
    public synchronized boolean hasOffers() {
        PromoteLocalDataSourceForVpn source = PromoteLocalDataSourceForVpn.getInstance();
        if (!source.isEnabled()) {
            return false;
        }
        if (mSteps == null) {
            mSteps = source.getUnRewardedData();
        }
        return !mSteps.isEmpty();
    }

    public synchronized void reset() {
        mSteps = null;
    }
}
