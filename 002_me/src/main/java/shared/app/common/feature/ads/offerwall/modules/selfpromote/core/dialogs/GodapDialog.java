/*
 * Fills in the shared promotion dialog for Godap. It supplies the Godap store of promotion data,
 * the default title and the button action. The action looks through the offer wall's current
 * offers and opens the one marked as Godap.
 */
package shared.app.common.feature.ads.offerwall.modules.selfpromote.core.dialogs;

import android.app.Activity;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.PromoteInfo;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local.PromoteLocalDataSource;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local.PromoteLocalDataSourceForGodap;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;

/**
 * The promotion of Godap on the offer wall: its button opens Godap's offer of the list.
 */
public class GodapDialog extends PromoteSelfAppDialog {

    public GodapDialog(Activity activity, boolean cancelable, PromoteInfo info) {
        super(activity, cancelable, info);
    }

    @Override
    PromoteLocalDataSource getDataSource() {
        return PromoteLocalDataSourceForGodap.getInstance();
    }

    @Override
    int getDefaultNameRes() {
        return R.string.godap_name;
    }

    @Override
    void onAction() {
        // Scans in list order and opens only the first Godap offer. If none is found the method
        // does nothing, and the base dialog still closes.
        for (DTSuperOfferWallObject offer : SuperOfferWallManager.getInstance().getOfferList()) {
            if (offer.isGodap()) {
                SuperOfferWallManager.getInstance().openOffer(mActivity, offer);
                return;
            }
        }
    }
}
