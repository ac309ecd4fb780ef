/*
 * Builds a tun2socks command line from the router, netmask, SOCKS and UDP gateway addresses. On
 * its own thread it extracts the bundled program into the app's files directory, starts it and
 * blocks until it exits. The exit code goes to listener, which must be set before start because
 * run calls it unconditionally. interrupt ends the process, not the thread, and the thread then
 * finishes by itself.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the tun2socks program between the tunnel interface and the local SOCKS server, and tells
 * its listener when the program ends.
 */
public final class Tun2Socks extends Thread {
    public final Context context;
    public final File program;
    public final List<String> command;
    public Listener listener;
    public Process process;

    public Tun2Socks(Context context, ParcelFileDescriptor tunInterface, String routerAddress, String netmask,
            String socksAddress, String udpgwAddress, String dnsTarget) {
        this.context = context;
        this.program = new File(context.getFilesDir(), "tun2socks");
        this.command = new ArrayList<>(Arrays.asList(program.getAbsolutePath(), "--netif-ipaddr", routerAddress,
                "--netif-netmask", netmask, "--socks-server-addr", socksAddress, "--udpgw-remote-server-addr", udpgwAddress));
        if (tunInterface != null) {
            // The tunnel fd and the DNS target are appended only when given, so a null
            // tunInterface or dnsTarget leaves their flags out.
            command.addAll(Arrays.asList("--tunfd", String.valueOf(tunInterface.getFd())));
        }
        if (dnsTarget != null) {
            command.addAll(Arrays.asList("--dnsgw", dnsTarget));
        }
    }

    @Override
    public void run() {
        // Stays -1 when extraction, process start or waiting throws.
        int exitCode = -1;
        try {
            AssetInstaller.extract(context, "tun2socks", program);
            process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
            exitCode = process.waitFor();
        } catch (Exception ignored) {}
        listener.onStopped(exitCode);
    }

    /**
     * Stops the program; the thread then ends with it and tells the listener.
     */
    @Override
    public void interrupt() {
        if (process != null) process.destroy();
    }

    public interface Listener {
        void onStopped(int exitCode);
    }
}
