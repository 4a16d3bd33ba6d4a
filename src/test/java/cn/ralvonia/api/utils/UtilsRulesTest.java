/*
 * Checks StringUtils, SignUtils, DateUtils, ExponentialBackoff and LogUtils directly. Robolectric
 * provides the main looper on which the back-off schedules its runs, and the cache directory where
 * Logan writes.
 */
package cn.ralvonia.api.utils;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Rules of the shared utilities: request signing, price and date formatting, retry with
 * exponential back-off, and typed log lines landing in the day's Logan file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    @Test
    public void pricesShowTwoDecimalsAfterTheSign() {
        // Two decimals are kept, so "0.1" becomes "0.10". Non-numeric text follows the sign
        // unchanged, and null leaves just the sign.
        assertEquals("¥12.50", StringUtils.formatPrice("¥", "12.5"));
        assertEquals("0.10", StringUtils.formatPrice("0.1"));
        assertEquals("¥面议", StringUtils.formatPrice("¥", "面议"));
        assertEquals("¥", StringUtils.formatPrice("¥", null));
    }

    @Test
    public void signSortsNonEmptyParamsAndAppendsTheKey() {
        // c has an empty value and sign holds an earlier signature; both must be left out. a and b
        // are sorted by key whatever order the HashMap iterates in.
        Map<String, String> params = new java.util.HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        params.put("sign", "old");
        // MD5 of "a=1&b=2&key=s", upper case
        assertEquals("C7564E0D05CACAF0BAA8D1240E7C1CA5", SignUtils.createSign(params, "s"));
    }

    @Test
    public void datesUseTheDayPatternAndMillisecondText() {
        Calendar calendar = Calendar.getInstance();
        // calendar.set leaves the current milliseconds in place, and the seconds-only pattern
        // drops them. 5 March 2023 was a Sunday, so a result of 0 means Sunday counts as day zero.
        calendar.set(2023, Calendar.MARCH, 5, 14, 30, 0);
        Date date = calendar.getTime();
        assertEquals("2023-03-05", DateUtils.formatDate(date));
        assertEquals("2023-03-05 14:30:00", DateUtils.formatDate(String.valueOf(date.getTime()), DateUtils.YMDHMS));
        assertEquals("明天", DateUtils.formatDate("明天", DateUtils.YMDHMS));
        assertEquals(0, DateUtils.getCurrentDayOfWeek(calendar));
    }

    @Test
    public void backoffDoublesTheDelayAndGivesUpAfterTheLimit() {
        AtomicInteger runs = new AtomicInteger();
        AtomicBoolean failed = new AtomicBoolean();
        // The task calls retry on every run. The first run is immediate. The second needs a full
        // 2000 ms, which is why 1999 ms is not enough. The third comes 4 s later, twice the delay.
        // Its retry reaches the limit of 3 runs, so the failure callback runs and the back-off
        // stops.
        ExponentialBackoff backoff = ExponentialBackoff.create().setMaxExecuteCount(3);
        backoff.execute(() -> {
            runs.incrementAndGet();
            backoff.retry();
        }, () -> failed.set(true));
        assertEquals(1, runs.get());
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        looper.idleFor(1999, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.get());
        looper.idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(2, runs.get());
        looper.idleFor(4, TimeUnit.SECONDS);
        assertEquals(3, runs.get());
        assertTrue(failed.get());
        assertFalse(backoff.isRunning());
    }

    @Test
    public void typedLogLinesGoToTheDaysLogFile() {
        // Logan is pointed at a test directory. Logan.f flushes the buffered line before file info
        // is read, and the file is looked up by today's formatDate string, which must show a size
        // above zero.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logan_test");
        Logan.init(new LoganConfig.Builder().setPath(dir.getAbsolutePath()).setCachePath(dir.getAbsolutePath()).build());
        LogUtils.i(LogUtils.Type.NETWORK_LOG, "GET /config/tips/app");
        Logan.f();
        Map<String, Long> files = Logan.getAllFilesInfo();
        Long size = files.get(DateUtils.formatDate(new Date()));
        assertTrue(size != null && size > 0);
    }
}
