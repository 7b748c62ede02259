// Stand-in for the MPAndroidChart class XAxis; the stand-in LineChart draws no axis labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis {

	/**
	 * Only BOTTOM here; MPAndroidChart's enum has more positions.
	 */
	public enum XAxisPosition { BOTTOM }

	public void setValueFormatter(ValueFormatter formatter) { }

	public void setPosition(XAxisPosition position) { }
}
