package shared.app.common.feature.adapter;

import android.app.Activity;
import android.widget.ListView;

import java.util.List;

import me.elrania.app.im.adapter.OfferListAdapter;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;

/**
 * The offer list of the super offer wall: the offer wall's list of offers, set anew on each
 * update, with the provider names shown on request.
 */
public class OfferListAdapter2 extends OfferListAdapter {

    private boolean mRestarted;

    public OfferListAdapter2(Activity activity, ListView listView) {
        super(activity, listView, null);
    }

    public void setListData(List<DTSuperOfferWallObject> offers) {
        updateOfferList(offers);
        notifyDataSetChanged();
    }

    /**
     * The page comes back from an offer: the rows are redrawn, as an offer's state may have
     * changed meanwhile.
     */
    public void setRestarted(boolean restarted) {
        if (restarted && !mRestarted) {
            onResumeRefresh();
        }
        mRestarted = restarted;
    }

    public void setShowProviderAbbr(boolean show) {
        setDebugMode(show);
    }

    @Override
    public DTSuperOfferWallObject getItem(int position) {
        return (DTSuperOfferWallObject) super.getItem(position);
    }
}
