/*
 * Robolectric tests that drive the activities through their views and check what they start, show
 * and store. The main-screen tests cover the server picker, the custom host and mode rows, and
 * connecting. Connecting saves the fields through PrefsHelper and starts RenzInjectorService once
 * the pending result comes back OK. The static MobileAds.fill flag decides whether ads load, and a
 * static value outlives each test, so the After method resets it.
 */
package renz.javacodez.vpn.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.ads.MobileAds;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.vipervpn.xyz.R;

import renz.javacodez.vpn.service.RenzInjectorService;

import unnamed.PrefsHelper;
import unnamed.StringCipher;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class AppTest {

    @After
    public void noFill() {
        MobileAds.fill = false;
    }

    /**
     * The same default preferences the app code reads, fetched from the test application.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashOpensTheMainScreenAfterThreeSeconds() {
        VIPERVPNSplash splash = Robolectric.setupActivity(VIPERVPNSplash.class);
        // 2900 ms is just short of three seconds, so nothing has started yet; 200 ms more reaches
        // 3100 ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(VIPERVPNMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickerFillsTheServerAndCancelLeavesIt() {
        VIPERVPNMain main = Robolectric.setupActivity(VIPERVPNMain.class);
        main.findViewById(R.id.pick_server).performClick();
        // Item index 1 is the second entry in the servers array, which the assertion shows is
        // 127.0.0.1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("127.0.0.1", main.serverHost.getText().toString());
        main.findViewById(R.id.pick_server).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Dialog.cancel delivers its callback through a message, so the looper runs before the
        // host is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("127.0.0.1", main.serverHost.getText().toString());
    }

    @Test
    public void customHostAndModeRowsShowAndTheInputDialogFillsTheHost() {
        VIPERVPNMain main = Robolectric.setupActivity(VIPERVPNMain.class);
        View row = main.findViewById(R.id.custom_host_row);
        // The custom host row starts hidden and its field disabled; one checkbox shows the row,
        // the mode checkbox shows the mode group.
        assertEquals(View.GONE, row.getVisibility());
        assertFalse(main.customHost.isEnabled());
        main.findViewById(R.id.custom_host_check).performClick();
        assertEquals(View.VISIBLE, row.getVisibility());
        main.findViewById(R.id.mode_check).performClick();
        assertEquals(View.VISIBLE, main.modeGroup.getVisibility());

        main.findViewById(R.id.edit_custom_host).performClick();
        // The custom view container of the dialog holds the EditText as its first child; the
        // positive button copies its text into the host field and enables it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("front.example");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("front.example", main.customHost.getText().toString());
        assertTrue(main.customHost.isEnabled());
    }

    @Test
    public void connectSavesTheFieldsAndStartsTheInjector() {
        VIPERVPNMain main = Robolectric.setupActivity(VIPERVPNMain.class);
        main.serverHost.setText("localhost");
        main.serverPort.setText("1194");
        main.username.setText("user");
        main.password.setText("secret");
        main.customHost.setText("front.example");
        // Clicking child 2 of the mode group is what makes getMode return 2.
        main.modeGroup.getChildAt(2).performClick();
        main.findViewById(R.id.connect).performClick();
        // Answers the activity that connect started for a result with RESULT_OK, so connect goes
        // on to save the fields and start the injector.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        PrefsHelper config = PrefsHelper.getInstance(main);
        assertEquals("localhost", config.getServerHost());
        assertEquals("1194", config.getServerPort());
        assertEquals("user", config.getUsername());
        assertEquals("secret", config.getPassword());
        assertEquals(2, config.getMode());
        // The custom host is read straight from the store under its StringCipher key, with an
        // empty default.
        assertEquals("front.example", config.store.getString(StringCipher.decode(-1784023250203906458L), ""));
        assertEquals(RenzInjectorService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheTimeManagerAndSettings() {
        VIPERVPNMain main = Robolectric.setupActivity(VIPERVPNMain.class);
        main.findViewById(R.id.time_manager).performClick();
        assertEquals(VIPERVPNTimeManager.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.settings).performClick();
        assertEquals(VIPERVPNPrefs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsHoldTheDnsThatTheTunnelReads() {
        VIPERVPNPrefs settings = Robolectric.setupActivity(VIPERVPNPrefs.class);
        ((CheckBoxPreference) settings.findPreference("dns_enabled")).setChecked(true);
        // Checking the preference writes to the default preferences, which PrefsHelper reads back
        // as DNS enabled.
        assertTrue(PrefsHelper.getInstance(settings).isDnsEnabled());
    }

    @Test
    public void anOpenedAdIsCountedAndTheCountIsReadBack() {
        MobileAds.fill = true;
        VIPERVPNMain main = Robolectric.setupActivity(VIPERVPNMain.class);
        main.findViewById(R.id.ad_view).performClick();
        assertEquals(1, main.adOpenCount);
        // The stored value is a time in milliseconds later than now.
        assertTrue(prefs().getLong(StringCipher.decode(-1784067926453719450L), 0) > System.currentTimeMillis());
        assertEquals(StringCipher.decode(-1784068016648032666L), ShadowToast.getTextOfLatestToast());
        // A new main activity also reads the count as 1, so the count persists and does not live
        // only in the first activity.
        assertEquals(1, Robolectric.setupActivity(VIPERVPNMain.class).adOpenCount);
    }
}
