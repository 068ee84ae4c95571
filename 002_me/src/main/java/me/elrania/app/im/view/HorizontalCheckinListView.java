/*
 * Shows a horizontal strip of check-in days with a month label, a status line for the selected
 * day, an up arrow marking that day and left/right arrows. onDataFetched must run first: it stores
 * the given index as the leftmost, selected and today positions, builds the adapter and places the
 * list without animation. When a scroll stops, the listener snaps the list to a whole item and
 * shifts the selection by the same number of items, so the selection keeps its on-screen slot. It
 * then refreshes the status text, colour, month label and side arrows. Item taps come back through
 * the adapter delegate and move only the up arrow and the status line.
 */
package me.elrania.app.im.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.adapter.CheckinHistoryAndPreviewAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.CheckinHistoryModel;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * 横向签到列表
 */
public class HorizontalCheckinListView extends LinearLayout implements CheckinHistoryAndPreviewAdapter.Delegate {

    /**
     * Width of the up arrow in dp, converted to pixels in onDataFetched to centre the arrow under
     * an item.
     */
    private static final int ARROW_UP_WIDTH_IN_DP = 16;

    private LinearLayoutManager mLayoutManager;
    private CheckinHistoryRecyclerView mCheckinHistoryList;
    private TextView mCheckinMonth;
    private TextView mCheckinStatusContent;//签到状态文字
    private ImageView mCreditIcon;
    private ImageView mArrowUp;//上方的箭头
    private ImageView mArrowLeft;
    private ImageView mArrowRight;

    private int mCurSelectedPosition = -1;//当前选中的位置
    private int mLeftMostPosition;//当前最左边的位置
    private int mTodayPosition;//今天的位置
    /**
     * Pixel offset that centres the up arrow under the first visible slot; every arrow translation
     * is measured from it.
     */
    private int mBasicLeftMarginForArrowUp;//箭头上侧最初的LeftMargin
    private CheckinHistoryAndPreviewAdapter mAdapter;

    public HorizontalCheckinListView(Context context) {
        this(context, null);
    }

    public HorizontalCheckinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.horizontal_checkin_list_view, this, true);
        mCheckinMonth = findViewById(R.id.tv_checkin_month);
        mCheckinMonth.setTypeface(mCheckinMonth.getTypeface(), Typeface.BOLD);
        mCheckinHistoryList = findViewById(R.id.checkin_list);
        mCheckinStatusContent = findViewById(R.id.tv_checkin_status_content);
        mCreditIcon = findViewById(R.id.iv_credit_icon);
        mArrowUp = findViewById(R.id.iv_checkin_arrow);
        mArrowLeft = findViewById(R.id.iv_checkin_left);
        mArrowRight = findViewById(R.id.iv_checkin_right);

        // Kept in a field because the scroll listener and onItemClick ask it for the visible item
        // positions.
        mLayoutManager = new CheckinHistoryLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mCheckinHistoryList.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(),LinearLayoutManager.HORIZONTAL);
        mCheckinHistoryList.addItemDecoration(divider);

        mCheckinHistoryList.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling stops and data has arrived; the smoothScrollToPosition
                // snap below also ends in this state and runs the block again.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter != null) {
                    CheckinHistoryRecyclerView checkinHistoryRecyclerView = (CheckinHistoryRecyclerView)recyclerView;
                    TZLog.i("checkinHistory", "horizontalScrollOffset" + checkinHistoryRecyclerView.computeHorizontalScrollOffset());
                    TZLog.i("checkinHistory", "mAdapter.getItemWidthWithoutDivider" + mAdapter.getItemWidthWithoutDivider());
                    float itemWidthWithDivider = mAdapter.getItemWidthWithDivider();
                    int offset = checkinHistoryRecyclerView.computeHorizontalScrollOffset();
                    // Rounds the scroll offset to the nearest whole item: with items 100px wide
                    // including the divider, an offset of 250 gives 3 and 240 gives 2.
                    int newLeftMostPosition = Math.round(offset * 1.0f / itemWidthWithDivider);
                    mCheckinHistoryList.smoothScrollToPosition(newLeftMostPosition);
                    // Shifts the selection by as many items as the left edge moved, so the up
                    // arrow, which is not moved here, still points at the same slot: leftmost 3 to
                    // 5 with selection 4 gives selection 6.
                    mCurSelectedPosition = mCurSelectedPosition - mLeftMostPosition + newLeftMostPosition;
                    mLeftMostPosition = newLeftMostPosition;

                    CheckinHistoryModel checkinHistoryModel = mAdapter.getItem(mCurSelectedPosition);
                    setCheckinStatusContent(checkinHistoryModel.content, mCurSelectedPosition);
                    updateCheckinStatusStyle();
                    // Must follow the mLeftMostPosition update, because the month label is chosen
                    // from the items starting at the left edge.
                    setMonthText();
                    // Hides the left arrow at the start of the list and the right arrow at its
                    // end; when the first and last items are both visible, the first case wins.
                    if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                        mArrowLeft.setVisibility(GONE);
                        mArrowRight.setVisibility(VISIBLE);
                    } else if (mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                        mArrowLeft.setVisibility(VISIBLE);
                        mArrowRight.setVisibility(GONE);
                    } else {
                        mArrowLeft.setVisibility(VISIBLE);
                        mArrowRight.setVisibility(VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * Puts the list in its starting state, relying on mLeftMostPosition, mTodayPosition and
     * mBasicLeftMarginForArrowUp already set by onDataFetched; the arrow goes back to the first
     * slot.
     */
    private void initListStatus() {
        //慎用smoothScrollToPosition()，会回调onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        mLayoutManager.scrollToPositionWithOffset(mLeftMostPosition, 0); //每次进入初始化到第《mLeftMostPosition, 0》
        //当offset = 0时，表明position对应的item的左端和recyclerview的左端对齐。如果offset是正值，则第一个item跑到recyclerview left的左侧。

        mArrowUp.setTranslationX(mBasicLeftMarginForArrowUp);

        // Right after onDataFetched the leftmost item is also the selected one and today's, so the
        // status shows today's entry.
        CheckinHistoryModel checkinHistoryModel = mAdapter.getItem(mLeftMostPosition);
        setCheckinStatusContent(checkinHistoryModel.content, mLeftMostPosition);
        updateCheckinStatusStyle();
        setMonthText();
    }

    /**
     * Only text equal to the gift_game string gets special handling: on today's item it is shown
     * as HTML and opens the lottery on tap, on any other day the expired text replaces it. Each
     * other branch clears the click listener, so an earlier lottery listener does not stay
     * attached.
     */
    private void setCheckinStatusContent(String text, int position) {
        if (text.equals(DTApplication.getInstance().getString(R.string.gift_game))) {//领取抽奖机会
            if (mTodayPosition != position) {//非当前日期
                mCheckinStatusContent.setOnClickListener(null);
                mCheckinStatusContent.setText(DTApplication.getInstance().getString(R.string.gift_game_expired));
                return;
            }
            // Sends a show event every time today's lottery text is displayed, including after
            // each scroll settles or a tap returns to today.
            EventTracker.getInstance().sendEvent("checkin", "lottery_show", null, 0L);
            mCheckinStatusContent.setClickable(true);
            mCheckinStatusContent.setText(Html.fromHtml(text));
            mCheckinStatusContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DTActivity dtActivity = DTApplication.getInstance().getCurrentActivity();
                    // The lottery opens only when there is a current activity and the config flag
                    // allows it; otherwise the tap does nothing.
                    if(dtActivity != null && AppConfig.getInstance().isShowDailyLottery()){
                        EventTracker.getInstance().sendEvent("checkin", "lottery_click", null, 0L);
                        GameActivity.startLotteryActivity(dtActivity, false);
                    }
                }
            });
        } else {
            mCheckinStatusContent.setOnClickListener(null);
            mCheckinStatusContent.setText(text);
        }
    }

    /**
     * Starts from today's month and checks the seven items from mLeftMostPosition to
     * mLeftMostPosition + 6; the first one in another month decides the label. So a window holding
     * late February and early March, with today in March, shows February.
     */
    private void setMonthText() {
        // Leaves the label unchanged when the adapter has no item for today's position.
        CheckinHistoryModel checkinHistoryModel = mAdapter.getItem(mTodayPosition);
        if(checkinHistoryModel == null){
            return;
        }
        Calendar calendarToday = Calendar.getInstance();
        calendarToday.setTimeInMillis(checkinHistoryModel.time);
        int todayMonth = calendarToday.get(Calendar.MONTH);
        int monthNum = todayMonth;
        for (int i = mLeftMostPosition; i <= mLeftMostPosition + 6; i++) {
            Calendar calendarI = Calendar.getInstance();
            CheckinHistoryModel checkinHistoryModelI = mAdapter.getItem(i);
            // Positions the adapter returns null for are skipped, so a window running past the
            // list end still works.
            if(checkinHistoryModelI != null){
                calendarI.setTimeInMillis(checkinHistoryModelI.time);
                if (calendarI.get(Calendar.MONTH) != todayMonth) {
                    monthNum = calendarI.get(Calendar.MONTH);
                    break;
                }
            }
        }
        // Calendar.MONTH is zero-based, so January picks index 0 of the month array.
        String month = getContext().getResources().getStringArray(R.array.month)[monthNum];
        mCheckinMonth.setText(month);
    }

    /**
     * Shows the credit icon and blue text only when the selected item is today; any other day gets
     * black text and no icon.
     */
    private void updateCheckinStatusStyle() {
        if (mCurSelectedPosition == mTodayPosition) {
            mCreditIcon.setVisibility(VISIBLE);
            mCheckinStatusContent.setTextColor(getContext().getResources().getColor(R.color.blue_light));
        } else {
            mCreditIcon.setVisibility(GONE);
            mCheckinStatusContent.setTextColor(getContext().getResources().getColor(R.color.black));
        }
    }

    /**
     * Treats the given index as today and makes it the leftmost and selected item; calling it
     * again replaces the adapter and resets all three positions.
     */
    public void onDataFetched(List<CheckinHistoryModel> checkinHistoryModels, int selectedPosition) {
        setVisibility(VISIBLE);
        mLeftMostPosition = selectedPosition; //默认显示到当天
        mCurSelectedPosition = selectedPosition;
        mTodayPosition = selectedPosition;
        mAdapter = new CheckinHistoryAndPreviewAdapter(getContext(), checkinHistoryModels, selectedPosition);
        // An item 120px wide and a 16dp arrow that converts to 32px give (120 - 32) / 2 = 44px.
        mBasicLeftMarginForArrowUp = (mAdapter.getItemWidthWithoutDivider() - ToolsForAll.dip2px(getContext(), ARROW_UP_WIDTH_IN_DP)) / 2;
        mAdapter.setDelegate(this);
        mCheckinHistoryList.setAdapter(mAdapter);
        initListStatus();
    }

    /**
     * Ignores a tap on the day that is already selected, or any tap before data has arrived.
     */
    @Override
    public void onItemClick(int position) {
        if(mCurSelectedPosition != position && mAdapter != null){
            mCurSelectedPosition = position;

            // Distance is counted from the first fully visible item, not from mLeftMostPosition.
            int deltaPosition = position - mLayoutManager.findFirstCompletelyVisibleItemPosition();
            // Two items right of the first, with 100px items and a 44px base, puts the arrow at
            // 244px.
            float targetX = deltaPosition * mAdapter.getItemWidthWithDivider() + mBasicLeftMarginForArrowUp;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mArrowUp, View.TRANSLATION_X, targetX);
            objectAnimator.start();

            setCheckinStatusContent(mAdapter.getItem(position).content, position);
            updateCheckinStatusStyle();
        }
    }




}
