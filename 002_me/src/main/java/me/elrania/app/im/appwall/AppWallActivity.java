/*
 * Shows the offers held by the shared OfferManager and keeps that list current while the screen is
 * open. onCreate reads the launch source from the intent and builds the title and optional header.
 * It then registers broadcast and EventBus listeners, asks OfferManager to refresh or load offers,
 * and starts a five-minute refresh timer. Updates arriving by broadcast or event pass through
 * showOfferList, which hands the adapter a copy of the shared list and installs the click handler
 * that decides how a tapped offer opens. An empty result triggers up to three reloads before the
 * no-data view appears, and onDestroy unregisters the listeners and stops the timers.
 */
package me.elrania.app.im.appwall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;

import java.util.ArrayList;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.appwall.entity.AdmobInterstitialLoadEvent;
import me.elrania.app.im.appwall.entity.AdmobInterstitialRefreshEvent;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.DTCheckBLADTypesCmd;
import me.elrania.app.im.event.GenerateSuperOfferwallEvent;
import me.elrania.app.im.event.OfferAppInstalledEvent;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.app.im.base.util.ClickGuard;
import lib.app.im.base.util.PackageUtil;
import lib.app.im.base.util.AppPrefs;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.ad.videoffer.dialog.offer.OfferManager;
import lib.app.im.base.offerwall.AppWallAdapter;
import lib.app.im.base.offerwall.StartDialog;
import base.app.core.im.manager.AdConfig2;
import common.app.main.im.offerwall.OfferStateManager;
import lib.app.im.base.offerstate.StringMatcher;
import lib.tracking.app.core.analytics.Analytics;
import lib.app.im.base.offerwall.OfferReadyEvent;
import lib.app.im.base.offerwall.AppWallRefreshEvent;
import lib.app.im.base.offerwall.AppWallState;
import app.base.account.AccountActivity;

public class AppWallActivity extends DTActivity implements View.OnClickListener {

	public ListView lvAppWall;
	public LinearLayout llBlack;
	/**
	 * Launch source read from the LAUNCH_FROM extra, or null when the activity was started without
	 * it. It picks the title, the header and the analytics label.
	 */
	public String mLaunchFrom;

	/**
	 * Counts reloads requested in a row while the offer list stayed empty. The ready handlers cap
	 * it at 3, and it is reset to 0 whenever offers arrive and in onCreate.
	 */
	public int mRetryTimes = 0;
	public ProgressBar pbAppWall;
	public LinearLayout llNoListText;
	public RelativeLayout rlTitle;
	/**
	 * Refresh timer started in onCreate and stopped in onDestroy.
	 */
	public DTTimer mTimer;

	/**
	 * Timeout started by createAppWallTimer. It is null whenever stopAppWallTimer has run,
	 * including from its own callback after it fires.
	 */
	public DTTimer mAppWallTimer;

	/**
	 * Holds the last dialog built by showDialog so that a second tap does not open another one
	 * while it is still showing.
	 */
	public StartDialog mStartDialog;

	// click two apps
	public static final int APP_WALL_COMPLETE_TYPE_CLICK_TWO_APP = 1;
	// complete offer
	public static final int APP_WALL_COMPLETE_TYPE_INSTALL = 2;
	// open app
	public static final int APP_WALL_COMPLETE_TYPE_OPEN = 3;
	// open app on the 7th day
	public static final int APP_WALL_OPEN_ON_SEVENTH_NDAY = 4;
	// open app on the 30th day
	public static final int APP_WALL_OPEN_ON_THIRTIETH_NDAY = 5;

	public static final String TAG = "AppWallActivity";
	
	/**
	 * Intent extra key written by startActivity(Activity, String) and read back in handleIntent.
	 */
	public static final String LAUNCH_FROM = "launch_from";
	// purchase user jump to appwall
	public static final String LAUNCH_FROM_AFFTER_PURCHASE = "launch_from_affter_purchase";
	// free ticket jump to appwall
	public static final String LAUNCH_FROM_FREE_TICKET = "launch_from_free_ticket";
	// raffle winner claim prize jump to appwall
	public static final String LAUNCH_FROM_CLAIM_PRIZE = "launch_from_claim_prize";
	// watch video ad free ticket
	public static final int LOTTERY_COMPLETE_WATCH_VIDEO_AD = 7;
	// social share free ticket
	public static final int LOTTERY_COMPLETE_SOCIAL_SHARE = 8;
	public static final int APP_WALL_CLICK_FORWARD_ADMOB = 6;

	/**
	 * Static, so it is shared by every instance and readable from other classes. handleIntent
	 * rewrites it on each create and each new intent.
	 */
	public static boolean IS_LAUNCH_FROM_CLAIM_PRIZE = false;

	/**
	 * One receiver serves three actions, registered with three separate filters in onCreate and
	 * unregistered once in onDestroy.
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent.getAction().equals(BroadcastActions.LOGIN_SUCCESS)) {
				TZLog.i(TAG, "login success refresh appwall offerwlal list");
				OfferManager.getInstance().refreshOffers();
			}else if (intent.getAction().equals("me.elrania.app.im.app_installed_refresh_superoffer_wall")) {
				TZLog.i(TAG, "refresh local super offer wall on recieve");
				String packageName = intent
						.getStringExtra("packageName");
				String appName = PackageUtil.getAppNameFromPackage(packageName);
				ArrayList<DTSuperOfferWallObject> offers = OfferManager
						.getInstance().getOffers();
				if (offers != null && offers.size() > 0
						&& mAdapter != null) {
					// The loop breaks right after the removal, so at most one offer is removed per
					// broadcast and iteration never continues over the changed list.
					for (DTSuperOfferWallObject o : offers) {
						if (TextUtils.equals(packageName, o.getPackageName())
								|| StringMatcher.matches(appName, o.getName())) {
							OfferManager.getInstance().getOffers()
									.remove(offers.indexOf(o));
							mAdapter.setOffers(OfferManager.getInstance().getOffers());
							break;
						}
					}
				}
			} else if (intent.getAction().equals(BroadcastActions.OFFER_CLICKED_UPDATED)) {
				// Same decision as handleAppWallOfferReadyEvent: an updated clicked offer only
				// redraws the existing rows, while anything else rebuilds the list from a fresh
				// copy.
				boolean isUpdatedClickedOffer = intent.getBooleanExtra(BroadcastActions.UPDATED_CLICKED_EXTRA, false);
				TZLog.i(TAG, " is UpdatedClickedOffer = "+ isUpdatedClickedOffer);
				if (isUpdatedClickedOffer) {
					refreshOfferList();
				} else {
					showOfferList(false);
				}

				TZLog.i(TAG, "Retry times " + mRetryTimes + " offer size"
						+ OfferManager.getInstance().getOffers().size());
				// Example: three empty results in a row each call loadOffers and raise the count
				// to 1, 2 and 3. A fourth empty result hides the spinner and shows the no-data
				// view instead.
				if (OfferManager.getInstance().getOffers().size() == 0) {
					if (mRetryTimes < 3) {
						OfferManager.getInstance().loadOffers();// retry load
						mRetryTimes++;
					} else {
						pbAppWall.setVisibility(View.GONE);
						llNoListText.setVisibility(View.VISIBLE);
					}
				} else {
					pbAppWall.setVisibility(View.GONE);
					llNoListText.setVisibility(View.GONE);
					mRetryTimes = 0;
				}

			} 
		}
	};

	public AppWallAdapter mAdapter;

	/**
	 * Uptimes of the last five title taps, oldest first. The array starts all zero, so the debug
	 * toggle cannot fire before five taps.
	 */
	public long[] mHints = new long[5];

	/**
	 * Starts the configured timeout only when the opt feature is enabled and no offers are cached
	 * yet. When the timeout fires, the adapter is switched to mode 2 and the timer stops itself.
	 */
	private void createAppWallTimer() {
		if (AdConfig.getInstance().getConfigData().appWallAdOptEnable == BOOL.FALSE
				|| OfferManager.getInstance().getOffers().size() > 0) {
			TZLog.i(TAG, "app wall ad opt timer has cache return");
			return;
		}
		stopAppWallTimer();
		mAppWallTimer = new DTTimer(AdConfig.getInstance().getConfigData().appWallAdOptTimeout, true,
				new DTTimer.Listener() {

					@Override
					public void onTimer(DTTimer timer) {
						TZLog.i(TAG, "app wall ad opt time out = " + AdConfig.getInstance().getConfigData().appWallAdOptTimeout);
						// The timeout can fire before any offers have been shown, so the adapter
						// is built here if showOfferList has not built it yet.
						if (mAdapter == null) {
							initAppWall();
						}
						mAdapter.setMode(2);
						stopAppWallTimer();
					}
				});
		mAppWallTimer.start();
	}

	private void stopAppWallTimer() {
		if (mAppWallTimer != null) {
			mAppWallTimer.stop();
			mAppWallTimer = null;
		}
	}

	/**
	 * Redraws the current rows without replacing the adapter's data.
	 */
	private void refreshOfferList() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TZLog.i(TAG, "AppWallActivity onCreate");
		setContentView(R.layout.activity_appwall);

		Analytics.getInstance().startPage("AppWallActivity");
		
		// Order matters: initView reads mLaunchFrom set by handleIntent. setListener then uses
		// views found in initView and calls showOfferList with whatever offers are already cached.
		handleIntent();
		initView();
		setListener();

		registerReceiver(mBroadcastReceiver, new IntentFilter(
				BroadcastActions.LOGIN_SUCCESS));
		registerReceiver(mBroadcastReceiver, new IntentFilter(
				BroadcastActions.OFFER_CLICKED_UPDATED));
		registerReceiver(mBroadcastReceiver, new IntentFilter(
				"me.elrania.app.im.app_installed_refresh_superoffer_wall"));

		// With nothing cached, the spinner is shown until a ready event or broadcast decides
		// between the list and the no-data view.
		if (OfferManager.getInstance().getOffers().size() == 0) {
			pbAppWall.setVisibility(View.VISIBLE);
			llNoListText.setVisibility(View.GONE);
		}
		// A ready manager only refreshes its offers. Otherwise a full load is started.
		if (OfferManager.getInstance().isReady()) {
			OfferManager.getInstance().refreshOffers();
		} else {
			TZLog.i(TAG, " Some providers has no offer");
			OfferManager.getInstance().loadOffers();
		}
		startRefreshTimer();
		mRetryTimes = 0;
		// Events posted before this registration are not delivered here; the initial showOfferList
		// in setListener covers offers that already exist.
		EventBus.getDefault().register(this);
		AppWallState.getInstance().reset();

		TZLog.i(TAG, "Enter app wall UI");
		// Preloads an AdMob interstitial only when none is cached, because the click handler's
		// SDK-offer path opens offers only while one is ready.
		if (!AdManager.getInstance().isAdmobInterstitialCacheReady(
				this)) {
			TZLog.i(TAG, "preLoadAdmob");
			AdManager.getInstance()
					.preLoadAdmob(this, 26);
		} else {
			TZLog.i(TAG, "do not preLoadAdmob");
		}

        // Cleared again in onDestroy, so the flag is true only while this screen exists.
        AppPrefs.setAppWallVisible(true);
		createAppWallTimer();
	}

	/**
	 * Builds the adapter bound to lvAppWall. Both callers check mAdapter first, so this runs at
	 * most once per activity instance.
	 */
	private void initAppWall() {
		InterstitialStrategyManager.getInstance().init(this, 26);
		mAdapter = new AppWallAdapter(this, lvAppWall);
		lvAppWall.setAdapter(mAdapter);
	}

	private void handleIntent() {
		TZLog.d(TAG, "handleIntent");
		Intent intent = getIntent();
		mLaunchFrom = intent.getStringExtra(LAUNCH_FROM);
		
		// The static flag is true only for the claim-prize source and is reset to false for every
		// other or missing value.
		if(LAUNCH_FROM_CLAIM_PRIZE.equals(mLaunchFrom)) {
			IS_LAUNCH_FROM_CLAIM_PRIZE = true;
		} else {
			IS_LAUNCH_FROM_CLAIM_PRIZE = false;
		}
	}

	private void startRefreshTimer() {
		// 300000 ms is five minutes between refreshOffers calls.
		mTimer = new DTTimer(300000, true, new DTTimer.Listener() {

			@Override
			public void onTimer(DTTimer timer) {
				TZLog.i(TAG, "onTimer refresh superofferwall");
				OfferManager.getInstance().refreshOffers();
			}
		});

		mTimer.start();
	}

	private void stopTimer(){
		if (mTimer != null){
			mTimer.stop();
			mTimer = null;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(mBroadcastReceiver);
		stopTimer();

		// When getActivityAccount returns 0, AccountActivity.activityClass is started as this
		// screen closes. Any exception from that start is swallowed so that the rest of the
		// teardown still runs.
		if (getActivityAccount() == 0) {
			try {
				startActivity(new Intent(this, AccountActivity.activityClass));
			} catch (Exception e) {
			}
		}
		EventBus.getDefault().unregister(this);
		AppWallState.getInstance().reset();
		stopAppWallTimer();
		AppPrefs.setAppWallVisible(false);
	}

	@Override
	public void onNewIntent(Intent intent) {
		TZLog.i(TAG, "AppWallActivity onNewIntent");
		super.onNewIntent(intent);
		// Only the launch source and the static flag change here. The title and header built by
		// initView in onCreate keep their earlier text.
		setIntent(intent);
		handleIntent();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		TZLog.i(TAG, "AppWallActivity onRestart");
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		TZLog.i(TAG, "AppWallActivity onStart");
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.ll_app_wall_back) {
			finish();
			return;
		} else if (viewId == R.id.rl_title) {
			onTitleClick();
		}
	}

	public void onTitleClick() {
		// Shifts the older taps left and stores the new one last. Example: taps at 10000, 10300,
		// 10600, 10900 and 11200 leave mHints[0] at 10000, and 11200 minus 10000 is 1200, which is
		// within 2000, so debug mode toggles.
		System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
		mHints[mHints.length - 1] = SystemClock.uptimeMillis();
		if (SystemClock.uptimeMillis() - mHints[0] <= 2000) {
			if (mAdapter != null) {
				mAdapter.toggleDebugMode();
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Delivered on the main thread. A clicked-offer update only redraws rows; any other update
	 * rebuilds the list, then applies the same retry rule as the broadcast receiver.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleAppWallOfferReadyEvent(OfferReadyEvent e) {
		TZLog.i(TAG, "onEventMainThread offerwall ready event");
		boolean isUpdatedClickedOffer = e.updatedClickedOffer;
		TZLog.i(TAG, " is UpdatedClickedOffer = "+ isUpdatedClickedOffer);
		if (isUpdatedClickedOffer) {
			refreshOfferList();
		} else {
			showOfferList(false);
		}
		TZLog.i(TAG, "Retry times " + mRetryTimes + " offer size"
				+ OfferManager.getInstance().getOffers().size());
		
		if (OfferManager.getInstance().getOffers().size() == 0) {
			if (mRetryTimes < 3) {
				OfferManager.getInstance().loadOffers();
				mRetryTimes++;
			} else {
				// These views are found in initView, and the null checks keep a delivered event
				// from touching views that were never set.
				if(pbAppWall != null && llNoListText != null) {
					pbAppWall.setVisibility(View.GONE);
					llNoListText.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if(pbAppWall != null && llNoListText != null) {
				pbAppWall.setVisibility(View.GONE);
				llNoListText.setVisibility(View.GONE);
			}

			mRetryTimes = 0;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleAppWallRefreshEvent(AppWallRefreshEvent e) {
		TZLog.d(TAG, "Appwall refresh");
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setListener() {
		// Only the back button is wired here, because initView already set the title's listener.
		llBlack.setOnClickListener(this);

		AdManager.getInstance().resetFlurryNativeAD(this);
		showOfferList(false);
	}

	// removes the first fn offer from the list
	private void removeFnOffer(ArrayList<DTSuperOfferWallObject> offerList) {
		// The size is read once, but the loop ends right after its single removal, so a shifted
		// index is never visited.
		int size = offerList.size();
		for (int i = 0; i < size; i++) {
			if (offerList.get(i).getAdProviderType() == 22) {
				TZLog.i(TAG, "showOfferList remove fn  index = " + i);
				offerList.remove(i) ;
				break;
			}
		}
	}

	/**
	 * With isMopub true, the first offer of type 22 is left out of what the adapter shows. The
	 * shared list in OfferManager is never altered here, because the work is done on a copy.
	 */
	public void showOfferList(final boolean isMopub) {

		ArrayList<DTSuperOfferWallObject> offerList = OfferManager
				.getInstance().getOffers();
		ArrayList<DTSuperOfferWallObject> offerListCopy = null;
		if (offerList != null) {
			// The copy holds the same offer objects, so removing an entry from it leaves
			// OfferManager's list intact.
			offerListCopy = new ArrayList<DTSuperOfferWallObject>(offerList);
		}
		if (offerListCopy != null && offerListCopy.size() > 0) {
			if (isMopub) {
				removeFnOffer(offerListCopy);
			}
			TZLog.i(TAG, "showOfferList size = " + offerListCopy.size());
			llNoListText.setVisibility(View.GONE);
			lvAppWall.setVisibility(View.VISIBLE);

			if (mAdapter == null) {
				TZLog.d(TAG, "showOfferList...adapter == null");
				initAppWall();
				mAdapter.setOffers(offerListCopy);
			} else {
				mAdapter.setOffers(offerListCopy);
			}

			// A new click listener replaces the old one on every non-empty call, so the newest
			// handler always runs.
			lvAppWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

					// Taps that ClickGuard rejects for this activity are dropped before any
					// lookup.
					if (!ClickGuard.isClickAllowed(AppWallActivity.this)) {
						return;
					}

					// getItem goes through the ListView's adapter, which may wrap mAdapter when a
					// header view was added, so the position already counts the header.
					final DTSuperOfferWallObject item = (DTSuperOfferWallObject) parent
							.getAdapter().getItem(position);

					if (item == null) {
						return;
					}

					// Offers of provider types 39, 22 and 112 never open and are not logged.
					if (item.getAdProviderType() == 39) {
						return;
					}

					// fn ad can not open
					if (item.getAdProviderType() == 22) {
						TZLog.i(TAG, "Interstitial onItemClick fn return ");
						return;
					}

					// mopub ad can not open
                    if (item.getAdProviderType() == 112) {
						TZLog.i(TAG, "Interstitial onItemClick mopub return ");
						return;
					}
                    
                	String providerName = AdProviderType.getName(item.getAdProviderType());
                    // Positions 0 to 9 are logged as themselves and any later one as "other"; for
                    // example, position 12 is logged as "other".
                    Analytics.getInstance().logEvent("appwall", "appwall_item_click_"+providerName, "" + (position < 10 ? position : "other"), 0);

					// In a risk region the offer is opened through openRiskRegionOffer after a
					// DTCheckBLADTypesCmd is sent, and none of the paths below run.
					if (AdConfig.getInstance().isRiskRegion()) {
						TpClient.getInstance().checkBLADTypes(
								new DTCheckBLADTypesCmd());
						OfferManager.getInstance().openRiskRegionOffer(
								AppWallActivity.this,
								(DTSuperOfferWallObject) parent.getAdapter()
										.getItem(position));
						Analytics.getInstance().logEvent("appwall", "appwall_risk_region_"+providerName, null, 0);
						return;
					}
				
					int openOfferProvider = item
							.getAdProviderType();
					TZLog.i(TAG, "adProviderType  = "+AppWallAdapter.getProviderName(openOfferProvider)	);
                    //for sdk offer
					if (OfferManager.isSdkOffer(openOfferProvider)
							&& !ToolsForAd.isNativeAdInBlackList()
							 && AdManager
							.getInstance().isAdmobInterstitialCacheReady(
									AppWallActivity.this)) {
						// Reached only for SDK offers when native ads are not blacklisted and an
						// interstitial is cached. It opens the offer the same way as the direct
						// path below but logs its own event.
						AppWallAdapter.openOffer(item, AppWallActivity.this, 3);
						Analytics.getInstance().logEvent("appwall", "appwall_sdk_miss_"+providerName, null, 0);
						return;
					}
					// Offers that cannot open directly go to showDialog, which may still let
					// OfferStateManager take over instead.
					if (AppWallAdapter.canOpenDirectly(item, AppWallActivity.this)) {
						AppWallAdapter.openOffer(item, AppWallActivity.this, 3);
					} else {
						AppWallActivity.this.showDialog(item);
					}
				}
			});

			// Runs on every non-empty rebuild, but only while OfferStateManager reports state 0.
			if (OfferStateManager.getInstance().getState() == 0) {
				OfferStateManager.getInstance().tryShowOffer(this,
						1, null);
			}

		} else {
			TZLog.d(TAG, "offerList == null || offerList.size() == 0...");
			// An empty or null list hides both the list and the spinner, and shows the no-data
			// view.
			llNoListText.setVisibility(View.VISIBLE);
			lvAppWall.setVisibility(View.GONE);
			pbAppWall.setVisibility(View.GONE);
		}
	}

	private void showDialog(DTSuperOfferWallObject item) {
		// While a dialog is still showing, further taps are ignored.
		if (mStartDialog != null && mStartDialog.isShowing()) {
			return;
		}
		// The dialog is built only when tryShowOffer returns false for this item.
		if (!OfferStateManager.getInstance().tryShowOffer(this,
				3, item)) {
			mStartDialog = new StartDialog(AppWallActivity.this, item);
			mStartDialog.setCanceledOnTouchOutside(false);
			mStartDialog.show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleOfferAppInstalledEvent(OfferAppInstalledEvent e) {
		TZLog.i(TAG, "to refresh app wall list");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleGenerateSuperOfferwallEvent(GenerateSuperOfferwallEvent e) {
		if (mAdapter != null) {
			mAdapter.setOffers(OfferManager.getInstance().getOffers());
			mAdapter.notifyDataSetChanged();
		}
		if(pbAppWall != null){
			pbAppWall.setVisibility(View.VISIBLE);
		}
		if(llNoListText != null) {
			llNoListText.setVisibility(View.GONE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleAdmobInterstitialLoadEvent(AdmobInterstitialLoadEvent e) {
		TZLog.i(TAG, "isRefreshed=" + isRefreshed);
		if (!isRefreshed) {
			isRefreshed = true;
			if (e.isSuccess()) {
				TZLog.i(TAG, "admobInterstitialLoadEvent load success");
				showOfferList(false);
			}
		}
	}

	/**
	 * False on creation and set by the first interstitial load event.
	 */
	public boolean isRefreshed;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleAdmobInterstitialRefreshEvent(AdmobInterstitialRefreshEvent e) {
		TZLog.i(TAG, "handleAdmobInterstitialLoadEvent load success");	
		// Rebuilds the list with isMopub true, which leaves the first type-22 offer out of the
		// adapter's copy.
		showOfferList(true);
	}

	public void initView() {
		lvAppWall = (ListView) findViewById(R.id.lv_app_wall);
		llBlack = (LinearLayout) findViewById(R.id.ll_app_wall_back);
		pbAppWall = (ProgressBar) findViewById(R.id.pb_app_wall);
		llNoListText = (LinearLayout) findViewById(R.id.ll_app_wall_no_data);

		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		// The title row's clicks feed onTitleClick's five-tap counter.
		rlTitle.setOnClickListener(this);
		TextView tvAppWallTitle = (TextView) findViewById(R.id.tv_app_wall_title);
		
		// A missing or empty launch source is logged under the fixed label
		// launch_from_waiting_draw.
		Analytics.getInstance().logEvent("appwall", TextUtils.isEmpty(mLaunchFrom) ? "launch_from_waiting_draw" : mLaunchFrom, null, 0);

		// Title precedence: after purchase, then claim prize, then risk region, then the normal
		// title.
		if(LAUNCH_FROM_AFFTER_PURCHASE.equals(mLaunchFrom)){
			tvAppWallTitle.setText(getResources().getString(R.string.game_app_wall_after_purchase_title));
		} else if(LAUNCH_FROM_CLAIM_PRIZE.equals(mLaunchFrom)) {
			tvAppWallTitle.setText(getResources().getString(R.string.game_app_wall_claim_prize_title));
		} else if(AdConfig.getInstance().isRiskRegion()){
			tvAppWallTitle.setText(getResources().getString(R.string.game_app_wall_normal_title_risk_region));
		} else{
			tvAppWallTitle.setText(getResources().getString(R.string.game_app_wall_normal_title));
		}
		
		showTips();
	}

	/**
	 * Adds a header only for the after-purchase, free-ticket and claim-prize sources; every other
	 * source shows the list without a header.
	 */
	private void showTips() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(R.layout.activity_appwall_header, null, false);
		TextView tvTipText = (TextView) headerView.findViewById(R.id.tv_app_wall_special_text);
		
		if(LAUNCH_FROM_AFFTER_PURCHASE.equals(mLaunchFrom) || LAUNCH_FROM_FREE_TICKET.equals(mLaunchFrom)){
			int nFreeTickets = AdConfig2.getInstance().getConfig().getFreeTicketCount(DtAppInfo.getInstance().getActivateCountryIsoCode());
			// A configured free-ticket count of 0 or less shows "1". For example, a count of 3
			// shows "3".
			tvTipText.setText(getString(R.string.game_app_wall_after_purchase_tips, nFreeTickets > 0 ? "" + nFreeTickets : "1"));
			lvAppWall.addHeaderView(headerView);
		} else if(LAUNCH_FROM_CLAIM_PRIZE.equals(mLaunchFrom)) {
			tvTipText.setText(getResources().getString(R.string.game_app_wall_claim_prize_tips));
			lvAppWall.addHeaderView(headerView);
		}
		
	}
	
	
	/**
	 * A null caller only logs an error. Otherwise the activity starts without a launch source, so
	 * mLaunchFrom is null.
	 */
	public static void startActivity(Activity caller) {
		if (caller == null) {
			TZLog.e(TAG, "start AppWallActivity parent activity is null");
			return;
		}

		TZLog.i(TAG, "start app wall activity parrent activity name = "
				+ caller.getClass().getSimpleName());
		Intent it = new Intent(caller, AppWallActivity.class);
		
		caller.startActivity(it);
	}
	
	public static void startActivity(Activity caller, String launchFrom) {
		if (caller == null) {
			TZLog.e(TAG, "start AppWallActivity parent activity is null");
			return;
		}

		// An empty or null launchFrom falls back to the overload above, so no LAUNCH_FROM extra is
		// written.
		if(!TextUtils.isEmpty(launchFrom)) {
			TZLog.i(TAG, "start app wall activity parent activity = "
					+ caller.getClass().getSimpleName() + "\nLaunchFrom");
			Intent it = new Intent(caller, AppWallActivity.class);
			it.putExtra(LAUNCH_FROM, launchFrom);
			caller.startActivity(it);
		} else {
			startActivity(caller);
		}
		
		
	}
}
