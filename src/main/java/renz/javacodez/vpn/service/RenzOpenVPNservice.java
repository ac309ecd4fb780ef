/*
 * Owns one VPN session. A start command marks the session running, posts a connecting
 * notification, registers itself with the injector service and starts an OpenVpnThread with a
 * VpnStatusListener. The interface, tun2socks and DNS forwarder set up later are kept in fields
 * here so disconnect() can stop them. running and the TrafficMonitor snapshot's flag are set
 * together at start and cleared together in disconnect().
 */
package renz.javacodez.vpn.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import org.vipervpn.xyz.R;

import renz.javacodez.vpn.activities.BaseActivity;
import renz.javacodez.vpn.activities.VIPERVPNDisconnect;

import unnamed.DnsForwarder;
import unnamed.OpenVpnThread;
import unnamed.PrefsHelper;
import unnamed.TrafficMonitor;
import unnamed.Tun2Socks;
import unnamed.VpnStatusListener;

/**
 * The VPN: runs the tunnel thread, which sets up the interface, tun2socks and the DNS forwarder
 * once the tunnel program reports that it is connected.
 */
public class RenzOpenVPNservice extends VpnService {

    /**
     * Static, so screens can read it without a reference to the service; true from onStartCommand
     * until disconnect().
     */
    public static boolean running;

    public PrefsHelper config;
    public ParcelFileDescriptor tunInterface;
    public DnsForwarder dnsForwarder;
    public Tun2Socks tun2Socks;
    public OpenVpnThread vpnThread;

    @Override public final void onCreate() {
        super.onCreate();
        // The "vpn" channel must exist before updateState posts to it; creating it again on a
        // later onCreate keeps the same channel id.
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("vpn", getString(R.string.app), NotificationManager.IMPORTANCE_LOW));
    }

    @Override public final int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        config = PrefsHelper.getInstance(this);
        // Flags the shared traffic snapshot so its readers see the session as active.
        TrafficMonitor.getInstance().getSnapshot().running = true;
        // State 0 gives the away icon; startForeground also puts the service in the foreground
        // from the first command.
        updateState(0, getString(R.string.app), getString(R.string.connecting));
        // The injector may already be gone; in that case no controller is registered.
        if (BaseActivity.injectorService != null) {
            BaseActivity.injectorService.vpnController = this;
        }
        // Each start command builds a new thread and status listener bound to this service.
        vpnThread = new OpenVpnThread(this, new VpnStatusListener(this));
        vpnThread.start();
        return START_NOT_STICKY;
    }

    /**
     * Goes to logcat under the tag "RenzOpenVPNservice"; DnsForwarderCallback sends DNS errors
     * here.
     */
    public final void addLog(String message) {
        Log.i("RenzOpenVPNservice", message);
    }

    /**
     * Shows the foreground notification with its disconnect action; state 1 is connected.
     */
    public final void updateState(int state, String title, String text) {
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions; the action
        // opens VIPERVPNDisconnect.
        PendingIntent disconnect = PendingIntent.getActivity(this, 0, new Intent(this, VIPERVPNDisconnect.class),
                PendingIntent.FLAG_IMMUTABLE);
        // Notification id 1 is reused, so each updateState replaces the single ongoing
        // notification instead of adding one.
        startForeground(1, new Notification.Builder(this, "vpn")
                .setSmallIcon(state == 1 ? android.R.drawable.presence_online : android.R.drawable.presence_away)
                .setContentTitle(title).setContentText(text).setOngoing(true)
                .addAction(new Notification.Action.Builder(null, getString(R.string.disconnect), disconnect).build())
                .build());
    }

    /**
     * Stops the tunnel program, tun2socks and the DNS forwarder, closes the interface and stops
     * the service.
     */
    public final void disconnect() {
        // Each part stays null if the tunnel never got that far, hence a check on each.
        if (vpnThread != null) vpnThread.interrupt();
        if (tun2Socks != null) tun2Socks.interrupt();
        if (dnsForwarder != null) dnsForwarder.interrupt();
        try {
            // A failed close is ignored so the rest of the teardown still runs.
            if (tunInterface != null) tunInterface.close();
        } catch (Exception ignored) {}
        // Cleared before stopSelf, so the onDestroy that follows does not run disconnect a second
        // time.
        running = false;
        TrafficMonitor.getInstance().getSnapshot().running = false;
        stopForeground(true);
        stopSelf();
    }

    @Override public final void onDestroy() {
        // Covers stops from outside, such as BaseActivity.stopVpn, where disconnect() was not
        // called first.
        if (running) disconnect();
        super.onDestroy();
    }
}
