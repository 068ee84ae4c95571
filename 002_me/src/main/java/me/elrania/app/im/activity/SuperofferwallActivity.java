/*
 * Shows the offer list held by SuperOfferWallManager, keeps it current with a refresh timer and
 * broadcasts, and opens offers from list taps or from launch intent extras. onCreate registers one
 * broadcast receiver, an EventBus subscription and the timer, and onDestroy removes all three.
 * When an offer's detail dialog opens, the rounded balance, the offer and the clicked-offer map
 * size are saved; onRestart compares them with fresh values to decide whether to show a
 * missed-credit dialog. Flags set while binding the list on the first visit control a delayed tip
 * banner and a quit-reason dialog shown on back. Leaving by back queues a missing-credits dialog
 * if more than 30 seconds have passed since entry and the last opened offer was clicked.
 */
package me.elrania.app.im.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.adinterface.NativeAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.PromoteInfo;
import me.elrania.app.im.secretary.OfferData;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.util.VPNChecker;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.OfferTip;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.main.im.core.vpn.VpnHelper;
import common.app.main.im.feature.FloatWindowController;
import me.elrania.app.im.ad.webview.data.NotiftyHasShowMissCreditDialogEventData;
import me.elrania.app.im.dialog.CustomAlertDialog;
import common.app.main.im.dialog.MissCreditDialog;
import common.app.main.im.dialog.OfferDetailDialog;
import me.elrania.app.im.dialog.OfferTipDialog;
import shared.app.common.feature.dialog.QuitReasonDialog;
import me.elrania.app.im.dialog.RecommendOfferDialog;
import shared.app.common.feature.adapter.OfferListAdapter2;
import lib.app.im.base.util.AppPrefs;
import common.app.main.im.util.BalanceFormatter;
import me.elrania.app.im.util.BroadcastActions;
import lib.app.im.base.util.ClickGuard;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.permission.PermissionHelper;
import shared.app.common.feature.util.RecommendPrefs;
import base.app.core.im.util.VpnWarningHelper;
import me.elrania.app.im.view.window.FloatWindowManager;
import me.elrania.app.im.util.SPUtilAppWall;
import app.base.account.AccountActivity;
import base.app.core.im.manager.AdConfig2;
import base.app.core.im.manager.BalanceManager;
import me.elrania.app.im.manager.coupon.CouponMgr;
import common.app.main.im.popup.queue.DialogQueueManager;
import common.app.main.im.popup.queue.MissingCreditsCallback;
import lib.app.core.base.ad.offerwall.promote.selfapp.data.cache.godap.SponsorPayOfferCache;
import lib.app.core.base.ad.offerwall.promote.selfapp.data.cache.vpn.AarkiOfferCache;
import shared.app.common.feature.ads.offerwall.modules.selfpromote.core.dialogs.GodapDialog;
import shared.app.common.feature.ads.offerwall.modules.selfpromote.core.dialogs.SkyVpnDialog;
import common.app.main.im.offerwall.OfferStateManager;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import lib.tracking.app.core.analytics.Analytics;
import me.elrania.app.im.util.AssertUtil;

/**
 * 一个处理super offer list的Acitivty
 * 
 */
public class SuperofferwallActivity extends DTActivity implements View.OnClickListener, OfferStateManager.OfferWallListener, QuitReasonDialog.QuitReasonDialogListener {
	public static final String tag = "SuperofferwallActivity";
	
	/**
	 * Values stored in activityStatus, together with START (0); the dialog methods below show
	 * nothing unless the status equals START.
	 */
	public static final int DESTROY = 1;
	
	public static final int ONPAUSE = 2;
	
	/**
	 * Read by handleIntent: this extra is a web message parsed into OfferData, the name extra is
	 * looked up with ad type 0, and the item extra is a serialized offer that is opened directly.
	 */
	public static final String INTENT_EXTRA_OFFER_INFO = "offer_info";
	
	public static final String INTENT_EXTRA_OFFER_NAME = "offer_name";
	
	public static final String INTENT_EXTRA_OFFER_ITEM = "offer_item";
	
	/**
	 * Launch source extra. The notification source adds an analytics event, and either source
	 * arriving without an offer item shows an "offer unavailable" dialog.
	 */
	public static final String LAUNCH_FROM = "launch_from";
	
	public static final String LAUNCH_FROM_SECRETARY = "launch_from_secretary";
	
	public static final String LAUNCH_FROM_NOTIFICATION = "launch_from_notification";
	
	public static final int LEAST_CLICK_TIME_TO_ENABLE_SHOW_PROVIDER_ABBR = 5;
	
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	
	/**
	 * list控件
	 */
	public ListView mListView;
	
	/**
	 * 返回按钮
	 */
	public LinearLayout backBtn;
	
	public LinearLayout helpBtn;
	public Activity mActivity;
	
	/**
	 * Empty-list placeholder; in this class it is only ever hidden, never shown.
	 */
	public LinearLayout noListText;
	public LinearLayout mFirstTimeTips;
	
	public RelativeLayout mAdBonusLayout;
	
	public TextView mAdBonusTextView;
	
	public ProgressBar mProgressBar;
	
	public RelativeLayout mTitleBar;
	
	/**
	 * Set to START in onStart and onRestart, ONPAUSE in onPause and DESTROY in onDestroy.
	 */
	public int activityStatus = START;
	
	/**
	 * 进入页面时，记录起始时间
	 */
	public long startTime;
	
	
	/**
	 * 30秒的时间限制
	 */
	public long durTime = 6*5000;
	/**
	 * Initial activityStatus value. durTime above is 6*5000 = 30000 ms, the minimum stay before
	 * the missing-credits dialog is queued on exit.
	 */
	public static final int START = 0;
	public boolean mNativeAdIsAdded = false;
	/** retry count for refreshing the offer list while it is empty, at most 3 times.
	 */
	public int mRetryTimes = 0;
	
	/**
	 * Window in milliseconds within which five title-bar taps must fall.
	 */
	public static final int TIME_LIMIT = 2000;
	/**
	 * Timestamps of the last five title-bar taps, oldest first; every slot starts at 0, so nothing
	 * triggers before five real taps.
	 */
	public long[] mHits = new long[5];
	
	public Resources mResources;
	/**
	 * Location permissions checked by showLocationRewards and matched one by one in
	 * onRequestPermissionsResult.
	 */
	public static final String[] mPermissions = {"android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION"};
	
	/**
	 * Visit count including this one, persisted in AppPrefs during onCreate; the value 1 marks the
	 * first visit, which alone enables the first-time tip and the quit-reason dialog.
	 */
	public int mEnterCount;
	public OfferListAdapter2 mAdapter;
	/**
	 * Posts the delayed show and hide steps of the first-time tip banner.
	 */
	public Handler mShowOfferTipsHandler = new Handler();
	
	public boolean isShowingOfferTip = false;
	/**
	 * Updated only from the EventBus event; while true, showMyBalanceNoChangedDialog skips the
	 * missed-credit dialog.
	 */
	public boolean hasShowMissCreditDialog = false;
	/**
	 * Set on any allowed list tap; once true, the first-time tip and the quit-reason dialog are no
	 * longer shown.
	 */
	public boolean hasUserClickedAnyOffer = false;
	/**
	 * True between onResume and onPause, and cleared when the daily recommend dialog opens so that
	 * no other first-visit popup stacks on it.
	 */
	public boolean isSafeToShowDialog = false;
	/**
	 * Set by checkCanShowFirstTimeSuperOfferWallDialog and never reset to false here; both count
	 * flags gate the first-visit popups.
	 */
	public boolean easyAndValueOfferCountAtLeastTwo = false;
	public boolean downLoadableOfferCountAtLeastFive = false;
	public boolean hasClickedQuitReasonStorage = false;
	public boolean hasClickedQuitReasonNotEasy = false;
	
	/**
	 * 刷新列表的timer
	 */
	public DTTimer mTimer;
	
	/**
	 * True when the in-house offer or the state-1 offer in showOfferList displayed something;
	 * showNewRecommendOffer then stays silent.
	 */
	public boolean isOtherRecommendDialogShow = false;
	
	/**
	 * Rounded balance saved when an offer's detail dialog opens; newMyBalance holds the value read
	 * afterwards for comparison.
	 */
	public float oldMyBalance;
	public float newMyBalance;
	/**
	 * Message code sent from the receiver to mHandler.
	 */
	public final int REFRESH_MY_BALANCE = 5;
	/**
	 * Offer whose detail dialog was opened last; it is cleared after the missed-credit check
	 * fires, so the check runs at most once per click.
	 */
	public DTSuperOfferWallObject lastOfferObj;
	/**
	 * Size of the manager's clicked-offer map when the detail dialog opened; onRestart only checks
	 * the balance if the map has grown since then.
	 */
	public int clickOfferMapSize;
	public OfferDetailDialog dialog;
	
	/**
	 * 用于刷新我的金额（mybalance字段）
	 */
	public Handler mHandler = new Handler() {
		// Created during construction, so messages run on the main thread; only REFRESH_MY_BALANCE
		// is handled, and it stores the rounded balance in newMyBalance.
		@Override
		public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        if (msg.what == REFRESH_MY_BALANCE) {
	            newMyBalance = resetMyBalance();
	        }      
		}
	};
	/**
	 * Shared by both promotion dialogs, so opening one blocks either of them for the next 1000 ms.
	 */
	public long lastClickTime = 0l;
	/**
	 * 用于广播接收
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// One receiver handles four actions: balance fetched, offer list updated, login, and app
		// installed.
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(BroadcastActions.GET_BALANCE_SUCCESS)) {
				TZLog.i(tag, "mBroadcastReceiver...GET_BALANCE_SUCCESS");
				// Balance work is handed to mHandler rather than done inline.
				mHandler.sendEmptyMessage(REFRESH_MY_BALANCE);
			} else  if(intent.getAction().equals(BroadcastActions.SUPER_OFFER_WALL_UPDATED)) {
				//offer List获取和更新的广播。
				
				if (mRetryTimes == 0 || SuperOfferWallManager.getInstance().getOfferList().size() > 0) {
					// Reached when no retry is pending or the list already has items. The extra
					// flag means only clicked state changed, so rows are redrawn instead of the
					// list being rebound.
					boolean isUpdatedClickedOffer = intent.getBooleanExtra(BroadcastActions.EXTRA_UPDATED_CLICKED_OFFER, false);
					
					TZLog.i(tag, " is UpdatedClickedOffer = " + isUpdatedClickedOffer);
					if (isUpdatedClickedOffer) {
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					} else {
						TZLog.i(tag, "================ showOfferList:1");
						showOfferList();
					}
				}
				
				// An empty list triggers up to three immediate refreshes, and each result comes
				// back through this same broadcast. For example, mRetryTimes goes 0→1→2→3, and the
				// fourth empty update only hides the spinner. Any non-empty update resets the
				// counter to 0.
				TZLog.i(tag, "Retry times " + mRetryTimes + " offer size" + SuperOfferWallManager.getInstance().getOfferList().size());
				if (SuperOfferWallManager.getInstance().getOfferList().size() == 0) {
					if (mRetryTimes < 3) {
						SuperOfferWallManager.getInstance().refreshOfferListAtOnce();
						mRetryTimes++;
					} else {
						mProgressBar.setVisibility(View.GONE);
					}
				} else {
					mProgressBar.setVisibility(View.GONE);
					noListText.setVisibility(View.GONE);
					mRetryTimes = 0;
				}
			} else if (intent.getAction().equals(BroadcastActions.LOGIN_SUCCESS)) {
				TZLog.i(tag, "SuperofferwallActivity login success refresh super offerwlal list");
				// After login the list is refreshed normally and install info is fetched again.
				SuperOfferWallManager.getInstance().refreshOfferList();
				SPUtilAppWall.getInstallOfferInfoFromServe();
			} else if (intent.getAction().equals("me.elrania.app.im.app_installed_refresh_superoffer_wall")) {
				TZLog.i(tag, "refresh local super offer wall on recieve");
				// Removes the offer whose package was just installed from the manager's list and
				// rebinds it. The loop breaks right after the removal because continuing a
				// for-each over a list that was just changed would throw
				// ConcurrentModificationException.
				String packageName = intent.getStringExtra("packageName");
				ArrayList<DTSuperOfferWallObject> list = SuperOfferWallManager.getInstance().getOfferList();
				if (list != null  && list.size() > 0 && mAdapter != null){
					for (DTSuperOfferWallObject dtSuperOfferWallObject : list) {
						if(TextUtils.equals(packageName, dtSuperOfferWallObject.getPackageName())){
							int index = list.indexOf(dtSuperOfferWallObject);
							SuperOfferWallManager.getInstance().getOfferList().remove(index);
							TZLog.i(tag, "================ setListData:1");
							mAdapter.setListData(SuperOfferWallManager.getInstance().getOfferList());
							break;
						}
					}
				}
			}
		}
	};
	
	/**
	 * A null caller is logged and ignored; no extras are set, so handleIntent finds nothing to
	 * open.
	 */
	public static void startActivity(Activity activity) {
		if (activity == null) {
			TZLog.e(tag, "start superOfferWallActivity parent activity is null");
			return;
		}
		
		TZLog.i(tag, "start super offerwall activity parrent activity name = " + activity.getClass().getSimpleName());
		Intent intent = new Intent(activity, SuperofferwallActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OfferStateManager.getInstance().addListener(this);
		TZLog.i(tag, "SuperofferwallActivity onCreate");
		setContentView(R.layout.activity_superofferwall);
		mActivity = this;
		// showLocationRewards returns true when it has launched the location tip screen; location
		// updates then start from onActivityResult instead of here.
		if(!showLocationRewards()) {
			PermissionHelper.startLocationUpdate(this);
		}
		mResources = getResources();
		// Increment and persist the visit count before setListener, because showOfferList reads
		// mEnterCount to decide whether first-visit flags are computed.
		mEnterCount = AppPrefs.getSuperOfferWallEnterCount() + 1;
		AppPrefs.setSuperOfferWallEnterCount(mEnterCount);
		// Views must be bound before setListener, which attaches click listeners and binds the
		// list to mListView.
		initView();
		setListener();
		startTime = System.currentTimeMillis();
		// The same receiver is registered once per action and unregistered once in onDestroy.
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastActions.GET_BALANCE_SUCCESS));//my balance金额的广播
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastActions.SUPER_OFFER_WALL_UPDATED));
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastActions.LOGIN_SUCCESS));
		registerReceiver(mBroadcastReceiver, new IntentFilter("me.elrania.app.im.app_installed_refresh_superoffer_wall"));
		
		// Runs after the receivers are registered, so updates triggered by opening an offer are
		// not missed.
		handleIntent();
		
		boolean sponsorPayHasOffer = SponsorPayOfferCache.getInstance().hasOffers();
		boolean aarkiHasOffer = AarkiOfferCache.getInstance().hasOffers();
		// When the manager and both provider caches have no offers, the placeholder is hidden.
		if(SuperOfferWallManager.getInstance().getOfferList().size() == 0 && !sponsorPayHasOffer && !aarkiHasOffer){
			noListText.setVisibility(View.GONE);
		}
		
		// Refreshes at once when the manager asks for it and VPNChecker reports no VPN connection;
		// otherwise it uses the normal refresh.
		if (SuperOfferWallManager.getInstance().needRefreshAtOnce() && !VPNChecker.getInstance().vpnConnected) {
			TZLog.i(tag, "No aarki or no sponsorpay offer list refresh at once");
			SuperOfferWallManager.getInstance().refreshOfferListAtOnce();
		} else {
			SuperOfferWallManager.getInstance().refreshOfferList();
		}
		
		startRefreshTimer();
		
		// showOfferList only tries the type-1 offer while the state is 0, and showing an offer tip
		// moves the state to 1.
		OfferStateManager.getInstance().setState(0);
		// Offer type 3 is the in-house offer; the returned flag records whether its dialog
		// appeared, which suppresses the daily recommendation below.
		DTSuperOfferWallObject inhouseOffer = SuperOfferWallManager.getInstance().getOfferByType(3);
		if (inhouseOffer != null) {
			isOtherRecommendDialogShow = AdManager.getInstance().showInHouseOffer(this, inhouseOffer, 3);
			TZLog.i(tag, "SuperofferwallActivity show in house offer isOtherRecommendDialogShow=" + isOtherRecommendDialogShow);
		}
		
		mRetryTimes = 0;
		// Subscribes handleNativeAd and handleNotiftyHasShowMissCreditDialogEventData.
		EventBus.getDefault().register(this);
		
		//埋点performance
		TZLog.i("Performance", "Enter super offerwall UI");
		// If a VPN other than the app's own is connected, a warning is shown and dismissing it
		// closes the activity; only otherwise do the VPN tip, ad preload, recommend dialog and
		// first-time tip run.
		if(VpnHelper.isVpnConnected() && !VpnHelper.isOwnVpnConnected()){
			TZLog.i(tag, "superofferwall onCreate other vpn connect,show warning dialog");
			VpnWarningHelper.showOtherVpnWarningDialog(mActivity,new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TZLog.i(tag, "superofferwall onCreate  other vpn connect,warning dialog dismiss");
					VpnHelper.handleOtherVpnWarningDismiss();
					finish();
				}
			});
		}else {
			VPNChecker.getInstance().showVpnTipDialog(this,VPNChecker.VPNPosition.VPN_OFFERWALL);
			AdManager.getInstance().preLoadAdmob(this, 13);
			showNewRecommendOffer();
			checkShowFirstTimeOfferTips();
		}
		
		// Runs once after the first layout and opens a promotion dialog named by the "promoteName"
		// extra. If the extra is absent, the exception lands in the catch block, and the listener
		// is still removed.
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	     		 
	        @Override
	        public void onGlobalLayout() {
	        	try{
	        		Intent intent = getIntent();
					String promoteName = intent.getStringExtra("promoteName");
					if(promoteName.equals(DTApplication.getInstance().getString(R.string.skyvpn_name))){
						openSkyVPNDlg();
					}else if(promoteName.equals(DTApplication.getInstance().getString(R.string.godap_name))){
						openGodapDlg();
					}
	        	}catch(Exception e){
	        		TZLog.i(tag,e.toString());
	        	}			
	        	// gets called after layout has been done but before display
	        	// we can safely remove the listener to avoid infinite loop
				mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	        }
	     });
		
		AppPrefs.setSuperOfferWallEntered(true);
	}
	
	@Override
	public void onDestroy() {
		// mBroadcastReceiver is nulled after unregistering so that a second pass cannot unregister
		// it again.
		super.onDestroy();
		OfferStateManager.getInstance().removeListener(this);
		activityStatus = DESTROY;
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		
		// When DTActivity's count reports no open activities, the home activity is started so the
		// app does not close to nothing; start failures are ignored.
		if (DTActivity.getActivityAccount() == 0) {
			//Try to go back to home screen
			try {
				Intent intent = new Intent(this, AccountActivity.homeActivityClass);
				startActivity(intent);
			} catch(Exception e) {
				
			}
		}
		
		// Detaches the fetch listener from the shared native ad.
		if (AdManager.getInstance().getNativeAd() != null) {
			AdManager.getInstance().getNativeAd().setNativeAdFetchListener(null);
		}
		// Stops the refresh timer so it no longer refreshes the list once this screen is gone.
		if (mTimer != null) {
			mTimer.stopTimer();
			mTimer = null;
		}
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		TZLog.i(tag, "SuperofferwallActivity onNewIntent");
		super.onNewIntent(intent);
		// setIntent is needed because handleIntent reads getIntent(); without it, the old extras
		// would be processed again.
		setIntent(intent);
		handleIntent();
	}
	
	/**
	 * Three independent paths: a web message, an offer name and a serialized offer, each of which
	 * may open an offer. Any exception is swallowed.
	 */
	private void handleIntent() {
		TZLog.d(tag, "handleIntent");
		Intent intent = this.getIntent();
		try {
			String content = intent.getStringExtra(INTENT_EXTRA_OFFER_INFO);
			String offerName = intent.getStringExtra(INTENT_EXTRA_OFFER_NAME);
			DTSuperOfferWallObject newOfferItem = 
					(DTSuperOfferWallObject) intent.getSerializableExtra(INTENT_EXTRA_OFFER_ITEM);
			
			String lunchFrom = intent.getStringExtra(LAUNCH_FROM);
			
			TZLog.d(tag, "handleIntent content:" + content);
			TZLog.d(tag, "handleIntent newOfferItem:" + newOfferItem);
			TZLog.d(tag, "handleIntent offerName:" + offerName);
			TZLog.d(tag, "handleIntent luanchFrom:" + lunchFrom);
			
			if (content != null) {
				TZLog.d(tag, "handleIntent content = " + content);
				
				// The message is parsed into a name and an ad type, which are used to find the
				// offer in the current list.
				OfferData offerData = UtilSecretary.getNewOfferInfoByWebMessage(content);
				AssertUtil.assertNotNull("offerData should not be null", offerData);
				if (offerData != null) {
					TZLog.d(tag, " offerName = " + offerData.getOfferName() + " adType = " + offerData.getAdType());
					DTSuperOfferWallObject offer = SuperOfferWallManager.getInstance().findOffer(offerData.getOfferName(), 
							offerData.getAdType());
					if (offer != null) {
						SuperOfferWallManager.getInstance().openOffer(this, offer);
					}
				}
			}
			
			// A push-tapped name is logged, its floating big view is removed, and the offer is
			// looked up with ad type 0.
			if (offerName != null) {
				Analytics.getInstance().sendEvent("super_offerwall", "new_offer_push_user_clicked", offerName, 0);
				
				FloatWindowManager.getInstance().removeViewWithIdentifier("FloatWindowBigViewNewOffer");
				
				DTSuperOfferWallObject offer = 
					SuperOfferWallManager.getInstance().findOffer(offerName, 0);
				if (offer != null) {
					SuperOfferWallManager.getInstance().openOffer(this, offer);
				}
			}
			//用户完成看到offer详情后，重置上次见过的大图标
			FloatWindowManager.getInstance().removeViewWithIdentifier("FloatWindowBigViewNewOffer");
			// Cleared on every intent, whether or not an offer was opened.
			FloatWindowController.getInstance().setFloatWindowListener((FloatWindowController.FloatWindowListener)null);
			
			if(newOfferItem != null) {
				TZLog.d(tag, "handleIntent newOfferItem != null, offer name:" + newOfferItem.getName());
				if (LAUNCH_FROM_NOTIFICATION.equals(lunchFrom)) {
					Analytics.getInstance().sendEvent("new_offer_push","new_offer_push_click_notification", offerName, 0);
				}
				
				Analytics.getInstance().sendEvent("new_offer_push","new_offer_push_lunch_offer", newOfferItem.getName(), 0);
				
				SuperOfferWallManager.getInstance().openOffer(this, newOfferItem);
			} else {
				// With no offer item, a secretary or notification launch means the offer is gone,
				// so a one-button notice is shown.
				if (LAUNCH_FROM_SECRETARY.equals(lunchFrom) || LAUNCH_FROM_NOTIFICATION.equals(lunchFrom)) {
					CustomAlertDialog.showCustomAlertDialog(this, this.mResources.getString(R.string.offer_unavailable_title), this.mResources.getString(R.string.offer_unavailable_info), 
							null, mResources.getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
				}
			}
		} catch (Throwable t) {
			
		}
	}
	
	/**
	 * init the layout view, or widget.
	 */
	public void initView() {
		mListView = (ListView) findViewById(R.id.offer_wall_list);
		backBtn = (LinearLayout) findViewById(R.id.offer_wall_back);
		helpBtn = (LinearLayout) findViewById(R.id.offer_wall_help);
		mProgressBar = (ProgressBar)findViewById(R.id.offer_wall_progressBar);
		noListText = (LinearLayout)findViewById(R.id.offer_wall_no_data);
		mAdBonusLayout = (RelativeLayout)findViewById(R.id.offer_wall_special_layout);
		mAdBonusTextView = (TextView)findViewById(R.id.offer_wall_special_text);
		mTitleBar = (RelativeLayout)findViewById(R.id.offerwall_title_bar);
		mFirstTimeTips = (LinearLayout)findViewById(R.id.ll_first_time_tips);
	}
	
	@Override
	public void onRestart() {
		// If the clicked-offer map grew while the user was away (for example, size 3 against a
		// saved 2), the balance is checked for missing credit.
		TZLog.i(tag, "SuperofferwallActivity onRestart");
		super.onRestart();
		activityStatus = START;
		int size = SuperOfferWallManager.getInstance().getClickedOfferMap().size();
		TZLog.i(tag, "onRestart...size="+size+"; clickOfferMapSize="+clickOfferMapSize);
		if(size > clickOfferMapSize) {
			isChangedMyBalance();
		}
		if (mAdapter != null) {
			mAdapter.setRestarted(true);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		TZLog.i(tag, "SuperofferwallActivity onStart");
		activityStatus = START;
		
		// Refreshes the bonus banner on every start, since a coupon may have appeared or expired.
		if(mAdBonusLayout != null){
			checkAdBonusCoupon();
		}
		
		if (mAdapter != null) {
			mAdapter.setRestarted(false);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Blocks the delayed first-visit popups while paused and sets GetCreditsActivity's static
		// return flag.
		activityStatus = ONPAUSE;
		isSafeToShowDialog = false;
		GetCreditsActivity.isComebackFromSow = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isSafeToShowDialog = true;
		// If the float view service is running, its float view is marked as not shown.
		if(VpnHelper.isServiceRunning(this, "me.elrania.app.vpn.ui.FloatViewService")) {
			VpnHelper.setFloatViewShown(false);
		}
	}
	
	public void setListener(){
		backBtn.setOnClickListener(this);
		helpBtn.setOnClickListener(this);
		// Binds the list immediately, so the adapter exists before any broadcast arrives.
		AdManager.getInstance().resetFlurryNativeAD(this);
		
		TZLog.i(tag, "================ showOfferList:2");
		showOfferList();
		
		//tapping the title bar 5 times within 2 seconds shows the provider abbreviations
		mTitleBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Drops the oldest timestamp and appends the new one. Taps at 1000, 1300, 1600,
				// 1900 and 2200 ms give 2200 − 1000 = 1200 < 2000, so abbreviations appear;
				// nothing here turns them off again.
				System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
				mHits[mHits.length-1] = SystemClock.uptimeMillis();
				if(SystemClock.uptimeMillis()-mHits[0] < TIME_LIMIT){
					if (mAdapter != null) {
						mAdapter.setShowProviderAbbr(true);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	/**
	 * refresh the myBalance
	 */
	public float resetMyBalance() {
		// Saves the raw balance but returns the rounded one, so comparisons ignore differences
		// below the rounding.
		float balance = BalanceManager.getInstance().getMyBalance();
		TZLog.d(tag, "setMyBalanceText...myBalance="+balance);
		BalanceFormatter.saveBalance(balance);
		return BalanceFormatter.roundBalance(balance);
	}
	
	/**
	 * 判断是否要弹窗
	 */
	public void isChangedMyBalance() {
		// Equal rounded balances together with a tracked offer mean the click earned nothing, so
		// the missed-credit dialog is offered once and the offer is forgotten.
		newMyBalance = resetMyBalance();
		TZLog.d(tag, "isChangedMyBalance...newMyBalance="+newMyBalance);
		TZLog.d(tag, "isChangedMyBalance...oldMyBalance="+oldMyBalance);
		if (oldMyBalance == newMyBalance) {
			if(lastOfferObj != null) {
				showMyBalanceNoChangedDialog();
				lastOfferObj = null;
			} else {
				TZLog.i(tag, "isChangedMyBalance...lastOfferObj == null");
			}
		} else {
			TZLog.i(tag, "isChangedMyBalance...oldMyBalance="+oldMyBalance+"; newMyBalance="+newMyBalance);
		}
	}
	
	public void showMyBalanceNoChangedDialog() {
		// The dialog appears only while started and only if no event has reported that it was
		// already shown.
		if (activityStatus == START) {
			if (!hasShowMissCreditDialog) {
				MissCreditDialog missCreditDialog = new MissCreditDialog(this, lastOfferObj);
				missCreditDialog.show();
			} else {
				TZLog.i(tag, "notifty HasShow MissCredit Dialog");
			}
		} else {
			TZLog.i(tag, "showMyBalanceNoChangedDialog...activityStatus != START");
		}
	}

	/**
	 * Show the list data.
	 */
	public void showOfferList(){
		// The adapter gets its own list object, so removals from the manager's list do not affect
		// the display until the next rebind.
		ArrayList<DTSuperOfferWallObject> offers = SuperOfferWallManager.getInstance().getOfferList();
		ArrayList<DTSuperOfferWallObject> canShowOfferlist = null;
		if (offers != null) {
			canShowOfferlist = new ArrayList<DTSuperOfferWallObject>(offers);
		}
		// The first-visit counts are taken from each bound list during the first visit; the flags
		// only ever turn on.
		if (mEnterCount == 1) {
			checkCanShowFirstTimeSuperOfferWallDialog(canShowOfferlist);
		}
		TZLog.i(tag, "showOfferList size = " + canShowOfferlist.size());
		noListText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		
		AarkiOfferCache.getInstance().reset();
		SponsorPayOfferCache.getInstance().reset();
		
		
		// The adapter is created once and then only receives new data.
		if (mAdapter == null) {
			TZLog.d(tag, "showOfferList...adapter == null");
			mAdapter = new OfferListAdapter2(SuperofferwallActivity.this, mListView);
			mListView.setAdapter(mAdapter);
		}
		
		TZLog.d(tag, "================ setListData:2");
		mAdapter.setListData(canShowOfferlist);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				int offertype = 0;
				
				// Clicks are checked in this order: a missing item, the one-time scroll-to-top
				// reminder, then offer types 3, 7, 11 and 12, which ignore taps.
				if (mAdapter == null || mAdapter.getItem(position) == null) {
					return;
				}
				
				if (remindClickFirstOfferOnce(position)) {
					return;
				}
				
				offertype = mAdapter.getItem(position).getOffertype();
				if (offertype == 3 || offertype == 7 || offertype == 11 || offertype == 12) {
					return;
				}
				
				final DTSuperOfferWallObject item = mAdapter.getItem(position);

				// ClickGuard filters rapid repeat taps before any state changes.
				if (ClickGuard.isClickAllowed(SuperofferwallActivity.this)) {
					hasUserClickedAnyOffer = true;
					TZLog.d(tag, "super offer wall list item is clicked: " + item);
					
					if ((dialog != null) && (dialog.isShowing())){
						return;
					}
					
					// If the offer state manager takes the tap, or the offer is type 3, no detail
					// dialog opens.
					if (OfferStateManager.getInstance().tryShowOffer(SuperofferwallActivity.this, 3, item) 
									|| item.getOffertype() == 3) {
						return;
					}
					
					if (item.isGodap()) {
						openGodapDlg();
						return;
					}else if(item.isSkyvpn()){
						openSkyVPNDlg();
						return;
					}
					// The balance, the offer and the map size are saved just before the detail
					// dialog opens; onRestart and isChangedMyBalance depend on all three.
					oldMyBalance = resetMyBalance();
					
					lastOfferObj = item;
					clickOfferMapSize = SuperOfferWallManager.getInstance().getClickedOfferMap().size();
					dialog = new OfferDetailDialog(SuperofferwallActivity.this, R.style.dialog, item);
					dialog.setCanceledOnTouchOutside(false);//用户点击空白页不消失
					dialog.show();
				}
			}
		});
		
		// Only in state 0 is the type-1 offer tried; its result also blocks the daily
		// recommendation.
		if (OfferStateManager.getInstance().getState() == 0) {
			isOtherRecommendDialogShow = OfferStateManager.getInstance().tryShowOffer(this, 1, null);
		}
	}
	
	
	/**
	 * 启动一个定时器，定时刷新offerlist
	 */
	private void startRefreshTimer(){
		// The manager's interval in seconds is converted to milliseconds; for example, 300 becomes
		// 300000.
		int interval = SuperOfferWallManager.getInstance().getRefreshIntervalSeconds()*1000;
		mTimer = new DTTimer(interval, true, new DTTimer.OnTimerListener(){
			@Override
			public void onTimer(DTTimer timer) {
				TZLog.i(tag, "onTimer refresh superofferwall");
				SuperOfferWallManager.getInstance().refreshOfferList();
				SPUtilAppWall.getInstallOfferInfoFromServe();
			}
		});
		mTimer.startTimer();
	}
	

	//User click the back or help button.
	@Override
	public void onClick(View view) {
		// Back button and back key follow the same path: hide the tip, offer the quit-reason
		// dialog, otherwise queue missing credits and finish.
		if (view.getId() == R.id.offer_wall_back) {
			if (mFirstTimeTips != null && mFirstTimeTips.getVisibility() == View.VISIBLE) {
				mFirstTimeTips.setVisibility(View.GONE);
			}
			if (!checkShowConfirmQuitSuperOfferWallDialog()) {
				isShowMissingCreditsDialog();
			}
			return;
		} else if (view.getId() == R.id.offer_wall_help) {
			Intent intent = new Intent(this, FeedbackMissingCreditsOfferListActivity.class);
			startActivity(intent);
			return;
		}
	}

	/** 判断是否要弹出过时的对话框。
	 * 进入页面超过30秒且点击过offer，则弹出过时对话框。
	 */
	public void isShowMissingCreditsDialog(){
		// Always finishes. The dialog is only queued when more than durTime has passed since
		// onCreate and the last opened offer has a recorded click time.
		if (lastOfferObj != null) {
			boolean bTime = false;
			if (System.currentTimeMillis()-startTime > durTime) {
				bTime = true;
			}
			
			TZLog.d(tag, "isShowMissingCreditsDialog...bTime = "+bTime+"; clickedTime="+lastOfferObj.getClickedTime());
			if (bTime && lastOfferObj.getClickedTime() > 0) {
				showMissingCreditsDialog();
			}
		}
		finish();
	}
	
	public void showMissingCreditsDialog() {
		// Queued with DialogQueueManager and run later with whichever activity it supplies;
		// nothing is shown while the app is in the background.
		MissingCreditsCallback callback = new MissingCreditsCallback() {
			
			@Override
			public void onShowDialog(final Activity activity) {
				if (DTApplication.getInstance().isAppInBackground()) {
					return;
				}
				if (activity != null) {
					CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.more_get_credits_sponsorpay_dialog_title), activity.getResources().getString(R.string.more_get_credits_sponsorpay_dialog_text), null, activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, activity.getResources().getString(R.string.more_get_credits_sponsorpay_dialog_btn), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Analytics.getInstance().sendEvent("sponsorpay_offers", "sponsorpay_support", null, 0);
							Intent intent = new Intent(SuperofferwallActivity.this, FeedbackMissingCreditsOfferListActivity.class);
							SuperofferwallActivity.this.startActivity(intent);
						}
					});
				}
			}
		};
		DialogQueueManager.getInstance().addDialog(callback);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 999 is the request code used by showLocationRewards; cancelling the tip screen still
		// starts location updates.
		if(requestCode == 999 && resultCode == Activity.RESULT_CANCELED) {
			//not use the location now
			PermissionHelper.startLocationUpdate(this);
		}
	}
	
	private boolean showLocationRewards() {
		//user not set use the location before
		if(isPermissionDanied(mPermissions)) {
			if(AppPrefs.hasShownLocationTips()) {
				Analytics.getInstance().reportEvent("get_credits_enterlocation", "get_credits_to_location", "1", 0);
				return false;
			}else {
				Intent intent = new Intent(DTApplication.getInstance(), OfferLocationTipsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 999);
				Analytics.getInstance().reportEvent("get_credits_enterlocation", "get_credits_to_location", "0", 0);
				return true;
			}			
		}
		return false;
	}
	
	private void openSkyVPNDlg() {
		TZLog.d(tag, "openSkyVPNDlg");
		// Ignores calls within 1000 ms of the last opening of either promotion dialog.
		Calendar Cal = Calendar.getInstance();
		long cur = Cal.getTimeInMillis();
		if (cur - lastClickTime > 1000){
			lastClickTime = cur;
			SkyVpnDialog dialog = new SkyVpnDialog(this, false,new PromoteInfo());
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} 		
	}

	private void openGodapDlg() {
		TZLog.d(tag, "openGodapDlg");
		Calendar Cal = Calendar.getInstance();
		long cur = Cal.getTimeInMillis();
		if (cur - lastClickTime > 1000){
			lastClickTime = cur;
			GodapDialog dialog = new GodapDialog(this, false, new PromoteInfo());
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} 		
	}
	
	public OfferTipDialog offerTipDialog = null;
	
	/** 显示OfferTip对话框*/
	@Override
	public void showSuperOfferWallTipAfter(OfferTip offerTip, DTSuperOfferWallObject item) {
		TZLog.d(tag, "showSuperOfferWallTipAfter");
		if (activityStatus != START) {
			return;
		}
		
		if (offerTip.isShowInSuperOfferwall) {
			offerTipDialog = new OfferTipDialog(this, R.style.dialog, offerTip, item);
			offerTipDialog.showTip();
			OfferStateManager.getInstance().setState(1);
		} else {
			TZLog.i(tag, "not show in super offer wall");
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleNativeAd(NativeAd nativeAd){
		TZLog.d(tag, "onEventMainThread refresh native ad");
		mProgressBar.setVisibility(View.GONE);
		noListText.setVisibility(View.GONE);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleNotiftyHasShowMissCreditDialogEventData(NotiftyHasShowMissCreditDialogEventData dialEvent) {
		TZLog.d(tag, "notifty HasShow MissCredit Dialog");
		hasShowMissCreditDialog = dialEvent.isHasShowMissCreditDialog();
	}
	
	private void checkAdBonusCoupon() {
		// The coupon rate string is a fraction: "0.2" becomes 20 and is shown as "20%". A parse
		// failure leaves 0, so "0%" is shown; a null rate leaves the banner unchanged.
		DTCouponType type = CouponMgr.getInstance().getAdBonusCouponForAdapter();
		if (type != null) {
			String rate = (String)CouponMgr.JSON2CouponBean(type);
			if(rate != null) {
				float rateValue = 0;
				try {
					rateValue = Float.parseFloat(rate);
				}catch(NumberFormatException exception) {
					TZLog.e(tag, exception.toString());
				}
				int percentage = (int)(rateValue*100);
				mAdBonusTextView.setText(this.getString(R.string.superofferwall_today_special, percentage+"%"));
				mAdBonusLayout.setVisibility(View.VISIBLE);
			}
		}else {
			mAdBonusLayout.setVisibility(View.GONE);
		}
		
	}
	
	private void checkShowFirstTimeOfferTips() {
		// First visit only: after 8 s, if no offer was tapped, there are at least five
		// downloadable offers, no tip dialog is showing and the activity is resumed, the banner
		// appears for 5 s and then hides. View.animate() exists only above API 11, so older
		// versions just hide it.
		if (mEnterCount != 1) {
			return;
		}
		
		mShowOfferTipsHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TZLog.i(tag, "checkShowFirstTimeOfferTips: hasUserClickedAnyOffer:" + hasUserClickedAnyOffer);
				TZLog.i(tag, "checkShowFirstTimeOfferTips: downLoadableOfferCountAtLeastFive:" + downLoadableOfferCountAtLeastFive);
				if (!hasUserClickedAnyOffer &&
					downLoadableOfferCountAtLeastFive &&
					(offerTipDialog == null || (!offerTipDialog.isShowing())) && 
					isSafeToShowDialog && mFirstTimeTips != null) {
					mFirstTimeTips.setVisibility(View.VISIBLE);
					Analytics.getInstance().logEvent("super_offerwall", "first_time_offer_tip_shown", null, 0);
					TZLog.i(tag, "checkShowFirstTimeOfferTips: firstTimeOfferTips shown");
					mShowOfferTipsHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
								mFirstTimeTips.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
									
									@Override
									public void onAnimationEnd(Animator animation) {
										mFirstTimeTips.setVisibility(View.GONE);
									}
								});
							} else {
								mFirstTimeTips.setVisibility(View.GONE);
							}
						}
					}, 5 * 1000);
		        }
			}
		}, 8 * 1000);
	}

	private boolean checkShowConfirmQuitSuperOfferWallDialog() {
		// Shown at most once per install because AppPrefs records it; returning true stops the
		// back press from finishing.
		if (mEnterCount == 1 && 
			!hasUserClickedAnyOffer && 
			easyAndValueOfferCountAtLeastTwo && 
			downLoadableOfferCountAtLeastFive &&
			!AppPrefs.hasShownQuitReasonDialog() && 
			isSafeToShowDialog) {
			
			QuitReasonDialog dialog = new QuitReasonDialog(this, R.style.mydialog);
			dialog.show();

			Analytics.getInstance().logEvent("super_offerwall", "quit_reason_dialog_shown", null, 0);
			TZLog.i(tag, "checkShowConfirmQuitSuperOfferWallDialog: quit reason dialog shown");
			AppPrefs.setQuitReasonDialogShown();
			return true;
		}
		
		return false;
	}

	private void checkCanShowFirstTimeSuperOfferWallDialog(List<DTSuperOfferWallObject> list) {
		// Counts type-1 offers as downloadable, and those whose isCanShowOffertype() is not -1 as
		// easy and valuable. For example, six type-1 offers with two eligible set both flags.
		if (list == null || list.size() <= 0) {
			return;
		}
		
		int downLoadableOfferCount = 0;
		int easyAndValueOfferCount = 0;

		for (DTSuperOfferWallObject dtSuperOfferWallObject : list) {
			if (dtSuperOfferWallObject == null || dtSuperOfferWallObject.getOffertype() != 1) {
				continue;
			}
			
			downLoadableOfferCount++;
			if (dtSuperOfferWallObject.isCanShowOffertype() != -1) {
				easyAndValueOfferCount++;
			}
		}
		
		if (downLoadableOfferCount >= 5) {
			downLoadableOfferCountAtLeastFive = true;
		}
		
		if (easyAndValueOfferCount >= 2) {
			easyAndValueOfferCountAtLeastTwo = true;
		}
		
		TZLog.i(tag, "checkCanShowFirstTimeSuperOfferWallDialog: downloadable count" + downLoadableOfferCount);
		TZLog.i(tag, "checkCanShowFirstTimeSuperOfferWallDialog: easyAndValue count" + easyAndValueOfferCount);
	}

	@Override
	public void onQuitReasonDialogItemClick(int layoutId) {
		if (layoutId == R.id.ll_reason_storage) {
			TZLog.d(tag, "onQuitReasonDialogItemClick: reason storage");
			hasClickedQuitReasonStorage = true;
		} else if (layoutId == R.id.ll_reason_not_easy) {
			TZLog.d(tag, "onQuitReasonDialogItemClick: reason not easy");
			hasClickedQuitReasonNotEasy = true;
		} else if (layoutId == R.id.ll_reason_not_like || layoutId == R.id.ll_reason_no_reason) {
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// isShowMissingCreditsDialog already calls finish(), and the event is then still passed to
		// super; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mFirstTimeTips != null && mFirstTimeTips.getVisibility() == View.VISIBLE) {
				mFirstTimeTips.setVisibility(View.GONE);
			}
			if (!checkShowConfirmQuitSuperOfferWallDialog()) {
				isShowMissingCreditsDialog();
			}
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	private List<DTSuperOfferWallObject> getCanShowOfferList(List<DTSuperOfferWallObject> list) {
		// Keeps type-1 offers that were never clicked and can be shown, in list order, so index 0
		// is the first eligible offer.
		List<DTSuperOfferWallObject> canShowList = new ArrayList<DTSuperOfferWallObject>();
		for (DTSuperOfferWallObject dtSuperOfferWallObject : list) {
			if (dtSuperOfferWallObject != null && 
					dtSuperOfferWallObject.getOffertype() == 1 && 
					dtSuperOfferWallObject.getClickedTime() <= 0 && 
					dtSuperOfferWallObject.isCanShowOffertype() != -1) {
				canShowList.add(dtSuperOfferWallObject);
				continue;
			}
		}
		return canShowList;
	}
	
	/**
	 * Position whose reminder was answered with "go"; -1 until then.
	 */
	public int hasRemindPosition = -1;
	public boolean remindClickFirstOfferOnce(final int position) {
		boolean hasShown = RecommendPrefs.hasRemindedClickFirstOffer();
		Analytics.getInstance().logEvent("super_offerwall", "remind_click_first", hasShown + ":" + position, 0);
		// A first tap at position 4 or later (the fifth row or below) shows a one-time hint and
		// consumes the click; the "go" button scrolls to the top. The flag is saved as soon as the
		// dialog is shown.
		if (position >= 4 && !hasShown) {			
			  CustomAlertDialog.showCustomAlertDialog(SuperofferwallActivity.this, 
					 mResources.getString(R.string.tips),
					 mResources.getString(R.string.easiest_offer_tips),
					 null,
					 mResources.getString(R.string.easiest_offer_go),
					 new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Analytics.getInstance().logEvent("super_offerwall", "remind_click_first_go", "" + position, 0);
							mListView.setSelection(0);
							hasRemindPosition = position;
							dialog.dismiss();							
						}
					});
			 RecommendPrefs.saveRemindedClickFirstOffer();
			 return true;
		} 
		return false;
	}
	
	private void showNewRecommendOffer() {
		TZLog.i("SuperofferwallActivity", "new recommend offer isOtherRecommendDialogShow=" 
				+ isOtherRecommendDialogShow);
		// Needs no earlier dialog and a config flag of 1, and runs at most once per day. The first
		// eligible offer is shown, and isSafeToShowDialog is cleared so the first-visit popups
		// stay away.
		if (!isOtherRecommendDialogShow && AdConfig2.getInstance().getConfig().SOWEnableRecommend == 1) {
			if (TimeUtil.isToday(RecommendPrefs.getRecommendShownDate())) {
				Analytics.getInstance().logEvent("super_offerwall", "recommend_offer_failed_today_is_show_or_date_wrong", null, 0);
				return;
			}
			
			List<DTSuperOfferWallObject> list = SuperOfferWallManager.getInstance().getOfferList();
			if (list == null || list.size() == 0 ) {
				Analytics.getInstance().logEvent("super_offerwall", "recommend_offer_failed_have_no_offer", null, 0);
		    	return;
		    }
			
			list = getCanShowOfferList(list);
			
			if (list == null || list.size() == 0 ) {
				Analytics.getInstance().logEvent("super_offerwall", "recommend_offer_failed_have_no_value_offer", null, 0);
		    	return;
		    }
			
			if (list.get(0) == null) {
				Analytics.getInstance().logEvent("super_offerwall", "recommend_offer_show_dialog_context_or_data_is_null", null, 0);
				return;
			}
			
			RecommendOfferDialog recommendOfferDialog = new RecommendOfferDialog(this, R.style.dialog, list.get(0));
			recommendOfferDialog.show();
			isSafeToShowDialog = false;
			RecommendPrefs.saveRecommendShownDate();
		} else {
			Analytics.getInstance().logEvent("super_offerwall", "recommend_offer_other_failed_dialog_showing", 
					isOtherRecommendDialogShow + "|" + AdConfig2.getInstance().getConfig().SOWEnableRecommend, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(permissions == null ) return;
		// Acts only on a result covering exactly the two location permissions; any denied one
		// aborts, and only when both are granted do location updates start.
		if(permissions.length!= mPermissions.length || grantResults == null || grantResults.length != mPermissions.length) {
			return;
		}
		for(String permission: mPermissions) {
			for(int i=0; i < permissions.length; ++i) {
				if(permission.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					return;
				}
			}
		}
		
		//grant permissions
		PermissionHelper.startLocationUpdate(this);
	}
}
