/*
 * Formats chart values as percentages with two decimals and a percent sign, so 87.5 shows as
 * "87.50%".
 */
package app.main;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PercentFormatter extends ValueFormatter {
    public PercentFormatter(StudyModeStatisticsFragment chart) {}

    @Override
    public String getFormattedValue(float value) {
        return String.format("%.2f%%", value);
    }
}
