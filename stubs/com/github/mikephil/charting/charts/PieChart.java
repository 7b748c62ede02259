// Stand-in for the MPAndroidChart class PieChart: a plain view that draws one slice per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

	private final Legend legend = new Legend();
	private final Description description = new Description();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PieData data;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Legend getLegend() {
		return legend;
	}

	public Description getDescription() {
		return description;
	}

	/**
	 * Ignored in this stub; in MPAndroidChart it sets whether entry labels are drawn on the
	 * slices.
	 */
	public void setDrawEntryLabels(boolean enabled) { }

	public void setData(PieData data) {
		this.data = data;
	}

	public PieData getData() {
		return data;
	}

	// No animation: the chart is just drawn again.
	public void animateY(int durationMillis) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float sum = data == null ? 0 : data.getYValueSum();
		if (sum <= 0) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
		PieDataSet dataSet = data.getDataSet();
		float start = -90;
		for (int i = 0; i < dataSet.getEntries().size(); i++) {
			float sweep = dataSet.getEntries().get(i).getY() / sum * 360;
			paint.setColor(dataSet.getColor(i));
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}
	}
}
