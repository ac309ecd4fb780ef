// Stand-in for MPAndroidChart (a renderer, not rebuilt): a View that keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
    public final AxisBase description = new AxisBase(), legend = new AxisBase(), xAxis = new AxisBase();
    public final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    public LineData data;
    public String noDataText;
    public boolean drawGridBackground, touchEnabled, dragEnabled, scaleEnabled;
    public float visibleXRangeMaximum, viewX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisBase getDescription() { return description; }

    public AxisBase getLegend() { return legend; }

    public AxisBase getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public LineData getData() { return data; }

    /**
     * In this stub the data is only stored, while MPAndroidChart also recalculates the value range
     * and refreshes the chart.
     */
    public void setData(LineData data) { this.data = data; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; }

    /**
     * Here x is only recorded, while MPAndroidChart scrolls the viewport to start at x.
     */
    public void moveViewToX(float x) { viewX = x; }
}
