/*
 * A task row shows a title, a rate line and a to-do or done button, plus a spinner when loading is
 * turned on by attribute. initAttrs reads the attributes and builds the spin animation when
 * loading is on, and initView finds the views and draws the first state through updateTask.
 * updateTask records whether the task is done and chooses which button parts show. Clicks go to
 * the Feedback callback, and with loading on a click also starts updateTaskLoading. The spinner
 * turns until dismissLoading runs or the timer fires and switches the button to a retry label.
 * isLoading, isTaskDone and loadingStatus are the state these methods share.
 */
package me.elrania.app.im.view.item.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.point.util.Feedback;
import me.elrania.app.im.util.FastClickUtils;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.view.item.chat.ItemBase;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.apache.commons.lang.StringUtils;
public class GameTaskItem extends ItemBase implements View.OnClickListener {
    private static final String TAG = "LotteryTaskItem";

    /**
     * Set from XML in initAttrs and declared without initializers, so the values written during
     * the super constructor survive.
     */
    private String lotteryTaskTitle;
    private boolean isLotteryTaskIcon;
    /**
     * updateTask treats this int as done only when it equals 1.
     */
    private int isLotteryTaskDone;
    private boolean isLotteryTaskDividerBottom;
    /**
     * Turns on the loading flow. When it is off, the loading methods return at once and a done
     * task ignores clicks.
     */
    private boolean isLotteryTaskHasLoading;
    private boolean isLoading;
    private boolean isTaskDone;

    private TextView tvTitle, tvRate, tvTaskTodo;
    private TextView tvIcon;
    private FrameLayout flTaskToDo, flTaskDone;
    private ImageView ivTaskTodoAgain;
    private ImageView ivLoading;

    private DTTimer waitingTimer;
    private RotateAnimation rotateAnim;
    /**
     * A timeout sets RETRY, while INIT or FINISH bring back the normal label when loading stops.
     * The initializer on loadingStatus runs after initAttrs and initView, neither of which reads
     * it.
     */
    private static final int LOADING_STATUS_INIT = 1;
    private static final int LOADING_STATUS_RETRY = 2;
    private static final int LOADING_STATUS_FINISH = 3;
    private int loadingStatus = LOADING_STATUS_INIT;

    protected Feedback feedback;

    public GameTaskItem(@NonNull Context context) {
        super(context);
    }

    public GameTaskItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_lottery_task;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        // With no attributes, as from the one-argument constructor, these give a null title, no
        // icon, not done, a bottom divider and no loading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LotteryTaskItem);
        lotteryTaskTitle = ta.getString(R.styleable.LotteryTaskItem_lottery_task_title);
        isLotteryTaskIcon = ta.getBoolean(R.styleable.LotteryTaskItem_lottery_task_icon, false);
        isLotteryTaskDone = ta.getInteger(R.styleable.LotteryTaskItem_lottery_task_done, 0);
        isLotteryTaskDividerBottom = ta.getBoolean(R.styleable.LotteryTaskItem_lottery_divider_bottom, true);
        isLotteryTaskHasLoading = ta.getBoolean(R.styleable.LotteryTaskItem_lottery_has_loading, false);
        ta.recycle();

        if (isLotteryTaskHasLoading) {
            // One full turn every 1000 ms, repeated forever, pivoting on the view's centre.
            rotateAnim = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setDuration(1000);
        }
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRate = (TextView) findViewById(R.id.tv_rate);
        tvIcon = (TextView) findViewById(R.id.tv_icon);

        LinearLayout llTaskContainer = (LinearLayout) findViewById(R.id.ll_task_container);
        llTaskContainer.setOnClickListener(this);

        flTaskToDo = (FrameLayout) findViewById(R.id.fl_task_todo);
        flTaskToDo.setOnClickListener(this);
        tvTaskTodo = (TextView) findViewById(R.id.tv_task_todo);
        ivTaskTodoAgain = (ImageView) findViewById(R.id.iv_task_todo_again);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        flTaskDone = (FrameLayout) findViewById(R.id.fl_task_done);

        View dividerBottom = (View) findViewById(R.id.view_divide_bottom);

        // The rate shows 0% until a caller supplies one.
        updateTask(lotteryTaskTitle, 0, isLotteryTaskDone, isLotteryTaskIcon);
        dividerBottom.setVisibility(isLotteryTaskDividerBottom ? View.VISIBLE: View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Taps that FastClickUtils reports as too fast are dropped.
        if (FastClickUtils.isFastClick()) {
            return;
        }

        // A done task ignores clicks unless loading is on, in which case the task can be run
        // again.
        if (!isLotteryTaskHasLoading && isTaskDone) {
            return;
        }

        int id = view.getId();
        if (id == R.id.ll_task_container || id == R.id.fl_task_todo) {
            if (null != feedback) {
                // Loading starts before the callback runs; once the status is FINISH, clicks only
                // notify.
                if (isLotteryTaskHasLoading && loadingStatus != LOADING_STATUS_FINISH) {
                    updateTaskLoading();
                }
                // The container id is passed whichever of the two views was clicked.
                feedback.onFeedback(R.id.ll_task_container);
            }
        }
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    /**
     * The empty title keeps the current title, and the icon is hidden while the task is not done.
     */
    public void updateTask(float rate, int taskDone) {
        updateTask("", rate, taskDone, false);
    }

    public void updateTask(String title, float rate, int taskDone) {
        updateTask(title, rate, taskDone, false);
    }

    /**
     * The title is applied only when it is not empty; otherwise the current title stays.
     */
    public void updateTask(String title, float rate, int taskDone, boolean taskIcon) {
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The rate is a fraction, so 0.5 gives "50%", and the cast truncates, so 0.256 gives
        // "25%".
        String rateStr = (int) (rate * 100) + "%";
        String alert = context.getString(R.string.game_ratio_increase, rateStr);
        // Colours the percentage inside the formatted sentence.
        SpannableString spannableString = StrUtils.getSpannableString(context, rateStr, alert, R.color.app_theme_base_blue);
        tvRate.setText(spannableString);

        if (taskDone == 1) {
            isTaskDone = true;

            // With loading on, a done task keeps the to-do button with its again icon so it can be
            // repeated; without loading, only the done mark shows.
            if (isLotteryTaskHasLoading) {
                flTaskDone.setVisibility(View.GONE);
                flTaskToDo.setVisibility(View.VISIBLE);
                tvTaskTodo.setVisibility(View.GONE);
                ivTaskTodoAgain.setVisibility(View.VISIBLE);
                tvIcon.setVisibility(View.VISIBLE);
            } else {
                flTaskDone.setVisibility(View.VISIBLE);
                flTaskToDo.setVisibility(View.GONE);
            }

        } else {
            isTaskDone = false;

            flTaskToDo.setVisibility(View.VISIBLE);
            flTaskDone.setVisibility(View.GONE);
            tvTaskTodo.setVisibility(View.VISIBLE);
            ivTaskTodoAgain.setVisibility(View.GONE);
            tvIcon.setVisibility(taskIcon ? View.VISIBLE : View.GONE);

            if (taskIcon) {
                // After layout, shrink the info area if the icon does not fit beside it
                tvIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll_container);
                        LinearLayout llInfo = (LinearLayout) findViewById(R.id.ll_info);

                        int containerWidth = llContainer.getWidth();
                        int infoWidth = llInfo.getWidth();
                        int iconWidth = getTvIcon(GameTaskItem.this).getWidth();
                        int iconMarginLeft = ((LinearLayout.LayoutParams)getTvIcon(GameTaskItem.this).getLayoutParams()).leftMargin;
                        // For a container of 300, info 260, icon 40 and margin 8, leftSpace is 40,
                        // which is under 48, so the info area is set to 252.
                        int leftSpace = containerWidth - infoWidth;
                        int iconTotalSpace = iconWidth + iconMarginLeft;
                        TZLog.d(TAG, "containerWidth: " + containerWidth + " infoWidth: " + infoWidth + " iconWidth: " + iconWidth + " iconMarginLeft: " + iconMarginLeft
                                + " leftSpace: " + leftSpace + " iconSpace: " + iconTotalSpace);

                        if (leftSpace < iconTotalSpace) {
                            int actualInfoWidth = containerWidth - iconTotalSpace;
                            TZLog.d(TAG, "actualInfoSpace: " + actualInfoWidth);

                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)llInfo.getLayoutParams();
                            lp.width = actualInfoWidth;
                            llInfo.setLayoutParams(lp);
                        }
                    }
                });
            }
        }
    }

    /**
     * Static accessor the posted runnable uses to reach this item's icon view.
     */
    public static TextView getTvIcon(GameTaskItem mine) {
        return mine.tvIcon;
    }

    /**
     * Needs loading turned on. A second call while loading only shows a wait message, so one timer
     * runs at a time.
     */
    public void updateTaskLoading() {
        if (!isLotteryTaskHasLoading) {
            TZLog.d(TAG, "LotteryOpt, updateTaskLoading no loading");
            return;
        }

        if (isLoading) {
            TZLog.d(TAG, "LotteryOpt, updateTaskLoading current is loading");
            ToastUtil.showMessage(context, R.string.game_wait_for_loading_data);
            return;
        }

        isLoading = true;
        updateTaskLoadingUI();
        // The DTTimer is built with 30000. When it fires, the status becomes RETRY before
        // dismissLoading, so the button shows the retry label.
        waitingTimer = new DTTimer(30000, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                TZLog.d(TAG, "LotteryOpt, updateTaskLoading loading timeout");
                setLoadingStatus(GameTaskItem.this, LOADING_STATUS_RETRY);
                dismissLoading();
            }
        });
        waitingTimer.startTimer();
    }

    public void dismissLoading() {
        if (!isLotteryTaskHasLoading) {
            TZLog.d(TAG, "LotteryOpt, dismissLoading no loading");
            return;
        }

        // The flag is cleared before the redraw so updateTaskLoadingUI takes the stopped branch.
        // The timer is stopped and dropped so a later call can start a new one.
        isLoading = false;
        updateTaskLoadingUI();
        if (null != waitingTimer) {
            waitingTimer.stopTimer();
            waitingTimer = null;
        }
    }

    /**
     * Reached only through updateTaskLoading and dismissLoading, which both return when loading is
     * off, so rotateAnim is non-null here.
     */
    private void updateTaskLoadingUI() {
        if (isLoading) {
            // While loading, a repeatable done task hides its again icon and a task not yet done
            // blanks its label, leaving the spinner on show.
            if (isLotteryTaskHasLoading && isTaskDone) {
                ivTaskTodoAgain.setVisibility(View.GONE);
            } else {
                tvTaskTodo.setText("");
            }
            ivLoading.setVisibility(View.VISIBLE);
            ivLoading.setAnimation(rotateAnim);
            ivLoading.startAnimation(rotateAnim);
        } else {
            // After loading stops, INIT and FINISH restore the normal button for the done state,
            // while RETRY shows the retry label whatever isTaskDone is.
            if (loadingStatus == LOADING_STATUS_INIT || loadingStatus == LOADING_STATUS_FINISH) {
                if (isLotteryTaskHasLoading) {
                    if (isTaskDone) {
                        flTaskDone.setVisibility(View.GONE);
                        flTaskToDo.setVisibility(View.VISIBLE);
                        tvTaskTodo.setVisibility(View.GONE);
                        ivTaskTodoAgain.setVisibility(View.VISIBLE);
                    } else {
                        flTaskDone.setVisibility(View.GONE);
                        flTaskToDo.setVisibility(View.VISIBLE);
                        tvTaskTodo.setVisibility(View.VISIBLE);
                        tvTaskTodo.setText(context.getString(R.string.top_go_to_finish));
                        ivTaskTodoAgain.setVisibility(View.GONE);
                    }
                } else {
                    flTaskDone.setVisibility(View.GONE);
                    flTaskToDo.setVisibility(View.VISIBLE);
                    tvTaskTodo.setVisibility(View.VISIBLE);
                    tvTaskTodo.setText(context.getString(R.string.top_go_to_finish));
                    ivTaskTodoAgain.setVisibility(View.GONE);
                }
            } else {
                flTaskDone.setVisibility(View.GONE);
                flTaskToDo.setVisibility(View.VISIBLE);
                tvTaskTodo.setVisibility(View.VISIBLE);
                tvTaskTodo.setText(context.getString(R.string.retry));
                ivTaskTodoAgain.setVisibility(View.GONE);
            }
            ivLoading.clearAnimation();
            ivLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Static setter the timer callback uses to change this item's status.
     */
    public static void setLoadingStatus(GameTaskItem mine, int status) {
        mine.loadingStatus = status;
    }
}
