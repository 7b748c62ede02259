// Stand-in for the MPAndroidChart class Description; the stand-in charts draw no description.
package com.github.mikephil.charting.components;

public class Description {

	/**
	 * Ignored; MPAndroidChart hides the description when false.
	 */
	public void setEnabled(boolean enabled) { }
}
