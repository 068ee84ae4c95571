/*
 * Runs the lottery flow on one screen. It swaps page fragments into a single content container and
 * acts as the view for a presenter that owns the lottery data and the server calls. onCreate wires
 * up the presenter and asks it for data, and the presenter then calls routeToAccuratePage, which
 * picks the first page from the latest lottery's run status, expiry, query and prize flags and a
 * persisted last-shown id. Every page change goes through commitFragment or commitBackFragment,
 * which record the current and previous fragment; the back handling, the title and the rules
 * button compare these by identity. The activity also drives ad loading dialogs, video and
 * interstitial ads for prize claims, group invite prompts on exit, and static launchers that check
 * login and fetch the lottery list before starting this screen.
 */
package me.elrania.app.im.lottery.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrania.adcore.ad.scheme.watchvideo.LotteryVideoStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;
import com.elrania.adcore.ad.scheme.watchvideo.WatchVideoStrategy;

import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.appwall.AppWallActivity;
import me.elrania.app.im.datatype.DTLotteryGetLotteryListResponse;
import me.elrania.app.im.lottery.models.Lottery;
import me.elrania.app.im.lottery.views.fragments.LotteryExpiredFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryGuideFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryNewGuideFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryNotCheckFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryNotWinFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryPrizeClaimedFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryPurchaseFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryPurchaseResultFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryRulesFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryShareFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryTaskFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryWaitFragment;
import me.elrania.app.im.lottery.views.fragments.LotteryWinFragment;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.support.LotterySupport;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;
import app.analytics.sdk.core.tracker.LotteryOptEvents;
import app.client.core.im.ad.AdPositionManager;
import app.client.core.im.ad.InterstitialAdManager;
import app.client.core.im.ad.LoadingAdListProvider;
import app.client.core.im.ad.blackuser.BlackUserAdHelper;
import app.client.core.im.adlabel.AdEventLabel;
import me.elrania.app.im.util.DialogUtil;
import app.client.core.im.lottery.data.LotteryDataManager;
import app.client.core.im.lottery.data.LotteryRewardInfo;
import app.client.core.im.lottery.event.LotteryCloseEvent;
import app.client.core.im.lottery.event.LotteryOfferFinishEvent;
import app.client.core.im.lottery.presenter.LotteryPresenter;
import app.client.core.im.lottery.presenter.LotteryPresenterImpl;
import app.client.core.im.lottery.view.LotteryView;
import app.client.core.im.lottery.view.content.AdDialogContent;
import app.client.core.im.lottery.view.dialog.AdLoadingDialogListener;
import app.client.core.im.lottery.view.dialog.LotteryAdLoadingDialog;
import me.elrania.app.im.manager.DtAppInfo;
import app.client.core.im.manager.LotteryManager;
import me.elrania.app.im.ad.videoffer.dialog.offer.OfferManager;
import app.client.core.im.offer.cache.banner.BannerAdCache;
import app.client.core.im.offer.cache.feed.FeedAdCache;
import app.client.core.im.offer.cache.video.VideoAdCache;
import me.elrania.app.im.core.R;
import app.client.core.im.sponsor.state.FreeTicketState;
import app.client.core.im.sponsor.video.loader.lottery.cache.LotteryInterstitialPreloader;
import app.client.core.im.sponsor.video.loader.lottery.cache.LotteryVideoCache;
import app.client.core.im.util.AppWallUtil;
import me.elrania.app.im.util.CreditUtil;
import app.client.core.im.util.GroupInvitePrefs;
import app.client.core.im.util.NetworkErrorUtil;
import app.client.core.im.util.PendingTaskUtil;
import app.client.core.im.util.SpanUtil;
import app.client.core.im.vpn.VpnStateHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotteryActivity extends DTActivity implements View.OnClickListener, LotteryView {
    public RelativeLayout rulesLayout;
    public TextView rulesText;
    public TextView titleText;
    public RelativeLayout loadingLayout;
    public ProgressBar loadingProgress;
    public TextView loginErrorText;
    /**
     * Each page fragment field is reassigned whenever its page is shown, usually from a
     * FragmentManager lookup by tag, so it stays null until that page has been visited;
     * handleBackAction and setCurrentFragment compare currentFragment against these fields by
     * reference.
     */
    public LotteryPurchaseFragment purchaseFragment;
    public LotteryNotCheckFragment notCheckFragment;
    public LotteryPurchaseResultFragment purchaseResultFragment;
    public LotteryGuideFragment guideFragment;
    public LotteryRulesFragment rulesFragment;
    public LotteryNewGuideFragment newGuideFragment;
    public LotteryWinFragment winFragment;
    public LotteryNotWinFragment notWinFragment;
    public LotteryWaitFragment waitFragment;
    public LotteryPrizeClaimedFragment prizeClaimedFragment;
    public LotteryReWardAndShareFragment rewardAndShareFragment;
    public LotteryExpiredFragment expiredFragment;
    public LotteryTaskFragment taskFragment;
    /**
     * Both are written only by commitFragment and commitBackFragment, and setCurrentFragment also
     * writes currentFragment; previousFragment lets the back handling on the purchase page tell
     * which page led there.
     */
    public LotteryFragment currentFragment = null;
    public LotteryFragment previousFragment = null;
    public FragmentManager fragmentManager;
    public LotteryPresenter lotteryPresenter;
    /**
     * At most one ad loading dialog is held; showLoadingAdDialog dismisses any earlier one before
     * creating a new one, and dismissAdDialog sets the field back to null.
     */
    public LotteryAdLoadingDialog adDialog;
    /**
     * The last toast shown, kept so cancelToast can remove it before a new toast or a page change,
     * instead of letting toasts queue up.
     */
    public Toast toast;
    /**
     * Recomputed by refreshShowNewGuide just before a choice between the new guide and the old
     * guide, so its value is only meaningful right after that call.
     */
    public boolean showNewGuide = false;
    /**
     * A one-shot gate per activity instance for the group invite prompt on back; it is cleared
     * before the prompt is shown so that the handleBackAction call the prompt makes when it ends
     * falls through to normal back handling.
     */
    public boolean canShowGroupInvite = true;
    /**
     * Colour used to highlight credit amounts inside the dialog texts built in showPurchaseLoading
     * and showNotWinDialog.
     */
    public int accentColor = Color.parseColor("#FFA900");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is attached and marked active before anything else, because commitFragment
        // does nothing while the presenter is inactive; parseIntent gets the saved state that
        // onSaveInstanceState stored through the presenter.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lottery);
        EventTracker.getInstance().trackScreen("LotteryActivity");
        this.fragmentManager = this.getSupportFragmentManager();
        this.lotteryPresenter = new LotteryPresenterImpl();
        this.lotteryPresenter.attachView(this);
        this.lotteryPresenter.setActive(true);
        this.lotteryPresenter.parseIntent(this.getIntent(), savedInstanceState);
        this.lotteryPresenter.initData();
        // initViews runs before requestLotteryData so that rulesText, loadingLayout and the
        // loading views, which routeToAccuratePage and showLoadError touch, are already assigned
        // when the presenter reports back.
        this.initViews();
        this.lotteryPresenter.requestLotteryData();
        this.registerEventBus();
        // A task left pending by another screen is run once this screen is set up.
        if (PendingTaskUtil.hasPendingTask()) {
            PendingTaskUtil.runPendingTask();
        }

        // The interstitial preload for slot 26 runs only when the offer list holds at least four
        // offers and the app wall is enabled; with three offers nothing is preloaded.
        if (OfferManager.getInstance().getOfferList().size() >= 4 && AdConfig.getInstance().isAppWallEnabled()) {
            LotteryInterstitialPreloader.getInstance().preload(this.getActivity(), 26);
        }

    }

    @Override
    public void onDestroy() {
        // The EventBus subscription is dropped first so that no offer-finish event reaches a
        // presenter that is being destroyed; open dialogs are dismissed before super.onDestroy so
        // that no dialog window outlives the activity.
        TZLog.i("LotteryActivity", "onDestroy");
        this.unregisterEventBus();
        this.lotteryPresenter.destroy();
        this.dismissAdDialog();
        this.dismissWaitingDialog();
        super.onDestroy();
        // After teardown a fresh lottery list request is sent with a null callback, so its
        // response is not delivered to this destroyed activity.
        LotteryManager.getInstance().requestLotteryList((LotteryManager.LotteryListCallback) null);
    }

    @Override
    public void onResume() {
        super.onResume();
        TZLog.i("LotteryActivity", "onResume");
        // The service check uses a fully qualified class name string; when that service runs, a
        // pending VPN offer is tracked, a connected VPN sets reconnectPending, and the VPN is
        // closed whenever the service was found running.
        if (VpnStateHelper.isServiceRunning(this, "me.elrania.app.vpn.ui.FloatViewService")) {
            TZLog.i("LotteryActivity", "close dingvpn");
            if (!TextUtils.isEmpty(VpnStateHelper.getPendingOffer())) {
                EventTracker.getInstance().sendEvent("VPNTipV2", "vpn_enter_lottery_have_offer_not_complete", (String)null, 0L);
                TZLog.i("LotteryActivity", "close dingvpn have not completed offer");
            }

            if (VpnStateHelper.isVpnConnected()) {
                VpnStateHelper.reconnectPending = true;
            }

            VpnStateHelper.closeVpn(true);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.lotteryPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TZLog.i("LotteryActivity", "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Activity results go only to the reward-and-share page, and only once that page has been
        // created; no other page receives them.
        if (this.rewardAndShareFragment != null) {
            this.rewardAndShareFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    public final void initViews() {
        this.findViewById(R.id.btn_back).setOnClickListener(this);
        this.titleText = (TextView)this.findViewById(R.id.title_bar_tv_title);
        this.rulesLayout = (RelativeLayout)this.findViewById(R.id.rl_lottery_rules);
        this.rulesLayout.setOnClickListener(this);
        this.rulesText = (TextView)this.findViewById(R.id.tv_lottery_rules);
        this.loadingLayout = (RelativeLayout)this.findViewById(R.id.rl_lottery_loading);
        this.loadingLayout.setOnClickListener(this);
        // In debug builds a tap on the title jumps straight to the guide, or finishes the screen
        // for a user who is not activated.
        if (TZLog.DBG) {
            this.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LotteryActivity.this.showGuideOrFinish();
                }
            });
        }

        this.loadingProgress = (ProgressBar)this.findViewById(R.id.pb_lottery_loading);
        this.loginErrorText = (TextView)this.findViewById(R.id.tv_lottery_login_error_word);
        // Visibility 8 is View.GONE; the error text stays hidden until showLoadError reveals it.
        this.loginErrorText.setVisibility(8);
    }

    public final void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    public final void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Decides what back does based on which page is current. Guide, not-check, win, wait,
     * purchase-result and new-guide finish the screen. Not-win, expired and reward-and-share mark
     * the result as seen and return to purchase. The purchase page avoids popping back onto a
     * result page. Any other page pops the back stack or finishes when only one entry is left.
     */
    public final void handleBackAction() {
        boolean needPop = true;
        TZLog.i("LotteryActivity", "backAction stack count = " + this.fragmentManager.getBackStackEntryCount());
        TZLog.i("LotteryActivity", "backAction mCurrentLotteryFragment = " + this.currentFragment);
        // Any toast is cancelled first, so a message from the page being left does not stay on
        // screen.
        this.cancelToast();
        if (this.currentFragment != this.guideFragment && this.currentFragment != this.notCheckFragment && this.currentFragment != this.winFragment && this.currentFragment != this.waitFragment && this.currentFragment != this.purchaseResultFragment && this.currentFragment != this.newGuideFragment) {
            if (this.currentFragment != this.notWinFragment && this.currentFragment != this.expiredFragment && this.currentFragment != this.rewardAndShareFragment) {
                if (this.currentFragment == this.purchaseFragment) {
                    // A free lottery opened through startLotteryForFree exits straight from the
                    // purchase page instead of walking back through the stack.
                    if (this.lotteryPresenter != null && this.lotteryPresenter.getFreeLotteryId() != 0L) {
                        this.finishActivity();
                    } else {
                        // If a result page is still held by the FragmentManager, popping would
                        // bring it back. Example: not-win, then back calls
                        // returnToPurchaseLottery, which pushes purchase on top; a second back
                        // would pop to not-win, so the guide is committed instead.
                        List<Fragment> fragmentList = this.fragmentManager.getFragments();
                        if (fragmentList != null) {
                            for(int i = 0; i < fragmentList.size(); ++i) {
                                Fragment item = (Fragment)fragmentList.get(i);
                                if (item != null && (item == this.rewardAndShareFragment || item == this.notWinFragment || item == this.expiredFragment)) {
                                    needPop = false;
                                    break;
                                }
                            }
                        }

                        if (!needPop) {
                            this.refreshShowNewGuide();
                            if (this.showNewGuide) {
                                this.returnToNewGuide();
                            } else {
                                this.returnToGuide();
                            }

                            return;
                        }

                        // When purchase was reached directly from not-win, expired, rules or
                        // reward-and-share, back exits the screen instead of popping to that page.
                        if (this.previousFragment == this.notWinFragment || this.previousFragment == this.expiredFragment || this.previousFragment == this.rulesFragment || this.previousFragment == this.rewardAndShareFragment) {
                            this.finishActivity();
                            return;
                        }

                        TZLog.i("LotteryActivity", "popBackStack");

                        // A failed pop is only logged; the screen stays on the current page.
                        try {
                            this.fragmentManager.popBackStack();
                        } catch (Exception e) {
                            TZLog.e("LotteryActivity", "backAction popBackStack failed");
                        }
                    }
                } else if (this.fragmentManager.getBackStackEntryCount() > 1) {
                    TZLog.i("LotteryActivity", "popBackStack");

                    try {
                        this.fragmentManager.popBackStack();
                    } catch (Exception e) {
                        TZLog.e("LotteryActivity", "backAction popBackStack failed");
                    }
                } else {
                    this.finishActivity();
                    TpClient.getInstance().getWebOfflineMessage(new DTRestCallBase());
                }
            } else {
                // The flag is cleared before showGroupInvite, which calls handleBackAction again
                // when it ends; on that second pass this branch is skipped and the lottery is
                // marked as shown.
                if (this.currentFragment == this.rewardAndShareFragment && this.canShowGroupInvite) {
                    TZLog.d("LotteryActivity", "LotteryOpt, lottery win to add group");
                    this.canShowGroupInvite = false;
                    this.showGroupInvite(2, new SpannableString(this.getString(R.string.lottery_official_group_now)));
                    return;
                }

                // Storing the lottery id as last shown stops routeToAccuratePage from opening this
                // result page again for the same lottery; the state code passed to
                // reportLotteryState differs for not-win, expired and reward-and-share.
                Lottery lottery1 = this.getLatestLottery();
                if (lottery1 != null) {
                    LotteryDataManager.getInstance().setLastShownLotteryId(lottery1.getLotteryId());
                    LotteryDataManager.getInstance().save();
                    if (this.currentFragment == this.notWinFragment) {
                        LotterySupport.reportLotteryState(lottery1, 10);
                    } else if (this.currentFragment == this.expiredFragment) {
                        LotterySupport.reportLotteryState(lottery1, 12);
                    } else if (this.currentFragment == this.rewardAndShareFragment) {
                        LotterySupport.reportLotteryState(lottery1, 11);
                    }
                }

                // A user who is not activated has no purchase page to return to, so the screen
                // finishes.
                if (DtAppInfo.getInstance().isActivated()) {
                    this.returnToPurchaseLottery();
                } else {
                    this.finishActivity();
                }
            }
        } else {
            // The purchase invite is shown at most once per install, through GroupInvitePrefs, and
            // once per activity instance; when either gate is closed, back finishes the screen.
            if (this.currentFragment == this.purchaseResultFragment && this.canShowGroupInvite) {
                if (GroupInvitePrefs.canShowPurchaseInvite()) {
                    TZLog.d("LotteryActivity", "LotteryOpt, lottery purchase to add group");
                    GroupInvitePrefs.setCanShowPurchaseInvite(false);
                    this.canShowGroupInvite = false;
                    String object = this.getString(R.string.lottery_official_group_invites);
                    String key = this.getString(R.string.lottery_official_group_key);
                    // The keyword string inside the invite text is coloured by SpanUtil before the
                    // text is passed to the invite dialog.
                    this.showGroupInvite(1, SpanUtil.highlightKeywords(this, object, R.color.color_yellow_FF8F28, new String[]{key}));
                    return;
                }
            }

            this.finishActivity();
        }

    }

    public final void refreshShowNewGuide() {
        // The new guide is chosen whenever LotteryDataManager holds new guide info; a null value
        // selects the old guide.
        if (LotteryDataManager.getInstance().getNewGuideInfo() != null) {
            this.showNewGuide = true;
        } else {
            this.showNewGuide = false;
        }

    }

    public final void hideKeyboard(View view) {
        ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            this.hideKeyboard(view);
            this.handleBackAction();
        } else if (id == R.id.rl_lottery_rules) {
            this.hideKeyboard(view);
            this.showRulesFragment();
        } else if (id == R.id.rl_lottery_loading) {
            // A retry happens only when the progress bar is not visible, that is after
            // showLoadError hid it; a tap while loading is ignored. Visibility 0 is View.VISIBLE
            // and 8 is View.GONE.
            if (this.loadingProgress.getVisibility() != 0) {
                TZLog.i("LotteryActivity", "onClick retry request lottery data");
                EventTracker.getInstance().sendEvent("lottery", "overal_lottery_open_click_retry", "0", 0L);
                this.loadingProgress.setVisibility(0);
                this.loginErrorText.setVisibility(8);
                if (this.lotteryPresenter != null) {
                    // The spinner is shown and the error text hidden before the retry starts, so a
                    // second tap during the retry is ignored by the check above.
                    this.lotteryPresenter.retryRequest();
                }
            }
        }

    }

    @Override
    public void showLoadError() {
        // Swaps the spinner for the error text, which turns the loading layout into a retry button
        // through onClick.
        this.loadingProgress.setVisibility(8);
        this.loginErrorText.setVisibility(0);
    }

    @Override
    public void routeToAccuratePage() {
        // The loading overlay is removed before a page is chosen. When the list response is null,
        // no page is committed by this method.
        this.rulesText.setVisibility(0);
        this.loadingLayout.setVisibility(8);
        // A winning physical lottery id above zero comes first, then a non-zero free lottery id;
        // only after both does the latest lottery's state decide the page.
        if (this.lotteryPresenter.getWinPhysicalLotteryId() > 0L) {
            this.showWinFragmentById(this.lotteryPresenter.getWinPhysicalLotteryId());
        } else if (this.lotteryPresenter.getFreeLotteryId() != 0L) {
            this.gotoLotteryPurchase();
        } else {
            DTLotteryGetLotteryListResponse response = this.lotteryPresenter.getLotteryListResponse();
            Lottery lotteryInfo = this.lotteryPresenter.getLatestLottery();
            if (response != null) {
                if (lotteryInfo != null) {
                    // A lottery still waiting shows the purchase result. When the entry came from
                    // free tickets, the user is also sent toward the app wall, provided the app
                    // wall is enabled.
                    if ("waiting".equals(lotteryInfo.getRunStatus())) {
                        this.gotoLotteryPurchaseResult();
                        if (this.lotteryPresenter.isFromFreeTickets() || FreeTicketState.getInstance().isFromFreeTicket()) {
                            if (AdConfig.getInstance().isAppWallEnabled()) {
                                // The prompt dialog is shown at most twice. Count 0 shows it and
                                // stores 1, count 1 shows it and stores 2, and from count 2 on the
                                // app wall opens directly without a dialog.
                                if (LotteryDataManager.getInstance().getAppWallDialogCount() < 2) {
                                    LotteryDataManager.getInstance().setAppWallDialogCount(LotteryDataManager.getInstance().getAppWallDialogCount() + 1);
                                    LotteryDataManager.getInstance().save();
                                    TZLog.i("LotteryActivity", "routeToAccuratePage current is from free lottery, show appwall dialog, current count = " + LotteryDataManager.getInstance().getAppWallDialogCount());
                                    EventTracker.getInstance().sendEvent("lottery", "free_ticket_show_appwall_dialog_success", "0", 0L);
                                    // Gravity 17 is Gravity.CENTER for the dialog text; only the
                                    // OK button opens the app wall.
                                    DialogUtil.showDialog(this, this.getString(R.string.lottery_boost_your_luck), this.getString(R.string.lottery_wish_you_lucky), 17, this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            TZLog.i("LotteryActivity", "routeToAccuratePage current is from free lottery, click appwall dialog");
                                            LotteryActivity.this.gotoAppWall("launch_from_free_ticket");
                                            EventTracker.getInstance().sendEvent("lottery", "free_ticket_enter_appwall", "click appwall dialog", 0L);
                                        }
                                    });
                                } else {
                                    TZLog.i("LotteryActivity", "routeToAccuratePage current is from free lottery, not click appwall dialog");
                                    this.gotoAppWall("launch_from_free_ticket");
                                    EventTracker.getInstance().sendEvent("lottery", "free_ticket_enter_appwall", "not click appwall dialog", 0L);
                                }
                            } else {
                                TZLog.i("LotteryActivity", "routeToAccuratePage current is from free lottery, show appwall dialog failed");
                                EventTracker.getInstance().sendEvent("lottery", "free_ticket_show_appwall_dialog_failed", "", 0L);
                            }
                        }
                    } else if ("processing".equals(lotteryInfo.getRunStatus())) {
                        this.gotoLotteryWait();
                    } else if (lotteryInfo.isExpired() && !lotteryInfo.isHasReceivedPrize()) {
                        if (LotteryDataManager.getInstance().getLastShownLotteryId() != lotteryInfo.getLotteryId()) {
                            LotteryDataManager.getInstance().setLastShownLotteryId(lotteryInfo.getLotteryId());
                            LotteryDataManager.getInstance().setHasNewResult(false);
                            LotteryDataManager.getInstance().save();
                            this.gotoLotteryExpired();
                        } else {
                            this.showGuideOrFinish();
                        }
                    } else if (!lotteryInfo.isHasQueriedResult()) {
                        // A result the user has not queried yet always opens the not-check page,
                        // without the once-only check.
                        this.gotoLotteryNotCheck();
                    } else if (!lotteryInfo.isWinPrize()) {
                        if (LotteryDataManager.getInstance().getLastShownLotteryId() != lotteryInfo.getLotteryId()) {
                            LotteryDataManager.getInstance().setLastShownLotteryId(lotteryInfo.getLotteryId());
                            LotteryDataManager.getInstance().save();
                            LotteryDataManager.getInstance().setHasNewResult(false);
                            this.gotoLotteryNotWin();
                        } else {
                            this.showGuideOrFinish();
                        }
                    } else if (!lotteryInfo.isHasReceivedPrize()) {
                        // A win whose prize is not yet received opens the win page on every visit,
                        // so the user can still claim it.
                        this.gotoLotteryWin(lotteryInfo);
                    } else if (LotteryDataManager.getInstance().getLastShownLotteryId() != lotteryInfo.getLotteryId()) {
                        LotteryDataManager.getInstance().setLastShownLotteryId(lotteryInfo.getLotteryId());
                        LotteryDataManager.getInstance().save();
                        LotteryDataManager.getInstance().setHasNewResult(false);
                        this.gotoLotteryShare();
                    } else {
                        this.showGuideOrFinish();
                    }
                } else {
                    this.showGuideOrFinish();
                }
            }
        }

    }

    @Override
    public Lottery getLatestLottery() {
        return this.lotteryPresenter.getLatestLottery();
    }

    @Override
    public DTLotteryGetLotteryListResponse getLotteryListResponse() {
        return this.lotteryPresenter.getLotteryListResponse();
    }

    @Override
    public void showClaimInterstitial() {
        this.showInterstitialAd();
    }

    @Override
    public void showAppWallClaim() {
        TZLog.i("LotteryActivity", "showAppWallClaim");
        // The latest lottery is stored in LotteryDataManager before the app wall opens, so it is
        // still available after leaving this screen; claim type 1 is sent to the presenter before
        // the launch.
        if (this.lotteryPresenter != null && this.lotteryPresenter.getLatestLottery() != null) {
            LotteryDataManager.getInstance().setLottery(this.lotteryPresenter.getLatestLottery());
            LotteryDataManager.getInstance().save();
        }

        this.receivePrize(1);
        EventTracker.getInstance().sendEvent("lottery", "click_app_wall", "4", 0L);
        this.gotoAppWall("launch_from_claim_prize");
    }

    @Override
    public void showPurchaseLoading() {
        // Opens the loading dialog for ad position 22 with a change time of 2000. Completing or
        // closing it goes to the purchase result. On timeout the content is replaced by a credit
        // deduction message with its own listener.
        this.showLoadingAdDialog(this.getString(R.string.lottery_purchasing_tickets), 22, new AdLoadingDialogListener() {
            @Override
            public void onComplete(int result) {
                LotteryActivity.this.gotoLotteryPurchaseResult();
            }

            @Override
            public void close() {
                LotteryActivity.this.gotoLotteryPurchaseResult();
            }

            @Override
            public void timeout() {
                TZLog.i("LotteryActivity", "show usual buy dialog");
                // The message gets "1", the small-tickets label and "3" as its format arguments;
                // the "3 credits" substring searched below must match how the translated string
                // renders that amount.
                String deductCredits = LotteryActivity.this.getString(R.string.lottery_deduct_credits, "1", LotteryActivity.this.getString(R.string.lottery_small_tickets), "3");
                SpannableString spannableString = new SpannableString(deductCredits);
                String creditsStr = "3 " + LotteryActivity.this.getString(R.string.credits);
                int pos = deductCredits.indexOf(creditsStr);
                // indexOf returns -1 when the substring is absent, and the check pos > 0 also
                // skips a match at index 0; in those cases the text stays uncoloured. Flag 18 is
                // SPAN_INCLUSIVE_INCLUSIVE.
                if (pos > 0) {
                    spannableString.setSpan(new ForegroundColorSpan(LotteryActivity.this.accentColor), pos, creditsStr.length() + pos, 18);
                }

                // isForceShow is true, so a dialog that closed in the meantime is reopened before
                // its content is replaced; the second timeout dismisses the dialog before moving
                // to the purchase result.
                LotteryActivity.this.replaceContentForAdDialog(AdDialogContent.createView(LotteryActivity.this.getActivity(), spannableString, "", 8, null), 22, new AdLoadingDialogListener() {
                    @Override
                    public void onComplete(int result) {
                        LotteryActivity.this.gotoLotteryPurchaseResult();
                    }

                    @Override
                    public void close() {
                        TZLog.i("LotteryActivity", "purchase loading close");
                        LotteryActivity.this.gotoLotteryPurchaseResult();
                    }

                    @Override
                    public void timeout() {
                        TZLog.i("LotteryActivity", "purchase loading time out");
                        LotteryActivity.this.dismissAdDialog();
                        LotteryActivity.this.gotoLotteryPurchaseResult();
                    }
                }, 2000, true);
            }
        }, 2000);
    }

    @Override
    public void showEncourageClaim() {
        TZLog.i("LotteryActivity", "showEncourageClaim");
        // The code treats network type 16 as wifi: on it the loading text promises a video,
        // otherwise a sponsored ad.
        boolean isNetworkWifi = DTSystemContext.getNetworkType() == 16;
        if (isNetworkWifi) {
            EventTracker.getInstance().sendEvent("lottery", "lottery_receive_prize_use_video", "", 0L);
            this.showLoadingAdDialog(this.getString(R.string.lottery_watch_video_get_additional_credits), 25);
        } else {
            EventTracker.getInstance().sendEvent("lottery", "lottery_receive_prize_use_intertitial", "", 0L);
            this.showLoadingAdDialog(this.getString(R.string.lottery_view_sponsored_ad_to_cliam_prize), 25);
        }

        // After 2000 ms the network type is read again, the prize is claimed with type 2, and then
        // a cached lottery video plays if one exists; otherwise the interstitial is shown. The
        // prize claim does not wait for either ad.
        DTApplication.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isNetworkWifi = DTSystemContext.getNetworkType() == 16;
                LotteryActivity.this.receivePrize(2);
                if (isNetworkWifi) {
                    TZLog.i("LotteryActivity", "showEncourageClaim isNetworkWifi true");
                    if (LotteryVideoCache.getInstance().hasCachedVideo()) {
                        LotteryActivity.this.showVideoForClaim();
                    } else {
                        TZLog.i("LotteryActivity", "showEncourageClaim isNetworkWifi true no cache");
                        LotteryActivity.this.showInterstitialAd();
                    }
                } else {
                    TZLog.i("LotteryActivity", "showEncourageClaim isNetworkWifi false ");
                    LotteryActivity.this.showInterstitialAd();
                }

            }
        }, 2000L);
    }

    @Override
    public void gotoLotteryTask() {
        // Looking up by tag reuses an instance the FragmentManager already holds, for example
        // after recreation, so two task pages are not created; setLotteryView then points the
        // fragment at this activity.
        this.taskFragment = (LotteryTaskFragment)this.getSupportFragmentManager().findFragmentByTag("task_tag");
        if (this.taskFragment == null) {
            this.taskFragment = new LotteryTaskFragment();
        }

        this.taskFragment.setLotteryView(this);
        this.commitFragment(this.taskFragment, "task_tag");
    }

    @Override
    public void showNotWinDialog() {
        // Builds the not-win message from the presenter's reward credits and puts it into the open
        // ad dialog at position 23; because isForceShow is false, nothing appears when no dialog
        // is showing.
        LotteryRewardInfo lotteryOfferRewardInfo = this.lotteryPresenter.getRewardInfo();
        String tryNextRound = this.getString(R.string.lottery_thank_you) + "\n\n" + this.getString(R.string.lottery_try_next_round, new Object[]{"" + lotteryOfferRewardInfo.credits, "" + lotteryOfferRewardInfo.credits});
        SpannableString spannableString = new SpannableString(tryNextRound);
        // Example with credits 3: the first "3 credits" is coloured. The second search for "3"
        // starts 10 characters after that match, so it finds the next bare number instead of the
        // one just coloured.
        String creditsStr = lotteryOfferRewardInfo.credits + " " + this.getString(R.string.credits);
        int pos = tryNextRound.indexOf(creditsStr);
        if (pos > 0) {
            spannableString.setSpan(new ForegroundColorSpan(this.accentColor), pos, pos + creditsStr.length(), 18);
        }

        String str2 = "" + lotteryOfferRewardInfo.credits;
        int pos2 = tryNextRound.indexOf(str2, pos + 10);
        if (pos2 > 0) {
            spannableString.setSpan(new ForegroundColorSpan(this.accentColor), pos2, pos2 + str2.length(), 18);
        }

        // The button opens the get-credits screen, then closes the ad dialog, then tracks the
        // click.
        View adContentView = AdDialogContent.createView(this, spannableString, this.getString(R.string.more_get_credits_sponsorpay_earn_dialog_btn_text, new Object[]{lotteryOfferRewardInfo.credits}), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LotteryActivity.this.openGetCredits();
                LotteryActivity.this.dismissAdDialog();
                EventTracker.getInstance().sendEvent("lottery", "click_not_win_get_3_credit", "1", 0L);
            }
        });
        this.replaceContentForAdDialog(adContentView, 23);
    }

    public void showGuideOrFinish() {
        // A user who is not activated leaves through plain finish(), which skips finishActivity's
        // cache clearing, result code and close event; the new-result flag is cleared first so the
        // result is not flagged again.
        if (!DtAppInfo.getInstance().isActivated()) {
            LotteryDataManager.getInstance().setHasNewResult(false);
            this.finish();
        } else {
            TZLog.i("LotteryActivity", "gotoLotteryGuide");
            this.refreshShowNewGuide();
            if (this.showNewGuide) {
                this.showNewGuideFragment();
            } else {
                this.showGuideFragment();
            }
        }

    }

    @Override
    public void gotoLotteryPurchase() {
        TZLog.i("LotteryActivity", "gotoLotteryPurchase");
        // Unlike the other pages, the purchase page is not looked up by tag. The field is reused
        // when set, and reentered marks the fragment as shown before.
        if (this.purchaseFragment == null) {
            this.purchaseFragment = new LotteryPurchaseFragment();
        } else {
            this.purchaseFragment.reentered = true;
        }

        this.purchaseFragment.setLotteryView(this);
        this.commitFragment(this.purchaseFragment, "purchase_tag");
        EventTracker.getInstance().sendEvent("lottery", "show_purchase", "", 0L);
        // The low-balance dialog opens only for paid entries. Example: balance 2.5 with free
        // lottery id 0 shows it, and balance 3.0 does not.
        if (CreditUtil.getBalance() < 3.0F && this.lotteryPresenter != null && this.lotteryPresenter.getFreeLotteryId() == 0L) {
            this.showLowBalanceDialog();
        }

    }

    @Override
    public void gotoAppWall(String from) {
        // The app wall opens only when AppWallUtil allows it for this context; otherwise nothing
        // happens.
        if (AppWallUtil.canShowAppWall(this)) {
            AppWallActivity.launch(this, from);
        }

    }

    @Override
    public void gotoLotteryExpired() {
        TZLog.i("LotteryActivity", "gotoLotteryExpired");
        this.expiredFragment = (LotteryExpiredFragment)this.getSupportFragmentManager().findFragmentByTag("expired_tag");
        if (this.expiredFragment == null) {
            this.expiredFragment = new LotteryExpiredFragment();
        }

        this.expiredFragment.setLotteryView(this);
        // The title is set before the commit, and commitFragment then sets it again through
        // updateTitle, where a presenter refresh title takes precedence.
        this.titleText.setText(R.string.lottery_guide_tickets);
        EventTracker.getInstance().sendEvent("lottery", "show_expired", "", 0L);
        this.commitFragment(this.expiredFragment, "expired_tag");
    }

    public void showRulesFragment() {
        TZLog.i("LotteryActivity", "gotoLotteryRules");
        this.rulesFragment = (LotteryRulesFragment)this.getSupportFragmentManager().findFragmentByTag("rules_tag");
        if (this.rulesFragment == null) {
            this.rulesFragment = new LotteryRulesFragment();
        }

        this.rulesFragment.setLotteryView(this);
        EventTracker.getInstance().sendEvent("lottery", "show_rules", "", 0L);
        this.commitFragment(this.rulesFragment, "rules_tag");
    }

    @Override
    public void showLongToast(int resId) {
        // Duration 1 is Toast.LENGTH_LONG and gravity 17 centres the toast; the previous toast is
        // cancelled so a long one does not delay this one.
        this.cancelToast();
        this.toast = Toast.makeText(this, resId, 1);
        this.toast.setGravity(17, 0, 0);
        this.toast.show();
    }

    @Override
    public void showToast(String msg) {
        this.cancelToast();
        // Duration 0 is Toast.LENGTH_SHORT.
        this.toast = Toast.makeText(this, msg, 0);
        this.toast.setGravity(17, 0, 0);
        this.toast.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; it is consumed so the system never pops the back stack
        // itself, and every back press goes through handleBackAction.
        if (keyCode == 4) {
            this.handleBackAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void cancelToast() {
        // The field is cleared after cancel so a later call does nothing.
        if (this.toast != null) {
            this.toast.cancel();
            this.toast = null;
        }

    }

    @Override
    public void gotoLotteryWin(Lottery lotteryInfo) {
        TZLog.i("LotteryActivity", "gotoLotteryWin");
        // Same tag lookup as the other pages. This variant tracks show_win, while
        // showWinFragmentById does not.
        this.winFragment = (LotteryWinFragment)this.getSupportFragmentManager().findFragmentByTag("win_tag");
        if (this.winFragment == null) {
            TZLog.i("LotteryActivity", "create new LotteryWinFragment");
            this.winFragment = new LotteryWinFragment();
        }

        this.winFragment.setLotteryView(this);
        EventTracker.getInstance().sendEvent("lottery", "show_win", "", 0L);
        this.commitFragment(this.winFragment, "win_tag");
    }

    public void showWinFragmentById(long winPhysicalLotteryId) {
        TZLog.i("LotteryActivity", "LotteryOpt, gotoLotteryWin winPhysicalLotteryId: " + winPhysicalLotteryId);
        this.winFragment = (LotteryWinFragment)this.getSupportFragmentManager().findFragmentByTag("win_tag");
        if (this.winFragment == null) {
            // newInstance receives the id only when no fragment exists under "win_tag"; an
            // existing win fragment is reused with whatever it was created with.
            this.winFragment = LotteryWinFragment.newInstance(winPhysicalLotteryId);
        }

        this.winFragment.setLotteryView(this);
        this.commitFragment(this.winFragment, "win_tag");
    }

    @Override
    public void gotoLotteryNotWin() {
        TZLog.i("LotteryActivity", "gotoLotteryNotWin");
        this.notWinFragment = (LotteryNotWinFragment)this.getSupportFragmentManager().findFragmentByTag("not_win_tag");
        if (this.notWinFragment == null) {
            this.notWinFragment = new LotteryNotWinFragment();
        }

        this.notWinFragment.setLotteryView(this);
        EventTracker.getInstance().sendEvent("lottery", "show_not_win", "", 0L);
        this.commitFragment(this.notWinFragment, "not_win_tag");
    }

    @Override
    public void gotoLotteryShare() {
        TZLog.i("LotteryActivity", "gotoLotteryShare");
        this.rewardAndShareFragment = (LotteryReWardAndShareFragment)this.getSupportFragmentManager().findFragmentByTag("share_tag");
        if (this.rewardAndShareFragment == null) {
            this.rewardAndShareFragment = new LotteryReWardAndShareFragment();
        }

        this.rewardAndShareFragment.setLotteryView(this);
        // Title is set before the commit, so updateTitle inside commitFragment decides the final
        // title shown.
        this.titleText.setText(R.string.lottery_you_won_a_prize);
        this.commitFragment(this.rewardAndShareFragment, "share_tag");
    }

    @Override
    public void showWaitProgress() {
        // The wait string resource is shown through the base activity's waiting dialog, which
        // onDestroy dismisses.
        this.showWaitingDialog(R.string.wait);
    }

    @Override
    public void gotoLotteryWait() {
        TZLog.i("LotteryActivity", "gotoLotteryWait");
        this.waitFragment = (LotteryWaitFragment)this.getSupportFragmentManager().findFragmentByTag("wait_tag");
        if (this.waitFragment == null) {
            this.waitFragment = new LotteryWaitFragment();
        }

        this.waitFragment.setLotteryView(this);
        // Here the title is set after the commit, so this text replaces whatever updateTitle
        // chose, including a presenter refresh title; the state report uses the latest lottery,
        // code 3.
        this.commitFragment(this.waitFragment, "wait_tag");
        EventTracker.getInstance().sendEvent("lottery", "show_wait", "", 0L);
        this.titleText.setText(R.string.lottery_guide_tickets);
        LotterySupport.reportLotteryState(this.getLatestLottery(), 3);
    }

    @Override
    public void gotoLotteryNotCheck() {
        TZLog.i("LotteryActivity", "gotoLotteryNotCheck");
        this.notCheckFragment = (LotteryNotCheckFragment)this.getSupportFragmentManager().findFragmentByTag("check_tag");
        if (this.notCheckFragment == null) {
            this.notCheckFragment = new LotteryNotCheckFragment();
        }

        this.notCheckFragment.setLotteryView(this);
        // The title set after the commit replaces updateTitle's check-result title with the guide
        // title; the state report uses code 4.
        this.commitFragment(this.notCheckFragment, "check_tag");
        EventTracker.getInstance().sendEvent("lottery", "show_not_check", "", 0L);
        this.titleText.setText(R.string.lottery_guide_tickets);
        LotterySupport.reportLotteryState(this.getLatestLottery(), 4);
    }

    @Override
    public void showLoadingAdDialog(final String loadingString, int adPosition) {
        // Shorthand with no listener and a change time of 0.
        this.showLoadingAdDialog(loadingString, adPosition, (AdLoadingDialogListener)null, 0);
    }

    @Override
    public void showLoadingAdDialog(final String loadingString, int adPosition, AdLoadingDialogListener onDismissListener, int changetime) {
        TZLog.i("LotteryActivity", "showLoadingAdDialog loadingString = " + loadingString);
        // Any earlier dialog is dismissed first, which also restores its page's text switcher
        // before this one is hidden.
        this.dismissAdDialog();
        this.adDialog = new LotteryAdLoadingDialog(this, loadingString);
        this.adDialog.setAdPosition(adPosition);
        this.adDialog.setListener(onDismissListener);
        this.adDialog.setChangeTime(changetime);
        // Visibility 4 is View.INVISIBLE; the loading text switcher of the page that matches the
        // ad position is hidden while the dialog is up, and dismissAdDialog makes it visible
        // again.
        this.setTextSwitcherVisibility(adPosition, 4);
        // Users flagged by BlackUserAdHelper get the dialog with no ad list set.
        if (BlackUserAdHelper.isBlackUser()) {
            EventTracker.getInstance().sendEventNow("black_user", "lottery_in_black", "", 0L);
            this.adDialog.show();
        } else {
            List<Integer> list;
            // Positions 22, 23 and 25 take their lists from LoadingAdListProvider; any other
            // position merges AdPositionManager's list for 22 with the lottery config's loading
            // list.
            switch (adPosition) {
                case 22:
                    TZLog.i("LotteryActivity", "showLoadingAdDialog ad list use purchase loading");
                    list = LoadingAdListProvider.getAdList(22);
                    this.adDialog.setAdList(list);
                    break;
                case 23:
                    TZLog.i("LotteryActivity", "showLoadingAdDialog  ad list use check result loading");
                    list = LoadingAdListProvider.getAdList(23);
                    this.adDialog.setAdList(list);
                    break;
                case 25:
                    TZLog.i("LotteryActivity", "showLoadingAdDialog ad list use claim prize loading");
                    list = LoadingAdListProvider.getAdList(25);
                    this.adDialog.setAdList(list);
                    break;
                default:
                    TZLog.i("LotteryActivity", "showLoadingAdDialog ad list use default loading purchase");
                    List<Integer> defaultList = AdPositionManager.getInstance().getAdList(22);
                    List<Integer> adList = AdConfig.getInstance().getLotteryAdConfig().getLoadingAdList();
                    List<Integer> finalList = BlackUserAdHelper.mergeAdList(defaultList, adList);
                    this.adDialog.setAdList(finalList);
            }

            this.adDialog.show();
        }

    }

    @Override
    public void setCurrentFragment(LotteryFragment lotteryFragment) {
        // The title is recomputed here, but previousFragment is not touched, so only the commit
        // methods affect the purchase-page back check.
        this.currentFragment = lotteryFragment;
        this.updateTitle(this.currentFragment);
        // The rules button is shown for every page except rules, win and not-win. Reward-and-share
        // passes this check and then matches the next one, so it ends up hidden.
        if (lotteryFragment != this.rulesFragment && lotteryFragment != this.winFragment && lotteryFragment != this.notWinFragment && this.rulesLayout.getVisibility() == 8) {
            this.rulesLayout.setVisibility(0);
        }

        if ((lotteryFragment == this.rulesFragment || lotteryFragment == this.winFragment || lotteryFragment == this.notWinFragment || lotteryFragment == this.rewardAndShareFragment) && this.rulesLayout.getVisibility() != 8) {
            this.rulesLayout.setVisibility(8);
        }

    }

    public final void commitFragment(LotteryFragment newFragment, String tag) {
        // Nothing is committed once the presenter is inactive, which finishActivity sets, so late
        // presenter callbacks cannot push pages onto a finishing screen.
        if (this.lotteryPresenter != null && this.lotteryPresenter.isActive()) {
            this.cancelToast();
            TZLog.i("LotteryActivity", "commitFragment newFragment = " + newFragment);
            // previous and current are updated before the transaction runs, so the back handling
            // sees the new page even while the commit is still pending.
            this.previousFragment = this.currentFragment;
            this.currentFragment = newFragment;
            this.updateTitle(this.currentFragment);
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            // Slide animations are set only when the stack already has entries, so the first page
            // appears without animation.
            if (this.fragmentManager.getBackStackEntryCount() > 0) {
                transaction.setCustomAnimations(R.anim.lottery_push_right_in, R.anim.lottery_push_left_out, R.anim.lottery_anim_close_enter, R.anim.lottery_anim_close_exit);
            }

            // Every page replaces the container content and adds a back stack entry, so the stack
            // grows by one on each navigation, including the return methods.
            transaction.replace(R.id.fl_lottery_content, newFragment, tag);
            transaction.addToBackStack((String)null);
            // commitAllowingStateLoss does not throw when called after onSaveInstanceState, which
            // can happen when presenter callbacks arrive while the screen is in the background.
            transaction.commitAllowingStateLoss();
        }

    }

    public final void commitBackFragment(LotteryFragment backFragment, String tag) {
        if (this.lotteryPresenter != null && this.lotteryPresenter.isActive()) {
            this.cancelToast();
            TZLog.i("LotteryActivity", "commitBackFragment backFragment = " + backFragment);
            this.previousFragment = this.currentFragment;
            this.currentFragment = backFragment;
            this.updateTitle(this.currentFragment);
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            if (this.fragmentManager.getBackStackEntryCount() > 0) {
                // The two-argument form sets only enter and exit animations, so popping this entry
                // later has no pop animation.
                transaction.setCustomAnimations(R.anim.lottery_anim_close_enter, R.anim.lottery_anim_close_exit);
            }

            transaction.replace(R.id.fl_lottery_content, backFragment, tag);
            transaction.addToBackStack((String)null);
            transaction.commitAllowingStateLoss();
        }

    }

    public final void updateTitle(LotteryFragment currentFragment) {
        // The guide title is the default for null and unmatched fragments; the first instanceof
        // branch that matches wins, so the order of branches matters.
        int titleResId = R.string.lottery_guide_tickets;
        if (currentFragment instanceof LotteryGuideFragment) {
            titleResId = R.string.lottery_guide_tickets;
        } else if (currentFragment instanceof LotteryPurchaseFragment) {
            titleResId = R.string.lottery_get_lottery_tickets;
        } else if (currentFragment instanceof LotteryPurchaseResultFragment) {
            titleResId = R.string.lottery_guide_tickets;
        } else if (currentFragment instanceof LotteryNotCheckFragment) {
            titleResId = R.string.lottery_check_lottery_result;
        } else if (currentFragment instanceof LotteryWaitFragment) {
            titleResId = R.string.lottery_guide_tickets;
        } else if (currentFragment instanceof LotteryNotWinFragment) {
            titleResId = R.string.lottery_check_result_title;
        } else if (currentFragment instanceof LotteryPrizeClaimedFragment) {
            titleResId = R.string.lottery_you_won_a_prize;
        } else if (currentFragment instanceof LotteryWinFragment) {
            titleResId = R.string.lottery_check_result_title;
        } else if (currentFragment instanceof LotteryExpiredFragment) {
            titleResId = R.string.lottery_guide_tickets;
        } else if (currentFragment instanceof LotteryShareFragment) {
            titleResId = R.string.lottery_share_to_friend;
        } else if (currentFragment instanceof LotteryRulesFragment) {
            titleResId = R.string.lottery_rules;
        } else if (currentFragment instanceof LotteryReWardAndShareFragment) {
            titleResId = R.string.lottery_you_won_a_prize;
        } else if (currentFragment instanceof LotteryTaskFragment) {
            titleResId = R.string.lottery_winning_lottery;
        }

        this.titleText.setText(titleResId);
        TZLog.i("LotteryActivity", "show Title = " + this.getString(titleResId));
        // A non-empty refresh title from the presenter replaces the resource title for every page.
        String refreshTitle = this.lotteryPresenter.getRefreshTitle();
        if (!TextUtils.isEmpty(refreshTitle)) {
            TZLog.d("LotteryActivity", "show Title refresh = " + refreshTitle);
            this.titleText.setText(refreshTitle);
        }

    }

    @Override
    public void showVideoForClaim() {
        TZLog.i("LotteryActivity", "showVideoForClaim");
        // A new strategy is built on each call. The listener is registered before init and
        // loadAndPlay so that no callback is missed, and it only tracks events for position 25;
        // the prize claim itself happens in the caller.
        WatchVideoStrategy video = new LotteryVideoStrategyManager();
        video.registerWatchVideoStategyManagerListener(new VideoInterstitialStategyListenerAdapter() {
            @Override
            public void onAdClosed(AdInstanceConfiguration ad) {
                TZLog.i("LotteryActivity", "showVideoForClaim onAdClosed adProviderType = " + ad.adProviderType);
                EventTracker.getInstance().sendEvent("lottery", "video_success", "", 0L);
                EventTracker.getInstance().sendEvent("lottery", "lottery_ad_close", AdEventLabel.build(ad.adProviderType, 25), 0L);
            }

            @Override
            public void onAdShowing(AdInstanceConfiguration ad) {
                TZLog.i("LotteryActivity", "showVideoForClaim onAdShowing adProviderType = " + ad.adProviderType);
                EventTracker.getInstance().sendEvent("lottery", "lottery_ad_show_success", AdEventLabel.build(ad.adProviderType, 25), 0L);
            }

            @Override
            public void onAdComplete(AdInstanceConfiguration ad) {
                TZLog.i("LotteryActivity", "showVideoForClaim onAdComplete adProviderType = " + ad.adProviderType);
                EventTracker.getInstance().sendEvent("lottery", "lottery_ad_complete", AdEventLabel.build(ad.adProviderType, 25), 0L);
            }

            @Override
            public void onAdAllFailed() {
                TZLog.i("LotteryActivity", "onAdAllFailed onAdClosed");
                EventTracker.getInstance().sendEvent("lottery", "video_failed", "", 0L);
                EventTracker.getInstance().sendEvent("lottery", "lottery_ad_all_failed", "video", 0L);
            }

            @Override
            public void onAdCached(AdInstanceConfiguration ad) {
                EventTracker.getInstance().sendEvent("lottery", "lottery_ad_load_success", AdEventLabel.build(ad.adProviderType, 25), 0L);
            }

            @Override
            public void onAdStartLoading(AdInstanceConfiguration ad) {
                EventTracker.getInstance().sendEvent("lottery", "lottery_ad_load_start", AdEventLabel.build(ad.adProviderType, 25), 0L);
            }

            @Override
            public void onAdAllStartLoading() {
            }
        });
        video.init(this, 25);
        video.loadAndPlay(this, 25);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLotteryOfferFinishEvent(final LotteryOfferFinishEvent event) {
        Lottery mLatestLotteryInfo = this.lotteryPresenter.getLatestLottery();
        TZLog.i("LotteryActivity", "on LotteryOfferFinishEvent event = " + event + " ; mLatestLotteryInfo = " + mLatestLotteryInfo);
        EventTracker.getInstance().sendEvent("lottery", "lottery_app_wall_finish_offer", "", 0L);
        if (event != null) {
            LotteryDataManager.getInstance().onOfferFinished(event.offer);
            LotteryDataManager.getInstance().save();
            // When the presenter has no latest lottery, the copy saved in LotteryDataManager is
            // used; if both are null, only the offer is recorded.
            if (mLatestLotteryInfo == null) {
                mLatestLotteryInfo = LotteryDataManager.getInstance().getLatestLottery();
            }

            if (mLatestLotteryInfo != null) {
                // A waiting lottery is reported through the waiting-offer report; every other
                // state goes through the general offer-finished report.
                if ("waiting".equals(mLatestLotteryInfo.getRunStatus())) {
                    LotterySupport.reportWaitingOfferFinished(mLatestLotteryInfo, true);
                } else {
                    LotterySupport.reportOfferFinished(mLatestLotteryInfo, true);
                }

                Lottery finalMLatestLotteryInfo = mLatestLotteryInfo;
                TZLog.i("LotteryActivity", "on LotteryOfferFinishEvent  mCurrentLotteryFragment = " + this.currentFragment);
                // The claim is skipped for an expired lottery, a prize already received, or any
                // current page other than a win page; each of these cases reports a not-claimed
                // offer instead.
                if (finalMLatestLotteryInfo.isExpired() || finalMLatestLotteryInfo.isHasReceivedPrize() || this.currentFragment == null || !(this.currentFragment instanceof LotteryWinFragment)) {
                    LotterySupport.reportOfferNotClaim(finalMLatestLotteryInfo, true);
                    TZLog.i("LotteryActivity", "not claim");
                    return;
                }

                EventTracker.getInstance().sendEvent("lottery", "lottery_app_wall_finish_offer_to_claim", "", 0L);
                LotterySupport.reportOfferClaim(finalMLatestLotteryInfo, true);
                // Claim type 2 is the same type the delayed claim in showEncourageClaim uses.
                this.receivePrize(2);
            }

        }
    }

    @Override
    public void purchaseTicket() {
        if (this.lotteryPresenter != null) {
            this.lotteryPresenter.purchaseTicket();
        }

    }

    @Override
    public void checkResult() {
        if (this.lotteryPresenter != null) {
            this.lotteryPresenter.checkResult();
        }

    }

    @Override
    public void claimPrize() {
        if (this.lotteryPresenter != null) {
            this.lotteryPresenter.claimPrize();
        }

    }

    @Override
    public void updateStatus(int status) {
        // Unlike the neighbouring delegates there is no null check, so this relies on onCreate
        // having created the presenter.
        this.lotteryPresenter.updateStatus(status);
    }

    @Override
    public boolean isFreeLottery() {
        // Any non-zero free lottery id counts as free, and a missing presenter counts as not free.
        return this.lotteryPresenter != null && this.lotteryPresenter.getFreeLotteryId() != 0L;
    }

    @Override
    public void playClaimVideo() {
        this.showVideoForClaim();
    }

    @Override
    public void gotoLotteryPurchaseResult() {
        TZLog.i("LotteryActivity", "gotoLotteryPurchaseResult");
        this.purchaseResultFragment = (LotteryPurchaseResultFragment)this.getSupportFragmentManager().findFragmentByTag("purchase_result_tag");
        if (this.purchaseResultFragment == null) {
            this.purchaseResultFragment = new LotteryPurchaseResultFragment();
        }

        this.purchaseResultFragment.setLotteryView(this);
        // commitAllowingStateLoss schedules the transaction, so refreshResult runs on the fragment
        // before the transaction has executed.
        this.commitFragment(this.purchaseResultFragment, "purchase_result_tag");
        this.purchaseResultFragment.refreshResult();
        EventTracker.getInstance().sendEvent("lottery", "show_purchase_result", "", 0L);
        this.titleText.setText(R.string.lottery_guide_tickets);
    }

    @Override
    public void replaceContentForAdDialog(View adView, int adPosition) {
        this.replaceContentForAdDialog(adView, adPosition, (AdLoadingDialogListener)null, 0, false);
    }

    @Override
    public void replaceContentForAdDialog(View adView, int adPosition, AdLoadingDialogListener onDismissListener, int changetime, boolean isForceShow) {
        TZLog.i("LotteryActivity", "replaceContentForAdDialog isForceShow = " + isForceShow);
        // With isForceShow, a dialog that is absent or closed is first recreated with empty
        // loading text, so the replacement below has a dialog to go into.
        if (isForceShow && (this.adDialog == null || !this.adDialog.isShowing())) {
            TZLog.i("LotteryActivity", "replaceContentForAdDialog showLoadingAdDialog");
            this.showLoadingAdDialog("", adPosition);
        }

        // Without a showing dialog the call does nothing. The listener and change time are
        // replaced along with the content, so the two-argument overload clears any earlier
        // listener and sets the change time to 0.
        if (this.adDialog != null && this.adDialog.isShowing()) {
            TZLog.i("LotteryActivity", "replaceContentForAdDialog can replace");
            this.adDialog.replaceContent(adView);
            this.adDialog.setListener(onDismissListener);
            this.adDialog.setChangeTime(changetime);
        }

    }

    public void setTextSwitcherVisibility(int adType, int visibility) {
        // Position 22 maps to the purchase page, 23 to the not-check page and 25 to the
        // prize-claimed page; any other position, or a page that is null, is left alone.
        if (adType == 22) {
            if (this.purchaseFragment != null) {
                TextSwitcher psdLoadingTxt = this.purchaseFragment.loadingTextSwitcher;
                if (psdLoadingTxt != null) {
                    psdLoadingTxt.setVisibility(visibility);
                }
            }
        } else if (adType == 23) {
            if (this.notCheckFragment != null) {
                TextSwitcher psdLoadingTxt = this.notCheckFragment.loadingTextSwitcher;
                if (psdLoadingTxt != null) {
                    psdLoadingTxt.setVisibility(visibility);
                }
            }
        } else if (adType == 25 && this.prizeClaimedFragment != null) {
            TextSwitcher psdLoadingTxt = this.prizeClaimedFragment.loadingTextSwitcher;
            if (psdLoadingTxt != null) {
                psdLoadingTxt.setVisibility(visibility);
            }
        }

    }

    @Override
    public void dismissAdDialog() {
        if (this.adDialog != null) {
            // The text switcher is restored only when the dialog was still showing; the field is
            // cleared in either case, so a later show starts fresh.
            if (this.adDialog.isShowing()) {
                this.setTextSwitcherVisibility(this.adDialog.getAdPosition(), 0);
                this.adDialog.dismiss();
            }

            this.adDialog = null;
        }

    }

    public void showLowBalanceDialog() {
        String unit = this.getString(R.string.credit);
        // The plural label is used only above 1. Example: balance 1.0 reads "1 credit", balance
        // 2.5 reads "2 credits", because the amount is cast to int.
        if (CreditUtil.getBalance() > 1.0F) {
            unit = this.getString(R.string.credits);
        }

        // No dialog is shown while the activity is finishing, since its window is going away.
        if (!this.isFinishing()) {
            String title = this.getString(R.string.private_phone_buy_low_balance);
            String message = this.getString(R.string.lottery_credits_not_enough, new Object[]{"" + (int) CreditUtil.getBalance(), unit});
            DialogInterface.OnClickListener mNegativeClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            DialogInterface.OnClickListener onPositiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(LotteryActivity.this, GetCreditsActivity.class);
                    LotteryActivity.this.startActivity(intent);
                    // After starting the get-credits screen this activity ends through plain
                    // finish(), without finishActivity's cleanup.
                    LotteryActivity.this.finish();
                }
            };
            DialogUtil.showDialog(this, title, message, "", this.getString(R.string.cancel), mNegativeClickListener, this.getString(R.string.get_credits), onPositiveListener);
        }

    }

    public final void openGetCredits() {
        // The list response and latest lottery are stored in LotteryDataManager before the
        // get-credits screen opens; it is started with extras naming the lottery screen as the
        // source.
        LotteryDataManager.getInstance().setLotteryListResponse(this.getLotteryListResponse());
        LotteryDataManager.getInstance().setLottery(this.getLatestLottery());
        Intent intent = new Intent(this, GetCreditsActivity.class);
        intent.putExtra("secretary_watch", "secretary_watch_vedio");
        intent.putExtra("extra_from_screen", "lottery");
        this.startActivity(intent);
        // Uses the same slide-in pair as forward fragment commits.
        this.overridePendingTransition(R.anim.lottery_push_right_in, R.anim.lottery_push_left_out);
    }

    public final void showGuideFragment() {
        this.guideFragment = (LotteryGuideFragment)this.getSupportFragmentManager().findFragmentByTag("guide_tag");
        if (this.guideFragment == null) {
            this.guideFragment = new LotteryGuideFragment();
        }

        this.guideFragment.setLotteryView(this);
        // Both guide variants track the same show_guide event.
        EventTracker.getInstance().sendEvent("lottery", "show_guide", "", 0L);
        this.commitFragment(this.guideFragment, "guide_tag");
    }

    public final void showNewGuideFragment() {
        this.newGuideFragment = (LotteryNewGuideFragment)this.getSupportFragmentManager().findFragmentByTag("new_guide_tag");
        if (this.newGuideFragment == null) {
            this.newGuideFragment = new LotteryNewGuideFragment();
        }

        this.newGuideFragment.setLotteryView(this);
        EventTracker.getInstance().sendEvent("lottery", "show_guide", "", 0L);
        this.commitFragment(this.newGuideFragment, "new_guide_tag");
    }

    public final void returnToGuide() {
        TZLog.i("LotteryActivity", "returnToGuide");
        this.guideFragment = (LotteryGuideFragment)this.getSupportFragmentManager().findFragmentByTag("guide_tag");
        if (this.guideFragment == null) {
            this.guideFragment = new LotteryGuideFragment();
        }

        this.guideFragment.setLotteryView(this);
        // Goes through commitBackFragment, which still pushes a new entry rather than popping to
        // an earlier guide.
        this.commitBackFragment(this.guideFragment, "guide_tag");
    }

    public final void returnToNewGuide() {
        TZLog.i("LotteryActivity", "returnToNewGuide");
        this.newGuideFragment = (LotteryNewGuideFragment)this.getSupportFragmentManager().findFragmentByTag("new_guide_tag");
        if (this.newGuideFragment == null) {
            this.newGuideFragment = new LotteryNewGuideFragment();
        }

        this.newGuideFragment.setLotteryView(this);
        this.commitBackFragment(this.newGuideFragment, "new_guide_tag");
    }

    public final void returnToPurchaseLottery() {
        TZLog.i("LotteryActivity", "returnToPurchaseLottery");
        this.purchaseFragment = (LotteryPurchaseFragment)this.getSupportFragmentManager().findFragmentByTag("purchase_tag");
        if (this.purchaseFragment == null) {
            this.purchaseFragment = new LotteryPurchaseFragment();
        }

        this.purchaseFragment.setLotteryView(this);
        // Called from handleBackAction after a result page, so the next back on purchase finds the
        // result page in the manager and goes to the guide.
        this.commitBackFragment(this.purchaseFragment, "purchase_tag");
    }

    public final void receivePrize(int claimType) {
        EventTracker.getInstance().sendEvent("lottery", "receive_prize", "" + claimType, 0L);
        TZLog.i("LotteryActivity", "receivePrize " + claimType);
        // The claim type is tracked and then forwarded; showAppWallClaim uses 1, and the delayed
        // encourage claim and the offer-finish event use 2.
        this.lotteryPresenter.receivePrize(claimType);
    }

    public final void finishActivity() {
        TZLog.i("LotteryActivity", "finishActivity");
        if (this.lotteryPresenter != null) {
            // Marking the presenter inactive first makes any later commitFragment or
            // commitBackFragment call do nothing.
            this.lotteryPresenter.setActive(false);
        }

        // Feed, banner and video ad caches are emptied, with the banner default scene removed
        // before the full clear.
        FeedAdCache.getInstance().clear();
        BannerAdCache bannerAdCache = BannerAdCache.getInstance();
        bannerAdCache.remove(BannerAdCache.DEFAULT_SCENE);
        bannerAdCache.clear();
        VideoAdCache.getInstance().clear();
        // Result 4098 goes to callers that started this screen with request code 4097 in
        // startLottery; the close event is posted for any other subscriber.
        this.setResult(4098);
        EventBus.getDefault().post(new LotteryCloseEvent());
        // Going back to the main screen is considered only when the presenter asks for it and the
        // activity list is not null.
        if (this.lotteryPresenter != null && this.lotteryPresenter.needBackToMain()) {
            List<Activity> activityList = DTActivity.getActivityList();
            if (activityList != null) {
                // Open the main screen only when it is not already in the activity stack
                boolean hasMainActivity = false;
                for (Activity activity : activityList) {
                    if (activity instanceof MainElrania) {
                        hasMainActivity = true;
                        break;
                    }
                }

                if (!hasMainActivity) {
                    this.startActivity(new Intent(this, MainElrania.class));
                }
            }
        }

        // finish() runs last, after any main-screen launch above.
        this.finish();
    }

    public final void showInterstitialAd() {
        TZLog.i("LotteryActivity", "showInterstitial");
        // The listener overrides only call their super methods, so the interstitial result has no
        // effect on the claim flow.
        InterstitialAdManager.getInstance().showInterstitial(this, 25, new VideoInterstitialStategyListenerAdapter() {
            @Override
            public void onAdClosed(AdInstanceConfiguration ad) {
                super.onAdClosed(ad);
            }

            @Override
            public void onAdShowing(AdInstanceConfiguration ad) {
                super.onAdShowing(ad);
            }

            @Override
            public void onAdAllFailed() {
                super.onAdAllFailed();
            }
        });
    }

    public final void showGroupInvite(final int groupType, SpannableString groupInfo) {
        // Type 1 is the purchase invite and type 2 the win invite. When LotteryManager rejects the
        // type, back handling runs again; canShowGroupInvite is already false by then, so that
        // call takes the normal path.
        if (groupType == 1 && !LotteryManager.canInviteAfterPurchase()) {
            TZLog.d("LotteryActivity", "LotteryOpt, groupInvite lottery after purchased not satisfy");
            this.handleBackAction();
        } else if (groupType == 2 && !LotteryManager.canInviteAfterWin()) {
            TZLog.d("LotteryActivity", "LotteryOpt, groupInvite lottery after win not satisfy");
            this.handleBackAction();
        } else {
            if (groupType == 1) {
                EventTracker.getInstance().sendEvents("LotteryOpts", new String[]{LotteryOptEvents.PURCHASED_GROUP_INVITE_SHOW});
            } else if (groupType == 2) {
                EventTracker.getInstance().sendEvents("LotteryOpts", new String[]{LotteryOptEvents.WIN_GROUP_INVITE_SHOW});
            }

            // The manager call is passed a fixed 1 whatever the group type. A false return means
            // no dialog was shown, so back handling runs at once; otherwise it runs from the
            // callback.
            if (!LotteryManager.getInstance().showGroupInvite(this, 1, groupInfo, new LotteryManager.GroupInviteCallback() {
                @Override
                public void onResult(boolean requestJoinSuccess) {
                    // Shown counts are increased whether or not the join request succeeded; join
                    // events are tracked only on success.
                    if (groupType == 1) {
                        TZLog.d("LotteryActivity", "LotteryOpt, groupInvite lottery purchased to show group invite dialog count++");
                        GroupInvitePrefs.increasePurchaseInviteCount();
                    } else if (groupType == 2) {
                        TZLog.d("LotteryActivity", "LotteryOpt, groupInvite lottery win to show group invite dialog count++");
                        GroupInvitePrefs.increaseWinInviteCount();
                    }

                    if (requestJoinSuccess && groupType == 1) {
                        EventTracker.getInstance().sendEvents("LotteryOpts", new String[]{LotteryOptEvents.PURCHASED_GROUP_INVITE_JOIN});
                    } else if (requestJoinSuccess && groupType == 2) {
                        EventTracker.getInstance().sendEvents("LotteryOpts", new String[]{LotteryOptEvents.WIN_GROUP_INVITE_JOIN});
                    }

                    LotteryActivity.this.handleBackAction();
                }
            })) {
                this.handleBackAction();
            }

        }
    }

    /**
     * Launches without a list response, from position 3, with the extras wrapped in a bundle under
     * "data". 268435456 is FLAG_ACTIVITY_NEW_TASK, which a context that is not an activity needs
     * to start an activity.
     */
    public static void launchLottery(Context context) {
        Intent intent = new Intent(context, LotteryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromFreeTickets", false);
        bundle.putInt("isFromPosition", 3);
        intent.putExtra("data", bundle);
        intent.setFlags(268435456);
        context.startActivity(intent);
        EventTracker.getInstance().sendEvent("lottery", "start_lottery", "1", 0L);
    }

    /**
     * Passes the position and a winning physical lottery id under the same "data" bundle; no
     * tracking event is sent.
     */
    public static void launchLotteryAtPosition(Context context, int position, long lotteryId) {
        Intent intent = new Intent(context, LotteryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isFromPosition", position);
        bundle.putLong("secretary_win_physical_lottery_id", lotteryId);
        intent.putExtra("data", bundle);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public static boolean startLottery(final DTActivity dtActivity, final boolean isFromFreeTickets) {
        // Returns false only when the user is not activated and the lottery is disabled; either
        // condition alone lets the launch go ahead.
        if (!DtAppInfo.getInstance().isActivated() && !LotteryDataManager.getInstance().isLotteryEnabled()) {
            return false;
        } else {
            if (dtActivity != null) {
                // A missing network, no app connection, or no login each show the network error
                // and stop with false.
                if (!DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable() || !AppConnectionManager.getInstance().isConnected()) {
                    NetworkErrorUtil.showNetworkError(dtActivity);
                    return false;
                }

                if (!AppConnectionManager.getInstance().isAppLogined()) {
                    NetworkErrorUtil.showNetworkError(dtActivity);
                    return false;
                }

                // The waiting dialog stays up until the list response arrives. true means the
                // request was sent, not that the screen opened.
                dtActivity.showWaitingDialog(R.string.wait);
                LotteryManager.getInstance().requestLotteryList(new LotteryManager.LotteryListCallback() {
                    @Override
                    public void onResponse(DTLotteryGetLotteryListResponse dtLotteryGetLotteryListResponse) {
                        if (dtActivity != null) {
                            dtActivity.dismissWaitingDialog();
                            // The code treats result 1 as success: the current lottery id is
                            // stored and the screen starts with request code 4097, passing the
                            // response so it can be read from the intent.
                            if (dtLotteryGetLotteryListResponse.getResult() == 1) {
                                TZLog.i("LotteryActivity", "entry lottery");
                                LotteryDataManager.getInstance().setCurrentLotteryId(dtLotteryGetLotteryListResponse.getCurrentLotteryID());
                                Intent intent = new Intent(dtActivity, LotteryActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("LotteryListResponse", dtLotteryGetLotteryListResponse);
                                bundle.putBoolean("isFromFreeTickets", isFromFreeTickets);
                                // Position 1 marks a launch from free tickets and 0 any other
                                // launch.
                                if (isFromFreeTickets) {
                                    bundle.putInt("isFromPosition", 1);
                                } else {
                                    bundle.putInt("isFromPosition", 0);
                                }

                                intent.putExtra("data", bundle);
                                dtActivity.startActivityForResult(intent, 4097);
                                EventTracker.getInstance().sendEvent("lottery", "start_lottery", "1", 0L);
                            } else {
                                TZLog.i("LotteryActivity", "entry lottery failed");
                                EventBus.getDefault().post(new LotteryCloseEvent());
                                Toast.makeText(dtActivity, dtActivity.getString(R.string.server_busy_try_later), 0).show();
                            }
                        } else {
                            EventBus.getDefault().post(new LotteryCloseEvent());
                        }

                    }
                });
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same checks and flow as startLottery, plus the free lottery id in the bundle. Because that
     * id is non-zero, routeToAccuratePage opens the purchase page and back from it exits. The
     * start event is tracked before any check.
     */
    public static boolean startLotteryForFree(final DTActivity dtActivity, final boolean isFromFreeTickets, final long freeLotteryId) {
        EventTracker.getInstance().sendEvent("lottery", "start_lottery_for_free", (String)null, 0L);
        if (!DtAppInfo.getInstance().isActivated() && !LotteryDataManager.getInstance().isLotteryEnabled()) {
            return false;
        } else {
            if (dtActivity != null) {
                if (!DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable() || !AppConnectionManager.getInstance().isConnected()) {
                    NetworkErrorUtil.showNetworkError(dtActivity);
                    return false;
                }

                if (!AppConnectionManager.getInstance().isAppLogined()) {
                    NetworkErrorUtil.showNetworkError(dtActivity);
                    return false;
                }

                dtActivity.showWaitingDialog(R.string.wait);
                LotteryManager.getInstance().requestLotteryList(new LotteryManager.LotteryListCallback() {
                    @Override
                    public void onResponse(DTLotteryGetLotteryListResponse dtLotteryGetLotteryListResponse) {
                        if (dtActivity != null) {
                            dtActivity.dismissWaitingDialog();
                            if (dtLotteryGetLotteryListResponse.getResult() == 1) {
                                TZLog.i("LotteryActivity", "entry lottery");
                                LotteryDataManager.getInstance().setCurrentLotteryId(dtLotteryGetLotteryListResponse.getCurrentLotteryID());
                                Intent intent = new Intent(dtActivity, LotteryActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("LotteryListResponse", dtLotteryGetLotteryListResponse);
                                bundle.putBoolean("isFromFreeTickets", isFromFreeTickets);
                                // The free lottery id travels in the same bundle as the response;
                                // the outcome events below track "1" on success and "0" on
                                // failure.
                                bundle.putLong("free_lottery_id", freeLotteryId);
                                if (isFromFreeTickets) {
                                    bundle.putInt("isFromPosition", 1);
                                } else {
                                    bundle.putInt("isFromPosition", 0);
                                }

                                intent.putExtra("data", bundle);
                                dtActivity.startActivityForResult(intent, 4097);
                                EventTracker.getInstance().sendEvent("lottery", "start_lottery_for_free", "1", 0L);
                            } else {
                                TZLog.i("LotteryActivity", "entry lottery failed");
                                EventBus.getDefault().post(new LotteryCloseEvent());
                                Toast.makeText(dtActivity, dtActivity.getString(R.string.server_busy_try_later), 0).show();
                                EventTracker.getInstance().sendEvent("lottery", "start_lottery_for_free", "0", 0L);
                            }
                        } else {
                            EventBus.getDefault().post(new LotteryCloseEvent());
                        }

                    }
                });
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
