/*
 * Wraps an Android Handler as a one-shot or repeating timer on the uptime clock. setTimer stores
 * the fire time and repeat interval, resume posts the message, and each delivery runs onTimer
 * while active, then reposts it when repeating. suspend clears any pending message.
 */
package com.ralvonia.imlib.core;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.ralvonia.imlib.utils.JKIMLogger;

abstract class JKIMTimer {
	private static final String TAG = "JKIMTimer";

	private static final int MSG_TIMER = 0;
	private long nextFireTime;
	/**
	 * -1 marks a one-shot timer; any other value is the repeat period in milliseconds.
	 */
	private long interval;
	private Handler handler;
	private boolean active = false;

	class TimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			JKIMLogger.i(TAG, "timer fire. active=" + active + " " + JKIMTimer.this.hashCode());

			if (!active) {
				return;
			}

			onTimer();

			// The next fire is counted from when onTimer returns, so the period stretches by
			// onTimer's run time.
			if (interval != -1) {
				sendEmptyMessageAtTime(MSG_TIMER, SystemClock.uptimeMillis() + interval);
			}
		}
	}

	protected abstract void onTimer();

	{
		// The no-argument Handler binds to the Looper of the constructing thread, which must have
		// one; onTimer runs on that thread.
		handler = new TimerHandler();
	}

	public void resume() {
		JKIMLogger.i(TAG, "resume " + JKIMTimer.this.hashCode());
		active = true;
		handler.removeMessages(MSG_TIMER);
		handler.sendEmptyMessageAtTime(MSG_TIMER, nextFireTime);
	}

	public void setTimeAndResume(long startTime) {
		JKIMLogger.i(TAG, "setTimeAndResume start=" + nextFireTime + " " + JKIMTimer.this.hashCode());

		setTimer(startTime);
		resume();
	}

	public void setTimer(long start, long interval) {

		JKIMLogger.i(TAG, "setTimer start=" + start + " interval=" + interval + " " + JKIMTimer.this.hashCode());

		// Stores start plus interval as the fire time used by a later resume; a timer that is
		// already active instead fires first at start.
		this.nextFireTime = start + interval;
		this.interval = interval;
		if (active) {
			handler.removeMessages(MSG_TIMER);
			handler.sendEmptyMessageAtTime(MSG_TIMER, start);
		}
	}

	public void setTimer(long start) {

		JKIMLogger.i(TAG, "setTimer start=" + start + " " + JKIMTimer.this.hashCode());

		this.nextFireTime = start;
		this.interval = -1;
		if (active) {
			handler.removeMessages(MSG_TIMER);
			handler.sendEmptyMessageAtTime(MSG_TIMER, start);
		}
	}

	public void suspend() {
		active = false;
		handler.removeMessages(MSG_TIMER);
	}
}
