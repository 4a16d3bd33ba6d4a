// Stand-in for the Logan log SDK (com.dianping.logan), which cannot be had here: the app's uploader. Logan hands it a copy of one day's
// log file on its worker thread and waits (a minute at most) for finish() before the next send.
package com.dianping.logan;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class SendLogRunnable {
    private final CountDownLatch finished = new CountDownLatch(1);

    public abstract void sendLog(File logFile);

    /** Called by the uploader when it is done with the file, whatever the outcome. */
    public void finish() {
        finished.countDown();
    }

    void awaitFinish() throws InterruptedException {
        finished.await(1, TimeUnit.MINUTES);
    }
}
