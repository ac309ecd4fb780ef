// Stand-in for MPAndroidChart: a chart component that can be switched off.
package com.github.mikephil.charting.components;

public class AxisBase {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
