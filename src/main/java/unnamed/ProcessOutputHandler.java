/*
 * Bridges a StreamReader to its OpenVpnThread; each line is handled on the reader's thread, not
 * the tunnel thread.
 */
package unnamed;

/**
 * Passes each line the tunnel program prints to its thread's status handling.
 */
public final class ProcessOutputHandler {
    public final OpenVpnThread thread;

    public ProcessOutputHandler(OpenVpnThread thread) {
        this.thread = thread;
    }

    public void onLine(String line) {
        thread.handleStatusMessage(line);
    }
}
