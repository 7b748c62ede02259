// Stand-in for the MPAndroidChart class LineDataSet; only the colour is used when drawing.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

	public enum Mode { CUBIC_BEZIER }

	private final List<Entry> entries;
	private int color = Color.GRAY;

	public LineDataSet(List<Entry> entries, String label) {
		this.entries = entries;
	}

	@Override
	public List<Entry> getEntries() {
		return entries;
	}

	@Override
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * These setters store nothing; MPAndroidChart's LineDataSet keeps each one for drawing.
	 */
	public void setMode(Mode mode) { }

	public void setDrawValues(boolean enabled) { }

	public void setLineWidth(float width) { }

	public void setCircleColor(int color) { }

	public void setDrawCircleHole(boolean enabled) { }

	public void setCircleRadius(float radius) { }
}
