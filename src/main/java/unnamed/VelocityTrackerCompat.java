/*
 * Keeps a weak map from velocity trackers to fallback trackers. Api34Impl forwards axis queries
 * directly to VelocityTracker's own methods.
 */
package unnamed;

import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Helpers for reading axis velocities from a {@link android.view.VelocityTracker}.
 */
public final class VelocityTrackerCompat {
    /**
     * With WeakHashMap, an entry disappears once its tracker is no longer referenced elsewhere.
     * The synchronized wrapper serializes access from multiple threads.
     */
    public static final Map<VelocityTracker, FallbackVelocityTracker> fallbackTrackers =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * These VelocityTracker methods exist only from API 34, so callers must check the SDK level
     * before using this class.
     */
    public static final class Api34Impl {
        public static float getAxisVelocity(VelocityTracker tracker, int axis) {
            return tracker.getAxisVelocity(axis);
        }

        public static float getAxisVelocity(VelocityTracker tracker,
                                               int axis, int pointerIndex){
            return tracker.getAxisVelocity(axis, pointerIndex);
        }

        public static boolean isAxisSupported(VelocityTracker tracker, int axis) {
            return tracker.isAxisSupported(axis);
        }
    }
}
