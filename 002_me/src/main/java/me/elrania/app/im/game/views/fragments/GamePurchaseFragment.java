/*
 * Lets the user choose how many lottery tickets to buy, shows the credit cost, and hands the
 * purchase to the activity listener. onCreateView reuses one cached view, loads the lottery
 * settings, binds the views and builds the controls in initUI. It also fills a scrolling ticker
 * from a statistics query. The ticket count exists only as the text of etTicketCount: add,
 * subtract, the text watcher and adjustInput all read that text and write back through
 * setCurrentTicketCount, which also updates the price and the ticket label. A purchase click may
 * first show a one-time coupon dialog, and EventBus refresh events can hide or rebuild the coupon
 * hints.
 */
package me.elrania.app.im.game.views.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameQueryCurrentStatisticResponse;
import me.elrania.app.im.datatype.DTGameQueryStatusResponse;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.GameCouponRefreshView;
import me.elrania.app.im.game.GameUtils;
import me.elrania.app.im.game.models.GameSetting;
import me.elrania.app.im.game.models.GameTopUser;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.util.CreditUtil;
import me.elrania.app.im.util.FastClickUtils;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.view.VertScrollTextSwitcher;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * To Purchase the lottery
 */

public class GamePurchaseFragment extends GameFragment implements View.OnClickListener {
    /**
     * The log tag names the lottery screen, not this class.
     */
    private static final String TAG = "LotteryPurchaseFragment";
    private TextView tvLotteryId;
    private TextView tvLotteryPrize;
    private RelativeLayout rlLotterySubtract;
    private RelativeLayout rlLotteryAdd;
    private ImageView mIvLotterySubtract;
    private ImageView mIvLotteryAdd;
    private RelativeLayout rlLotteryPurchase;
    private LinearLayout llPurchaseTickets;
    private EditText etTicketCount;
    private RelativeLayout rlBgTicket;
    private LinearLayout llPurchaseTicketsContainer;
    /**
     * Cached inflated view; onCreateView reuses it across view recreations instead of inflating
     * again.
     */
    private View mContentView;
    /**
     * Set by the screen when the page must be rebuilt the next time it starts.
     */
    public boolean isNeedReloadUI;
    /**
     * Loaded from AppConfig in initDatas; supplies the per-purchase limit and the per-ticket price
     * in credits.
     */
    private GameSetting mLotterySetting;
    private LinearLayout llRootLayout;
    private TextView tvTicket;
    private ImageView ivPurchaseTicketLeft;
    private ImageView ivPurchaseTicketRight;
    public VertScrollTextSwitcher mMarqueeTextView;
    private LinearLayout llEdit; // for focus change
    /**
     * Set only by showFreeLotteryView; when true, initUI stops before wiring the purchase
     * controls.
     */
    private boolean canShowFreeLotteryView = false;
    private RelativeLayout rlFreeLotteryView;
    private RelativeLayout rlGetFreeLottery;
    private LinearLayout llLotteryCoupon;
    private TextView tvBuyFive;
    private TextView tvBuyTen;
    private TextView tvBuyFifty;
    private TextView tvLotteryTip3;
    /**
     * Set once the coupon dialog is shown, so each fragment instance shows it at most once.
     */
    private boolean hasShowCouponTips;
    /**
     * Kept so initUI can remove the previous watcher before adding a new one, rather than stacking
     * a watcher per call.
     */
    private TextWatcher mTicketCountWatcher;

    @Override
    public void onClick(View v) {
        // The subtract and add controls each answer on both the icon and its surrounding row, so
        // either tap target works.
        int id = v.getId();
        if (id == R.id.iv_lottery_subtract || id == R.id.rl_lottery_subtract) {
            // adjustInput runs first so add and subtract start from a clamped count, not from raw
            // or empty text.
            adjustInput();
            subtract();
        } else if (id == R.id.iv_lottery_add || id == R.id.rl_lottery_add) {
            adjustInput();
            add();
        } else if (id == R.id.rl_lottery_purchase) {
            if(FastClickUtils.isFastClick()){
                // Avoid clicking quickly
                return;
            }
            // Hides the soft keyboard before the purchase or the dialog, because getActivity() can
            // be null when the fragment is detached.
            if (getActivity() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            // Returns 0 for empty or unparsable text, which never matches the coupon counts below.
            int currentTicketCount = getCurrentTicketCount();
            // Only counts 3, 4, 8 and 9 trigger the coupon hint; showBonusTipsDialog offers 5
            // tickets for the first two and 10 for the others.
            if (!hasShowCouponTips && (currentTicketCount == 3 || currentTicketCount == 4 || currentTicketCount == 8
                    || currentTicketCount == 9)) {
                // The coupon is a stored object read from shared preferences; null means no coupon
                // was saved.
                DTGameQueryStatusResponse.GameCoupon coupon = (DTGameQueryStatusResponse.GameCoupon) SPUtils.getObject("sp_file_name_lottery_coupon", "sp_key_lottery_coupon", DTApplication.getInstance().getApplicationContext());
                //check coupon expire
                if (coupon != null && coupon.getCouponExpireTime() >= System.currentTimeMillis() && !GameUtils.hasUseCouponThisPeriod()) {
                    //show bonus tips
                    showBonusTipsDialog(currentTicketCount, coupon.getCouponType());
                    // Returns here so the dialog, not this click, decides whether and with what
                    // count to purchase.
                    return;
                }
            }
            // Clearing focus fires the focus listener, which also runs adjustInput, so the count
            // is clamped before purchase reads it.
            etTicketCount.clearFocus();
            adjustInput();
            purchase();
        } else if (id == R.id.ll_root_layout) {
            // Tapping outside the input hides the keyboard and drops focus, which makes the focus
            // listener normalize the count.
            clearFocus();
        } else if (id == R.id.ll_edit) {
            etTicketCount.requestFocus();
            InputMethodManager imm = (InputMethodManager) etTicketCount.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the keyboard rather than forcing it open; HIDE_NOT_ALWAYS lets the system
            // hide it again later.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so handleRefresh receives events for the
        // whole fragment lifetime, not only while a view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_lottery_purchase, container, false);
        }
        // A view can have only one parent, so the cached view is detached from the old container
        // before being returned again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        // Settings must load before findViews and initUI, which read mLotterySetting.
        initDatas();
        findViews(mContentView);

        //init UI
        initUI();

        //marqueeTextView
        mMarqueeTextView.setTextSize(R.dimen.Text_TextView_S);
        // The statistics reply arrives asynchronously, so the callback can run after the fragment
        // is detached.
        GameManager.getInstance().queryLotteryCurrentStatistic(new GameManager.QueryGameCurrentStatisticListener() {
            @Override
            public void onQueryLotteryCurrentStatisticResponse(DTGameQueryCurrentStatisticResponse response) {
                // getString needs an attached fragment, so a late reply after detachment is
                // dropped.
                if (!isAdded()) {
                    return;
                }
                // A result of 1 is the only case treated as success; on any other reply the ticker
                // stays as it was.
                if (response != null && response.getResult() == 1) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add(getString(R.string.game_all_purchase_info_today1, response.getTotalUser()));
                    tips.add(getString(R.string.game_all_purchase_info_today2, response.getTotalCredits()));
                    //show at most the first 9 top users
                    if (response.getTopUsers() != null) {
                        // subList caps the list, for example 12 top users become the first 9, and
                        // fewer than 9 are all used.
                        for (GameTopUser user : response.getTopUsers().subList(0, Math.min(9, response.getTopUsers().size()))) {
                            tips.add(getString(R.string.game_people_bought_tickets_count, user.getElraniaID(), user.getTicketsCount()));
                        }
                    }
                    // The ticker gets two summary lines (users and credits today) followed by up
                    // to 9 top-buyer lines.
                    mMarqueeTextView.setTextList(tips, R.dimen.Text_TextView_S, R.color.lottery_purchase_tip);
                    mMarqueeTextView.setVisibility(View.VISIBLE);
                }

            }
        });
        return mContentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared after rebuilding, so the next start does not rebuild again unless
        // the flag is set again.
        if (isNeedReloadUI) {
            initUI();
            isNeedReloadUI = false;
        }
    }


    private void initDatas() {
        mLotterySetting = AppConfig.getInstance().getLotterySetting();
    }

    /**
     * Looks up every widget and attaches listeners to the add and subtract rows; the remaining
     * listeners are set in initUI.
     */
    private void findViews(View contentView) {
        mMarqueeTextView = (VertScrollTextSwitcher) contentView.findViewById(R.id.tv_people_purchase_info);
        mIvLotterySubtract = (ImageView) contentView.findViewById(R.id.iv_lottery_subtract);
        mIvLotteryAdd = (ImageView) contentView.findViewById(R.id.iv_lottery_add);

        rlBgTicket = (RelativeLayout) contentView.findViewById(R.id.rl_bg_ticket);
        tvLotteryPrize = (TextView) contentView.findViewById(R.id.tv_lottery_prize);
        tvLotteryId = (TextView) contentView.findViewById(R.id.tv_lottery_id);
        llPurchaseTickets = (LinearLayout) contentView.findViewById(R.id.ll_purchase_tickets);
        llPurchaseTicketsContainer = (LinearLayout) contentView.findViewById(R.id.ll_purchase_tickets_container);

        etTicketCount = (EditText) contentView.findViewById(R.id.et_ticket_count);

        rlLotteryPurchase = (RelativeLayout) contentView.findViewById(R.id.rl_lottery_purchase);
        rlLotterySubtract = (RelativeLayout) contentView.findViewById(R.id.rl_lottery_subtract);
        rlLotterySubtract.setOnClickListener(this);
        rlLotteryAdd = (RelativeLayout) contentView.findViewById(R.id.rl_lottery_add);
        rlLotteryAdd.setOnClickListener(this);

        llRootLayout = (LinearLayout) contentView.findViewById(R.id.ll_root_layout);
        tvTicket = (TextView) contentView.findViewById(R.id.tv_ticket);
        ivPurchaseTicketRight = (ImageView) contentView.findViewById(R.id.iv_purchase_ticket_right);
        ivPurchaseTicketLeft = (ImageView) contentView.findViewById(R.id.iv_purchase_ticket_left);
        llEdit = contentView.findViewById(R.id.ll_edit);

        tvLotteryTip3 = (TextView) contentView.findViewById(R.id.tv_lottery_tip_3);
        llLotteryCoupon = (LinearLayout) contentView.findViewById(R.id.ll_lottery_coupon);
        tvBuyFive = (TextView) contentView.findViewById(R.id.tv_buy5_tickets);
        tvBuyTen = (TextView) contentView.findViewById(R.id.tv_buy10_tickets);
        tvBuyFifty = (TextView) contentView.findViewById(R.id.tv_buy50_tickets);

        // Must run after the lookups, because it hides the ticket container, id and price views
        // found above.
        showFreeLotteryView(contentView);
    }

    /**
     * Builds three coupon lines from one format string with the pairs 5/1, 10/3 and 50/10, and
     * colors the second number of each pair.
     */
    private void initLotteryCouponView() {

        if (GameUtils.LotteryCouponIsValid() && !GameUtils.hasUseCouponThisPeriod()) {
            // Skips rebuilding when the block is already visible, so repeated calls do not redo
            // the spans.
            if (llLotteryCoupon.getVisibility() != View.VISIBLE) {
                try {
                    String useCoupon1 = "1." + DTApplication.getInstance().getApplicationContext().getString(R.string.game_coupon_use_description, "5", "1");
                    SpannableStringBuilder tipBuilder = new SpannableStringBuilder(useCoupon1);

                    // lastIndexOf is used because the "1." prefix also contains a 1; the last
                    // match is taken as the inserted bonus value.
                    int lastIndex1 = useCoupon1.lastIndexOf("1");
                    tipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FCD14C")),
                            lastIndex1, lastIndex1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvBuyFive.setText(tipBuilder);


                    String useCoupon2 = "2." + DTApplication.getInstance().getApplicationContext().getString(R.string.game_coupon_use_description, "10", "3");
                    SpannableStringBuilder tipBuilder2 = new SpannableStringBuilder(useCoupon2);

                    int lastIndex2 = useCoupon2.lastIndexOf("3");
                    tipBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#FCD14C")),
                            lastIndex2, lastIndex2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvBuyTen.setText(tipBuilder2);


                    String useCoupon3 = "3." + DTApplication.getInstance().getApplicationContext().getString(R.string.game_coupon_use_description, "50", "10");
                    SpannableStringBuilder tipBuilder3 = new SpannableStringBuilder(useCoupon3);

                    // The bonus here has two digits, so the span covers two characters.
                    int lastIndex3 = useCoupon3.lastIndexOf("10");
                    tipBuilder3.setSpan(new ForegroundColorSpan(Color.parseColor("#FCD14C")),
                            lastIndex3, lastIndex3 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvBuyFifty.setText(tipBuilder3);


                    llLotteryCoupon.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                    // Any failure, such as a number not found so setSpan receives -1, is only
                    // logged and the block stays hidden.
                    TZLog.d(TAG, "initLotteryCouponView error = " + e.getMessage());
                }


            }
        } else {
            // The block is hidden when the coupon is invalid or already used this period.
            llLotteryCoupon.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        // Both the listing response and the setting are needed for the id and price text; without
        // them the method reports and builds nothing.
        if (mLotteryListResponse == null || mLotterySetting == null) {
            ErrorReporter.assertNotNull("lottery purchase data shouldn't be null", mLotterySetting);
            return;
        }

        llRootLayout.setOnClickListener(this);
        initLotteryCouponView();
        tvLotteryTip3.setText(getString(R.string.game_tips) + "\n" + getString(R.string.game_buy_more_win_increase));


        // In free-ticket mode only the shared parts above are set up; the count controls and the
        // purchase button get no listener here.
        if (canShowFreeLotteryView) {
            return;
        }

        mIvLotterySubtract.setOnClickListener(this);
        mIvLotteryAdd.setOnClickListener(this);
        llEdit.setOnClickListener(this);

        tvLotteryPrize.setText(getString(R.string.game_credits_required, "" + mLotterySetting.lotteryTicketPriceCredits));
        tvLotteryId.setText(getString(R.string.game_current_game_id, "" + mLotteryListResponse.getCurrentLotteryID()));
        // post defers the sizing until after layout, because getHeight returns 0 before the view
        // is measured.
        rlBgTicket.post(new Runnable() {
            @Override
            public void run() {
                final int rlBgTicketHeight = rlBgTicket.getHeight();
                // The ticket bar takes 88/300 of the background height, for example 600 px gives
                // 176 px, with a corner radius of 88.
                final int llPurchaseTicketsHeight = rlBgTicketHeight * 88 / 300;
                final int roundRadiusSize = llPurchaseTicketsHeight / 2;

                GradientDrawable leftDrawable = (GradientDrawable) ivPurchaseTicketLeft.getBackground();
                // The radii array lists x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the left corners are rounded here.
                leftDrawable.setCornerRadii(new float[]{roundRadiusSize, roundRadiusSize, 0, 0, 0, 0, roundRadiusSize, roundRadiusSize});

                GradientDrawable rightNormalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_ticket_btn_border_nomal);
                // Only the right corners are rounded, mirroring the left piece so both ends of the
                // bar form one pill shape.
                rightNormalDrawable.setCornerRadii(new float[]{0, 0, roundRadiusSize, roundRadiusSize, roundRadiusSize, roundRadiusSize, 0, 0});

                GradientDrawable rightDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_ticket_btn_border_pressed);
                rightDrawable.setCornerRadii(new float[]{0, 0, roundRadiusSize, roundRadiusSize, roundRadiusSize, roundRadiusSize, 0, 0});

                StateListDrawable rightBg = new StateListDrawable();
                // A StateListDrawable uses the first matching state, so the pressed state must be
                // added before the plain enabled one, or it would never show.
                rightBg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, rightDrawable);
                rightBg.addState(new int[]{android.R.attr.state_enabled}, rightNormalDrawable);

                ivPurchaseTicketRight.setBackground(rightBg);

                llPurchaseTicketsContainer.getLayoutParams().height = llPurchaseTicketsHeight;
                llPurchaseTickets.getLayoutParams().height = llPurchaseTicketsHeight;
                ivPurchaseTicketRight.getLayoutParams().height = llPurchaseTicketsHeight;
                ivPurchaseTicketLeft.getLayoutParams().height = llPurchaseTicketsHeight;


                // The add and subtract icons are 48/88 of the bar height, so a 176 px bar gives 96
                // px square icons.
                int limitBtnHeight = llPurchaseTicketsHeight * 48 / 88;
                RelativeLayout.LayoutParams subLayoutParams = (RelativeLayout.LayoutParams) mIvLotterySubtract.getLayoutParams();
                if (null != subLayoutParams) {
                    subLayoutParams.width = limitBtnHeight;
                    subLayoutParams.height = limitBtnHeight;
                }
                mIvLotterySubtract.setLayoutParams(subLayoutParams);

                RelativeLayout.LayoutParams addLayoutParams = (RelativeLayout.LayoutParams) mIvLotteryAdd.getLayoutParams();
                if (null != addLayoutParams) {
                    addLayoutParams.width = limitBtnHeight;
                    addLayoutParams.height = limitBtnHeight;
                }
                mIvLotteryAdd.setLayoutParams(addLayoutParams);

                RelativeLayout.LayoutParams tvLotteryIdLayoutParams = (RelativeLayout.LayoutParams) tvLotteryId.getLayoutParams();
                // Centers the id text in the band above the bar. With a 600 px background and a 40
                // px text, the band is 212 px and the top margin is (212-40)/2 = 86.
                if (tvLotteryId.getHeight() > 0) {
                    tvLotteryIdLayoutParams.topMargin = ((rlBgTicketHeight - llPurchaseTicketsHeight) / 2 - tvLotteryId.getHeight()) / 2;
                } else if (tvLotteryId.getBottom() > 0) {
                    tvLotteryIdLayoutParams.topMargin = ((rlBgTicketHeight - llPurchaseTicketsHeight) / 2 - tvLotteryId.getBottom()) / 2;
                } else {
                    // If the text has not been measured yet, a fixed height of 17 is assumed
                    // instead.
                    tvLotteryIdLayoutParams.topMargin = ((rlBgTicketHeight - llPurchaseTicketsHeight) / 2 - 17) / 2;
                }
                tvLotteryId.setLayoutParams(tvLotteryIdLayoutParams);

                RelativeLayout.LayoutParams tvLotteryPriceLayoutParams = (RelativeLayout.LayoutParams) tvLotteryPrize.getLayoutParams();
                if (tvLotteryPrize.getHeight() > 0) {
                    // Centers the price in the band below the bar: half the height plus the radius
                    // reaches the bar's lower edge, for example 300 + 88 + 86 = 474.
                    tvLotteryPriceLayoutParams.topMargin = rlBgTicketHeight / 2 + roundRadiusSize + ((rlBgTicketHeight - llPurchaseTicketsHeight) / 2 - tvLotteryPrize.getHeight()) / 2;
                } else if (tvLotteryPrize.getBottom() > 0) {
                    tvLotteryPriceLayoutParams.topMargin = rlBgTicketHeight / 2 + roundRadiusSize + ((rlBgTicketHeight - llPurchaseTicketsHeight) / 2 - tvLotteryPrize.getBottom()) / 2;
                } else {
                    tvLotteryPriceLayoutParams.topMargin = rlBgTicketHeight / 2 + roundRadiusSize + ((rlBgTicketHeight - llPurchaseTicketsHeight) / 2 - 17) / 2;
                }
                tvLotteryPrize.setLayoutParams(tvLotteryPriceLayoutParams);

                RelativeLayout.LayoutParams addRowLayoutParams = (RelativeLayout.LayoutParams) rlLotteryAdd.getLayoutParams();
                // Each row is 1.4 times the bar height wide, so 176 px gives 246 px after the int
                // cast drops the fraction.
                addRowLayoutParams.width = (int) (llPurchaseTicketsHeight * 1.4);
                addRowLayoutParams.height = llPurchaseTicketsHeight;
                rlLotteryAdd.setLayoutParams(addRowLayoutParams);

                RelativeLayout.LayoutParams subRowlayoutParams = (RelativeLayout.LayoutParams) rlLotterySubtract.getLayoutParams();
                subRowlayoutParams.width = (int) (llPurchaseTicketsHeight * 1.4);
                subRowlayoutParams.height = llPurchaseTicketsHeight;
                rlLotterySubtract.setLayoutParams(subRowlayoutParams);

            }
        });


        rlLotteryPurchase.setOnClickListener(this);


        // Every build resets the count to 1; the price set above already matches one ticket.
        etTicketCount.setText("1");
        etTicketCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Leaving the field normalizes its text, so an empty or out-of-range entry becomes
                // a valid count.
                adjustInput();
            }
        });

        if (mTicketCountWatcher != null) {
            // initUI can run more than once on the same reused view, so the previous watcher is
            // removed before a new one is added.
            etTicketCount.removeTextChangedListener(mTicketCountWatcher);
        }
        etTicketCount.addTextChangedListener(mTicketCountWatcher = new TextWatcher() {
            // setCurrentTicketCount calls setText, which re-enters this watcher. The stored count
            // stops the loop once the text repeats the last value.
            int lastCount = 1; //for prevent text change every-time

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    //input empty, hide price, calculate needs at last.(if user click purchase)
                    tvLotteryPrize.setVisibility(View.GONE);
                    tvTicket.setText(R.string.ticket);
                    // Set to -1 so that the next typed value always differs and is processed, even
                    // if it equals the count before clearing.
                    lastCount = -1;
                } else {
                    tvLotteryPrize.setVisibility(View.VISIBLE);
                    // Typing 150 with a limit of 100 stores 150 and writes 100; the re-entry sees
                    // 100 differs, stores it and writes 100 again; the third pass matches and
                    // stops.
                    int count = Integer.parseInt(s.toString());
                    TZLog.d(TAG, "lastCount = " + lastCount);
                    if (lastCount != count) {
                        lastCount = count;
                        int limitCount = mLotterySetting.onePurchaseLimit;
                        if (count > limitCount) {
                            count = limitCount;
                        }

                        // Entering 0 is raised to 1, so the field never keeps a count below one.
                        if (count <= 0) {
                            count = 1;
                        }
                        setCurrentTicketCount(count);
                    }

                }
            }
        });
    }

    /**
     * Normalizes the field: empty text becomes 1, and other values are clamped to 1 to
     * onePurchaseLimit. For example, with a limit of 100, "250" becomes 100 and "0" becomes 1.
     */
    private void adjustInput() {
        String input = etTicketCount.getText().toString();
        TZLog.i(TAG, "adjustInput input = " + input);

        int count;
        if (input.length() == 0) {
            count = 1;
        } else {
            count = Integer.parseInt(input);
            int limitCount = mLotterySetting.onePurchaseLimit;
            if (count > limitCount) {
                count = limitCount;
            }

            if (count <= 0) {
                count = 1;
            }
        }
        // Always rewrites the field, even when the value is unchanged, so price and label are
        // refreshed too.
        setCurrentTicketCount(count);
    }

    private void subtract() {
        int tmp = getCurrentTicketCount();
        int result = tmp - 1;
        // The count never goes below 1, so subtracting at 1 leaves it at 1.
        if (result < 1) {
            result = 1;
        }

        setCurrentTicketCount(result);
    }

    private void add() {
        int tmp = getCurrentTicketCount();
        int result = tmp + 1;
        // The limit is read again from AppConfig here rather than from the cached mLotterySetting.
        int limitTimes = AppConfig.getInstance().getLotterySetting().onePurchaseLimit;
        if (result > limitTimes) {
            result = limitTimes;
        }

        setCurrentTicketCount(result);
    }

    /**
     * Tracks the click with the count as its label, then hands the count to the activity listener;
     * nothing is bought if no listener is set.
     */
    private void purchase() {
        int currentCount = getCurrentTicketCount();

        EventTracker.getInstance().sendEvent("lottery", "click_go", currentCount + "", 0);
        if (mLotteryActivityListener != null) {
            mLotteryActivityListener.doPurchase(currentCount);
        }
    }

    private void getFreeLottery() {
        if (mLotteryActivityListener != null) {
            mLotteryActivityListener.getFreeLottery();
        }
    }

    /**
     * Swaps the ticket controls for a get-free-ticket panel; it returns early only when the
     * listener reports the panel can't be shown.
     */
    private void showFreeLotteryView(View contentView) {
        if (mLotteryActivityListener != null) {
            boolean can = mLotteryActivityListener.canShowGetFreeLotteryView();
            if (!can) {
                return;
            }
            canShowFreeLotteryView = true;
        }

        llPurchaseTicketsContainer.setVisibility(View.GONE);
        tvLotteryId.setVisibility(View.GONE);
        tvLotteryPrize.setVisibility(View.GONE);

        // The free-ticket views are looked up only on this path, so the fields stay null when the
        // panel is not used.
        rlFreeLotteryView = (RelativeLayout) contentView.findViewById(R.id.rl_get_free_lottery);
        rlFreeLotteryView.setVisibility(View.VISIBLE);

        rlGetFreeLottery = (RelativeLayout) contentView.findViewById(R.id.rl_get_now);
        rlGetFreeLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFreeLottery();
            }
        });
    }

    /**
     * An empty or unparsable field gives 0 instead of throwing; add then moves it to 1 and
     * subtract clamps it to 1.
     */
    private int getCurrentTicketCount() {
        String counts = etTicketCount.getText().toString();
        int count = 0;
        try {
            count = Integer.parseInt(counts);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    private void setCurrentTicketCount(int count) {

        // This setText fires the text watcher, which may rewrite the same value once more before
        // its guard stops.
        etTicketCount.setText("" + count);
        etTicketCount.setSelection(etTicketCount.getText().length()); // put cursor at end

        // The price is the count times the per-ticket credits, so 3 tickets at 5 credits shows 15.
        tvLotteryPrize.setText(getString(R.string.game_credits_required, "" + (count) * mLotterySetting.lotteryTicketPriceCredits));
        // The plural label is used for counts above one, and the singular label otherwise.
        if (count > 1) {
            tvTicket.setText(R.string.game_big_tickets);
        } else {
            tvTicket.setText(R.string.ticket);
        }
    }

    /**
     * Hides the keyboard when an activity is attached and then drops focus, which makes the focus
     * listener run adjustInput.
     */
    private void clearFocus() {
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(etTicketCount.getWindowToken(), 0);
        }

        etTicketCount.clearFocus();
    }


    /**
     * Picks an offer for the current count, then either shows a dialog proposing a larger purchase
     * or purchases the current count at once.
     */
    private void showBonusTipsDialog(final int count, final int couponType) {
        Context context = DTApplication.getInstance().getCurrentActivity();
        boolean showCustomAlert = false;
        String showContents = "";
        int couponSubtractCount = 0;
        int couponAddCount = 0;
        // A one-element array lets the anonymous dialog listeners read the chosen count, since
        // captured locals must be effectively final.
        final int[] finalCount = new int[1];
        if (count == 3) {
            couponSubtractCount = 5;
            couponAddCount = 1;
            finalCount[0] = 5;
            float credit = CreditUtil.getElraniaCredit();
            showCustomAlert = true;
            showContents = context.getResources().getString(R.string.purchase_game_coupon_prize_double_ticket,
                    couponSubtractCount + "", couponAddCount + "");
            // With less than 15 credits the offer for 3 or 4 tickets is dropped, and the purchase
            // goes ahead unchanged.
            if (credit < 15.0F) {
                showCustomAlert = false;
            }
        }

        if (count == 4) {
            couponSubtractCount = 5;
            couponAddCount = 1;
            finalCount[0] = 5;
            float credit = CreditUtil.getElraniaCredit();
            showCustomAlert = true;
            showContents = context.getResources().getString(R.string.purchase_game_coupon_prize_increase_ticket,
                    couponSubtractCount + "", couponAddCount + "");
            if (credit < 15.0F) {
                showCustomAlert = false;
            }
        }

        if (count == 8) {
            couponSubtractCount = 10;
            couponAddCount = 3;
            finalCount[0] = 10;
            float credit = CreditUtil.getElraniaCredit();
            showCustomAlert = true;
            showContents = context.getResources().getString(R.string.purchase_game_coupon_prize_double_tickets,
                    couponSubtractCount + "", couponAddCount + "");
            // The offer for 8 or 9 tickets requires at least 30 credits.
            if (credit < 30.0F) {
                showCustomAlert = false;
            }
        }

        if (count == 9) {
            couponSubtractCount = 10;
            couponAddCount = 3;
            finalCount[0] = 10;
            float credit = CreditUtil.getElraniaCredit();
            showCustomAlert = true;
            showContents = context.getResources().getString(R.string.purchase_game_coupon_prize_increase_ticket,
                    couponSubtractCount + "", couponAddCount + "");
            if (credit < 30.0F) {
                showCustomAlert = false;
            }
        }

        TZLog.i(TAG, "count=" + count + ",countTip1=" + couponSubtractCount + ",countTip2=" + couponAddCount + ",hasEnoughBalance=" + showCustomAlert);

        // This covers both a balance that is too low and a count that matched no offer; the
        // original count is purchased.
        if (!showCustomAlert) {
            etTicketCount.clearFocus();
            adjustInput();
            purchase();
            return;
        }
        // OK sets the ticket count to the coupon amount and purchases, Cancel only dismisses
        if (!DTApplication.getInstance().isAppInBackground() && context != null) {
            // The dialog appears only when the app is in the foreground and there is a current
            // activity; otherwise this click neither purchases nor shows anything.
            hasShowCouponTips = true;
            EventTracker.getInstance().trackEvent("NewLotteryCouponCategory", "coupon_dialog_show",
                    String.format("Alert[CouponType_%s[Count_%s]", "" + couponType, "" + couponSubtractCount), 0);

            final String finalShowContents = showContents;
            CustomAlertDialog.showCustomAlertDialog(context, context.getResources().getString(R.string.tips), finalShowContents, null,
                    context.getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventTracker.getInstance().trackEvent("NewLotteryCouponCategory", "coupon_dialog_show",
                                    String.format("ChooseCancel[CouponType_%s][Count_%s]", "" + couponType, "" + finalCount[0]), 0);

                            dialog.dismiss();
                        }
                    }, context.getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventTracker.getInstance().trackEvent("NewLotteryCouponCategory", "coupon_dialog_show",
                                    String.format("ChooseOK[CouponType_%s][Count_%s]", "" + couponType, "" + finalCount[0]), 0);

                            // Setting the text fires the watcher; adjustInput then clamps the
                            // offered count, for example 10 becomes 8 if the limit is 8, before
                            // purchase reads it.
                            etTicketCount.setText(finalCount[0] + "");
                            etTicketCount.clearFocus();
                            adjustInput();
                            purchase();
                        }
                    });
        }
    }


    /**
     * Delivered on the main thread, so the view updates below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefresh(GameCouponRefreshView event) {

        // Only a coupon-used event matters; initLotteryCouponView then runs its checks again,
        // which can hide the block.
        if (event.isHasUseCoupon()) {
            TZLog.d(TAG, "reinitLotteryCouponView");
            initLotteryCouponView();
        }
    }
}
