/*
 * Reads the connection settings through a SettingsStore over the default shared preferences.
 * getInstance builds a new store on each call, so values are read at call time. The key constants
 * are shared with the main screen, which writes them in connect(). Missing values give empty
 * strings, mode 0, two fixed DNS defaults and DNS switched off.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The connection settings: the main screen's fields and the DNS settings of the preferences
 * screen, all in the default preferences.
 */
@SuppressWarnings("deprecation")
public final class PrefsHelper {
    public static final String SERVER_HOST = "server_host", SERVER_PORT = "server_port", USERNAME = "username",
            PASSWORD = "password", MODE = "mode";

    /** The server's resolved IPv4 address, published by OpenVpnThread. */
    public static String serverIp;

    public final SettingsStore store;

    public PrefsHelper(SettingsStore store) {
        this.store = store;
    }

    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(new SettingsStore(PreferenceManager.getDefaultSharedPreferences(context)));
    }

    public String getServerHost() {
        return store.getString(SERVER_HOST, "");
    }

    public String getServerPort() {
        return store.getString(SERVER_PORT, "");
    }

    public String getUsername() {
        return store.getString(USERNAME, "");
    }

    public String getPassword() {
        return store.getString(PASSWORD, "");
    }

    public int getMode() {
        // Saved by the main screen as the checked mode button's index, or -1 when none was
        // checked.
        return store.getInt(MODE, 0);
    }

    public String getDns1() {
        return store.getString("dns1", "8.8.8.8");
    }

    public String getDns2() {
        return store.getString("dns2", "8.8.4.4");
    }

    public boolean isDnsEnabled() {
        // Reads the preferences directly, because SettingsStore has no boolean getter.
        return store.prefs.getBoolean("dns_enabled", false);
    }
}
