/*
 * Keeps one process-wide TrafficSnapshot that turns the device's cumulative received-plus-sent
 * byte counters into per-interval samples, and formats byte counts for display. Each refresh
 * appends the difference from the previous total and then moves that total forward. Nothing in
 * this class removes samples, so callers clear the list themselves.
 */
package unnamed;

import android.net.TrafficStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's traffic, sampled by the graph: one instance with one snapshot.
 */
public final class TrafficMonitor {
    public static final TrafficMonitor instance = new TrafficMonitor();

    public final TrafficSnapshot snapshot = new TrafficSnapshot();

    public static TrafficMonitor getInstance() {
        return instance;
    }

    public TrafficSnapshot getSnapshot() {
        return snapshot;
    }

    public static final class TrafficSnapshot {
        /** Set while the VPN service runs. */
        public boolean running;
        public final List<TrafficSample> samples = new ArrayList<>();
        /**
         * Taken when the snapshot is built, so the first refresh measures traffic since
         * construction.
         */
        public long lastTotal = total();

        public static long total() {
            return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        }

        /** Adds a sample of the bytes moved since the last refresh. */
        public synchronized void refresh() {
            long total = total();
            samples.add(new TrafficSample(total - lastTotal));
            lastTotal = total;
        }

        /** Bytes in readable units: powers of 1000 (kB, MB) when si, else of 1024 (KiB, MiB). */
        public String format(long bytes, boolean si) {
            int unit = si ? 1000 : 1024;
            // Counts below one unit, including zero and negative ones, print as whole bytes.
            if (bytes < unit) return bytes + " B";
            // Example: 1536 with unit 1024 gives a log ratio of about 1.06, so exponent 1 and
            // prefix K plus i; 1536 / 1024 prints 1.5 KiB.
            int exponent = (int) (Math.log(bytes) / Math.log(unit));
            String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exponent - 1) + (si ? "" : "i");
            // Locale.US keeps the decimal point a dot whatever the device locale.
            return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exponent), prefix);
        }

        public static final class TrafficSample {
            public final long bytes;

            public TrafficSample(long bytes) {
                this.bytes = bytes;
            }
        }
    }
}
