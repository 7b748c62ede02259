/*
 * Formats chart axis values as month and day labels; fractional values are truncated toward zero,
 * so 3.7 shows the date three days in.
 */
package app.main;

import com.github.mikephil.charting.formatter.ValueFormatter;

import org.joda.time.DateTime;

public class DateAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // the axis value counts days from 2000-01-01
        DateTime date = new DateTime(2000, 1, 1, 0, 0).plusDays((int)value);
        return date.toString("MMM dd");
    }
}
