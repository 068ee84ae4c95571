package lib.app.im.base.offerwall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.core.databinding.ActivitySuperofferwallItemBinding;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import me.elrania.app.im.util.ImageLoaderWrapper;
import lib.tracking.app.core.analytics.Analytics;

/**
 * The offer list of the app wall. Mode 1 is the normal list; mode 2 is set when the app wall ad
 * option times out before any ad arrived. In debug mode each row also names its ad provider and
 * the mode.
 */
public class AppWallAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final ListView mListView;
    private final ArrayList<DTSuperOfferWallObject> mOffers = new ArrayList<DTSuperOfferWallObject>();
    private int mMode = 1;
    private boolean mDebugMode;

    public AppWallAdapter(Activity activity, ListView listView) {
        mActivity = activity;
        mListView = listView;
    }

    public void setOffers(ArrayList<DTSuperOfferWallObject> offers) {
        mOffers.clear();
        if (offers != null) {
            mOffers.addAll(offers);
        }
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        mMode = mode;
        notifyDataSetChanged();
        mListView.invalidateViews();
    }

    public void toggleDebugMode() {
        mDebugMode = !mDebugMode;
    }

    public static String getProviderName(int adProviderType) {
        return AdProviderType.getName(adProviderType);
    }

    /**
     * An offer opens without the start dialog when it has nothing to show in it (no detail) or
     * when it was clicked before.
     */
    public static boolean canOpenDirectly(DTSuperOfferWallObject offer, Activity activity) {
        return TextUtils.isEmpty(offer.getDetail()) || offer.getClickedTime() > 0;
    }

    public static void openOffer(DTSuperOfferWallObject offer, Activity activity, int fromPlacement) {
        offer.setFromPlacement(fromPlacement);
        SuperOfferWallManager.getInstance().openOffer(activity, offer);
    }

    @Override
    public int getCount() {
        return mOffers.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mOffers.size() ? mOffers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivitySuperofferwallItemBinding binding = convertView == null
                ? ActivitySuperofferwallItemBinding.inflate(LayoutInflater.from(mActivity), parent, false)
                : ActivitySuperofferwallItemBinding.bind(convertView);
        DTSuperOfferWallObject offer = mOffers.get(position);
        binding.textviewTitle.setText(offer.getName());
        binding.textviewContent.setText(offer.getDetail());
        binding.textviewClaim.setText(offer.getReward());
        // A null url cancels the row's pending load and clears its image.
        ImageLoaderWrapper.displayImage(offer.getImageUrl(), binding.imageviewOfferImage);
        if (mDebugMode) {
            binding.tvAdType.setText(getProviderName(offer.getAdProviderType()) + " mode " + mMode);
            binding.tvAdType.setVisibility(View.VISIBLE);
        } else {
            binding.tvAdType.setVisibility(View.GONE);
        }
        if (AppWallState.getInstance().markShown(offer.getAdProviderType() + "_" + offer.getOfferId())) {
            Analytics.getInstance().logEvent("appwall", "appwall_item_show_" + getProviderName(offer.getAdProviderType()), "" + (position < 10 ? position : "other"), 0);
        }
        return binding.getRoot();
    }
}
