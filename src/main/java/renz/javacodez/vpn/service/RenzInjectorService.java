/*
 * Sits between the main screen and the VPN service. Every start command starts RenzOpenVPNservice.
 * From onCreate to onDestroy the service is exposed through serviceRunning and
 * BaseActivity.injectorService. The VPN service writes itself into vpnController, so code holding
 * this service can reach the running VPN.
 */
package renz.javacodez.vpn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import renz.javacodez.vpn.activities.BaseActivity;

/**
 * Starts the VPN service and holds it as its controller; it publishes itself while it lives.
 */
public class RenzInjectorService extends Service {

    public static boolean serviceRunning;

    public RenzOpenVPNservice vpnController;

    @Override public final void onCreate() {
        super.onCreate();
        serviceRunning = true;
        BaseActivity.injectorService = this;
    }

    @Override public final int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(this, RenzOpenVPNservice.class));
        // Once killed, the system does not restart it on its own.
        return START_NOT_STICKY;
    }

    @Override public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override public final void onDestroy() {
        serviceRunning = false;
        BaseActivity.injectorService = null;
        super.onDestroy();
    }
}
