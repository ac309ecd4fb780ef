/*
 * Tests the tunnel end to end, along with its helpers. The connect test follows the chain from the
 * main screen to the injector service to RenzOpenVPNservice, which runs the tunnel program on a
 * worker until the disconnect activity ends it. Other tests run tun2socks and stop it, split IP
 * routes around an excluded address, mask addresses to their network, probe UDP ports and relay a
 * DNS query over loopback. waitFor polls because these steps finish on other threads.
 */
package renz.javacodez.vpn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.VpnService;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;
import org.vipervpn.xyz.R;

import renz.javacodez.vpn.activities.BaseActivity;
import renz.javacodez.vpn.activities.VIPERVPNDisconnect;
import renz.javacodez.vpn.activities.VIPERVPNMain;

import unnamed.CidrAddress;
import unnamed.DnsForwarder;
import unnamed.DnsForwarderCallback;
import unnamed.IpRouteSet;
import unnamed.PortFinder;
import unnamed.TrafficMonitor;
import unnamed.Tun2Socks;

@RunWith(RobolectricTestRunner.class)
public class TunnelTest {

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then asserts, so a timeout fails instead
     * of hanging.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void connectRunsTheTunnelProgramUntilDisconnect() throws Exception {
        VIPERVPNMain main = Robolectric.setupActivity(VIPERVPNMain.class);
        main.serverHost.setText("localhost");
        main.findViewById(R.id.connect).performClick();
        // Answering the pending result with OK lets connect start the injector, and its start
        // intent is then built into a real service.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        RenzInjectorService injector = Robolectric.buildService(RenzInjectorService.class,
                shadowOf(main).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(RenzInjectorService.serviceRunning);
        assertSame(injector, BaseActivity.injectorService);

        // The injector in turn starts the VPN service, which becomes its vpnController and goes to
        // the foreground with a disconnect action.
        Intent vpn = shadowOf(injector).getNextStartedService();
        RenzOpenVPNservice service = Robolectric.buildService(RenzOpenVPNservice.class, vpn).create().startCommand(0, 1).get();
        assertTrue(RenzOpenVPNservice.running);
        assertTrue(TrafficMonitor.getInstance().getSnapshot().running);
        assertSame(service, injector.vpnController);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(VIPERVPNDisconnect.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());

        // The process starts on another thread, so it is awaited before the state and config files
        // are checked.
        waitFor(() -> service.vpnThread.process != null);
        Process process = service.vpnThread.process;
        File config = service.vpnThread.configFile;
        assertTrue(service.vpnThread.stateFile.exists());
        assertTrue(config.exists());

        // Opening the disconnect activity stops the tunnel; once the process exits, the config
        // file is gone and both running flags are cleared.
        Robolectric.setupActivity(VIPERVPNDisconnect.class);
        process.waitFor();
        assertFalse(config.exists());
        assertFalse(RenzOpenVPNservice.running);
        assertFalse(TrafficMonitor.getInstance().getSnapshot().running);
        injector.onDestroy();
    }

    @Test
    public void tun2socksRunsWithItsAddressesUntilStopped() throws Exception {
        RenzOpenVPNservice service = Robolectric.buildService(RenzOpenVPNservice.class).create().get();
        // With null tunnel and DNS arguments, no --tunfd or --dnsgw is added; subList(1, 9) skips
        // the program path at index 0 and takes the eight flag and value items.
        Tun2Socks tun2Socks = new Tun2Socks(service, null, "10.0.3.2", "255.255.255.0", "127.0.0.1:1080", "127.0.0.1:7300", null);
        assertEquals(Arrays.asList("--netif-ipaddr", "10.0.3.2", "--netif-netmask", "255.255.255.0", "--socks-server-addr",
                "127.0.0.1:1080", "--udpgw-remote-server-addr", "127.0.0.1:7300"), tun2Socks.command.subList(1, 9));
        int[] exitCode = {0};
        // The listener is set before start because run calls it when the program ends.
        tun2Socks.listener = code -> exitCode[0] = code;
        tun2Socks.start();
        waitFor(() -> tun2Socks.process != null && tun2Socks.process.isAlive());
        tun2Socks.interrupt();
        tun2Socks.join(5000);
        // Process.destroy sends SIGTERM on Unix, which the JDK reports as exit code 128 + 15 =
        // 143.
        assertEquals(143, exitCode[0]);
    }

    static IpRouteSet.Entry route(String address, int prefix) {
        return new IpRouteSet.Entry(new CidrAddress(address, prefix), true);
    }

    @Test
    public void excludedRoutesSplitTheIncludedOnes() {
        IpRouteSet routes = new IpRouteSet();
        routes.add(new CidrAddress("0.0.0.0", 0), true);
        routes.add(new CidrAddress("10.1.2.3", 32), false);
        List<IpRouteSet.Entry> included = routes.getIncluded();
        assertEquals(32, included.size());
        long covered = 0;
        for (IpRouteSet.Entry entry : included) {
            assertFalse(entry.contains(route("10.1.2.3", 32)));
            covered += 1L << (32 - entry.prefixLength);
        }
        assertEquals((1L << 32) - 1, covered);
        assertEquals(1, included.stream().filter(entry -> entry.contains(route("10.1.2.2", 32))).count());
    }

    @Test
    public void addressesKeepTheirNetworkAndContainOnlyWhatLiesInside() {
        // Host bits are cleared: /24 keeps three octets and /0 keeps none.
        assertEquals("192.168.1.0", new CidrAddress("192.168.1.77", 24).getAddress());
        assertEquals("0.0.0.0", new CidrAddress("192.168.1.77", 0).getAddress());
        assertTrue(route("192.168.0.0", 16).contains(route("192.168.1.0", 24)));
        assertFalse(route("192.168.1.0", 24).contains(route("192.168.0.0", 16)));
        assertFalse(route("192.168.0.0", 16).contains(route("192.169.1.0", 24)));
    }

    @Test
    public void portFinderSkipsAPortInUse() throws Exception {
        // Port 0 lets the system pick a free UDP port; while that port is bound a one-port search
        // returns -1, and after close the same port is found.
        DatagramSocket taken = new DatagramSocket(0);
        int port = taken.getLocalPort();
        assertEquals(-1, PortFinder.find(port, 1));
        taken.close();
        assertEquals(port, PortFinder.find(port, 1));
    }

    /** Protecting a socket reads Android's own DatagramSocket.getFileDescriptor$, which the JVM lacks. */
    @Implements(VpnService.class)
    public static class ShadowProtectingVpnService extends ShadowVpnService {
        @Implementation
        protected boolean protect(DatagramSocket socket) {
            // Reports success without touching the socket.
            return true;
        }
    }

    @Test
    @Config(shadows = ShadowProtectingVpnService.class)
    public void forwarderRelaysAQueryToTheDnsServer() throws Exception {
        try (DatagramSocket dnsServer = new DatagramSocket(new InetSocketAddress("127.0.0.77", 53));
             DatagramSocket client = new DatagramSocket()) {
            RenzOpenVPNservice service = Robolectric.buildService(RenzOpenVPNservice.class).create().get();
            int port = PortFinder.find(18053, 20);
            DnsForwarder forwarder = new DnsForwarder(service, new String[]{"127.0.0.77"}, "127.0.0.1", port);
            forwarder.listener = new DnsForwarderCallback(service);
            forwarder.start();
            // The forwarder binds on its own thread, and a datagram sent before its socket exists
            // could be lost.
            waitFor(() -> forwarder.socket != null);
            client.setSoTimeout(5000);
            dnsServer.setSoTimeout(5000);
            client.send(new DatagramPacket("query".getBytes(), 5, InetAddress.getLoopbackAddress(), port));

            DatagramPacket query = new DatagramPacket(new byte[512], 512);
            // The server gets the client bytes unchanged and answers the packet's source, the
            // forwarder's outgoing socket, which relays the reply to the client.
            dnsServer.receive(query);
            assertEquals("query", new String(query.getData(), 0, query.getLength()));
            dnsServer.send(new DatagramPacket("answer".getBytes(), 6, query.getSocketAddress()));

            DatagramPacket answer = new DatagramPacket(new byte[512], 512);
            client.receive(answer);
            assertEquals("answer", new String(Arrays.copyOf(answer.getData(), answer.getLength())));
            forwarder.interrupt();
        }
    }
}
