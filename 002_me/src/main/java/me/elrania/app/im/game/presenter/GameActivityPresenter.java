/*
 * Runs the lottery game screen as a presenter. The view attaches itself with bind.
 * initDataFromIntentAndBundle then loads the round list and the latest round from the intent, from
 * the GameConfig singleton or from saved state, and doAction writes that round into GameConfig and
 * routes the view. User actions arrive as doPurchase, doCheckResult, receivePrize and
 * getFreeLottery; these lead to GameManager requests whose callbacks update the shared Game object
 * and GameSyncInfo, save GameConfig and tell the view which dialog or page to show. The purchase,
 * check-result and prize callbacks check mIsAlive and the bound listener before touching the view,
 * so setAlive and unBind decide whether a late response has any visible effect. When the screen is
 * opened from the floating window, listenForLogin waits for a login broadcast or a timer before
 * fetching the round list itself.
 */
package me.elrania.app.im.game.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.datatype.DTGamePurchaseTicketsResponse;
import me.elrania.app.im.datatype.DTGameQueryStatusResponse;
import me.elrania.app.im.datatype.DTGameReceivePrizeResponse;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.GetFreeGameSuccessEvent;
import me.elrania.app.im.game.GameLocalPushManager;
import me.elrania.app.im.game.GameUtils;
import me.elrania.app.im.game.models.Game;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.game.models.GameSetting;
import me.elrania.app.im.game.models.GameSyncInfo;
import me.elrania.app.im.game.views.GameActivityListener;
import me.elrania.app.im.game.views.activitys.GameDialogContentManager;
import me.elrania.app.im.game.views.dialog.GameLoadingAdListener;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.support.GameSupport;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CreditUtil;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.app.im.util.ErrorReporter;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Holds per-screen state in instance fields, except the login receiver, which is one static field
 * shared by every instance. The public static helpers at the end let other code reach private
 * members through an explicit presenter argument.
 */
public class GameActivityPresenter implements GameActivityPresenterListener {
    private static final String TAG = "LotteryActivityPresenter";

    /**
     * Keys read from the "data" bundle inside the launching intent by initDataFromIntentAndBundle.
     */
    public static final String LOTTERY_LIST_RESPONSE = "LotteryListResponse";
    public static final String IS_FROM_FREEE_TICKETS = "isFromFreeTickets";
    public static final String FREE_LOTTERY_LOTTERY_ID = "free_lottery_id";
    public static final String IS_FROM_GET_CREDITS_BACK = "isFromGetCreditsBack";
    
    /**
     * Key for the int that says where the screen was opened from; its value is compared against
     * the FROM_ constants below.
     */
    public static final String IS_FROM_POSITION = "isFromPosition";
    /**
     * FROM_NOMAL is 0, which is also what Bundle.getInt returns when the key is missing, so a
     * launch without a position counts as a normal entry.
     */
    public static final int FROM_NOMAL = 0;
    public static final int FROM_FREE_TICKET = 1;
    public static final int FROM_GET_CREDITS_BACK = 2;
    /**
     * Only this value starts listenForLogin during init, and only this value makes needRoute2Main
     * return true.
     */
    public static final int FROM_FLOAT_WINDOW = 3;
    /**
     * This id is read from the bundle only when the position equals FROM_SECRETARY_WIN_PHYSICAL;
     * otherwise it stays 0.
     */
    public static final String SECRETARY_WIN_PHYSICAL_LOTTERY_ID = "secretary_win_physical_lottery_id";
    public static final int FROM_SECRETARY_WIN_PHYSICAL = 4;

    /**
     * Keys used only for savedInstanceState, written by onSaveInstanceState and read back in
     * initDataFromIntentAndBundle.
     */
    private static final String KEY_LAST_LOTTERY_LIST_RESPONSE = "getLotteryListResponse";
    private static final String KEY_LAST_LOTTERY_INFO = "latestLotteryInfo";
    
    /**
     * Round list from the intent, from GameConfig, from saved state or from requestLotteryData.
     * doPurchase reads it without a null check, so it must be set before a purchase.
     */
    private DTGameGetGameListResponse mGetLotteryListResponse;
    /**
     * The Game object that every callback mutates in place. purchaseWithCount and getFreeLottery
     * create it when it is null; receivePrize and doCheckResult update the instance they captured
     * when the request was sent.
     */
    private Game mLatestLotteryInfo;
    /**
     * Loaded from AppConfig in initDataFromIntentAndBundle; supplies the per-round ticket limit,
     * the ticket price and the spend rate used by doPurchase and the warning dialogs.
     */
    private GameSetting mLotterySetting;
    /**
     * Round id for a free ticket. A value of 0 means none, and getFreeLottery then does nothing.
     */
    private long mFreeLotteryId;
    private boolean mIsFromFreeTickets;
    /**
     * Starts false. Asynchronous callbacks read it, through isAlive or isPresenterAlive, before
     * updating the view.
     */
    private boolean mIsAlive = false;
    private int mIsFromPosition;
    /**
     * Default 0. doAction routes the view when this is positive, even if no round list was loaded.
     */
    private long secretaryWinPhysicalLotteryId;
    
    /**
     * Decided once per instance: Math.random() returns a value in [0, 1), so the comparison is
     * true about half the time.
     */
    boolean isPrize4InRatio = Math.random() > .5;
    
    /**
     * The bound view; null before bind and after unBind. Every UI call in this class is routed
     * through it.
     */
    private GameActivityListener lotteryActivityListener;

    /**
     * Static, so a single receiver is shared by all presenters. It is created in listenForLogin
     * and set back to null whenever it is unregistered.
     */
    private static BroadcastReceiver loginBroadcastReceiver;
    
    /**
     * Created lazily by listenForLogin and set to null when its timer fires, so the next call
     * builds a new one.
     */
    GameLoginTimerManager lotteryLoginTimerManager;

    /**
     * Page title read from the intent bundle and handed back through getPageTitleText.
     */
    private String pageTitleText;

    /**
     * Parsed once per instance; used as the foreground colour for the credit amount inside the
     * result messages.
     */
    private int spannableColor = Color.parseColor("#FFA900");
    /**
     * Stores the view callback. Nothing is copied, so the presenter talks to whatever object was
     * passed until unBind clears it.
     */
    @Override
    public void bind(GameActivityListener lotteryActivityListener) {
        this.lotteryActivityListener = lotteryActivityListener;
    }

    /**
     * After this, every path that checks lotteryActivityListener or getActivityListener for null
     * stops showing UI, although requests already sent still run their data updates.
     */
    @Override
    public void unBind() {
        this.lotteryActivityListener = null;
    }

    /**
     * Fills the fields in three stages, and the order matters: first the intent bundle, then the
     * settings from AppConfig, then saved instance state, whose non-null values override the
     * intent. The round list found at the end decides the correcting time stored in GameConfig.
     */
    @Override
    public void initDataFromIntentAndBundle(Intent intent, Bundle savedInstanceState) {
        // The null check below guards the rest of the method, so a null intent skips straight to
        // loading the settings and the saved state.
        ErrorReporter.assertNotNull("intent should not be null", intent);
        TZLog.i(TAG, "initDataFromIntentAndBundle isPrize4InRatio = " + isPrize4InRatio);
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("data");
            if (bundle != null) {
                pageTitleText = bundle.getString("dtPageTitleText");
                mIsFromPosition = bundle.getInt(IS_FROM_POSITION);
                // Opening from the floating window starts login listening right away, which may
                // request the round list on its own; the bundle is still read below.
                if (mIsFromPosition == FROM_FLOAT_WINDOW) {
                    listenForLogin();
                } else if (mIsFromPosition == FROM_SECRETARY_WIN_PHYSICAL){
                    secretaryWinPhysicalLotteryId = bundle.getLong(SECRETARY_WIN_PHYSICAL_LOTTERY_ID);
                }
                // Returning from "get credits back" reuses the round list and latest round cached
                // in GameConfig instead of the bundle. mFreeLotteryId is not set on this path and
                // stays 0, so getFreeLottery does nothing.
                if (bundle.getBoolean(IS_FROM_GET_CREDITS_BACK)) {
                    mGetLotteryListResponse = GameConfig.getInstance()
                            .getGetLotteryListResponse();
                    mLatestLotteryInfo = GameConfig.getInstance()
                            .getLatestLotteryInfo();
                    mIsFromFreeTickets = false;
                    TZLog.i(TAG, "initDataFromIntentAndBundle is fromGetCreditsBack");
                } else {
                    // getSerializable returns null when the key is absent; the latest round is
                    // then left unset, and doAction can still route only through a positive
                    // secretary id.
                    mGetLotteryListResponse = (DTGameGetGameListResponse) bundle
                            .getSerializable(LOTTERY_LIST_RESPONSE);
                    if (mGetLotteryListResponse != null) {
                        mLatestLotteryInfo = mGetLotteryListResponse
                                .getLatestLottery();
                    }
                    mIsFromFreeTickets = bundle
                            .getBoolean(IS_FROM_FREEE_TICKETS);
                    TZLog.i(TAG, "initDataFromIntentAndBundle is not fromGetCreditsBack");
                    mFreeLotteryId = bundle.getLong(FREE_LOTTERY_LOTTERY_ID);
                }
            }
        }
        
        // Loaded after intent parsing and before any purchase. doPurchase and the warning dialogs
        // dereference mLotterySetting, so this method must run first.
        mLotterySetting = AppConfig.getInstance().getLotterySetting();

        // Each restored value that is non-null replaces the field and is also written back into
        // GameConfig, so the singleton matches what this screen shows; null values leave the
        // intent values in place.
        if (savedInstanceState != null) {
            Game latestLotteryInfo = (Game) savedInstanceState.getSerializable(KEY_LAST_LOTTERY_INFO);
            DTGameGetGameListResponse getLotteryListResponse = (DTGameGetGameListResponse) savedInstanceState.getSerializable(KEY_LAST_LOTTERY_LIST_RESPONSE);
            if (latestLotteryInfo != null) {
                mLatestLotteryInfo = latestLotteryInfo;
                GameConfig.getInstance().setLatestLotteryInfo(latestLotteryInfo);
            }
            if (getLotteryListResponse != null) {
                mGetLotteryListResponse = getLotteryListResponse;
                GameConfig.getInstance().setGetLotteryListResponse(getLotteryListResponse);
            }
            TZLog.i(TAG, "initDataFromIntentAndBundle data recover");
        }
        
        // The correcting time is copied only when a round list exists, whichever of the three
        // sources supplied it.
        if(mGetLotteryListResponse != null) {
            GameConfig.getInstance().setCorrectingTimeGM(
                    mGetLotteryListResponse.getCorrectingTimeGMT());
        }
    }
    
    /**
     * Applies the loaded round: merges it into the GameConfig sync info and saves it, shows the
     * free-ticket toast, routes the view and counts the entry. It is called by the view and again
     * by requestLotteryData after a successful fetch.
     */
    @Override
    public void doAction() {
        TZLog.i(TAG, "doAction mIsFromFreeTickets = "+mIsFromFreeTickets+" ; mLatestLotteryInfo = "+mLatestLotteryInfo);
        // An existing sync info object is updated in place and a new one is created only when
        // GameConfig has none; both then go through the same set-and-save. With no latest round,
        // GameConfig is left untouched.
        GameSyncInfo lotteryInfo = GameConfig.getInstance().getLotterySyncInfo();
        if (mLatestLotteryInfo != null) {
            if (lotteryInfo == null) {
                lotteryInfo = new GameSyncInfo();
                lotteryInfo.updateWithLottery(mLatestLotteryInfo);
            } else {
                lotteryInfo.updateWithLottery(mLatestLotteryInfo);
            }
            GameConfig.getInstance().setLotterySyncInfo(lotteryInfo);
            GameConfig.getInstance().setLatestLotteryInfo(mLatestLotteryInfo);
            GameConfig.getInstance().save();
        }
        // The free-ticket toast depends only on the flag read from the intent, so it shows on
        // every call to doAction, including the one from requestLotteryData.
        if (isIsFromFreeTickets()) {
            if (lotteryActivityListener != null) {
                lotteryActivityListener.showLongToast(R.string.game_claim_successfull);
            }
        }
        
        // Routing needs a bound view and either a round list or a positive secretary id. With
        // neither, for example on a floating-window launch before login, the view waits until
        // requestLotteryData calls doAction again.
        if (lotteryActivityListener != null && (mGetLotteryListResponse != null || secretaryWinPhysicalLotteryId > 0)) {
            lotteryActivityListener.routeToAccuratePage();
        }
        
        // Runs on every call, so a second call from requestLotteryData counts as a second entry.
        countEnter();
    }

    /**
     * Saves only the latest round and the round list; the intent flags, free id and position are
     * rebuilt from the intent when the screen is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_LAST_LOTTERY_INFO, mLatestLotteryInfo);
        outState.putSerializable(KEY_LAST_LOTTERY_LIST_RESPONSE, mGetLotteryListResponse);
    }

    /**
     * Reads, increments and saves the stored count: a stored 4 becomes 5.
     */
    private void countEnter() {
        int enterCount = GameConfig.getInstance().getEnterLotteryCount();
        enterCount++;
        GameConfig.getInstance().setEnterLotteryCount(enterCount);
        GameConfig.getInstance().save();
    }

    @Override
    public GameSetting getLotterySetting() {
        return mLotterySetting;
    }

    /**
     * The view sets this; while it is false, purchaseWithCount sends nothing and the checked
     * callbacks skip all UI work.
     */
    @Override
    public void setAlive(boolean isAlive) {
        mIsAlive = isAlive;
    }

    @Override
    public boolean isAlive() {
        return mIsAlive;
    }

    @Override
    public void prefetchAd() {
        AdConfig.getInstance().isAppWallProviderSupported(34);
    }
    
    /**
     * True only for a floating-window launch, because that is the only entry with no normal screen
     * underneath.
     */
    @Override
    public boolean needRoute2Main() {
        return mIsFromPosition == FROM_FLOAT_WINDOW;
    }

    @Override
    public DTGameGetGameListResponse getGetLotteryListResponse() {
        return mGetLotteryListResponse;
    }

    @Override
    public Game getLatestLotteryInfo() {
        return mLatestLotteryInfo;
    }

    @Override
    public boolean isIsFromFreeTickets() {
        return mIsFromFreeTickets;
    }

    @Override
    public long getFreeLotteryId() {
        return mFreeLotteryId;
    }

    @Override
    public long getSecretaryWinPhysicalLotteryId() {
        return secretaryWinPhysicalLotteryId;
    }

    /**
     * Waits for the app to be ready before fetching the round list. If GameManager's network check
     * fails, a receiver waits for one login-related broadcast; otherwise the list is requested at
     * once. In both cases a login timer is started, and whichever of response, broadcast or timer
     * comes first shows the outcome.
     */
    @Override
    public void listenForLogin() {
        TZLog.i(TAG, "listenForLogin");
        // checkNetWorkWithoutTip is the silent check; a failing result sends this method down the
        // broadcast-waiting branch without showing a tip.
        if (!GameManager.getInstance().checkNetWorkWithoutTip()) {
            // The receiver is built only when the static field is empty. Because it captures the
            // presenter that created it and clears the field on every outcome, the next wait
            // builds a fresh receiver tied to the current presenter.
            if (loginBroadcastReceiver == null) {
                loginBroadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Unregisters itself on the first matching broadcast, whichever of the
                        // three actions it is, so it fires at most once per registration.
                        if (getLoginBroadcastReceiver() != null) {
                            DTApplication.getInstance().unregisterReceiver(getLoginBroadcastReceiver());
                            setLoginBroadcastReceiver(null);
                        }
                        String action = intent.getAction();
                        // Only the login-success action leads to a fetch; the disconnected and
                        // login-failed actions both take the failure branch below.
                        if (BroadcastAction.APP_LOGIN_SUCCESS.equals(action)) {
                            EventTracker.getInstance().sendEvent("lottery", "overal_lottery_open_login_success", "0", 0L);
                            TZLog.i(TAG, "listenForLogin success");
                            requestLotteryData();
                        } else {
                            // On failure the timer is also stopped, so its timeout does not report
                            // the same failure a second time.
                            EventTracker.getInstance().sendEvent("lottery", "overal_lottery_open_login_failed", "0", 0L);
                            TZLog.i(TAG, "listenForLogin failed");
                            GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                            if (activityListener != null) {
                                activityListener.showLotteryDataLoadFailed();
                            }
                            if (lotteryLoginTimerManager != null) {
                                lotteryLoginTimerManager.stopTimer();
                            }
                        }
                    }
                };
            }
            // Registered on the application context rather than the activity, so it stays
            // registered after the screen closes until the receiver or the timer unregisters it.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadcastAction.APP_LOGIN_SUCCESS);
            filter.addAction(BroadcastAction.APP_DISCONNECTED);
            filter.addAction(BroadcastAction.APP_LOGIN_FAILED);
            DTApplication.getInstance().registerReceiver(loginBroadcastReceiver, filter);
        } else {
            TZLog.i(TAG, "listenForLogin already success");
            requestLotteryData();
        }
        
        // The manager is reused when present, but startTimer runs on every call, including the
        // already-logged-in branch; there the fetch response is what stops it.
        if (lotteryLoginTimerManager == null) {
            lotteryLoginTimerManager = new GameLoginTimerManager();
        }
        // Timeout path: if neither the login broadcast nor a fetch response has stopped the timer,
        // the wait is given up and the view shows the load failure.
        lotteryLoginTimerManager.startTimer(new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                TZLog.i(TAG, "listenForLogin onTimer");
                // Cleared first so a later listenForLogin creates a new manager instead of reusing
                // one whose timer has already fired.
                lotteryLoginTimerManager = null;
                EventTracker.getInstance().sendEvent("lottery", "overal_lottery_open_time_out", "0", 0L);
                // Unregistering here means a login broadcast that arrives after the timeout can no
                // longer start a fetch.
                if (getLoginBroadcastReceiver() != null) {
                    DTApplication.getInstance().unregisterReceiver(getLoginBroadcastReceiver());
                    setLoginBroadcastReceiver(null);
                }
                GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                if (activityListener != null) {
                    activityListener.showLotteryDataLoadFailed();
                }
            }
        });
    }
    
    /**
     * Fetches the round list from GameManager. On success the response flows into doAction, which
     * stores, routes and counts it; on failure the view shows the load-failure state.
     */
    private void requestLotteryData() {
        TZLog.i(TAG, "requestLotteryData");
        GameManager.getInstance().getLotteryList(new GameManager.GetGameListListener() {
            
            @Override
            public void onGetLotteryListResponse(final DTGameGetGameListResponse lotteryListResponse) {
                // Any response, successful or not, stops the login timer so the timeout does not
                // also report failure.
                if (lotteryLoginTimerManager != null) {
                    lotteryLoginTimerManager.stopTimer();
                }
                // A result of 1 is the only value treated as success; every other value is handled
                // as a failed load.
                if (lotteryListResponse.getResult() == 1) {
                    EventTracker.getInstance().sendEvent("lottery", "overal_lottery_open_load_lottery_success", "0", 0L);
                    TZLog.i(TAG, "requestLotteryData getlottery response success");
                    mGetLotteryListResponse = lotteryListResponse;
                    mLatestLotteryInfo = lotteryListResponse.getLatestLottery();
                    // Reusing doAction sends fetched data through the same sync, toast, routing
                    // and entry-count steps as data from the intent.
                    doAction();
                } else {
                    EventTracker.getInstance().sendEvent("lottery", "overal_lottery_open_load_lottery_failed", "0", 0L);
                    TZLog.i(TAG, "requestLotteryData getlottery response failed");
                    GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                    if (activityListener != null) {
                        activityListener.showLotteryDataLoadFailed();
                    }
                }
            }
        });
        
    }

    /**
     * Sends a prize request for the latest round, passing status through unchanged with 0 as the
     * third argument. A status of 1 is a pre-claim whose response is only tracked; any other
     * status is the real claim, which updates the round and shows the claimed, expired or failure
     * outcome.
     */
    @Override
    public void receivePrize(final int status) {
        TZLog.i(TAG, "receivePrize " + status);
        Game latestLottery = getLatestLotteryInfo();
        // With no latest round there is no id to send, so the call returns without any request or
        // UI.
        if (latestLottery == null) {
            return;
        }
        GameManager.getInstance().receiveLotteryPrize(
                latestLottery.getLotteryId(), status, 0,
                new GameManager.ReceiveGamePrizeListener() {

                    @Override
                    public void onReceiveLotteryPrizeResponse(
                            final DTGameReceivePrizeResponse receivePrizeResponse) {
                        // The outcome is shown only while the presenter is alive and a view is
                        // bound; in every other case control falls through to the log at the end.
                        if (isPresenterAlive(GameActivityPresenter.this)) {
                            GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                            if (activityListener != null) {
                                if (status == 1) {
                                    // pre receive prize
                                    TZLog.i(TAG, "onReceiveLotteryPrizeResponse pre receive prize");
                                    EventTracker
                                            .getInstance()
                                            .sendEvent("lottery",
                                                    "do_pre_receive_prize_response",
                                                    receivePrizeResponse.getLotteryID()
                                                            + "_"
                                                            + receivePrizeResponse
                                                                    .getErrCode(),
                                                    0);
                                } else {
                                    // For any status other than 1, the expiry-check alarm is
                                    // cancelled before the result is inspected, so it is gone even
                                    // when the claim fails.
                                    GameLocalPushManager.cancelLotteryCheckExpire(activityListener.getActivity());
                                    TZLog.i(TAG,
                                            "receiveLotteryPrize result = "
                                                    + receivePrizeResponse
                                                            .getResult());
                                    // On success the response fields are copied onto the captured
                                    // Game object, which is the same instance mLatestLotteryInfo
                                    // held when the request was sent, so getLatestLotteryInfo
                                    // reflects the claim.
                                    if (receivePrizeResponse.getResult() == 1) {
                                        // update game
                                        latestLottery.setExpired(receivePrizeResponse
                                                .isExpired());
                                        latestLottery.setPrizeCredits(receivePrizeResponse
                                                .getPrizeCredits());
                                        latestLottery.setPrizeName(receivePrizeResponse
                                                .getPrizeName());
                                        latestLottery.setLotteryId(receivePrizeResponse.getLotteryID());
                                        latestLottery.setWinPrize(receivePrizeResponse.isWinPrize());
                                        EventTracker.getInstance().sendEvent("lottery", "do_receive_prize_response", receivePrizeResponse.getLotteryID() + "_" + receivePrizeResponse.getPrizeName(), 0);
                                        // The expired flag was just copied from the response, so
                                        // this branch follows the server's answer rather than
                                        // earlier local state.
                                        if (!latestLottery.isExpired()) {
                                            TZLog.i(TAG,
                                                    "onReceiveLotteryPrizeResponse receive success");
                                            GameConfig.getInstance()
                                                    .setNotFinishLottery(false);
                                            // goto claim success
                                            String showText = getActivityListener(GameActivityPresenter.this).getString(
                                                    R.string.game_your_prize_claimed_successfully,
                                                    "" + receivePrizeResponse.getPrizeCredits(), getActivityListener(GameActivityPresenter.this)
                                                            .getString(R.string.credits));
                                            // The credit amount is highlighted by searching the
                                            // message for the prize number, a space and the
                                            // credits string; with 50 prize credits, the text
                                            // searched for is "50 " followed by that string.
                                            SpannableString spannableString = new SpannableString(showText);
                                            String spannablePart = "" + receivePrizeResponse.getPrizeCredits() + " " + getActivityListener(GameActivityPresenter.this)
                                                    .getString(R.string.credits);
                                            int creditsIndex = showText.indexOf(spannablePart);
                                            // The span is applied only when the index is greater
                                            // than 0, so a match at the very start of the message,
                                            // or no match (-1), leaves the text uncoloured.
                                            if (creditsIndex > 0) {
                                                spannableString.setSpan(new ForegroundColorSpan(spannableColor), creditsIndex, creditsIndex + spannablePart.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                            }
                                            // Swaps the loading-ad dialog's content for the
                                            // claimed-prize message; the button only dismisses the
                                            // dialog, and the trailing arguments are passed
                                            // through to the view as they are.
                                            activityListener.replaceContentForAdDialog(GameDialogContentManager.getLotteryContentView(
                                                    activityListener.getActivity(),
                                                    spannableString,
                                                    getActivityListener(GameActivityPresenter.this).getString(R.string.game_share_pleasure),
                                                    View.GONE,
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            getActivityListener(GameActivityPresenter.this).dismissLoadingAdDialog();
                                                        }
                                                    }
                                                    ),
                                                    25,
                                                    null,
                                                    0,
                                                    true);
                                            // A prize named "prize_8" stops here, after the
                                            // message is shown, so neither the share page nor the
                                            // state change below happens for it.
                                            if ("prize_8".equals(latestLottery.getPrizeName())){
                                                TZLog.d(TAG,
                                                        "LotteryOpt, receivePrize is win physical and finish");
                                                return;
                                            }
                                            // Every other claimed prize opens the share page, and
                                            // GameSupport records state 9 for the round.
                                            activityListener.gotoLotteryShare();
                                            GameSupport.setLotteryState(latestLottery, 9);
                                        } else {
                                            TZLog.i(TAG,
                                                    "onReceiveLotteryPrizeResponse lottery is expired");
                                            // hide loading dialog
                                            // goto expired page
                                            activityListener.dismissLoadingAdDialog();
                                            // An expired round closes the loading dialog, opens
                                            // the expired page and records state 6 through
                                            // GameSupport.
                                            activityListener.gotoLotteryExpired();
                                            GameSupport.setLotteryState(latestLottery, 6);
                                        }
                                    } else {
                                        // response not success
                                        TZLog.i(TAG,
                                                "onReceiveLotteryPrizeResponse claim fialed errormsg = "
                                                        + receivePrizeResponse
                                                                .getReason());
                                        // hide loading dialog
                                        activityListener.dismissLoadingAdDialog();
                                        // A failed claim only closes the dialog and shows a busy
                                        // toast; the round object is left unchanged, so the claim
                                        // can be tried again.
                                        activityListener.showToast(activityListener
                                                .getString(R.string.server_busy_try_later));
                                        EventTracker
                                                .getInstance()
                                                .sendEvent("lottery",
                                                        "do_receive_prize_response",
                                                        receivePrizeResponse
                                                                .getErrCode()
                                                                + "", 0);
                                    }
                                }
                                // Returning here means the log below runs only when the presenter
                                // is not alive or no view is bound.
                                return;
                            }
                        }
                        TZLog.i(TAG,
                                "onReceiveLotteryPrizeResponse activity is not alive");
                    }
                });
    }

    /**
     * Does not call receivePrize itself; it hands over to the view's encourage-claim flow. The
     * claim button in the win dialog of doCheckResult comes here.
     */
    @Override
    public void doReceiveLotteryPrize() {
        TZLog.i(TAG, "doReceiveLotteryPrize lotteryActivityListener = "+lotteryActivityListener);
        if (lotteryActivityListener == null) {
            return;
        }
        lotteryActivityListener.showEncourageClaim();
    }

    /**
     * Every purchase and free-ticket dialog outcome ends here: open the purchase result, then the
     * task page, then close the loading-ad dialog, in that order. It does nothing without a bound
     * view.
     */
    private void gotoPurchaseResult(boolean isOnlyBuy) {
        if (lotteryActivityListener != null) {
            lotteryActivityListener.gotoLotteryPurchaseResult();
            lotteryActivityListener.gotoLotteryTask();
            lotteryActivityListener.dismissLoadingAdDialog();
        }
    }
    
    /**
     * Checks a request for count tickets against the balance, the per-round limit and the spend
     * rate. It ends in one of three ways: a direct purchase, a refusal toast, or a warning dialog
     * whose OK button buys a reduced count. It needs mGetLotteryListResponse and mLotterySetting
     * to be set, which initDataFromIntentAndBundle or requestLotteryData provide.
     */
    @Override
    public void doPurchase(int count) {
        TZLog.i(TAG, "doPurchase lotteryActivityListener = "+lotteryActivityListener);
        if (lotteryActivityListener == null) {
            return;
        }
        TZLog.i(TAG, "doPurchase count = "+count);
        // check credit
        if (CreditUtil.getElraniaCredit() < 3.0F) {
            lotteryActivityListener.showToast(lotteryActivityListener
                    .getString(R.string.private_phone_buy_low_balance));
            EventTracker.getInstance().sendEvent("lottery", "lottery_credits_not_enough", "", 0L);
            return;
        }

        //check coupon
        DTGameQueryStatusResponse.GameCoupon lotteryCoupon = (DTGameQueryStatusResponse.GameCoupon) SPUtils.getObject("sp_file_name_lottery_coupon", "sp_key_lottery_coupon", DTApplication.getInstance().getApplicationContext());
        // Runs before any branch, storing the current round id as a string under the used-coupon
        // key in the coupon preferences file; this line dereferences the round list.
        SPUtils.put(DTApplication.getInstance().getApplicationContext(), "sp_file_name_lottery_coupon", "sp_key_has_used_coupon_lottery_id", mGetLotteryListResponse.getCurrentLotteryID()+"");
        boolean isPurchaseMaxCount = false;
        boolean isPurchaseMaxPercent = true;   //默认按照比例购买
        // The first branch is taken when the latest round is the current round, so its
        // getTotalCount already includes tickets held this round. The else branch handles a round
        // with no local ticket count.
        if ((mLatestLotteryInfo != null) && (mLatestLotteryInfo.getLotteryId() == mGetLotteryListResponse.getCurrentLotteryID())) {
            TZLog.i(TAG, "!null!= lotteryCoupon && lotteryCoupon.getCouponExpireTime()>=System.currentTimeMillis()="+(null!= lotteryCoupon && lotteryCoupon.getCouponExpireTime()>=System.currentTimeMillis()));
            TZLog.i(TAG, "count=" + count);
            TZLog.i(TAG, "CreditUtil.getElraniaCredit()=" + CreditUtil.getElraniaCredit());
            TZLog.i(TAG, "!LotteryUtils.hasUseCouponThisPeriod()="+ !GameUtils.hasUseCouponThisPeriod());
            // Coupon path: a valid coupon not used this period, a count from 5 to 10, and at least
            // 3 credits per ticket. For example, 6 tickets need 18 credits. The count is then
            // bought unchanged, because both flags end up false.
            if(GameUtils.LotteryCouponIsValid() && !GameUtils.hasUseCouponThisPeriod() && 5<=count && count<=10 && CreditUtil.getElraniaCredit()>= count*3){
                TZLog.i(TAG, "can use coupon");
                isPurchaseMaxPercent = false;
            } else {
                isPurchaseMaxPercent = false;
                // Refuses outright once the round is full: with a limit of 10 and 10 tickets held,
                // only the toast is shown.
                if (mLatestLotteryInfo.getTotalCount() >= mLotterySetting.oneLotteryLimit) {
                    TZLog.i(TAG, "doPurchase oneLotteryLimit");
                    lotteryActivityListener
                    .showToast(lotteryActivityListener.getString(
                            R.string.game_you_can_purchase_most_each_round,
                            "" + mLotterySetting.oneLotteryLimit));
                    EventTracker.getInstance().sendEvent("lottery",
                            "lottery_count_limit", "", 0);
                    return;
                }

                // Refuses when the balance cannot cover the held tickets or one more ticket after
                // keeping one ticket's price. With price 3, balance 10 and 2 held: 6 is not at
                // least 10, but 3 × 3 = 9 is more than 10 − 3 = 7, so the toast shows.
                if ((mLatestLotteryInfo.getTotalCount() * mLotterySetting.lotteryTicketPriceCredits >= CreditUtil
                        .getElraniaCredit())
                        || ((mLatestLotteryInfo.getTotalCount() + 1) * mLotterySetting.lotteryTicketPriceCredits > CreditUtil
                        .getElraniaCredit() - mLotterySetting.lotteryTicketPriceCredits)) {
                    TZLog.i(TAG, "doPurchase oneLotteryCostRate");
                    lotteryActivityListener
                    .showToast(lotteryActivityListener
                            .getString(
                                    R.string.game_credits_cannot_exceed_account_balance,
                                    ""
                                            + (int) (mLotterySetting.oneLotteryCostRate * 100)));
                    EventTracker.getInstance().sendEvent("lottery",
                            "lottery_percent_limit", "", 0);
                    return;
                }

                // Clamps the count to the room left in the round: a limit of 10, 7 held and a
                // request of 5 gives 3. The 0 arm applies only when the held count exceeds the
                // limit.
                if ((mLatestLotteryInfo.getTotalCount() + count) > mLotterySetting.oneLotteryLimit) {
                    TZLog.i(TAG, "doPurchase count oneLotteryLimit");
                    count = mLatestLotteryInfo.getTotalCount() <= mLotterySetting.oneLotteryLimit ? mLotterySetting.oneLotteryLimit
                            - mLatestLotteryInfo.getTotalCount() : 0;
                    isPurchaseMaxCount = true;
                }

                // The spend cap uses the balance plus what was already spent this round as the
                // budget. With price 3, rate 0.5, balance 60, 2 held and a request of 10: (2 + 10)
                // × 3 = 36 is more than (60 + 6) × 0.5 = 33, so the count is reduced.
                if (((mLatestLotteryInfo.getTotalCount() + count)
                        * mLotterySetting.lotteryTicketPriceCredits) > (CreditUtil
                        .getElraniaCredit() + mLatestLotteryInfo
                        .getTotalCount()
                        * mLotterySetting.lotteryTicketPriceCredits)
                        * mLotterySetting.oneLotteryCostRate) {
                    TZLog.i(TAG, "doPurchase count oneLotteryCostRate");
                    // Continuing that example: (int)(33 / 3) − 2 = 11 − 2 = 9 tickets, the most
                    // that keeps total spend within the rate.
                    count = (int) ((CreditUtil.getElraniaCredit() + mLatestLotteryInfo
                            .getTotalCount()
                            * mLotterySetting.lotteryTicketPriceCredits)
                            * mLotterySetting.oneLotteryCostRate / mLotterySetting.lotteryTicketPriceCredits)
                            - mLatestLotteryInfo.getTotalCount();
                    isPurchaseMaxPercent = true;
                }
                // When both limits applied, the spend-rate dialog takes precedence over the count
                // dialog. Either way the actual purchase waits for the dialog's OK button.
                if(isPurchaseMaxPercent){
                    showMaxPercentDialog(count);
                    EventTracker.getInstance().sendEvent("lottery", "lottery_count_limit_can_buy", "", 0L);
                } else if(isPurchaseMaxCount){
                    showMaxCountDialog(count);
                    EventTracker.getInstance().sendEvent("lottery", "lottery_percent_limit_can_buy", "", 0L);
                }
                TZLog.i(TAG, "doPurchase isPurchaseMaxCount = "+isPurchaseMaxCount+" ; isPurchaseMaxPercent = "+isPurchaseMaxPercent);
            }
        } else {
            TZLog.i(TAG, "!null!= lotteryCoupon && lotteryCoupon.getCouponExpireTime()>=System.currentTimeMillis()="+(null!= lotteryCoupon && lotteryCoupon.getCouponExpireTime()>=System.currentTimeMillis()));
            TZLog.i(TAG, "count=" + count);
            TZLog.i(TAG, "CreditUtil.getElraniaCredit()=" + CreditUtil.getElraniaCredit());
            // The same coupon check as in the current-round branch; passing it buys the requested
            // count unchanged.
            if(GameUtils.LotteryCouponIsValid() && !GameUtils.hasUseCouponThisPeriod() && 5<=count && count<=10 && CreditUtil.getElraniaCredit()>= count*3){
                TZLog.i(TAG, "can use coupon");
                isPurchaseMaxPercent = false;
            } else if (CreditUtil.getElraniaCredit()>=3 && CreditUtil.getElraniaCredit()<6) {
                if (count>1) {
                    TZLog.i(TAG, "is 3-6, buy one ticket");
                    count=1;
                    showMaxPercentDialog(count);
                    EventTracker.getInstance().sendEvent("lottery", "lottery_percent_limit_can_buy", "", 0L);
                }
                isPurchaseMaxPercent = false;
            } else if (count > mLotterySetting.oneLotteryLimit) {  // 每一期超过
                TZLog.i(TAG, "count > oneLotteryLimit");
                count = mLotterySetting.oneLotteryLimit;
                showMaxCountDialog(count);
                EventTracker.getInstance().sendEvent("lottery", "lottery_count_limit_can_buy", "", 0L);
                isPurchaseMaxPercent = false;
                isPurchaseMaxCount = true;
            } else if (count * mLotterySetting.lotteryTicketPriceCredits > CreditUtil
                    .getElraniaCredit() * mLotterySetting.oneLotteryCostRate
                    && CreditUtil.getElraniaCredit()>=6) {   //小于6 不按比例购买
                // The spend cap applies here only with at least 6 credits. With balance 30, rate
                // 0.5, price 3 and a request of 8: 24 is more than 15, so the count becomes
                // (int)(15 / 3) = 5.
                TZLog.i(TAG, "percent > mLotterySetting.oneLotteryCostRate");
                count = (int) (CreditUtil.getElraniaCredit()
                        * mLotterySetting.oneLotteryCostRate / mLotterySetting.lotteryTicketPriceCredits);
                showMaxPercentDialog(count);
                EventTracker.getInstance().sendEvent("lottery", "lottery_percent_limit_can_buy", "", 0L);
                isPurchaseMaxPercent = true;
            } else {
                isPurchaseMaxPercent = false;
            }
        }

        // A direct purchase happens only when neither limit flag is set; otherwise buying is left
        // to the OK button of the dialog already shown.
        if(!isPurchaseMaxCount && !isPurchaseMaxPercent){
            TZLog.i(TAG, "count="+count);
            purchaseWithCount(count);
        }else{
            TZLog.i(TAG, "isPurchaseMaxCount = "+isPurchaseMaxCount+" ; isPurchaseMaxPercent = "+isPurchaseMaxPercent);
        }
    }

    /**
     * Sends the purchase and, on success, records the new round in GameConfig and
     * mLatestLotteryInfo, plays the purchasing dialog, then shows the deducted-credits message
     * before moving on to the result pages. It does nothing without a view, while not alive, or
     * when the network check with a tip fails.
     */
    private void purchaseWithCount(final int count) {
        if (lotteryActivityListener == null || !mIsAlive || !GameManager.getInstance().checkNetWorkWithTip()) {
            return;
        }
        EventTracker.getInstance().sendEvent("lottery", "lottery_purchase_with_count", count + "", 0L);
        TZLog.i(TAG, "doPurchase currentPurchaseCount = "+count);
        // The waiting dialog covers the network request and is dismissed as soon as a response
        // arrives, before the result is checked.
        lotteryActivityListener.showWaitingDialog();
        GameManager.getInstance().purchaseTickets(count, 0,
                new GameManager.PurchaseTicketsListener() {

            @Override
            public void onPurchaseTicketsResponse(
                    final DTGamePurchaseTicketsResponse purchaseResponse) {
                TZLog.i(TAG, "DTLotteryPurchaseTicketsResponse result = "+purchaseResponse.getResult());
                // The response is ignored entirely when the presenter is no longer alive or has no
                // view, so GameConfig is then not updated from it.
                if (isPresenterAlive(GameActivityPresenter.this)){
                    GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                    if (activityListener != null ) {
                        activityListener.dismissWaitingDialog();
                        // A result of 1 is the only success; any other value closes the loading
                        // dialog and shows a failure toast.
                        if (purchaseResponse.getResult () == 1) {
                            GameSyncInfo lotteryInfo = GameConfig
                                    .getInstance().getLotterySyncInfo();
                            // Created when GameConfig has no sync info yet, so the fields below
                            // always have an object to write into.
                            if (lotteryInfo == null) {
                                // 为了避免出现NullPointException
                                lotteryInfo = new GameSyncInfo();
                            }
                            // Round id, draw time and total ticket count come from the purchase
                            // response, replacing whatever the sync info held.
                            lotteryInfo.setLotteryId(purchaseResponse
                                    .getLotteryID());
                            lotteryInfo.setLotteryDrawTime(purchaseResponse
                                    .getRunTime());
                            lotteryInfo
                                    .setLotteryTotalCount(purchaseResponse
                                            .getTotalCount());
                            // Both flags are reset so the new purchase has not been queried and
                            // its draw alert has not been shown yet; doCheckResult sets them to
                            // true later.
                            lotteryInfo.setHasQueriedResult(false);
                            lotteryInfo
                                    .setHasShowDrawLottery12HoursAlert(false);
                            GameConfig.getInstance().setLotterySyncInfo(lotteryInfo);
                            GameConfig.getInstance().save();

                            // Purchase time and the not-finished flag get a second save; the
                            // earlier save covered only the sync info.
                            GameConfig.getInstance()
                                    .setLatestPurchaseTime(
                                            System.currentTimeMillis());
                            GameConfig.getInstance().setNotFinishLottery(
                                    true);
                            GameConfig.getInstance().save();

                            // The local round is created when missing and then takes the same id,
                            // total count and run time as the sync info, so both stay in step.
                            if (mLatestLotteryInfo == null) {
                                mLatestLotteryInfo = new Game();
                            }
                            mLatestLotteryInfo.setLotteryId(purchaseResponse
                                    .getLotteryID());
                            mLatestLotteryInfo
                                    .setTotalCount(purchaseResponse
                                            .getTotalCount());
                            mLatestLotteryInfo
                                    .setRunTime(purchaseResponse.getRunTime());
                            // GameSupport records state 2 for the freshly bought round.
                            GameSupport.setLotteryState(mLatestLotteryInfo,
                                    2);
                            // Opens the purchasing dialog with the given arguments; its timeout
                            // leads to the deducted-credits message. Clicking an ad goes to the
                            // result pages with false and closing goes there with true.
                            activityListener.showLoadingAdDialog(
                                    activityListener.getString(R.string.game_purchasing_tickets),
                                    22,
                                    new GameLoadingAdListener() {

                                        @Override
                                        public void timeout() {
                                            TZLog.i(TAG, "timeout");
                                            if (isPresenterAlive(GameActivityPresenter.this)) {
                                                GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                                                if (activityListener != null) {
                                                    // just show the purchase worked success logically and ignore the ad issue.
                                                    TZLog.i(TAG, "show usual buy dialog");
                                                    SpannableString showMessage;
                                                    // Bonus ticket count stored with the coupon data,
                                                    // defaulting to 1 when nothing is stored; it is used
                                                    // only in the coupon message.
                                                    int bonusTicketCount = (Integer) SPUtils.get(DTApplication.getInstance().getApplicationContext(), "sp_file_name_lottery_coupon", "sp_key_get_bonus_ticket_count", 1);
                                                    // The coupon flag is compared as the string "true";
                                                    // any other value, including null, selects the plain
                                                    // deducted-credits message.
                                                    if("true".equals(purchaseResponse.getCouponUseFlag())) {
                                                        showMessage = new SpannableString(DTApplication.getInstance().getString(R.string.purchase_game_with_coupon_success_tip,
                                                                "" + count,
                                                                getActivityListener(GameActivityPresenter.this).getString(R.string.game_small_tickets),
                                                                "" + bonusTicketCount,
                                                                getActivityListener(GameActivityPresenter.this).getString(R.string.game_small_tickets),
                                                                "" + (count * mLotterySetting.lotteryTicketPriceCredits),
                                                                DTApplication.getInstance().getString(R.string.credits)));
                                                    } else {
                                                        showMessage = new SpannableString(getActivityListener(GameActivityPresenter.this).getString(
                                                                R.string.game_deduct_credits,
                                                                "" + count, getActivityListener(GameActivityPresenter.this).getString(R.string.game_small_tickets),
                                                                "" + (count * mLotterySetting.lotteryTicketPriceCredits)) );
                                                    }
                                                    // The highlighted part is count times price, a space
                                                    // and the credits string: 5 tickets at price 3
                                                    // search for "15 " followed by that string.
                                                    String spannablePart = "" + count * mLotterySetting.lotteryTicketPriceCredits + " " + getActivityListener(GameActivityPresenter.this)
                                                            .getString(R.string.credits);
                                                    int index = -1;
                                                    String showText = showMessage.toString();
                                                    index = showText.indexOf(spannablePart);
                                                    // As with the prize message, the span is applied
                                                    // only for an index above 0.
                                                    if (index > 0) {
                                                        showMessage.setSpan(new ForegroundColorSpan(spannableColor), index, index + spannablePart.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                                    }
                                                    // Replaces the dialog content with the purchase
                                                    // message. All three outcomes of this second dialog
                                                    // go to the result pages; only the timeout also
                                                    // closes the dialog first.
                                                    activityListener.replaceContentForAdDialog(
                                                            GameDialogContentManager.getLotteryContentView(
                                                                    activityListener.getActivity(),
                                                                    showMessage,
                                                                    "",
                                                                    View.GONE,
                                                                    null),
                                                            22,
                                                            new GameLoadingAdListener() {
                                                                @Override
                                                                public void timeout() {
                                                                    TZLog.i(TAG, "purchase loading time out");
                                                                    GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                                                                    if (activityListener != null) {
                                                                        activityListener.dismissLoadingAdDialog();
                                                                        gotoPurchaseResult(true);
                                                                        EventTracker.getInstance().sendEvent("lottery", purchaseResponse.getLotteryID()+"_purchase_loading_time_out", null, 0L);
                                                                    }
                                                                }

                                                                @Override
                                                                public void close() {
                                                                    TZLog.i(TAG, "purchase loading close");
                                                                    gotoPurchaseResult(true);
                                                                    EventTracker.getInstance().sendEvent("lottery", purchaseResponse.getLotteryID()+"_purchase_loading_close", null, 0L);
                                                                }

                                                                @Override
                                                                public void onClickAd(int adIndex) {
                                                                    TZLog.i(TAG, "clickAdDismiss");
                                                                    gotoPurchaseResult(false);
                                                                    EventTracker.getInstance().sendEvent("lottery", purchaseResponse.getLotteryID()+"_purchase_click_ad_dismiss", null, 0L);
                                                                }
                                                            },
                                                            3000,
                                                            false);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onClickAd(int adIndex) {
                                            TZLog.i(TAG, "clickAdDismiss");
                                            gotoPurchaseResult(false);
                                            EventTracker.getInstance().sendEvent("lottery", purchaseResponse.getLotteryID()+"_purchase_click_ad_dismiss", null, 0L);
                                        }

                                        @Override
                                        public void close() {
                                            TZLog.i(TAG, "close");
                                            gotoPurchaseResult(true);
                                            EventTracker.getInstance().sendEvent("lottery", purchaseResponse.getLotteryID()+"_purchase_loading_close", null, 0L);
                                        }
                                    }, 2000);
                            // Set as soon as the dialog is shown, without waiting for any dialog
                            // outcome.
                            SharedPreferencesUtilForInvite.setIsLotterySuccessPurchased(true);
                            // start the alarm to check lottery has expired or not.
                            Bundle bundle = new Bundle();
                            // The expiry alarm is given the JSON of mLatestLotteryInfo as just
                            // updated from the purchase response.
                            bundle.putString("lotteryJson", mLatestLotteryInfo.getLotteryJsonString());
                            GameLocalPushManager.startLotteryNoCheckExpire(activityListener.getActivity(), bundle);
                        } else {
                            // 失败不弹出对话框
                            activityListener.dismissLoadingAdDialog();
                            // The waiting dialog was already dismissed above; this failure path
                            // also closes the loading-ad dialog before the toast.
                            activityListener.showToast(activityListener.getString(R.string.game_purchase_failed));
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a warning with a single OK button. OK dismisses the dialog and then buys count tickets
     * through purchaseWithCount, which re-checks the view, the alive flag and the network. Nothing
     * is shown without a bound view.
     */
    private void showDialogWithString(final String message, final int count){
        if (lotteryActivityListener != null) {
            CustomAlertDialog.showCustomAlertDialog(lotteryActivityListener.getActivity(),
                    lotteryActivityListener.getString(R.string.warning),
                    message,
                    null,
                    lotteryActivityListener.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            purchaseWithCount(count);
                        }
                    });
        }
    }

    /**
     * Chooses the singular resource for exactly one ticket. The arguments are the rate as a whole
     * percent, the count and the cost: rate 0.5, count 5 and price 3 give "50", "5" and "15".
     */
    private void showMaxPercentDialog(int count){
        int buyMaxCredits = R.string.game_most_credits_purchase;
        if(count==1){
            buyMaxCredits = R.string.game_most_credit_purchase;
        }
        if (lotteryActivityListener != null) {
            showDialogWithString(lotteryActivityListener.getString(buyMaxCredits,
                    "" + (int) (mLotterySetting.oneLotteryCostRate * 100), "" + count,
                    "" + mLotterySetting.lotteryTicketPriceCredits * count), count);
        }
    }

    /**
     * Same pattern for the round limit: the arguments are the limit, the count and the cost, so
     * limit 10, count 3 and price 3 give "10", "3" and "9".
     */
    private void showMaxCountDialog(int count){
        int buyMaxTickets = R.string.game_most_tickets_purchase;
        if(count==1){
            buyMaxTickets = R.string.game_most_ticket_purchase;
        }

        if (lotteryActivityListener != null) {
            showDialogWithString(lotteryActivityListener.getString(
                    buyMaxTickets,
                    "" + mLotterySetting.oneLotteryLimit, "" + count,
                    "" + mLotterySetting.lotteryTicketPriceCredits * count), count);
        }
    }

    @Override
    public String getPageTitleText() {
        return pageTitleText;
    }

    /**
     * Asks the server for the latest round's draw result. On success it updates the sync info and
     * the round, shows the checking dialog, and after a delay shows either the win dialog with a
     * claim button or the not-win ad, then opens the matching page. Failure only shows a toast.
     */
    @Override
    public void doCheckResult() {
        TZLog.i(TAG, "doCheckResult lotteryActivityListener = "+lotteryActivityListener);
        if (lotteryActivityListener == null) {
            return;
        }
        lotteryActivityListener.showWaitingDialog();
        // getLotteryId is called on this object before the request is sent, so a latest round must
        // already exist.
        final Game lottery = getLatestLotteryInfo();
        GameManager.getInstance().queryLotteryStatus(
                lottery.getLotteryId(), new GameManager.QueryGameStatusListener() {

                    @Override
                    public void onQueryLotteryStatusResponse(
                            final DTGameQueryStatusResponse lotteryStatusResponse) {
                        TZLog.i(TAG, "onQueryLotteryStatusResponse response = "+lotteryStatusResponse);
                        // Same liveness rule as the other callbacks, checked through isAlive
                        // before the view is used.
                        if (isAlive()) {
                            GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                            if (activityListener != null) {
                                activityListener.dismissWaitingDialog();
                                // A null response or a non-1 result both lead to the failure
                                // toast.
                                if (lotteryStatusResponse != null
                                        && lotteryStatusResponse.getResult() == 1) {
                                    // update sync info
                                    GameSyncInfo lotteryInfo = GameConfig
                                            .getInstance().getLotterySyncInfo();
                                    if (lotteryInfo == null) {
                                        // 为了避免出现NullPointException
                                        lotteryInfo = new GameSyncInfo();
                                    }
                                    lotteryInfo
                                            .setLotteryId(lotteryStatusResponse
                                                    .getLotteryID());
                                    // Marks the round as queried and its draw alert as shown, the
                                    // opposite of the values set at purchase, and takes the
                                    // expired flag from the server.
                                    lotteryInfo.setHasQueriedResult(true);
                                    lotteryInfo
                                            .setExpired(lotteryStatusResponse
                                                    .isExpired());
                                    lotteryInfo
                                            .setHasShowDrawLottery12HoursAlert(true);
                                    GameConfig.getInstance().setLotterySyncInfo(
                                            lotteryInfo);
                                    // After saving, the no-check-expire alarm started at purchase
                                    // is cancelled, since the result is now known.
                                    GameConfig.getInstance().save();
                                    // cancel local alarm event
                                    GameLocalPushManager.cancelLotteryNoCheckExpire(activityListener.getActivity());

                                    //update lottery
                                    lottery.setLotteryId(lotteryStatusResponse.getLotteryID());
                                    // The copied fields update the same Game object captured at
                                    // the start, so getLatestLotteryInfo sees them.
                                    lottery.setWinPrize(lotteryStatusResponse.isWinPrize());
                                    lottery.setExpireTime(lotteryStatusResponse
                                            .getExpireTime());
                                    lottery.setPrizeName(lotteryStatusResponse.getPrizeName());
                                    lottery.setPrizeCredits(lotteryStatusResponse
                                            .getPrizeCredits());
                                    lottery.setExpired(lotteryStatusResponse.isExpired());
                                    lottery.setNeedDownloadAdForPrize(lotteryStatusResponse.getNeedDownloadAdForPrize());
                                    lottery.setPrizeSend(lotteryStatusResponse.getPrizeSend());
                                    lottery.setPrizeGiftName(lotteryStatusResponse.getPrizeGiftName());

                                    // Tracking label: the round id plus the prize name on a win,
                                    // or plus "_not_win" otherwise.
                                    if (lotteryStatusResponse.isWinPrize()) {
                                        EventTracker.getInstance().sendEvent("lottery", "check_result_with_result", lotteryStatusResponse.getLotteryID()+"_"+lotteryStatusResponse.getPrizeName(), 0L);
                                    } else {
                                        EventTracker.getInstance().sendEvent("lottery", "check_result_with_result", lotteryStatusResponse.getLotteryID()+"_not_win", 0L);
                                    }
                                    TZLog.i(TAG, "doCheckResult showLoadingAdDialog check");
                                    // The checking dialog stays up during the delay below before
                                    // its content is replaced.
                                    activityListener.showLoadingAdDialog(activityListener.getString(R.string.game_checking_results), 23);
                                    // The result is shown after the delay passed as 2000; the
                                    // runnable captures the response and the round from this
                                    // callback.
                                    DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                                        public void run() {
                                            TZLog.i(TAG, "executeInMainThreadWithDelay response = "+String.valueOf(lotteryStatusResponse));

                                            // Liveness is checked again because the presenter can
                                            // go out of use during the delay.
                                            if (!isAlive()) {
                                                TZLog.i(TAG, "executeInMainThreadWithDelay check result not alive");
                                                return;
                                            }

                                            // Win path: the flags are set locally rather than
                                            // taken from the response, then GameSupport records
                                            // state 5.
                                            if (lotteryStatusResponse.isWinPrize()) {
                                                GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                                                lottery.setRunStatus("complete");
                                                lottery.setHasQueriedResult(true);
                                                lottery.setWinPrize(true);
                                                lottery.setHasReceivedPrize(true);
                                                GameSupport.setLotteryState(
                                                        lottery,
                                                        5);
                                                TZLog.i(TAG, "executeInMainThreadWithDelay isWinPrize prizeName = "+lotteryStatusResponse.getPrizeName());
                                                // The credit unit comes from the
                                                // private_phone_dialog_no_credit string, and the
                                                // same string is used to build the highlighted part,
                                                // so the two always match.
                                                String showText = getActivityListener(GameActivityPresenter.this).getString(
                                                        R.string.game_you_won_credits,
                                                        "" + lotteryStatusResponse
                                                        .getPrizeCredits(), getActivityListener(GameActivityPresenter.this)
                                                .getString(R.string.private_phone_dialog_no_credit));
                                                SpannableString showMessage = new SpannableString(showText);
                                                String spannablePart = "" + lotteryStatusResponse
                                                .getPrizeCredits() + " " + getActivityListener(GameActivityPresenter.this)
                                                .getString(R.string.private_phone_dialog_no_credit);
                                                int index = -1;
                                                index = showText.indexOf(spannablePart);
                                                // Only an index above 0 is coloured, as in the other
                                                // messages.
                                                if (index > 0) {
                                                    showMessage.setSpan(new ForegroundColorSpan(spannableColor), index, index + spannablePart.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                                }
                                                // Unlike the purchase dialogs, the button is VISIBLE
                                                // here, offering a claim action.
                                                activityListener.replaceContentForAdDialog(GameDialogContentManager.getLotteryContentView(
                                                        activityListener.getActivity(),
                                                        showMessage,
                                                        getActivityListener(GameActivityPresenter.this).getString(R.string.game_claim_your_prize),
                                                        View.VISIBLE,
                                                        new View.OnClickListener() {

                                                            // The claim button closes the dialog and goes
                                                            // through doReceiveLotteryPrize to the view's
                                                            // encourage-claim flow.
                                                            @Override
                                                            public void onClick(View v) {
                                                                getActivityListener(GameActivityPresenter.this).dismissLoadingAdDialog();
                                                                doReceiveLotteryPrize();
                                                                EventTracker.getInstance().sendEvent("lottery", "click_claim_prize", lotteryStatusResponse.getLotteryID()+"_1", 0L);
                                                            }
                                                        }),
                                                        23);
                                                //go to page
                                                getActivityListener(GameActivityPresenter.this).gotoLotteryWin(lottery);
                                                // start the alarm to check lottery has
                                                // expired or not
                                                Bundle bundle = new Bundle();
                                                // The check-expire alarm starts after the win page
                                                // opens, carrying the round JSON with the flags just
                                                // set.
                                                bundle.putString("lotteryJson", lottery.getLotteryJsonString());
                                                GameLocalPushManager.startLotteryCheckExpire(getActivityListener(GameActivityPresenter.this).getActivity(), bundle);
                                            }
                                            // not win
                                            else {
                                                // 未中奖
                                                lottery.setRunStatus("complete");
                                                // Not-win path: the round is marked complete and
                                                // queried without a win, and GameSupport records
                                                // state 8.
                                                lottery.setHasQueriedResult(true);
                                                lottery.setWinPrize(false);
                                                GameSupport.setLotteryState(lottery,
                                                        8);
                                                TZLog.i(TAG, "not win mLatestLotteryInfo = "+String.valueOf(lottery));
                                                // change ad
                                                getActivityListener(GameActivityPresenter.this).showNotWinAdDialog();
                                                // The not-win ad dialog appears before the not-win
                                                // page, and the not-finished flag is cleared
                                                // afterward.
                                                getActivityListener(GameActivityPresenter.this).gotoLotteryNotWin();
                                                GameConfig.getInstance()
                                                        .setNotFinishLottery(false);
                                            }
                                        }
                                    }, 2000);
                                } else {
                                    // 失败不弹出对话框
                                    activityListener.showToast(activityListener
                                            .getString(R.string.game_checkresult_failed));
                                }
                                // Returning here keeps the log below for the not-alive or no-view
                                // case only.
                                return;
                            }
                        }
                        TZLog.i(TAG, "onQueryLotteryStatusResponse mIsAlive = "+isAlive());
                    }
                });
    }

    /**
     * Claims a free ticket for mFreeLotteryId. On success it copies the round into
     * mLatestLotteryInfo, posts GetFreeGameSuccessEvent on the default EventBus and plays the
     * free-ticket dialog sequence, which ends on the result pages.
     */
    @Override
    public void getFreeLottery() {
        // All three are required: a live presenter, a bound view, and a free id other than 0,
        // which only the intent branch at the top of init can set.
        if (this.mIsAlive && this.lotteryActivityListener != null && this.mFreeLotteryId != 0) {
            GameManager.getInstance().getFreeLottery(this.mFreeLotteryId, 
                    new GameManager.FreeGameListener() {

                        @Override
                        public void onFreeLotteryResponse(GameSyncInfo lotteryInfo) {
                            EventTracker.getInstance().sendEvent("lottery",
                                    "free_receive_free_lottery_from_checkin", "", 0L);
                            // A null sync info only produces the tracking event sent above; the
                            // round, the event bus and the UI are left untouched.
                            if (lotteryInfo != null) {
                                if (mLatestLotteryInfo == null) {
                                    mLatestLotteryInfo = new Game();
                                }
                                mLatestLotteryInfo
                                        .setLotteryId(lotteryInfo
                                                .getLotteryId());
                                mLatestLotteryInfo
                                        .setTotalCount(lotteryInfo
                                                .getLotteryTotalCount());
                                mLatestLotteryInfo.setRunTime(lotteryInfo
                                        .getLotteryDrawTime());
                                // The event is posted before the dialog opens, so subscribers hear
                                // of the claim regardless of how the dialog ends.
                                org.greenrobot.eventbus.EventBus.getDefault()
                                        .post(new GetFreeGameSuccessEvent());
                                GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                                activityListener.showLoadingAdDialog(
                                        activityListener.getString(R.string.get_free_game),
                                        22,
                                        new GameLoadingAdListener() {

                                            @Override
                                            public void timeout() {
                                                TZLog.i(TAG, "timeout");
                                                // The timeout swaps in the success text, then a
                                                // second dialog whose outcomes all go to the result
                                                // pages.
                                                if (isPresenterAlive(GameActivityPresenter.this)) {
                                                    GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                                                    if (activityListener != null) {
                                                        // just show the purchase worked success logically and ignore the ad issue.
                                                        activityListener.replaceContentForAdDialog(
                                                                GameDialogContentManager.getLotteryContentView(activityListener.getActivity(), getActivityListener(GameActivityPresenter.this)
                                                                        .getString(R.string.get_free_game_success), "", View.GONE, null),
                                                                22,
                                                                new GameLoadingAdListener() {
                                                                    @Override
                                                                    public void timeout() {
                                                                        TZLog.i(TAG, "purchase loading time out");
                                                                        GameActivityListener activityListener = getActivityListener(GameActivityPresenter.this);
                                                                        if (activityListener != null) {
                                                                            activityListener.dismissLoadingAdDialog();
                                                                            gotoPurchaseResult(true);
                                                                            EventTracker.getInstance().sendEvent("lottery", "free_purchase_loading_time_out", null, 0L);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void close() {
                                                                        TZLog.i(TAG, "purchase loading close");
                                                                        gotoPurchaseResult(true);
                                                                        EventTracker.getInstance().sendEvent("lottery", "free_purchase_loading_close", null, 0L);
                                                                    }

                                                                    @Override
                                                                    public void onClickAd(int adIndex) {
                                                                        TZLog.i(TAG, "clickAdDismiss");
                                                                        // Every free-ticket outcome passes true, including
                                                                        // an ad click, whereas the paid purchase passes
                                                                        // false on an ad click.
                                                                        gotoPurchaseResult(true);
                                                                        EventTracker.getInstance().sendEvent("lottery", "free_purchase_click_ad_dismiss", null, 0L);
                                                                    }
                                                                },
                                                                3000,
                                                                false);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onClickAd(int adIndex) {
                                                TZLog.i(TAG, "clickAdDismiss");
                                                gotoPurchaseResult(true);
                                                EventTracker.getInstance().sendEvent("lottery", "free_purchase_click_ad_dismiss", null, 0L);
                                            }

                                            @Override
                                            public void close() {
                                                TZLog.i(TAG, "close");
                                                gotoPurchaseResult(true);
                                                EventTracker.getInstance().sendEvent("lottery", "free_purchase_loading_close", null, 0L);
                                            }
                                        }, 2000);
                            }
                        }
                    });
        }
    }

    /**
     * The static helpers below read or write private members of the presenter they are given, so
     * the argument must not be null.
     */
    public static boolean isPresenterAlive(GameActivityPresenter presenter) {
        return presenter.mIsAlive;
    }

    /**
     * Returns null after unBind, which is why each caller here checks the result before using it.
     */
    public static GameActivityListener getActivityListener(GameActivityPresenter presenter) {
        return presenter.lotteryActivityListener;
    }

    public static GameSetting getPresenterSetting(GameActivityPresenter presenter) {
        return presenter.mLotterySetting;
    }

    public static int getSpannableColor(GameActivityPresenter presenter) {
        return presenter.spannableColor;
    }

    /**
     * Replaces the round list on the presenter only; GameConfig is not updated here.
     */
    public static void setGetLotteryListResponse2(GameActivityPresenter presenter, DTGameGetGameListResponse response) {
        presenter.mGetLotteryListResponse = response;
    }

    /**
     * Replaces the presenter's current round, which later callbacks and purchases then mutate.
     */
    public static void setLatestGame(GameActivityPresenter presenter, Game game) {
        presenter.mLatestLotteryInfo = game;
    }

    public static Game getLatestGame(GameActivityPresenter presenter) {
        return presenter.mLatestLotteryInfo;
    }

    /**
     * Skips all of doPurchase's balance and limit checks, leaving only purchaseWithCount's own
     * view, alive and network checks.
     */
    public static void purchaseByCount(GameActivityPresenter presenter, int count) {
        presenter.purchaseWithCount(count);
    }
    
    /**
     * Starts the same fetch as listenForLogin's success path, including the call into doAction.
     */
    public static void requestData(GameActivityPresenter presenter) {
        presenter.requestLotteryData();
    }
    
    /**
     * Static, so this returns the receiver shared by every presenter, or null when none is
     * waiting.
     */
    public static BroadcastReceiver getLoginBroadcastReceiver() {
        return loginBroadcastReceiver;
    }
    
    /**
     * Setting null is how the receiver and the timer mark the wait as finished, which lets
     * listenForLogin build a new receiver next time.
     */
    public static void setLoginBroadcastReceiver(
            BroadcastReceiver loginBroadcastReceiver) {
        GameActivityPresenter.loginBroadcastReceiver = loginBroadcastReceiver;
    }
    
    /**
     * Runs the same three view steps as the dialog outcomes in purchaseWithCount and
     * getFreeLottery.
     */
    public static void navigatePurchaseResult(GameActivityPresenter presenter, boolean isOnlyBuy) {
        presenter.gotoPurchaseResult(isOnlyBuy);
    }
}
