/*
 * Renders a horizontal row of daily check-in cells in a RecyclerView, sized so that seven cells,
 * six one-dp dividers and ten dp of padding on each side fill the screen width. The constructor
 * works out the cell width, date text size and status icon size once. onCreateViewHolder applies
 * the cell width, and onBindViewHolder fills each cell with a day-of-month or today label, an
 * optional level-change arrow and a row of status icons. The cell at todayOffset gets the today
 * string, whose size adjustTextSize computes on first bind and caches. Clicks reach the Delegate
 * through the RecyclerView captured in onAttachedToRecyclerView.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.CheckinHistoryModel;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.log.TZLog;

public class CheckinHistoryAndPreviewAdapter extends RecyclerView.Adapter<CheckinHistoryAndPreviewAdapter.ViewHolder> implements View.OnClickListener {
    private static String TAG = "CheckinHistoryAndPreviewAdapter";
    private List<CheckinHistoryModel> mHistoryModels = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private final int mDateTextSize;
    private final int mStatusIconSize;
    private final int mItemWidth;
    private final int mDividerWidth;
    private final int mStatusIconTopMargin;
    /**
     * Zero means not yet computed; adjustTextSize leaves it at zero when the cell has no room, so
     * the calculation is retried on the next today bind.
     */
    private int mTodayTextSize; // set after first measure
    private Delegate mDelegate;
    private RecyclerView mRecyclerView;
    /**
     * List position whose cell shows the today label instead of a day number.
     */
    private int mTodayOffset;
    private final int mDateTextMaxSize;
    private static final int PARENT_VIEW_PADDING_IN_DP = 10;
    private static final int DISPLAY_ITEM_NUM = 7;
    private static final int DATE_TEXT_SIZE_SCALE_FACTOR = 3;
    private static final int STATUS_ICON_SIZE_SCALE_FACTOR = 3;

    public CheckinHistoryAndPreviewAdapter(Context context, List<CheckinHistoryModel> list, int todayOffset) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mHistoryModels = list;
        mTodayOffset = todayOffset;
        mDividerWidth = ToolsForAll.dip2px(context, 1);
        // Screen width minus six one-dp dividers and ten dp of padding on both sides. For example,
        // if dip2px gives 3 px for 1 dp and 30 px for 10 dp on a 1080-px screen, width = 1080 - 18
        // - 60 = 1002, and integer division makes mItemWidth 143.
        int width = context.getResources().getDisplayMetrics().widthPixels - ToolsForAll.dip2px(context, 1) * (DISPLAY_ITEM_NUM - 1) - ToolsForAll.dip2px(context, PARENT_VIEW_PADDING_IN_DP) * 2;
        mItemWidth = width / DISPLAY_ITEM_NUM;
        final int dimenItemHeight = context.getResources().getDimensionPixelSize(R.dimen.checkin_list_item_bottom_view_height);
        mStatusIconTopMargin = context.getResources().getDimensionPixelSize(R.dimen.checkin_list_status_icon_top_margin);
        final int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.checkin_list_status_icon_min_bottom_margin);
        int statusIconSizeByAdjust = mItemWidth / STATUS_ICON_SIZE_SCALE_FACTOR;
        // The icon is the smaller of a third of the cell width (143 / 3 = 47 in the example) and
        // the height left in the cell after the top margin and the minimum bottom margin.
        mStatusIconSize = Math.min(statusIconSizeByAdjust, dimenItemHeight - mStatusIconTopMargin - bottomMargin);
        mDateTextMaxSize = context.getResources().getDimensionPixelSize(R.dimen.checkin_list_date_text_max_size);
        // Date text is a third of the cell width, capped at the max dimension, so wide screens
        // don't get oversized numbers.
        mDateTextSize = Math.min(mItemWidth / DATE_TEXT_SIZE_SCALE_FACTOR, mDateTextMaxSize);
    }

    /**
     * Returns null for a null list or an out-of-range position instead of throwing.
     */
    public CheckinHistoryModel getItem(int position) {
        if (mHistoryModels != null && position >= 0 && position < mHistoryModels.size()) {
            return mHistoryModels.get(position);
        }
        return null;
    }

    public int getItemWidthWithoutDivider() {
        return mItemWidth;
    }

    /**
     * Sum of one cell and one divider width.
     */
    public int getItemWidthWithDivider() {
        return mItemWidth + mDividerWidth;
    }

    public interface Delegate {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return mHistoryModels.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        if (null != mDelegate) {
            // Maps the clicked item view back to its position through the RecyclerView stored in
            // onAttachedToRecyclerView, so that method must have run before any click.
            int position = mRecyclerView.getChildPosition(v);
            mDelegate.onItemClick(position);
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CheckinHistoryModel historyModel = mHistoryModels.get(position);
        TZLog.i(TAG, "position=" + position);
        // A null entry returns early without touching any of the holder's views.
        if (null == historyModel) {
            TZLog.i(TAG, "position=" + position + "___historyModel=" + historyModel);
            return;
        }
        if (mTodayOffset == position) {
            // today
            holder.dateText.setText(mContext.getString(R.string.checkin_today));
            adjustTextSize(holder.dateText);
        } else {
            // Converts the model's millisecond time to a day of month in the default time zone; a
            // time falling on the 5th shows "5".
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(historyModel.time));
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            holder.dateText.setText(String.valueOf(date));
            holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDateTextSize);
        }
        // A day with both a level drop and a level rise shows no arrow; it gets a single tip icon
        // in the status area below.
        if (historyModel.isLevelDownAndUpAtSameDay) {
            holder.levelChangeIcon.setVisibility(View.GONE);
        } else {
            if (historyModel.levelChangedType == 1) {
                // level up
                holder.levelChangeIcon.setVisibility(View.VISIBLE);
                holder.levelChangeIcon.setImageResource(R.drawable.icon_check_up);
            } else if (historyModel.levelChangedType == -1) {
                // level down
                holder.levelChangeIcon.setVisibility(View.VISIBLE);
                holder.levelChangeIcon.setImageResource(R.drawable.icon_check_down);
            } else {
                holder.levelChangeIcon.setVisibility(View.GONE);
            }
        }

        // Sizes are reset on every bind because the today branch may shrink them by 60% and
        // holders are recycled; without the reset, a shrunk icon would carry over to other cells.
        ViewGroup.LayoutParams iconLP = holder.levelChangeIcon.getLayoutParams();
        iconLP.width = mContext.getResources().getDimensionPixelSize(R.dimen.checkin_list_level_change_icon_width);
        iconLP.height = mContext.getResources().getDimensionPixelSize(R.dimen.checkin_list_level_change_icon_height);
        holder.levelChangeIcon.setLayoutParams(iconLP);
        if (position == mTodayOffset) {
            if (holder.levelChangeIcon.getVisibility() == View.VISIBLE) {
                TextPaint textPaint = new TextPaint(holder.dateText.getPaint());
                String textString = holder.dateText.getText().toString();
                float textWidth = textPaint.measureText(textString);
                // Half of the cell width not taken by the text. Example: cell 143, text 100 gives
                // free 21; if icon width plus margin is 30, the icon is scaled to 60%.
                int free = (int) ((mItemWidth - textWidth) / 2);
                int needed = mContext.getResources().getDimensionPixelSize(R.dimen.checkin_list_level_change_icon_width) +
                        mContext.getResources().getDimensionPixelSize(R.dimen.checkin_list_level_change_icon_margin_right);
                if (free < needed) {
                    // The float products are truncated back to int pixels.
                    iconLP.width *= 0.6f;
                    iconLP.height *= 0.6f;
                    holder.levelChangeIcon.setLayoutParams(iconLP);
                }
            }
        }
        // Icons added by a previous bind of this recycled holder must be removed before new ones
        // are added.
        holder.statusWrapper.removeAllViews();
        if (historyModel.isLevelDownAndUpAtSameDay) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mStatusIconSize, mStatusIconSize);
            params.topMargin = mStatusIconTopMargin;
            holder.statusWrapper.addView(imageView, params);
            if (historyModel.hasCheckedIn) {
                imageView.setImageResource(R.drawable.icon_check_tip);
            } else {
                imageView.setImageResource(R.drawable.icon_check_tip_no);
            }
        } else {
            if (historyModel.levelChangedType == 1 || historyModel.levelChangedType == -1) {
                LinearLayout.LayoutParams starLayoutParams = new LinearLayout.LayoutParams(mStatusIconSize, mStatusIconSize);
                starLayoutParams.topMargin = mStatusIconTopMargin;
                // One star per level, all sharing one LayoutParams instance; a level of zero or
                // less adds no stars. A predicted day uses the first star, a checked-in day the
                // second, and a missed day the grey one.
                for (int i = 0; i < historyModel.level; i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (historyModel.isPredict) {
                        imageView.setImageResource(R.drawable.icon_check_star1);
                    } else if (historyModel.hasCheckedIn) {
                        imageView.setImageResource(R.drawable.icon_check_star2);
                    } else {
                        imageView.setImageResource(R.drawable.icon_star_grey);
                    }
                    holder.statusWrapper.addView(imageView, starLayoutParams);
                }
            } else {
                // Without a level change, a seven-day streak shows a gift icon in place of the
                // success or missed icon.
                if (historyModel.isContinuousCheckinForSevenDays) {
                    //continuous checkin for seven days
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mStatusIconSize, mStatusIconSize);
                    params.topMargin = mStatusIconTopMargin;
                    holder.statusWrapper.addView(imageView, params);
                    imageView.setImageResource(R.drawable.icon_check_gift);
                } else {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mStatusIconSize, mStatusIconSize);
                    params.topMargin = mStatusIconTopMargin;
                    holder.statusWrapper.addView(imageView, params);
                    if (historyModel.hasCheckedIn) {
                        imageView.setImageResource(R.drawable.icon_check_suc);
                    } else {
                        // A predicted day without a check-in leaves the ImageView empty, but it
                        // still reserves its space in the wrapper.
                        if (historyModel.isPredict) {
                            // 不显示
                        } else {
                            // 签到失败
                            imageView.setImageResource(R.drawable.icon_check_lost);
                        }
                    }
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_checkin_history_and_preview, parent, false);
        // The cast holds because inflating with the parent gives the view RecyclerView layout
        // params; each cell is forced to the computed width.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.width = mItemWidth;
        view.setLayoutParams(params);
        // Every cell shares this adapter as its click listener, and onClick resolves which cell
        // was tapped.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        ImageView levelChangeIcon;
        LinearLayout statusWrapper;

        public ViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_checkin_date);
            levelChangeIcon = (ImageView) itemView.findViewById(R.id.iv_checkin_level_change);
            statusWrapper = (LinearLayout) itemView.findViewById(R.id.ll_checkin_status_wrapper);
        }
    }

    private void adjustTextSize(TextView textView) {
        // Runs once. Starting from the view's current paint size, the size drops one pixel at a
        // time until the text fits the cell width minus padding and the icon margin, then it is
        // capped at mDateTextMaxSize. Example: size 40 measuring 120 px against a finalWidth of
        // 100 steps down until the measured width is at most 100.
        if (0 == mTodayTextSize) {
            final int horizontalPadding = textView.getPaddingLeft() + textView.getPaddingRight();
            final int marginRightForIcon = mContext.getResources().getDimensionPixelSize(R.dimen.checkin_list_today_text_margin);
            final int finalWidth = mItemWidth - horizontalPadding - marginRightForIcon;
            if (finalWidth <= 0) {
                return;
            }
            TextPaint textPaint = new TextPaint(textView.getPaint());
            int textSize = (int) textPaint.getTextSize();
            float textWidth = textPaint.measureText(textView.getText().toString());
            while (textWidth > finalWidth) {
                textSize--;
                textPaint.setTextSize(textSize);
                textWidth = textPaint.measureText(textView.getText().toString());
            }
            mTodayTextSize = Math.min(textSize, mDateTextMaxSize);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTodayTextSize);
    }
}
