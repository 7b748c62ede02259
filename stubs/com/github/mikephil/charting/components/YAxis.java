// Stand-in for the MPAndroidChart class YAxis; the stand-in LineChart draws no axis labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Every setter stores nothing, unlike MPAndroidChart's YAxis.
 */
public class YAxis {

	public void setEnabled(boolean enabled) { }

	public void setGranularity(float granularity) { }

	public void setGranularityEnabled(boolean enabled) { }

	public void setValueFormatter(ValueFormatter formatter) { }

	public void setAxisMaximum(float max) { }
}
