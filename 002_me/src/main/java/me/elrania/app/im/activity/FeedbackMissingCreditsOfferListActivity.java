/*
 * Lists the offers whose credits may not have arrived, for a feedback screen. showOfferList copies
 * the list from SuperOfferWallManager into a new list. For each of two promoted apps that is
 * enabled and still has unrewarded steps, it appends one synthetic offer built by mockData. A
 * non-empty list is shown through OfferListAdapter; an empty list shows the no-data view instead.
 * Quick repeated taps on the title bar switch the adapter into debug mode.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.PromoteInfo;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local.PromoteLocalDataSourceForGodap;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local.PromoteLocalDataSourceForVpn;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.adapter.OfferListAdapter;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import lib.tracking.app.core.analytics.Analytics;

public class FeedbackMissingCreditsOfferListActivity extends DTActivity implements View.OnClickListener{
    public static String tag = FeedbackMissingCreditsOfferListActivity.class
            .getSimpleName();

    public OfferListAdapter mAdapter;
    public TextView titleText;
    public LinearLayout backBtn;
    public RelativeLayout mTitleBar;
    public LinearLayout helpBtn;
    public RelativeLayout tipLayout;
    public TextView tipText;
    public ListView mListView;
    public LinearLayout noListText;
    /**
     * Window in milliseconds within which the last five title-bar taps must fall.
     */
    public static final int TIME_LIMIT = 2000;
    public static final int LEAST_CLICK_TIME_TO_ENABLE_SHOW_PROVIDER_ABBR = 5;
    /**
     * Times of the most recent taps, oldest first. Slots that have not been filled yet hold 0.
     */
    public long[] mHits = new long[LEAST_CLICK_TIME_TO_ENABLE_SHOW_PROVIDER_ABBR];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TZLog.i(tag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superofferwall);
        Analytics.getInstance().trackActivity(tag);
        initView();
        setListener();
        Analytics.getInstance().sendEvent("super_offerwall", "enter_missing_credit_view", null, 0L);
    }

    public void initView() {
        backBtn = (LinearLayout) findViewById(R.id.offer_wall_back);
        helpBtn = (LinearLayout) findViewById(R.id.offer_wall_help);
        titleText = (TextView) findViewById(R.id.offer_wall_title);
        tipLayout = (RelativeLayout) findViewById(R.id.offer_wall_special_layout);
        tipText = (TextView) findViewById(R.id.offer_wall_special_text);
        mListView = (ListView) findViewById(R.id.offer_wall_list);
        noListText = (LinearLayout) findViewById(R.id.offer_wall_no_data);
        mTitleBar= (RelativeLayout) findViewById(R.id.offerwall_title_bar);
    }
    
    public void setListener() {
        backBtn.setOnClickListener(this);
        
        helpBtn.setVisibility(View.GONE);
        
        titleText.setText(R.string.more_feedback_missing_credits_title);
        
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts every entry one slot left, dropping the oldest, so the newest tap can go
                // in the last slot.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);

                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // Compares now against the fifth-newest tap. With taps at 0, 300, 600, 900 and
                // 1200 ms, mHits[0] is 0 and 1200 is under 2000, so debug mode turns on.
                if (SystemClock.uptimeMillis() - mHits[0] < TIME_LIMIT) {
                    // click five times
                    if (mAdapter != null) {
                        mAdapter.setDebugMode(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        
        // Runs after initView, so every view the list code touches has already been looked up.
        showOfferList();
    }
    
    public void showOfferList() {
    	List<DTSuperOfferWallObject> offerList = new ArrayList<DTSuperOfferWallObject>();
    	// Builds a new list, so the promoted entries added below are not added to the manager's
    	// own list.
    	for(DTSuperOfferWallObject offer : SuperOfferWallManager.getInstance().getMissingCreditOfferList()){
    	    offerList.add(offer);
    	}
    	
    	// add the promoted VPN app offer
    	if (PromoteLocalDataSourceForVpn.getInstance().isEnabled()) {
    	    List<PromoteInfo.Step> steps = PromoteLocalDataSourceForVpn.getInstance().getUnRewardedData();
    	    if (steps.size() > 0) {
    	
        	    // Sums credits over all unrewarded steps. Steps worth 10 and 20 give one offer
        	    // with a reward of 30.
        	    int totalCredit = 0;
        	    for (PromoteInfo.Step step : steps) {
        	        totalCredit += step.getCreditNumber();
        	    }
        	
        	    PromoteInfo promoteInfo = PromoteLocalDataSourceForVpn.getInstance().getPromoteGoDapInfo();
        	
        	    // The offer gets the fixed ID id_skyvpn. String concatenation turns a null logo
        	    // URL into the text "null".
        	    DTSuperOfferWallObject object = mockData(promoteInfo.getAppName()
        	            , "id_skyvpn"
        	            , "" + promoteInfo.getLocLogoImgUrl()
        	            , totalCredit);
        	
        	    offerList.add(object);
    	    }
    	}
    	
    	// add the promoted Godap app offer
    	if (PromoteLocalDataSourceForGodap.getInstance().isEnabled()) {
    	    List<PromoteInfo.Step> steps = PromoteLocalDataSourceForGodap.getInstance().getUnRewardedData();
    	    if (steps.size() > 0) {
    	        int totalCredit = 0;
    	        for (PromoteInfo.Step step : steps) {
    	            totalCredit += step.getCreditNumber();
    	        }
    	        
    	        PromoteInfo promoteInfo = PromoteLocalDataSourceForGodap.getInstance().getPromoteGoDapInfo();
    	        // Same construction as the entry above, but with the fixed ID id_godap and data
    	        // from the second promote source.
    	        DTSuperOfferWallObject object = mockData(promoteInfo.getAppName()
                    , "id_godap"
                    , "" + promoteInfo.getLocLogoImgUrl()
                    , totalCredit);
    	        
    	        offerList.add(object);
    	    }
    	}
    	
        // The adapter is created only for a non-empty list; the tip text is shown only in that
        // case.
        if (offerList.size() > 0) {
            TZLog.d(tag, "show Missing credit offer list size = " + offerList.size());
            noListText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(R.string.missing_credits_offers_tip);
            mAdapter = new OfferListAdapter(this, mListView, offerList);
            mListView.setAdapter(mAdapter);
        } else {
            TZLog.d(tag, "offerList == null || offerList.size() == 0...");
            noListText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.offer_wall_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TZLog.i(tag, "onDestory...");
    }

    /**
     * Builds an offer with the given name, ID, image URL and reward, which is stored as a string,
     * so 30 becomes "30". Every other field is a fixed constant: uncompleted, not repeatable,
     * free, never clicked, with null app ID and identify key.
     */
    public DTSuperOfferWallObject mockData(String name, String offerId, String imageUrl, int reward) {
        // mock data
        DTSuperOfferWallObject offer = new DTSuperOfferWallObject();
        offer.setName(name);
        offer.setMd5Name("cef1f4c81b3ba24d26f6a5f30ece8f10");
        offer.setReward(reward + "");
        offer.setOfferId(offerId);
        offer.setOffertype(1);
        offer.setAdProviderType(101);
        offer.setDetail("detail");
        offer.setImageUrl(imageUrl);
        offer.setCompletedOffer(false);
        offer.setRepeatOffer(false);
        offer.setClickedTime(0L);
        offer.setOfferFree(true);
        offer.setAppId(null);
        offer.setIdentifyKey(null);
        offer.setConverationRate(0.3f);

        return offer;
    }
}
