/*
 * Reports a tun2socks exit to the service log as text plus the exit code, for example "tun2socks
 * stopped: 143".
 */
package unnamed;

import renz.javacodez.vpn.service.RenzOpenVPNservice;

public final class Tun2SocksCallback implements Tun2Socks.Listener {
    public final RenzOpenVPNservice service;

    public Tun2SocksCallback(RenzOpenVPNservice service) {
        this.service = service;
    }

    @Override
    public void onStopped(int exitCode) {
        service.addLog("tun2socks stopped: " + exitCode);
    }
}
