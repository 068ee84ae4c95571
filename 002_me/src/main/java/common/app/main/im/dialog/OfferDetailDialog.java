package common.app.main.im.dialog;

import android.app.Activity;

import me.elrania.app.im.dialog.RecommendOfferDialog;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;

/**
 * The details of an offer tapped in an offer list: the offer, its reward and the button that opens
 * it.
 */
public class OfferDetailDialog extends RecommendOfferDialog {

    public OfferDetailDialog(Activity activity, int theme, DTSuperOfferWallObject offer) {
        super(activity, theme, offer);
    }
}
