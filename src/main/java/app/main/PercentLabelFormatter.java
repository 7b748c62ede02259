/*
 * Labels chart values as percentages with two decimals in the default locale, so 42.5 shows as
 * 42.50%, with no scaling by 100.
 */
package app.main;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PercentLabelFormatter extends ValueFormatter {

    public PercentLabelFormatter(ExamModeStatisticsFragment examModeStatisticsFragment) {

    }

    @Override
    public String getFormattedValue(float value) {
        return String.format("%.2f%%", value);
    }
}
