/*
 * Plain JUnit checks of the chart value formatters, all built with a null argument. The date axis
 * is compared with SimpleDateFormat in the default locale. The count formatters are checked for
 * flooring, and the percent formatters for two decimals with the locale's separator.
 */
package app.main;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.formatter.ValueFormatter;

import common.dates.DateUtils;

import org.joda.time.DateTime;
import org.junit.Test;

import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ChartFormattersTest {

	// The date axis turns the charts' day index (days since 2000-01-01, fraction dropped) into
	// "MMM dd" of the default locale, across the leap day and back from today's index.
	@Test
	public void dateAxisShowsDayOfIndex() {
		DateAxisFormatter formatter = new DateAxisFormatter();
		SimpleDateFormat format = new SimpleDateFormat("MMM dd");
		// Index 0 is the start day. Since February 1 is index 31, index 59 is February 29. 60.9
		// giving March 1 shows the fraction is cut rather than rounded to 61.
		assertEquals(format.format(new GregorianCalendar(2000, Calendar.JANUARY, 1).getTime()), formatter.getFormattedValue(0f));
		assertEquals(format.format(new GregorianCalendar(2000, Calendar.FEBRUARY, 29).getTime()), formatter.getFormattedValue(59f));
		assertEquals(format.format(new GregorianCalendar(2000, Calendar.MARCH, 1).getTime()), formatter.getFormattedValue(60.9f));
		assertEquals(format.format(new GregorianCalendar().getTime()), formatter.getFormattedValue(DateUtils.dayIndex(new DateTime())));
	}

	// The four count formatters floor (not round or truncate), the two percent ones give two
	// decimals in the default locale and a percent sign.
	@Test
	public void countsFloorAndPercentsHaveTwoDecimals() {
		ValueFormatter[] counts = {new FloorAxisFormatter(null), new FloorLabelFormatter(null),
				new IntegerValueFormatter(null), new WholeNumberFormatter(null)};
		for (ValueFormatter formatter : counts) {
			assertEquals("2", formatter.getFormattedValue(2.9f));
			assertEquals("0", formatter.getFormattedValue(0.99f));
			// -0.5 giving -1 and -2.1 giving -3 tell flooring apart from truncation toward zero.
			assertEquals("-1", formatter.getFormattedValue(-0.5f));
			assertEquals("-3", formatter.getFormattedValue(-2.1f));
			assertEquals("7", formatter.getFormattedValue(7f));
		}
		// The expected separator comes from the formatting locale, so the test also passes where
		// the decimal mark is a comma.
		char separator = DecimalFormatSymbols.getInstance(Locale.getDefault(Locale.Category.FORMAT)).getDecimalSeparator();
		for (ValueFormatter formatter : new ValueFormatter[] {new PercentFormatter(null), new PercentLabelFormatter(null)}) {
			assertEquals("87" + separator + "50%", formatter.getFormattedValue(87.5f));
			// These show rounding at the second decimal rather than cutting: 66.666… gives 66.67.
			assertEquals("33" + separator + "33%", formatter.getFormattedValue(100f / 3));
			assertEquals("66" + separator + "67%", formatter.getFormattedValue(200f / 3));
			assertEquals("0" + separator + "00%", formatter.getFormattedValue(0f));
			assertEquals("100" + separator + "00%", formatter.getFormattedValue(100f));
		}
	}
}
