// Stand-in for MPAndroidChart: a line's points and the look it is given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    /**
     * Only CUBIC_BEZIER exists here, while MPAndroidChart also has LINEAR, STEPPED and
     * HORIZONTAL_BEZIER.
     */
    public enum Mode { CUBIC_BEZIER }

    public final List<Entry> entries;
    public final String label;
    public float lineWidth, cubicIntensity;
    public boolean drawCircles, drawFilled, drawValues;
    public int fillColor, color;
    public Mode mode;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setLineWidth(float width) { lineWidth = width; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }

    public void setFillColor(int color) { fillColor = color; }

    public void setColor(int color) { this.color = color; }

    public void setMode(Mode mode) { this.mode = mode; }

    /**
     * The intensity is stored unclamped, while MPAndroidChart limits it to 0.05..1.
     */
    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    @Override
    public int getEntryCount() { return entries.size(); }

    @Override
    public Entry getEntryForIndex(int index) { return entries.get(index); }
}
