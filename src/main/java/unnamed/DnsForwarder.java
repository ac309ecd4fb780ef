/*
 * Runs a DNS relay on its own thread. It binds a UDP socket on the given local address and port
 * and copies each incoming query. The query goes to each server in turn on port 53, and the first
 * reply is sent back to the asker. The listener gets every error and must be set before the thread
 * starts. interrupt() also closes the socket, which unblocks receive and ends the loop.
 */
package unnamed;

import android.net.VpnService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Relays each DNS query that arrives on its UDP port to the DNS servers, through sockets that the
 * VPN protects from its own tunnel, and sends the first answer back.
 */
public final class DnsForwarder extends Thread {
    public final VpnService service;
    public final String[] servers;
    public final String address;
    public final int port;
    public Listener listener;
    public DatagramSocket socket;

    public DnsForwarder(VpnService service, String[] servers, String address, int port) {
        this.service = service;
        this.servers = servers;
        this.address = address;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            socket = new DatagramSocket(new InetSocketAddress(address, port));
            while (!isInterrupted()) {
                // A fresh 4096-byte buffer for each query, so the copy below holds only that
                // query's bytes.
                DatagramPacket query = new DatagramPacket(new byte[4096], 4096);
                socket.receive(query);
                // Relaying runs on this thread, so a slow server delays every later query by up to
                // 5 seconds for each server tried.
                byte[] answer = relay(Arrays.copyOf(query.getData(), query.getLength()));
                if (answer != null) {
                    socket.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                }
            }
        } catch (IOException e) {
            // When interrupt() closed the socket the exception is expected, so it is not reported.
            if (!isInterrupted()) listener.onError(e);
        }
    }

    public byte[] relay(byte[] query) {
        for (String server : servers) {
            try (DatagramSocket upstream = new DatagramSocket()) {
                // protect keeps this socket out of the VPN, so queries to the real servers don't
                // loop back into the tunnel.
                service.protect(upstream);
                // Each server gets 5 seconds; a timeout is an IOException and moves on to the next
                // server.
                upstream.setSoTimeout(5000);
                upstream.send(new DatagramPacket(query, query.length, InetAddress.getByName(server), 53));
                DatagramPacket answer = new DatagramPacket(new byte[4096], 4096);
                upstream.receive(answer);
                return Arrays.copyOf(answer.getData(), answer.getLength());
            } catch (IOException e) {
                listener.onError(e);
            }
        }
        // Null when every server failed; the caller then sends nothing back.
        return null;
    }

    @Override
    public void interrupt() {
        super.interrupt();
        if (socket != null) socket.close();
    }

    public interface Listener {
        void onError(Exception e);
    }
}
