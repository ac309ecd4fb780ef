/*
 * Settings screen on the deprecated PreferenceActivity API that inflates its whole preference list
 * from the preferences XML resource, with no code of its own beyond that.
 */
package renz.javacodez.vpn.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import org.vipervpn.xyz.R;

@SuppressWarnings("deprecation")
public class VIPERVPNPrefs extends PreferenceActivity {
	
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

    }

}
