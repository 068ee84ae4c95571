/*
 * Runs a listener callback after a delay on an Android Handler, once or on every interval. start
 * posts this Runnable, run calls the listener and then either reposts itself or stops, and stop
 * removes any pending post; the state field keeps at most one post pending.
 */
package me.elrania.app.im.gad.util;

import android.os.Handler;

public class DTTimer implements Runnable {
	private long interval;//操作间隔时间
	private TimerState state;//状态
	private boolean repeating = false;//是否循环定时
	private Handler handler;//定时操作
	private OnTimerListener listener;//监听器

	public static String TAG = "DTTimer";
	private TimerHelper helper;

	public enum TimerState {
		STOP,
		START
	}

	public interface OnTimerListener {
		public void onTimer(DTTimer sender);
	}

	/**
	 * 定时
	 * @param interval 间隔时间(millisecond)
	 * @param repeating 是否循环操作 true: 循环操作, false: 不循环操作
	 * @param listener 监听器
	 */
	public DTTimer(long interval, boolean repeating, OnTimerListener listener) {
		this.interval = interval;
		this.repeating = repeating;
		this.listener = listener;
		this.state = TimerState.STOP;
		// The Handler uses the constructing thread's looper, so callbacks run on that thread.
		this.handler = new Handler();
		helper = new TimerHelper();
	}

	/**开始定时*/
	public void start() {
		if (this.state == TimerState.STOP) {
			this.handler.postDelayed(this, this.interval);
			this.state = TimerState.START;
			helper.onTimerStart();
		}
	}

	/**停止定时*/
	public void stop() {
		if (this.state == TimerState.START) {
			this.handler.removeCallbacks(this);
			this.state = TimerState.STOP;
		}
	}

	@Override
	public void run() {
		if (this.state == TimerState.START) {
			this.listener.onTimer(this);
			// State is checked again because the listener may have called stop inside onTimer;
			// without this check the timer would repost after being stopped.
			if (this.repeating && this.state == TimerState.START) {
				this.handler.postDelayed(this, this.interval);
			} else {
				// A one-shot timer returns to STOP here, so start can be called again later.
				stop();
			}
		}
	}
}
