/*
 * Formats chart values as whole numbers by rounding down, so 3.9 shows as 3 and -0.5 as -1.
 */
package app.main;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class WholeNumberFormatter extends ValueFormatter {
    public WholeNumberFormatter(StudyModeStatisticsFragment chart) {}

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int)java.lang.Math.floor(value));
    }
}
