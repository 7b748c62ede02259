/*
 * Formats chart values as whole numbers rounded down, so 3.7 shows as 3 and -0.5 as -1.
 */
package app.main;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class IntegerValueFormatter extends ValueFormatter {

	public IntegerValueFormatter(final ExamModeStatisticsFragment fragment) { }

	@Override
	public String getFormattedValue(float value) {
		return String.valueOf((int) Math.floor(value));
	}
}
