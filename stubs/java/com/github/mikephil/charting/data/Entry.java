// Stand-in for MPAndroidChart: one point.
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Unlike MPAndroidChart's Entry, x and y cannot change here.
     */
    public final float x, y;
    public final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() { return x; }

    public float getY() { return y; }
}
