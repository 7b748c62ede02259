// Stand-in for the MPAndroidChart class PieEntry; the label is not drawn.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

	public PieEntry(float value, String label) {
		// Label discarded entirely.
		super(0, value);
	}
}
