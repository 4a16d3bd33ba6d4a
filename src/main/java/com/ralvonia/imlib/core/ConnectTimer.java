/*
 * Schedules reconnect attempts on the timer base, with a delay of one second per recorded connect
 * failure, capped at one minute; subclasses supply onTimer and update the failure count.
 */
package com.ralvonia.imlib.core;

import android.os.SystemClock;

import com.ralvonia.imlib.utils.JKIMLogger;

abstract class ConnectTimer extends JKIMTimer {

	private static final String TAG2 = "ConnectTimer";

	private int connectFailCount = 0;

	private void stopConnectTimer() {
		JKIMLogger.i(TAG2, "stopConnectTimer");
		suspend();
	}

	public int getConnectFailCount() {
		return connectFailCount;
	}

	public void setConnectFailCount(int connectFailCount) {
		this.connectFailCount = connectFailCount;
	}

	/**
	 * Example: a count of 5 fires 5000 ms after now on the uptime clock, 61 or more fire after
	 * 60000 ms, and 0 fires at once.
	 */
	public void startConnectTimer() {
		long nextFireTime = 0;
		if (connectFailCount > 60) {
			nextFireTime = SystemClock.uptimeMillis() + 60 * 1000L;
		} else {
			nextFireTime = SystemClock.uptimeMillis() + connectFailCount * 1000;
		}

		JKIMLogger.i(TAG2, "startConnectTimer, will connect at " + nextFireTime);
		setTimeAndResume(nextFireTime);
	}
}
