/*
 * Plain JUnit tests. One gives a CategoryAccuracy equal study and exam counts and checks both
 * percentages and bar drawables. The other checks DateUtils ranges and day indexes against
 * java.time in the default zone.
 */
package app.main;

import static org.junit.Assert.assertEquals;

import com.talvolin.chestionareauto.R;

import common.dates.DateUtils;

import org.joda.time.DateTime;
import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Rules: accuracy percentages and colours of the bars, and the dates of the statistics.
 */
public class AccuracyAndDatesTest {

	// Percentages are truncated; under 75 is bad, 75 to 89 mediocre, 90 and above good.
	@Test
	public void accuracyTruncatesAndPicksColourByThreshold() {
		CategoryAccuracy twoOfThree = accuracy(2, 1);
		// Two of three is 66.67%, truncated to 66. The error share is 34, not a truncated 33, so
		// the pair sums to 100.
		assertEquals(66, twoOfThree.studyAccuracyPercent());
		assertEquals(34, twoOfThree.studyErrorPercent());
		assertEquals(66, twoOfThree.examAccuracyPercent());
		assertEquals(34, twoOfThree.examErrorPercent());
		// Each pair is correct, wrong. No answers counts as bad, 74 and 75 sit either side of the
		// first threshold, 899 of 1000 is 89.9% and truncates to mediocre, and 90 is good.
		int[][] cases = { { 0, 0 }, { 74, 26 }, { 75, 25 }, { 899, 101 }, { 90, 10 } };
		int[] colours = { R.drawable.tile_accuracy_value_bad, R.drawable.tile_accuracy_value_bad, R.drawable.tile_accuracy_value_mediocre,
				R.drawable.tile_accuracy_value_mediocre, R.drawable.tile_accuracy_value_good };
		for (int i = 0; i < cases.length; i++) {
			CategoryAccuracy accuracy = accuracy(cases[i][0], cases[i][1]);
			assertEquals(colours[i], accuracy.studyAccuracyDrawable());
			assertEquals(colours[i], accuracy.examAccuracyDrawable());
		}
	}

	// Periods 1/2/3 are today, 7 and 30 days ending at the coming midnight; day indexes count
	// whole days from 2000-01-01 (ChartFormattersTest turns today's index back into its "MMM dd" label).
	@Test
	public void periodsEndAtMidnightAndDayIndexCountsFrom2000() {
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		int[] days = { 1, 7, 30 };
		for (int period = 1; period <= 3; period++) {
			long[] range = DateUtils.getRange(period);
			// The expected value is computed with java.time, separately from Joda, so DateUtils is
			// checked against a second calculation.
			assertEquals(tomorrow.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), range[1]);
			assertEquals(tomorrow.minusDays(days[period - 1]).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), range[0]);
		}
		// A late hour and an early hour show that only the calendar day counts.
		assertEquals(0, DateUtils.dayIndex(new DateTime(2000, 1, 1, 23, 0)));
		assertEquals(1, DateUtils.dayIndex(new DateTime(2000, 1, 2, 0, 30)));
		assertEquals(366, DateUtils.dayIndex(new DateTime(2001, 1, 1, 12, 0)));
	}

	private static CategoryAccuracy accuracy(int correct, int wrong) {
		CategoryAccuracy accuracy = new CategoryAccuracy();
		accuracy.studyCorrect = accuracy.examCorrect = correct;
		accuracy.studyWrong = accuracy.examWrong = wrong;
		return accuracy;
	}
}
