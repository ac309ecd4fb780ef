/*
 * Runs the main screen. It fills the connection fields from the saved settings, wires the picker,
 * checkboxes and buttons, and loads a banner ad. Connect writes the fields to the default
 * preferences and asks the system for VPN consent. Once consent is given it starts the injector
 * service, which in turn starts the VPN service. The other buttons open the time manager and
 * settings screens, or edit the custom host through a text dialog.
 */
package renz.javacodez.vpn.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.vipervpn.xyz.R;

import renz.javacodez.vpn.service.RenzInjectorService;

import unnamed.AdTimerListener;
import unnamed.InputDialog;
import unnamed.PickerClickListener;
import unnamed.PrefsHelper;
import unnamed.StringCipher;

/* VIPERVPN_ACTION MAIN */
@SuppressWarnings("deprecation")
public class VIPERVPNMain extends BaseActivity implements View.OnClickListener {

    /**
     * Loaded once in onCreate from the default preferences, 0 when the key is absent.
     */
    public long adOpenCount;
    /**
     * Editor on the default preferences, made once in onCreate and reused by every connect().
     */
    public SharedPreferences.Editor prefsEditor;

    public EditText serverHost, serverPort, username, password, customHost;
    public RadioGroup modeGroup;

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        adOpenCount = prefs.getLong(StringCipher.decode(-1784067960813457818L), 0);

        PrefsHelper config = PrefsHelper.getInstance(this);
        serverHost = findViewById(R.id.server_host);
        serverHost.setText(config.getServerHost());
        serverPort = findViewById(R.id.server_port);
        serverPort.setText(config.getServerPort());
        username = findViewById(R.id.username);
        username.setText(config.getUsername());
        password = findViewById(R.id.password);
        password.setText(config.getPassword());
        customHost = findViewById(R.id.custom_host);
        modeGroup = findViewById(R.id.mode_group);

        // The picker listener gets the host field as its target.
        findViewById(R.id.pick_server).setOnClickListener(new PickerClickListener(this, serverHost));
        ((CheckBox) findViewById(R.id.custom_host_check))
                .setOnCheckedChangeListener(new ViewVisibilityListener(findViewById(R.id.custom_host_row)));
        ((CheckBox) findViewById(R.id.mode_check)).setOnCheckedChangeListener(new RadioGroupVisibilityListener(modeGroup));
        findViewById(R.id.edit_custom_host).setOnClickListener(this);
        findViewById(R.id.connect).setOnClickListener(this);
        findViewById(R.id.time_manager).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);

        AdView adView = findViewById(R.id.ad_view);
        adView.setAdListener(new AdTimerListener(this));
        // Mobile Ads is initialized before the banner's first request is made.
        MobileAds.initialize(this, new MainAdInitListener());
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.edit_custom_host:
                // OK hands the typed text to an EditTextUpdater built on customHost; cancel has no
                // listener and leaves the field unchanged.
                new InputDialog(this, new EditTextUpdater(customHost)).dialog.show();
                break;
            case R.id.connect:
                connect();
                break;
            case R.id.time_manager:
                startActivity(new Intent(this, VIPERVPNTimeManager.class));
                break;
            case R.id.settings:
                startActivity(new Intent(this, VIPERVPNPrefs.class));
                break;
        }
    }

    /**
     * Saves the fields where PrefsHelper reads them, then asks for the VPN permission; the VPN
     * starts once it is granted.
     */
    public final void connect() {
        // The keys are PrefsHelper's own constants, so the services later read back exactly what
        // is stored here.
        prefsEditor.putString(PrefsHelper.SERVER_HOST, serverHost.getText().toString())
                .putString(PrefsHelper.SERVER_PORT, serverPort.getText().toString())
                .putString(PrefsHelper.USERNAME, username.getText().toString())
                .putString(PrefsHelper.PASSWORD, password.getText().toString())
                .putString(StringCipher.decode(-1784023250203906458L), customHost.getText().toString())
                .putInt(PrefsHelper.MODE, modeGroup.indexOfChild(findViewById(modeGroup.getCheckedRadioButtonId())))
                .apply();
        // prepare returns null when the app already holds VPN consent; otherwise it returns the
        // intent for the system consent dialog.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, 0);
        } else {
            // Consent is already held, so the result handler is called as if the dialog had
            // returned OK and both paths start the service in one place.
            onActivityResult(0, RESULT_OK, null);
        }
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; any OK result starts the injector, and a refusal starts
        // nothing.
        if (resultCode == RESULT_OK) {
            startService(new Intent(this, RenzInjectorService.class));
        }
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
