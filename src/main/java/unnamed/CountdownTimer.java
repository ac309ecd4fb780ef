/*
 * Ticks go to the listener through a handler on the main looper, one second apart. start cancels
 * any pending tick first, so one timer runs only one countdown.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts seconds down on the main thread: start(n) ticks n, n - 1, ... 0 once a second, then
 * finishes.
 */
public final class CountdownTimer implements Runnable {
    public final CountdownListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int remaining;

    public CountdownTimer(CountdownListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        cancel();
        remaining = seconds;
        listener.onStart();
        run();
    }

    @Override
    public void run() {
        listener.onTick(remaining);
        // Post-decrement: start(2) reports ticks 2, 1 and 0, then finishes; start(0) ticks 0 and
        // finishes at once.
        if (remaining-- > 0) {
            handler.postDelayed(this, 1000);
        } else {
            listener.onFinish();
        }
    }

    public void cancel() {
        // Removes only a pending tick; a run already under way still completes.
        handler.removeCallbacks(this);
    }

    public interface CountdownListener {
        void onStart();

        void onTick(int remaining);

        void onFinish();
    }
}
