/*
 * Checks MoneyUtils, DateUtils, PriceFormatter and DateFormatUtils against fixed inputs and
 * expected strings; Robolectric is needed only for the activity that PriceFormatter takes.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import app.analytics.DateFormatUtils;
import app.analytics.PriceFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * Rules of the shown prices and dates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatRulesTest {

    @Test
    public void pricesShowTwoDecimalsAfterTheSymbol() {
        // "12.5" is padded to two decimals after the symbol, and the int 3 becomes 3.00 with the
        // full-width sign kept. "0.125" rounds up to 0.13, text that is not a number stays after
        // the symbol, and null leaves only the symbol.
        assertEquals("¥12.50", MoneyUtils.format("¥", "12.5"));
        assertEquals("￥3.00", MoneyUtils.formatMoney("￥", 3));
        assertEquals("0.13", MoneyUtils.formatPrice("0.125"));
        assertEquals("¥面议", MoneyUtils.formatPrice("¥", "面议"));
        assertEquals("¥", MoneyUtils.formatPrice("¥", null));
    }

    @Test
    public void datesUseThePatternAndKeepNonNumericText() {
        // clear() zeroes the seconds and milliseconds, so the millis value is exact. Building and
        // formatting both use the default time zone, so the expected wall-clock strings hold in
        // any zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2021, Calendar.MARCH, 5, 14, 7);
        long millis = calendar.getTimeInMillis();
        assertEquals("2021-03-05", DateUtils.format(String.valueOf(millis), DateUtils.DATE_PATTERN));
        assertEquals("2021-03-05 14:07", DateUtils.format(millis, DateUtils.TIME_PATTERN));
        assertEquals("2021年03月05日 14:07", DateUtils.format(millis, "yyyy年MM月dd日 HH:mm"));
        // Text that is not a number passes through unchanged, and null becomes the empty string.
        assertEquals("明天", DateUtils.format("明天", DateUtils.DATE_PATTERN));
        assertEquals("", DateUtils.format((String) null, DateUtils.DATE_PATTERN));
    }

    @Test
    public void aPrescriptionWithoutPriceShowsOnlyTheSymbol() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With both price strings empty and both flags false, the span's text is the bare symbol.
        assertEquals("¥", PriceFormatter.buildPriceSpan(activity, "", "", false, false).toString());
    }

    @Test
    public void theLastDayOfLastYearShowsItsYear() {
        // The year comes from the current clock, so this date falls in the previous year. For such
        // a date the relative formatter must give the full yyyy-MM-dd.
        Calendar calendar = Calendar.getInstance();
        int lastYear = calendar.get(Calendar.YEAR) - 1;
        calendar.clear();
        calendar.set(lastYear, Calendar.DECEMBER, 31, 12, 0);
        assertEquals(lastYear + "-12-31", DateFormatUtils.formatRelativeDate(calendar.getTimeInMillis()));
    }
}
