/*
 * Static, stateless helpers on Joda-Time in the device's default time zone. getRange and dayStart
 * turn instants into day boundaries, and dayIndex gives chart x values.
 */
package common.dates;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Dates of the statistics rows: startDate and endDate are stored as epoch milliseconds, and chart
 * points are days counted from 2000-01-01.
 */
public class DateUtils {

    /**
     * Start and end, in milliseconds, of period 1 (today), 2 (the last 7 days) or 3 (the last 30
     * days), each ending at the coming midnight. Any other period gives today.
     */
    public static long[] getRange(int period) {
        DateTime end = new DateTime().withTimeAtStartOfDay().plusDays(1);
        // Example: period 2 on a Wednesday runs from the previous Thursday's midnight to the
        // coming Thursday midnight, so today counts as one of the seven days.
        int days = period == 2 ? 7 : period == 3 ? 30 : 1;
        return new long[] { end.minusDays(days).getMillis(), end.getMillis() };
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    // day index since 2000-01-01, the x value that DateAxisFormatter turns back into a date
    public static int dayIndex(DateTime date) {
        // Example: 2001-01-01 gives 366 because 2000 is a leap year. The time of day is dropped
        // before counting.
        return Days.daysBetween(new LocalDate(2000, 1, 1), date.toLocalDate()).getDays();
    }

    // the midnight that starts the day of a stored date, as DateTime(long) takes it
    public static long dayStart(long millis) {
        return new DateTime(millis).withTimeAtStartOfDay().getMillis();
    }
}
