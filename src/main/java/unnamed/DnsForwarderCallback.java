/*
 * Reports DNS relay errors to the VPN service's log, each prefixed with "DNS: " and the
 * exception's text.
 */
package unnamed;

import renz.javacodez.vpn.service.RenzOpenVPNservice;

public final class DnsForwarderCallback implements DnsForwarder.Listener {
    public final RenzOpenVPNservice service;

    public DnsForwarderCallback(RenzOpenVPNservice service) {
        this.service = service;
    }

    @Override
    public void onError(Exception e) {
        service.addLog("DNS: " + e);
    }
}
