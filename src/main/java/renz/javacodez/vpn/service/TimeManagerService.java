/*
 * Spends the stored VPN time. A start command with the expected action starts the countdown from
 * TimeStore's remaining seconds. Each tick writes the new value back to the store. When the count
 * ends, both VPN services are stopped and then this service; destroying it cancels any pending
 * tick.
 */
package renz.javacodez.vpn.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import renz.javacodez.vpn.activities.BaseActivity;

import unnamed.CountdownTimer;
import unnamed.StringCipher;
import unnamed.TimeStore;

/**
 * Counts the stored VPN time down once its start action arrives, and stops the VPN at zero.
 */
public class TimeManagerService extends Service implements CountdownTimer.CountdownListener {

    public TimeStore timeStore;
    public CountdownTimer countdown;

    @Override public final void onCreate() {
        super.onCreate();
        timeStore = TimeStore.from(this);
        countdown = new CountdownTimer(this);
    }

    @Override public final IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override public final int onStartCommand(Intent intent, int flags, int startId) {
        // Any other action, or a null intent, leaves the countdown as it is.
        if (intent != null && StringCipher.decode(-1784082168565272986L).equals(intent.getAction())) {
            countdown.start(timeStore.getRemainingTime());
        }
        return START_NOT_STICKY;
    }

    /**
     * Nothing needs doing when a countdown begins.
     */
    @Override public final void onStart() {}

    @Override public final void onTick(int remaining) {
        // commit() writes synchronously each second, so the stored time trails the count by at
        // most one tick.
        timeStore.editor.putInt(TimeStore.REMAINING_KEY, remaining).commit();
    }

    @Override public final void onFinish() {
        BaseActivity.stopVpn(this);
        stopSelf();
    }

    @Override public final void onDestroy() {
        countdown.cancel();
        super.onDestroy();
    }
}
