/*
 * Shows a list of offers that add to the user's balance and keeps it current through a repeating
 * timer, broadcasts and EventBus events from the native ad loader. onCreate finds the views,
 * registers the receiver, the tip listener and EventBus, acts on any offer passed in the launching
 * intent, and then loads or refreshes the list; onDestroy undoes these registrations.
 * showOfferList copies the manager's offers, appends a native ad offer when one is ready, and
 * binds the result to the adapter. When the user comes back after clicking offers, the rounded
 * balance is compared, and a dialog about missing credits may follow; activityStatus decides
 * whether dialogs may appear.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.elrania.app.im.adapter.OfferListAdapter;
import me.elrania.app.im.ad.AdManager2;
import me.elrania.app.im.ad.NativeAdListener;
import me.elrania.app.im.ad.NativeAdManager;
import me.elrania.app.im.adinterface.FlurryNativeAdFetchEvent;
import me.elrania.app.im.adinterface.NativeAd;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.OfferTip;
import me.elrania.app.im.dialog.LoadingDialog;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.dialog.OfferTipDialog;
import me.elrania.app.im.lifecycle.hook.ActivityHookRegistry;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.manager.coupon.CouponManager;
import me.elrania.app.im.router.ActivityRouter;
import me.elrania.app.im.secretary.OfferData;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.superofferwall.BalanceDialogs;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.superofferwall.OfferTipListener;
import me.elrania.app.im.superofferwall.OfferWallTracker;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CallFeeTextUtil;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.Preconditions;
import me.elrania.app.im.view.navigation.NavigationUtil;

/**
 * Serves as the tip listener added to OfferWallTracker in onCreate and removed in onDestroy, so
 * showOfferTip can be called for as long as the screen exists.
 */
public class SuperofferwallActivity extends DTActivity implements View.OnClickListener, OfferTipListener{
    private ListView offerListView;
    OfferListAdapter offerAdapter;
    private LinearLayout backButton;
    private LinearLayout helpButton;
    ProgressBar progressBar;
    LinearLayout noOffersLayout;
    /**
     * Compared in onRestart with the size of the manager's clicked offers; the balance is checked
     * only when the manager holds more clicked offers than this count.
     */
    int clickedOfferCount;
    /**
     * Offer whose credit is awaited; while non-null it enables the missing-credits and
     * balance-not-changed dialogs, and it is cleared after the balance dialog is shown.
     */
    DTSuperOfferWallObject lastClickedOffer;
    /**
     * checkBalanceChanged compares this with newBalance using ==, so both hold rounded values from
     * updateBalanceText.
     */
    float oldBalance;
    float newBalance;
    /**
     * Set in onCreate; showMissingCreditsDialogIfNeeded measures how long the screen has been open
     * from this moment.
     */
    private long startTime;
    private DTTimer refreshTimer;
    private Activity activity;
    private Resources resources;
    private RelativeLayout specialLayout;
    private TextView specialText;
    LoadingDialog loadingDialog;
    // 0 started, 1 destroyed, 2 paused
    private int activityStatus = 0;
    /**
     * 30 * 1000 = 30000 ms, so the missing-credits check passes only after the screen has been
     * open longer than 30 seconds.
     */
    private long missingCreditsDelay = 30 * 1000L;
    private boolean balanceChecked = false;
    /**
     * Makes only the first native ad fetch event rebuild the list.
     */
    private boolean nativeAdAdded = false;
    int selectedOfferIndex = 0;
    
    /**
     * One receiver instance serves the update, refresh and status actions; the single
     * unregisterReceiver in onDestroy removes all three registrations.
     */
    private BroadcastReceiver offerReceiver = new OfferStatusReceiver(this);

    private final int offerLimit = 5;
    public Handler uiHandler = new UiHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeTipListener in onDestroy; tips that arrive before then open a dialog
        // only while activityStatus is 0.
        OfferWallTracker.getInstance().addTipListener(this);
        DTLog.i("superofferwall", "SuperofferwallActivity onCreate");
        setContentView(R.layout.activity_superofferwall);

        activity = this;
        resources = getResources();
        // initViews must run before bindListeners, which sets click listeners on the buttons found
        // here and calls showOfferList, which uses the list and layout views.
        initViews();
        bindListeners();
        
        startTime = System.currentTimeMillis();
        // The same receiver is registered once for each of the three actions.
        registerReceiver(offerReceiver, new IntentFilter(BroadcastActions.OFFERWALL_UPDATE_ACTION));
        registerReceiver(offerReceiver, new IntentFilter(BroadcastActions.OFFERWALL_REFRESH_ACTION));
        registerReceiver(offerReceiver, new IntentFilter(BroadcastActions.OFFERWALL_STATUS_ACTION));
        
        // Runs after resources and views are set, because it may show a dialog built from the
        // resources field.
        handleIntent();
        
        // showOfferList may already have shown the no-offers layout; with an empty manager list it
        // is hidden here so that only the spinner shows while loading.
        if (SuperOfferWallManager.getInstance().getOfferList().size() == 0) {
            // Only show spinning bar when no list is availble;
            progressBar.setVisibility(View.VISIBLE);
            noOffersLayout.setVisibility(View.GONE);
        }
        
        AnalyticsTracker.getInstance().sendEvent("super_offerwall", "enter_super_offerwall_view", null, 0L);
        
        // Either asks the manager for an immediate refresh or falls back to loadOfferList.
        if (SuperOfferWallManager.getInstance().shouldRefreshAtOnce()) {
            DTLog.i("superofferwall", "No aarki or no sponsorpay offer list refresh at once");
            SuperOfferWallManager.getInstance().refreshOfferListAtOnce();
        } else {
            SuperOfferWallManager.getInstance().loadOfferList();
        }
        
        // Starts polling after the first load is requested; the timer is stopped in onDestroy.
        startRefreshTimer();
        
        OfferWallTracker.getInstance().setState(0);
        
        // The manager's ad offer of type 3, when present, is handed to AdManager2.prepareAd with
        // the same type value.
        DTSuperOfferWallObject flurryISObj = SuperOfferWallManager.getInstance().getAdOffer(3);
        if (flurryISObj != null) {
            AdManager2.getInstance().prepareAd(this, flurryISObj, 3);
        }
        
        selectedOfferIndex = 0; // reset;
        
        // Lets the two onEventMainThread methods receive NativeAd and FlurryNativeAdFetchEvent
        // posts; unregistered at the end of onDestroy.
        EventBus.getDefault().register(this);
        DTLog.i("Performance", "Enter super offerwall UI");
    
    }
    
    /**
     * Shows the current coupon as a whole percent: a value string "0.25" becomes 0.25 * 100 = 25
     * and is shown as "25%", and the int cast truncates, so "0.155" gives 15. With a coupon whose
     * value is null, the banner's visibility is left as it was, and a non-numeric value makes
     * Float.parseFloat throw.
     */
    private void updateSpecialText() {
        DTCouponType couponType = CouponManager.getInstance().getCurrentCoupon();
        if (couponType != null) {
            String value = (String) CouponManager.getCouponValue(couponType);
            if (value != null) {
                float couponValue = Float.parseFloat(value);
                int percent = (int)(couponValue * 100);
                specialText.setText(getString(R.string.superofferwall_today_special, percent + "%"));
                specialLayout.setVisibility(View.VISIBLE);
            }
        } else {
            specialLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        DTLog.i("superofferwall", "SuperofferwallActivity onStart");
        // Resets the status to 0 so tip and balance dialogs may open again after onPause set it to
        // 2.
        activityStatus = 0;
        updateSpecialText();
    }

    @Override
    protected void onRestart() {
        DTLog.i("superofferwall", "SuperofferwallActivity onRestart");
        super.onRestart();
        activityStatus = 0;
        int size = SuperOfferWallManager.getInstance().getClickedOffers().size();
        DTLog.i("superofferwall", "onRestart...size=" + size + "; clickOfferMapSize=" + clickedOfferCount);
        // A growth in the manager's clicked offers since clickedOfferCount was recorded triggers
        // the balance comparison.
        if (size > clickedOfferCount) {
            checkBalanceChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityStatus = 2;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DTLog.i("superofferwall", "SuperofferwallActivity onNewIntent");
        super.onNewIntent(intent);
        // handleIntent reads getIntent(), so the new intent must be stored first or the old extras
        // would be processed again.
        setIntent(intent);
        
        handleIntent();               
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OfferWallTracker.getInstance().removeTipListener(this);
        // Status 1 keeps showOfferTip and showBalanceDialog from opening dialogs on the destroyed
        // screen.
        activityStatus = 1;
        unregisterReceiver(offerReceiver);
        stopRefreshTimer();
        
        // When no DTActivity remains, the home activity is started so leaving this screen returns
        // there; if starting it fails, the exception is only logged.
        if (DTActivity.getActivityCount() == 0) {
            try {
                startActivity(new Intent(SuperofferwallActivity.this, ActivityRouter.homeActivityClass));
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
        
        // The fetch listener is cleared before the ads are destroyed, so the loader keeps no
        // callback into this activity.
        if (AdManager2.getInstance().getNativeAdLoader() != null) {
            AdManager2.getInstance().getNativeAdLoader().setNativeAdFetchListener(null);
            AdManager2.getInstance().getNativeAdLoader().destroyAllAds();
        }
        EventBus.getDefault().unregister(this);
    }

    public void initViews() {
        offerListView = (ListView) findViewById(R.id.offer_wall_list);
        backButton = (LinearLayout) findViewById(R.id.offer_wall_back);
        helpButton = (LinearLayout) findViewById(R.id.offer_wall_help);
        progressBar = (ProgressBar) findViewById(R.id.offer_wall_progressBar);
        noOffersLayout = (LinearLayout) findViewById(R.id.offer_wall_no_data);
        specialLayout = (RelativeLayout) findViewById(R.id.offer_wall_special_layout);
        specialText = (TextView) findViewById(R.id.offer_wall_special_text);
    }

    public void bindListeners() {
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        
        // The native ad support is set up before the first showOfferList, which asks AdManager2
        // for a ready native ad offer.
        AdManager2.getInstance().initNativeAd(this);
        showOfferList();
    }

    
    /**
     * Up to three extras can each launch an offer: "offer_info" is parsed into a name and ad type
     * and looked up, "offer_name" is looked up with type 0, and "offer_item" is launched as is;
     * more than one can launch in one call. Any Throwable is logged and swallowed, so a malformed
     * intent does not break onCreate or onNewIntent.
     */
    private void handleIntent() {
        DTLog.d("superofferwall", "handleIntent");
        Intent callingIntent = getIntent();
        try {
            final String content = callingIntent.getStringExtra("offer_info");
            String offerName = callingIntent.getStringExtra("offer_name");
            DTSuperOfferWallObject newOfferItem = (DTSuperOfferWallObject)callingIntent.getSerializableExtra("offer_item");
            String launchFrom = callingIntent.getStringExtra("launch_from");
            DTLog.d("superofferwall", "handleIntent content:" + content);
            DTLog.d("superofferwall", "handleIntent newOfferItem:" + newOfferItem);
            DTLog.d("superofferwall", "handleIntent offerName:" + offerName);
            DTLog.d("superofferwall", "handleIntent luanchFrom:" + launchFrom);
            if(content != null) {
                DTLog.d("superofferwall", "handleIntent content = " +  content);
                OfferData offerData = UtilSecretary.getNewOfferInfoByWebMessage(content);
                
                // The null check that follows still stops the lookup when the parse yields null.
                Preconditions.assertNotNull("offerData should not be null", offerData);
                                
                if(offerData != null) {
                    DTLog.d("superofferwall", " offerName = " + offerData.getOfferName() + " adType = " + offerData.getAdType());
                    DTSuperOfferWallObject offerObj = SuperOfferWallManager.getInstance().findOffer(offerData.getOfferName(), offerData.getAdType());
                    if(offerObj != null) {
                        SuperOfferWallManager.getInstance().launchOffer(this, offerObj);
                    }
                }
            }
            if (null != offerName) {
                AnalyticsTracker.getInstance().sendEvent("super_offerwall", "new_offer_push_user_clicked", offerName, 0L);
                NavigationUtil.resetBackStack(this);
                
                DTSuperOfferWallObject offer = SuperOfferWallManager.getInstance().findOffer(offerName, 0);
                if (offer != null) {
                    SuperOfferWallManager.getInstance().launchOffer(this, offer);
                }
            }
            
            // The back stack is reset on every call, whatever extras the intent carries.
            NavigationUtil.resetBackStack(this);
            
            // The NativeAdManager listener is cleared before any offer from the intent is
            // launched.
            NativeAdManager.getInstance().setListener((NativeAdListener)null);
            // Without an offer item, a launch from the secretary or a notification instead opens a
            // dialog saying the offer is unavailable.
            if (null != newOfferItem) {
                DTLog.d("superofferwall", "handleIntent newOfferItem != null, offer name:" + newOfferItem.getName());
                
                // Notification clicks log one more event, labelled with the offer_name extra
                // rather than the item's name.
                if ("launch_from_notification".equals(launchFrom)) {
                    // Clicked system notification push
                    AnalyticsTracker.getInstance().sendEvent("new_offer_push", "new_offer_push_click_notification", offerName, 0L);
                }
                
                AnalyticsTracker.getInstance().sendEvent("new_offer_push", "new_offer_push_lunch_offer", newOfferItem.getName(), 0L);
                SuperOfferWallManager.getInstance().launchOffer(this, newOfferItem);
            } else if ("launch_from_secretary".equals(launchFrom) || "launch_from_notification".equals(launchFrom)) {
                //Offer Unavailable
                MessageDialog.showMessage(this,
                        resources.getString(R.string.offer_unavailable_title),
                        resources.getString(R.string.offer_unavailable_info), null, resources.getString(R.string.ok),
                        new OfferUnavailableListener(this));
            }
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }
    }

    /**
     * Works on a copy, so appending the native ad row leaves the manager's list unchanged; with 4
     * offers and a ready native ad the adapter receives 5 rows.
     */
    public void showOfferList() {
        
        ArrayList<DTSuperOfferWallObject> offerList = SuperOfferWallManager.getInstance().getOfferList();
        ArrayList<DTSuperOfferWallObject> tmpList = null;
        if (offerList != null) {
            tmpList = new ArrayList<DTSuperOfferWallObject>(offerList);
        }
        
        DTSuperOfferWallObject flurryISRespObj = null;
        if (flurryISRespObj == null) {
            // The native ad offer from AdManager2, when present, is appended as the last row.
            flurryISRespObj = AdManager2.getInstance().getFlurryNativeAdOffer();
        }
        if (flurryISRespObj != null) {
            tmpList.add(flurryISRespObj);
            DTLog.i("superofferwall", "Flurry Native add flurry ad into offer list " + flurryISRespObj.getName());
        }
        
        if (tmpList != null && tmpList.size() > 0) {
            DTLog.i("superofferwall", "showOfferList size = " + tmpList.size());
            noOffersLayout.setVisibility(View.GONE);
            offerListView.setVisibility(View.VISIBLE);
            
            // The adapter is created once; later calls swap its list, reattach it and notify it so
            // the rows redraw.
            if (offerAdapter == null) {
                DTLog.d("superofferwall", "showOfferList...adapter == null");
                offerAdapter = new OfferListAdapter(this, offerListView, tmpList);
                offerListView.setAdapter(offerAdapter);
            } else {
                offerAdapter.setOfferList(tmpList);
                offerListView.setAdapter(offerAdapter);
                offerAdapter.notifyDataSetChanged();
            }
            // A new click listener is set on each call.
            offerListView.setOnItemClickListener(new OfferItemClickListener(this));
            
            // Switches to tab 1 only while the tracker reports tab 0, so a tab chosen elsewhere is
            // kept.
            if(OfferWallTracker.getInstance().getSelectedTabId() == 0) {
                
                OfferWallTracker.getInstance().selectTab(this, 1, null);
            
            }
            
        } else {
            // An empty or null list shows the no-offers layout and ends the spinner shown in
            // onCreate.
            DTLog.d("superofferwall", "offerList == null || offerList.size() == 0...");
            noOffersLayout.setVisibility(View.VISIBLE);
            offerListView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only redraws the current rows; the offers are not read again from the manager, which
     * showOfferList does.
     */
    final void refreshOfferList() {
        if (offerAdapter != null) {
            offerAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The missing-credits check runs after finish; showMissingCreditsDialog registers a
        // callback with ActivityHookRegistry instead of opening a dialog on this activity.
        if (id == R.id.offer_wall_back) {
            finish();
            showMissingCreditsDialogIfNeeded();
            AnalyticsTracker.getInstance().sendEvent("super_offerwall", "leave_super_offerwall_view", null, 0L);
        } else if (id == R.id.offer_wall_help) {
            startActivity(new Intent(this, FeedbackMissingCreditsOfferListActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercept the back button, then let the parent handle it;
        // other keys are not handled
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key runs the same check as the back button, then lets the parent handle the
            // key; every other key returns false.
            showMissingCreditsDialogIfNeeded();
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }
    
    public static void start(Activity parent) {
        // A null parent is logged and nothing is started.
        if(parent == null) {
            DTLog.e("superofferwall", "start superOfferWallActivity parent activity is null");
            return;
        }
        
        DTLog.i("superofferwall", "start super offerwall activity parrent activity name = " + parent.getClass().getSimpleName());
        parent.startActivity(new Intent(parent, SuperofferwallActivity.class));        
    }
    
    public void showMissingCreditsDialogIfNeeded() {
        if (lastClickedOffer != null) {
            // For a screen opened 45 s ago, 45000 > 30000 gives true; the offer's clicked time
            // must also be above 0 for the dialog.
            boolean bTime = (System.currentTimeMillis() - startTime) > missingCreditsDelay;
            DTLog.d("superofferwall", "isShowMissingCreditsDialog...bTime = " + bTime + "; clickedTime=" + lastClickedOffer.getClickedTime());
            if (bTime && lastClickedOffer.getClickedTime() > 0) {
                showMissingCreditsDialog();
            }
        }
    }

    public void showMissingCreditsDialog() {
        BalanceCallback balanceCallback = new BalanceCallback(SuperofferwallActivity.this);
        ActivityHookRegistry.getInstance().register(balanceCallback);
    }

    /**
     * Returns the balance from UserManager rounded by CallFeeTextUtil.roundBalance, so the
     * comparison in checkBalanceChanged is made on rounded values.
     */
    public float updateBalanceText() {
        float myBalance = UserManager.getInstance().getBalance();
        DTLog.d("superofferwall", "setMyBalanceText...myBalance=" + myBalance);
        CallFeeTextUtil.formatBalance(myBalance);
        return CallFeeTextUtil.roundBalance(myBalance);
    }

    public void checkBalanceChanged() {
        newBalance = updateBalanceText();
        DTLog.d("superofferwall", "isChangedMyBalance...newMyBalance=" + newBalance);
        DTLog.d("superofferwall", "isChangedMyBalance...oldMyBalance=" + oldBalance);
        // Equal balances mean no credit arrived: the dialog is shown once and lastClickedOffer is
        // cleared so the same offer does not trigger it again.
        if (oldBalance == newBalance) {
            if (lastClickedOffer != null) {
                showBalanceDialog();
                lastClickedOffer = null;
            } else {
                DTLog.i("superofferwall", "isChangedMyBalance...lastOfferObj == null");
            }
        } else {
            DTLog.i("superofferwall", "isChangedMyBalance...oldMyBalance=" + oldBalance + "; newMyBalance=" + newBalance);
        }
    }

    public void showBalanceDialog() {
        // The dialog opens only while the screen is started; in the paused or destroyed state the
        // call is only logged.
        if (activityStatus == 0) {
            BalanceDialogs.showBalanceNotChangedDialog(this, lastClickedOffer);
        } else {
            DTLog.i("superofferwall", "showMyBalanceNoChangedDialog...activityStatus != START");
        }
    }
    
    private void startRefreshTimer() {
        // The manager's interval is multiplied by 1000 for the timer delay, so an interval of 60
        // becomes 60000.
        int delay = SuperOfferWallManager.getInstance().getRefreshInterval() * 1000;
        refreshTimer = new DTTimer(delay, true, new RefreshTimerTask(this));
        refreshTimer.startTimer();
    }
    
    private void stopRefreshTimer() {
        // The null check lets this be called when no timer exists, and clearing the field makes a
        // second call do nothing.
        if(refreshTimer != null) {
            refreshTimer.stopTimer();
            refreshTimer = null;
        }
    }

    @Override
    public void showOfferTip(OfferTip tip, DTSuperOfferWallObject offerListItem) {
        DTLog.d("superofferwall", "showSuperOfferWallTipAfter");
        // A tip opens only while the screen is started and the tip allows showing it on this
        // screen; the tracker state then becomes 1, after onCreate had set it to 0.
        if (activityStatus == 0) {
            if (tip.isShowInSuperOfferwall()) {
                tipDialog = new OfferTipDialog(this, R.style.dialog, tip, offerListItem);
                tipDialog.showTip();
                OfferWallTracker.getInstance().setState(1);
            } else {
                DTLog.i("superofferwall", "not show in super offer wall");
            }
        }
    }
    /**
     * Holds the most recent tip dialog; each shown tip replaces it.
     */
    private OfferTipDialog tipDialog = null;

    /**
     * Any posted NativeAd hides both the spinner and the no-offers layout without rebuilding the
     * list.
     */
    public void onEventMainThread(NativeAd ad) {
        DTLog.d("superofferwall", "onEventMainThread refresh native ad");
        progressBar.setVisibility(View.GONE);
        noOffersLayout.setVisibility(View.GONE);
    }
    
    public void onEventMainThread(FlurryNativeAdFetchEvent event) {
        DTLog.i("superofferwall", "Native AD info is fetched mNativeAdIsAdded = " + nativeAdAdded);
        // The first fetch event rebuilds the list so the native ad offer can be appended; later
        // fetch events are ignored.
        if (!nativeAdAdded) {
            showOfferList();
            nativeAdAdded = true;
        }
    }
}
