// Stand-in for the MPAndroidChart class PieDataSet.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class PieDataSet {

	private final List<PieEntry> entries;
	private List<Integer> colors = Collections.singletonList(Color.GRAY);

	public PieDataSet(List<PieEntry> entries, String label) {
		this.entries = entries;
	}

	public List<PieEntry> getEntries() {
		return entries;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	// Colours are used in turn, one for each entry.
	public int getColor(int index) {
		return colors.get(index % colors.size());
	}

	/**
	 * Stores nothing, unlike MPAndroidChart, where it hides value labels.
	 */
	public void setDrawValues(boolean enabled) { }
}
