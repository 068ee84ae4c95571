/*
 * Shows the offer wall: a list of offers and surveys taken from SuperOfferWallManager, opened
 * through an offer detail dialog or a survey screen when an entry is tapped. The list is rebuilt
 * or redrawn from several sources: a repeating refresh timer, broadcasts for balance, offer-list
 * and login changes, EventBus events, and survey callbacks that post to mHandler so adapter
 * changes happen on the main thread. When an offer is tapped, the balance and the size of the
 * clicked-offer map are recorded. On restart those values decide whether to show a missing-credit
 * dialog, and leaving the screen can queue a missing-credits prompt. initView must run before
 * setListener, because setListener ends by filling the list and needs the bound views.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.elrania.app.im.adapter.OfferListAdapter;
import me.elrania.app.im.dialog.CustomAlertDialog;
import common.app.main.im.dialog.MissCreditDialog;
import common.app.main.im.dialog.OfferDetailDialog;
import me.elrania.app.im.dialog.OfferTipDialog;
import common.app.main.im.feature.FloatWindowController;
import common.app.main.im.feature.SuperOfferWallTipListener;
import me.elrania.app.im.ad.util.ToolsForAd;
import app.base.account.AccountActivity;
import base.app.core.im.manager.AdConfig2;
import base.app.core.im.manager.BalanceManager;
import me.elrania.app.im.manager.coupon.CouponMgr;
import common.app.main.im.offerwall.FlurryNativeOffers;
import common.app.main.im.offerwall.OfferStateManager;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import common.app.main.im.pollfish.PollfishNotEligibleDialog;
import common.app.main.im.popup.queue.DialogQueueManager;
import common.app.main.im.popup.queue.MissingCreditsCallback;
import common.app.main.im.survey.PeanutLabsSurvey;
import common.app.main.im.survey.TapResearchSurvey;
import common.app.main.im.util.BalanceFormatter;
import me.elrania.app.im.util.BroadcastActions;
import lib.app.im.base.util.ClickGuard;
import me.elrania.app.im.view.window.FloatWindowManager;
import app.main.im.core.vpn.VpnHelper;
import me.elrania.app.im.util.AssertUtil;
import lib.tracking.app.core.analytics.Analytics;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.adinterface.FlurryNativeAdFetchEvent;
import me.elrania.app.im.adinterface.NativeAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.GenerateSuperOfferwallEvent;
import me.elrania.app.im.manager.DTApplication;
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

/**
 * Serves as its own click listener for the back and help buttons, as the OfferStateManager
 * listener whose hasOffer adds a survey entry, and as the tip listener that shows offer tips.
 */
public class MoreOffersAndSurveysActivity extends DTActivity implements View.OnClickListener, OfferStateManager.OfferWallListener, SuperOfferWallTipListener {

    /**
     * Extra key for a message string that handleIntent parses into offer data before looking the
     * offer up.
     */
    public static final String INTENT_EXTRA_OFFER_NAME = "offer_name";

    /**
     * Extra key for a serialized DTSuperOfferWallObject that handleIntent shows directly.
     */
    public static final String INTENT_EXTRA_OFFER_INFO = "offer_info";

    public static final String INTENT_EXTRA_OFFER_ITEM = "offer_item";

    /**
     * Extra key whose value, compared with the two constants below, decides whether an
     * unavailable-offer alert is shown.
     */
    public static final String LAUNCH_FROM = "launch_from";

    public static final String LAUNCH_FROM_NOTIFICATION = "launch_from_notification";

    public static final String LAUNCH_FROM_SECRETARY = "launch_from_secretary";

    public static final String tag = "MoreOffersAndSurveysActivity";
    /**
     * Values for activityStatus. START is set in onStart and onRestart, ONPAUSE in onPause, and
     * DESTROY in onDestroy.
     */
    public static final int START = 0;
    public static final int DESTROY = 1;
    public static final int ONPAUSE = 2;
    public static final int LEAST_CLICK_TIME_TO_ENABLE_SHOW_PROVIDER_ABBR = 5;
    public static final int TIME_LIMIT = 2000;
    public ListView mListView;
    public RelativeLayout mTitleBar;
    public LinearLayout backBtn;
    public LinearLayout helpBtn;
    public ProgressBar mProgressBar;
    public LinearLayout noListText;
    /**
     * The balance-unchanged and tip dialogs are shown only while this equals START, so nothing
     * pops up over a paused or destroyed screen.
     */
    public int activityStatus = START;
    public Resources mResources;
    public RelativeLayout mAdBonusLayout;
    public TextView mTitle;
    public TextView mAdBonusTextView;
    public OfferListAdapter mAdapter;
    /**
     * Offer whose detail dialog was opened last. It is cleared after the missing-credit dialog is
     * shown, so that dialog appears at most once per click.
     */
    public DTSuperOfferWallObject lastOfferObj;
    /**
     * Set in onCreate; isShowMissingCreditsDialog measures the time on screen from this value.
     */
    public long startTime;
    /**
     * 30 seconds in milliseconds; the missing-credits prompt is considered only after the user has
     * stayed longer than this.
     */
    public long durTime = 30 * 1000;
    /**
     * Size of the clicked-offer map taken when an offer dialog opens; onRestart compares the
     * current size with it.
     */
    public int clickOfferMapSize;
    /**
     * While this dialog is showing, list taps are ignored.
     */
    public OfferDetailDialog dialog;
    public boolean isShowOfferWallAfterDialog = false;
    /**
     * Makes only the first native ad fetch event rebuild the list.
     */
    public boolean mNativeAdIsAdded = false;
    /**
     * Number of immediate refreshes already requested after an empty offer-list update; capped at
     * three.
     */
    public int mRetryTimes = 0;
    public DTTimer mTimer;

    /**
     * When true, an empty offer list leaves the list visible instead of showing the spinner or the
     * no-data view, because survey entries may be present.
     */
    public boolean isHaveSurvey = false;
    public PeanutLabsSurvey mPeanutLabsSurvey;
    public TapResearchSurvey mTapResearchSurvey;
    public boolean isPollfishSurveyCompleted = false;
    public boolean isPollfishSurveyOpen = false;

    /**
     * Rounded balances from resetMyBalance, taken when an offer is tapped and again after
     * returning.
     */
    public float oldMyBalance;
    public float newMyBalance;
    /**
     * Uptimes of the five most recent title-bar taps, oldest first.
     */
    public long[] mHits = new long[5];
    public Activity mActivity;
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastActions.GET_BALANCE_SUCCESS)) {
                TZLog.i(tag, "mBroadcastReceiver...GET_BALANCE_SUCCESS");
                // The balance refresh is posted to mHandler rather than run here.
                mHandler.sendEmptyMessage(REFRESH_MY_BALANCE);
            } else if (intent.getAction().equals(BroadcastActions.OFFER_LIST_UPDATED)) {
                boolean isUpdatedClickedOffer = intent.getBooleanExtra(BroadcastActions.EXTRA_IS_UPDATED_CLICKED_OFFER, false);
                TZLog.i(tag, " is UpdatedClickedOffer = " + isUpdatedClickedOffer);

                // An update that only touched a clicked offer just redraws the current adapter;
                // any other update rebuilds the list from the manager.
                if(isUpdatedClickedOffer) {
                    refreshOfferList();
                } else {
                    showOfferList();
                }
                TZLog.i(tag, "Retry times " + mRetryTimes + " offer size" + SuperOfferWallManager.getInstance().getOfferList().size());
                // Empty lists trigger up to three immediate refreshes. With mRetryTimes at 0, 1
                // and 2 a refresh is requested and the counter rises; on the fourth empty update
                // the counter is 3, so the spinner is hidden and the no-data view is shown unless
                // a survey exists.
                if(SuperOfferWallManager.getInstance().getOfferList().size() == 0 ) {
                    if(mRetryTimes < 3) {
                        SuperOfferWallManager.getInstance().refreshOffersNow();
                        mRetryTimes ++;
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        if (!isHaveSurvey) {
                            noListText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    noListText.setVisibility(View.GONE);
                    // Reset so that a later empty update gets three fresh retries.
                    mRetryTimes = 0;
                }
            } else if(intent.getAction().equals(BroadcastActions.SUPEROFFERWALL_LOGIN_SUCCESS)) {
                TZLog.i(tag, "SuperofferwallActivity login success refresh super offerwlal list");
                SuperOfferWallManager.getInstance().refreshOffers();
            }
        }
    };

    /**
     * Convenience launcher; a null caller is logged and nothing is started.
     */
    public static void startActivity(Activity activity) {
        if (activity == null) {
            TZLog.e(tag, "start superOfferWallActivity parent activity is null");
            return;
        }
        TZLog.i(tag, "start super offerwall activity parrent activity name = " + activity.getClass().getSimpleName());
        Intent intent = new Intent(activity, MoreOffersAndSurveysActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Converts the manager's interval from seconds to milliseconds, for example 60 becomes 60000,
     * and asks for refreshOffers on each tick. The timer is kept in mTimer so onDestroy can stop
     * it.
     */
    private void startRefreshTimer() {
        int interval = SuperOfferWallManager.getInstance().getRefreshIntervalSeconds() * 1000;
        mTimer = new DTTimer(interval, true, new DTTimer.TimerListener() {

            @Override
            public void onTimer(DTTimer timer) {
                TZLog.i(tag, "onTimer refresh superofferwall");
                SuperOfferWallManager.getInstance().refreshOffers();
            }
        });

        mTimer.start();
    }

    /**
     * Nulling the field after stop makes a second call do nothing.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * For each survey type that AdConfig2 enables, creates the survey object once and keeps it
     * across calls. Only the type-1 branch sets isHaveSurvey here; the type-3 branch only logs,
     * and its entry is added later through offerInfo.
     */
    private void createSurvey() {
        WeakReference<MoreOffersAndSurveysActivity> mActivity = new WeakReference<>(this);
        if (AdConfig2.getInstance().isAdTypeEnabled(1)) {
            TZLog.i(tag,"isSurveysAdEnabled AD_TYPE_PEANUTLAB");
            this.isHaveSurvey = true;
            if(mPeanutLabsSurvey == null) {
                mPeanutLabsSurvey = new PeanutLabsSurvey();
            }
        }
        if (AdConfig2.getInstance().isAdTypeEnabled(2)) {
            TZLog.i(tag,"isSurveysAdEnabled AD_TYPE_TAPRESEARCH");
            if(mTapResearchSurvey == null) {
                if(mActivity.get() != null) {
                    mTapResearchSurvey = new TapResearchSurvey(mActivity.get());
                }
            }

        }
        if (AdConfig2.getInstance().isAdTypeEnabled(3)) {
            TZLog.i(tag,"isSurveysAdEnabled AD_TYPE_POLLFISH");
        }
    }

    /**
     * TapResearchSurvey is destroyed before being dropped; PeanutLabsSurvey is only released.
     */
    private void destroySurvey() {
        if(mPeanutLabsSurvey != null) {
            mPeanutLabsSurvey = null;
        }
        if(mTapResearchSurvey != null ) {
            mTapResearchSurvey.destroy();
            mTapResearchSurvey = null;
        }
    }

    /**
     * Reads the launch extras and shows an offer when it can. A web message is parsed into
     * OfferData and matched by name and ad type, a bare offer name is matched with ad type 0, and
     * a serialized item is shown as is. Any Throwable raised along the way is caught and ignored,
     * so bad extras just leave the screen without a dialog.
     */
    private void handleIntent() {
        TZLog.d(tag, "handleIntent");
        Intent intent = getIntent();
        try {
            String offerInfo = intent.getStringExtra(INTENT_EXTRA_OFFER_INFO);

            String offerName = intent.getStringExtra(INTENT_EXTRA_OFFER_NAME);

            DTSuperOfferWallObject offerItem = (DTSuperOfferWallObject) intent.getSerializableExtra(INTENT_EXTRA_OFFER_ITEM);

            String launchFrom = intent.getStringExtra(LAUNCH_FROM);

            TZLog.d(tag, "handleIntent content:" + offerInfo);
            TZLog.d(tag, "handleIntent newOfferItem:" + offerItem);
            TZLog.d(tag, "handleIntent offerName:" + offerName);
            TZLog.d(tag, "handleIntent luanchFrom:" + launchFrom);

            if (offerInfo != null) {
                TZLog.d(tag, "handleIntent content = " + offerInfo);
                OfferData offerData = UtilSecretary.getNewOfferInfoByWebMessage(offerInfo);
                // The assertion only reports; the null check below still guards the lookup.
                AssertUtil.assertNotNull("offerData should not be null", offerData);
                if (offerData != null) {
                    TZLog.d(tag, " offerName = " + offerData.getOfferName() + " adType = " + offerData.getAdType());
                    DTSuperOfferWallObject offerObj = SuperOfferWallManager.getInstance().findOffer(offerData.getOfferName(), offerData.getAdType());
                    if (offerObj != null) {
                        SuperOfferWallManager.getInstance().showOffer(this, offerObj);
                    }
                }
            }

            // The push-click event is logged before the lookup, so it is recorded even when the
            // offer is no longer listed.
            if (offerName != null) {
                Analytics.getInstance().logEvent("more_offer", "new_offer_push_user_clicked", offerName, 0);

                FloatWindowManager.getInstance().removeViewWithIdentifier("FloatWindowBigViewNewOffer");
                DTSuperOfferWallObject offerObj = SuperOfferWallManager.getInstance().findOffer(offerName, 0);
                if (offerObj != null) {
                    SuperOfferWallManager.getInstance().showOffer(this, offerObj);
                }
            }

            // The new-offer floating view is removed and the float-window listener cleared on
            // every pass, whether or not any extra was present.
            FloatWindowManager.getInstance().removeViewWithIdentifier("FloatWindowBigViewNewOffer");
            FloatWindowController.getInstance().setFloatWindowListener(null);
            if (offerItem != null) {
                TZLog.d(tag, "handleIntent newOfferItem != null, offer name:" + offerItem.getName());
                if (LAUNCH_FROM_NOTIFICATION.equals(launchFrom)) {
                    Analytics.getInstance().logEvent("new_offer_push", "new_offer_push_click_notification", offerName, 0);
                }
                Analytics.getInstance().logEvent("new_offer_push", "new_offer_push_lunch_offer", offerItem.getName(), 0);
                SuperOfferWallManager.getInstance().showOffer(this, offerItem);
            } else {
                // With no item to show, only secretary and notification launches get the alert; a
                // plain launch stays silent.
                if (LAUNCH_FROM_SECRETARY.equals(launchFrom) || LAUNCH_FROM_NOTIFICATION.equals(launchFrom)) {
                    //the offer is not in the offers list, just notice the user
                    CustomAlertDialog.showCustomAlertDialog(this, mResources.getString(R.string.offer_unavailable_title),
                            mResources.getString(R.string.offer_unavailable_info), null,
                            mResources.getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                }
            }
        } catch (Throwable exception) {

        }
    }

    /**
     * Runs on the main thread through EventBus. Only the first fetch event rebuilds the list, so
     * later fetches do not keep resetting the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFlurryNativeAdFetchEvent(final FlurryNativeAdFetchEvent event) {
        TZLog.i(tag, "Native AD info is fetched mNativeAdIsAdded = " + mNativeAdIsAdded);
        if (!mNativeAdIsAdded) {
            showOfferList();
            mNativeAdIsAdded = true;
        }
    }


    /**
     * Message codes handled by mHandler. The Pollfish message also carries the survey price in
     * arg1.
     */
    public final int REFRESH_MY_BALANCE = 5;
    public final int REFRESH_ADAPTER_BY_TAPRESEARCHSURVEY = 6;
    public final int REFRESH_ADAPTER_BY_POLLFISHSURVEY = 7;
    public final int REFRESH_HIDE_POLLFISH_ENTRY = 8;
    /**
     * Created while the activity is built, so it handles messages on that thread's looper, the
     * main thread. Callbacks from elsewhere post here so that view and adapter changes run there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_MY_BALANCE:
                    newMyBalance = resetMyBalance();
                    break;
                case REFRESH_ADAPTER_BY_TAPRESEARCHSURVEY:
                    refreshAdapterBySurvey(REFRESH_ADAPTER_BY_TAPRESEARCHSURVEY, 0);
                    break;
                case REFRESH_ADAPTER_BY_POLLFISHSURVEY:
                    int surveyPrice = msg.arg1;
                    refreshAdapterBySurvey(REFRESH_ADAPTER_BY_POLLFISHSURVEY, surveyPrice);
                    break;
                case REFRESH_HIDE_POLLFISH_ENTRY:
                    hidePollfishEntry();
                    break;
            }
        }
    };

    private void hidePollfishEntry() {
        if (mAdapter != null) {
            mAdapter.removePollfishEntry();
        }
        TZLog.i(tag, "hidePollfishEntry");
    }

    /**
     * A survey can report before any offers arrive, so an empty adapter is created first if
     * needed. The survey entry is then added, isHaveSurvey is set, and the list is shown in place
     * of the spinner and the no-data view.
     */
    private void refreshAdapterBySurvey(int adapterSurveyType, int surveyPrice) {
        if (mAdapter == null) {
            ArrayList<DTSuperOfferWallObject> offers = new ArrayList<>();
            mAdapter = new OfferListAdapter(MoreOffersAndSurveysActivity.this, mListView, offers);
            mListView.setAdapter(mAdapter);
        }
        if (adapterSurveyType == REFRESH_ADAPTER_BY_TAPRESEARCHSURVEY) {
            // TapResearch entries carry no price; only the Pollfish branch passes one.
            mAdapter.addTapResearchSurvey();

        } else {
            mAdapter.addPollfishSurvey(surveyPrice);
        }

        isHaveSurvey = true;
        mListView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        noListText.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws without rebuilding; does nothing before the first adapter exists.
     */
    private void refreshOfferList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the raw balance through BalanceFormatter, then returns the rounded value. Comparisons
     * therefore ignore differences that rounding removes.
     */
    public float resetMyBalance() {
        float myBalance = BalanceManager.getInstance().getBalance();
        TZLog.d(tag, "setMyBalanceText...myBalance=" + myBalance);

        BalanceFormatter.saveBalance(myBalance);
        myBalance = BalanceFormatter.roundBalance(myBalance);
        return myBalance;
    }

    /**
     * Called from onRestart after the clicked-offer map has grown. If the rounded balance matches
     * the one taken at click time and an offer was clicked, the missing-credit dialog is shown
     * once and lastOfferObj is cleared.
     */
    public void isChangedMyBalance() {
        newMyBalance = resetMyBalance();
        TZLog.d(tag, "isChangedMyBalance...newMyBalance=" + newMyBalance);
        TZLog.d(tag, "isChangedMyBalance...oldMyBalance=" + oldMyBalance);

        if (oldMyBalance == newMyBalance) {
            if (lastOfferObj != null) {
                showMyBalanceNoChangedDialog();
                lastOfferObj = null;
            } else {
                TZLog.i(tag, "isChangedMyBalance...lastOfferObj == null");
            }
        } else {
            TZLog.i(tag, "isChangedMyBalance...oldMyBalance=" + oldMyBalance + "; newMyBalance=" + newMyBalance);
        }
    }

    public void showMyBalanceNoChangedDialog() {
        if (activityStatus == START) {
            MissCreditDialog missCreditDialog = new MissCreditDialog(this, lastOfferObj);
            missCreditDialog.show();
        } else {
            TZLog.i(tag, "showMyBalanceNoChangedDialog...activityStatus != START");
        }
    }

    /**
     * Queues the missing-credits prompt only when all three hold: an offer was clicked, more than
     * durTime has passed since onCreate, and that offer has a positive clicked time. For example,
     * leaving after 45 seconds gives 45000 > 30000 and the prompt is queued; leaving after 20
     * seconds does nothing.
     */
    public void isShowMissingCreditsDialog() {
        if (lastOfferObj != null) {
            boolean bTime = false;
            if (System.currentTimeMillis() - startTime > durTime) {
                bTime = true;
            } else {
                bTime = false;
            }
            TZLog.d(tag, "isShowMissingCreditsDialog...bTime = " + bTime + "; clickedTime=" + lastOfferObj.getClickedTime());
            if (bTime) {
                if (lastOfferObj.getClickedTime() > 0) {
                    showMissingCreditsDialog();
                }
            }
        }
    }

    /**
     * The dialog is not built here. A callback is queued with DialogQueueManager, which supplies
     * the activity later. The dialog is skipped if the app is in the background or no activity is
     * given.
     */
    public void showMissingCreditsDialog() {
        MissingCreditsCallback callback = new MissingCreditsCallback() {

            @Override
            public void onShowDialog(Activity activity) {
                if (!DTApplication.getInstance().isAppInBackground()) {
                    if (activity != null) {
                        CustomAlertDialog.showCustomAlertDialog(activity,
                                activity.getResources().getString(R.string.more_get_credits_sponsorpay_dialog_title),
                                activity.getResources().getString(R.string.more_get_credits_sponsorpay_dialog_text),
                                null,
                                activity.getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                },
                                activity.getResources().getString(R.string.more_get_credits_sponsorpay_dialog_btn),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        Analytics.getInstance().logEvent("sponsorpay_offers", "sponsorpay_support", null, 0);

                                        // The feedback screen is started from this activity
                                        // instance even though the dialog uses the activity passed
                                        // to the callback.
                                        Intent intent = new Intent(MoreOffersAndSurveysActivity.this,
                                                FeedbackMissingCreditsOfferListActivity.class);
                                        MoreOffersAndSurveysActivity.this.startActivity(intent);
                                    }
                                });
                    }
                }
            }
        };

        DialogQueueManager.getInstance().addDialog(callback);
    }

    /**
     * Binds the views and sets the title. The item click handler routes survey entries to their
     * survey screens, lets OfferStateManager handle an offer first, and otherwise opens the offer
     * detail dialog.
     */
    public void initView() {
        mListView = (ListView) findViewById(R.id.offer_wall_list);
        mTitleBar = (RelativeLayout) findViewById(R.id.offerwall_title_bar);
        backBtn = (LinearLayout) findViewById(R.id.offer_wall_back);
        helpBtn = (LinearLayout) findViewById(R.id.offer_wall_help);
        mProgressBar = (ProgressBar) findViewById(R.id.offer_wall_progressBar);
        noListText = (LinearLayout) findViewById(R.id.offer_wall_no_data);
        mAdBonusLayout = (RelativeLayout) findViewById(R.id.offer_wall_special_layout);
        mAdBonusTextView = (TextView) findViewById(R.id.offer_wall_special_text);
        mTitle = (TextView) findViewById(R.id.offer_wall_title);
        mTitle.setText(R.string.credit_more_offers_and_surveys);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ClickGuard limits how often taps are acted on; rejected taps do nothing, not
                // even analytics.
                if (ClickGuard.canClick(MoreOffersAndSurveysActivity.this)) {
                    Analytics.getInstance().logEvent("more_offer", "click_offer", null, 0);
                    if(VPNChecker.getInstance().isVpnCountryConnected()) {
                        Analytics.getInstance().logVpnEvent("VPNTipV2", "vpn_click_offer", null, 0);
                    }
                    // The item is read from the ListView's adapter, so click analytics are logged
                    // even when the item turns out to be null.
                    DTSuperOfferWallObject offerObj = (DTSuperOfferWallObject) parent.getAdapter().getItem(position);
                    if (offerObj != null && VpnHelper.isVpnConnected()) {
                        Analytics.getInstance().logVpnEvent("vpn2", "vpn_click_offer", AdProviderType.getName(offerObj.getAdProviderType()), 0);
                    }
                    if (offerObj == null) {
                        return;
                    }
                    // A second tap while a detail dialog is up would otherwise stack another
                    // dialog and overwrite the click snapshot.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    // Click peanutlab survey
                    if (offerObj.getOffertype() == 4) {
                        // A null survey object still returns, so a survey entry never falls
                        // through to the offer dialog.
                        if (mPeanutLabsSurvey != null) {
                            mPeanutLabsSurvey.show();
                            Analytics.getInstance().logVpnEvent("survey", "survey_type_peanutlab_click", null, 0);
                        }
                        return;
                    }
                    // Click tap research survey
                    if (offerObj.getOffertype() == 5) {
                        if (mTapResearchSurvey != null) {
                            mTapResearchSurvey.show();
                            Analytics.getInstance().logVpnEvent("survey", "survey_type_tapresearch_click", null, 0);
                        }
                        return;
                    }
                    if (offerObj.getOffertype() == 6) {
                        // Pollfish entries are not opened from the list
                    } else {
                        // Request code 3 with the tapped offer; a true result means the state
                        // manager has shown something itself and nothing else is opened.
                        if (OfferStateManager.getInstance().tryShowOffer(MoreOffersAndSurveysActivity.this, 3, offerObj)) {
                            // already handled by the offer state manager
                        } else {
                            if (offerObj.getOffertype() == 3) {
                                // nothing to open for this offer type
                            } else {
                                // Snapshot taken before the dialog opens: the rounded balance, the
                                // offer, and the clicked-map size. onRestart and
                                // isChangedMyBalance compare against these to decide whether
                                // credits failed to arrive.
                                oldMyBalance = resetMyBalance();
                                lastOfferObj = (DTSuperOfferWallObject) mAdapter.getItem(position);
                                clickOfferMapSize = SuperOfferWallManager.getInstance().getClickedOfferMap().size();

                                dialog = new OfferDetailDialog(MoreOffersAndSurveysActivity.this, R.style.dialog, (DTSuperOfferWallObject) parent.getAdapter().getItem(position));
                                // Touches outside do not close the dialog, so it stays until
                                // dismissed from within and keeps blocking further list taps.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Must follow initView, since it registers listeners on the bound buttons and title bar and
     * ends by filling the list.
     */
    public void setListener() {
        backBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        AdManager.getInstance().resetFlurryNativeAD(this);

        // several quick taps on the title bar switch the adapter into debug mode
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts the tap window left and appends the new time. Debug mode turns on when
                // the oldest of five taps is under 2000 ms old. For example, taps at 1000, 1300,
                // 1600, 1900 and 2200 give 2200 - 1000 = 1200 < 2000.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (SystemClock.uptimeMillis() - mHits[0] < 2000) {
                    if (mAdapter != null) {
                        mAdapter.setDebugMode(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        showOfferList();
    }

    /**
     * Builds the displayed list from a copy of the manager's list, appending the native offer
     * unless the user is blacklisted. It creates or updates the adapter and may trigger the offer
     * popup. An empty result hides the spinner and shows the no-data view, unless surveys exist.
     */
    public void showOfferList() {
        ArrayList<DTSuperOfferWallObject> offerList = SuperOfferWallManager.getInstance().getOfferList();
        ArrayList<DTSuperOfferWallObject> newOfferList = null;

        if (offerList != null) {
            // A copy keeps the appended native offer out of the manager's own list.
            newOfferList = new ArrayList<DTSuperOfferWallObject>(offerList);
        }

        if (!ToolsForAd.isNativeAdInBlackList()) {
            addFlurryNativeToOfferList(newOfferList);
        } else {
            TZLog.d(tag, "flurry native is in black list, do not show");
            Analytics.getInstance().logBlackUserEvent("black_user", "more_offer_in_black", "", 0);
        }



        if (newOfferList != null && newOfferList.size() > 0) {
            TZLog.i(tag, "showOfferList size = " + newOfferList.size());
            noListText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            if (mAdapter == null) {
                TZLog.d(tag, "showOfferList...adapter == null");
                mAdapter = new OfferListAdapter(MoreOffersAndSurveysActivity.this, mListView, newOfferList);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.updateOfferList(newOfferList);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            if(VpnHelper.isVpnConnected()) {
                Analytics.getInstance().logVpnEvent("vpn2", "show_offer_list_size", "offer size : " + newOfferList.size(), 0);
            }
            // onCreate sets state 0 and showSuperOfferWallTipAfter sets 1, so after a tip is
            // shown, later list rebuilds skip this popup attempt.
            if (OfferStateManager.getInstance().getState() == 0) {
                //show offer popup
                OfferStateManager.getInstance().tryShowOffer(this, 1, null);
            }
        } else {
            mProgressBar.setVisibility(View.GONE);
            // With surveys present, the list already holds survey entries and must stay visible.
            if (isHaveSurvey) {
                return;
            }
            TZLog.d(tag, "offerList == null || offerList.size() == 0...");
            noListText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);

        }
    }

    public boolean isShowingOfferTip;

    public OfferTipDialog offerTipDialog = null;


    /**
     * Shows the tip only while the screen is started and the tip allows this screen. It then moves
     * the state to 1 so showOfferList stops attempting popups.
     */
    @Override
    public void showSuperOfferWallTipAfter(OfferTip offerTip, DTSuperOfferWallObject offerObj) {
        TZLog.d(tag, "showSuperOfferWallTipAfter");
        if (activityStatus == START) {
            if (offerTip.isShowInSuperOfferwall) {
                offerTipDialog = new OfferTipDialog(this, R.style.dialog, offerTip, offerObj);
                offerTipDialog.showTip();
                OfferStateManager.getInstance().setState(1);
            } else {
                TZLog.i(tag, "not show in super offer wall");
            }
        }
    }

    /**
     * Whatever provider type is passed, this posts the TapResearch survey entry.
     */
    @Override
    public void hasOffer(int adProviderType) {
        TZLog.i(tag, "TapResearch has offer");
        mHandler.sendEmptyMessage(REFRESH_ADAPTER_BY_TAPRESEARCHSURVEY);
    }

    /**
     * Back finishes the activity first and then may queue the missing-credits prompt, which is why
     * that prompt goes through the dialog queue rather than showing here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.offer_wall_back) {
            this.finish();
            isShowMissingCreditsDialog();
        } else if (id == R.id.offer_wall_help) {
            Intent intent = new Intent(MoreOffersAndSurveysActivity.this,
                    FeedbackMissingCreditsOfferListActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Setup order matters: the views and listeners come before the receivers and the first
     * refresh, and EventBus registration follows the list setup. Surveys are created last, so
     * isHaveSurvey is still false at the spinner check below on a fresh start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OfferStateManager.getInstance().addListener(this);
        TZLog.i(tag, "SuperofferwallActivity onCreate");
        setContentView(R.layout.activity_superofferwall);
        Analytics.getInstance().trackScreen(tag);
        mActivity = this;
        mResources = getResources();
        initView();
        setListener();
        startTime = System.currentTimeMillis();
        // One receiver with three filters; the single unregisterReceiver in onDestroy removes all
        // of them.
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastActions.GET_BALANCE_SUCCESS));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastActions.OFFER_LIST_UPDATED));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastActions.SUPEROFFERWALL_LOGIN_SUCCESS));
        // An empty manager list at start shows the spinner while the refresh runs, and hides the
        // no-data view until results arrive.
        if (SuperOfferWallManager.getInstance().getOfferList().size() == 0) {
            if (!isHaveSurvey) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            noListText.setVisibility(View.GONE);
        }
        Analytics.getInstance().logEvent("more_offer", "enter_more_offer_and_survey", null, 0);
        if(VpnHelper.isVpnConnected()) {
            Analytics.getInstance().logVpnEvent("vpn2", "enter_more_offer_and_survey", null, 0);
        }

        // Picks refreshOffersNow under this condition and plain refreshOffers otherwise.
        if(SuperOfferWallManager.getInstance().isAarkiOrSponsorPayEnabled() && !VPNChecker.getInstance().isVpnCountryConnected()) {
            TZLog.i(tag, "No aarki or no sponsorpay offer list refresh at once");
            SuperOfferWallManager.getInstance().refreshOffersNow();
        } else {
            SuperOfferWallManager.getInstance().refreshOffers();
        }

        startRefreshTimer();

        // State 0 lets showOfferList attempt the offer popup on later rebuilds.
        OfferStateManager.getInstance().setState(0);

        // In-house offers are requested with the same code 3 that list taps use with
        // OfferStateManager.
        DTSuperOfferWallObject inHouseObj = SuperOfferWallManager.getInstance().getInHouseOffer(3);
        if (inHouseObj != null) {
            AdManager.getInstance().showInHouseOffer(this, inHouseObj, 3);
        }

        mRetryTimes = 0;

        // Events are delivered to the @Subscribe methods only after this call.
        EventBus.getDefault().register(this);
        TZLog.i("Performance", "Enter super offerwall UI");

        VPNChecker.getInstance().showVpnTipDialog(this, VPNChecker.VPNPosition.VPN_OFFERWALL);

        // Pre load interstitials here
        AdManager.getInstance().preLoadAdmob(this, 13);

        createSurvey();
    }

    /**
     * Pollfish open/close flags; pollfishUserNotEligible acts only between open and close.
     */
    public void pollfishOpen() {
        isPollfishSurveyOpen = true;
    }

    public void pollfishClose() {
        isPollfishSurveyOpen = false;
    }

    /**
     * Shows the not-eligible dialog at most once at a time, and only while a Pollfish survey is
     * open. Its button marks the survey completed and posts removal of the Pollfish entry to the
     * main thread.
     */
    public void pollfishUserNotEligible() {
        if (!isPollfishSurveyOpen) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        TZLog.i(tag, "showPollfishNotEligibleAlert");

        mDialog = PollfishNotEligibleDialog.create(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog = null;
                isPollfishSurveyCompleted = true;
                mHandler.sendEmptyMessage(REFRESH_HIDE_POLLFISH_ENTRY);
            }
        });
    }

    /**
     * Pollfish not-eligible dialog, kept so a second alert is not stacked and so the button can
     * dismiss it.
     */
    public Dialog mDialog;

    /**
     * May be called off the main thread, so the entry removal is posted rather than done here.
     */
    public void pollfishComplete() {
        isPollfishSurveyCompleted = true;
        mHandler.sendEmptyMessage(REFRESH_HIDE_POLLFISH_ENTRY);
    }

    /**
     * The survey price travels in Message.arg1 to the main thread, where it is added as the
     * Pollfish entry.
     */
    public void offerInfo(boolean arg0, int surveyPrice) {
        TZLog.i(tag, "PollfishSurveys has offer surveyPrice is " + surveyPrice);
        Message msg = new Message();
        msg.arg1 = surveyPrice;
        msg.what = REFRESH_ADAPTER_BY_POLLFISHSURVEY;
        mHandler.sendMessage(msg);
    }

    /**
     * Tears down in roughly the reverse order of onCreate: the listener, receivers, timer,
     * native-ad listener, EventBus and surveys. When DTActivity.getActivityAccount() returns 0,
     * AccountActivity.ACTIVITY_CLASS is started and any exception from that is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OfferStateManager.getInstance().removeListener(this);
        activityStatus = DESTROY;
        unregisterReceiver(mBroadcastReceiver);
        stopTimer();
        if (DTActivity.getActivityAccount() == 0) {
            Intent intent = null;
            try {
                intent = new Intent(this, AccountActivity.ACTIVITY_CLASS);
                startActivity(intent);
            } catch (Exception e) {
            }
        }

        // Clears the fetch listener so the native ad holds no callback into this finished screen.
        if (AdManager.getInstance().getNativeAd()!= null){
            AdManager.getInstance().getNativeAd().setNativeAdFetchListener(null);
        }

        EventBus.getDefault().unregister(this);
        destroySurvey();
        // Releases drawables under the root layout once the screen is destroyed.
        unbindDrawables(findViewById(R.id.layout_sponsorpay_offerwall));

    }

    /**
     * Back first checks the missing-credits prompt and then takes the default action. Every other
     * key returns false without reaching super, so default handling is skipped for those keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isShowMissingCreditsDialog();
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityStatus = ONPAUSE;
    }


    /**
     * A grown clicked-offer map means an offer was opened while away. For example, a size of 3
     * against a snapshot of 2 triggers the balance check, while an equal size skips it.
     */
    @Override
    public void onRestart() {
        TZLog.i(tag, "SuperofferwallActivity onRestart");
        super.onRestart();
        activityStatus = START;
        int cacheSize = SuperOfferWallManager.getInstance().getClickedOfferMap().size();

        TZLog.i(tag, "onRestart...size=" + cacheSize + "; clickOfferMapSize=" + clickOfferMapSize);

        if (cacheSize > clickOfferMapSize) {
            isChangedMyBalance();
        }

    }


    /**
     * If the named float-view service is running, its floating view is marked as not shown while
     * this screen is in front.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(VpnHelper.isServiceRunning(this, "me.elrania.app.vpn.ui.FloatViewService")){
            VpnHelper.setFloatViewShown(false);
        }

    }

    /**
     * Refreshes the bonus banner and the adapter's state each time the screen becomes visible,
     * including after returning from an offer.
     */
    @Override
    public void onStart() {
        super.onStart();
        TZLog.i(tag, "SuperofferwallActivity onStart");
        activityStatus = START;
        checkAdBonusCoupon();
        //refresh all the state
        if (mAdapter != null) {
            mAdapter.onResumeRefresh();
        }
    }

    /**
     * The coupon value is read as a rate string and shown as a whole percent, truncated. For
     * example, "0.25" gives 25 and "25%", and "0.129" gives 12. An unparseable value logs and
     * shows 0%. A null value leaves the banner as it was; no coupon hides it.
     */
    private void checkAdBonusCoupon() {
        DTCouponType tp = CouponMgr.getInstance().getAdBonusCouponForAdapter();
        if (tp != null) {
            String value = (String) CouponMgr.JSON2CouponBean(tp);
            if (value != null) {
                float rate = 0;
                try {
                    rate = Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    TZLog.e(tag, e.toString());
                }
                int percent = (int) (rate * 100);
                String desc = getString(R.string.superofferwall_today_special, percent + "%");
                mAdBonusTextView.setText(desc);
                mAdBonusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mAdBonusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receiving a native ad hides both the spinner and the no-data view, without changing the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNativeAd(final NativeAd ad) {
        TZLog.d(tag, "onEventMainThread refresh native ad");
        mProgressBar.setVisibility(View.GONE);
        noListText.setVisibility(View.GONE);
    }

    /**
     * Unlike showOfferList, this passes the manager's list to the adapter without copying it or
     * adding the native offer. It then shows the spinner, unless surveys exist, while new offers
     * are generated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGenerateSuperOfferwallEvent(final GenerateSuperOfferwallEvent event) {
        if (mAdapter != null) {
            mAdapter.updateOfferList(SuperOfferWallManager.getInstance().getOfferList());
            mAdapter.notifyDataSetChanged();
        }

        if (!isHaveSurvey) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        noListText.setVisibility(View.GONE);
    }

    /**
     * Appends the native offer at the end of the given list when one is available; otherwise the
     * list is unchanged.
     */
    private void addFlurryNativeToOfferList(ArrayList<DTSuperOfferWallObject> newOfferList) {
        DTSuperOfferWallObject flurryNativeOffer = FlurryNativeOffers.getNativeOffer();
        if (flurryNativeOffer != null) {
            newOfferList.add(flurryNativeOffer);
            TZLog.i(tag, "Flurry Native add flurry ad into offer list " + flurryNativeOffer.getName());
        }
    }
}
