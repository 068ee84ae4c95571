/*
 * Hosts the daily game screen: a title bar, a rules bar, a loading overlay and one content
 * container whose fragment is swapped as the game moves through guide, purchase, wait, result,
 * prize and share pages. A GameActivityPresenter created in onCreate holds the game data and
 * receives the intent and saved state. It and the fragments call back through the
 * GameActivityListener methods, such as routeToAccuratePage, the goto methods, the loading dialogs
 * and toasts, and user actions like purchase, result check and prize claim are forwarded to it.
 * Every page is committed through commitFragment or commitBackFragment, which record the current
 * and previous fragment that backAction reads to decide where Back leads. Static entry points
 * either fetch the game list first or pack a bundle directly, then start the activity; group
 * invites and EventBus offer events sit on top of the same flow.
 */
package me.elrania.app.im.game.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;

import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.NonIncentiveAdListManager;
import me.elrania.app.im.ad.VideoInterstitialCenter;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.game.events.GameBackEvent;
import me.elrania.app.im.game.events.GameOfferFinishEvent;
import me.elrania.app.im.game.models.Game;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.game.models.GameSetting;
import me.elrania.app.im.game.presenter.GameActivityPresenter;
import me.elrania.app.im.game.presenter.GameActivityPresenterListener;
import me.elrania.app.im.game.views.GameActivityListener;
import me.elrania.app.im.game.views.dialog.GameLoadingAdListener;
import me.elrania.app.im.game.views.dialog.GameLoadingDialog;
import me.elrania.app.im.game.views.fragments.GameExpiredFragment;
import me.elrania.app.im.game.views.fragments.GameFragment;
import me.elrania.app.im.game.views.fragments.GameGuideFragment;
import me.elrania.app.im.game.views.fragments.GameNewGuideFragment;
import me.elrania.app.im.game.views.fragments.GameNotCheckFragment;
import me.elrania.app.im.game.views.fragments.GameNotWinFragment;
import me.elrania.app.im.game.views.fragments.GamePrizeClaimedFragment;
import me.elrania.app.im.game.views.fragments.GamePurchaseFragment;
import me.elrania.app.im.game.views.fragments.GamePurchaseResultFragment;
import me.elrania.app.im.game.views.fragments.GameRulesFragment;
import me.elrania.app.im.game.views.fragments.GameShareFragment;
import me.elrania.app.im.game.views.fragments.GameTaskFragment;
import me.elrania.app.im.game.views.fragments.GameWaitFragment;
import me.elrania.app.im.game.views.fragments.GameWinFragment;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.support.GameSupport;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.CreditUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;
import v2.TrackEventType;

/**
 * Implements View.OnClickListener for the back button, rules bar and loading overlay, and
 * GameActivityListener so the presenter and fragments can navigate and open dialogs.
 */
public class GameActivity extends DTActivity implements View.OnClickListener, GameActivityListener {

    /**
     * Also passed to EventTracker.startScreen as the screen name, besides serving as the log tag.
     */
    private static final String TAG = "LotteryActivity";
    /**
     * Key under which every static starter stores its Bundle as an Intent extra; onCreate hands
     * the whole intent to the presenter.
     */
    public static final String DATA = "data";

    /**
     * Request code used by the starters that call startActivityForResult; finishActivity sets
     * LOTTERY_RESULT_OK_CODE as the result.
     */
    public static final int LOTTERY_REQUEST_CODE = 0x1001;
    public static final int LOTTERY_RESULT_OK_CODE = 0x1002;

    /**
     * Fragment tags passed to replace. The goto and return methods look a fragment up by its tag
     * first, so an instance the FragmentManager restored after recreation is reused instead of a
     * second one being created.
     */
    private static final String EXPIRED_TAG = "expired_tag";
    private static final String GUIDE_TAG = "guide_tag";
    private static final String NEW_GUIDE_TAG = "new_guide_tag";
    private static final String PURCHASE_TAG = "purchase_tag";
    private static final String CHECK_TAG = "check_tag";
    private static final String WIN_TAG = "win_tag";
    private static final String WAIT_TAG = "wait_tag";
    private static final String NOT_WIN_TAG = "not_win_tag";
    private static final String PRIZE_CLAIMED_TAG = "prize_claimed_tag";
    private static final String PURCHASE_RESULT_TAG = "purchase_result_tag";
    private static final String RULES_TAG = "rules_tag";
    private static final String SHARE_TAG = "share_tag";
    private static final String TASK_TAG = "task_tag";

    /**
     * Fetched once in onCreate and used for every transaction and back stack query.
     */
    private FragmentManager mFragmentManager;

    /**
     * Each field is assigned when its goto or return method runs. backAction, onFragmentResume and
     * setMarqueeTextViewVisibility compare against these by identity, so a field that is still
     * null never matches a shown fragment.
     */
    private GameGuideFragment mLotteryGuideFragment;
    private GameNewGuideFragment mLotteryNewGuideFragment;
    private GamePurchaseFragment mLotteryPurchaseFragment;
    private GameNotCheckFragment mCheckResultFragment;
    private GameWinFragment mLotteryWinFragment;
    private GameWaitFragment mWaitFragment;
    private GameNotWinFragment mLotteryNotWinFragment;
    private GamePrizeClaimedFragment mLotteryPrizeClaimedFragment;
    private GamePurchaseResultFragment mLotteryPurchaseResultFragment;
    private GameRulesFragment mLotteryRulesFragment;
    private GameReWardAndShareFragment mLotteryReWardAndShareFragment;
    private GameTaskFragment mLotteryTaskFragment;
    private GameExpiredFragment mLotteryExpiredFragment;
    /**
     * mCurrentLotteryFragment is the page last committed or resumed; mLastLotteryFragment is the
     * page before the last commit, which backAction reads to decide whether leaving the purchase
     * page should close the activity.
     */
    private GameFragment mCurrentLotteryFragment = null;
    private GameFragment mLastLotteryFragment = null;
    /**
     * Set by checkUserBuyLottery right before the choice between the old and new guide fragments.
     */
    private boolean isUseNewGuideForHaveBuyLottery = false;

    /**
     * Starts true and is cleared before the first group invite, so backAction offers an invite at
     * most once per activity instance and the following Back press takes the ordinary path.
     */
    private boolean isCurrentGroupInvite = true;

    /**
     * Presenter owning the game data and requests; its isAlive flag gates every fragment commit.
     */
    private GameActivityPresenterListener presenterListener;
    private RelativeLayout mRlLotteryLoading;
    private TextView mTvLotteryLoginErrorWord;
    private RelativeLayout rlLotteryRules;
    private TextView mTvLotteryRules;
    private TextView tvLotteryTitle;
    private ProgressBar mPbLotteryLoading;
    /**
     * At most one loading ad dialog is referenced at a time, because showLoadingAdDialog dismisses
     * the previous one before creating a new one.
     */
    private GameLoadingDialog mLotteryLoadingDialog;

    /**
     * Last toast shown through showToast or showLongToast, kept so hideToast can cancel it when
     * the page changes.
     */
    private Toast mToast;
    /**
     * Highlight colour for credit amounts in dialog text; anonymous classes read it through
     * getSpannableColor.
     */
    private int spannableColor = Color.parseColor("#FFA900");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        EventTracker.getInstance().startScreen(TAG);
        mFragmentManager = getSupportFragmentManager();

        // The presenter is bound, marked alive and given the intent and saved state before any
        // view work, so commitFragment will accept pages once routing starts.
        presenterListener = new GameActivityPresenter();
        presenterListener.bind(this);
        presenterListener.setAlive(true);
        presenterListener.initDataFromIntentAndBundle(getIntent(), savedInstanceState);
        presenterListener.prefetchAd();

        // Views are looked up before doAction so that callbacks such as routeToAccuratePage or
        // showLotteryDataLoadFailed, which touch these fields, find them assigned.
        initViews();

        presenterListener.doAction();

        // Subscribes to EventBus for GameOfferFinishEvent; onDestroy undoes it.
        registerEventBus();

        if (AppSeeUtil.isAppseeStarted()) {
            AppSeeUtil.addEnterLottery();
        }
    }

    /**
     * Lets listener users obtain this instance as a Context or to start activities.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        TZLog.i(TAG, "onDestroy");
        // Teardown runs before super.onDestroy: the EventBus subscription and presenter binding
        // are dropped so no later callback reaches this activity, and both dialogs are dismissed
        // so their windows are not left attached.
        unRegisterEventBus();
        presenterListener.unBind();
        dismissLoadingAdDialog();
        dismissWaitingDialog();
        super.onDestroy();
        // Requests the game list once more as the activity closes, passing no listener.
        GameManager.getInstance().getLotteryList(null);
    }

    @Override
    public void onFragmentResume(GameFragment fragment) {
        // Keeps mCurrentLotteryFragment in step with the page actually on screen, which matters
        // after a back stack pop, where commitFragment did not run.
        mCurrentLotteryFragment = fragment;
        setPageNameWithFragment(fragment);
        // The two checks overlap for the share page: it passes the first test and is made visible,
        // then the second test hides it again. Net effect: the rules bar is hidden on rules, win,
        // not win and share pages and shown on all others.
        if (fragment != mLotteryRulesFragment && fragment != mLotteryWinFragment && fragment != mLotteryNotWinFragment) {
            if (rlLotteryRules.getVisibility() == View.GONE) {
                rlLotteryRules.setVisibility(View.VISIBLE);
            }
        }
        if (fragment == mLotteryRulesFragment || fragment == mLotteryWinFragment || fragment == mLotteryNotWinFragment || fragment == mLotteryReWardAndShareFragment) {
            if (rlLotteryRules.getVisibility() != View.GONE) {
                rlLotteryRules.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks a title resource by fragment class, starting from game_guide_tickets so an unmatched
     * or null fragment still gets a title. For example a GameNotCheckFragment gets
     * game_check_game_result.
     */
    private void setPageNameWithFragment(GameFragment fragment) {
        int showTitle = R.string.game_guide_tickets;
        if (fragment instanceof GameGuideFragment) {
            showTitle = R.string.game_guide_tickets;
        } else if (fragment instanceof GamePurchaseFragment) {
            showTitle = R.string.game_get_game_tickets;
        } else if (fragment instanceof GamePurchaseResultFragment) {
            showTitle = R.string.game_guide_tickets;
        } else if (fragment instanceof GameNotCheckFragment) {
            showTitle = R.string.game_check_game_result;
        } else if (fragment instanceof GameWaitFragment) {
            showTitle = R.string.game_guide_tickets;
        } else if (fragment instanceof GameNotWinFragment) {
            showTitle = R.string.game_check_result_title;
        } else if (fragment instanceof GamePrizeClaimedFragment) {
            showTitle = R.string.game_you_won_a_prize;
        } else if (fragment instanceof GameWinFragment) {
            showTitle = R.string.game_check_result_title;
        } else if (fragment instanceof GameExpiredFragment) {
            showTitle = R.string.game_guide_tickets;
        } else if (fragment instanceof GameShareFragment) {
            showTitle = R.string.game_share_to_friend;
        } else if (fragment instanceof GameRulesFragment) {
            showTitle = R.string.game_rules;
        } else if (fragment instanceof GameReWardAndShareFragment) {
            showTitle = R.string.game_you_won_a_prize;
        } else if (fragment instanceof GameTaskFragment) {
            showTitle = R.string.game_winning_game;
        }
        tvLotteryTitle.setText(showTitle);
        TZLog.i(TAG, "show Title = " + getString(showTitle));

        // A non-empty presenter title overrides the class-based title for every page, so the
        // resource chosen above only shows when the presenter has no text.
        String publicTitleText = presenterListener.getPageTitleText();
        if (!TextUtils.isEmpty(publicTitleText)) {
            TZLog.d(TAG, "show Title refresh = " + publicTitleText);
            tvLotteryTitle.setText(publicTitleText);
        }
    }

    private void registerEventBus() {
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        tvLotteryTitle = (TextView) findViewById(R.id.title_bar_tv_title);
        rlLotteryRules = (RelativeLayout) findViewById(R.id.rl_lottery_rules);
        rlLotteryRules.setOnClickListener(this);
        mTvLotteryRules = (TextView) findViewById(R.id.tv_lottery_rules);

        mRlLotteryLoading = (RelativeLayout) findViewById(R.id.rl_lottery_loading);
        mRlLotteryLoading.setOnClickListener(this);


        // Debug builds only: tapping the title jumps to the guide page from any page.
        if (TZLog.DBG) {
            tvLotteryTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoLotteryGuide();
                }
            });
        }


        mPbLotteryLoading = (ProgressBar) findViewById(R.id.pb_lottery_loading);
        mTvLotteryLoginErrorWord = (TextView) findViewById(R.id.tv_lottery_login_error_word);
        // The error text starts hidden; showLotteryDataLoadFailed reveals it and a tap on the
        // overlay hides it again for a retry.
        mTvLotteryLoginErrorWord.setVisibility(View.GONE);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores presenter state in the Bundle that onCreate later passes to
        // initDataFromIntentAndBundle on recreation.
        presenterListener.onSaveInstanceState(outState);
    }

    private void checkUserBuyLottery() {
        // Any stored sync info in GameConfig selects the new guide; none selects the old one.
        if (GameConfig.getInstance().getLotterySyncInfo() != null) {
            isUseNewGuideForHaveBuyLottery = true;
        } else {
            isUseNewGuideForHaveBuyLottery = false;
        }
    }

    private void startGuide() {
        // Reuses the tagged guide fragment if the FragmentManager still holds one; the listener is
        // set on every call so a fragment found by tag is wired to this activity as well.
        mLotteryGuideFragment = (GameGuideFragment) getSupportFragmentManager().findFragmentByTag(GUIDE_TAG);
        if (mLotteryGuideFragment == null) {
            mLotteryGuideFragment = new GameGuideFragment();
        }
        mLotteryGuideFragment.setLotteryActivityListener(this);
        // Both guide variants log the same show_guide event.
        EventTracker.getInstance().track("lottery", "show_guide", "", 0);
        commitFragment(mLotteryGuideFragment, GUIDE_TAG);
    }

    private void startNewGuide() {
        mLotteryNewGuideFragment = (GameNewGuideFragment) getSupportFragmentManager().findFragmentByTag(NEW_GUIDE_TAG);
        if (mLotteryNewGuideFragment == null) {
            mLotteryNewGuideFragment = new GameNewGuideFragment();
        }
        mLotteryNewGuideFragment.setLotteryActivityListener(this);
        EventTracker.getInstance().track("lottery", "show_guide", "", 0);
        commitFragment(mLotteryNewGuideFragment, NEW_GUIDE_TAG);
    }

    private void returnToGuide() {
        TZLog.i(TAG, "returnToGuide");
        // Same lookup as startGuide, but committed through commitBackFragment for the backward
        // animation and without the show_guide event.
        mLotteryGuideFragment = (GameGuideFragment) getSupportFragmentManager().findFragmentByTag(GUIDE_TAG);
        if (mLotteryGuideFragment == null) {
            mLotteryGuideFragment = new GameGuideFragment();
        }
        mLotteryGuideFragment.setLotteryActivityListener(this);
        commitBackFragment(mLotteryGuideFragment, GUIDE_TAG);
    }

    private void returnToNewGuide() {
        TZLog.i(TAG, "returnToNewGuide");
        // Backward-animated counterpart of startNewGuide, chosen by backAction when the new guide
        // applies.
        mLotteryNewGuideFragment = (GameNewGuideFragment) getSupportFragmentManager().findFragmentByTag(NEW_GUIDE_TAG);
        if (mLotteryNewGuideFragment == null) {
            mLotteryNewGuideFragment = new GameNewGuideFragment();
        }
        mLotteryNewGuideFragment.setLotteryActivityListener(this);
        commitBackFragment(mLotteryNewGuideFragment, NEW_GUIDE_TAG);
    }

    private void returnToPurchaseLottery() {
        TZLog.i(TAG, "returnToPurchaseLottery");
        // Used by backAction after a result page to show the purchase page for the next round with
        // the backward animation.
        mLotteryPurchaseFragment = (GamePurchaseFragment) getSupportFragmentManager().findFragmentByTag(PURCHASE_TAG);
        if (mLotteryPurchaseFragment == null) {
            mLotteryPurchaseFragment = new GamePurchaseFragment();
        }
        mLotteryPurchaseFragment.setLotteryActivityListener(this);
        commitBackFragment(mLotteryPurchaseFragment, PURCHASE_TAG);
    }


    public void gotoLotteryGuide() {
        if (!AppConfig.getInstance().isShowDailyLottery()) { //toggle close，直接关闭界面
            GameConfig.getInstance().setNotFinishLottery(false);
            finish();
        } else {
            TZLog.i(TAG, "gotoLotteryGuide");
            // Must run before the check below, since it sets the flag that picks the guide
            // variant.
            checkUserBuyLottery();
            if (isUseNewGuideForHaveBuyLottery) {
                startNewGuide();
            } else {
                startGuide();
            }
        }
    }

    @Override
    public void gotoLotteryExpired() {
        TZLog.i(TAG, "gotoLotteryExpired");
        // Reached from routeToAccuratePage the first time an expired, unclaimed game is seen.
        mLotteryExpiredFragment = (GameExpiredFragment) getSupportFragmentManager().findFragmentByTag(EXPIRED_TAG);
        if (mLotteryExpiredFragment == null) {
            mLotteryExpiredFragment = new GameExpiredFragment();
        }
        mLotteryExpiredFragment.setLotteryActivityListener(this);
        tvLotteryTitle.setText(R.string.game_guide_tickets);
        EventTracker.getInstance().track("lottery", "show_expired", "", 0);
        commitFragment(mLotteryExpiredFragment, EXPIRED_TAG);
    }

    @Override
    public void gotoLotteryPurchase() {
        TZLog.i(TAG, "gotoLotteryPurchase");
        // Unlike the other goto methods this one keeps its own field instead of a tag lookup; a
        // reused fragment is flagged with isNeedReloadUI so it refreshes its contents.
        if (mLotteryPurchaseFragment == null) {
            mLotteryPurchaseFragment = new GamePurchaseFragment();
        } else {
            mLotteryPurchaseFragment.isNeedReloadUI = true;
        }
        mLotteryPurchaseFragment.setLotteryActivityListener(this);
        commitFragment(mLotteryPurchaseFragment, PURCHASE_TAG);
        EventTracker.getInstance().track("lottery", "show_purchase", "", 0);
        // The low-balance dialog opens only when credits are below 3 and no free ticket id is set;
        // for example 2 credits with free id 0 shows it, while 2 credits with free id 7 does not.
        if (CreditUtil.getElraniaCredit() < 3) {
            if (presenterListener != null && presenterListener.getFreeLotteryId() == 0) {
                showCreditsNotEnoughDialog();
            }
        }
    }

    @Override
    public void gotoLotteryPurchaseResult() {
        TZLog.i(TAG, "gotoLotteryPurchaseResult");
        mLotteryPurchaseResultFragment = (GamePurchaseResultFragment) getSupportFragmentManager().findFragmentByTag(PURCHASE_RESULT_TAG);
        if (mLotteryPurchaseResultFragment == null) {
            mLotteryPurchaseResultFragment = new GamePurchaseResultFragment();
        }
        mLotteryPurchaseResultFragment.setLotteryActivityListener(this);
        commitFragment(mLotteryPurchaseResultFragment, PURCHASE_RESULT_TAG);
        // refreshUI is called on the fragment right after the transaction is scheduled.
        mLotteryPurchaseResultFragment.refreshUI();
        EventTracker.getInstance().track("lottery", "show_purchase_result", "", 0);
        // Set after commitFragment, so this title replaces the one setPageNameWithFragment just
        // chose, including a presenter title, until setPageNameWithFragment runs again from
        // onFragmentResume.
        tvLotteryTitle.setText(R.string.game_guide_tickets);
    }

    @Override
    public void gotoLotteryWin(Game lottery) {
        TZLog.i(TAG, "gotoLotteryWin");
        mLotteryWinFragment = (GameWinFragment) getSupportFragmentManager().findFragmentByTag(WIN_TAG);
        if (mLotteryWinFragment == null) {
            TZLog.i(TAG, "create new LotteryWinFragment");
            mLotteryWinFragment = new GameWinFragment();
        }
        mLotteryWinFragment.setLotteryActivityListener(this);
        EventTracker.getInstance().track("lottery", "show_win", "", 0);
        commitFragment(mLotteryWinFragment, WIN_TAG);
    }

    /**
     * Called by routeToAccuratePage when the presenter reports a positive win physical id. The id
     * is passed to GameWinFragment.newInstance only when no tagged fragment exists, so a restored
     * fragment keeps the arguments it was created with.
     */
    public void gotoLotteryWinFromWinPhysical(long winPhysicalLotteryId) {
        TZLog.i(TAG, "LotteryOpt, gotoLotteryWin winPhysicalLotteryId: " + winPhysicalLotteryId);
        mLotteryWinFragment = (GameWinFragment) getSupportFragmentManager().findFragmentByTag(WIN_TAG);
        if (mLotteryWinFragment == null) {
            mLotteryWinFragment = GameWinFragment.newInstance(winPhysicalLotteryId);
        }
        mLotteryWinFragment.setLotteryActivityListener(this);
        commitFragment(mLotteryWinFragment, WIN_TAG);
    }

    @Override
    public void gotoLotteryWait() {
        TZLog.i(TAG, "gotoLotteryWait");
        mWaitFragment = (GameWaitFragment) getSupportFragmentManager().findFragmentByTag(WAIT_TAG);
        if (mWaitFragment == null) {
            mWaitFragment = new GameWaitFragment();
        }
        mWaitFragment.setLotteryActivityListener(this);
        commitFragment(mWaitFragment, WAIT_TAG);
        EventTracker.getInstance().track("lottery", "show_wait", "", 0);
        // Set after the commit, so this title overrides the one setPageNameWithFragment picked.
        tvLotteryTitle.setText(R.string.game_guide_tickets);
        // Records state 3 for the latest game through GameSupport once the wait page is committed.
        GameSupport.setLotteryState(getLatestLottery(), 3);
    }

    @Override
    public void gotoLotteryNotWin() {
        TZLog.i(TAG, "gotoLotteryNotWin");
        mLotteryNotWinFragment = (GameNotWinFragment) getSupportFragmentManager().findFragmentByTag(NOT_WIN_TAG);
        if (mLotteryNotWinFragment == null) {
            mLotteryNotWinFragment = new GameNotWinFragment();
        }
        mLotteryNotWinFragment.setLotteryActivityListener(this);
        EventTracker.getInstance().track("lottery", "show_not_win", "", 0);
        commitFragment(mLotteryNotWinFragment, NOT_WIN_TAG);
    }

    @Override
    public void gotoLotteryNotCheck() {
        TZLog.i(TAG, "gotoLotteryNotCheck");
        mCheckResultFragment = (GameNotCheckFragment) getSupportFragmentManager().findFragmentByTag(CHECK_TAG);
        if (mCheckResultFragment == null) {
            mCheckResultFragment = new GameNotCheckFragment();
        }
        mCheckResultFragment.setLotteryActivityListener(this);
        commitFragment(mCheckResultFragment, CHECK_TAG);
        EventTracker.getInstance().track("lottery", "show_not_check", "", 0);
        // Set after the commit, so the check result title chosen by setPageNameWithFragment is
        // replaced by game_guide_tickets.
        tvLotteryTitle.setText(R.string.game_guide_tickets);
        // Records state 4 for the latest game once the check page is committed.
        GameSupport.setLotteryState(getLatestLottery(), 4);
    }


    /**
     * Prize claimed page; its marquee is hidden and restored for placement 25 by
     * setMarqueeTextViewVisibility.
     */
    public void gotoLotteryPrizeClaimed() {
        TZLog.i(TAG, "gotoLotteryPrizeClaimed");
        mLotteryPrizeClaimedFragment = (GamePrizeClaimedFragment) getSupportFragmentManager().findFragmentByTag(PRIZE_CLAIMED_TAG);
        if (mLotteryPrizeClaimedFragment == null) {
            mLotteryPrizeClaimedFragment = new GamePrizeClaimedFragment();
        }
        mLotteryPrizeClaimedFragment.setLotteryActivityListener(this);
        EventTracker.getInstance().track("lottery", "show_claimed", "", 0);
        commitFragment(mLotteryPrizeClaimedFragment, PRIZE_CLAIMED_TAG);
    }

    /**
     * Opened from the rules bar; onFragmentResume hides that bar while this page is shown.
     */
    public void gotoLotteryRules() {
        TZLog.i(TAG, "gotoLotteryRules");
        mLotteryRulesFragment = (GameRulesFragment) getSupportFragmentManager().findFragmentByTag(RULES_TAG);
        if (mLotteryRulesFragment == null) {
            mLotteryRulesFragment = new GameRulesFragment();
        }
        mLotteryRulesFragment.setLotteryActivityListener(this);
        EventTracker.getInstance().track("lottery", "show_rules", "", 0);
        commitFragment(mLotteryRulesFragment, RULES_TAG);
    }

    @Override
    public void gotoLotteryShare() {
        TZLog.i(TAG, "gotoLotteryShare");
        mLotteryReWardAndShareFragment = (GameReWardAndShareFragment) getSupportFragmentManager().findFragmentByTag(SHARE_TAG);
        if (mLotteryReWardAndShareFragment == null) {
            mLotteryReWardAndShareFragment = new GameReWardAndShareFragment();
        }
        mLotteryReWardAndShareFragment.setLotteryActivityListener(this);
        tvLotteryTitle.setText(R.string.game_you_won_a_prize);
        commitFragment(mLotteryReWardAndShareFragment, SHARE_TAG);
    }

    @Override
    public void gotoLotteryTask() {
        mLotteryTaskFragment = (GameTaskFragment) getSupportFragmentManager().findFragmentByTag(TASK_TAG);
        if (mLotteryTaskFragment == null) {
            mLotteryTaskFragment = new GameTaskFragment();
        }
        mLotteryTaskFragment.setLotteryActivityListener(this);
        commitFragment(mLotteryTaskFragment, TASK_TAG);
    }

    /**
     * Single path for forward navigation. It does nothing once the presenter is missing or not
     * alive, which is what stops late callbacks from committing pages after finishActivity set
     * alive to false.
     */
    private void commitFragment(GameFragment newFragment, String tag) {
        if (presenterListener == null || !presenterListener.isAlive()) {
            return;
        }
        hideToast();
        TZLog.i(TAG, "commitFragment newFragment = " + newFragment);
        // Previous and new fragment are recorded before the transaction, so backAction sees them
        // even while the commit is still pending.
        mLastLotteryFragment = mCurrentLotteryFragment;
        mCurrentLotteryFragment = newFragment;
        setPageNameWithFragment(newFragment);
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        // The slide animations are skipped when the back stack is still empty, so the first page
        // appears without sliding in; the last two resources play when this entry is popped.
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            ft.setCustomAnimations(R.anim.lottery_push_right_in, R.anim.lottery_push_left_out,
                    R.anim.lottery_anim_close_enter, R.anim.lottery_anim_close_exit);
        }

        ft.replace(R.id.fl_lottery_content, newFragment, tag);
        // Each page adds an unnamed back stack entry, so the final branch of backAction can pop
        // one page at a time.
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets presenter callbacks navigate even after
        // onSaveInstanceState; the cost is that this change can be lost if the activity is
        // recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Same bookkeeping and alive check as commitFragment, but with only enter and exit animations,
     * which give the backward look, and no pop animations.
     */
    private void commitBackFragment(GameFragment backFragment, String tag) {
        if (presenterListener == null || !presenterListener.isAlive()) {
            return;
        }
        hideToast();
        TZLog.i(TAG, "commitBackFragment backFragment = " + backFragment);
        mLastLotteryFragment = mCurrentLotteryFragment;
        mCurrentLotteryFragment = backFragment;
        setPageNameWithFragment(backFragment);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            ft.setCustomAnimations(R.anim.lottery_anim_close_enter, R.anim.lottery_anim_close_exit);
        }
        ft.replace(R.id.fl_lottery_content, backFragment, tag);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    private void hideToast() {
        // Cancels and forgets the current toast so a message from one page does not linger on the
        // next.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * Decides what Back means for the current page. Guide, new guide, check result, win, wait and
     * purchase result close the activity; not win, expired and share record the shown result and
     * return to purchase; purchase returns to a guide, closes or pops; any other page pops or
     * closes.
     */
    private void backAction() {
        TZLog.i(TAG, "backAction stack count = " + mFragmentManager.getBackStackEntryCount());
        TZLog.i(TAG, "backAction mCurrentLotteryFragment = " + mCurrentLotteryFragment);
        hideToast();

        if (mCurrentLotteryFragment == mLotteryGuideFragment || mCurrentLotteryFragment == mCheckResultFragment
                || mCurrentLotteryFragment == mLotteryWinFragment || mCurrentLotteryFragment == mWaitFragment || mCurrentLotteryFragment == mLotteryPurchaseResultFragment
                || mCurrentLotteryFragment == mLotteryNewGuideFragment) {


            // Purchase result offers a group invite once, only if the successful purchase flag is
            // set in the invite preferences. The flag and isCurrentGroupInvite are both cleared
            // first, so the backAction that groupInvite later runs lands in finishActivity.
            if (mCurrentLotteryFragment == mLotteryPurchaseResultFragment && isCurrentGroupInvite && SharedPreferencesUtilForInvite.isLotterySuccessPurchased()) {
                TZLog.d(TAG, "LotteryOpt, lottery purchase to add group");
                SharedPreferencesUtilForInvite.setIsLotterySuccessPurchased(false);
                isCurrentGroupInvite = false;
                String messageStr = getString(R.string.game_official_group_invites);
                String[] key = {getString(R.string.game_official_group_key)};
                SpannableString messageString = StrUtils.getSpannableString(this, messageStr, R.color.color_yellow_FF8F28, key);
                groupInvite(1, messageString);
            } else {
                finishActivity();
            }
        } else if (mCurrentLotteryFragment == mLotteryNotWinFragment || mCurrentLotteryFragment == mLotteryExpiredFragment || mCurrentLotteryFragment == mLotteryReWardAndShareFragment) {

            // On the share page the first Back shows the win invite; once isCurrentGroupInvite is
            // cleared, the next backAction falls into the branch below.
            if (mCurrentLotteryFragment == mLotteryReWardAndShareFragment && isCurrentGroupInvite) {
                TZLog.d(TAG, "LotteryOpt, lottery win to add group");
                isCurrentGroupInvite = false;
                groupInvite(2, new SpannableString(getString(R.string.game_official_group_now)));
            } else {
                // Remembers the game id whose result was shown, so routeToAccuratePage opens the
                // guide next time instead of repeating the result. For example after Back on the
                // not win page for game 42, a later entry whose latest id is 42 routes to
                // gotoLotteryGuide.
                Game latestLottery = getLatestLottery();
                if (latestLottery != null) {
                    GameConfig.getInstance().setLatestShowedResultLotteryId(latestLottery.getLotteryId());
                    GameConfig.getInstance().save();
                    // Each result page records its own state code for the latest game through
                    // GameSupport.
                    if (mCurrentLotteryFragment == mLotteryNotWinFragment) {
                        GameSupport.setLotteryState(latestLottery, 10);
                    } else if (mCurrentLotteryFragment == mLotteryExpiredFragment) {
                        GameSupport.setLotteryState(latestLottery, 12);
                    } else if (mCurrentLotteryFragment == mLotteryReWardAndShareFragment) {
                        GameSupport.setLotteryState(latestLottery, 11);
                    }
                }

                // With the feature toggle on, Back leads to the purchase page for the next round;
                // with it off, the activity closes.
                if (AppConfig.getInstance().isShowDailyLottery()) {
                    returnToPurchaseLottery();
                } else {
                    finishActivity();
                }
            }
        } else if (mCurrentLotteryFragment == mLotteryPurchaseFragment) {

            // routeToAccuratePage opens purchase directly for a free ticket, so Back on purchase
            // closes the activity at once in that case.
            if (presenterListener != null && (presenterListener.getFreeLotteryId() != 0)) {
                finishActivity();
                return;
            }

            // If a share, not win or expired fragment is still held by the FragmentManager, Back
            // goes to a guide page rather than popping back onto that result.
            List<Fragment> list = mFragmentManager.getFragments();
            boolean isClickOneKeyClaim = false;
            if (list != null) {
                for (Fragment fragment : list) {
                    if (fragment != null && (fragment == mLotteryReWardAndShareFragment || fragment == mLotteryNotWinFragment || fragment == mLotteryExpiredFragment)) {
                        isClickOneKeyClaim = true;
                        break;
                    }
                }
                if (isClickOneKeyClaim) {
                    checkUserBuyLottery();
                    if (isUseNewGuideForHaveBuyLottery) {
                        returnToNewGuide();
                    } else {
                        returnToGuide();
                    }
                    return;
                }
            }
            // When the page before purchase was a result page or the rules page, Back closes the
            // activity instead of popping to that page.
            if (mLastLotteryFragment == mLotteryNotWinFragment || mLastLotteryFragment == mLotteryExpiredFragment || mLastLotteryFragment == mLotteryRulesFragment || mLastLotteryFragment == mLotteryReWardAndShareFragment) {
                finishActivity();
                return;
            }
            TZLog.i(TAG, "popBackStack");
            try {
                // popBackStack runs asynchronously, and onFragmentResume is what updates
                // mCurrentLotteryFragment afterwards. An exception is logged and swallowed so Back
                // does not crash the screen.
                mFragmentManager.popBackStack();
            } catch (Exception e) {
                TZLog.e(TAG, "backAction popBackStack failed");
            }

        } else {
            // More than one entry means there is an earlier page to return to; with one or none,
            // popping would leave the container empty, so the activity closes instead.
            if (mFragmentManager.getBackStackEntryCount() > 1) {
                TZLog.i(TAG, "popBackStack");
                try {
                    mFragmentManager.popBackStack();
                } catch (Exception e) {
                    TZLog.e(TAG, "backAction popBackStack failed");
                }
            } else {
                finishActivity();
                // After closing, asks TpClient for web offline messages with a plain
                // DTRestCallBase.
                TpClient.getInstance().getWebOfflineMessage(new DTRestCallBase());
            }
        }
    }

    /**
     * type 1: invite after a purchase, type 2: invite after a win.
     */
    private void groupInvite(final int type, SpannableString message) {
        // When GameManager's condition for this invite type fails, Back proceeds at once; because
        // callers cleared isCurrentGroupInvite beforehand, that backAction takes the non-invite
        // path.
        if (type == 1 && !GameManager.isLotteryJoinGroupAfterPurchaseNeeded()) {
            TZLog.d(TAG, "LotteryOpt, groupInvite lottery after purchased not satisfy");
            backAction();
            return;
        }
        if (type == 2 && !GameManager.isLotteryJoinGroupAfterPrizeNeeded()) {
            TZLog.d(TAG, "LotteryOpt, groupInvite lottery after win not satisfy");
            backAction();
            return;
        }
        // The shown event is tracked before processGroupInvite is called, even if it then
        // declines.
        if (type == 1) {
            EventTracker.getInstance().trackEvent("LotteryOpts", TrackEventType.LOTTERY_SHOW_JOIN_GROUP_AFTER_BUY);
        } else if (type == 2) {
            EventTracker.getInstance().trackEvent("LotteryOpts", TrackEventType.LOTTERY_SHOW_JOIN_GROUP_AFTER_WIN);
        }
        // If processGroupInvite returns false, backAction runs here immediately. If it returns
        // true, the listener runs later: it increments the shown count for this invite type in the
        // invite preferences, tracks a join when isJoin is true, and then runs backAction.
        if (!GameManager.getInstance().processGroupInvite(this, 1, message, new GameManager.ProcessGroupInviteListener() {
            @Override
            public void onProcessGroupInviteListener(boolean isJoin) {
                if (type == 1) {
                    TZLog.d(TAG, "LotteryOpt, groupInvite lottery purchased to show group invite dialog count++");
                    SharedPreferencesUtilForInvite.increaseLotteryPurchasedJoinGroupCount();
                } else if (type == 2) {
                    TZLog.d(TAG, "LotteryOpt, groupInvite lottery win to show group invite dialog count++");
                    SharedPreferencesUtilForInvite.increaseLotteryWinJoinGroupCount();
                }
                if (isJoin && type == 1) {
                    EventTracker.getInstance().trackEvent("LotteryOpts", TrackEventType.LOTTERY_CLICK_JOIN_GROUP_AFTER_BUY);
                } else if (isJoin && type == 2) {
                    EventTracker.getInstance().trackEvent("LotteryOpts", TrackEventType.LOTTERY_CLICK_JOIN_GROUP_AFTER_WIN);
                }
                runBackAction(GameActivity.this);
            }
        })) {
            backAction();
        }
    }

    private void finishActivity() {
        TZLog.i(TAG, "finishActivity");
        if (presenterListener != null) {
            // Marks the presenter not alive first, which turns any later commitFragment or
            // commitBackFragment call into a no-op.
            presenterListener.setAlive(false);
        }
        // Result for callers that started this screen with LOTTERY_REQUEST_CODE.
        setResult(LOTTERY_RESULT_OK_CODE);

        // The failed entry paths of the static starters post the same GameBackEvent.
        EventBus.getDefault().post(new GameBackEvent());
        // Starts MainElrania only when none is in the activity list, so the user is not left
        // without the main screen. If the list is null, nothing is started.
        if (presenterListener != null && presenterListener.needRoute2Main()) {
            List<Activity> list = getActivityList();
            if (list != null) {
                boolean isExist = false;
                for (Activity activity : list) {
                    if (activity instanceof MainElrania) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    startActivity(new Intent(GameActivity.this, MainElrania.class));
                }
            }
        }
        // finish runs whether or not MainElrania was started.
        finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLotteryOfferFinishEvent(GameOfferFinishEvent event) {
        // Runs on the main thread for each GameOfferFinishEvent. The presenter's latest game is
        // read and the event is tracked before the null check, so even a null event is logged and
        // counted.
        Game latestLotteryInfo = presenterListener.getLatestLotteryInfo();
        TZLog.i(TAG, "on LotteryOfferFinishEvent event = " + event + " ; mLatestLotteryInfo = " + latestLotteryInfo);
        EventTracker.getInstance().track("lottery", "lottery_app_wall_finish_offer", "", 0);
        if (event == null) {
            return;
        }
        // The prize-eligible id is saved first, whatever the state of the latest game.
        GameConfig.getInstance().setCanReceivePrizeLotteryID(event.lotteryID);
        GameConfig.getInstance().save();
        if (latestLotteryInfo == null) {
            // Falls back to the game stored in GameConfig, which showAppWallClaim and
            // showVideoForEarn3Credit write before leaving the screen.
            latestLotteryInfo = GameConfig.getInstance().getLatestLotteryInfo();
        }
        if (latestLotteryInfo == null) {
            return;
        }
        // Run status waiting marks the offer as completed during purchase; any other status marks
        // it as after purchase.
        if ("waiting".equals(latestLotteryInfo.getRunStatus())) {
            GameSupport.setCompleteOfferDuringPurchase(latestLotteryInfo, true);
        } else {
            GameSupport.setCompleteOfferAfterPurchase(latestLotteryInfo, true);
        }
        TZLog.i(TAG, "on LotteryOfferFinishEvent  mCurrentLotteryFragment = " + mCurrentLotteryFragment);
        // Only a game that is not expired, not yet claimed and shown on the win page is claimed
        // right away with receivePrize(2); every other case only sets the before-win flag. For
        // example an expired game on the win page sets before-win and claims nothing.
        if (!latestLotteryInfo.isExpired() && !latestLotteryInfo.isHasReceivedPrize()
                && mCurrentLotteryFragment instanceof GameWinFragment) {
            EventTracker.getInstance().track("lottery", "lottery_app_wall_finish_offer_to_claim", "", 0);
            GameSupport.setCompleteOfferAfterWin(latestLotteryInfo, true);
            receivePrize(2);
            return;
        }
        GameSupport.setCompleteOfferBeforeWin(latestLotteryInfo, true);
        TZLog.i(TAG, "not claim");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TZLog.i(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Forwards every result to the share fragment if one was ever created, regardless of
        // request code.
        if (mLotteryReWardAndShareFragment != null) {
            mLotteryReWardAndShareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Checks run in order: toggle off with no unfinished game returns false silently; a null
     * activity returns false; no network, no login or missing game settings shows the network
     * error dialog and returns false.
     */
    public static boolean startLotteryActivity(DTActivity activity, final boolean isFromFreeTickets) {

        // toggle 已经关闭，又没有未完成的乐透，直接返回
        if (!AppConfig.getInstance().isShowDailyLottery() && !GameConfig.getInstance().isNotFinishLottery()) {
            return false;
        }
        if (activity == null) {
            return false;
        }

        if (!DTApplication.getInstance().getNetworkMonitor().isNetworkReachable() || !AppConnectionManager.getInstance().isAppLogined()) {
            DialogUtil.ShowDialogForNetworkError(activity);
            return false;
        }
        if (AppConfig.getInstance().getLotterySetting() == null) {
            DialogUtil.ShowDialogForNetworkError(activity);
            return false;
        }

        final DTActivity finalActivity = activity;
        // A waiting dialog covers the caller while the game list is fetched; the callback
        // dismisses it.
        finalActivity.showWaitingDialog(R.string.wait);
        //go to lottery, request to get lottery data from server.
        GameManager.getInstance().getLotteryList(new GameManager.GetGameListListener() {
            // 返回乐透相关数据
            @Override
            public void onGetLotteryListResponse(DTGameGetGameListResponse lotteryListResponse) {
                if (finalActivity != null) {
                    finalActivity.dismissWaitingDialog();
                    // Result 1 stores the current game id in GameConfig, then opens the game
                    // screen with the whole response in the bundle.
                    if (lotteryListResponse.getResult() == 1) {
                        TZLog.i(TAG, "entry lottery");
                        GameConfig.getInstance().setCurrentLotteryID(lotteryListResponse.getCurrentLotteryID());
                        Intent intent = new Intent(finalActivity, GameActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("LotteryListResponse", lotteryListResponse);
                        bundle.putBoolean("isFromFreeTickets", isFromFreeTickets);

                        // isFromPosition is 1 for a free ticket start and 0 otherwise; the other
                        // starters use 2 and 3, and the win physical starter passes the caller's
                        // value.
                        if (isFromFreeTickets) {
                            bundle.putInt("isFromPosition", 1);
                        } else {
                            bundle.putInt("isFromPosition", 0);
                        }
                        intent.putExtra(DATA, bundle);
                        finalActivity.startActivityForResult(intent, GameActivity.LOTTERY_REQUEST_CODE);
                        EventTracker.getInstance().track("lottery", "start_lottery", "1", 0);
                    } else {
                        TZLog.i(TAG, "entry lottery failed");
                        EventBus.getDefault().post(new GameBackEvent());
                        Toast.makeText(finalActivity, finalActivity.getString(R.string.server_busy_try_later), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    EventBus.getDefault().post(new GameBackEvent());
                }
            }
        });


        // Returns true as soon as the request is sent, before the response arrives, so true only
        // means the checks passed.
        return true;
    }

    public static boolean startLotteryActivityForCheckin(DTActivity activity, final boolean isFromFreeTickets,
                                                         final long freeLotteryId) {
        // Tracked before any check, so a start refused by the checks is still counted.
        EventTracker.getInstance().track("lottery", "start_lottery_for_free", null, 0);

        // Same checks and flow as startLotteryActivity, with freeLotteryId added to the bundle as
        // free_lottery_id and start_lottery_for_free tracked with label 1 on success and 0 on
        // failure.
        if (!AppConfig.getInstance().isShowDailyLottery() && !GameConfig.getInstance().isNotFinishLottery()) {
            return false;
        }
        if (activity == null) {
            return false;
        }

        if (!DTApplication.getInstance().getNetworkMonitor().isNetworkReachable() || !AppConnectionManager.getInstance().isAppLogined()) {
            DialogUtil.ShowDialogForNetworkError(activity);
            return false;
        }
        if (AppConfig.getInstance().getLotterySetting() == null) {
            DialogUtil.ShowDialogForNetworkError(activity);
            return false;
        }

        final DTActivity finalActivity = activity;
        finalActivity.showWaitingDialog(R.string.wait);
        GameManager.getInstance().getLotteryList(new GameManager.GetGameListListener() {
            @Override
            public void onGetLotteryListResponse(DTGameGetGameListResponse lotteryListResponse) {
                if (finalActivity != null) {
                    finalActivity.dismissWaitingDialog();
                    if (lotteryListResponse.getResult() == 1) {
                        TZLog.i(TAG, "entry lottery");
                        GameConfig.getInstance().setCurrentLotteryID(lotteryListResponse.getCurrentLotteryID());
                        Intent intent = new Intent(finalActivity, GameActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("LotteryListResponse", lotteryListResponse);
                        bundle.putBoolean("isFromFreeTickets", isFromFreeTickets);
                        bundle.putLong("free_lottery_id", freeLotteryId);

                        if (isFromFreeTickets) {
                            bundle.putInt("isFromPosition", 1);
                        } else {
                            bundle.putInt("isFromPosition", 0);
                        }
                        intent.putExtra(DATA, bundle);
                        finalActivity.startActivityForResult(intent, GameActivity.LOTTERY_REQUEST_CODE);
                        EventTracker.getInstance().track("lottery", "start_lottery_for_free", "1", 0);
                    } else {
                        TZLog.i(TAG, "entry lottery failed");
                        EventBus.getDefault().post(new GameBackEvent());
                        Toast.makeText(finalActivity, finalActivity.getString(R.string.server_busy_try_later), Toast.LENGTH_SHORT).show();
                        EventTracker.getInstance().track("lottery", "start_lottery_for_free", "0", 0);
                    }
                } else {
                    EventBus.getDefault().post(new GameBackEvent());
                }
            }
        });

        return true;
    }

    /**
     * Starts the screen without fetching the game list, so the bundle carries no list response;
     * FLAG_ACTIVITY_NEW_TASK is set because the context need not be an activity.
     */
    public static void startActivityFromOtherContext(Context context) {
        Intent intent = new Intent(context, GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromFreeTickets", false);
        bundle.putInt("isFromPosition", 3);
        intent.putExtra(DATA, bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        EventTracker.getInstance().track("lottery", "start_lottery", "1", 0);
    }

    /**
     * Passes the caller's position and the win id in the bundle; like
     * startActivityFromOtherContext it sets the new task flag and requests no result.
     */
    public static void startActivityFromSecretaryWinPhysical(Context context, int fromPosition, long winPhysicalLotteryId) {
        Intent intent = new Intent(context, GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isFromPosition", fromPosition);
        bundle.putLong("secretary_win_physical_lottery_id", winPhysicalLotteryId);
        intent.putExtra(DATA, bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Started for result with the closing animation, with isFromGetCreditsBack set and position 2.
     */
    public static void startActivityFromGetCreditsBack(Activity activity) {
        Intent intent = new Intent(activity, GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromGetCreditsBack", true);
        bundle.putInt("isFromPosition", 2);
        intent.putExtra(DATA, bundle);
        activity.startActivityForResult(intent, GameActivity.LOTTERY_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.lottery_anim_close_enter, R.anim.lottery_anim_close_exit);

        EventTracker.getInstance().track("lottery", "start_lottery", "2", 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to backAction, so the system never finishes the activity
        // directly; backAction decides between popping, redirecting and finishing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backAction();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            hideSoftInput(view);
            backAction();
        } else if (id == R.id.rl_lottery_rules) {
            hideSoftInput(view);
            gotoLotteryRules();
        } else if (id == R.id.rl_lottery_loading) {
            // Retry runs only while the progress bar is hidden, which is the state
            // showLotteryDataLoadFailed leaves; a tap during loading is ignored so login requests
            // are not stacked.
            if (mPbLotteryLoading.getVisibility() != View.VISIBLE) {
                TZLog.i(TAG, "onClick retry request lottery data");
                EventTracker.getInstance().track("lottery", "overal_lottery_open_click_retry", "0", 0);
                mPbLotteryLoading.setVisibility(View.VISIBLE);
                mTvLotteryLoginErrorWord.setVisibility(View.GONE);
                if (presenterListener != null) {
                    presenterListener.listenForLogin();
                }
            }
        }
    }

    /**
     * Closes the keyboard before navigating away from a page that may have held input focus.
     */
    private void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideLotteryDataLoadFailed() {
        mTvLotteryLoginErrorWord.setVisibility(View.GONE);
    }

    @Override
    public void showLotteryDataLoadFailed() {
        mPbLotteryLoading.setVisibility(View.GONE);
        mTvLotteryLoginErrorWord.setVisibility(View.VISIBLE);
    }

    @Override
    public void routeToAccuratePage() {
        // Hides the loading overlay, then picks the first page. A positive win physical id comes
        // first, then a free ticket id, then the state of the latest game; with no list response
        // no page is committed.
        mTvLotteryRules.setVisibility(View.VISIBLE);
        mRlLotteryLoading.setVisibility(View.GONE);
        if (presenterListener.getSecretaryWinPhysicalLotteryId() > 0) {
            gotoLotteryWinFromWinPhysical(presenterListener.getSecretaryWinPhysicalLotteryId());
            return;
        }
        if (presenterListener.getFreeLotteryId() != 0) {
            gotoLotteryPurchase();
            return;
        }

        DTGameGetGameListResponse response = presenterListener.getGetLotteryListResponse();
        Game latestLotteryInfo = presenterListener.getLatestLotteryInfo();
        if (response != null) {
            if (latestLotteryInfo != null) {
                // Checks run in this order: waiting goes to purchase result, processing to wait,
                // expired and unclaimed to expired, unchecked to not check, checked and lost to
                // not win, won and unclaimed to win, claimed to share. Expired, not win and share
                // appear once per game id: latest id 42 with stored shown id 42 goes to the guide
                // instead.
                if ("waiting".equals(latestLotteryInfo.getRunStatus())) {
                    gotoLotteryPurchaseResult();
                    // Free ticket or test mode entries may also get the boost dialog, only with
                    // the app offer wall enabled and at most twice in total: the stored count goes
                    // from 0 to 1, then 1 to 2, and at 2 only the not-click event is tracked.
                    if (presenterListener.isIsFromFreeTickets() || TestAd.getInstance().isTestMode()) {
                        if (AdConfig.getInstance().getAppOWEnable()) {
                            if (GameConfig.getInstance().getLotteryFreeTicketShowAppWallDialogCount() < 2) {
                                GameConfig.getInstance().setLotteryFreeTicketShowAppWallDialogCount(GameConfig.getInstance().getLotteryFreeTicketShowAppWallDialogCount() + 1);
                                GameConfig.getInstance().save();
                                TZLog.i(TAG, "routeToAccuratePage current is from free lottery, show appwall dialog, current count = " + GameConfig.getInstance().getLotteryFreeTicketShowAppWallDialogCount());
                                EventTracker.getInstance().track("lottery", "free_ticket_show_appwall_dialog_success", "0", 0);
                                String title = getString(R.string.game_boost_your_luck);
                                String message = getString(R.string.game_wish_you_lucky);
                                CustomAlertDialog.showCustomAlertDialog(this, title
                                        , message
                                        , Gravity.CENTER, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TZLog.i(TAG, "routeToAccuratePage current is from free lottery, click appwall dialog");
                                        EventTracker.getInstance().track("lottery", "free_ticket_enter_appwall", "click appwall dialog", 0);
                                    }
                                });
                            } else {
                                TZLog.i(TAG, "routeToAccuratePage current is from free lottery, not click appwall dialog");
                                EventTracker.getInstance().track("lottery", "free_ticket_enter_appwall", "not click appwall dialog", 0);
                            }
                        } else {
                            TZLog.i(TAG, "routeToAccuratePage current is from free lottery, show appwall dialog failed");
                            EventTracker.getInstance().track("lottery", "free_ticket_show_appwall_dialog_failed", "", 0);
                        }
                    }
                } else if ("processing".equals(latestLotteryInfo.getRunStatus())) {
                    gotoLotteryWait();
                } else if (latestLotteryInfo.isExpired() && !latestLotteryInfo.isHasReceivedPrize()) {
                    if (GameConfig.getInstance().getLatestShowedResultLotteryId() != latestLotteryInfo.getLotteryId()) {
                        GameConfig.getInstance().setLatestShowedResultLotteryId(latestLotteryInfo.getLotteryId());
                        GameConfig.getInstance().setNotFinishLottery(false);
                        GameConfig.getInstance().save();
                        gotoLotteryExpired();
                    } else {
                        gotoLotteryGuide();
                    }
                } else if (!latestLotteryInfo.isHasQueriedResult()) {
                    gotoLotteryNotCheck();
                } else if (!latestLotteryInfo.isWinPrize()) {
                    if (GameConfig.getInstance().getLatestShowedResultLotteryId() != latestLotteryInfo.getLotteryId()) {
                        GameConfig.getInstance().setLatestShowedResultLotteryId(latestLotteryInfo.getLotteryId());
                        GameConfig.getInstance().save();
                        GameConfig.getInstance().setNotFinishLottery(false);
                        gotoLotteryNotWin();
                    } else {
                        gotoLotteryGuide();
                    }
                } else if (!latestLotteryInfo.isHasReceivedPrize()) {
                    gotoLotteryWin(latestLotteryInfo);
                } else {
                    if (GameConfig.getInstance().getLatestShowedResultLotteryId() != latestLotteryInfo.getLotteryId()) {
                        GameConfig.getInstance().setLatestShowedResultLotteryId(latestLotteryInfo.getLotteryId());
                        GameConfig.getInstance().save();
                        GameConfig.getInstance().setNotFinishLottery(false);
                        gotoLotteryShare();
                    } else {
                        gotoLotteryGuide();
                    }
                }
            } else {
                // With a list response but no latest game, the guide opens.
                gotoLotteryGuide();
            }
        }
    }

    @Override
    public DTGameGetGameListResponse getGetLotteryListResponse() {
        // Thin delegates to the presenter for fragments, which reach game data only through
        // GameActivityListener.
        return presenterListener.getGetLotteryListResponse();
    }

    @Override
    public Game getLatestLottery() {
        return presenterListener.getLatestLotteryInfo();
    }

    @Override
    public void doPurchase(int num) {
        // Unlike the neighbouring delegates this does not check the presenter for null; onCreate
        // assigns it before any fragment is committed.
        presenterListener.doPurchase(num);
    }

    @Override
    public void doCheckResult() {
        if (presenterListener != null) {
            presenterListener.doCheckResult();
        }
    }

    @Override
    public void doReceiveLotteryPrize() {
        if (presenterListener != null) {
            presenterListener.doReceiveLotteryPrize();
        }
    }

    @Override
    public void getFreeLottery() {
        if (presenterListener != null) {
            presenterListener.getFreeLottery();
        }
    }

    @Override
    public boolean canShowGetFreeLotteryView() {
        // The free ticket view is allowed only while a free ticket id is set.
        return presenterListener != null && (presenterListener.getFreeLotteryId() != 0);
    }

    @Override
    public void showToast(String message) {
        // Any previous toast is cancelled first so messages replace each other instead of
        // queueing; each toast is centred.
        hideToast();
        mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    @Override
    public void showLongToast(int resId) {
        hideToast();
        mToast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * String overload of showLongToast, outside the listener interface.
     */
    public void showLongToast(String message) {
        hideToast();
        mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * Public static wrapper that lets outside callers reach the private receivePrize.
     */
    public static void receivePrizeOf(GameActivity lotteryActivity, int which) {
        lotteryActivity.receivePrize(which);
    }

    private void receivePrize(int which) {
        // The which value is both the tracking label and the presenter argument; this class passes
        // 1 from showAppWallClaim and 2 from the offer event and showEncourageClaim.
        EventTracker.getInstance().track("lottery", "receive_prize", which + "", 0);
        TZLog.i(TAG, "receivePrize " + which);
        presenterListener.receivePrize(which);
    }

    @Override
    public void gotoAppWallWithFlag(String lotteryOfferWallFromWinFragmentShare) {
        ToolsForConnect.CheckHasNetwork(GameActivity.this);
    }

    public void showAppWallClaim() {
        TZLog.i(TAG, "showAppWallClaim");
        // Copies the latest game into GameConfig before claiming, so handleLotteryOfferFinishEvent
        // can fall back to it if the presenter no longer holds it.
        if (presenterListener != null && presenterListener.getLatestLotteryInfo() != null) {
            GameConfig.getInstance().setLatestLotteryInfo(presenterListener.getLatestLotteryInfo());
            GameConfig.getInstance().save();
        }
        receivePrize(1);
        EventTracker.getInstance().track("lottery", "click_app_wall", "4", 0);
    }

    @Override
    public void testVideoClaim() {

    }

    public void showVideoForClaim() {

    }

    public static void showVideoForEarn3CreditOf(GameActivity lotteryActivity) {
        lotteryActivity.showVideoForEarn3Credit();
    }


    private void showVideoForEarn3Credit() {
        // Stores the list response and latest game in GameConfig, then opens GetCreditsActivity
        // with the watch extras; this screen stays open underneath, unlike the Get credits button
        // of showCreditsNotEnoughDialog, which finishes it.
        GameConfig.getInstance().setGetLotteryListResponse(getGetLotteryListResponse());
        GameConfig.getInstance().setLatestLotteryInfo(getLatestLottery());

        Intent intent = new Intent(GameActivity.this, GetCreditsActivity.class);
        intent.putExtra("secretary_watch", "secretary_watch_vedio");

        intent.putExtra("extra_from_screen", "lottery");
        startActivity(intent);
        overridePendingTransition(R.anim.lottery_push_right_in, R.anim.lottery_push_left_out);
    }

    /**
     * 跳转到GetCreditsActivty
     */
    public void showCreditsNotEnoughDialog() {

        String creditUnit = getString(R.string.credit);
        // The unit is singular up to 1.0 and plural above it, while the count shows the integer
        // part: a balance of 1 reads as 1 credit, a balance of 2.7 reads as 2 credits.
        if (CreditUtil.getElraniaCredit() > 1.0f) {
            creditUnit = getString(R.string.credits);
        }

        // Skips the dialog once the activity is finishing, since its window could no longer be
        // shown.
        if (isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.private_phone_buy_low_balance),
                getString(R.string.game_credits_not_enough, "" + (int) CreditUtil.getElraniaCredit(), creditUnit),
                "", getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                },
                getString(R.string.get_credits), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();

                        // The Get credits button opens GetCreditsActivity and closes this screen.
                        Intent intent = new Intent(GameActivity.this, GetCreditsActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }


    @Override
    public void showNotWinAdDialog() {

        // The ticket price in the game setting fills both placeholders of the try-next-round text.
        GameSetting lotterySetting = presenterListener.getLotterySetting();
        String content = getString(R.string.game_thank_you) + "\n\n" + getString(R.string.game_try_next_round, "" + lotterySetting.lotteryTicketPriceCredits, "" + lotterySetting.lotteryTicketPriceCredits);
        SpannableString ss = new SpannableString(content);
        // Colours the first match of the price followed by the credits word, then searches for the
        // bare price from ten characters past that match. With a price of 3, if the first match is
        // missing, start is -1 and the second search begins at index 9; a match at index 0 is
        // never coloured since both checks need start above 0.
        String credit = lotterySetting.lotteryTicketPriceCredits + " " + getString(R.string.credits);
        int start = content.indexOf(credit);
        if (start > 0) {
            ss.setSpan(new ForegroundColorSpan(spannableColor), start, start + credit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        credit = "" + lotterySetting.lotteryTicketPriceCredits;
        start = content.indexOf(credit, start + 10);
        if (start > 0) {
            ss.setSpan(new ForegroundColorSpan(spannableColor), start, start + credit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }


        // The content replaces the body of the placement 23 loading dialog, but only if that
        // dialog is already showing, because the short replaceContentForAdDialog form does not
        // force one open.
        View contentView = GameDialogContentManager.getLotteryContentView(GameActivity.this, ss, getString(R.string.more_get_credits_sponsorpay_earn_dialog_btn_text, lotterySetting.lotteryTicketPriceCredits),
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button opens GetCreditsActivity through the static wrapper and
                        // dismisses the loading dialog.
                        showVideoForEarn3CreditOf(GameActivity.this);
                        dismissLoadingAdDialog();
                        EventTracker.getInstance().track("lottery", "click_not_win_get_3_credit", "1", 0);
                    }
                });

        replaceContentForAdDialog(contentView, 23);
    }

    @Override
    public void showEncourageClaim() {
        TZLog.i(TAG, "showEncourageClaim");
        // Network type 16 picks the video wording, any other the interstitial wording; both open a
        // placement 25 loading dialog.
        if (DTSystemContext.getNetworkType() == 16) {
            EventTracker.getInstance().track("lottery", "lottery_receive_prize_use_video", "", 0);
            showLoadingAdDialog(getString(R.string.game_watch_video_get_additional_credits), 25);
        } else {
            EventTracker.getInstance().track("lottery", "lottery_receive_prize_use_intertitial", "", 0);
            showLoadingAdDialog(getString(R.string.game_view_sponsored_ad_to_cliam_prize), 25);
        }
        // Two seconds later the network type is read again, the prize is claimed with which 2, and
        // an interstitial is requested.
        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                boolean isNetworkWifi = DTSystemContext.getNetworkType() == 16;
                receivePrizeOf(GameActivity.this, 2);

                if (isNetworkWifi) {
                    TZLog.i(TAG, "showEncourageClaim isNetworkWifi true");
                    TZLog.i(TAG, "showEncourageClaim isNetworkWifi true no cache");
                    showInterstitialOf(GameActivity.this);
                } else {
                    TZLog.i(TAG, "showEncourageClaim isNetworkWifi false ");
                    showInterstitialOf(GameActivity.this);
                }

            }
        }, 2000L);

    }

    /**
     * Static wrapper used from the delayed task above.
     */
    public static void showInterstitialOf(GameActivity lotteryActivity) {
        lotteryActivity.showInterstitial();
    }

    @Override
    public void testInterstitialClaim() {
        // Test hook that requests the claim interstitial directly.
        showInterstitial();
    }

    private void showInterstitial() {
        TZLog.i(TAG, "showInterstitial");
        // Requests a placement 25 interstitial from VideoInterstitialCenter; the listener
        // overrides only call through to the adapter.
        VideoInterstitialCenter.getInstance().showInterstitial(this, 25, new VideoInterstitialStategyListenerAdapter() {
            @Override
            public void onAdAllFailed() {
                super.onAdAllFailed();

            }

            @Override
            public void onAdClosed(AdInstanceConfiguration adInstance) {
                super.onAdClosed(adInstance);
            }

            @Override
            public void onAdShowing(AdInstanceConfiguration adInstance) {
                super.onAdShowing(adInstance);
            }
        });
    }


    @Override
    public void replaceContentForAdDialog(View view, int adPlacement) {
        // Short form with no listener, custom time 0 and no forced show, so the content is
        // replaced only when a dialog is already up.
        replaceContentForAdDialog(view, adPlacement, null, 0, false);
    }

    @Override
    public void replaceContentForAdDialog(View view, int adPlacement, GameLoadingAdListener loadingAdListener, int customTime, boolean isForceShow) {
        TZLog.i(TAG, "replaceContentForAdDialog isForceShow = " + isForceShow);
        // With isForceShow a new dialog with empty text is opened first when none is showing, so
        // the replacement always has a target.
        if (isForceShow) {
            if (mLotteryLoadingDialog == null || !mLotteryLoadingDialog.isShowing()) {
                TZLog.i(TAG, "replaceContentForAdDialog showLoadingAdDialog");
                showLoadingAdDialog("", adPlacement);
            }
        }

        // Without a showing dialog the view is dropped and nothing appears; otherwise the listener
        // and custom time replace those the dialog had.
        if (mLotteryLoadingDialog != null && mLotteryLoadingDialog.isShowing()) {
            TZLog.i(TAG, "replaceContentForAdDialog can replace");
            mLotteryLoadingDialog.replaceContentView(view);
            mLotteryLoadingDialog.setWaitingAdListener(loadingAdListener);
            mLotteryLoadingDialog.setCustomTime(customTime);
        }

    }

    @Override
    public void showLoadingAdDialog(String loadingString, int adPlacement) {
        // Short form with no listener and custom time 0.
        showLoadingAdDialog(loadingString, adPlacement, null, 0);
    }

    @Override
    public void showLoadingAdDialog(String loadingString, int adPlacement, GameLoadingAdListener loadingAdListener, int customTime) {
        TZLog.i(TAG, "showLoadingAdDialog loadingString = " + loadingString);
        // Any earlier dialog is dismissed first, which also restores its marquee, so only one
        // dialog is ever referenced.
        dismissLoadingAdDialog();
        mLotteryLoadingDialog = new GameLoadingDialog(this, loadingString);
        mLotteryLoadingDialog.setAdPlacement(adPlacement);
        mLotteryLoadingDialog.setWaitingAdListener(loadingAdListener);
        mLotteryLoadingDialog.setCustomTime(customTime);

        // The page marquee for this placement is hidden while the dialog shows;
        // dismissLoadingAdDialog makes it visible again.
        setMarqueeTextViewVisibility(adPlacement, View.INVISIBLE);

        // Users in the native ad black list get the dialog with no ad list set.
        if (ToolsForAd.isNativeAdInBlackList()) {
            EventTracker.getInstance().trackBlackUser("black_user", "lottery_in_black", "", 0);
            mLotteryLoadingDialog.show();
            return;
        }

        // 22: purchase loading, 23: check result loading, 25: claim prize
        switch (adPlacement) {
            case 22:
                TZLog.i(TAG, "showLoadingAdDialog ad list use purchase loading");
                mLotteryLoadingDialog.setAdTypeList(AdListManager.getAdList(22));

                break;
            case 23:
                TZLog.i(TAG, "showLoadingAdDialog  ad list use check result loading");
                mLotteryLoadingDialog.setAdTypeList(AdListManager.getAdList(23));
                break;
            case 25:
                TZLog.i(TAG, "showLoadingAdDialog ad list use claim prize loading");
                mLotteryLoadingDialog.setAdTypeList(AdListManager.getAdList(25));
                break;
            // Any other placement merges the dynamic placement 22 list with the native purchase
            // loading list.
            default:
                TZLog.i(TAG, "showLoadingAdDialog ad list use default loading purchase");
                List<Integer> adList1 = ToolsForAd.mergeAdList(NonIncentiveAdListManager.getInstance().getDynamicAdListByAdPlacement(22), AdConfig.getInstance().getNativeAdConfig().getLotteryPurchaseLoadingNativeAdList());
                mLotteryLoadingDialog.setAdTypeList(adList1);

                break;
        }
        mLotteryLoadingDialog.show();

    }

    /**
     * Maps a placement to the page owning the marquee: 22 purchase, 23 check result, 25 prize
     * claimed; other placements, and pages not yet created or without a marquee, are ignored.
     */
    public void setMarqueeTextViewVisibility(int adPlacement, int visibility) {
        if (adPlacement == 22) {
            if (mLotteryPurchaseFragment != null && mLotteryPurchaseFragment.mMarqueeTextView != null) {
                mLotteryPurchaseFragment.mMarqueeTextView.setVisibility(visibility);
            }
        } else if (adPlacement == 23) {
            if (mCheckResultFragment != null && mCheckResultFragment.mMarqueeTextView != null) {
                mCheckResultFragment.mMarqueeTextView.setVisibility(visibility);
            }
        } else if (adPlacement == 25) {
            if (mLotteryPrizeClaimedFragment != null && mLotteryPrizeClaimedFragment.mMarqueeTextView != null) {
                mLotteryPrizeClaimedFragment.mMarqueeTextView.setVisibility(visibility);
            }
        }
    }

    @Override
    public void dismissLoadingAdDialog() {
        // The marquee is restored only if the dialog was showing; the reference is cleared in
        // every case so the next show starts fresh.
        if (mLotteryLoadingDialog != null) {
            if (mLotteryLoadingDialog.isShowing()) {
                setMarqueeTextViewVisibility(mLotteryLoadingDialog.getAdPlacement(), View.VISIBLE);
                mLotteryLoadingDialog.dismiss();
            }
            mLotteryLoadingDialog = null;
        }
    }

    @Override
    public void showWaitingDialog() {
        // No-argument form required by the listener interface, using the standard wait text.
        showWaitingDialog(R.string.wait);
    }

    /**
     * Static wrapper that the group invite listener uses to run backAction.
     */
    public static void runBackAction(GameActivity activity) {
        activity.backAction();
    }

    /**
     * Static accessor for the highlight colour, used by the purchase timeout listener.
     */
    public static int getSpannableColor(GameActivity activity) {
        return activity.spannableColor;
    }

    @Override
    public void showPurchaseLoading() {
        // Two-stage purchase loading on placement 22. Closing or clicking an ad in either stage
        // opens the purchase result. When the first stage's 2000 custom time runs out, its content
        // is swapped for the deduction message in a second 2000 stage with forced show, and that
        // stage's timeout dismisses the dialog before opening the result.
        showLoadingAdDialog(getString(R.string.game_purchasing_tickets), 22, new GameLoadingAdListener() {
            @Override
            public void close() {
                gotoLotteryPurchaseResult();
            }

            @Override
            public void onClickAd(int resultActionCode) {
                gotoLotteryPurchaseResult();
            }

            @Override
            public void timeout() {
                TZLog.i(TAG, "show usual buy dialog");
                // The message is filled with 1, the small tickets word and 3; the span colours the
                // first match of 3 followed by the credits word, only when it starts past index 0.
                String content = getString(R.string.game_deduct_credits, "1", getString(R.string.game_small_tickets), "3");
                SpannableString ss = new SpannableString(content);
                String credit = "3 " + getString(R.string.credits);
                int start = content.indexOf(credit);
                if (start > 0) {
                    ss.setSpan(new ForegroundColorSpan(getSpannableColor(GameActivity.this)), start, start + credit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                View contentView = GameDialogContentManager.getLotteryContentView(getActivity(), ss, "", 8, null);


                replaceContentForAdDialog(contentView, 22, new GameLoadingAdListener() {
                    @Override
                    public void close() {
                        TZLog.i(TAG, "purchase loading close");
                        gotoLotteryPurchaseResult();
                    }

                    @Override
                    public void onClickAd(int resultActionCode) {
                        gotoLotteryPurchaseResult();
                    }

                    @Override
                    public void timeout() {
                        TZLog.i(TAG, "purchase loading time out");
                        // Dismissed here before navigating, since the dialog would otherwise stay
                        // over the purchase result page.
                        dismissLoadingAdDialog();
                        gotoLotteryPurchaseResult();
                    }
                }, 2000, true);
            }
        }, 2000);
    }

}
