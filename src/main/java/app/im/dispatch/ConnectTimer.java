/*
 * Schedules a JKIMTimer subclass to fire a set number of seconds from now, passing an absolute
 * uptime-clock deadline in milliseconds to the inherited restart.
 */
package app.im.dispatch;

import android.os.SystemClock;

import app.im.util.Logger;

public abstract class ConnectTimer extends JKIMTimer {
	private static final String TAG2 = "ConnectTimer";

    private int timeoutSeconds = 0;

    public void stopConnectTimer()
    {
        Logger.debug(TAG2, "stopConnectTimer");
        stop();
    }

    public int getTimeoutSeconds(){
    	return this.timeoutSeconds;
    }
    
    public void setTimeoutSeconds(int timeoutSeconds){
    	this.timeoutSeconds = timeoutSeconds;
    }
    
    // The delay is capped at 60 seconds.
    public void startConnectTimer() {
        long delayTime;
        // A timeout of 90 gives now plus 60000 ms; a timeout of 5 gives now plus 5000 ms.
        if(this.timeoutSeconds > 60)
            delayTime = SystemClock.uptimeMillis() + 60000;
        else
            delayTime = SystemClock.uptimeMillis() + this.timeoutSeconds * 1000;
        Logger.debug(TAG2, "startConnectTimer, will connect at " + delayTime);
        restart(delayTime);
    }
    
}
