/*
 * Tests the shared traffic snapshot and the graph fragment that plots it. The snapshot is a
 * process-wide singleton, so the After method clears its samples and running flag; otherwise one
 * test's data would show up in the next. Each second of looper time while running appends one
 * refreshed sample.
 */
package renz.javacodez.vpn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;
import org.vipervpn.xyz.R;

import renz.javacodez.vpn.activities.VIPERVPNMain;

import unnamed.TrafficMonitor;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class GraphTest {
    final TrafficMonitor.TrafficSnapshot snapshot = TrafficMonitor.getInstance().getSnapshot();

    @After
    public void stop() {
        snapshot.running = false;
        snapshot.samples.clear();
    }

    GraphFragment graphWhileRunning() {
        GraphFragment graph = (GraphFragment) Robolectric.setupActivity(VIPERVPNMain.class)
                .getFragmentManager().findFragmentById(R.id.graph);
        // running is set only after setup, and then one second passes so the fragment ticks once.
        snapshot.running = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return graph;
    }

    @Test
    public void plotsTheThirtyNewestSamples() {
        for (int i = 0; i < 45; i++) snapshot.samples.add(new TrafficMonitor.TrafficSnapshot.TrafficSample(i));
        ILineDataSet plotted = graphWhileRunning().chart.getData().getDataSetByIndex(0);
        assertEquals(30, plotted.getEntryCount());
        // last is read after the tick, so the sample from that tick is counted; entries x = 0..29
        // map to samples last - 29 through last.
        int last = snapshot.samples.size() - 1;
        for (int x = 0; x < 30; x++) {
            assertEquals(x, plotted.getEntryForIndex(x).getX(), 0);
            assertEquals(snapshot.samples.get(last - 29 + x).bytes, plotted.getEntryForIndex(x).getY(), 0);
        }
    }

    @Test
    public void fewerThanThreeSamplesShowNoData() {
        GraphFragment graph = graphWhileRunning();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two ticks give two samples, fewer than three, so the chart keeps no data.
        assertEquals(2, snapshot.samples.size());
        assertNull(graph.chart.getData());
    }

    @Test
    public void refreshTakesTheTrafficSinceTheLastOne() {
        snapshot.refresh();
        // Raising received bytes to the old total plus 1500 and zeroing sent bytes makes the new
        // total exactly 1500 higher; the int cast assumes the total fits.
        ShadowTrafficStats.setTotalRxBytes((int) TrafficMonitor.TrafficSnapshot.total() + 1500);
        ShadowTrafficStats.setTotalTxBytes(0);
        snapshot.refresh();
        assertEquals(1500, snapshot.samples.get(1).bytes);
    }

    @Test
    public void formatGivesReadableUnits() {
        assertEquals("999 B", snapshot.format(999, false));
        assertEquals("1.5 KiB", snapshot.format(1536, false));
        // 2097152 bytes gives exponent 2, so 2.0 MiB; 1500 with si gives exponent 1, so 1.5 kB.
        assertEquals("2.0 MiB", snapshot.format(2 * 1024 * 1024, false));
        assertEquals("1.5 kB", snapshot.format(1500, true));
    }
}
