/*
 * Base for the app's activities: it holds the static handle to the running injector service and
 * gives any context, activities and services alike, one way to stop the VPN.
 */
package renz.javacodez.vpn.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import renz.javacodez.vpn.service.RenzInjectorService;
import renz.javacodez.vpn.service.RenzOpenVPNservice;

public class BaseActivity extends Activity {

    /** The running injector service, set by the service while it lives. */
    public static RenzInjectorService injectorService;

    /**
     * Instance shortcut that uses this activity as the context.
     */
    public final void stopVpn() {
        stopVpn(this);
    }

    /**
     * Stops both VPN services; the VPN service disconnects as it is destroyed.
     */
    public static void stopVpn(Context context) {
        context.stopService(new Intent(context, RenzOpenVPNservice.class));
        context.stopService(new Intent(context, RenzInjectorService.class));
    }
}
