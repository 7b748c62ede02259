/*
 * Formats chart axis values as whole numbers by rounding down, so 3.7 shows as 3 and -0.5 as -1.
 */
package app.main;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class FloorAxisFormatter extends ValueFormatter {

    public FloorAxisFormatter(StudyModeStatisticsFragment studyModeStatisticsFragment) {

    }

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int)Math.floor(value));
    }
}
