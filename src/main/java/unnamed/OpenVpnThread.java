/*
 * Runs a tunnel binary as a child process and reacts to the status messages it reports. run
 * resolves the server host and builds a JSON configuration from preferences. It then writes a
 * state file, hands the JSON to a binary chosen by mode, starts the process and waits for it to
 * exit. Process output goes to a ProcessOutputHandler built over this thread. handleStatusMessage
 * turns recognized messages into log lines or a disconnect; on the connect marker it builds the
 * VPN interface with routes, DNS forwarding and a Tun2Socks bridge. interrupt releases the
 * readers, the process and the config file; run calls it when resolution, a file write or the
 * launch fails.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;
import org.vipervpn.xyz.R;

import renz.javacodez.vpn.activities.VIPERVPNMain;
import renz.javacodez.vpn.service.RenzOpenVPNservice;

/**
 * @category shell process management thread
 * this class manages the execution of the tunnel binary process
 * it handles starting/stopping the process and reads its output
 * which is then passed to an output handler
 */
public final class OpenVpnThread extends Thread {
    public final String filesDirPath;
    public final Listener listener;
    public final Context context;
    public final PrefsHelper prefs;
    /**
     * Readers for the process's two streams; interrupt marks each one stopped, interrupts it and
     * clears the field.
     */
    public StreamReader outputReader, errorReader;
    /**
     * Set in run to two and a half times the keepalive value using integer division, then parsed
     * back into the JSON.
     */
    public String pingTimeout;
    /**
     * stateFile is rewritten on every run. configFile holds the JSON only in modes 0 and 1, and
     * interrupt deletes it.
     */
    public File configFile, stateFile;
    public String profileName;
    /**
     * Built by resolveServerAddress from the server address, a decoded separator and the
     * configured port; it is the first entry of the JSON.
     */
    public String remoteAddress;
    public Process process;
    /**
     * First IPv4 address of the server host, or null when resolution fails or gives no IPv4
     * address.
     */
    public String serverAddress;
    /**
     * Assigned from a decoded constant in run and parsed as an integer for the JSON.
     */
    public String port;

    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
        StringCipher.decode(-1784036891020038554L);
        StringCipher.decode(-1784036873840169370L);
        StringCipher.decode(-1784036929674744218L);
    }

    /**
     * @category constructor
     * initializes the thread with the required context and listener
     */
    public OpenVpnThread(Context context, VpnStatusListener listener) {
        // The constructor only accepts a VpnStatusListener, so the cast in handleStatusMessage
        // always holds.
        this.listener = listener;
        this.context = context;
        this.prefs = PrefsHelper.getInstance(context);
        // Absolute path of the app's files directory; the state and config files are created
        // there.
        this.filesDirPath = context.getFilesDir().getAbsolutePath();
    }

    /**
     * @category status message handler
     * processes status messages from the tunnel process and takes appropriate action
     * (e.g., setting up the vpn interface, stopping the vpn service)
     *
     * @param message the status message from the tunnel process
     */
    public final void handleStatusMessage(String message) {
        String logMessage = message;
        // Null or empty messages are ignored, which also covers exceptions whose message is null.
        if (message == null || message.isEmpty()) return;
        VpnStatusListener statusListener = (VpnStatusListener) listener;
        // The first decoded marker selects the connect path that builds the tunnel; the other
        // markers below only log or disconnect.
        boolean contains = message.contains(StringCipher.decode(-1784027158624145818L));
        RenzOpenVPNservice service = statusListener.service;
        if (contains) {
            service.addLog(StringCipher.decode(-1784027167214080410L));
            service.addLog(StringCipher.decode(-1784028563078451610L));
            service.config = PrefsHelper.getInstance(service);
            // The port found here serves both the DNS forwarder and the DNS address passed to
            // Tun2Socks.
            int dnsPort = PortFinder.find(8091, 10);
            // Supplies the interface address, its prefix length, and the router address that
            // Tun2Socks receives.
            VirtualAddress network = new VirtualAddress(3, 0);
            String address = network.address;
            int addressPrefix = network.getPrefixLength();
            String routerAddress = network.getRouterAddress();
            Locale.setDefault(new Locale(StringCipher.decode(-1784041800167657882L)));
            VpnService.Builder builder = service.new Builder();
            builder.setSession(service.getString(R.string.app));
            builder.addAddress(address, addressPrefix);
            builder.setMtu(1500);
            Intent intent = new Intent(service, VIPERVPNMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // From API 31 a PendingIntent must declare its mutability, or getActivity throws.
            builder.setConfigureIntent(PendingIntent.getActivity(service, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
            // Routes are collected with an include flag, and only the entries returned by
            // getIncluded reach the builder.
            IpRouteSet routes = new IpRouteSet();
            // A prefix length of 0 spans the whole address family, so this included entry covers
            // every destination by default.
            routes.add(new CidrAddress(StringCipher.decode(-1784041821642494362L), 0), true);
            try {
                String serverIp = PrefsHelper.serverIp;
                if (serverIp != null) {
                    // The server's own /32 is added as not included. When resolution failed and
                    // serverIp is null, the entry is skipped; any exception here is swallowed.
                    routes.add(new CidrAddress(serverIp, 32), false);
                }
            } catch (Exception ignored) {}
            String dns1 = service.config.getDns1();
            String dns2 = service.config.getDns2();
            // With DNS disabled, no DNS servers are set, the forwarder is not started and
            // Tun2Socks gets null for its DNS argument. The two DNS values are still read and
            // handed to the forwarder.
            if (service.config.isDnsEnabled()) {
                service.addLog(StringCipher.decode(-1784041924721709466L));
                builder.addDnsServer(dns1);
                builder.addDnsServer(dns2);
                // Each DNS server is included as a /32 so that its traffic is routed into the
                // interface.
                routes.add(new CidrAddress(dns1, 32), true);
                routes.add(new CidrAddress(dns2, 32), true);
            } else {
                service.addLog(StringCipher.decode(-1784041941901578650L));
            }
            ArrayList<String> routeList = new ArrayList<>();
            try {
                // included routes that fall inside this range are not added
                IpRouteSet.Entry excludedRange = new IpRouteSet.Entry(
                        new CidrAddress(StringCipher.decode(-1784042023505957274L), 3), true);
                // Each included entry outside excludedRange becomes a builder route and also a
                // formatted string in routeList.
                Iterator<IpRouteSet.Entry> iterator = routes.getIncluded().iterator();
                while (iterator.hasNext()) {
                    IpRouteSet.Entry entry = iterator.next();
                    boolean excluded = excludedRange.contains(entry);
                    int routePrefix = entry.prefixLength;
                    if (!excluded) {
                        routeList.add(String.format(StringCipher.decode(-1784042135175106970L),
                                entry.getAddress(), String.valueOf(routePrefix)));
                        builder.addRoute(entry.getAddress(), routePrefix);
                    }
                }
            } catch (Exception e) {
                service.addLog(StringCipher.decode(-1784042092225434010L) + e.getMessage());
            }
            // establish creates the interface from the builder's settings and returns its
            // descriptor, which is stored on the service for Tun2Socks.
            service.tunInterface = builder.establish();
            // The forwarder is built with both DNS servers, the interface address and dnsPort; its
            // callbacks go to a DnsForwarderCallback.
            service.dnsForwarder = new DnsForwarder(service, new String[]{dns1, dns2}, address, dnsPort);
            service.dnsForwarder.listener = new DnsForwarderCallback(service);
            if (service.config.isDnsEnabled()) {
                service.dnsForwarder.start();
            }
            ParcelFileDescriptor descriptor = service.tunInterface;
            // Ports 1080 and 7300 are appended to decoded prefixes to form two Tun2Socks
            // arguments.
            String localPortArg = StringCipher.decode(-1784041357786026394L) + Integer.toString(1080);
            String gatewayPortArg = StringCipher.decode(-1784041327721255322L) + Integer.toString(7300);
            Tun2Socks tun2Socks = new Tun2Socks(service, descriptor, routerAddress,
                    StringCipher.decode(-1784041452275306906L), localPortArg, gatewayPortArg,
                    !service.config.isDnsEnabled() ? null
                            : StringBuilders.of(address).append(StringCipher.decode(-1784041512404849050L))
                                    .append(dnsPort).toString());
            service.tun2Socks = tun2Socks;
            tun2Socks.listener = new Tun2SocksCallback(service);
            tun2Socks.start();
            service.addLog(StringCipher.decode(-1784042255434191258L));
            service.updateState(1, StringCipher.decode(-1784028915265769882L),
                    StringCipher.decode(-1784028889495966106L));
        } else {
            // A message with this marker gets two log lines: a fixed line here, then the message
            // itself at the end of the method.
            if (message.contains(StringCipher.decode(-1784028902380867994L))) {
                service.addLog(StringCipher.decode(-1784029078474527130L));
            } else {
                // A message containing either of these two markers is logged as a fixed
                // replacement line instead of its own text.
                if (!message.contains(StringCipher.decode(-1784028245250871706L))
                        && !message.contains(StringCipher.decode(-1784028288200544666L))) {
                    // key selects which decoded line is logged before disconnecting; the middle
                    // case first also updates the state to 1.
                    long key;
                    if (message.contains(StringCipher.decode(-1784029842978705818L))) {
                        key = -1784030010482430362L;
                    } else if (message.contains(StringCipher.decode(-1784029177258774938L))) {
                        String title = StringCipher.decode(-1784029284632957338L);
                        String text = StringCipher.decode(-1784029336172564890L);
                        service.updateState(1, title, text);
                        key = -1784029349057466778L;
                    } else {
                        // A message that matches none of the markers returns without logging.
                        if (!message.contains(StringCipher.decode(-1784030903835627930L))) {
                            return;
                        }
                        key = -1784031054159483290L;
                    }
                    service.addLog(StringCipher.decode(key));
                    service.disconnect();
                    return;
                }
                logMessage = StringCipher.decode(-1784028515833811354L);
            }
            service.addLog(logMessage);
        }
    }

    /**
     * @category resource cleanup override
     * overrides the thread interrupt to clean up resources
     * (streams, process, config file)
     */
    @Override
    public final void interrupt() {
        // Each resource is released in its own try, so a failure on one does not skip the rest.
        // Clearing the fields means a second call skips what is already released.
        try {
            if (outputReader != null) {
                outputReader.stopped = true;
                outputReader.interrupt();
                outputReader = null;
            }
        } catch (Exception ignored) {}

        try {
            if (errorReader != null) {
                errorReader.stopped = true;
                errorReader.interrupt();
                errorReader = null;
            }
        } catch (Exception ignored) {}

        try {
            if (process != null) {
                process.destroy();
                process = null;
            }
        } catch (Exception ignored) {}

        // Only the config file is deleted; the state file stays on disk.
        if (configFile != null && configFile.exists()) {
            configFile.delete();
        }

        // super.interrupt raises this thread's interrupt status. If run is blocked in waitFor, it
        // leaves with InterruptedException, and its catch calls interrupt again.
        super.interrupt();
    }

    /**
     * @category server address resolution
     * resolves the server host and keeps its first ipv4 address
     */
    private void resolveServerAddress() {
        // Starting from an empty array means a failed lookup leaves the loop below with nothing to
        // check.
        InetAddress[] resolvedAddresses = new InetAddress[0];
        String server = prefs.getServerHost();

        try {
            resolvedAddresses = InetAddress.getAllByName(server);
        } catch (UnknownHostException e) {
            // The failure message goes to handleStatusMessage, which acts only if it contains one
            // of the known markers.
            handleStatusMessage(e.getMessage());
            e.printStackTrace();
        }

        Inet4Address ipv4 = null;
        try {
            for (InetAddress addr : resolvedAddresses) {
                if (addr instanceof Inet4Address) {
                    ipv4 = (Inet4Address) addr;
                    break;
                }
            }
            // With no IPv4 result, ipv4 stays null and this line throws NullPointerException; its
            // message then goes to handleStatusMessage.
            serverAddress = ipv4.getHostAddress();
        } catch (Exception e) {
            handleStatusMessage(e.getMessage());
        }

        // On failure serverAddress stays null; it is still published, and run() stops on it.
        // handleStatusMessage reads serverIp when building routes.
        PrefsHelper.serverIp = serverAddress;
        // When serverAddress is null this string starts with "null", but run returns before the
        // string is used.
        remoteAddress = serverAddress + StringCipher.decode(-1784083976746504602L) + prefs.getServerPort();
    }

    /**
     * @category tunnel binary runner
     * this method initializes and runs the tunnel binary process.
     * it sets up the configuration, picks the command for the configured mode,
     * and starts the process, reading output from stdout and stderr.
     * it waits for the process to complete or be interrupted
     */
    @Override
    public final void run() {
        // The state file path is fixed under the files directory, so each run overwrites the
        // previous state file.
        stateFile = new File(filesDirPath, StringCipher.decode(-1784083865077354906L));
        SettingsStore store = prefs.store;

        // This must run before the JSON is built, because remoteAddress is its first entry. A host
        // that gives no IPv4 address leaves serverAddress null, and nothing is started.
        resolveServerAddress();
        if (serverAddress == null) {
            interrupt();
            return;
        }

        port = StringCipher.decode(-1784083985336439194L);
        profileName = StringCipher.decode(-1784083938091798938L);
        StringCipher.decode(-1784083993926373786L);

        String json = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringCipher.decode(-1784083018968797594L), remoteAddress);

            // A stored integer selects the credential layout. With 1, the username goes in, and
            // the password goes under a key that depends on whether the mode is 2. With 0, a host
            // goes in, taken from storage or a decoded default when the stored value is empty,
            // plus a formatted user and password string. Any other value adds neither.
            switch (store.getInt(StringCipher.decode(-1784006366687465882L), 0)) {
                case 1:
                    obj.put(StringCipher.decode(-1784083156407751066L), prefs.getUsername());
                    String valueKey = prefs.getMode() == 2 ? StringCipher.decode(-1784083100573176218L)
                            : StringCipher.decode(-1784083130637947290L);
                    obj.put(valueKey, prefs.getPassword());
                    break;
                case 0:
                    String host = !store.getString(StringCipher.decode(-1784023250203906458L),
                            StringCipher.decode(-1784023357578088858L)).isEmpty()
                            ? store.getString(StringCipher.decode(-1784023250203906458L),
                                    StringCipher.decode(-1784023357578088858L))
                            : StringCipher.decode(-1784083070508405146L);
                    obj.put(StringCipher.decode(-1784082971724157338L), host);
                    String format = StringCipher.decode(-1784083061918470554L);
                    obj.put(StringCipher.decode(-1784083083393307034L),
                            String.format(format, prefs.getUsername(), prefs.getPassword()));
                    break;
            }

            // Stored strings are parsed as integers; a non-numeric value throws, the outer catch
            // swallows it, and json stays null for the steps below.
            obj.put(StringCipher.decode(-1784083229422195098L),
                    Integer.parseInt(store.getString(StringCipher.decode(-1784007938645496218L),
                            StringCipher.decode(-1784008050314645914L))));
            obj.put(StringCipher.decode(-1784083195062456730L),
                    Integer.parseInt(store.getString(StringCipher.decode(-1784008106149220762L),
                            StringCipher.decode(-1784008080379416986L))));
            obj.put(StringCipher.decode(-1784083238012129690L), Integer.parseInt(port));
            obj.put(StringCipher.decode(-1784083263781933466L), 1);
            obj.put(StringCipher.decode(-1784083336796377498L), true);

            JSONObject profiles = new JSONObject();
            profiles.put(StringCipher.decode(-1784083435580625306L), profileName);
            obj.put(StringCipher.decode(-1784083405515854234L), profiles);

            String ka = store.getString(StringCipher.decode(-1784007148371513754L),
                    StringCipher.decode(-1784007182731252122L));
            try {
                // For example, a keepalive of 10 gives 50 / 2 = 25, and a keepalive of 11 gives 55
                // / 2 = 27.
                pingTimeout = String.valueOf(Integer.parseInt(ka) * 5/2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            obj.put(StringCipher.decode(-1784083495710167450L), Integer.parseInt(ka));
            obj.put(StringCipher.decode(-1784084676826173850L), Integer.parseInt(pingTimeout));

            // The JSON is serialized with an indent of two spaces.
            json = obj.toString(2);

        } catch (Exception ignored) {}

        String configFileName = StringCipher.decode(-1784084728365781402L);
        configFile = new File(filesDirPath, configFileName);

        // The state file must be written before anything is launched; if the write fails, run
        // releases its resources and stops.
        boolean isStateFileWritten = false;
        String stateText = StringCipher.decode(-1784084711185912218L);
        try {
            // rewrite state file
            PrintWriter pw = new PrintWriter(stateFile);
            pw.println(stateText);
            pw.flush();
            pw.close();
            isStateFileWritten = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isStateFileWritten) {
            interrupt();
            return;
        }

        String[] command = null;
        // Modes 0 and 1 run one binary and give it the config file path. Mode 2 runs another
        // binary and passes the JSON itself as an argument. Any other mode leaves command null,
        // and run stops.
        if (prefs.getMode() == 0 ||
                prefs.getMode() == 1) {
            String filename = StringCipher.decode(-1784037530970165658L);
            File binFile = AssetInstaller.extract(
                    context, filename, new File(context.getFilesDir(), StringCipher.decode(-1784037595394675098L))
            );

            boolean isConfigFileWritten = false;
            try {
                PrintWriter pw = new PrintWriter(configFile);
                pw.println(json);
                pw.flush();
                pw.close();
                isConfigFileWritten = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isConfigFileWritten) {
                interrupt();
                return;
            }

            command = new String[]{
                    binFile.getAbsolutePath(),
                    StringCipher.decode(-1784037642639315354L),
                    StringCipher.decode(-1784037612574544282L),
                    configFile.getAbsolutePath()
            };

        } else if (prefs.getMode() == 2) {
            String filename = StringCipher.decode(-1784037711358792090L);
            File binFile = AssetInstaller.extract(
                    context, filename, new File(context.getFilesDir(), StringCipher.decode(-1784037694178922906L))
            );

            command = new String[]{
                    binFile.getAbsolutePath(),
                    StringCipher.decode(-1784037745718530458L),
                    StringCipher.decode(-1784037767193366938L),
                    StringCipher.decode(-1784037878862516634L),
                    json
            };
        }

        if (command != null) {
            ProcessOutputHandler outputHandler = new ProcessOutputHandler(this);
            try {
                process = new ProcessBuilder()
                        .command(command)
                        .redirectErrorStream(true)
                        .start();

                InputStream outputStream = process.getInputStream();
                outputReader = new StreamReader(outputStream, outputHandler);
                InputStream errorStream = process.getErrorStream();
                errorReader = new StreamReader(errorStream, outputHandler);
                // stopped is cleared before each reader starts, so readers left over from an
                // earlier interrupt do not start out stopped.
                outputReader.stopped = false;
                outputReader.start();
                errorReader.stopped = false;
                errorReader.start();
                // waitFor blocks this thread until the process exits or the thread is interrupted.
                process.waitFor();
            } catch (Exception e) {
                interrupt();
            }
        } else {
            interrupt();
        }
        // This thread was created without a Runnable, so Thread.run does nothing here.
        super.run();
    }

    /**
     * @category listener interface
     * type of the status listener held by this thread
     */
    public interface Listener {}
}
