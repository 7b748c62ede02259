package app.main;

import com.github.mikephil.charting.formatter.ValueFormatter;

import d.a.a.b_2;

/**
 * The fractional part of an axis value is dropped, so values within one day share a label.
 */
public class DateAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // the axis value counts days from 2000-01-01
        b_2 date = new b_2(2000, 1, 1, 0, 0).a((int)value);
        return date.a("MMM dd");
    }
}
