/*
 * Treats status 4 or 5 as final and declares a boolean result callback.
 */
package app.mvp.impl;

public class StatusUtils {
	public static boolean isFinalState(int status) {
		return status == 4 || status == 5;
	}

	public interface StateCallback {
		void onResult(boolean isOK);
	}
}
