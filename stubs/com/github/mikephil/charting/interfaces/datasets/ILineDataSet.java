// Stand-in for the MPAndroidChart interface ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

	List<Entry> getEntries();

	int getColor();
}
