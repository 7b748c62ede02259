// Stand-in for the MPAndroidChart class LineChart: a plain view that draws each data set as a polyline.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Extends View directly, so none of MPAndroidChart's touch handling, axes or highlighting exist
 * here.
 */
public class LineChart extends View {

	private final Legend legend = new Legend();
	private final Description description = new Description();
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LineData data;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}

	public Legend getLegend() {
		return legend;
	}

	public Description getDescription() {
		return description;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	/**
	 * Ignored in this stub; in MPAndroidChart it turns pinch zoom on or off.
	 */
	public void setPinchZoom(boolean enabled) { }

	/**
	 * Ignored here; in MPAndroidChart it sets whether a double tap zooms.
	 */
	public void setDoubleTapToZoomEnabled(boolean enabled) { }

	public void setData(LineData data) {
		this.data = data;
	}

	public LineData getData() {
		return data;
	}

	// x runs from the smallest to the largest x of all entries, y from 0 to the largest y.
	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null) {
			return;
		}
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		for (ILineDataSet dataSet : data.getDataSets()) {
			for (Entry entry : dataSet.getEntries()) {
				minX = Math.min(minX, entry.getX());
				maxX = Math.max(maxX, entry.getX());
			}
		}
		float spanX = Math.max(maxX - minX, 1);
		float spanY = Math.max(data.getYMax(), 1);
		float pad = 8;
		float width = getWidth() - 2 * pad;
		float height = getHeight() - 2 * pad;
		for (ILineDataSet dataSet : data.getDataSets()) {
			List<Entry> entries = dataSet.getEntries();
			Path path = new Path();
			for (int i = 0; i < entries.size(); i++) {
				float x = pad + (entries.get(i).getX() - minX) / spanX * width;
				float y = pad + height - entries.get(i).getY() / spanY * height;
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			paint.setColor(dataSet.getColor());
			canvas.drawPath(path, paint);
		}
	}
}
