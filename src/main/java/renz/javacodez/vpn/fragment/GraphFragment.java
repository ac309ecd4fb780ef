/*
 * Draws a live traffic line chart from the TrafficMonitor singleton's snapshot. onCreateView sets
 * up a non-interactive chart and posts refreshTask, which reposts itself every second and calls
 * updateChart while the snapshot reports running. updateChart copies sample byte counts under the
 * snapshot's lock and plots the latest 30. The shared stats field is replaced on each update and
 * also formats axis labels. onDestroy removes the task.
 */
package renz.javacodez.vpn.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrafficMonitor;

public class GraphFragment extends Fragment {

    public Handler handler;

    public LineChart chart;

    public int lineColor;

    /**
     * Serves as both the running-flag source and the byte formatter for axis labels; updateChart
     * replaces it on each refresh.
     */
    public TrafficMonitor.TrafficSnapshot stats;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        stats = TrafficMonitor.getInstance().getSnapshot();
        View view = inflater.inflate(org.vipervpn.xyz.R.layout.graph, parent, false);
        this.chart = view.findViewById(org.vipervpn.xyz.R.id.chart);
        this.lineColor = getActivity().getResources().getColor(org.vipervpn.xyz.R.color.colorAccent);
        getActivity().getResources().getColor(android.R.color.white);

        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        // Only the right axis shows labels, formatted as byte amounts by the snapshot. Both axes
        // are pinned at zero.
        YAxis axis = chart.getAxisRight();
        axis.setLabelCount(5, false);
        axis.setDrawGridLines(true);
        axis.setTextColor(getActivity().getResources().getColor(org.vipervpn.xyz.R.color.textColor));
        axis.setAxisMinimum(0f);
        axis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return stats.format((long) value, false);
            }
        });
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getXAxis().setEnabled(false);
        chart.setNoDataText("No Graph Data");

        chart.invalidate();

        handler = new Handler();
        handler.post(refreshTask);
        return view;
    }

    @Override
    public final void onDestroy() {
        // Removing the callback ends the self-reposting loop, which would otherwise keep firing
        // after the fragment is destroyed.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the one-second cycle alive even when monitoring is stopped and
            // no update happens.
            handler.postDelayed(this, 1000);
            TrafficMonitor.TrafficSnapshot lock;
            boolean running;
	            // Reads the flag under the snapshot's monitor, the same lock updateChart holds
	            // while refreshing.
	            synchronized (lock = stats) {
                running = lock.running;
            }
            if (!running) {
                return;
            }
            updateChart(GraphFragment.this);
        }
    };

    public static void updateChart(GraphFragment fragment) {
        int idx;
        if (fragment.chart == null) return;

        List<Entry> graphStats = new ArrayList<Entry>();
	   TrafficMonitor.TrafficSnapshot snapshot = TrafficMonitor.getInstance().getSnapshot();
	   fragment.stats = snapshot;
	   List<Long> values;
	   // Refresh and copy happen under one lock so they see a consistent sample list; the chart
	   // work then runs outside it.
	   synchronized (snapshot) {
	   snapshot.refresh();
	   List<TrafficMonitor.TrafficSnapshot.TrafficSample> samples = snapshot.samples;
	   values = new ArrayList<Long>();
	   for (int c = 0; c < samples.size(); c++) {
	   values.add(samples.get(c).bytes);
	   }
	   }
        int size = values.size();

        // Keeps the last 30 samples with x starting at 0. For example, 45 samples give start 15,
        // so samples 15..44 become x 0..29.
        int start = Math.max(0, size - 30);
        for (idx = start; idx < size; ++idx) {
            graphStats.add(new Entry(idx - start, values.get(idx), true));
        }
        		   LineDataSet set = new LineDataSet(graphStats, "");
        		   // COLOR
        		   int lineColor = fragment.lineColor;
        		   set.setLineWidth(1.5f);
        		   set.setDrawCircles(false);
        		   set.setDrawFilled(true);
        		   set.setFillColor(lineColor);
        		   set.setColor(lineColor);
        		   set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        		   set.setCubicIntensity(0.25f);
        		   set.setDrawValues(false);
        		   List<ILineDataSet> iLineDataSets = new ArrayList<ILineDataSet>();
        		   iLineDataSets.add(set);
        		   LineData chartData = new LineData(iLineDataSets);
        // With fewer than 3 points, the chart is cleared and shows its no-data text instead of a
        // near-empty curve.
        if (chartData.getDataSetByIndex(0).getEntryCount() < 3) {
            fragment.chart.setData(null);
        } else {
            fragment.chart.setData(chartData);
        }

        // This matches the 30-sample window and scrolls to its end.
        fragment.chart.setVisibleXRangeMaximum(30);
        fragment.chart.moveViewToX(chartData.getEntryCount());
        fragment.chart.invalidate();
    }
   
}
