/*
 * Shows the tip for one offer on the offer wall. The constructor inflates a view binding and makes
 * both the close icon and the single button dismiss the dialog. It also hides the two-button row
 * and the content area for every tip. showTip must be called to display anything: it fills the
 * name, detail and reward from the offer, or hides the offer detail area when no offer was given,
 * then shows the dialog. The OfferTip passed in is never read here; it is only returned by
 * getOfferTip.
 */
package me.elrania.app.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.elrania.app.im.core.databinding.DialogOfferTipBinding;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.syvovik.app.im.datatype.OfferTip;

/**
 * The tip shown on the offer wall for one offer: its name, what it asks and the credits it gives.
 * The close and OK buttons close it.
 */
public class OfferTipDialog extends Dialog {

    private final DialogOfferTipBinding mBinding;
    private final OfferTip mOfferTip;
    private final DTSuperOfferWallObject mOffer;

    public OfferTipDialog(Context context, int theme, OfferTip offerTip, DTSuperOfferWallObject offer) {
        super(context, theme);
        mOfferTip = offerTip;
        mOffer = offer;
        mBinding = DialogOfferTipBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mBinding.offertipClose.setOnClickListener(close);
        mBinding.offertipSingleBtn.setOnClickListener(close);
        mBinding.offertipTwoBtnLayout.setVisibility(View.GONE);
        mBinding.offertipContentLayout.setVisibility(View.GONE);
    }

    public OfferTip getOfferTip() {
        return mOfferTip;
    }

    public void showTip() {
        // A null offer is allowed; the tip then shows without any offer detail rather than with
        // empty text fields.
        if (mOffer != null) {
            mBinding.offertipOfferName.setText(mOffer.getName());
            mBinding.offertipOfferDetail.setText(mOffer.getDetail());
            mBinding.offertipOfferAward.setText(mOffer.getReward());
        } else {
            mBinding.offertipOfferDetailLayout.setVisibility(View.GONE);
        }
        show();
    }
}
