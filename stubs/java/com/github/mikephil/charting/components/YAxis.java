// Stand-in for MPAndroidChart: a value axis that keeps its settings.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class YAxis extends AxisBase {
    public int labelCount, textColor;
    public boolean drawGridLines;
    public float axisMinimum;
    public IAxisValueFormatter valueFormatter;

    /**
     * This stub ignores force, which MPAndroidChart keeps, and the library also clamps count to
     * 2..25.
     */
    public void setLabelCount(int count, boolean force) { labelCount = count; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setTextColor(int color) { textColor = color; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
}
