/*
 * Disconnects the VPN when launched. It tells the injector service's controller to disconnect if
 * both exist, then always calls stopVpn and closes without showing a layout.
 */
package renz.javacodez.vpn.activities;

import android.os.Bundle;

import renz.javacodez.vpn.service.RenzInjectorService;

/* VIPERVPN_ACTION DISCONNECT */
@SuppressWarnings("deprecation")
public class VIPERVPNDisconnect extends BaseActivity {

	@Override public final void onCreate(final Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
			/* VIPERVPN_ACTION DISCONNECT */
			RenzInjectorService service = injectorService;
			if(service != null && service.vpnController != null) {
			service.vpnController.disconnect();
			}
		  stopVpn(); finish();
	}

}
