// Stand-in for the MPAndroidChart class LineData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

	private final List<ILineDataSet> dataSets;

	public LineData() {
		this(new ArrayList<>());
	}

	public LineData(List<ILineDataSet> dataSets) {
		this.dataSets = dataSets;
	}

	public List<ILineDataSet> getDataSets() {
		return dataSets;
	}

	public void addDataSet(ILineDataSet dataSet) {
		dataSets.add(dataSet);
	}

	// Largest y over all entries of all data sets; -Float.MAX_VALUE when there are none.
	public float getYMax() {
		// Recomputed on every call, while MPAndroidChart caches it until the data changes.
		float max = -Float.MAX_VALUE;
		for (ILineDataSet dataSet : dataSets) {
			for (Entry entry : dataSet.getEntries()) {
				max = Math.max(max, entry.getY());
			}
		}
		return max;
	}
}
