/*
 * Builds the dialog from an offer in the constructor. It fills the name, detail, reward and icon
 * from the offer, hides two layouts of the tip layout, and wires two buttons. The single button
 * closes the dialog and then passes the offer to AppWallAdapter.openOffer with placement 3. That
 * call records the placement on the offer before the offer wall manager opens it.
 */
package lib.app.im.base.offerwall;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.DialogOfferTipBinding;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.util.ImageLoaderWrapper;

/**
 * Shown when an app wall offer cannot be opened directly: the offer's name, what it asks and the
 * credits it gives. The start button opens the offer, the close button only closes the dialog.
 */
public class StartDialog extends Dialog {

    private final Activity mActivity;
    private final DTSuperOfferWallObject mOffer;

    public StartDialog(Activity activity, DTSuperOfferWallObject offer) {
        super(activity, R.style.dialog);
        mActivity = activity;
        mOffer = offer;
        DialogOfferTipBinding binding = DialogOfferTipBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        binding.offertipOfferName.setText(offer.getName());
        binding.offertipOfferDetail.setText(offer.getDetail());
        binding.offertipOfferAward.setText(offer.getReward());
        // The load is skipped on a null url, so the icon view is left as it was inflated.
        if (offer.getImageUrl() != null) {
            ImageLoaderWrapper.displayImage(offer.getImageUrl(), binding.offertipOfferIcon);
        }
        binding.offertipTwoBtnLayout.setVisibility(View.GONE);
        binding.offertipContentLayout.setVisibility(View.GONE);
        binding.offertipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.offertipSingleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the dialog is gone before the offer opens another screen.
                dismiss();
                AppWallAdapter.openOffer(mOffer, mActivity, 3);
            }
        });
    }
}
