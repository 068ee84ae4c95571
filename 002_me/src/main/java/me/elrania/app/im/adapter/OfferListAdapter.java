/*
 * Builds the offer wall rows as up to two survey entries followed by the offers. rows() assembles
 * a new list from the entries and the offer copy each time getItem or getView asks, and getCount
 * adds up the same parts without building it. The survey entries are made on first request and
 * stay until removed. updateOfferList and the two add methods do not redraw, so the caller calls
 * notifyDataSetChanged afterwards; removePollfishEntry redraws itself.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.ActivitySuperofferwallItemBinding;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.util.ImageLoaderWrapper;

/**
 * The offers and surveys list of the offer wall. Survey entries (TapResearch, offer type 5;
 * Pollfish, offer type 6, with the credits it pays) stand at the top, the offers follow. In debug
 * mode each row also names its ad provider.
 */
public class OfferListAdapter extends BaseAdapter {

    /**
     * Offer type values set on the two survey entries, which mark them apart from the offers.
     */
    public static final int OFFER_TYPE_TAPRESEARCH_SURVEY = 5;
    public static final int OFFER_TYPE_POLLFISH_SURVEY = 6;

    private final Activity activity;
    private final ListView listView;
    /**
     * The adapter's own copy of the offers; it is cleared and refilled, never replaced.
     */
    private final List<DTSuperOfferWallObject> offerList = new ArrayList<DTSuperOfferWallObject>();
    /**
     * Null while absent; when set, each entry adds one row above the offers.
     */
    private DTSuperOfferWallObject tapResearchEntry;
    private DTSuperOfferWallObject pollfishEntry;
    private boolean debugMode;

    public OfferListAdapter(Activity activity, ListView listView, List<DTSuperOfferWallObject> offers) {
        this.activity = activity;
        this.listView = listView;
        updateOfferList(offers);
    }

    /**
     * Clearing first makes an update replace the offers instead of appending to them.
     */
    public void updateOfferList(List<DTSuperOfferWallObject> offers) {
        offerList.clear();
        if (offers != null) {
            offerList.addAll(offers);
        }
    }

    public void addTapResearchSurvey() {
        // The entry is made only once; repeated calls change nothing.
        if (tapResearchEntry == null) {
            tapResearchEntry = new DTSuperOfferWallObject();
            tapResearchEntry.setOffertype(OFFER_TYPE_TAPRESEARCH_SURVEY);
            tapResearchEntry.setName(activity.getString(R.string.credit_more_offers_and_surveys));
        }
    }

    public void addPollfishSurvey(int surveyPrice) {
        // The entry is made once, but its reward is set on every call; a price of 30 shows "30".
        if (pollfishEntry == null) {
            pollfishEntry = new DTSuperOfferWallObject();
            pollfishEntry.setOffertype(OFFER_TYPE_POLLFISH_SURVEY);
            pollfishEntry.setName(activity.getString(R.string.credit_more_offers_and_surveys));
        }
        pollfishEntry.setReward(String.valueOf(surveyPrice));
    }

    public void removePollfishEntry() {
        // Dropping the entry moves every later row up by one.
        pollfishEntry = null;
        notifyDataSetChanged();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Redraws the rows on screen (an offer's state may have changed while the user was away).
     */
    public void onResumeRefresh() {
        notifyDataSetChanged();
        // Also rebinds the rows already on screen.
        listView.invalidateViews();
    }

    private List<DTSuperOfferWallObject> rows() {
        // The type 5 entry comes first, then type 6, then the offers. With both entries and 3
        // offers there are 5 rows, and the first offer sits at position 2.
        List<DTSuperOfferWallObject> rows = new ArrayList<DTSuperOfferWallObject>();
        if (tapResearchEntry != null) {
            rows.add(tapResearchEntry);
        }
        if (pollfishEntry != null) {
            rows.add(pollfishEntry);
        }
        rows.addAll(offerList);
        return rows;
    }

    @Override
    public int getCount() {
        // Must match the size of rows(), or getView would be asked for rows that do not exist.
        return offerList.size() + (tapResearchEntry != null ? 1 : 0) + (pollfishEntry != null ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again instead of being inflated anew.
        ActivitySuperofferwallItemBinding binding = convertView == null
                ? ActivitySuperofferwallItemBinding.inflate(LayoutInflater.from(activity), parent, false)
                : ActivitySuperofferwallItemBinding.bind(convertView);
        DTSuperOfferWallObject offer = rows().get(position);
        binding.textviewTitle.setText(offer.getName());
        binding.textviewContent.setText(offer.getDetail());
        binding.textviewClaim.setText(offer.getReward());
        if (offer.getImageUrl() != null) {
            ImageLoaderWrapper.displayImage(offer.getImageUrl(), binding.imageviewOfferImage);
        } else {
            // A null url also cancels a load still running for the recycled view, then clears it.
            ImageLoaderWrapper.displayImage(null, binding.imageviewOfferImage);
        }
        // The provider label is hidden again when debug is off, so a recycled row does not keep
        // it.
        if (debugMode) {
            binding.tvAdType.setText(AdProviderType.getName(offer.getAdProviderType()));
            binding.tvAdType.setVisibility(View.VISIBLE);
        } else {
            binding.tvAdType.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }
}
