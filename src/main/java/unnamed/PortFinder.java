/*
 * Finds a free local UDP port by trying to bind each candidate in turn.
 */
package unnamed;

import java.net.DatagramSocket;
import java.net.SocketException;

public final class PortFinder {
    /**
     * The first UDP port from start on that is free, trying at most tries ports; -1 when all are
     * in use.
     */
    public static int find(int start, int tries) {
        for (int port = start; port < start + tries; port++) {
            // Binding fails only when the port is taken; try-with-resources closes the test socket
            // before the port is returned.
            try (DatagramSocket socket = new DatagramSocket(port)) {
                return port;
            } catch (SocketException inUse) {}
        }
        return -1;
    }
}
