/*
 * Shows the page for a won lottery draw and leads the user through claiming a physical prize. A
 * lottery id passed through newInstance is read in onCreate, before onCreateView inflates the
 * layout. With an id above zero, initViews inflates the physical-prize layout and fills it once
 * GameManager returns the draw's status. Otherwise it reads the inherited mLatestLottery and
 * inflates either the physical layout or the credits layout, chosen by prize name.
 * updateWinPhysicalUI stores the prize flags that onClick reads, so the claim button either shares
 * a sent prize or opens a support dialog that leads to a prefilled feedback form.
 */
package me.elrania.app.im.game.views.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameQueryStatusResponse;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.FastClickUtils;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import me.elrania.app.im.tracker.EventTracker;
import v2.ChatTraceHelper;

public class GameWinFragment extends GameFragment implements View.OnClickListener {
    private static final String TAG = "LotteryWinFragment";

    /**
     * Prize name that selects the physical-prize layout instead of the credits layout.
     */
    public static final String PRIZE_WIN_PHYSICAL = "prize_8";
    /**
     * Bundle key under which newInstance stores the id and onCreate reads it back.
     */
    private static final String ARG_WIN_PHYSICAL_LOTTERY_ID = "WIN_PHYSICAL_LOTTERY_ID";

    private Button btnLotteryTestLuck;
    /**
     * Draw id used for the feedback text; initViews sets it from either source, and it stays 0 if
     * initViews returns early.
     */
    private long lotteryId = 0L;
    /**
     * Above zero only when the fragment was built by newInstance with a positive id; it then
     * overrides mLatestLottery for both layout choice and dialog handling.
     */
    private long winPhysicalLotteryId = 0L;

    private View mContentView;
    private TextView mTvWinnerTitle;
    private TextView mTvPrizeCount;

    private int prizeCredits;
    /**
     * Set by updateWinPhysicalUI; when true, the claim button shares instead of opening the
     * support dialog.
     */
    private boolean isPrizeSend;
    private String prizeGiftName;
    /**
     * Set only after the dialog's claim path runs, so a later tap treats the prize as already
     * submitted. It is not saved to the bundle, so a new fragment instance starts at false.
     */
    private boolean isReceivePhysicalLotteryPrizeClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated, so the
        // layout is inflated, and its stubs set up, only once per fragment instance.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_lottery_win, container, false);
            initViews(mContentView);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * Runs once per instance, from onCreateView. A physical stub is inflated here before
     * updateWinPhysicalUI looks up its views, since those ids exist only in that layout.
     */
    private void initViews(View contentView) {
        if (winPhysicalLotteryId > 0L) {
            lotteryId = winPhysicalLotteryId;
            ((ViewStub) contentView.findViewById(R.id.view_stub_win_physical)).inflate();
            // The physical layout shows only its static content until the status query answers.
            queryWinPhysicalLotteryStatus(lotteryId);
        } else  {
            // Without a lottery from the parent there is nothing to show, and no stub is inflated.
            if (mLatestLottery == null) {
                return;
            }
            lotteryId = mLatestLottery.getLotteryId();
            String prizeName = mLatestLottery.getPrizeName();
            if (PRIZE_WIN_PHYSICAL.equals(prizeName)) {
                //win physical
                ((ViewStub) contentView.findViewById(R.id.view_stub_win_physical)).inflate();
                updateWinPhysicalUI(mLatestLottery.isHasReceivedPrize(), mLatestLottery.getPrizeCredits(),
                        mLatestLottery.getPrizeSend() == 1, mLatestLottery.getPrizeGiftName());
            } else {
                //win non-physical
                ((ViewStub) contentView.findViewById(R.id.view_stub_win_common)).inflate();
                mTvWinnerTitle = (TextView) contentView.findViewById(R.id.tv_winner_title);
                mTvPrizeCount = (TextView) contentView.findViewById(R.id.tv_prize_count);;
                // Any prize name outside prize_1 to prize_7, null included, falls through to the
                // consolation title.
                if ("prize_1".equals(prizeName)) {
                    mTvWinnerTitle.setText(R.string.game_won_first_prize);
                } else if ("prize_2".equals(prizeName)) {
                    mTvWinnerTitle.setText(R.string.game_you_won_second_prize);
                } else if ("prize_3".equals(prizeName)) {
                    mTvWinnerTitle.setText(R.string.game_won_third_prize);
                } else if ("prize_4".equals(prizeName)) {
                    mTvWinnerTitle.setText(R.string.game_you_won_fourth_prize);
                } else if ("prize_5".equals(prizeName)) {
                    mTvWinnerTitle.setText(R.string.game_you_won_fifth_prize);
                } else if ("prize_6".equals(prizeName)) {
                    mTvWinnerTitle.setText(R.string.game_you_won_sixth_prize);
                } else if ("prize_7".equals(prizeName)) {
                    mTvWinnerTitle.setText(R.string.game_you_won_seventh_prize);
                } else {
                    mTvWinnerTitle.setText(R.string.game_win_consolation_prize);
                }
                int prizeCredits = mLatestLottery.getPrizeCredits();
                // The credit count is followed by a space and the localized word, e.g. 50 credits
                // gives "50 " plus the string.
                mTvPrizeCount.setText(prizeCredits + " " + getString(R.string.credits));
                btnLotteryTestLuck = (Button) contentView.findViewById(R.id.btn_lottery_test_luck);
                btnLotteryTestLuck.setOnClickListener(this);
            }
        }
    }

    /**
     * An id of 0 or less behaves like no id, because initViews then falls back to mLatestLottery.
     */
    public static GameWinFragment newInstance(long lotteryId) {
        Bundle args = new Bundle();
        args.putLong(ARG_WIN_PHYSICAL_LOTTERY_ID, lotteryId);
        GameWinFragment fragment = new GameWinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callback dismisses the waiting dialog whatever the response is. A null response, or one
     * that comes after the fragment has left its activity, leaves the inflated physical layout
     * unchanged.
     */
    private void queryWinPhysicalLotteryStatus(long lotteryId) {
        // The activity is captured now, so the callback dismisses the dialog on this activity even
        // if the fragment has since detached.
        DTActivity activity = (DTActivity) getActivity();
        if (activity != null) {
            activity.showWaitingDialog(R.string.wait);
        }
        TZLog.d(TAG, "LotteryOpt, queryWinPhysicalLotteryStatus lotteryId: " + lotteryId);
        GameManager.getInstance().queryLotteryStatus(lotteryId, new GameManager.QueryGameStatusListener() {
            @Override
            public void onQueryLotteryStatusResponse(DTGameQueryStatusResponse response) {
                if (activity != null) {
                    activity.dismissWaitingDialog();
                }
                // An answer that comes after the fragment has left its activity has no page to
                // update, and getString would throw.
                if (response == null || getActivity() == null) {
                    return;
                }
                TZLog.d(TAG, "LotteryOpt, queryWinPhysicalLotteryStatus response: " + response.toString());
                // The response carries integer flags, and only the value 1 counts as true; 0 or
                // any other value means false.
                updateWinPhysicalUI(response.getHasReceivedPrize() == 1,
                        response.getPrizeCredits(),
                        response.getPrizeSend() == 1,
                        response.getPrizeGiftName());
            }
        });
    }

    /**
     * Called from initViews, from the status callback, and after a claim in the dialog. The stored
     * flags keep onClick consistent with what is displayed.
     */
    private void updateWinPhysicalUI(boolean isHasReceivedPrize, int prizeCredits,
                                     boolean isPrizeSend, String prizeGiftName) {
        this.prizeCredits = prizeCredits;
        this.isPrizeSend = isPrizeSend;
        this.prizeGiftName = prizeGiftName;
        TZLog.d(TAG, "LotteryOpt, updateWinPhysicalUI isHasReceivedPrize: " + isHasReceivedPrize
                + " prizeSend: " + isPrizeSend + " prizeGiftName: " + prizeGiftName);
        TextView tvPrizeDetail = (TextView) mContentView.findViewById(R.id.tv_prize_detail);
        // The detail line is shown only when the gift name is not empty.
        if (!StringUtils.isEmpty(prizeGiftName)) {
            tvPrizeDetail.setVisibility(View.VISIBLE);
            tvPrizeDetail.setText(prizeGiftName);
        } else {
            tvPrizeDetail.setVisibility(View.GONE);
        }
        TextView tvPrizeTip = (TextView) mContentView.findViewById(R.id.tv_prize_tip);
        tvPrizeTip.setVisibility(View.VISIBLE);
        Button btnPrizeClaim = (Button) mContentView.findViewById(R.id.btn_lottery_claim);
        btnPrizeClaim.setOnClickListener(this);
        // Sent is checked before received, so a prize with both flags set shows the sent state.
        if (isPrizeSend) {//已发放
            EventTracker.getInstance().trackEvent("LotteryOpts",
                    ChatTraceHelper.LOTTERY_ENTITY_PRIZE_PAGE_HAS_SENT);
            tvPrizeTip.setText(getString(R.string.game_prize_check_email));
            btnPrizeClaim.setText(getString(R.string.game_share_friends));
        } else if (isHasReceivedPrize) {//已提交，待发放
            EventTracker.getInstance().trackEvent("LotteryOpts",
                    ChatTraceHelper.LOTTERY_ENTITY_PRIZE_PAGE_WAITING);
            tvPrizeTip.setText(getString(R.string.game_Information_confirm, "24"));
            btnPrizeClaim.setText(getString(R.string.game_send_email_again));
        } else {//未提交
            EventTracker.getInstance().trackEvent("LotteryOpts",
                    ChatTraceHelper.LOTTERY_ENTITY_PRIZE_PAGE_CLAIM);
            tvPrizeTip.setVisibility(View.GONE);
            btnPrizeClaim.setText(getString(R.string.game_claim_prize));
        }
    }

    /**
     * The credits button and the claim button exist in different stubs, so only one of the two
     * branches can fire on a given page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the handoff and the tracking event are skipped when no listener is attached.
        if (id == R.id.btn_lottery_test_luck) {
            if (mLotteryActivityListener != null) {
                mLotteryActivityListener.doReceiveLotteryPrize();
                EventTracker.getInstance().trackEventWithValue("lottery", "click_claim_prize", "2", 0L);
            }
        } else if(id == R.id.btn_lottery_claim) {
            Context activity = getActivity();
            if (activity == null) {
                return;
            }
            // Taps arriving too quickly after a previous one are ignored, so a double tap does not
            // open two dialogs or shares.
            if (FastClickUtils.isFastClick()) {
                return;
            }
            // A sent prize goes straight to sharing and skips the support dialog. When the gift
            // name is empty, "" is formatted into the message instead.
            if (isPrizeSend) {//已发放
                if (StringUtils.isEmpty(prizeGiftName)) {
                    prizeGiftName = "";
                }
                EventTracker.getInstance().trackEvent("LotteryOpts",
                        ChatTraceHelper.LOTTERY_ENTITY_REWARD_SHARE);
                String msg = getActivity().getString(R.string.game_won_amazon_join, prizeGiftName);
                InviteUtil.inviteShareWithContent(getActivity(), false, 0L,
                        201, msg, "");
                return;
            } else if (winPhysicalLotteryId > 0) {
                EventTracker.getInstance().trackEvent("LotteryOpts",
                        ChatTraceHelper.LOTTERY_ENTITY_PRIZE_PAGE_SHOW_SUPPORT_WAITING);
            } else {
                if (isReceivePhysicalLotteryPrizeClicked) {//中奖记录提交过
                    EventTracker.getInstance().trackEvent("LotteryOpts",
                            ChatTraceHelper.LOTTERY_ENTITY_PRIZE_PAGE_SHOW_SUPPORT_WAITING);
                } else {
                    EventTracker.getInstance().trackEvent("LotteryOpts",
                            ChatTraceHelper.LOTTERY_ENTITY_PRIZE_PAGE_SHOW_SUPPORT_CLAIM);
                }
            }
            // The dialog is built with a single positive button, and setCancelable(false) stops it
            // being closed by back or an outside tap.
            CustomAlertDialog.showCustomAlertDialog(activity,
                    activity.getString(R.string.conference_call_notify),
                    activity.getString(R.string.game_manually_issued),
                    null,
                    activity.getString(R.string.send_email_now), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // An already submitted claim only reopens the feedback form. A first
                            // claim also records the win through UtilSecretary, notifies the
                            // listener, sets the flag and redraws the page in the waiting state.
                            if (winPhysicalLotteryId > 0 || isReceivePhysicalLotteryPrizeClicked) {
                                EventTracker.getInstance().trackEvent("LotteryOpts",
                                        ChatTraceHelper.LOTTERY_ENTITY_PRIZE_PAGE_CLICK_SUPPORT_WAITING);
                                launchFeedback();
                            } else if (mLatestLottery != null && mLotteryActivityListener != null){
                                EventTracker.getInstance().trackEvent("LotteryOpts",
                                        ChatTraceHelper.LOTTERY_ENTITY_PRIZE_PAGE_CLICK_SUPPORT_CLAIM);
                                TZLog.d(TAG, "LotteryOpt, local secretaryLotteryWinPhysical lotteryId: " + mLatestLottery.getLotteryId());
                                UtilSecretary.secretaryLotteryWinPhysical(mLatestLottery.getLotteryId());
                                mLotteryActivityListener.doReceiveLotteryPrize();
                                launchFeedback();
                                isReceivePhysicalLotteryPrizeClicked = true;
                                // hasReceived is forced to true so the page switches to the
                                // waiting state without a new server query.
                                updateWinPhysicalUI(true, mLatestLottery.getPrizeCredits(),
                                        mLatestLottery.getPrizeSend() == 1, mLatestLottery.getPrizeGiftName());
                            }
                        }
                    }).setCancelable(false);
        }
    }
    /**
     * Builds four newline-ended lines for the feedback body: the draw label with lotteryId, the
     * app ID label with the user's ID, and the email and social labels, each followed by a blank
     * value for the user to fill in.
     */
    private void launchFeedback() {
        String phone = this.getActivity().getString(R.string.game_drawing, "" + lotteryId) + "\n";
        String dingtonId = getActivity().getString(R.string.elrania_id) + " " + DtAppInfo.getInstance().getElraniaID() + "\n";
        String firstName = getActivity().getString(R.string.game_email) + " " + "\n";
        String lastName = getActivity().getString(R.string.game_facebook) + " " + "\n";
        String contact = phone + dingtonId + firstName + lastName;
        FeedbackForMoreActivity.launchWithPreFillContent(getActivity(), getActivity().getString(R.string.game_game_prize), contact, 1);
    }

    /**
     * Reading the id here, before onCreateView, is what lets initViews choose the physical path on
     * the first inflate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_WIN_PHYSICAL_LOTTERY_ID)) {
                winPhysicalLotteryId = getArguments().getLong(ARG_WIN_PHYSICAL_LOTTERY_ID);
            }
        }
    }
}
