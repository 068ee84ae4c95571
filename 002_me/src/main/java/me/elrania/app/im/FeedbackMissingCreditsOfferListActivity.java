/*
 * Shows the offers that SuperOfferWallManager returns for missing credits, reusing the offer wall
 * layout with the help button hidden and a missing-credits title. When there are offers, the list
 * and a banner text are shown; when there are none, a no-data view is shown. An analytics event is
 * sent each time the screen is created. The back button is the only click handled.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.MissingCreditOfferAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;

public class FeedbackMissingCreditsOfferListActivity extends DTActivity
		implements OnClickListener {
	private static String TAG = "FeedbackMissingCreditsOfferListActivity";
	// header
	private LinearLayout backButton;
	private LinearLayout helpButton;
	private TextView titleText;
	private RelativeLayout specialLayout;
	private TextView specialText;

	private ListView offerList;
	private MissingCreditOfferAdapter offerAdapter;

	private LinearLayout noDataLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DTLog.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_superofferwall);
		applyStoredLanguage();
		setupUi();
		// Sent from onCreate, so it fires again whenever the activity is recreated.
		AnalyticsTracker.getInstance().sendEvent("super_offerwall",
				"enter_missing_credit_view", null, 0L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DTLog.i(TAG, "onDestory...");
	}

	public void applyStoredLanguage() {
		// header
		backButton = (LinearLayout) findViewById(R.id.offer_wall_back);
		helpButton = (LinearLayout) findViewById(R.id.offer_wall_help);
		titleText = (TextView) findViewById(R.id.offer_wall_title);
		specialLayout = (RelativeLayout) findViewById(R.id.offer_wall_special_layout);
		specialText = (TextView) findViewById(R.id.offer_wall_special_text);
		offerList = (ListView) findViewById(R.id.offer_wall_list);
		noDataLayout = (LinearLayout) findViewById(R.id.offer_wall_no_data);
	}

	public void setupUi() {
		backButton.setOnClickListener(this);
		helpButton.setVisibility(View.GONE);
		titleText.setText(R.string.more_feedback_missing_credits_title);
		// The offers are read once here; nothing reloads them later in this class.
		loadOffers();
	}

	public void loadOffers() {
		// This local list hides the ListView field of the same name, which is why the view is
		// reached as this.offerList below.
		ArrayList offerList = SuperOfferWallManager.getInstance()
				.getMissingCreditOffers();
		// A null list and an empty list both lead to the no-data view. Three offers, for example,
		// show the list, the banner and an adapter over those three.
		if (offerList != null && offerList.size() > 0) {
			DTLog.d(TAG,
					"show Missing credit offer list size = " + offerList.size());
			noDataLayout.setVisibility(View.GONE);
			this.offerList.setVisibility(View.VISIBLE);
			specialLayout.setVisibility(View.VISIBLE);
			specialText
					.setText(R.string.more_feedback_missing_credits_activity_text);
			offerAdapter = new MissingCreditOfferAdapter(this, offerList);
			this.offerList.setAdapter(offerAdapter);
		} else {
			DTLog.d(TAG, "offerList == null || offerList.size() == 0...");
			noDataLayout.setVisibility(View.VISIBLE);
			this.offerList.setVisibility(View.GONE);
			specialLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.offer_wall_back) {
			this.finish();
		}
	}
}
