// Stand-in for the MPAndroidChart class Legend; the stand-in charts draw no legend.
package com.github.mikephil.charting.components;

public class Legend {

	/**
	 * Ignored; MPAndroidChart hides the legend when false.
	 */
	public void setEnabled(boolean enabled) { }
}
