/*
 * Stores the service given at construction in a final field, so the listener always refers to that
 * one instance.
 */
package unnamed;

import renz.javacodez.vpn.service.RenzOpenVPNservice;

/**
 * Ties an OpenVpnThread to the VPN service whose state its status messages change.
 */
public final class VpnStatusListener implements OpenVpnThread.Listener {
    public final RenzOpenVPNservice service;

    public VpnStatusListener(RenzOpenVPNservice service) {
        this.service = service;
    }
}
