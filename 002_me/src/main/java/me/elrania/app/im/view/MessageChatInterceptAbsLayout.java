/*
 * Lets a vertical drag over a chat list pull a panel (the app wall) up from below it, moving the
 * panel and the list together by at most 50dp. On the first handled touch, or on a down while the
 * panel is hidden, the list height becomes the panel's closed Y and the panel is shown there. On
 * release, SnapTimer animates both views fully open or fully closed. After a real drag, a delayed
 * message starts SlideTimer to close the panel five seconds later. While either timer runs,
 * touchEnabled is false and touches are refused. The setters must be called before any touch once
 * canShowAppWall is true, because those fields are dereferenced without checks.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.activity.MessageChatActivity;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;

import utils.DensityUtils;

public class MessageChatInterceptAbsLayout extends AbsoluteLayout {
    public RelativeLayout appWallLayout;
    public PullToRefreshListView listView;
    /**
     * Y where the panel sits when closed, equal to the list height. Zero means not yet measured,
     * which forces a measurement in dispatchTouchEvent.
     */
    public int layoutBaseY = 0;
    /**
     * First measured list height, restored by hideAppWall and cleared by resetAppWall.
     */
    public int savedBaseY = 0;
    public int downRawY = 0;
    public int lastRawY = 0;
    /**
     * Absolute vertical travel from down to up; under 5 px counts as a tap.
     */
    public int moveDistance;
    /**
     * Largest pull in pixels, converted from 50dp in every constructor.
     */
    public int offsetRange = 0;
    /**
     * False while a timer animation runs; dispatchTouchEvent then returns false and handler
     * retries every 100 ms.
     */
    public boolean touchEnabled = true;
    public boolean canShowAppWall = false;

    public MessageChatActivity messageChatActivity;

    public void setPullToRefreshListView(PullToRefreshListView listView) {
        this.listView = listView;
    }

    public void setAppWallLayout(RelativeLayout appWallLayout) {
        this.appWallLayout = appWallLayout;
    }


    public void setCanShowAppWallLayout(boolean canShowAppWall) {
        this.canShowAppWall = canShowAppWall;
    }

    public void setMessageChatActivity(MessageChatActivity activity) {
        this.messageChatActivity = activity;
    }

    // Waits until no animation is running, then slides the app wall back down
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Receives the message posted 5 s after a drag release; every touch event removes it, so
        // each new touch postpones the auto-close.
        public void handleMessage(Message msg) {
            if (!touchEnabled) {
                this.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Cancelling the old slide timer first keeps two timers from moving the layouts at
            // once.
            if (slideTimer != null) {
                slideTimer.cancel();
                slideTimer = null;
                touchEnabled = true;
            }
            slideTimer = new SlideTimer();
            slideTimer.start();
        }
    };

    public MessageChatInterceptAbsLayout(Context context) {
        super(context);
        offsetRange = DensityUtils.dpToPx(context, 50f);
    }

    public MessageChatInterceptAbsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        offsetRange = DensityUtils.dpToPx(context, 50f);
    }

    public MessageChatInterceptAbsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        offsetRange = DensityUtils.dpToPx(context, 50f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the feature is off, events pass through unchanged.
        if (!canShowAppWall) {
            return super.dispatchTouchEvent(ev);
        }
        if (!touchEnabled) {
            return false;
        }
        // Re-measuring on each down while the panel is hidden picks up changes in list height; the
        // panel is then placed just below the list and made visible.
        if (layoutBaseY == 0 || (ev.getAction() == MotionEvent.ACTION_DOWN && appWallLayout.getVisibility() == View.GONE)) {
            if (savedBaseY == 0) {
                savedBaseY = listView.getHeight();
            }
            layoutBaseY = listView.getHeight();
            AbsoluteLayout.LayoutParams appwallParams = (AbsoluteLayout.LayoutParams) appWallLayout.getLayoutParams();
            appwallParams.y = layoutBaseY;
            appWallLayout.setLayoutParams(appwallParams);
            appWallLayout.setVisibility(View.VISIBLE);
        }

        handler.removeMessages(0);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downRawY = (int) ev.getRawY();
            lastRawY = (int) ev.getRawY();
            long lastupTimeMillis = System.currentTimeMillis();
            moveDistance = 0;
            // The down is always forwarded, so children see the gesture start even if the moves
            // are taken over.
            super.dispatchTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int currentRawY = (int) ev.getRawY();
            LayoutParams layout = (LayoutParams) appWallLayout.getLayoutParams();
            // Drag the app wall and the list together, clamped to offsetRange
            if (layout.y < layoutBaseY || (currentRawY < lastRawY && messageChatActivity.canPullAppWall())) {
                // Moves are taken when the panel is already partly open, or when the finger moves
                // up and the activity allows it. Example: base 1000 and range 150 allow panel y
                // 850..1000 and list y -150..0; moving up 40 px gives panel 960 and list -40.
                // Handled moves are not passed to children.
                int offset = currentRawY - lastRawY;
                layout.y += offset;
                if (layout.y < layoutBaseY - offsetRange) {
                    layout.y = layoutBaseY - offsetRange;
                } else if (layout.y > layoutBaseY) {
                    layout.y = layoutBaseY;
                }
                appWallLayout.setLayoutParams(layout);
                LayoutParams listViewLayout = (LayoutParams) listView.getLayoutParams();
                listViewLayout.y += offset;
                if (listViewLayout.y < -offsetRange) {
                    listViewLayout.y = -offsetRange;
                } else if (listViewLayout.y > 0) {
                    listViewLayout.y = 0;
                }
                listView.setLayoutParams(listViewLayout);
                lastRawY = currentRawY;
            } else {
                // Otherwise the list receives the move and scrolls as usual.
                super.dispatchTouchEvent(ev);
                lastRawY = currentRawY;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            LayoutParams layout = (LayoutParams) appWallLayout.getLayoutParams();
            moveDistance = Math.abs((int) (downRawY - ev.getRawY()));
            // Snapping happens only when the panel is at least partly open; otherwise the up goes
            // through untouched.
            if (layout.y < layoutBaseY) {
                if (snapTimer != null) {
                    snapTimer.cancel();
                    snapTimer = null;
                    touchEnabled = true;
                }
                snapTimer = new SnapTimer();
                snapTimer.start();

                // A short movement is forwarded as a tap with no auto-close. A longer one sends
                // children a cancel so the drag isn't read as a click, then schedules the
                // auto-close.
                if (moveDistance < 5) {
                    super.dispatchTouchEvent(ev);
                } else {
                    // A copy is altered and recycled, so the caller's event is left unchanged.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    handler.sendEmptyMessageDelayed(0, 5 * 1000);
                }

            } else {
                super.dispatchTouchEvent(ev);
            }
        }
        return true;
    }

    public SnapTimer snapTimer;

    /**
     * Moves both views 10 px per tick, in the direction chosen at construction, until either
     * reaches a limit; then touch is restored and the timer cancels itself. Ticks post to a
     * main-looper handler, because TimerTask runs on the timer's thread.
     */
    public class SnapTimer extends Timer {
        public boolean moveUp = false;
        public TimerTask moveTask;
        public Handler moveHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                boolean cancel = false;
                int offset = 10;
                if (moveUp) {
                    offset = -10;
                }
                LayoutParams layout = (LayoutParams) appWallLayout.getLayoutParams();
                layout.y += offset;
                if (layout.y < layoutBaseY - offsetRange) {
                    layout.y = layoutBaseY - offsetRange;
                    cancel = true;
                } else if (layout.y > layoutBaseY) {
                    layout.y = layoutBaseY;
                    cancel = true;
                }
                appWallLayout.setLayoutParams(layout);
                LayoutParams listViewLayout = (LayoutParams) listView.getLayoutParams();
                listViewLayout.y += offset;
                if (listViewLayout.y < -offsetRange) {
                    listViewLayout.y = -offsetRange;
                    cancel = true;
                } else if (listViewLayout.y > 0) {
                    listViewLayout.y = 0;
                    cancel = true;
                }
                listView.setLayoutParams(listViewLayout);

                if (cancel) {
                    touchEnabled = true;
                    SnapTimer.this.cancel();
                    snapTimer = null;
                }
            }
        };

        public SnapTimer() {
            LayoutParams layout = (LayoutParams) appWallLayout.getLayoutParams();
            // Snaps toward whichever end is nearer. With base 1000 and range 150, the threshold is
            // 1000 - 75 = 925: y 900 moves up and y 950 moves down. Exactly 925 leaves moveUp
            // false, so it closes.
            if (layout.y < layoutBaseY - offsetRange / 2) {
                moveUp = true;
            } else if (layout.y > layoutBaseY - offsetRange / 2) {
                moveUp = false;
            }
            moveTask = new TimerTask() {
                public void run() {
                    moveHandler.sendEmptyMessage(0);
                }
            };
        }

        public void start() {
            // Starts at once with a 16 ms period; touch stays off until the handler hits a limit.
            schedule(moveTask, 0, 16);
            touchEnabled = false;
        }
    }

    public SlideTimer slideTimer;

    /**
     * Always moves down 10 px per tick and stops once the panel or the list reaches its closed
     * position.
     */
    public class SlideTimer extends Timer {
        public TimerTask moveTask;
        public Handler moveHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                boolean cancel = false;
                int offset = 10;
                LayoutParams layout = (LayoutParams) appWallLayout.getLayoutParams();
                layout.y += offset;

                if (layout.y > layoutBaseY) {
                    layout.y = layoutBaseY;
                    cancel = true;
                }

                appWallLayout.setLayoutParams(layout);
                LayoutParams listViewLayout = (LayoutParams) listView.getLayoutParams();
                listViewLayout.y += offset;
                if (listViewLayout.y > 0) {
                    listViewLayout.y = 0;
                    cancel = true;
                }

                listView.setLayoutParams(listViewLayout);

                if (cancel) {
                    touchEnabled = true;
                    SlideTimer.this.cancel();
                    slideTimer = null;
                }
            }
        };

        public SlideTimer() {
            moveTask = new TimerTask() {
                public void run() {
                    moveHandler.sendEmptyMessage(0);
                }
            };
        }

        public void start() {
            schedule(moveTask, 0, 16);
            touchEnabled = false;
        }
    }

    /**
     * Restores the base to the first measured height, hides the panel and stops any running
     * animation. With animation, handler slides the layouts down behind the hidden panel; without
     * it, both are placed closed at once.
     */
    public void hideAppWall(boolean hasAnimation) {
        if (savedBaseY > 0) {
            layoutBaseY = savedBaseY;
        }
        appWallLayout.setVisibility(View.GONE);

        if (snapTimer != null) {
            snapTimer.cancel();
            snapTimer = null;
            touchEnabled = true;
        }

        if (slideTimer != null) {
            slideTimer.cancel();
            slideTimer = null;
            touchEnabled = true;
        }

        if (hasAnimation) {
            handler.sendEmptyMessage(0);
        } else {
            AbsoluteLayout.LayoutParams appwallParams = (AbsoluteLayout.LayoutParams) appWallLayout.getLayoutParams();
            appwallParams.y = layoutBaseY;
            appWallLayout.setLayoutParams(appwallParams);

            AbsoluteLayout.LayoutParams listViewParams = (AbsoluteLayout.LayoutParams) listView.getLayoutParams();
            listViewParams.y = 0;
            listView.setLayoutParams(listViewParams);
            touchEnabled = true;
        }
    }

    /**
     * Clears both bases so the next touch re-measures. hideAppWall then leaves layoutBaseY at
     * zero, so the panel's y becomes 0.
     */
    public void resetAppWall() {
        layoutBaseY = 0;
        savedBaseY = 0;
        appWallLayout.setVisibility(View.GONE);
        hideAppWall(false);
    }
}
